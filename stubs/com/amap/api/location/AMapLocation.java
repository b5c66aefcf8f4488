// Stand-in for the map location SDK's fix: an Android Location with an error code (0 on a fix) and an address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** Error code when location could not be started (no permission or no GPS provider). */
    static final int ERROR_START = -1;
    private final int errorCode;
    private final String errorInfo;
    private String address = "";

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
