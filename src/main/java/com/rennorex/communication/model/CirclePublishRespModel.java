/*
 * Holds only an int code; with no setter it stays 0 unless filled reflectively.
 */
package com.rennorex.communication.model;

/**
 * Reply of a work-circle change.
 */
public class CirclePublishRespModel {
    private int code;

    public int getCode() {
        return code;
    }

}
