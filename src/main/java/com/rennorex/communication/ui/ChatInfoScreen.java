/*
 * Extends Screen with void setters and actions around a member grid. getListData is the only
 * member returning a value, a List of ChatMemberModel; the others take booleans, an int or a title
 * string.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatMemberModel;

import java.util.List;

public interface ChatInfoScreen extends Screen {

    public void setTop(boolean isOpened);

    public List<ChatMemberModel> getListData();

    public void removeMember();

    public void updateGridView();

    public void dismissProgress();

    public void setTitle(String title);

    public void quitGroup();

    public void setAddContact(boolean createManager, boolean isFallowed);

    public void setHideStatusView(int visibility, boolean createManager);
}
