/*
 * Maps the active connection to a NetworkType; isNetworkAvailable is just the not-NETWORK_NO test
 * over getNetworkType.
 */
package com.garlara.sdkwrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.NETWORK_NO;
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network that is not yet connected all
        // count as NETWORK_NO.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any other transport, such as Ethernet or Bluetooth, falls to NETWORK_UNKNOWN and
            // still counts as available.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
