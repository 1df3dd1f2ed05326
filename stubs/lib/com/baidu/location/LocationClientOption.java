// Stand-in for the Baidu Location SDK (com.baidu.location), a vendor SDK with native parts that no
// registry serves: only the members the app calls. The position comes from the setting
// assets/location.properties (latitude, longitude, address, city).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;
    boolean needAddress;

    /**
     * The mode, coordinate type and other flags with empty setters change nothing here, while the
     * Baidu SDK acts on them.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setAddrType(String addrType) {
        this.needAddress = "all".equals(addrType);
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
