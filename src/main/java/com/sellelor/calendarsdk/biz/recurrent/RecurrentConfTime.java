/*
 * Start and end of one occurrence, keyed by its conference event id.
 */
package com.sellelor.calendarsdk.biz.recurrent;

/**
 * One occurrence of a recurrent conference (epoch seconds).
 */
public class RecurrentConfTime {
    public long eventID;
    public long startTime;
    public long endTime;
}
