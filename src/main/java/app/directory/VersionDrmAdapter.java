/*
 * Answers DRM questions about local files through a DrmManagerClient created once in the
 * constructor. Each query looks up its method by name and returns a fixed default after logging
 * any failure. getDrmType, behind the forward-lock, combined and separate-delivery checks, needs
 * the OMA DRM device flag and two canHandle checks before asking for the object type. getRightInfo
 * and isRightAvailable map the file's original MIME type to an action code through getMediaType,
 * then read constraints or rights status with it.
 */
package app.directory;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.adapter.interfaces.DrmManagerAdapter;

import app.appctx.AppContextHolder;
import app.cloud.util.ViewUtils;
import app.device.DeviceFlags;
import app.logging.DocsLogger;
import app.toast.ToastUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Accesses android.drm.DrmManagerClient through reflection.
 */
public class VersionDrmAdapter implements DrmManagerAdapter {
    private static final String DRM_MANAGER_CLIENT_NAME = "android.drm.DrmManagerClient";
    private static final String METHOD_GET_DRM_TYPE = "getDrmObjectType";
    private static final String METHOD_GET_ORIGINAL_MIME_TYPE = "getOriginalMimeType";
    private static final String METHOD_GET_CONSTRAINTS = "getConstraints";
    private static final String METHOD_CAN_HANDLE = "canHandle";
    private static final String METHOD_CHECK_RIGHTS_STATUS = "checkRightsStatus";
    private static final String TAG = "IVersionDrmAdapter";
    private static final int DRM_TYPE_UNKNOWN = 0x4;
    private static final int ACTION_TYPE_PLAY = 0x0101;
    private static final int ACTION_TYPE_DISPLAY = 0x0107;
    private static final int DRM_TYPE_COMBINED = 0x6;
    private static final int DRM_MEDIA_TYPE_PIC = 0x7;
    public Class<?> drmClientCls;
    public Object drmClient;

    /**
     * If loading the class or building the client fails, both fields stay null. Each helper's
     * getMethod call then throws inside its own try, and the helper returns its default value
     * instead of propagating.
     */
    public VersionDrmAdapter() {
        try {
            drmClientCls = Class.forName(DRM_MANAGER_CLIENT_NAME);
            Constructor<?> drmCtr = drmClientCls.getConstructor(Context.class);
            ViewUtils.setAccessibleSafe(drmCtr, true);
            drmClient = drmCtr.newInstance(AppContextHolder.getContext());
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "IVersionDrm RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "IVersionDrm: " + e.toString());
        }
    }

    /**
     * Prefix matching is case-sensitive. Example: video/mp4 or application/ogg gives 0x1, while
     * image/png, text/plain and null give 0x7. The result is the action argument for the
     * constraints and rights queries.
     */
    private int getMediaType(String mimeType) {
        int deviceType = 0x7;
        if (mimeType != null && (mimeType.startsWith("audio/")
                || mimeType.startsWith("video/") || "application/ogg".equals(mimeType))) {
            deviceType = 0x1;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            deviceType = 0x7;
        }
        return deviceType;
    }

    /**
     * A null result or any failure of the reflective call yields 0, the same as a real status of
     * 0.
     */
    private int queryRightsStatus(String filePath, int action) {
        int ret = 0;
        Integer queryRet;
        try {
            Method checkRightsStatus = drmClientCls.getMethod(METHOD_CHECK_RIGHTS_STATUS,
                    String.class, int.class);
            ViewUtils.setAccessibleSafe(checkRightsStatus, true);
            queryRet = (Integer) checkRightsStatus.invoke(drmClient, filePath, action);
            if (queryRet == null) {
                return 0;
            }
            ret = queryRet;
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "checkRightsStatus RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "checkRightsStatus: " + e.toString());
        }
        return ret;
    }

    /**
     * Rights are queried only when the client accepts the file with this type. The type is
     * lowercased in the English locale first, so VIDEO/MP4 uses ACTION_TYPE_PLAY and Image/Png
     * uses ACTION_TYPE_DISPLAY; other types, or a refusal, give 0.
     */
    private int getRightsStatus(String filePath, String fileType) {
        int status = 0;
        File f = new File(filePath);
        if (canHandle(f, fileType) && fileType != null) {
            if (fileType.toLowerCase(Locale.ENGLISH).startsWith("audio/")
                    || fileType.toLowerCase(Locale.ENGLISH).startsWith("video/") || fileType
                    .toLowerCase(Locale.ENGLISH).startsWith("application/ogg")) {
                status = queryRightsStatus(filePath, ACTION_TYPE_PLAY);
            }
            if (fileType.toLowerCase(Locale.ENGLISH).startsWith("image/")) {
                status = queryRightsStatus(filePath, ACTION_TYPE_DISPLAY);
            }
        }
        return status;
    }

    /**
     * The method is looked up on every call. When both arguments are non-null the client is asked
     * twice, once for the log line and once for the result. A null answer fails unboxing and, like
     * any exception, gives false.
     */
    private boolean canHandle(File drmFile, String fileType) {
        try {
            Method canHandle = drmClientCls.getMethod(METHOD_CAN_HANDLE, Uri.class, String.class);
            ViewUtils.setAccessibleSafe(canHandle, true);
            if (fileType != null && drmFile != null) {
                Uri uri = Uri.fromFile(drmFile);
                DocsLogger.info(TAG, "Is Drm" + ((Boolean) canHandle.invoke(drmClient, uri, fileType)).booleanValue()
                        + "");
            }
            Uri uri1 = Uri.fromFile(drmFile);
            return (Boolean) canHandle.invoke(drmClient, uri1, fileType);
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "canHandle RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "canHandle: " + e.toString());
        }
        return false;
    }

    /**
     * Starts from DRM_TYPE_UNKNOWN and keeps it when the client returns null or the call fails.
     */
    private int getDrmObjectType(String filePath, String fileType) {
        int drmType = DRM_TYPE_UNKNOWN;
        try {
            Method drmType1 = drmClientCls.getMethod(METHOD_GET_DRM_TYPE, String.class,
                    String.class);
            ViewUtils.setAccessibleSafe(drmType1, true);
            Integer obj = (Integer) drmType1.invoke(drmClient, filePath, fileType);
            if (obj == null) {
                drmType = DRM_TYPE_UNKNOWN;
            } else {
                drmType = obj;
            }
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getDrmObjectType RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "getDrmObjectType: " + e.toString());
        }
        return drmType;
    }

    /**
     * Returns null when the call fails; getRightInfo treats that like an empty result.
     */
    private ContentValues getConstraints(String filePath, int action) {
        ContentValues content = null;
        try {
            Method getConstraints = drmClientCls.getMethod(METHOD_GET_CONSTRAINTS, String.class,
                    int.class);
            ViewUtils.setAccessibleSafe(getConstraints, true);
            content = (ContentValues) getConstraints.invoke(drmClient, filePath, action);
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getConstraints RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "getConstraints: " + e.toString());
        }
        return content;
    }

    @Override
    public boolean forwardLocked(String path) {
        int type = getDrmType(path);
        return DRM_MEDIA_TYPE_PIC != type;
    }

    @Override
    public int getDrmType(String path) {
        if (path == null) {
            return DRM_TYPE_UNKNOWN;
        }
        File drmFile = new File(path);
        // canHandle with no type runs even when the OMA flag is off, since it is evaluated before
        // the condition. The object type is asked for only when the flag is set and both checks
        // pass; the first getDrmObjectType result is discarded and the second is returned.
        boolean canHandle = canHandle(drmFile, null);
        if (DeviceFlags.omaDrmEnabled && canHandle && canHandle(drmFile, "application/vnd.oma.drm.content")) {
            getDrmObjectType(path, "application/vnd.oma.drm.content");
            return getDrmObjectType(path, "application/vnd.oma.drm.content");
        }
        return DRM_TYPE_UNKNOWN;
    }

    @Override
    public String getOriginalMimeType(String strDrmPath) {
        // On failure the empty default is returned; a null from the client is passed through as
        // null.
        String originalMimeType = "";
        try {
            Method getOriginalMimeType = drmClientCls.getMethod(METHOD_GET_ORIGINAL_MIME_TYPE,
                    String.class);
            ViewUtils.setAccessibleSafe(getOriginalMimeType, true);
            originalMimeType = (String) getOriginalMimeType.invoke(drmClient, strDrmPath);
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getOriginalMimeType RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "getOriginalMimeType: " + e.toString());
        }

        return originalMimeType;
    }

    @Override
    public ContentValues getRightInfo(String path) {
        // Example: an original type of audio/mpeg gives action 0x1 for getConstraints. A missing
        // or empty constraint set gives null rather than an empty result.
        int mediaType = getMediaType(getOriginalMimeType(path));
        ContentValues returnContentValues = null;
        ContentValues cv = getConstraints(path, mediaType);
        if (cv == null || cv.size() == 0) {
            return null;
        }

        returnContentValues = new ContentValues();
        String rightsCount = (String) cv.get("rights_count");
        String remainingRepeatCount = (String) cv.get("remaining_repeat_count");
        String licenseAvailableTime = (String) cv.get("license_available_time");
        String licenseStartTime = (String) cv.get("license_start_time");
        String licenseExpiryTime = (String) cv.get("license_expiry_time");
        String isAutoUse = (String) cv.get("is_auto_use");
        // Values are parsed in order, and a null or "0" start or expiry time becomes 0L. A bad
        // number ends the block, so fields already put stay and later ones are missing. Example: a
        // non-numeric license_expiry_time leaves only the start time plus is-auto-use, which is
        // added after the try.
        try {
            if (licenseStartTime == null || licenseStartTime.equals("0")) {
                returnContentValues.put("rightinfo.columns.license-start-time", 0L);
            } else {
                returnContentValues.put("rightinfo.columns.license-start-time",
                        Long.parseLong(licenseStartTime));
            }
            if (licenseExpiryTime == null || licenseExpiryTime.equals("0")) {
                returnContentValues.put("rightinfo.columns.license-expiry-time", 0L);
            } else {
                returnContentValues.put("rightinfo.columns.license-expiry-time",
                        Long.parseLong(licenseExpiryTime));
            }
            if (licenseAvailableTime == null) {
                licenseAvailableTime = "0";
            }
            returnContentValues.put("rightinfo.columns.license-available-time",
                    Long.parseLong(licenseAvailableTime));

            if (remainingRepeatCount == null) {
                remainingRepeatCount = "0";
            }
            returnContentValues.put("rightinfo.columns.remaining-repeat-count",
                    Long.parseLong(remainingRepeatCount));

            if (rightsCount == null) {
                rightsCount = "0";
            }
            returnContentValues.put("rightinfo.columns.rights-count", Integer.parseInt(rightsCount));
        } catch (NumberFormatException numEx) {
            DocsLogger.error(TAG, "getRightInfo parse num err");
        }
        if (isAutoUse == null) {
            isAutoUse = "false";
        }
        returnContentValues.put("rightinfo.columns.is-auto-use", isAutoUse);
        return returnContentValues;
    }

    @Override
    public boolean isCombinedDeliveryType(String path) {
        int type = getDrmType(path);
        return DRM_TYPE_COMBINED == type;
    }

    @Override
    public boolean isDrm(File drmFile) {
        return canHandle(drmFile, null);
    }

    @Override
    public boolean isForwardLockType(String path) {
        int type = getDrmType(path);
        return 5 == type;
    }

    @Override
    public boolean isRightAvailable(String strDrmPath) {
        int rightsStatus;
        int mediaType = getMediaType(getOriginalMimeType(strDrmPath));
        // A file whose original type cannot be read is checked with action 0x7. A failed query
        // gives 0, which ResultCodes.isSuccessCode then judges.
        rightsStatus = queryRightsStatus(strDrmPath, mediaType);

        return DrmManagerAdapter.ResultCodes.isSuccessCode(rightsStatus);
    }

    @Override
    public boolean isSeparateDeliveryType(String path) {
        int type = getDrmType(path);
        return DRM_MEDIA_TYPE_PIC == type;
    }

    @Override
    public void viewSelectedSingleFile(Activity context, File deleteFile,
            DialogInterface.OnKeyListener keyListener, ToastUtils toastUtils, int selectedFileType) {
        // Returns without any action when OMA DRM is off, the client does not accept the file, or
        // its original MIME type is null or empty.
        if (!DeviceFlags.omaDrmEnabled) {
            return;
        }
        File drmFile = deleteFile;
        boolean canHandle = canHandle(drmFile, null);
        if (!canHandle) {
            return;
        }
        String filePath = deleteFile.getPath();
        DocsLogger.debug(TAG, "viewSelectedSingleFile filepath:" + filePath);
        String fileStr = getOriginalMimeType(filePath);
        if (TextUtils.isEmpty(fileStr)) {
            return;
        } else {
            // The type is lowercased in the default locale here, and getRightsStatus lowercases it
            // again in the English locale before matching.
            fileStr = fileStr.toLowerCase(Locale.getDefault());
        }
        DocsLogger.info(TAG, "viewSelectedSingleFile fileType:" + fileStr);
        Intent openIntent = new Intent();
        openIntent.setAction(Intent.ACTION_VIEW);
        getRightsStatus(filePath, fileStr);
    }

}
