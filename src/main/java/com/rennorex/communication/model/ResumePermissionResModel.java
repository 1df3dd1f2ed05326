/*
 * Values are set once, in the constructor, and there are no setters or getters to change or read
 * them afterwards.
 */
package com.rennorex.communication.model;

/**
 * Request of the resume permission check.
 */
public class ResumePermissionResModel {
    private int userId;
    private String userName;

    public ResumePermissionResModel(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

}
