/*
 * Records a location track inside a foreground service. onCreate takes a partial wake lock and
 * starts continuous high-accuracy location updates every 2 seconds, delivered to a
 * GpsLocationListener that is given this service instance. onStartCommand then puts the service in
 * the foreground with a notification that opens MainActivity. The package-private fields hold the
 * track, its fixes and its totals. clearData resets them, and onDestroy saves the fixes to
 * BraceletDataStore when connecting is false, then shuts down location, the timer, the foreground
 * state and the wake lock.
 */
package com.evvivo.zhizunbao.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.TrackPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BackService extends Service {

    /**
     * Held from onCreate until onDestroy. A partial lock keeps the CPU running with the screen
     * off, so location callbacks keep arriving.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Set in onDestroy once the location client has been torn down.
     */
    boolean destroyed;
    boolean connecting = true;
    float useTime = 0;
    float lastSpeed = 0;
    float distance = 0;
    LatLng lastLatLng;
    List<LatLng> trackPoints = new ArrayList<>();
    TrackPoint fix;
    List<TrackPoint> fixes = new ArrayList<>();
    Timer timer;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Built during field initialization with this service as its argument, so it already exists
     * when onCreate registers it with the location client.
     */
    public AMapLocationListener locationListener = new GpsLocationListener(this);

    @Override
    public void onCreate() {

        super.onCreate();
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm
                    .newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK
                                    | PowerManager.ON_AFTER_RELEASE,
                            "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationClient.setLocationListener(locationListener);

        // Requests repeating rather than one-shot fixes every 2000 ms in high-accuracy mode. It
        // also asks for address lookup and active Wi-Fi scanning, and rejects mock locations.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);

        locationClient.setLocationOption(locationOption);
        // Location starts in onCreate, so updates begin before onStartCommand posts the foreground
        // notification.
        locationClient.startLocation();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command rebuilds the notification and reposts it under id 1000, so repeated
        // starts replace it rather than adding another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // 设置小图标
        builder.setSmallIcon(R.mipmap.ic_launcher);

        // 设置标题
        builder.setContentTitle(getString(R.string.app_name));

        // 设置摘要
        builder.setContentText(getString(R.string.record_sport_data));

        // 设置发送时间
        builder.setWhen(System.currentTimeMillis());


        Intent mainIntent = new Intent(this, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity on
        // every start.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // 启动前台服务
        startForeground(1000, builder.build());

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }


    /**
     * Clears the track: its points, the fixes to save, and the time and distance totals.
     */
    void clearData() {
        trackPoints.clear();
        fixes.clear();
        useTime = 0;
        distance = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Fixes are persisted only when connecting is false. Otherwise they are dropped along with
        // the service.
        if (!connecting) {
            BraceletDataStore.instance.saveTrack(fixes);
        }
        // The location client is destroyed before the flag is set, and the timer, foreground
        // notification and wake lock are released afterwards. The lock is nulled after release so
        // a later check sees it as gone.
        locationClient.onDestroy();
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        this.stopForeground(true);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
