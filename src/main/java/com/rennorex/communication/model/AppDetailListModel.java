/*
 * Pairs a group name with its apps; list is null, not empty, when the reply lacks it.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * The app list with its group.
 */
public class AppDetailListModel {
    private String group;
    private List<AppDetailModel> list;

    public String getGroup() {
        return group;
    }

    public List<AppDetailModel> getList() {
        return list;
    }

}
