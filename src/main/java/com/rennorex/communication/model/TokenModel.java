/*
 * Pairs a label string with an fdId string, each null until its setter runs; NoticeModel uses the
 * same two field names.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 */

public class TokenModel {
    private String label;
    private String fdId;

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
