// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble;

import android.content.Context;

/**
 * Keeps the application context the band link, the store and the preferences work with.
 */
public class BleManager {
    private static final BleManager instance = new BleManager();
    private Context context;

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
