/*
 * Declares the DRM queries the docs module relies on: detecting DRM files, reading type, original
 * MIME type and rights for a given string, checking delivery and forward-lock types, and opening a
 * single file with a key listener and toast helper. ResultCodes.isSuccessCode treats only 0 as
 * success.
 */
package com.huawei.appgallery.drive.docs.adapter.interfaces;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;

import java.io.File;

import app.toast.ToastUtils;

public interface DrmManagerAdapter {
    boolean isDrm(File paramFile);

    int getDrmType(String paramString);

    String getOriginalMimeType(String paramString);

    void viewSelectedSingleFile(Activity paramActivity, File paramFile, DialogInterface.OnKeyListener paramOnKeyListener, ToastUtils paramToastHelper, int paramInt);

    ContentValues getRightInfo(String paramString);

    boolean isRightAvailable(String paramString);

    boolean forwardLocked(String paramString);

    boolean isSeparateDeliveryType(String paramString);

    boolean isCombinedDeliveryType(String paramString);

    boolean isForwardLockType(String paramString);

    public static class ResultCodes {

        public static boolean isSuccessCode(int code) {
            return 0 == code;
        }
    }
}
