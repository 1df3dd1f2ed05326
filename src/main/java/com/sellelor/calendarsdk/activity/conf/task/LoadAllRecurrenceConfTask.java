/*
 * Runs ConfCalendarMgr's loadAllRecurrenceConf for the given user id on a background thread and
 * hands its reply to the optional listener on the UI thread.
 */
package com.sellelor.calendarsdk.activity.conf.task;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

/**
 * Loads every recurrent conference of a user (or of the user sharing a calendar) into the local
 * database.
 */
public class LoadAllRecurrenceConfTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final int shareUserId;
    private final OnTaskFinishListener<ReturnMessage> listener;

    public LoadAllRecurrenceConfTask(int shareUserId, OnTaskFinishListener<ReturnMessage> listener) {
        this.shareUserId = shareUserId;
        this.listener = listener;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        // The manager's reply, success or failure, is passed through unchanged.
        return ConfCalendarMgr.getInstance().loadAllRecurrenceConf(shareUserId);
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        // With a null listener the load still happens; only the notification is skipped.
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
