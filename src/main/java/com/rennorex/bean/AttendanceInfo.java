/*
 * Data holder filled through setters before a check-in is sent; latitude and longitude are kept as
 * text rather than numbers. device and deviceType have setters but no getters.
 */
package com.rennorex.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * One check-in: where (place id, address and coordinates), how (punch type: 2 = public place) and
 * from which device. It goes to the server as punchVO.
 */
public class AttendanceInfo extends BaseBean {
    /**
     * Id of the check-in place; an int, so 0 until set.
     */
    private int placeId;
    private String punchAddress;
    /**
     * Coordinates as strings, stored as given without parsing or range checks.
     */
    private String latitude;
    private String longitude;
    private int punchType;
    private String device;
    private String deviceType;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPunchAddress() {
        return punchAddress;
    }

    public void setPunchAddress(String punchAddress) {
        this.punchAddress = punchAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
