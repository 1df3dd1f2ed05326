/*
 * Read-only item; NewsAdapter shows its title and time, and shows the picture only when imageUrl
 * is valid.
 */
package com.rennorex.ecloud.ui.home.bean;

/**
 * One news item of a home news tab.
 */
public class News {
    private String title;
    private String newsUrl;
    private String imageUrl;
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
