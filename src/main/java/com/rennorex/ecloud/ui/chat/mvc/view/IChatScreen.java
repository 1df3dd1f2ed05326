/*
 * Chat screen contract extending ChatScreen with callbacks to refresh tips and the quick reply
 * list, show an evaluation dialog, and supply two HR numbers.
 */
package com.rennorex.ecloud.ui.chat.mvc.view;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.ui.ChatScreen;
import com.rennorex.ecloud.ui.chat.bean.QuickReply;

import java.util.List;

public interface IChatScreen extends ChatScreen {


    void refreshTips(ChatContentModel chatContentModel);

    void refreshQuickReplyList(List<QuickReply.ReplyContent> replyList);

    void showEvaluationDialog();

    String getHRPhoneNumber();

    String getHRTellNumber();
}
