/*
 * A screen with no layout that shows a phone-number dialog at once. Each button dismisses the
 * dialog, reports through the static permCallbak and finishes via answer. Confirming a non-blank
 * number opens the meeting with audioType 2 and the trimmed number as phoneNum.
 */
package com.cydelix.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.QsEditDialog;
import com.cydelix.tangmeeting.meeting.MeetingActivity;

import java.util.regex.Pattern;

/**
 * Asks for the phone number the meeting should call for phone audio, then opens the meeting with
 * it. The joiner hears the outcome (15007 when cancelled).
 */
public class TempActivity extends AppCompatActivity {
    public static TangCallback<String> permCallbak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QsEditDialog dialog = new QsEditDialog(this);
        dialog.setTitle(getString(R.string.gnet_enter_phone_title))
                .setEditTextHint(getString(R.string.gnet_enter_phone_hint))
                .setPositiveButton(getString(R.string.gnet_alert_dialog_confirm))
                .setNegativeButton(getString(R.string.gnet_cancel))
                .setPattern(Pattern.compile("[0-9+]{1,}"))
                .show();
        // The dialog is not cancelable, so neither the back key nor an outside tap closes it, and
        // the screen always ends through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setOnClickListener(new QsEditDialog.OnClickListener() {
            @Override
            public void onPositiveClick(QsEditDialog dialog, String phone) {
                dialog.dismiss();
                // A blank or spaces-only entry is treated like Cancel: the result is false with
                // code 15007, and the meeting is not opened.
                if (TextUtils.isEmpty(phone.trim())) {
                    answer(false, 15007);
                    return;
                }
                // The meeting is started before answer runs, so the callback hears true only after
                // the start has been requested.
                startActivity(new Intent(TempActivity.this, MeetingActivity.class)
                        .putExtra("audioType", 2).putExtra("phoneNum", phone.trim()));
                answer(true, 0);
            }

            @Override
            public void onNegativeClick(QsEditDialog dialog, String phone) {
                dialog.dismiss();
                answer(false, 15007);
            }
        });
    }

    /**
     * Sends a BaseResp with an empty message and code 0 on success, and closes this screen whether
     * or not a callback is set.
     */
    private void answer(boolean result, int code) {
        if (permCallbak != null) {
            BaseResp<String> resp = new BaseResp<>();
            resp.setReturn(result, code, "");
            permCallbak.onCallback(resp);
        }
        finish();
    }
}
