/*
 * Plain holder for one invitee: id, mobile and online have setters, while name and email have only
 * getters. online defaults to false, so an invitee counts as absent until set otherwise.
 */
package com.cydelix.net.http.resp.bean;

/** Someone invited to the conference, and whether they are in it. */
public class InviteeBean {
    private long id;
    private String name;
    private String mobile;
    private String email;
    private boolean online;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
