/*
 * Decides without any server call whether the user must enter a phone number before joining. It
 * returns a ReturnMessage flagging true when the calendar config has no phone number.
 */
package com.sellelor.calendarsdk.activity.conf.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

/**
 * Finds how a phone join is set up: the body is true when the user has to pick the number to be
 * called on the call-out screen, false when the number known to the SDK is called right away.
 */
public class LoadAccessTypeTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final OnTaskFinishListener<ReturnMessage> listener;

    public LoadAccessTypeTask(OnTaskFinishListener<ReturnMessage> listener) {
        this.listener = listener;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        String phoneNumber = MyApplication.getInstance().getCalendarConfig().getPhoneNumber();
        // TextUtils.isEmpty treats both null and "" as empty, so either gives true; any stored
        // number gives false.
        return new ReturnMessage(0, null, TextUtils.isEmpty(phoneNumber));
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        // Unlike the other tasks this does not check for a null listener, so one must be given.
        listener.onFinish(result);
    }
}
