/*
 * Collects dialog settings through chained setters, each returning the same helper, and applies
 * them when show builds a dialog through two subclass hooks. Subclasses choose the Dialog type and
 * an optional content view, and may read fields such as mMessage inside those hooks, so settings
 * must be made before show is called. Each show call builds a new Dialog from the current field
 * values.
 */
package com.rennorex.communication.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 描述:AbstractDialogHelper
 *
 */
public abstract class AbstractDialogHelper implements IDialogHelper {

    /**
     * Both cancel flags default to true, so a helper whose flags are never set yields a cancelable
     * dialog.
     */
    protected boolean mCanceledOnTouchOutside = true;

    protected boolean mCancelable = true;

    protected DialogInterface.OnDismissListener mOnDismissListener;

    protected String mTitle;

    protected String mMessage;

    protected String mPositiveText;

    protected String mNegativeText;

    protected DialogInterface.OnClickListener mLeftOnClickListener;

    protected DialogInterface.OnClickListener mRightOnClickListener;

    /**
     * 设置外部是否可取消
     */
    @Override
    public IDialogHelper canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 设置是否可取消
     */
    @Override
    public IDialogHelper cancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    /**
     * 设置dialog的结束的点击事件处理
     */
    @Override
    public IDialogHelper onDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * 设置dialog的标题
     */
    @Override
    public IDialogHelper title(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * 设置dialog的提示消息内容
     */
    @Override
    public IDialogHelper message(String message) {
        this.mMessage = message;
        return this;
    }

    /**
     * 设置dialog的左侧按钮
     */
    @Override
    public IDialogHelper positiveButton(String text) {
        this.mPositiveText = text;
        return this;
    }

    /**
     * 设置dialog的右侧按钮
     */
    @Override
    public IDialogHelper negativeButton(String text) {
        this.mNegativeText = text;
        return this;
    }

    /**
     * 设置dialog的左侧按钮事件
     */
    @Override
    public IDialogHelper positiveClickListener(DialogInterface.OnClickListener listener) {
        this.mLeftOnClickListener = listener;
        return this;
    }

    /**
     * 设置dialog的右侧按钮事件
     */
    @Override
    public IDialogHelper negativeClickListener(DialogInterface.OnClickListener listener) {
        this.mRightOnClickListener = listener;
        return this;
    }

    /**
     * dialog 的展现
     */
    @Override
    public Dialog show(Activity activity) {
        // 创建dialog
        Dialog dialog = createDialog(activity);
        // 创建dialog的内容框架
        View dialogView = createDialogView(activity, dialog);
        dialog.setTitle(mTitle);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // Only a non-null listener is applied, so without one the dialog keeps whatever dismiss
        // listener it already has.
        if (mOnDismissListener != null) {
            dialog.setOnDismissListener(mOnDismissListener);
        }
        // Showing first lets the dialog run its own onCreate layout setup; setting the custom view
        // afterwards replaces that layout rather than being overwritten by it, and the second show
        // keeps the dialog displayed with the new content.
        dialog.show();
        if (dialogView != null) {
            dialog.setContentView(dialogView);
            dialog.show();
        }
        return dialog;
    }

    /**
     * 创建dialog
     */
    protected abstract Dialog createDialog(Activity activity);

    /**
     * 创建dialog的内容部分
     */
    protected abstract View createDialogView(Context context, Dialog dialog);
}
