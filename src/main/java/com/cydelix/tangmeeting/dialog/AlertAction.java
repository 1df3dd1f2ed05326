/*
 * Immutable, and the constructor fixes the type: a type-0 action always holds a dialog and a null
 * message, and a type-1 action always holds a message and a null dialog.
 */
package com.cydelix.tangmeeting.dialog;

import android.app.Dialog;

/**
 * A queued alert: a dialog shown for a time (type 0) or a message shown as a toast (type 1), which
 * holds the queue for as long as a short toast shows.
 */
public class AlertAction {
    /**
     * In milliseconds; this is the delay every type-1 action reports through getDelay.
     */
    private static final long TOAST_TIME = 2000L;
    private final int type;
    private final long delay;
    private final Dialog dialog;
    private final String message;

    public AlertAction(long delay, Dialog dialog) {
        this.type = 0;
        // The delay is taken as given; nothing checks that it is positive.
        this.delay = delay;
        this.dialog = dialog;
        this.message = null;
    }

    public AlertAction(String message) {
        this.type = 1;
        this.delay = TOAST_TIME;
        this.dialog = null;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public long getDelay() {
        return delay;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getMessage() {
        return message;
    }
}
