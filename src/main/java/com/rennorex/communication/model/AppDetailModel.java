/*
 * Read-only app entry filled from JSON. groupId and showType are boxed Integers, so a missing
 * value reads as null, while the int and long fields read as 0 when missing.
 */
package com.rennorex.communication.model;

/**
 * One app of the app list reply.
 */
public class AppDetailModel {
    private String apphomepage;
    private int appid;
    private String appname;
    /**
     * Boxed, so a missing group id can be told apart from group 0; unboxing it into an int throws
     * NullPointerException when it is null.
     */
    private Integer groupId;
    private String groupName;
    private String logopath;
    private Integer showType;
    private int sort;
    private long updatetime;
    private int updatetype;

    public String getApphomepage() {
        return apphomepage;
    }

    public int getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLogopath() {
        return logopath;
    }

    public Integer getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public int getUpdatetype() {
        return updatetype;
    }

}
