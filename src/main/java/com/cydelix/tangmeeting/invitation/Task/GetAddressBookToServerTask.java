/*
 * Writes the given contacts one by one through DaoContactServer off the main thread. It then reads
 * the whole table back and hands it to the listener on the main thread. The list passed on is the
 * table's content, which may hold rows beyond the ones just added.
 */
package com.cydelix.tangmeeting.invitation.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.cydelix.db.bean.BeanContactServer;
import com.cydelix.db.dao.DaoContactServer;

import java.util.List;

/** Stores the server's contact list in the local server-contact table, then tells the listener. */
public class GetAddressBookToServerTask extends AsyncTask<Void, Void, List<BeanContactServer>> {
    private final Activity mActivity;
    private final IGetAddressBookToServer mListener;
    private final List<BeanContactServer> mContacts;

    public GetAddressBookToServerTask(Activity activity, IGetAddressBookToServer listener, List<BeanContactServer> contacts) {
        mActivity = activity;
        mListener = listener;
        mContacts = contacts;
    }

    @Override
    protected List<BeanContactServer> doInBackground(Void... params) {
        // The activity serves only as the DAO's context.
        DaoContactServer dao = DaoContactServer.getInstance(mActivity);
        for (BeanContactServer contact : mContacts) {
            dao.addContactServer(contact);
        }
        return dao.getContactServers();
    }

    @Override
    protected void onPostExecute(List<BeanContactServer> contacts) {
        // Runs on the main thread, so the listener may update views directly.
        mListener.getAddressBookToTableServer(contacts);
    }
}
