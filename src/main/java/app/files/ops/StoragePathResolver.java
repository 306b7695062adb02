/*
 * Works out how storage paths are shown and classified across local, cloned and Samba network
 * storage. A lazily created shared instance, held in a nested holder class, answers questions such
 * as the display text of a path, its root directory and whether it is a Samba path. isSameStorage
 * checks two files against the internal storage, the first removable volume, the first portable
 * volume and finally Samba, in that order. Each step uses the shared prefix test in
 * matchesStoragePrefix.
 */
package app.files.ops;

import android.content.Context;
import android.text.TextUtils;

import app.filecache.FileCache;
import app.path.PathUtils;
import app.log3.FileLog;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.samba.task.SambaPathManager;
import app.scan3.StoragePathManager;

import java.io.File;
import java.util.List;

/**
 * 路径操作工具类,负责不同存储路径的处理
 */
public final class StoragePathResolver {
    public StoragePathResolver() {
    }

    /**
     * The instance is created when Holder is first used, which the class loader makes happen once
     * per class load.
     */
    public static class Holder {
        public static StoragePathResolver instance = new StoragePathResolver();

        public static StoragePathResolver getInstance() {
            return instance;
        }
    }

    public static StoragePathResolver getDefault() {
        return Holder.getInstance();
    }

    /**
     * 获取用于显示的路径
     */
    public String getDisplayPath(FileCache fileCache, Context context, String path) {
        // Samba paths show the mount detail path through a formatted string resource; other paths
        // use the storage manager's display form.
        if (isSambaPath(fileCache, path)) {
            return context.getString(StringResources.ltr_arab_escape, SambaPathManager.getInstance().getDetailPath(path));
        }
        boolean isClonePath = StoragePathManager.getInstance().isClonePath(path);
        String displayPath = StoragePathManager.getInstance().getDisplayPath(path);
        // A cloned path is shown under the display name of the main storage path, joined with the
        // platform separator.
        if (isClonePath) {
            String storagePath = app.file4.FileHelper.getStoragePath();
            displayPath = StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator + displayPath;
        }
        return displayPath;

    }

    /**
     * 获取文件所在的根目录，局域网文件取 Samba 挂载目录
     */
    public String getRootPath(boolean isSamba, File file) {
        // Samba files always resolve to the mount path; other files use the storage manager's
        // root, or its default when none matches.
        return isSamba ? SambaUtil.getSambaMountPath() : StoragePathManager.getInstance().getRootPathOrDefault(PathUtils.getPath(file));
    }

    /**
     * 判断文件是否为局域网文件
     */
    public boolean isSambaPath(FileCache fileCache, String path) {
        // An empty path returns false even when the cache entry is marked as Samba; otherwise that
        // flag wins before the mount-path prefix check.
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (fileCache.isSambaFile()) {
            return true;
        }
        if (SambaUtil.isSambaEnabled()) {
            String sambaMountPath = SambaUtil.getSambaMountPath();
            if (!TextUtils.isEmpty(sambaMountPath) && path.startsWith(sambaMountPath)) {
                result = true;
            }
        }
        return result;

    }


    /**
     * 判断两个路径是否为同一存储介质
     */
    public boolean isSameStorage(File file, File otherFile) {
        // Each later storage kind is tried only after the earlier ones fail, so the first match
        // decides the result.
        boolean isSameStoragePath = matchesStoragePrefix(file, otherFile, StoragePathManager.getInstance().getInternalStoragePath());
        if (isSameStoragePath) {
            return isSameStoragePath;
        }
        try {
            List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
            // Only the first removable and first portable paths are checked; a lookup that throws
            // is logged and counts as no match.
            isSameStoragePath = (removablePaths == null || removablePaths.size() <= 0) ? false : matchesStoragePrefix(file, otherFile, removablePaths.get(0));
        } catch (Exception e) {
            FileLog.error("PasteThread", "isSameStorageDevice exception.");
        }
        if (isSameStoragePath) {
            return isSameStoragePath;
        }
        try {
            List<String> portablePathList = StoragePathManager.getInstance().getPortablePathList();
            isSameStoragePath = (portablePathList == null || portablePathList.size() <= 0) ? false : matchesStoragePrefix(file, otherFile, portablePathList.get(0));
        } catch (Exception e) {
            FileLog.error("PasteThread", "isSameUdiskStoragePath exception.");
        }
        // The final fallback treats two paths as the same storage when both are Samba paths.
        return isSameStoragePath ? isSameStoragePath : SambaUtil.isSambaPath(PathUtils.getPath(file)) && SambaUtil.isSambaPath(PathUtils.getPath(otherFile));
    }

    /**
     * True only when the prefix is non-null and both paths start with it; for prefix
     * "/storage/emulated/0", the paths "/storage/emulated/0/a" and "/storage/emulated/0/b" match,
     * while "/storage/ABCD/b" does not.
     */
    public final boolean matchesStoragePrefix(File file, File otherFile, String prefix) {
        boolean startsWith;
        return prefix != null && file != null && PathUtils.getPath(file) != null && PathUtils.getPath(otherFile) != null && (startsWith = PathUtils.getPath(file).startsWith(prefix, 0)) == PathUtils.getPath(otherFile).startsWith(prefix, 0) && startsWith;
    }
}
