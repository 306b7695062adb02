// Stand-in for the client of the vendor recommendation ("brain") service. The service is not on
// this device, so connecting fails (false), the client is never connected and no trigger runs.
package com.hihonor.brain;

import android.content.Context;

import java.util.Map;

public class BrainClient {
    public BrainClient(Context context) {
    }

    public boolean connect(ServiceConnectCallback callback) {
        return false;
    }

    public boolean hasConnected() {
        return false;
    }

    public void disconnect() {
    }

    public void executeTrigger(String triggerType, String bizName, Map<String, Object> params,
            BrainCallback callback, long timeoutMs) {
    }
}
