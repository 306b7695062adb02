/*
 * Decides whether files are DRM-protected and records their DRM details on FileCache objects,
 * through one DrmManagerAdapter shared by the whole process. getDrmManagerAdapter creates that
 * adapter lazily, choosing the implementation from a system property, and clearDrmAdapter drops it
 * so the next call builds a new one. The static type and forward-lock queries only read the shared
 * field and answer false while no adapter exists. They therefore depend on getDrmManagerAdapter,
 * or on checkDrm which calls it, having run first.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.adapter.drm.GVersionDrmAdapter;
import com.hihonor.honorcloud.common.view.adapter.drm.IVersionDrmAdapter;

import java.io.File;
import java.util.Locale;

public final class DRMUtil {
    /**
     * Written only while holding the class lock, but read without it by the query methods below.
     */
    private static DrmManagerAdapter drmAdapter = null;

    /**
     * On the first call, the system property read here defaults to true when unset, which selects
     * IVersionDrmAdapter; false selects GVersionDrmAdapter. Synchronized, so concurrent first
     * calls create only one instance.
     */
    public static synchronized DrmManagerAdapter getDrmManagerAdapter() {
        if (drmAdapter == null) {
            boolean isHwDrm = SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.hwdrm", true);
            if (isHwDrm) {
                drmAdapter = new IVersionDrmAdapter();
            } else {
                drmAdapter = new GVersionDrmAdapter();
            }
        }
        return drmAdapter;
    }

    private DRMUtil() {
    }

    /**
     * After this, the query methods return false until getDrmManagerAdapter is called again.
     */
    public static synchronized void clearDrmAdapter() {
        drmAdapter = null;
    }

    public static boolean isForwardLock(String filePath) {
        // The field is read once into a local, so a concurrent clearDrmAdapter cannot null it
        // between the check and the call.
        DrmManagerAdapter adapter = drmAdapter;
        return adapter != null && adapter.forwardLocked(filePath);
    }

    public static boolean isSeparateDeliveryType(String mimeType) {
        DrmManagerAdapter adapter = drmAdapter;
        return adapter != null && adapter.isSeparateDeliveryType(mimeType);
    }

    public static boolean isCombinedDeliveryType(String mimeType) {
        DrmManagerAdapter adapter = drmAdapter;
        return adapter != null && adapter.isCombinedDeliveryType(mimeType);
    }

    public static boolean isForwardLockType(String mimeType) {
        DrmManagerAdapter adapter = drmAdapter;
        return adapter != null && adapter.isForwardLockType(mimeType);
    }

    /**
     * Check whether this file is DRM file.<br>
     *
     * @param activity
     * @param file
     * @return true if file is DRM file, else false.
     */
    public static boolean isDrm(Context activity, File file) {
        // Decides by extension alone, ignoring case: a regular file named a.DCF counts as DRM,
        // while null and directories do not. The adapter is not consulted.
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            return false;
        }
        return "dcf".equals(HiDiskCommonUtil.getExtension(file).toLowerCase(Locale.getDefault()));
    }

    /**
     * Fills in the DRM type, original MIME type and rights availability only while the object
     * still asks for a lock image, then clears that flag so later calls skip those adapter
     * queries. The IS_FL_ONLY check runs on every call and can only turn availability off.
     */
    public static void setDrmFlagForObject(FileCache object, DrmManagerAdapter drmManagerAdapter) {
        String fileName = object.getFilePath();
        if (object.isNeedGetLockImage()) {
            int drmType = drmManagerAdapter.getDrmType(fileName);
            String originalMimeType = drmManagerAdapter.getOriginalMimeType(fileName);
            boolean isAvailable = drmManagerAdapter.isRightAvailable(fileName);
            object.setDrmDcfType(drmType);
            object.setDrmMimeType(originalMimeType);
            object.setAvailable(isAvailable);
            object.setNeedGetLockImage(false);
        }
        if (ConfigConstants.IS_FL_ONLY && !drmManagerAdapter.isForwardLockType(fileName)) {
            object.setAvailable(false);
        }
    }

    /**
     * Runs at most once per object because hasCheckedDrm is set before the adapter is asked. It is
     * skipped entirely when HAS_DRM_CONFIG is off or the object is not a file.
     */
    public static void checkDrm(FileCache object) {
        if (ConfigConstants.HAS_DRM_CONFIG && !object.isHasCheckedDrm() && object.isFile()) {
            DrmManagerAdapter drmManagerAdapter = getDrmManagerAdapter();

            // Resets to the non-DRM defaults first, so a file the adapter does not report as DRM
            // ends up marked not DRM and forwardable.
            object.setIsDrm(false);
            object.setCanForward(true);
            object.setHasCheckedDrm(true);
            if (drmManagerAdapter.isDrm(object.getFile()) && !object.isDrm()) {
                object.setIsDrm(true);
                // The local adapter from getDrmManagerAdapter above answers the forward-lock query
                // directly.
                object.setCanForward(!drmManagerAdapter.forwardLocked(object.getFilePath()));
                // The same one-time fill of details as in setDrmFlagForObject, done here with this
                // method's own adapter.
                String fileName = object.getFilePath();
                if (object.isNeedGetLockImage()) {
                    boolean isAvailable = drmManagerAdapter.isRightAvailable(fileName);
                    int drmType = drmManagerAdapter.getDrmType(fileName);
                    String originalMimeType = drmManagerAdapter.getOriginalMimeType(fileName);
                    object.setDrmDcfType(drmType);
                    object.setDrmMimeType(originalMimeType);
                    object.setAvailable(isAvailable);
                    object.setNeedGetLockImage(false);
                }
                // 5: forward-lock DRM type
                if (ConfigConstants.IS_FL_ONLY && drmManagerAdapter.getDrmType(fileName) != 5) {
                    // With IS_FL_ONLY on, a DRM file of any other type is marked unavailable, even
                    // if its rights were found available above.
                    object.setAvailable(false);
                }
            }
        }
    }
}
