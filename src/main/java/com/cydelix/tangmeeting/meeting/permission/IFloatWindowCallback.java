/*
 * Callback for a tap on a floating meeting window; it gets the context to act from.
 */
package com.cydelix.tangmeeting.meeting.permission;

import android.content.Context;

/** Hears a click on a floating window of the meeting. */
public interface IFloatWindowCallback {
    void viewClick(Context context);
}
