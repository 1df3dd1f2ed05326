/*
 * Immutable holder for one guide page, set once in the constructor and read through getters. image
 * is kept as a plain int, and nothing here checks it or the strings.
 */
package com.rennorex.ecloud.ui.main.bean;

/**
 * One page of the first-run guide: a title, a line about it and its picture.
 */
public class GuideInfo {
    private final String title;
    private final String describe;
    private final int image;

    public GuideInfo(String title, String describe, int image) {
        this.title = title;
        this.describe = describe;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getImage() {
        return image;
    }
}
