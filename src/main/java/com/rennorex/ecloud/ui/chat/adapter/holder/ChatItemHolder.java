/*
 * Base holder for a chat list row: it keeps the row's root view and resolves the shared parts of a
 * message on demand (time, avatar, sender name, send status and progress, notice and revoke text).
 * Every getter looks its child up by id on first use and caches it, so repeated binds of a
 * recycled row skip the view-tree search. Subclasses reach the root through the protected view
 * field and add getters for their own message type.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemHolder {

    private TextView tvChatDate;//消息时间显示
    private ImageView ivUserAlbum;//用户头像
    private ImageView ivLeaveIco;
    private TextView tvUserName;//用户名显示

    /**
     * Root of the row layout; every lookup searches below it. The no-arg constructor leaves it
     * null, so the getters here need a holder built with the View constructor.
     */
    protected View view;

    private ImageView ivSendStatus;

    private ProgressBar sendProgress;

    private TextView yhbyView;

    private TextView tvChatNotice;

    private TextView tvChatRevoke;

    public ChatItemHolder() {

    }

    public ChatItemHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * If the id is absent from the inflated layout, findViewById returns null, the field stays
     * null and each later call searches again.
     */
    public TextView getTvChatDate() {
        if (tvChatDate == null) {
            tvChatDate = (TextView) view.findViewById(R.id.tvChatDate);
        }
        return tvChatDate;
    }

    public ImageView getIvUserAlbum() {
        if (ivUserAlbum == null) {
            ivUserAlbum = (ImageView) view.findViewById(R.id.ivUserAlbum);
        }
        return ivUserAlbum;
    }

    public ImageView getIvLeaveIco() {
        if (ivLeaveIco == null) {
            ivLeaveIco = (ImageView) view.findViewById(R.id.ivLeaveIco);
        }
        return ivLeaveIco;
    }

    public TextView getTvUserName() {
        if (tvUserName == null) {
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        }
        return tvUserName;
    }

    public ImageView getIvSendStatus() {
        if (ivSendStatus == null) {
            ivSendStatus = (ImageView) view.findViewById(R.id.ivSendStatus);
        }
        return ivSendStatus;
    }

    public ProgressBar getSendProgress() {
        if (sendProgress == null) {
            sendProgress = (ProgressBar) view.findViewById(R.id.sendProgress);
        }
        return sendProgress;
    }

    public TextView getYhbyView() {
        if (yhbyView == null) {
            yhbyView = (TextView) view.findViewById(R.id.yhby_view);
        }
        return yhbyView;
    }

    public TextView getTvChatNotice() {
        if (tvChatNotice == null) {
            tvChatNotice = (TextView) view.findViewById(R.id.tvChatNotice);
        }
        return tvChatNotice;
    }

    public TextView getTvChatRevoke() {
        if (tvChatRevoke == null) {
            tvChatRevoke = (TextView) view.findViewById(R.id.tvChatRevoke);
        }
        return tvChatRevoke;
    }
}
