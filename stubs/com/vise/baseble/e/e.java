// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.e;

import com.vise.baseble.utils.PreferenceUtils;

/**
 * Boolean settings (the per-app notification switches) in the app's default preferences.
 */
public class e {
    public static void a(String key, boolean value) {
        PreferenceUtils.prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean b(String key, boolean def) {
        return PreferenceUtils.prefs().getBoolean(key, def);
    }
}
