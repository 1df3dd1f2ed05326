/*
 * Builds spinner progress dialogs and a two-button alert dialog; the alert's button labels fall
 * back to app string resources, and its buttons take the theme color.
 */
package com.rennorex.communication.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.rennorex.communication.R;

public class ProgressDialogUtils {

    /**
     * 创建一个加载中的对话框
     *
     * @param context
     * @param message
     * @return
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        // The dialog is returned without being shown; the caller must call show() and later
        // dismiss it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage(message);
        //设置不可取消
        pd.setCancelable(false);
        return pd;
    }

    /**
     * 创建一个进程对话框
     *
     * @param context
     * @param title
     * @param message
     * @param indeterminate
     * @param cancelable
     * @return
     */
    public static ProgressDialog show(Context context, String title, String message, boolean indeterminate, boolean cancelable) {

        // ProgressDialog.show displays the dialog at once, so the custom indeterminate drawable is
        // set on a dialog that is already visible.
        ProgressDialog pd = ProgressDialog.show(context, title, message, indeterminate, cancelable);
        pd.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.anim_rotate_progress_bar));
        return pd;
    }


    /**
     * 创建一个警告对话框
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     * @return
     */
    public static Dialog createDialog(Context context, String title, String message, String positiveButton, String negativeButton, final DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // A null or empty message leaves the dialog without a message area.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Empty labels fall back to the ok and cancel string resources, so both buttons always
        // appear.
        if(TextUtils.isEmpty(positiveButton))
            positiveButton = context.getResources().getString(R.string.ok);
        if(TextUtils.isEmpty(negativeButton))
            negativeButton = context.getResources().getString(R.string.cancel);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is called with no null check, so callers must pass one.
                listener.onClick(dialog, which);
            }
        });
        // A null listener here means the negative button only closes the dialog.
        builder.setNegativeButton(negativeButton, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after the dialog has been shown, which is why show()
        // comes first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.theme_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.theme_color));
        return dialog;
    }

}
