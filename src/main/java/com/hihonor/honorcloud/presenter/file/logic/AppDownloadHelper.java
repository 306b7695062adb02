/*
 * Collects the download-folder entries of one app package as FileCache items for display.
 * queryFromMultipleFolder asks FileInfoHelper for the package's download folders and normalises
 * the separators in each path. It passes every existing directory to queryFromFolder and joins the
 * results. queryFromFolder checks storage permission and filters out hidden entries and
 * subdirectories. It then tags each kept entry with its DRM state and, for non-APK files, a type
 * icon resource.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

public class AppDownloadHelper {
    public static final String PC_DESKTOP_PKG_NAME = "pc_desk";

    /**
     * A null path list gives an empty result, and missing folders or plain files are skipped, so
     * the result follows the order of the returned paths.
     */
    public static ArrayList<FileCache> queryFromMultipleFolder(String packageName) {
        ArrayList<String> pathList = FileInfoHelper.getAppDownloadPathsByPackageName(packageName);
        ArrayList<FileCache> list = new ArrayList<>();
        if (pathList != null) {
            for (String path : pathList) {
                path = getValidFileName(path);
                File folder = new File(path);
                if (folder.exists() && folder.isDirectory()) {
                    ArrayList<FileCache> fileList = queryFromFolder(folder);
                    list.addAll(fileList);
                }
            }
        }
        return list;
    }

    /**
     * Converts back and forward slashes to the platform separator; null or blank input becomes an
     * empty string.
     */
    private static String getValidFileName(String path) {
        if (path == null || path.trim().length() == 0) {
            return "";
        }
        try {
            path = path.replaceAll("\\\\", File.separator);
        } catch (PatternSyntaxException ex) {
            path = path.replaceAll("/", File.separator);
        }
        path = path.replaceAll("/", File.separator);
        return path;
    }

    private static ArrayList<FileCache> queryFromFolder(File folder) {
        boolean hasPerm =
                PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext());
        // Permission is checked once per folder, so in a multi-folder query each folder returns
        // empty on its own when permission is missing.
        if (!hasPerm) {
            return new ArrayList<FileCache>(1);
        }
        File[] subs = folder.listFiles();
        if (subs != null && subs.length >= 1) {
            ArrayList<FileCache> children = new ArrayList<FileCache>(subs.length);
            ArrayList<String> pcDesktopPaths = FileInfoHelper.getAppDownloadPathsByPackageName(PC_DESKTOP_PKG_NAME);
            boolean showSysFile = LocalConfig.isShowSysFile();
            for (int i = 0; i < subs.length; i++) {
                File file = subs[i];
                // Hidden entries are dropped unless the show-system-files setting is on; the
                // setting is read once per folder, before the loop.
                if (file.isHidden() && !showSysFile) {
                    continue;
                }
                if (file.exists()) {
                    if (file.isDirectory()) {
                        // Subdirectories are kept only when the canonical path of the folder being
                        // scanned is one of the pc_desk download paths; for any other folder only
                        // files are returned.
                        String path = FilePathUtil.getCanonicalPath(folder);
                        if (!pcDesktopPaths.contains(path)) {
                            continue;
                        }
                    }
                    FileCache cache = FileCacheHelper.obtainFromFile(file);
                    DRMUtil.checkDrm(cache);
                    // Only regular non-APK files get a MIME-based icon resource, and video and
                    // image files are left out, keeping whatever FileCacheHelper set.
                    if (file.isFile() && !cache.isApk()) {
                        MimeType mt = FileMimeTypeUtil.getFileMimeType(cache.getFilePath(), cache.isDrm());
                        if (!mt.isVideo() && !mt.isImage()) {
                            cache.setItemResource(mt.getResID());
                        }
                    }
                    children.add(cache);
                }
            }
            return children;
        } else {
            return new ArrayList<FileCache>(1);
        }
    }

}
