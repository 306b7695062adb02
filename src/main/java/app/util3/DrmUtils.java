/*
 * Bridges file cache entries to a DRM adapter held in one shared static field. getDrmAdapter
 * creates that adapter lazily, choosing the implementation from the ro.config.hwdrm system
 * property. checkDrmStatus and applyDrmInfo copy the DRM type, original MIME type and rights
 * availability onto a FileCache, and checkDrmStatus also sets forwarding. The isCombinedDelivery,
 * isForwardLocked, isForwardLockType and isSeparateDelivery helpers read the field without
 * creating it, so they return false until getDrmAdapter has run, and again after resetDrmAdapter.
 */
package app.util3;

import android.content.Context;

import app.common3.AppInfo2;
import app.filecache.FileCache;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.adapter.drm.GVersionDrmAdapter;
import com.hihonor.honorcloud.common.view.adapter.drm.VersionDrmAdapter;

import java.io.File;
import java.util.Locale;

public final class DrmUtils {

    /**
     * Created lazily by getDrmAdapter and cleared by resetDrmAdapter; because it is public, other
     * code can also assign it.
     */
    public static DrmManagerAdapter adapter;

    public static void checkDrmStatus(FileCache fileCache) {
        // Skips the check when DRM support is off, when this entry was already checked, or when it
        // is not a file.
        if (!ConfigConstants.IS_SUPPORT_DRM || fileCache.isHasCheckedDrm() || !fileCache.isFile()) {
            return;
        }
        DrmManagerAdapter adapter = getDrmAdapter();
        String filePath = fileCache.getFilePath();
        // Defaults are written and the entry is marked checked before probing, so a non-DRM file
        // ends up not DRM, forwardable, and never probed again.
        fileCache.setIsDrm(false);
        fileCache.setCanForward(true);
        fileCache.setHasCheckedDrm(true);
        if (adapter.isDrm(fileCache.getFile())) {
            if (!fileCache.isDrm()) {
                fileCache.setIsDrm(true);
                // The local adapter from getDrmAdapter above answers the forward-lock query
                // directly.
                fileCache.setCanForward(!adapter.forwardLocked(fileCache.getFilePath()));
                // The type, MIME type and rights are fetched once per entry, and then the flag is
                // cleared.
                if (fileCache.isNeedGetLockImage()) {
                    boolean right = adapter.isRightAvailable(filePath);
                    int dcfType = adapter.getDrmType(filePath);
                    String mimeType = adapter.getOriginalMimeType(filePath);
                    fileCache.setDrmDcfType(dcfType);
                    fileCache.setDrmMimeType(mimeType);
                    fileCache.setAvailable(right);
                    fileCache.setNeedGetLockImage(false);
                }
                // In restricted mode, any DRM type other than 5 makes the file unavailable,
                // overriding the rights result above.
                if (ConfigConstants.IS_DRM_RESTRICTED
                        && adapter.getDrmType(filePath) != 5) {
                    fileCache.setAvailable(false);
                }
            }
        }
    }

    /**
     * After this, the next getDrmAdapter call re-reads the property and builds a new adapter.
     */
    public static synchronized void resetDrmAdapter() {
        adapter = null;
    }

    /**
     * Synchronized so that concurrent first calls create a single adapter; an unset property
     * defaults to true and selects VersionDrmAdapter.
     */
    public static synchronized DrmManagerAdapter getDrmAdapter() {
        if (adapter == null) {
            boolean isGlobalDrmDefault = AppInfo2.SystemPropertyReader.getBoolean(
                    "ro.config.hwdrm", true);
            if (isGlobalDrmDefault) {
                adapter = new VersionDrmAdapter();
            } else {
                adapter = new GVersionDrmAdapter();
            }
        }
        return adapter;
    }

    public static boolean isCombinedDelivery(String filePath) {
        // Read once into a local so that a concurrent resetDrmAdapter cannot clear the field
        // between the check and the call.
        DrmManagerAdapter current = adapter;
        if (current != null) {
            return current.isCombinedDeliveryType(filePath);
        }
        return false;
    }

    /**
     * A null file or a directory gives false; otherwise the extension is compared with dcf,
     * ignoring case.
     */
    public static boolean isDcfFile(final Context context, File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        String type = CommonUtils.getFileExtension(file);
        return "dcf".equals(type.toLowerCase(Locale.getDefault()));
    }

    public static boolean isForwardLocked(String path) {
        DrmManagerAdapter current = adapter;
        if (current != null) {
            return current.forwardLocked(path);
        }
        return false;
    }

    public static boolean isForwardLockType(String path) {
        DrmManagerAdapter current = adapter;
        if (current != null) {
            return current.isForwardLockType(path);
        }
        return false;
    }

    public static boolean isSeparateDelivery(String filePath) {
        DrmManagerAdapter current = adapter;
        if (current != null) {
            return current.isSeparateDeliveryType(filePath);
        }
        return false;
    }

    /**
     * Fills the same lock-image fields as checkDrmStatus, but uses the adapter the caller passes
     * and leaves the DRM, forward and checked flags untouched.
     */
    public static void applyDrmInfo(FileCache cache, DrmManagerAdapter adapter) {
        String filePath = cache.getFilePath();
        if (cache.isNeedGetLockImage()) {
            int drmType = adapter.getDrmType(filePath);
            cache.setDrmDcfType(drmType);
            String originalMimeType = adapter.getOriginalMimeType(filePath);
            cache.setDrmMimeType(originalMimeType);
            boolean available = adapter.isRightAvailable(filePath);
            cache.setAvailable(available);
            cache.setNeedGetLockImage(false);
        }
        // In restricted mode, a file the adapter does not report as forward-lock type becomes
        // unavailable, overriding the rights result.
        if (ConfigConstants.IS_DRM_RESTRICTED && !adapter.isForwardLockType(filePath)) {
            cache.setAvailable(false);
        }
    }
}
