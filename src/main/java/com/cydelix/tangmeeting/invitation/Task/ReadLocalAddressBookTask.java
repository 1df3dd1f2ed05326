/*
 * Always clears the table and refills it from the phone, checking for cancellation before each
 * add. Results go to mImpl in onPostExecute, or in onCancelled while mContinueSync is still true,
 * so a cancelled run can still pass on what it stored. Calling setContinueSync(false) before
 * cancelling keeps it silent.
 */
package com.cydelix.tangmeeting.invitation.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.dao.DaoContactLocal;

import java.util.List;

/**
 * Reads the phone's address book anew into the local contact table for the contact upload. A
 * cancelled run (the user stopped the sync) hands nothing on unless it is to go on.
 */
public class ReadLocalAddressBookTask extends AsyncTask<Void, Void, List<BeanContactLocal>> {

    public interface ILocalGetAddressBook {
        void getLocalAddressBookToTable(List<BeanContactLocal> contacts);
    }

    private final Activity mActivity;
    private ILocalGetAddressBook mImpl;
    /**
     * Starts true, so cancelling alone still delivers the partly filled table.
     */
    private boolean mContinueSync = true;

    public ReadLocalAddressBookTask(Activity activity) {
        mActivity = activity;
    }

    public void setmImpl(ILocalGetAddressBook impl) {
        mImpl = impl;
    }

    public void setContinueSync(boolean continueSync) {
        mContinueSync = continueSync;
    }

    @Override
    protected List<BeanContactLocal> doInBackground(Void... params) {
        DaoContactLocal dao = DaoContactLocal.getInstance();
        // Cleared at once, even if the task is cancelled right after; a cancelled run leaves only
        // the contacts added before the check tripped.
        dao.clearContactLocal();
        for (BeanContactLocal contact : LocalAddressBook.read(mActivity.getContentResolver())) {
            // Checked per contact, after the phone has already been read in full, so cancelling
            // only cuts the writes short.
            if (isCancelled()) {
                break;
            }
            dao.addContactLocal(contact);
        }
        // Read even after cancellation, so onCancelled receives the partly rebuilt table.
        return dao.getAllContact();
    }

    @Override
    protected void onPostExecute(List<BeanContactLocal> contacts) {
        if (mImpl != null) {
            mImpl.getLocalAddressBookToTable(contacts);
        }
    }

    @Override
    protected void onCancelled(List<BeanContactLocal> contacts) {
        if (mContinueSync && mImpl != null) {
            mImpl.getLocalAddressBookToTable(contacts);
        }
    }
}
