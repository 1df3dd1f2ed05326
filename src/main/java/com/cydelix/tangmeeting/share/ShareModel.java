/*
 * Holds the three strings of an invitation, each set once in the constructor with no setters;
 * share joins them as title, text and link, one per line.
 */
package com.cydelix.tangmeeting.share;

/** What is shared: title, text and link. */
public class ShareModel {
    private String title;
    private String text;
    private String url;

    public ShareModel(String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
