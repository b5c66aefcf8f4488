// Stand-in for the map location SDK's client, fed by Android's LocationManager GPS provider: one fix or a fix every
// interval, delivered on the main thread, with the Geocoder's address when asked for.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, gpsListener,
                    Looper.getMainLooper());
        } catch (RuntimeException e) {
            // No location permission, or no GPS provider on this device.
            listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_START, e.toString()));
        }
    }

    public void stopLocation() {
        manager().removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(Location fix) {
        if (!option.mockEnable && fix.isFromMockProvider()) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            location.setAddress(address(fix));
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private String address(Location fix) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                text.append(found.get(0).getAddressLine(i));
            }
            return text.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
