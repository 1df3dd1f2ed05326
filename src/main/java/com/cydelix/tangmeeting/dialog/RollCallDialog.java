/*
 * Roll-call prompt with a per-second countdown. The caller sets the start time and duration
 * through setRollCallInfo. show() then starts a Timer that ticks every second off the UI thread
 * and passes the remaining count to MyHandler, which rewrites the message on the UI thread. When
 * the count reaches zero, the timer cancels itself and dismisses the dialog. Check-in sends a
 * RollCallReq; on success it sends an "onCheckin," message to the host and queues a toast through
 * AlertManager. The deny button notifies the listener, and both buttons cancel the timer and
 * dismiss.
 */
package com.cydelix.tangmeeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.http.biz.req.RollCallReq;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.utils.LogUtil;
import com.google.gson.Gson;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.state.LoginContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RollCallDialog extends Dialog {

    private Context context;

    private TextView mContent;
    private TextView mPostiveBtn;
    private TextView mNegativeBtn;
    private IRollCallDialogListener listener;
    private Handler handler;
    /**
     * Sent to the server as the open-roll-call time.
     */
    private long startTime;
    /**
     * The last duration applied, so updateRollCallInfo can shift count by the change in duration.
     */
    private int time;

    /**
     * Cancelled by either button, by hide, or when the count runs out; a java.util.Timer accepts
     * no new tasks after cancel.
     */
    Timer timer = new Timer();

    public void setRollCallDialogListener(IRollCallDialogListener listener) {
        this.listener = listener;
    }

    public RollCallDialog(Context context) {
        this(context, R.style.GnetQsDialog);
    }

    public RollCallDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    /**
     * Remaining seconds, decremented on the timer thread and adjusted by updateRollCallInfo, both
     * through updateCount.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.gnet_layout_qs_alert_dialog, null), new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = (TextView) findViewById(R.id.tv_content);
        mPostiveBtn = (TextView) findViewById(R.id.positiveButton);
        mNegativeBtn = (TextView) findViewById(R.id.negativeButton);
        // Starts with 30 in the text until the first timer tick writes the real count.
        mContent.setText(String.format(context.getString(R.string.gnet_meeting_roll_call_message), 30));
        mNegativeBtn.setText(context.getString(R.string.gnet_meeting_roll_call_deny));
        mPostiveBtn.setText(context.getString(R.string.gnet_meeting_roll_call_checkin));
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.cancelDialog();
                }
                timer.cancel();
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mPostiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                checkIn();
                timer.cancel();
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Back presses and outside touches cannot close the dialog, so only the buttons, hide, or
        // the countdown end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Created on the thread running onCreate, so handleMessage updates the views on that
        // looper.
        handler = new MyHandler();
    }

    /**
     * Builds the request from the command-line conference and user ids plus the email and mobile
     * stored in LoginContext.
     */
    private void checkIn() {
        RollCallReq req = new RollCallReq();
        req.setTempConferenceId(TangSdkApp.getmCmdLine().getConfId());
        req.setOpenRollcallTime(String.valueOf(startTime));
        req.setAttendeeSign(TangSdkApp.getmCmdLine().getUserId(), LoginContext.getInstance().getEmail(), LoginContext.getInstance().getMobile());
        req.setUserId(TangSdkApp.getmCmdLine().getHuid());
        req.setConferenceId(TangSdkApp.getmCmdLine().getCid());

        HttpMethods.getInstance().checkIn(req, new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.i("rollcall", "rollcall success, msg:" + msg);
                sendCheckInMsg();
                AlertManager.getInstance().showToast(context.getString(R.string.gnet_meeting_roll_call_success));
            }

            @Override
            public void onFailed(int resultCode, String errorMsg, Object content) {
                LogUtil.i("rollcall", "rollcall failed, code=" + resultCode + ", erroMsg:" + errorMsg);
                AlertManager.getInstance().showToast(context.getString(R.string.gnet_meeting_roll_call_failed));
            }
        });

    }

    private void sendCheckInMsg() {
        CbTangUser host = MainBusiness.getInstance().getConfHost();
        CbTangUser me = MainBusiness.getInstance().getconfMyUser();
        if (host == null || me == null) {
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", me.getUserId());
            map.put("userName", me.getUserName());
            map.put("email", me.getEmail());
            // Mobile field choice: the mobile number if present; otherwise the phone number with
            // "(86)" removed, so "(86)123" becomes "123"; otherwise an empty string.
            if (!TextUtils.isEmpty(me.getMobile())) {
                map.put("mobile", me.getMobile());
            } else if (!TextUtils.isEmpty(me.getPhoneNumber())) {
                map.put("mobile", me.getPhoneNumber().replaceAll("\\(86\\)", ""));
            } else {
                map.put("mobile", "");
            }
            map.put("status", 1);
            Gson gson = new Gson();
            // The host receives "onCheckin," followed by the JSON map, for example
            // onCheckin,{"status":1,...}.
            String json = "onCheckin," + gson.toJson(map);
            LogUtil.i("rollcall", "check in : " + json);
            MainBusiness.getInstance().sendCustomerMessage(host.getUserId(), json);
        }
    }

    @Override
    public void show() {
        super.show();

        // Delay 0 and period 1000 mean the first tick runs at once. With count 3, the ticks show
        // 3, 2 and 1, and the fourth tick sees 0, cancels and dismisses. arg1 is read before the
        // decrement.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (count > 0) {
                    Message msg = new Message();
                    msg.arg1 = count;
                    updateCount(-1);
                    handler.sendMessage(msg);
                } else {
                    timer.cancel();
                    RollCallDialog.this.dismiss();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void hide() {
        // Cancels the countdown and drops queued text updates, then dismisses instead of only
        // hiding, so no tick touches a closed dialog.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        dismiss();
    }

    public void setRollCallInfo(long startTime, int time, long currentTime) {
        this.startTime = startTime;
        // Remaining count is the duration minus the time already elapsed, so both times must be in
        // the same unit as time. For example, time 30, start 100 and current 110 give 20.
        count = time - (int) (currentTime - startTime);
        this.time = time;
    }

    public void updateRollCallInfo(long startTime, int time) {
        this.startTime = startTime;
        // Shifts the running count by the change in duration; raising time from 30 to 60 adds 30
        // seconds.
        updateCount(time - this.time);
        this.time = time;
    }

    private void updateCount(int count) {
        // Locks on the dialog because the timer thread and callers both change count.
        synchronized (this) {
            this.count += count;
        }
    }

    /**
     * 监听当前dialog
     */
    public interface IRollCallDialogListener {
        /**
         * 点击拒绝时回调
         */
        void cancelDialog();
    }


    /**
     * Formats each tick's arg1 into the roll-call message text.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mContent.setText(String.format(context.getString(R.string.gnet_meeting_roll_call_message), msg.arg1));
        }
    }
}
