/*
 * Extends the shared row holder with a title, time, icon, content text, selection checkbox,
 * content cell and both row containers for the message kinds named in the class comment. Each
 * getter searches the inherited root view by id only while its field is null and then reuses the
 * cached reference, so a recycled row pays for the search once.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 日程,通知,任务等消息
 */

public class ChatItemOtherNoticeHolder extends ChatItemHolder {

    private TextView tvTitle;

    private TextView tvTime;

    private ImageView ivOtherNotice;

    private TextView tvContent;

    private CheckBox mCheckBox;

    private FrameLayout chatContentCell;
    private RelativeLayout chatitem_rl;
    private LinearLayout chatitem_ly;


    public ChatItemOtherNoticeHolder(View view) {
        super(view);
    }

    /**
     * Resolves checkbox_text, the id shared with the text, finance and location holders.
     */
    public CheckBox getmCheckBox(){
        if (mCheckBox == null) {
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_text);
        }
        return mCheckBox;
    }

    public TextView getTvTitle(){
        if (tvTitle == null) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
        return tvTitle;
    }

    public TextView getTvTime(){
        if (tvTime == null) {
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
        return tvTime;
    }

    /**
     * Returns the ImageView found under other_notice_iv, cached in ivOtherNotice after the first
     * call.
     */
    public ImageView getIvNoticeImage(){
        if (ivOtherNotice == null) {
            ivOtherNotice = (ImageView) view.findViewById(R.id.other_notice_iv);
        }
        return ivOtherNotice;
    }

    public TextView getTvContent(){
        if (tvContent == null) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
        return tvContent;
    }

    public FrameLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (FrameLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }

    /**
     * Two containers exist, a RelativeLayout under ChatItem_rl and a LinearLayout under
     * ChatItem_ly; each getter caches its own and the cast must match the layout.
     */
    public RelativeLayout getChatitemrl() {
        if (chatitem_rl == null) {
            chatitem_rl = (RelativeLayout) view.findViewById(R.id.ChatItem_rl);
        }
        return chatitem_rl;
    }

    public LinearLayout getChatitemly() {
        if (chatitem_ly == null) {
            chatitem_ly = (LinearLayout) view.findViewById(R.id.ChatItem_ly);
        }
        return chatitem_ly;
    }
}
