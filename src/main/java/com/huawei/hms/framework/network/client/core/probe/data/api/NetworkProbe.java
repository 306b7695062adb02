/*
 * Declares a probe that resolves a scheme, host and port, and checks host availability.
 */
package com.huawei.hms.framework.network.client.core.probe.data.api;

public interface NetworkProbe {
    ProbeResult resolve(String scheme, String host, int port);
    boolean isAvailable(String host);
}
