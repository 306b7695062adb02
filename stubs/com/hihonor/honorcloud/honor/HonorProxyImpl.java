package com.hihonor.honorcloud.honor;

import android.os.Handler;

import java.util.UUID;

/**
 * Stand-in for the vendor account proxy behind the cloud drive. Sign-in is not available here: the
 * stored credential always counts as invalid and a silent sign-in answers its handler with a
 * failure (what 1); the device id is one random id for the run of the process.
 */
public class HonorProxyImpl {
    private static final HonorProxyImpl INSTANCE = new HonorProxyImpl();

    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public static HonorProxyImpl getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isCredentialInfoInValid() {
        return true;
    }

    /**
     * Signs in with the account on the device (caller is the fragment asking).
     */
    public void silentSignIn(Object caller, Handler handler, boolean isForeground) {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
