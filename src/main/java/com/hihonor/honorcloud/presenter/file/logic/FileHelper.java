/*
 * Static helpers behind a file browser: counting and creating folders, moving and renaming with
 * collision-free names, measuring storage, building breadcrumb paths, shortcut intents and icons,
 * and checking whether a file may become a ringtone, wallpaper or contact photo. Storage figures
 * come from getAvailableStorageSpace and getTotalStorageSpace, which run StatFs on a path after
 * creating it if missing. The getStoargeInfo*, getAvailableStorage* and calculateUsagePercentage
 * methods turn those byte counts into display text, and store a usage value on the passed
 * FileCache as a side effect. The only mutable state is the static sort id, which every caller in
 * the process shares through setSortTypeId and getSortTypeId.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.common.system.StorageInvoke;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.cloudfile.ItemInfo;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.PathPaneView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * <A>中文简述：</A>文件帮助类。<br>
 */
public final class FileHelper {

    /**
     * Byte limit for archive names in checkCompressNameLength; a name passes when its adjusted
     * UTF-8 length is at most this value.
     */
    private static final int MAX_BYTES = 225;

    /**
     * Process-wide sort selection, read and written only through setSortTypeId and getSortTypeId;
     * starts at 0 until a caller sets it.
     */
    private static int mSortFileListId = 0;

    private static final String RECORDER_FOLDERS = "/storage/emulated/0/Sounds";

    /**
     * Log tag used by every FilesLogger call in this class.
     */
    private static final String TAG = "FileHelper";

    /**
     * Charset name passed to String.getBytes in checkCompressNameLength; an unknown name makes
     * that call throw UnsupportedEncodingException.
     */
    private static final String UTF_8 = "utf-8";

    /**
     * Returns a "files:folders" count string for the direct children, e.g. 3 files and 2 folders
     * give "3:2"; getSubFileInfo(Context, File) parses this exact format, so both must change
     * together.
     */
    public static String getSubFileInfo(File folder) {
        if(folder == null || folder.isFile()){
            // A null argument or a regular file is rejected with an exception rather than a "0:0"
            // result; a path that does not exist passes this check.
            throw new IllegalArgumentException("The file is illegal argument,or it is not a folder.");
        }
        int fileCount = 0;
        int folderCount = 0;
        // listFiles returns null when the directory cannot be read, and the result is then "0:0".
        File[] subFiles = folder.listFiles();
        if (null != subFiles) {
            for (File file : subFiles) {
                // Hidden entries count only when the show-system-files setting is on; the exists
                // check drops entries removed since the listing was taken.
                if ((!file.isHidden() || LocalConfig.isShowSysFile())
                        && file.exists()) {
                    if (file.isFile()) {
                        fileCount++;
                    } else {
                        folderCount++;
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(fileCount).append(":").append(folderCount);
        return sb.toString();
    }

    /**
     * <A>中文简述：</A>创建新文件夹。<br>
     *
     * @param newFolder The new folder.
     * @throws NoSpaceException 存储空间不足时抛出
     * @return boolean 是否创建成功
     */
    public static boolean createNewFolder(File newFolder) throws NoSpaceException {
        // Paths that CommonFusionField classifies as system files skip the free-space check and go
        // straight to mkdirs.
        if (CommonFusionField.isSystemFile(FilePathUtil.getCanonicalPath(newFolder))) {
            return newFolder.mkdirs();
        } else {
            String path = FilePathUtil.getCanonicalPath(newFolder);
            // Space is measured on the storage root that contains the new folder, not on the
            // folder itself, which does not exist yet.
            String rootPath = PathManager.getInstance().getRootPathByCurrentPath(path);
            long availSpace = getAvailableStorageSpace(rootPath);
            // Creation is refused when 2048 bytes or less are free on that root; callers must
            // handle NoSpaceException separately from a false return.
            if (availSpace <= 2 * 1024) {
                FilesLogger.e(TAG, "NoSpace error!");
                throw new NoSpaceException(rootPath);
            }
            return newFolder.mkdirs();
        }
    }

    /**
     * <A>中文简述：</A>校验是否是合法名称。<br>
     *
     * @param fileName The file name.
     * @return boolean 是否合法
     */
    public static boolean isValidFileName(String fileName) {
        // Accepts only non-empty names that contain none of \ / : * ? < > " |, so "a.txt" passes
        // while "" or "a/b" fail.
        String regex = "^[^\\\\/:*?<>\"|]+$";
        return Pattern.matches(regex, fileName);
    }

    /**
     * <A>中文简述：</A>文件重命名，修改文件名称。<br>
     *
     * @param oldFile The old file.
     * @param newName The new name.
     * @return boolean 是否重命名成功
     */
    public static boolean renameFile(File oldFile, String newName) {
        StringBuilder path = new StringBuilder();
        // The new name is joined to the old parent directory, so this only renames in place and
        // cannot move the file to another folder.
        path.append(oldFile.getParent()).append(File.separator).append(newName);
        // File.renameTo reports failure by returning false instead of throwing, and that result is
        // passed straight back.
        return oldFile.renameTo(CreateFileUtil.newFile(path.toString()));
    }

    /**
     * <A>中文简述：</A>执行移动文件或文件夹到目的文件目录下的操作。<br>
     *
     * @param file       The file.
     * @param targetDir  The target folder.
     * @return boolean 是否移动成功
     */
    public static boolean doMove(File file, String targetDir) {
        // Makes sure the target directory exists before building the destination path; if it is
        // missing and cannot be created, the move is abandoned with false.
        File destFile = CreateFileUtil.newFile(targetDir);
        // 如果目标文件夹不存在且创建不了则退出
        if (!(mkDirs(destFile))) {
            FilesLogger.i(TAG, "doMove mkDirs error");
            return false;
        }

        // The destination is targetDir plus the source name, then passed through
        // HiDiskCommonUtil.renameFile; the returned file is the path actually written.
        File tFile = createDestFile(file, destFile);
        try {
            if (file.isDirectory()) {
                // Commons IO moves a directory by rename, or by copy then delete when rename is
                // not possible, and throws if the destination already exists.
                FileUtils.moveDirectory(file, tFile);
            } else {
                FileUtils.moveFile(file, tFile);
            }
            return true;
        } catch (Exception e) {
            FilesLogger.i(TAG, "move file failed");
            return false;
        }
    }

    /**
     * Returns true when the path already exists, even as a regular file; otherwise returns the
     * mkdirs result, with an exception turned into false.
     */
    private static boolean mkDirs(File destFile) {
        boolean canMkDirs = true;
        if (!destFile.exists()) {
            try {
                canMkDirs = destFile.mkdirs();
            } catch (Exception e) {
                canMkDirs = false;
                FilesLogger.e(TAG, "METHOD_RECYCLE_FILE_MOVE mkDirs Exception");
            }
        }

        return canMkDirs;
    }

    @NonNull
    protected static File createDestFile(File file, File destFile) {
        // The canonical form of the target directory is used, so the new path holds no relative
        // segments or symbolic links.
        File tFile = CreateFileUtil.newFile(FilePathUtil.getCanonicalPath(destFile) + File.separator + file.getName());
        tFile = HiDiskCommonUtil.renameFile(tFile);
        return tFile;
    }

    /**
     * <A>中文简述：</A>获取可用空间。<br>
     *
     * @param context The context.
     * @param targerFile The file.
     * @return long 可用空间
     */
    public static long getAvailableSpace(Context context, File targerFile) {
        // A null file has no measurable volume and yields 0 instead of throwing.
        if (targerFile == null) {
            return 0L;
        }
        String currentPath = FilePathUtil.getCanonicalPath(targerFile);
        long space = getAvailableStorageSpace(PathManager.getInstance().getRootPathByCurrentPath(currentPath));
        // Holds back 512 KB (524,288 bytes) from the root's free bytes, so the result goes
        // negative when less than that is free, and is -524,288 when the free-space query returned
        // 0.
        return space - (512L * 1024);
    }

    /**
     * Builds "<label> used/total" for a path; returns null for a null or empty path.
     */
    public static String getStoargeInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileHelperUtil com = new FileHelperUtil();
        // Both totals go through HiDiskCommonUtil.formatFileSize before the subtraction, so "used"
        // is computed on the adjusted values, not on raw StatFs bytes.
        long totalSize = HiDiskCommonUtil.formatFileSize(getTotalStorageSpace(path));
        long free = HiDiskCommonUtil.formatFileSize(getAvailableStorageSpace(path));
        long used = totalSize - free;
        StringBuilder storageDesc = new StringBuilder();
        String availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), used);
        // The total is passed through HiDiskCommonUtil.formatFileSize a second time before being
        // turned into text.
        String totalSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), HiDiskCommonUtil.formatFileSize(totalSize));
        storageDesc.append(com.getCurrentActivity().getString(R.string.using)).append(" ").append(availableSpace).append("/")
                .append(totalSpace);
        return storageDesc.toString();
    }

    /**
     * Same text as getStoargeInfo(String), but it also stores the scaled usage from
     * calculateUsagePercentage on the FileCache.
     */
    public static String getStoargeInfo(FileCache fileCache) {
        if (TextUtils.isEmpty(fileCache.getFilePath())) {
            return null;
        }
        FileHelperUtil com = new FileHelperUtil();
        long totalSize = HiDiskCommonUtil.formatFileSize(getTotalStorageSpace(fileCache.getFilePath()));
        long free = HiDiskCommonUtil.formatFileSize(getAvailableStorageSpace(fileCache.getFilePath()));
        long used = totalSize - free;
        fileCache.setUsagePercent(calculateUsagePercentage(totalSize, used));
        StringBuilder storageDesc = new StringBuilder();
        String availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), used);
        String totalSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), HiDiskCommonUtil.formatFileSize(totalSize));
        storageDesc.append(com.getCurrentActivity().getString(R.string.using)).append(" ").append(availableSpace)
                .append("/").append(totalSpace);
        return storageDesc.toString();
    }

    /**
     * Unlike getStoargeInfo, the total comes from the system storage summary, while the free bytes
     * are the raw StatFs value for the path.
     */
    public static String getStoargeInfoWithSystem(String path) {
        FileHelperUtil com = new FileHelperUtil();
        long totalSize = HiDiskCommonUtil.getTotalStorageSummary(HiDiskCommonUtil.getTotalStorage());
        long freeSize = getAvailableStorageSpace(path);
        long usedSize = totalSize - freeSize;
        String availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), usedSize);
        String totalSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), HiDiskCommonUtil.formatFileSize(totalSize));
        String lang = LanguageUtil.getLanguage();
        // For Swahili the two size strings swap places before the text is built, so the total
        // appears before the used amount.
        if (!TextUtils.isEmpty(lang) && lang.equals("sw")) {
            String temp = totalSpace;
            totalSpace = availableSpace;
            availableSpace = temp;
        }
        StringBuilder storageDesc = new StringBuilder();
        storageDesc.append(com.getCurrentActivity().getString(R.string.using)).append(" ").append(availableSpace).append("/")
                .append(totalSpace);
        return storageDesc.toString();
    }

    /**
     * FileCache variant of getStoargeInfoWithSystem; it also records the usage value on the cache
     * before formatting.
     */
    public static String getStoargeInfoWithSystem(FileCache fileCache) {
        FileHelperUtil com = new FileHelperUtil();
        long totalSize = HiDiskCommonUtil.getTotalStorageSummary(HiDiskCommonUtil.getTotalStorage());
        long freeSize = getAvailableStorageSpace(fileCache.getFilePath());
        long usedSize = totalSize - freeSize;
        fileCache.setUsagePercent(calculateUsagePercentage(totalSize, usedSize));
        String availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), usedSize);
        String totalSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), HiDiskCommonUtil.formatFileSize(totalSize));
        String lang = LanguageUtil.getLanguage();
        if (!TextUtils.isEmpty(lang) && lang.equals("sw")) {
            String temp = totalSpace;
            totalSpace = availableSpace;
            availableSpace = temp;
        }
        StringBuilder storageDesc = new StringBuilder();
        storageDesc.append(com.getCurrentActivity().getString(R.string.using)).append(" ").append(availableSpace).append("/")
                .append(totalSpace);
        return storageDesc.toString();
    }

    /**
     * <A>中文简述：</A>计算使用百分比.<br>
     * 剩余空间不足时显示已用满，其余按1%到98%之间的实际比例显示
     *
     * @param totalSize
     * @param used
     * @return int 使用比例，总空间为0时返回-1
     */
    public static int calculateUsagePercentage(long totalSize, long used) {
        // -1 is returned only when totalSize is 0, which is also the result when the free-space
        // query had no permission or failed.
        int usagePercentage = -1;
        if (totalSize != 0) {
            double persentDbl;
            // When less than 10 MB (10,485,760 bytes) stays free, the result is pinned at the
            // full-scale value and the other cases are not checked.
            if (totalSize - used <  (10L * 1024 * 1024)) {
                // The scale is 10,000,000 for 100%, so each 1% is 100,000 units.
                usagePercentage = 10 * 1000 * 1000;
            } else if (used == 0) {
                usagePercentage = 0;
            } else {
                // Example: used 50 GB of 200 GB gives 0.25 × 10,000,000 = 2,500,000, which is 25%
                // on this scale.
                persentDbl = (((double) used) / ((double) totalSize)) * 10 * 1000 * 1000;
                usagePercentage = (int) Math.floor(persentDbl);
                // 小于1%时按1%展示，大于98%时按98%展示
                if (usagePercentage < 1 * 100 * 1000) {
                    usagePercentage = 1000 * 100;
                } else if (usagePercentage > 98 * 100 * 1000) {
                    usagePercentage = 98 * 1000 * 100;
                }
            }
        }
        return usagePercentage;
    }

    /**
     * <A>中文简述：</A>接口调用获取可用的内存空间。<br>
     *
     * @param path The path.
     * @return long 可用空间
     */
    public static long getAvailableStorageSpace(String path) {
        long availableTotalSpace = 0;
        StatFs stat;
        FileHelperUtil com = new FileHelperUtil();
        // Without storage permission, and also for a null path, the result is 0, the same as a
        // full volume, so callers cannot tell the two cases apart from this value.
        boolean hasPermission = PermissionManager.getAuth().hasStoragePermission(com.getCurrentActivity());
        if (!hasPermission) {
            return availableTotalSpace;
        }
        if (path == null) {
            return availableTotalSpace;
        }
        // Paths under "/ui_smb_root" are not measured and always give 0.
        if (path.startsWith("/ui_smb_root")) {
            return 0L;
        }
        try {
            // The directory is created if missing, because StatFs cannot measure a path that does
            // not exist.
            path = mkDirs(path);
            stat = new StatFs(path);
            // Both factors are cast to long before the multiply; as ints, 1,000,000 blocks × 4096
            // = 4,096,000,000 would overflow.
            availableTotalSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "getAvailableStorageSpace exception.");
        }
        return availableTotalSpace;
    }

    /**
     * The mkdirs result is ignored; StatFs then fails on its own for a path that still does not
     * exist.
     */
    private static String mkDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * <A>中文简述：</A>接口调用获取总的内存空间。<br>
     * @param path The path.
     * @return long 总空间
     */
    public static long getTotalStorageSpace(String path) {
        // Empty paths, "/ui_smb_root" paths, missing permission and StatFs failures all return 0
        // total bytes.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        long totalTotalSpace = 0;
        StatFs stat;
        if (path.startsWith("/ui_smb_root")) {
            return 0L;
        }
        FileHelperUtil com = new FileHelperUtil();
        boolean hasPermission = PermissionManager.getAuth().hasStoragePermission(com.getCurrentActivity());
        if (!hasPermission) {
            return totalTotalSpace;
        }
        try {
            path = mkDirs(path);
            stat = new StatFs(path);
            // Total bytes are block count × block size, with the same widening to long as the
            // free-space query.
            totalTotalSpace = (long) stat.getBlockCount() * (long) stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "getTotalStorageSpace exception.");
        }

        return totalTotalSpace;
    }

    /**
     * Produces one ItemInfo per storage root reported by PathManager, built by
     * FileHelperUtil.setSpaceInfo; returns an empty list when no roots are known.
     */
    public static ArrayList<ItemInfo> getAllStorageInfo(Context context) {
        ArrayList<ItemInfo> storageSpaceInfoList = new ArrayList<ItemInfo>();
        List<AbsStoragePath.StoragePathInfo> infoList = PathManager.getInstance().getAllPathMapByType();
        if (null != infoList && infoList.size() > 0) {
            FileHelperUtil com = new FileHelperUtil();
            for (AbsStoragePath.StoragePathInfo rootInfo : infoList) {
                storageSpaceInfoList.add(com.setSpaceInfo(rootInfo, context));
            }
        }
        return storageSpaceInfoList;

    }

    /**
     * <A>中文简述：</A>检查文件的父目录是否存在，不存在时创建父目录。<br>
     *
     * @param file The file.
     * @return boolean 父目录是否可用
     */
    public static boolean createParentFolder(File file) {
        // A null file has no usable parent and yields false.
        if (file == null) {
            return false;
        }
        boolean isSucc = true;
        File targetParentFile = CreateFileUtil.getParentFile(file);
        // A file with no parent, such as a bare relative name, needs no folder created and counts
        // as success.
        if (targetParentFile == null) {
            // 无父目录，不需要创建
            return isSucc;
        } else if (targetParentFile.exists() && targetParentFile.isDirectory()) {
            return isSucc;
        }
        // mkdirs returns false if the parent path exists as a regular file, or if it cannot be
        // created.
        isSucc = targetParentFile.mkdirs();
        return isSucc;
    }

    public static String getSubFileInfo(Context context, File folder) {
        // Relies on the "files:folders" output of getSubFileInfo(File); it throws the same
        // IllegalArgumentException for a null folder or a regular file.
        String subFileInfo = getSubFileInfo(folder);
        String[] info = subFileInfo.split(":");
        // Files and folders are added into one child count, e.g. "3:2" gives 5, and that total
        // alone is formatted.
        int total = ParseUtil.parseInt(info[0]) + ParseUtil.parseInt(info[1]);
        return CommonUtil.setFolderTotalCount(total);
    }

    public static String formatDrmLicenseInterval(Resources res, long interval) {
        // The input is milliseconds; after dividing by 1000, any remainder below one second is
        // dropped.
        interval = interval / 1000;
        // Splits whole seconds into days, hours, minutes and seconds, e.g. 90,061,000 ms gives
        // 90,061 s = 1 day, 1 hour, 1 minute, 1 second.
        long d = interval / (24 * 60 * 60);
        long h = (interval % (24 * 60 * 60)) / 3600;
        long m = (interval % 3600) / 60;
        long s = interval % 60;
        StringBuilder timeStr = new StringBuilder();
        // Each unit is appended only when it is non-zero, so an interval under one second gives an
        // empty string.
        if (d > 0) {
            timeStr.append(d).append(res.getString(R.string.drm_ro_interval_days));
        }
        if (h > 0) {
            timeStr.append(h).append(res.getString(R.string.drm_ro_interval_hours));
        }
        if (m > 0) {
            timeStr.append(m).append(res.getString(R.string.drm_ro_interval_minutes));
        }
        if (s > 0) {
            timeStr.append(s).append(res.getString(R.string.drm_ro_interval_seconds));
        }
        return timeStr.toString();
    }

    /**
     * <A>中文简述：</A>进行重命名时生成重命名的文件名.<br>
     *
     * @param sourceFile
     * @param extension
     * @return String 新文件名
     */
    public static String convertExtensionFileName(File sourceFile, String extension) {
        // A null file gives "", which getUsableFileName then treats as no usable name.
        if (sourceFile == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        if (sourceFile.isFile()) {
            // 获取原文件后缀
            String typeMark = HiDiskCommonUtil.getExtension(sourceFile).trim();
            if (typeMark.equals("")) {
                name.append(sourceFile.getName()).append(extension);
            } else {
                String sourceFileName = sourceFile.getName();
                // 截取到最后一个后缀之前
                String shortFileName = sourceFileName.substring(0, sourceFileName.toLowerCase(Locale.getDefault())
                        .lastIndexOf(typeMark.toLowerCase(Locale.getDefault())) - 1);
                name.append(shortFileName).append(extension);
            }
        } else {
            // Directory names are never split at a dot; the new extension is appended to the whole
            // name.
            name.append(sourceFile.getName()).append(extension);
        }
        return name.toString().trim();
    }

    /**
     * <A>中文简述：</A>获取可以使用的文件名.<br>
     *
     * @param targetPath
     * @param transferFile
     * @param extension
     * @return 可用的文件路径
     */
    public static String getUsableFileName(String targetPath, File transferFile, String extension) {
        // Passing "" strips the current extension, leaving only the base name for the new
        // ".extension" path.
        String fileName = convertExtensionFileName(transferFile, "");
        String destFilePath = "";
        if (targetPath == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        destFilePath = new StringBuilder(targetPath).append(File.separator).append(fileName).append(".")
                .append(extension).toString();
        // When the plain name is taken, locally or as a synced cloud path, any trailing "(n)"
        // suffixes are removed first so numbering starts from the bare base name.
        if (CreateFileUtil.newFile(destFilePath).exists() || CloudSyncManager.getInstance().isCloudFile(destFilePath)) {
            while (true) {
                int startIndex = fileName.lastIndexOf("(");
                if (startIndex != -1) {
                    int endIndex = fileName.lastIndexOf(")");
                    // Only a parenthesis group that ends the name and holds only digits is
                    // removed; "()" also matches, because the pattern accepts an empty string.
                    if (endIndex != -1 && endIndex > startIndex && endIndex == fileName.length() - 1
                            && Pattern.matches("^[0-9]*$", fileName.substring(startIndex + 1, endIndex))) {
                        // 去掉末尾的序号后继续检查
                        fileName = fileName.substring(0, startIndex);
                        // Runs again after each removal, so "a(1)(2)" becomes "a(1)" and then "a".
                        continue;
                    }
                }
                destFilePath = new StringBuilder(targetPath).append(File.separator).append(fileName).append(".")
                        .append(extension).toString();
                break;
            }

        }
        int counter = 1;
        // 判断目标文件夹下相同的文件名是否已存在
        do {
            // Tries base(1), base(2) and so on until the name exists neither locally nor as a
            // cloud-only file, e.g. with photo.zip and photo(1).zip taken the result is
            // photo(2).zip.
            if (CreateFileUtil.newFile(destFilePath).exists() || isCloudDesFile(destFilePath)) {
                StringBuilder nameBuilder = new StringBuilder(targetPath).append(File.separator).append(fileName)
                        .append("(").append(counter).append(")").append(".").append(extension);
                destFilePath = nameBuilder.toString();
                counter++;
            } else {
                break;
            }
        } while (true);
        return destFilePath;
    }

    /**
     * <A>中文简述：</A>判断是否为云端文件的展示（非本地文件）.<br>
     *
     * @param destFilePath
     * @return 是否为仅云端文件
     */
    public static boolean isCloudDesFile(String destFilePath) {
        EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(destFilePath);
        // True only when sync metadata exists for the path, marks it as cloud-only and describes a
        // file rather than a directory; an unknown path gives false.
        return meta != null && CloudUtils.isCloudOnlyFile(meta) && meta.getIsDir() == 0;
    }

    /**
     * <A>中文简述：</A>转换过去图标为应用图标.<br>
     *
     * @param resources
     * @return 图标
     */
    public static BitmapDrawable getApkShortCutIcon(Context resources) {
        BitmapDrawable bitmapDrawable = null;
        // The parameter named resources is a Context; its Resources supply the built-in package
        // icon.
        Drawable appIcon = resources.getResources().getDrawable(R.drawable.hidisk_svg_exe_icon);
        if (appIcon instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) appIcon;
        } else if (appIcon instanceof VectorDrawable) {
            int iconWidth = appIcon.getIntrinsicWidth();
            int iconHeight = appIcon.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
            bitmapDrawable = new BitmapDrawable(resources.getResources(), bitmap);
            bitmapDrawable.setBounds(0, 0, iconWidth, iconHeight);
        }
        return bitmapDrawable;
    }

    /**
     * <A>中文简述：</A>创建文件intent.<br>
     *
     * @param context 上下文
     * @param file 文件
     * @return 打开文件的intent
     */
    public static Intent createFileIntentForShortcut(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null MIME type is passed through unchanged, so the intent is then sent with no type.
        String mimetype = FileMimeTypeUtil.getMimeType(file);
        if (mimetype != null) {
            if (mimetype.startsWith("video")) {
                // For video files, a MIME type from the media database replaces the one guessed
                // from the file, when the database has one.
                String localMimeType = DBMimeTypeHelper.getAudioOrVedioMimeTypeFromDB(file);
                if (localMimeType != null) {
                    mimetype = localMimeType;
                }
            } else if (mimetype.contains("rar")
                    || mimetype.contains("zip")) {
                intent.setClass(context, ArchivePreviewActivity.class);
                intent.putExtra("canFinishByFileManager", true);
            }
        }
        // A media database content Uri is preferred; without one, the FileProvider under the share
        // authority builds the Uri, which only works for paths that provider is set up to expose.
        Uri uri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, true).getUri();
        if (uri == null) {
            uri = FileProvider.getUriForFile(context, "com.hihonor.filemanager.share.fileprovider", file);
        }
        // Read and write grants let the receiving app open the content Uri without its own storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimetype);
        return intent;
    }

    /**
     * <A>中文简述：</A>创建文件夹intent.<br>
     *
     * @param file
     * @return 打开文件夹的intent
     */
    public static Intent createFolderIntentForShortcut(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The canonical path is parsed as a Uri with no scheme, and the custom directory MIME type
        // routes the view intent to a handler that accepts it.
        Uri sharedUri = Uri.parse(FilePathUtil.getCanonicalPath(file));
        intent.setDataAndType(sharedUri, "filemanager.dir/*");
        return intent;
    }

    /**
    * <A>中文简述：</A>设置排序类型.<br>
    *
    * @param sortTypeId
    */
    public static void setSortTypeId(int sortTypeId) {
        FileHelper.mSortFileListId = sortTypeId;
    }

    /**
    * <A>中文简述：</A>获取排序类型.<br>
    *
    */
    public static int getSortTypeId() {
        return FileHelper.mSortFileListId;
    }

    /**
     * Menu listener that opens the system storage settings through onMemory; it keeps a reference
     * to the activity for as long as the listener exists.
     */
    private static class MemoryStatusClickListener implements MenuItem.OnMenuItemClickListener {
        private Activity activity;

        private MemoryStatusClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return onMemory(activity);
        }
    }

    public static boolean onMemory(Activity activity) {
        // Uses the platform's internal storage settings action; whether a device handles it is
        // decided only when startActivity runs.
        Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
        try {
            activity.startActivity(intent);

        } catch (RuntimeException exception) {
            FilesLogger.e(TAG, "onMemory exception");
            // Only a missing settings screen shows a toast and returns false; any other
            // RuntimeException is logged and the method still returns true.
            if (exception instanceof ActivityNotFoundException) {
                Toast.makeText(activity.getApplicationContext(), R.string.unknown, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    public static ArrayList<String> getMountedPathList(Context appContext) {
        final Object mStorageManager = appContext.getSystemService(Context.STORAGE_SERVICE);
        // Volumes come from StorageInvoke, and each one's state is queried by its path.
        StorageVolume[] volumes = StorageInvoke.getVolumeList((StorageManager) mStorageManager);
        ArrayList<String> pathList = new ArrayList<String>();
        for (int i = 0; i < volumes.length; i++) {
            String state = StorageInvoke.getVolumeState((StorageManager) mStorageManager, StorageInvoke.getPath(volumes[i]));

            // Only volumes in the exact MEDIA_MOUNTED state are kept; read-only or unmounted
            // volumes are left out.
            if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                pathList.add(StorageInvoke.getPath(volumes[i]));
            }
        }
        return pathList;
    }

    /**
     * Splits a folder path into breadcrumb entries, each holding a display name and the path it
     * leads to.
     */
    public static ArrayList<PathPaneView.FolderPath> splitPath(String folder) {
        String rootPath = "/ui_smb_root".equals(folder) ?
                "/ui_smb_root" :
                PathManager.getInstance().getRootPathByCurrentPath(folder);

        ArrayList<PathPaneView.FolderPath> list = new ArrayList<PathPaneView.FolderPath>();
        String path = folder;
        // The my-file area is checked before the storage root and, when it matches, becomes the
        // root with a localized label.
        if (folder.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            rootPath = ConfigConstants.EMULATED_MY_FILE_PATH;
            list.add(new PathPaneView.FolderPath(AppManager.getInstance().getApplicationContext().getString(com.hihonor.honorcloud.common.R.string.my_file), rootPath));
            path = path.substring(rootPath.length());
        } else if (folder.startsWith(rootPath)) {
            // 去掉手机存储根目录
            if (!rootPath.equals(ConfigConstants.getUiStorageRoot())) {
                String displayTitle;
                if (rootPath.equals("/ui_smb_root")) {
                    displayTitle = SambaPathManager.getInstatnce().getDisplayTitle(new File(rootPath));
                } else {
                    displayTitle = PathManager.getInstance().getDisplayPath(rootPath);
                }
                list.add(new PathPaneView.FolderPath(displayTitle, rootPath));
            }
            // After this, path is the part below the root, such as "/DCIM/Camera", and the loop
            // walks it one slash at a time.
            path = path.substring(rootPath.length());
        }
        int pos = 0;
        // Example: root R and rest "/DCIM/Camera" give ("DCIM", R+"/DCIM/") and then ("Camera",
        // R+"/DCIM/Camera"); middle entries keep their trailing slash.
        while (pos != -1) {
            pos = path.indexOf("/", pos);
            if (pos != -1) {
                // 跳过文件夹分界符
                pos = pos + 1;
                int newpos = path.indexOf("/", pos);
                if (newpos == -1) {
                    // The last segment reaches the end of the string and gets the full path; a
                    // trailing slash ends the loop without adding an empty entry.
                    list.add(new PathPaneView.FolderPath(path.substring(pos), rootPath + path));
                    break;
                } else {
                    list.add(new PathPaneView.FolderPath(path.substring(pos, newpos), rootPath
                            + path.substring(0, newpos + 1)));
                }
            }
        }

        return list;
    }

    public static boolean isSystemApp(ApplicationInfo mAppInfo) {
        boolean isSysApp;
        // Counts as a system app only when FLAG_SYSTEM is set and the app has not been updated
        // over its system image.
        isSysApp = (mAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (isSysApp) {
            isSysApp = (mAppInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
        }
        return isSysApp;
    }

    public static String formatPercent(int usedProgress) {
        int temUsedProgress = usedProgress;
        // Values outside 0 to 100 are shown as 0% rather than clamped to the nearest limit.
        if (usedProgress > 100 || usedProgress < 0) {
            temUsedProgress = 0;
        }
        // Dividing by 100 gives the fraction that the percent formatter expects, e.g. 37 becomes
        // 0.37, shown as "37%" or in the locale's own form.
        BigDecimal usedProgressPer = new BigDecimal(temUsedProgress).divide(new BigDecimal(100.0));
        return NumberFormat.getPercentInstance().format(usedProgressPer);
    }

    public static Bitmap mkShortCutIcon(Bitmap imageBitmap, boolean isApplication, Context context) {

        if (imageBitmap == null) {
            return null;
        }
        // The themed background bitmap fixes the output size; its central half is where the image
        // goes in the application case.
        BitmapDrawable theme = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hidisk_shortcut_icon_theam);
        Bitmap themeIcon = theme.getBitmap();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int width = themeIcon.getWidth();
        int height = themeIcon.getHeight();
        // The inner rectangle spans the middle half, e.g. a 192×192 theme gives (48, 48, 144,
        // 144).
        int subLeft = themeIcon.getWidth() / 4;
        int subTop = themeIcon.getHeight() / 4;
        int subRight = themeIcon.getWidth() / 2 + subLeft;
        int subBottom = themeIcon.getHeight() / 2 + subTop;
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(result);
            Rect dstRect = new Rect(0, 0, width, height);
            Rect subRect = new Rect(subLeft, subTop, subRight, subBottom);
            // Applications get the gradient backdrop stretched over the whole icon and their image
            // scaled into the centre; other items have their image scaled to fill the canvas.
            if (isApplication) {
                GradientDrawable themeBackIconDrawable = (GradientDrawable) context.getResources().getDrawable(
                        R.drawable.hidisk_shortcut_icon);
                int backgroupWidth = themeBackIconDrawable.getIntrinsicWidth();
                int backgroupHeight = themeBackIconDrawable.getIntrinsicHeight();
                Bitmap backBitmap = Bitmap.createBitmap(backgroupWidth, backgroupHeight, config);
                Canvas backCanvas = new Canvas(backBitmap);
                themeBackIconDrawable.setBounds(0, 0, backCanvas.getWidth(), backCanvas.getHeight());
                themeBackIconDrawable.draw(backCanvas);
                canvas.drawBitmap(backBitmap, null, dstRect, null);
                canvas.drawBitmap(imageBitmap, null, subRect, null);
            } else {
                canvas.drawBitmap(imageBitmap, null, dstRect, null);
            }

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            FilesLogger.e(TAG, "addShortCutIcon Exception");
        }
        return result;
    }

    public static boolean checkCompressNameLength(String compressName) {
        boolean exceedMaxBytes = false;
        int bytes = 0;
        // Null or empty names never count as too long.
        if (compressName != null && !compressName.isEmpty()) {
            try {
                // The limit is checked on UTF-8 bytes, so multi-byte characters count more than
                // once; 4 is taken off before comparing, e.g. 230 ASCII characters give 226, which
                // exceeds 225.
                bytes = compressName.getBytes(UTF_8).length - 4;
            } catch (UnsupportedEncodingException e) {
                FilesLogger.e(TAG, "UnsupportedEncodingException");
                // If the charset is unavailable, the character count is used instead, with no 4
                // taken off.
                bytes = compressName.length();
            }
            if (bytes > MAX_BYTES) {
                exceedMaxBytes = true;
            }

        }
        return exceedMaxBytes;

    }

    public static boolean canSetRingtone(FileCache fileCache) {
        FileHelperUtil com = new FileHelperUtil();
        if (fileCache == null) {
            return false;
        }
        File file = fileCache.getFile();
        if (file == null) {
            return false;
        }
        boolean canSetRington = true;
        // A ".nomedia" file in the same folder rules the file out before any DRM or size check
        // runs.
        boolean hasNoMedia = CreateFileUtil.newFile(file.getParent() + "/.nomedia")
                .exists();
        if (hasNoMedia) {
            return false;
        }
        boolean isDrm = false;
        // DRM rights are checked only when DRM support is configured and the item is a DRM-flagged
        // regular file.
        if (ConfigConstants.HAS_DRM_CONFIG) {
            isDrm = fileCache.isDrm() && file.isFile();
        }
        if (isDrm) {
            canSetRington = isCanSetRingtone(fileCache, canSetRington, com, file);
        }
        Long length = 0L;
        try {
            length = file.length();
        } catch (Exception e) {
            FilesLogger.e(TAG, "canSetRingtone Exception.");
        }
        // Reads a boolean system property, defaulting to false; when it is true, files over 300 KB
        // (307,200 bytes) are refused.
        boolean mIsVbr = SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.hw_ringtoneonly", false);
        if (!canSetRington) {
            return false;
        }
        if (mIsVbr && length > 300 * 1024) {
            return false;
        }
        return canSetRington;
    }

    /**
     * The incoming flag is returned unchanged when the DRM service has no rights record for the
     * path.
     */
    private static boolean isCanSetRingtone(FileCache fileCache, boolean canSetRington, FileHelperUtil com,
                                            File file) {
        try {
            ContentValues contentValues = DRMUtil.getDrmManagerAdapter().getRightInfo(file.getPath());
            if (contentValues != null) {
                String isAutoUse = (String) contentValues.get("rightinfo.columns.is-auto-use");
                // Rights must mark the file as auto-use and report them as currently available;
                // anything else refuses.
                if (!"true".equals(isAutoUse)) {
                    canSetRington = false;
                } else if (!DRMUtil.getDrmManagerAdapter().isRightAvailable(com.getFilePath(fileCache))) {
                    canSetRington = false;
                } else {
                    canSetRington = true;
                }
            }
        } catch (Exception e) {
            // 获取DRM权限信息异常时不允许设置
            canSetRington = false;
        }
        return canSetRington;
    }

    /**
     * <A>中文简述：</A>是否可以设置联系人头像和壁纸.<br>
     *
     * @param fileCache
     * @return 是否可以设置
     */
    public static boolean canSetWallpaperAndContact(FileCache fileCache) {
        // Unlike canSetRingtone, a missing cache or file counts as allowed here, and there is no
        // .nomedia or size check, only the DRM check.
        if (fileCache == null) {
            return true;
        }
        File file = fileCache.getFile();
        if (file == null) {
            return true;
        }
        FileHelperUtil com = new FileHelperUtil();
        boolean canSet = true;
        boolean isDrm = false;
        if (ConfigConstants.HAS_DRM_CONFIG) {
            isDrm = fileCache.isDrm() && file.isFile();
        }
        if (isDrm) {
            // Reuses the ringtone DRM rule, so the auto-use and available-rights conditions apply
            // to wallpapers and contact photos too.
            canSet = isCanSetRingtone(fileCache, canSet, com, file);
        }
        if (!canSet) {
            return false;
        }
        return canSet;

    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        // Drawables without a positive intrinsic width and height produce null instead of a
        // bitmap.
        if ((width > 0) && (height > 0)) {
            // Opaque drawables use RGB_565, at 2 bytes per pixel with no alpha; anything with
            // transparency keeps ARGB_8888.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * <A>中文简述：</A>移动文件获取新的路径.<br>
     *
     * @param file
     * @param targetFile
     * @return 新的文件
     */
    public static File getRenameFile(File file, File targetFile) {
        // Only an existing directory source with an existing target goes to renameDirectory; every
        // other case, including a target that does not exist, goes to HiDiskCommonUtil.renameFile.
        if (file.isFile() && targetFile.isDirectory()) {

            return HiDiskCommonUtil.renameFile(targetFile);
        } else if (file.isDirectory() && targetFile.isFile()) {
            return renameDirectory(targetFile);
        } else if (file.isFile() && targetFile.isFile()) {
            return HiDiskCommonUtil.renameFile(targetFile);
        } else if (file.isDirectory() && targetFile.isDirectory()) {
            return renameDirectory(targetFile);
        } else {
            return HiDiskCommonUtil.renameFile(targetFile);
        }
    }

    public static File renameDirectory(File targetFile) {
        File renameFile = targetFile;
        String parentPath = targetFile.getParent();
        String fileWithNoExtension = targetFile.getName();
        int serialNum = 1;
        // Counts up from 1 while the candidate exists locally or is known as a cloud file, e.g.
        // with "Music" and "Music(1)" taken the result is "Music(2)"; a free target is returned
        // unchanged.
        while (renameFile.exists() || CloudSyncManager.getInstance().isCloudFile(renameFile.getPath())) {
            renameFile = CreateFileUtil.newFile(new StringBuilder(parentPath).append(File.separator)
                    .append(fileWithNoExtension + "(" + serialNum + ")").toString());
            serialNum++;
        }
        return renameFile;
    }

    /**
     * <A>中文简述：</A>获取设备存储空间信息.<br>
     *
     * @return 存储空间信息列表
     */
    public static ArrayList<ItemInfo> getStorageSpaceInfos() {
        FilesLogger.i(TAG, "getStorageSpaceInfos start");
        FileHelperUtil com = new FileHelperUtil();
        ArrayList<ItemInfo> spaceInfoList = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> tempList = getAllStorageInfo(AppManager.getInstance().getApplicationContext());
        // No known storage roots gives an empty list after logging.
        if (tempList.size() == 0) {
            FilesLogger.e(TAG, "StorageSpaceInfo not found");
            return spaceInfoList;
        }
        for (ItemInfo storage : tempList) {
            // Entries whose type FileHelperUtil reports as 2 are dropped; all others are kept in
            // their original order.
            if (com.getType(storage) == 2) {
                continue;
            } else {
                spaceInfoList.add(storage);
            }
        }
        return spaceInfoList;
    }

    /**
     * <A>中文简述：</A>类型转换为字符串.<br>
     *
     * @param fileType
     * @return 类型名称
     */
    public static String fileTypeToString(int fileType) {
        Resources resource = AppManager.getInstance().getApplicationContext().getResources();
        // Codes 0 to 5 map to the image, audio, video, document, archive and app package category
        // labels; any other code maps to the "others" label.
        switch (fileType) {
            case 0:
                return resource.getString(R.string.image_category);
            case 1:
                return resource.getString(R.string.audio_category);
            case 2:
                return resource.getString(R.string.video_category);
            case 3:
                return resource.getString(R.string.document_category);
            case 4:
                return resource.getString(R.string.compress_category);
            case 5:
                return resource.getString(R.string.app_package_category);
            default:
                return resource.getString(R.string.file_category_others);
        }
    }

    /**
     * 中文简述：调整剩余空间格式
     * @param currentUsedSpace
     * @param maxSpace
     * @param com
     * @return 剩余空间描述
     */
    private static String adjustAvailableStorage(String currentUsedSpace, String maxSpace,
                                                 FileHelperUtil com) {
        String language = Locale.getDefault().getLanguage();
        StringBuilder storageDesc = new StringBuilder("");
         // Languages ending in "ug" have the total split at its first "G", and the available label
         // is placed between the number and the unit after a right-to-left mark (U+200F).
         if (language.endsWith("ug")) {
            String maxSpaceFront = maxSpace.substring(0, maxSpace.indexOf("G"));
            String maxSpaceRear = maxSpace.substring(maxSpace.indexOf("G"));
            storageDesc.append(currentUsedSpace).append(" ");
            storageDesc.append("\u200f" + maxSpaceFront + "/"
                    + com.getCurrentActivity().getString(R.string.pie_available)).append(maxSpaceRear);
        } else if (language.endsWith("ur")) {
            storageDesc.append(com.getCurrentActivity().getString(R.string.pie_available)).append(" ");
            storageDesc.append(currentUsedSpace).append("/").append(maxSpace);
        } else {
            storageDesc.append(currentUsedSpace).append(" ");
            storageDesc.append(com.getCurrentActivity().getString(R.string.pie_available)).append("/").append(maxSpace);
        }
        return storageDesc.toString();
    }

    /**
    * <A>中文简述：</A>获取调整后的返回的剩余空间描述.<br>
    *
    * @param fileCache
    * @return String 剩余空间描述
    */
    public static String getAvailableStorageWithSystem(FileCache fileCache) {
        FileHelperUtil com = new FileHelperUtil();
        // The total comes from the system storage summary, while free space is the raw StatFs
        // value for the cache's path.
        long totalSize = HiDiskCommonUtil.getTotalStorageSummary(HiDiskCommonUtil.getTotalStorage());
        long freeSize = getAvailableStorageSpace(fileCache.getFilePath());
        long usedSize = totalSize - freeSize;
        int percent = calculateUsagePercentage(totalSize, usedSize);
        // The usage value is stored on the cache even when the method then returns the
        // storage-full text.
        fileCache.setUsagePercent(percent);
        String availableSpace = "";
        FilesLogger.i(TAG, "getAvailableStorageWithSystem total = " + totalSize
                + " usedSpace = " + usedSize  + " usagePercentage = " + percent);
        // Below 10 MB (10,485,760 bytes) free, the storage-full string is returned instead of the
        // sizes, matching the full-scale case in calculateUsagePercentage.
        if (freeSize < 1024L * 1024 * 10) {
            return AppManager.getInstance().getApplicationContext().getResources().getString(R.string.pie_cloud_space_full);
        } else {
            availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), freeSize);
        }
        String maxSpace = CommonUtil.formatFileSize(com.getCurrentActivity(),
                HiDiskCommonUtil.formatFileSize(totalSize));
        return adjustAvailableStorage(availableSpace, maxSpace, com);
    }

    /**
     * Per-path variant: both the total and the free bytes come from StatFs on the cache's path,
     * and a null or empty path returns null.
     */
    public static String getAvailableStorage(FileCache fileCache) {
        if (TextUtils.isEmpty(fileCache.getFilePath())) {
            return null;
        }
        FileHelperUtil com = new FileHelperUtil();
        long totalSize = HiDiskCommonUtil.formatFileSize(getTotalStorageSpace(fileCache.getFilePath()));
        // The free value is passed through HiDiskCommonUtil.formatFileSize before the 10 MB
        // comparison below, unlike in getAvailableStorageWithSystem.
        long freeSize = HiDiskCommonUtil.formatFileSize(getAvailableStorageSpace(fileCache.getFilePath()));
        long usedSize = totalSize - freeSize;
        int percent = calculateUsagePercentage(totalSize, usedSize);
        fileCache.setUsagePercent(percent);
        String availableSpace = "";
        FilesLogger.i(TAG, "getAvailableStorage total = " + totalSize
                + " used = " + usedSize + " usagePercentage = " + percent);
        if (freeSize < 1024L * 1024 * 10) {
            return AppManager.getInstance().getApplicationContext().getResources().getString(R.string.pie_cloud_space_full);
        } else {
            availableSpace = CommonUtil.formatFileSize(com.getCurrentActivity(), freeSize);
        }
        String maxSpace = CommonUtil.formatFileSize(com.getCurrentActivity(),
                HiDiskCommonUtil.formatFileSize(totalSize));
        return adjustAvailableStorage(availableSpace, maxSpace, com);
    }

}
