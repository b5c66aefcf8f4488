/*
 * Mutable snapshot of a run in progress: the track as LatLng points plus distance, speed and
 * elapsed time as floats. Each is set and read on its own, so nothing keeps them consistent with
 * the track.
 */
package com.evvivo.zhizunbao.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 跑步中实时的轨迹、距离（米）、速度和用时（秒）
 */
public class MySportRealData {
    /**
     * Stored by reference, so later changes the caller makes to the list show here.
     */
    private List<LatLng> list;
    private float distance;
    private float speed;
    private float useTime;

    public List<LatLng> getList() {
        return list;
    }

    public void setList(List<LatLng> list) {
        this.list = list;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getUseTime() {
        return useTime;
    }

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }
}
