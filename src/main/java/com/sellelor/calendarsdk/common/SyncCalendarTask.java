/*
 * Applies a batch of conferences to the device calendar through CalendarUtil in the background.
 * Depending on eventType, each conference is either deleted by its eventID or written. One
 * ReturnMessage is then reported to the listener on the main thread.
 */
package com.sellelor.calendarsdk.common;

import android.content.Context;
import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.util.CalendarUtil;

import java.util.List;

/**
 * Writes conferences into the phone's calendar, or removes them from it.
 */
public class SyncCalendarTask extends AsyncTask<Void, Void, ReturnMessage> {
    /**
     * Any eventType other than EVENT_TYPE_DELETE takes the write path.
     */
    public static final int EVENT_TYPE_DEFAULT = 0;
    public static final int EVENT_TYPE_DELETE = 1;

    private final List<Conference> conferences;
    private final boolean multiCreate;
    private final int eventType;
    private final OnTaskFinishListener<ReturnMessage> listener;

    public SyncCalendarTask(List<Conference> conferences, boolean multiCreate, int eventType,
                            OnTaskFinishListener<ReturnMessage> listener) {
        this.conferences = conferences;
        this.multiCreate = multiCreate;
        this.eventType = eventType;
        this.listener = listener;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        Context context = MyApplication.getInstance().getContext();
        // One failure does not stop the loop; the code records 1 and goes on. Example: with three
        // conferences where only the second fails, the third is still processed and the result
        // code is 1.
        int errorCode = 0;
        for (Conference conference : conferences) {
            if (eventType == EVENT_TYPE_DELETE) {
                if (!CalendarUtil.delConferenceByIdFromCalendar(context, conference.eventID)) {
                    errorCode = 1;
                }
            } else if (CalendarUtil.modifyConferenceFromCalendar(context, conference) != 0) {
                errorCode = 1;
            }
        }
        // The code is 0 only when every conference succeeded; an empty list also gives 0.
        return new ReturnMessage(errorCode);
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
