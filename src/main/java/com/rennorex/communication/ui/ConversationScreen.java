/*
 * Extends Screen with callbacks for a ChatModel list and for chat arrival, group quit and title
 * updates, each keyed by a chat id string. It also has a status callback taking a raw Map.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatModel;

import java.util.List;
import java.util.Map;

public interface ConversationScreen extends Screen {

    public void markAllRead();

    public void notifyDataSetChanged(List<ChatModel> chatList);

    void refresh();

    public void onChatArrived(String chatId, String notes, int type, int because, int account);

    void onGroupQuit(String chatId);

    void onUpdateGroupTitle(String chatId, String notes, String creatorName, int participate, int roomtype);

    void notifyUserStatus(Map userlist);

}
