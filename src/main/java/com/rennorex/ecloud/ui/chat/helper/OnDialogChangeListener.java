/*
 * Callback pair receiving a dialog's string result and its dismissal.
 */
package com.rennorex.ecloud.ui.chat.helper;

public interface OnDialogChangeListener {

    void onClick(String data);

    void onDismiss();
}
