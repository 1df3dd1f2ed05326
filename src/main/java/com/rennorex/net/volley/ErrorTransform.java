/*
 * Chooses one user-facing string for a Volley failure, checking the cases in a fixed order.
 */
package com.rennorex.net.volley;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.utils.ValidUtils;

/**
 * Turns a Volley failure into a message for the user.
 */
public final class ErrorTransform {
    private ErrorTransform() {
    }

    public static String transform(VolleyError error) {
        // Timeouts and lost connections get their own fixed strings, ahead of any message the
        // error carries.
        if (error instanceof TimeoutError) {
            return ECloudApp.i().getString(R.string.net_work_timeout);
        }
        if (error instanceof NoConnectionError) {
            return ECloudApp.i().getString(R.string.net_work_no_connection);
        }
        // A null error, or one with an empty message, falls through to the generic try-later
        // string.
        if (error != null && ValidUtils.isValid(error.getMessage())) {
            return error.getMessage();
        }
        return ECloudApp.i().getString(R.string.net_work_error_try_later);
    }
}
