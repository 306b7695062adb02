package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class HiDiskCommonUtil {

    /**
     * menuInfo must be at least as long as arr and hold at least five entries. Sort type 1 marks
     * item 0, 3 marks item 1, 2 marks item 2 and 5 marks item 4, with an up or down arrow. Type 0
     * marks item 3 with a check mark and no arrow. Any other type marks nothing.
     */
    public static void procSortDialogMenuInfo(String[] arr, String[] menuInfo, int sortType, Resources res) {
        int menuItemCount = arr.length;
        for (int i = 0; i < menuItemCount; i++) {
            menuInfo[i] = arr[i];
        }
        int type = getSortType(sortType);
        boolean isAsc = isAsc(sortType);
        String arrow = isAsc ? res.getString(R.string.up_arrow) : res.getString(R.string.down_arrow);
        if (type != 0) {
            if (type == 1) {
                menuInfo[0] = menuInfo[0] + arrow;
            } else if (type == 2) {
                menuInfo[2] = menuInfo[2] + arrow;
            } else if (type == 3) {
                menuInfo[1] = menuInfo[1] + arrow;
            } else if (type == 5) {
                menuInfo[4] = menuInfo[4] + arrow;
            }
        } else {
            menuInfo[3] = menuInfo[3] + " \u221a ";
        }
    }

    public static void setToolbarTitleMargin(HwToolbar toolbar, @NonNull Context context) {
        if (toolbar != null) {
            int old_margin = context.getResources().getDimensionPixelSize(R.dimen.margin_xl);
            toolbar.setContentInsetsAbsolute(old_margin, old_margin);
            toolbar.setContentInsetsRelative(old_margin, old_margin);
        }
    }

    /**
     * Upload beans never count as downloading. Only statuses 1, 3, 6 and 7 do.
     */
    public static boolean isDownloading(CommonFileBean currFileBean) {
        boolean isDownloading = false;
        if (currFileBean == null || currFileBean.isUpLoad()) {
            return false;
        }
        int status = currFileBean.getUploadDownLoadStatus();
        if (status == 6 || status == 3 || status == 7 || status == 1) {
            isDownloading = true;
        }
        return isDownloading;
    }

    /**
     * Null and empty lists both give "", never "[]".
     */
    public static String getListArrayStr(List<?> objectList) {
        if (objectList == null) {
            return "";
        }
        return !objectList.isEmpty() ? new Gson().toJson(objectList) : "";
    }

    /**
     * Any reflection failure returns true, so the shortcut is allowed when the system manager or
     * its method is absent.
     */
    public static boolean isAllowCreateShortCut() {
        try {
            Class<?> systemManagerCls = Class.forName("android.hsm.HwSystemManager");
            Method allowOp = systemManagerCls.getDeclaredMethod("allowOp", int.class);
            boolean ret = ((Boolean) allowOp.invoke(systemManagerCls, 16777216)).booleanValue();
            FilesLogger.i("HiDiskCommonUtil", "ret= " + ret);
            return ret;
        } catch (ClassNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "HwSystemManager not found exception");
            return true;
        } catch (NoSuchMethodException e2) {
            FilesLogger.e("HiDiskCommonUtil", "allowOp not found exception");
            return true;
        } catch (Exception e3) {
            FilesLogger.e("HiDiskCommonUtil", "Exception not found exception");
            return true;
        }
    }

    /**
     * Returns null when there is no context, no ActivityManager, no process list or no matching
     * pid.
     */
    public static String getProcessName(Context context, int pid) {
        if (context == null) {
            return null;
        }
        Object processService = context.getSystemService("activity");
        if (!(processService instanceof ActivityManager)) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) processService).getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess != null && appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context, Process.myPid());
        // The main process is the one whose name equals the package name.
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

    public static void checkIsMainStorageMounted(Context context) {
        FilesLogger.i("HiDiskCommonUtil", "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():" + PathConstants.isMainStorageMounted());
        // Storage paths are re-initialised only while main storage is reported unmounted.
        if (!PathConstants.isMainStorageMounted()) {
            AbsStoragePath currStorage = PathManager.getInstance().getCurrStoragePath();
            if (currStorage != null) {
                currStorage.initStoragePath(context);
            }
        }
    }

    /**
     * Walks directories recursively and adds one URI per regular file. Directories themselves add
     * nothing. mimeType is a set, so repeated types collapse while uriList keeps one entry per
     * file.
     */
    public static void addList(File file, List<Uri> uriList, HashSet<String> mimeType) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            for (File sonFile : CreateFileUtil.listFiles(file)) {
                addList(sonFile, uriList, mimeType);
            }
            return;
        }
        String currentType2 = FileMimeTypeUtil.getMimeTypeObject(file).getMimeType();
        if (currentType2 == null) {
            currentType2 = "*/*";
        }
        DBMimeTypeHelper.DBMimeType dbMimeType = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, true);
        Uri uri = dbMimeType.getUri();
        String currentType = dbMimeType.getMimeType();
        // The database type replaces the type from the file name unless it merely equals the
        // extension, compared ignoring case.
        if (currentType != null && !currentType.equalsIgnoreCase(getExtension(file))) {
            currentType2 = currentType;
        }
        if (TextUtils.isEmpty(currentType2)) {
            FilesLogger.e("HiDiskCommonUtil", "current type error.");
            currentType2 = "*/*";
        }
        mimeType.add(currentType2);
        uriList.add(uri);
    }

    public static String getIntentType(HashSet<String> mimeType) {
        String currentType = "*/*";
        HashSet<String> topMimeType = new HashSet<>();
        for (String temp : mimeType) {
            int index = temp.indexOf("/");
            if (index != -1 && index < temp.length()) {
                topMimeType.add(temp.substring(0, index));
            }
        }
        int typeNum = topMimeType.size();
        if (typeNum <= 1) {
            if (topMimeType.contains("video")) {
                currentType = "video/*";
            } else if (topMimeType.contains("image")) {
                currentType = "image/*";
            } else if (topMimeType.contains("audio")) {
                currentType = "audio/*";
            } else if (topMimeType.contains("text")) {
                currentType = "text/*";
            } else if (topMimeType.contains("application")) {
                currentType = "application/*";
            }
        }
        topMimeType.clear();
        return currentType;
    }

    public static void initAppDownloadListener(Context context) {
        if (context == null) {
            FilesLogger.e("HiDiskCommonUtil", "initAppDownloadListener error, context is null");
        }
    }

    /**
     * Returns the privacy fragment only while the agreement is unconfirmed and contentId is a
     * FrameLayout. It returns null in every other case, including any exception.
     */
    public static FileManagerExplicitBehaviorFragment isShowFileManagerPrivacy(Activity activity, int contentId, String tag, View mainContainer, ActionBar actionBar) {
        privacyV2ConfigInit(activity);
        if (activity != null && !AppManager.getInstance().isAgreementConfirmed()) {
            try {
                View view = ViewUtil.findViewById(activity, contentId);
                if (!(view instanceof FrameLayout)) {
                    FilesLogger.w("HiDiskCommonUtil", "contentId is not FrameLayout");
                    return null;
                }
                FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment;
                FragmentManager fm = activity.getFragmentManager();
                FragmentTransaction beginTransaction = fm.beginTransaction();
                Fragment findFragmentByTag = fm.findFragmentByTag(tag);
                // Reuses a fragment already registered under tag, so repeated calls do not stack a
                // second one.
                if (findFragmentByTag == null || !(findFragmentByTag instanceof FileManagerExplicitBehaviorFragment)) {
                    fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
                    fileManagerExplicitBehaviorFragment.setFragmentTag(tag);
                    beginTransaction.add(contentId, fileManagerExplicitBehaviorFragment, tag);
                    beginTransaction.commit();
                } else {
                    fileManagerExplicitBehaviorFragment = (FileManagerExplicitBehaviorFragment) findFragmentByTag;
                    fileManagerExplicitBehaviorFragment.setFragmentTag(tag);
                }
                View contentView = ViewUtil.findViewById(activity, contentId);
                // Checked again after the commit. The main container becomes INVISIBLE (4) and the
                // content view VISIBLE (0), so only the privacy page shows.
                if (!AppManager.getInstance().isAgreementConfirmed() && contentView != null) {
                    if (mainContainer != null) {
                        mainContainer.setVisibility(4);
                    }
                    contentView.setVisibility(0);
                    if (actionBar == null) {
                        return fileManagerExplicitBehaviorFragment;
                    }
                    actionBar.hide();
                    return fileManagerExplicitBehaviorFragment;
                }
            } catch (Exception e) {
                FilesLogger.w("HiDiskCommonUtil", "Exception");
            }
            return null;
        }
        FilesLogger.w("HiDiskCommonUtil", "isAgreementConfirmed");
        return null;
    }

    public static void privacyV2ConfigInit(Activity activity) {
        AppManager.getInstance().setIsPrivicyDialogShow(false);
        // Initialises the privacy check only on the first run. That means an activity is given,
        // the agreement is unconfirmed, no check time is stored yet and the version is Chinese.
        if (!(activity == null || AppManager.getInstance().isAgreementConfirmed() || AppManager.getInstance().getPrivicyCheckTime() != 0L || !isChineseVersion())) {
            AppManager.getInstance().resetPrivicyCheckTime();
            AppManager.getInstance().setInitPrivacyVersion(20201123L);
        }
    }

    private static ReentrantLock lock1;
    private static List<Activity> list;


    /**
     * Builds "base(count).ext" and recurses with count + 1 until the name clashes with neither
     * list. For example, "a.txt" with count 1 gives "a(1).txt". If that is taken, "a(1).txt" with
     * count 2 gives "a(2).txt". For count > 1 the input must already contain "(", because
     * everything from the last "(" is cut off. A leading dot is not treated as an extension, so
     * ".bashrc" gives ".bashrc(1)".
     */
    public static String reName(String string, int count, List<String> allSdCardNames, List<String> existSameNamePaths) {
        String directory;
        String extension;
        int i = string.lastIndexOf('.');
        if (i > 0) {
            directory = string.substring(0, i);
            extension = string.substring(i);
        } else {
            directory = string;
            extension = "";
        }
        // Drops the previous "(n)" suffix so the counter is replaced, not appended. The extension
        // was already split off above.
        if (count > 1) {
            directory = string.substring(0, string.lastIndexOf("("));
        }
        String reName = directory + "(" + count + ")" + extension;
        // The recursive call takes this lock again while it is still held by the same thread. The
        // lock has to be reentrant for that to work.
        lock1.lock();
        try {
            if (nameIsSame(reName, allSdCardNames, existSameNamePaths)) {
                reName = reName(reName, count + 1, allSdCardNames, existSameNamePaths);
            }
            return reName;
        } finally {
            lock1.unlock();
        }
    }


    /**
     * Matches ignore case. Null or empty lists count as no clash.
     */
    public static boolean nameIsSame(String name, List<String> allSdCardNames, List<String> existSameNamePaths) {
        if (!isNullOrEmpty(allSdCardNames)) {
            for (String s : allSdCardNames) {
                if (name.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        if (isNullOrEmpty(existSameNamePaths)) {
            return false;
        }
        for (String e : existSameNamePaths) {
            if (name.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        // Skips finishing activities. Focus is cleared after the keyboard is hidden.
        if (activity != null && !activity.isFinishing()) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }
    }

    public static void showSoftInput(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(view, 0);
            }
        }
    }

    public static void correctBottomButtonWidth(LinearLayout parentBtnLayout, HwButton leftBtn, HwButton rightBtn) {
        FilesLogger.i("HiDiskCommonUtil", "correctBottomButtonWidth");
        if (parentBtnLayout != null) {
            // Each button may take half the parent width after a 16 dp gap. A button at or over
            // that limit is set 20 px narrower. For example, a 1000 px parent with 48 px of gap
            // gives a limit of 476 and a width of 456. Widths are read from laid-out views.
            int maxButtonWidth = (parentBtnLayout.getWidth() - dp2px(16)) / 2;
            if (leftBtn != null && leftBtn.getWidth() >= maxButtonWidth) {
                ViewGroup.LayoutParams lp = leftBtn.getLayoutParams();
                lp.width = maxButtonWidth - 20;
                leftBtn.setLayoutParams(lp);
            }
            if (rightBtn != null && rightBtn.getWidth() >= maxButtonWidth) {
                ViewGroup.LayoutParams lp2 = rightBtn.getLayoutParams();
                lp2.width = maxButtonWidth - 20;
                rightBtn.setLayoutParams(lp2);
            }
        }
    }

    /**
     * fileType 0 gives the image description and 2 the video description. Other types give "".
     * With null resources, the application context's resources are used.
     */
    public static String getContentDescription4ImageOrVideo(int fileType, long date, int size, Resources resources) {
        int resourceId;
        if (resources == null) {
            resources = AppManager.getInstance().getApplicationContext().getResources();
        }
        String dateStr = formatYearMonth(new Date(date));
        if (fileType == 0) {
            resourceId = R.string.talkback_image;
        } else if (fileType != 2) {
            return "";
        } else {
            resourceId = R.string.talkback_video;
        }
        String dateDesc = resources.getString(resourceId, Integer.valueOf(size));
        return dateDesc + ".\n" + dateStr;
    }

    /**
     * The defaults are file types "0" to "5". The extension default below is "*", which matches
     * any extension.
     */
    public static List<String> getDefaultFileTypeList() {
        List<String> fileType = new ArrayList<>();
        fileType.add("0");
        fileType.add("1");
        fileType.add("2");
        fileType.add("3");
        fileType.add("4");
        fileType.add("5");
        return fileType;
    }

    public static List<String> getDefaultExtFileTypeList() {
        List<String> extFileType = new ArrayList<>();
        extFileType.add("*");
        return extFileType;
    }

    public static String getQuickAccessDetailPath(String deviceRelativePath) {
        if (TextUtils.isEmpty(deviceRelativePath)) {
            FilesLogger.w("HiDiskCommonUtil", "getQuickAccessDetailPath: path isEmpty");
            return "";
        }
        if (deviceRelativePath.endsWith("/")) {
            deviceRelativePath = deviceRelativePath.substring(0, deviceRelativePath.length() - 1);
        }
        for (String storagePath : PathManager.getInstance().getMountedStoragePaths()) {
            if (deviceRelativePath.equals(storagePath)) {
                return deviceRelativePath + "/";
            }
        }
        return deviceRelativePath + "/*/";
    }

    /**
     * name must start with defaultFolderName, or substring throws. "New folder3" against "New
     * folder" gives 3. A parsed value of Integer.MAX_VALUE is reported as 0.
     */
    public static int getFolderSuffix(String defaultFolderName, String name) {
        int suffix = ParseUtil.parseInt(name.substring(defaultFolderName.length()));
        return suffix == Integer.MAX_VALUE ? 0 : suffix;
    }

    public static boolean isContainsInArray(int[] ids, int id) {
        if (ids == null) {
            return false;
        }
        for (int i : ids) {
            if (id == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotLimitedPickNum(String appId) {
        return "cloud_disk".equals(appId) || "strong_box".equals(appId);
    }

    /**
     * recentFileBean must be non-null. The result is null when the list is empty or its first
     * entry is null.
     */
    public static String getFirstFilePath(RecentFileBean recentFileBean) {
        List<FileCache> fileList = recentFileBean.getFileList();
        if (fileList == null || fileList.isEmpty()) {
            return null;
        }
        FileCache fileCache = fileList.get(0);
        if (fileCache != null) {
            return fileCache.getFilePath();
        }
        return null;
    }

    /**
     * Applies only when the share app is not installed. The entry is then given the recent item's
     * title and flagged as installed.
     */
    public static void startWithHiShareUnInstall(RecentFileBean recentFileBean, SourceBean sourceBean, String packageName, boolean isAppInstalled) {
        if ("com.hihonor.android.instantshare".equals(packageName) && !isAppInstalled) {
            sourceBean.setDisplayName(recentFileBean.getTitle());
            sourceBean.setIsInstalled(true);
        }
    }

    /**
     * Defaults are applied only when the bean is null. A non-null bean is returned unchanged, even
     * if fields are missing.
     */
    public static RecentSourceListBean resetNormalSourceInfo(ArrayList<String> defaultPaths, RecentSourceListBean recentSourceListBean, String packageName) {
        if (recentSourceListBean == null) {
            FilesLogger.e("HiDiskCommonUtil", "queryOneSourceFileList: recentSourceListBean is null");
            recentSourceListBean = new RecentSourceListBean();
            recentSourceListBean.setAppId(packageName);
            recentSourceListBean.setPath(defaultPaths);
            recentSourceListBean.setFileType(getDefaultFileTypeList());
            recentSourceListBean.setExtFiletype(getDefaultExtFileTypeList());
        }
        return recentSourceListBean;
    }

    /**
     * Only for the share package. It sets the Chinese and English display names and replaces any
     * existing paths with the single share folder.
     */
    public static void setHonorConfig(String packageName, RecentSourceLiseNameBean recentSourceListNameBean, ArrayList<String> appPathList) {
        if ("com.hihonor.android.instantshare".equals(packageName)) {
            recentSourceListNameBean.setZhCn("\u8363\u8000\u5206\u4eab");
            recentSourceListNameBean.setEn("HONOR Share");
            appPathList.clear();
            appPathList.add("HONOR Share/*");
        }
    }

    /**
     * Returns null for null resources and on any decode exception.
     */
    public static Bitmap getResourceBitmap(Resources res, int id) {
        if (res == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "getResourceBitmap exception");
            return null;
        }
    }

    /**
     * path must be non-null. Paths under the clone directory get the pad or phone label and a
     * separator in front, and the result is then adjusted for right-to-left layout.
     */
    public static String getExtractPathLocation(String path) {
        String backupPath = SPUtil.getPathForClone();
        // Paths under the clone directory are shown with the device name in front
        boolean isClonePath = backupPath != null && path.startsWith(backupPath);
        String displayPath = PathManager.getInstance().getDisplayPath(path);
        Context context = AppManager.getInstance().getApplicationContext();
        if (isClonePath) {
            displayPath = (AppManager.getInstance().isTablet() ? context.getString(R.string.hidisk_my_pad) : context.getString(R.string.hidisk_my_phone)) + File.separator + displayPath;
        }
        return getFilePathRtl(context, displayPath);
    }

    /**
     * A new SimpleDateFormat per call, because instances are not thread-safe and must not be
     * shared.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static boolean isChineseLanguage() {
        return LanguageUtil.getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * The 24-hour and Chinese forms end with a space, while the 12-hour form does not. The Chinese
     * form puts the AM/PM marker first.
     */
    public static String getTodayFormatTime(Context context, Date todayTime) {
        StringBuilder formatTime = new StringBuilder();
        if (DateFormat.is24HourFormat(context)) {
            formatTime.append((String) DateFormat.format("kk:mm", todayTime));
            formatTime.append(" ");
        } else if (isChineseLanguage()) {
            formatTime.append((String) DateFormat.format("a h:mm", todayTime));
            formatTime.append(" ");
        } else {
            formatTime.append((String) DateFormat.format("h:mm a", todayTime));
        }
        return formatTime.toString();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static void reportSaveNotification(String mimeType) {
        // Locale.ENGLISH keeps the numbers in the payload as ASCII digits whatever the device
        // locale.
        ReportUtil.reportHiEventByContext(990360003, String.format(Locale.ENGLISH, "{format:%s}", mimeType));
    }

    public static void reportClickNotification(String mimeType, int operate) {
        ReportUtil.reportHiEventByContext(990360004, String.format(Locale.ENGLISH, "{format:%s,operate:%d}", mimeType, Integer.valueOf(operate)));
    }

    public static void reportShareResult(String mimeType, int result) {
        ReportUtil.reportHiEventByContext(990360005, String.format(Locale.ENGLISH, "{format:%s,result:%d}", mimeType, Integer.valueOf(result)));
    }

    public static void reportRecentResult(String mimeType, int result) {
        ReportUtil.reportHiEventByContext(990360006, String.format(Locale.ENGLISH, "{format:%s,result:%d}", mimeType, Integer.valueOf(result)));
    }

    public static void reportResultReason(String mimeType, int result, int reason) {
        ReportUtil.reportHiEventByContext(990360007, String.format(Locale.ENGLISH, "{format:%s,result:%d,reason:%d}", mimeType, Integer.valueOf(result), Integer.valueOf(reason)));
    }

    /**
     * Every key read here must be present, or intValue() throws. The "7z" count is sent under the
     * name sevenZip.
     */
    public static void reportFileNum(Map<String, Integer> fileNumList) {
        int folderNum = fileNumList.get("foldernum").intValue();
        int fileNum = fileNumList.get("filenum").intValue();
        int docNum = fileNumList.get("doc").intValue();
        int xlsNum = fileNumList.get("xls").intValue();
        int pdfNum = fileNumList.get("pdf").intValue();
        int pptNum = fileNumList.get("ppt").intValue();
        int zipNum = fileNumList.get("zip").intValue();
        int rarNum = fileNumList.get("rar").intValue();
        int sevenNum = fileNumList.get("7z").intValue();
        int stiNum = fileNumList.get("sti").intValue();
        int dwgNum = fileNumList.get("dwg").intValue();
        int otherNum = fileNumList.get("other").intValue();
        ReportUtil.reportHiEventByContext(990360008, String.format(Locale.ENGLISH, "{foldernum:%d,filenum:%d,doc:%d,xls:%d,pdf:%d,ppt:%d,zip:%d,rar:%d,sevenZip:%d,sti:%d,dwg:%d,other:%d}", Integer.valueOf(folderNum), Integer.valueOf(fileNum), Integer.valueOf(docNum), Integer.valueOf(xlsNum), Integer.valueOf(pdfNum), Integer.valueOf(pptNum), Integer.valueOf(zipNum), Integer.valueOf(rarNum), Integer.valueOf(sevenNum), Integer.valueOf(stiNum), Integer.valueOf(dwgNum), Integer.valueOf(otherNum)));
    }

    public static void reportRecentPage(int operate) {
        ReportUtil.reportHiEventByContext(990360009, String.format(Locale.ENGLISH, "{operate:%d}", Integer.valueOf(operate)));
    }

    public static void reportBrowserRecentPage() {
        ReportUtil.reportHiEventByContext(990360010, "");
    }
}
