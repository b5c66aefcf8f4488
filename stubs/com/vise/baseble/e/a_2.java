// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.e;

import android.util.Log;

/**
 * The library's log.
 */
public class a_2 {
    public static void c(String msg) {
        Log.d("baseble", String.valueOf(msg));
    }
}
