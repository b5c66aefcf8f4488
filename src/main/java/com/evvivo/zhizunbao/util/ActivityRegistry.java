/*
 * Keeps a static list of open activities so that all of them can be finished together.
 */
package com.evvivo.zhizunbao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面，退出应用时一起关闭
 */
public class ActivityRegistry {
    static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面（传入的这个也已登记，一起关闭）
     */
    public static void finishAll(Activity current) {
        // Iterates over a copy so that remove calls made while finishing cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
