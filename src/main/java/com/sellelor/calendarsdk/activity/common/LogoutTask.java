/*
 * Calls UserMgr.logout on a background thread and hands the result to the listener on the main
 * thread.
 */
package com.sellelor.calendarsdk.activity.common;

import android.content.Context;
import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

/**
 * Logs the user out of the calendar server and drops the user's local state.
 */
public class LogoutTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final Context context;
    private final OnTaskFinishListener<ReturnMessage> listener;

    public LogoutTask(Context context, OnTaskFinishListener<ReturnMessage> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        return UserMgr.getInstance().logout(context);
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        // The listener is optional; when set, it gets the result as returned, whether or not the
        // logout succeeded.
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
