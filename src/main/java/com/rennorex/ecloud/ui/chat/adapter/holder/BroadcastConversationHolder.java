/*
 * Holds the widgets of one row in the broadcast conversation list: logo, name, content preview,
 * unread count and time. It keeps the row's base view and finds each widget inside it on first
 * request. The result is cached, so later binds of the same recycled row skip the search.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/*
 *广播群聊信息界面的holder
 * */
public class BroadcastConversationHolder {
    /**
     * Row root that every getter searches; the constructor sets it and nothing replaces it.
     */
    private View baseView;
    private ImageView contactLogo;//头像
    private TextView contactName;//名称
    private TextView content;//内容
    private TextView unReadCount;
    private TextView time;//时间

    public BroadcastConversationHolder(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getContactLogo() {
        if (contactLogo == null) {
            contactLogo = (ImageView) baseView.findViewById(R.id.contact_logo_iv);
        }
        return contactLogo;
    }

    public TextView getContactName() {
        if (contactName == null) {
            contactName = (TextView) baseView.findViewById(R.id.contact_name_tv);
        }
        return contactName;
    }

    public TextView getTime() {
        if (time == null) {
            time = (TextView) baseView.findViewById(R.id.contact_time_tv);
        }
        return time;
    }

    public TextView getContent() {
        if (content == null) {
            content = (TextView) baseView.findViewById(R.id.contact_content_tv);
        }
        return content;
    }

    /**
     * Follows the same lazy rule as the other getters: a missing id yields null and is searched
     * again next time.
     */
    public TextView getUnReadCount() {
        if (unReadCount == null) {
            unReadCount = (TextView) baseView.findViewById(R.id.contact_unread_tv);
        }
        return unReadCount;
    }
}
