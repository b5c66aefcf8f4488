/*
 * Receives map location fixes and builds a running workout track on the shared BackService. Each
 * successful fix updates the service's last speed and position. The first fix after connecting is
 * set resets the track and starts a DistanceTimerTask, and each later fix adds its straight-line
 * step to the total distance. Every successful fix is then stored as a TrackPoint and posted on
 * the default EventBus as a MySportRealData snapshot of track, distance, speed and use time.
 * Failed fixes are only logged.
 */
package com.evvivo.zhizunbao.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evvivo.zhizunbao.model.MySportRealData;
import com.vise.baseble.model.TrackPoint;
import com.vise.baseble.utils.BleLogger;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

final class GpsLocationListener implements AMapLocationListener {
    /**
     * Owns all the track state; this listener reads and writes its fields directly instead of
     * keeping any of its own.
     */
    final BackService service;

    GpsLocationListener(BackService service) {
        this.service = service;
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Zero marks a usable fix; any other code goes to the log branch and leaves the track
            // and distance unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                service.lastSpeed = aMapLocation.getSpeed();
                service.lastLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The first fix (connecting still set) starts the track: distance is zeroed, data
                // is cleared, this fix becomes the first point, and a new 500 ms timer starts.
                if (service.connecting) {
                    service.connecting = false;
                    //运动跟踪,每一次新的运动都重置
                    service.distance = 0;
                    service.clearData();
                    service.trackPoints.add(service.lastLatLng);
                    service.timer = new Timer();
                    service.timer.schedule(new DistanceTimerTask(this), 500, 500);
                } else {
                    // Relies on trackPoints already holding at least the point added by the
                    // connecting branch. The distance from the last stored point to this fix is
                    // added, so two fixes 30 m apart raise the total by 30.
                    service.distance = service.distance + AMapUtils.calculateLineDistance(service.trackPoints.get(service.trackPoints.size() - 1), service.lastLatLng);
                    //画轨迹
                    service.trackPoints.add(service.lastLatLng);
                }
                service.fix = new TrackPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude(), service.lastSpeed);
                service.fixes.add(service.fix);
                MySportRealData realData = new MySportRealData();
                realData.setList(service.trackPoints);
                realData.setDistance(service.distance);
                realData.setSpeed(service.lastSpeed);
                BleLogger.log(String.valueOf(service.lastSpeed));
                // The timer advances the use time in half-second steps.
                realData.setUseTime(service.useTime);
                EventBus.getDefault().post(realData);

            } else {
                BleLogger.log("location  ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
