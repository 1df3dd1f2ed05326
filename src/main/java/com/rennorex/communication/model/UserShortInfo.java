/*
 * Immutable record of a user's id, name, sex and update type, set once by the constructor and
 * never changed, since there are no setters. The name is stored as passed and may be null.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * <p>
 * social_name用 头像也照着用
 */

public class UserShortInfo {

    private final int userid;
    private final String username;
    private final int sex;
    private final int updatetype;

    public UserShortInfo(int userid, String username, int sex, int updateType) {
        this.userid = userid;
        this.username = username;
        this.sex = sex;
        this.updatetype = updateType;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public int getSex() {
        return sex;
    }

    public int getUpdatetype() {
        return updatetype;
    }
}
