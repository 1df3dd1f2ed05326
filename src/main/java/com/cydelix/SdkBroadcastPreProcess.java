/*
 * Stores every incoming chat message in the local chat database, and attaches to MainBusiness as
 * its pre-sink while started. start registers this object with MainBusiness and then calls
 * onStart. stop undoes the registration with the argument-free removePreSinkConf. Each chat
 * callback becomes a BeanChatMessage that is inserted through DaoChatMessage. The other conference
 * callbacks do nothing.
 */
package com.cydelix;

import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.core.base.ConfBasePresenter;
import com.cydelix.db.bean.BeanChatMessage;
import com.cydelix.db.dao.DaoChatMessage;
import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.state.LoginContext;

public class SdkBroadcastPreProcess extends ConfBasePresenter {

    @Override
    public void start() {
        // Registration comes before onStart, so the pre-sink is already in place when onStart
        // runs.
        MainBusiness.getInstance().addPreSinkConf(this);
        onStart();
    }

    @Override
    public void stop() {
        MainBusiness.getInstance().removePreSinkConf();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCbChatMessageReceived(CbChatMessage message) {
        LogUtil.i("TAG","Message Received--->"+message.getMsgTime()+"----"+message.getMsgContent()+"----"+message.getSenderName()+"----"+message.getSenderId());
        // isRecvMsg is checked against the local user id from MainBusiness. That result picks
        // which BeanChatMessage factory builds the stored row.
        if (message.isRecvMsg(MainBusiness.getInstance().getconfMyUserId())) {
            BeanChatMessage sentMessage = BeanChatMessage.initRecvMsg(message);
            DaoChatMessage.getInstance().insert(sentMessage);
        } else {
            // Messages that isRecvMsg does not count as received are stored through
            // initSendMsgFromOtherTerm instead.
            BeanChatMessage sentMessage = BeanChatMessage.initSendMsgFromOtherTerm(message);
            DaoChatMessage.getInstance().insert(sentMessage);
        }
    }

    private void saveAvatarUrlToCache(String avatarUrl) {
        LoginContext.getInstance().setIconUrl(avatarUrl);
    }

    @Override
    public void onCbUserAudioSelected(CbTangUser tangUser) {

    }

    @Override
    public void onCbCustomizedMessageReceived(String content) {

    }

    @Override
    public void onCbCustomizedDataReceived(CbCustomizedData data) {

    }


}
