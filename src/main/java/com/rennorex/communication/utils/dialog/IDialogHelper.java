/*
 * Every setter returns the builder so calls can chain; the configuration calls come first, and
 * show takes the host activity and returns the Dialog it created.
 */
package com.rennorex.communication.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Fluent builder of a two-button dialog.
 */
public interface IDialogHelper {
    IDialogHelper canceledOnTouchOutside(boolean canceledOnTouchOutside);

    IDialogHelper cancelable(boolean cancelable);

    IDialogHelper onDismissListener(DialogInterface.OnDismissListener onDismissListener);

    IDialogHelper title(String title);

    IDialogHelper message(String message);

    IDialogHelper positiveButton(String text);

    IDialogHelper negativeButton(String text);

    IDialogHelper positiveClickListener(DialogInterface.OnClickListener listener);

    IDialogHelper negativeClickListener(DialogInterface.OnClickListener listener);

    Dialog show(Activity activity);
}
