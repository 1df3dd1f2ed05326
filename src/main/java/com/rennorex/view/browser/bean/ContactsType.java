/*
 * A plain holder for the two int choices of a page's contact request. Both default to 0, so an
 * unset request means the app's own contacts and, because type is not 1, not the one-contact
 * choice.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A page's contact choice request: sourceType 1 for the phone's contacts, otherwise the app's; type 1 for one contact.
 */
public class ContactsType extends BaseBean {
    private int sourceType;
    private int type;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
