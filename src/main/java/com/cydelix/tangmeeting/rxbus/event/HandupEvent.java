/*
 * Bus event for a raised-hand change: its TYPE, whether to show an alert, and an optional message.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** A change of the user's raised hand. */
public class HandupEvent {
    private TYPE type;
    private boolean showAlert;
    /**
     * Null unless setMessage is called; no constructor sets it.
     */
    private String message;

    public TYPE getType() {
        return type;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Shows an alert by default; use the two-argument form to suppress it.
     */
    public HandupEvent(TYPE type) {
        this(type, true);
    }

    public HandupEvent(TYPE type, boolean showAlert) {
        this.type = type;
        this.showAlert = showAlert;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    /** ON/OFF: hand-up enabled or disabled in the meeting; HANDING: hand raised; CANCEL: lowered; SPEAK: allowed to speak; DISABLE: hand-up not allowed. */
    public enum TYPE {
        ON, OFF, HANDING, CANCEL, SPEAK, DISABLE
    }
}
