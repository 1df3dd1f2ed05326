/*
 * Plain mutable holder of three boxed ids, read and written only through getters and setters.
 * Every field starts null, so callers must check before unboxing.
 */
package com.rennorex.communication.im.friendCircle.bean;

public class CircleDeleteCommentModel {
    private Integer pinglunid;
    private Long workzoomid;
    private Integer pinglunuserid;

    public Integer getPinglunid() {
        return pinglunid;
    }

    public void setPinglunid(Integer pinglunid) {
        this.pinglunid = pinglunid;
    }

    public Long getWorkzoomid() {
        return workzoomid;
    }

    public void setWorkzoomid(Long workzoomid) {
        this.workzoomid = workzoomid;
    }

    public Integer getPinglunuserid() {
        return pinglunuserid;
    }

    public void setPinglunuserid(Integer pinglunuserid) {
        this.pinglunuserid = pinglunuserid;
    }
}
