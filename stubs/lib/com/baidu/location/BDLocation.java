// Stand-in for the Baidu Location SDK (com.baidu.location), a vendor SDK with native parts that no
// registry serves: only the members the app calls. The position comes from the setting
// assets/location.properties (latitude, longitude, address, city).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final Address address;
    private final int locType;

    BDLocation(double latitude, double longitude, String address, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address == null ? null : new Address(address, city);
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getLocationDescribe() {
        return getAddrStr();
    }

    /**
     * Returns one Poi named by the address even without setIsNeedLocationPoiList, which the Baidu
     * SDK requires before it fills this list.
     */
    public List<Poi> getPoiList() {
        List<Poi> list = new ArrayList<>();
        if (address != null) {
            list.add(new Poi(address.address));
        }
        return list;
    }

    /**
     * Fixed at 0, as is getRadius, where the Baidu SDK reports measured values.
     */
    public float getSpeed() {
        return 0f;
    }

    public float getRadius() {
        return 0f;
    }
}
