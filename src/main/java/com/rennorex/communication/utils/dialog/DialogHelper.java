/*
 * Maps a DialogType to the matching helper implementation and returns it through the IDialogHelper
 * interface for chained configuration.
 */
package com.rennorex.communication.utils.dialog;

/**
 * 描述:dialog的帮助类
 */
public class DialogHelper {

    /**
     * dialog的类型
     */
    public enum DialogType {
        // 进度条的dialog
        PROGRESS,
        // 程序进度条的dialog
        PROGRESS_SYSTEM,
        // 常规的dialog
        DEFAULT
    }

    public static IDialogHelper create(DialogType type) {
        IDialogHelper retObj;
        retObj = getDialogHelper(type);
        return retObj;
    }

    private static IDialogHelper getDialogHelper(DialogType type) {
        AbstractDialogHelper h;
        // DEFAULT falls to the default branch; a null type throws NullPointerException when the
        // switch reads it.
        switch (type) {
            case PROGRESS_SYSTEM:
                h = new ProgressSystemDialogHelper();
                break;
            case PROGRESS:
                h = new ProgressDialogHelper();
                break;
            default:
                h = new DefaultDialogHelper();
                break;
        }
        return h;
    }

    private DialogHelper() {
    }
}
