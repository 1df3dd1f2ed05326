/*
 * All three fields are strings with plain accessors and stay null until set. Which of them are
 * filled depends on where the contact came from, as the type comment says, so a reader must expect
 * nulls.
 */
package com.rennorex.view.browser.bean.back;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A chosen contact returned to a page: user codes, or a phone contact's name and number.
 */
public class JsbContactsInfo extends BaseBean {
    private String code;
    private String name;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
