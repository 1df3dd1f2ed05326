/*
 * Extends Screen with a message setter, a read/unread count setter, and a callback taking separate
 * read and unread ChatMemberModel lists.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;

import java.util.ArrayList;

public interface ChatReaderScreen extends Screen {

    void setMessageText(ChatContentModel model);
    public void setReadCount(int ReadCnt, int UnReadCnt);

    public void notifyDataChanged(ArrayList<ChatMemberModel> read, ArrayList<ChatMemberModel> unread);
}
