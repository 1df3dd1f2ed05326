/*
 * Read-only holder; on a failed request the model emits one whose fields are both null.
 */
package com.rennorex.ecloud.ui.home.bean;

/**
 * The floating ad (mascot) of the home page.
 */
public class HomeAd {
    private String iconUrl;
    private String jumpUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
