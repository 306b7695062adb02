package com.hihonor.android.magicx.connect.handover;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Entry point of the hand-off SDK: one instance whose calls go to one HandoverSdkDelegate, so
 * registrations from different contexts share its service binding.
 */
public class HandoverSdk {
    private static volatile HandoverSdk instance;

    private final HandoverSdkDelegate delegate = new HandoverSdkDelegate();

    /** Values of a message's "msgType". */
    public enum MsgType {
        CONTINUITY_BROADCAST,
        CONTINUITY_FILE,
        CONTINUITY_STOP_BROADCAST,
        CONTINUITY_RESULT_FEEDBACK
    }

    /** Outcome that the receiving side reports back. */
    public enum ContinuityResult {
        SUCCESS,
        FAILED
    }

    public static HandoverSdk getInstance() {
        if (instance == null) {
            synchronized (HandoverSdk.class) {
                if (instance == null) {
                    instance = new HandoverSdk();
                }
            }
        }
        return instance;
    }

    public int registerHandover(Context context, IHandoverSdkCallback callBack) {
        return delegate.registerHandover(context, callBack);
    }

    public int unregisterHandover(Context context) {
        return delegate.unregisterHandover(context);
    }

    public int handoverSend(Context context, JSONObject para) {
        return delegate.handoverSend(context, para);
    }

    public int handoverSend(Context context, JSONObject para, Uri fileUri) {
        return delegate.handoverSend(context, para, fileUri);
    }
}
