/*
 * Builds display titles and paths for Samba folders and the File objects for server roots, from a
 * lazily created singleton. getDetailPath starts with the network_neighbor string and adds the
 * current folder's parent and own name from SambaFileManager. It then appends the part of filepath
 * below that folder's mount point and passes the result through HiDiskCommonUtil.getFilePathRtl.
 * getDisplayPath swaps a path prefix, and the two getSmbServer methods join SambaUtil.sambaRoot
 * with a folder name.
 */
package com.hihonor.honorcloud.samba.logic;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class SambaPathManager {
    private static final String TAG = "SambaPathManager";
    /**
     * Guards only the first creation; the volatile mInstance lets later callers skip the lock once
     * it is set.
     */
    private static ReentrantLock lock = new ReentrantLock();
    private static volatile SambaPathManager mInstance = null;

    private SambaPathManager() {
    }

    public static SambaPathManager getInstatnce() {
        if (mInstance == null) {
            lock.lock();
            try {
                // The second null test under the lock keeps two threads that both saw null from
                // each creating an instance.
                if (mInstance == null) {
                    FilesLogger.i(TAG, "getInstatnce-mInstance new");
                    mInstance = new SambaPathManager();
                }
            } finally {
                lock.unlock();
            }
        }
        FilesLogger.i(TAG, "getInstatnce");
        return mInstance;
    }

    public String getDisplayTitle(File folderPath) {
        if (folderPath == null) {
            FilesLogger.i(TAG, "getDisplayTitle-folderPath is null");
            return "";
        }
        Context con = AppManager.getInstance().getApplicationContext();
        String canonicalPath = FilePathUtil.getCanonicalPath(folderPath);
        String page_name = folderPath.getName();
        // Only the exact canonical root path gets the localized title; every other folder shows
        // its own last path element.
        if (canonicalPath.equals("/ui_smb_root")) {
            return con.getResources().getString(R.string.network_neighbor);
        }
        return page_name;
    }

    public String getDetailPath(String filepath) {
        Context con = AppManager.getInstance().getApplicationContext();
        FilesLogger.i(TAG, "getDetailPath-SambaFileManager.getInstatnce().getCurrFolder");
        SambaFile folder = SambaFileManager.getInstatnce().getCurrFolder();
        StringBuilder retPath = new StringBuilder();
        retPath.append(con.getResources().getString(R.string.network_neighbor));
        retPath.append(File.separator);
        // Example: a folder "share" whose parent is "srv" yields "<neighbor>/srv/share". A folder
        // without a parent gives "<neighbor>/share", and no current folder gives "<neighbor>/".
        if (folder != null && folder.getParent() != null) {
            retPath.append(folder.getParent().getFileName());
            retPath.append(File.separator);
        }
        if (folder != null) {
            retPath.append(folder.getFileName());
        }
        if (TextUtils.isEmpty(filepath)) {
            FilesLogger.i(TAG, "getDetailPath-filepath is empty");
            return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), retPath.toString());
        }
        // Appends the remainder of filepath below the mount point. Example: mounted path /mnt/x
        // with filepath /mnt/x/docs/a.txt adds /docs/a.txt; a filepath outside the mount point
        // adds nothing.
        if (!(folder == null || TextUtils.isEmpty(folder.getMountedPath()) || !filepath.startsWith(folder.getMountedPath()))) {
            retPath.append(filepath.substring(folder.getMountedPath().length()));
        }
        return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), retPath.toString());
    }

    public String getDisplayPath(String oldpath, String newpath, String path) {
        // Any empty argument, or a path not starting with oldpath, comes back unchanged.
        if (TextUtils.isEmpty(oldpath) || TextUtils.isEmpty(newpath) || TextUtils.isEmpty(path)) {
            FilesLogger.i(TAG, "getDisplayPath-path is empty");
            return path;
        } else if (!path.startsWith(oldpath)) {
            return path;
        } else {
            // Only the leading oldpath is swapped. Example: oldpath "/a", newpath "/b" and path
            // "/a/x/a" give "/b/x/a".
            String retpath = newpath + path.substring(oldpath.length());
            return retpath;
        }
    }

    public File getSmbServerPath(SambaFile folder) {
        // Null and non-server folders, share folders included, map to the Samba root itself.
        if (folder == null || folder.getFileType() != SambaFile.FileType.SERVER) {
            return new File(SambaUtil.sambaRoot());
        }
        return new File(SambaUtil.sambaRoot() + "/" + folder.getFileName());
    }

    /**
     * Unlike getSmbServerPath, any non-null folder's name is appended, whatever its type.
     */
    public File getSmbServerPathForPickPath(SambaFile folder) {
        if (folder == null) {
            return new File(SambaUtil.sambaRoot());
        }
        return new File(SambaUtil.sambaRoot() + "/" + folder.getFileName());
    }
}
