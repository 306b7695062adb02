/*
 * Provides static helpers and process-wide shared state for file browsing screens. The helpers
 * cover date and size formatting, file-type classification, storage of packed sort settings, URI
 * and intent building for sharing and picking, media-scan requests, app icon and label lookup, and
 * action bar, navigation and window styling. Many public static fields act as mutable state that
 * callers read and write directly, such as allSortInfo, the debounce pair lastClickedKey and
 * lastCheckTime, copyInProgress, cachedSize and the bottom navigation view. Sort info is loaded
 * lazily by getAllSortInfo, written back by saveSortInfo and read one field at a time through
 * getNibble. Several helpers reach hidden platform members by reflection and fall back to a
 * neutral value when those members are missing.
 */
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
import com.hihonor.honorcloud.common.model.been.recent.UploadCategoryPathBean;
import com.hihonor.honorcloud.common.model.been.recent.SubdirectoryFileTypeBean;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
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

import broadcast.LocalBroadcastHelper;
import app.cloudfile.FileModel;
import app.common3.AppContextHolder;
import app.common3.LocaleUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import media.util.MimeTypeHelper;
import app.path.PathUtils;
import app.filecache.FileCache;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import app.resources.ColorIds;
import model.FileItem;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.file4.PackageAliasRegistry;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.file.FileInfoHelper;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import androidx.annotation.NonNull;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import app.file4.FileTypeUtils;
import app.media.MediaScanHelper;
import app.file2.FileCategories;
import format.NumberFormatUtil;
import model.NamedCount;
import model.PackageRecord;
import ui.DeviceFeatures;
import android.content.pm.Signature;
import android.util.AndroidException;
import android.view.inputmethod.InputMethodManager;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import app.cloudfile.DirDisplayInfos;
import app.cache2.RecentFileUtil;
import com.hihonor.honorcloud.common.view.adapter.AppFileConfig;
import fileutil.FileUtils2;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import java.io.Closeable;
import app.filetype.FileTypeMatcher;
import app.text.ChineseIndexer;
import app.text.PinyinEngine;
import constants.LongConstants;

public class CommonUtils {
    public static boolean isPaused;
    public static boolean inPcMode;
    public static boolean refreshSwitch;
    public static boolean crossRotating;
    public static Fragment secondaryFragment;
    public static Fragment currentFragment;
    /**
     * setCachedItems and setFileTypeList assign a new list on each call, so a reference taken
     * earlier keeps pointing at the previous contents.
     */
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
    /**
     * Lowercase extensions and exact MIME strings, filled by the static block. matchesFilter
     * checks a file against documentExtensions when the file has no MIME type and against
     * documentMimeTypes otherwise. imageExtensions is filled the same way.
     */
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
    /**
     * One Collator per load source. getCollator reads only chineseCollatorMap, whose collators use
     * Locale.CHINESE, while collatorMap holds default-locale collators.
     */
    public static HashMap<FileItem.LoadSource, Collator> collatorMap;
    public static HashMap<FileItem.LoadSource, Collator> chineseCollatorMap;
    public static Map<String, String> extras;
    public static boolean folded;
    public static boolean hasStorage;
    public static boolean initDone;
    public static boolean editMode;
    /**
     * While true, loadAppBitmap ignores its bitmap cache and reloads the icon; loadAppIcon clears
     * the flag after it caches a freshly loaded icon.
     */
    public static boolean copyInProgress;
    public static boolean batchSelecting;
    public static boolean privateSpace;
    public static ArrayList<FileItem> scanSources;
    public static boolean listRefreshEnabled;
    /**
     * lastClickedKey and lastCheckTime are debounce state shared by isFastClick and
     * isClickTooFast. Both methods overwrite lastCheckTime on every call, so a call to one changes
     * the window the other measures.
     */
    public static String lastClickedKey;
    public static long lastCheckTime;
    public static boolean dirty;
    public static List<Activity> activityStack;
    public static int browseTabId;
    public static Boolean hasNetwork;
    public static String deviceType;
    public static volatile ArrayList<String> pendingPaths;
    public static volatile boolean pendingPathsLoaded;
    public static volatile boolean appInBackground;
    public static boolean privacyConfirmed;
    public static boolean dualMergeSpace;
    public static boolean networkAllowed;
    public static ConcurrentHashMap<String, String> cacheMap;
    public static boolean expandAnimRunning;
    public static int[][] notificationCounts;
    public static HwBlurEngine blurEngine;
    /**
     * Packed sort settings with one 4-bit field per category index, cut to 24 bits by
     * getAllSortInfo. -1 means not yet loaded; getAllSortInfo fills it on first use, and
     * saveSortInfo keeps it in step with preferences.
     */
    public static long allSortInfo;
    public static boolean sortInfoChanged;

    static {
        // Fills the extension and MIME lists when the class loads, before any method runs. The
        // extension entries are lowercase, which matches the lowercased suffix that getFileSuffix
        // returns.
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
        currentLocale = Locale.getDefault();
        collatorMap = new HashMap<>();
        chineseCollatorMap = new HashMap<>();
        extras = new HashMap<>();
        // Each of the three load sources gets its own default-locale Collator here, and the same
        // three sources get Locale.CHINESE collators in chineseCollatorMap below, so the sources
        // never share one Collator object.
        HashMap<FileItem.LoadSource, Collator> map = collatorMap;
        FileItem.LoadSource uiSource = FileItem.LoadSource.UI;
        map.put(uiSource, Collator.getInstance());
        HashMap<FileItem.LoadSource, Collator> map1 = collatorMap;
        FileItem.LoadSource preLoadSource = FileItem.LoadSource.PRE_LOAD;
        map1.put(preLoadSource, Collator.getInstance());
        HashMap<FileItem.LoadSource, Collator> map2 = collatorMap;
        FileItem.LoadSource defaultSource = FileItem.LoadSource.DEFAULT;
        map2.put(defaultSource, Collator.getInstance());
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
        // Each row pairs a notification id with its count, which starts at 0.
        notificationCounts = new int[][]{{101002, 0}, {101001, 0}, {101004, 0}, {101005, 0}, {101009, 0}, {101008, 0},
                {101011, 0}, {101012, 0}};
        blurEngine = HwBlurEngine.getInstance();
        // -1 marks the sort info as not yet loaded, so the first call to getAllSortInfo reads
        // preferences.
        allSortInfo = -1L;
        sortInfoChanged = false;
    }

    /**
     * Deletes the given directory with all its content.
     */
    public static boolean deleteDir(File file) {
        // Deletes depth first. Files in each directory are deleted, subdirectories are emptied by
        // a recursive call, and then the directory itself is deleted. Failed deletes are only
        // logged, so the result is true whenever the argument was an existing non-file, even if
        // some entries remain. Null, missing paths and plain files return false and nothing is
        // deleted.
        int i = 0;
        if (file != null && file.exists() && !file.isFile()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read. In that case only the
            // final delete of the directory itself is tried, and File.delete does not remove a
            // non-empty directory.
            if (files != null) {
                int length = files.length;
                for (; i < length; i++) {
                    File child = files[i];
                    if (child.isFile()) {
                        if (!child.delete()) {
                            FileLog.d("HiDiskCommonUtil", " delDir ,Delete fail!");
                        }
                    } else if (child.isDirectory()) {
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

    /**
     * Reads an integer from the given preference file and key, defaulting to 0, and multiplies it
     * by 1000: a stored 5 yields 5000. The product is plain int arithmetic, so stored values above
     * 2147483 overflow.
     */
    public static int getImageFilterSize(Context context) {
        return SharedPreferenceUtil.getInt(context, "image_filter_size", "image_custom_size", 0) * 1000;
    }

    /**
     * Loads the packed sort info once and caches it in allSortInfo; later calls return the cache
     * without touching preferences. The stored long is cut to its low 24 bits, which hold six
     * 4-bit fields. LongConstants.defaultValue replaces the value when
     * HiDiskCommonUtil.isValidModeBits rejects it or when the preference file is unavailable.
     */
    public static long getAllSortInfo() {
        if (allSortInfo == -1L) {
            SharedPreferences preferences = CloudPrefs.getMovedSharedPreferences(
                    AppManager.getInstance().getContext(), "sortInfo", 0);
            if (preferences != null) {
                long defaultSortInfo = LongConstants.defaultValue;
                // Example: a stored 0x1_0000_0321 keeps only 0x000321, so field 0 is 1, field 1 is
                // 2 and field 2 is 3.
                long sortInfo = preferences.getLong("allSortInfo", defaultSortInfo) & 0xffffffL;
                allSortInfo = HiDiskCommonUtil.isValidModeBits(sortInfo) ? sortInfo : defaultSortInfo;
            } else {
                allSortInfo = LongConstants.defaultValue;
            }
        }
        return allSortInfo;
    }

    /**
     * Compares the language code from LocaleUtil.getLanguage3 with "en", ignoring case, so every
     * English region matches. formatDate and formatDateTimeStamp use this result to choose the
     * day-first pattern.
     */
    public static boolean isEnglishLocale() {
        return LocaleUtil.getLanguage3().equalsIgnoreCase("en");
    }

    /**
     * Checks that the package is one of the trusted apps and is signed with the expected certificate.
     */
    public static boolean isTrustedAppSignature(Context context, String packageName) {
        // Gets the SHA-256 fingerprint of the first signer certificate from getCertSha256 and
        // compares it, case-sensitively, with a fixed string paired with the package name. Only
        // four package names are accepted, and three of them share one fingerprint. Any other
        // package, a missing package or an unreadable certificate returns false.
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

    /**
     * Looks up a static int field by name on ActionBar through reflection. On platforms without
     * that field the option stays 0 and the bar is not changed. Setting keepActionBarSplitLine to
     * true turns the whole method off. setDisplayOptions with one argument replaces the bar's
     * entire display option set with this value.
     */
    public static void removeSplitLine(ActionBar bar) {
        if (!CommonUtils.keepActionBarSplitLine && bar != null) {
            int option;
            try {
                option = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE").getInt(null);
            } catch (NoSuchFieldException e) {
                FileLog.e("HiDiskCommonUtil", "NoSuchFieldException:DISPLAY_HW_NO_SPLIT_LINE");
                option = 0;
            } catch (Exception e) {
                FileLog.e("HiDiskCommonUtil", "reflect get split_line error");
                option = 0;
            }
            if (option != 0) {
                bar.setDisplayOptions(option);
            }
        }
    }

    public static void setCancelListener(DialogInterface.OnCancelListener listener) {
        CommonUtils.cancelListener = listener;
    }

    /**
     * Takes one of three routes. A secondary-picker request, where shareInfo.name equals the sec
     * picker key, builds a DocumentsContract URI through buildUri. Otherwise MimeTypeHelper.getUri
     * is tried first, and a FileProvider content URI under the share authority is made only when
     * that returns null.
     */
    public static Uri getFileUri(String path, Context context, NamedCount shareInfo) {
        Context resolvedContext;
        // A null context falls back to the app context from AppManager, but buildUri below still
        // receives the caller's original context, which may be null.
        if (context == null) {
            resolvedContext = AppManager.getInstance().getContext();
        } else {
            resolvedContext = context;
        }
        if (shareInfo != null && isFromFileSecPicker(shareInfo.name)) {
            return buildUri(path, context, shareInfo);
        }
        File file = new File(path);
        Uri uri = MimeTypeHelper.getUri(file, false);
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured roots, and this method does not catch it. When no context is
        // available at all, the MimeTypeHelper result is returned, possibly null.
        return uri == null && resolvedContext != null
                ? FileProvider.getUriForFile(resolvedContext, "com.hihonor.filemanager.share.fileprovider", file) : uri;
    }

    /**
     * Returns the path of the first item in the group, or null for a null or empty item list or a
     * null first item. The first element is cast to FileCache, so it must be one.
     */
    public static String getFirstFilePath(PackageRecord group) {
        List list = group.getItems();
        if (list != null && !list.isEmpty()) {
            FileItem item = (FileCache) list.get(0);
            if (item != null) {
                return item.getFilePath();
            }
        }
        return null;
    }

    /**
     * Reads the hidden status_bar_height dimension id from the internal R$dimen class by
     * reflection, parses its string form to an int, and resolves it against the activity's
     * resources. A finishing or destroyed activity gives 0, and so does each of the listed
     * reflection failures.
     */
    public static int getStatusBarHeight(Activity activity) {
        int height = 0;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int resId = ParseUtil.parseIntOrZero(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                // getDimensionPixelOffset truncates the fractional pixel size, while
                // getDimensionPixelSize in getActivityStatusBarHeight rounds it, so the two
                // methods can differ by one pixel.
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

    /**
     * Calls isFastClick with a null key, and a null key always takes part in the time check. The
     * result is therefore true when any isFastClick or isClickTooFast call happened less than 500
     * ms earlier.
     */
    public static boolean isDefaultCheckPassed() {
        return isFastClick(null);
    }

    /**
     * Requires at least one letter according to containsLetter, then
     * HiDiskCommonUtil.isAlphanumeric. A null path throws inside containsLetter.
     */
    public static boolean isValidAndAccessiblePath(String path) {
        return containsLetter(path) && HiDiskCommonUtil.isAlphanumeric(path);
    }

    /**
     * Acts only when HiDiskCommonUtil.isSplitModeEnabled() is true and the activity has an action
     * bar. white selects the white color resource; otherwise the card view background color is
     * used.
     */
    public static void setSplitAppBarBackground(Activity activity, boolean white) {
        if (activity == null) {
            FileLog.i("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && HiDiskCommonUtil.isSplitModeEnabled()) {
            int color = activity.getResources()
                    .getColor(white ? ColorIds.hidisk_action_bar_bg_white : ColorIds.magic_color_bg_cardview);
            // In split mode the alpha byte is forced to 0xff, so a color such as 0x33FFFFFF
            // becomes 0xFFFFFFFF. Outside split mode the color is used as read.
            int barColor = HiDiskCommonUtil.isSplitMode ? color | 0xff000000 : color;
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(barColor));
        }
    }

    /**
     * Acts only on large screens and when all four arguments are non-null. The container is
     * wrapped to its content, centered and given a 16 dp bottom margin. Both buttons get the same
     * width: the given pixel width, or 164 dp when width is 0. The second button sits 12 dp after
     * the first.
     */
    public static void adjustButtonLayout(Context context, LinearLayout layout, HwButton button, HwButton button1,
            int width) {
        if (context != null && layout != null && button != null && button1 != null
                && ConfigConstants.isLargeScreen()) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            params.bottomMargin = dpToPx(context, 16);
            layout.setLayoutParams(params);
            button.setLayoutParams(new LinearLayout.LayoutParams(width == 0 ? dpToPx(context, 164) : width, -2));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width == 0 ? dpToPx(context, 164) : width,
                    -2);
            params1.leftMargin = dpToPx(context, 12);
            button1.setLayoutParams(params1);
        }
    }

    /**
     * Uses the application context from AppManager, so it works without a view but returns 0 when
     * that context is null.
     */
    public static int dpToPx(int dp) {
        return dpToPx(AppManager.getInstance().getContext(), dp);
    }

    public static int dpToPxForAppContext(int dp) {
        return dpToPx(dp);
    }

    /**
     * Queries the folder nickname provider and builds a path-to-nickname map from the file_path
     * and file_nike_name columns. Rows with an empty path are skipped, and a later row for the
     * same path replaces an earlier one. Any exception stops reading and returns what was
     * collected so far, possibly nothing; the cursor is closed in every case.
     */
    public static Map<String, String> getFolderCustomNameMap() {
        ContentResolver contentResolver = AppManager.getInstance().getContext()
                .getContentResolver();
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.FOLDER_NICKNAME_URI, null, null, null, null);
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

    /**
     * Does the same reflective lookup as getStatusBarHeight, but accepts any Context and does no
     * lifecycle checks. Every exception, including a zero or unknown resource id, returns 0.
     */
    public static int getActivityStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resId = ParseUtil.parseIntOrZero(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            FileLog.e("HiDiskCommonUtil", "getStatusBarHeight Exception");
            return 0;
        }
    }

    /**
     * Builds a key such as "3-12" for group 3 and position 12, using ENGLISH digits, and passes it
     * to isFastClick. Only a repeat tap on the same group and position within 500 ms returns true.
     */
    public static boolean isValidRangeKey(int group, int position) {
        return isFastClick(String.format(Locale.ENGLISH, "%d-%d", Integer.valueOf(group), Integer.valueOf(position)));
    }

    /**
     * Returns false when the path belongs to another user than the current one.
     */
    public static boolean isValidFilePath(String path) {
        // Paths under an emulated or mnt/user prefix, with or without a leading separator, are
        // checked by HiDiskCommonUtil.isPathOfOtherUser against the current user id. sdcard paths
        // are accepted only for user 0, and any other non-empty path is accepted.
        if (TextUtils.isEmpty(path)) {
            FileLog.w("HiDiskCommonUtil", "isValidFilePath filePath isEmpty");
            return false;
        }
        int userId = AppInfo2.getUserId();
        if (path.startsWith("storage/emulated/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge EMULATED_PATH");
            return !HiDiskCommonUtil.isPathOfOtherUser(path, "storage/emulated/", userId);
        }
        String separator = File.separator;
        if (path.startsWith(separator + "storage/emulated/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge File.separator + EMULATED_PATH");
            return !HiDiskCommonUtil.isPathOfOtherUser(path, separator + "storage/emulated/", userId);
        }
        if (path.startsWith("mnt/user/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge MNT_PATH");
            return !HiDiskCommonUtil.isPathOfOtherUser(path, "mnt/user/", userId);
        }
        if (path.startsWith(separator + "mnt/user/")) {
            FileLog.i("HiDiskCommonUtil", "isValidFilePath judge File.separator + MNT_PATH");
            return !HiDiskCommonUtil.isPathOfOtherUser(path, separator + "mnt/user/", userId);
        }
        // Example: "/sdcard/Download/a.txt" returns true for user 0 and false for user 10.
        // "/data/x" returns true for every user because it matches none of the prefixes.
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

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds
     * non-negative results to the nearest pixel. At density 2.75, 16 dp is 44 + 0.5 = 44.5, cast
     * to 44, and 10 dp is 27.5 + 0.5 = 28. A null context returns 0.
     */
    public static int dpToPx(Context context, int dp) {
        if (context != null) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        return 0;
    }

    /**
     * Returns the nickname from the first row whose file_pkg equals the package, or "" when no row
     * matches or the query fails. A null nickname value in that row is returned as null.
     */
    public static String getFolderNameByPkg(String packageName) {
        String folderName = "";
        ContentResolver contentResolver = AppManager.getInstance().getContext()
                .getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.FOLDER_NICKNAME_URI, null, "file_pkg=?",
                    new String[]{packageName}, null);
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

    /**
     * Serializes the bean's subdirectory file type list with Gson. A null bean, a null list and an
     * empty list all give the empty string, never "[]".
     */
    public static String getSubdirectoryJson(RecentSourceListBean bean) {
        String json = "";
        if (bean == null) {
            return "";
        }
        List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = bean.getSubdirectoryFileTypeBeanList();
        return subdirectoryFileTypeBeanList != null && !subdirectoryFileTypeBeanList.isEmpty()
                ? new Gson().toJson(subdirectoryFileTypeBeanList) : json;
    }

    /**
     * Returns true when the previous call happened no longer than the given interval ago.
     */
    public static boolean isClickTooFast(long interval) {
        // The comparison is inclusive, so with an interval of 500 a call exactly 500 ms after the
        // previous one still counts as too fast. lastCheckTime is updated even when the result is
        // true, so taps spaced under the interval keep returning true.
        long currentTimeMillis = System.currentTimeMillis();
        boolean tooFast = currentTimeMillis - lastCheckTime <= interval;
        lastCheckTime = currentTimeMillis;
        return tooFast;
    }

    /**
     * Runs two independent checks. First, a URI that carries user info must name the current user
     * id; the exception is a numeric id of a cloned profile while the current user is 0. Second,
     * for three listed provider authorities the canonical path must lie under /root/storage/ and
     * outside any Android/data directory. A URI without user info skips the first check, and a URI
     * of any other authority skips the second.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isValidFileProviderUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String userInfo = uri.getUserInfo();
        // The labeled block lets the cloned-profile case break out and skip the equality test
        // below. Non-numeric user info is logged and then fails that test, because the current id
        // converted to a string is always numeric.
        userCheck: {
            if (!TextUtils.isEmpty(userInfo)) {
                Context context = AppContextHolder.getAppContext();
                if (context == null) {
                    FileLog.w("HiDiskCommonUtil", "isValidFileProviderUri context is null");
                } else {
                    try {
                        int userId = Integer.parseInt(userInfo);
                        UserInfoEx userInfoEx = UserManagerEx.getUserInfoEx((UserManager) context.getSystemService("user"),
                                userId);
                        // A cloned profile is accepted while the system user is active.
                        if (userInfoEx != null && userInfoEx.isClonedProfile() && AppInfo2.getUserId() == 0) {
                            FileLog.i("HiDiskCommonUtil", "Uri user id isClonedProfile() & systemCurUser");
                            break userCheck;
                        }
                    } catch (NumberFormatException e) {
                        FileLog.w("HiDiskCommonUtil", "isValidFileProviderUri userInfo is not Integer");
                    }
                }
                if (!TextUtils.equals(userInfo, String.valueOf(AppInfo2.getUserId()))) {
                    FileLog.w("HiDiskCommonUtil", "Uri user id is not equal to the current user id");
                    return false;
                }
            }
        }
        String authority = uri.getAuthority();
        if (uri.getPath() != null && ("com.hihonor.filemanager.share.fileprovider".equals(authority)
                || "com.hihonor.filemanagercenter.fileInfoProvider".equals(authority)
                || "com.huawei.appgallery.drive.docs.filemanager.fileprovider".equals(authority))) {
            // Canonicalizing first resolves "." and ".." segments and symbolic links, so the
            // prefix and Android/data tests see the real location.
            String path = PathUtils.getCanonicalPath(new File(uri.getPath()));
            if (!path.startsWith("/root/storage/")) {
                FileLog.e("HiDiskCommonUtil", "invalid uri path not support: " + path);
                return false;
            }
            // The pattern accepts a user id of up to five digits.
            // "/root/storage/emulated/0/Android/data/pkg/f" is rejected, while
            // "/root/storage/emulated/0/Download/f" passes.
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

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap. Any opacity value other than -1
     * gets ARGB_8888; -1 gets RGB_565, which has no alpha channel. Bitmap.createBitmap throws for
     * a width or height of 0 or less, so a drawable without an intrinsic size, which reports -1,
     * cannot be converted.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }



    private static final String TAG = "HiDiskCommonUtil";

    public static final String KEY_CURRENT_INDEX = "key_current_index";

    public static AtomicInteger counter = new AtomicInteger(0);

    public static boolean isEditMode2;

    public static boolean initialized2 = false;

    public static boolean featureEnabled;
    public static boolean stateEnabled;
    public static boolean modeEnabled;

    public static boolean isEditMode;

    public static boolean initialized = false;



    public static boolean isNightMode;
    public static boolean isEnabled2;




    /**
     * Stays -1 until getTargetSdkVersion succeeds once. After that, the first value found is
     * returned for the rest of the process.
     */
    public static int cachedTargetSdk = -1;

    public static long lastTimestamp;
    public static HashMap<FileItem.LoadSource, Collator> localeCollatorMap;

    /**
     * isFromFilePicker and isFromFileSecPicker compare these keys by exact string equality with a
     * class or source name supplied by the caller; null never matches.
     */
    private static final String KEY_FROM_FILE_PICKER = "key_from_file_picker";
    private static final String KEY_FROM_FILE_SEC_PICKER = "key_from_file_sec_picker";

    /**
     * 跨设备入口
     */
    public static final String KEY_FROM_CROSS_DEVICE = "key_from_cross_device";

    public static void setSelectionMode(boolean flag) {
        isEditMode2 = flag;
    }

    /**
     * Returns its argument unchanged; formatSize passes sizes through it.
     */
    public static long identity(long value) {
        return value;
    }

    /**
     * A null map gives "", but a key missing from a non-null map gives null. getDisplayName treats
     * both results as empty.
     */
    public static String getLabelByPath(String key, Map<String, String> map) {
        if (map == null) {
            return "";
        }
        return map.get(key);
    }

    /**
     * Reads the targetSdkVersion of the package named by HiDiskCommonUtil.getAppPackageName and
     * caches it. A null context or an unknown package returns -1 and leaves the cache unset, so a
     * later call tries again.
     */
    public static int getTargetSdkVersion(Context context) {
        if (cachedTargetSdk != -1) {
            return cachedTargetSdk;
        }
        if (context == null) {
            return cachedTargetSdk;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(HiDiskCommonUtil.getAppPackageName(), 0);
            cachedTargetSdk = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.w(TAG, "getTargetSdkVersion NameNotFoundException");
        }
        return cachedTargetSdk;
    }

    /**
     * A call counts as fast only when its key equals the previous key, or either key is null, and
     * the previous call was less than 500 ms earlier. The key and the time are recorded on every
     * call, fast or not. Example: "a" at t=1000 then "a" at t=1300 returns true. "a" at 1000 then
     * "b" at 1300 returns false, and a following "b" at 1700 returns true because 400 < 500.
     */
    public static boolean isFastClick(String key) {
        boolean flag = false;
        long currTime = System.currentTimeMillis();
        if (key == null
            || lastClickedKey == null
            || key.equals(lastClickedKey)) {
            if (currTime - lastCheckTime < 500) {
                FileLog.i(TAG, "is fast click");
                flag = true;
            }
        }
        lastClickedKey = key;
        lastCheckTime = currTime;
        return flag;
    }

    public static boolean hasStorage() {
        return hasStorage;
    }

    /**
     * 调整按钮宽度
     */
    public static void adjustButtonWidth(HwButton button, Context context) {
        // Does nothing until AppManager reports the agreement as confirmed. The button's layout
        // params are cast to LinearLayout.LayoutParams, so the button must sit inside a
        // LinearLayout. The width becomes a third of the screen width in landscape and half of it
        // otherwise: 2400 px gives 800, and 1080 px gives 540.
        if (button == null || context == null) {
            FileLog.e(TAG, "setButtonWidthWithConfigChange BUTTON NULL");
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            FileLog.e(TAG, "setButtonWidthWithConfigChange Resources NULL");
            return;
        }

        if (AppManager.getInstance().isAgreementConfirmed()) {
            int screenWidth = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            if (params != null) {
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.width = screenWidth / 3;
                } else {
                    params.width = screenWidth / 2;
                }
                button.setLayoutParams(params);
            }
        }
    }

    public static void setSecondaryFragment(Fragment fragment) {
        CommonUtils.secondaryFragment = fragment;
    }

    /**
     * 填充FileManagerExplicitBehaviorFragment
     */
    public static void showFileManagerFragment(Activity activity, String intentClassName) {
        // Returns early while AppManager.checkAgreementState() is true, and when the activity is
        // in neither landscape nor portrait. Otherwise a new fragment replaces the content of the
        // file manager container for the two listed names, or of the generic content container for
        // any other name, and the change is added to the back stack. A null intentClassName
        // throws.
        if (AppManager.getInstance().checkAgreementState()) {
            return;
        }

        boolean landscape = HiDiskCommonUtil.isLandscape(activity);
        if (!landscape && !HiDiskCommonUtil.isPortrait(activity)) {
            return;
        }

        FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
        FragmentManager supportFragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (intentClassName.equals("fileManager")
            || intentClassName.equals("FilePickerActivity")) {
            fragmentTransaction.replace(ResourceIds.filemanager_fragment_container, fragment);
        } else {
            fragmentTransaction.replace(ResourceIds.content, fragment);
        }
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state; the cost is that the change can be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes everything after the first prefix.length() characters, without checking that url
     * actually starts with prefix. ParseUtil.parseIntOrZero parses the rest, and Integer.MAX_VALUE
     * is mapped to 0. Example: prefix "page_" and url "page_12" give 12. A url shorter than the
     * prefix throws StringIndexOutOfBoundsException.
     */
    public static int parseIntSuffix(String prefix, String url) {
        String suffix = url.substring(prefix.length());
        int value = ParseUtil.parseIntOrZero(suffix);
        if (value == Integer.MAX_VALUE) {
            return 0;
        }
        return value;
    }

    /**
     * True only when the secure setting DemoVersion holds exactly "true". A null context or a
     * missing setting counts as not demo.
     */
    public static boolean isTestDemo(Context context) {
        String demoStatus = "";
        if (context != null) {
            demoStatus = Settings.Secure.getString(context.getContentResolver(), "DemoVersion");
        }
        FileLog.i(TAG, "getTestDemo --> " + demoStatus);
        return "true".equals(demoStatus);
    }

    /**
     * Returns 1 for any non-empty text and 0 for null or empty text.
     */
    public static int getTextFlag(String query) {
        if (TextUtils.isEmpty(query)) {
            return 0;
        }
        return 1;
    }

    /**
     * Invokes a static no-argument method of a platform class found by name through reflection,
     * then unboxes its Boolean result. A missing class or method, or a failure inside the call,
     * leaves the result false.
     */
    public static boolean queryYourPhoneMode() {
        String className = "com.hihonor.android.pc.HwPCManagerEx";
        String methodName = "isYourPhoneMode";
        Object object;
        boolean result = false;
        try {
            object = Class.forName(className).getMethod(methodName).invoke(null);
            result = (Boolean) object;
        } catch (ClassNotFoundException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method IllegalAccessException");
        } catch (InvocationTargetException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method InvocationTargetException");
        }
        FileLog.i(TAG, "get isYourPhoneMode = " + result);
        return result;
    }

    public static void setPrimaryFragment(Fragment fragment) {
        CommonUtils.currentFragment = fragment;
    }

    public static View getHeaderView() {
        return CommonUtils.contentView;
    }

    /**
     * 获得 themeTitle + themeDesigner
     *
     * @return themeTitle + themeDesigner
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String getThemeTitleAndDesigner() {
        // Either part can be null, in which case string concatenation inserts the text "null".
        String themeTitle = ResourcesEx.getThemeTitle();
        String themeDesigner = ResourcesEx.getThemeDesigner();
        return themeTitle + themeDesigner;
    }

    /**
     * Maps the query to a package name with FileInfoHelper.getPkgByFolder, then returns 1 when
     * that lookup gives non-empty text and 0 otherwise.
     */
    public static int getFlagForQuery(String query, boolean strict, boolean ignoreCase) {
        String normalized = FileInfoHelper.getPkgByFolder(query, strict, ignoreCase);
        return getTextFlag(normalized);
    }

    /**
     * A FileCache is copied into a fresh FileCache through copyFrom, and copyFrom's return value
     * is used as the result. Any other FileItem, and null, is returned as the same reference.
     */
    public static FileItem cloneItem(FileItem source) {
        if (source instanceof FileCache) {
            FileCache cache = new FileCache();
            return cache.copyFrom((FileCache) source);
        }
        return source;
    }

    public static void setMultiSelect(boolean isMultiSel) {
        isEditMode = isMultiSel;
    }

    /**
     * 设置SearchView的监听
     *
     * @param activity 若实现OnQueryTextListener或OnFocusChangeListener则作为对应监听
     * @param view SearchView实例
     */
    public static void setSearchViewListeners(Activity activity, SearchView view) {
        // The view is cast to android.widget.SearchView, so the passed SearchView must be that
        // type at runtime. Each listener is attached only when the activity implements the
        // matching interface, and neither listener is ever cleared here.
        FileLog.i(TAG, "setSearchViewGlobalListener");
        if (activity instanceof android.widget.SearchView.OnQueryTextListener) {
            FileLog.i(TAG, "OnQueryTextListener");
            ((android.widget.SearchView) view)
                .setOnQueryTextListener((android.widget.SearchView.OnQueryTextListener) activity);
        }

        if (activity instanceof View.OnFocusChangeListener) {
            FileLog.i(TAG, "OnFocusChangeListener");
            ((android.widget.SearchView) view)
                .setOnQueryTextFocusChangeListener((View.OnFocusChangeListener) activity);
        }
    }

    /**
     * 默认方式显示日期
     *
     * @param dateToFormat 待格式化时间
     * @return 转换成Date/Time
     */
    public static String formatDateTimeDefault(Date dateToFormat) {
        // Formats with DateUtils.formatDateTime, the fixed mask from getFlagMask and the app
        // context from AppManager. A null date gives "".
        Context context = AppManager.getInstance().getContext();
        if (dateToFormat == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, dateToFormat.getTime(), getFlagMask());
    }

    /**
     * 格式化时间
     *
     * @param date 待转换时间对象
     * @param pattern DateFormat中的格式表达式
     * @return 转换好后的日期字符串
     */
    public static String formatWithPattern(Date date, String pattern) {
        // android.text.format.DateFormat.format can return a CharSequence that is not a String; in
        // that case this method returns "" instead of its text.
        CharSequence charSequence = DateFormat.format(pattern, date);
        if (charSequence instanceof String) {
            return (String) charSequence;
        }
        return "";
    }

    /**
     * 相对时间 当天时间 转换成date
     *
     * @param sourceTime 要转换的时间
     * @param cal Calendar实例
     * @param onlyToday 为true时较早的日期按默认日期时间格式显示,否则只显示日期
     * @return 转换好的时间
     */
    public static String formatRelativeTime(long sourceTime, Calendar cal, boolean onlyToday) {
        // Reuses the caller's Calendar three times: it is set to now to read the current date and
        // clock, moved back one day to read yesterday's date, and finally set to sourceTime, which
        // is the state the formatters below read. Outside the current year, any time other than
        // yesterday gets a plain date. Yesterday gets the yesterday string. Same-day times get a
        // clock time, minutes ago or just now. Other dates in the current year go to
        // formatDateTimeDefault when onlyToday is true and to formatDate otherwise.
        Context context = AppManager.getInstance().getContext();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        cal.setTimeInMillis(System.currentTimeMillis());
        long currentYear = cal.get(Calendar.YEAR);
        long currentMonth = cal.get(Calendar.MONTH) + 1;
        long currentDay = cal.get(Calendar.DAY_OF_MONTH);

        long currentHour = cal.get(Calendar.HOUR_OF_DAY);
        long currentMinute = cal.get(Calendar.MINUTE);
        long currentSecond = cal.get(Calendar.SECOND);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long previousDay = cal.get(Calendar.DAY_OF_MONTH);
        long previousMonth = cal.get(Calendar.MONTH) + 1;
        long previousYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(sourceTime);
        long sourceYear = cal.get(Calendar.YEAR);
        long sourceMonth = cal.get(Calendar.MONTH) + 1L;
        long sourceDay = cal.get(Calendar.DAY_OF_MONTH);
        long sourceHour = cal.get(Calendar.HOUR_OF_DAY);
        long sourceMinute = cal.get(Calendar.MINUTE);
        long sourceSecond = cal.get(Calendar.SECOND);
        boolean isYesterday = previousYear == sourceYear
            && previousMonth == sourceMonth
            && previousDay == sourceDay;
        // Times are reduced to minutes and seconds since midnight. Example: now 14:30:00 and
        // source 14:05:20 give 870 and 845 minutes, a 25-minute gap below 60. The seconds gap,
        // 52200 - 50720 = 1480, is then used: 1480 / 60 = 24, which produces the 24-minutes-ago
        // plural.
        long minuteOrSecondOfHour = 60;
        long currentTime = currentHour * minuteOrSecondOfHour + currentMinute;
        long sourceTimeInMinute = sourceHour
            * minuteOrSecondOfHour + sourceMinute;
        long sourceTimeInSec = sourceTimeInMinute * minuteOrSecondOfHour + sourceSecond;
        long currentTimeInSec = currentTime * minuteOrSecondOfHour + currentSecond;
        long diffSec = currentTimeInSec - sourceTimeInSec;
        if (sourceYear != currentYear && !isYesterday) {
            return formatDate(cal.getTime());
        }
        // Reaching this test means the years are equal or the source is yesterday, so a same-month
        // day-before match is always also isYesterday; in practice the branch covers today and
        // yesterday. A source later in the day than now gives a negative gap and falls through to
        // just now.
        if ((sourceMonth == currentMonth && (sourceDay == currentDay || sourceDay == currentDay - 1))
            || isYesterday) {
            if (isYesterday) {
                return context.getResources().
                    getString(StringIds2.yesterday);
            }
            // A gap of one hour or more shows the clock time: the localized time_format pattern in
            // 24-hour mode, and formatTimeOfDay otherwise.
            if (currentTime - sourceTimeInMinute >= minuteOrSecondOfHour) {
                if (is24HourFormat) {
                    SimpleDateFormat timeFormat = new SimpleDateFormat(context.getResources().getString(StringIds2.time_format));
                    return timeFormat.format(cal.getTime());
                }
                return formatTimeOfDay(context, cal.getTime());
            }
            // A gap of at least 60 seconds but under an hour gives the minutes-ago plural. The
            // whole-minute count is passed both to choose the plural form and as the format
            // argument. Under 60 seconds gives just now.
            if (diffSec >= minuteOrSecondOfHour) {
                return context.getResources().getQuantityString(StringIds.mins_ago,
                    (int) (diffSec / minuteOrSecondOfHour), (int) (diffSec / minuteOrSecondOfHour));
            }
            return context.getResources().getString(StringIds2.just_now);
        }
        if (onlyToday) {
            return formatDateTimeDefault(cal.getTime());
        }
        return formatDate(cal.getTime());
    }

    /**
     * Each string becomes one JSON array element, with quoting and escaping done by org.json. An
     * empty list gives "[]", and a null list throws.
     */
    public static String listToJsonString(List<String> list) {
        JSONArray array = new JSONArray();
        for (String value : list) {
            array.put(value);
        }
        return array.toString();
    }

    public static void setCompactMode(boolean compact) {
        compactMode = compact;
    }

    /**
     * Replaces fileTypeList with a new list holding the same elements. The elements are shared,
     * not copied, and a null argument throws.
     */
    public static void setFileTypeList(ArrayList<FileCache> list) {
        fileTypeList = new ArrayList<>();
        fileTypeList.addAll(list);
    }

    /**
     * 格式 不同国家/语言
     */
    public static String formatDateTimeStamp(Date date) {
        // Chinese locales get a year-first pattern and English gets a day-first pattern, both with
        // 24-hour time to the second. Every other locale uses TimeUtil.formatDateTime on the
        // millisecond value. A null date throws in that last case.
        String dateFormatString;
        if (HiDiskCommonUtil.isZhLocale()) {
            dateFormatString = "yyyy/MM/dd HH:mm:ss";
            return formatWithPattern(date, dateFormatString);
        } else if (isEnglishLocale()) {
            dateFormatString = "dd/MM/yyyy HH:mm:ss";
            return formatWithPattern(date, dateFormatString);
        }
        return TimeUtil.formatDateTime(date.getTime());
    }

    /**
     * Looks up package info through HiDiskCommonUtil.getPackageInfo and passes it to
     * HiDiskCommonUtil.getAppIcon, which builds the drawable.
     */
    public static Drawable getAppIconDrawable(PackageManager packageManager, String packageName) {
        return HiDiskCommonUtil.getAppIcon(HiDiskCommonUtil.getPackageInfo(packageManager, packageName), packageManager);
    }

    /**
     * 相对时间天分类
     *
     * @param sourceTime 要转换的时间
     * @param cal 日历
     */
    public static String formatDayCategory(long sourceTime, Calendar cal) {
        // Reuses cal in three steps, the same way formatRelativeTime does, and leaves it set to
        // sourceTime. Today requires year, month and day all to be equal. Yesterday is found
        // through the calendar's own one-day rollback, so it also holds across the end of a month
        // or year. Anything else goes to formatDate.
        Context context = AppManager.getInstance().getContext();
        cal.setTimeInMillis(System.currentTimeMillis());
        long currentYear = cal.get(Calendar.YEAR);
        long currentMonth = cal.get(Calendar.MONTH) + 1;
        long currentDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayDay = cal.get(Calendar.DAY_OF_MONTH);
        int yesterdayMonth = cal.get(Calendar.MONTH) + 1;
        int yesterdayYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(sourceTime);
        long sourceYear = cal.get(Calendar.YEAR);
        long sourceMonth = cal.get(Calendar.MONTH) + 1L;
        long sourceDay = cal.get(Calendar.DAY_OF_MONTH);
        boolean isYesterday = yesterdayYear == sourceYear
            && yesterdayMonth == sourceMonth
            && yesterdayDay == sourceDay;
        String result;
        if (sourceDay == currentDay && sourceYear == currentYear && sourceMonth == currentMonth) {
            result = context.getResources().
                getString(StringIds2.category_today);
        } else if (isYesterday) {
            result = context.getResources().
                getString(StringIds2.yesterday);
        } else {
            result = formatDate(cal.getTime());
        }
        return result;
    }

    /**
     * 是否是跨设备的启动
     */
    public static boolean isIxveTroKey(String className) {
        // Exact match against KEY_FROM_CROSS_DEVICE; null never matches.
        return KEY_FROM_CROSS_DEVICE.equals(className);
    }

    /**
     * 将列表转换为逗号分隔的字符串
     */
    public static String joinWithComma(ArrayList<String> resultList) {
        // Every element, including the last, is followed by a comma: ["a","b"] gives "a,b," and an
        // empty list gives "". A null element appears as "null".
        StringBuilder stringBuffer = new StringBuilder();
        for (String value : resultList) {
            stringBuffer.append(value);
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    /**
     * Stores the index under KEY_CURRENT_INDEX in the sp_tab_sign file. The write is skipped
     * without notice while the app context is not yet available.
     */
    public static void saveCurrentTabSign(String index) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferenceUtil.putString(context, "sp_tab_sign", KEY_CURRENT_INDEX, index);
    }

    /**
     * Writes one 4-bit field of the packed sort info and saves the whole value with a synchronous
     * commit. Indexes outside 0..4 are redirected to field 5. value is not masked, so it must stay
     * within 0..15; otherwise its upper bits land in the next field.
     */
    public static void saveSortInfo(int catIndex, long value) {
        if (catIndex > 4 || catIndex < 0) {
            catIndex = 5;
        }
        long tempSetValue = getAllSortInfo();

        // 每个分类占4位:先清除catIndex对应的4位,再写入value
        tempSetValue &= ~(15L << (catIndex * 4));
        // Example: with tempSetValue 0x000321, catIndex 1 and value 7, the mask 15 << 4 clears
        // 0x20, leaving 0x000301. 7 << 4 then adds 0x70, giving 0x000371, which is also cached in
        // allSortInfo before it is saved.
        allSortInfo = tempSetValue = tempSetValue | (value << (catIndex * 4));

        // 保存mSortInfo
        CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(), "sortInfo", Context.MODE_PRIVATE)
            .edit().putLong("allSortInfo", tempSetValue).commit();
    }

    /**
     * Works like formatDateTimeDefault but passes the fixed flag value 21 instead of getFlagMask.
     * A null date gives "".
     */
    public static String formatDateTimeFull(Date date) {
        Context context = AppManager.getInstance().getContext();
        if (date == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, date.getTime(), 21);
    }

    /**
     * 获得应用的图标
     */
    public static Bitmap loadBitmapWithFallback(PackageManager pm, String packageName, LocalBitmapCache cache, Context context,
                                                HashMap<String, String> appTypes) {
        // Tries the icon of the package itself first. Only when that fails and appTypes maps the
        // package to another name is the icon for that name tried. appTypes must be non-null
        // whenever the first lookup fails.
        Bitmap bitmap = loadAppIconByPackage(pm, packageName, cache, context);
        if (bitmap != null) {
            return bitmap;
        }
        if (appTypes.containsKey(packageName)) {
            String value = appTypes.get(packageName);
            bitmap = loadBitmapIfNamed(pm, value, cache, context);
        }
        return bitmap;
    }

    /**
     * 24-hour mode uses "kk:mm", where k runs 1..24 in this formatter, so midnight prints as
     * 24:00. Chinese 12-hour output puts the marker before the time, and other 12-hour locales put
     * it after. The first two forms end with a space; the last does not.
     */
    public static String formatTimeOfDay(Context context, Date dateToFormat) {
        if (DateFormat.is24HourFormat(context)) {
            return (String) DateFormat.format("kk:mm", dateToFormat) + " ";
        } else if (HiDiskCommonUtil.isChineseLanguage()) {
            return (String) DateFormat.format("a h:mm", dateToFormat) + " ";
        } else {
            return (String) DateFormat.format("h:mm a", dateToFormat);
        }
    }

    public static boolean isFromFilePicker(String className) {
        return KEY_FROM_FILE_PICKER.equals(className);
    }

    /**
     * 横屏时在底部menu布局完成后将其设为可见
     */
    public static void setSplitActionBarBackground(Activity activity, final boolean isVisible) {
        // Acts only when isVisible is true and the activity is in landscape, and no background is
        // changed. It finds the platform split action bar inside the decor view and, on the next
        // global layout, makes it visible and removes the listener.
        if (activity == null) {
            FileLog.w(TAG, "makeMenuViewVisible activity is null");
            return;
        }
        final int splitActionBarId = BaseCommonUtil.getIdResId("android:id/split_action_bar");
        if (!isVisible || !HiDiskCommonUtil.isLandscape(activity)) {
            return;
        }
        Window window = activity.getWindow();
        final View view = window.getDecorView();
        final View splitActionBar = ViewUtil.findChildView(view, splitActionBarId);
        if (splitActionBar != null) {
            splitActionBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
                OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A laid-out view's height is never negative, so the first global layout after
                    // registration both shows the bar and unregisters the listener. Without the
                    // removal, the listener would run on every later layout pass.
                    if (splitActionBar.getHeight() >= 0) {
                        splitActionBar.setVisibility(View.VISIBLE);
                        splitActionBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    public static void setProgressCallback(CustomPopupMenu callback) {
        menuHolder = callback;
    }

    /**
     * 调整文件管理搜索框文字字号
     */
    public static SpannableString styleSearchHint(Activity activity, Resources r, SearchView view, int hintResId)
        throws NoSuchFieldException, IllegalAccessException {
        // Finds the search text field inside the SearchView, sets its text size to 14 sp, and
        // returns a hint span at 14 dp whose color depends on checkedFlag; the caller applies the
        // span. The cursor drawable is set through the hidden TextView field mCursorDrawableRes,
        // made accessible with SetAccessibleAction, so NoSuchFieldException or
        // IllegalAccessException reaches the caller when that field is absent. The text field's
        // lookup result is used without a null check.
        SpannableString span;
        Context context = ((View) view).getContext();
        if (context == null) {
            FileLog.i(TAG, "setSpanTextStyle context is null");
            return null;
        }
        Resources searchResources = context.getResources();
        if (searchResources == null) {
            FileLog.i(TAG, "setSpanTextStyle searchResources is null");
            return null;
        }
        int searchTextViewId = searchResources.getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) ViewUtil.findChildView(view, searchTextViewId);
        searchTextView.setTextSize(14.0f);
        @SuppressLint("SoonBlockedPrivateApi")
        Field f_mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        AccessController.doPrivileged(new SetAccessibleAction(f_mCursorDrawableRes));
        String queryHintText = activity.getString(hintResId);
        span = new SpannableString(queryHintText);
        // With dip set to true, AbsoluteSizeSpan measures 14 in density-independent pixels. That
        // matches the 14 sp text size only when the user font scale is 1.
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
        span.setSpan(textSizeSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (checkedFlag) {
            searchTextView.setTextColor(r.getColor(ColorIds.hidisk_search_input_color));
            f_mCursorDrawableRes.set(searchTextView, DrawableIds.searchview_cursor);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(r.getColor(ColorIds.hidisk_search_hint_color));
            span.setSpan(colorSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            searchTextView.setTextColor(r.getColor(ColorIds.hidisk_search_input_color_8));
            f_mCursorDrawableRes.set(searchTextView, DrawableIds.searchview_cursor_8);
            ForegroundColorSpan colorSpan8 = new ForegroundColorSpan(r.getColor(ColorIds.hidisk_search_hint_color_8));
            span.setSpan(colorSpan8, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 获取日期
     *
     * @param dateSource 待转换日期
     * @return 转换好后的日期
     */
    public static String formatDate(Date dateSource) {
        // Chinese locales get "yyyy/MM/dd", English gets "dd/MM/yyyy", and every other locale
        // falls back to the system short date format of the app context.
        String dateFormatString;
        if (HiDiskCommonUtil.isZhLocale()) {
            dateFormatString = "yyyy/MM/dd";
            return formatWithPattern(dateSource, dateFormatString);
        } else if (isEnglishLocale()) {
            dateFormatString = "dd/MM/yyyy";
            return formatWithPattern(dateSource, dateFormatString);
        }
        Context context = AppManager.getInstance().getContext();
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        return dateFormat.format(dateSource);
    }

    /**
     * Tries three sources in order. First the shared LocalBitmapCache, skipped while
     * copyInProgress is set or when the cached bitmap is recycled. Second, a theme drawable named
     * by the key, which is converted to a bitmap and cached. Third, the package icon and its alias
     * through loadBitmapWithFallback. An empty key returns null at once.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static Bitmap loadAppBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            FileLog.e(TAG, key + " --> packageName");
            return null;
        }

        // 先从缓存拿
        LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
        BitmapDrawable drawable = localBitmapCache.getCacheBitmap(key);
        Bitmap software = null;
        if (drawable != null && !copyInProgress) {
            software = drawable.getBitmap();
            if (software != null && !software.isRecycled()) {
                return software;
            }
        }
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            // Without a context, the bitmap read from the cache above is returned, or null when
            // nothing was cached.
            return software;
        }
        try {
            // Any exception from the theme lookup is logged, and the method continues with the
            // package route below.
            Drawable themedDrawable = ResourcesEx.getThemeDrawableByName(context.getResources(), key);
            if (themedDrawable != null) {
                Bitmap bitmap = drawableToBitmap(themedDrawable);
                localBitmapCache.addCacheBitmap(new RefCountedBitmapDrawable(bitmap), key);
                return bitmap;
            }
        } catch (Exception e) {
            FileLog.e(TAG, "getThemeDrawableByName exception");
        }
        HashMap<String, String> appTypes = PackageAliasRegistry.getInstance().getAliasMap();
        return loadBitmapWithFallback(context.getPackageManager(), key, localBitmapCache, context, appTypes);
    }

    /**
     * Returns the total byte count of the default storage volume from StorageStatsManager as a
     * decimal string, or "0" when the query throws IOException.
     */
    public static String getTotalStorage() {
        String totalStorage = "0";

        long total = 0L;
        FileLog.i(TAG, "IS_MORE_P_VERSION int = " + Build.VERSION.SDK_INT);

        try {
            StorageStatsManager mStorageStatsManager = (StorageStatsManager) AppManager.getInstance().getContext()
                .getSystemService(Context.STORAGE_STATS_SERVICE);
            total = mStorageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (IOException exception) {
            FileLog.e(TAG, "getTotalStorage  IOException");
        }
        totalStorage = String.valueOf(total);

        return totalStorage;
    }

    public static boolean isFromFileSecPicker(String className) {
        return KEY_FROM_FILE_SEC_PICKER.equals(className);
    }

    /**
     * Sends a fixed event id with a payload such as {format:pdf,source:3}. Locale.ENGLISH keeps
     * the digits ASCII.
     */
    public static void reportFormatEvent(String format, int count) {
        ReportUtil.reportHiEvent(990360012,
            String.format(Locale.ENGLISH, "{format:%s,source:%d}", format, Integer.valueOf(count)));
    }

    /**
     * When checkedFlag is false, the chinese argument is inverted before use, so true hides the
     * home icon and false shows it. When checkedFlag is true, the argument is passed as given.
     */
    public static void setHomeButtonEnabled(ActionBar actionBar, boolean chinese) {
        if (actionBar == null) {
            return;
        }

        if (!checkedFlag) {
            if (!chinese) {
                chinese = true;
            } else {
                chinese = false;
            }
        }
        actionBar.setDisplayShowHomeEnabled(chinese);
    }

    /**
     * Calls setSplitActionBarBackground with isVisible true, so it has an effect only in
     * landscape.
     */
    public static void enableSplitActionBar(Activity activity) {
        setSplitActionBarBackground(activity, true);
    }

    /**
     * 获得顶部总共的高度
     */
    public static int getTotalBarHeight(Activity activity) {
        // Adds the action bar height from HiDiskCommonUtil to the status bar height from
        // getActivityStatusBarHeight. A null activity gives 0.
        int totalBarHeight = 0;
        if (activity != null) {
            totalBarHeight = HiDiskCommonUtil.getActionBarHeight(activity) + getActivityStatusBarHeight(activity);
        }
        return totalBarHeight;
    }

    /**
     * A null name gives null without touching the package manager.
     */
    public static Bitmap loadBitmapIfNamed(PackageManager pm, String packageName, LocalBitmapCache cache, Context context) {
        if (packageName == null) {
            return null;
        }
        return loadAppIconByPackage(pm, packageName, cache, context);
    }

    /**
     * Parses the byte count written by getTotalStorage and passes it through
     * HiDiskCommonUtil.computeChunkSize. Null or empty text gives 0, and a NumberFormatException
     * is caught and also gives 0.
     */
    public static long parseTotalStorage(String text) {
        long resultValue = 0L;
        try {
            if (text != null && !text.isEmpty()) {
                resultValue = ParseUtil.parseLongOrZero(text);
                resultValue = HiDiskCommonUtil.computeChunkSize(resultValue);
            }
        } catch (NumberFormatException exception) {
            FileLog.d(TAG, "getTotalStorageSummary exception");
        }
        return resultValue;
    }

    /**
     * Exact string match including the trailing separator, so the same directory written without
     * the final slash does not match.
     */
    public static boolean isOfficeDraftPath(String currentPath) {
        String officeDraftPath = ConfigConstants.EXTERNAL_STORAGE_PATH + "/Sample Docs/office draft/";
        return officeDraftPath.equals(currentPath);
    }

    /**
     * Sends a fixed event id with a payload such as {source:2}, formatted with ENGLISH digits.
     */
    public static void reportSourceEvent(int source) {
        ReportUtil.reportHiEvent(990360011, String.format(Locale.ENGLISH, "{source:%d}", Integer.valueOf(source)));
    }

    public static void setAppInBackground(boolean appInBackground) {
        CommonUtils.appInBackground = appInBackground;
    }

    /**
     * 底部SplitActionBar背景
     */
    public static void setSplitBarBackground(Activity activity, ActionBar actionBar) {
        // Checks LayoutUtils.splitModeEnabled, not HiDiskCommonUtil.isSplitModeEnabled as
        // setSplitAppBarBackground does, and always applies the gray color.
        if (activity == null) {
            FileLog.i(TAG, "setSplitAppBarBackground activity is null");
            return;
        }
        if (actionBar != null && LayoutUtils.splitModeEnabled) {
            int startColor = activity.getResources().getColor(ColorIds.hidisk_action_bar_bg_gray);
            Drawable background = new ColorDrawable(startColor);
            actionBar.setSplitBackgroundDrawable(background);
        }
    }

    /**
     * A PrivilegedAction that makes one reflected field accessible. It is run inside
     * AccessController.doPrivileged before a hidden field is written, as in styleSearchHint and
     * the notch methods.
     */
    public static class SetAccessibleAction implements PrivilegedAction<Object> {
        public Field field;

        public SetAccessibleAction(Field field) {
            super();
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }

    }

    /**
     * 文件管理通用工具类
     */








    public static int cachedSize;





    public static boolean backPressed = false;

    public static ArrayList<String> excludedPaths = new ArrayList<>();



    public static boolean isFlagN;

    public static boolean isFlagO;


    public static boolean isFlagQ;

    public static boolean isFlagR;

    public static boolean isFlagX;

    public static void setFlagX(boolean flag) {
        isFlagX = flag;
    }


    /**
     * Returns the installed application's label, or null when the package manager is absent or the
     * package is unknown. A null context throws.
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

    /**
     * Collects the non-null URIs into one ClipData. The first URI creates it with no label through
     * newRawUri, and later ones are appended as items. When the list is empty or every URI is
     * null, the intent gets a null ClipData.
     */
    public static Intent buildShareIntent(ArrayList<Uri> shareUri, NamedCount info) {
        ClipData mClipData = null;
        Intent recordVideoIntent = new Intent();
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
        // Secondary-picker requests get their grant flags from DocumentUriUtils based on
        // info.count. Every other request gets both read and write grants.
        if (info != null && CommonUtils.isFromFileSecPicker(info.name)) {
            DocumentUriUtils.addUriPermissionFlags(recordVideoIntent, info.count);
        } else {
            recordVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return recordVideoIntent;
    }

    /**
     * Counts paths into an 8-slot tally by extension. Slot 0 counts directories, slots 1..n count
     * extension groups in the order of FileTypeUtils.getExtensionGroups, and slot n+1 counts files
     * that match no group. n is FileCategories.types.length - 3, because the loop runs from index
     * 2 up to the second-to-last type.
     */
    public static Integer[] countFileTypes(ArrayList<String> mGridPaths) {
        ArrayList<List<String>> magicTypeLists = new ArrayList<>();
        for (int i = 2; i < FileCategories.types.length - 1; i++) {
            magicTypeLists.add(new ArrayList<>(Arrays.asList(FileTypeUtils.getExtensionGroups()
                .get(i - 2))));
        }
        Integer[] count = new Integer[] {0, 0, 0, 0, 0, 0, 0, 0};
        try {
            for (int i = 0; i < mGridPaths.size(); i++) {
                // isDirectory is false for a path that does not exist, so a missing directory is
                // counted as a file.
                File file = new File(mGridPaths.get(i));
                if (!file.isDirectory()) {
                    String path = mGridPaths.get(i);
                    // The text after the last dot is matched case-sensitively. A path without any
                    // dot yields the whole path, which normally lands in the unrecognized slot.
                    // Example: "/a/b.mp3" looks up "mp3" and increments the first group that lists
                    // it.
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
            // The fixed 8-slot array fits at most six groups. An index past its end is caught
            // here, and the counts gathered so far are returned.
            FileLog.error("HiDiskCommonUtil", "getTypeNum IndexOutOfBoundsException");
        }
        return count;
    }

    public static boolean isInitialized() {
        return initialized2;
    }

    /**
     * Chooses between one broad scan and per-path scans. With 100 or more app paths, or 1000 or
     * more file paths, a broad scan runs: pending files while counter is non-zero, recent files
     * otherwise. Smaller batches go to notifyMediaScanFiltered while counter is non-zero and to
     * notifyMediaScanSingle otherwise, and pendingPath is then scanned on its own. In the broad
     * branch pendingPath is not scanned separately.
     */
    public static void notifyMediaScan(ArrayList<String> filePaths, ArrayList<String> appPaths, String pendingPath) {
        // notify media scan
        Context context = AppManager.getInstance().getContext();
        int filePathsSize = filePaths != null ? filePaths.size() : 0;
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
            if (pendingPath != null) {
                MediaScanHelper.scanSingleFile(context, pendingPath);
            }
        }
    }

    /**
     * Stores the flag in isEnabled2, not in isPaused.
     */
    public static void setPaused(boolean paused) {
        isEnabled2 = paused;
    }

    /**
     * Night mode selects the white action bar color and day mode the gray one; a null view is
     * ignored.
     */
    public static void applyActionBarBackground(View actionBarParentView) {
        // 设置ActionBar背景色
        if (actionBarParentView != null) {
            actionBarParentView
                .setBackgroundResource(isNightMode ? ColorIds.hidisk_action_bar_bg_white : ColorIds.hidisk_action_bar_bg_gray_8_0);
        }
    }

    /**
     * Prefers the live label from getAppLabel and stores it in package_name_sp only when no label
     * is stored yet, so the first stored label is never overwritten. When the app is not
     * installed, the stored label is used, and the package name itself is the last fallback.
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
     * Uses only the first URI. An empty list is logged and leaves the data null, but read and
     * write grant flags are still added. A null list throws.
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
     * Serializes the upload category path list with Gson. A null bean, a null list and an empty
     * list all give "".
     */
    public static String toUploadPathJson(RecentSourceListBean recentSourceListBean) {
        String result = "";
        if (recentSourceListBean == null) {
            return result;
        }
        List<UploadCategoryPathBean> uploadCategoryPathList = recentSourceListBean.getUploadCategoryPathList();
        if (uploadCategoryPathList != null && !uploadCategoryPathList.isEmpty()) {
            result = new Gson().toJson(uploadCategoryPathList);
        }
        return result;
    }

    /**
     * Requires the print package to be installed as a system app (MATCH_SYSTEM_ONLY) and signed
     * with its fixed fingerprint, as checked by isTrustedAppSignature. When the package is absent,
     * an older check in HiDiskCommonUtil decides instead. A null context, or
     * DeviceFeatures.isNotSupported() returning true, gives false.
     */
    public static boolean isHonorPrintEnabled(Context context) {
        if (context == null || DeviceFeatures.isNotSupported()) {
            return false;
        }
        boolean isTrust = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.printassistant",
                PackageManager.MATCH_SYSTEM_ONLY);
            if (packageInfo == null) {
                FileLog.error("HiDiskCommonUtil", "packageInfo is null");
                return HiDiskCommonUtil.isOldHonorPrintEnabled(context);
            } else {
                isTrust = isTrustedAppSignature(context, "com.hihonor.printassistant");
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.debug("HiDiskCommonUtil", "isHonorPrintEnabled is NameNotFoundException");
            return HiDiskCommonUtil.isOldHonorPrintEnabled(context);
        }
        if (!isTrust) {
            return false;
        }
        return true;
    }

    /**
     * With more than 1000 sources, only the destination directory is scanned; there are no
     * per-file scans and no refresh broadcast. Otherwise each non-null source is scanned under its
     * name inside disPath, then each non-null thumbnail file, and a local broadcast with the
     * refresh action follows. thumbFiles must be non-null in that branch.
     */
    public static void notifyMediaAfterCopy(Context context, ArrayList<FileCache> srcFileList, String disPath,
        ArrayList<File> thumbFiles) {
        if (context == null || srcFileList == null || disPath == null) {
            return;
        }
        FileLog.info("HiDiskCommonUtil", "srcFileList size = " + srcFileList.size());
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
            LocalBroadcastHelper.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Calls setFileType with preferMimeType true. filePath becomes the name whose suffix is
     * checked, and fileName is passed as the MIME type.
     */
    public static void setFileTypeOf(FileCache mBaseFileInfo, String filePath, String fileName) {
        setFileType(mBaseFileInfo, filePath, fileName, true);
    }

    /**
     * Skipped in split mode and when the bar, the resources or the window is missing. Night mode
     * delegates to ActionBarUtils.setAppbarBackgroundWhite; day mode sets a gray ColorDrawable.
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
                ActionBarUtils.setAppbarBackgroundWhite(actionbar, activity);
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
        // Looks up the fixed package name, not necessarily the caller's own package, and returns
        // res when that package is not installed. A null context throws.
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
        // timestamp is in seconds since the epoch, because the current time is divided by 1000
        // before the subtraction. Buckets use fixed lengths: a month is 30 days and a year is 360
        // days. Example: a gap of 7300 s is under a day and gives 7300 / 3600 = 2 hours ago. A
        // future timestamp gives a negative gap and reads as just now.
        Context context = AppManager.getInstance().getContext();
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
     * Resolves the name, then waits up to 5000 ms for InetAddress.isReachable. An unknown host or
     * an I/O error gives false. Both steps use the network, so on Android the method must run off
     * the main thread; the NetworkOnMainThreadException raised there is not caught.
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

    /**
     * Sends one scan request per non-null path, app paths first and then file paths. The lists are
     * not modified.
     */
    public static void notifyMediaScanSingle(Context context, ArrayList<String> filePaths, ArrayList<String> appPaths) {
        int i;
        String path;
        String filePath;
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
                filePath = filePaths.get(i);
                if (filePath != null) {
                    MediaScanHelper.scanSingleFile(context, filePath);
                }
            }
        }
    }

    /**
     * When preferMimeType is true and applyMimeType handles the file, the name checks are skipped.
     * Otherwise the order decides the type: an ".apk" suffix (case-sensitive) wins over image,
     * image over video, and anything else gets the last code.
     */
    public static void setFileType(FileCache fileCache, String name, String mimeType, boolean preferMimeType) {
        // applyMimeType handles only image, audio and video MIME prefixes, writing codes 0, 1 and
        // 2. For any other MIME type, the name checks below still run.
        if (preferMimeType && applyMimeType(fileCache, mimeType)) {
            return;
        }
        if (name.endsWith(".apk")) {
            fileCache.setFileType((byte) 5);
        } else if (FileTypeMatcher.isImageFile(name, mimeType)) {
            fileCache.setFileType((byte) 4);
        } else if (FileTypeMatcher.isVideoFile(name, mimeType)) {
            fileCache.setFileType((byte) 3);
        } else {
            fileCache.setFileType((byte) 6);
        }
    }

    /**
     * Runs the same steps as applyActionBarStyle: skipped in split mode, white bar helper at
     * night, gray ColorDrawable by day.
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
                ActionBarUtils.setAppbarBackgroundWhite(actionbar, activity);
            } else {
                // 日间模式
                actionbar.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(ColorIds.hidisk_action_bar_bg_gray_8_0)));
            }
        }
    }

    /**
     * With valid package info, converts the application icon to a bitmap, stores it in the bitmap
     * cache under appPkg, saves it through HiDiskCommonUtil.saveIconToDb, and clears
     * copyInProgress so later loadAppBitmap calls use the cache again. Missing package info or
     * application info returns null.
     */
    public static Bitmap loadAppIcon(PackageInfo info, String appPkg, Context context,
                                      PackageManager manager, LocalBitmapCache bitmapCache) {
        if (info == null || info.applicationInfo == null) {
            FileLog.info("HiDiskCommonUtil", "return default icon");
            PackageAliasRegistry.getInstance().getAliasMap().containsKey(appPkg);
            return null;
        } else {
            Bitmap bitmap = drawableToBitmap(manager.getApplicationIcon(info.applicationInfo));
            RefCountedBitmapDrawable drawable = new RefCountedBitmapDrawable(bitmap);
            bitmapCache.addCacheBitmap(drawable, appPkg);
            HiDiskCommonUtil.saveIconToDb(bitmap, appPkg);
            if (copyInProgress) {
                setCopyInProgress(false);
            }
            return bitmap;
        }
    }

    /**
     * Resolves package info through HiDiskCommonUtil.getPackageInfo, then defers to loadAppIcon.
     */
    public static Bitmap loadAppIconByPackage(PackageManager manager, String pkg, LocalBitmapCache bitmapCache, Context context) {
        PackageInfo info = HiDiskCommonUtil.getPackageInfo(manager, pkg);
        return loadAppIcon(info, pkg, context, manager, bitmapCache);
    }

    /**
     * Reads the isAgreeFlag preference that setAgreeFlag writes; it is false when never written.
     */
    public static boolean isUserAgreed() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
            "IsClickAgreeFlag", "isAgreeFlag", false);
    }

    /**
     * Measures with UNSPECIFIED for both dimensions, so the result is the height the view wants
     * with no width limit; text that would wrap may report a single-line height.
     */
    public static int measureViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * True only for window mode 102 or 5 from AppInfo2.getWindowMode; -1 and every other mode give
     * false.
     */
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
     * Removes null entries from the caller's own lists in place, then hands each whole list to
     * MediaScanHelper.scanFileList. The caller therefore sees its lists without nulls afterwards.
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
     * Puts a new list into the volatile fileList field and then fills it with results of
     * cloneItem. FileCache entries become independent copies, while other FileItem types are
     * shared.
     */
    public static void setCachedItems(ArrayList<FileItem> list) {
        fileList = new ArrayList<>();
        ArrayList<FileItem> cachedFileItems = new ArrayList<>(list);
        fileList.addAll(cachedFileItems.stream().map(item -> cloneItem(item)).collect(Collectors.toList()));
    }

    /**
     * Stores the position in cachedSize, which setupBottomNav later reads as the tab count.
     */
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
     * True for file type 0, or for file type -1 when the file's lowercased extension is listed in
     * excludedPaths; that list is therefore matched against extensions, not paths. Null gives
     * false.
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
     * Starts the storage activity of the app's own package by explicit class name. It passes the
     * target and source directories plus the last list state and the keyword from FileListManager.
     * A missing activity or any other failure is logged and ignored.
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
        // The raw size selects the plural form, while the number shown comes from
        // NumberFormatUtil.formatNumber, so digit grouping follows that formatter.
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
     * Tab set 2 gives three icons and tab set 4 gives two; any other value gives an empty array.
     * The order must match getTabTitles for the same number, because setupBottomNavigation pairs
     * icons and titles by index.
     */
    @NonNull
    public static Drawable[] getTabIcons(Resources res, int num) {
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
     * Looks up a replacement package instead of the given one. Two fixed names have built-in
     * replacements, and an entry in the alias map overrides them. A package with no replacement
     * returns null rather than its own info, and so does a failed lookup.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager manager, String packageName) {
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

    /**
     * Applies the same mode test as isInFreeFormMode and logs through android.util.Log when the
     * activity is null.
     */
    public static boolean isInFreeFormModeStrict(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "isInFreeFormMode : activity is null, return false");
            return false;
        }
        int windowMode = AppInfo2.getWindowMode(activity);
        return windowMode == 102 || windowMode == 5;
    }

    /**
     * Clears the dialog-shown flag first, even when activity is null. Then, only while
     * checkAgreementState() is false, no check time has been saved yet and the build is a release
     * configuration, it stores the check time and a fixed initial version once.
     */
    public static void checkAgreementAndTrack(Activity activity) {
        AppManager.getInstance().saveAgreementDialogShown(false);
        if (activity == null) {
            return;
        }
        if (!AppManager.getInstance().checkAgreementState() && AppManager.getInstance().getAgreementsCheckTime() == 0 && HiDiskCommonUtil.isReleaseConfig()) {
            AppManager.getInstance().saveAgreementsCheckTime();
            AppManager.getInstance().saveAgreementsInitVersion(20201123L);
        }
    }

    public static void setTopView(View view) {
        contentView = view;
    }

    /**
     * List and recycler views scroll to the top directly. The grid view's setSelection(0) is
     * posted, so it runs after layout work already queued on the view's message queue. Other view
     * types are left alone.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void scrollViewToTop(final View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ListView) {
            ((ListView)view).scrollToTop();
        } else if (view instanceof HwGridView) {
            final HwGridView gridView = (HwGridView)view;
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
     * Reads isShowGrid from the sortInfo preferences. It defaults to grid on tablets and to list
     * on other devices.
     */
    public static boolean isGridModeShown() {
        SharedPreferences mSharedPreferences = CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(),
            "sortInfo", Context.MODE_PRIVATE);
        if (HiDiskCommonUtil.isTablet()) {
            return mSharedPreferences.getBoolean("isShowGrid", true);
        } else {
            return mSharedPreferences.getBoolean("isShowGrid", false);
        }
    }

    /**
     * Loads the notch helper class through the context's class loader and calls its static
     * hasNotchInScreen method. The class passed as receiver has no effect for a static method. Any
     * failure gives false.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null) {
                Class<?> HwNotchSizeUtil = classLoader.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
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


    public static long lastRefreshTime;
    public static volatile int loadState = 0;
    public static boolean screenHidden = false;
    public static boolean convertible = false;
    public static boolean scanning = false;
    public static ReentrantLock fileLock;
    public static boolean searchMode;
    public static boolean customCardClicked;

    /**
     * The Method counterpart of SetAccessibleAction: it makes one reflected method accessible
     * inside a privileged block.
     */
    public static class SetAccessibleAction2 implements PrivilegedAction {

        public Method method;

        public SetAccessibleAction2(Method method) {
            this.method = method;
        }

        @Override
        public Object run() {
            method.setAccessible(true);
            return null;
        }
    }

    /**
     * Any exception, including one from a null activity, gives false.
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        try {
            return activity.isInMultiWindowMode();
        } catch (Exception unused) {
            FileLog.error("HiDiskCommonUtil", "ClassNotFoundException in isInMultiWindow");
            return false;
        }
    }

    /**
     * Copies titles into result, then marks the active sort entry; result must have at least five
     * slots. sortMode is passed to getNibbleLowBits as a field index, and the low three bits of
     * that field select the slot: 0 appends the fixed marker to slot 3; 1, 2, 3 and 5 append the
     * arrow to slots 0, 2, 1 and 4; 4, 6 and 7 mark nothing.
     * HiDiskCommonUtil.hasTypeFlag8(sortMode) selects the up arrow; otherwise the down arrow is
     * used.
     */
    public static void appendSortIndicator(String[] titles, String[] result, int sortMode, Resources resources) {
        for (int index = 0; index < titles.length; index++) {
            result[index] = titles[index];
        }
        int sortType = getNibbleLowBits(sortMode);
        String arrow;
        if (HiDiskCommonUtil.hasTypeFlag8(sortMode)) {
            arrow = resources.getString(StringIds2.up_arrow);
        } else {
            arrow = resources.getString(StringIds2.down_arrow);
        }
        if (sortType == 0) {
            result[3] = result[3] + " \u221a ";
        } else if (sortType == 1) {
            result[0] = result[0] + arrow;
        } else if (sortType == 2) {
            result[2] = result[2] + arrow;
        } else if (sortType == 3) {
            result[1] = result[1] + arrow;
        } else if (sortType == 5) {
            result[4] = result[4] + arrow;
        }
    }

    /**
     * false sets GONE, so the view also gives up its space in the layout.
     */
    public static void setViewVisible(View view, boolean visible) {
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
     * Tab set 4 gives the recent and browse titles, and tab set 2 adds the my-files title between
     * them. Any other value gives an empty array.
     */
    @NonNull
    public static String[] getTabTitles(Resources resources, int sourceTab) {
        String[] tabTitles = new String[0];
        switch (sourceTab) {
            case 4:
                tabTitles = new String[]{resources.getString(StringIds2.recent), resources.getString(StringIds2.hidisk_tab_browser)};
                break;
            case 2:
                tabTitles = new String[]{resources.getString(StringIds2.recent), resources.getString(StringIds2.my_file), resources.getString(StringIds2.hidisk_tab_browser)};
                break;
        }
        return tabTitles;
    }

    /**
     * Constructing CifsSupportChecker refreshes its static method handle, which isSupportedCifs
     * then calls. Only a result of exactly 0 gives true, so a missing method (-100) or a failed
     * call (-2) gives false.
     */
    public static boolean isNoRecentSource() {
        new CifsSupportChecker();
        return CifsSupportChecker.isSupportedCifs() == 0;
    }

    /**
     * Does nothing for a null or finishing activity, or when no view has focus. Otherwise it hides
     * the soft keyboard for that view's window and clears the view's focus.
     */
    public static void hideKeyboard(Activity activity) {
        View currentFocus;
        if (activity == null || activity.isFinishing() || (currentFocus = activity.getCurrentFocus()) == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        currentFocus.clearFocus();
    }

    /**
     * Any non-empty value of the global single_hand_mode setting counts as enabled, whatever its
     * content.
     */
    public static boolean isSingleHandMode(Context context) {
        boolean isSingleHand = false;
        if (context == null) {
            return false;
        }
        String value = Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
        if (!TextUtils.isEmpty(value)) {
            isSingleHand = true;
        }
        return isSingleHand;
    }

    /**
     * Uses the same rounding as the int overload: 1.5 dp at density 3 is 4.5 + 0.5 = 5. It also
     * returns 0 when the context has no resources.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * For one fixed package name only, overwrites the bean's Chinese and English names and
     * replaces appList with a single wildcard pattern. Other packages leave both untouched.
     */
    public static void fillInstantShareSource(String packageName, RecentSourceLiseNameBean name, ArrayList<String> appList) {
        if ("com.hihonor.android.instantshare".equals(packageName)) {
            name.setZhCn("\u8363\u8000\u5206\u4eab");
            name.setEn("HONOR Share");
            appList.clear();
            appList.add("HONOR Share/*");
        }
    }

    /**
     * Adds the window flag whose value is Integer.MIN_VALUE, the top bit, then paints the status
     * bar and the decor view with the color resource res. The action bar is made fully transparent
     * with ColorDrawable(0), once through UIUtil and once directly.
     */
    public static void applyTransparentBar(Activity activity, int res) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(activity.getResources().getColor(res));
            window.getDecorView().setBackgroundColor(activity.getResources().getColor(res));
        }
        UIUtil.setActionBarBackground(activity.getActionBar(), new ColorDrawable(0));
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Reads the package's signing info and takes only the first APK content signer. It parses that
     * signer as an X.509 certificate and returns the SHA-256 digest of its encoded form as
     * colon-separated hex through HiDiskCommonUtil.toColonHexString. Every failure, a missing
     * package manager and an empty signer list give Optional.empty(). PackageInfo.signingInfo
     * exists only from API 28.
     */
    public static Optional<String> getCertSha256(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Optional.empty();
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 134217728);
            if (packageInfo == null) {
                return Optional.empty();
            }
            Signature[] apkContentsSigners = packageInfo.signingInfo.getApkContentsSigners();
            if (apkContentsSigners == null || apkContentsSigners.length <= 0) {
                return Optional.empty();
            }
            // try-with-resources closes the byte stream even when parsing the certificate fails.
            try (InputStream inputStream = new ByteArrayInputStream(apkContentsSigners[0].toByteArray())) {
                Certificate certificateGenerateCertificate = CertificateFactory.getInstance("X509").generateCertificate(inputStream);
                if (!(certificateGenerateCertificate instanceof X509Certificate)) {
                    return Optional.empty();
                }
                return Optional.ofNullable(HiDiskCommonUtil.toColonHexString(MessageDigest.getInstance("SHA-256").digest(certificateGenerateCertificate.getEncoded())));
            } catch (IOException unused) {
                Log.e("HiDiskCommonUtil", "IOException packageName: " + packageName);
            } catch (CertificateException unused2) {
                Log.e("HiDiskCommonUtil", "CertificateException packageName: " + packageName);
            } catch (NoSuchAlgorithmException unused3) {
                Log.e("HiDiskCommonUtil", "NoSuchAlgorithmException packageName: " + packageName);
            }
        } catch (PackageManager.NameNotFoundException unused4) {
            Log.e("HiDiskCommonUtil", "NameNotFoundException packageName: " + packageName);
        }
        return Optional.empty();
    }

    public static boolean isScanning() {
        return scanning;
    }

    /**
     * Only logs when context is null; nothing is registered.
     */
    public static void checkAppDownloadListener(Context context) {
        if (context == null) {
            FileLog.error("HiDiskCommonUtil", "initAppDownloadListener error, context is null");
        }
    }

    /**
     * True only when the activity is in multi-window mode and AppInfo2.getWindowMode reports 100
     * or 101. Any other mode within multi-window is logged as a hover window and gives false.
     */
    public static boolean isInSplitScreen(Activity activity) {
        if (activity == null) {
            Log.i("HiDiskCommonUtil", "activity is null, return false");
            return false;
        }
        if (!activity.isInMultiWindowMode()) {
            Log.i("HiDiskCommonUtil", "not in split screen mode, return false.");
            return false;
        }
        int screenSplitMode = AppInfo2.getWindowMode(activity);

        if (screenSplitMode == 100 || screenSplitMode == 101) {
            Log.i("HiDiskCommonUtil", "in split screen mode, return true.");
            return true;
        }
        Log.i("HiDiskCommonUtil", "in hover window mode, return false");
        return false;
    }

    /**
     * Reads the JSON config from the bundled asset when no backup file name is given, or from that
     * file otherwise, and parses it with Gson. Lines are concatenated without separators, which
     * keeps JSON valid. On success it also passes the scan white list, serialized back to JSON,
     * and the media scan paths to RecentFileUtil. On any failure it returns null and changes
     * nothing.
     */
    public static RecentConfigBean loadRecentConfig(Context context, String backUpFileName) {
        RecentConfigBean recentConfigBean = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        Gson gson = null;
        try {
            if (TextUtils.isEmpty(backUpFileName)) {
                inputStream = context.getAssets().open("filemanager_recentConfig.txt");
            } else {
                inputStream = FileUtils2.openInputStream(FileUtils2.getFile(backUpFileName));
            }
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            gson = new Gson();
            recentConfigBean = gson.fromJson(json, RecentConfigBean.class);
        } catch (Exception unused) {
            FileLog.error("HiDiskCommonUtil", "HiDiskCommonUtilreadConfigBeanFromPath Exception");
        } finally {
            closeSilently(inputStream, "HiDiskCommonUtil", "readConfigBeanFromPath ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readConfigBeanFromPath bufferedReader");
        }
        if (recentConfigBean != null) {
            // gson is always set when the bean is non-null, because it is assigned before fromJson
            // runs.
            if (gson != null) {
                RecentFileUtil.setSpecialScanWhitePathConfig(gson.toJson(recentConfigBean.getScanWhiteListBean()));
            }
            RecentFileUtil.saveMediaScanPaths(recentConfigBean.getMediaScanConfigBean());
            FileLog.info("HiDiskCommonUtil", "rCBean parsed");
        }
        return recentConfigBean;
    }

    public static void setAgreeFlag(boolean flag) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                "IsClickAgreeFlag", "isAgreeFlag", flag);
    }

    public static void setDrawerOpen(boolean drawerOpen) {
        CommonUtils.drawerOpen = drawerOpen;
    }

    /**
     * Always returns the Locale.CHINESE collator for the load source, whatever the device locale.
     * A source without an entry gives null.
     */
    public static Collator getCollator(FileItem.LoadSource loadSource) {
        return chineseCollatorMap.get(loadSource);
    }

    /**
     * An installed package gives its label, which is also saved with
     * HiDiskCommonUtil.saveNickNameToDb; otherwise the folder name registered for the package is
     * used. In both cases HiDiskCommonUtil.getAppDisplayName produces the final text. A null
     * package name gives "".
     */
    public static String getDefaultLabelByPkg(String packageName) {
        String result;
        if (packageName != null) {
            Context context = AppManager.getInstance().getContext();
            Resources resources = context.getResources();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (AndroidException e) {
                // AndroidException is the parent class of PackageManager.NameNotFoundException, so
                // an unknown package ends up here with null package info.
                FileLog.error("HiDiskCommonUtil", "getLabelByPkg name not found");
                packageInfo = null;
            }
            ApplicationInfo applicationInfo;
            String label;
            if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null) {
                label = packageManager.getApplicationLabel(applicationInfo).toString();
                HiDiskCommonUtil.saveNickNameToDb(packageName, label);
            } else {
                label = HiDiskCommonUtil.getFolderNameByPackage(packageName);
            }
            result = HiDiskCommonUtil.getAppDisplayName(packageName, label, resources);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Rebuilds the bottom navigation from scratch unless the app is in simple mode or the view or
     * the activity is missing. The tab count is cachedSize, capped at 4 on foldable layouts and at
     * 3 otherwise; for example, cachedSize 5 gives 3 on a non-foldable layout. Icons and titles
     * always come from tab set 2, sourceTab becomes the checked position, and sourceTab 1 gets the
     * plain background instead of the card background.
     */
    public static void setupBottomNav(Activity activity, int sourceTab) {
        if (!ConfigConstants.isSimpleMode()
                && bottomNavigationView != null && activity != null) {
            int layout = cachedSize;
            int maxItemCount = LayoutUtils.isFoldableLayout()
                    ? 4 : 3;
            if (cachedSize > maxItemCount) {
                layout = maxItemCount;
            }
            // removeMenuItems runs before the resource check, so a null resources object leaves
            // the bar empty.
            bottomNavigationView.removeMenuItems();
            Resources resources = AppManager.getInstance().getContext().getResources();
            if (resources == null) {
                return;
            }
            Drawable[] icons = getTabIcons(resources, 2);
            String[] tabTitles = getTabTitles(resources, 2);
            if (bottomNavigationView != null) {
                if (activity instanceof HwBottomNavigationView.BottomNavListener) {
                    bottomNavigationView.setBottomNavListener((HwBottomNavigationView.BottomNavListener) activity);
                }
                setupBottomNavigation(layout, sourceTab, icons, tabTitles);
                bottomNavigationView.setSvgAnimResource(new int[]{DrawableIds.anim_icsvg_hnfiles_time_filled_local, DrawableIds.anim_icsvg_hnfiles_file_filled_local, DrawableIds.anim_icsvg_hnfiles_folder_filled_local});
                if (sourceTab == 1) {
                    bottomNavigationView.setBackgroundColor(activity.getResources().getColor(ColorIds.magic_color_bg));
                } else {
                    bottomNavigationView.setBackgroundColor(activity.getResources().getColor(ColorIds.magic_color_bg_cardview));
                }
            }
        }
    }

    /**
     * Only a secure setting value of exactly 1 counts. A missing or different value, or a null
     * context, gives false.
     */
    public static boolean isDisplayIndicatorOn(Context context) {
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "display_indicator", 0) == 1;
    }

    /**
     * Uses the same asset-reading steps as loadRecentConfig, but for the directory display file
     * and with no side effects. Any failure, including a null context, gives null.
     */
    public static DirDisplayInfos readDirDisplayInfos() {
        Context context = AppManager.getInstance().getContext();
        DirDisplayInfos displayInfos = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("filemanager_DirDisplay.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            displayInfos = new Gson().fromJson(json, DirDisplayInfos.class);
        } catch (Exception unused) {
            FileLog.error("HiDiskCommonUtil", "readDirDisplayInfosFromAssets Exception");
        } finally {
            closeSilently(inputStream, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets bufferedReader");
        }
        if (displayInfos != null) {
            FileLog.info("HiDiskCommonUtil", "dirDisplayInfos parsed");
        }
        return displayInfos;
    }

    public static void setEditMode(boolean editMode) {
        CommonUtils.editMode = editMode;
    }

    public static void setCurrentFileType(FileCache currentCache) {
        currentFile = currentCache;
    }

    /**
     * Returns the id of the first cloned profile among the profiles of user 0, or 0 when there is
     * none or an argument is null.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static int getCloneUserId(Context context, UserManager manager) {
        if (context != null && manager != null) {
            List profiles = UserManagerEx.getProfiles(manager, 0);
            if (!profiles.isEmpty()) {
                for (UserInfoEx userInfo : (List<UserInfoEx>) profiles) {
                    if (userInfo.isClonedProfile()) {
                        return userInfo.getUserInfoId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Label priority for a package: the installed app label (also saved to the nickname store),
     * then a fixed English name for one share package, then the registered folder name, and when
     * that is null, empty or the text "null", getDefaultLabelByPkg.
     * HiDiskCommonUtil.getAppDisplayName turns that label into display text. When the display text
     * is empty, the path's entry in map is used, then the storage manager's display name, with the
     * root directory name replaced by the localized my-files string.
     */
    public static String getDisplayName(String path, String packageName, PathInfo pathInfo, Map<String, String> map) {
        boolean empty = TextUtils.isEmpty(path);
        String label = "";
        if (empty && TextUtils.isEmpty(packageName)) {
            return "";
        }
        Context context = AppManager.getInstance().getContext();
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (packageName != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = HiDiskCommonUtil.getPackageInfo(packageManager, packageName);
            ApplicationInfo applicationInfo;
            if (info != null && (applicationInfo = info.applicationInfo) != null) {
                label = packageManager.getApplicationLabel(applicationInfo).toString();
                HiDiskCommonUtil.saveNickNameToDb(packageName, label);
            } else if ("com.hihonor.android.instantshare".equals(packageName)) {
                label = "Honor Share";
            } else {
                label = HiDiskCommonUtil.getFolderNameByPackage(packageName);
                // The condition amounts to: label is null, empty, or the text "null".
                if (label != null && (label.equals("") || label.equals("null")) || label == null) {
                    label = getDefaultLabelByPkg(packageName);
                }
            }
        }
        String displayLabel = HiDiskCommonUtil.getAppDisplayName(packageName, label, resources);
        if (!TextUtils.isEmpty(displayLabel)) {
            return displayLabel;
        }
        String pathLabel = getLabelByPath(path, map);
        if (!TextUtils.isEmpty(pathLabel)) {
            return pathLabel;
        }
        String displayName = StoragePathManager.getInstance().getDisplayNameOfPath(path);
        return displayName != null && displayName.equals(ConfigConstants.ROOT_DIR_NAME) ? resources.getString(StringIds2.my_file) : displayName;
    }

    public static void ignoreNavEvent(int i) {
    }

    /**
     * Works like readDirDisplayInfos but reads the directory config asset, and checks for a null
     * context explicitly before starting.
     */
    public static AppFileConfig readDirConfig() {
        Context context = AppManager.getInstance().getContext();
        AppFileConfig dirConfig = null;
        if (context == null) {
            FileLog.error("HiDiskCommonUtil", "get context failed");
            return null;
        }
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("filemanager_dirConfig.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            dirConfig = new Gson().fromJson(json, AppFileConfig.class);
        } catch (Exception unused) {
            FileLog.error("HiDiskCommonUtil", "readDownAppInfosFromAssets Exception");
        } finally {
            closeSilently(inputStream, "HiDiskCommonUtil", "readAppInfosFromAssets ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readAppInfosFromAssets bufferedReader");
        }
        if (dirConfig != null) {
            FileLog.info("HiDiskCommonUtil", "readAppInfos parsed");
        }
        return dirConfig;
    }

    public static void setSearchMode(boolean searchMode) {
        CommonUtils.searchMode = searchMode;
    }

    /**
     * 判断是否为平板
     */
    public static boolean isTabletWidth(Context context) {
        // Uses the current configuration's width in dp, so a landscape or wide-window
        // configuration can also reach 600.
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.screenWidthDp >= 600) {
            return true;
        }
        return false;
    }


    /**
     * Preference file and key under which saveRecentConfig stores the config string.
     */
    private static final String RECENT_CONFIG_SP = "recent_config_sp";
    private static final String KEY_RECENT_CONFIG = "recent_config_etg";

    public static boolean sIsFolded;
    public static boolean sIsSelectionMode;



    public static HwBottomNavigationView sBottomNavigationView;

    public static int sViewMode;

    public static HwImageView sBackButton;

    public static boolean sIsEnabled;
    public static boolean sIsFoldedWhenHiddenMenu;
    public static int sMode;

    public static AtomicInteger sCounter = new AtomicInteger(0);

    public static boolean sIsEditMode = false;
    public static boolean sIsSearchMode = false;
    public static boolean sCheckedFlag = false;


    public static boolean sIsSplitMode = false;

    public static ReentrantLock sListLock;

    public static boolean sIsNavigationReady;
    /**
     * Controls the engine path in toPinyinString. toPinyinString only ever clears this flag and
     * never sets it.
     */
    public static boolean sIsPinyinAvailable;
    public static boolean sIsGuideShown;


    public static boolean sIsRefreshing;
    public static ConcurrentHashMap<String, String> sPathCache;
    public static boolean sIsRtl;

    public static int[][] sGradientColors;

    public static HwBlurEngine sBlurEngine;

    public static long sLastTime;
    public static boolean sIsMultiWindow;

    public static ArrayList<FileItem> getScanSources() {
        return scanSources;
    }

    /**
     * Empties the shared scanSources list in place, so every holder of the list returned by
     * getScanSources sees it empty.
     */
    public static void clearSelection() {
        scanSources.clear();
    }

    public static ArrayList<FileItem> getFileList() {
        return fileList;
    }

    public static ArrayList<FileCache> getMediaList() {
        return fileTypeList;
    }

    public static void setViewMode(int mode) {
        sViewMode = mode;
    }

    public static boolean isEditMode() {
        return sIsEditMode;
    }

    public static boolean isRefreshing() {
        return sIsRefreshing;
    }

    public static final void setRtl(boolean isFlgRtl) {
        sIsRtl = isFlgRtl;
    }

    /**
     * 取值范围的判断
     *
     * @param type 文件类型
     * @return true是否存在
     */
    public static boolean isValidFileType(byte type) {
        return type == 0 || type == 1 || type == 2
                || type == 3 || type == 4;
    }

    public static void saveRecentConfig(String config) {
        SharedPreferenceUtil
                .putString(AppManager.getInstance().getContext(), RECENT_CONFIG_SP, KEY_RECENT_CONFIG, config);
    }

    /**
     * Authority of the platform external storage documents provider; buildUri builds its document
     * and tree URIs under it.
     */
    private static final String EXTERNALSTORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents";

    public static boolean isInWhitelist(String packageName) {
        return ConfigConstants.WHITE_LIST.contains(packageName);
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static void closeQuietly(Closeable closeable) {
        closeSilently(closeable, "", "");
    }

    /**
     * Converts the file path to a document id with DocumentUriUtils and builds a documents URI: a
     * tree URI when count.count is 3, a single-document URI otherwise. An empty path, an empty id
     * or any exception gives null. count must be non-null.
     */
    public static Uri buildUri(String path, Context context, NamedCount count) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                String docId = DocumentUriUtils.toDocumentId(context, path);
                FileLog.i(TAG, "DocumentsUI documentId: " + docId);

                if (TextUtils.isEmpty(docId)) {
                    return null;
                }

                uri = count.count == 3
                        ? DocumentsContract.buildTreeDocumentUri(EXTERNALSTORAGE_PROVIDER_AUTHORITY, docId)
                        : DocumentsContract.buildDocumentUri(EXTERNALSTORAGE_PROVIDER_AUTHORITY, docId);
            } catch (Exception e) {
                FileLog.i(TAG, "createSecPickUri Exception");
            }
        }

        return uri;
    }

    public static void setBackIcon(HwImageView backButton, Activity activity) {
        if (activity == null || activity.getResources() == null) {
            return;
        }

        backButton.setImageDrawable(activity.getResources().getDrawable(DrawableIds.ic_back_svg));
    }

    /**
     * The two strings only label the log line when close throws; nothing is rethrown.
     */
    public static void closeSilently(Closeable closeable, String fileAbsolutePath, String sourcePath) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                FileLog.e(TAG, "close closeable exception -> from " + fileAbsolutePath + sourcePath);
            }
        }
    }

    /**
     * Sort order: directories before files; then each extension's position in
     * FileTypeUtils.extensionOrder, with unknown extensions last as Integer.MAX_VALUE; then
     * ascending search hit type; then newer sort modify time first; finally lowercase names
     * compared with the given collator. Example: "b.pdf" and "a.pdf" with equal rank, hit type and
     * time compare by name, so "a.pdf" sorts first.
     */
    public static int compareFiles(FileItem file1Info, FileItem file2Info, Collator comparator) {
        boolean isDir1 = file1Info.isDirectory();
        boolean isDir2 = file2Info.isDirectory();
        if (isDir1 && !isDir2) return -1;
        if (!isDir1 && isDir2) return 1;
        // Both suffixes are computed by calling file2Info.getFileSuffix, each time with the item's
        // own file name.
        Integer idx1 = FileTypeUtils.extensionOrder.get(file2Info.getFileSuffix(file1Info.getFileName()));
        Integer idx2 = FileTypeUtils.extensionOrder.get(file2Info.getFileSuffix(file2Info.getFileName()));
        int i1 = (idx1 == null) ? Integer.MAX_VALUE : idx1;
        int i2 = (idx2 == null) ? Integer.MAX_VALUE : idx2;
        if (i1 != i2) return Integer.compare(i1, i2);
        int h1 = file1Info.getSearchHitType();
        int h2 = file2Info.getSearchHitType();
        if (h1 != h2) return Integer.compare(h1, h2);

        long t1 = file1Info.getSortModifyTime();
        long t2 = file2Info.getSortModifyTime();
        if (t1 > t2) return -1;
        if (t1 < t2) return 1;

        // Locale "en" keeps lowercasing the same on every device locale; under a Turkish locale,
        // for example, the default rules would produce a dotless i.
        String name1 = file1Info.getFileName() == null ? "" : file1Info.getFileName().toLowerCase(new Locale("en"));
        String name2 = file2Info.getFileName() == null ? "" : file2Info.getFileName().toLowerCase(new Locale("en"));
        return comparator.compare(name1, name2);
    }

    // Reads one 4-bit field of the packed sort info; indexes above 5 or below 0 read field 5.
    public static int getNibble(int nibbleNo) {
        // Index 5 itself is a special case: it returns LongConstants.defaultValue cast to int
        // instead of reading a field. Example: with allSortInfo 0x000321, getNibble(1) shifts
        // right by 4 to 0x32 and masks with 15, giving 2.
        long value;
        boolean inBound4 = nibbleNo <= 4 && nibbleNo >= 0;

        if (inBound4) {
            value = getAllSortInfo() >> nibbleNo * 4 & 15;
        } else if (nibbleNo == 5) {
            value = LongConstants.defaultValue;
        } else {
            value = getAllSortInfo() >> 5 * 4 & 15;
        }

        return (int) value;
    }

    /**
     * Keeps the low three bits of the field and drops its top bit: a field value of 10 (binary
     * 1010) gives 2.
     */
    public static int getNibbleLowBits(int nibbleNo) {
        return getNibble(nibbleNo) & 7;
    }

    /**
     * Applies to sBackButton, not backButton, and only when sBackButton is set. The padding is
     * relative, so it lands on the right in RTL layouts.
     */
    public static void setPaddingStart(int paddingStart) {
        if (sBackButton == null) {
            return;
        }
        Context context = AppManager.getInstance().getContext();
        int padding = dpToPx(context, paddingStart);
        sBackButton.setPaddingRelative(padding, 0, 0, 0);
    }

    /**
     * In RTL locales, inserts the right-to-left mark before the path and before every separator.
     * Example: "/a/b" becomes mark, mark, "/a", mark, "/b". Other locales and a null context
     * return the path unchanged.
     */
    public static String wrapRtl(Context ctx, String path) {
        if (ctx == null) {
            return path;
        }
        if (CommonUtil.isRtlLocale(ctx)) {
            return (RTL_MARK + path).replaceAll("/", RTL_MARK + "/");
        }
        return path;
    }

    /**
     * A path under the clone root gets a localized device name, tablet or phone, plus a separator,
     * in front of the relative path from StoragePathManager. Every result then passes through
     * wrapRtl. path must be non-null whenever a clone root exists.
     */
    public static String getDisplayPath(String path) {
        String pathForClone = CloudPrefs.getPathForClone();
        boolean isClonePath = pathForClone != null && path.startsWith(pathForClone);
        String relativePath = StoragePathManager.getInstance().getDisplayPath(path);
        Context context = AppManager.getInstance().getContext();
        return wrapRtl(context,
                isClonePath
                ? (AppManager.getInstance().isTablet() ? context.getString(StringIds2.hidisk_my_pad)
                : context.getString(StringIds2.hidisk_my_phone)) + File.separator + relativePath : relativePath);
    }

    /**
     * Writes 1 into the window attributes' layoutInDisplayCutoutMode field through reflection
     * after making the field accessible; failures are only logged. disableNotchMode writes 0 the
     * same way.
     */
    public static void enableNotchMode(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        try {
            Field declaredField = layoutParams.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            PrivilegedAction action = new SetAccessibleAction(declaredField);
            AccessController.doPrivileged(action);
            declaredField.set(layoutParams, 1);
        } catch (Exception e) {
            FileLog.i(TAG, "setModeAndNotchFlag exception");
        }
    }

    public static void disableNotchMode(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        try {
            Field declaredField = layoutParams.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            PrivilegedAction action = new SetAccessibleAction(declaredField);
            AccessController.doPrivileged(action);
            declaredField.set(layoutParams, 0);
        } catch (Exception e) {
            FileLog.i(TAG, "setModeNoUseNotchFlag exception");
        }
    }

    /**
     * checkAgreementAndTrack always runs first. Returns null for a null activity, while
     * checkAgreementState() is true, or when the container is not a FrameLayout. An existing
     * fragment with the settings tag is reused; otherwise a new one is added under that tag and
     * committed, and the FragmentManager runs that commit later, not at once. The container is
     * then shown, the loading layout and the bar are hidden, and the fragment is returned.
     */
    public static FileManagerExplicitBehaviorFragment showExplicitFragment(
            Activity activity, int contentId, String settings, View downloadLoadingPageMoreLayout, ActionBar bar) {

        checkAgreementAndTrack(activity);

        if (activity == null || AppManager.getInstance().checkAgreementState()) {
            FileLog.w(TAG, "isAgreementConfirmed");

            return null;
        }

        FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment;
        try {
            View view = ViewUtil.findActivityView(activity, contentId);
            if (!(view instanceof FrameLayout)) {
                FileLog.w(TAG, "contentId is not FrameLayout");
                return null;
            }

            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment o = fragmentManager.findFragmentByTag(settings);
            if (o != null && o instanceof FileManagerExplicitBehaviorFragment) {
                fileManagerExplicitBehaviorFragment = (FileManagerExplicitBehaviorFragment) o;
                fileManagerExplicitBehaviorFragment.setTag(settings);
            } else {
                fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();

                fileManagerExplicitBehaviorFragment.setTag(settings);

                ft.add(contentId, fileManagerExplicitBehaviorFragment, settings);
                ft.commit();
            }

            View exction = ViewUtil.findActivityView(activity, contentId);
            // The agreement state is read again here. If it has become true, or the view is gone,
            // the result is null even though a fragment may already have been added.
            if (!AppManager.getInstance().checkAgreementState() && exction != null) {
                if (downloadLoadingPageMoreLayout != null) {
                    downloadLoadingPageMoreLayout.setVisibility(View.INVISIBLE);
                }

                exction.setVisibility(View.VISIBLE);
                if (bar != null) {
                    bar.hide();
                }

            } else {
                fileManagerExplicitBehaviorFragment = null;
            }

        } catch (Exception e) {
            fileManagerExplicitBehaviorFragment = null;
            FileLog.w(TAG, "Exception");
        }

        return fileManagerExplicitBehaviorFragment;
    }


    /**
     * A present MIME type wins: image gives 0, audio 1, video 2, and a document as judged by
     * FileTypeMatcher.isDocumentType gives 3. Without a match, an ".apk" suffix gives 5,
     * compressed types give 4 and everything else gives 6. Example: ("song.mp3", "audio/mpeg")
     * gives 1 and ("x.apk", null) gives 5. A null fileName throws when the MIME route does not
     * decide.
     */
    public static byte getFileType(String fileName, String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.startsWith("image")) {
                return 0;
            } else if (type.startsWith("audio")) {
                return 1;
            } else if (type.startsWith("video")) {
                return 2;
            } else if (FileTypeMatcher.isDocumentType(fileName, type)) {
                return 3;
            }
        }

        if (fileName.endsWith(".apk")) {
            return 5;
        }
        if (FileTypeMatcher.isCompressedType(fileName, type)) {
            return 4;
        } else {
            return 6;
        }
    }

    /**
     * Classifies a path: -1 for null or for paths under the ignored prefix, 7 for internal storage
     * or the clone root, 8 for removable storage, and 9 for anything else. The ignored-prefix test
     * runs first, so it takes precedence over the others.
     */
    public static int getLocationType(String filePath) {
        if (filePath == null) {
            return -1;
        }
        if (filePath.startsWith(ConfigConstants.getIgnoredPathPrefix())) {
            return -1;
        }
        boolean isClonePath = false;
        String pathForClone = CloudPrefs.getPathForClone();
        if (pathForClone != null && filePath.startsWith(pathForClone)) {
            isClonePath = true;
        }

        if (StoragePathManager.getInstance().isInInternalStorage(filePath) || isClonePath) {
            return 7;
        }
        if (StoragePathManager.getInstance().isInRemovablePaths(filePath)) {
            return 8;
        }
        return 9;
    }

    /**
     * Only downloads are considered; uploads and null give false. Status values 1, 3, 6 and 7
     * count as active.
     */
    public static boolean isTransferActive(FileItem fileItem) {
        boolean isDoingStatus;

        if (fileItem == null || fileItem.isUpLoad()) {
            return false;
        }

        int downloadState = fileItem.getUploadDownLoadStatus();
        isDoingStatus = downloadState == 6
                || downloadState == 3
                || downloadState == 7
                || downloadState == 1;

        return isDoingStatus;
    }

    /**
     * 检测是否包含字母
     *
     * @param text 待检测文本
     * @return 检测结果
     */
    public static boolean containsLetter(String text) {
        // Character.isLetter accepts letters of any script, so both Chinese characters and "abc"
        // count, while digits and punctuation alone do not. Null throws.
        for (int i = 0; i < text.length(); ++i) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测首字符是否为中文
     *
     * @param name 待检测文本
     * @return 检测结果
     */
    public static boolean startsWithLetter(String name) {
        // Passes only the first character to HiDiskCommonUtil.isChineseText. An empty string
        // throws StringIndexOutOfBoundsException.
        if (name != null) {
            return HiDiskCommonUtil.isChineseText(name.substring(0, 1));
        }
        return false;
    }

    /**
     * Has the same role as SetAccessibleAction2 and keeps the method in mMethod.
     */
    public static class SetMethodAccessibleAction implements PrivilegedAction {
        public SetMethodAccessibleAction(Method method) {
            mMethod = method;
        }

        @Override
        public Object run() {
            mMethod.setAccessible(true);
            return null;
        }

        public Method mMethod;
    }

    /**
     * Acts only when UIUtil.isTintEnabled() is true. It clears SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
     * from the decor view's flags and keeps every other flag.
     */
    public static void clearLightStatusBar(Activity activity) {
        if (UIUtil.isTintEnabled() && activity != null) {
            int flags =
                    activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * In correctButtonWidths, PADDING_BUTTONS is subtracted in raw pixels, while
     * BUTTON_LIST_PADDING is converted from dp first.
     */
    public static final int PADDING_BUTTONS = 20;
    public static final int MAX_BUTTON = 2;
    public static final int BUTTON_LIST_PADDING = 16;

    /**
     * Splits the container width, minus 16 dp, between two buttons, and shrinks any button already
     * at least that wide to its share minus 20 px. Example: a 1080 px container at density 3 gives
     * (1080 - 48) / 2 = 516, so a 600 px button becomes 496 px and a 400 px button is left alone.
     * Widths come from the last layout pass, so call this after the container has been laid out.
     */
    public static void correctButtonWidths(LinearLayout cloudBottomLy, HwButton button_1, HwButton button_2) {
        FileLog.i(TAG, "correctBottomButtonWidth");
        if (cloudBottomLy == null) {
            return;
        }

        int buttonWidth = (cloudBottomLy.getWidth() - dpToPx(BUTTON_LIST_PADDING)) / MAX_BUTTON;
        if (button_1 != null && button_1.getWidth() >= buttonWidth) {
            ViewGroup.LayoutParams layoutParams = button_1.getLayoutParams();
            layoutParams.width = buttonWidth - PADDING_BUTTONS;
            button_1.setLayoutParams(layoutParams);
        }

        if (button_2 != null && button_2.getWidth() >= buttonWidth) {
            ViewGroup.LayoutParams layoutParams = button_2.getLayoutParams();
            layoutParams.width = buttonWidth - PADDING_BUTTONS;
            button_2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds one menu entry per label and icon. The count is numbersLabels, or on foldable layouts
     * the icon array length, and labels must be at least that long. In RTL locales each icon's
     * layout direction is set to RTL before it is added. When checkedPos is not greater than
     * count, flag X is set before the item is checked.
     */
    public static void setupBottomNavigation(int numbersLabels, int checkedPos, Drawable[] unchecked,
            String[] labels) {

        if (bottomNavigationView == null) {
            FileLog.e(TAG, "setNavigaNavigationViewInfo mBottomNavigationView is null");
            return;
        }

        int count = numbersLabels;
        if (LayoutUtils.isFoldableLayout()) {
            count = unchecked.length;
        }

        for (int i = 0; i < count; i++) {
            Drawable inactive = unchecked[i];
            if (inactive != null) {
                if (CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
                    inactive.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
            boolean result = bottomNavigationView.addMenu(labels[i], inactive);
            if (!result) {
                FileLog.e(TAG, "add bottomTab error");
            }
        }

        if (checkedPos <= count) {
            setFlagX(true);
            bottomNavigationView.setItemChecked(checkedPos);
        }
    }

    /**
     * Linear search; a null array gives false.
     */
    public static boolean arrayContains(int[] arrays, int des) {

        if (null == arrays) {
            return false;
        }

        for (int i : arrays) {
            if (des == i) {
                return true;
            }
        }

        return false;
    }

    public static void setSingleChoice(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setChoiceMode(8);
    }

    public static boolean isSingleSelection(int itemCount) {
        return itemCount == 1;
    }

    /**
     * Throws for a null file and, through getFileSuffix, for a file with an empty name.
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        String fileName = file.getName();
        return getFileSuffix(fileName);
    }

    /**
     * Returns the lowercased text after the last dot. A dot at index 0, as in ".nomedia", or no
     * dot at all gives "": "Report.PDF" gives "pdf" and "a.b.TXT" gives "txt". Two model-specific
     * rules then return "" for one suffix each on the listed device models. Null or empty names
     * throw.
     */
    public static String getFileSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        String suffix = "";
        int index = fileName.lastIndexOf(".");
        if (index <= 0 || fileName.length() < index + 1) {
            return suffix;
        }
        suffix = fileName.substring(index + 1).toLowerCase(Locale.ROOT);
        String model = Build.MODEL;
        if ((model.contains("U9500") || model.contains("U9200")) && suffix.equals("qcp")) {
            return "";
        }
        if (model.toUpperCase(Locale.getDefault()).contains("U9202") && suffix.equals("asf")) {
            return "";
        }
        return suffix;
    }

    public static final String RTL_MARK = "\u200F";

    /**
     * Formats with CommonUtil.formatFileSize and wraps the result in the iw_ltr_arab_escape string
     * resource. A null app context gives "".
     */
    public static String formatSize(long size) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        long sizeCount = identity(size);
        String formattedSize = CommonUtil.formatFileSize(context, sizeCount);

        String result =
                context.getResources().getString(StringIds2.iw_ltr_arab_escape,
                        formattedSize);

        return result;
    }

    public static void applyMagicBackground(Activity activity, View dataView) {

        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        if (resources == null || dataView == null) {
            return;
        }

        dataView.setBackgroundColor(resources.getColor(ColorIds.magic_white));
    }

    /**
     * decorView is a view id that is looked up in the activity, not a View. A missing view leaves
     * everything unchanged.
     */
    public static void setContentBackground(Activity activity, int decorView) {

        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        View dataView = ViewUtil.findActivityView(activity, decorView);
        if (resources == null || dataView == null) {
            return;
        }

        dataView.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
    }

    public static void setActionBarBackground(Activity activity, ActionBar actionBar) {
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        if (actionBar == null || activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        final Drawable backgroundDrawable = new ColorDrawable(resources.getColor(
                ColorIds.hidisk_action_bar_bg_gray_8_0));
        actionBar.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * True only when both secure settings read 0. This includes the case where neither is set,
     * because 0 is the default for each.
     */
    public static boolean isNavigationGestureOnly(Context context) {
        if (context == null) {
            return false;
        }

        int mode = Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        int enableNavBar = Settings.Secure.getInt(context.getContentResolver(), "enable_navbar", 0);

        boolean isDefaultGestureMode =
                mode == 0 && enableNavBar == 0;

        return isDefaultGestureMode;
    }

    /**
     * A file without a MIME type is matched by its lowercased extension against
     * documentExtensions, so "plan.DOCX" gives "docx" and matches. A file with a MIME type must
     * equal an entry of documentMimeTypes exactly and case-sensitively, and its extension is then
     * ignored.
     */
    public static boolean matchesFilter(FileCache file) {
        boolean found = false;

        if (file == null || file.getFile() == null) {
            return false;
        }

        if (file.getMimeType() == null) {
            String suffix = getFileExtension(file.getFile());
            if (documentExtensions.contains(suffix)) {
                found = true;
            }
        } else if (documentMimeTypes.contains(file.getMimeType())) {
            found = true;
        }

        return found;
    }

    /**
     * Only the prefix is tested, so any string that starts with "image" counts as an image. Images
     * are also flagged as pictures. For empty or other MIME types the method returns false and
     * leaves the file unchanged.
     */
    public static boolean applyMimeType(FileCache file, String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("image")) {
                file.setFileType((byte) 0);
                file.setPicture(true);
                return true;
            } else if (mimeType.startsWith("audio")) {
                file.setFileType((byte) 1);
                return true;
            } else if (mimeType.startsWith("video")) {
                file.setFileType((byte) 2);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads sCheckedFlag, which setSortEnabled writes; it is separate from checkedFlag, which
     * styleSearchHint and setHomeButtonEnabled read.
     */
    public static boolean isFeatureEnabled() {
        return sCheckedFlag;
    }

    public static void setSortEnabled(boolean enabled) {
        sCheckedFlag = enabled;
    }

    /**
     * Calls PinyinEngine.getInstance() first only to see whether it throws; a failure clears
     * sIsPinyinAvailable for the rest of the process. While the flag is set, each token's pinyin
     * is followed by a space, so two tokens "zhang" and "san" give "zhang san ". Otherwise
     * toPinyinBuilder produces the text.
     */
    public static String toPinyinString(String text) {
        try {
            PinyinEngine.getInstance();
        } catch (Throwable e) {
            FileLog.e(TAG, "initInstance error");
            sIsPinyinAvailable = false;
        }
        StringBuilder builder;
        if (sIsPinyinAvailable) {
            builder = new StringBuilder();
            ArrayList<PinyinEngine.PinyinToken> tokens = null;
            try {
                tokens = PinyinEngine.getInstance().split(text);
            } catch (Throwable e) {
                // If splitting throws, the flag is cleared and the fallback result replaces the
                // builder. tokens stays null, so the loop below is skipped.
                sIsPinyinAvailable = false;
                builder = toPinyinBuilder(text);
            }
            if (tokens != null) {
                for (PinyinEngine.PinyinToken t : tokens) {
                    builder.append(t.pinyin).append(" ");
                }
            }
        } else {
            builder = toPinyinBuilder(text);
        }

        return builder.toString();
    }

    /**
     * Uses ChineseIndexer with the same token format. If splitting throws, the raw text is
     * returned unchanged.
     */
    public static StringBuilder toPinyinBuilder(String txt) {
        StringBuilder sb = new StringBuilder();
        ArrayList<PinyinEngine.PinyinToken> tokens = null;
        try {
            tokens = ChineseIndexer.getInstance().split(txt);
        } catch (Throwable e) {
            FileLog.e(TAG, "OldTransliteratUtil getSortNameBuilder error");
            sb.append(txt);
        }

        if (tokens != null) {
            for (PinyinEngine.PinyinToken seg : tokens) {
                sb.append(seg.pinyin).append(" ");
            }
        }
        return sb;
    }

    /**
     * Stores the flag in sIsSplitMode; the dirty field is not touched.
     */
    public static void setDirty(boolean b) {
        sIsSplitMode = b;
    }

    /**
     * The fixed DateUtils flag mask that formatDateTimeDefault passes to DateUtils.formatDateTime.
     */
    public static int getFlagMask() {
        return 65552;
    }

    /**
     * Resolves a platform class and its isSupportedCifs method by reflection. The handle lives in
     * a static field that every constructor call overwrites, so isSupportedCifs uses the most
     * recent lookup. A missing class or method leaves the handle null.
     */
    public static class CifsSupportChecker {
        public static Method sIsSupportedCifsMethod;
        public final Class<?> mountManagerClass = getClassByName("com.hihonor.android.os.HwMountManagerEx");

        public CifsSupportChecker() {
            sIsSupportedCifsMethod = getMethod(mountManagerClass, "isSupportedCifs", new Class[0]);
        }

        public static Class<?> getClassByName(String className) {
            Class clazz;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                FileLog.i(TAG, "getClass-ClassNotFoundException");
                clazz = null;
            }
            return clazz;
        }

        /**
         * A null class or a missing method gives null. Only public methods are found, because
         * Class.getMethod is used.
         */
        public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
            Method method = null;
            if (clazz == null) {
                FileLog.i(TAG, "getMethod-class is null: ");
                return null;
            }
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                FileLog.i(TAG, "getMethod-NoSuchMethodException");
            }
            return method;
        }

        /**
         * Returns -100 when no method handle exists, -2 when invocation fails, and otherwise the
         * Integer the method returns. Passing null as the receiver works because the method is
         * static.
         */
        public static int isSupportedCifs() {
            FileLog.d(TAG, "into check isSupportedCifs");
            try {
                Method method = sIsSupportedCifsMethod;
                if (method == null) {
                    FileLog.e(TAG, "invoke fail for smbIsSupportedCifs is null");
                    return -100;
                }
                return (Integer) method.invoke(null);
            } catch (IllegalAccessException e) {
                FileLog.e(TAG, "isSupportedCifs IllegalAccessException");
            } catch (InvocationTargetException e) {
                FileLog.e(TAG, "isSupportedCifs InvocationTargetException");
            }
            return -2;
        }
    }

}
