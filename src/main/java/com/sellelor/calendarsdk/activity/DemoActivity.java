/*
 * Demo screen that drives the public UCCalendarClient calls from buttons: login with the typed id
 * and token, logout, switching between two sample accounts, and opening the calendar, creation,
 * detail and join flows. Fixed sample ids and placeholder credentials stand in for real ones. When
 * started by a VIEW intent, it forwards the id taken from the data URI to
 * UCCalendarClient.joinConf.
 */
package com.sellelor.calendarsdk.activity;

import android.content.ContentUris;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.UCCalendarClient;
import com.sellelor.calendarsdk.UCCalendarError;
import com.sellelor.calendarsdk.UCCalendarLoginCallback;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class DemoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are assigned in findViews during onCreate; the two text fields get no listener and are
     * only read or filled in onClick.
     */
    EditText userId_edt;
    EditText userToken_edt;
    Button login_btn;
    Button calendar_btn;
    Button create_calendar_btn;
    Button log_out_btn;
    Button change_user_btn;
    Button join_conf_btn;
    Button show_calendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);

        findViews();

        // The intent data must be set and end in a numeric path segment; otherwise
        // ContentUris.parseId cannot produce the event id.
        if("android.intent.action.VIEW".equals(getIntent().getAction())) {
            long id = ContentUris.parseId(getIntent().getData());
            UCCalendarClient.joinConf(this, id);
        }
    }

    private void findViews() {
        userId_edt = (EditText) findViewById(R.id.demo_user_id_edt);
        userToken_edt = (EditText) findViewById(R.id.demo_user_token_edt);
        login_btn = (Button) findViewById(R.id.demo_login_btn);
        login_btn.setOnClickListener(this);
        calendar_btn = (Button) findViewById(R.id.demo_calendar_btn);
        calendar_btn.setOnClickListener(this);
        create_calendar_btn = (Button) findViewById(R.id.demo_create_calendar_btn);
        create_calendar_btn.setOnClickListener(this);
        log_out_btn = (Button) findViewById(R.id.demo_logout_btn);
        log_out_btn.setOnClickListener(this);
        change_user_btn = (Button) findViewById(R.id.demo_change_user_btn);
        change_user_btn.setOnClickListener(this);
        show_calendar = (Button) findViewById(R.id.demo_show_calendar_btn);
        show_calendar.setOnClickListener(this);
        join_conf_btn = (Button) findViewById(R.id.demo_join_conf_btn);
        join_conf_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit tracing calls bracket the whole handler, so the exit call must stay last
        // after every branch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.demo_login_btn) {
            UCCalendarClient.login(userId_edt.getText().toString(), userToken_edt.getText().toString(), new UCCalendarLoginCallback() {
                @Override
                public void onSuccess() {
                    // The callbacks post to the button so the toast runs on the UI thread,
                    // whichever thread LoginTask uses to report.
                    login_btn.post(new Runnable() {
                        @Override
                        public void run() {
                            PromptUtil.showToastMessage(DemoActivity.this, "登录成功", false);
                        }
                    });
                }

                @Override
                public void onError(final UCCalendarError error) {
                    login_btn.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error details are ignored; any failure shows the same toast.
                            PromptUtil.showToastMessage(DemoActivity.this, "登录失败", false);
                        }
                    });
                }
            });
        } else if (id == R.id.demo_calendar_btn) {
            // The calendar opens only when a user is already logged in; otherwise the click does
            // nothing.
            if (MyApplication.getInstance().getUser() != null) {
                UCCalendarClient.showCalendar(this);
            }
        } else if (id == R.id.demo_create_calendar_btn) {
            // A one-element sample list sent as the OLD_USERIDS extra.
            ArrayList<String> oldUserIds = new ArrayList<>(1);
            oldUserIds.add("10000001");
            UCCalendarClient.createConference(this, oldUserIds);
        } else if (id == R.id.demo_logout_btn) {
            UCCalendarClient.logout();
        } else if (id == R.id.demo_change_user_btn) {
            String userId = userId_edt.getText().toString();
            // Toggles the fields between the two sample accounts: only 10000002 switches back to
            // 10000001, and any other text, including empty, switches to 10000002.
            if ("10000002".equals(userId)) {
                userId_edt.setText("10000001");
                userToken_edt.setText("USER_TOKEN_PLACEHOLDER_1");
            } else {
                userId_edt.setText("10000002");
                userToken_edt.setText("USER_TOKEN_PLACEHOLDER_2");
            }
        } else if (id == R.id.demo_show_calendar_btn) {
            // Fixed sample reminder id passed to the detail view.
            UCCalendarClient.showConfDetail(this, 343706);
        } else if (id == R.id.demo_join_conf_btn) {
            // Fixed conference id; pressing again within 5 s is dropped by the join throttle.
            UCCalendarClient.joinConfImmediately(this, 882900, "demo_user", "CONF_PASSWORD_PLACEHOLDER");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
