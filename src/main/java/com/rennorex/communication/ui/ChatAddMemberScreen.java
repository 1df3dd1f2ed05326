/*
 * Extends Screen with methods that take DeptElement lists or single elements. It also starts a
 * chat from a type, notes and title, and returns a schedule id and a selected user name as
 * strings.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.im.DeptElement;

import java.util.ArrayList;

public interface ChatAddMemberScreen extends Screen {

    public void onQueryResult(ArrayList<DeptElement> results);

    public void startChat(int type, String notes, String title);

    public void removeSelect(DeptElement dept);

    public void addSelect(DeptElement item);

    public void startSchedule();

    public String getScheduleId();

    public String getSelectUserName();
}
