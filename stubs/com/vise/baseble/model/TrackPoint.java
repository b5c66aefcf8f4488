// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

/**
 * One point of a run's track.
 */
public class TrackPoint {
    public final double lat;
    public final double lng;
    public final float speed;

    public TrackPoint(double lat, double lng, float speed) {
        this.lat = lat;
        this.lng = lng;
        this.speed = speed;
    }
}
