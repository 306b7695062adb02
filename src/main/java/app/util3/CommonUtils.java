package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.UserManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.hihonor.android.content.pm.UserInfoEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SubdirectoryFileTypeBean;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.manager.ContextManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import app.cloudfile.FileModel;
import app.common3.AppContextHolder;
import app.common3.LocaleUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.common3.UserUtil;
import app.file.FileWrapper;
import app.path.PathUtils;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.menu.CustomPopupMenu;
import app.resources.ColorIds;
import app.sort.SortConstants;
import app.theme.ThemeConfig;
import model.FileGroup;
import model.FileItem;
import model.ShareInfo;

public class CommonUtils {
    public static boolean isPaused;
    public static boolean inPcMode;
    public static boolean refreshSwitch;
    public static boolean crossRotating;
    public static Fragment secondaryFragment;
    public static Fragment currentFragment;
    public static volatile ArrayList<FileItem> fileList;
    public static volatile ArrayList<FileCache> fileTypeList;
    public static FileCache currentFile;
    public static HwBottomNavigationView bottomNavigationView;
    public static View contentView;
    public static int itemCount;
    public static DialogInterface.OnCancelListener cancelListener;
    public static int displayMode;
    public static HwImageView leftImageView;
    public static HwImageView backButton;
    public static CustomPopupMenu dialogHelper;
    public static Context appContext;
    public static String currentPath;
    public static long lastClickTime;
    public static volatile RecycledDialog recycledDialog;
    public static CustomPopupMenu menuHolder;
    public static boolean itemSelected;
    public static HashMap<String, FileModel> appInfoMap;
    public static boolean firstStart;
    public static int selectedIndex;
    public static AtomicInteger referenceCount = new AtomicInteger(0);
    public static volatile int fileType = 0;
    public static boolean keepActionBarSplitLine = false;
    public static boolean threadBeforeBackgroundNotify = false;
    public static boolean checkedFlag = false;
    public static boolean folderMode = false;
    public static boolean compactMode = false;
    public static boolean drawerOpen = false;
    public static boolean inBatchEdit = false;
    public static ArrayList<String> documentExtensions = new ArrayList<>();
    public static ArrayList<String> documentMimeTypes = new ArrayList<>();
    public static ArrayList<String> imageExtensions = new ArrayList<>();
    public static ArrayList<ExpadndAnimListener> animListeners = new ArrayList<>();
    public static boolean firstReturn = false;
    public static ReentrantLock dataLock;
    public static ReentrantLock cacheLock;
    public static boolean mutuallySatisfySwitch;
    public static boolean isEnabled;
    public static boolean fitQuickAccessApp;
    public static Locale currentLocale;
    public static HashMap<FileItem.LoadSource, Collator> collatorMap;
    public static HashMap<FileItem.LoadSource, Collator> chineseCollatorMap;
    public static Map<String, String> extras;
    public static boolean folded;
    public static boolean hasStorage;
    public static boolean initDone;
    public static boolean editMode;
    public static boolean copyInProgress;
    public static boolean batchSelecting;
    public static boolean privateSpace;
    public static ArrayList<FileItem> scanSources;
    public static boolean listRefreshEnabled;
    public static String lastClickedKey;
    public static long lastCheckTime;
    public static boolean dirty;
    public static List<Activity> activityStack;
    public static int browseTabId;
    public static Boolean hasNetwork;
    public static String deviceType;
    public static volatile ArrayList<String> pendingPaths;
    public static volatile boolean pendingPathsLoaded;
    public static boolean appInBackground;
    public static boolean privacyConfirmed;
    public static boolean dualMergeSpace;
    public static boolean networkAllowed;
    public static ConcurrentHashMap<String, String> cacheMap;
    public static boolean expandAnimRunning;
    public static int[][] errorCodeStates;
    public static HwBlurEngine blurEngine;
    public static long allSortInfo;
    public static boolean sortInfoChanged;

    static {
        documentExtensions.add("doc");
        documentExtensions.add("docx");
        documentExtensions.add("xls");
        documentExtensions.add("xlsx");
        documentExtensions.add("ppt");
        documentExtensions.add("pptx");
        documentExtensions.add("txt");
        documentExtensions.add("pdf");
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("gif");
        imageExtensions.add("bmp");
        imageExtensions.add("raw");
        documentMimeTypes.add("application/pdf");
        documentMimeTypes.add("application/msword");
        documentMimeTypes.add("application/vnd.ms-word.document.macroenabled.12");
        documentMimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        documentMimeTypes.add("application/vnd.ms-excel");
        documentMimeTypes.add("application/vnd.ms-excel.sheet.macroenabled.12");
        documentMimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        documentMimeTypes.add("application/vnd.ms-powerpoint");
        documentMimeTypes.add("application/vnd.ms-powerpoint.presentation.macroenabled.12");
        documentMimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        documentMimeTypes.add("text/plain");
        dataLock = new ReentrantLock();
        cacheLock = new ReentrantLock();
        mutuallySatisfySwitch = false;
        isEnabled = true;
        fitQuickAccessApp = true;
        folded = false;
        hasStorage = false;
        // The locale is captured at class load and is not refreshed in this class.
        currentLocale = Locale.getDefault();
        collatorMap = new HashMap<>();
        chineseCollatorMap = new HashMap<>();
        extras = new HashMap<>();
        // Each load source gets its own Collator instance, so sorting for one source never shares
        // a collator object with another.
        HashMap<FileItem.LoadSource, Collator> map = collatorMap;
        FileItem.LoadSource uiSource = FileItem.LoadSource.UI;
        map.put(uiSource, Collator.getInstance());
        HashMap<FileItem.LoadSource, Collator> map1 = collatorMap;
        FileItem.LoadSource preLoadSource = FileItem.LoadSource.PRE_LOAD;
        map1.put(preLoadSource, Collator.getInstance());
        HashMap<FileItem.LoadSource, Collator> map2 = collatorMap;
        FileItem.LoadSource defaultSource = FileItem.LoadSource.DEFAULT;
        map2.put(defaultSource, Collator.getInstance());
        // The Chinese collators are kept apart from the default-locale ones, so both orderings can
        // be used side by side.
        HashMap<FileItem.LoadSource, Collator> map3 = chineseCollatorMap;
        Locale locale = Locale.CHINESE;
        map3.put(uiSource, Collator.getInstance(locale));
        chineseCollatorMap.put(preLoadSource, Collator.getInstance(locale));
        chineseCollatorMap.put(defaultSource, Collator.getInstance(locale));
        initDone = false;
        editMode = false;
        copyInProgress = false;
        batchSelecting = false;
        privateSpace = false;
        scanSources = new ArrayList<>();
        listRefreshEnabled = true;
        lastClickedKey = "";
        lastCheckTime = 0L;
        dirty = false;
        activityStack = new ArrayList<>();
        browseTabId = -1;
        hasNetwork = Boolean.FALSE;
        deviceType = "";
        pendingPaths = new ArrayList<>();
        pendingPathsLoaded = false;
        appInBackground = false;
        privacyConfirmed = false;
        dualMergeSpace = false;
        networkAllowed = false;
        cacheMap = new ConcurrentHashMap<>();
        expandAnimRunning = false;
        // Each row pairs a code with a state value that starts at 0.
        errorCodeStates = new int[][]{{101002, 0}, {101001, 0}, {101004, 0}, {101005, 0}, {101009, 0}, {101008, 0},
                {101011, 0}, {101012, 0}};
        blurEngine = HwBlurEngine.getInstance();
        // -1 marks the sort info as not yet loaded; see getAllSortInfo.
        allSortInfo = -1L;
        sortInfoChanged = false;
    }

    /**
     * Deletes the given directory with all its content.
     */
    public static boolean deleteDir(File file) {
        int i = 0;
        // Returns false for null, for a missing path, or for a regular file. For any existing
        // directory it returns true even when some deletions failed, and those failures are only
        // logged.
        if (file != null && file.exists() && !file.isFile()) {
            File[] files = file.listFiles();
            if (files != null) {
                int length = files.length;
                for (; i < length; i++) {
                    File child = files[i];
                    if (child.isFile()) {
                        if (!child.delete()) {
                            FileLog.d("HiDiskCommonUtil", " delDir ,Delete fail!");
                        }
                    } else if (child.isDirectory()) {
                        // The recursion empties subdirectories first. The directory itself can
                        // only be removed once it is empty.
                        deleteDir(child);
                    }
                }
            }
            if (!file.delete()) {
                FileLog.d("HiDiskCommonUtil", " delDir ,Delete fail!");
            }
            return true;
        }
        return false;
    }

    public static int getImageFilterSize(Context context) {
        // The stored value is multiplied by 1000, so 5 becomes 5000. The default 0 stays 0.
        return SharedPreferenceUtil.getInt(context, "image_filter_size", "image_custom_size", 0) * 1000;
    }

    public static long getAllSortInfo() {
        // -1 means the value has not been loaded yet. After the first load the cached value is
        // returned and the preferences are not read again here.
        if (allSortInfo == -1L) {
            SharedPreferences preferences = PreferenceUtils.getSharedPreferences(
                    ContextManager.getInstance().getContext(), "sortInfo", 0);
            if (preferences != null) {
                long defaultSortInfo = SortConstants.DEFAULT_SORT_INFO;
                // Only the low 24 bits of the stored value are used, so a stored 0x1000012 is read
                // as 0x000012. A value that fails isValidSortInfo falls back to the default.
                long sortInfo = preferences.getLong("allSortInfo", defaultSortInfo) & 0xffffffL;
                allSortInfo = isValidSortInfo(sortInfo) ? sortInfo : defaultSortInfo;
            } else {
                allSortInfo = SortConstants.DEFAULT_SORT_INFO;
            }
        }
        return allSortInfo;
    }

    public static boolean isEnglish() {
        return LocaleUtil.getLanguage().equalsIgnoreCase("en");
    }

    /**
     * Checks that the package is one of the trusted apps and is signed with the expected certificate.
     */
    public static boolean isTrustedApp(Context context, String packageName) {
        // Without a readable certificate the package is never trusted. Otherwise both the package
        // name and its certificate digest must match one of the pairs below.
        Optional<String> optional = getCertSha256(context, packageName);
        if (!optional.isPresent()) {
            return false;
        }
        String certSha256 = optional.get();
        if ("com.hihonor.printassistant".equals(packageName)
                && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                .equals(certSha256)) {
            return true;
        }
        if ("com.hihonor.printservice".equals(packageName)
                && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                .equals(certSha256)) {
            return true;
        }
        if ("com.hihonor.hnoffice".equals(packageName)
                && "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49"
                .equals(certSha256)) {
            return true;
        }
        return "com.hihonor.ddmp".equals(packageName)
                && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                .equals(certSha256);
    }

    public static void setActionBarNoSplitLine(ActionBar bar) {
        // Setting keepActionBarSplitLine turns this method into a no-op.
        if (!CommonUtils.keepActionBarSplitLine && bar != null) {
            int option;
            try {
                // The field is looked up by reflection because it may not exist on the running
                // platform. A value of 0 means not found, and then the bar is left unchanged.
                option = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE").getInt(null);
            } catch (NoSuchFieldException e) {
                FileLog.e("HiDiskCommonUtil", "NoSuchFieldException:DISPLAY_HW_NO_SPLIT_LINE");
                option = 0;
            } catch (Exception e) {
                FileLog.e("HiDiskCommonUtil", "reflect get split_line error");
                option = 0;
            }
            if (option != 0) {
                // setDisplayOptions(int) replaces the whole display option mask with this single
                // value.
                bar.setDisplayOptions(option);
            }
        }
    }

    public static void setCancelListener(DialogInterface.OnCancelListener listener) {
        CommonUtils.cancelListener = listener;
    }

    public static Uri getFileUri(String path, Context context, ShareInfo shareInfo) {
        Context resolvedContext;
        if (context == null) {
            resolvedContext = ContextManager.getInstance().getContext();
        } else {
            resolvedContext = context;
        }
        if (shareInfo != null && isSpecialPath(shareInfo.path)) {
            return getSpecialPathUri(path, context, shareInfo);
        }
        File file = new File(path);
        Uri uri = FileWrapper.create(file, false).getUri();
        // FileProvider is used only when FileWrapper yields no Uri and a context is available.
        // Otherwise the result may be null.
        return uri == null && resolvedContext != null
                ? FileProvider.getUriForFile(resolvedContext, "com.hihonor.filemanager.share.fileprovider", file) : uri;
    }

    public static String getFirstFilePath(FileGroup group) {
        List list = group.getFiles();
        if (list != null && !list.isEmpty()) {
            // The list elements must be FileCache instances, or the cast throws
            // ClassCastException.
            FileItem item = (FileCache) list.get(0);
            if (item != null) {
                return item.getFilePath();
            }
        }
        return null;
    }

    public static int getStatusBarHeight(Activity activity) {
        int height = 0;
        // A finishing or destroyed activity yields 0 without the reflective lookup.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                // The resource id is read from an internal platform class by reflection. Each
                // listed failure is logged and leaves the height at 0.
                int resId = ParseUtil.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                height = activity.getResources().getDimensionPixelOffset(resId);
            } catch (ClassNotFoundException e) {
                FileLog.e("HiDiskCommonUtil", "ClassNotFoundException");
            } catch (NoSuchFieldException e) {
                FileLog.e("HiDiskCommonUtil", "NoSuchFieldException");
            } catch (NumberFormatException e) {
                FileLog.e("HiDiskCommonUtil", "NumberFormatException");
            } catch (IllegalAccessException e) {
                FileLog.e("HiDiskCommonUtil", "IllegalAccessException");
            } catch (IllegalArgumentException e) {
                FileLog.e("HiDiskCommonUtil", "IllegalArgumentException");
            } catch (InstantiationException e) {
                FileLog.e("HiDiskCommonUtil", "InstantiationException");
            }
            return height;
        }
        FileLog.e("HiDiskCommonUtil", "getStatusBarHeight activity is null");
        return 0;
    }

    public static boolean isAnyRepeatedClick() {
        // A null key checks against any previous click, not one particular item.
        return isRepeatedClick(null);
    }

    public static boolean isValidAndAccessiblePath(String path) {
        return isValidPath(path) && isAccessiblePath(path);
    }

    public static void setSplitAppBarBackground(Activity activity, boolean white) {
        if (activity == null) {
            FileLog.i("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        // The split bar is recolored only when split bars are enabled and the activity has an
        // action bar.
        if (actionBar != null && isSplitBarEnabled()) {
            int color = activity.getResources()
                    .getColor(white ? ColorIds.hidisk_action_bar_bg_white : ColorIds.magic_color_bg_cardview);
            // An opaque theme forces the alpha byte to 0xFF, so 0x80FFFFFF becomes 0xFFFFFFFF.
            int barColor = ThemeConfig.opaqueBackground ? color | 0xff000000 : color;
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(barColor));
        }
    }

    public static void adjustButtonLayout(Context context, LinearLayout layout, HwButton button, HwButton button1,
            int width) {
        // The layout is changed only on large screens. On other screens the existing parameters
        // stay.
        if (context != null && layout != null && button != null && button1 != null
                && ContextManager.getInstance().isLargeScreen()) {
            // -2 is LayoutParams.WRAP_CONTENT and gravity 17 is Gravity.CENTER.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            params.bottomMargin = dpToPx(context, 16);
            layout.setLayoutParams(params);
            // A width of 0 means the default of 164 dp for both buttons.
            button.setLayoutParams(new LinearLayout.LayoutParams(width == 0 ? dpToPx(context, 164) : width, -2));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width == 0 ? dpToPx(context, 164) : width,
                    -2);
            params1.leftMargin = dpToPx(context, 12);
            button1.setLayoutParams(params1);
        }
    }

    public static int dpToPx(int dp) {
        return dpToPx(ContextManager.getInstance().getContext(), dp);
    }

    public static Map<String, String> getFolderCustomNameMap() {
        ContentResolver contentResolver = ContextManager.getInstance().getContext()
                .getContentResolver();
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.FOLDER_NICKNAME_URI, null, null, null, null);
            // Rows with an empty path are skipped. A nickname may be null. With duplicate paths
            // the last row wins. An exception returns the entries collected so far.
            while (cursor != null && cursor.moveToNext()) {
                String nickName = cursor.getString(cursor.getColumnIndex("file_nike_name"));
                String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                if (!TextUtils.isEmpty(filePath)) {
                    map.put(filePath, nickName);
                }
            }
        } catch (Exception e) {
            FileLog.e("HiDiskCommonUtil", "getFolderCustomNameMap exception");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    FileLog.e("HiDiskCommonUtil", "getFolderCustomNameMap cursor Exception");
                }
            }
        }
        return map;
    }

    public static int getStatusBarPixelSize(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resId = ParseUtil.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            // getDimensionPixelSize rounds the result and gives at least 1 px for a nonzero size.
            // getStatusBarHeight uses getDimensionPixelOffset, which truncates, so the two can
            // differ by a pixel.
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            FileLog.e("HiDiskCommonUtil", "getStatusBarHeight Exception");
            return 0;
        }
    }

    public static boolean isRepeatedClickAt(int group, int position) {
        // The ENGLISH locale keeps the digits ASCII whatever the default locale is. Group 2 and
        // position 5 give the key "2-5".
        return isRepeatedClick(String.format(Locale.ENGLISH, "%d-%d", Integer.valueOf(group), Integer.valueOf(position)));
    }

    /**
     * Returns false when the path belongs to another user than the current one.
     */
    public static boolean isValidFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            FileLog.w("HiDiskCommonUtil", "isValidFilePath filePath isEmpty");
            return false;
        }
        int userId = UserUtil.getCurrentUserId();
        // Each root is tested in both its relative and its separator-prefixed form. A path that
        // matches neither form of any root reaches the sdcard check.
        if (path.startsWith("storage/emulated/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge EMULATED_PATH");
            return !isOtherUserPath(path, "storage/emulated/", userId);
        }
        String separator = File.separator;
        if (path.startsWith(separator + "storage/emulated/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge File.separator + EMULATED_PATH");
            return !isOtherUserPath(path, separator + "storage/emulated/", userId);
        }
        if (path.startsWith("mnt/user/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge MNT_PATH");
            return !isOtherUserPath(path, "mnt/user/", userId);
        }
        if (path.startsWith(separator + "mnt/user/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge File.separator + MNT_PATH");
            return !isOtherUserPath(path, separator + "mnt/user/", userId);
        }
        // An sdcard path is accepted only for user 0. A path matching none of the prefixes above
        // is always accepted.
        if (!path.startsWith(separator + "sdcard/") && !path.startsWith("sdcard/") || userId == 0) {
            return true;
        }
        FileLog.w("HiDiskCommonUtil", "filePath user id is not equal to the current user id");
        return false;
    }

    public static void setBottomNavigationView(HwBottomNavigationView view) {
        bottomNavigationView = view;
    }

    public static void setRecycledDialog(RecycledDialog dialog) {
        CommonUtils.recycledDialog = dialog;
    }

    public static int dpToPx(Context context, int dp) {
        if (context != null) {
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at
            // density 1.5 gives 4.5 + 0.5, which truncates to 5. A null context yields 0.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        return 0;
    }

    public static String getFolderNameByPkg(String packageName) {
        String folderName = "";
        ContentResolver contentResolver = ContextManager.getInstance().getContext()
                .getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.FOLDER_NICKNAME_URI, null, "file_pkg=?",
                    new String[]{packageName}, null);
            // Only the first matching row is used. The result is the empty string when there is no
            // row or the query fails.
            if (cursor != null && cursor.moveToNext()) {
                folderName = cursor.getString(cursor.getColumnIndex("file_nike_name"));
            }
        } catch (Exception e) {
            FileLog.e("HiDiskCommonUtil", "getFolderNameByPkg exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderName;
    }

    public static String getSubdirectoryJson(RecentSourceListBean bean) {
        String json = "";
        if (bean == null) {
            return "";
        }
        List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = bean.getSubdirectoryFileTypeBeanList();
        // A null bean and an empty or null list both give the empty string, not "[]".
        return subdirectoryFileTypeBeanList != null && !subdirectoryFileTypeBeanList.isEmpty()
                ? new Gson().toJson(subdirectoryFileTypeBeanList) : json;
    }

    /**
     * Returns true when the previous call happened no longer than the given interval ago.
     */
    public static boolean isClickTooFast(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastCheckTime is updated on every call and is shared by all callers. A steady run of
        // calls, each within the interval of the previous one, keeps returning true. A backward
        // jump of the wall clock gives a negative difference, which also counts as too fast.
        boolean tooFast = currentTimeMillis - lastCheckTime <= interval;
        lastCheckTime = currentTimeMillis;
        return tooFast;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isValidFileProviderUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String userInfo = uri.getUserInfo();
        // Breaking out of this labeled block skips the user id equality check below. Only a cloned
        // profile, while the current user is 0, takes that exit. A non-numeric userInfo or a
        // missing context falls through to the equality check.
        userCheck: {
            if (!TextUtils.isEmpty(userInfo)) {
                Context context = AppContextHolder.getContext();
                if (context == null) {
                    FileLog.w("HiDiskCommonUtil", "isValidFileProviderUri context is null");
                } else {
                    try {
                        int parseInt = Integer.parseInt(userInfo);
                        UserInfoEx userInfoEx = UserManagerEx.getUserInfoEx((UserManager) context.getSystemService("user"),
                                parseInt);
                        // A cloned profile is accepted while the system user is active.
                        if (userInfoEx != null && userInfoEx.isClonedProfile() && UserUtil.getCurrentUserId() == 0) {
                            FileLog.i("HiDiskCommonUtil", "Uri user id isClonedProfile() & systemCurUser");
                            break userCheck;
                        }
                    } catch (NumberFormatException e) {
                        FileLog.w("HiDiskCommonUtil", "isValidFileProviderUri userInfo is not Integer");
                    }
                }
                // An empty userInfo skips this block entirely. Any other value must equal the
                // current user id as a decimal string, or the Uri is rejected.
                if (!TextUtils.equals(userInfo, String.valueOf(UserUtil.getCurrentUserId()))) {
                    FileLog.w("HiDiskCommonUtil", "Uri user id is not equal to the current user id");
                    return false;
                }
            }
        }
        String authority = uri.getAuthority();
        // Only these three authorities have their path checked. A Uri with any other authority, or
        // with no path, passes once the user check succeeds.
        if (uri.getPath() != null && ("com.hihonor.filemanager.share.fileprovider".equals(authority)
                || "com.hihonor.filemanagercenter.fileInfoProvider".equals(authority)
                || "com.huawei.appgallery.drive.docs.filemanager.fileprovider".equals(authority))) {
            // The path is canonicalized before the prefix checks, so a path with ".." segments is
            // judged by where it resolves.
            String path = PathUtils.getCanonicalPath(new File(uri.getPath()));
            if (!path.startsWith("/root/storage/")) {
                FileLog.e("HiDiskCommonUtil", "invalid uri path not support: " + path);
                return false;
            }
            // This rejects app-private Android/data folders under any emulated user id of up to
            // five digits, even though they start with the accepted prefix.
            if (Pattern.compile("^/root/storage/emulated/\\d{0,5}/Android/data/").matcher(path).find()) {
                FileLog.e("HiDiskCommonUtil", "sandbox uri path not support: " + path);
                return false;
            }
        }
        return true;
    }

    public static void setMutuallySatisfySwitch(boolean enabled) {
        CommonUtils.mutuallySatisfySwitch = enabled;
    }

    public static void setAppContext(Context context) {
        CommonUtils.appContext = context;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must report a positive intrinsic size. A size of -1, as a ColorDrawable
        // reports, makes createBitmap throw.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }
}
