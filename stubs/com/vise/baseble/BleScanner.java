// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.MacScanCallback;
import com.vise.baseble.callback.ScanCallback;
import com.vise.baseble.model.BleDevice;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * The band scanner: one scan at a time, stopped after 10 s.
 */
public class BleScanner {
    static final long TIMEOUT = 10000;
    private static final BleScanner instance = new BleScanner();
    private Handler handler;
    private final Set<String> found = new HashSet<>();
    private BluetoothLeScanner scanner;
    private String mac;
    private ScanCallback listener;

    public static BleScanner getInstance() {
        return instance;
    }

    /** Searches for bands; each newly found one is posted to EventBus as a BleDevice. */
    public void searchBands() {
        scan(null, new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice device) {
                EventBus.getDefault().post(device);
            }

            @Override
            public void onScanFinish() {
            }

            @Override
            public void onScanTimeout() {
            }
        });
    }

    /** Scans for the callback's address: onFind when it appears, scanTimeout after 10 s. */
    public void scan(MacScanCallback callback) {
        scan(callback.getMac(), callback);
    }

    /** Scans for the address, or for every band when mac is null. */
    synchronized void scan(String mac, ScanCallback listener) {
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner s = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (s == null) {
            return;
        }
        this.mac = mac;
        this.listener = listener;
        scanner = s;
        found.clear();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeout, TIMEOUT);
        s.startScan(leCallback);
    }

    private synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
        if (scanner != null) {
            scanner.stopScan(leCallback);
            scanner = null;
        }
    }

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            ScanCallback l = listener;
            stop();
            l.onScanTimeout();
        }
    };

    private synchronized void onResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String address = device.getAddress();
        if (scanner == null || (mac != null && !mac.equalsIgnoreCase(address)) || !found.add(address)) {
            return;
        }
        ScanCallback l = listener;
        if (mac != null) {
            stop();
        }
        l.onDeviceFound(new BleDevice(address, device.getName(), result.getRssi()));
        if (mac != null) {
            l.onScanFinish();
        }
    }

    private final android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onResult(result);
        }
    };
}
