/*
 * Creates the platform ProgressDialog with its built-in layout, returning no content view so show
 * leaves that layout in place and the message set at creation appears inside it.
 */
package com.rennorex.communication.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 描述: Android原生的ProgressDialog
 */
public class ProgressSystemDialogHelper extends AbstractDialogHelper {

    @Override
    protected Dialog createDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(mMessage);
        return progressDialog;
    }

    @Override
    protected View createDialogView(Context context, Dialog dialog) {
        return null;
    }
}
