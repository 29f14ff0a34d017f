/*
 * Answers two questions from ConnectivityManager's active network: whether network connectivity is
 * available, and whether the active network is Wi-Fi.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (null != info) {
                // isAvailable reports whether connectivity is possible on that network, not that
                // it is connected.
                return info.isAvailable();
            }
        }

        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi counts only when it is the active network; no active network gives false.
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
            isWifi = false;
            LogUtil.logDebug("NetConnectUtil", "[dataman] isWifi no");
        } else {
            isWifi = true;
            LogUtil.logDebug("NetConnectUtil", "[dataman] isWifi yes");
        }

        return isWifi;
    }

}
