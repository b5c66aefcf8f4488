// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.e;

import com.vise.baseble.utils.PreferenceUtils;

/**
 * Settings in the app's default preferences. The app stores its user values as text, so the
 * getters read text as well as ints and booleans.
 */
public class e {
    public static void a(String key, boolean value) {
        PreferenceUtils.prefs().edit().putBoolean(key, value).apply();
    }

    public static int a(String key, int def) {
        String value = PreferenceUtils.getString(key, null);
        return value == null ? def : (int) Double.parseDouble(value);
    }

    public static boolean b(String key, boolean def) {
        String value = PreferenceUtils.getString(key, null);
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
