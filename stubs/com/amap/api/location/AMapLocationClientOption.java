// Stand-in for the map location SDK's options, as the GPS-fed client here reads them.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Only GPS feeds this client, so every mode is high accuracy. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    boolean onceLocation;
    boolean mockEnable = true;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Look up the address of each fix with android.location.Geocoder. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** One fix, then the client stops; else a fix every interval. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** Kept for the caller; GPS fixes need no Wi-Fi scan. */
    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    /** false: fixes from a mock provider are dropped. */
    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    /** Milliseconds between fixes. */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
