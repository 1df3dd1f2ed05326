/*
 * Shows toasts and modal dialogs from one process-wide instance that holds the latest Context, a
 * single reused Toast and at most one current Dialog. Each dialog method first checks that the
 * hosting activity is not finishing. It then gets a fresh full-width dialog with a transparent
 * background from obtainCommonDialog, inflates a layout and fills in the content text and button
 * labels. Each button gets the caller's listener, or one that calls dismissDialog. Because the
 * dialog field is shared, opening any dialog closes the one before it, and dismissDialog closes
 * whichever was opened last. The class also cancels a notification and turns a timestamp into
 * elapsed minutes.
 */
package com.rennorex.communication.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.communication.R;
import com.rennorex.communication.component.FloatsWindowView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NotifyUtil {
    public static final String TAG = "NotifyUtil";

    /**
     * Created by the first getInstance call and kept in this static field from then on.
     */
    private static NotifyUtil instance = null;

    /**
     * Replaced on every getInstance call, so toasts and dialogs use the Context of the most recent
     * caller; while it is null the toast methods return without showing anything.
     */
    private Context context = null;

    private WindowManager mWindowMgr = null;
    private WindowManager.LayoutParams mWindowMgrParams = null;

    /**
     * 浮窗
     */
    private FloatsWindowView mFloatsWindowView = null;
    private NotificationManager mNotificationManager;

    /**
     * 对话框
     */
    private Dialog dialog = null;

    /**
     * 提示
     */
    private Toast toast = null;

    /**
     * Returns the one shared instance; each call after the first swaps in the given Context, so a
     * new screen should call this before showing anything.
     */
    public static NotifyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyUtil(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    /********************************************** 构 造 函 数 ***********************************************************************/

    private NotifyUtil(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /********************************************* 提 示 ********************************************************************************/

    public void showToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }


    /**
     * Resolves the string resource through the current Context, then hands the text to the String
     * overload.
     */
    public void showToast(int resId, int duration) {
        if (context == null)
            return;
        String msg = context.getResources().getString(resId);
        showToast(msg, duration);
    }


    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }


    public void showToast(String msg, int duration) {
        if (context == null)
            return;
        // The Toast is built once, with the first message and duration. Later calls only replace
        // its text and show it again, so a new message updates the same toast instead of queueing
        // behind it, and the duration given on later calls is not applied.
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.setText(msg);
        toast.show();
    }

    /************************************************** 提 示 对 话 框 ***********************************************************************/


    public void showAlertDialog(String content, String sureBtnname, View.OnClickListener onClickListener) {
        // Shows nothing while the hosting activity is finishing; a non-Activity Context always
        // passes this check.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Getting a dialog here also dismisses whichever dialog was showing before, because
        // obtainCommonDialog calls dismissDialog.
        dialog = obtainCommonDialog();
        if (dialog.isShowing())
            dialog.dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_onekey, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((Button) view.findViewById(R.id.sure)).setText(sureBtnname);
        // With no listener, the button just closes the dialog. A caller-supplied listener replaces
        // that default, so it must call dismissDialog itself if the dialog should close.
        if (onClickListener == null)
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracing engine's enter and exit calls bracket the click handling.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.sure))).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        // Applied after obtainCommonDialog, this stops the back key, and also the touch outside,
        // from closing the dialog, so the button is the way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /****************************************普通提示框************************************************************/
    public void showConfirmDialog(String content, String OkBtnname, View.OnClickListener onClickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog = obtainCommonDialog();
        if (dialog.isShowing())
            dialog.dismiss();
        // Same flow as showAlertDialog, but with the single-button confirm layout.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_confirm, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((Button) view.findViewById(R.id.sure)).setText(OkBtnname);
        if (onClickListener == null)
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.sure))).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showConfirmDialog(String title, String content, String OkBtnname, View.OnClickListener onClickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog = obtainCommonDialog();
        if (dialog.isShowing())
            dialog.dismiss();
        // Uses the same single-button confirm layout as the three-argument overload.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_confirm, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        ((Button) view.findViewById(R.id.sure)).setText(OkBtnname);
        if (onClickListener == null)
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.sure))).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Two-button variant: each button falls back to dismissDialog when its listener is null.
     * setCancelable is never called, so the back key still closes the dialog, and
     * obtainCommonDialog() also lets a touch outside close it.
     */
    public void showConfirmDialog(String content, String OkBtnname, String CancelBtnname, View.OnClickListener onOkListener, View.OnClickListener onCancelListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog = obtainCommonDialog();
        if (dialog.isShowing())
            dialog.dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);

        ((Button) view.findViewById(R.id.sure)).setText(OkBtnname);
        if (onOkListener == null)
            onOkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.sure))).setOnClickListener(onOkListener);

        ((Button) view.findViewById(R.id.cancel)).setText(CancelBtnname);
        if (onCancelListener == null)
            onCancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.cancel))).setOnClickListener(onCancelListener);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Same as the five-argument overload, except that fromUpdate is passed on: true lets a touch
     * outside close the dialog, and false leaves the buttons and the back key.
     */
    public void showConfirmDialog(boolean fromUpdate, String content, String OkBtnname, String CancelBtnname, View.OnClickListener onOkListener, View.OnClickListener onCancelListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog = obtainCommonDialog(fromUpdate);
        if (dialog.isShowing())
            dialog.dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);

        ((Button) view.findViewById(R.id.sure)).setText(OkBtnname);
        if (onOkListener == null)
            onOkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.sure))).setOnClickListener(onOkListener);

        ((Button) view.findViewById(R.id.cancel)).setText(CancelBtnname);
        if (onCancelListener == null)
            onCancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
        (((Button) view.findViewById(R.id.cancel))).setOnClickListener(onCancelListener);
        dialog.setContentView(view);
        dialog.show();

    }


    /******************************************基本对话框对 话 框 **************************************************************/

    public void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden; only the most recently
        // obtained dialog is affected.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isDialogShowing() {
        if (dialog == null)
            return false;
        return dialog.isShowing();
    }

    /**
     * Defaults fromUpdate to true, so dialogs from this overload close on a touch outside unless a
     * later setCancelable(false) turns that off.
     */
    public Dialog obtainCommonDialog() {
        return obtainCommonDialog(true);
    }

    /**
     * Returns null while the hosting activity is finishing, so direct callers must check the
     * result.
     */
    public Dialog obtainCommonDialog(boolean fromUpdate) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return null;

        // Closing the previous dialog before the field is overwritten keeps an older dialog from
        // staying on screen with no reference left to dismiss it.
        dismissDialog();

        // Each call builds a new Dialog with the platform's floating dialog theme instead of
        // reusing the old one.
        dialog = new Dialog(context, android.R.style.Theme_Dialog);
        if (fromUpdate) {
            dialog.setCanceledOnTouchOutside(true);
        }
        Window dialogWindow = dialog.getWindow();
        // Centers the window; the next line sets a color with all four ARGB channels zero, so the
        // inflated layout draws its own background.
        dialogWindow.setGravity(Gravity.CENTER);
        // 去除背景空白
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int[] screenWidthHeight = new int[2];
        // Index 0 of the filled array is taken as the width, so the dialog spans the screen width
        // while its height follows the layout.
        UiHelper.getInstance(context).getScreenSize(screenWidthHeight);

        if (screenWidthHeight != null) {
            lp.width = (screenWidthHeight[0]);
        }
        // Writing the attributes back is what applies the changed width to the window.
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /****************************************** 隐 藏 通 知 栏 ********************************************/
    public void hiddenStatusbar() {
        // Needs a non-null context. It cancels the notification posted under id 0x10000, so that
        // id must match the one used where the notification is shown.
        mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(0x10000);
    }

    /******************************************浮 窗*****************************************************/

    private void initParams() {
        // Places a 136×136 pixel window near the right edge: on a 1080-pixel-wide screen, x
        // becomes 944 and y is 300. mWindowMgrParams must already exist before this runs.
        DisplayMetrics mDisplayMetrics = this.context.getResources().getDisplayMetrics();
        mWindowMgrParams.x = mDisplayMetrics.widthPixels - 136; // 设置初始位置
        mWindowMgrParams.y = 300;
        mWindowMgrParams.width = 136 + 0; // 设置宽度
        mWindowMgrParams.height = 136 + 0; // 设置高度
    }

    public static long getBeforeMinute(int minute) {

        StringBuffer sb = new StringBuffer();
        // The value is widened to long, so the multiplication by 1000 below cannot overflow an
        // int.
        long timestamp = Long.parseLong(String.valueOf(minute));
        long date = System.currentTimeMillis();
        // Treats the argument as seconds, scales it to milliseconds and computes the minutes from
        // then until now, rounded up. The division by 60 is done on longs and truncates before the
        // float division: a gap of 30,500 ms gives 508, then 0.508, then 1. A future time gives
        // zero or a negative number.
        date = (long) Math.ceil((date - (timestamp * 1000)) / 60 / 1000f);
        return date;
    }

}
