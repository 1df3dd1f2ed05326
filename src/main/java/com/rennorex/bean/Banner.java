/*
 * Read-only pair of strings with no setters; both are null unless filled from outside the class.
 */
package com.rennorex.bean;

/**
 * An advertised banner (/advertise/advertiseList): its image and the page it opens.
 */
public class Banner {
    private String adImgUrl;
    private String adPath;

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdPath() {
        return adPath;
    }
}
