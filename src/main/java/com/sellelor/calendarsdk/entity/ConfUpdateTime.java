/*
 * Plain record of a loaded range's start and end, stored per user id.
 */
package com.sellelor.calendarsdk.entity;

/**
 * A time range of a user's conferences that is already loaded from the server.
 */
public class ConfUpdateTime {
    public int userId;
    public long startTime;
    public long endTime;
}
