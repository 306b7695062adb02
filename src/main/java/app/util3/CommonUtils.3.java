package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.file4.FileTypeUtils;
import app.file4.PackageAliasRegistry;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.ui2.LayoutUtils;
import category.FileCategories;
import filetype.FileTypeMatcher;
import format.NumberFormatUtil;
import model.FileItem;
import model.NamedCount;
import ui.DeviceFeatures;

/**
 * 文件管理通用工具类
 */
public class CommonUtils {
    public static boolean isEnabled;

    public static Fragment secondaryFragment;

    public static volatile ArrayList<FileItem> fileList;

    public static FileCache currentFile;

    public static HwBottomNavigationView bottomNavigationView;

    public static View contentView;

    public static boolean initialized2;

    public static boolean isEnabled2;

    public static int cachedSize;

    /**
     * A nonzero value switches media scanning to the pending-files and batched list paths.
     */
    public static AtomicInteger counter = new AtomicInteger(0);

    public static boolean isNightMode = false;

    public static boolean checkedFlag = false;

    public static boolean copyInProgress = false;

    public static boolean backPressed = false;

    public static ArrayList<String> excludedPaths = new ArrayList<>();

    public static boolean initialized;

    public static boolean initDone;

    public static boolean isFlagN;

    public static boolean isFlagO;

    public static boolean compactMode;

    public static boolean isFlagQ;

    public static boolean isFlagR;

    public static ConcurrentHashMap<String, String> cacheMap;

    /**
     * Returns null when there is no PackageManager or the package is not installed, so callers
     * need a fallback.
     */
    public static String getAppLabel(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null){
                return null;
            }
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            if (applicationInfo == null) {
                FileLog.error("HiDiskCommonUtil", "ApplicationInfo is null pkgName = " + pkgName);
                return null;
            }
            return pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error("HiDiskCommonUtil", "NameNotFoundException pkgName = " + pkgName);
            return null;
        }
    }

    public static Intent buildShareIntent(ArrayList<Uri> shareUri, NamedCount info) {
        ClipData mClipData = null;
        Intent recordVideoIntent = new Intent();
        // The first non-null Uri creates the ClipData and the rest are appended as items. If every
        // Uri is null, the ClipData stays null.
        for (Uri uri : shareUri) {
            if (null != uri) {
                if (null == mClipData) {
                    mClipData = ClipData.newRawUri(null, uri);
                } else {
                    mClipData.addItem(new ClipData.Item(uri));
                }
            }
        }

        recordVideoIntent.setClipData(mClipData);
        // Requests coming through the secure picker skip the read/write grant flags and go through
        // ReflectionInvoker with info.count instead.
        if (info != null && CommonUtils.isFromFileSecPicker(info.name)) {
            ReflectionInvoker.invoke(recordVideoIntent, info.count);
        } else {
            recordVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return recordVideoIntent;
    }

    /**
     * Each file is counted into one slot of an 8-slot array. Slot 0 counts directories, slots 1..n
     * count the extension groups in the order FileTypeUtils returns them, and slot n+1 counts
     * files matching no group. n is FileCategories.types.length - 3, so at most 6 groups fit. An
     * index past the array ends in the catch below, which returns the counts gathered so far.
     */
    public static Integer[] countFileTypes(ArrayList<String> mGridPaths) {
        ArrayList<List<String>> magicTypeLists = new ArrayList<>();
        for (int i = 2; i < FileCategories.types.length - 1; i++) {
            magicTypeLists.add(new ArrayList<>(Arrays.asList((String[]) FileTypeUtils.getExtensionGroups()
                .get(i - 2))));
        }
        Integer[] count = new Integer[] {0, 0, 0, 0, 0, 0, 0, 0};
        try {
            for (int i = 0; i < mGridPaths.size(); i++) {
                File file = new File(mGridPaths.get(i));
                if (!file.isDirectory()) {
                    String path = mGridPaths.get(i);
                    // The extension is whatever follows the last dot, matched case-sensitively
                    // against the group lists. For "/sdcard/a.mp3" it is "mp3". A path with no dot
                    // gives lastIndexOf -1, so the whole path is compared.
                    String magicBytes = path.substring(path.lastIndexOf(".") + 1);
                    boolean recog = false;
                    for (int j = 0; j < magicTypeLists.size(); j++) {
                        if (magicTypeLists.get(j).contains(magicBytes)) {
                            count[j + 1] = count[j + 1] + 1;
                            recog = true;
                            break;
                        }
                    }
                    if (!recog) {
                        count[magicTypeLists.size() + 1] = count[magicTypeLists.size() + 1] + 1;
                    }
                } else {
                    count[0] = count[0] + 1;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            FileLog.error("HiDiskCommonUtil", "getTypeNum IndexOutOfBoundsException");
        }
        return count;
    }

    public static boolean isInitialized() {
        return initialized2;
    }

    public static void notifyMediaScan(ArrayList<String> filePaths, ArrayList<String> appPaths, String pendingPath) {
        // notify media scan
        Context context = AppManager.getInstance().getContext();
        int filePathsSize = filePaths != null ? filePaths.size() : 0;
        // A large batch (100 or more app paths, or 1000 or more file paths) falls back to a bulk
        // scan instead of scanning each path. A nonzero counter picks the pending-files scan here
        // and the batched list scan below, instead of the recent-files and per-path scans.
        if ((appPaths != null && appPaths.size() >= 100) || filePathsSize >= 1000) {
            FileLog.info("HiDiskCommonUtil", "notifyMedia scan all");
            if (counter.get() != 0) {
                MediaScanHelper.scanPendingFiles(context);
            } else {
                MediaScanHelper.scanRecentFiles(context);
            }
        } else {
            if (counter.get() != 0) {
                notifyMediaScanFiltered(context, filePaths, appPaths);
            } else {
                notifyMediaScanSingle(context, filePaths, appPaths);
            }
            // pendingPath is scanned only on the per-path branch. The bulk branch above ignores
            // it.
            if (pendingPath != null) {
                MediaScanHelper.scanSingleFile(context, pendingPath);
            }
        }
    }

    public static void setPaused(boolean paused) {
        isEnabled2 = paused;
    }

    public static void applyActionBarBackground(View actionBarParentView) {
        // 设置ActionBar背景色
        if (actionBarParentView != null) {
            actionBarParentView
                .setBackgroundResource(isNightMode ? ColorIds.hidisk_action_bar_bg_white : ColorIds.hidisk_action_bar_bg_gray_8_0);
        }
    }

    /**
     * Lookup order: the live label from PackageManager, then the label saved in "package_name_sp",
     * then the package name itself. A saved label is written only when none exists yet, so later
     * label changes are not stored.
     */
    public static String getPackageLabelCached(Context context, String pkg) {
        // SharedPreferences获取pkg对应的appName
        String appName = getAppLabel(context, pkg);
        if (!TextUtils.isEmpty(appName)) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getString(context, "package_name_sp", pkg, ""))) {
                SharedPreferenceUtil.putString(context, "package_name_sp", pkg, appName);
            }
            return appName;
        }
        appName = SharedPreferenceUtil.getString(context, "package_name_sp", pkg, "");
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return pkg;
    }

    /**
     * Only the first Uri is returned. An empty list still gives an intent with null data and the
     * grant flags set.
     */
    public static Intent getIntentForSinglePick(ArrayList<Uri> uris) {
        Intent resultIntent = new Intent();
        Uri uri = null;
        if (uris.isEmpty()) {
            FileLog.error("HiDiskCommonUtil", "getIntentForSinglePick send empty uri");
        } else {
            uri = uris.get(0);
        }
        resultIntent.setData(uri);
        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return resultIntent;
    }

    /**
     * Returns an empty string, not "[]", when the bean is null or has no upload paths.
     */
    public static String toUploadPathJson(RecentSourceListBean recentSourceListBean) {
        String result = "";
        if (recentSourceListBean == null) {
            return result;
        }
        List<String> uploadCategoryPathList = recentSourceListBean.getUploadCategoryPathList();
        if (uploadCategoryPathList != null && !uploadCategoryPathList.isEmpty()) {
            result = new Gson().toJson(uploadCategoryPathList);
        }
        return result;
    }

    public static boolean isHonorPrintEnabled(Context context) {
        if (context == null || DeviceFeatures.isNotSupported()) {
            return false;
        }
        boolean isTrust = false;
        // MATCH_SYSTEM_ONLY finds the print assistant only if it is a system package. If it is not
        // found, the result comes from the older check instead. If it is found, its signature must
        // pass isTrustedAppSignature.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.printassistant",
                PackageManager.MATCH_SYSTEM_ONLY);
            if (packageInfo == null) {
                FileLog.error("HiDiskCommonUtil", "packageInfo is null");
                return isOldHonorPrintEnabled(context);
            } else {
                isTrust = isTrustedAppSignature(context, "com.hihonor.printassistant");
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.debug("HiDiskCommonUtil", "isHonorPrintEnabled is NameNotFoundException");
            return isOldHonorPrintEnabled(context);
        }
        if (!isTrust) {
            return false;
        }
        return true;
    }

    public static void notifyMediaAfterCopy(Context context, ArrayList<FileCache> srcFileList, String disPath,
        ArrayList<File> thumbFiles) {
        if (context == null || srcFileList == null || disPath == null) {
            return;
        }
        FileLog.info("HiDiskCommonUtil", "srcFileList size = " + srcFileList.size());
        // More than 1000 sources scans only the destination folder. Smaller copies scan each
        // copied file as disPath + separator + name, then the thumbnails, then send the refresh
        // broadcast. The broadcast is sent on this smaller branch only.
        if (srcFileList.size() > 1000) {
            MediaScanHelper.scanSingleFile(context, disPath);
        } else {
            String fileName;
            for (FileCache fileCache : srcFileList) {
                if (fileCache == null) {
                    continue;
                }
                fileName = fileCache.getFileName();
                MediaScanHelper.scanSingleFile(context, disPath + File.separator + fileName);
            }
            // thumbFiles is dereferenced without a null check, so callers must pass a list,
            // possibly empty.
            if (!thumbFiles.isEmpty()) {
                File file;
                for (int i = 0; i < thumbFiles.size(); i++) {
                    file = thumbFiles.get(i);
                    if (file != null) {
                        MediaScanHelper.scanSingleFile(context, file.getPath());
                    }
                }
            }
            CloudSafeIntent broadcastIntent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
            s0.a_2.b(context).d(broadcastIntent);
        }
    }

    public static void setFileTypeOf(FileCache mBaseFileInfo, String filePath, String fileName) {
        setFileType(mBaseFileInfo, filePath, fileName, true);
    }

    /**
     * In split mode the action bar keeps its current background. Night mode uses the white helper,
     * and day mode uses the gray color.
     */
    public static void applyActionBarStyle(Activity activity) {
        // 如果在分屏模式直接return
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        if (activity != null) {
            ActionBar actionbar = activity.getActionBar();
            Resources res = activity.getResources();
            Window window = activity.getWindow();
            if (null == actionbar || res == null || window == null) {
                return;
            }
            // 根据不同模式，设置actionbar背景资源
            if (isNightMode) {
                // 夜间模式
                ActionBarUtils.setAppbarWhiteBackground(actionbar, activity);
            } else {
                // 日间模式
                actionbar.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(ColorIds.hidisk_action_bar_bg_gray_8_0)));
            }
        }
    }

    /**
     * 获取文件管理应用的uid
     *
     * @param context 上下文
     * @param res 获取失败时的默认值，0或其他
     * @return 应用的uid
     */
    public static int getApplicationUid(Context context, int res) {
        int uid = res;
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo("com.hihonor.filemanager", 0);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error("HiDiskCommonUtil", "getApplicationUid NameNotFoundException");
        }
        return uid;
    }

    public static String getMimeTypeFilter(HashSet<String> extraMimeTypes) {
        String mimeType;
        Set<String> mimeTypes = new HashSet<>();
        // 遍历所有类型，取出主类型
        for (String mime : extraMimeTypes) {
            int type = mime.indexOf("/");
            if (type != -1 && type < mime.length()) {
                mimeTypes.add(mime.substring(0, type));
            }
        }
        // 通过mimeType集合获取多类mimeType
        if (mimeTypes.size() > 1) {
            // 如果是多类别选择，拟全部选择
            mimeType = "*/*";
        } else {
            // 如果是单类别选择，按照单类选择筛选
            if (mimeTypes.contains("video")) {
                mimeType = "video/*";
            } else if (mimeTypes.contains("image")) {
                mimeType = "image/*";
            } else if (mimeTypes.contains("audio")) {
                mimeType = "audio/*";
            } else if (mimeTypes.contains("text")) {
                mimeType = "text/*";
            } else if (mimeTypes.contains("application")) {
                mimeType = "application/*";
            } else {
                mimeType = "*/*";
            }
        }
        mimeTypes.clear();
        return mimeType;
    }

    /*
     * 将时间戳改为“xxx前格式”
     */
    public static String formatRelativeTime(long timestamp) {
        Context context = AppManager.getInstance().getContext();
        // timestamp is compared against seconds since the epoch, not milliseconds. A timestamp in
        // the future gives a negative difference and shows "just now". Months count as 30 days and
        // years as 360 days. For example, 7200 s gives 2 hours, and 2,592,000 s (30 days) gives 1
        // month. The largest constant, 31,104,000, still fits in an int.
        long currentTime = System.currentTimeMillis() / 1000;
        long time = currentTime - timestamp;
        StringBuilder sBuffer = new StringBuilder();
        Resources res = context.getResources();
        if (res == null) {
            return "";
        }
        if (time < 60) {
            sBuffer.append(res.getString(StringIds2.just_now));
        } else if (time < 60 * 60) {
            int mins = (int) (time / 60);
            sBuffer.append(res.getQuantityString(StringIds.mins_ago, mins, mins));
        } else if (time < 60 * 60 * 24) {
            int hours = (int) (time / (60 * 60));
            sBuffer.append(res.getQuantityString(StringIds.hours_ago, hours, hours));
        } else if (time < 60 * 60 * 24 * 30) {
            int days = (int) (time / (60 * 60 * 24));
            sBuffer.append(res.getQuantityString(StringIds.days_ago, days, days));
        } else if (time < 60 * 60 * 24 * 30 * 12) {
            int months = (int) (time / (60 * 60 * 24 * 30));
            sBuffer.append(res.getQuantityString(StringIds.months_ago, months, months));
        } else {
            int years = (int) (time / (60 * 60 * 24 * 30 * 12));
            sBuffer.append(res.getQuantityString(StringIds.years_ago, years, years));
        }
        return sBuffer.toString();
    }

    /**
     * getByName may do a DNS lookup and isReachable waits up to 5000 ms, so this blocks the
     * calling thread. Any lookup or IO failure returns false.
     */
    public static boolean isHostReachable(String name) {
        boolean isHostValid = false;
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(name);
            isHostValid = inetAddress.isReachable(5000);
        } catch (UnknownHostException exception) {
            FileLog.error("HiDiskCommonUtil", "isHostValid UnknownHostException");
        } catch (IOException exception) {
            FileLog.error("HiDiskCommonUtil", "isHostValid IOException:");
        }
        return isHostValid;
    }

    public static void notifyMediaScanSingle(Context context, ArrayList<String> filePaths, ArrayList<String> appPaths) {
        int i;
        String path;
        String path2;
        if (appPaths != null) {
            for (i = 0; i < appPaths.size(); i++) {
                path = appPaths.get(i);
                if (path != null) {
                    MediaScanHelper.scanSingleFile(context, path);
                }
            }
        }
        if (filePaths != null) {
            FileLog.info("HiDiskCommonUtil", "notifyMedia scan single file total is: " + filePaths.size());
            for (i = 0; i < filePaths.size(); i++) {
                path2 = filePaths.get(i);
                if (path2 != null) {
                    MediaScanHelper.scanSingleFile(context, path2);
                }
            }
        }
    }

    /**
     * When b is true and applyMimeType handles the file, the name checks are skipped. Otherwise
     * the order decides the type: an ".apk" suffix (case-sensitive) wins over image, image over
     * video, and anything else gets the last code.
     */
    public static void setFileType(FileCache fileCache, String name, String str, boolean b) {
        if (b && applyMimeType(fileCache, str)) {
            return;
        }
        if (name.endsWith(".apk")) {
            fileCache.setFileType((byte) 5);
        } else if (FileTypeMatcher.isImageFile(name, str)) {
            fileCache.setFileType((byte) 4);
        } else if (FileTypeMatcher.isVideoFile(name, str)) {
            fileCache.setFileType((byte) 3);
        } else {
            fileCache.setFileType((byte) 6);
        }
    }

    /**
     * In split mode the action bar keeps its current background. Night mode uses the white helper,
     * and day mode uses the gray color.
     */
    public static void applyActionBarColor(Activity activity) {
        // 如果在分屏模式直接return
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        if (activity != null) {
            ActionBar actionbar = activity.getActionBar();
            Resources res = activity.getResources();
            Window window = activity.getWindow();
            if (null == actionbar || res == null || window == null) {
                return;
            }
            // 根据不同模式，设置actionbar背景资源
            if (isNightMode) {
                // 夜间模式
                ActionBarUtils.setAppbarWhiteBackground(actionbar, activity);
            } else {
                // 日间模式
                actionbar.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(ColorIds.hidisk_action_bar_bg_gray_8_0)));
            }
        }
    }

    public static Bitmap loadAppIcon(PackageInfo info, String appPkg, Context context,
                                      PackageManager manager, LocalBitmapCache bitmapCache) {
        // A missing PackageInfo or ApplicationInfo returns null, and the caller must supply the
        // default icon.
        if (info == null || info.applicationInfo == null) {
            FileLog.info("HiDiskCommonUtil", "return default icon");
            PackageAliasRegistry.getInstance().getAliasMap().containsKey(appPkg);
            return null;
        } else {
            // The icon is cached in bitmapCache under appPkg and saved through saveIconToDb before
            // being returned.
            Bitmap bitmap = drawableToBitmap(manager.getApplicationIcon(info.applicationInfo));
            RefCountedBitmapDrawable drawable = new RefCountedBitmapDrawable(bitmap);
            bitmapCache.addCacheBitmap(drawable, appPkg);
            saveIconToDb(bitmap, appPkg);
            if (isSelecting()) {
                setCopyInProgress(false);
            }
            return bitmap;
        }
    }

    public static Bitmap loadAppIconByPackage(PackageManager manager, String pkg, LocalBitmapCache bitmapCache, Context context) {
        PackageInfo info = getPackageInfoSafe(manager, pkg);
        return loadAppIcon(info, pkg, context, manager, bitmapCache);
    }

    public static boolean isUserAgreed() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
            "IsClickAgreeFlag", "isAgreeFlag", false);
    }

    public static int measureViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        // UNSPECIFIED in both directions measures the view's natural size, ignoring any parent
        // limits.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static boolean isInFreeFormMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        int windowMode = AppInfo2.getWindowMode(activity);
        if (windowMode == -1) {
            return false;
        }
        return windowMode == 102 || windowMode == 5;
    }

    /**
     * Null entries are removed from the caller's own lists, so both lists must support
     * Iterator.remove and are changed after the call.
     */
    public static void notifyMediaScanFiltered(Context context, ArrayList<String> filePaths, ArrayList<String> appPaths) {
        if (appPaths != null) {
            for (Iterator<String> iterator = appPaths.iterator(); iterator.hasNext(); ) {
                String path = iterator.next();
                if (path == null) {
                    iterator.remove();
                }
            }
            MediaScanHelper.scanFileList(context, appPaths);
        }

        if (filePaths != null) {
            FileLog.info("HiDiskCommonUtil", "notifyMedia scan single file total is: " + filePaths.size());
            for (Iterator<String> iterator = filePaths.iterator(); iterator.hasNext(); ) {
                String path = iterator.next();
                if (path == null) {
                    iterator.remove();
                }
            }
            MediaScanHelper.scanFileList(context, filePaths);
        }
    }

    /**
     * The input list is copied and each item cloned, so later edits to the caller's items do not
     * reach fileList. fileList is replaced by a new list on every call.
     */
    public static void setCachedItems(ArrayList<FileItem> list) {
        fileList = new ArrayList<>();
        ArrayList<FileItem> cachedFileItems = new ArrayList<>(list);
        fileList.addAll(cachedFileItems.stream().map(item -> cloneItem(item)).collect(Collectors.toList()));
    }

    public static void setCurrentPosition(int currentListPosition) {
        cachedSize = currentListPosition;
    }

    public static boolean isSearchActive() {
        return initDone;
    }

    public static FileCache getCurrentFile() {
        return currentFile;
    }

    /**
     * A file with type -1 counts only when its extension is listed in excludedPaths. Type 0 always
     * counts.
     */
    public static boolean isRecentFile(FileCache fileCache) {
        if (fileCache == null) {
            return false;
        }
        if (fileCache.getFileType() == -1 && fileCache.getFile() != null) {
            String tmpPath = getFileExtension(fileCache.getFile());
            if(excludedPaths.contains(tmpPath)) {
                return true;
            }
        }

        if (fileCache.getFileType() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The activity is started as an explicit component in this app's own package, carrying the
     * list state and keyword so it can return to them. A missing activity or any other exception
     * is only logged.
     */
    public static void openStorageActivity(Context context, String targetPath, String srcPath) {
        if (context == null) {
            return;
        }
        try {
            Intent newIntent = new Intent();
            CloudSafeIntent intent = new CloudSafeIntent(newIntent);
            intent.setClassName(context.getPackageName(),
                "com.hihonor.honorcloud.view.activity.category.StorageActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("filemanager.dir/*");
            intent.putExtra("key_from", "key_from_file_detail");
            intent.putExtra("key_from_detail_pre_state", FileListManager.getInstance().getLastState());
            intent.putExtra("key_pre_option_path", FileListManager.getInstance().getKeyword());
            intent.putExtra("curr_dir", targetPath);
            intent.putExtra("src_path", srcPath);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.debug("HiDiskCommonUtil", "StorageActivity ActivityNotFound");
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "toStorage exception");
        }
    }

    /**
     * 格式化文件个数
     */
    public static String formatRecentFileCount(int size) {
        // The plural form is chosen from the raw size, while the shown number is the localized
        // string from NumberFormatUtil.
        StringBuilder buffer = new StringBuilder(64);
        Context context = AppManager.getInstance().getContext();
        String count = NumberFormatUtil.formatNumber(size);
        return buffer.append(
            context.getResources().getQuantityString(StringIds.recent_file_unit, size, count)).toString();
    }

    public static void setCopyInProgress(boolean b) {
        copyInProgress = b;
    }

    /**
     * Never returns null. num 2 gives three drawables, num 4 gives two, and any other value gives
     * an empty array.
     */
    @NonNull
    public static Drawable[] getBottomBarDrawables(Resources res, int num) {
        Drawable[] items = new Drawable[0];
        if (num == 2) {
            items = new Drawable[] {res.getDrawable(DrawableIds.bottonbar_lately_selector),
                res.getDrawable(DrawableIds.bottonbar_mine_selector),
                res.getDrawable(DrawableIds.bottonbar_classify_selector)};
        } else if (num == 4) {
            items = new Drawable[] {res.getDrawable(DrawableIds.bottonbar_lately_selector),
                res.getDrawable(DrawableIds.bottonbar_classify_selector)};
        }
        return items;
    }

    public static boolean isBackPressed() {
        return backPressed;
    }

    /**
     * A registry alias overrides the two built-in mappings. Without any mapping, null is returned
     * without querying PackageManager.
     */
    public static PackageInfo getMappedPackageInfo(PackageManager manager, String packageName) {
        String mappedPkg = null;
        if ("com.android.email".equals(packageName)) {
            mappedPkg = "com.hihonor.email";
        } else if ("com.android.soundrecorder".equals(packageName)) {
            mappedPkg = "com.hihonor.soundrecorder";
        }
        HashMap<String, String> aliasMap = PackageAliasRegistry.getInstance().getAliasMap();
        if (aliasMap.containsKey(packageName)) {
            mappedPkg = aliasMap.get(packageName);
        }
        if (TextUtils.isEmpty(mappedPkg)){
            return null;
        }else{
            try {
                return manager.getPackageInfo(mappedPkg, 0);
            } catch (Exception e) {
                FileLog.error("HiDiskCommonUtil", "pkgInfo error: " + mappedPkg);
                return null;
            }
        }

    }

    public static boolean isInFreeFormModeStrict(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "isInFreeFormMode : activity is null, return false");
            return false;
        }
        int windowMode = AppInfo2.getWindowMode(activity);
        return windowMode == 102 || windowMode == 5;
    }

    /**
     * The dialog-shown flag is reset even when activity is null. The check time and initial
     * version are saved only once, while the stored check time is still 0.
     */
    public static void checkAgreementAndTrack(Activity activity) {
        AppManager.getInstance().saveAgreementDialogShown(false);
        if (activity == null) {
            return;
        }
        if (!AppManager.getInstance().checkAgreementState() && AppManager.getInstance().getAgreementsCheckTime() == 0 && isReleaseConfig()) {
            AppManager.getInstance().saveAgreementsCheckTime();
            AppManager.getInstance().saveAgreementsInitVersion(20201123L);
        }
    }

    public static void setTopView(View view) {
        contentView = view;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void scrollViewToTop(final View view) {
        if (view == null) {
            return;
        }
        // Only these three view types are scrolled. Any other view is left unchanged.
        if (view instanceof ListView) {
            ((ListView)view).scrollToTop();
        } else if (view instanceof HwGridView) {
            final HwGridView gridView = (HwGridView)view;
            // setSelection is posted so that it runs after the grid's pending layout pass.
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    gridView.setSelection(0);
                }
            });
        } else if (view instanceof HwRecyclerView) {
            ((HwRecyclerView)view).scrollToTop();
        }
    }

    public static HwBottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * If no choice was stored, tablets default to grid mode and other devices to list mode.
     */
    public static boolean isGridModeShown() {
        SharedPreferences mSharedPreferences = CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(),
            "sortInfo", Context.MODE_PRIVATE);
        if (isTablet()) {
            return mSharedPreferences.getBoolean("isShowGrid", true);
        } else {
            return mSharedPreferences.getBoolean("isShowGrid", false);
        }
    }

    /**
     * The notch check is looked up by reflection because the class exists only on some builds. A
     * missing class or method, or any other failure, returns false.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null) {
                Class<?> HwNotchSizeUtil = classLoader.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is invoked as a static method, so the receiver argument is
                // ignored.
                ret = (boolean)get.invoke(HwNotchSizeUtil);
            }
        } catch (ClassNotFoundException e) {
            FileLog.error("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FileLog.error("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            FileLog.error("test", "hasNotchInScreen Exception");
        }

        return ret;
    }
}
