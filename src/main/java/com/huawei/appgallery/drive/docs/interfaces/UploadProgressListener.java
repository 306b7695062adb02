/*
 * Callbacks that report one upload's lifecycle by index: init, progress as a long array, finish,
 * stop, and error with an error code and a retry type.
 */
package com.huawei.appgallery.drive.docs.interfaces;

public interface UploadProgressListener {
    /**
     * 上传初始化回调
     */
    void onUploadInit(int index);

    /**
     * 上传过程回调
     */
    void onUploadProgress(int index, long[] progress);

    /**
     * 上传完成回调
     */
    void onUploadFinish(int index);

    /**
     * 上传中断回调
     */
    void onUploadStop(int index);

    /**
     * 上传错误回调
     * @param errorCode 错误码
     */
    void onUploadError(int errorCode, int index, int retryType);
}
