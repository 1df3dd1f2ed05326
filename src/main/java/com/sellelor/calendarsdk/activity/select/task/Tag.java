/*
 * Holds one arbitrary object that callers can set and read back.
 */
package com.sellelor.calendarsdk.activity.select.task;

/**
 * Tag
 */

public class Tag {
    protected Object mTag;

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
