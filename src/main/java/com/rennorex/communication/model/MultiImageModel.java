/*
 * Holds two independent strings, nail and src, each null until its setter runs; it has the same
 * fields as PhotoInfos but is not Serializable.
 */
package com.rennorex.communication.model;

public class MultiImageModel {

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
