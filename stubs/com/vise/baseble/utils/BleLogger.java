// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.utils;

import android.util.Log;

public class BleLogger {
    public static void log(String msg) {
        Log.d("BleLogger", String.valueOf(msg));
    }
}
