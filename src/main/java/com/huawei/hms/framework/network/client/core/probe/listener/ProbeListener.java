/*
 * Defines a probe callback with no-op defaults, and a factory interface that turns a legacy probe
 * result into a listener.
 */
package com.huawei.hms.framework.network.client.core.probe.listener;

import com.huawei.hms.framework.network.client.core.probe.data.LegacyProbeResult;
import com.huawei.hms.framework.network.client.core.probe.data.api.ProbeResult;

public abstract class ProbeListener {
    /**
     * Shared listener whose callbacks all do nothing, usable where no reaction is needed.
     */
    public static final ProbeListener NONE = new ProbeListener() {};

    public void onStart() {}
    public void onResult(ProbeResult result) {}
    public void onError(Exception exception) {}

    public interface ListenerFactory {
        ProbeListener create(LegacyProbeResult probeResult);
    }

    /**
     * The returned factory ignores its probeResult argument and hands back the same listener
     * instance on every create call.
     */
    public static ListenerFactory wrap(ProbeListener listener) {
        return new ListenerFactory() {
            @Override
            public ProbeListener create(LegacyProbeResult probeResult) {
                return listener;
            }
        };
    }
}
