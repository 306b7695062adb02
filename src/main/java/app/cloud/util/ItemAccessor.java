/*
 * Maps UploadTask fields onto the item accessors a list view reads, and supplies the current
 * activity from ActivityStateHolder.
 */
package app.cloud.util;

import android.app.Activity;

import huawei.widget.HwDownLoadWidget;
import upload.UploadTask;

/**
 * 选择遍历不同属性数据的工具类
 */
public class ItemAccessor {

    public Activity getActivity() {
        return ActivityStateHolder.getCurrentActivity();
    }

    public String getTitle(UploadTask bean) {
        return bean.getFilePath();
    }

    public int getItemId(UploadTask bean) {
        return bean.id;
    }

    public long getSize(UploadTask bean) {
        return bean.getFileSize();
    }

    /**
     * Progress is taken from the task's upload status value.
     */
    public int getProgress(UploadTask bean) {
        return bean.getUploadStatus();
    }

    /**
     * Returns the task's upload length for this accessor.
     */
    public long getModifiedTime(UploadTask bean) {
        return bean.getUploadLength();
    }

    public HwDownLoadWidget getDownloadWidget(UploadTask bean) {
        return bean.getDownloadWidget();
    }
}
