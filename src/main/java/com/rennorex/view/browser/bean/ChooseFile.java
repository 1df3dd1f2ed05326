/*
 * Data bean for a page's file choice, read and set through plain getters and setters.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A page's file choice request: the file type and the most files to choose.
 */
public class ChooseFile extends BaseBean {
    private int type;
    /**
     * The number is 0 until it is set.
     */
    private int number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
