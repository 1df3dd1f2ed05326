/*
 * Plain group record that the models turn into and back from JSON for the app caches.
 */
package com.rennorex.ecloud.ui.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of apps. Group 0 of a list holds the user's common apps.
 */
public class GroupApp {
    private int groupId;
    private String groupName;
    /**
     * Starts empty, so getList() is not null unless setList(null) was called.
     */
    private List<LightApp> list = new ArrayList<>();

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LightApp> getList() {
        return list;
    }

    public void setList(List<LightApp> list) {
        this.list = list;
    }
}
