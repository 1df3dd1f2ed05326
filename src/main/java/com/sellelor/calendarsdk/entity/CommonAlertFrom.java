/*
 * Abstract base describing a confirm/cancel dialog: title, message, the two button texts and
 * whether cancel is shown. Subclasses must supply onConfirmBtnClick, while onCancelBtnClick does
 * nothing unless overridden. The two-argument constructor delegates to the full one.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

/**
 * 弹窗基类
 */

abstract public class CommonAlertFrom implements Serializable {

    private static final long serialVersionUID = -567568661101067802L;
    private static final String TAG = "CommonAlertFrom";
    /**
     * 弹窗显示的标题
     */
    public String dialogTitle;

    /**
     * 弹窗显示的内容
     */
    public String dialogMessage;

    /**
     * 确认按钮显示的文字
     */
    public String confirmBtnTitle;

    /**
     * 取消按钮显示的文字
     */
    public String cancelBtnTitle;

    /**
     * 取消按钮是否显示
     */
    public boolean cancelBtnVisible;

    /**
     *
     * @param message 弹窗显示的信息内容
     * @param confirmBtnTitle 显示“确认”按钮的提示信息，比如“确认加入”、“确认隐藏”等
     */
    public CommonAlertFrom(String message, String confirmBtnTitle) {
        // Title and cancel text are left null and the cancel button is visible; how null texts are
        // displayed is up to the dialog code that reads these fields.
        this(null, message, confirmBtnTitle, null, true);
    }

    /**
     *
     * @param title 弹窗显示的标题
     * @param message 弹窗显示的信息内容
     * @param confirmBtnTitle 显示“确认”按钮的提示信息，比如“确认加入”、“确认隐藏”等
     * @param cancelBtnTitle 显示“取消”按钮的提示信息，比如“取消加入”、“取消隐藏”等
     * @param cancelBtnVisible 取消按钮是否显示
     */
    public CommonAlertFrom(String title, String message, String confirmBtnTitle, String cancelBtnTitle, boolean cancelBtnVisible) {
        this.dialogTitle = title;
        this.dialogMessage = message;
        this.confirmBtnTitle = confirmBtnTitle;
        this.cancelBtnTitle = cancelBtnTitle;
        this.cancelBtnVisible = cancelBtnVisible;

    }

    abstract public void onConfirmBtnClick();

    /**
     * Empty default, so subclasses only need to handle the confirm action.
     */
    public void onCancelBtnClick(){
    }

}
