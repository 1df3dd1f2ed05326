/*
 * Off the main thread, rebuilds the local table from the phone when asked to or when the DAO says
 * it needs a sync: it clears first, then adds each contact read. Either way it returns the whole
 * table, which reaches the listener on the main thread.
 */
package com.cydelix.tangmeeting.invitation.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.dao.DaoContactLocal;

import java.util.List;

/**
 * Reads the phone's address book into the local contact table (anew when refresh is set, else
 * only when the table is empty) and hands the table's contacts to the listener.
 */
public class ReadAddressBookToLocalTask extends AsyncTask<Void, Void, List<BeanContactLocal>> {
    private final Activity mActivity;
    private final IGetAddressBookToLocal mListener;
    private final boolean mRefresh;

    public ReadAddressBookToLocalTask(Activity activity, IGetAddressBookToLocal listener, boolean refresh) {
        mActivity = activity;
        mListener = listener;
        mRefresh = refresh;
    }

    @Override
    protected List<BeanContactLocal> doInBackground(Void... params) {
        DaoContactLocal dao = DaoContactLocal.getInstance();
        if (mRefresh || dao.isNeedSyncData()) {
            // Cleared before the adds, so a rebuild keeps no stale rows; a failure mid-loop leaves
            // the table partly filled.
            dao.clearContactLocal();
            for (BeanContactLocal contact : LocalAddressBook.read(mActivity.getContentResolver())) {
                dao.addContactLocal(contact);
            }
        }
        // Without a rebuild, this is simply the stored contacts.
        return dao.getAllContact();
    }

    @Override
    protected void onPostExecute(List<BeanContactLocal> contacts) {
        mListener.getAddressBookToTableLocal(contacts);
    }
}
