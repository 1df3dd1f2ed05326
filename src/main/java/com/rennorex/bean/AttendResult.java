/*
 * Plain data holder for one attendance result. It carries a success flag and message, the time and
 * address of the public check, and a face check flag with that check's address, time and image
 * key. Only the two-argument constructor fills anything. Every other field stays null or false
 * until its setter is called.
 */
package com.rennorex.bean;

/**
 * <type>AttendResult</type> 考勤结果
 * <p>
 */

public class AttendResult {

    private String message;
    private boolean success;
    private String time;
    private String publicAddress;
    /**
     * The accessors are named isFace and setFace, so bean-style tools see this as a property named
     * face.
     */
    private boolean isFace;
    private String faceAddress;
    private String faceTime;

    private String faceImageKey;

    public AttendResult() {
    }

    public AttendResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isFace() {
        return isFace;
    }

    public void setFace(boolean face) {
        isFace = face;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPublicAddress() {
        return publicAddress;
    }

    public void setPublicAddress(String publicAddress) {
        this.publicAddress = publicAddress;
    }

    public String getFaceAddress() {
        return faceAddress;
    }

    public void setFaceAddress(String faceAddress) {
        this.faceAddress = faceAddress;
    }

    public String getFaceTime() {
        return faceTime;
    }

    public void setFaceTime(String faceTime) {
        this.faceTime = faceTime;
    }

    public String getFaceImageKey() {
        return faceImageKey;
    }

    public void setFaceImageKey(String faceImageKey) {
        this.faceImageKey = faceImageKey;
    }
}
