package com.hihonor.honorcloud.common.view.adapter.drm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;

import app.toast.ToastUtils;

import java.io.File;

/**
 * file manager DrmManagerAdapter
 */
public interface DrmManagerAdapter {
    /**
     * isDrm
     *
     * @param file file
     * @return isDrm
     */
    boolean isDrm(File file);

    /**
     * isRightAvailable
     *
     * @param path path
     * @return isRightAvailable
     */
    boolean isRightAvailable(String path);

    /**
     * viewSelectedSingleFile
     *
     * @param activity activity
     * @param fullPath fullPath
     * @param listener listener
     * @param toast toast
     * @param zone zone
     */
    void viewSelectedSingleFile(
            Activity activity,
            File fullPath,
            DialogInterface.OnKeyListener listener,
            ToastUtils toast,
            int zone);

    /**
     * viewSelectedSingleFile
     *
     * @param activity  activity
     * @param file      file
     * @param listener  listener
     * @param toast     toast
     * @param zone      zone
     * @param isShared  isShared
     * @param canBrowse canBrowse
     */
    void viewSelectedSingleFile(
            Activity activity,
            File file,
            DialogInterface.OnKeyListener listener,
            ToastUtils toast,
            int zone,
            boolean isShared,
            boolean canBrowse);

    /**
     * forwardLocked
     *
     * @param path path
     * @return forwardLocked
     */
    boolean forwardLocked(String path);

    /**
     * getDrmType
     *
     * @param path path
     * @return getDrmType
     */
    int getDrmType(String path);

    /**
     * isCombinedDeliveryType
     *
     * @param path path
     * @return isCombinedDeliveryType
     */
    boolean isCombinedDeliveryType(String path);

    /**
     * isForwardLockType
     *
     * @param path path
     * @return isForwardLockType
     */
    boolean isForwardLockType(String path);

    /**
     * isSeparateDeliveryType
     *
     * @param path path
     * @return isSeparateDeliveryType
     */
    boolean isSeparateDeliveryType(String path);

    /**
     * getOriginalMimeType
     *
     * @param path path
     * @return getOriginalMimeType
     */
    String getOriginalMimeType(String path);

    /**
     * getRightInfo
     *
     * @param filePath filePath
     * @return getRightInfo
     */
    ContentValues getRightInfo(String filePath);

    /**
     * drm right status util
     */
    class RightsStatus {
        /**
         * 成功
         *
         * @param rightsStatus 版权状态
         * @return boolean
         */
        public static boolean isSuccess(int rightsStatus) {
            // Only 0 counts as success; any other status, positive or negative, is a failure.
            // GVersionDrmAdapter passes the result of its checkRights here, which is also 0 when
            // its DrmManagerClient is null or the check throws, so those cases read as success as
            // well.
            return 0 == rightsStatus;
        }
    }
}
