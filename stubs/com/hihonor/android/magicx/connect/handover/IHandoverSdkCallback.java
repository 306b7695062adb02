// Stand-in for the hand-off SDK's (magicx connect) app callback: the SDK reports its state
// (0 ready, else not) and the data events that other devices send.
package com.hihonor.android.magicx.connect.handover;

public interface IHandoverSdkCallback {
    void onDataEvent(String data);

    void onStateChg(int state);
}
