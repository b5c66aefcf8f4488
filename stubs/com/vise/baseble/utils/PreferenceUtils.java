// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vise.baseble.BleManager;

/**
 * The app's default preferences, the file the app keeps its user and its per-app notification
 * switches in.
 */
public class PreferenceUtils {
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BleManager.getInstance().getContext());
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }
}
