/*
 * Transfer lifecycle callback: prepare, start, progress, pause, resume, stop, finish, or error
 * with two codes.
 */
package com.huawei.appgallery.drive.docs.callback;

public interface ICallback {
    void onError(int errorCode, int cloudErrorCode, Object exceptionObj);

    void onFinish(Object arg0);

    void onPause();

    void onPrepare();

    void onProgress(long arg0, long arg1);

    void onResume();

    void onStart();

    void onStop();
}
