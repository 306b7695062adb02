package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.FolderNickNameBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.RecentCardIconForHd;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HiDiskCommonUtil for data process
 *
 */
public class HiDiskCommonUtil {

    private static String reportFileManagerVersion;

    /**
     * Non-zero when media notifications should take the delete path
     */
    public static AtomicInteger atomicNotify = new AtomicInteger(0);

    private static ReentrantLock lock;

    private static List<Activity> list;

    /**
     * get single pick intent
     */
    public static Intent getIntentForSinglePick(ArrayList<Uri> result) {
        Intent data = new Intent();
        Uri uri = null;
        // An empty list still yields an intent, with null data. Only the first uri is returned,
        // with read and write grants for the receiver.
        if (result.isEmpty()) {
            FilesLogger.e("HiDiskCommonUtil", "getIntentForSinglePick send empty uri");
        } else {
            uri = result.get(0);
        }
        data.setData(uri);
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return data;
    }

    /**
     * get duration
     */
    public static String getDuration(final long duration) {
        StringBuilder durationString = new StringBuilder(10);
        // Milliseconds are truncated to whole seconds before formatting, so 125999 ms gives
        // "02:05".
        return DateUtils.formatElapsedTime(durationString, duration / 1000);
    }

    /**
     * 字符串是否为安全路径，防止路径遍历攻击
     *
     * @param path 目的路径 ,不能为空
     * @return 是否为安全路径
     */
    public static boolean isSecurePath(String path) {
        // Rejects only empty paths, the leading "./", "../" and "~/" forms, and "/../" anywhere.
        // Every other string returns true.
        if (TextUtils.isEmpty(path)) {
            return false;
        } else if (path.startsWith("./")) {
            return false;
        } else if (path.startsWith("../")) {
            return false;
        } else if (path.startsWith("~/")) {
            return false;
        } else if (path.contains("/../")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * get installed state for new pkg app
     *
     * @param pkgName pkg name
     * @return app pkg name or app file name
     */
    public static String getInstalledStateForNewPkg(String pkgName) {
        HashMap<String, String> pkgForHdMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
        if (null == pkgForHdMap) {
            return pkgName;
        }

        // The map links an old package name to its replacement. The old name is returned if
        // installed, else the new one if installed, else the old name unchanged.
        if (pkgForHdMap.containsKey(pkgName)) {
            Context context = AppManager.getInstance().getApplicationContext();
            if (context == null || TextUtils.isEmpty(pkgName)) {
                return pkgName;
            }

            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return pkgName;
            }

            PackageInfo packageInfo = getPackageInfo(packageManager, pkgName);
            boolean isInstalled = packageInfo != null && packageInfo.applicationInfo != null;
            if (isInstalled) {
                return packageInfo.packageName;
            }

            String packageNameNew = pkgForHdMap.get(pkgName);
            PackageInfo newAppInfo = getPackageInfo(packageManager, packageNameNew);
            boolean isNewAppExist = newAppInfo != null && newAppInfo.applicationInfo != null;
            return isNewAppExist ? packageNameNew : pkgName;
        }
        return pkgName;
    }

    /**
     * initReportInfo
     */
    public static void initReportInfo(Context context) {
        // The device id is initialised before the version name is stored.
        initReportDeviceId(context);
        reportFileManagerVersion = FilesLogger.getVersionName();
    }

    public static void initHiAnalytics(Context context) {
        System.currentTimeMillis();
    }

    /**
     * getApplicationPackageName
     */
    public static String getApplicationPackageName(Context context, String pkgName) {
        String applicationName = getApplicationName(context, pkgName);
        if (!TextUtils.isEmpty(applicationName)) {
            // The label is stored only when no entry exists yet, so a later label change for the
            // same package does not replace the stored one.
            String sp = SharedPreferenceUtil.getString(context, "package_name_sp", pkgName, "");
            if (TextUtils.isEmpty(sp)) {
                SharedPreferenceUtil.putString(context, "package_name_sp", pkgName, applicationName);
            }
            return applicationName;
        } else {
            // When the label cannot be read now, the stored label is used, and the package name is
            // used when nothing was stored.
            String name = SharedPreferenceUtil.getString(context, "package_name_sp", pkgName, "");
            return TextUtils.isEmpty(name) ? pkgName : name;
        }
    }

    /**
     * getApplicationName
     */
    public static String getApplicationName(Context context, String pkgName) {
        ApplicationInfo applicationInfo = null;
        String applicationName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            // A package that is not installed throws NameNotFoundException, which is logged and
            // turns into a null result.
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            if (applicationInfo == null) {
                FilesLogger.e("HiDiskCommonUtil", "ApplicationInfo is null pkgName = " + pkgName);
                return null;
            }
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "NameNotFoundException pkgName = " + pkgName);
        }
        return applicationName;
    }

    /**
     * setFileType
     */
    public static void setFileType(FileCache fileCache, String fileName, String mediaType) {
        setFileType(fileCache, fileName, mediaType, true);
    }

    /**
     * setFileType
     */
    public static void setFileType(FileCache fileCache, String fileName, String mediaType, boolean needMimeType4Recent) {
        // Media type takes precedence. When needMimeType4Recent is true and the type is image,
        // audio or video, no name-based check runs.
        if (needMimeType4Recent && setMimeType4Recent(fileCache, mediaType)) {
            return;
        }

        //set file type
        if (fileName.endsWith(".apk")) {
            fileCache.setFileType((byte) 5);
        } else if (FileInfoHelper.checkCompressFile(fileName, mediaType)) {
            fileCache.setFileType((byte) 4);
        } else if (FileInfoHelper.checkDocFile(mediaType)) {
            fileCache.setFileType((byte) 3);
        } else {
            fileCache.setFileType((byte) 6);
        }
    }

    /**
     * setMimeType4Recent
     */
    public static boolean setMimeType4Recent(FileCache fileCache, String mediaType) {
        boolean setFlag = false;
        if (!TextUtils.isEmpty(mediaType)) {
            // Only the image branch also marks the cache as a picture. The return tells
            // setFileType whether a type was set.
            if (mediaType.startsWith("image")) {
                fileCache.setFileType((byte) 0);
                fileCache.setPicture(true);
                setFlag = true;
            } else if (mediaType.startsWith("audio")) {
                fileCache.setFileType((byte) 1);
                setFlag = true;
            } else if (mediaType.startsWith("video")) {
                fileCache.setFileType((byte) 2);
                setFlag = true;
            }
        }
        return setFlag;
    }

    /**
     * getFileType
     */
    public static byte getFileType(String fileName, String mediaType) {
        //set file type
        if (!TextUtils.isEmpty(mediaType)) {
            if (mediaType.startsWith("image")) {
                return 0;
            } else if (mediaType.startsWith("audio")) {
                return 1;
            } else if (mediaType.startsWith("video")) {
                return 2;
            } else if (FileInfoHelper.checkDocFile(mediaType)) {
                return 3;
            }
        }

        if (fileName.endsWith(".apk")) {
            return 5;
        } else if (FileInfoHelper.checkCompressFile(fileName, mediaType)) {
            return 4;
        } else {
            return 6;
        }
    }

    /**
     * 根据mediaType获取最近文件的类型
     */
    public static int getMimeType4RecentByNormal(String mediaType) {
        // Returns the same codes as getFileType but never 4 or 5, because no name-based check is
        // made. Null or empty mediaType gives 6.
        if (!TextUtils.isEmpty(mediaType)) {
            if (mediaType.startsWith("image")) {
                return 0;
            } else if (mediaType.startsWith("audio")) {
                return 1;
            } else if (mediaType.startsWith("video")) {
                return 2;
            } else if (FileInfoHelper.checkDocFile(mediaType)) {
                return 3;
            }
        }
        return 6;
    }

    /**
     * 判断当前是否处于分屏模式
     *
     * @param activity activity对象
     * @return false：不处于分屏模式，true：处于分屏模式（不包含悬浮窗）
     */
    public static boolean isInSplitScreenMode(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "activity is null, return false");
            return false;
        }
        if (!activity.isInMultiWindowMode()) {
            Log.i("HiDiskCommonUtil", "not in split screen mode, return false.");
            return false;
        }

        int mode = SystemUtil.isGetActivityWindowMode(activity);
        // Mode 100 is the same value isInMultiLeftOrTopMode checks and 101 the same as
        // isInMultiRightOrBottomMode. Any other multi-window mode counts as a floating window.
        if ((mode == 100) || (mode == 101)) {
            Log.i("HiDiskCommonUtil", "in split screen mode, return true.");
            return true;
        }
        Log.i("HiDiskCommonUtil", "in hover window mode, return false");
        return false;
    }

    /**
     * 是否为自由窗口模式
     *
     * @return false 不为自由窗口模式
     */
    public static boolean isInFreeFormMode(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "isInFreeFormMode : activity is null, return false");
            return false;
        }
        int mode = SystemUtil.isGetActivityWindowMode(activity);
        // The value that marks free-form differs by platform level: 5 above TIRAMISU, 102 on
        // TIRAMISU and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            if (mode == 5) {
                return true;
            }
        } else {
            if (mode == 102) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为右或下半屏模式
     */
    public static boolean isInMultiRightOrBottomMode(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "isInMultiRightOrBottomMode : activity is null, return false");
            return false;
        }
        int mode = SystemUtil.isGetActivityWindowMode(activity);

        if (mode == 101) {
            return true;
        }
        return false;
    }

    /**
     * 是否为左或上半屏模式
     */
    public static boolean isInMultiLeftOrTopMode(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "isInMultiLeftOrTopMode : activity is null, return false");
            return false;
        }
        int mode = SystemUtil.isGetActivityWindowMode(activity);

        if (mode == 100) {
            return true;
        }
        return false;
    }

    /**
     * getScreenHeight
     */
    public static int getScreenHeight(Context context) {
        // Returns 0 when the context, window manager or default display is unavailable.
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display defaultDisplay = wm.getDefaultDisplay();
        if (defaultDisplay == null) {
            return 0;
        }
        defaultDisplay.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * navigationbar是否显示
     *
     * @return true:显示 false:不显示
     */

    public static boolean isNavigationBarVisble(Context context) {
        if (context == null) {
            // A null context falls back to the application context. A missing setting reads as 0,
            // which counts as visible.
            context = AppManager.getInstance().getApplicationContext();
        }
        int type = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        return type == 0 ? true : false;
    }

    /**
     * isAppExist
     *
     * @param appPkg  this is application package
     */
    public static boolean isAppExist(Context context, String appPkg) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only NameNotFoundException is caught, so context must not be null.
            applicationInfo = packageManager.getApplicationInfo(appPkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "isAppExist exception");
        }
        if (applicationInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * setIsShowGrid
     */
    public static void setIsShowGrid(boolean isGrid) {
        // commit writes synchronously, so the value is on disk when this returns.
        SPUtil.getSharedPreferences(AppManager.getInstance().getApplicationContext(), "sortInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("isShowGrid", isGrid).commit();
    }

    /**
     * getIsShowGrid
     */
    public static boolean getIsShowGrid() {
        SharedPreferences share = SPUtil
                .getSharedPreferences(AppManager.getInstance().getApplicationContext(), "sortInfo", Context.MODE_PRIVATE);
        boolean isPad = isPad();
        // With no stored choice, pads default to grid and other devices to list.
        if (isPad) {
            return share.getBoolean("isShowGrid", true);
        } else {
            return share.getBoolean("isShowGrid", false);
        }
    }

    /**
     * 判断文件名字是否相同
     */
    public static boolean nameIsSame(String cloudFileName, ArrayList<String> cloudFileNames) {
        // Iterating a snapshot keeps the loop free of ConcurrentModificationException if the
        // caller's list changes meanwhile. cloudFileNames itself must not be null.
        CopyOnWriteArrayList<String> cloudFileNamesCopy
                = new CopyOnWriteArrayList<String>(cloudFileNames);
        boolean sameFlag = false;
        if (!cloudFileNamesCopy.isEmpty()) {
            for (String name : cloudFileNamesCopy) {
                // Comparison ignores case, so "A.txt" clashes with "a.txt". Null and empty names
                // never match.
                if (name != null && !TextUtils.isEmpty(name) && name.equalsIgnoreCase(cloudFileName)) {
                    sameFlag = true;
                    break;
                }
            }
        }
        return sameFlag;
    }

    /**
     * 根据文件列表文件加重命名
     */
    public static String reName(String cloudFileName, int count, ArrayList<String> cloudFileNames) {
        // The extension is split off only when a dot exists past the first char, so ".hidden"
        // keeps its whole name as base and gets no extension.
        int index = cloudFileName.lastIndexOf('.');
        String ext = "";
        String name = cloudFileName;
        if (index > 0) {
            name = cloudFileName.substring(0, index);
            ext = cloudFileName.substring(index);
        }
        if (count > 1) {
            // For count above 1 the input is the previous candidate, so everything from its last
            // "(" on is dropped. "a(1).txt" with count 2 gives the base "a", and the extension
            // ".txt" is found again above, giving "a(2).txt".
            name = cloudFileName.substring(0, cloudFileName.lastIndexOf("("));
        }

        String countSuffix = "(" + count + ")" + ext;
        String nameAddCount = name + countSuffix;

        if (CommonFileHelper.checkCloudFileLengthByBytes(nameAddCount)) {
            // When checkCloudFileLengthByBytes flags the candidate, the base is cut from the start
            // of cloudFileName so that base plus suffix is 250 chars. For a suffix "(1).txt" of 7
            // chars, 243 chars of cloudFileName are kept. The cut counts chars, not bytes.
            nameAddCount = cloudFileName.substring(0, 250 - countSuffix.length()) + countSuffix;
        }

        // The lock is reentrant, so the recursive call below takes it again on the same thread.
        // Each clash raises count by one until a free name is found.
        lock.lock();
        try {
            if (HiDiskCommonUtil.nameIsSame(nameAddCount, cloudFileNames)) {
                return HiDiskCommonUtil.reName(nameAddCount, count + 1, cloudFileNames);
            }
            return nameAddCount;
        } finally {
            lock.unlock();
        }
    }

    /**
     * readNickNameConfig
     */
    public static ArrayList<FolderNickNameBean> readNickNameConfig(Context context) {
        ArrayList<FolderNickNameBean> result = null;
        InputStream ism = null;
        BufferedReader bufferedReader = null;
        try {
            ism = context.getAssets().open("folder_nick_name_config.txt");
            StringBuffer buffer = new StringBuffer();
            String line = "";
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));

            // Lines are joined without separators, so the JSON must not depend on line breaks
            // inside string values.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            final String contentTemp = buffer.toString();
            Gson gson = new Gson();

            result = gson.fromJson(contentTemp, new TypeToken<ArrayList<FolderNickNameBean>>() {
            }.getType());
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "readNickNameConfig Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readNickNameConfig ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readNickNameConfig bufferedReader");
        }

        return result;
    }

    private static void notifyMediaWithList(final Context mContext, ArrayList<String> files,
                                            ArrayList<String> scanfiles) {
        if (scanfiles != null) {
            for (int i = 0; i < scanfiles.size(); i++) {
                final String path = scanfiles.get(i);
                if (path != null) {
                    MediaScanUtils.notifyMediaScan(mContext, path);
                }
            }
        }
        if (files != null) {
            FilesLogger.i("HiDiskCommonUtil", "notifyMedia scan single file total is: " + files.size());
            for (int m = 0; m < files.size(); m++) {
                final String newPath = files.get(m);
                if (newPath != null) {
                    MediaScanUtils.notifyMediaScan(mContext, newPath);
                }
            }
        }
    }

    private static void notifyMediaWithListDelete(final Context mContext, ArrayList<String> files,
                                                  ArrayList<String> scanfiles) {
        // Null entries are removed in place, so the caller's lists are changed before being handed
        // to notifyMediaScanDelete.
        if (scanfiles != null) {
            Iterator<String> iter = scanfiles.iterator();
            while (iter.hasNext()) {
                String str = iter.next();
                if (str == null) {
                    iter.remove();
                }
            }
            MediaScanUtils.notifyMediaScanDelete(mContext, scanfiles);

        }
        if (files != null) {
            FilesLogger.i("HiDiskCommonUtil", "notifyMedia scan single file total is: " + files.size());

            Iterator<String> iter = files.iterator();
            while (iter.hasNext()) {
                String str = iter.next();
                if (str == null) {
                    iter.remove();
                }
            }
            MediaScanUtils.notifyMediaScanDelete(mContext, files);
        }
    }

    /**
     * 媒体文件扫描 - 复制
     */
    public static void notifyMediaFromCopy(Context context,
                                           ArrayList<FileCache> srcList,
                                           String destDir,
                                           ArrayList<File> noNeedScanFileList) {
        if (context == null || srcList == null
                || destDir == null) {
            return;
        }
        FilesLogger.i("HiDiskCommonUtil", "srcFileList size = "
                + srcList.size());
        // Up to 1000 sources, each copied file and each extra file is scanned and a local refresh
        // broadcast is sent. Above that, only destDir is scanned and no refresh is broadcast.
        if (srcList.size() <= 1000) {
            for (FileCache fileCache : srcList) {
                if (fileCache == null) {
                    continue;
                }
                String fileName = fileCache.getFileName();
                MediaScanUtils.notifyMediaScan(context,
                        destDir + File.separator + fileName);
            }
            // noNeedScanFileList is dereferenced here without a null check, so callers on this
            // path must pass a list, even an empty one.
            if (!noNeedScanFileList.isEmpty()) {
                for (int i = 0; i < noNeedScanFileList.size(); i++) {
                    File file = noNeedScanFileList.get(i);
                    if (file != null) {
                        MediaScanUtils.notifyMediaScan(context, file.getPath());
                    }
                }
            }
            CloudSafeIntent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            MediaScanUtils.notifyMediaScan(context, destDir);
        }
    }

    /**
     * notifyMedia
     */
    public static void notifyMedia(ArrayList<String> files,
                                   ArrayList<String> scanfiles,
                                   String dataStorage) {
        final Context mContext = AppManager.getInstance().getApplicationContext();

        int scanSize = 0;
        int fileSize = 0;
        if (files != null) {
            fileSize = files.size();
        }
        if (scanfiles != null) {
            scanSize = scanfiles.size();
        }
        // Per-path notification is used only while scanfiles has fewer than 100 entries and files
        // fewer than 1000. Past either limit, one full scan replaces it, and dataStorage is not
        // scanned separately.
        if (scanSize < 100 && fileSize < 1000) {
            // atomicNotify selects the delete variants in both branches. It is read separately in
            // each branch, not as one snapshot.
            if (atomicNotify.get() != 0) {
                notifyMediaWithListDelete(mContext, files, scanfiles);
            } else {
                notifyMediaWithList(mContext, files, scanfiles);
            }
            if (dataStorage != null) {
                MediaScanUtils.notifyMediaScan(mContext, dataStorage);
            }
        } else {
            FilesLogger.i("HiDiskCommonUtil", "notifyMedia scan all");
            if (atomicNotify.get() != 0) {
                MediaScanUtils.mediaScan4AllDelete(mContext);
            } else {
                MediaScanUtils.mediaScan4All(mContext);
            }
        }
    }

    /**
     * 根据两个时间的差值计算剩余天数
     */
    public static int getLeftDays(long endDate, long currentDate, boolean isSafe) {
        int leftDays = 0;
        // Whole days from currentDate to endDate are subtracted from 30, with integer division
        // truncating toward zero. 10.5 days gives 30 - 10 = 20. 0.5 days, or -0.5 days, gives 30.
        leftDays = 30 - (int) ((endDate - currentDate) / 86400000L);
        // An endDate before currentDate gives more than 30, so the result is capped at 30. A gap
        // over 30 days goes negative and is floored at 0 only when isSafe is true.
        if (leftDays > 30) {
            leftDays = 30;
        } else if (leftDays < 0) {
            if (isSafe) {
                leftDays = 0;
            }
        }
        return leftDays;
    }

    /**
     * return true if the path is Netdisk or /Netdisk
     *
     * @param deletePath deletePath
     * @return if the path is Netdisk or /Netdisk return true else return false
     */
    public static boolean isCloudFile(String deletePath) {
        boolean isCloud = false;
        // Only an exact "Netdisk" or "/Netdisk" matches, ignoring case. Paths below it, such as
        // "/Netdisk/a", return false.
        isCloud = (!TextUtils.isEmpty(deletePath) &&
                ("Netdisk".equalsIgnoreCase(deletePath) || "/Netdisk".equalsIgnoreCase(deletePath)));
        return isCloud;
    }

    /**
     * 计算进度百分比
     *
     * @param currentSize currentSize
     * @param totalSize   totalSize
     * @return int
     */
    public static int getProgress(long currentSize, long totalSize) {
        if (totalSize == 0L) {
            return 0;
        }
        // currentSize is capped at totalSize so the result never exceeds 100. 50 of 200 gives 25,
        // and totalSize 0 gives 0 instead of dividing by zero.
        currentSize = (currentSize > totalSize) ? totalSize : currentSize;
        return (int) ((currentSize * 100L) / totalSize);
    }

    /**
     * 判断当前任务栈底的页面是否属于其他应用
     */
    public static boolean isOpenFromThirdApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is checked. The result is true when its base activity belongs to a
        // package other than this one.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            ComponentName baseActivity = runningTasks.get(0).baseActivity;
            if (!TextUtils.equals(context.getPackageName(), baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据第二行需要显示的信息，决定其显示内容content
     */
    public static String getSecLineMsg(int type, Context context, String content,
                                       String content1, String content2) {
        if (type == 26) {
            return context
                    .getString(R.string.download_second_line_msg, content, content1, content2);
        } else if (type == 27) {
            return context.getString(R.string.copied_second_line_msg, content, content1);
        } else if (type == 28) {
            return context.getString(R.string.moved_second_line_msg, content, content1);
        } else if (type == 29) {
            return context.getString(R.string.recovered_second_line_msg, content, content1, content2);
        } else if (type == 30) {
            return context.getString(R.string.compress_second_line_msg, content, content1, content2);
        } else if (type == 32) {
            return context.getString(R.string.compress_second_line_msg, content, content1, content2);
        } else if (type == 31) {
            return context.getString(R.string.extract_second_line_msg, content, content1, content2);
        }

        return "";
    }

    /**
     * function: isFromFilePick
     *
     * @return true or false
     */
    public static boolean isFromFilePick(String source) {
        if ("key_from_file_picker".equals(source)) {
            return true;
        }

        return false;
    }

    /**
     * Re-configure the displayname for the hifolder
     */
    public static final String resetDisplayName(String appPkgName, String displayName, Resources res) {
        // With a null package name or resources, the given displayName is returned unchanged. The
        // print packages are renamed only when isHonorPrintEnabled holds.
        if (appPkgName != null && res != null) {
            Context context = AppManager.getInstance().getApplicationContext();
            if ("com.hihonor.HnMultiScreenShot".equalsIgnoreCase(appPkgName)) {
                displayName = res.getString(R.string.hidisk_screenshot_display_name);
            } else if ("com.hihonor.android.instantshare".equalsIgnoreCase(appPkgName)) {
                displayName = res.getString(R.string.recent_app_honorShare);
            } else if (("com.hihonor.printassistant".equals(appPkgName)
                    || "com.hihonor.printservice".equals(appPkgName)) && isHonorPrintEnabled(context)) {
                displayName = res.getString(R.string.hidisk_honorprint_display_name);
            } else if ("com.hihonor.hnoffice".equals(appPkgName)) {
                displayName = res.getString(R.string.honor_office);
            }
        }

        return displayName;
    }

}
