// Stand-in for the BLE library's (com.vise.baseble) logger: writes the app's messages to logcat.
package com.vise.baseble.utils;

import android.util.Log;

public class BleLogger {
    public static void log(String msg) {
        Log.d("BleLogger", String.valueOf(msg));
    }
}
