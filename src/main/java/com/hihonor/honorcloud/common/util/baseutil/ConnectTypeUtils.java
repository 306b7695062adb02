/*
 * Classifies the device's current connection into one of five integer codes and maps those codes
 * to short labels. checkNetworkType reads the active network from the system connectivity service,
 * using the application context held by AppManager. Wi-Fi maps directly, mobile links are split
 * into 3G or 2G by is3GMobileNetwork from the telephony radio type, and an absent or unavailable
 * network gives the disabled code. getNetworkType turns the code into a string.
 */
package com.hihonor.honorcloud.common.util.baseutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public final class ConnectTypeUtils {
    /**
     * Default result, used when the active network is neither Wi-Fi nor mobile or when the lookup
     * throws; the no-network case has its own code, 0.
     */
    public static final int TYPE_NET_UNKNOWN = 1;

    public static final int TYPE_NET_WORK_DISABLED = 0;

    public static final int TYPE_NET_2G = 2;

    public static final int TYPE_NET_3G = 3;

    public static final int TYPE_WIFI = 4;

    private static final String TAG = "ConnectTypeUtils";

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        String strNetworkType;
        // Only TYPE_NET_UNKNOWN reaches the default branch, since checkNetworkType returns no
        // other code outside these cases.
        switch (checkNetworkType()) {
            case TYPE_NET_WORK_DISABLED:
                strNetworkType = "DISABLED";
                break;
            case TYPE_NET_2G:
                strNetworkType = "2G";
                break;
            case TYPE_NET_3G:
                strNetworkType = "3G";
                break;
            case TYPE_WIFI:
                strNetworkType = "WIFI";
                break;
            default:
                strNetworkType = "UNKNOWN";
                break;
        }
        return strNetworkType;
    }

    public static int checkNetworkType() {
        int nType = TYPE_NET_UNKNOWN;
        try {
            Context context = AppManager.getInstance().getApplicationContext();
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable active network counts as disabled; an available network of
            // another transport type, such as Ethernet, keeps the unknown default.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    nType = TYPE_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    if (is3GMobileNetwork(context)) {
                        nType = TYPE_NET_3G;
                    } else {
                        nType = TYPE_NET_2G;
                    }
                }
            } else {
                nType = TYPE_NET_WORK_DISABLED;
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG, "checkNetworkType error");
        }
        return nType;
    }

    private static boolean is3GMobileNetwork(Context context) {
        TelephonyManager telephonyManager
                = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LTE is grouped with the 3G radio types, so a 4G link reports TYPE_NET_3G; GPRS, EDGE,
        // CDMA, 1xRTT, iDEN, unknown and any type not listed here count as 2G.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }
}
