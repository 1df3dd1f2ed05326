/*
 * Translucent full-screen dialog shown after an account has been applied for. The close button
 * dismisses it, and the throttled customer button starts a call intent only if CALL_PHONE is
 * granted. Like the apply dialog, inside MeetingActivity it forces portrait in onCreate when
 * another orientation was requested. It restores that orientation in onDetachedFromWindow, guided
 * by preOrientaion and hasSetOrientation.
 */
package com.cydelix.tangmeeting.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.net.utils.LogUtil;
import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.meeting.MeetingActivity;

import java.util.concurrent.TimeUnit;

/**
 * 已申请账号对话框
 */

public class ApplyedDialog extends AlertDialog {

    /**
     * Set only by the (Context, int) constructor; when it is null, the orientation code in
     * onCreate and onDetachedFromWindow is skipped.
     */
    private Context context;
    private boolean applying = false;

    /**
     * Holds the activity's requested orientation from before onCreate; detach uses it to restore.
     */
    private int preOrientaion = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean hasSetOrientation = false;

    protected ApplyedDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected ApplyedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ApplyedDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_layout_dialog_applyed);
        findViewById(R.id.dialog_applyed_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // throttleFirst passes at most one click per second to the call handler.
        RxView.clicks(findViewById(R.id.dialog_applyed_btn_customer)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
                context.startActivity(dialIntent);
            }
        });

        if (context != null) {
            Activity activity = (Activity) context;
            preOrientaion = activity.getRequestedOrientation();
            // Orientation changes only inside MeetingActivity and only when not already portrait;
            // the flag records that a restore is due.
            if (activity instanceof MeetingActivity) {
                if (preOrientaion != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    LogUtil.i("tangphone", "--> orientaion" + preOrientaion);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    hasSetOrientation = true;
                }
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            // Restores only what onCreate changed, so a dialog that left orientation alone does
            // not reset it.
            if (hasSetOrientation) {
                ((Activity) context).setRequestedOrientation(preOrientaion);
            }
        }
    }
}
