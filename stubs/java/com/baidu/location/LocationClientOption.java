// Stand-in for the Baidu location SDK's LocationClientOption: it only keeps the settings the app makes.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean needDeviceDirect;
    boolean openGps;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    /** Milliseconds between fixes; below 1000 a request gives a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setNeedDeviceDirect(boolean needDeviceDirect) { this.needDeviceDirect = needDeviceDirect; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
}
