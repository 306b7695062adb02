/*
 * Callback that receives one integer sync count for downloads and uploads.
 */
package com.huawei.appgallery.drive.docs.callback;

public interface DownAndUpLoadNumListener {
    void downLoadAndUploadData(int syncNumber);
}
