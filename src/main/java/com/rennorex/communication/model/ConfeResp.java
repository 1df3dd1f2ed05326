/*
 * Carries only a message and an int status; with no setters both keep their defaults unless filled
 * reflectively.
 */
package com.rennorex.communication.model;

/**
 * Reply of the cloud file upload cancel request.
 */
public class ConfeResp {
    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

}
