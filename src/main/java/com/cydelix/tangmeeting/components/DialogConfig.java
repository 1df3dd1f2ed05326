/*
 * Holds one dialog's settings as plain get/set pairs. Nothing is checked or copied, so whoever
 * builds the dialog reads the fields exactly as they were last set.
 */
package com.cydelix.tangmeeting.components;

import android.content.DialogInterface;

/** What the meeting window's alert dialog shows: texts, buttons, and whether it waits in the alert queue. */
public class DialogConfig {
    private String title;
    private String message;
    private String positiveText;
    private String negtiveText;
    /**
     * Either listener may stay null; the getters then return null, and nothing here supplies a
     * default.
     */
    private DialogInterface.OnClickListener onPositiveClickListener;
    private DialogInterface.OnClickListener onNegtiveClickListener;
    /**
     * Starts true while every other field starts null or false, so a config left untouched asks
     * for a cancelable dialog.
     */
    private boolean cancelable = true;
    /**
     * Only stored here; it is false unless a caller sets it, and what happens with it is decided
     * by whoever reads the config.
     */
    private boolean showInQueue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegtiveText() {
        return negtiveText;
    }

    public void setNegtiveText(String negtiveText) {
        this.negtiveText = negtiveText;
    }

    public DialogInterface.OnClickListener getOnPositiveClickListener() {
        return onPositiveClickListener;
    }

    public void setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public DialogInterface.OnClickListener getOnNegtiveClickListener() {
        return onNegtiveClickListener;
    }

    public void setOnNegtiveClickListener(DialogInterface.OnClickListener listener) {
        this.onNegtiveClickListener = listener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowInQueue() {
        return showInQueue;
    }

    public void setShowInQueue(boolean showInQueue) {
        this.showInQueue = showInQueue;
    }
}
