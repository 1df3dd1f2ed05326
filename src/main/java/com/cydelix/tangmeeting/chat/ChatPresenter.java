/*
 * Sits between ChatContract.View and the meeting SDK. Pages are read from DaoChatMessage, sends go
 * through MainBusiness, and SDK events arrive through the ConfBasePresenter overrides. mPeerId
 * picks the conversation, with 0 meaning everyone. A sent message is stored and shown only after
 * the SDK accepts it, and incoming messages are filtered to this conversation before being
 * appended.
 */
package com.cydelix.tangmeeting.chat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.core.base.ConfBasePresenter;
import com.cydelix.db.bean.BeanChatMessage;
import com.cydelix.db.dao.DaoChatMessage;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.rxbus.event.NewAllMessageEvent;
import com.cydelix.tangmeeting.rxbus.event.NewMessageEvent;
import com.cydelix.tangmeeting.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat with one participant (userId) or with everyone (userId 0): loads the stored messages
 * page by page, sends, and appends the messages of this conversation as they arrive.
 */
public class ChatPresenter extends ConfBasePresenter implements ChatContract.Presenter {
    private final ChatContract.View mView;
    private final long mPeerId;

    public ChatPresenter(ChatContract.View view, long peerId) {
        mView = view;
        mPeerId = peerId;
        mView.setPresenter(this);
    }

    @Override
    public void onStart() {
        // Peer 0 gets the fixed chat-with-everyone title; an unknown peer id gets an empty title
        // instead of failing.
        if (mPeerId == 0) {
            mView.setTitle(TangSdkApp.getAppContext().getString(R.string.gnet_chat_all));
        } else {
            CbTangUser peer = MainBusiness.getInstance().getUserByID(mPeerId);
            mView.setTitle(peer == null ? "" : peer.getUserName());
        }
    }

    @Override
    public void initPage(int offset, int limit) {
        mView.initChatListView(DaoChatMessage.getInstance().selectByPeer(mPeerId, offset, limit));
    }

    @Override
    public void loadMore(int offset, int limit) {
        mView.loadMoreChat(DaoChatMessage.getInstance().selectByPeer(mPeerId, offset, limit));
    }

    @Override
    public void setReadFlag() {
        if (mPeerId == 0) {
            // EventBus keeps sticky posts, so a subscriber that registers later still receives the
            // latest read state.
            EventBus.getDefault().postSticky(new NewAllMessageEvent(false));
        } else {
            EventBus.getDefault().postSticky(new NewMessageEvent(mPeerId, false));
        }
    }

    @Override
    public void sendChatMessage(String message) {
        int result = MainBusiness.getInstance().sendChatMessage(mPeerId, message);
        // A non-zero SDK result shows the failure text and stops, so nothing is stored, the input
        // field keeps its text and the list is unchanged.
        if (result != 0) {
            mView.showMessage(TangSdkApp.getAppContext().getString(R.string.gnet_chat_send_failed));
            return;
        }
        CbTangUser me = MainBusiness.getInstance().getconfMyUser();
        CbTangUser peer = MainBusiness.getInstance().getUserByID(mPeerId);
        CbChatMessage sent = new CbChatMessage(me.getUserId(), me.getUserName(), mPeerId,
                mPeerId == 0 ? "All" : peer == null ? "" : peer.getUserName(), message, System.currentTimeMillis());
        BeanChatMessage bean = BeanChatMessage.initSendMsgFromOtherTerm(sent);
        DaoChatMessage.getInstance().insert(bean);
        mView.clearSendEditBox();
        mView.appendChatListView(bean);
    }

    @Override
    public void setAvatar(ImageView imageView, long userId, String imagePath) {
        CbTangUser user = MainBusiness.getInstance().getUserByID(userId);
        // An unknown user gets an avatar chosen from an empty name. Glide shows this avatar both
        // when the load fails (error) and when imagePath is null (fallback).
        int fallback = Util.getRandomAvatarRef(user == null ? "" : user.getUserName());
        Glide.with(imageView.getContext()).load(imagePath).error(fallback).fallback(fallback).into(imageView);
    }

    /** The pre-sink has stored the message already; this conversation's messages are shown. */
    @Override
    public void onCbChatMessageReceived(CbChatMessage message) {
        long myId = MainBusiness.getInstance().getconfMyUserId();
        // With mPeerId 42, a message whose sender or receiver is 42 is shown and one addressed to
        // All is not. With mPeerId 0, only messages addressed to All are shown.
        boolean toAll = "All".equals(message.getReceiverName());
        boolean mine = toAll ? mPeerId == 0
                : mPeerId != 0 && (message.getSenderId() == mPeerId || message.getReceiverId() == mPeerId);
        if (mine) {
            // isRecvMsg(myId) picks the side of the row: a received message becomes a receive row,
            // and any other is treated as this user's own send.
            mView.appendChatListView(message.isRecvMsg(myId) ? BeanChatMessage.initRecvMsg(message)
                    : BeanChatMessage.initSendMsgFromOtherTerm(message));
        }
    }

    /**
     * The chat ignores these SDK events.
     */
    @Override
    public void onCbUserAudioSelected(CbTangUser user) {
    }

    @Override
    public void onCbCustomizedMessageReceived(String content) {
    }

    @Override
    public void onCbCustomizedDataReceived(CbCustomizedData data) {
    }
}
