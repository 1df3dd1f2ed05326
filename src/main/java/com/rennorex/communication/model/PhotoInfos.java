/*
 * Holds one photo as two strings, nail and src, both null until set. Implementing Serializable
 * lets it pass through Java object serialization, which the same-shaped MultiImageModel cannot.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

/**
 * com.rennorex.communication.model
 * <p>
 * 照片对象
 */

public class PhotoInfos implements Serializable {

    private String nail;
    private String src;


    public String getNail() {
        return nail;
    }

    public void setNail(String nail) {
        this.nail = nail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
