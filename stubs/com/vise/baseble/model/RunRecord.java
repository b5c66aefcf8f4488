// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

import java.util.Date;

/**
 * One run record.
 */
public class RunRecord {
    public final String uid;
    public final Date start;
    public final Date end;
    private final float useTime;
    private final float speed;
    private final float distance;

    /**
     * @param useTime  seconds
     * @param speed    metres per second
     * @param distance metres
     */
    public RunRecord(String uid, Date start, Date end, float useTime, float speed, float distance) {
        this.uid = uid;
        this.start = start;
        this.end = end;
        this.useTime = useTime;
        this.speed = speed;
        this.distance = distance;
    }

    public Date getStart() {
        return start;
    }

    public float getUseTime() {
        return useTime;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "RunRecord{uid=" + uid + ", start=" + start + ", end=" + end + ", useTime=" + useTime
                + ", speed=" + speed + ", distance=" + distance + "}";
    }
}
