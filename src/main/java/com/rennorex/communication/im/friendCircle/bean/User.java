/*
 * Immutable holder of a user's id, name and avatar URL, all strings set once in the constructor
 * and only read afterwards.
 */
package com.rennorex.communication.im.friendCircle.bean;

/**
 * The user a work-circle comment replies to.
 */
public class User {
    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

}
