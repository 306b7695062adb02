/*
 * Pairs a host name with a weakly held connection health object and reports whether that
 * connection is still healthy. Holding the health object weakly means this record does not keep
 * the connection alive.
 */
package com.huawei.hms.framework.network.connection;

import com.huawei.hms.framework.common.Logger;

import transport.ConnectionHealth;

import java.lang.ref.WeakReference;

public class ConnectionInfo {
    private String host;

    /**
     * Once the health object has been garbage collected, get returns null and checkHealth reports
     * false.
     */
    private WeakReference<ConnectionHealth> connectionRef;

    public String getHost() {
        return host;
    }

    public boolean checkHealth(boolean changeState) {
        if (connectionRef == null) {
            return false;
        }
        ConnectionHealth health = connectionRef.get();
        if (health == null) {
            return false;
        }
        // The changeState flag is passed straight through to the health object; its effect is
        // defined there.
        if (health.isHealthy(changeState)) {
            Logger.v("ConnectionInfo", "the host is : %s,and the connection is healthy!", host);
            return true;
        } else {
            Logger.v("ConnectionInfo", "the host is : %s,but the connection is unhealthy!", host);
            return false;
        }
    }

    public ConnectionInfo(String host, ConnectionHealth health) {
        this.host = host;
        connectionRef = new WeakReference<ConnectionHealth>(health);
    }
}
