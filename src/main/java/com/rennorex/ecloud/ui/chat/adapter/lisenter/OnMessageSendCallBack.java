/*
 * Callbacks through which chat UI code reports user actions on messages: receipts, read marks,
 * file sends and retries for a given message, plus service choices, robot outcomes, replies,
 * question clicks, evaluations, long presses and revokes. The interface holds no state; each
 * call's effect depends entirely on the implementing class.
 */
package com.rennorex.ecloud.ui.chat.adapter.lisenter;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;

   public interface OnMessageSendCallBack {
        void sendReceipt(ChatContentModel message);

        void sendYhbyRead(ChatContentModel message);

        void fileMessageSend(ChatContentModel message);

        void retrySendMessage(ChatContentModel message);

        void onTransferToArtificial();

        void onMultipleServiceClick(WelcomeSwitch.Item item);

        void onRobotIsEnd();

        void onRobotHasOther(String other);

        void sendReply(String content);

        /**
         * 机器人服务问答点击
         */
        void onRobotQaClick(String content);

        void onEvaluateITFinish(int baseAppId, ITEvaluateRequestModel model);
        void onEvaluateFinish(String content);

        void onLongClick(String packetId, int finalPosition);

        void onRevokeSend(String content);
    }
