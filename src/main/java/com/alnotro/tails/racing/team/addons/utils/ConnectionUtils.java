package com.alnotro.tails.racing.team.addons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before loading the configuration or a download.
 */
public class ConnectionUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether connections go through a proxy.
     */
    public static boolean isConnectionBlocked() {
        return System.getProperty("http.proxyHost") != null;
    }
}
