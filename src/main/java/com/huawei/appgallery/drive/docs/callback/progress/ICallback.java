package com.huawei.appgallery.drive.docs.callback.progress;

/**
 * Unlike the other ICallback, onPause and onStop here return booleans.
 */
public interface ICallback {
    void onProgress(long paramLong1, long paramLong2);

    boolean onPause();

    boolean onStop();
}
