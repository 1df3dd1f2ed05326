/*
 * Data bean holding a page's phone number and the kind of action to take.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A page's call or text request: the number, and type 1 for a text message, anything else for a call.
 */
public class CallSms extends BaseBean {
    private String tel;
    /**
     * An unset type is 0, which is the call case.
     */
    private int type;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
