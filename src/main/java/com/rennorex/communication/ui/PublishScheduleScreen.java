/*
 * Extends Screen with a grid refresh, a completion callback, a getter returning a ChatMemberModel
 * list, and setters for a ScheduleModel and a schedule id.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ScheduleModel;

import java.util.ArrayList;

public interface PublishScheduleScreen extends Screen {

    public void updateGridView();

    public void onPublishComplete();

    public ArrayList<ChatMemberModel> getListData();

    public void setScheduleParamValue(ScheduleModel model);

    public void setScheduleId(String id);
}
