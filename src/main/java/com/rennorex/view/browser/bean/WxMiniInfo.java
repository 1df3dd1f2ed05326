/*
 * Plain data holder with two string properties, originalId and page, set and read through getters
 * and setters, on top of BaseBean.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

public class WxMiniInfo extends BaseBean {
    private String originalId;
    private String page;

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
