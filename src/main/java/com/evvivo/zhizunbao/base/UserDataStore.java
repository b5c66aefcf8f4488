/*
 * Keeps the local user in the default SharedPreferences and mirrors it as a single User in
 * cachedUsers. load must run first, because put and refresh use the preferences field that it
 * sets. Every put writes synchronously with commit and then rebuilds the cached User from all
 * stored values.
 */
package com.evvivo.zhizunbao.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvivo.zhizunbao.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本地用户的缓存，值保存在默认的 SharedPreferences 中，重启后仍在
 */
public class UserDataStore {
    public static final List<User> cachedUsers = new ArrayList<>();
    static SharedPreferences preferences;

    /**
     * 读出本地用户；没有时建一个本地 uid（没有登录界面），并写入起始值
     */
    public static void load(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (!preferences.contains("uid")) {
            preferences.edit()
                    .putString("uid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("sex", "0")
                    .putString("height", "170")
                    .putString("unit_is_metric", "true")
                    .putString("contact", "")
                    .putString("call_alert", "true")
                    .commit();
        }
        refresh();
    }

    /**
     * 保存一个值（null 存为空串，即清除），并刷新缓存
     */
    public static void put(String key, String value) {
        preferences.edit().putString(key, value == null ? "" : value).commit();
        refresh();
    }

    /**
     * Replaces the list's content rather than the list itself, so code holding cachedUsers sees
     * the new User; afterwards index 0 is the only entry.
     */
    static void refresh() {
        cachedUsers.clear();
        cachedUsers.add(new User(preferences.getAll()));
    }
}
