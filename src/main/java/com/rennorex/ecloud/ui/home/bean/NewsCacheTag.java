/*
 * Pairs a page number with a tab id, set in the constructor and changeable through setters; it
 * inherits whatever BaseBean provides.
 */
package com.rennorex.ecloud.ui.home.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

public class NewsCacheTag extends BaseBean {
    private int page;
    private int tabId;

    public NewsCacheTag(int page, int tabId) {
        this.page = page;
        this.tabId = tabId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
