/*
 * Origin and destination, each with a description, latitude and longitude, plus the trip duration,
 * held together as a single record.
 */
package com.sellelor.calendarsdk.entity;

/**
 * A trip reminder of a conference: where the user starts, where it takes place and how long the
 * trip takes.
 */
public class TripRemindInfo {
    public String originDesc;
    public double originLat;
    public double originLng;
    public String destDesc;
    public double destLat;
    public double destLng;
    public long duration;
}
