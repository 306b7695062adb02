/*
 * Wraps the platform DRM client class, found by name and driven only through reflection, behind
 * the DrmManagerAdapter interface. The constructor builds one client instance, and every query
 * method looks up and invokes a client method on that instance. When lookup or invocation fails,
 * each helper logs the error and returns a fixed fallback, so callers never see reflection errors.
 * The type, rights and constraint queries feed the public predicates, getRightInfo and
 * viewSelectedSingleFile. viewSelectedSingleFile either starts a viewer for a DRM file under its
 * original MIME type or hands non-DRM files to ThirdOpenUtil.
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

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;
import media.util.MimeTypeHelper;
import app.resources.StringIds2;
import app.toast.ToastUtils;
import app.util3.ThirdOpenUtil;
import app.view.ViewUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

public class VersionDrmAdapter implements DrmManagerAdapter {
    private static final String TAG = "IVersionDrmAdapter";

    private static final java.lang.String DRM_MANAGER_CLASS = "android.drm.DrmManagerClient";

    private static final java.lang.String CAN_HANDLE = "canHandle";

    private static final java.lang.String CHECK_RIGHTS_STATUS = "checkRightsStatus";

    private static final java.lang.String GET_ORIGINAL_MIME_TYPE = "getOriginalMimeType";

    private static final java.lang.String GET_CONSTRAINTS = "getConstraints";

    private static final java.lang.String GET_DRM_OBJECT_TYPE = "getDrmObjectType";

    /**
     * Client instance shared by every helper. If the constructor fails, it stays null and each
     * reflective call below catches the resulting exception and returns its fallback.
     */
    public Object drmManager;

    public Class<?> drmManagerClass;

    /**
     * Calls the client's Context constructor with the application context from AppManager. Any
     * failure is only logged, so the adapter itself is always created.
     */
    public VersionDrmAdapter() {
        try {
            drmManagerClass = Class.forName(DRM_MANAGER_CLASS);
            Constructor<?> constructor = drmManagerClass.getConstructor(Context.class);
            ViewUtil.setAccessible(constructor, true);
            drmManager = constructor.newInstance(AppManager.getInstance()
                    .getContext());
        } catch (Exception e) {
            FileLog.e(TAG, "IVersionDrm exception");
        }
    }

    /**
     * A null path makes Uri.fromFile throw inside the try, so the result is false. Any lookup,
     * invocation or unboxing failure also gives false.
     */
    private boolean canHandle(File path, String mimetype) {
        try {
            Method method = drmManagerClass.getMethod(CAN_HANDLE, Uri.class, java.lang.String.class);
            ViewUtil.setAccessible(method, true);
            Uri uri = Uri.fromFile(path);
            // The logged value comes from its own invocation and is produced only when both mime
            // type and path are given. The returned value comes from a second invocation.
            if (mimetype != null && path != null) {
                boolean canHandle = (Boolean) method.invoke(this.drmManager, uri, mimetype);
                FileLog.i(TAG, "Is Drm" + canHandle);
            }

            return (Boolean) method.invoke(this.drmManager, uri, mimetype);
        } catch (Exception e) {
            FileLog.e(TAG, "canHandle exception");
            return false;
        }
    }

    /**
     * A null result and any exception both map to 0, so callers cannot tell a failed query from a
     * status of 0.
     */
    private int getRightsStatus(java.lang.String path, int action) {
        try {
            Method method = drmManagerClass.getMethod(CHECK_RIGHTS_STATUS, java.lang.String.class, int.class);
            ViewUtil.setAccessible(method, true);
            Integer result = (Integer) method.invoke(this.drmManager, path, action);
            if (result == null) {
                return 0;
            }
            return result;
        } catch (Exception e) {
            FileLog.e(TAG, "checkRightsStatus exception");
            return 0;
        }
    }

    /**
     * Returns null on any failure. getRightInfo treats null and an empty result the same way.
     */
    private ContentValues queryConstraints(java.lang.String path, int action) {
        try {
            Method method = drmManagerClass.getMethod(GET_CONSTRAINTS, java.lang.String.class, int.class);
            ViewUtil.setAccessible(method, true);
            return (ContentValues) method.invoke(this.drmManager, path, action);
        } catch (Exception e) {
            FileLog.e(TAG, "getConstraints exception");
            return null;
        }
    }

    /**
     * Example: "Video/MP4" lowercases to a "video/" prefix and queries the status with action 257,
     * while "image/png" uses 263. Other types, files the client cannot handle, and a null mime
     * type all give 0 without a status query.
     */
    private int getPlayableDrmType(java.lang.String path, String mimetype) {
        int result = 0;
        if (canHandle(new File(path), mimetype) && mimetype != null) {
            if (mimetype.toLowerCase(Locale.ENGLISH).startsWith("audio/") || mimetype.toLowerCase(Locale.ENGLISH).startsWith("video/")
                    || mimetype.toLowerCase(Locale.ENGLISH).startsWith("application/ogg")) {
                result = getRightsStatus(path, 257);
            } else if (mimetype.toLowerCase(Locale.ENGLISH).startsWith("image/")) {
                result = getRightsStatus(path, 263);
            }
        }
        return result;
    }

    /**
     * A null result or an exception gives 4, the same value getDrmType returns for null or
     * unhandled input.
     */
    private int queryDrmObjectType(String uri, String mimetype) {
        try {
            Method method = drmManagerClass.getMethod(GET_DRM_OBJECT_TYPE, java.lang.String.class, java.lang.String.class);
            ViewUtil.setAccessible(method, true);
            Integer result = (Integer) method.invoke(this.drmManager, uri, mimetype);
            if (result == null) {
                return 4;
            }
            return result;
        } catch (Exception e) {
            FileLog.e(TAG, "getDrmObjectType exception");
            return 4;
        }
    }

    /**
     * The match is case-sensitive. Example: "audio/mpeg", "video/mp4" and exactly
     * "application/ogg" give 1. "image/jpeg", "text/plain" and null give 7.
     */
    public final int getMimeCategory(java.lang.String strMimeType) {
        int cat = 7;
        if (strMimeType != null) {
            if (strMimeType.startsWith("audio/") || strMimeType.startsWith("video/") || "application/ogg".equals(strMimeType))
                cat = 1;

            if (strMimeType.startsWith("image/"))
                cat = 7;
        }
        return cat;
    }

    @Override
    public boolean forwardLocked(java.lang.String src) {
        // True for every type other than 7, including the 4 that getDrmType returns for null or
        // non-DRM paths.
        return 7 != getDrmType(src);
    }

    @Override
    public ContentValues getRightInfo(java.lang.String filePath) {
        // The category of the original MIME type is used as the constraints action. A failed MIME
        // lookup returns "", which maps to 7.
        String mimeType = getOriginalMimeType(filePath);
        ContentValues rightsInfo = queryConstraints(filePath, getMimeCategory(mimeType));

        // Past this check, a map is always returned, even if parsing below fails.
        if (null == rightsInfo || 0 == rightsInfo.size()) {
            return null;
        }
        long licenseStartTime = 0;
        long licenseExpiryTime = 0;
        ContentValues res = new ContentValues();
        String count = (String) rightsInfo.get("rights_count");
        String repeat_count = (String) rightsInfo.get("remaining_repeat_count");
        String abailable_time = (String) rightsInfo.get("license_available_time");
        String start_time = (String) rightsInfo.get("license_start_time");
        String expiry_time = (String) rightsInfo.get("license_expiry_time");
        String is_auto_use = (String) rightsInfo.get("is_auto_use");
        // A missing or "0" time becomes 0L, and the other counters default to "0". Example: a
        // rights_count of "3" is stored as Integer 3. A non-numeric value stops parsing at that
        // field: keys already put remain, and later ones are absent.
        try {
            if (start_time == null || start_time.equals("0")) {
                res.put("rightinfo.columns.license-start-time", licenseStartTime);
            } else {
                res.put("rightinfo.columns.license-start-time", Long.parseLong(start_time));
            }

            if (expiry_time == null || expiry_time.equals("0")) {
                res.put("rightinfo.columns.license-expiry-time", licenseExpiryTime);
            } else {
                res.put("rightinfo.columns.license-expiry-time", Long.parseLong(expiry_time));
            }
            res.put("rightinfo.columns.license-available-time", Long.parseLong(abailable_time == null ? "0" : abailable_time));
            res.put("rightinfo.columns.remaining-repeat-count", Long.parseLong(repeat_count == null ? "0" : repeat_count));
            res.put("rightinfo.columns.rights-count", Integer.parseInt(count == null ? "0" : count));
        } catch (NumberFormatException e) {
            FileLog.e(TAG, "getRightInfo parse num err");
        }

        // Placed outside the try so this key is present even after a parse error. It defaults to
        // the string "false".
        res.put("rightinfo.columns.is-auto-use", is_auto_use == null ? "false" : is_auto_use);
        return res;
    }

    @Override
    public int getDrmType(java.lang.String src) {
        // A null path returns 4 without touching the client.
        if (src == null)
            return 4;

        File file = new File(src);

        // A file must pass two checks: the client must handle it with no mime type, and, only when
        // the config flag is on, it must also be handled as "application/vnd.oma.drm.content".
        // Only then is the object type queried; otherwise the result is 4.
        if (canHandle(file, null)) {
            if (ConfigConstants.IS_DRM_ENABLED && canHandle(file, "application/vnd.oma.drm.content")) {
                queryDrmObjectType(src, "application/vnd.oma.drm.content");
                return queryDrmObjectType(src, "application/vnd.oma.drm.content");
            } else {
                return 4;
            }
        } else {
            return 4;
        }
    }

    @Override
    public String getOriginalMimeType(String filePath) {
        try {
            Method method = drmManagerClass.getMethod(GET_ORIGINAL_MIME_TYPE, java.lang.String.class);
            ViewUtil.setAccessible(method, true);
            return (String) method.invoke(this.drmManager, filePath);
        } catch (Exception e) {
            FileLog.e(TAG, "getOriginalMimeType exception");
            return "";
        }
    }

    @Override
    public boolean isCombinedDeliveryType(java.lang.String src) {
        // Each type predicate calls getDrmType again, so each one repeats the whole reflective
        // lookup chain.
        return 6 == getDrmType(src);
    }

    @Override
    public boolean isForwardLockType(java.lang.String src) {
        return 5 == getDrmType(src);
    }

    @Override
    public boolean isDrm(File file) {
        // A null file gives false, because canHandle catches the failure.
        return canHandle(file, null);
    }

    @Override
    public boolean isRightAvailable(String filePath) {
        // The rights status is queried with the category of the original MIME type, and
        // RightsStatus.isSuccess decides the result.
        String mimeType = getOriginalMimeType(filePath);
        boolean isAvailable = DrmManagerAdapter.RightsStatus.isSuccess(
                getRightsStatus(filePath, getMimeCategory(mimeType)));
        return isAvailable;
    }

    @Override
    public boolean isSeparateDeliveryType(java.lang.String src) {
        return 7 == getDrmType(src);
    }

    @Override
    public void viewSelectedSingleFile(Activity activity, File file, DialogInterface.OnKeyListener keyListener,
                                       ToastUtils toastUtils, int from) {
        // Delegates with isExternalCall and hasFile both false.
        viewSelectedSingleFile(activity, file, keyListener, toastUtils, from, false, false);
    }

    @Override
    public void viewSelectedSingleFile(Activity activity, File file, DialogInterface.OnKeyListener keyListener,
                                       ToastUtils toastUtils, int from, boolean isExternalCall, boolean hasFile) {
        if (ConfigConstants.IS_DRM_ENABLED) {
            if (canHandle(file, null)) {
                // When the forward-lock-only config is on, any DRM file whose type is not 5 is
                // refused with a toast.
                if (ConfigConstants.IS_FORWARD_LOCK_ONLY
                        && getDrmType(file.getPath()) != 5) {
                    toastUtils.showResToast(StringIds2.open_failure_msg,
                            Toast.LENGTH_SHORT);
                } else {
                    // Open the DRM file with its original MIME type
                    String realType = getOriginalMimeType(file.getPath());
                    // A null or empty original MIME type means the file cannot be typed, so the
                    // method shows a toast and stops.
                    if (TextUtils.isEmpty(realType)) {
                        toastUtils.showResToast(StringIds2.open_failure_msg,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    String mimeType = realType.toLowerCase(Locale.getDefault());
                    FileLog.i(TAG,"viewSelectedSingleFile fileType:" + mimeType);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // A viewer is started only when getPlayableDrmType returns 0. Any other status
                    // returns without starting anything and without a toast.
                    int type = getPlayableDrmType(file.getPath(), mimeType);
                    if (type == 0) {
                        String realTypeAu = null;
                        // For video types, the helper may supply a more specific audio or video
                        // MIME type. If it returns null, the lowercased original type is kept.
                        if (mimeType.toLowerCase(Locale.ENGLISH).startsWith("video")) {
                            realTypeAu = MimeTypeHelper.getAudioOrVideoMimeType(file);
                            if (realTypeAu != null) {
                                mimeType = realTypeAu;
                            }
                        }
                        // The URI comes from MimeTypeHelper. The read and write grant flags let
                        // the receiving app open it.
                        intent.setDataAndType(MimeTypeHelper.getMediaInfoWithUri(
                                file, true).getUriValue(), mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            FileLog.e(TAG, "startActivity ActivityNotFoundException");
                            toastUtils.showResToast(StringIds2.open_failure_msg,
                                    Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            FileLog.e(TAG, "startActivity Exception");
                        }
                    }
                }
            } else {
                // Files the client cannot handle go to the generic opener, as does every file at
                // 305 when DRM is disabled. A null file does nothing.
                if (file != null) {
                    ThirdOpenUtil.openSelectedFile(activity, file, keyListener, toastUtils, from,
                            isExternalCall, hasFile);
                }
            }
        } else {
            if (file != null) {
                ThirdOpenUtil.openSelectedFile(activity, file, keyListener, toastUtils, from,
                        isExternalCall, hasFile);
            }
        }
    }
}
