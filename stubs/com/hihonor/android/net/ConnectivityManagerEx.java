// Stand-in for the vendor ConnectivityManagerEx: hands on to the hidden
// ConnectivityManager.isNetworkSupported.
package com.hihonor.android.net;

import android.net.ConnectivityManager;

public class ConnectivityManagerEx {
    public static boolean isNetworkSupported(int networkType, ConnectivityManager connectivityManager) {
        return connectivityManager.isNetworkSupported(networkType);
    }
}
