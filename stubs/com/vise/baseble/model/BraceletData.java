// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

/**
 * The band's readings for one 10-minute slot of one user. Byte readings are kept unsigned.
 */
public class BraceletData {
    public final String date;
    public final String uid;
    public final int sportCount, sportStep, heart, bpSs, bpSz, bloodOxygen, interval, sportKm, sportKcal;

    /**
     * @param date yyyyMMddHHmm, the slot's start
     */
    public BraceletData(String date, String uid, int sportCount, byte sportStep, byte heart, byte bpSs,
                        byte bpSz, byte bloodOxygen, byte interval, byte sportKm, byte sportKcal) {
        this.date = date;
        this.uid = uid;
        this.sportCount = sportCount;
        this.sportStep = sportStep & 0xFF;
        this.heart = heart & 0xFF;
        this.bpSs = bpSs & 0xFF;
        this.bpSz = bpSz & 0xFF;
        this.bloodOxygen = bloodOxygen & 0xFF;
        this.interval = interval & 0xFF;
        this.sportKm = sportKm & 0xFF;
        this.sportKcal = sportKcal & 0xFF;
    }

    public String getLastSyncTime() {
        return date;
    }

    /** The slot's step byte (17-20 mark sleep slots). */
    public int getSportStep() {
        return sportStep;
    }

    /** The slot's heart rate (0 when none was measured). */
    public int getHeart() {
        return heart;
    }
}
