/*
 * Resolves the app's storage locations: the download folder, the thumbnail and core cache folders,
 * and mounted or portable volumes. The singleton picks an AbsStoragePath implementation at
 * construction and initialises it with the application context, and most queries then delegate to
 * it with that context. The download folder is stored in preferences and falls back to a default
 * folder under internal storage. Several getters create their folder on first use. Cloud paths map
 * to local ones by removing the /Netdisk prefix and dropping ".." segments.
 */
package app.cloudquery;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.manage.path.AbsStoragePath;
import com.huawei.appgallery.drive.docs.manage.path.VolumeStoragePath;
import com.huawei.appgallery.drive.docs.manage.path.VolumeStoragePath2;

import app.appctx.AppContextHolder;
import app.appctx.FilePathUtils2;
import app.docs.core.AppManager;
import app.device.DeviceFlags;
import fileutil.FileUtils2;
import app.logging.DocsLogger;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileUtil;
import app.cloud.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PathManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile PathManager instance;

    public AbsStoragePath storagePath;

    public PathManager() {
        // The implementation depends on the restricted flag, and initPath must run after this
        // assignment because it calls into storagePath.
        if (CommonUtil.isRestricted) {
            DocsLogger.error("PathManager", "mStoragePath = PStoragePath");
            storagePath = new VolumeStoragePath2();
        } else {
            storagePath = new VolumeStoragePath();
        }
        initPath();
    }

    public static PathManager getInstance() {
        if (instance == null) {
            synchronized (PathManager.class) {
                if (instance == null) {
                    instance = new PathManager();
                }
            }
        }
        return instance;
    }

    public final File getCacheDirectory() {
        // The external cache is used when external storage is mounted, or when it is not removable
        // even if unmounted. Only a removable, unmounted volume falls back to the internal cache
        // folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return getContext().getExternalCacheDir();
        }
        return getContext().getCacheDir();
    }

    public final void initPath() {
        storagePath.initStoragePath(getContext());
    }

    public String getDownloadPath(Context context) {
        if (context == null) {
            DocsLogger.error("PathManager", "getDownloadPath context is null");
            // A null context falls back to the application context from AppManager.
            context = AppManager.getInstance().getContext();
        }
        // The default argument is computed on every call, so getDefaultDownloadPath runs and may
        // try to create its folder even when a saved path exists.
        return PreferenceUtils.getString(context, "ZenroDor_download_save_path", "download_path", getInstance().getDefaultDownloadPath());
    }

    public String getDisplayName(File file) {
        return storagePath.getDisplayName(getContext(), file);
    }

    public void setDownloadPath(Context context, String odPath) {
        if (context == null) {
            DocsLogger.error("PathManager", "getDownloadPath context is null");
            context = AppManager.getInstance().getContext();
        }
        PreferenceUtils.putString(context, "ZenroDor_download_save_path", "download_path", odPath);
    }

    public boolean hasMountedPaths() {
        // Counts portable volumes only, because getMountedPortablePaths passes true.
        return getMountedPortablePaths().size() != 0;
    }

    public boolean isRootPathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The path must map to a non-empty root that exists on disk. Otherwise the result is
        // false.
        String rootPathByCurrentPath = storagePath.getRootPathByCurrentPath(path);
        if (TextUtils.isEmpty(rootPathByCurrentPath)) {
            return false;
        }
        if (!new File(rootPathByCurrentPath).exists()) {
            return false;
        }
        return true;
    }

    public String getDisplayPath(String path) {
        String displayPath = storagePath.getDisplayPath(getContext(), path);
        return CommonUtil.wrapRtlPath(AppContextHolder.getContext(), displayPath);
    }

    public List<AbsStoragePath.PathInfo> getAllPathMap() {
        return storagePath.getAllPathMapByType(getContext());
    }

    public File getCoreDir() {
        File file = FileUtils2.getChildFile(getCacheDirectory(), ".core");
        // A failed mkdirs is not reported, and the File is returned whether or not the folder
        // exists.
        if (!file.exists() && file.mkdirs()) {
            DocsLogger.info("PathManager", "external parent create success.");
        }
        return file;
    }

    public String getRootPathOrDefault(String currentPath) {
        String rootPath = storagePath.getRootPathByCurrentPath(currentPath);
        // An empty root falls back to the device storage root from DeviceFlags.
        if (rootPath.equals("")) {
            return DeviceFlags.getStorageRoot();
        }
        return rootPath;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public boolean getStorageState(String path) {
        return storagePath.getStorageState(getContext(), path);
    }

    public String getDefaultDownloadPath() {
        String internalPath = getInternalStoragePath();
        // An empty internal path falls back to the primary emulated storage path.
        if (TextUtils.isEmpty(internalPath)) {
            internalPath = "/storage/emulated/0";
        }
        String downloadPath = internalPath + "/Acme/CloudDrive/DownLoad/Acme Drive";
        File file = new File(downloadPath);
        // A mkdirs failure is only logged, and the path is still returned.
        if (!file.exists() && !file.mkdirs()) {
            DocsLogger.warn("PathManager", "downloadPath mkdirs error");
        }
        // Prefers the path as resolved by FilePathUtils2 and uses the concatenated string when
        // that comes back empty.
        String path = FilePathUtils2.getFilePath(file);
        return TextUtils.isEmpty(path) ? downloadPath : path;
    }

    public boolean isRootPath(String path) {
        return storagePath.isRootPath(path);
    }

    public String getCloudThumbnailDir() {
        Context context = AppContextHolder.getContext();
        // Without a context the result is "", so callers must handle an empty directory string.
        if (context == null) {
            DocsLogger.warn("PathManager", "getDownloadPath context is null");
            return "";
        }
        // Builds the external files dir "doc" plus /.thumbnail/cloud. The path is returned even if
        // mkdirs failed.
        String cloudThumbnailDir = FilePathUtils2.getFilePath(context.getExternalFilesDir("doc"))
                + File.separator
                + ".thumbnail"
                + File.separator
                + "cloud";
        File file = FileUtils2.getFile(cloudThumbnailDir);
        if (!file.exists() && !file.mkdirs()) {
            DocsLogger.warn("PathManager", "cloudThumbnailDir mkdirs error");
        }
        return cloudThumbnailDir;
    }

    public List<String> getPortablePathList() {
        return storagePath.getPortablePathListByType(getContext(), true);
    }

    public String getInternalStoragePath() {
        return storagePath.getInternalStoragePath(getContext());
    }

    public String getLocalThumbnailDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            DocsLogger.warn("PathManager", "getLocalThumbnailPath context is null");
            return "";
        }
        // Same layout as getCloudThumbnailDir, with "local" as the last segment.
        String localThumbnailDir = FilePathUtils2.getFilePath(context.getExternalFilesDir("doc"))
                + File.separator
                + ".thumbnail"
                + File.separator
                + "local";
        File file = FileUtils2.getFile(localThumbnailDir);
        if (!file.exists() && !file.mkdirs()) {
            DocsLogger.warn("PathManager", "localThumbnailDir mkdirs");
        }
        return localThumbnailDir;
    }

    public String getMainPath() {
        return storagePath.getMainPath();
    }

    public List<String> getMountedStoragePaths() {
        return storagePath.getMountedStoragePaths(getContext(), false);
    }

    public List<String> getMountedPortablePaths() {
        return storagePath.getMountedStoragePaths(getContext(), true);
    }

    public String getThumbnailDir() {
        String mainPath = storagePath.getMainPath();
        // Returns "" when there is no main path or when the folder cannot be created, so callers
        // must check for an empty result.
        if (TextUtils.isEmpty(mainPath)) {
            return "";
        }
        File file = FileUtil.newFile(mainPath + "/Acme/Docs/.thumbnail");
        if (!file.exists()) {
            // The .nomedia marker is written only when this call creates the folder. An existing
            // folder is left as it is.
            if (!file.mkdirs()) {
                return "";
            }
            createNoMediaFile();
        }
        return FilePathUtils2.getFilePath(file);
    }

    public List<String> getRemovablePathList() {
        return storagePath.getPortablePathListByType(getContext(), false);
    }

    public boolean hasPortableMountedPaths() {
        return storagePath.getPortablePathMapByType(getContext(), true).size() != 0;
    }

    public boolean hasPortablePaths() {
        return storagePath.getPortablePathMapByType(getContext(), false).size() != 0;
    }

    public final void createNoMediaFile() {
        String mainPath = storagePath.getMainPath();
        if (TextUtils.isEmpty(mainPath)) {
            return;
        }
        File file = FileUtil.newFile(mainPath + "/Acme/Docs/.thumbnail/.nomedia");
        // An existing file is left alone. Creation failures and IO errors are logged, not thrown.
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    DocsLogger.error("PathManager", "createNoMedia fail");
                }
            } catch (IOException e) {
                DocsLogger.error("PathManager", "createNoMedia fail " + e.toString());
            }
        }
    }
    /**
     * The local path of a cloud path under the download folder: "/Netdisk/a/b.txt" becomes the
     * download folder plus "/a/b.txt".
     */
    public String getLocalPath(String cloudPath) {
        return toLocalPath(getDownloadPath(getContext()), cloudPath);
    }

    /** As getLocalPath, under the default download folder, for when the chosen one is not writable. */
    public String getFallbackPath(String cloudPath) {
        return toLocalPath(getDefaultDownloadPath(), cloudPath);
    }

    /** The file's name in the given local folder; without a folder, as getLocalPath. */
    public String resolveSavePath(String cloudPath, String location) {
        if (TextUtils.isEmpty(location)) {
            return getLocalPath(cloudPath);
        }
        // Keeps only the last segment, so "a/b/c.txt" gives "c.txt". A path without '/' is used
        // whole because lastIndexOf returns -1 and the substring starts at 0.
        String name = cloudPath == null ? "" : cloudPath.substring(cloudPath.lastIndexOf('/') + 1);
        return location + File.separator + name;
    }

    /**
     * Example: "/Netdisk/a/../b" loses its prefix to become "/a/../b", splits into "", "a", "..",
     * "b", drops the "..", and joins to "/a/b", which is appended to root. The -1 limit keeps
     * empty trailing segments, so a trailing slash survives. A null or empty cloud path yields
     * root alone.
     */
    private static String toLocalPath(String root, String cloudPath) {
        String relative = cloudPath == null ? "" : cloudPath;
        if (relative.startsWith("/Netdisk")) {
            relative = relative.substring("/Netdisk".length());
        }
        List<String> segments = new ArrayList<>();
        for (String segment : relative.split("/", -1)) {
            if (!segment.equals("..")) {
                segments.add(segment);
            }
        }
        return root + TextUtils.join("/", segments);
    }
}
