/*
 * Holder for a meeting-invitation row in the chat. Around the inherited view it exposes the
 * invitation's main layout, notice icon, title, organiser, address, time, duration, online marker
 * and accept label. Each getter searches the inherited view once and stores the widget. The first
 * call per field costs a lookup, and later calls return the cached instance.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会议通知
 */
public class ChatItemConferenceInvitationHolder extends ChatItemHolder {
    //会议标题
    private TextView confTitle;
    //会议通知提示图标
    private ImageView confNoticIcon;
    //发起人
    private TextView confPublishUserName;
    //发起地址
    private TextView confPublishAddress;
    //时间
    private TextView confTimeData;
    //持续时间
    private TextView confContinuedTime;
    //在线会议
    private ImageView confOnline;
    //接受会议
    private TextView confAccept;

    private LinearLayout ll_main;

    /**
     * Main layout of the invitation, found by id item_conf_ll_invitation. The accessor name
     * follows the field name ll_main rather than the id.
     */
    public LinearLayout getLl_main() {
        if (ll_main == null) {
            ll_main = (LinearLayout) view.findViewById(R.id.item_conf_ll_invitation);
        }
        return ll_main;
    }

    public ChatItemConferenceInvitationHolder(View view) {
        super(view);
    }

    public ImageView getConfNoticIcon() {
        if (confNoticIcon == null) {
            confNoticIcon = (ImageView) view.findViewById(R.id.conference_notice_iv);
        }
        return confNoticIcon;
    }

    public TextView getConfTitle() {
        if (confTitle == null) {
            confTitle = (TextView) view.findViewById(R.id.conference_title_tv);
        }
        return confTitle;
    }


    public TextView getConfPublishUserName() {
        if (confPublishUserName == null) {
            // A null result is not cached, so a layout without publish_user_tv is searched on each
            // call to this getter.
            confPublishUserName = (TextView) view.findViewById(R.id.publish_user_tv);

        }
        return confPublishUserName;
    }

    public TextView getConfPublishAddress() {
        if (confPublishAddress == null) {
            confPublishAddress = (TextView) view.findViewById(R.id.publish_address_tv);

        }
        return confPublishAddress;
    }

    public TextView getConfTimeData() {
        if (confTimeData == null) {
            confTimeData = (TextView) view.findViewById(R.id.time_tv);

        }
        return confTimeData;
    }

    public TextView getConfContinuedTime() {
        if (confContinuedTime == null) {
            confContinuedTime = (TextView) view.findViewById(R.id.continued_time_tv);

        }
        return confContinuedTime;
    }
    /**
     * Returns an ImageView, unlike the text getters around it, so a cast to TextView would fail.
     */
    public ImageView getConfOnline() {
        if (confOnline == null) {
            confOnline = (ImageView) view.findViewById(R.id.online_conference_iv);
        }
        return confOnline;
    }

    /**
     * The cached label is the same object for the holder's whole life. State set on it while
     * showing one message stays until the next bind changes it.
     */
    public TextView getConfAccept() {
        if (confAccept == null) {
            confAccept = (TextView) view.findViewById(R.id.accept_conference_tv);
        }
        return confAccept;
    }
}
