/*
 * Answers whether the device's current default network is usable over cellular or over Wi-Fi by
 * reading its NetworkCapabilities from ConnectivityManager. Both checks share
 * getActiveNetworkCapabilities, and a missing manager, network or capabilities object gives false.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

/**
 * NetworkUtils
 */
public class NetworkUtils {

    /**
     * Returns null when the service or an active network is missing. getNetworkCapabilities can
     * also return null, for example when the network goes away between the two calls.
     */
    public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Log.w("NetworkUtils", "cm is null");
            return null;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            Log.w("NetworkUtils", "network is null");
            return null;
        }
        return cm.getNetworkCapabilities(activeNetwork);
    }

    /**
     * isCellularConnected
     * @param context context
     * @return boolean
     */
    public static boolean isCellularConnected(Context context) {
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
        if (networkCapabilities == null) {
            Log.w("NetworkUtils", "networkCapabilities is null");
            return false;
        }
        // Both the transport and VALIDATED are required, so a cellular link that the system has
        // not validated, such as one with no working internet, counts as not connected.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * isWifiConnected
     * @param context Context
     * @return boolean
     */
    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
        if (networkCapabilities == null) {
            Log.w("NetworkUtils", "networkCapabilities is null");
            return false;
        }
        // Only the active network is checked, so if Wi-Fi is joined but cellular is the default
        // network, this returns false.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
