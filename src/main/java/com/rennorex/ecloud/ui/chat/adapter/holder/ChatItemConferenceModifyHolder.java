/*
 * Holder for a meeting-change row. It adds the change text, a see label and a reply label to the
 * inherited view, each looked up once and cached.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会议变更
 */
public class ChatItemConferenceModifyHolder extends ChatItemHolder {

    public ChatItemConferenceModifyHolder(View view) {
        super(view);
    }

    //变更内容
    private TextView confContent;
    /**
     * The see label has id item_conf_modify_see; like its siblings, it stays null if the layout
     * lacks that id.
     */
    private TextView confSee;
    //回复TA
    private TextView confReply;

    public TextView getConfContent() {
        if (confContent == null) {
            confContent = (TextView) view.findViewById(R.id.item_conf_modify_content);
        }
        return confContent;
    }

    public TextView getConfSee() {
        if (confSee == null) {
            confSee = (TextView) view.findViewById(R.id.item_conf_modify_see);
        }
        return confSee;
    }

    public TextView getConfReply() {
        if (confReply == null) {
            confReply = (TextView) view.findViewById(R.id.item_conf_modify_reply);
        }
        return confReply;
    }
}
