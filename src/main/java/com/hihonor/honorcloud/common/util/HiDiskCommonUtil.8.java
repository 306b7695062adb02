package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import androidx.core.content.FileProvider;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.common.LanguageUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.common.SharedPreferenceUtil4DE;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.RecentCardIconForHd;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.sort.OldTransliteratUtil;
import com.hihonor.honorcloud.common.util.sort.TransliteratUtil;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static helpers for sort keys, file naming, path checks, date formatting and platform mode
 * probes. The flag fields are static and shared by all callers.
 */
public class HiDiskCommonUtil {
    private static boolean isWorking = false;
    private static List<Activity> list;

    private static boolean hasTransliterator;

    /**
     * Makes a reflected method accessible inside AccessController.doPrivileged so non-public
     * platform methods can be invoked.
     */
    private static class MyPrivilegedActionForMethod implements PrivilegedAction {
        private Method mMethod;

        public MyPrivilegedActionForMethod(Method method) {
            mMethod = method;
        }

        public Object run() {
            mMethod.setAccessible(true);
            return null;
        }
    }

    /**
     * 获取排序用的name
     *
     * @param name name
     * @return sortName
     */
    public static String getSortName(String name) {
        try {
            if (TransliteratUtil.getInstance() == null) {
                TransliteratUtil.initInstance();
                FilesLogger.i("HiDiskCommonUtil", "initInstance");
            }
        } catch (Throwable e) {
            FilesLogger.e("HiDiskCommonUtil", "initInstance error");
            // Clearing the flag makes later calls skip the transliterator that failed to
            // initialise.
            hasTransliterator = false;
        }
        StringBuilder sb = new StringBuilder();
        // While hasTransliterator is false, every call uses OldTransliteratUtil instead.
        if (hasTransliterator) {
            ArrayList<TransliteratUtil.TransliteratToken> ret = null;
            try {
                ret = TransliteratUtil.getInstance().get(name);
            } catch (Throwable e) {
                // On a lookup failure the old transliterator builds the key for this call, and the
                // cleared flag keeps later calls on it.
                hasTransliterator = false;
                sb = HiDiskCommonUtil.getSortNameBuilder(name);
            }
            if (ret != null) {
                // Each token's target is followed by a space, so the key ends with a space: tokens
                // "zhang" and "san" give "zhang san ".
                for (TransliteratUtil.TransliteratToken token : ret) {
                    sb.append(token.target);
                    sb.append(" ");
                }
            }
        } else {
            sb = HiDiskCommonUtil.getSortNameBuilder(name);
        }
        return sb.toString();
    }

    private static StringBuilder getSortNameBuilder(String name) {
        StringBuilder sb = new StringBuilder();
        ArrayList<TransliteratUtil.TransliteratToken> ret = null;
        try {
            ret = OldTransliteratUtil.getInstance().get(name);
        } catch (Throwable e) {
            FilesLogger.e("HiDiskCommonUtil", "OldTransliteratUtil getSortNameBuilder error");
            // If the old transliterator throws, the raw name becomes the sort key. If it returns
            // null, the key is empty.
            sb.append(name);
        }
        if (ret != null) {
            for (TransliteratUtil.TransliteratToken token : ret) {
                sb.append(token.target);
                sb.append(" ");
            }
        }
        return sb;
    }

    /**
     * setAutoScrollChoiceMode
     *
     * @param lv
     */
    public static void setAutoScrollChoiceMode(ListView lv) {
        // A null list view is ignored.
        if (lv == null) {
            return;
        }

        lv.setChoiceMode(8);
    }

    /**
     * getPackageInfo
     *
     * @param pm          pm
     * @param packageName packageName
     * @return packageInfo
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        // For the app's own package, the lookup uses the package mapped for it in the icon map.
        if ("com.hihonor.honorcloud".equals(packageName)) {
            packageName = RecentCardIconForHd.getIntance().getPkgForHdMap().get(packageName);
        }
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package triggers the alias lookup; any other error logs and returns
            // null.
            pkgInfo = handlePackageInfoError(pm, packageName);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "get PackageInfo exception");
        }
        return pkgInfo;
    }

    private static PackageInfo handlePackageInfoError(PackageManager pm, String packageName) {
        String newPackageName = null;
        PackageInfo resultinfo = null;
        String android722_email = "com.android.email";
        String change_email = "com.hihonor.email";
        if (android722_email.equals(packageName)) {
            newPackageName = change_email;
        }
        String android722_soundrecorder = "com.android.soundrecorder";
        String change_soundrecorder = "com.hihonor.soundrecorder";
        if (android722_soundrecorder.equals(packageName)) {
            newPackageName = change_soundrecorder;
        }
        HashMap<String, String> pkgForHdMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
        // Checked last, so an entry in the icon map wins over the two fixed renames above.
        if (pkgForHdMap.containsKey(packageName)) {
            newPackageName = pkgForHdMap.get(packageName);
        }
        // With no alias known, null is returned without a second lookup.
        if (TextUtils.isEmpty(newPackageName)) {
            resultinfo = null;
        } else {
            try {
                resultinfo = pm.getPackageInfo(newPackageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "pkgInfo error: " + newPackageName);
            }
        }
        return resultinfo;
    }

    /**
     * 获取自定义图片大小
     *
     * @return int
     */
    public static int getFilterPictureSizeInt(Context context) {
        int sizevalue = SharedPreferenceUtil.getInt(context, "image_filter_size", "image_custom_size", 0);
        // The stored value is scaled by 1000, so 5 becomes 5000. When nothing is stored, the
        // default 0 gives 0.
        return sizevalue * 1000;
    }

    public static void addPrivateFlags(Window mWin) {
        try {
            Method addPrivateFlags = Class.forName("android.view.Window")
                    .getDeclaredMethod("addPrivateFlags", int.class);
            AccessController.doPrivileged(new HiDiskCommonUtil.MyPrivilegedActionForMethod(addPrivateFlags));
            // Any reflection failure, including a missing method, is logged and ignored, and the
            // window is left unchanged.
            addPrivateFlags.invoke(mWin, 0x80000);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "addPrivateFlags exception");
        }
    }

    /**
     * 搜索结果比较器：按修改时间倒序，时间相同再按文件名排序
     *
     * @param p1 p1
     * @param p2 p2
     * @return int
     */
    public static int searchDataCompare(CommonFileBean p1, CommonFileBean p2, Collator c) {
        long lastModify = p1.getSortModifyTime();
        long compareLastModify = p2.getSortModifyTime();
        // A newer modification time sorts first. Equal times fall back to the collator on
        // lower-cased names.
        if (lastModify > compareLastModify) {
            return -1;
        } else if (lastModify < compareLastModify) {
            return 1;
        } else {
            String loweredFileName1 = null;
            if (p1.getFileName() != null) {
                // Lower-casing uses a fixed English locale so the order does not change with the
                // device locale. Null names compare as "".
                loweredFileName1 = p1.getFileName().toLowerCase(new Locale("en"));
            }
            String loweredFileName2;
            if (p2.getFileName() == null) {
                loweredFileName2 = "";
            } else {
                loweredFileName2 = p2.getFileName().toLowerCase(new Locale("en"));
            }
            return c.compare(loweredFileName1 == null ? "" : loweredFileName1,
                    loweredFileName2);
        }
    }

    public static boolean isAutoUpLoad(Context context) {
        if (context == null) {
            return false;
        }

        // Returns false for a null context or when the flag was never stored.
        return SharedPreferenceUtil4DE
                .getSharedPreferences(context, "sp_auto_upload", Context.MODE_PRIVATE)
                .getBoolean("key_auto_upload", false);
    }

    public static void setCurrentTab(String tabChoose) {
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferenceUtil.putString(context, "sp_tab_sign", "key_current_index", tabChoose);
    }

    public static int getCurrentTab() {

        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return 0;
        }
        String tabChoose = SharedPreferenceUtil.getString(context, "sp_tab_sign", "key_current_index", "");
        int signNum = -1;
        // Stored tab keys map to tab positions: recent 0, category 2, mine and settings both 1. An
        // empty or unknown key gives 0.
        switch (tabChoose) {
            case "current_recent":
                signNum = 0;
                break;
            case "current_category":
                signNum = 1;
                break;
            case "current_mine":
                signNum = 2;
                break;
            case "key_current_setting":
                signNum = 3;
                break;
            default:
                break;
        }
        int currentTab;
        switch (signNum) {
            case 0:
                currentTab = 0;
                break;
            case 1:
                currentTab = 2;
                break;
            case 2:
            case 3:
                currentTab = 1;
                break;
            default:
                currentTab = 0;
                break;
        }
        // Split mode overrides the stored tab and always reports 3.
        if (SplitUtils.isSplitMode) {
            currentTab = 3;
        }
        return currentTab;
    }

    public static boolean isWorking() {
        return isWorking;
    }

    public static void setWorking(boolean isWorking) {
        HiDiskCommonUtil.isWorking = isWorking;
    }


    /**
     * reNameUploadFile
     *
     * @param nameUnDealed 上传的fileName
     * @return String
     */
    public static String reNameUploadFile(String nameUnDealed, SimpleDateFormat sf) {
        // Empty name or null format returns the input unchanged.
        if (TextUtils.isEmpty(nameUnDealed)) {
            return nameUnDealed;
        }
        if (sf == null) {
            return nameUnDealed;
        }
        int formatLength = 0;
        if (sf.toPattern() != null) {
            formatLength = sf.toPattern().length();
        }
        String originCacheName;
        String nameTmp = null;
        int index = nameUnDealed.lastIndexOf(".");
        // Index 0 means a leading dot, as in ".profile". Such a name is treated as having no
        // extension and gets the timestamp at the end.
        if (index > 0) {
            originCacheName = nameUnDealed.substring(0, index);
            String suffix = nameUnDealed.substring(index + 1);
            // The base is cut to 250 minus the pattern length so that base plus timestamp stays
            // near 250 characters. With "yyyyMMddHHmmss" (14 characters) the base keeps at most
            // 236. The extension is not counted.
            originCacheName = HiDiskCommonUtil.getNameByCheckLength(originCacheName, formatLength);
            // The timestamp goes between base and extension: "a.jpg" becomes "a" + formatted time
            // + ".jpg".
            nameTmp = originCacheName + sf.format(new Date(System.currentTimeMillis())) + "." + suffix;
        } else {
            nameTmp = nameUnDealed;
            nameTmp = HiDiskCommonUtil.getNameByCheckLength(nameTmp, formatLength);
            nameTmp = nameTmp + sf.format(new Date(System.currentTimeMillis()));
        }
        return nameTmp;
    }

    private static String getNameByCheckLength(String nameUnDealed, int formatLength) {
        if (TextUtils.isEmpty(nameUnDealed)) {
            return "";
        }
        int length = nameUnDealed.length();
        int nameLength = 250 - formatLength;
        if (length > nameLength) {
            nameUnDealed = nameUnDealed.substring(0, nameLength);
        }
        return nameUnDealed;
    }

    public static boolean isAutoUploadDirectory(ArrayList<FileModel> files) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        CopyOnWriteArrayList<String> autoUploadIdList = FileInfoHelper.getAutoUploadIdList();
        if (autoUploadIdList == null || autoUploadIdList.isEmpty()) {
            return false;
        }
        // True as soon as any file's id appears in the auto-upload list. An empty input or an
        // empty list gives false.
        for (FileModel file : files) {
            String fileID = file.getFileId();
            for (String autoUploadId : autoUploadIdList) {
                if (autoUploadId.equals(fileID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAutoUploadDirectory(String fileID) {
        // An empty id or an empty auto-upload list gives false.
        if (TextUtils.isEmpty(fileID)) {
            return false;
        }
        CopyOnWriteArrayList<String> autoUploadIdList = FileInfoHelper.getAutoUploadIdList();
        if (autoUploadIdList == null || autoUploadIdList.isEmpty()) {
            return false;
        }
        boolean isAutoUploadId = false;
        for (String autoUploadId : autoUploadIdList) {
            if (fileID.equals(autoUploadId)) {
                isAutoUploadId = true;
                break;
            }
        }
        return isAutoUploadId;
    }

    public static String checkPathLegal(String path, String inPath) {
        if (path == null) {
            return null;
        }

        //路径不能带有../ 目录
        if (path.contains("../") || path.contains("..\\")) {
            return inPath;
        }
        File file = CreateFileUtil.newFile(path);
        String canonicalPath = FilePathUtil.getCanonicalPath(file);
        // A path that cannot be canonicalized also yields the fallback.
        if (canonicalPath == null) {
            return inPath;
        }
        String[] blacklist = ConfigConstants.cloneBlackList();

        // Matched on the canonical form, so links and redundant segments are resolved before the
        // plain string prefix test.
        for (String blackPath : blacklist) {
            if (canonicalPath.startsWith(blackPath)) {
                canonicalPath = inPath;
            }
        }
        // The result is either the canonical form of path or inPath; it is null for a null path.
        return canonicalPath;
    }

    public static int getScreenWidth(Context ctx) {
        // 获取当前屏幕宽度
        if (ctx == null) {
            return 0;
        }
        DisplayMetrics display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) {
            return 0;
        }
        defaultDisplay.getMetrics(display);
        return display.widthPixels;
    }

    /**
     * 按当前语言格式化日期
     *
     * @param time 时间
     * @return String
     */
    public static String formatYearTime(Date time) {
        String yearDate;
        // Chinese puts the year first and English the day first. Any other language uses the
        // system short date format of the application context.
        if (isChinese()) {
            yearDate = HiDiskCommonUtil.getFormatTimeStr(time, "yyyy/MM/dd");
        } else if (isEnglish()) {
            yearDate = HiDiskCommonUtil.getFormatTimeStr(time, "dd/MM/yyyy");
        } else {
            Context context = AppManager.getInstance().getApplicationContext();
            java.text.DateFormat dateInstance = DateFormat.getDateFormat(context);
            yearDate = dateInstance.format(time);
        }
        return yearDate;
    }

    private static String getFormatTimeStr(Date time, String formatType) {
        CharSequence sequence = DateFormat.format(formatType, time);
        // DateFormat.format may return a styled CharSequence that is not a String; in that case ""
        // is returned.
        if (sequence instanceof String) {
            return (String) sequence;
        }
        return "";
    }

    /**
     * formatMonthTime
     *
     * @param time 时间
     * @return String
     */
    public static String formatMonthTime(Date time) {
        Context context = AppManager.getInstance().getApplicationContext();
        // A null time gives "".
        if (time == null) {
            return "";
        }
        long timestamp = time.getTime();
        return DateUtils.formatDateTime(context, timestamp, dateFlagMonth());
    }

    /**
     * formatYearMonth
     *
     * @param time 时间
     * @return String
     */
    public static String formatYearMonth(Date time) {
        Context context = AppManager.getInstance().getApplicationContext();
        if (time == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, time.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * formatYearAndSecond
     *
     * @param time 时间
     * @return String
     */
    public static String formatYearAndSecond(Date time) {
        String timeAndSecond;
        if (isChinese()) {
            timeAndSecond = HiDiskCommonUtil.getFormatTimeStr(time, "yyyy/MM/dd HH:mm:ss");
        } else if (isEnglish()) {
            timeAndSecond = HiDiskCommonUtil.getFormatTimeStr(time, "dd/MM/yyyy HH:mm:ss");
        } else {
            timeAndSecond = TimeUtil.formatTime(time.getTime());
        }
        return timeAndSecond;
    }

    public static boolean isChinese() {
        // Only the language is compared, so every region of that language matches.
        return LanguageUtil.getLanguage().equalsIgnoreCase("zh");
    }

    public static boolean isEnglish() {
        return LanguageUtil.getLanguage().equalsIgnoreCase("en");
    }

    /**
     * isPcCastMode
     *
     * @return boolean
     */
    public static boolean isPcCastMode() {
        boolean ispccast = false;
        // Reflective probe: on devices lacking the class or method, it logs and reports false.
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.util.HwPCUtilsEx");
            Method ispcCast = sysClass.getMethod("isPcCastMode");
            Object ispccastInvoke = ispcCast.invoke(null);
            ispccast = (boolean) ispccastInvoke;
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isPcCastMode() Method Exception");
        }
        return ispccast;
    }

    /**
     * isPadCastMode
     *
     * @return boolean
     */
    public static boolean isPadCastMode() {
        boolean ispadCast = false;
        // Reflective probe: a missing class or method, or a failure inside the call, logs and
        // reports false.
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method ispcCast = sysClass.getMethod("isPadAssistantMode");
            Object ispadCastInvoke = ispcCast.invoke(null);
            ispadCast = (boolean) ispadCastInvoke;
        } catch (InvocationTargetException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isPadCastMode() Method InvocationTargetException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isPadCastMode() Method NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isPadCastMode() Method IllegalAccessException");
        } catch (ClassNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isPadCastMode() Method ClassNotFoundException");
        }
        FilesLogger.i("HiDiskCommonUtil", "get isPadCastMode = " + ispadCast);
        return ispadCast;
    }

    /**
     * isYourPhoneMode
     *
     * @return boolean
     */
    public static boolean isYourPhoneMode() {
        boolean isYourPhoneMode = false;
        // Reflective probe: a missing class or method, or a failure inside the call, logs and
        // reports false.
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isYourPhoneMode1 = sysClass.getMethod("isYourPhoneMode");
            Object iscast = isYourPhoneMode1.invoke(null);
            isYourPhoneMode = (boolean) iscast;
        } catch (InvocationTargetException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isYourPhoneMode() Method InvocationTargetException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isYourPhoneMode() Method NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isYourPhoneMode() Method IllegalAccessException");
        } catch (ClassNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isYourPhoneMode() Method ClassNotFoundException");
        }
        FilesLogger.i("HiDiskCommonUtil", "get isYourPhoneMode = " + isYourPhoneMode);
        return isYourPhoneMode;
    }

    /**
     * isInVirtualInputMode
     *
     * @return boolean
     */
    public static boolean isInVirtualInputMode() {
        boolean isInVirtualInputMode = false;
        // Reflective probe: a missing class or method, or a failure inside the call, logs and
        // reports false.
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isYourPhoneMode1 = sysClass.getMethod("isInVirtualInputMode");
            Object iscast = isYourPhoneMode1.invoke(null);
            isInVirtualInputMode = (boolean) iscast;
        } catch (InvocationTargetException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx."
                    + "isInVirtualInputMode() Method InvocationTargetException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isInVirtualInputMode() Method NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isInVirtualInputMode() Method IllegalAccessException");
        } catch (ClassNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCUtilsEx.isInVirtualInputMode() Method ClassNotFoundException");
        }
        FilesLogger.i("HiDiskCommonUtil", "get isInVirtualInputMode = " + isInVirtualInputMode);
        return isInVirtualInputMode;
    }

    /**
     * isNotNeedToDrag
     *
     * @return boolean
     */
    public static boolean isNotNeedToDrag() {
        boolean isInWindowsToPCMode;
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isPCMode = sysClass.getMethod("isInWindowsCastMode");
            Object isPCModeValue = isPCMode.invoke(null);
            isInWindowsToPCMode = (boolean) isPCModeValue;
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "get HwPCManagerEx.isInWindowsCastMode() Method Exception");
            isInWindowsToPCMode = false;
        }

        boolean isInPCToWindowsMode;
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isPCMode = sysClass.getMethod("isInSinkWindowsCastMode");
            Object isPCModeValue = isPCMode.invoke(null);
            isInPCToWindowsMode = (boolean) isPCModeValue;
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "get HwPCManagerEx.isInSinkWindowsCastMode() Method Exception");
            isInPCToWindowsMode = false;
        }

        boolean isPcMode = isPcCastMode();
        boolean inDragModeN = isInMultiWindow(CommonFusionField.getCurrentActivity());

        // 不处于任何投屏、多窗或支持拖拽的模式
        boolean nolyOneStatus = !isInWindowsToPCMode && !isInPCToWindowsMode && !isPcMode && !inDragModeN && !isModeSupportDrag() && !isYourPhoneMode();
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.app.ActivityManagerEx");
            Method getVisibleTasks = clazz.getMethod("getVisibleTasks");
            Object result = getVisibleTasks.invoke(null);
            if (result != null) {
                List taskList = (List) result;
                // With no special mode active, two or more visible tasks still mean dragging must
                // be handled.
                boolean isDouble = nolyOneStatus && taskList.size() > 1;

                FilesLogger.i("HiDiskCommonUtil", "workBeforeToDrag taskList.size(): " + taskList.size());

                if (isDouble) {
                    return true;
                }
            }

        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "ActivityManagerEx.getVisibleTasks() exception");
        }
        // Returns true when any cast, multi-window or drag-capable mode is on. With none of them
        // on, it returns true only when the task check above saw more than one visible task, and
        // false when that check failed or saw one task or none.
        return !nolyOneStatus;
    }

    /**
     * isModeSupportDrag
     *
     * @return boolean
     */
    public static boolean isModeSupportDrag() {
        boolean isModeSupportDrag = false;
        // Reflective probe: any failure logs and reports false.
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isModeSupportDrag1 = sysClass.getMethod("isModeSupportDrag");
            Object value = isModeSupportDrag1.invoke(null);
            isModeSupportDrag = (boolean) value;
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "get HwPCManagerEx.isModeSupportDrag() Method Exception");
        }
        return isModeSupportDrag;
    }

    public static File renameFile(File fi) {
        File renameFile = fi;
        int repeats = 1;
        String parentPath = renameFile.getParent();
        // Loops until the candidate neither exists locally nor is reported by the sync manager as
        // a cloud-only file, so a name held only in the cloud also counts as taken.
        while (renameFile.exists() || CloudSyncManager.getInstance().queryFileIsOnlyCloud(renameFile.getPath())) {// resolve name conflict
            int idx = renameFile.getName().lastIndexOf(".");
            String codeName = "";
            String namePart = "";
            if (idx > 0) {
                namePart = renameFile.getName().substring(0, idx);
                codeName = renameFile.getName().substring(idx);
            } else {
                namePart = renameFile.getName();
            }
            // The counter goes before the last dot, so "a.txt" becomes "a(1).txt". A name whose
            // only dot is at index 0, such as ".nomedia", gets the counter at the end. The counter
            // grows by one each round.
            String repeatString = "(" + repeats++ + ")" + codeName;
            String baseName = namePart + repeatString;
            // When the name is too long in bytes, only the base is cut so that base plus suffix
            // fits 225. The suffix is kept whole so the counter stays visible.
            if (CommonFileHelper.checkLengthByBytes(baseName)) {
                String cuteOutFileName = CommonFileHelper.cutOutFileName(baseName, 225 - repeatString.length());
                baseName = cuteOutFileName + repeatString;
            }
            renameFile = CreateFileUtil.newFile(parentPath + File.separator + baseName);
        }
        return renameFile;
    }

    public static Uri doCreateAttachmentForIVersion(String filepath, Context context) {
        Context tmpContext = context;
        if (tmpContext == null) {
            tmpContext = AppManager.getInstance().getApplicationContext();
        }
        File file = new File(filepath);
        // The media database uri is preferred. The FileProvider uri is used only when none is
        // found and a context is available; otherwise null is returned.
        Uri uri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, false).getUri();
        if (uri == null && tmpContext != null) {
            uri = FileProvider.getUriForFile(tmpContext, "com.hihonor.filemanager.share.fileprovider", file);
        }
        return uri;
    }

    public static Intent getIntentForSendMultiple(ArrayList<Uri> values) {
        Intent intent = new Intent();
        ClipData clipData = null;
        // Null entries are skipped. The first uri creates the ClipData and the rest are added to
        // it. If every entry is null, the clip stays null.
        for (Uri uri : values) {
            if (uri != null) {
                if (clipData == null) {
                    clipData = ClipData.newRawUri(null, uri);
                } else {
                    clipData.addItem(new ClipData.Item(uri));
                }
            }
        }

        // 授予接收方读写 Uri 的权限
        intent.setClipData(clipData);
        // The grant covers every uri in the clip, not only the intent data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }


}
