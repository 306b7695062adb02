/*
 * Listens for Android connectivity broadcasts and forwards a network-change event to
 * NetworkChangeDispatcher only when the device becomes connected or switches between network
 * categories. Each receiver keeps the last network info it saw and compares every new broadcast
 * against it. register builds a fresh receiver for each call, so calling it twice registers two
 * receivers.
 */
package com.huawei.hms.framework.network.client.core.probe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.base.ContextProvider;
import com.huawei.hms.framework.network.client.core.probe.event.NetworkChangeDispatcher;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Last network info received, so a disconnect is stored and a later reconnect counts as newly
     * connected.
     */
    private NetworkInfo lastActivityInfo;

    public NetworkStateReceiver() {
        // Seeds the comparison from the current network, so the first broadcast is not reported as
        // a change if the network is already connected.
        lastActivityInfo = NetworkUtil.getNetworkInfo(ContextProvider.getContext());
        Logger.v("NetworkStateReceiver", "lastActivityNetInfo: %s", (lastActivityInfo == null ? "null" : lastActivityInfo.toString()));
    }

    public static void register(Context context) {
        if (context == null) {
            Logger.w("NetworkStateReceiver", "invalid parameter");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new NetworkStateReceiver();
        context.registerReceiver(receiver, intentFilter);
        Logger.v("NetworkStateReceiver", "Register Network State Listen Success!");
    }

    // Groups the network types reported by NetworkUtil into categories 1, 2 and 0
    private int getNetworkCategory(NetworkInfo networkInfo) {
        // Example: types 2 and 4 both give category 2, so moving between them is not a change,
        // while moving from type 2 to type 1 is; an unlisted type gives 0.
        switch (NetworkUtil.getNetworkType(networkInfo)) {
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Needs both the old and the new network to be connected; a drop to disconnected is never
     * reported here.
     */
    private boolean isActivityNetworkChanged(NetworkInfo lastInfo, NetworkInfo newInfo) {
        if (lastInfo != null && lastInfo.isConnected() && newInfo.isConnected()
                && getNetworkCategory(lastInfo) != getNetworkCategory(newInfo)) {
            Logger.v("NetworkStateReceiver", "Find activity network changed");
            return true;
        }
        return false;
    }

    /**
     * A missing previous info counts as not connected, so any connected network seen first after a
     * null baseline is reported.
     */
    private boolean isNewlyConnected(NetworkInfo lastInfo, NetworkInfo newInfo) {
        if (lastInfo == null || !lastInfo.isConnected()) {
            if (newInfo.isConnected()) {
                Logger.v("NetworkStateReceiver", "Find network state changed to connected");
                return true;
            }
        }
        return false;
    }

    private boolean hasNetworkChanged(NetworkInfo lastInfo, NetworkInfo newInfo) {
        return (isNewlyConnected(lastInfo, newInfo) || isActivityNetworkChanged(lastInfo, newInfo));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.v("NetworkStateReceiver", "Capture network state change");
        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        // The stored info is left as it was here, so the next successful broadcast is still
        // compared with the last known network.
        if (networkInfo == null) {
            Logger.v("NetworkStateReceiver", "Get NetworkInfo failed");
            return;
        }
        Logger.v("NetworkStateReceiver", "networkInfo: %s", networkInfo);
        if (hasNetworkChanged(lastActivityInfo, networkInfo)) {
            NetworkChangeDispatcher.onNetworkChanged(networkInfo);
        }
        // Updated after every non-null broadcast, changed or not, so each comparison is against
        // the immediately preceding state.
        lastActivityInfo = networkInfo;
    }
}
