/*
 * A plain holder with two int fields and their accessors, built on BaseBean. Both ints default to
 * 0, so a request that never sets them asks for the camera and a base64 answer.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A page's image request: type 0 camera, 1 album, other asks; model 1 uploads the image, otherwise it is returned as base64.
 */
public class ChooseImage extends BaseBean {
    private int type;
    private int model;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
