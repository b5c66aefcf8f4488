// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.callback;

import com.vise.baseble.model.BleDevice;

/**
 * A scan for one band address: onFind when it shows up, scanTimeout when it does not.
 */
public abstract class MacScanCallback implements ScanCallback {
    private final String mac;

    public MacScanCallback(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public abstract void scanTimeout();

    public abstract void onFind(BleDevice bleDevice);

    @Override
    public void onDeviceFound(BleDevice device) {
        onFind(device);
    }

    @Override
    public void onScanFinish() {
    }

    @Override
    public void onScanTimeout() {
        scanTimeout();
    }
}
