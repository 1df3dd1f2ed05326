/*
 * Removes a conference's trip reminder through the conference client on a background thread, then
 * clears the local copy only if the server call succeeded. On the UI thread it closes the progress
 * popup, if one was given. Only when removal succeeded does it broadcast tripRemindChanged
 * carrying the event id. The id is kept in a field because doInBackground is where it arrives and
 * onPostExecute needs it again.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.PopupWindow;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.TripRemindMgr;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;
import com.sellelor.calendarsdk.util.BroadcastUtil;

/**
 * Removes the trip reminder of a conference on the server and locally; the detail screen hears of
 * it through the tripRemindChanged broadcast.
 */
class CancelTripRemindTask extends AsyncTask<Long, Void, ReturnMessage> {
    private final DialogInterface.OnClickListener confirmListener;
    private final PopupWindow progress;
    private long eventId;

    CancelTripRemindTask(DialogInterface.OnClickListener confirmListener, PopupWindow progress) {
        this.confirmListener = confirmListener;
        this.progress = progress;
    }

    @Override
    protected ReturnMessage doInBackground(Long... params) {
        // Only the first argument is read, so the task must be executed with exactly one event id.
        eventId = params[0];
        ReturnMessage result = UCConfClient.getInstance().removeTripRemind(eventId);
        if (result.isSuccessFul()) {
            // The local record is replaced with null only after the server confirms, so a failed
            // call leaves the cached reminder as it was.
            TripRemindMgr.getInstance().pushRemindInfo(eventId, null);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        if (progress != null) {
            progress.dismiss();
        }
        // A failed removal sends no broadcast, so listeners never refresh for a reminder that
        // still exists on the server.
        if (result.isSuccessFul()) {
            Intent intent = new Intent("com.sellelor.uc.action.tripRemindChanged");
            intent.putExtra("extra_event_id", eventId);
            BroadcastUtil.sendBroadcast(intent);
        }
    }
}
