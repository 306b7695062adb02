package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import app.cache2.HighlightSpanner;
import app.common3.BaseCommonUtil;
import app.common3.PropertiesUtil;
import app.common3.SharedPreferenceUtil;
import app.file3.CommonFileHelper;
import app.file4.PackageAliasRegistry;
import fileutil.FileUtils2;
import app.lifecycle.ActivityTracker;
import app.log2.LogMaskUtil;
import app.log3.FileLog;
import app.menu.CustomPopupMenu;
import app.resources.ColorIds;
import app.resources.PluralIds;
import app.resources.StringIds;
import app.scan3.StoragePathManager;
import app.share.InstantShareInfo;
import app.ui2.LayoutUtils;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import constants.LongConstants;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiDiskCommonUtil {

    private static final String TAG = "HiDiskCommonUtil";

    public static CustomPopupMenu dialogHelper;

    public static Context appContext;

    public static String currentPath;

    public static long lastRefreshTime;

    public static volatile RecycledDialog recycledDialog;

    public static CustomPopupMenu menuHolder;

    public static boolean componentRegistered;

    public static boolean dragging = false;

    public static boolean drawerOpen = false;

    public static boolean intelHiddenSpace = false;

    public static boolean backPressed = false;

    public static boolean multiWindow = false;

    public static boolean folderMode = false;

    public static boolean inPcMode = false;

    public static Locale currentLocale;

    public static Map<String, String> extras;

    public static boolean selectMode;

    public static boolean templateUpdated;

    public static boolean pendingSort;

    public static boolean checkedFlag;

    public static List<Activity> activityStack;

    public static int cachedValue;

    public static Boolean hasNetwork;

    public static String deviceType;

    public static volatile ArrayList<String> pendingPaths;

    public static volatile boolean loading;

    public static boolean refreshing;

    /**
     * Runs setAccessible inside AccessController.doPrivileged for reflective calls to hidden
     * methods.
     */
    public static class SetAccessibleAction2 implements PrivilegedAction {
        public Method method;

        public SetAccessibleAction2(Method m) {
            method = m;
        }

        @Override
        public Object run() {
            method.setAccessible(true);
            return null;
        }
    }

    /**
     * Whether the real screen height differs from the usable height, i.e. a navigation bar takes space
     *
     * @param activity activity
     * @return true if the heights differ
     */
    public static boolean hasNavigationBar(Activity activity) {
        // A null activity reports no navigation bar.
        boolean hasBar = false;
        if (activity != null) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            defaultDisplay.getSize(size);
            defaultDisplay.getRealSize(realSize);
            if (realSize.y != size.y) {
                hasBar = true;
            }
        }
        return hasBar;
    }

    /**
     * extras must be set to a map before removeExtra, putExtra or getExtra is called.
     */
    public static void removeExtra(String key) {
        extras.remove(key);
    }

    public static void setPendingSort(boolean isSort) {
        pendingSort = isSort;
    }

    /**
     * splitStr is a regular expression, and String.split drops trailing empty strings. For
     * example, "a,,b," split on "," gives [a, "", b]. An empty input or separator gives an empty
     * list.
     */
    public static ArrayList<String> splitToList(String str, String splitStr) {
        ArrayList<String> resultList = new ArrayList<String>();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(splitStr)) {
            String[] strArr = str.split(splitStr);
            for (int i = 0; i < strArr.length; i++) {
                resultList.add(strArr[i]);
            }
        }
        return resultList;
    }

    public static void putExtra(String key, String value) {
        // An empty key or value is ignored instead of stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extras.put(key, value);
    }

    public static CustomPopupMenu getMenuHolder() {
        return menuHolder;
    }

    /**
     * Get the package info, falling back to another lookup when the package is not found
     *
     * @param manager package manager
     * @param pkgName package name
     * @return package info or null
     */
    public static PackageInfo getPackageInfo(PackageManager manager, String pkgName) {
        // The cloud package name is swapped for its entry in the alias map before lookup.
        if ("com.hihonor.honorcloud".equals(pkgName)) {
            pkgName = (String) PackageAliasRegistry.getInstance().getAliasMap().get(pkgName);
        }
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = getPackageInfoCompat(manager, pkgName);
        } catch (Exception e) {
            FileLog.e(TAG, "get PackageInfo exception");
            packageInfo = null;
        }
        return packageInfo;
    }

    /**
     * Write the default sort and folder settings once
     */
    public static void initSortInfo() {
        // Each of the three steps has its own flag, so each one runs at most once. Every flag is
        // committed only after its work, so a step cut short is simply repeated next time.
        SharedPreferences preferences = CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(),
                "sortInfo", 0);
        if (!preferences.getBoolean("InitSort", false)) {
            preferences.edit().putLong("allSortInfo", LongConstants.DEFAULT_SORT_INFO).putBoolean("InitSort", true)
                    .commit();
        }
        if (!preferences.getBoolean("InitCategoryFolder", false)) {
            initNavigationFolder(0);
            initNavigationFolder(2);
            preferences.edit().putBoolean("InitCategoryFolder", true).commit();
        }
        if (!preferences.getBoolean("InitStorageFolder", false)) {
            reserveFolder(15);
            preferences.edit().putBoolean("InitStorageFolder", true).commit();
        }
    }

    public static boolean isNavigationBarNotMinimized(Context context) {
        // A null context falls back to the application context. A missing setting reads as 0,
        // meaning not minimized.
        return Settings.Global.getInt((context == null ? AppManager.getInstance().getContext()
                : context).getContentResolver(), "navigationbar_is_min", 0) == 0;
    }

    /**
     * generate unique file by appending an index to the name
     *
     * @param path source path
     * @return dst file
     */
    public static File renameToUnique(File path) {
        // Looks for a free name by inserting "(n)" before the extension, e.g. "a.txt" becomes
        // "a(1).txt". A name that only the cloud sync manager knows counts as taken, so a local
        // file never reuses a cloud file's name.
        String extendName;
        String fileNameExpLast;
        String fileName;
        int existNum = 1;
        String dir = path.getParent();
        while (path.exists() || CloudSyncManager.getInstance().isCloudFile(path.getPath())) {
            // Only a dot after the first character starts an extension, so ".nomedia" is treated
            // as a base name with no extension.
            int indexDot = path.getName().lastIndexOf(".");
            if (indexDot > 0) {
                fileName = path.getName().substring(0, indexDot);
                fileNameExpLast = path.getName().substring(indexDot);
            } else {
                fileName = path.getName();
                fileNameExpLast = "";
            }
            extendName = "(" + existNum + ")" + fileNameExpLast;
            fileName = fileName + extendName;
            // When the name is too long, only the base part is cut to fit the 225 budget. The
            // "(n)" index and the extension are added back after the cut, so they are never lost.
            if (CommonFileHelper.isNameTooLong(fileName)) {
                fileName = CommonFileHelper.truncateToUtf8Bytes(
                        fileName, 225 - extendName.length()) + extendName;
            }
            path = FileUtils2.getFile(new StringBuilder(dir).append(File.separator).append(fileName).toString());
            existNum++;
        }
        return path;
    }

    public static void setTemplateUpdated(boolean isUpdated) {
        templateUpdated = isUpdated;
    }

    public static void updateInstantShareSource(InstantShareInfo shareInfo, SourceBean bean, String pkgName,
            boolean installed) {
        if ("com.hihonor.android.instantshare".equals(pkgName) && !installed) {
            bean.setDisplayName(shareInfo.getAppLabel());
            bean.setIsInstalled(true);
        }
    }

    /**
     * Window.addPrivateFlags is hidden, so it is reached by reflection
     *
     * @param window window
     */
    public static void addPrivateFlags(Window window) {
        // Any reflection failure is only logged, and the window keeps its current flags.
        try {
            Method declaredMethod = Class.forName("android.view.Window").getDeclaredMethod("addPrivateFlags", int.class);
            AccessController.doPrivileged(new SetAccessibleAction2(declaredMethod));
            declaredMethod.invoke(window, 524288);
        } catch (Exception e) {
            FileLog.e(TAG, "addPrivateFlags exception");
        }
    }

    /**
     * Pick the Chinese or the other part of a "zh,en" text
     *
     * @param psText text
     * @return the part for the current locale
     */
    public static String pickFirstPart(String psText) {
        if (psText == null) {
            return "";
        }

        // Text is expected as "first,second" with at least one comma, because name[1] is read
        // whenever isZhLocale() is false. A second part equal to the literal "null" falls back to
        // the first part.
        String[] name = psText.split(",");
        return isZhLocale() ? name[0] : ((null != name[1]) && name[1].equals("null")) ?
                name[0] : name[1];
    }

    public static String getAppPackageName() {
        try {
            return AppManager.getInstance().getContext().getPackageName();
        } catch (RuntimeException e) {
            FileLog.e(TAG, "getPackageName exception");
            return "com.hihonor.filemanager";
        }
    }

    public static void reserveFolder(int position) {
    }

    public static boolean isInPcMode() {
        return inPcMode;
    }

    /**
     * Report event's start time
     */
    public static void reportEventStart() {
        ReportUtil.reportHiEvent(990360010, "");
    }

    public static void setSelectMode(boolean isMode) {
        selectMode = isMode;
    }

    public static boolean fileExists(String filePath) {
        // An empty path reports false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = FileUtils2.getFile(filePath);
        return file.exists();
    }

    /**
     * Portrait without split mode gets top padding. Landscape on a non-square screen gets left
     * padding equal to the status bar height. Every other case clears the top padding.
     */
    public static void adjustPadding(View child, Activity activity) {
        if ((null == activity) || (null == child)) {
            LogMaskUtil.info(TAG, "adjustPadding return");
            return;
        }
        if (isPortrait(activity) && !LayoutUtils.splitModeEnabled) {
            LogMaskUtil.info(TAG, "setPaddingTop");
            UIUtil.addTopPadding(child, activity);
        } else {
            boolean landscapeNotSquare = BaseCommonUtil.isLandscape(activity) && !UIUtil.isSquareScreen(activity);
            if (landscapeNotSquare) {
                LogMaskUtil.info(TAG, "portrait landscreeen");
                child.setPadding(getActivityStatusBarHeight(activity), 0, 0, 0);
            } else {
                LogMaskUtil.info(TAG, "clear padding");
                UIUtil.removeTopPadding(child, activity);
            }
        }
    }

    /**
     * get the wildcard characters list
     * @return wildcard characters list
     */
    public static List<String> getWildcardList() {
        // A new list is built on each call, so callers may change it.
        List<String> listValue = new ArrayList<String>();
        listValue.add("*");
        return listValue;
    }

    public static String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * matches() requires every character to be in the CJK range, so mixed text and "" give false.
     * A null text throws.
     */
    public static boolean isChineseText(String text) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    public static boolean isSpecialDisk(String vName) {
        return "cloud_disk".equals(vName) || "strong_box".equals(vName);
    }

    public static void reportFormat(String format, int operate) {
        ReportUtil.reportHiEvent(990360004, String.format(Locale.ENGLISH,
                "{format:%s,operate:%d}", format, Integer.valueOf(operate)));
    }

    public static void setShowGrid(boolean showGrid) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferences shared = CloudPrefs.getMovedSharedPreferences(context, "sortInfo", 0);
        shared.edit().putBoolean("isShowGrid", showGrid).commit();
    }

    /**
     * set menuItem visibility
     * @param menuID menu id
     * @param isVisible status visible
     */
    public static void setMenuItemVisible(int menuID, boolean isVisible) {
        // If there is no menu helper, no menu or no matching item, nothing happens.
        if (dialogHelper != null && dialogHelper.getMenu() != null) {
            MenuItem item = dialogHelper.getMenu().findItem(menuID);
            if (item != null) {
                item.setVisible(isVisible);
            }
        }
    }

    /**
     * Compress a bitmap to PNG bytes
     *
     * @param bitmap bitmap to change
     * @return byte array, empty on failure
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The buffer is pre-sized at 4 bytes per pixel, e.g. 100x50 gives 20000. PNG is
            // lossless, so the quality value 100 has no effect.
            int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes);

            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return out.toByteArray();
            } catch (Exception e) {
                FileLog.e(TAG, "bitmapToBytes exception");
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    FileLog.e(TAG, "bitmapToBytes close exception");
                }
            }
            // A compress failure and a missing or recycled bitmap both return an empty array,
            // never null.
            return new byte[0];
        }
        FileLog.e(TAG, "bitmapToBytes FAIL cause bitmap is NULL");
        return new byte[0];
    }

    public static List<String> getDigitList() {
        List<String> numList = new ArrayList<String>();
        numList.add("0");
        numList.add("1");
        numList.add("2");
        numList.add("3");
        numList.add("4");
        numList.add("5");
        return numList;
    }

    /**
     * get highlight span in the theme color, or the default blue
     *
     * @param context context
     * @return highlight span
     */
    public static HighlightSpanner getHighlightSpanner(Context context) {
        // A theme color of 0 is treated as unset, and the functional blue is used instead.
        int themeColor = getThemeColor(context);
        return themeColor != 0 ? new HighlightSpanner(themeColor)
                : new HighlightSpanner(context.getResources().getColor(ColorIds.magic_functional_blue));
    }

    /**
     * check allow public storage
     * @return result of HwSystemManager.allowOp, true if it can't be called
     */
    public static boolean allowOpCheck() {
        String claszPath = "android.hsm.HwSystemManager";
        String methodName = "allowOp";
        String title = "HiDiskCommonUtil";
        String exceptionMsg = "Exception not found exception";
        int value = 16777216;

        try {
            Class<?> clazz = Class.forName(claszPath);
            Method method = clazz.getDeclaredMethod(methodName, int.class);
            boolean ret = (Boolean) method.invoke(clazz, value);
            FileLog.i(title, "ret= " + ret);
            return ret;
        } catch (ClassNotFoundException e) {
            FileLog.e(title, "HwSystemManager not found exception");
        } catch (NoSuchMethodException e) {
            FileLog.e(title, "allowOp not found exception");
        } catch (Exception e) {
            FileLog.e(title, exceptionMsg);
        }
        return true;
    }

    /**
     * Returns true when any of the cast, PC, multi-window or other checks holds. When none holds,
     * it returns true only if more than one task is visible.
     */
    public static boolean isInDragMode() {
        String workDragClass = "com.hihonor.android.app.ActivityManagerEx";
        String workDragMethod = "getVisibleTasks";
        String workWindowsClass = "com.hihonor.android.pc.HwPCManagerEx";
        String workWindowsMethod = "isInWindowsCastMode";
        String workSinkWindowsMethod = "isInSinkWindowsCastMode";
        String strTitle = "HiDiskCommonUtil";
        String strContent1 = "workBeforeToDrag taskList.size(): ";
        String strContent2 = "ActivityManagerEx.getVisibleTasks() exception";
        String strContent3 = "get HwPCManagerEx.isInWindowsCastMode() Method Exception";
        String strContent4 = "get HwPCManagerEx.isInSinkWindowsCastMode() Method Exception";
        boolean inWindowMode;
        // A missing class or a failed call counts as "not in this mode", so it never blocks
        // dragging by itself.
        try {
            Class<?> objectClass = Class.forName(workWindowsClass);
            Method method = objectClass.getMethod(workWindowsMethod);
            inWindowMode = (boolean) method.invoke(null);
        } catch (Exception e) {
            FileLog.i(strTitle, strContent3);
            inWindowMode = false;
        }

        boolean inSinkWindowMode;
        try {
            Class<?> objectClass = Class.forName(workWindowsClass);
            Method method = objectClass.getMethod(workSinkWindowsMethod);
            inSinkWindowMode = (boolean) method.invoke(null);
        } catch (Exception e) {
            FileLog.i(strTitle, strContent4);
            inSinkWindowMode = false;
        }

        boolean pcCastMode = isPcCastMode();
        boolean multiWindowMode = isInMultiWindowMode(ActivityTracker.getCurrentActivity());
        boolean canDrag = !inWindowMode && !inSinkWindowMode && !pcCastMode && !multiWindowMode
                && !isDragModeSupported() && !queryYourPhoneMode();
        // If getVisibleTasks fails or returns null, the result falls back to !canDrag.
        try {
            Class<?> objectClass = Class.forName(workDragClass);
            Method method = objectClass.getMethod(workDragMethod);
            List<?> taskList = (List<?>) method.invoke(null);
            if (null != taskList) {
                // more than one visible task means multi-task is open
                boolean multiTask = canDrag && taskList.size() > 1;
                FileLog.i(strTitle, strContent1 + taskList.size());
                if (multiTask) {
                    return true;
                }
            }
        } catch (Exception e) {
            FileLog.i(strTitle, strContent2);
        }
        return !canDrag;
    }

    /**
     * report file statistics
     * @param statistics statistics data
     */
    public static void reportFileStats(Map<String, Integer> statistics) {
        // All twelve keys must be present, because a missing key throws on intValue(). The "7z"
        // count is sent under the name sevenZip.
        ReportUtil.reportHiEvent(990360008, String.format(Locale.ENGLISH,
                "{foldernum:%d,filenum:%d,doc:%d,xls:%d,pdf:%d,ppt:%d,zip:%d,rar:%d,sevenZip:%d,sti:%d,dwg:%d,other:%d}",
                statistics.get("foldernum").intValue(),
                statistics.get("filenum").intValue(),
                statistics.get("doc").intValue(),
                statistics.get("xls").intValue(),
                statistics.get("pdf").intValue(),
                statistics.get("ppt").intValue(),
                statistics.get("zip").intValue(),
                statistics.get("rar").intValue(),
                statistics.get("7z").intValue(),
                statistics.get("sti").intValue(),
                statistics.get("dwg").intValue(),
                statistics.get("other").intValue()));
    }

    public static void setDragging(boolean isDragging) {
        dragging = isDragging;
    }

    public static SourceBean copySourceBean(final SourceBean originSourceBean) {
        SourceBean sourceBean = new SourceBean();
        if (originSourceBean == null) {
            return sourceBean;
        }
        sourceBean.setPkgName(originSourceBean.getPkgName());
        File noMedia = new File((String) originSourceBean.getSourceFolder().get(0) + "/.nomedia");
        ArrayList<String> sourceFolders = new ArrayList<String>();
        sourceFolders.add((String) originSourceBean.getSourceFolder().get(0) + "/");
        if (!noMedia.exists()) {
            sourceFolders.add((String) originSourceBean.getSourceFolder().get(0) + "/*/");
        }
        sourceBean.setSourceFolder(sourceFolders);
        sourceBean.setDisplayName(originSourceBean.getDisplayName());
        sourceBean.setIsInstalled(true);
        return sourceBean;
    }

    public static String getDeleteText(Context context, int size) {
        if (context == null) {
            return "";
        }
        // One item uses the dedicated singular string, and every other count uses the plural
        // resource.
        if (size == 1) {
            return context.getString(StringIds.delete_one_file_or_folder);
        }
        return context.getResources()
                .getQuantityString(PluralIds.delete_file_or_folder, size, Integer.valueOf(size));
    }

    public static String getQuickAccessDetailPath(String pathQuickAccess) {
        if (TextUtils.isEmpty(pathQuickAccess)) {
            FileLog.w(TAG, "getQuickAccessDetailPath: path isEmpty");
            return "";
        }
        String path = pathQuickAccess;
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        for (String storagePath : StoragePathManager.getInstance().getMountedStoragePaths()) {
            if (path.equals(storagePath)) {
                return path + "/";
            }
        }
        return path + "/*/";
    }

    public static boolean isAppExist(Context context, String pkg) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.e(TAG, "isAppExist exception");
        }
        if (applicationInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Whether the text is null, empty or only spaces
     *
     * @param text text
     * @return true if blank
     */
    public static boolean isBlank(String text) {
        if (text != null) {
            int length = text.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (text.charAt(i) != ' ') {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Report the seconds passed since the last refresh
     *
     * @param format format
     */
    public static void reportTime(String format) {
        // Integer seconds since lastRefreshTime, e.g. 2500 ms gives 2. Under one second, or a
        // clock set back, reports 1.
        long curTime = System.currentTimeMillis();
        long readTime = (curTime - lastRefreshTime) / 1000L;
        if (readTime <= 0L) {
            readTime = 1L;
        }
        // readTime is a whole number and "#.#" has no grouping, so strTime always parses back with
        // Integer.valueOf.
        DecimalFormat df = new DecimalFormat("#.#");
        String strTime = df.format(readTime);
        if (!TextUtils.isEmpty(strTime)) {
            ReportUtil.reportHiEvent(990360014, String.format(Locale.ENGLISH,
                    "{format:%s,time:%d}", format, Integer.valueOf(strTime)));
        }
    }

    public static void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    /**
     * Get upper-case hex bytes joined by colons
     *
     * @param bytes bytes
     * @return hex string
     */
    public static String toColonHexString(byte[] bytes) {
        // "& 0xff" keeps negative bytes from sign-extending. For example, {0x0A, (byte) 0xFF}
        // gives "0A:FF". An empty array gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff).toUpperCase(Locale.ENGLISH);
            if (hex.length() == 1) {
                builder.append("0");
                builder.append(hex);
            } else {
                builder.append(hex);
            }
            if (i < bytes.length - 1) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * Get the device type, read from the system property once and then cached
     *
     * @return device type
     */
    public static String getDevicesType() {
        // The property value is cached in preferences. An empty value is also stored as empty, so
        // the property is read again on the next call.
        String type = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "devicesType", "");
        if (type.isEmpty()) {
            type = PropertiesUtil.SystemProps.get("ro.build.characteristics", "");
            SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP", "devicesType",
                    type);
        }
        return type;
    }

    /**
     * Get the label of a date: today, yesterday or a formatted date
     *
     * @param time time in millis
     * @param calendar calendar to use
     * @param showShort use the short format for dates of this year
     * @return date label
     */
    public static String getDateLabel(long time, Calendar calendar, boolean showShort) {
        // The given calendar is used as scratch space and is left set to time. It must not be
        // null.
        Context context = AppManager.getInstance().getContext();
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currentYear = calendar.get(Calendar.YEAR);
        long currentMonth = calendar.get(Calendar.MONTH) + 1;
        long currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Step back one day through the calendar so month and year rollovers are handled. For
        // example, on Jan 1 the previous day is Dec 31 of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        long yesterdayMonth = calendar.get(Calendar.MONTH) + 1;
        int yesterdayYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        long year = calendar.get(Calendar.YEAR);
        long month = calendar.get(Calendar.MONTH) + 1;
        long day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean isYesterday = yesterdayYear == year && yesterdayMonth == month && yesterdayDay == day;
        // A time from another year returns the full date, unless it falls on the previous day
        // across the year boundary.
        if (year != currentYear && !isYesterday) {
            return formatFullDate(calendar.getTime());
        }
        // Today needs the same year, month and day. The previous day gets the yesterday label,
        // even across a month or year change.
        if ((month == currentMonth && (day == currentDay || day == currentDay - 1L)) || isYesterday) {
            return isYesterday ? context.getResources().getString(StringIds.yesterday)
                    : context.getResources().getString(StringIds.category_today);
        }
        return showShort ? formatShortDate(calendar.getTime()) : formatFullDate(calendar.getTime());
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService("activity");
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only the process
            // named after the package is checked.
            if (info.processName.equals(packageName) && info.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyCollection(Collection collection) {
        // A null collection counts as empty.
        return collection == null || collection.size() == 0;
    }

    public static void reportOperate(int operate) {
        ReportUtil.reportHiEvent(990360009, String.format(Locale.ENGLISH, "{operate:%d}", Integer.valueOf(operate)));
    }

    public static void setFolderMode(boolean flag) {
        folderMode = flag;
    }

    public static int getActionBarHeight(Activity activity) {
        if (activity != null) {
            TypedValue value = new TypedValue();
            // Returns 0 when the activity is null or the theme has no actionBarSize.
            if (activity.getResources() != null
                    && activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
            }
        }
        return 0;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static RecentConfigBean getRecentConfig(Context context) {
        return loadRecentConfig(context, "");
    }

    public static boolean hasTypeFlag8(int type) {
        // Tests bit 3 of the value from getTypeFlags.
        return (getTypeFlags(type) & 8) == 8;
    }

    /**
     * The signature is checked before package details are read. The result is true only if a split
     * name contains "HonorPrintBase", compared without case.
     */
    public static boolean isOldHonorPrintEnabled(Context context) {
        final String packageName = "com.hihonor.printservice";
        final String searchPrintBaseName = "HonorPrintBase";
        if (context == null) {
            return false;
        }
        boolean isTrusted = isTrustedAppSignature(context, packageName);
        if (!isTrusted) {
            return false;
        }
        PackageInfo pkgInfo;
        try {
            int packageFlags = 1 << 20;
            pkgInfo = context.getPackageManager().getPackageInfo(packageName, packageFlags);
            if (pkgInfo == null) {
                FileLog.d(TAG, "old packageInfo is null");
                return false;
            }
            String[] bundleNames = pkgInfo.splitNames;
            if (bundleNames == null || bundleNames.length == 0) {
                FileLog.d(TAG, "bundleNames is empty");
                return false;
            }
            for (String name : bundleNames) {
                if (name.toLowerCase(Locale.ROOT).contains(searchPrintBaseName.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.d(TAG, "isOldHonorPrintEnabled is NameNotFoundException");
        }
        return false;
    }

    public static void reportResult(String format, int result) {
        ReportUtil.reportHiEvent(990360006, String.format(Locale.ENGLISH,
                "{format:%s,result:%d}", format, Integer.valueOf(result)));
    }

    public static void setMultiWindow(boolean status) {
        multiWindow = status;
    }

    /**
     * Item stop dispatching METHOD
     * @param menu Menu
     * @param methodName method name
     */
    public static void invokeStopDispatching(Menu menu, String methodName) {
        // getMethod finds only public methods, including inherited ones. Each failure is logged
        // and otherwise ignored.
        try {
            Method method = menu.getClass().getMethod(methodName);
            method.setAccessible(true);
            method.invoke(menu);
        } catch (NoSuchMethodException e) {
            FileLog.e(TAG, "invoke stopDispatchingItemsChanged NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.e(TAG, "invoke stopDispatchingItemsChanged IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FileLog.e(TAG, "invoke stopDispatchingItemsChanged IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FileLog.e(TAG, "invoke stopDispatchingItemsChanged InvocationTargetException");
        }
    }

    public static ArrayList<String> getPendingPaths() {
        return pendingPaths;
    }

    public static RecycledDialog getRecycledDialog() {
        return recycledDialog;
    }
}
