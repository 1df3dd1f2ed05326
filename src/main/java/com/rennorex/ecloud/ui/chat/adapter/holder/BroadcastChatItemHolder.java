/*
 * Base holder for one broadcast chat row. It keeps the row's root view and finds the shared
 * widgets inside it the first time each is asked for: receiver name and its layout, date, sending
 * spinner, send-failure icon and reply count. Subclasses reuse the protected view to find their
 * own content widgets.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会话界面布局-基类
 */
public class BroadcastChatItemHolder {
    /**
     * Root of the row. Every lookup in this class and its subclasses searches only inside it, so
     * it must be non-null before any getter runs.
     */
    protected View view;

    public BroadcastChatItemHolder(View view) {
        this.view = view;
    }

    /**
     * 聊天内容公用部份
     */
    private TextView reciverText;//名称
    private RelativeLayout reciverLayout;
    //聊天时间
    private TextView chatdateText;
    private ProgressBar pbSending;
    private ImageView ivMsgSendFail;
    private TextView newReplyCount;

    public TextView getReciverText() {
        if (reciverText == null) {
            // If no child has this id, findViewById returns null and the field stays null, so the
            // next call searches again. A child of another type makes the cast throw
            // ClassCastException.
            reciverText = (TextView) view.findViewById(R.id.reciver_tv);
        }
        return reciverText;
    }

    public TextView getChatdateText() {
        if (chatdateText == null) {
            chatdateText = (TextView) view.findViewById(R.id.tvchatdate);
        }
        return chatdateText;
    }

    public RelativeLayout getReciverLayout() {
        if (reciverLayout == null) {
            reciverLayout = (RelativeLayout) view.findViewById(R.id.reciver_div);
        }
        return reciverLayout;
    }

    public ProgressBar getPbSending() {
        if (pbSending == null) {
            pbSending = (ProgressBar) view.findViewById(R.id.pb_sending);
        }
        return pbSending;
    }

    public ImageView getIvMsgSendFail() {
        if (ivMsgSendFail == null) {
            ivMsgSendFail = (ImageView) view.findViewById(R.id.ivMsgSendFail);
        }
        return ivMsgSendFail;
    }

    public TextView getNewReplyCount() {
        if (newReplyCount == null) {
            newReplyCount = (TextView) view.findViewById(R.id.tvreplycount);
        }
        return newReplyCount;
    }
}
