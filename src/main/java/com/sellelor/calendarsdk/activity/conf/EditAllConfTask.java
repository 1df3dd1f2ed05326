/*
 * On a background thread, loads the parent conference of the occurrence shown by the current
 * ConferenceMsgActivity, using its parentEventId and shareUserId. On the UI thread it closes the
 * progress popup. If both the activity and the parent are still there, it swaps the parent in as
 * the activity's conference and starts editing it.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.os.AsyncTask;
import android.widget.PopupWindow;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;

/**
 * Loads the series that an occurrence belongs to, so that "edit all" edits the series.
 */
class EditAllConfTask extends AsyncTask<Void, Void, Conference> {
    private final OnMenuClickListener menuListener;
    private final PopupWindow progress;

    EditAllConfTask(OnMenuClickListener menuListener, PopupWindow progress) {
        this.menuListener = menuListener;
        this.progress = progress;
    }

    @Override
    protected Conference doInBackground(Void... params) {
        // The activity is read through its static current field; if none is showing, nothing is
        // loaded.
        ConferenceMsgActivity activity = ConferenceMsgActivity.current;
        if (activity == null) {
            return null;
        }
        // shareUserId is sent as text so a shared calendar's series is looked up for that user.
        ReturnMessage result = ConferenceMgrImpl.getInstance().getConf(activity.mConference.parentEventId, 0,
                String.valueOf(activity.shareUserId));
        return result != null && result.isSuccessFul() ? (Conference) result.body : null;
    }

    @Override
    protected void onPostExecute(Conference parent) {
        if (progress != null) {
            progress.dismiss();
        }
        ConferenceMsgActivity activity = ConferenceMsgActivity.current;
        // The activity is read again because it may have gone between the two threads. A failed
        // load leaves the occurrence in place and opens no editor.
        if (activity != null && parent != null) {
            activity.mConference = parent;
            activity.editConf(0);
        }
    }
}
