// Stand-in for the vendor power kit's connection callback: told when the power kit service is
// bound and when it goes away.
package com.hihonor.android.powerkit;

public interface PowerKitConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
