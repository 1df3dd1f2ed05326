/*
 * Serializable record of a conference place, with the use count and update time needed for the
 * history list.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

/**
 * A conference place: a room of the company (type 1) or an outside address (type 2) with its
 * coordinates. Rows of the conf_address_used history table.
 */
public class ConfAddress implements Serializable {
    public static final int TYPE_IN_COMPANY = 1;
    public static final int TYPE_OUTSIDE = 2;

    public long id;
    public int type;
    public String name;
    public String address;
    /**
     * Latitude and longitude stay -1 until coordinates are set.
     */
    public double latitude = -1;
    public double longitude = -1;
    public long updTime;
    public int usedCount;

    /**
     * Any type other than 2, including an unset 0, counts as not outside.
     */
    public boolean isOutsideType() {
        return type == TYPE_OUTSIDE;
    }
}
