/*
 * Plain record of one history entry, keyed by key, with its usage count and timestamp.
 */
package com.sellelor.calendarsdk.entity;

/**
 * A value typed before, with how often and when it was used.
 */
public class HistoryInput {
    public int id;
    public String key;
    public String value;
    public int count;
    public long updatetimestamp;
}
