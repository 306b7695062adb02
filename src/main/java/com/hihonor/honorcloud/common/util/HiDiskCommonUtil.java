package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide UI and operation state for the file-manager screens, kept in static fields, plus
 * shared type and sorting helpers. Plain static fields have no locking, so writes from one thread
 * may not be seen by another. Only the volatile fields, the atomic counter and
 * resetCacheDueToLanChange give any visibility or locking guarantee.
 */
public class HiDiskCommonUtil {
    private static final String TAG = "HiDiskCommonUtil";
    private static final int MAGIC_COLOR_DEFAULT = 0;
    // Magic API level of version 9.0
    public static final int MAGIC_9_0 = 17;

    private static final String MAGIC_API_LEVEL = "ro.build.magic_api_level";
    private static final String HONORPRINT_CERTIFICATE = "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC";
    private static final String OFFICE_CERTIFICATE =
            "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49";
    private static final String DEFAULT_PACKAGE_VERSION_NAME = "3.2.0";
    private static final String DEFAULT_PACKAGE_VERSION_CODE = "30200";
    private static final String BUNDLE_NAME_HONOR_PRINT = "HonorPrintBase";

    public static final String BACKUPOPTION_SPFILE = "cloudbacksettings";
    public static final String DBANK = "server_config_dbank";
    private static final int DEFAULT_SIZE = 0;
    public static final int HAVE_NETDISK_TAB_COUNT = 4;
    public static final int HAVE_NOT_NETDISK_TAB_COUNT = 3;
    public static final int HAVE_NOT_NETDISK_WITH_SIDEBAR_TAB_COUNT = 4;
    private static final int LOCAL_MINE_TAB = 2;
    private static final int LOCAL_NO_MINE_TAB = 4;
    private static final int OTHER_SHOW_MINE_TAB = 3;
    /**
     * 524288 is 0x80000, a single bit (bit 19).
     */
    private static final int PRIVATE_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
    /**
     * 7 days in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000.
     */
    private static final long REPORT_DATE_INTERVAL = 604800000L;
    /**
     * Decimal gigabytes: 4 * 10^9 bytes, which is below 2^32 = 4,294,967,296.
     */
    private static final long SD_STORAGE_4GB = 4000000000L;
    private static final int STR_LENGTH = 25;
    /**
     * Same value as View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, 0x10.
     */
    private static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = 16;
    private static int TAB_COUNT;

    private static volatile int magicColor = MAGIC_COLOR_DEFAULT;
    private static FileCache mFileCache;

    private static boolean isSportSplitToolbar = false;
    private static boolean isFromHonorShare = false;
    private static boolean isFromMine = false;
    private static boolean isThemeChange = false;
    private static boolean mIsInitialBack = false;
    private static boolean mIsLabelAndBookMarkClick = false;
    public static boolean mStorageFragmentDicClick = false;

    private static View mFooterView;
    private static HwImageView back;
    private static HwImageView menuMore;
    private static HwBottomNavigationView mBottomNavigationView;
    private static int maxHeight;
    private static int minHeight;
    private static boolean mIsNeedRefreshSearch = false;

    private static int beforeToCloudSearchState;
    private static CustomPopupMenu customPopupMenu;
    private static CustomPopupMenu menu;
    private static long firstOpenMyFileTime;
    private static String learnMoreLink;
    private static LinearLayout llPadexpend;
    private static DialogInterface.OnCancelListener mOnCancelListener;
    private static Context mSearchContext;
    private static HashMap<String, FileModel> mapDiskPathModel;
    /**
     * volatile only makes the latest reference visible across threads. It does not make use of the
     * dialog thread-safe.
     */
    private static volatile RecycledDialog recycledDialog;
    public static AtomicInteger atomicNotify = new AtomicInteger(0);

    public static void setIsFromHonorShare(boolean isFromHonorShare) {
        HiDiskCommonUtil.isFromHonorShare = isFromHonorShare;
    }

    public static boolean isIsFromHonorShare() {
        return isFromHonorShare;
    }

    public static boolean isFromMine() {
        return isFromMine;
    }

    public static void setIsFromMine(boolean isFromMine) {
        FilesLogger.d(TAG, "setIsFromMine " + isFromMine);
        HiDiskCommonUtil.isFromMine = isFromMine;
    }

    public static void setThemeChange(boolean isThemeChange) {
        HiDiskCommonUtil.isThemeChange = isThemeChange;
    }

    public static boolean isThemeChange() {
        return isThemeChange;
    }

    public static boolean isSportSplitToolbar() {
        return isSportSplitToolbar;
    }

    public static void setIsSportSplitToolbar(boolean isSportSplitToolbar) {
        HiDiskCommonUtil.isSportSplitToolbar = isSportSplitToolbar;
    }

    public static void setMaxHeight(int maxHeight) {
        HiDiskCommonUtil.maxHeight = maxHeight;
    }

    public static int getMaxHeight() {
        return maxHeight;
    }

    public static void setMinHeight(int minHeight) {
        HiDiskCommonUtil.minHeight = minHeight;
    }

    public static int getMinHeight() {
        return minHeight;
    }

    private static boolean bottomViewStatus = false;

    public static boolean isBottomViewStatus() {
        return bottomViewStatus;
    }

    public static void setBottomViewStatus(boolean bottomViewStatusVar) {
        HiDiskCommonUtil.bottomViewStatus = bottomViewStatusVar;
    }

    public static boolean getIsFirstFromSourceDB() {
        return isFirstFromSourceDB;
    }

    public static void setIsFirstFromSourceDB(boolean isFirstFromSourceDB) {
        HiDiskCommonUtil.isFirstFromSourceDB = isFirstFromSourceDB;
    }

    /**
     * Does nothing unless split mode is on. A null activity is logged, but a null action bar
     * returns silently.
     */
    public static void setSplitAppBarBackground(Activity activity, ActionBar actionBar) {
        if (activity == null) {
            FilesLogger.i(TAG, "setSplitAppBarBackground activity is null");
            return;
        }
        if (actionBar == null || !SplitUtils.isSplitMode) {
            return;
        }
        int color = activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray);
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(color));
    }

    private static boolean hasTransliterator = true;

    private static boolean isFirstFromSourceDB = true;
    private static boolean cancel;
    private static boolean isGlobalSearch = false;

    private static boolean cloudCopyToLocal;

    private static boolean cloudCopyCutCancel;

    private static boolean cloudOtherDownloadCancel;

    private static boolean dalneTiaExit;
    private static String reportFileManagerVersion;

    private static boolean isCloudLogin = false;

    private static String reportUserID;
    private static String reportDeviceID;

    /**
     * volatile covers only the list reference. Adding to or removing from the list itself is not
     * synchronized.
     */
    private static volatile ArrayList<CommonFileBean> fileBeans;

    private static volatile ArrayList<FileCache> selectedFiles;

    private static ArrayList<String> documentList = new ArrayList<>();
    private static ArrayList<String> documentMimeTypeList = new ArrayList<>();
    private static ArrayList<String> imageList = new ArrayList<>();
    private static ArrayList<ExpadndAnimListener> expadndAnimListeners = new ArrayList<>();

    static {
        documentList.add("doc");
        documentList.add("docx");
        documentList.add("xls");
        documentList.add("xlsx");
        documentList.add("ppt");
        documentList.add("pptx");
        documentList.add("txt");
        documentList.add("pdf");
        imageList.add("jpg");
        imageList.add("jpeg");
        imageList.add("png");
        imageList.add("webp");
        imageList.add("gif");
        imageList.add("bmp");
        imageList.add("raw");
        documentMimeTypeList.add("application/pdf");
        documentMimeTypeList.add("application/msword");
        documentMimeTypeList.add("application/vnd.ms-word.document.macroenabled.12");
        documentMimeTypeList.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        documentMimeTypeList.add("application/vnd.ms-excel");
        documentMimeTypeList.add("application/vnd.ms-excel.sheet.macroenabled.12");
        documentMimeTypeList.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        documentMimeTypeList.add("application/vnd.ms-powerpoint");
        documentMimeTypeList.add("application/vnd.ms-powerpoint.presentation.macroenabled.12");
        documentMimeTypeList.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        documentMimeTypeList.add("text/plain");
    }

    private static ReentrantLock lock = new ReentrantLock();
    private static ReentrantLock lock1 = new ReentrantLock();

    /**
     * Snapshot of the default locale taken at class load. resetCacheDueToLanChange compares
     * against it to detect a change.
     */
    private static Locale locale = Locale.getDefault();
    private static HashMap<CommonFileBean.From, Collator> collatorHashMap = new HashMap<>();
    private static HashMap<CommonFileBean.From, Collator> chineseCollatorHashMap = new HashMap<>();
    private static final long MINUTE_UNIT = 60;
    /**
     * The time units are in seconds: an hour is 3,600 and a day is 86,400.
     */
    private static final long HOUR_UNIT = MINUTE_UNIT * 60;
    private static final long DAY_UNIT = HOUR_UNIT * 24;
    /**
     * A month is taken as a flat 30 days, which is 2,592,000 seconds.
     */
    private static final long MONTH_UNIT = DAY_UNIT * 30;
    /**
     * A year is 12 such months, so 360 days (31,104,000 seconds), not 365.
     */
    private static final long YEAR_UNIT = MONTH_UNIT * 12;
    private static Map<String, String> sectionMap = new HashMap<>();

    static {
        // Each source (UI, PRE_LOAD, DEFAULT) gets its own Collator instance rather than sharing
        // one.
        collatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance());
        collatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance());
        collatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance());
        chineseCollatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance(Locale.CHINESE));
        chineseCollatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance(Locale.CHINESE));
        chineseCollatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance(Locale.CHINESE));
    }

    /**
     * A null or empty name or section is ignored rather than stored. Adding a name that is already
     * present replaces its section. sectionMap is a plain HashMap with no locking.
     */
    public static void addPinYinSection(String name, String sectionName) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sectionName)) {
            return;
        }
        sectionMap.put(name, sectionName);
    }

    /**
     * Returns null when no section has been recorded for the name.
     */
    public static String getPinYinSection(String name) {
        return sectionMap.get(name);
    }

    public static void removePinYinSection(String name) {
        sectionMap.remove(name);
    }

    /**
     * Synchronized so that two callers cannot both see a locale change and rebuild the collators
     * at the same time. Locales are compared by their toString form, so any difference in
     * language, country or variant triggers a rebuild.
     */
    public static synchronized void resetCacheDueToLanChange() {
        Locale currenLocale = Locale.getDefault();
        // Rebuild the collators and clear cached group names when the system locale has changed
        if (locale == null || !TextUtils.equals(locale.toString(), currenLocale.toString())) {
            // Records the new locale first, so that a second call with the same locale does
            // nothing.
            locale = currenLocale;
            // Only the default-locale collators are rebuilt. The Chinese collators are fixed to
            // Locale.CHINESE and stay valid whatever the system locale is.
            collatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance());
            collatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance());
            collatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance());
            // Group names were worked out under the old locale's ordering, so they are dropped and
            // built again on next use.
            RecentFileUtil.getGroupNameHash().clear();
        }
    }

    /**
     * Only UI, PRE_LOAD and DEFAULT are ever put into the map, so any other key returns null.
     */
    public static Collator getCollator(CommonFileBean.From from) {
        return collatorHashMap.get(from);
    }

    public static Collator getChineseCollator(CommonFileBean.From from) {
        return chineseCollatorHashMap.get(from);
    }

    public static final int PATH_COUNT = 1000;
    public static final int PARENT_COUNT = 100;
    public static final int MAX_PICK_NUM = 500;

    public static final int CHECKOUTINDEX_RECENT = 0;
    public static final int CHECKOUTINDEX_MINE = 1;
    public static final int CHECKOUTINDEX_NET = 2;
    public static final int CHECKOUTINDEX_CATEGORY = 2;
    public static final int PADSLIDE_CATEGORY = 3;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 0;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    public static final int MOVE_NOTIFACTION_ID = 101001;
    public static final int PASTE_NOTIFACTION_ID = 101002;
    public static final int PASTE_COMPLETED_NOTIFACTION_ID = 101004;
    public static final int MOVE_COMPLETED_NOTIFACTION_ID = 101005;
    public static final int CLOUD_PASTE_NOTIFACTION_ID = 101009;
    public static final int CLOUD_MOVE_NOTIFACTION_ID = 101008;
    public static final int CLOUD_PASTE_COMPLETED_NOTIFACTION_ID = 101011;
    public static final int CLOUD_MOVE_COMPLETED_NOTIFACTION_ID = 101012;

    public static final String TYPE_SORT_SUFFIX = " \u221a ";

    public static final String DATA_VERSION_TWO_HELP = "/dataversiontwohelp";

    private static boolean isSearchCloudFileReDownLoad = false;
    private static boolean isSearchActivity = false;
    private static boolean pushClearing = false;
    private static boolean isRecentlyDeletedActivity = false;
    private static boolean isCloudFileActivity = false;
    private static ArrayList<CommonFileBean> fileViewSelectedBeans = new ArrayList<>();
    private static boolean myNetDiskListMoreSelect = true;
    private static String lastClickTag = "";
    private static long mLastClickTime = 0L;
    private static boolean isGetHiDiskStorage = false;
    private static List<Activity> list = new ArrayList<>();
    private static Boolean isNavigationBar = false;
    private static String unmountPath = "";

    /**
     * As with fileBeans, only replacing the list is visible across threads. Changes to its
     * contents are not synchronized.
     */
    private static volatile ArrayList<String> downLoadFailList = new ArrayList<>();
    private static volatile boolean downLoadFailFlag = false;

    private static boolean isPastting = false;
    private static boolean isCloudPastting = false;
    private static boolean isToastFromPickPath = false;
    private static boolean isShowUpgradeCloudDlg = false;
    /**
     * Concurrent map, so it can be read and written from several threads without outside locking.
     */
    private static ConcurrentHashMap<String, String> LCDMAP = new ConcurrentHashMap<>();
    private static boolean mNeedRefresh = false;
    /**
     * Each row pairs one of the notification ids above with a counter that starts at 0. Row order
     * is paste, move, paste completed, move completed, then the four cloud ids.
     */
    public static int[][] mNotificationCount = new int[][]{{101002, 0}, {101001, 0}, {101004, 0}, {101005, 0},
            {101009, 0}, {101008, 0}, {101011, 0}, {101012, 0}};
    /**
     * The blur engine instance is fetched once, when the class loads.
     */
    private static HwBlurEngine mInstance = HwBlurEngine.getInstance();
    private static long mSortType = -1L;
    private static boolean isWorking = false;


    // Cloud Drive Tag
    public static final String CONFIG_TAG_OLD_NMD = "server_config_flag";
    public static final String CONFIG_TAG_OLD = "is_already_configed_new";
    public static final String CONFIG_TAG_V3 = "is_already_configed_new_v3";
    public static final String CONFIG_TAG_V4 = "is_already_configed_V4";
    public static final String CONFIG_TAG_V5 = "is_already_configed_V5";
    public static final String CONFIG_TAG_V6 = "is_already_configed_V6";
    public static final String CONFIG_TAG_V7 = "is_already_configed_V7";

    //loading status
    private static Status uploadLoadingStatus;

    public static Status getUploadLoadingStatus() {
        return uploadLoadingStatus;
    }

    public static void setUploadLoadingStatus(Status status) {
        uploadLoadingStatus = status;
    }

    public static boolean isCancel() {
        return cancel;
    }

    public static void setCancel(boolean cancel) {
        HiDiskCommonUtil.cancel = cancel;
    }

    public static boolean isCloudCopyToLocal() {
        return cloudCopyToLocal;
    }

    public static void setIsCloudCopyToLocal(boolean isCloudCopyToLocal) {
        HiDiskCommonUtil.cloudCopyToLocal = isCloudCopyToLocal;
    }

    public static boolean isCloudCopyCutCancel() {
        return cloudCopyCutCancel;
    }

    public static void setCloudCopyCutCancel(boolean cloudCopyCutCancel) {
        HiDiskCommonUtil.cloudCopyCutCancel = cloudCopyCutCancel;
    }

    public static boolean isCloudOtherDownloadCancel() {
        return cloudOtherDownloadCancel;
    }

    public static void setCloudOtherDownloadCancel(boolean cloudOtherDownloadCancel) {
        HiDiskCommonUtil.cloudOtherDownloadCancel = cloudOtherDownloadCancel;
    }

    public static boolean isDalneTiaExit() {
        return dalneTiaExit;
    }

    public static void setDalneTiaExit(boolean dalneTiaExit) {
        HiDiskCommonUtil.dalneTiaExit = dalneTiaExit;
    }

    /**
     * A file type of -1 falls back to matching the file's extension. A type of 0 counts as an
     * image without checking the extension, and any other type is not an image. A type of -1 with
     * a null file also returns false.
     */
    public static boolean isImageType(FileCache fileCache) {
        if (fileCache == null) {
            return false;
        }
        if (fileCache.getFileType() == -1 && fileCache.getFile() != null) {
            String extension = getExtension(fileCache.getFile());
            // contains() is an exact string match, so the extension must equal one of the
            // lowercase, dot-less entries in imageList.
            return imageList.contains(extension);
        } else if (fileCache.getFileType() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A null file always returns false, even when a MIME type is set. When a MIME type is present
     * it alone decides the result. For example, a ".docx" file whose MIME type is not in
     * documentMimeTypeList is not a document.
     */
    public static boolean isDocType(FileCache fileCache) {
        if (fileCache == null || fileCache.getFile() == null) {
            return false;
        }
        if (fileCache.getMimeType() == null) {
            String extension = getExtension(fileCache.getFile());
            return documentList.contains(extension);
        } else {
            return documentMimeTypeList.contains(fileCache.getMimeType());
        }
    }

    public static void setNeedRefreshSearch(boolean isNeedRefreshSearch) {
        mIsNeedRefreshSearch = isNeedRefreshSearch;
    }

    public static boolean isNeedRefreshSearch() {
        return mIsNeedRefreshSearch;
    }

    private static boolean mIsExpand;

    public static void setExpendStatus(boolean status) {
        mIsExpand = status;
    }

    public static boolean getExPendStatus() {
        return mIsExpand;
    }


    /**
     * Treats the current theme as this style only if the theme provides a drawable named "type2".
     * A null application context or null Resources returns false.
     */
    public static boolean isMiaStyle() {
        try {
            Context context = AppManager.getInstance().getApplicationContext();
            if (context == null) {
                return false;
            }
            Resources res = context.getResources();
            if (res == null) {
                return false;
            }
            Drawable themeDrawableByName = ResourcesEx.getThemeDrawableByName(res, "type2");
            FilesLogger.i(TAG, "isMiaStyle themeDrawableByName = " + themeDrawableByName);
            return themeDrawableByName != null;
        } catch (NoSuchMethodError e) {
            FilesLogger.i(TAG, "isMiaStyle exception");
            return false;
        }
    }

    public static void setIsGlobalSearch(boolean isGlobalSearch) {
        HiDiskCommonUtil.isGlobalSearch = isGlobalSearch;
    }

    public static boolean isCloudHasLogin() {
        return isCloudLogin;
    }

    public static void setIsCloudLogin(boolean flag) {
        isCloudLogin = flag;
    }

    public static enum Status {
        LOADING,
        DONE
    }

    private static Fragment mSearchNetDiskFragment;
    private static Fragment mSearchFragment;

    public static Fragment getSearchNetDiskFragment() {
        return mSearchNetDiskFragment;
    }

    public static void setSearchNetDiskFragment(Fragment searchNetDiskFragment) {
        HiDiskCommonUtil.mSearchNetDiskFragment = searchNetDiskFragment;
    }

    public static Fragment getSearchFragment() {
        return mSearchFragment;
    }

    public static void setSearchFragment(Fragment searchFragment) {
        HiDiskCommonUtil.mSearchFragment = searchFragment;
    }

    public static boolean isSearchCloudFileReDownLoad() {
        return isSearchCloudFileReDownLoad;
    }
}
