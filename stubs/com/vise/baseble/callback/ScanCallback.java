// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.callback;

import com.vise.baseble.model.BleDevice;

/**
 * What a band scan reports: each newly found band, the end of a scan that found its band, a timeout.
 */
public interface ScanCallback {
    void onDeviceFound(BleDevice device);

    void onScanFinish();

    void onScanTimeout();
}
