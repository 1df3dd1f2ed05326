/*
 * Read-only pair of an int itemtype and a path String with no setters, so they default to 0 and
 * null.
 */
package com.rennorex.communication.model;

/**
 * An image to upload (MMTF).
 */
public class ImageModel {
    private int itemtype;
    private String path;

    public int getItemtype() {
        return itemtype;
    }

    public String getPath() {
        return path;
    }

}
