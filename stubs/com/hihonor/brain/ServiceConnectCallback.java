// Stand-in for the vendor recommendation service's connection callback.
package com.hihonor.brain;

public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
