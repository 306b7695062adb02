/*
 * Supports pasting. It decides whether the source and destination sit on the same storage device,
 * so a paste can go direct. It checks free space with a reserve and builds the path shown to the
 * user. Same-device checks are tried in a fixed order (internal storage, first external path,
 * first USB path, then both paths being samba) and stop at the first match. Display paths differ
 * for samba locations, clone locations and all others. All methods are reached through one lazily
 * created instance.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;
import java.util.List;

/**
 * 文件粘贴工具类
 */
public final class PasteUtil {

    private static final String TAG = "PasteThread";

    private PasteUtil() {
    }

    /**
     * getInstance
     *
     * @return PasteUtil instance
     */
    public static PasteUtil getInstance() {
        // The holder class is initialised on the first call, and JVM class initialisation creates
        // exactly one instance.
        return PasteUtil.SingletonHolder.instance;
    }

    /**
     * 判断来源文件和目标文件是否在同一存储设备上
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @return boolean
     */
    public boolean isSameStorageDevice(File srcFile, File destFile) {
        // Example: source /storage/emulated/0/a.txt and destination /storage/emulated/0/b with
        // internal root /storage/emulated/0 returns true at this first step.
        boolean isSameStorageDevice = false;
        // 判断是否同在内部存储
        String internalStoragePath = PathManager.getInstance().getInternalStoragePath();
        isSameStorageDevice = isSameStoragePath(srcFile, destFile, internalStoragePath);

        if (isSameStorageDevice) {
            return isSameStorageDevice;
        } else {
            // 对于多存储设备sdcard的场景，判断是否为同一个存储设备
            try {
                // Only the first external path is compared; exceptions are logged and count as a
                // different device.
                List<String> externalStoragePaths = PathManager.getInstance().getExternalStoragePath();
                if (externalStoragePaths != null && externalStoragePaths.size() > 0) {
                    isSameStorageDevice = isSameStoragePath(srcFile, destFile, externalStoragePaths.get(0));
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "isSameStorageDevice exception.");
            }
        }

        if (isSameStorageDevice) {
            return isSameStorageDevice;
        } else {
            // 对于U盘的场景，判断是否为同一个存储设备
            try {
                // Only the first USB path is compared, with the same log-and-continue handling of
                // exceptions.
                List<String> udiskStoragePaths = PathManager.getInstance().getUdiskStoragePath();
                if (udiskStoragePaths != null && udiskStoragePaths.size() > 0) {
                    isSameStorageDevice = isSameStoragePath(srcFile, destFile, udiskStoragePaths.get(0));
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "isSameUdiskStoragePath exception.");
            }
        }

        if (isSameStorageDevice) {
            return isSameStorageDevice;
        } else {
            // 判断来源和目标文件是否均属于samba文件夹
            isSameStorageDevice = SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(srcFile))
                    && SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(destFile));
        }

        return isSameStorageDevice;
    }

    /**
     * 判断来源文件和目标文件是否属于basePath路径
     *
     * @param srcFile  源文件
     * @param destFile 粘贴的目标文件
     * @param basePath 基准路径
     * @return 同一路径下返回true
     */
    private boolean isSameStoragePath(File srcFile, File destFile, String basePath) {
        boolean isSameStorageDevice = false;
        boolean isSrcOnBasePath = false;
        boolean isDestOnBasePath = false;

        // A null base path, null source, or null canonical path leaves both flags false, so the
        // result is false. Otherwise each path must start with the base path.
        if (basePath != null && srcFile != null
                && FilePathUtil.getCanonicalPath(srcFile) != null
                && FilePathUtil.getCanonicalPath(destFile) != null) {
            isSrcOnBasePath = FilePathUtil.getCanonicalPath(srcFile).startsWith(basePath, 0);
            isDestOnBasePath = FilePathUtil.getCanonicalPath(destFile).startsWith(basePath, 0);
        }

        isSameStorageDevice = isSrcOnBasePath && isDestOnBasePath;
        return isSameStorageDevice;
    }

    /**
     * 判断文件夹剩余空间是否足够
     *
     * @param sourceFile 源文件
     * @param usedSpace  源文件占用空间
     * @return true表示空间足够
     */
    public boolean hasAvailableSpace(File sourceFile, Long usedSpace) {
        // Space is measured at the root of the source file's storage: the samba root for samba
        // files, otherwise the root found for its canonical path.
        String path = getPath(SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(sourceFile)), sourceFile);
        long available = FileHelper.getAvailableStorageSpace(path);
        // 预留512KB空间
        if (available - 524288L >= usedSpace) {
            return true;
        }
        return false;
    }

    /**
     * 返回文件所在的根路径
     *
     * @param isSamba   isSamba
     * @param sourceFile sourceFile
     * @return Path
     */
    public String getPath(boolean isSamba, File sourceFile) {
        String path = isSamba
                ? SambaUtil.getSambaRootPath()
                : PathManager.getInstance().getRootPathByCurrentPath(FilePathUtil.getCanonicalPath(sourceFile));
        return path;
    }

    /**
     * 用于判断文件是否可以直接粘贴
     *
     * @param srcFile   srcFile
     * @param destFile  destFile
     * @param canDirect 是否支持粘贴用户操作符
     * @return true 支持粘贴, false 不支持粘贴
     */
    public boolean isSameAndPaste(File srcFile, File destFile, boolean canDirect) {
        // canDirect为true，且来源和目标文件位于同一存储设备
        return canDirect && isSameStorageDevice(srcFile, destFile);
    }

    /**
     * 获取路径
     *
     * @param fileCache fileCache
     * @param context context
     * @param mFilePath mFilePath
     * @return Path
     */
    public String getFilePath(FileCache fileCache, Context context, String mFilePath) {
        String filePath;
        // Samba paths are shown through their detail path wrapped in the left-to-right string
        // resource.
        if (isSambaFile(fileCache, mFilePath)) {
            // samba路径按从左到右方向显示
            filePath = context.getString(R.string.ltr_arab_escape,
                    SambaPathManager.getInstatnce().getDetailPath(mFilePath));
        } else {
            // For clone paths, the display form of the inner root is placed in front of the
            // display path, joined by the file separator.
            boolean startWithClone = PathManager.getInstance().startWithClonePath(mFilePath);
            filePath = PathManager.getInstance().getDisplayPath(mFilePath);

            if (startWithClone) {
                String root = FileHelperUtil.getInnerRootPath();
                root = PathManager.getInstance().getDisplayPath(root);
                filePath = root + File.separator + filePath;
            }
        }
        return filePath;
    }

    /**
     * isSambaFile
     *
     * @param fileCache fileCache
     * @param mFilePath mFilePath
     * @return boolean
     */
    public boolean isSambaFile(FileCache fileCache, String mFilePath) {
        // An empty path returns false before fileCache is touched. Otherwise the file's own flag
        // decides first, then a prefix test against the samba root when samba is supported.
        if (TextUtils.isEmpty(mFilePath)) {
            return false;
        }
        if (fileCache.isSambaFile()) {
            return true;
        }

        if (SambaUtil.isSupportSamba()) {
            String sambaRootPath = SambaUtil.getSambaRootPath();
            return !TextUtils.isEmpty(sambaRootPath) && mFilePath.startsWith(sambaRootPath);
        }
        return false;
    }

    /**
     * SingletonHolder
     *
     */
    private static class SingletonHolder {
        private static PasteUtil instance = new PasteUtil();
    }
}
