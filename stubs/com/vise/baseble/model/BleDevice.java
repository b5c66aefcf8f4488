// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

/**
 * A band found by a scan.
 */
public class BleDevice {
    private final String address;
    private final String name;
    private final int rssi;

    public BleDevice(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    /** Its address, e.g. "AA:BB:CC:DD:EE:FF". */
    public String getAddress() {
        return address;
    }

    /** Its advertised name. */
    public String getName() {
        return name;
    }

    /** Signal strength of the scan, in dBm (negative). */
    public int getRssi() {
        return rssi;
    }
}
