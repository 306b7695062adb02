/*
 * Wraps android.drm.DrmManagerClient through reflection: the constructor loads the class and
 * builds one client on the application context, and each query looks up a method by name and
 * invokes it on that client. Every call catches any failure and returns a fallback (empty string,
 * false, 4, 0 or null), which also covers a client that was never created, because the null class
 * makes getMethod throw inside the same try. getDrmType and the type checks classify a path,
 * isRightAvailable and getDrmFileRightStatus ask for rights by action code, getRightInfo turns the
 * client's constraints into rightinfo.columns values, and viewSelectedSingleFile either opens a
 * file normally or launches an ACTION_VIEW intent for DRM content.
 */
package com.hihonor.honorcloud.common.view.adapter.drm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import app.util3.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import app.toast.ToastUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * I00 DRM Adapter
 */
public class IVersionDrmAdapter implements DrmManagerAdapter {
    private static final String TAG = "IVersionDrmAdapter";

    /**
     * DRM client class
     */
    private Class<?> drmClass;

    /**
     * DRM client object
     */
    private Object mDrmInstance;

    /**
     * IVersion Drm Adapter constructor
     */
    public IVersionDrmAdapter() {
        try {
            // If the class is absent or construction fails, drmClass or mDrmInstance stays null
            // and every later reflective call falls back to its default.
            drmClass = Class.forName("android.drm.DrmManagerClient");
            Constructor<?> construction = drmClass.getConstructor(Context.class);
            ViewUtil.setAccessible(construction, true);
            mDrmInstance = construction.newInstance(AppManager.getInstance().getApplicationContext());
        } catch (Exception e) {
            FilesLogger.e("IVersionDrmAdapter", "IVersionDrm exception");
        }
    }

    /**
     * DRM :get drm content original Mime-Type
     *
     * @param path path
     * @return Mime-Type
     */
    public String getOriginalMimeType(String path) {
        // The default is an empty string, but a null returned by the client is passed on
        // unchanged, so callers check for both.
        String originalMimeType = "";
        try {
            Method getOriginalMimeType = drmClass.getMethod("getOriginalMimeType", String.class);
            ViewUtil.setAccessible(getOriginalMimeType, true);
            originalMimeType = (String) getOriginalMimeType.invoke(mDrmInstance, path);
        } catch (Exception e) {
            FilesLogger.e(TAG, "getOriginalMimeType exception");
        }
        return originalMimeType;
    }

    /**
     * DRM :check if DRM content
     *
     * @param file file
     * @return boolean
     */
    public boolean isDrm(File file) {
        return canHandle(file, null);
    }

    /**
     * DRM :can handle the file
     *
     * @param file     file
     * @param mimeType mimeType
     * @return boolean
     */
    private boolean canHandle(File file, String mimeType) {
        try {
            Method canHandle = drmClass.getMethod("canHandle", Uri.class, String.class);
            ViewUtil.setAccessible(canHandle, true);
            Uri uri = Uri.fromFile(file);
            // With both arguments present, the client is called once just to log the answer and
            // again below for the returned value.
            if (mimeType != null && file != null) {
                FilesLogger.i(TAG, "Is Drm" + ((Boolean) canHandle.invoke(mDrmInstance, uri, mimeType))
                        .booleanValue());
            }
            return (Boolean) canHandle.invoke(mDrmInstance, uri, mimeType);
        } catch (Exception e) {
            FilesLogger.e(TAG, "canHandle exception");
        }
        return false;
    }


    /**
     * DRM :Get drm class type
     *
     * @param path     path
     * @param mimeType mimeType
     * @return type
     */
    private int getDrmObjectType(String path, String mimeType) {
        // 4 is what getDrmType also reports for non-DRM content, so a failed or null lookup reads
        // as not DRM.
        int type = 4;
        try {
            Method getDrmObjectType = drmClass.getMethod("getDrmObjectType", String.class, String.class);
            ViewUtil.setAccessible(getDrmObjectType, true);
            Integer typeInt = (Integer) getDrmObjectType.invoke(mDrmInstance, path, mimeType);
            if (typeInt == null) {
                return type;
            }
            return typeInt;
        } catch (Exception e) {
            FilesLogger.e(TAG, "getDrmObjectType exception");
        }
        return type;
    }


    /**
     * Get the DRM type. As the DRM content will be check only when file need be display or decode, so this API
     * shouldn't be called when we check if a file is DRM protected . Callers can call isDrm() instead.
     *
     * @param path DRM file path.
     * @return DRM type. FORWARD_LOCK / COMBINED_DELIVERY / SEPARATE_DELIVERY / 4 is returned when it is not
     * DRM content.
     */
    @Override
    public int getDrmType(String path) {
        // 4 is returned for a null path, when DRM is disabled in config, or when either canHandle
        // check fails, whether with no type or with the OMA DRM content type.
        if (path == null) {
            return 4;
        }

        File file = new File(path);
        boolean enableDrm = ConfigConstants.HAS_DRM_CONFIG;
        boolean androidCanHandle = canHandle(file, null);
        if (enableDrm && androidCanHandle) {
            boolean androidHandle = canHandle(file, "application/vnd.oma.drm.content");
            if (androidHandle) {
                getDrmObjectType(path, "application/vnd.oma.drm.content");
                return getDrmObjectType(path, "application/vnd.oma.drm.content");
            }
        }

        return 4;
    }


    /**
     * DRM :The file has rights to decrypt
     *
     * @param filePath filePath
     * @return boolean
     */
    public boolean isRightAvailable(String filePath) {
        final String mimetype = getOriginalMimeType(filePath);

        // Action 7 is used unless the original type is audio, video or exactly application/ogg,
        // which use 1; an empty type from a failed lookup keeps 7. The resulting status is judged
        // by RightsStatus.isSuccess.
        int drmAction = 7;
        if (mimetype != null
                && (mimetype.startsWith("audio/")
                || mimetype.startsWith("video/")
                || "application/ogg".equals(mimetype))) {
            drmAction = 1;
        }

        int rightStatus = checkRightsStatus(filePath, drmAction);
        return DrmManagerAdapter.RightsStatus.isSuccess(rightStatus);
    }

    /**
     * DRM :The file has rights to decrypt
     *
     * @param path       path
     * @param drmAction1 drmAction1
     * @return status
     */
    private int checkRightsStatus(String path, int drmAction1) {
        try {
            Method checkRightsStatus = drmClass.getMethod("checkRightsStatus", String.class, int.class);
            ViewUtil.setAccessible(checkRightsStatus, true);
            Integer status = (Integer) checkRightsStatus.invoke(mDrmInstance, path, drmAction1);
            if (status == null) {
                // A null or failed status becomes 0.
                return 0;
            }
            return status;
        } catch (Exception e) {
            FilesLogger.e(TAG, "checkRightsStatus exception");
        }
        return 0;
    }

    /**
     * rightStatus stays 0 when the client cannot handle the file with this type, the type is null,
     * or it is neither audio, video, application/ogg nor image.
     */
    private int getDrmFileRightStatus(String selectDecryFilePath, String fileType) {
        File selectDecryFile = new File(selectDecryFilePath);
        boolean androidCanHandle = canHandle(selectDecryFile, fileType);
        int rightStatus = 0;
        if (androidCanHandle && fileType != null) {
            // Unlike isRightAvailable, application/ogg is matched as a prefix here, so a type such
            // as application/ogg with parameters still takes action 257.
            if (fileType.toLowerCase(Locale.ENGLISH).startsWith("audio/")
                    || fileType.toLowerCase(Locale.ENGLISH).startsWith("video/")
                    || fileType.toLowerCase(Locale.ENGLISH).startsWith("application/ogg")) {
                rightStatus = checkRightsStatus(
                        selectDecryFilePath,
                        257);
            } else if (fileType.toLowerCase(Locale.ENGLISH).startsWith("image/")) {
                rightStatus = checkRightsStatus(
                        selectDecryFilePath,
                        263);
            }
        }
        return rightStatus;
    }

    @Override
    public void viewSelectedSingleFile(Activity activity, File selectedFile, DialogInterface.OnKeyListener listener,
                                       ToastUtils customToast, int viewSelectFileStatus) {
        // Delegates with needClear and doubleClickPositive both false.
        viewSelectedSingleFile(activity, selectedFile, listener, customToast, viewSelectFileStatus, false, false);
    }

    /**
     * DRM :view selected single file
     *
     * @param activity   activity
     * @param selectFile selectFile
     */
    @Override
    public void viewSelectedSingleFile(Activity activity, File selectFile, DialogInterface.OnKeyListener listener,
                                       ToastUtils customToast, int viewSelectFileStatus, boolean needClear,
                                       boolean doubleClickPositive) {
        boolean enableDrm = ConfigConstants.HAS_DRM_CONFIG;
        // canHandle is only consulted when DRM is enabled. Without DRM, or for a file the client
        // cannot handle, the file goes to ThirdOpenUtil; a null file is then silently ignored.
        boolean androidCanHandle = enableDrm && canHandle(selectFile, null);
        if (!enableDrm || !androidCanHandle) {
            if (selectFile != null) {
                ThirdOpenUtil.openSelectedFile(activity, selectFile, listener,
                        customToast, viewSelectFileStatus, needClear,
                        doubleClickPositive);
            }
            return;
        }

        // With the forward-lock-only flag set, only files whose getDrmType is 5, the value
        // isForwardLockType checks for, are opened; any other type gets a failure toast.
        if (ConfigConstants.IS_FL_ONLY
                && getDrmType(selectFile.getPath()) != 5) {
            customToast.showToast(R.string.open_failure_msg, Toast.LENGTH_SHORT);
            return;
        }

        String selectDecryFilePath = selectFile.getPath();
        String fileType = getOriginalMimeType(selectDecryFilePath);
        // An empty or null original type means the content cannot be identified, so the user sees
        // a failure toast.
        if (TextUtils.isEmpty(fileType)) {
            customToast.showToast(R.string.open_failure_msg, Toast.LENGTH_SHORT);
            return;
        }

        // The type is lowercased before logging and before the prefix checks in
        // getDrmFileRightStatus.
        fileType = fileType.toLowerCase(Locale.getDefault());
        FilesLogger.i(TAG, "viewSelectedSingleFile fileType:" + fileType);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        int rightStatus = getDrmFileRightStatus(selectDecryFilePath, fileType);
        // The view intent is launched only for status 0; any other status returns without a toast.
        if (rightStatus == 0) {
            String mimeType = fileType;
            // For video, the MIME type stored in the media database is preferred, falling back to
            // the DRM original type when the database has none.
            if (fileType.toLowerCase(Locale.ENGLISH).startsWith("video")) {
                mimeType = DBMimeTypeHelper.getAudioOrVedioMimeTypeFromDB(selectFile);
                if (mimeType == null) {
                    mimeType = fileType;
                }
            }

            // The data URI comes from the database helper rather than the file path, and read and
            // write grants let the receiving app open it.
            intent.setDataAndType(DBMimeTypeHelper.getUriAndMimeTypeFromDB(selectFile, true).getUri(),
                    mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FilesLogger.e(TAG, "startActivity ActivityNotFoundException");
                customToast.showToast(R.string.open_failure_msg, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                FilesLogger.e(TAG, "startActivity Exception");
            }
        }
    }

    /**
     * DRM:get Constraints
     *
     * @param path        path
     * @param drmAction_  drmAction_
     * @return ContentValues
     */
    private ContentValues getConstraints(String path, int drmAction_) {
        try {
            Method getConstraints = drmClass.getMethod("getConstraints", String.class, int.class);
            ViewUtil.setAccessible(getConstraints, true);
            return (ContentValues) getConstraints.invoke(mDrmInstance, path, drmAction_);
        } catch (Exception e) {
            FilesLogger.e(TAG, "getConstraints exception");
        }
        return null;
    }

    /**
     * DRM:Get drm action
     *
     * @param mimetype mimetype
     * @return action
     */
    private int getDrmAction(String mimetype) {
        // For example, audio/mpeg gives 1 and image/png gives 7; image types and unknown types
        // both end at 7.
        int drmAction = 7;
        boolean isaudio =
                (mimetype != null)
                        && (mimetype.startsWith("audio/")
                        || mimetype.startsWith("video/")
                        || "application/ogg".equals(mimetype));
        if (isaudio) {
            drmAction = 1;
        }
        boolean isimage = (mimetype != null) && mimetype.startsWith("image/");
        if (isimage) {
            drmAction = 7;
        }
        return drmAction;
    }

    /**
     * DRM:get rightinfo
     *
     * @param path path
     * @return ContentValues
     */
    @Override
    public ContentValues getRightInfo(String path) {
        String fileType = getOriginalMimeType(path);
        int drmAction = getDrmAction(fileType);
        ContentValues vlues = getConstraints(path, drmAction);
        // Null or empty constraints mean no rights information, so null is returned instead of an
        // empty set.
        if ((vlues == null) || (vlues.size() == 0)) {
            return null;
        }

        ContentValues value = new ContentValues();
        String rightCount = (String) vlues.get("rights_count");
        String remainingRepeatCount = (String) vlues.get("remaining_repeat_count");
        String licenseAvailableTime = (String) vlues.get("license_available_time");
        String licenseStartTime = (String) vlues.get("license_start_time");
        String licenseExipryTime = (String) vlues.get("license_expiry_time");
        String autoMatically = (String) vlues.get("is_auto_use");
        try {
            // A missing start or expiry time, or "0", is stored as 0L.
            if (licenseStartTime != null && !licenseStartTime.equals("0")) {
                value.put("rightinfo.columns.license-start-time", Long.parseLong(licenseStartTime));
            } else {
                value.put("rightinfo.columns.license-start-time", 0L);
            }
            if (licenseExipryTime != null && !licenseExipryTime.equals("0")) {
                value.put("rightinfo.columns.license-expiry-time", Long.parseLong(licenseExipryTime));
            } else {
                value.put("rightinfo.columns.license-expiry-time", 0L);
            }
            // Missing available time, repeat count and rights count are parsed as "0". The puts
            // run in order, so a bad number stops the rest: for example, a non-numeric
            // rights_count leaves the four time and repeat keys set and rights-count absent.
            value.put("rightinfo.columns.license-available-time", Long
                    .parseLong(licenseAvailableTime == null ? "0" : licenseAvailableTime));
            value.put("rightinfo.columns.remaining-repeat-count", Long
                    .parseLong(remainingRepeatCount == null ? "0" : remainingRepeatCount));
            value.put("rightinfo.columns.rights-count", Integer.parseInt(rightCount == null ? "0"
                    : rightCount));
        } catch (NumberFormatException e) {
            FilesLogger.e(TAG, "getRightInfo parse num err");
        }
        // is-auto-use is set even after a parse error, and defaults to "false" when the client
        // gave none.
        value.put("rightinfo.columns.is-auto-use", autoMatically == null ? "false" : autoMatically);
        return value;
    }

    @Override
    public boolean forwardLocked(String path) {
        return 7 != getDrmType(path);
    }

    @Override
    public boolean isSeparateDeliveryType(String path) {
        return 7 == getDrmType(path);
    }

    /**
     * Each type check compares the result of getDrmType, so a path that is not DRM or whose lookup
     * failed (4) matches neither 6 nor 5.
     */
    @Override
    public boolean isCombinedDeliveryType(String path) {
        return 6 == getDrmType(path);
    }

    @Override
    public boolean isForwardLockType(String path) {
        return 5 == getDrmType(path);
    }
}
