/*
 * Holds one row of the conversation list and hands out its widgets lazily. Each getter searches
 * the stored base view by id the first time it is called and caches the result, so later binds of
 * the recycled row reuse the same references. The row offers an avatar, name, time, last-message
 * preview, unread count, several status icons, a selection checkbox and the base view itself.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ConversationHolder {
    private ImageView contactLogo, leaveIco, notifyicon, newnotifyicon, sendFlag;
    private TextView contactName, time, content, unReadCount;
    private View baseView;
    private CheckBox cb;

    /**
     * Keeps only the row view. If an id is missing from the inflated layout, the matching getter
     * returns null and searches again on every call.
     */
    public ConversationHolder(View view) {
        this.baseView = view;
    }

    public ImageView getContactLogo() {
        if (contactLogo == null)
            contactLogo = baseView.findViewById(R.id.contact_logo_iv);
        return contactLogo;
    }

    public TextView getContactName() {
        if (contactName == null)
            contactName = baseView.findViewById(R.id.contact_name_tv);
        return contactName;
    }

    public TextView getTime() {
        if (time == null)
            time = baseView.findViewById(R.id.contact_time_tv);
        return time;
    }

    public TextView getContent() {
        if (content == null)
            content = baseView.findViewById(R.id.tv_lastChatContent);
        return content;
    }

    public TextView getUnReadCount() {
        if (unReadCount == null)
            unReadCount = baseView.findViewById(R.id.contact_unread_tv);
        return unReadCount;
    }

    public ImageView getLeaveIco() {
        if (leaveIco == null)
            leaveIco = baseView.findViewById(R.id.iv_leave_ico);
        return leaveIco;
    }

    public ImageView getNotifyicon() {
        if (notifyicon == null) {
            notifyicon = baseView.findViewById(R.id.iv_notifyicon);
        }
        return notifyicon;
    }

    public ImageView getNewnotifyicon() {
        if (newnotifyicon == null) {
            newnotifyicon = baseView.findViewById(R.id.iv_newnotice);
        }
        return newnotifyicon;
    }

    public ImageView getSendFlag() {
        if (sendFlag == null)
            sendFlag = baseView.findViewById(R.id.iv_sending_ico);
        return sendFlag;
    }

    /**
     * Returned without any lookup, because this is the view every other getter searches.
     */
    public View getBaseView() {
        return baseView;
    }

    public CheckBox getCheckBox() {
        if (cb == null)
            cb = baseView.findViewById(R.id.cb_chat_list);
        return cb;
    }
}
