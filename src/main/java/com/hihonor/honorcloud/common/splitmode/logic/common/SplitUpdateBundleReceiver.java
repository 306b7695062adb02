/*
 * Hands each received broadcast intent to a FragmentProxy for refreshing its source beans, and
 * ignores the broadcast when the proxy or the intent is null.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;

import java.lang.ref.WeakReference;

public class SplitUpdateBundleReceiver extends BroadcastReceiver {

    /**
     * A weak reference, so the registered receiver does not keep the proxy alive.
     */
    public WeakReference<FragmentProxy> proxyRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        FragmentProxy proxy = proxyRef.get();
        if (proxy == null || intent == null) {
            return;
        }
        proxy.refreshSourceBeans(intent);
    }
}
