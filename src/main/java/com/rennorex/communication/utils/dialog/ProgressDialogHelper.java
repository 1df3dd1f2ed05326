/*
 * Creates a ProgressDialog themed with R.style.Dialog whose layout show replaces with the inflated
 * dialog_progress_default view, its tv_message text taken from mMessage.
 */
package com.rennorex.communication.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennorex.communication.R;

/**
 * 描述:进度条显示
 */
public class ProgressDialogHelper extends AbstractDialogHelper {

    @Override
    protected Dialog createDialog(Activity activity) {
        return new ProgressDialog(activity, R.style.Dialog);
    }

    @Override
    protected View createDialogView(Context context, Dialog dialog) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress_default, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        // mMessage is read here during show, so message must be set beforehand; a later change
        // does not update this view.
        tvMessage.setText(mMessage);
        return dialogView;
    }
}
