/*
 * Holds the views of a mail message row: chat time, sender name and send time, subject, body,
 * title and the detail containers, on top of the shared row views. Each getter fills its field by
 * id on its first call and returns the cached reference afterwards.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 邮箱相关消息
 */
public class ChatItemMailHolder extends ChatItemHolder {

    /**
     * The fields are public, so a caller may also read them directly; such a read sees null until
     * the matching getter has run once, and a value assigned from outside is returned by the
     * getter without a lookup.
     */
    public TextView tvChatTime;

    public TextView tvSendName;

    public TextView tvSendTime;

    public TextView tvSubject;

    public TextView tvContent;

    public TextView TVtitle;    //消息题

    public RelativeLayout get_detail_rel;

    public LinearLayout notice_detail_lyout;

    public ChatItemMailHolder(View view) {
        super(view);
    }

    public TextView getTvChatTime() {
        if (tvChatTime == null) {
            tvChatTime = (TextView) view.findViewById(R.id.tvChatTime);
        }
        return tvChatTime;
    }

    public TextView getTvSendName() {
        if (tvSendName == null) {
            tvSendName = (TextView) view.findViewById(R.id.tvSendName);
        }
        return tvSendName;
    }

    public TextView getTvSendTime() {
        if (tvSendTime == null) {
            tvSendTime = (TextView) view.findViewById(R.id.tvSendTime);
        }
        return tvSendTime;
    }

    public TextView getTvSubject() {
        if (tvSubject == null) {
            tvSubject = (TextView) view.findViewById(R.id.tvSubject);
        }
        return tvSubject;
    }

    public TextView getTvContent() {
        if (tvContent == null) {
            tvContent = (TextView) view.findViewById(R.id.tvContent);
        }
        return tvContent;
    }

    public TextView getTvTitle() {
        if (TVtitle == null) {
            TVtitle = (TextView) view.findViewById(R.id.TVtitle);
        }
        return TVtitle;
    }

    public RelativeLayout getDetailRel() {
        if (get_detail_rel == null) {
            get_detail_rel = (RelativeLayout) view.findViewById(R.id.get_detail_rel);
        }
        return get_detail_rel;
    }

    /**
     * The notice detail area is a LinearLayout while the detail row above is a RelativeLayout;
     * each cast must match the layout file.
     */
    public LinearLayout getNoticeDetailLyout() {
        if (notice_detail_lyout == null) {
            notice_detail_lyout = (LinearLayout) view.findViewById(R.id.notice_detail_lyout);
        }
        return notice_detail_lyout;
    }
}
