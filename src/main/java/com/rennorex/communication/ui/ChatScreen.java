/*
 * Extends Screen with callbacks for send results, read notices, list refreshes, titles and button
 * states. getFirstChatTime is the only method returning a value.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatContentModel;

import java.util.ArrayList;
import java.util.Map;

public interface ChatScreen extends Screen {
    public void messageSent(int id, int result);

    void setSendButtonEnable();

    void onReadNotice(long id,String ids);

    void onReadNoticeForSingle(long id);

    void sendForwardMessage();

    void setFunctionButtonStatus(boolean status);

    void updateListView();

    void setBackButtonTitle(String title);

    void setYhbyView(int visibility);

    int getFirstChatTime();

    void setRefreshable(boolean refreshable);

    void refreshListView(int type, ArrayList<ChatContentModel> results);

    /**
     * Overloaded by the one-argument setSubject below; implementers must supply both.
     */
    void setSubject(String subject, int participant_cnt);

    void YhbyChangedBg(int bg);

    void setSubject(String subject);

    void notifyCloudSaveSuccess(String msgId, long date);

    /**
     * Takes a raw Map, so the compiler checks neither key nor value types.
     */
    void notifyUserStatus(Map userlist);

    void sendMsgsForward();

    void setTopCallValid(boolean open);
}
