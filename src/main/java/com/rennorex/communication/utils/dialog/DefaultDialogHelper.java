/*
 * Builds a plain AppCompatDialog and supplies no content view, so show skips setContentView and
 * only the title and cancel settings apply.
 */
package com.rennorex.communication.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

/**
 * 描述:默认弹框
 */
public class DefaultDialogHelper extends AbstractDialogHelper {

    @Override
    protected Dialog createDialog(Activity activity) {
        return new AppCompatDialog(activity);
    }

    @Override
    protected View createDialogView(Context context, Dialog dialog) {
        return null;
    }

}
