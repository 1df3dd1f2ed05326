/*
 * Extends Screen with a ScheduleModel list loader and getter, a change notice, an int read-tag
 * getter and setter, and a chat start.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.ScheduleModel;

import java.util.ArrayList;

public interface ScheduleScreen extends Screen {
    public void loadSchedule(ArrayList<ScheduleModel> list);

    ArrayList<ScheduleModel> getScheduleModels();

    void notifyChanged();

    public int getReadTag();

    public void startChat(ScheduleModel model);

    public void setReadTag(int readTag);
}
