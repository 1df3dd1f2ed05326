/*
 * Translucent full-screen dialog that inflates the mode layout and looks up four text views. No
 * text or listeners are set on those views here.
 */
package com.cydelix.tangmeeting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

public class MeetingModeDialog extends AlertDialog {

    private TextView countTv;
    private TextView descTv;
    private TextView leftTv;
    private TextView rightTv;


    public MeetingModeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }
    public MeetingModeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_dialog_mode_convention);
        initData();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * find nothing before it.
     */
    private void initData() {
        countTv = (TextView) findViewById(R.id.id_dialog_mode_convention_count_tv);
        descTv = (TextView) findViewById(R.id.id_dialog_mode_convention_desc_tv);
        leftTv = (TextView) findViewById(R.id.id_dialog_mode_convention_left_tv);
        rightTv = (TextView) findViewById(R.id.id_dialog_mode_convention_right_tv);
    }
}
