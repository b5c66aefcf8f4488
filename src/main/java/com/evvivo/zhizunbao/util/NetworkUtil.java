/*
 * Reports the active network's state from ConnectivityManager; when there is no active network,
 * both checks return false.
 */
package com.evvivo.zhizunbao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Available only means a connection is possible, which is weaker than isConnected's need
        // for one that can pass data now.
        return info != null && info.isAvailable();
    }
}
