/*
 * Static helpers for network-share (Samba) files: a static initializer reads framework support
 * once at class load and fixes the mount root, path tests use that root or the UI root, and
 * viewSambaFile routes a file by its sort type to an in-app viewer, the image/video browser, or a
 * FileProvider uri opened through openFile4Magic10. getSambaFileCache turns SambaFile entries into
 * FileCache rows for lists. Background work goes through executeThread, which lazily builds one
 * shared pool under sambaLock, and releaseThreadPool shuts it down so the next executeThread
 * builds a fresh one. The static state shared across calls is sambaRootPath, sBundle and
 * sambaThreadPool.
 */
package com.hihonor.honorcloud.samba.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.common.view.activity.open.CustomOpenTypeActivity;
import com.hihonor.honorcloud.common.view.activity.open.OpenTypeUtil;
import com.hihonor.honorcloud.model.file.been.SambaFileCache;
import com.hihonor.honorcloud.presenter.file.util.BrowserUtil;
import com.hihonor.honorcloud.samba.FileSharingFWKInterface;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.activity.file.FileViewerSambaActivity;
import com.hihonor.honorcloud.view.activity.strongbox.BoxResolverActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class SambaUtil {
    public static final String FILE_VIEW_FROM_SAMBA = "file_view_from_samba";
    public static final String FILE_VIEW_FROM_LOCAL = "file_view_from_local";
    /**
     * Defaults to false; isSupportSamba ORs it with the framework flag, so either source enables
     * Samba.
     */
    static boolean isSupportSamabaStorage;

    /**
     * 表示使用本地已有的方法实现samba映射
     */
    private static boolean isSupportSamabaFWK = false;
    /**
     * Stays empty when framework support is off; an empty root makes isSambaFile return false for
     * every path.
     */
    private static String sambaRootPath = "";
    public static final String TAG = "SambaUtil";

    /**
     * Volatile so the unlocked read in executeThread sees a pool reference published under
     * sambaLock by another thread.
     */
    private static volatile ThreadPoolExecutor sambaThreadPool;

    /**
     * Guards creation and shutdown of sambaThreadPool so concurrent callers never build two pools
     * or null a pool being created.
     */
    private static ReentrantLock sambaLock;
    /**
     * Shared by every open call; initBundle overwrites its forbid_packages entry before each use
     * in openFile4Magic10.
     */
    private static Bundle sBundle = new Bundle();
    public static final String UI_SAMBA_ROOT = "/ui_smb_root";

    static {
        // Runs once at class load, so a later setIsSupportSamabaFWK call does not change
        // sambaRootPath here, though getSambaRootPath can still fill it lazily.
        setIsSupportSamabaFWK(HiDiskCommonUtil.getIsSupportSamba());

        if (isSupportSamabaFWK()) {
            sambaRootPath = "/mnt/media_rw";
            FilesLogger.i(TAG, "Support samba");
        }
        // sambaRootPath starts as an empty string, so this passes either that empty string or the
        // mount root to FilePathUtil.
        if (sambaRootPath != null) {
            FilePathUtil.setUiSambaRoot(sambaRootPath);
        }

        sambaLock = new ReentrantLock();
    }

    /**
     * 判断是否本地支持samba
     *
     * @return boolean
     */
    public static boolean isSupportSamabaFWK() {
        return isSupportSamabaFWK;
    }

    /**
     * 设置是否本地支持samba
     *
     * @param isSupportSamabaFWK boolean
     */
    public static void setIsSupportSamabaFWK(boolean isSupportSamabaFWK) {
        SambaUtil.isSupportSamabaFWK = isSupportSamabaFWK;
    }

    /**
     * 是否支持samba (两种方式其中一种都可以实现samba)
     *
     * @return boolean
     */
    public static boolean isSupportSamba() {
        return isSupportSamabaStorage || isSupportSamabaFWK();
    }

    /**
     * return a hashmap containing every mounted samba
     *
     * @return a hashmap include all mounted samba
     */
    public static HashMap<String, SambaFile> getAllMountInfo() {
        // Callers always get a map, never null; it is empty when framework support is off.
        if (isSupportSamabaFWK()) {
            return FileSharingFWKInterface.getInstance().getAllMountInfo();
        }
        return new HashMap<>();
    }

    /**
     * 根据samba的方式获取samba路径
     *
     * @return String
     */
    public static final String getSambaRootPath() {
        // Fills the root lazily only while it is empty, covering a support flag that was turned on
        // after class load.
        if (!TextUtils.isEmpty(sambaRootPath)) {
            return sambaRootPath;
        }
        if (isSupportSamabaFWK()) {
            sambaRootPath = "/mnt/media_rw";
        }

        return sambaRootPath;
    }

    /**
     * 判断路径是samba路径
     *
     * @param path String
     * @return boolean
     */
    public static final boolean isSambaFile(final String path) {
        // A plain prefix test against the mount root, e.g. "/mnt/media_rw/share/a.txt" returns
        // true; paths under the UI root "/ui_smb_root" return false here, unlike isSambaPath.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (TextUtils.isEmpty(getSambaRootPath())) {
            return false;
        }
        return path.startsWith(getSambaRootPath());
    }

    /**
     * Returns the virtual UI root constant, not the mount root from getSambaRootPath.
     */
    public static String sambaRoot() {

        return UI_SAMBA_ROOT;
    }

    /**
     * 获取第n个'/'之后的位置，未找到时返回1
     *
     * @param condition String
     * @param n int
     * @return int
     */
    public static int getPosition(String condition, int n) {
        // Trace for "/a/b/c" with n = 2: the slash at index 0 makes index 1, the slash at index 2
        // makes index 2, so the method returns 3, the offset of "b". With fewer than n slashes, or
        // n = 0, it falls through and returns 1. A null condition throws.
        int position = 1;
        int index = 0;

        char[] chars = condition.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '/') {
                index++;
            }
            if (index == n) {
                position = i + 1;
                return position;
            }
        }

        return position;
    }

    /**
     * 打开网管或者本地文件
     *
     * @param fragment Fragment
     * @param isThirdParty boolean
     * @param file File 数据文件
     * @param keyListener DialogInterface.OnKeyListener 接口监听器
     * @param clearPreferred boolean 是否清除useralways选项标志
     * @param fileCache FileCache
     * @param from from
     * @param position position
     */
    public static void viewSambaFile(Fragment fragment, boolean isThirdParty, File file,
                                     DialogInterface.OnKeyListener keyListener,
                                     final boolean clearPreferred,
                                     final FileCache fileCache, String from, int position) {
        // Routing: sort type 6 opens FileViewerSambaActivity and type 8 opens the image/video
        // browser, but only when clearPreferred is false. Everything else, and both types when
        // clearPreferred is true, goes through a FileProvider uri.
        FilesLogger.i(TAG, "viewSambaFile-start");
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The canonical path drives both the mime lookup and the "down_path" extra given to the
        // viewer.
        String path = FilePathUtil.getCanonicalPath(file);
        MimeType mimeType = FileMimeTypeUtil.getFileMimeType(path, false);
        if (mimeType.isAudio()) {
            HiLogger.hiLogPrintf("viewSambaFile", "读取音频: open network neighbourhood audio");
        } else if (mimeType.isVideo()) {
            HiLogger.hiLogPrintf("viewSambaFile", "读取视频: open network neighbourhood video");
        }
        String mimetype = mimeType.getMimeType();
        int type = mimeType.getFileSortType();

        if (type == 6 && !clearPreferred) {
            Intent fileViewerIntent = new Intent(activity, FileViewerSambaActivity.class);
            CloudSafeIntent intent1 = new CloudSafeIntent(fileViewerIntent);
            // The cache travels through a static setter instead of the intent, so the viewer must
            // read it from HiDiskCommonUtil.
            HiDiskCommonUtil.setmFileCache(fileCache);
            intent1.putExtra("down_path", path);
            activity.startActivity(intent1);
        } else if (type == 8 && !clearPreferred) {
            // Wraps the single file in the common model's FileCache list the browser expects;
            // fileCache must be non-null on this branch.
            ArrayList<com.hihonor.honorcloud.common.model.cache.FileCache> cache = new ArrayList<>();
            cache.add(new com.hihonor.honorcloud.common.model.cache.FileCache(fileCache.getFilePath(),
                    fileCache.getFileName(), false, 0, fileCache.getLastModified()));
            BrowserUtil.viewImageOrVideo(
                    activity, cache, fileCache.getFilePath(), FILE_VIEW_FROM_SAMBA, from, position, null);

        } else {
            Uri uri = null;
            try {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths; the method then returns without opening anything.
                uri = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider",
                        file);
            } catch (IllegalArgumentException e) {
                FilesLogger.e(TAG, "IllegalArgumentException getUriForFile failed");
                return;
            }
            LocalCustomToast toast = new LocalCustomToast();
            FilesLogger.i(TAG, "viewSambaFile-type:" + mimetype);
            if (mimetype != null) {
                // Images go to ThirdOpenUtil before the isThirdParty check, so the internal
                // resolver target is never set for them.
                if (mimeType.isImage()) {
                    ThirdOpenUtil.viewFile(activity, intent, uri, mimetype);
                    return;
                }
                // For in-app opens the intent targets BoxResolverActivity; openFile4Magic10
                // replaces this component when it redirects to the system resolver.
                if (!isThirdParty) {
                    intent.setClass(activity, BoxResolverActivity.class);
                }
                openFile4Magic10(intent, clearPreferred, uri, mimetype, activity);
            } else {
                // A null mime type skips the uri path and shows the no-type dialog for the
                // original file.
                FilesLogger.i(TAG, "viewSambaFile-showOpenNoTypeFile");
                ThirdOpenUtil.showOpenNoTypeFile(activity, file, keyListener, toast,
                        4, false, null);
            }
        }


    }

    /**
     * Results of in-app opens return to the fragment with request code 80. Only
     * ActivityNotFoundException shows the no-type dialog; other exceptions are just logged.
     */
    private static void openFileBeforeMagic10(Fragment fragment, boolean isThirdParty, File file,
                                              DialogInterface.OnKeyListener keyListener, Activity activity, Intent intent, String mimetype,
                                              Uri uri, LocalCustomToast toast) {
        if (fragment != null && intent != null && activity != null) {
            intent.setDataAndType(uri, mimetype);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                if (!isThirdParty) {
                    fragment.startActivityForResult(intent, 80);
                    FilesLogger.i(TAG, "viewSambaFile-open localfile");
                } else {
                    ThirdOpenUtil.sendIntent(
                            activity, intent, file, 4, 0);
                    FilesLogger.i(TAG, "viewSambaFile-use ThirdOpenUtil");
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "viewSambaFile-Exception");
                if (e instanceof ActivityNotFoundException) {
                    ThirdOpenUtil.showOpenNoTypeFile(activity, file, keyListener, toast,
                            4, false, null);
                }
            }
        }
    }

    /**
     * 根据mime类型设置压缩包预览或自定义打开方式的跳转目标
     *
     * @param mimeType String
     * @param intent Intent
     * @param activity Activity
     * @param file 数据文件
     */
    public static void showOpenNoTypeFile(String mimeType, Intent intent,
                                          Activity activity, File file) {
        // Substring matching, so "application/zip" or "application/x-rar-compressed" both select
        // archive preview. When neither archive nor image matches, the intent is left unchanged. A
        // null mimeType throws.
        boolean isBoxSupport = mimeType.contains("zip") || mimeType.contains("rar")
                || mimeType.contains("7z");
        if (isBoxSupport) {
            intent.setClass(activity, ArchivePreviewActivity.class);
            intent.putExtra("canFinishByFileManager", true);
            intent.putExtra("fileUri", Uri.fromFile(file));
            FilesLogger.i(TAG, "viewSambaFile-use ArchivePreviewActivity");
        } else if (mimeType.contains("image")) {
            intent.setClass(activity, CustomOpenTypeActivity.class);
            intent.putExtra("open_type", 0);
            FilesLogger.i(TAG, "viewSambaFile-use CustomOpenTypeActivity");
        }
    }

    private static void initBundle(Context context) {
        // Produces either an empty string or the movie package name followed by ";", rebuilt on
        // each open because player support can change between calls.
        StringBuffer sb = new StringBuffer();

        if (!OpenTypeUtil.isPlayerSupport(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE)) {
            sb.append(GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE + ";");
        }
        sBundle.putString("forbid_packages", sb.toString());
    }

    /**
     * Both branches set data and type, grant read/write flags and add the forbid_packages bundle.
     * clearPreferred sends the intent straight to the system resolver with the clear-preferred
     * flag. Otherwise the default handler is resolved, and only when OpenTypeUtil.isPlayerSupport
     * rejects its package is the intent redirected to the resolver.
     */
    private static void openFile4Magic10(Intent intent, boolean clearPreferred, Uri uri, String mimetype, Activity activity) {
        initBundle(activity);

        final Uri realUri = uri;

        if (clearPreferred) {
            //选择始终
            final ComponentName componentName = new ComponentName(
                    "com.hihonor.android.internal.app",
                    "com.hihonor.android.internal.app.HwResolverActivity");
            intent.setDataAndType(realUri, mimetype);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtras(sBundle);
            intent.putExtra("isNeedClearPreferredActivityAsUser", true);
            intent.setComponent(componentName);
            // Grants the uri to the resolver package explicitly, on top of the intent flags, so it
            // can read the content it passes on.
            activity.grantUriPermission(componentName.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
                /*显示选择播放器窗口*/
            intent.setDataAndType(realUri, mimetype);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtras(sBundle);
            ResolveInfo info = activity
                    .getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // A null resolve result, or a supported player, leaves the intent as built, so it
            // launches whatever the system resolves.
            if (info != null && info.activityInfo != null
                    && !OpenTypeUtil.isPlayerSupport(activity, info.activityInfo.packageName)) {

                ComponentName componentName = new ComponentName(
                        "com.hihonor.android.internal.app",
                        "com.hihonor.android.internal.app.HwResolverActivity");
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                intent.putExtra("isNeedClearPreferredActivityAsUser", true);
                intent.setComponent(componentName);
                activity.grantUriPermission(componentName.getPackageName(), uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }

        }

        // Launch failures are only logged; the caller gets no signal that nothing opened.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            FilesLogger.e(TAG,"samba file open error");
        }
    }

    /**
     * getCachePath
     *
     * @return String
     */
    public static String getCachePath() {
        // Returns null when PathManager has no path or the directory cannot be created; otherwise
        // returns the path once it exists on disk.
        String sambaCachePath = PathManager.getInstance().getSambaFilePath();
        if (TextUtils.isEmpty(sambaCachePath)) {
            return null;
        }
        File sambaFile = CreateFileUtil.newFile(sambaCachePath);
        boolean result = true;
        if (!sambaFile.exists()) {
            result = sambaFile.mkdirs();
        }
        if (result) {
            return sambaCachePath;
        }
        return null;
    }

    /**
     * 在samba线程池中执行任务
     *
     * @param runnable Runnable
     */
    public static void executeThread(Runnable runnable) {
        // The pool has zero core threads and an unbounded queue, so ThreadPoolExecutor keeps at
        // most one worker and tasks run one after another despite the maximum of 6.
        if (runnable == null) {
            return;
        }
        // Double-checked creation: the fast path reads the volatile once, and the recheck under
        // the lock keeps racing callers from each building a pool.
        ThreadPoolExecutor pool = sambaThreadPool;
        if (pool == null || pool.isShutdown()) {
            try {
                sambaLock.lock();
                if (sambaThreadPool == null || sambaThreadPool.isShutdown()) {
                    sambaThreadPool = new ThreadPoolExecutor(0, 6, 60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
                }
                pool = sambaThreadPool;
            } finally {
                sambaLock.unlock();
            }
        }
        // Runs on the local reference; a pool shut down after the check rejects the task to
        // CustomDiscardPolicy.
        pool.execute(runnable);
    }

    /**
     * 释放线程池
     */
    public static void releaseThreadPool() {
        // Unlocked pre-check to skip locking when there is nothing to release; the state is
        // checked again under the lock.
        if (sambaThreadPool == null || sambaThreadPool.isShutdown()) {
            return;
        }
        sambaLock.lock();
        try {
            if (sambaThreadPool == null || sambaThreadPool.isShutdown()) {
                return;
            }
            // shutdownNow interrupts running tasks and drops queued ones, so pending Samba work is
            // lost.
            sambaThreadPool.shutdownNow();
        } catch (Exception e) {
            FilesLogger.e(TAG, "releaseThreadPool Exception");
        } finally {
            // Runs even on the early return above, so the field is always null afterwards and the
            // lock is always released.
            sambaThreadPool = null;
            sambaLock.unlock();
        }
    }

    /**
     * 获取网管文件缓存
     *
     * @param files 文件列表
     * @return 文件缓存列表
     */
    public static ArrayList<FileCache> getSambaFileCache(ArrayList<SambaFile> files) {
        // Null or empty input gives an empty list. A null element anywhere also returns an empty
        // list, discarding entries already built.
        ArrayList<FileCache> fileCaches = new ArrayList<FileCache>();
        if (files == null || files.size() <= 0) {
            return new ArrayList<>();
        }
        for (int i = 0; i < files.size(); i++) {
            SambaFile fileEntity = files.get(i);
            if (fileEntity == null) {
                return new ArrayList<>();
            }
            String path;
            SambaFileCache cache = new SambaFileCache(fileEntity);
            // SERVER entries get folder type 2 and SHARE entries type 3; other types keep whatever
            // SambaFileCache sets by default.
            if (fileEntity.getFileType() == SambaFile.FileType.SERVER) {
                cache.setFolderType(2);
            }
            if (fileEntity.getFileType() == SambaFile.FileType.SHARE) {
                cache.setFolderType(3);
            }
            // Mutates the caller's SambaFile, tagging it with its index in this list.
            fileEntity.setTag(i);
            cache.setFileName(fileEntity.getFileName());
            path = SambaPathManager.getInstatnce().getSmbServerPathForPickPath(fileEntity)
                    .getPath();
            cache.setFilePath(path);
            fileCaches.add(cache);
        }
        return fileCaches;
    }

    /**
     * 是否为samba路径
     *
     * @param path String
     * @return boolean
     */
    public static boolean isSambaPath(String path) {
        // Checks both the mount root and the UI root regardless of the support flags; a null path
        // throws instead of returning false.
        return path.startsWith("/mnt/media_rw") || path.startsWith("/ui_smb_root");

    }

}
