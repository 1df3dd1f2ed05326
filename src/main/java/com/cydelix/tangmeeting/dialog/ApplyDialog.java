/*
 * Translucent full-screen dialog for requesting an account. The apply button sends an
 * ApplyAccountReq built from the command-line puid. On success it shows a toast, marks
 * LoginContext as applied, replaces the sticky TrailUserStateEvent with a true one, and dismisses.
 * The customer button starts a call intent. Inside MeetingActivity the dialog forces portrait
 * while it is shown. onDetachedFromWindow restores the earlier orientation and unsubscribes any
 * pending request.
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
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.TangSdkApp;
import com.cydelix.http.biz.req.ApplyAccountReq;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.rxbus.event.TrailUserStateEvent;
import com.cydelix.tangmeeting.state.LoginContext;

import java.util.concurrent.TimeUnit;

/**
 * 申请账号对话框
 */

public class ApplyDialog extends AlertDialog {

    /**
     * Set only by the (Context, int) constructor, so the constructor taking a cancel listener
     * leaves it null. The null checks in onCreate and onDetachedFromWindow then skip the
     * orientation handling.
     */
    private Context context;
    /**
     * True from sending a request until its success or failure callback runs, so overlapping apply
     * requests are blocked beyond the one-second throttle.
     */
    private boolean applying = false;
    private HttpMethods httpMethods;
    /**
     * Kept together with httpMethods so that detaching the window can unsubscribe a request still
     * in flight.
     */
    private BaseSubscriber subscriber;

    /**
     * Orientation the activity requested before the dialog changed it; it is put back on detach.
     */
    private int preOrientaion = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * True only when onCreate actually switched the orientation, so detach restores it only in
     * that case.
     */
    private boolean hasSetOrientation = false;

    protected ApplyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected ApplyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ApplyDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_layout_dialog_apply);
        findViewById(R.id.dialog_apply_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // throttleFirst lets the first click in each one-second window through and drops the rest.
        RxView.clicks(findViewById(R.id.dialog_apply_btn_apply))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!applying) {
                            applying = true;
                            ApplyAccountReq req = new ApplyAccountReq();
                            req.setUserId(TangSdkApp.getmCmdLine().getPuid());
                            req.setPort("phone");
                            req.setClientPV("3.3");
                            // Both callbacks reset applying, so another attempt is possible after
                            // a failure; only success dismisses the dialog.
                            subscriber = new BaseSubscriber<String>() {
                                @Override
                                public void onSuccess(String msg) {
                                    LogUtil.i("tangphone", "--> apply account:" + msg);
                                    Toast.makeText(context, context.getResources().getText(R.string.gnet_apply_dialog_success), Toast.LENGTH_SHORT).show();
                                    LoginContext.getInstance().setApplyed(true);
                                    // The old sticky event is removed before the new one is
                                    // posted, so later subscribers see only the applied state.
                                    EventBus.getDefault().removeStickyEvent(TrailUserStateEvent.class);
                                    EventBus.getDefault().postSticky(new TrailUserStateEvent(true));
                                    dismiss();
                                    applying = false;
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg, Object data) {
                                    LogUtil.i("tangphone", "--> apply account error:" + errorCode + ", " + errorMsg);
                                    Toast.makeText(context, context.getResources().getText(R.string.gnet_apply_dialog_fail), Toast.LENGTH_SHORT).show();
                                    applying = false;
                                }
                            };
                            // The returned HttpMethods is stored for the unsubscribe in
                            // onDetachedFromWindow.
                            httpMethods = HttpMethods.getInstance().applyAccount(req, subscriber);
                        }
                    }
                });

        RxView.clicks(findViewById(R.id.dialog_apply_btn_customer)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Without the CALL_PHONE grant the click does nothing; no permission request is
                // made here.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
                context.startActivity(dialIntent);
            }
        });

        if (context != null) {
            // The cast requires the context to be an Activity.
            Activity activity = (Activity) context;
            preOrientaion = activity.getRequestedOrientation();
            // Only inside MeetingActivity and only when not already portrait. For example, if
            // landscape was requested, the activity switches to portrait and hasSetOrientation is
            // set, so detach puts landscape back.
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
        // Unsubscribing stops the success or failure callbacks from touching the dialog after its
        // window is gone.
        if (httpMethods != null) {
            if (subscriber != null) {
                httpMethods.unSubscribe(subscriber);
            }
        }
        if (context != null) {
            if (hasSetOrientation) {
                ((Activity) context).setRequestedOrientation(preOrientaion);
            }
        }
    }
}
