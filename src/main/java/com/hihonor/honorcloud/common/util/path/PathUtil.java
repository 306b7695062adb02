/*
 * Decides whether two files sit under the same storage root by testing their canonical paths
 * against roots supplied by PathManager. The internal storage root is tried first, then the first
 * external storage root, then the first USB storage root. The first root that contains both files
 * ends the search with true.
 */
package com.hihonor.honorcloud.common.util.path;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.List;

/**
 * 路径工具类
 */
public class PathUtil {
    /**
     * 日志tag
     */
    public static final String TAG = "PathUtil";

    /**
     * 判断源和目标是否位于同一存储设备（依次检查内部存储、外置存储、U盘）
     * @param srcFile 源文件
     * @param dstFile 目标文件
     * @return 是否位于同一存储设备
     */
    public static boolean isSameStorageDevice(File srcFile, File dstFile) {
        boolean isSame = false;

        // A match on internal storage returns at once, so the external and USB root lists are
        // fetched only when needed.
        isSame = isSameStoragePath(srcFile, dstFile, PathManager.getInstance().getInternalStoragePath());
        if (isSame) {
            return isSame;
        }

        try {
            // Only the first listed external root is tested. A failure while fetching the list is
            // logged and counts as no match, so the USB check still runs.
            List<String> externalStoragePath = PathManager.getInstance().getExternalStoragePath();
            if (externalStoragePath != null && externalStoragePath.size() > 0) {
                isSame = isSameStoragePath(srcFile, dstFile, externalStoragePath.get(0));
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "isSameExternalStoragePath exception");
        }

        if (isSame) {
            return isSame;
        }

        try {
            List<String> udiskStorageMounterPath = PathManager.getInstance().getUdiskStoragePath();
            if (udiskStorageMounterPath != null && udiskStorageMounterPath.size() > 0) {
                isSame = isSameStoragePath(srcFile, dstFile, udiskStorageMounterPath.get(0));
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "isSameUdiskStoragePath exception");
        }

        return isSame;
    }

    /**
     * Both canonical paths must start with the given root, and a null root gives false. For
     * example, with root /storage/sdcard, the files /storage/sdcard/a.txt and
     * /storage/sdcard/b/c.txt both match, giving true.
     */
    private static boolean isSameStoragePath(File srcFile, File dstFile, String path) {
        boolean isSrcPath;
        boolean isDstPath;
        boolean isSame;

        if (path != null) {
            isSrcPath = FilePathUtil.getCanonicalPath(srcFile).startsWith(path, 0);
            isDstPath = FilePathUtil.getCanonicalPath(dstFile).startsWith(path, 0);
        } else {
            isSrcPath = false;
            isDstPath = false;
        }

        isSame = isSrcPath && isDstPath;

        return isSame;
    }
}
