/*
 * Stand-in for Baidu Location's com.baidu.location.LocationClientOption: the settings of a
 * LocationClient, kept only (the stand-in's fix comes from the feiwork.location setting).
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    boolean openGps;
    boolean needAddress;
    boolean needDeviceDirect;
    LocationMode mode;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
