/*
 * Progress callback taking transferred and total amounts, with boolean pause and stop queries.
 */
package com.huawei.appgallery.drive.docs.callback.progress;

public interface ICallback {
    void onProgress(long transferred, long total);

    boolean onPause();

    boolean onStop();
}
