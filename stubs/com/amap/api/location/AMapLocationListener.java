// Stand-in for the map location SDK's listener: each fix (or error) of the location client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
