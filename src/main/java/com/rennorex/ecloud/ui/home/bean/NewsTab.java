/*
 * Read-only tab; HomeModel parses the tab list from JSON and saves each tab's moreUrl under its
 * tabId.
 */
package com.rennorex.ecloud.ui.home.bean;

/**
 * One news tab of the home page. moreUrl is the page that the tab's "more" button opens.
 */
public class NewsTab {
    private int tabId;
    private String tabName;
    private String moreUrl;

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getMoreUrl() {
        return moreUrl;
    }
}
