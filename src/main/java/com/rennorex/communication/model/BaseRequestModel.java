/*
 * Request base whose constructor fills all four JSON fields: the user id, terminal 1, the time in
 * whole seconds and a key Md5.encrypt builds from both.
 */
package com.rennorex.communication.model;

import com.google.gson.annotations.SerializedName;
import com.rennorex.communication.utils.Md5;

public class BaseRequestModel {
    @SerializedName("userid")
    private int userID;
    @SerializedName("terminal")
    private int terminal;
    @SerializedName("t")
    private int time;
    @SerializedName("mdkey")
    private String md5Key;

    public BaseRequestModel(int userID) {
        this.userID = userID;
        this.terminal = 1;
        this.time = (int) (System.currentTimeMillis() / 1000);
        this.md5Key = Md5.encrypt(String.valueOf(userID), time);
    }

    public int getUserID() {
        return userID;
    }

    /**
     * The key is built only in the constructor; changing the id here leaves it unchanged.
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }
}
