/*
 * Answers questions about the device's connectivity through the system ConnectivityManager.
 * isMobileNetwork and isWifiNetwork both read the capabilities of the active network through
 * getNetworkCapabilities and differ only in the transport they test. isWifiOnly instead asks a
 * platform extension whether one network type is supported.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.hihonor.android.net.ConnectivityManagerEx;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    public static boolean isMobileNetwork(Context context) {
        NetworkCapabilities networkCapabilities = getNetworkCapabilities(context);
        if (networkCapabilities == null) {
            Log.w(TAG, "networkCapabilities is null");
            return false;
        } else if (!networkCapabilities.hasTransport(0) || !networkCapabilities.hasCapability(16)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkCapabilities networkCapabilities = getNetworkCapabilities(context);
        if (networkCapabilities == null) {
            Log.w(TAG, "networkCapabilities is null");
            return false;
        } else if (!networkCapabilities.hasTransport(1) || !networkCapabilities.hasCapability(16)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when there is no ConnectivityManager or no active network, and both public
     * checks then answer false.
     */
    private static NetworkCapabilities getNetworkCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        if (cm == null) {
            Log.w(TAG, "cm is null");
            return null;
        }
        Network network = cm.getActiveNetwork();
        if (network != null) {
            return cm.getNetworkCapabilities(network);
        }
        Log.w(TAG, "network is null");
        return null;
    }

    public static boolean isWifiOnly(Context context) {
        Object service = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = null;
        if (service instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) service;
        }
        // Gives true only when the manager is available and ConnectivityManagerEx reports network
        // type 0 as unsupported; a missing manager gives false.
        if (connectivityManager == null || ConnectivityManagerEx.isNetworkSupported(0, connectivityManager)) {
            return false;
        }
        return true;
    }
}
