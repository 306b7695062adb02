/*
 * Implements the DRM adapter on top of one shared Android DrmManagerClient, where each query
 * helper wraps a single client call, logs it, and turns an exception or a null client into a
 * preset default. Opening a file goes through viewSelectedSingleFile. When the DRM-specific switch
 * is off, or the file is not DRM content, it hands the file to ThirdOpenUtil. Otherwise it checks
 * the DRM type, the original MIME type and the play or display rights before starting an
 * ACTION_VIEW intent. The type predicates all derive from getDrmType, which reads the DRM-TYPE
 * metadata entry, while getRightInfo copies client constraints into a ContentValues under fixed
 * rightinfo keys.
 */
package com.hihonor.honorcloud.common.view.adapter.drm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.drm.DrmManagerClient;
import android.drm.DrmStore;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.log3.FileLog;
import app.res3.StringResources;
import app.toast.ToastUtils;
import app.util3.ThirdOpenUtil;
import media.util.MimeTypeHelper;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.Locale;

/**
 * file manager GVersionDrmAdapter
 */
public class GVersionDrmAdapter implements DrmManagerAdapter {
    private static final String TAG = "GVersionDrmAdapter";

    // drm type flag
    private static final int DRM_NONE = 0;

    /**
     * Type codes compared with the integer read from the DRM-TYPE metadata in getMetaDrmType; the
     * value 0 of DRM_NONE is also what viewSelectedSingleFile requires from checkPlayRights before
     * opening.
     */
    private static final int DRM_FL = 1;

    private static final int DRM_COMBINED_DELIVERY = 2;

    private static final int DRM_SEPARATE_DELIVERY = 3;

    /**
     * Created once per adapter from the application context and shared by every helper, each of
     * which still checks it for null before use.
     */
    public DrmManagerClient client = new DrmManagerClient(AppManager.getInstance().getContext());


    @Override
    public void viewSelectedSingleFile(Activity activity, File fullPath,
            DialogInterface.OnKeyListener listener, ToastUtils toast, int zone) {
        // Delegates with isShared and canBrowse both false.
        viewSelectedSingleFile(activity, fullPath, listener, toast, zone, false, false);
    }


    @Override
    public void viewSelectedSingleFile(Activity activity, File file,
            DialogInterface.OnKeyListener listener, ToastUtils toast, int zone,
            boolean isShared, boolean canBrowse) {

        // Either the DRM-specific switch is off or the client cannot handle the file for any type,
        // so the generic opener is used and no DRM checks run.
        if (!ConfigConstants.DRM_SPECIFIC_ENABLE || !isDrmContent(file, null)) {
            // not drm special,use default drmframework
            ThirdOpenUtil.openSelectedFile(activity, file, listener, toast, zone,
                    isShared, canBrowse);
            return;
        }
        // forward locked type
        if (ConfigConstants.DRM_INTERCEPT_ENABLE && getDrmType(file.getPath()) != DRM_FL && null != toast) {
            toast.showResToast(StringResources.open_failure_msg, 0);
            FileLog.error(TAG, "viewSelectedSingleFile fail");
            return;
        }

        String filePath = file.getPath();
        String originalMimeType = getOriginalMimeType(filePath);
        // The helper returns an empty string when the client is absent or throws, so an unknown
        // original type ends here before any intent is built.
        if (TextUtils.isEmpty(originalMimeType)) {
            if (null != toast) {
                toast.showResToast(StringResources.open_failure_msg, 0);
            }
            return;
        }

        String mime = originalMimeType.toLowerCase(Locale.getDefault());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Rights are checked against the lowercased original type, for example video/mp4 with the
        // media action code and image/jpeg with the image one; other types never reach the client
        // and yield 0.
        int rightsRtn = this.checkPlayRights(filePath, mime);
        // Only a status of 0 opens the file; any other status returns without a toast or log.
        if (rightsRtn == DRM_NONE) {
            if (mime.toLowerCase(Locale.getDefault()).startsWith("video")) {
                // check metaddata.
                String mimeTypes = MimeTypeHelper.getAudioOrVideoMimeType(file);
                // For video, a type read from the file's own metadata replaces the DRM original
                // type when one is found.
                if (mimeTypes != null) {
                    mime = mimeTypes;
                }
            }

            // The viewer receives a content URI from the file provider instead of a file path,
            // with read and write grants added below so it can open it.
            Uri uri = FileProvider.getUriForFile(activity,
                    "com.hihonor.filemanager.share.fileprovider", new File(filePath));
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A missing viewer shows the failure toast; any other exception is only logged.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error(TAG, "startActivity ActivityNotFoundException");
                if (null != toast) {
                    toast.showResToast(StringResources.open_failure_msg, 0);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "startActivity Exception");
            }
        }
    }

    /**
     * Asks the client whether it can handle the file's URI for the given type, where a null type
     * means any type; a null client or an exception gives false.
     */
    private boolean isDrmContent(File file, String mime) {
        try {
            boolean isDrm = false;
            if (null != client) {
                Uri uri = Uri.fromFile(file);
                isDrm = client.canHandle(uri, mime);
            }
            FileLog.info(TAG, "canHandle:" + isDrm);
            return isDrm;
        } catch (Exception e) {
            FileLog.error(TAG, "canHandle exception");
        }
        return false;
    }

    /**
     * Returns the client's rights status for an action; a null client or an exception leaves 0,
     * which RightsStatus.isSuccess treats as success.
     */
    private int checkRights(String path, int action) {
        int rightsStatus = 0;
        try {
            if (null != client) {
                rightsStatus = client.checkRightsStatus(path, action);
            }
            FileLog.info(TAG, "checkRightsStatus:" + rightsStatus);
        } catch (Exception e) {
            FileLog.error(TAG, "checkRightsStatus exception");
        }
        return rightsStatus;
    }

    /**
     * Returns the client's constraints for an action, or null when the client is absent or throws.
     */
    private ContentValues getConstraints(String path, int action) {
        ContentValues values = null;
        try {
            if (null != client) {
                values = client.getConstraints(path, action);
            }
            FileLog.info(TAG, "getConstraints value" + values + " ;" + action);
        } catch (Exception e) {
            FileLog.error(TAG, "getConstraints exception");
        }
        return values;
    }

    /**
     * Picks PLAY for audio, video and exactly application/ogg, DISPLAY for image types, and
     * otherwise keeps the action passed in; the prefix match here is case-sensitive, unlike in
     * checkPlayRights.
     */
    private int getMediaDrmType(String path, int action) {
        int drmAction = action;
        String mimeType = getOriginalMimeType(path);
        if (mimeType != null
                && (mimeType.startsWith("audio/") || mimeType.startsWith("video/") || "application/ogg"
                .equals(mimeType))) {
            drmAction = DrmStore.Action.PLAY;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            drmAction = DrmStore.Action.DISPLAY;
        }
        return drmAction;
    }

    /**
     * Checks rights only for DRM content with a non-null type, matching prefixes
     * case-insensitively, so Audio/MPEG lowercases to audio/mpeg and takes the first branch.
     * Non-DRM content and types outside these groups return 0.
     */
    private int checkPlayRights(String filePath, String mimeType) {
        int rightsRtnDefault = 0;
        if (isDrmContent(new File(filePath), mimeType) && (null != mimeType)) {
            if (mimeType.toLowerCase(Locale.ENGLISH).startsWith("audio/")
                    || mimeType.toLowerCase(Locale.ENGLISH).startsWith("video/")
                    || mimeType.toLowerCase(Locale.ENGLISH).startsWith("application/ogg")) {
                rightsRtnDefault = checkRights(filePath, 257);
            } else if (mimeType.toLowerCase(Locale.ENGLISH).startsWith("image/")) {
                rightsRtnDefault = checkRights(filePath, 263);
            }
        }
        return rightsRtnDefault;
    }

    /**
     * Returns the client's object type, or 4 when the client is absent or throws.
     */
    private int getDrmObjectType(String filePath, String mimeType) {
        int rtDefault = 4;
        try {
            if (null != client) {
                rtDefault = client.getDrmObjectType(filePath, mimeType);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getDrmObjectType exception");
        }
        return rtDefault;
    }

    @Override
    public boolean forwardLocked(String path) {
        // True for every type except separate delivery, so a null path or a file with type 0 also
        // counts as forward locked.
        boolean isForwardLocked = (DRM_SEPARATE_DELIVERY != getDrmType(path));
        FileLog.info(TAG, "forwardLocked" + isForwardLocked);
        return isForwardLocked;
    }

    /**
     * Reads the DRM-TYPE entry from the file's metadata; a missing client, metadata or entry, or
     * an exception, yields 0.
     */
    private int getMetaDrmType(String path) {
        int forwardLockedType = 0;
        try {
            if (null != client) {
                ContentValues metadata = client.getMetadata(path);
                if (metadata != null) {
                    Integer type = metadata.getAsInteger("DRM-TYPE");
                    if (type != null) {
                        forwardLockedType = type;
                    }
                }
            }
            FileLog.info(TAG, "getMetaDrmType:" + forwardLockedType);
        } catch (Exception e) {
            FileLog.error(TAG, "getMetadata exception");
        }
        return forwardLockedType;
    }

    @Override
    public int getDrmType(String path) {
        // A null path is reported as DRM_NONE before any client call.
        if (path == null) {
            return DRM_NONE;
        }
        File file = new File(path);
        boolean canHandle = isDrmContent(file, null);
        int type = DRM_NONE;
        // The type is read only when the specific switch is on and the client handles the file
        // both for any type and for the OMA DRM content type; otherwise 0 is returned.
        if (ConfigConstants.DRM_SPECIFIC_ENABLE && canHandle
                && isDrmContent(file, "application/vnd.oma.drm.content")) {
            getDrmObjectType(path, "application/vnd.oma.drm.content");
            type = getMetaDrmType(path);
        }
        return type;
    }

    @Override
    public String getOriginalMimeType(String path) {
        String mime = "";
        try {
            if (null != client) {
                mime = client.getOriginalMimeType(path);
            }
            FileLog.info(TAG, "getOriginalMimeType:" + mime);
        } catch (Exception e) {
            FileLog.error(TAG, "getOriginalMimeType exception");
        }
        return mime;
    }

    @Override
    public ContentValues getRightInfo(String filePath) {
        // Media types use PLAY, and images or anything else use the DISPLAY default passed in.
        int action = getMediaDrmType(filePath, DrmStore.Action.DISPLAY);
        ContentValues drmValue = getConstraints(filePath, action);
        // Null or empty constraints return null rather than an empty result.
        if (null == drmValue || drmValue.size() == 0) {
            FileLog.error(TAG, "getRightInfo value null");
            return null;
        }
        logValues(drmValue);
        ContentValues value = new ContentValues();
        String value_rights_count = (String) drmValue.get("rights_count");
        String value_remaining_repeat_count = (String) drmValue.get("remaining_repeat_count");
        String value_license_available_time = (String) drmValue.get("license_available_time");
        String value_license_start_time = (String) drmValue.get("license_start_time");
        String value_license_expiry_time = (String) drmValue.get("license_expiry_time");
        String value_is_auto_use = (String) drmValue.get("is_auto_use");
        // Start and expiry times map both null and "0" to 0L, the other numbers map null to "0"
        // before parsing, and is_auto_use defaults to the string "false". For example,
        // rights_count "10" is stored as Integer 10, while the time and repeat values are stored
        // as Long.
        try {
            if (!((value_license_start_time == null) || ("0".equals(value_license_start_time))
            )) {
                value.put("rightinfo.columns.license-start-time", Long
                                .parseLong(value_license_start_time));
            } else {
                value.put("rightinfo.columns.license-start-time", 0L);
            }
            if (!((value_license_expiry_time == null) || ("0".equals(value_license_expiry_time))
            )) {
                value.put("rightinfo.columns.license-expiry-time", Long
                                .parseLong(value_license_expiry_time));
            } else {
                value.put("rightinfo.columns.license-expiry-time", 0L);
            }
            value.put("rightinfo.columns.license-available-time", Long
                    .parseLong(value_license_available_time == null ? "0"
                            : value_license_available_time));
            value.put("rightinfo.columns.remaining-repeat-count", Long
                    .parseLong(value_remaining_repeat_count == null ? "0"
                            : value_remaining_repeat_count));
            value.put("rightinfo.columns.rights-count", Integer.parseInt(value_rights_count
                    == null ? "0" : value_rights_count));
            value.put("rightinfo.columns.is-auto-use", value_is_auto_use == null ? "false"
                    : value_is_auto_use);
        } catch (NumberFormatException exp) {
            // A non-numeric value stops filling at that key, so the returned values hold only the
            // keys put before it.
            FileLog.error(TAG, "getRightInfo parse int err");
        }

        FileLog.info(TAG, "getRightInfo value result" + value);
        return value;
    }

    private void logValues(ContentValues drmValue) {
        FileLog.info(TAG, drmValue.toString());
    }

    @Override
    public boolean isCombinedDeliveryType(String path) {
        // Each type predicate runs the full getDrmType lookup, with its client calls, on every
        // call.
        return (DRM_COMBINED_DELIVERY == getDrmType(path));
    }

    @Override
    public boolean isDrm(File file) {
        // Checks for any type, unlike getDrmType, which also requires the OMA content type.
        return isDrmContent(file, null);
    }

    @Override
    public boolean isForwardLockType(String path) {
        return (DRM_FL == getDrmType(path));
    }

    @Override
    public boolean isRightAvailable(String path) {
        boolean isRightAvailable = true;
        String mimeType = this.getOriginalMimeType(path);
        int drmAction = DrmStore.Action.DISPLAY;
        // Null or non-media types keep DISPLAY, while audio, video or exactly application/ogg
        // switch to PLAY; image types fall into the DISPLAY branch.
        if (mimeType == null
                || (!mimeType.startsWith("audio/") && !mimeType.startsWith("video/") && !"application/ogg"
                .equals(mimeType))) {
        } else {
            drmAction = DrmStore.Action.PLAY;
        }
        int rightStatus = checkRights(path, drmAction);
        isRightAvailable = RightsStatus.isSuccess(rightStatus);

        FileLog.info(TAG,
                "isRightAvailable:" + isRightAvailable
                        + " ;rightStatus:" + rightStatus + " ;drmAction" + drmAction);
        return isRightAvailable;
    }

    @Override
    public boolean isSeparateDeliveryType(String path) {
        return (DRM_SEPARATE_DELIVERY == getDrmType(path));
    }

}
