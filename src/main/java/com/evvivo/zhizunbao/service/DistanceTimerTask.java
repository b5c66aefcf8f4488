/*
 * Scheduled every 500 ms by GpsLocationListener, so the service's use time grows at roughly real
 * time until the service is destroyed.
 */
package com.evvivo.zhizunbao.service;

import java.util.TimerTask;

//服务未销毁时,每次执行把运动用时累加0.5秒
final class DistanceTimerTask extends TimerTask {
    final GpsLocationListener listener;

    DistanceTimerTask(GpsLocationListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!this.listener.service.destroyed)
            this.listener.service.useTime += 0.5f;
    }
}
