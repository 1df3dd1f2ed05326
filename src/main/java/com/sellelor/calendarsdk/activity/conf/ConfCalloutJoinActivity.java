/*
 * Lets the user join a conference by phone, with the number field prefilled from the calendar
 * config's phone number. Tapping call trims the entry and rejects an empty one with a toast.
 * Otherwise it runs JoinMeetingConfTask on the common thread pool with the entered number and the
 * conference from extra_conference. Success closes the screen; failure shows a toast and leaves
 * the user free to edit the number and retry.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.conf.task.JoinMeetingConfTask;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;

/**
 * Joins a conference by phone: the user enters the number the server calls.
 */
public class ConfCalloutJoinActivity extends Activity {
    private Conference conference;
    private EditText numberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_callout_join_activity);
        conference = (Conference) getIntent().getSerializableExtra("extra_conference");
        numberEdit = (EditText) findViewById(R.id.conf_callout_number_edt);
        // Prefilling means the user usually only confirms; whatever is in the field when call is
        // tapped is what gets sent.
        numberEdit.setText(MyApplication.getInstance().getCalendarConfig().getPhoneNumber());
        findViewById(R.id.conf_callout_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberEdit.getText().toString().trim();
                // The check runs after trim, so a field of only spaces counts as empty and no
                // request is made.
                if (TextUtils.isEmpty(number)) {
                    PromptUtil.showToastMessage(ConfCalloutJoinActivity.this, getString(R.string.conf_callout_number_empty), false);
                    return;
                }
                new JoinMeetingConfTask(ConfCalloutJoinActivity.this, conference, number, new OnTaskFinishListener<ReturnMessage>() {
                    @Override
                    public void onFinish(ReturnMessage result) {
                        if (result != null && result.isSuccessFul()) {
                            finish();
                        } else {
                            // A null result falls through to the general server-error text. Only
                            // errorCode 6056 picks the call-out-not-allowed message.
                            PromptUtil.showToastMessage(ConfCalloutJoinActivity.this, getString(result != null && result.errorCode == 6056
                                    ? R.string.call_out_conf_not_allowed : R.string.common_server_errorresponse_msg), false);
                        }
                    }
                }).executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
            }
        });
    }
}
