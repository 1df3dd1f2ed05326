/*
 * Maps a signed-in account to login_data and turns a stored row back into a LoginResp, so a saved
 * login can stand where the server's login response is expected.
 */
package com.cydelix.db.bean;

import com.cydelix.net.http.resp.bean.LoginResp;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A logged-in account as stored on the device. */
@DatabaseTable(tableName = "login_data")
public class BeanLoginData {
    /**
     * The generated row key, separate from the server's userId.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "icon_url")
    private String iconUrl;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only the user id, name and icon URL are carried over; every other LoginResp field keeps
     * whatever its constructor sets.
     */
    public LoginResp toLoginData() {
        LoginResp resp = new LoginResp();
        resp.setUserId(userId);
        resp.setUserName(userName);
        resp.setIcon_url(iconUrl);
        return resp;
    }
}
