/*
 * Holds a location answer as three strings. latitude and longitude are stored as text, not
 * numbers, so their format is whatever the setter was given, and all three stay null until set.
 */
package com.rennorex.view.browser.bean.back;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * The current location returned to a page.
 */
public class JsbLocation extends BaseBean {
    private String location;
    private String latitude;
    private String longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
}
