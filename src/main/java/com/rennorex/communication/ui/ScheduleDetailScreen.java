/*
 * Extends Screen with one method binding a ScheduleModel and one loading a ChatMemberModel list.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ScheduleModel;

import java.util.ArrayList;

public interface ScheduleDetailScreen extends Screen {

    public void bindData(ScheduleModel model);

    public void loadMember(ArrayList<ChatMemberModel> list);
}
