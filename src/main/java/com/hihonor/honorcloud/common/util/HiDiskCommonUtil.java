/*
 * Holds process-wide UI and file state for the file manager in static fields, and bundles the
 * helpers that read and act on it. Screens flip flags (search, paste, cloud copy, selection lists,
 * popup menus, the bottom navigation view) through setters. The bar-styling and tab methods read
 * isSportSplitToolbar, SplitUtils.isSplitMode and the blur engine to pick colours and tab layouts.
 * App labels and icons come from PackageManager first, then from a bitmap LRU cache and a
 * FILE_INFO_URI provider table that this class also writes to. Sort settings live as six 4-bit
 * fields in one long, loaded lazily into mSortType and saved by setSortTypeByPosition. Other
 * helpers parse bundled JSON assets with Gson, build collision-free names, trigger media scans,
 * format times and compare package signing digests.
 */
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
import app.filecache.FileCache;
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
import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import android.app.usage.StorageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.storage.StorageManager;
import android.util.AndroidException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;
import com.hihonor.android.widget.ErrorTipTextLayout;
import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.AllMountedPaths;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.file.RecentCardIconForHd;
import java.io.ByteArrayOutputStream;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import com.google.gson.Gson;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.DirDisplayInfos;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SubdirectoryFileTypeBean;
import com.hihonor.honorcloud.common.view.adapter.AppFileConfig;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import org.json.JSONArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MenuItem;
import android.view.Surface;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.common.constants.sp.SPConfigConstants;
import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import java.util.Collection;
import android.content.ClipData;
import android.text.format.DateUtils;
import androidx.core.content.FileProvider;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.sort.OldTransliteratUtil;
import com.hihonor.honorcloud.common.util.sort.TransliteratUtil;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import android.content.ComponentName;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;
import com.hihonor.honorcloud.common.model.been.FolderNickNameBean;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import java.util.Iterator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Process;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import java.util.HashSet;
import android.content.pm.Signature;
import android.view.Menu;
import com.hihonor.honorcloud.base.uitl.RegionalUtils;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.util.file.ClassifySuffix;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Optional;

public class HiDiskCommonUtil {
    private static final String TAG = "HiDiskCommonUtil";
    private static final int MAGIC_COLOR_DEFAULT = 0;
    // Magic API level of version 9.0
    public static final int MAGIC_9_0 = 17;

    /**
     * Property name for the magic API level; getMagicVersion reads the same key as a literal and
     * passes 0 as the default.
     */
    private static final String MAGIC_API_LEVEL = "ro.build.magic_api_level";
    /**
     * Fingerprints in the colon-separated, upper-case hex form that byte2Hex produces from a
     * SHA-256 digest; isTrustApp compares the signer digest with identical literals.
     */
    private static final String HONORPRINT_CERTIFICATE = "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC";
    private static final String OFFICE_CERTIFICATE =
            "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49";
    /**
     * Fallbacks that getPackageVersionName and getPackageVersionCode return, as the same literals,
     * when the package lookup throws.
     */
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
    private static final int PRIVATE_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
    /**
     * 604800000 ms is exactly seven days (7 × 24 × 3600 × 1000); canReportCategoryCounts subtracts
     * the same value as a literal.
     */
    private static final long REPORT_DATE_INTERVAL = 604800000L;
    /**
     * Four billion bytes in decimal units, the same starting size that ceilToSdcardSize doubles
     * from.
     */
    private static final long SD_STORAGE_4GB = 4000000000L;
    private static final int STR_LENGTH = 25;
    private static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = 16;
    /**
     * Requested tab count, set through setTabCount; initBottomTab caps it at 3, or 4 when
     * SplitUtils.isNeedSplitScreen(), before adding tabs.
     */
    private static int TAB_COUNT;

    /**
     * Cached control colour, where 0 means none. getControlColor returns it as it is, and
     * getPrefixHighlighter4Color switches to the blue resource when it is 0. volatile makes a
     * write from one thread visible to readers on other threads.
     */
    private static volatile int magicColor = MAGIC_COLOR_DEFAULT;
    private static FileCache mFileCache;

    /**
     * True when the split toolbar style is active; most bar-colouring methods below choose between
     * their white and gray variants on this flag.
     */
    private static boolean isSportSplitToolbar = false;
    private static boolean isFromHonorShare = false;
    private static boolean isFromMine = false;
    private static boolean isThemeChange = false;
    private static boolean mIsInitialBack = false;
    private static boolean mIsLabelAndBookMarkClick = false;
    public static boolean mStorageFragmentDicClick = false;

    private static View mFooterView;
    /**
     * Views from the last search bar built by initSearchActionBar. They stay referenced until
     * releaseView nulls them, and showBack, showMenuMore and setBackImagePaddingStart do nothing
     * while they are null.
     */
    private static HwImageView back;
    private static HwImageView menuMore;
    /**
     * Shared bottom navigation view. The tab methods return early while it is null, and the
     * navigation-bar colour methods ask the blur engine about this view.
     */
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
     * volatile, so a dialog set on one thread is seen by getRecycledDialog on another; nothing
     * here synchronizes access beyond that.
     */
    private static volatile RecycledDialog recycledDialog;
    /**
     * A non-zero value switches notifyMedia to the delete-scan variants; it starts at 0.
     */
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

    /**
     * Set true when setNavigaNavigationViewInfo checks an item, and otherwise follows the isShow
     * argument of showBottomTab.
     */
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

    /**
     * Starts true and flips to false for the rest of the process the first time TransliteratUtil
     * fails to initialise or to transliterate; from then on getSortName goes straight to
     * OldTransliteratUtil.
     */
    private static boolean hasTransliterator = true;

    private static boolean isFirstFromSourceDB = true;
    private static boolean cancel;
    private static boolean isGlobalSearch = false;

    private static boolean cloudCopyToLocal;

    private static boolean cloudCopyCutCancel;

    private static boolean cloudOtherDownloadCancel;

    private static boolean dalneTiaExit;
    private static String reportFileManagerVersion;

    /**
     * In-memory login flag read by isCloudHasLogin. isCloudLogin reads the stored netdisk config
     * instead, so the two can disagree.
     */
    private static boolean isCloudLogin = false;

    private static String reportUserID;
    private static String reportDeviceID;

    /**
     * setFiles and setSelectedFiles replace these with new lists holding copies of the caller's
     * elements, so later changes to the caller's list are not seen. volatile publishes the new
     * reference to other threads.
     */
    private static volatile ArrayList<CommonFileBean> fileBeans;

    private static volatile ArrayList<FileCache> selectedFiles;

    /**
     * Extension and MIME lists checked with exact, case-sensitive contains by isImageType and
     * isDocType. Extensions are stored lower-case because getExtension lower-cases the name before
     * the lookup.
     */
    private static ArrayList<String> documentList = new ArrayList<>();
    private static ArrayList<String> documentMimeTypeList = new ArrayList<>();
    private static ArrayList<String> imageList = new ArrayList<>();
    /**
     * Listeners registered by addExpandListener. Entries are only appended, deduplicated by
     * equals, and handed out as the live list.
     */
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
        // MIME types are matched as whole strings, so a type with parameters or different letter
        // case does not match and isDocType returns false.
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

    /**
     * lock guards the recursive reName that takes an ArrayList; lock1 guards the one taking two
     * Lists. Both are ReentrantLock, so the nested recursive call can take the same lock again
     * without blocking.
     */
    private static ReentrantLock lock = new ReentrantLock();
    private static ReentrantLock lock1 = new ReentrantLock();

    /**
     * Locale the default collators were built for; resetCacheDueToLanChange compares its toString
     * with the current default to detect a language change.
     */
    private static Locale locale = Locale.getDefault();
    /**
     * One Collator per CommonFileBean.From source, so each caller type gets its own instance. The
     * Chinese map is fixed to Locale.CHINESE and is not rebuilt on a language change.
     */
    private static HashMap<CommonFileBean.From, Collator> collatorHashMap = new HashMap<>();
    private static HashMap<CommonFileBean.From, Collator> chineseCollatorHashMap = new HashMap<>();
    /**
     * Seconds per unit, with a month taken as 30 days and a year as 12 such months (360 days).
     * That gives 60, 3600, 86400, 2592000 and 31104000, the same thresholds getUploadDoneTimeStr
     * writes as literals.
     */
    private static final long MINUTE_UNIT = 60;
    private static final long HOUR_UNIT = MINUTE_UNIT * 60;
    private static final long DAY_UNIT = HOUR_UNIT * 24;
    private static final long MONTH_UNIT = DAY_UNIT * 30;
    private static final long YEAR_UNIT = MONTH_UNIT * 12;
    /**
     * Cache from name to pinyin section in a plain HashMap without synchronization.
     */
    private static Map<String, String> sectionMap = new HashMap<>();

    static {
        // Filled at class load, so getCollator returns a collator for these three keys from the
        // start, and resetCacheDueToLanChange later replaces them in place.
        collatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance());
        collatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance());
        collatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance());
        chineseCollatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance(Locale.CHINESE));
        chineseCollatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance(Locale.CHINESE));
        chineseCollatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance(Locale.CHINESE));
    }

    /**
     * An empty name or section is ignored rather than stored, so getPinYinSection keeps returning
     * the previous value, or null, for that name.
     */
    public static void addPinYinSection(String name, String sectionName) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sectionName)) {
            return;
        }
        sectionMap.put(name, sectionName);
    }

    public static String getPinYinSection(String name) {
        return sectionMap.get(name);
    }

    public static void removePinYinSection(String name) {
        sectionMap.remove(name);
    }

    /**
     * synchronized on the class, so two callers cannot rebuild the maps at once. Only the three
     * default-locale collators are recreated, and RecentFileUtil's group-name cache is cleared in
     * the same step so localized group names are rebuilt for the new language. When the locale
     * string is unchanged, nothing happens.
     */
    public static synchronized void resetCacheDueToLanChange() {
        Locale currenLocale = Locale.getDefault();
        // Rebuild the collators and clear cached group names when the system locale has changed
        if (locale == null || !TextUtils.equals(locale.toString(), currenLocale.toString())) {
            locale = currenLocale;
            collatorHashMap.put(CommonFileBean.From.UI, Collator.getInstance());
            collatorHashMap.put(CommonFileBean.From.PRE_LOAD, Collator.getInstance());
            collatorHashMap.put(CommonFileBean.From.DEFAULT, Collator.getInstance());
            RecentFileUtil.getGroupNameHash().clear();
        }
    }

    /**
     * Returns null for any From value that the static block did not put into the map.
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

    /**
     * CHECKOUTINDEX_NET and CHECKOUTINDEX_CATEGORY share the value 2.
     */
    public static final int CHECKOUTINDEX_RECENT = 0;
    public static final int CHECKOUTINDEX_MINE = 1;
    public static final int CHECKOUTINDEX_NET = 2;
    public static final int CHECKOUTINDEX_CATEGORY = 2;
    public static final int PADSLIDE_CATEGORY = 3;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 0;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    /**
     * Notification IDs; mNotificationCount pairs each of these with a counter.
     */
    public static final int MOVE_NOTIFACTION_ID = 101001;
    public static final int PASTE_NOTIFACTION_ID = 101002;
    public static final int PASTE_COMPLETED_NOTIFACTION_ID = 101004;
    public static final int MOVE_COMPLETED_NOTIFACTION_ID = 101005;
    public static final int CLOUD_PASTE_NOTIFACTION_ID = 101009;
    public static final int CLOUD_MOVE_NOTIFACTION_ID = 101008;
    public static final int CLOUD_PASTE_COMPLETED_NOTIFACTION_ID = 101011;
    public static final int CLOUD_MOVE_COMPLETED_NOTIFACTION_ID = 101012;

    /**
     * procSortDialogMenuInfo appends the same escaped literal to menu entry 3 when the sort type
     * is 0.
     */
    public static final String TYPE_SORT_SUFFIX = " \u221a ";

    /**
     * Fallback path that toDataVersionTwoHelp uses, as the same literal, when learnMoreLink is
     * null.
     */
    public static final String DATA_VERSION_TWO_HELP = "/dataversiontwohelp";

    private static boolean isSearchCloudFileReDownLoad = false;
    private static boolean isSearchActivity = false;
    private static boolean pushClearing = false;
    private static boolean isRecentlyDeletedActivity = false;
    private static boolean isCloudFileActivity = false;
    private static ArrayList<CommonFileBean> fileViewSelectedBeans = new ArrayList<>();
    private static boolean myNetDiskListMoreSelect = true;
    /**
     * Shared by every isFastClick overload: the tag and timestamp of the last call, whether or not
     * that call was judged a fast click.
     */
    private static String lastClickTag = "";
    private static long mLastClickTime = 0L;
    private static boolean isGetHiDiskStorage = false;
    private static List<Activity> list = new ArrayList<>();
    /**
     * Boxed Boolean, so getIsNavigationBar returns null if null was passed to setIsNavigationBar.
     */
    private static Boolean isNavigationBar = false;
    private static String unmountPath = "";

    /**
     * volatile publishes the list reference, but the list itself is a plain ArrayList and
     * getDownLoadFailList hands out the live instance.
     */
    private static volatile ArrayList<String> downLoadFailList = new ArrayList<>();
    private static volatile boolean downLoadFailFlag = false;

    private static boolean isPastting = false;
    private static boolean isCloudPastting = false;
    private static boolean isToastFromPickPath = false;
    private static boolean isShowUpgradeCloudDlg = false;
    /**
     * Maps one path to another through setLcdPath and getLcdPath. ConcurrentHashMap rejects null
     * keys and values, so setLcdPath throws NullPointerException for either; getLcdPath guards
     * against a null key and a null map.
     */
    private static ConcurrentHashMap<String, String> LCDMAP = new ConcurrentHashMap<>();
    private static boolean mNeedRefresh = false;
    /**
     * Rows of {notification ID, count} for the eight *_NOTIFACTION_ID constants, in the order
     * paste, move, paste completed, move completed, then the four cloud variants in the same
     * order.
     */
    public static int[][] mNotificationCount = new int[][]{{101002, 0}, {101001, 0}, {101004, 0}, {101005, 0},
            {101009, 0}, {101008, 0}, {101011, 0}, {101012, 0}};
    /**
     * Blur engine singleton fetched once at class load. setNavigationBarWhite and
     * setNavigationBarGray leave the navigation bar colour alone while it reports blur shown for
     * the bottom navigation view.
     */
    private static HwBlurEngine mInstance = HwBlurEngine.getInstance();
    /**
     * -1 marks "not loaded". getSortType fills it from preferences on first use, and
     * setSortTypeByPosition keeps it in step with what it writes.
     */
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
     * fileType -1 means unknown, so the extension decides; type 0 counts as an image on its own,
     * and any other type gives false. Example: a file named Photo.JPG with type -1 gives the
     * extension jpg, which is in imageList. getExtension throws IllegalArgumentException for an
     * empty file name, and that is not caught here.
     */
    public static boolean isImageType(FileCache fileCache) {
        if (fileCache == null) {
            return false;
        }
        if (fileCache.getFileType() == -1 && fileCache.getFile() != null) {
            String extension = getExtension(fileCache.getFile());
            return imageList.contains(extension);
        } else if (fileCache.getFileType() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A non-null MIME type wins over the extension; the lower-cased extension is checked only when
     * the MIME type is null. An empty MIME string takes the MIME branch and so returns false.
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
     * Treats the presence of a theme drawable named "type2" as the marker. NoSuchMethodError,
     * thrown when the runtime lacks ResourcesEx.getThemeDrawableByName, yields false instead of
     * crashing. The method logs on every call.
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

    /**
     * Loading state held in uploadLoadingStatus, which stays null until setUploadLoadingStatus is
     * first called.
     */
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





























    // <path, FileModel>



    public static void setIsSearchCloudFileReDownLoad(boolean isSearchCloudFileReDownLoad) {
        HiDiskCommonUtil.isSearchCloudFileReDownLoad = isSearchCloudFileReDownLoad;
    }

    public static boolean isSearchActivity() {
        return isSearchActivity;
    }

    public static void setIsSearchActivity(boolean isSearchActivity) {
        HiDiskCommonUtil.isSearchActivity = isSearchActivity;
    }

    public static void setPushClearing(boolean pushClearing) {
        HiDiskCommonUtil.pushClearing = pushClearing;
    }

    public static boolean getPushClearing() {
        return pushClearing;
    }

    public static boolean isIsRecentlyDeletedActivity() {
        return isRecentlyDeletedActivity;
    }

    public static void setIsRecentlyDeletedActivity(boolean isRecentlyDeletedActivity) {
        HiDiskCommonUtil.isRecentlyDeletedActivity = isRecentlyDeletedActivity;
    }

    public static void setIsCloudFileActivity(boolean isCloudFileActivity) {
        HiDiskCommonUtil.isCloudFileActivity = isCloudFileActivity;
    }

    /**
     * A null argument makes addAll throw NullPointerException after the field has already been
     * reset to an empty list.
     */
    public static void setFiles(ArrayList<CommonFileBean> fileBeans) {
        HiDiskCommonUtil.fileBeans = new ArrayList<>();
        HiDiskCommonUtil.fileBeans.addAll(fileBeans);
    }

    public static void setSelectedFiles(ArrayList<FileCache> selectedFile) {
        HiDiskCommonUtil.selectedFiles = new ArrayList<>();
        HiDiskCommonUtil.selectedFiles.addAll(selectedFile);
    }

    public static ArrayList<FileCache> getSelectedFiles() {
        return selectedFiles;
    }

    public static void setmFileCache(FileCache fileCache) {
        HiDiskCommonUtil.mFileCache = fileCache;
    }

    public static FileCache getmFileCache() {
        return mFileCache;
    }

    public static ArrayList<CommonFileBean> getFileBeans() {
        return fileBeans;
    }

    /**
     * Removing any equal entry first moves the bean to the end instead of duplicating it, so the
     * list keeps one entry per equal bean, with the most recent last.
     */
    public static void addFileViewSelected(CommonFileBean fileBean) {
        if (fileViewSelectedBeans.contains(fileBean)) {
            fileViewSelectedBeans.remove(fileBean);
        }
        fileViewSelectedBeans.add(fileBean);
    }

    public static boolean removeFileViewSelected(CommonFileBean fileBean) {
        return fileViewSelectedBeans.remove(fileBean);
    }

    public static void clearFileViewSelected() {
        fileViewSelectedBeans.clear();
    }

    public static ArrayList<CommonFileBean> getFileViewSelectedBeans() {
        return fileViewSelectedBeans;
    }

    public static HwBottomNavigationView getBottomNavigationView() {
        return mBottomNavigationView;
    }

    public static void setBottomNavigationView(HwBottomNavigationView hwBottomNavigationView) {
        HiDiskCommonUtil.mBottomNavigationView = hwBottomNavigationView;
    }

    public static boolean isMyNetDiskListMoreSelect() {
        return myNetDiskListMoreSelect;
    }

    public static void setMyNetDiskListMoreSelect(boolean myNetDiskListMoreSelect) {
        HiDiskCommonUtil.myNetDiskListMoreSelect = myNetDiskListMoreSelect;
    }

    public static void setFooterView(View view) {
        HiDiskCommonUtil.mFooterView = view;
    }

    public static View getFooterView() {
        return mFooterView;
    }

    public static DialogInterface.OnCancelListener getOnCancelListener() {
        return mOnCancelListener;
    }

    public static void setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        HiDiskCommonUtil.mOnCancelListener = onCancelListener;
    }

    public static Boolean getIsNavigationBar() {
        return isNavigationBar;
    }

    public static void setIsNavigationBar(Boolean mIsNavigationBar) {
        isNavigationBar = mIsNavigationBar;
    }

    public static void setUnmountPath(String path) {
        unmountPath = path;
    }

    public static String getUnmountPath() {
        return unmountPath;
    }

    public static ArrayList<String> getDownLoadFailList() {
        return downLoadFailList;
    }

    public static boolean getDownLoadFailFlag() {
        return downLoadFailFlag;
    }

    public static void setDownLoadFailFlag(boolean flag) {
        downLoadFailFlag = flag;
    }

    public static RecycledDialog getRecycledDialog() {
        return recycledDialog;
    }

    public static void setRecycledDialog(RecycledDialog dialog) {
        recycledDialog = dialog;
    }

    public static CustomPopupMenu getCustomPopupMenu() {
        return customPopupMenu;
    }

    public static void setCustomPopupMenu(CustomPopupMenu popMenu) {
        customPopupMenu = popMenu;
    }

    public static int getTabCount() {
        return TAB_COUNT;
    }

    public static void setTabCount(int count) {
        TAB_COUNT = count;
    }

    public static int getBeforeToCloudSearchState() {
        return beforeToCloudSearchState;
    }

    public static void setBeforeToCloudSearchState(int state) {
        beforeToCloudSearchState = state;
    }

    public static boolean isPastting() {
        return isPastting;
    }

    public static void setIsPastting(boolean isPastting) {
        HiDiskCommonUtil.isPastting = isPastting;
    }

    public static boolean isCloudPastting() {
        return isCloudPastting;
    }

    public static void setIsCloudPastting(boolean isCloudPastting) {
        HiDiskCommonUtil.isCloudPastting = isCloudPastting;
    }

    public static boolean isToastFromPickPath() {
        return isToastFromPickPath;
    }

    public static void setIsToastFromPickPath(boolean isToastFromPickPath) {
        HiDiskCommonUtil.isToastFromPickPath = isToastFromPickPath;
    }

    public static boolean isShowUpgradeCloudDlg() {
        return isShowUpgradeCloudDlg;
    }

    public static void setIsShowUpgradeCloudDlg(boolean isShowUpgradeCloudDlg) {
        HiDiskCommonUtil.isShowUpgradeCloudDlg = isShowUpgradeCloudDlg;
    }

    public static HashMap<String, FileModel> getMapDiskPathModel() {
        return mapDiskPathModel;
    }

    public static void setMapDiskPathModel(HashMap<String, FileModel> mapDiskPathModel) {
        HiDiskCommonUtil.mapDiskPathModel = mapDiskPathModel;
    }

    /**
     * Replacing the map affects every later setLcdPath and getLcdPath call; getLcdPath returns
     * null if the new map is null.
     */
    public static void setLcdMap(ConcurrentHashMap<String, String> lcdMap) {
        LCDMAP = lcdMap;
    }

    public static ConcurrentHashMap<String, String> getLcdMap() {
        return LCDMAP;
    }

    public static void setLcdPath(String scdPath, String lcdPath) {
        LCDMAP.put(scdPath, lcdPath);
    }

    public static String getLcdPath(String lcdPath) {
        if (lcdPath == null) {
            return null;
        }
        if (LCDMAP == null) {
            return null;
        }
        return LCDMAP.get(lcdPath);
    }

    public static final void setNeedRefresh(boolean flag) {
        mNeedRefresh = flag;
    }

    public static final boolean needRefresh() {
        return mNeedRefresh;
    }

    /**
     * Check app in foreground
     *
     * @param context context
     * @return Return the value is true if the app is in the foreground, otherwise false
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device
        final ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches only the process whose name equals the package name, so other processes of the
        // same app, named with a ':' suffix, are ignored even when in the foreground. A null
        // process list gives false; a null context throws.
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置视图滑动到顶部
     *
     * @param view view
     */
    public static void setViewScrollToTop(View view) {
        if (view == null) {
            return;
        }

        // ListView and HwRecyclerView scroll directly. The grid's setSelection(0) is posted so it
        // runs after any pending layout in the view's message queue. Other view types are left
        // alone.
        if (view instanceof ListView) {
            ((ListView) view).scrollToTop();
        } else if (view instanceof HwGridView) {
            HwGridView gridview = (HwGridView) view;
            gridview.post(new Runnable() {
                @Override
                public void run() {
                    gridview.setSelection(0);
                }
            });
        } else if (view instanceof HwRecyclerView) {
            ((HwRecyclerView) view).scrollToTop();
        }
    }

    /**
     * 判断屏幕下方是否有虚拟按键
     *
     * @param activity activity
     * @return boolean
     */
    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        // From API 17 the bar is inferred from the gap between the full display height and the
        // app's usable height: a 2400-pixel panel reporting 2270 usable gives true. A bar placed
        // on the side in landscape leaves the heights equal, so the result is false there. Older
        // APIs assume soft keys exist when neither a permanent menu key nor a back key is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(activity.getBaseContext()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    /**
     * Uses getControlColor when it is non-zero, otherwise the magic_functional_blue resource;
     * context must be non-null in the fallback branch.
     */
    public static PrefixHighlighter getPrefixHighlighter4Color(Context context) {
        int color = getControlColor(context);
        if (color != 0) {
            return new PrefixHighlighter(color);
        } else {
            return new PrefixHighlighter(context.getResources()
                    .getColor(R.color.magic_functional_blue));
        }
    }

    /**
     * Returns the cached magicColor. When that is 0, the result is 0 whether or not context is
     * null, and no colour is derived from the context.
     */
    public static int getControlColor(Context context) {
        if (magicColor != 0) {
            return magicColor;
        }
        if (context == null) {
            return 0;
        }
        return magicColor;
    }

    /**
     * Reads a colour resource, or returns 0 for a null context; callers cannot tell that 0 apart
     * from a fully transparent colour.
     */
    public static int getControlColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

    /**
     * Exactly one item uses the dedicated singular string. Every other count, including 0, goes
     * through the plural resource with the count as its format argument. A null context gives an
     * empty string.
     */
    public static String getDeleteMsg(Context context, int count) {
        if (context == null) {
            return "";
        }
        if (count == 1) {
            return context.getString(R.string.delete_one_file_or_folder);
        }
        return context.getResources()
                .getQuantityString(R.plurals.delete_file_or_folder, count, count);
    }

    /**
     * 设置ActionBar图标区域是否显示；不支持分割工具栏时，传入的值会被取反
     *
     * @param actionBar action bar
     * @param showHome 是否显示图标区域
     */
    public static void setDisplayShowHomeEnabled(ActionBar actionBar, boolean showHome) {
        if (actionBar == null) {
            return;
        }
        if (!isSportSplitToolbar) {
            if (showHome) {
                showHome = false;
            } else {
                showHome = true;
            }
        }
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public static void setNavigationBarWhite(Activity activity) {
        setNavigationBarWhite(activity, true);
    }

    /**
     * Returns early in split mode only when needSupportSplitMode is true, so callers passing false
     * colour the bar even in split mode. The colour is also skipped while the blur engine reports
     * blur shown for the bottom navigation view, which leaves the blurred background in place.
     */
    public static void setNavigationBarWhite(Activity activity, boolean needSupportSplitMode) {
        if (needSupportSplitMode && SplitUtils.isSplitMode) {
            return;
        }

        if (mInstance == null) {
            return;
        }

        boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);

        if(null != activity && !isShowHwBlur){
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_white));
        }
    }

    /**
     * Nothing changes in split mode. It needs a non-null action bar, resources and window. With
     * the split toolbar, the app bar turns white and the status bar gray; otherwise both take the
     * 8.0-style gray.
     */
    public static void setStrongBoxStatusBarGray(Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        Resources resources = activity.getResources();
        Window window = activity.getWindow();

        if (actionBar == null || resources == null || window == null) {
            return;
        }

        if (isSportSplitToolbar) {
            ActionBarExUtils.setAppbarBackgroundWhite(actionBar, activity);
            window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
            window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray_8_0));
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect. The
     * decor view gets the same colour and the action bar is made transparent, so the window colour
     * also shows behind the action bar.
     */
    public static void setWindowBgAttribute(Activity activity, int colorId) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
            window.getDecorView().setBackgroundColor(
                    activity.getResources().getColor(colorId));
        }
        UIUtil.actionBarExsetAppbarBackground(activity.getActionBar(),
                new ColorDrawable(Color.TRANSPARENT));
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Skipped in split mode. Whatever isSportSplitToolbar is, both the app bar and the status bar
     * get magic_color_bg_cardview.
     */
    public static void setAppbarColor(AppBarLayout mAppbarLayout, Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        if (activity == null || mAppbarLayout == null) {
            return;
        }
        Window window = activity.getWindow();
        Resources resources = activity.getResources();

        if (window == null || resources == null) {
            return;
        }

        if (isSportSplitToolbar) {
            mAppbarLayout.setBackgroundResource(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(resources.getColor(R.color.magic_color_bg_cardview));
        } else {
            mAppbarLayout.setBackgroundResource(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(resources.getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * A null view is ignored; the mask follows the same white or gray split-toolbar choice as the
     * status-bar methods.
     */
    public static void setStatusBarMaskColor(View statusBarMask) {
        if (statusBarMask != null) {
            if (isSportSplitToolbar) {
                statusBarMask.setBackgroundResource(R.color.hidisk_action_bar_bg_white);
            } else {
                statusBarMask.setBackgroundResource(R.color.hidisk_action_bar_bg_gray_8_0);
            }
        }
    }

    /**
     * Unlike the card-gray and white variants below, a null activity throws NullPointerException
     * here, and the blur engine is not consulted.
     */
    public static void setNavgationBarGrayWithOutHwBlur(Activity activity) {
        activity.getWindow()
                .setNavigationBarColor(activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_gray));
    }

    public static void setNavgationBarCardGrayWithOutHwBlur(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(
                activity.getResources().getColor(R.color.magic_color_bg_cardview));
    }

    public static void setNavgationBarWhiteWithOutHwBlur(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow()
                .setNavigationBarColor(
                        activity.getResources().getColor(R.color.hidisk_navigation_bar_bg_white));
    }

    /**
     * Same structure as setStrongBoxStatusBarGray, except that the split-toolbar status bar
     * becomes white.
     */
    public static void setStrongBoxStatusBarWhite(Activity activity) {
        if (SplitUtils.isSplitMode) {
            return;
        }
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            Resources resources = activity.getResources();
            Window window = activity.getWindow();

            if (actionBar == null || resources == null || window == null) {
                return;
            }

            if (isSportSplitToolbar) {
                ActionBarExUtils.setAppbarBackgroundWhite(actionBar, activity);
                window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_white));
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(
                        activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
                window.setStatusBarColor(resources.getColor(R.color.hidisk_action_bar_bg_gray_8_0));
            }
        }
    }

    public static void setNavigationBarGray(Activity activity) {
        setNavigationBarGray(activity, true);
    }

    /**
     * Same gating as setNavigationBarWhite (split mode with needSupportSplitMode, then blur), but
     * applies the card-view gray.
     */
    public static void setNavigationBarGray(Activity activity, boolean needSupportSplitMode) {
        if (needSupportSplitMode && SplitUtils.isSplitMode) {
            return;
        }

        if (activity == null || mInstance == null) {
            return;
        }

        boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);

        if (!isShowHwBlur) {
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * setNavigationBarGrayInSplitMode
     *
     * @param activity activity
     */
    public static void setNavigationBarGrayInSplitMode(Activity activity) {
        // Same as setNavigationBarGray without the split-mode early return; initBottomTab calls
        // this one in split mode so the bar is still coloured there.
        if (activity != null && mInstance != null) {
            boolean isShowHwBlur = mInstance.isShowHwBlur(mBottomNavigationView);
            if (!isShowHwBlur) {
                activity.getWindow().setNavigationBarColor(
                        activity.getResources().getColor(R.color.magic_color_bg_cardview));
            }
        }
    }

    /**
     * Set navigation bar icon show white.
     */
    public static void setNavigationBarIconWhite(Activity activity) {
        // Clears bit 0x10, the value this class names SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, and
        // keeps the other visibility flags; this happens only when UIUtil.isNewStatusTransFlag()
        // allows it.
        if (UIUtil.isNewStatusTransFlag() && null != activity) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility() & ~0x10);
        }
    }

    public static void setSplitAppBarBackground(Activity activity) {
        boolean isWhite = true;
        setBottomMenuBackground(activity, isWhite);
    }

    /**
     * 设置分页栏的背景色
     *
     * @param activity activity
     * @param white true 为白色
     */
    public static void setBottomMenuBackground(Activity activity, boolean white) {
        // Acts only with the split toolbar. In split mode the colour's alpha byte is forced to
        // 0xFF, so a translucent 0x80FFFFFF becomes an opaque 0xFFFFFFFF before it is set as the
        // split background.
        if (activity == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        if (isSportSplitToolbar()) {
            int color;
            if (white) {
                color = activity.getResources().getColor(R.color.hidisk_action_bar_bg_white);
            } else {
                color = activity.getResources().getColor(R.color.magic_color_bg_cardview);
            }
            if (SplitUtils.isSplitMode) {
                color = 0xff000000 | color;
            }
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public static void setStatusBarGray(Activity context) {
        boolean supportSplit = true;
        setStatusBarGray(context, supportSplit);
    }

    public static void setStatusBarGray(Activity context, boolean supportSplit) {
        // With supportSplit false, the colour is applied even in split mode.
        if ((SplitUtils.isSplitMode) && supportSplit) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * Equivalent to setStatusBarWhite(context, true).
     */
    public static void setStatusBarWhite(Activity context) {
        if (SplitUtils.isSplitMode) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.hidisk_action_bar_bg_white));
        }
    }

    public static void setStatusBarWhite(Activity context, boolean supportSplit) {
        if ((SplitUtils.isSplitMode) && supportSplit) {
            return;
        }

        if (context != null) {
            context.getWindow().setStatusBarColor(
                    context.getResources().getColor(R.color.hidisk_action_bar_bg_white));
        }
    }


    //底部tab
    //tab number


    //是否开始获取手机存储空间状态






    public static void setActionBarGray(Activity activity, ActionBar mActionBar) {
        if (SplitUtils.isSplitMode) { //浮窗分屏不设置
            return;
        }
        if (mActionBar != null && activity != null) {
            mActionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
            activity.getWindow()
                    .setStatusBarColor(activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0));
        }
    }


    /**
     * 是否显示底部tab
     *
     * @param activity
     * @param isShow
     * @param currentTab
     */
    public static void showBottomTab(final Activity activity, boolean isShow, int currentTab) {
        // In split mode the caller's frame is logged for tracing. Index 3 is taken as that frame,
        // and the length check keeps the index in range.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (SplitUtils.isSplitMode && stack != null && stack.length >= 4) {
            StackTraceElement caller = stack[3];
            FilesLogger.i("HiDiskCommonUtil", "showBottomTab: className:" + caller.getClassName() + " methodName:" + caller.getMethodName() + " isShow:" + isShow + " itemCheckedIndex:" + currentTab);
        }
        // When the screen was opened for upload, nothing changes, not even bottomViewStatus.
        if (ConfigConstants.isFromUpload()) {
            return;
        }
        HiDiskCommonUtil.setBottomViewStatus(isShow);
        // Hiding removes every tab and then recolours the navigation bar: user states 0 and 7
        // force white; otherwise the split toolbar chooses gray and the plain style chooses white.
        if (!isShow) {
            if (mBottomNavigationView != null) {
                mBottomNavigationView.removeMenuItems();
            }
            int currState = User.getInstance().getCurrState();
            if (currState == 0 || currState == 7) {
                setNavigationBarWhite(activity);
            } else if (isSportSplitToolbar) {
                setNavigationBarGray(activity);
            } else {
                setNavigationBarWhite(activity);
            }
            // A pending myNetDiskListMoreSelect=false is consumed here: with the split toolbar the
            // bar turns gray again, and the flag is reset to true.
            if (!myNetDiskListMoreSelect) {
                if (isSportSplitToolbar) {
                    setNavigationBarGray(activity);
                }
                myNetDiskListMoreSelect = true;
            }
        } else {
            initBottomTab(activity, currentTab);
        }
    }

    /**
     * Needs the navigation view and the activity, and does nothing in upload mode. TAB_COUNT is
     * clamped to 3, or to 4 with split screen: TAB_COUNT 4 outside split screen gives 3 tabs.
     */
    public static void initBottomTab(final Activity activity, int currentTab) {
        if (ConfigConstants.isFromUpload()) {
            return;
        }
        if (mBottomNavigationView == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        int entryTabCount = SplitUtils.isNeedSplitScreen() ? 4 : 3;
        final int tabCount = TAB_COUNT <= entryTabCount ? TAB_COUNT : entryTabCount;

        // Existing items are removed first, so repeated calls rebuild the bar instead of appending
        // tabs.
        mBottomNavigationView.removeMenuItems();
        Resources resource = AppManager.getInstance().getApplicationContext().getResources();
        if (resource == null) {
            return;
        }
        // Both arrays use key 2, giving three icons and three labels in the same order (recent,
        // mine, browser); setNavigaNavigationViewInfo pairs them by index.
        Drawable icons[] = getBottomDrawables(resource, 2);

        String tabTexts[] = getBottomTabText(resource, 2);

        if (mBottomNavigationView != null) {
            // The activity becomes the tab listener only when it implements BottomNavListener;
            // otherwise the previous listener stays.
            if (activity instanceof HwBottomNavigationView.BottomNavListener) {
                mBottomNavigationView.setBottomNavListener((HwBottomNavigationView.BottomNavListener)activity);
            }
            setNavigaNavigationViewInfo(tabCount, currentTab, icons, tabTexts);
            mBottomNavigationView.setSvgAnimResource(new int[]{R.drawable.anim_icsvg_hnfiles_time_filled,
                    R.drawable.anim_icsvg_hnfiles_file_filled, R.drawable.anim_icsvg_hnfiles_folder_filled});
            mBottomNavigationView.setDefaultColor(activity.getResources().getColor(R.color.magic_color_secondary));
            mBottomNavigationView.setTitleDefaultColor(activity.getResources().getColor(R.color.magic_color_text_secondary));
            mBottomNavigationView.setActiveColor(activity.getResources().getColor(R.color.magic_accent));
            mBottomNavigationView.setTitleActiveColor(activity.getResources().getColor(R.color.magic_functional_blue));
            // Tab 1 sits on the page background colour; every other tab sits on the card-view
            // colour.
            if (currentTab == 1) {
                mBottomNavigationView.setBackgroundColor(activity.getResources().getColor(R.color.magic_color_bg));
            } else {
                mBottomNavigationView.setBackgroundColor(activity.getResources().getColor(R.color.magic_color_bg_cardview));
            }

        }
        if (SplitUtils.isSplitMode) {
            setNavigationBarGrayInSplitMode(activity);
        } else {
            setNavigationBarGray(activity);
        }

    }

    @NonNull
    private static String[] getBottomTabText(Resources resource, int tabCount) {
        String tabTexts[] = new String[0];
        switch (tabCount) {
            case 2: {
                tabTexts = new String[] {
                        resource.getString(R.string.recent),
                        resource.getString(R.string.my_file),
                        resource.getString(R.string.hidisk_tab_browser)};
                break;
            }
            case 4: {
                tabTexts = new String[] {
                        resource.getString(R.string.recent),
                        resource.getString(R.string.hidisk_tab_browser)};
                break;
            }
        }
        return tabTexts;
    }

    @NonNull
    private static Drawable[] getBottomDrawables(Resources resource, int tabCount) {
        Drawable icons[] = new Drawable[0];
        switch (tabCount) {
            case 2: {
                icons = new Drawable[] {
                        resource.getDrawable(R.drawable.bottonbar_lately_selector),
                        resource.getDrawable(R.drawable.bottonbar_mine_selector),
                        resource.getDrawable(R.drawable.bottonbar_classify_selector) };
                break;
            }
            case 4: {
                icons = new Drawable[] {
                        resource.getDrawable(R.drawable.bottonbar_lately_selector),
                        resource.getDrawable(R.drawable.bottonbar_classify_selector) };
                break;
            }
        }
        return icons;
    }

    private static void setNavigaNavigationViewInfo(int createTabCount, int itemCheckedIndex, Drawable[] icons,
            String[] tabTexts) {
        // In split screen the requested count is replaced by icons.length, so every provided tab
        // appears. tabTexts must be at least createTabCount long. Drawables are switched to RTL
        // direction when the app context is RTL, and a failed addMenu is logged while the loop
        // continues.
        if (mBottomNavigationView == null) {
            FilesLogger.e("HiDiskCommonUtil", "setNavigaNavigationViewInfo mBottomNavigationView is null");
            return;
        }

        if (SplitUtils.isNeedSplitScreen()) {//浮窗和分屏显示全部tab
            createTabCount = icons.length;
        }

        for (int index = 0; index < createTabCount; index++) {
            Drawable drawable = icons[index];
            if (drawable != null && CommonUtil.isRtl(AppManager.getInstance().getApplicationContext())){//设置rtl
                drawable.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            if (!mBottomNavigationView.addMenu(tabTexts[index], drawable)) {
                FilesLogger.e("HiDiskCommonUtil", "add bottomTab error");
            }
        }
        // The check item is set only when itemCheckedIndex is below createTabCount; otherwise no
        // item is checked.
        if (itemCheckedIndex < createTabCount) {
            setBottomViewStatus(true);
            mBottomNavigationView.setItemChecked(itemCheckedIndex);
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param file 文件对象
     * @return 文件扩展名
     */
    public static String getExtension(File file) {
        // A null file throws IllegalArgumentException rather than returning an empty extension.
        if (file != null) {
            return getExtension(file.getName());
        }
        throw new IllegalArgumentException("The file is illegal argument:");
    }

    public static String getExtension(String fileName) {
        // A null or empty name throws. Only a dot after the first character counts, so ".nomedia"
        // and "README" both give "", "a.tar.gz" gives "gz", and "name." gives "" because nothing
        // follows the dot. The result is lower-cased with the default locale.
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        int lastIndex = fileName.lastIndexOf(".");
        int begin = lastIndex + 1;
        if (lastIndex > 0 && fileName.length() >= begin) {
            String extension = fileName.substring(begin).toLowerCase(Locale.getDefault());

            // On three hard-coded Build.MODEL substrings, "qcp" or "asf" is reported as no
            // extension. The first two checks match the model as it is; the third matches after
            // upper-casing it.
            boolean invalid =
                    (Build.MODEL.contains("U9500") || Build.MODEL.contains("U9200"))
                            && "qcp".equals(extension);
            invalid |= Build.MODEL.toUpperCase(Locale.getDefault()).contains("U9202")
                    && "asf".equals(extension);
            if (invalid) {
                return "";
            }
            return extension;
        }
        return "";
    }


    /**
     * Deduplicates by equals. Nothing here removes listeners, so registered objects stay
     * referenced by the static list.
     */
    public static void addExpandListener(ExpadndAnimListener listener) {
        if (!expadndAnimListeners.contains(listener)) {
            expadndAnimListeners.add(listener);
        }
    }

    public static ArrayList<ExpadndAnimListener> getExpadndAnimListeners() {
        return expadndAnimListeners;
    }

    /**
     * Divides by density and rounds half up for positive values: 100 px at density 3.0 gives 33.33
     * + 0.5, which truncates to 33. A null context or null resources gives 0.
     */
    public static int px2dp(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        final float scale = res.getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by density and adds 0.5 before truncating: 16 dp at density 3.0 gives 48.5, so
     * 48, and at 2.75 gives 44.5, so 44. For negative inputs the 0.5 shift is followed by
     * truncation toward zero.
     */
    public static int dp2px(Context context, int dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int)(dpValue * scale + 0.5f);
        }
        return 0;
    }

    /**
     * Uses the application context, so the density is the app-wide one rather than an activity's.
     */
    public static int dp2px(int dpValue) {
        return dp2px(AppManager.getInstance().getApplicationContext(), dpValue);
    }

    /**
     * Scales by the font-scaled density through applyDimension and returns the float unrounded; a
     * null context gives 0.
     */
    public static float sp2px(Context mContext, float spValue) {
        if (mContext == null) {
            return 0.0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * ORIENTATION_UNDEFINED makes both isLandScreen and isPortScreen false.
     */
    public static boolean isLandScreen(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortScreen(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * Null or empty input gives 0. Otherwise the parsed used-byte count is rounded up to a
     * card-sized total by ceilToSdcardSize. A NumberFormatException from ParseUtil is logged and 0
     * is returned.
     */
    public static long getTotalStorageSummary(String strUsedStorage) {
        long total = 0;
        try {
            if (null != strUsedStorage && !strUsedStorage.isEmpty()) {
                long usedStorage = ParseUtil.parseLong(strUsedStorage);
                total = ceilToSdcardSize(usedStorage);
            }
        } catch (NumberFormatException numberFormatException) {
            FilesLogger.d("HiDiskCommonUtil", "getTotalStorageSummary exception");
        }

        return total;
    }

    /**
     * Queries the total bytes of the primary shared volume (UUID_DEFAULT) through
     * StorageStatsManager. An IOException leaves 0, which is returned as the string "0". The log
     * line only records the SDK level.
     */
    public static String getTotalStorage() {
        long total = 0;
        FilesLogger.i("HiDiskCommonUtil", "IS_MORE_P_VERSION int = " + Build.VERSION.SDK_INT);
        try {
            StorageStatsManager storageStatsManager = (StorageStatsManager) AppManager.getInstance().getApplicationContext().getSystemService(Context.STORAGE_STATS_SERVICE);
            total = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (IOException e) {//不用处理
            FilesLogger.e("HiDiskCommonUtil", "getTotalStorage  IOException");
        }
        return String.valueOf(total);
    }

    // 从4G开始按2倍递增，直到容量的1.5倍不小于已用空间
    public static long ceilToSdcardSize(long usedStorage) {
        // Example: 7,000,000,000 bytes used exceeds 4e9 × 1.5 = 6e9, so the total doubles to 8e9;
        // 7e9 does not exceed 12e9, so 8e9 is returned. Likewise 13e9 goes from 4e9 to 8e9 to
        // 16e9. Zero or negative usage returns 4e9, and because the test is strict, exactly 6e9
        // stays at 4e9.
        long total = 4L * 1000 * 1000 * 1000;
        while (true) {
            if (usedStorage > total * 3 / 2) {
                total = total * 2;
            } else {
                break;
            }
        }

        return total;
    }



    public static boolean isGetHiDiskStroage() {
        return isGetHiDiskStorage;
    }

    public static void setGetHiDiskStorage(boolean isGetHiDiskStorage) {
        HiDiskCommonUtil.isGetHiDiskStorage = isGetHiDiskStorage;
    }

    public static String getFirmWare() {
        return BaseCommonUtil.getBuildDisplay();
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * 获取apk包名
     */
    public static String getPackageName(Context context, String mApkFilePath) {
        // Parses an APK file that need not be installed; a file the package manager cannot read
        // gives null instead of throwing.
        PackageInfo info =
                context.getPackageManager().getPackageArchiveInfo(mApkFilePath, PackageManager.GET_ACTIVITIES);
        ApplicationInfo appInfo = info != null ? info.applicationInfo : null;
        return appInfo != null ? appInfo.packageName : null;
    }


    public static int getMagicVersion() {
        int MAGIC_SDK_INT =
                SystemUtil.SystemPropertiesInvoke.getInt("ro.build.magic_api_level", 0);
        FilesLogger.i("HiDiskCommonUtil", "MAGIC_SDK_INT :" + MAGIC_SDK_INT);
        return MAGIC_SDK_INT;

    }

    public static String getPackageName() {
        // The hard-coded name is the fallback when the application-context lookup throws a
        // RuntimeException, for example a NullPointerException from a null context.
        String pkg = "com.hihonor.filemanager";
        try {
            pkg = AppManager.getInstance().getApplicationContext().getPackageName();
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageName exception");
        }
        return pkg;
    }

    /**
     * 获取自身包名及版本
     */
    public static String getPackageVersionName() {
        String pkgVersion = "3.2.0";
        // NameNotFoundException is an AndroidException subclass, so an unknown package lands in
        // the second catch; both catches keep the "3.2.0" default.
        try {
            pkgVersion = AppManager.getInstance().getApplicationContext().getPackageManager().getPackageInfo(
                    AppManager.getInstance().getApplicationContext().getPackageName(), 0).versionName;
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageVersionName exception");
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted exception");
        }
        return pkgVersion;
    }

    /**
     * 获取本地versionCode
     *
     * @return
     */
    public static String getPackageVersionCode() {
        String versionCode = "30200";
        // Reads the int versionCode and turns it into a string; any failure keeps "30200".
        try {
            versionCode = String.valueOf(AppManager.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(AppManager.getInstance().getApplicationContext().getPackageName(), 0).versionCode);
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageVersionCode RuntimeException");
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted ");
        }
        return versionCode;
    }

    public static String getPackageVersionCode(Context context, String pkg) {
        // Unlike the no-argument version, a RuntimeException such as one from a null context is
        // not caught here.
        String versionCode = "30200";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(pkg, 0).versionCode);
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted");
        }
        return versionCode;
    }

    public static List<Activity> getList() {
        return list;
    }

    public static void setList(List<Activity> list) {
        HiDiskCommonUtil.list = list;
    }


    public static int getScreenRealHeight(Context context) {
        // Starts from the metrics height, which leaves out system decorations. API 14–16 replace
        // it with the hidden getRawHeight, and API 17 and later with getRealSize, both through
        // reflection. A reflection failure keeps the metrics value. The version test is simply 14
        // to 16 written in two parts.
        if (context == null)
            return 0;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return 0;
        Display display = windowManager.getDefaultDisplay();
        if (display == null)
            return 0;
        int realHeight = 0;
        boolean hasNavigation = false;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        realHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            hasNavigation = true;
        }
        if (hasNavigation) {
            try {
                Method mRawHeightMethod = Display.class.getMethod("getRawHeight");
                realHeight = (Integer)mRawHeightMethod.invoke(display);
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception: getRawHeight");
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realHeight = realSize.y;
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception");
            }
        }
        return realHeight;
    }


    public static int[] getScreenRealDimension(Context context) {
        // Same version split as getScreenRealHeight, but fills [0] with the width and [1] with the
        // height. The array stays {0, 0} when the context, window manager or display is missing.
        int[] realDimens = new int[2];
        if (context == null)
            return realDimens;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return realDimens;
        Display display = windowManager.getDefaultDisplay();
        if (display == null)
            return realDimens;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        realDimens[0] = dm.widthPixels;
        realDimens[1] = dm.heightPixels;
        boolean hasNavigation = false;
        if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            hasNavigation = true;
        }
        if (hasNavigation) {
            try {
                Method mRawHeightMethod = Display.class.getMethod("getRawWidth");
                realDimens[0] = (Integer)mRawHeightMethod.invoke(display);
                mRawHeightMethod = Display.class.getMethod("getRawHeight");
                realDimens[1] = (Integer)mRawHeightMethod.invoke(display);
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception: getRawHeight");
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realDimens[0] = realSize.x;
                realDimens[1] = realSize.y;
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception");
            }
        }
        return realDimens;
    }


    public static int getStatusBarHeight(Context context) {
        if (context == null)
            return 0;
        int statusHeight = 0;
        Object dimenClass;
        try {
            // Reads the resource id of the platform's internal status_bar_height dimension by
            // reflection, then asks this context's resources for its size. getDimensionPixelSize
            // rounds, whereas the Activity overload uses getDimensionPixelOffset, which truncates,
            // so the two can differ by one pixel. Any failure gives 0.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = ((Class)dimenClass).newInstance();
            Field field = ((Class)dimenClass).getField("status_bar_height");
            int resId = ParseUtil.parseInt(field.get(dimenInstance).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "getStatusBarHeight Exception");
        }

        return statusHeight;
    }

    /**
     * 获取navigation高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Checks only that the config_showNavigationBar boolean resource exists, not its value,
        // then returns the platform navigation_bar_height size; 0 when that resource does not
        // exist.
        if (context == null)
            return 0;
        Resources resources = context.getResources();
        if (resources == null)
            return 0;
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * pad 端适配
     *
     * @param context
     * @param container
     * @param button1
     * @param button2
     */
    public static void setPadPortraitBtnStyle(Context context, LinearLayout container, HwButton button1,
            HwButton button2, int btnWidth) {
        // Tablets only. New layout params replace the old ones, so any earlier margins, gravity or
        // weight on the container and buttons are dropped. btnWidth 0 means the 164 dp default;
        // the second button gets a 12 dp left margin and the row a 16 dp bottom margin.
        if (context == null || container == null || button1 == null || button2 == null) {
            return;
        }
        if (!AppManager.getInstance().isTablet()) {
            return;
        }
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.gravity = Gravity.CENTER;
        lineLayoutParams.bottomMargin = dp2px(context, 16);
        container.setLayoutParams(lineLayoutParams);

        LinearLayout.LayoutParams btnLayoutParams1 = new LinearLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        button1.setLayoutParams(btnLayoutParams1);

        LinearLayout.LayoutParams btnLayoutParams2 = new LinearLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams2.leftMargin = dp2px(context, 12);
        button2.setLayoutParams(btnLayoutParams2);
    }

    //获取当前短边尺寸
    public static int getScreenShortSize(Context context) {
        // Picks by orientation rather than by comparing the sides: landscape returns heightPixels,
        // anything else widthPixels. A 1080×2400 panel gives 1080 in either orientation.
        if (context == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        Display display = windowManager.getDefaultDisplay();
        if (display == null) return 0;
        display.getMetrics(metrics);
        return isLandScreen(context) ? metrics.heightPixels : metrics.widthPixels;
    }

    /**
     * pad 端适配
     *
     * @param context
     * @param container
     * @param button1
     */
    public static void setPadPortraitBtnStyle(Context context, RelativeLayout container, HwButton button1,
            int btnWidth) {
        // Tablet-only relative variant: the container fills the width at the parent's bottom with
        // a 16 dp margin, and the single button is centred with width btnWidth, or 164 dp when
        // that is 0.
        if (context == null || container == null || button1 == null) {
            return;
        }
        if (!AppManager.getInstance().isTablet()) {
            return;
        }
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.bottomMargin = dp2px(context, 16);
        container.setLayoutParams(lineLayoutParams);

        RelativeLayout.LayoutParams btnLayoutParams1 = new RelativeLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        button1.setLayoutParams(btnLayoutParams1);

    }

    /**
     * 设置是否勾选同意
     *
     * @param isAgeeFlag
     */
    public static void setIsAgreeFlag(boolean isAgeeFlag) {
        // Stored in the preferences file "IsClickAgreeFlag" under "isAgreeFlag"; getIsAgreeFlag
        // reads the same pair with false as the default.
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "IsClickAgreeFlag",
                "isAgreeFlag", isAgeeFlag);
    }





	public static boolean getIsAgreeFlag() {
		return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(), "IsClickAgreeFlag",
				"isAgreeFlag", false);
	}

	/**
	 * 非本地版本且支持APK分享特性时视为中国版本
	 *
	 * @return true:中国版本;false:其他
	 */
	public static boolean isChineseVersion() {
		return !ConfigConstants.IS_LOCAL && ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE;
	}

	/**
	 * 获取用户是否登录
	 *
	 * @return true if login otherwise false
	 */
	public static boolean isCloudLogin() {
		// Reads stored configuration, unlike isCloudHasLogin, which returns the in-memory flag;
		// both SPUtil conditions must hold.
		return SPUtil.hasGotNetdiskConfig() && SPUtil.getNetdiskConfig(false);
	}

	public static void showPermissionInstructionDialog(Context context) {
		// Fills three rows of the inflated layout. Each row's start and end padding is zeroed
		// while top and bottom are kept, and single-line mode is turned off so long texts wrap.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.permission_instruction_dialog, null);
		ViewUtil.setDefaultFocusHighlightFalse(view);

		View item1 = view.findViewById(R.id.text1);
		item1.setPadding(0, item1.getPaddingTop(), 0, item1.getPaddingBottom());
		TextView text1 = (TextView) item1.findViewById(R.id.hwlistpattern_text1);
		text1.setSingleLine(false);
		text1.setText(R.string.file_services_storage_access);
		TextView summary1 = (TextView) item1.findViewById(R.id.hwlistpattern_text2);
		summary1.setSingleLine(false);
		summary1.setText(R.string.permission_storage_reason_tips);

		View item2 = view.findViewById(R.id.text2);
		item2.setPadding(0, item2.getPaddingTop(), 0, item2.getPaddingBottom());
		TextView text2 = (TextView) item2.findViewById(R.id.hwlistpattern_text1);
		text2.setSingleLine(false);
		text2.setText(R.string.explicit_behavior_installed_applications);
		TextView summary2 = (TextView) item2.findViewById(R.id.hwlistpattern_text2);
		summary2.setSingleLine(false);
		summary2.setText(R.string.permission_applications_reason_tips);

		View item3 = view.findViewById(R.id.text3);
		item3.setPadding(0, item3.getPaddingTop(), 0, item3.getPaddingBottom());
		TextView text3 = (TextView) item3.findViewById(R.id.hwlistpattern_text1);
		text3.setSingleLine(false);
		text3.setText(R.string.explicit_behavior_notification);
		TextView summary3 = (TextView) item3.findViewById(R.id.hwlistpattern_text2);
		summary3.setSingleLine(false);
		summary3.setText(R.string.permission_notification_reason_tips);

		View titleView = View.inflate(context, R.layout.hwdialogpattern_double_title, null);
		((TextView) titleView.findViewById(R.id.hwdialogpattern_title)).setText(R.string.permission_instruction);
		TextView title = (TextView) titleView.findViewById(R.id.hwdialogpattern_summary);
		// The summary is a plural string chosen for quantity 3 with "3" as its argument. An
		// AbsoluteSizeSpan gives it the third summary's text size in pixels (dip=false).
		SpannableString spanString = new SpannableString(
				context.getResources().getQuantityString(R.plurals.files_permission_instruction_detail1, 3, "3"));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) summary3.getTextSize(), false);
		spanString.setSpan(sizeSpan, 0, spanString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setText(spanString);
		title.setSingleLine(false);
		// The only button has a null listener, so tapping it just dismisses the dialog;
		// setCancelable(false) blocks dismissal by the back key or an outside tap.
		AlertDialog dialog = new AlertDialog.Builder(context).setCustomTitle(titleView).setView(view)
				.setNeutralButton(context.getText(R.string.paste_ok), null).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * toDataVersionTwoHelp
	 */
	public static void toDataVersionTwoHelp(Context context) {
		FilesLogger.i("HiDiskCommonUtil", "learn more text onclick");
		if (context == null) {
			FilesLogger.i("HiDiskCommonUtil", "toDateVersionTwoHelp context = null");
			return;
		}
		// Without a network connection a toast is shown and nothing else happens. The link is
		// built and started on a CloudTaskManager task rather than on the calling thread.
		if (!CommonUtil.isNetWorkConnected()) {
			Toast.makeText(context, context.getString(R.string.alert_net_disconnect_new), Toast.LENGTH_SHORT).show();
			return;
		}
		CloudTaskManager.getInstance().execute(new ICSimple() {
			@Override
			public void call() {
				String link = learnMoreLink;
				if (link == null) {
					link = "/dataversiontwohelp";
				}
				// Appends country and language query parameters. With learnMoreLink null the
				// result is "/dataversiontwohelp?country=" followed by the country, then
				// "&language=" and the language code with script.
				String subUrl = link +
						"?country=" + LanguageUtil.getCountry() + "&language=" + LanguageUtil.getLangCodeWithScriptUseMinus();
				Intent intent = null;
				try {
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(subUrl));
					// FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity. A
					// missing handler or any other failure is logged, not rethrown.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					FilesLogger.d("HiDiskCommonUtil", "ActivityNotFound");
				} catch (Exception e) {
					FilesLogger.e("HiDiskCommonUtil", "toDateVersionTwoHelp exception");
				}
			}
		});
	}

	/**
	 * getScreenLongSize
	 * 
	 * @param context
	 *            context
	 * @return int
	 */
	public static int getScreenLongSize(Context context) {
		// Returns the current display width in pixels, so it is the longer side only while the
		// display is wider than it is tall; 0 when any lookup is null.
		if (context == null) {
			return 0;
		}

		// 通过context得到WindowManager
		WindowManager windowManager = null;
		// 得到DisplayMetrics
		DisplayMetrics metrics = new DisplayMetrics();
		// 赋值给WindowManager
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return 0;
		}
		Display display = windowManager.getDefaultDisplay();
		if (display == null) {
			return 0;
		}
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 获取设备类型：平板和手机设备
	 *
	 * @return 设备类型
	 */
	public static String getDevicesType() {
		// Caches ro.build.characteristics in "FileManager_SP". An empty property value is also
		// stored, and since an empty cached value counts as missing, such devices re-read the
		// property on every call.
		Context context = AppManager.getInstance().getApplicationContext();
		String devicesType = SharedPreferenceUtil.getString(context, "FileManager_SP", "devicesType", "");
		if (devicesType.isEmpty()) {
			devicesType = SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", "");
			SharedPreferenceUtil.putString(context, "FileManager_SP", "devicesType", devicesType);
		}
		return devicesType;
	}

	public static String getStackTopActivity(Context context) {
		// Takes the top activity of the first running task. On current platforms getRunningTasks
		// lists only the caller's own tasks.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String name = "";
		if (am.getRunningTasks(1) != null) {
			name = am.getRunningTasks(1).get(0).topActivity.getClassName();
		}
		return name;
	}

	/**
	 * 通过反射读取系统内部资源获取状态栏高度
	 *
	 * @param activity
	 *            activity
	 * @return 状态栏高度，失败时为0
	 */
	public static int getStatusBarHeight(Activity activity) {
		// Same reflection lookup as the Context overload, but exceptions outside the listed ones,
		// such as one from a null activity, propagate. The offset form truncates the pixel size.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object instance = c.newInstance();
			Field field = c.getField("status_bar_height");
			int sbar = ParseUtil.parseInt(field.get(instance).toString());
			return activity.getResources().getDimensionPixelOffset(sbar);
		} catch (ClassNotFoundException e) {
			FilesLogger.e("HiDiskCommonUtil", "ClassNotFoundException");
		} catch (NoSuchFieldException e) {
			FilesLogger.e("HiDiskCommonUtil", "NoSuchFieldException");
		} catch (NumberFormatException e) {
			FilesLogger.e("HiDiskCommonUtil", "NumberFormatException");
		} catch (IllegalAccessException e) {
			FilesLogger.e("HiDiskCommonUtil", "IllegalAccessException");
		} catch (IllegalArgumentException e) {
			FilesLogger.e("HiDiskCommonUtil", "IllegalArgumentException");
		} catch (InstantiationException e) {
			FilesLogger.e("HiDiskCommonUtil", "InstantiationException");
		}
		return 0;
	}

	/**
	 * 判断Activity是否在多窗口模式下
	 *
	 * @param activity
	 *            activity
	 * @return boolean
	 */
	public static boolean isInMultiWindow(Activity activity) {
		// Any exception, including a NullPointerException for a null activity, is logged and
		// treated as false.
		boolean isInMuli = false;
		try {
			if (activity.isInMultiWindowMode()) {
				isInMuli = true;
			}
		} catch (Exception e) {
			FilesLogger.e("HiDiskCommonUtil", "ClassNotFoundException in isInMultiWindow");
		}
		return isInMuli;
	}

	/**
	 * 判断单手模式-普通模式
	 *
	 * @param context
	 *            context
	 * @return true:单手模式，false：普通模式.
	 */
	public static boolean isInSingleHandMode(Context context) {
		// Any non-empty value of the "single_hand_mode" global setting counts as single-hand mode;
		// its content is not inspected.
		if (context == null) {
			return false;
		}
		String tmpPos = Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
		return !TextUtils.isEmpty(tmpPos);
	}

	/**
	 * 获取视图高度
	 *
	 * @param view
	 *            view
	 * @return 该视图高度
	 */
	public static int getViewHeight(View view) {
		// Measures with an UNSPECIFIED spec on both axes, so the result is the height the view
		// wants with no limit from its parent. measure() also overwrites the view's measured size
		// until its next layout pass.
		int height = 0;
		if (view == null) {
			return height;
		}
		int view_size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(view_size, view_size);
		height = view.getMeasuredHeight();
		return height;
	}

	/**
	 * @param temp
	 *            temp
	 * @return boolean
	 */
	public static boolean containerLetter(String temp) {
		// Character.isLetter accepts letters of any script, not just ASCII; a null string throws
		// NullPointerException.
		for (int i = 0; i < temp.length(); i++) {
			if (Character.isLetter(temp.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param temp
	 *            temp
	 * @return boolean
	 */
	public static boolean isLettersOrDigits(String temp) {
		// The regex allows only ASCII letters and digits and needs at least one character, so a
		// string with an accented letter is rejected.
		if (TextUtils.isEmpty(temp)) {
			return false;
		}
		return temp.matches("^[a-zA-Z0-9]+$");
	}

	/**
	 * @return 是否合规
	 */
	public static boolean isValidBoxPwd(String pwd) {
		// Requires at least one letter and nothing but ASCII letters or digits: "abc123" passes,
		// "123456" fails for lack of a letter, and "ab-12" fails on the hyphen. A null password
		// throws in containerLetter before isLettersOrDigits can reject it.
		boolean flag = containerLetter(pwd) && isLettersOrDigits(pwd);
		return flag;
	}

	/**
	 * 是否全是汉字
	 *
	 * @param text
	 *            text
	 * @return 是否全是汉字
	 */
	public static boolean isAllChinese(String text) {
		// Matches only CJK ideographs in U+4E00 to U+9FA5. An empty string fails because of the +,
		// and text must not be null.
		Pattern pat = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher mat = pat.matcher(text);
		if (mat.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是中文开头
	 *
	 * @param text
	 *            text
	 * @return 是否是中文开头
	 */
	public static boolean isStartWithChinese(String text) {
		// Tests only the first UTF-16 unit; the high surrogate of a supplementary character falls
		// outside the range and gives false.
		if (!TextUtils.isEmpty(text)) {
			return isAllChinese(text.substring(0, 1));
		}
		return false;
	}

	/**
	 * 把输入框的输入法动作设为完成
	 *
	 * @param editLayout
	 *            editLayout
	 */
	public static void changeImeOptions(ErrorTipTextLayout editLayout) {
		// setImeOptions replaces the whole options value, so the field always ends as
		// IME_ACTION_DONE alone, with IME_FLAG_NO_FULLSCREEN cleared. The IME_NULL write happens,
		// and is logged, only when that flag was set. The cast assumes the layout's edit text is
		// an HwEditText.
		if (editLayout == null) {
			return;
		}
		HwEditText edit = (HwEditText) editLayout.getEditText();
		if (edit == null) {
			return;
		}
		if ((edit.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0) {
			FilesLogger.i("HiDiskCommonUtil", "change first ImeOptions");
			edit.setImeOptions(EditorInfo.IME_NULL);
		}
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * 把输入框的输入法动作设为完成
	 *
	 * @param editLayout
	 *            editLayout
	 */
	public static void changeImeOptions(HwErrorTipTextLayout editLayout) {
		// Same steps as the ErrorTipTextLayout overload, for the other layout class.
		if (editLayout == null) {
			return;
		}
		HwEditText edit = (HwEditText) editLayout.getEditText();
		if (edit == null) {
			return;
		}
		boolean isNoFullscreen = (edit.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0;
		if (isNoFullscreen) {
			FilesLogger.i("HiDiskCommonUtil", "change first ImeOptions");
			edit.setImeOptions(EditorInfo.IME_NULL);
		}
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * The passed calendar is reused and left set to currentTime. The method first records today's
	 * and yesterday's date fields, then switches the calendar to the target time. timeNowMill and
	 * timeThenMill hold minutes since midnight, and duration holds the seconds between the two
	 * clock times, ignoring the date.
	 */
	public static String getTimeString(long currentTime, Calendar calendar, boolean needShowMonth) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		boolean is24Hour = DateFormat.is24HourFormat(appContext);
		long minutesUnit = 60;
		calendar.setTimeInMillis(System.currentTimeMillis());
		long yearNow = calendar.get(Calendar.YEAR);
		long monthNow = calendar.get(Calendar.MONTH) + 1;
		long dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		long hourNow = calendar.get(Calendar.HOUR_OF_DAY);
		long minuteNow = calendar.get(Calendar.MINUTE);
		long secondNow = calendar.get(Calendar.SECOND);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		long dayYesterday = calendar.get(Calendar.DAY_OF_MONTH);
		long monthYesterday = calendar.get(Calendar.MONTH) + 1;
		long yearYesterday = calendar.get(Calendar.YEAR);

		calendar.setTimeInMillis(currentTime);

		long yearThen = calendar.get(Calendar.YEAR);
		long monthThen = calendar.get(Calendar.MONTH) + 1;
		long dayThen = calendar.get(Calendar.DAY_OF_MONTH);
		int hourThen = calendar.get(Calendar.HOUR_OF_DAY);
		int minuteThen = calendar.get(Calendar.MINUTE);
		long hourThenL = hourThen;
		int secondThen = calendar.get(Calendar.SECOND);
		long minuteThenL = minuteThen;
		long secondThenL = secondThen;
		boolean isYesterday = dayYesterday == dayThen && monthYesterday == monthThen && yearYesterday == yearThen;
		long timeNowMill = hourNow * minutesUnit + minuteNow;
		long timeThenMill = hourThenL * minutesUnit + minuteThenL;
		long duration = timeNowMill * minutesUnit + secondNow - (timeThenMill * minutesUnit + secondThenL);
		String description;
		// Another year, unless it is yesterday across the year boundary: a time on the last day of
		// a year, viewed on the first day of the next, counts as yesterday and skips this branch.
		if (yearThen != yearNow && !isYesterday) {
			description = formatYearTime(calendar.getTime());
		} else if (monthThen == monthNow && (dayThen == dayNow || dayThen == dayNow - 1) || isYesterday) {
			// Reached for the same month on today or the previous day, or for yesterday by full
			// date. Example at 14:30:00 today: 14:05:10 is 25 minutes of clock difference and 1490
			// s of duration, giving "24 mins ago". 12:10 differs by 140 minutes and shows the
			// clock time. A time less than a minute ago, or in the future, gives "just now".
			if (isYesterday) {
				description = appContext.getResources().getString(R.string.yesterday);
			} else if (timeNowMill - timeThenMill >= minutesUnit) {
				// 24-hour devices use the resource time_format pattern; otherwise
				// getTodayFormatTime builds a 12-hour string for the current language.
				description = is24Hour
						? new SimpleDateFormat(appContext.getResources().getString(R.string.time_format))
								.format(calendar.getTime())
						: getTodayFormatTime(appContext, calendar.getTime());
			} else if (duration >= minutesUnit) {
				int minutes = (int) (duration / minutesUnit);
				description = appContext.getResources().getQuantityString(R.plurals.mins_ago, minutes, minutes);
			} else {
				description = appContext.getResources().getString(R.string.just_now);
			}
		} else {
			// For older dates, needShowMonth picks the month-day format; otherwise the full year
			// date is used.
			description = needShowMonth ? formatMonthTime(calendar.getTime()) : formatYearTime(calendar.getTime());
		}
		return description;
	}

	/**
	 * Reuses and changes the passed calendar like getTimeString. Only the date matters: today,
	 * yesterday (compared by full date, so it works across month and year ends), or otherwise the
	 * locale date from formatYearTime.
	 */
	public static String getTimeStringForCategory(long currentTime, Calendar calendar) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		calendar.setTimeInMillis(System.currentTimeMillis());
		long yearNow = calendar.get(Calendar.YEAR);
		long monthNow = calendar.get(Calendar.MONTH) + 1;
		long dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		long dayYesterday = calendar.get(Calendar.DAY_OF_MONTH);
		long monthYesterday = calendar.get(Calendar.MONTH) + 1;
		long yearYesterday = calendar.get(Calendar.YEAR);

		calendar.setTimeInMillis(currentTime);

		long yearThen = calendar.get(Calendar.YEAR);
		long monthThen = calendar.get(Calendar.MONTH) + 1;
		long dayThen = calendar.get(Calendar.DAY_OF_MONTH);
		boolean isYesterday = dayYesterday == dayThen && monthYesterday == monthThen && yearYesterday == yearThen;

		String description;
		if (dayThen == dayNow && yearThen == yearNow && monthThen == monthNow) {
			description = appContext.getResources().getString(R.string.category_today);
		} else if (isYesterday) {
			description = appContext.getResources().getString(R.string.yesterday);
		} else {
			description = formatYearTime(calendar.getTime());
		}
		return description;
	}

	/**
	 * uploadEndTime is in seconds and is compared with the current time divided by 1000. The
	 * buckets use 30-day months and 360-day years, and a future value gives "just now". Example:
	 * 5000 s ago is 1 hour (5000 / 3600), 90000 s ago is 1 day, and 3000000 s ago is 1 month.
	 */
	public static String getUploadDoneTimeStr(long uploadEndTime) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		long currentTimeMill = System.currentTimeMillis();
		long duration = (currentTimeMill / 1000) - uploadEndTime;
		String description;
		Resources res = appContext.getResources();
		if (res == null) {
			return "";
		}
		if (duration < 60L) {
			description = res.getString(R.string.just_now);
		} else if (duration < 3600L) {
			description = res.getQuantityString(R.plurals.mins_ago, (int) (duration / 60L),
					(int) (duration / 60L));
		} else if (duration < 86400L) {
			description = res.getQuantityString(R.plurals.hours_ago, (int) (duration / 3600L),
					(int) (duration / 3600L));
		} else if (duration < 2592000L) {
			description = res.getQuantityString(R.plurals.days_ago, (int) (duration / 86400L),
					(int) (duration / 86400L));
		} else if (duration < 31104000L) {
			description = res.getQuantityString(R.plurals.months_ago, (int) (duration / 2592000L),
					(int) (duration / 2592000L));
		} else {
			description = res.getQuantityString(R.plurals.years_ago, (int) (duration / 31104000L),
					(int) (duration / 31104000L));
		}
		return description;
	}

	/**
	 * 根据文件夹对应的包名判断是否是文件夹
	 *
	 * @param folder
	 *            folder
	 * @return 1 是文件夹, 0 不是
	 */
	public static int isFolderIdentified(String folder, boolean folderFlag, boolean pathFlag) {
		return isFolder(FileInfoHelper.getPkgByFolder(folder, folderFlag, pathFlag));
	}

	/**
	 * 判断是否是文件夹
	 *
	 * @param name
	 *            name
	 * @return 1 是文件夹, 0 不是
	 */
	public static int isFolder(String name) {
		boolean flag = TextUtils.isEmpty(name);
		if (flag) {
			// 不是文件夹
			return 0;
		}
		// 是文件夹
		return 1;
	}

	/**
	 * 获取文件夹显示的昵称
	 *
	 * @param path
	 *            path
	 * @param pkgName
	 *            pkgName
	 * @return path tag
	 */
	public static String getLabelOfFolder(String path, String pkgName, AllMountedPaths primaryDirectory,
			Map<String, String> imagePathMap) {
		// Both inputs empty gives "". The name is tried in this order: the installed app's label
		// (also saved to the database), a fixed label for the share package, the recent-config
		// name, then the stored nickname from FILE_INFO_URI, and resetDisplayName may override any
		// of these. If that is still empty, the custom nickname for the path from imagePathMap is
		// used; last of all comes the primary directory name, with MY_FILE_FOLDER_NAME shown as
		// the localized my_file string.
		String displayname = "";
		String tempName = "";
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(pkgName)) {
			return displayname;
		}
		Context appContext = AppManager.getInstance().getApplicationContext();
		Resources resource = AppManager.getInstance().getApplicationContext().getResources();

		if (null != pkgName) {
			PackageManager pm = appContext.getPackageManager();
			final PackageInfo pkgInfo = getPackageInfo(pm, pkgName);
			if (pkgInfo != null && pkgInfo.applicationInfo != null) {
				tempName = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
				savePkgNameToDb(pkgName, tempName);
			} else if ("com.hihonor.android.instantshare".equals(pkgName)) {
				tempName = "Honor Share";
			} else {
				tempName = HiDiskCommonUtil.getConfigFolderNameByPkg(pkgName);
				// The config lookup returns "" when nothing is found, and getDbName may return the
				// text "null", so null, "" and "null" all fall back to the FILE_INFO nickname.
				if ((tempName != null && (tempName.equals("") || tempName.equals("null"))) || tempName == null) {
					tempName = getFolderNameByPkg(pkgName);
				}
			}
		}
		displayname = HiDiskCommonUtil.resetDisplayName(pkgName, tempName, resource);
		if (!TextUtils.isEmpty(displayname)) {
			return displayname;
		}
		displayname = HiDiskCommonUtil.getFolderNikeName(path, imagePathMap);
		if (!TextUtils.isEmpty(displayname)) {
			return displayname;
		}

		// getPrimaryDirectory can return null, which is passed through as the result.
		displayname = PathManager.getInstance().getPrimaryDirectory(path, false, true, primaryDirectory);
		// 如果displayname为myFiles返回“我的文件”
		if (displayname != null && displayname.equals(ConfigConstants.MY_FILE_FOLDER_NAME)) {
			displayname = resource.getString(R.string.my_file);
		}
		return displayname;
	}

	/**
	 * 根据包名获取应用显示名称
	 *
	 * @param pkgName
	 *            pkgName
	 * @return 显示名称
	 */
	public static String getLabelByPkg(String pkgName) {
		// A null package gives "". An unknown package falls back only to the recent-config name,
		// without the FILE_INFO nickname step that getLabelOfFolder has; resetDisplayName is
		// applied in both cases.
		String tempName = "";
		String displayname = "";
		if (null != pkgName) {
			Context appContext = AppManager.getInstance().getApplicationContext();
			Resources resource = appContext.getResources();
			PackageManager pm = appContext.getPackageManager();
			PackageInfo pkgInfo = null;
			try {
				pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			} catch (AndroidException e) {
				FilesLogger.e("HiDiskCommonUtil", "getLabelByPkg name not found");
			}
			if (pkgInfo != null && pkgInfo.applicationInfo != null) {
				tempName = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
				savePkgNameToDb(pkgName, tempName);
			} else {
				// 查找不到包名时，根据本地配置查找
				tempName = HiDiskCommonUtil.getConfigFolderNameByPkg(pkgName);
			}
			displayname = HiDiskCommonUtil.resetDisplayName(pkgName, tempName, resource);
		}
		return displayname;
	}

	/**
	 * savePkgNameToDb
	 * 
	 * @param content
	 *            content
	 * @param nikeName
	 *            nikeName
	 * @return boolean
	 */
	private static boolean savePkgNameToDb(String content, String nikeName) {
		// Upserts the nickname by package. It inserts a row when none exists, fills the nickname
		// when the stored one is empty, and otherwise keeps the stored value and still reports
		// true. Empty package names are refused. Any exception is logged and reported as false,
		// and the cursor is always closed.
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		boolean result = false;
		ContentResolver cr;
		Cursor cursor = null;
		try {
			cr = AppManager.getInstance().getApplicationContext().getContentResolver();
			cursor = cr.query(ConfigConstants.FILE_INFO_URI, null, "file_pkg=?",
					new String[] { content }, null);
			ContentValues subValues = new ContentValues();

			if (cursor == null || cursor.getCount() == 0) {
				subValues.put("file_nike_name", nikeName);
				subValues.put("file_pkg", content);
				Uri inNikeNameUri = cr.insert(ConfigConstants.FILE_INFO_URI, subValues);
				if (inNikeNameUri != null) {
					result = true;
				}
			} else {
				// Only the first matching row's nickname is examined, while the update applies to
				// every row with that package.
				cursor.moveToNext();
				String storedNickName = cursor.getString(cursor.getColumnIndex("file_nike_name"));
				if (TextUtils.isEmpty(storedNickName)) {
					subValues.put("file_nike_name", nikeName);
					int upInNikeNameUri = cr.update(ConfigConstants.FILE_INFO_URI, subValues,
							"file_pkg=?", new String[] { content });
					if (upInNikeNameUri != -1) {
						result = true;
					}
				} else {
					result = true;
				}
			}

		} catch (Exception e) {
			FilesLogger.e("HiDiskCommonUtil", "savePkgNameToDb exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}




    /**
     * Returns the nickname from the first FILE_INFO_URI row with this package, or "" when there is
     * none or on any error.
     */
    public static String getFolderNameByPkg(String appPkg) {
        String folderName = "";
        Cursor cursor = null;
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null, "file_pkg=?",
                    new String[]{appPkg}, null);
            if (cursor != null && cursor.moveToNext()) {
                folderName = cursor.getString(cursor.getColumnIndex("file_nike_name"));
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getFolderNameByPkg exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderName;
    }

    /**
     * Reads the "name" column of the first recent-config row for the app id and picks the language
     * part with getDbName. Errors, including one thrown by getDbName, leave "".
     */
    public static String getConfigFolderNameByPkg(String appPkg) {
        String folderName = "";
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.RECENT_CONFIG_TABLE_URI, null,
                    "appid=?", new String[]{appPkg}, null);
            if (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                folderName = getDbName(name);
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getFolderNameByPkg exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderName;
    }

    /**
     * Expects "chineseName,otherName". A Chinese UI takes part 0; other languages take part 1, or
     * part 0 when part 1 is the text "null", so "A,B" gives "B" in English. A value without a
     * comma has only part 0, so reading part 1 throws ArrayIndexOutOfBoundsException, which
     * getConfigFolderNameByPkg catches.
     */
    private static String getDbName(String names) {
        if (names == null) {
            return "";
        }
        String[] splitName = names.split(",");
        String name;
        if (isChinese()) {
            name = splitName[0];
        } else {
            name = splitName[1];
            if (name != null && name.equals("null")) {
                name = splitName[0];
            }
        }
        return name;
    }

    /**
     * 获取包名的图片
     */
    public static Drawable getDrawableIconOfPackage(String packageName) {
        // A null package or null context gives null. The PackageManager icon is tried first; when
        // that gives nothing and the package has an entry in the HD map, the mapped package's icon
        // is tried.
        if (packageName == null) {
            return null;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        HashMap<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
        return getDrawableIcon(packageManager, packageName, packageForIconMap);
    }

    private static Drawable getDrawableIcon(PackageManager packageManager, String packageName,
                                            HashMap<String, String> packageForIconMap) {
        Drawable appDrawable = getIconByPackageManager(packageManager, packageName);
        if (appDrawable != null) {
            return appDrawable;
        } else {
            if (packageForIconMap.containsKey(packageName)) {
                return getDrawableIconOfPackageForHd(packageManager, packageForIconMap.get(packageName));
            }
            return appDrawable;
        }
    }

    private static Drawable getIconByPackageManager(PackageManager packageManager, String packageName) {
        PackageInfo packageInfo = getPackageInfo(packageManager, packageName);
        return getDrawableFromPackageInfo(packageInfo, packageManager);
    }

    private static Drawable getDrawableFromPackageInfo(PackageInfo packageInfo,
                                                       PackageManager packageManager) {
        Drawable packageNameDrawable = null;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            packageNameDrawable = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        }
        return packageNameDrawable;
    }

    private static Drawable getDrawableIconOfPackageForHd(PackageManager packageManager,
                                                          String packageName) {
        if (packageName == null) {
            return null;
        }
        return getIconByPackageManager(packageManager, packageName);
    }

    public static Bitmap getIconOfPackage(String packageName) {
        // Lookup order: the LRU cache (skipped while a theme change is flagged, and used only for
        // bitmaps not yet recycled), then bundled drawables for a fixed list of package names and
        // prefixes, then the icon blob in FILE_INFO_URI, and finally PackageManager through
        // getIconFromPackageName. An empty name gives null.
        if (TextUtils.isEmpty(packageName)) {
            FilesLogger.e("HiDiskCommonUtil", packageName + " --> packageName");
            return null;
        }

        // 先从缓存里面取一下
        BitmapLruCacheForLocal bitmapLru = BitmapLruCacheForLocal.getInstance();
        Bitmap resultBitmap = null;
        BitmapDrawable resultBitmapDrawable = bitmapLru.getBitmap(packageName);
        if (resultBitmapDrawable != null && !isThemeChange()) {
            resultBitmap = resultBitmapDrawable.getBitmap();
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                return resultBitmap;
            }
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return resultBitmap;
        }
        Bitmap blobBitmapIcon = null;
        // Fixed package names and prefixes, including the "CUSTOM_SOURCE:" prefix, use bundled
        // drawables instead of the installed app icon.
        if ("com.hihonor.HnMultiScreenShot".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_screenshot);
        } else if (packageName.equals("com.hihonor.honorcloud.receive")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_classify_dowload);
        } else if ("com.tencent.mm".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_wechat);
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_qq);
        } else if ("com.android.browser".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_honor_browser);
        } else if ("com.hihonor.honorcloud.favorite".equals(packageName)) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hidisk_ic_list_favorite);
        } else if (packageName.startsWith("CUSTOM_SOURCE:")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_folder);
        } else if (packageName.startsWith("com.hihonor.collectcenter")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.docs_collection);
        } else if (packageName.startsWith("com.hihonor.printassistant")||
                packageName.startsWith("com.hihonor.printservice")) {
            blobBitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_honorprint);
        } else {
            blobBitmapIcon = getIconFromBlob(packageName);
        }

        // A valid decoded icon is cached under the package name unless a theme change is in
        // progress. Otherwise the PackageManager path is used, which also caches the icon and
        // stores it in the database.
        if (blobBitmapIcon != null && !blobBitmapIcon.isRecycled()
                && !isThemeChange()) {
            RecyclingBitmapDrawable backUpDrawable = new RecyclingBitmapDrawable(
                    blobBitmapIcon);
            bitmapLru.addCacheBitmap(backUpDrawable, packageName);
            return blobBitmapIcon;
        } else {
            HashMap<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
            return getIconFromPackageName(context.getPackageManager(), packageName, bitmapLru, context, packageForIconMap);
        }
    }

    public static Bitmap getIconFromPackageName(PackageManager packageManager, String packageName,
                                                BitmapLruCacheForLocal bitmapLru, Context context,
                                                HashMap<String, String> packageForIconMap) {
        // Falls back to the mapped package in packageForIconMap only when the direct lookup gives
        // no bitmap; null when neither works.
        Bitmap resultBitmap = getBitmapIconFromPkgManager(packageManager, packageName, bitmapLru, context);
        if (resultBitmap != null) {
            return resultBitmap;
        } else if (packageForIconMap.containsKey(packageName)) {
            return getIconOfPackageForHd(packageManager, packageForIconMap.get(packageName),
                bitmapLru, context);
        }
        return resultBitmap;
    }

    private static Bitmap getBitmapFromPackageInfo(PackageInfo packageInfo, String packageName,
                                                   Context context, PackageManager packageManager,
                                                   BitmapLruCacheForLocal bitmapLru) {
        Bitmap resultBitmap = null;
        // Renders the app icon to a bitmap. Outside a theme change it is cached and written to
        // FILE_INFO_URI as PNG, so getIconFromBlob can serve it later.
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            Drawable appDrawable = packageManager.getApplicationIcon(packageInfo.applicationInfo);
            resultBitmap = drawableToBitmap(appDrawable);
            if (!isThemeChange()) {
                RecyclingBitmapDrawable backUpDrawable = new RecyclingBitmapDrawable(resultBitmap);
                bitmapLru.addCacheBitmap(backUpDrawable, packageName);
                saveIconToDb(resultBitmap, packageName);
            }
        } else {
            FilesLogger.i("HiDiskCommonUtil", "return default icon");
            Map<String, String> packageForIconMap = RecentCardIconForHd.getIntance().getPkgForHdMap();
            packageForIconMap.containsKey(packageName);
        }
        return resultBitmap;
    }

    private static Bitmap getIconOfPackageForHd(PackageManager packageManager, String packageName,
                                                BitmapLruCacheForLocal bitmapLru, Context context) {
        if (packageName == null) {
            return null;
        }
        return getBitmapIconFromPkgManager(packageManager, packageName, bitmapLru, context);
    }

    private static Bitmap getBitmapIconFromPkgManager(PackageManager packageManager, String packageName,
                                                      BitmapLruCacheForLocal bitmapLru, Context context) {
        PackageInfo packageInfo = getPackageInfo(packageManager, packageName);
        return getBitmapFromPackageInfo(packageInfo, packageName, context, packageManager, bitmapLru);
    }



    /**
     * 获取文件夹名称
     */
    public static String getFolderNikeName(String packageName, Map<String, String> folderNameMap) {
        // A null map gives "" and a missing key gives null; getLabelOfFolder tests the result with
        // TextUtils.isEmpty, which treats both as empty.
        if (folderNameMap != null) {
            return folderNameMap.get(packageName);
        }
        return "";
    }

    public static Map<String, String> getFolderCustomNameMap() {
        // Builds a map from path to nickname out of every FILE_INFO_URI row. Rows without a path
        // are skipped, and a later row for the same path overwrites an earlier one. On an error
        // the map keeps whatever was read so far.
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = null;
        Map<String, String> map = new HashMap<>();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null,
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("file_nike_name"));
                    String path = cursor.getString(cursor.getColumnIndex("file_path"));
                    if (!TextUtils.isEmpty(path)) {
                        map.put(path, name);
                    }
                }
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getFolderCustomNameMap exception");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    FilesLogger.e("HiDiskCommonUtil", "getFolderCustomNameMap cursor Exception");
                }
            }
        }
        return map;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the intrinsic size, which is -1 for drawables without one (a ColorDrawable, for
        // instance), and createBitmap throws for non-positive sizes. Opaque drawables get RGB_565,
        // half the memory of ARGB_8888.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 保存图片
     */
    private static boolean saveIconToDb(Bitmap icon, String pkg) {
        // Inserts a row with only the package and icon when none exists. For an existing row the
        // icon is written only if its blob is null, so a stored icon is never replaced. Returns
        // true when the row already had an icon.
        boolean result = false;
        Context context = AppManager.getInstance().getApplicationContext();
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        try {
            cursor = context.getContentResolver().query(ConfigConstants.FILE_INFO_URI, null,
                    "file_pkg=?", new String[]{pkg}, null);
            if (cursor == null || cursor.getCount() == 0) {
                values.put("file_pkg", pkg);
                values.put("file_icon", bitmapToBytes(icon));
                if (context.getContentResolver().insert(ConfigConstants.FILE_INFO_URI, values) != null) {
                    result = true;
                }
            } else {
                cursor.moveToFirst();
                byte[] icondata = cursor.getBlob(cursor.getColumnIndex("file_icon"));
                if (icondata != null) {
                    FilesLogger.i("HiDiskCommonUtil", pkg + " Already exists");
                    result = true;
                } else {
                    values.put("file_icon", bitmapToBytes(icon));
                    int i = context.getContentResolver().update(ConfigConstants.FILE_INFO_URI,
                            values, "file_pkg=?", new String[]{pkg});
                    if (i != -1) {
                        result = true;
                    }
                }
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "saveIconToDb exception");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    FilesLogger.e("HiDiskCommonUtil", "saveIconToDb cursor close exception");
                }
            }
        }
        return result;
    }

    private static Bitmap getIconFromBlob(String pkg) {
        // null when there is no row, no blob, an empty blob, or a decode failure.
        Bitmap bitmapIcon = null;
        Cursor cursor = null;
        ContentResolver contentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        try {
            cursor = contentResolver.query(ConfigConstants.FILE_INFO_URI, null,
                    "file_pkg =? ", new String[]{pkg}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return bitmapIcon;
            }
            byte[] iconblob = null;
            if (cursor.moveToNext()) {
                iconblob = cursor.getBlob(cursor.getColumnIndex("file_icon"));
            }
            if (iconblob != null && iconblob.length != 0) {
                bitmapIcon = BitmapFactory.decodeByteArray(iconblob, 0, iconblob.length);
            }
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "getIconFromBlob exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmapIcon;
    }

    /**
     * bitmap 转换成byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // A null or recycled bitmap gives an empty array. The buffer is pre-sized to width ×
        // height × 4, the raw ARGB_8888 size, so 147456 bytes for 192×192. PNG is lossless, so the
        // quality value 100 has no effect. Any failure also yields an empty array, never null.
        if (bitmap == null || bitmap.isRecycled()) {
            FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes FAIL cause bitmap is NULL");
            return new byte[0];
        }
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        int dataSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        baos = new ByteArrayOutputStream(dataSize);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = baos.toByteArray();
        } catch (Exception exception) {
            FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes exception");
        } finally {
            try {
                baos.close();
            } catch (IOException exception) {
                FilesLogger.e("HiDiskCommonUtil", "bitmapToBytes close exception");
            }
        }
        return data == null ? new byte[0] : data;
    }

    /**
     * 是否到了上报数据时间
     */
    public static boolean canReportCategoryCounts(Context context) {
        // True when no time has been stored (0) or at least seven days have passed: stored T and
        // now T + 604800000 gives a distance of 0, which counts. A clock set back before T gives
        // false. This method only reads the stored time.
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = SPUtil.getSharedPreferences(
                context, "reportDate", 0);
        // 上报的时间，以毫秒为单位
        long countTime = System.currentTimeMillis();
        long date = sharedPreferences.getLong("reportCountTime", 0);
        // 间隔一周
        long distance = countTime - date - 604800000L;
        boolean needReportCounts = date == 0 || distance >= 0;
        return needReportCounts;
    }

    /**
     * Deletes children depth-first and returns only whether the top directory itself was deleted.
     * A child that cannot be removed leaves the directory non-empty, so the final delete then
     * fails. Null, nonexistent paths and plain files return false without deleting anything.
     */
    public static boolean delDir(File file) {
        // 文件夹不存在或者文件夹是文件
        if (file == null || !file.exists() || file.isFile()) {
            return false;
        }

        File[] files = file.listFiles();
        if (null != files) {
            for (File deleFile : files) {
                if (deleFile.isFile()) {
                    // 删除文件
                    boolean result = deleFile.delete();
                    // 判断删除的结果
                    if (!result) {
                        FilesLogger.d("HiDiskCommonUtil", " delDir ,Delete fail!");
                    }
                } else if (deleFile.isDirectory()) {
                    // 如果是文件夹，递归调用
                    delDir(deleFile);
                }
            }
        }

        // 删除最后的文件夹
        boolean result = file.delete();
        if (!result) {
            FilesLogger.d("HiDiskCommonUtil", " delDir ,Delete fail!");
        }
        return result;
    }

    public static void initSearchActionBar(android.app.ActionBar actionBar, Activity activity, int routerId) {
        initSearchActionBar(actionBar, activity, null, routerId, null);
    }

    public static void initSearchActionBar(android.app.ActionBar actionBar, Activity activity,
                                           View searchViewGlobal, int routerId, CategoryEnum categoryEnum) {
        // Without a supplied view, a custom_searchview layout is inflated. The back and more
        // buttons are kept in static fields until releaseView clears them.
        if (activity == null || actionBar == null) {
            FilesLogger.i("HiDiskCommonUtil", "activity == null");
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            FilesLogger.i("HiDiskCommonUtil", "resources == null");
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        boolean isNewSearchView = searchViewGlobal == null;
        if (searchViewGlobal == null) {
            LayoutInflater mInflater = activity.getLayoutInflater();
            LinearLayout searchViewLocal = (LinearLayout) mInflater.inflate(R.layout.custom_searchview, null);
            searchViewGlobal = searchViewLocal;
        }
        SearchView searchView = (SearchView) ViewUtil.findViewById(searchViewGlobal, R.id.searchview);
        HiDiskCommonUtil.menuMore = (HwImageView) ViewUtil.findViewById(searchViewGlobal, R.id.action_menu_more);
        HiDiskCommonUtil.back = (HwImageView) ViewUtil.findViewById(searchViewGlobal, R.id.back);
        HiDiskCommonUtil.back.setContentDescription(activity.getString(R.string.back_for_search));
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        setBackImageRes(back, activity);
        setMenuMoreRes(menuMore, activity);
        // The more button is shown only without the split toolbar and outside landscape; otherwise
        // its existing visibility stays.
        if (!isSportSplitToolbar && !isLandScreen(activity)) {
            menuMore.setVisibility(View.VISIBLE);
        }
        if (activity instanceof View.OnClickListener) {
            menuMore.setOnClickListener((View.OnClickListener) activity);
        }
        if (searchViewGlobal != null) {
            // A view can have only one parent, so a reused search view is detached before
            // setCustomView adds it to the action bar.
            ViewParent parent = searchViewGlobal.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(searchViewGlobal);
            }
            actionBar.setCustomView(searchViewGlobal, layout);
        }
        if (searchView != null) {
            // The back button is visible only with the split toolbar.
            if (!isSportSplitToolbar) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.VISIBLE);
            }
            try {
                SpannableString spannableString = setSpanTextStyle(activity, resources, searchView,
                        initItemSearchQueryHint(routerId, categoryEnum));
                searchView.setQueryHint(spannableString);
            } catch (Exception exception) {
                FilesLogger.e("HiDiskCommonUtil", "setcursor_color exception");
            }
            // Only a freshly inflated view gets the activity as its query and focus listener; a
            // supplied view keeps the listeners it already has.
            if (isNewSearchView) {
                setSearchViewGlobalListener(activity, searchView);
            }
        } else {
            FilesLogger.e("HiDiskCommonUtil", "searchViewGlobal == null");
        }
    }


    public static void releaseView() {
        // Dropping the static references lets the views, and the activity they belong to, be
        // garbage collected.
        if (HiDiskCommonUtil.back != null) {
            HiDiskCommonUtil.back = null;
        }
        if (HiDiskCommonUtil.menuMore != null) {
            HiDiskCommonUtil.menuMore = null;
        }
    }

    public static void setMenuMoreRes(HwImageView menuMore, Activity activity) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        menuMore.setImageDrawable(resources.getDrawable(R.drawable.ic_more24_svg));
    }

    public static void setBackImageRes(HwImageView back, Activity activity) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        back.setImageDrawable(resources.getDrawable(R.drawable.ic_back_svg));
    }





    /**
     * 获取SearchView的提示文字
     *
     * @param activity activity
     * @param res resources
     * @param searchView SearchView
     * @param hintResId SearchView提示
     * @return 提示文字
     */
    public static SpannableString setSpanTextStyle(Activity activity, Resources res,
                                            SearchView searchView, int hintResId)
        throws NoSuchFieldException, IllegalAccessException {
        // Finds the platform search text field by resource name in the SearchView's own context,
        // sets it to 16 sp, and makes TextView.mCursorDrawableRes writable by reflection. A
        // runtime without that field throws NoSuchFieldException, which initSearchActionBar
        // catches. The hint text comes from the activity and the colours from res.
        Context context = searchView.getContext();
        if (context == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSpanTextStyle context is null");
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSpanTextStyle searchResources is null");
            return null;
        }
        int id = resources.getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) ViewUtil.findViewById(searchView, id);
        // 输入框文字大小16sp
        textView.setTextSize(16);
        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        AccessController.doPrivileged(new MyPrivilegedAction(mCursorDrawableRes));
        final SpannableString ss = new SpannableString(activity.getString(hintResId));
        // AbsoluteSizeSpan(16, true) sizes the hint in dip, which matches the 16 sp input only at
        // font scale 1.0.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The split toolbar and the 8.0 style each get their own input colour, cursor drawable and
        // hint colour.
        if (isSportSplitToolbar) {
            textView.setTextColor(res.getColor(R.color.hidisk_search_input_color));
            mCursorDrawableRes.set(textView, R.drawable.searchview_cursor);
            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(res.getColor(R.color.hidisk_search_hint_color));
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            textView.setTextColor(res.getColor(R.color.hidisk_search_input_color_8));
            mCursorDrawableRes.set(textView, R.drawable.searchview_cursor_8);
            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(res.getColor(R.color.hidisk_search_hint_color_8));
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static int initItemSearchQueryHint(int curPosition, CategoryEnum categoryEnum) {
        // Positions 0–5 pick the image, audio, video, document, archive and app hints, with
        // position 5 using the APK hint for AppUninstallApk. Any other position gets the generic
        // file hint.
        int queryQueryHint;
        switch (curPosition) {
            case 0 :
                queryQueryHint = R.string.search_image;
                break;
            case 1 :
                queryQueryHint = R.string.search_audio;
                break;
            case 2 :
                queryQueryHint = R.string.search_video;
                break;
            case 3 :
                queryQueryHint = R.string.search_doc;
                break;
            case 4 :
                queryQueryHint = R.string.search_compress;
                break;
            case 5 :
                queryQueryHint =
                    categoryEnum == CategoryEnum.AppUninstallApk ? R.string.search_apk : R.string.search_app;
                break;
            default :
                queryQueryHint = R.string.search_file;
                break;
        }
        return queryQueryHint;
    }

    public static void setSearchViewGlobalListener(Activity activity, SearchView searchView) {
        // Listeners are attached only for the interfaces the activity implements.
        FilesLogger.i("HiDiskCommonUtil", "setSearchViewGlobalListener");
        if (activity instanceof android.widget.SearchView.OnQueryTextListener) {
            FilesLogger.i("HiDiskCommonUtil", "OnQueryTextListener");
            searchView.setOnQueryTextListener((android.widget.SearchView.OnQueryTextListener)activity);
        }
        if (activity instanceof View.OnFocusChangeListener) {
            FilesLogger.i("HiDiskCommonUtil", "OnFocusChangeListener");
            searchView.setOnQueryTextFocusChangeListener((View.OnFocusChangeListener)activity);
        }
    }

    /**
     * 展示菜单
     *
     * @param visible visible
     */
    public static void showMenuMore(boolean visible) {
        // A request to show is ignored with the split toolbar or in landscape. Hiding is always
        // applied, and setViewVisible ignores a null menuMore.
        if (visible) {
            Activity ac = CommonFusionField.getCurrentActivity();
            if (isSportSplitToolbar || isLandScreen(ac)) {
                return;
            }
        }
        setViewVisible(menuMore, visible);
    }

    /**
     * 控制菜单显示
     *
     * @param activity activity
     * @param visible visible
     */
    public static void makeMenuViewVisible(Activity activity, boolean visible) {
        // Acts only when asked to show in landscape; calls to hide, and portrait calls, do
        // nothing. The split action bar view is looked up by its platform id.
        if (activity == null) {
            FilesLogger.w("HiDiskCommonUtil", "makeMenuViewVisible activity is null");
            return;
        }
        final View menuView;
        int menuId = BaseCommonUtil.getSystemIdentifier("android:id/split_action_bar");
        if (visible && isLandScreen(activity)) {
            // 等布局完成后再显示菜单
            menuView = ViewUtil.findViewById(activity.getWindow().getDecorView(), menuId);
            if (menuView != null) {
                // The listener shows the view on the first layout callback, since a laid-out
                // height is never negative, and then unregisters itself so it runs once.
                menuView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (menuView.getHeight() >= 0) {
                                    menuView.setVisibility(View.VISIBLE);
                                    menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            }
        }
    }

    public static HwImageView getMenuView() {
        return menuMore;
    }

    /**
     * 控制View隐藏和显示
     *
     * @param view view
     * @param visible visible
     */
    private static void setViewVisible(View view, boolean visible) {
        // GONE removes the view from layout, unlike INVISIBLE, so a hidden view takes no space.
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * PrivilegedAction whose run only calls setAccessible(true) on the given field and returns
     * null.
     */
    private static class MyPrivilegedAction implements PrivilegedAction {
        private Field mField;

        public MyPrivilegedAction(Field field) {
            mField = field;
        }

        @Override
        public Object run() {
            mField.setAccessible(true);
            return null;
        }
    }

    /**
     * 获取RecentConfigBean配置文件
     *
     * @param context context
     * @return RecentConfigBean
     */
    public static RecentConfigBean getRecentSourceBeenFromAsset(Context context) {
        // The empty path makes readConfigBeanFromPath read the bundled asset.
        RecentConfigBean rCBean = readConfigBeanFromPath(context, "");
        return rCBean;
    }

    /**
     * 解析rcConfig
     *
     * @param context context
     * @param path path
     * @return RecentConfigBean
     */
    public static RecentConfigBean readConfigBeanFromPath(Context context, String path) {
        // An empty path selects the bundled filemanager_recentConfig.txt asset; any other path
        // selects a file. Lines are joined without newlines before Gson parses them, which is
        // harmless for JSON outside string literals. Any failure returns null and skips the side
        // effects below.
        RecentConfigBean rCBean = null;
        InputStream ism = null;
        BufferedReader bufferedReader = null;
        Gson rcConfigGson = null;
        try {
            if (TextUtils.isEmpty(path)) {
                ism = context.getAssets()
                    .open("filemanager_recentConfig.txt");
            } else {
                ism = CreateFileUtil.newFileInputStream(CreateFileUtil.newFile(path));
            }
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            rcConfigGson = new Gson();
            rCBean = rcConfigGson.fromJson(jsonStr, RecentConfigBean.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "HiDiskCommonUtilreadConfigBeanFromPath Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readConfigBeanFromPath ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readConfigBeanFromPath bufferedReader");
        }
        // On success the scan whitelist, re-serialised as JSON, and the media-scan config are
        // stored through RecentFileUtil, so parsing has effects beyond the return value.
        if (rCBean != null) {
            if (rcConfigGson != null) {
                RecentFileUtil.saveWhitePaths(rcConfigGson.toJson(rCBean.getScanWhiteListBean()));
            }
            RecentFileUtil.saveMediaScanConfig(rCBean.getMediaScanConfigBean());
            FilesLogger.i("HiDiskCommonUtil", "rCBean parsed");
        }
        return rCBean;
    }

    /**
     * 关闭流
     *
     * @param closeable closeable
     * @param tag tag
     * @param position pos
     */
    public static void closeCloseable(Closeable closeable, String tag, String position) {
        // A null closeable is ignored and close failures are only logged; tag and position are
        // joined into the log text.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "close closeable exception -> from " + tag + position);
            }
        }
    }

    /**
     * 从 filemanager_dirConfig.txt 读取应用文件配置
     *
     * @return AppFileConfig
     */
    public static AppFileConfig readDownAppInfosFromAssets() {
        // Same read-and-parse steps as readConfigBeanFromPath, for filemanager_dirConfig.txt and
        // without side effects; null for a missing context or on any failure.
        AppFileConfig fileConfig = null;
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            FilesLogger.e("HiDiskCommonUtil", "get context failed");
            return null;
        }

        InputStream ism = null;
        BufferedReader bufferedReader = null;

        try {
            ism = context.getAssets().open("filemanager_dirConfig.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            fileConfig = new Gson().fromJson(jsonStr, AppFileConfig.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "readDownAppInfosFromAssets Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readAppInfosFromAssets ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readAppInfosFromAssets bufferedReader");
        }

        if (fileConfig != null) {
            FilesLogger.i("HiDiskCommonUtil", "readAppInfos parsed");
        }
        return fileConfig;
    }

    public static void closeCloseable(Closeable closeable) {
        closeCloseable(closeable, "", "");
    }

    /**
     * 从 filemanager_DirDisplay.txt 读取目录显示配置
     *
     * @return DirDisplayInfos
     */
    public static DirDisplayInfos readDirDisplayInfosFromAssets() {
        // There is no context check here: a null application context throws inside the try, the
        // failure is logged, and null is returned.
        DirDisplayInfos dirDisplayInfos = null;
        Context context = AppManager.getInstance().getApplicationContext();

        InputStream ism = null;
        BufferedReader bufferedReader = null;

        try {
            ism = context.getAssets().open("filemanager_DirDisplay.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            dirDisplayInfos = new Gson().fromJson(jsonStr, DirDisplayInfos.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "readDirDisplayInfosFromAssets Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets bufferedReader");
        }

        if (dirDisplayInfos != null) {
            FilesLogger.i("HiDiskCommonUtil", "dirDisplayInfos parsed");
        }
        return dirDisplayInfos;
    }

    /**
     * 保存配置etag
     *
     * @param etag etag
     */
    public static void saveRecentConfigEtag(String etag) {
        // Stored under "recent_config_etg" in "recent_config_sp".
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(
            context, "recent_config_sp", "recent_config_etg", etag);
    }

    /**
     * 获取子文件目录下的分类小类配置信息，转JSON字符串
     *
     * @param mRecentSourceListBean recent config bean
     * @return String
     */
    public static String getSubdirectoryFileTypeArray(final RecentSourceListBean mRecentSourceListBean) {
        // A null bean, or a null or empty list, gives "" rather than "[]"; otherwise the result is
        // Gson's JSON array text.
        if (mRecentSourceListBean == null) {
            return "";
        }
        List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = mRecentSourceListBean.getSubdirectoryFileTypeBeanList();
        if ((subdirectoryFileTypeBeanList == null) || (subdirectoryFileTypeBeanList.isEmpty())) {
            return "";
        }
        return new Gson().toJson(subdirectoryFileTypeBeanList);
    }

    /**
     * 获取整体类型同步数据的路径参数，转JSON字符串
     *
     * @param mRecentSourceListBean recent config bean
     * @return String
     */
    public static String getUploadCategoryPathArray(final RecentSourceListBean mRecentSourceListBean) {
        // Same contract as getSubdirectoryFileTypeArray, for the upload category paths; Gson
        // serialises the raw List element by element.
        if (mRecentSourceListBean == null) {
            return "";
        }
        List uploadCategoryPathList = mRecentSourceListBean.getUploadCategoryPathList();
        if ((uploadCategoryPathList == null) || (uploadCategoryPathList.isEmpty())) {
            return "";
        }
        return new Gson().toJson(uploadCategoryPathList);
    }

    /**
     * 转JSONArray字符串
     *
     * @param fileTypes fileTypes
     * @return String
     */
    public static String list2JSONArray(List<String> fileTypes) {
        // Each string becomes a JSON string element, so a list of a and b becomes the text
        // ["a","b"]; a null list throws.
        JSONArray jsonArray = new JSONArray();
        for (String fileType : fileTypes) {
            jsonArray.put(fileType);
        }
        return jsonArray.toString();
    }

    /**
     * 将集合转换为字符串
     *
     * @param list list
     * @return string
     */
    public static String list2String(ArrayList<String> list) {
        // Every item, including the last, is followed by a comma: [a, b] gives "a,b," and an empty
        // list gives "". Null items appear as "null".
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 根据分隔符将字符串转换为集合
     *
     * @param tags tags
     * @param regex regex
     * @return list
     */
    public static ArrayList<String> spiltTagToStringList(String tags, String regex) {
        ArrayList<String> list = new ArrayList<>();
        // An empty tags string or regex gives an empty list, never null.
        if (!TextUtils.isEmpty(tags) && !TextUtils.isEmpty(regex)) {
            // regex is a regular expression, so "." or "|" must be escaped to split on them
            // literally. String.split drops trailing empty parts: "a,,b," split on "," gives [a,
            // "", b].
            String[] strArray = tags.split(regex);
            for (int i = 0; i < strArray.length; i++) {
                list.add(strArray[i]);
            }
        }
        return list;
    }

    /**
     * 配置Relative布局结构的按钮宽度
     *
     * @param button button
     * @param context context
     */
    public static void setRelativeButtonWidth(HwButton button, Context context) {
        // Phones only: the button is set to half the screen width, and its params must be
        // RelativeLayout.LayoutParams.
        if (!isPad()) {
            int sWidth = CommonUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button.getLayoutParams();
            layoutParams.width = sWidth / 2;
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * 对按钮设置大小
     *
     * @param button button
     * @param context context
     */
    public static void setButtonWidthForAll(HwButton button, Context context) {
        // Quarter width in landscape on a device that is not an expanded foldable, or on an
        // expanded foldable in multi-window; half width otherwise. A landscape phone 2400 px wide
        // gives 600 px.
        if (context == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthForAll context is null");
            return;
        }
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int sWidth = CommonUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if ((isLand && !UIUtil.isFoldableScreenExpand(context))
            || (UIUtil.isFoldableScreenExpand(context)
                && isInMultiWindow(CommonFusionField.getCurrentActivity()))) {
            layoutParams.width = sWidth / 4;
        } else {
            layoutParams.width = sWidth / 2;
        }
        button.setLayoutParams(layoutParams);
    }

    /**
     * 配置Linear布局结构的按钮宽度
     *
     * @param button button
     * @param context context
     */
    public static void setLinearButtonWidth(HwButton button, Context context) {
        // Phones only: half the screen width, for buttons inside a LinearLayout.
        if (button == null) {
            FilesLogger.e("HiDiskCommonUtil", "setLinearButtonWidth BUTTON NULL");
            return;
        }
        if (!isPad()) {
            int sWidth = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)button.getLayoutParams();
            layoutParams.width = sWidth / 2;
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * 在布局变动时，修改button宽度
     *
     * 参数button为linear布局
     *
     * @param button button
     * @param context context
     */
    public static void setButtonWidthWithConfigChange(HwButton button, Context context) {
        // Tablets only: a third of the width in landscape and half in portrait, so 2560 px in
        // landscape gives 853 px. Null params are left alone.
        if (button == null || context == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthWithConfigChange BUTTON NULL");
            return;
        }
        Resources rs = context.getResources();
        if (rs == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthWithConfigChange Resources NULL");
            return;
        }
        if (AppManager.getInstance().isTablet()) {
            // 平板横屏时按钮按1/3屏宽显示
            int sWidth = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)button.getLayoutParams();
            if (layoutParams != null) {
                if (rs.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = sWidth / 3;
                } else {
                    layoutParams.width = sWidth / 2;
                }
                button.setLayoutParams(layoutParams);
            }
        }
    }









    /**
     * Uses scaledDensity, which includes the user font scale: 48 px at scaledDensity 3.3 gives
     * 14.55 + 0.5, so 15.
     */
    public static int px2sp(Context context, float pxValue) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static void isLandLayoutStyle(Context activity,
            LinearLayout passPublicLayout, LinearLayout llViewPasswordTwo,
            HwButton finishButton, HwButton cancelButton) {
        // In landscape the panel is 330 dp wide, the button row wraps its content and both buttons
        // are 164 dp; in portrait all four fill their parent. Any null argument makes the call a
        // no-op.
        if (activity == null || passPublicLayout == null || llViewPasswordTwo == null || finishButton == null
            || cancelButton == null) {
            return;
        }

        boolean isLand = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ViewGroup.LayoutParams passPublicLayoutParams = ViewUtil.getLayoutParams(passPublicLayout);
        passPublicLayoutParams.width = isLand ? dp2px(activity, 330): ViewGroup.LayoutParams.MATCH_PARENT;
        passPublicLayout.setLayoutParams(passPublicLayoutParams);

        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(llViewPasswordTwo);
        llLayoutParams.width = isLand ? LinearLayout.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        llViewPasswordTwo.setLayoutParams(llLayoutParams);

        LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(cancelButton);
        cancelLayoutParams.width = isLand ? dp2px(activity, 164): ViewGroup.LayoutParams.MATCH_PARENT;
        cancelButton.setLayoutParams(cancelLayoutParams);

        LinearLayout.LayoutParams finishLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(finishButton);
        finishLayoutParams.width = isLand ? dp2px(activity, 164) : ViewGroup.LayoutParams.MATCH_PARENT;
        finishButton.setLayoutParams(finishLayoutParams);

    }

    public static void setMenu(CustomPopupMenu menu) {
        HiDiskCommonUtil.menu = menu;
    }


    public static CustomPopupMenu getMenu() {
        return menu;
    }

    public static void visibleMenuItem(int id, boolean visible) {
        // A missing menu or an unknown id is ignored.
        if (menu != null && menu.getMenu() != null) {
            MenuItem item = menu.getMenu().findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    public static boolean isNullOrEmpty(String text) {
        // Only the ASCII space counts as blank: "   " is empty, but a tab or newline makes the
        // text non-empty.
        if (text == null) {
            return true;
        }
        int strLen = text.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (text.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isFastClick(long delta) {
        // The bound is inclusive, and the timestamp is updated on every call, fast or not, so a
        // steady series of taps each within delta keeps being rejected. This shares mLastClickTime
        // with the tag-based overloads.
        long time = System.currentTimeMillis();
        boolean isFastClick = time - mLastClickTime <= delta;
        mLastClickTime = time;
        return isFastClick;
    }

    public static boolean isFastClick(int sessionId, int rid) {
        // Builds the tag "sessionId-rid", so 3 and 7 give "3-7".
        return isFastClick(String.format(Locale.ENGLISH, "%d-%d", sessionId, rid));
    }

    public static boolean isFastClick(String tag) {
        // A click is fast only within 500 ms of the last call, and only when its tag matches the
        // last one or either tag is null. Example: tag A at 0 ms, then B at 100 ms, is not fast; B
        // again at 300 ms is. Tag and time are stored on every call.
        long time = System.currentTimeMillis();
        boolean isClick = false;
        if (tag == null || lastClickTag == null || tag.equals(lastClickTag)) {
            if (time - mLastClickTime < 500L) {
                isClick = true;
                FilesLogger.i("HiDiskCommonUtil", "is fast click");
            }
        }
        lastClickTag = tag;
        mLastClickTime = time;
        return isClick;
    }

    public static boolean isFastClick() {
        // A null tag makes every call compare by time only.
        return isFastClick(null);
    }

    public static boolean hasNotchInScreen(Context context) {
        // Loads the vendor notch helper through the context's class loader and calls its static
        // no-argument method; the class object passed as receiver is ignored for a static method.
        // Any failure gives false.
        boolean bv = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null) {
                Class hwNotchSizeUtilClass = classLoader.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method hwNotchSizeUtilMethod = hwNotchSizeUtilClass.getMethod("hasNotchInScreen");
                bv = (Boolean) hwNotchSizeUtilMethod.invoke(hwNotchSizeUtilClass);
            }
        } catch (ClassNotFoundException e) {
            FilesLogger.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            FilesLogger.e("test", "hasNotchInScreen Exception");
        }
        return bv;
    }

    public static boolean isPad() {
        // True only for the cached device type "tablet".
        String deviceType = getDevicesType();
        return "tablet".equals(deviceType);
    }


    public static int computeUsableHeight(View view) {
        // Height of the window's visible frame, which shrinks when the soft keyboard or system
        // bars cover part of the window.
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public static void setActivityBg(Activity activity, int viewId) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        View view = ViewUtil.findViewById(activity, viewId);
        if (resources != null && view != null) {
            view.setBackgroundColor(resources.getColor(R.color.magic_color_bg));
        }
    }

    public static void setFragmentBg(Activity activity, View view) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        if (resources != null && view != null) {
            view.setBackgroundColor(resources.getColor(R.color.magic_color_bg));
        }
    }

    public static void setBarNoLine(ActionBar actionBar) {
        // Skipped with the split toolbar. The option value is read from a static ActionBar field
        // by reflection. setDisplayOptions(int) replaces all display options with it, and nothing
        // is set when the field is absent or 0.
        if (isSportSplitToolbar) {
            return;
        }
        if (actionBar != null) {
            int display = 0;
            try {
                Field field = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE");
                display = field.getInt(null);
            } catch (NoSuchFieldException e) {
                FilesLogger.e("HiDiskCommonUtil", "NoSuchFieldException:DISPLAY_HW_NO_SPLIT_LINE");
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "reflect get split_line error");
            }
            if (display != 0) {
                actionBar.setDisplayOptions(display);
            }
        }
    }

    public static boolean isHwMultiWindow(Activity activity) {
        // An unknown window mode (-1) gives false. Above API 33, mode 5 counts; before that, mode
        // 102. isInFreeFormMode applies the same values.
        if (activity == null) {
            return false;
        }
        int windowMode = SystemUtil.isGetActivityWindowMode(activity);
        if (windowMode == -1) {
            return false;
        }
        if (Build.VERSION.SDK_INT > 33) {
            return windowMode == 5;
        }
        return windowMode == 102;
    }

    public static boolean getTestDemo(Context context) {
        String demoValue = "";
        if (context != null) {
            demoValue = Settings.Secure.getString(context.getContentResolver(), "DemoVersion");
        }
        FilesLogger.i("HiDiskCommonUtil", "getTestDemo --> " + demoValue);
        return "true".equals(demoValue);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = 4 * CommonFusionField.getDensity();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return resultBitmap;
    }

    public static int getActionBarAndStatusBarSum(Activity activity) {
        if (activity != null) {
            int actionBarHeight = calculationActionBarHeight(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            return statusBarHeight + actionBarHeight;
        }
        return 0;
    }

    public static int calculationActionBarHeight(Context context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        if (context.getResources() != null
                && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int calculationActionBarHeight(Activity context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        if (context.getResources() != null
                && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static String getFilePathRtl(Context context, String originalPath) {
        if (context == null) {
            return originalPath;
        }
        if (CommonUtil.isRtl(context)) {
            String rtlFlag = "\u200F";
            String rtlPath = rtlFlag + originalPath;
            return rtlPath.replaceAll("/", rtlFlag + "/");
        } else {
            return originalPath;
        }
    }

    public static void setModeAndNotchFlag(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            AccessController.doPrivileged(new MyPrivilegedAction(field));
            field.set(lp, 1);
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "setModeAndNotchFlag exception");
        }
    }

    public static void setModeNoUseNotchFlag(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            AccessController.doPrivileged(new MyPrivilegedAction(field));
            field.set(lp, 0);
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "setModeNoUseNotchFlag exception");
        }
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                FilesLogger.e("HiDiskCommonUtil", "getVersionName NameNotFoundException");
            }
        }
        return versionName;
    }

    public static void openFilePath(Context context, String path, String fullPath) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            safeIntent.setClassName(context.getPackageName(), "com.hihonor.honorcloud.view.activity.category.StorageActivity");
            safeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            safeIntent.setType("filemanager.dir/*");
            safeIntent.putExtra("key_from", "key_from_file_detail");
            safeIntent.putExtra("key_from_detail_pre_state",
                    User.getInstance().getPreState());
            safeIntent.putExtra("key_pre_option_path",
                    User.getInstance().getOptionsPath());
            safeIntent.putExtra("curr_dir", path);
            safeIntent.putExtra("src_path", fullPath);
            context.startActivity(safeIntent);
        } catch (ActivityNotFoundException ane) {
            FilesLogger.d("HiDiskCommonUtil", "StorageActivity ActivityNotFound");
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "toStorage exception");
        }
    }

    public static void setLandStatusBar(Activity activity){
        int displayRotate = NotchUtils.getDisplayRotate(activity);
        if (!isLandScreen(activity) || isPad()) {     //竖屏
            BaseCommonUtil.showStatusBar(activity);

        }else {      //横屏
            if(HwFoldScreenManagerEx.getDisplayMode() == 1){
                if(SplitUtils.isVerticalInwardFoldDevice()){
                    BaseCommonUtil.hideStatusBar(activity);
                }else {
                    BaseCommonUtil.showStatusBar(activity);
                }

            }else {
                if (displayRotate == Surface.ROTATION_0 && SystemUtil.isGetActivityWindowMode(activity) == 100) {    //分屏模式
                    BaseCommonUtil.showStatusBar(activity);
                }else {    //全屏模式
                    BaseCommonUtil.hideStatusBar(activity);
                }
            }
        }
    }
    /**
     * 清理最近文件数据库
     */
    public static void cleanRecentData() {
        try {
            RecentItemTableManager.getInstance().resetStatus();
            RecentItemTableManager.getInstance().setNeedUpdate(true);
            RecentItemTableManager.getInstance().setReset(true);
            RecentDbDataObserver.getInstance().initRecentStatus();
            SharedPreferences spf = SharedPreferenceUtil.getSharedPreferences(
                    AppManager.getInstance().getApplicationContext(), "FileManager_SP");
            if (spf != null) {
                SharedPreferences.Editor editor = spf.edit();
                editor.remove("recent_scan_time");
                editor.remove("recent_scan_count");
                editor.remove("first_enter_vision_1");
                editor.commit();
            } else {
                FilesLogger.e("HiDiskCommonUtil", "cleanRecentData sp null");
            }
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "cleanRecentData ERROR");
        }
    }

    public static void isSetProgressBackground(Activity activity, View progressView) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        if (resources != null && progressView != null) {
            progressView.setBackgroundColor(resources.getColor(R.color.magic_white));
        }
    }

    public static String setFolderTotalCount(int totalCount) {
        StringBuilder strBuilder = new StringBuilder(64);
        Context appContext = AppManager.getInstance().getApplicationContext();
        String itemString = NumberUtil.getNumberFormat(totalCount);
        String pString = appContext.getResources().getQuantityString(R.plurals.recent_file_unit, totalCount, itemString);
        strBuilder.append(pString);
        return strBuilder.toString();
    }
    public static String getSize(long size) {
        Context appContext = AppManager.getInstance().getApplicationContext();
        if (appContext == null) {
            return "";
        }
        return appContext.getResources().getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(appContext, HiDiskCommonUtil.formatFileSize(size)));
    }

    public static String getCloudFileSize(long size) {
        Context appContext = AppManager.getInstance().getApplicationContext();
        if (appContext == null) {
            return "";
        }
        return appContext.getResources().getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatSize(appContext, HiDiskCommonUtil.formatFileSize(size)));
    }

    public static Context getSearchContext() {
        return mSearchContext;
    }

    public static void setSearchContext(Context mSearchContext) {
        HiDiskCommonUtil.mSearchContext = mSearchContext;
    }

    public static HwImageView getBack() {
        return back;
    }

    public static void showBack(boolean show) {
        if (back == null)
            return;
        if (show)
            back.setVisibility(View.VISIBLE);
        else
            back.setVisibility(View.GONE);
    }

    public static void setBackImagePaddingStart(int padding) {
        if (back == null)
            return;
        int backViewPadding = dp2px(AppManager.getInstance().getApplicationContext(), padding);
        back.setPaddingRelative(backViewPadding, 0, 0, 0);
    }

    public static long getSortType() {
        if (mSortType == -1L) {
            SharedPreferences sortInfo = SPUtil.getSharedPreferences(
                    AppManager.getInstance().getApplicationContext(), "sortInfo",
                    Context.MODE_PRIVATE);
            if (sortInfo != null) {
                long sortLong = sortInfo.getLong("allSortInfo", SPConfigConstants.DEFAULT_SORT_INFO) & 0xFFFFFFL; // 屏蔽高位标识位
                if (!checkFormat(sortLong)) {
                    sortLong = SPConfigConstants.DEFAULT_SORT_INFO;
                }
                mSortType = sortLong;
            } else {
                mSortType = SPConfigConstants.DEFAULT_SORT_INFO;
            }
        }
        return mSortType;
    }

    public static void setSortTypeByPosition(int position, long sortType) {
        if (position > 4 || position < 0) {
            position = 5;
        }
        long oldAll = HiDiskCommonUtil.getSortType();
        mSortType = sortType << (position * 4) | oldAll & (~(0x0F << (position * 4)));

        SPUtil
                .getSharedPreferences(AppManager.getInstance().getApplicationContext(), "sortInfo",
                        Context.MODE_PRIVATE)
                .edit()
                .putLong("allSortInfo", mSortType)
                .commit();
    }

    public static int getSortInfoByPosition(int position) {
        long tmp = 0;
        if (position > 4 || position < 0) {
            if (position == 5) {
                tmp = SPConfigConstants.DEFAULT_SORT_INFO;
            } else {
                position = 5;
                tmp = HiDiskCommonUtil.getSortType() >> position * 4;
                tmp &= 0x0F;
            }
        } else {
            tmp = HiDiskCommonUtil.getSortType() >> position * 4; // 每种文件type的sort占用4个bit位
            tmp &= 0x0F;
        }
        return (int) tmp;
    }

    public static boolean isAsc(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        return (all & 0x08) == 0x08;
    }

    public static boolean isSortFolder(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        return (all & 0x04) == 0x04;
    }

    public static boolean isShowList(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        return (all & 0x01) == 0x01;
    }

    public static int getSortType(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        return all & 0x07;
    }

    public static int getSortPositionFromPath(String path) {
        if (path == null) {
            return -1;
        }
        int position = -1;
        if (path.startsWith(ConfigConstants.getUiStorageRoot())) {
            return -1;
        }
        String clonePath = SPUtil.getPathForClone();
        boolean cloneExist = (clonePath != null && path.startsWith(clonePath));
        if (PathManager.getInstance().isInInternalStorage(path) || cloneExist) {
            position = 7;
        } else if (PathManager.getInstance().isInSdStorage(path)) {
            position = 8;
        } else {
            position = 9;
        }
        return position;
    }

    public static void initSortSP() {
        SharedPreferences sortInfo = SPUtil.getSharedPreferences(
                AppManager.getInstance().getApplicationContext(), "sortInfo", Context.MODE_PRIVATE);
        boolean hasInit = sortInfo.getBoolean("InitSort", false);
        if (hasInit == false) { // 判断初始值是否被写过
            // 初始化
            sortInfo.edit().putLong("allSortInfo", SPConfigConstants.DEFAULT_SORT_INFO).putBoolean("InitSort", true)
                    .commit();
        }

        boolean hasInitCategoryFolder = sortInfo.getBoolean("InitCategoryFolder", false);
        if (hasInitCategoryFolder == false) { // 判断初始值是否被写过
            // 初始化
            HiDiskCommonUtil.initCategoryFolderShow(0);
            HiDiskCommonUtil.initCategoryFolderShow(2);
            sortInfo.edit().putBoolean("InitCategoryFolder", true).commit();
        }

        boolean hasInitStorageFolder = sortInfo.getBoolean("InitStorageFolder", false);
        if (hasInitStorageFolder == false) { // 判断初始值是否被写过
            // 初始化
            HiDiskCommonUtil.initStorageFolderShow(15);
            sortInfo.edit().putBoolean("InitStorageFolder", true).commit();
        }
    }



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
            hasTransliterator = false;
        }
        StringBuilder sb = new StringBuilder();
        if (hasTransliterator) {
            ArrayList<TransliteratUtil.TransliteratToken> ret = null;
            try {
                ret = TransliteratUtil.getInstance().get(name);
            } catch (Throwable e) {
                hasTransliterator = false;
                sb = HiDiskCommonUtil.getSortNameBuilder(name);
            }
            if (ret != null) {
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
        if ("com.hihonor.honorcloud".equals(packageName)) {
            packageName = RecentCardIconForHd.getIntance().getPkgForHdMap().get(packageName);
        }
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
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
        if (pkgForHdMap.containsKey(packageName)) {
            newPackageName = pkgForHdMap.get(packageName);
        }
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
        return sizevalue * 1000;
    }

    public static void addPrivateFlags(Window mWin) {
        try {
            Method addPrivateFlags = Class.forName("android.view.Window")
                    .getDeclaredMethod("addPrivateFlags", int.class);
            AccessController.doPrivileged(new HiDiskCommonUtil.MyPrivilegedActionForMethod(addPrivateFlags));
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
        if (lastModify > compareLastModify) {
            return -1;
        } else if (lastModify < compareLastModify) {
            return 1;
        } else {
            String loweredFileName1 = null;
            if (p1.getFileName() != null) {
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

        return SPUtil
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
        if (index > 0) {
            originCacheName = nameUnDealed.substring(0, index);
            String suffix = nameUnDealed.substring(index + 1);
            originCacheName = HiDiskCommonUtil.getNameByCheckLength(originCacheName, formatLength);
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
        if (canonicalPath == null) {
            return inPath;
        }
        String[] blacklist = ConfigConstants.cloneBlackList();

        for (String blackPath : blacklist) {
            if (canonicalPath.startsWith(blackPath)) {
                canonicalPath = inPath;
            }
        }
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
            timeAndSecond = TimeUtil.formatDateTime(time.getTime());
        }
        return timeAndSecond;
    }

    public static boolean isChinese() {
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
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isYourPhoneModeMethod = sysClass.getMethod("isYourPhoneMode");
            Object iscast = isYourPhoneModeMethod.invoke(null);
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
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isInVirtualInputModeMethod = sysClass.getMethod("isInVirtualInputMode");
            Object iscast = isInVirtualInputModeMethod.invoke(null);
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
                boolean isDouble = nolyOneStatus && taskList.size() > 1;

                FilesLogger.i("HiDiskCommonUtil", "workBeforeToDrag taskList.size(): " + taskList.size());

                if (isDouble) {
                    return true;
                }
            }

        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "ActivityManagerEx.getVisibleTasks() exception");
        }
        return !nolyOneStatus;
    }

    /**
     * isModeSupportDrag
     *
     * @return boolean
     */
    public static boolean isModeSupportDrag() {
        boolean isModeSupportDrag = false;
        try {
            Class<?> sysClass = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method isModeSupportDragMethod = sysClass.getMethod("isModeSupportDrag");
            Object value = isModeSupportDragMethod.invoke(null);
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
        while (renameFile.exists() || CloudSyncManager.getInstance().isCloudFile(renameFile.getPath())) {// resolve name conflict
            int idx = renameFile.getName().lastIndexOf(".");
            String codeName = "";
            String namePart = "";
            if (idx > 0) {
                namePart = renameFile.getName().substring(0, idx);
                codeName = renameFile.getName().substring(idx);
            } else {
                namePart = renameFile.getName();
            }
            String repeatString = "(" + repeats++ + ")" + codeName;
            String baseName = namePart + repeatString;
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
        Uri uri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, false).getUri();
        if (uri == null && tmpContext != null) {
            uri = FileProvider.getUriForFile(tmpContext, "com.hihonor.filemanager.share.fileprovider", file);
        }
        return uri;
    }

    public static Intent getIntentForSendMultiple(ArrayList<Uri> values) {
        Intent intent = new Intent();
        ClipData clipData = null;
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }



    /**
     * HiDiskCommonUtil for data process
     *
     */


    /**
     * Non-zero when media notifications should take the delete path
     */



    /**
     * get single pick intent
     */
    public static Intent getIntentForSinglePick(ArrayList<Uri> result) {
        Intent data = new Intent();
        Uri uri = null;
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
        return DateUtils.formatElapsedTime(durationString, duration / 1000);
    }

    /**
     * 字符串是否为安全路径，防止路径遍历攻击
     *
     * @param path 目的路径 ,不能为空
     * @return 是否为安全路径
     */
    public static boolean isSecurePath(String path) {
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
            String sp = SharedPreferenceUtil.getString(context, "package_name_sp", pkgName, "");
            if (TextUtils.isEmpty(sp)) {
                SharedPreferenceUtil.putString(context, "package_name_sp", pkgName, applicationName);
            }
            return applicationName;
        } else {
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
        CopyOnWriteArrayList<String> cloudFileNamesCopy
                = new CopyOnWriteArrayList<String>(cloudFileNames);
        boolean sameFlag = false;
        if (!cloudFileNamesCopy.isEmpty()) {
            for (String name : cloudFileNamesCopy) {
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
        int index = cloudFileName.lastIndexOf('.');
        String ext = "";
        String name = cloudFileName;
        if (index > 0) {
            name = cloudFileName.substring(0, index);
            ext = cloudFileName.substring(index);
        }
        if (count > 1) {
            name = cloudFileName.substring(0, cloudFileName.lastIndexOf("("));
        }

        String countSuffix = "(" + count + ")" + ext;
        String nameAddCount = name + countSuffix;

        if (CommonFileHelper.checkCloudFileLengthByBytes(nameAddCount)) {
            // When checkCloudFileLengthByBytes flags the candidate, the base is cut from the start
            // of cloudFileName so that base plus suffix is at most 250 chars. For a suffix "(1).txt"
            // of 7 chars, at most 243 chars of cloudFileName are kept. The cut counts chars, not
            // bytes.
            nameAddCount = cloudFileName.substring(0,
                    Math.min(cloudFileName.length(), 250 - countSuffix.length())) + countSuffix;
        }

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
        if (scanfiles != null) {
            Iterator<String> iter = scanfiles.iterator();
            while (iter.hasNext()) {
                String path = iter.next();
                if (path == null) {
                    iter.remove();
                }
            }
            MediaScanUtils.notifyMediaScanDelete(mContext, scanfiles);

        }
        if (files != null) {
            FilesLogger.i("HiDiskCommonUtil", "notifyMedia scan single file total is: " + files.size());

            Iterator<String> iter = files.iterator();
            while (iter.hasNext()) {
                String path = iter.next();
                if (path == null) {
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
        if (srcList.size() <= 1000) {
            for (FileCache fileCache : srcList) {
                if (fileCache == null) {
                    continue;
                }
                String fileName = fileCache.getFileName();
                MediaScanUtils.notifyMediaScan(context,
                        destDir + File.separator + fileName);
            }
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
        if (scanSize < 100 && fileSize < 1000) {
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
        leftDays = 30 - (int) ((endDate - currentDate) / 86400000L);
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
        currentSize = (currentSize > totalSize) ? totalSize : currentSize;
        return (int) ((currentSize * 100L) / totalSize);
    }

    /**
     * 判断当前任务栈底的页面是否属于其他应用
     */
    public static boolean isOpenFromThirdApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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

    public static String getListArrayStr(List<?> objectList) {
        if (objectList == null) {
            return "";
        }
        return !objectList.isEmpty() ? new Gson().toJson(objectList) : "";
    }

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
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "allowOp not found exception");
            return true;
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "Exception not found exception");
            return true;
        }
    }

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
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

    public static void checkIsMainStorageMounted(Context context) {
        FilesLogger.i("HiDiskCommonUtil", "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():" + PathConstants.isMainStorageMounted());
        if (!PathConstants.isMainStorageMounted()) {
            AbsStoragePath currStorage = PathManager.getInstance().getCurrStoragePath();
            if (currStorage != null) {
                currStorage.initStoragePath(context);
            }
        }
    }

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
        String resolvedType = FileMimeTypeUtil.getMimeTypeObject(file).getMimeType();
        if (resolvedType == null) {
            resolvedType = "*/*";
        }
        DBMimeTypeHelper.DBMimeType dbMimeType = DBMimeTypeHelper.getUriAndMimeTypeFromDB(file, true);
        Uri uri = dbMimeType.getUri();
        String currentType = dbMimeType.getMimeType();
        if (currentType != null && !currentType.equalsIgnoreCase(getExtension(file))) {
            resolvedType = currentType;
        }
        if (TextUtils.isEmpty(resolvedType)) {
            FilesLogger.e("HiDiskCommonUtil", "current type error.");
            resolvedType = "*/*";
        }
        mimeType.add(resolvedType);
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
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment existingFragment = fm.findFragmentByTag(tag);
                if (existingFragment == null || !(existingFragment instanceof FileManagerExplicitBehaviorFragment)) {
                    fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
                    fileManagerExplicitBehaviorFragment.setTag(tag);
                    transaction.add(contentId, fileManagerExplicitBehaviorFragment, tag);
                    transaction.commit();
                } else {
                    fileManagerExplicitBehaviorFragment = (FileManagerExplicitBehaviorFragment) existingFragment;
                    fileManagerExplicitBehaviorFragment.setTag(tag);
                }
                View contentView = ViewUtil.findViewById(activity, contentId);
                if (!AppManager.getInstance().isAgreementConfirmed() && contentView != null) {
                    if (mainContainer != null) {
                        mainContainer.setVisibility(View.INVISIBLE);
                    }
                    contentView.setVisibility(View.VISIBLE);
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
        AppManager.getInstance().saveAgreementDialogShown(false);
        if (!(activity == null || AppManager.getInstance().isAgreementConfirmed() || AppManager.getInstance().getAgreementsCheckTime() != 0L || !isChineseVersion())) {
            AppManager.getInstance().saveAgreementsCheckTime();
            AppManager.getInstance().saveAgreementsInitVersion(20201123L);
        }
    }



    public static String reName(String name, int count, List<String> allSdCardNames, List<String> existSameNamePaths) {
        String directory;
        String extension;
        int i = name.lastIndexOf('.');
        if (i > 0) {
            directory = name.substring(0, i);
            extension = name.substring(i);
        } else {
            directory = name;
            extension = "";
        }
        if (count > 1) {
            directory = name.substring(0, name.lastIndexOf("("));
        }
        String reName = directory + "(" + count + ")" + extension;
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
            int maxButtonWidth = (parentBtnLayout.getWidth() - dp2px(16)) / 2;
            if (leftBtn != null && leftBtn.getWidth() >= maxButtonWidth) {
                ViewGroup.LayoutParams lp = leftBtn.getLayoutParams();
                lp.width = maxButtonWidth - 20;
                leftBtn.setLayoutParams(lp);
            }
            if (rightBtn != null && rightBtn.getWidth() >= maxButtonWidth) {
                ViewGroup.LayoutParams lp = rightBtn.getLayoutParams();
                lp.width = maxButtonWidth - 20;
                rightBtn.setLayoutParams(lp);
            }
        }
    }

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

    public static void startWithHiShareUnInstall(RecentFileBean recentFileBean, SourceBean sourceBean, String packageName, boolean isAppInstalled) {
        if ("com.hihonor.android.instantshare".equals(packageName) && !isAppInstalled) {
            sourceBean.setDisplayName(recentFileBean.getTitle());
            sourceBean.setIsInstalled(true);
        }
    }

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

    public static void setHonorConfig(String packageName, RecentSourceLiseNameBean recentSourceListNameBean, ArrayList<String> appPathList) {
        if ("com.hihonor.android.instantshare".equals(packageName)) {
            recentSourceListNameBean.setZhCn("\u8363\u8000\u5206\u4eab");
            recentSourceListNameBean.setEn("HONOR Share");
            appPathList.clear();
            appPathList.add("HONOR Share/*");
        }
    }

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

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static boolean isChineseLanguage() {
        return LanguageUtil.getLanguage().equalsIgnoreCase("zh");
    }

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





    public static class TimeFormatConstants {
        public static final String FORMAT_TODAY_12_EN = "h:mm a";

        public static final String FORMAT_TODAY_24 = "kk:mm";

        public static final String FORMAT_TODAY_12_CN = "a h:mm";

        public static final String FORMAT_CURRENT_YEAR = "MM/dd";

        public static final String FORMAT_RECENT_YEAR_EN = "dd/MM/yyyy";

        public static final String FORMAT_RECENT_YEAR_CN = "yyyy/M/d";
    }

    public static long formatFileSize(long size) {
        return size;
    }

    public static int dateFlagMonth() {
        return 65552;
    }

    public static boolean isSingleModeFromPick(int pickerType) {
        return pickerType == 1;
    }

    public static void initReportDeviceId(Context context) {
    }

    public static String getReportKey(int type) {
        String key;
        switch (type) {
            case 0:
                key = "image";
                break;
            case 1:
                key = "audio";
                break;
            case 2:
                key = "video";
                break;
            case 3:
                key = "document";
                break;
            case 4:
                key = "compress";
                break;
            case 5:
                key = "application";
                break;
            case 6:
                key = "bookmark";
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    public static void myFileReport(int formatFlag) {
        ReportUtil.reportHiEventByContext(990360011, String.format(Locale.ENGLISH,
                "{source:%d}", formatFlag));
    }

    public static void myFileMove(String guid, int moveToFlag) {
        ReportUtil.reportHiEventByContext(990360012,
                String.format(Locale.ENGLISH, "{format:%s,source:%d}", guid, moveToFlag));
    }

    public static void recordOpenMyFileTime() {
        firstOpenMyFileTime = System.currentTimeMillis();
    }

    public static void reportFindFileResult(String guid) {
        long currentTimeValue = System.currentTimeMillis();
        // 距首次打开的秒数
        currentTimeValue -= firstOpenMyFileTime;
        currentTimeValue /= 1000L;
        if (currentTimeValue <= 0) {
            currentTimeValue = 1;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String secondCount = decimalFormat.format(currentTimeValue);
        if (!TextUtils.isEmpty(secondCount)) {
            ReportUtil.reportHiEventByContext(990360014,
                    String.format(Locale.ENGLISH, "{format:%s,time:%d}", guid, Integer.valueOf(secondCount)));
        }
    }

    public static void explicitLand(Activity activity, String from) {
        if (AppManager.getInstance().isAgreementConfirmed()
                || !(HiDiskCommonUtil.isLandScreen(activity) || HiDiskCommonUtil.isPortScreen(activity))) {
            return;
        }

        FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
        final FragmentManager fm = activity.getFragmentManager();
        final FragmentTransaction trans = fm.beginTransaction();
        if (from.equals("fileManager")) {
            trans.replace(R.id.filemanager_fragment_container, fileManagerExplicitBehaviorFragment);
        } else if (from.equals("FilePickerActivity")) {
            trans.replace(R.id.filemanager_fragment_container, fileManagerExplicitBehaviorFragment);
        } else {
            trans.replace(R.id.content, fileManagerExplicitBehaviorFragment);
        }
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    public static SourceBean buildNewSourceBean(SourceBean oldSourceBean) {
        SourceBean sourceBean = new SourceBean();
        if (oldSourceBean == null) {
            return sourceBean;
        }

        sourceBean.setPkgName(oldSourceBean.getPkgName());
        File file = new File(oldSourceBean.getSourceFolder().get(0) + "/.nomedia");
        ArrayList<String> folders = new ArrayList<>();
        folders.add(oldSourceBean.getSourceFolder().get(0) + "/");
        if (!file.exists()) {
            folders.add(oldSourceBean.getSourceFolder().get(0) + "/*/");
        }

        sourceBean.setSourceFolder(folders);
        sourceBean.setDisplayName(oldSourceBean.getDisplayName());
        sourceBean.setIsInstalled(true);
        return sourceBean;
    }

    public static boolean isHonorPrintEnabled(Context context) {
        // isOversea为true，return false；为false，再走判断
        if (context == null || RegionalUtils.isOversea()) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.printassistant", PackageManager
                    .MATCH_SYSTEM_ONLY);
            if (packageInfo != null) {
                return isTrustApp(context, "com.hihonor.printassistant");
            } else {
                FilesLogger.e("HiDiskCommonUtil", "packageInfo is null");
                return isOldHonorPrintEnabled(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isHonorPrintEnabled is NameNotFoundException");
            return isOldHonorPrintEnabled(context);
        }
    }

    public static boolean isHonorOfficeEnabled(Context context) {
        if (context == null) {
            return false;
        }

        //先做签名认证
        if (!isTrustApp(context, "com.hihonor.hnoffice")) {
            return false;
        }

        if (RegionalUtils.isOversea() && CommonUtil.isRtl(context)) {
            FilesLogger.i("HiDiskCommonUtil", "oversea rtl env not support create docs.");
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.hnoffice", 0);
            if (packageInfo != null) {
                FilesLogger.d("HiDiskCommonUtil", "packageInfo is not null");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isHonorOfficeEnabled is NameNotFoundException");
        }

        return false;
    }

    public static boolean isOldHonorPrintEnabled(Context context) {
        if (context == null) {
            return false;
        }

        //先判断是否是受信任应用
        if (!isTrustApp(context, "com.hihonor.printservice")) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.printservice", PackageManager.MATCH_SYSTEM_ONLY);
            if (packageInfo != null) {
                //判断已经安装的应用的bundleName是否包含“HonorPrintBase”
                String[] bundleNames = packageInfo.splitNames;
                if (bundleNames == null || bundleNames.length == 0) {
                    FilesLogger.d("HiDiskCommonUtil", "bundleNames is empty");
                    return false;
                }
                String expectedResult = "HonorPrintBase".toLowerCase(Locale.ROOT);
                for (String bundleName : bundleNames) {
                    if (bundleName.toLowerCase(Locale.ROOT).contains(expectedResult)) {
                        return true;
                    }
                }
            } else {
                FilesLogger.d("HiDiskCommonUtil", "old packageInfo is null");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isOldHonorPrintEnabled is NameNotFoundException");
        }

        return false;
    }

    public static void callMenuInvokeMethod(Menu menu, String methodName) {
        try {
            Method method = menu.getClass().getMethod(methodName);
            method.setAccessible(true);
            method.invoke(menu);
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged InvocationTargetException");
        }
    }

    public static int getApplicationUid(Context context, int uid) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.hihonor.filemanager", 0);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "getApplicationUid NameNotFoundException");
        }
        return uid;
    }

    public static boolean isHonorOfficeDraft(String path) {
        String mOfficeDraft = ConfigConstants.EMULATED_MY_FILE_PATH + "/HONOR Office/office draft/";
        return mOfficeDraft.equals(path);
    }

    /**
     * 主题标题与主题设计者拼接而成的主题信息
     */
    public static String getThemeInfo() {
        String type = ResourcesEx.getThemeTitle();
        String theme = ResourcesEx.getThemeDesigner();
        return type + theme;
    }

    public static boolean vaildFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return CreateFileUtil.newFile(path).exists();
    }

    public static boolean isHostValid(String host) {
        try {
            return InetAddress.getByName(host).isReachable(5000);
        } catch (UnknownHostException e) {
            FilesLogger.e("HiDiskCommonUtil", "isHostValid UnknownHostException");
        } catch (IOException e) {
            FilesLogger.e("HiDiskCommonUtil", "isHostValid IOException:");
        }
        return false;
    }

    public static class FileSharingFWKInterface {

        private static final int ERROR_EXCEPTION_NOT_SUPPORT = -2;

        private static final int MOUNT_METHOD_NOT_EXIST = -100;

        // cifs目录是否支持的方法
        private static final String SMB_IS_SUPPORTED_CIFS_METHOD = "isSupportedCifs";

        private static final String SMB_FRAMEWORK_MANAGER_EX = "com.hihonor.android.os.HwMountManagerEx";

        private final Class<?> mHwMountManagerEx;

        private static Method smbIsSupportedCifs;

        private FileSharingFWKInterface() {
            mHwMountManagerEx = getClass(SMB_FRAMEWORK_MANAGER_EX);
            smbIsSupportedCifs = getMethod(mHwMountManagerEx, SMB_IS_SUPPORTED_CIFS_METHOD);
        }

        private static Method getMethod(final Class<?> cls, String methodName, final Class<?>... paraTypes) {
            Method method = null;
            if (null == cls) {
                FilesLogger.i("HiDiskCommonUtil", "getMethod-class is null: ");
                return method;
            }
            try {
                method = cls.getMethod(methodName, paraTypes);
            } catch (NoSuchMethodException e) {
                FilesLogger.i("HiDiskCommonUtil", "getMethod-NoSuchMethodException");
            }
            return method;
        }

        private static Class<?> getClass(final String className) {
            Class<?> cls;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                FilesLogger.i("HiDiskCommonUtil", "getClass-ClassNotFoundException");
                cls = null;
            }
            return cls;
        }

        public static int isSupportedCifs() {
            FilesLogger.d("HiDiskCommonUtil", "into check isSupportedCifs");
            int r = ERROR_EXCEPTION_NOT_SUPPORT;
            try {
                if (null == smbIsSupportedCifs) {
                    FilesLogger.e("HiDiskCommonUtil", "invoke fail for smbIsSupportedCifs is null");
                    r = MOUNT_METHOD_NOT_EXIST;
                } else {
                    r = (int) smbIsSupportedCifs.invoke(null);
                }
            } catch (IllegalAccessException e) {
                FilesLogger.e("HiDiskCommonUtil", "isSupportedCifs IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e("HiDiskCommonUtil", "isSupportedCifs InvocationTargetException");
            }
            return r;
        }
    }

    public static boolean isDocPickedFromExternal(String action) {
        return ConfigConstants.DOC_SET_PICK_APPLICATIONS.contains(action);
    }

    private static void initCategoryFolderShow(int realCount) {
    }

    public static boolean isLabelFolder(boolean isLabel, String LabelFolder) {
        return isLabel && LabelFolder.endsWith("/.fileMOShare");
    }

    /**
     * 通过label路径，获取各个类型的数量
     *
     * @param labelFolders file path
     * @return typeNum[type]
     */
    public static Integer[] getTypeNum(ArrayList<String> labelFolders) {
        ArrayList<List<String>> suffixLists = new ArrayList<>();
        for (int i = 2; i < FilterConfigConstants.LABEL_TYPE_ARRAY.length - 1; i++) {
            suffixLists.add(new ArrayList<String>(Arrays.asList(
                    (String[]) ClassifySuffix.ALL_SUFFIX.get(i - 2))));
        }

        // (0):文件夹    (1):图片   (2):音频  (3):视频
        // (4):文档   (5):压缩文件  (6):APK
        // (7):未识别的类型的文件数量
        Integer[] typeNum = {0, 0, 0, 0, 0, 0, 0, 0};

        try {
            for (int i = 0; i < labelFolders.size(); i++) {
                File file = new File(labelFolders.get(i));
                if (!file.isDirectory()) {
                    boolean isContainSuitedType = false;
                    //切分文件类型
                    String fileSuffix = labelFolders.get(i).substring(
                            labelFolders.get(i).lastIndexOf(".") + 1);
                    // 判断文件类型,增加文件类型之后，需要添加判断条件
                    for (int j = 0; j < suffixLists.size(); j++) {
                        isContainSuitedType = suffixLists.get(j).contains(fileSuffix);
                        if (isContainSuitedType) {
                            typeNum[j + 1]++;
                            break;
                        }
                    }
                    if (!isContainSuitedType) {
                        typeNum[suffixLists.size() + 1]++;
                    }
                } else {
                    typeNum[0]++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            FilesLogger.e("HiDiskCommonUtil", "getTypeNum IndexOutOfBoundsException");
        }
        return typeNum;
    }

    private static void initStorageFolderShow(int realCount) {
    }

    public static String reflectGetReferrer(Activity mActivity) {
        // 通过反射读取 Activity 的 mReferrer
        try {
            @SuppressWarnings("rawtypes")
            final Class activity = Activity.class;
            Field refer = activity.getDeclaredField("mReferrer");
            refer.setAccessible(true);
            return (String) refer.get(mActivity);
        } catch (NoSuchFieldException e) {
            FilesLogger.i("HiDiskCommonUtil", "reflectGetReferrer NoSuchFieldException");
        } catch (IllegalAccessException e) {
            FilesLogger.i("HiDiskCommonUtil", "reflectGetReferrer IllegalAccessException");
        }
        return "";
    }

    private static Optional<String> getCertificate(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return Optional.empty();
        }
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (pkgInfo == null) {
                return Optional.empty();
            }
            final Signature[] signers = pkgInfo.signingInfo.getApkContentsSigners();
            if (signers != null && signers.length > 0) {
                try (InputStream stream = new ByteArrayInputStream(signers[0].toByteArray())) {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                    Certificate cert = certFactory.generateCertificate(stream);
                    if (!(cert instanceof X509Certificate)) {
                        return Optional.empty();
                    }
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    byte[] digest = messageDigest.digest(cert.getEncoded());
                    return Optional.ofNullable(byte2Hex(digest));
                } catch (IOException e) {
                    Log.e("HiDiskCommonUtil", "IOException packageName: " + packageName);
                } catch (CertificateException e) {
                    Log.e("HiDiskCommonUtil", "CertificateException packageName: " + packageName);
                } catch (NoSuchAlgorithmException e) {
                    Log.e("HiDiskCommonUtil", "NoSuchAlgorithmException packageName: " + packageName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("HiDiskCommonUtil", "NameNotFoundException packageName: " + packageName);
        }
        return Optional.empty();
    }

    private static String byte2Hex(byte[] data) {
        StringBuilder signatureSb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            final String hex = Integer.toHexString(data[i] & 255).toUpperCase(Locale.ENGLISH);
            if (hex.length() == 1) {
                signatureSb.append("0").append(hex);
            } else {
                signatureSb.append(hex);
            }
            if (i < data.length - 1) {
                signatureSb.append(":");
            }
        }
        return signatureSb.toString();
    }

    private static boolean isTrustApp(final Context context, String packageName) {
        // 1 获取应用证书
        Optional<String> certificateOptional = getCertificate(context, packageName);
        if (!certificateOptional.isPresent()) {
            return false;
        }
        String certificate = certificateOptional.get();
        // 2 匹配包名、证书
        if ("com.hihonor.printassistant".equals(packageName)) {
            return "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                    .equals(certificate);
        } else if ("com.hihonor.printservice".equals(packageName)) {
            return "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                    .equals(certificate);
        } else if ("com.hihonor.hnoffice".equals(packageName)) {
            return "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49"
                    .equals(certificate);
        }
        return false;
    }

    public static void setLabelAndBookMarkLabelInitialBack(boolean isBackInitialLabelDic) {
        mIsInitialBack = isBackInitialLabelDic;
    }

    public static void setLabelAndBookMarkDicClick(boolean isLabelAndBookMarkDicClick) {
        mIsLabelAndBookMarkClick = isLabelAndBookMarkDicClick;
    }

    public static boolean getIsLabelAndBookMarkLabelInitialBack() {
        return mIsInitialBack;
    }

    public static boolean getLabelAndBookMarkLabelDicClick() {
        return mIsLabelAndBookMarkClick;
    }

    public static boolean getIsSupportSamba() {
        new FileSharingFWKInterface();
        int isSupportCifs = FileSharingFWKInterface.isSupportedCifs();
        return isSupportCifs == 0;
    }

    public static boolean isValidFileProviderUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String authority = uri.getAuthority();
        if (uri.getPath() == null) {
            return true;
        }
        // 其他 authority 的 uri 直接返回可用
        if (!("com.hihonor.filemanager.share.fileprovider".equals(authority)
                || "com.hihonor.filemanagercenter.fileInfoProvider".equals(authority)
                || "com.huawei.appgallery.drive.docs.filemanager.fileprovider".equals(authority))) {
            return true;
        }

        File file = new File(uri.getPath());
        String filePath = FilePathUtil.getCanonicalPath(file);
        if (!filePath.startsWith("/root/storage/")) {
            FilesLogger.e("HiDiskCommonUtil", "invalid uri path not support: " + filePath);
            return false;
        }

        Pattern pattern = Pattern.compile("^/root/storage/emulated/\\d{0,5}/Android/data/");
        Matcher matcher = pattern.matcher(filePath);
        if (matcher.find()) {
            FilesLogger.e("HiDiskCommonUtil", "sandbox uri path not support: " + filePath);
            return false;
        }
        return true;
    }

    private static boolean checkFormat(long value) {
        boolean isValid = true;
        for (int i = 0; i <= 5; ++i) {
            long digit = (value >> (i * 4)) & 0x7L;
            if (digit > 5) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }
}
