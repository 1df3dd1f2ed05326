/*
 * Full-screen translucent dialog that shows a count and lets the user respond through two buttons.
 * The count given to the constructor fills the title and message in onCreate. The left button
 * closes the dialog, and the right one reports to a GroupChangeListener set through
 * setOnGroupChangeListener.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.tangmeeting.R;

public class ConventionDialog extends AlertDialog {
    private Context context;

    /**
     * Number shown in the title and message; the value 200 selects a separate message with only
     * one button.
     */
    private int count;
    private TextView titleTv, contentTv, leftTv, rightTv;

    private GroupChangeListener listener;

    public void setOnGroupChangeListener(GroupChangeListener listener) {
        this.listener = listener;
    }

    public ConventionDialog(Context context, int count) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.count = count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gnet_dialog_mode_convention);
        titleTv = (TextView) findViewById(R.id.id_dialog_mode_convention_count_tv);
        contentTv = (TextView) findViewById(R.id.id_dialog_mode_convention_desc_tv);

        leftTv = (TextView) findViewById(R.id.id_dialog_mode_convention_left_tv);
        rightTv = (TextView) findViewById(R.id.id_dialog_mode_convention_right_tv);

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine calls bracket each handler, entering before the action and
                // exiting after it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog stays open after notifying, so closing it is up to the listener; with
                // no listener set, the tap does nothing.
                if (listener != null) {
                    listener.onGroupChange();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });



        titleTv.setText(context.getString(R.string.gnet_meeting_more_15, count));
        // For exactly 200 the right button is hidden and the left one gets the confirm label, so
        // dismissing is the only action left.
        if (count != 200) {
            contentTv.setText(context.getString(R.string.gnet_meeting_15_convention_alert_title, count));
        } else {
            contentTv.setText(context.getString(R.string.gnet_meeting_200_convention_alert_title));
            rightTv.setVisibility(View.GONE);
            leftTv.setText(context.getString(R.string.gnet_meeting_convention_alert_change_sure));
        }


    }

    public interface GroupChangeListener {
        void onGroupChange();
    }

}
