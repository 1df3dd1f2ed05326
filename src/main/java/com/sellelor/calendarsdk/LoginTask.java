/*
 * Runs the common client's login on a background thread, handing it the user id, the token and the
 * callback. The returned message becomes the task's result, which this class does not process
 * further.
 */
package com.sellelor.calendarsdk;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.rest.common.UCCommonClient;

/**
 * Logs the SDK in to the calendar server; the callback hears the result.
 */
class LoginTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final String userId;
    private final String userToken;
    private final UCCalendarLoginCallback callback;

    LoginTask(String userId, String userToken, UCCalendarLoginCallback callback) {
        this.userId = userId;
        this.userToken = userToken;
        this.callback = callback;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        return UCCommonClient.getInstance().login(userId, userToken, callback);
    }
}
