package com.rennorex.communication.im.friendCircle.bean;

/**
 * Plain public-field holder: an unset url stays null and unset sizes stay 0.
 */
public class PhotoInfo {

    public String url; // 原图地址
    public int w; // 原图宽
    public int h;// 原图高
}
