/*
 * Static helpers and shared static state for the file-list screens, working through static fields
 * such as backButton, leftImageView, scanSources, collatorMap and extras that several methods read
 * and write. The search bar flows from setupSearchBar into initSearchBar, which installs a custom
 * action-bar view and stores its back and more buttons in static fields. setBackVisible,
 * setMoreVisible and clearViews later act on those stored buttons, and the query hint comes from
 * getSearchFileRes. Other groups probe platform extension classes by reflection, read and write
 * app-info rows through a content resolver, format dates, sizes and talkback text, and send
 * numbered events through ReportUtil. One-time defaults and cached device facts are kept in shared
 * preferences.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.FolderNickNameBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.config.AppState;
import ui.DeviceFeatures;
import app.filetype.FileTypeMatcher;
import fileutil.FileUtils2;
import app.file4.FileTypeResolver;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import media.util.MimeTypeHelper;
import model.PackageRecord;
import model.FileItem;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.view.ViewUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.Settings;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import app.common3.BaseCommonUtil;
import app.file3.CommonFileHelper;
import app.file4.PackageAliasRegistry;
import app.log2.LogMaskUtil;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import app.resources.ColorIds;
import app.res3.StringRes2;
import app.resources.StringIds;
import app.scan3.StoragePathManager;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import constants.LongConstants;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.UserManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import app.cache2.RecentFileUtil;
import app.cloudfile.FileModel;
import app.common3.LocaleUtil;
import app.recent2.RecentItemTableManager;
import app.resources.DrawableIds;
import app.storage.paths.CloudPaths;
import app.sync.RecentDataDispatcher;
import app.path.PathUtils;
import app.view.NotchUtils;

// Shared UI state and helpers for the file-list screens: search bar, bottom navigation,
// talkback text, folder nicknames and the permission dialog.
public class HiDiskCommonUtil extends CommonUtils {
    public static int savedState;
    public static int savedPosition;
    public static ReentrantLock lock;
    public static HashMap<FileItem.LoadSource, Collator> secondaryCollatorMap;
    public static boolean ready;
    /**
     * Set to true the first time showBottomTab hides the tab; no method here sets it back to
     * false.
     */
    public static boolean bottomTabHidden;
    public static boolean bottomTabShown;
    /**
     * Cached theme colour read by getThemeColor and getHighlightSpanner; 0 means none is set,
     * which makes the highlighter use the magic_functional_blue colour resource instead.
     */
    public static int themeColor;
    public static String savedText;
    public static long savedTime;
    public static boolean extraFlag;
    /**
     * Written by setPcMode and read by isPcModeEnabled; it is a separate flag from isPcMode and
     * from inPcMode, which isInPcMode returns.
     */
    public static boolean pcMode;
    public static boolean permissionShown;
    public static ConcurrentHashMap<String, String> stringCache;

    /**
     * PrivilegedAction that makes one reflected field accessible when run through
     * AccessController.doPrivileged; run returns null because only the side effect matters.
     */
    public static class SetAccessibleAction implements PrivilegedAction<Object> {
        public Field field;

        public SetAccessibleAction(Field field) {
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }
    }

    /**
     * Formats size as a binary file size and inserts the text into the iw_ltr_arab_escape string
     * resource; with no application context the result is an empty string.
     */
    public static String getTimeText(long size) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return context.getResources().getString(StringIds2.iw_ltr_arab_escape,
                CommonUtil.formatFileSizeBinary(context, identity(size)));
    }

    public static int remainingDays(long now, long modifiedTime, boolean clampToZero) {
        // Whole days elapsed from modifiedTime to now, counted down from 30 (86400000 ms per day, truncated).
        // Example: 2.5 days gives 28, and 40 days gives -10, or 0 when clampToZero is true. If now is before
        // modifiedTime, the result is capped at 30.
        int days = 30 - ((int) ((now - modifiedTime) / 86400000));
        if (days <= 30) {
            return (clampToZero && days < 0) ? 0 : days;
        }
        return 30;
    }

    public static void touchTime(Context context) {
        System.currentTimeMillis();
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * 获取文件夹别名配置表
     *
     * @return list
     */
    public static ArrayList<FolderNickNameBean> readFolderNickNames(Context context) {
        // Reads the folder_nick_name_config.txt asset as UTF-8 and parses the joined lines as a
        // JSON array of FolderNickNameBean with Gson. Any exception while opening, reading or
        // parsing is logged and gives null, and both streams are closed in finally through
        // closeSilently.
        StringBuffer stringBuffer;
        BufferedReader bufferedReader = null;
        InputStream ism = null;
        ArrayList<FolderNickNameBean> nickNames = null;
        try {
            ism = context.getAssets().open("folder_nick_name_config.txt");
            stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined without separators; JSON allows a line break only as whitespace
                // between tokens, so dropping them leaves the same document.
                stringBuffer.append(line);
            }
            String json = stringBuffer.toString();
            Gson gson = new Gson();
            nickNames = gson.fromJson(json, new TypeToken<ArrayList<FolderNickNameBean>>() {
            }.getType());
        } catch (Exception exception) {
            FileLog.error("HiDiskCommonUtil", "readNickNameConfig Exception");
        } finally {
            closeSilently(ism, "HiDiskCommonUtil", "readNickNameConfig ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readNickNameConfig bufferedReader");
        }
        return nickNames;
    }

    public static void setPermissionShown(boolean shown) {
        permissionShown = shown;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden back button gives up its space in the bar. With no
     * stored button, before initSearchBar or after clearViews, the call does nothing.
     */
    public static void setBackVisible(boolean visible) {
        HwImageView hwImageView = backButton;
        if (hwImageView == null) {
            return;
        }
        if (visible) {
            hwImageView.setVisibility(View.VISIBLE);
        } else {
            hwImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the collator updateCollators stored for this load source, or null if updateCollators
     * has not filled the map yet.
     */
    public static Collator getCollator2(FileItem.LoadSource loadSource) {
        return collatorMap.get(loadSource);
    }

    /**
     * A null list and an empty list both give an empty string rather than "[]".
     */
    public static String toJsonString(List<?> list) {
        if (list == null) {
            return "";
        }
        if (!list.isEmpty()) {
            return new Gson().toJson(list);
        }
        return "";
    }

    /**
     * Caches in initialized2 whether creating office documents is offered. Once true, later calls
     * return at once, while a false result is worked out again on the next call. It needs the
     * office package to pass isTrustedAppSignature, and is refused when
     * DeviceFeatures.isNotSupported holds together with a right-to-left locale.
     */
    public static void checkOfficeSupport(Context context) {
        if (initialized2) {
            return;
        }
        if (context == null) {
            initialized2 = false;
            return;
        }
        String officePackage = "com.hihonor.hnoffice";
        if (!isTrustedAppSignature(context, officePackage)) {
            initialized2 = false;
        } else if (DeviceFeatures.isNotSupported() && CommonUtil.isRtlLocale(context)) {
            FileLog.info("HiDiskCommonUtil", "oversea rtl env not support create docs.");
            initialized2 = false;
        } else {
            initialized2 = true;
        }
    }

    public static boolean isFileMoShare(boolean z, String path) {
        if (!z) {
            return false;
        }
        // Matches only when z is true and the path ends with "/.fileMOShare". When z is true, path
        // must not be null.
        if (path.endsWith("/.fileMOShare")) {
            return true;
        }
        return false;
    }

    /**
     * Stamps lastRefreshTime, the start point reportTime measures elapsed seconds from.
     */
    public static void updateLastRefresh() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public static void setInitDone(boolean done) {
        initDone = done;
    }

    public static void setBottomTabShown(boolean shown) {
        bottomTabShown = shown;
    }

    /**
     * Shows or hides the bottom navigation. Showing goes to setupBottomNav with the tab to check,
     * and hiding removes the menu items from bottomNavigationView. The shown state is recorded
     * before either branch, and nothing at all happens when ConfigConstants.isBottomTabDisabled is
     * true.
     */
    public static void showBottomTab(Activity activity, boolean show, int checkedIndex) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // In split mode the frame at index 3 of the current stack trace is logged as the caller;
        // the length check keeps a short trace from throwing.
        if (LayoutUtils.splitModeEnabled && stackTrace != null && stackTrace.length >= 4) {
            StackTraceElement caller = stackTrace[3];
            FileLog.info("HiDiskCommonUtil", "showBottomTab: className:"
                    + caller.getClassName() + " methodName:" + caller.getMethodName()
                    + " isShow:" + show + " itemCheckedIndex:" + checkedIndex);
        }
        if (ConfigConstants.isBottomTabDisabled()) {
            return;
        }
        setBottomTabShown(show);
        if (show) {
            setupBottomNav(activity, checkedIndex);
            return;
        }
        HwBottomNavigationView hwBottomNavigationView = bottomNavigationView;
        if (hwBottomNavigationView != null) {
            hwBottomNavigationView.removeMenuItems();
        }
        FileListManager.getInstance().getState();
        if (!bottomTabHidden) {
            bottomTabHidden = true;
        }
    }

    /**
     * Returns the name column of the first row in FOLDER_NAME_URI whose appid equals the package,
     * reduced by pickFirstPart to the part for the current locale. No match, a null cursor or an
     * Exception give an empty string. The cursor is closed on each path: after the try on success
     * or Exception, and before the rethrow for any other Throwable.
     */
    public static String getFolderNameByPackage(String packageName) {
        Cursor toClose;
        String folderName = "";
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ConfigConstants.FOLDER_NAME_URI, null, "appid=?",
                    new String[]{packageName}, null);
            // moveToNext on a fresh cursor lands on the first row, so only the first match is read
            // even if several rows share the appid.
            if (cursor != null && cursor.moveToNext()) {
                folderName = pickFirstPart(cursor.getString(cursor.getColumnIndex("name")));
            }
            if (cursor != null) {
                toClose = cursor;
            } else {
                return folderName;
            }
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "getFolderNameByPkg exception");
            if (cursor != null) {
                toClose = cursor;
            } else {
                return folderName;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        toClose.close();
        return folderName;
    }

    /**
     * Reads the integer system property through SystemPropertyReader with 0 as the default when it
     * is absent, and logs the value.
     */
    public static int getMagicApiLevel() {
        int apiLevel = AppInfo2.SystemPropertyReader.getInt("ro.build.magic_api_level", 0);
        FileLog.info("HiDiskCommonUtil", "MAGIC_SDK_INT :" + apiLevel);
        return apiLevel;
    }

    /**
     * Maps the type codes that getFileTypeCode produces to search hints: 0 image, 1 audio, 2
     * video, 3 document, 4 compressed, and 5 app, or APK when the category is AppUninstallApk. Any
     * other code keeps the generic search_file hint; for example 6 gives search_file.
     */
    public static int getSearchFileRes(int fileType, CategoryEnum categoryEnum) {
        int resId = StringIds2.search_file;
        if (fileType != 0) {
            if (fileType != 1) {
                if (fileType != 2) {
                    if (fileType != 3) {
                        if (fileType != 4) {
                            if (fileType == 5) {
                                return categoryEnum == CategoryEnum.AppUninstallApk
                                        ? StringIds2.search_apk
                                        : StringIds2.search_app;
                            }
                        } else {
                            resId = StringIds2.search_compress;
                        }
                    } else {
                        resId = StringIds2.search_doc;
                    }
                } else {
                    resId = StringIds2.search_video;
                }
            } else {
                resId = StringIds2.search_audio;
            }
        } else {
            resId = StringIds2.search_image;
        }
        return resId;
    }

    /**
     * A null context counts as not landscape, so setMoreVisible and initSearchBar then treat the
     * screen as portrait.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * Reads the private mReferrer field of Activity by reflection. A missing or inaccessible field
     * gives an empty string, while a field that holds null gives null.
     */
    public static String getActivityReferrer(Activity activity) {
        String referrer = "";
        try {
            Field declaredField = Activity.class.getDeclaredField("mReferrer");
            declaredField.setAccessible(true);
            referrer = (String) declaredField.get(activity);
        } catch (NoSuchFieldException e) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer NoSuchFieldException");
        } catch (IllegalAccessException e) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer IllegalAccessException");
        } catch (Exception e) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer Exception");
        }
        return referrer;
    }

    /**
     * Writes folderMode, the same field setFolderMode writes.
     */
    public static void setSearchShown(boolean shown) {
        folderMode = shown;
    }

    /**
     * Hiding is always applied. Showing is applied only when checkedFlag is false and the current
     * activity is not landscape, which is the same condition initSearchBar checks before making
     * the more button visible.
     */
    public static void setMoreVisible(boolean visible) {
        if (!visible || !checkedFlag && !isLandscape(AppState.getCurrentActivity())) {
            setViewVisible(leftImageView, visible);
        }
    }

    /**
     * Builds accessibility text for a media item: the image or video string formatted with index,
     * then a period and a line break, then the full date and time of time. For example, image
     * index 3 reads as the talkback_image text for 3, then ".\n", then the date. Types other than
     * 0 and 2 give an empty string, and null resources fall back to the application context's
     * resources.
     */
    public static String buildTalkbackText(int fileType, long time, int index, Resources resources) {
        String text;
        Resources res;
        if (resources == null) {
            res = AppManager.getInstance().getContext().getResources();
        } else {
            res = resources;
        }
        String dateText = formatDateTimeFull(new Date(time));
        if (fileType == 0) {
            text = res.getString(StringIds2.talkback_image, Integer.valueOf(index)) + ".\n"
                    + dateText;
        } else if (fileType == 2) {
            text = res.getString(StringIds2.talkback_video, Integer.valueOf(index)) + ".\n"
                    + dateText;
        } else {
            text = "";
        }
        return text;
    }

    public static HwImageView getMoreButton() {
        return leftImageView;
    }

    public static void prepareEnv(Context context) {
    }

    /**
     * Only ASCII letters and digits pass, and a null or empty string is false. For example,
     * "abc12" is true while "ab-1" and "é1" are false.
     */
    public static boolean isAlphanumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.matches("^[a-zA-Z0-9]+$");
    }

    /**
     * Calls the updateOpen method on the office app's file-operation content provider with no
     * argument or extras; any failure, including a provider that is not present, is only logged.
     */
    public static void refreshOpenFileData() {
        try {
            Uri uri = Uri.parse("content://com.hihonor.hnoffice.openfileprovider/file_operation");
            AppManager.getInstance().getContext().getContentResolver().call(uri,
                    "updateOpen", null, null);
        } catch (Exception e) {
            Log.e("HiDiskCommonUtil", "refreshOpenFileData error");
        }
    }

    /**
     * Stores the flag in compactMode.
     */
    public static void setIsFromMine(boolean fromMine) {
        FileLog.debug("HiDiskCommonUtil", "setIsFromMine " + fromMine);
        compactMode = fromMine;
    }

    /**
     * Builds a dialog that explains three permissions: storage, installed applications and
     * notifications. Each row comes from the text1, text2 and text3 views of the inflated layout,
     * with its title and reason allowed to wrap. The custom title holds the instruction heading
     * plus a summary sized to match the reason text. The one neutral button has no listener, so
     * pressing it just dismisses the dialog.
     */
    public static void showPermissionInstructionDialog(Context context) {
        if (context == null) {
            FileLog.warn("HiDiskCommonUtil", "showPermissionInstructionDialog context is null");
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(LayoutIds2.permission_instruction_dialog, null);
        ViewUtil.disableFocusHighlight(contentView);
        View storageItem = contentView.findViewById(ResourceIds.text1);
        // Only the horizontal padding is cleared; the top and bottom padding of the list row stay
        // as inflated.
        storageItem.setPadding(0, storageItem.getPaddingTop(), 0, storageItem.getPaddingBottom());
        TextView storageTitle = (TextView) storageItem.findViewById(ResourceIds.hwlistpattern_text1);
        storageTitle.setSingleLine(false);
        storageTitle.setText(StringIds2.file_services_storage_access);
        TextView storageReason = (TextView) storageItem.findViewById(ResourceIds.hwlistpattern_text2);
        storageReason.setSingleLine(false);
        storageReason.setText(StringIds2.permission_storage_reason_tips);
        View appsItem = contentView.findViewById(ResourceIds.text2);
        appsItem.setPadding(0, appsItem.getPaddingTop(), 0, appsItem.getPaddingBottom());
        TextView appsTitle = (TextView) appsItem.findViewById(ResourceIds.hwlistpattern_text1);
        appsTitle.setSingleLine(false);
        appsTitle.setText(StringIds2.explicit_behavior_installed_applications);
        TextView appsReason = (TextView) appsItem.findViewById(ResourceIds.hwlistpattern_text2);
        appsReason.setSingleLine(false);
        appsReason.setText(StringIds2.permission_applications_reason_tips);
        View notificationItem = contentView.findViewById(ResourceIds.text3);
        notificationItem.setPadding(0, notificationItem.getPaddingTop(), 0, notificationItem.getPaddingBottom());
        TextView notificationTitle = (TextView) notificationItem.findViewById(ResourceIds.hwlistpattern_text1);
        notificationTitle.setSingleLine(false);
        notificationTitle.setText(StringIds2.explicit_behavior_notification);
        TextView notificationReason = (TextView) notificationItem.findViewById(ResourceIds.hwlistpattern_text2);
        notificationReason.setSingleLine(false);
        notificationReason.setText(StringIds2.permission_notification_reason_tips);
        View titleView = View.inflate(context, LayoutIds2.hwdialogpattern_double_title, null);
        ((TextView) titleView.findViewById(ResourceIds.hwdialogpattern_title))
                .setText(StringIds2.permission_instruction);
        TextView summaryView = (TextView) titleView.findViewById(ResourceIds.hwdialogpattern_summary);
        SpannableString spannableString = new SpannableString(context.getString(StringIds2.files_permission_instruction_detail1_new));
        // The span covers the whole string with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE). Its size is
        // the pixel size of the list's secondary text, so the summary matches it; false means
        // pixels, not dip.
        spannableString.setSpan(new AbsoluteSizeSpan((int) notificationReason.getTextSize(), false), 0, spannableString.toString().length(), 33);
        summaryView.setText(spannableString);
        summaryView.setSingleLine(false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(contentView)
                .setNeutralButton(context.getText(StringIds2.paste_ok), null)
                .create();
        // Back presses and touches outside do not close the dialog, so the neutral button is the
        // way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * List contains uses equals, so adding the same listener twice leaves a single entry.
     */
    public static void addAnimListener(ExpadndAnimListener expadndAnimListener) {
        if (!animListeners.contains(expadndAnimListener)) {
            animListeners.add(expadndAnimListener);
        }
    }

    public static int getDisplayMode(Context context) {
        if (displayMode != 0) {
            return displayMode;
        }
        if (context == null) {
            return 0;
        }
        return displayMode;
    }

    /**
     * Classifies a file by MIME prefix: image gives 0, audio 1 and video 2. Otherwise
     * FileTypeMatcher decides whether name and MIME make a document (3), and anything else is 6.
     * An empty MIME type gives 6 without checking the name; for example "video/mp4" gives 2.
     */
    public static int getFileTypeCode(String mimeType, String name) {
        if (TextUtils.isEmpty(mimeType)) {
            return 6;
        }
        if (mimeType.startsWith("image")) {
            return 0;
        }
        if (mimeType.startsWith("audio")) {
            return 1;
        }
        if (mimeType.startsWith("video")) {
            return 2;
        }
        if (FileTypeMatcher.isDocumentType(name, mimeType)) {
            return 3;
        }
        return 6;
    }

    /**
     * Stores the version name from Logger in currentPath, after prepareEnv.
     */
    public static void initVersion(Context context) {
        prepareEnv(context);
        currentPath = Logger.getVersionName();
    }

    /**
     * Treats the theme as the Mia style when ResourcesEx returns a theme drawable named type2.
     * NoSuchMethodError is an Error, not an Exception, so it needs its own catch to end in false
     * like other failures.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isMiaStyle() {
        boolean isMia = false;
        try {
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Drawable themeDrawable = ResourcesEx.getThemeDrawableByName(resources, "type2");
                    FileLog.info("HiDiskCommonUtil", "isMiaStyle themeDrawableByName = " + themeDrawable);
                    if (themeDrawable != null) {
                        isMia = true;
                    }
                }
            }
            return isMia;
        } catch (NoSuchMethodError e) {
            FileLog.error("HiDiskCommonUtil", "isMiaStyle noSuchMethodError");
            return false;
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "isMiaStyle exception");
            return false;
        }
    }

    /**
     * Drops the static references to the back and more buttons, so the views and the activity they
     * belong to are not held after the screen goes. setBackVisible then does nothing until
     * initSearchBar stores new buttons.
     */
    public static void clearViews() {
        if (backButton != null) {
            backButton = null;
        }
        if (leftImageView != null) {
            leftImageView = null;
        }
    }

    /**
     * Stores the value in hasNetwork.
     */
    public static void setMiaStyle(Boolean miaStyle) {
        hasNetwork = miaStyle;
    }

    /**
     * Asks the input method to show the keyboard for the focused view, with no flags. A null or
     * finishing activity, or no focused view, leaves the keyboard as it is.
     */
    public static void showSoftKeyboard(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService("input_method"))
                        .showSoftInput(currentFocus, 0);
            }
        }
    }

    /**
     * An equal item already present is removed before adding, so the item is not held twice and
     * takes the position add gives a new entry.
     */
    public static void addTab(FileItem fileItem) {
        if (scanSources.contains(fileItem)) {
            scanSources.remove(fileItem);
        }
        scanSources.add(fileItem);
    }

    /**
     * Maps the tab name saved under key_current_index to an index. current_category gives 2,
     * current_mine or key_current_setting give 1, and current_recent, an empty value or any other
     * name give 0. In split mode the result is 3 whatever tab was saved.
     */
    public static int getCurrentIndex() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        String currentTab = SharedPreferenceUtil.getString(context, "sp_tab_sign", "key_current_index", "");
        int index = 0;
        switch (currentTab) {
            case "current_category":
                index = 2;
                break;
            case "key_current_setting":
            case "current_mine":
                index = 1;
                break;
            case "current_recent":
            default:
                break;
        }
        return !LayoutUtils.splitModeEnabled ? index : 3;
    }

    /**
     * Returns the framework navigation_bar_height dimension in pixels. The test looks only at the
     * identifier of the config_showNavigationBar bool being nonzero, meaning the resource exists;
     * the value it holds is not read.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources;
        if (context == null || (resources = context.getResources()) == null || resources
                .getIdentifier("config_showNavigationBar", "bool", "android") == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(
                resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * Shorthand for initSearchBar with the default inflated view and no category, so the search
     * listeners are attached too.
     */
    public static void setupSearchBar(ActionBar actionBar, Activity activity, int fileType) {
        initSearchBar(actionBar, activity, null, fileType, null);
    }

    /**
     * Calls the static isModeSupportDrag of the PC manager extension by reflection. A missing
     * class or method, or a failing call, reports false.
     */
    public static boolean isDragModeSupported() {
        boolean supported = false;
        try {
            supported = (Boolean) Class.forName("com.hihonor.android.pc.HwPCManagerEx")
                    .getMethod("isModeSupportDrag").invoke(null);
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "get HwPCManagerEx.isModeSupportDrag() Method Exception");
        }
        return supported;
    }

    /**
     * Returns whether the item was present and removed.
     */
    public static boolean removeTab(FileItem fileItem) {
        return scanSources.remove(fileItem);
    }

    public static void setPcMode(boolean enabled) {
        pcMode = enabled;
    }

    /**
     * Converts scale-independent pixels with the display metrics, which include the user's font
     * scale; for example 14 sp at density 3 and font scale 1 gives 42 px.
     */
    public static float spToPx(Context context, float sp) {
        if (context == null) {
            return 0.0f;
        }
        // A null context gives 0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Walks directories recursively and adds only plain files, never the directory itself. Each
     * file gets a read grant for the share package, its URI goes into uris and its MIME type into
     * mimeTypes.
     */
    public static void grantFilePermissions(File file, List<Uri> uris, HashSet<String> mimeTypes) {
        if (file == null) {
            return;
        }
        // The wildcard type is the fallback; the resolved MIME type replaces it below and stays
        // when nothing better is found.
        String type = "*/*";
        if (file.isDirectory()) {
            for (File child : FileUtils2.listFiles(file)) {
                grantFilePermissions(child, uris, mimeTypes);
            }
            return;
        }
        // The resolver's MIME type is the first guess. The media store type from
        // getMediaInfoWithUri replaces it unless that value equals the file extension.
        String mimeType = FileTypeResolver.resolve(file).getMimeType();
        if (mimeType == null) {
            mimeType = type;
        }
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);
        Uri uriValue = mediaInfo.getUriValue();
        String mimeTypeValue = mediaInfo.getMimeTypeValue();
        if (mimeTypeValue != null && !mimeTypeValue.equalsIgnoreCase(getFileExtension(file))) {
            mimeType = mimeTypeValue;
        }
        if (!TextUtils.isEmpty(mimeType)) {
            type = mimeType;
        } else {
            FileLog.error("HiDiskCommonUtil", "current type error.");
        }
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, giving the instant-share package read
        // access to this one file's URI.
        AppManager.getInstance().getContext().grantUriPermission(
                "com.hihonor.android.instantshare", uriValue, 1);
        // mimeTypes is a set, so many files of one type add one entry, while uris gains one entry
        // per file.
        mimeTypes.add(type);
        uris.add(uriValue);
    }

    /**
     * A new SimpleDateFormat per call, since that class keeps mutable state; it uses the default
     * locale and time zone.
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    /**
     * Installs a search bar as the action bar's custom view, using the given view or an inflated
     * custom_searchview. Its more and back buttons are stored in leftImageView and backButton, and
     * the query hint comes from getSearchFileRes for the file type and category. The back button
     * is visible only when checkedFlag is set, and the more button is made visible when
     * checkedFlag is clear and the screen is not landscape. Listeners are attached only to the
     * inflated default view; a view passed in gets none here.
     */
    public static void initSearchBar(ActionBar actionBar, Activity activity, View view, int fileType, CategoryEnum categoryEnum) {
        SearchView searchView;
        if (activity == null || actionBar == null) {
            FileLog.info("HiDiskCommonUtil", "activity == null");
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            FileLog.info("HiDiskCommonUtil", "resources == null");
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        // Recorded before view is replaced, because only the inflated default view gets the search
        // listeners at the end.
        boolean isDefaultView = view == null;
        if (view == null) {
            view = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds2.custom_searchview, null);
        }
        SearchView foundSearchView = (SearchView) ViewUtil.findChildView(view, ResourceIds.searchview);
        HwImageView moreView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.action_menu_more);
        leftImageView = moreView;
        HwImageView backView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.back);
        backButton = backView;
        backView.setContentDescription(activity.getString(StringIds2.back_for_search));
        // -1 for both sides is MATCH_PARENT, so the custom view fills the whole action bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1);
        setBackIcon(backButton, activity);
        setMoreIcon(leftImageView, activity);
        if (!checkedFlag && !isLandscape(activity)) {
            moreView.setVisibility(View.VISIBLE);
        }
        if (activity instanceof View.OnClickListener) {
            moreView.setOnClickListener((View.OnClickListener) activity);
        }
        // The view is detached from any earlier parent first, because adding a view that already
        // has a parent throws IllegalStateException.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
            actionBar.setCustomView(view, layoutParams);
        }
        if (foundSearchView != null) {
            if (checkedFlag) {
                backButton.setVisibility(View.VISIBLE);
                searchView = foundSearchView;
            } else {
                searchView = foundSearchView;
                backButton.setVisibility(View.GONE);
            }
            // The hint is set through the platform SearchView type. If the cast or styleSearchHint
            // throws, the error is logged and the bar keeps its previous hint.
            try {
                android.widget.SearchView platformSearchView = (android.widget.SearchView) searchView;
                platformSearchView.setQueryHint(styleSearchHint(activity, resources, searchView, getSearchFileRes(fileType, categoryEnum)));
            } catch (Exception e) {
                FileLog.error("HiDiskCommonUtil", "setcursor_color exception");
            }
            if (isDefaultView) {
                setSearchViewListeners(activity, searchView);
                return;
            }
            return;
        }
        FileLog.error("HiDiskCommonUtil", "searchViewGlobal == null");
    }



    private static final String TAG = "HiDiskCommonUtil";







    public static boolean componentRegistered;

    public static boolean dragging = false;


    public static boolean intelHiddenSpace = false;


    public static boolean multiWindow = false;





    public static boolean selectMode;

    public static boolean templateUpdated;

    public static boolean pendingSort;



    public static int cachedValue;




    /**
     * volatile, so isLoading sees a write made on another thread without locking.
     */
    public static volatile boolean loading;

    public static boolean refreshing;

    /**
     * Same as SetAccessibleAction but for a Method; addPrivateFlags runs it through
     * AccessController.doPrivileged before invoking the hidden method.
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
     * Whether the real screen height differs from the usable height, i.e. a navigation bar takes space
     *
     * @param activity activity
     * @return true if the heights differ
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasBar = false;
        if (activity != null) {
            // getSize leaves out system decorations such as the navigation bar, while getRealSize
            // is the whole display. A height difference therefore means something takes vertical
            // space; a null activity gives false.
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

    public static void removeExtra(String key) {
        extras.remove(key);
    }

    public static void setPendingSort(boolean isSort) {
        pendingSort = isSort;
    }

    /**
     * splitStr is a regular expression, so "." or "|" must be escaped, and String.split drops
     * trailing empty parts. For example ("a,b,,", ",") gives [a, b], while a null or empty text or
     * separator gives an empty list.
     */
    public static ArrayList<String> splitToList(String text, String splitStr) {
        ArrayList<String> resultList = new ArrayList<String>();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(splitStr)) {
            String[] parts = text.split(splitStr);
            for (int i = 0; i < parts.length; i++) {
                resultList.add(parts[i]);
            }
        }
        return resultList;
    }

    /**
     * Null or empty keys and values are ignored, so getExtra never returns an empty string stored
     * through this method.
     */
    public static void putExtra(String key, String value) {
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
        // The app's own package name is swapped for its alias from PackageAliasRegistry before the
        // lookup; a missing alias entry makes the name null.
        if ("com.hihonor.honorcloud".equals(pkgName)) {
            pkgName = PackageAliasRegistry.getInstance().getAliasMap().get(pkgName);
        }
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found gets a second try through getPackageInfoCompat; any
            // other exception gives null.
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
        // Each block is guarded by its own flag in the sortInfo preferences, so its defaults are
        // written once and skipped on later calls. commit writes synchronously, so each flag is
        // stored before the next step runs.
        SharedPreferences preferences = CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(),
                "sortInfo", 0);
        // Seeds allSortInfo with LongConstants.defaultValue the first time.
        if (!preferences.getBoolean("InitSort", false)) {
            preferences.edit().putLong("allSortInfo", LongConstants.defaultValue).putBoolean("InitSort", true)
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

    public static boolean isNavigationBarMinimal(Context context) {
        // A null context falls back to the application context. A missing setting reads as 0,
        // meaning not minimized. True while the bar is shown (0): callers reserve its height then.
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
        String extendName;
        String fileNameExpLast;
        String fileName;
        // The counter starts at 1 and grows until a name is free both on disk and among the files
        // CloudSyncManager reports as cloud files.
        int existNum = 1;
        String dir = path.getParent();
        String originalName = path.getName();
        // Each pass rebuilds the name from originalName, so suffixes don't pile up: "a.txt"
        // becomes "a(1).txt", then "a(2).txt", and never "a(1)(2).txt".
        while (path.exists() || CloudSyncManager.getInstance().isCloudFile(path.getPath())) {
            int indexDot = originalName.lastIndexOf(".");
            // indexDot > 0 keeps a leading dot as part of the name, so ".profile" becomes
            // ".profile(1)" and not "(1).profile".
            if (indexDot > 0) {
                fileName = originalName.substring(0, indexDot);
                fileNameExpLast = originalName.substring(indexDot);
            } else {
                fileName = originalName;
                fileNameExpLast = "";
            }
            extendName = "(" + existNum + ")" + fileNameExpLast;
            fileName = fileName + extendName;
            // When the name is too long, the name with its suffix is cut by truncateToUtf8Bytes to
            // 225 minus the suffix length. The suffix is then appended again, so the counter and
            // extension stay at the end.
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

    /**
     * Applies only to the instant-share package when it is reported as not installed: the bean
     * takes the record's title as its display name and is then marked installed.
     */
    public static void applyInstantShareName(PackageRecord shareInfo, SourceBean bean, String pkgName,
            boolean installed) {
        if ("com.hihonor.android.instantshare".equals(pkgName) && !installed) {
            bean.setDisplayName(shareInfo.getTitle());
            bean.setIsInstalled(true);
        }
    }

    /**
     * Window.addPrivateFlags is hidden, so it is reached by reflection
     *
     * @param window window
     */
    public static void addPrivateFlags(Window window) {
        try {
            // The hidden method is looked up with getDeclaredMethod and made accessible through
            // SetAccessibleAction2, then invoked with the flag value 524288. Any failure, such as
            // the method being absent, is logged and the window keeps its flags.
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

        // The text is split on commas. A Chinese locale takes the first part; other locales take
        // the second, unless it is the literal text "null", then the first. For example
        // "照片,Photos" gives Photos outside Chinese locales.
        String[] name = psText.split(",");
        return isZhLocale() ? name[0] : ((null != name[1]) && name[1].equals("null")) ?
                name[0] : name[1];
    }

    /**
     * When the application context is unavailable and the call throws a RuntimeException, for
     * example a NullPointerException, the fixed package name is returned instead.
     */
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

    public static void initNavigationFolder(int position) {
    }

    /**
     * Returns inPcMode, which is a separate flag from pcMode and isPcMode.
     */
    public static boolean isInPcMode() {
        return inPcMode;
    }

    /**
     * Report event's start time
     */
    public static void reportEventStart() {
        // Sends the event with an empty payload through ReportUtil.
        ReportUtil.reportHiEvent(990360010, "");
    }

    public static void setSelectMode(boolean isMode) {
        selectMode = isMode;
    }

    /**
     * Null or empty paths are false without touching the file system.
     */
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = FileUtils2.getFile(filePath);
        return file.exists();
    }

    /**
     * Portrait outside split mode gets top padding from UIUtil. Landscape on a non-square screen
     * gets left padding equal to the status bar height, with the other sides zeroed. Every other
     * case removes the top padding, and a null activity or view is only logged.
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
        // A single "*" entry; getOrCreateRecentBean uses it as the extension filter of a new
        // recent-source bean.
        List<String> listValue = new ArrayList<String>();
        listValue.add("*");
        return listValue;
    }

    public static String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * matches needs the whole text to be ideographs in U+4E00 to U+9FA5, so mixed text such as
     * "文件1" is false, and an empty string is false because of the +.
     */
    public static boolean isChineseText(String text) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * Exact, case-sensitive comparison with the two volume names.
     */
    public static boolean isSpecialDisk(String vName) {
        return "cloud_disk".equals(vName) || "strong_box".equals(vName);
    }

    /**
     * The English locale keeps the digits in the payload ASCII whatever the device locale.
     */
    public static void reportFormat(String format, int operate) {
        ReportUtil.reportHiEvent(990360004, String.format(Locale.ENGLISH,
                "{format:%s,operate:%d}", format, Integer.valueOf(operate)));
    }

    /**
     * Writes isShowGrid into the same sortInfo preferences initSortInfo uses; commit blocks until
     * the value is stored.
     */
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
        // Acts on the menu of dialogHelper, set by setFileHandler. With no helper, no menu or no
        // item with that id, nothing changes.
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
            // The buffer starts at width times height times 4 bytes, the size of the raw ARGB
            // pixels; a 100x100 bitmap starts at 40000 bytes.
            int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes);

            try {
                // PNG is lossless, so the quality 100 argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The finally block still closes the stream after this return, and a close failure
                // is only logged.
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
            return new byte[0];
        }
        FileLog.e(TAG, "bitmapToBytes FAIL cause bitmap is NULL");
        return new byte[0];
    }

    /**
     * The strings "0" through "5"; getOrCreateRecentBean uses them as the file-type list of a new
     * bean.
     */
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
    /**
     * The cached theme colour; 0 while none is set.
     */
    public static int getThemeColor(Context context) {
        return themeColor;
    }

    /**
     * Uses the cached theme colour when it is nonzero, else the magic_functional_blue colour
     * resource from this context.
     */
    public static PrefixHighlighter getHighlightSpanner(Context context) {
        int themeColor = getThemeColor(context);
        return themeColor != 0 ? new PrefixHighlighter(themeColor)
                : new PrefixHighlighter(context.getResources().getColor(ColorIds.magic_functional_blue));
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
        // The int argument passed to allowOp as it stands.
        int value = 16777216;

        try {
            Class<?> clazz = Class.forName(claszPath);
            Method method = clazz.getDeclaredMethod(methodName, int.class);
            // allowOp is invoked as a static method, and Method.invoke ignores the receiver for
            // static methods, so passing the class object does no harm.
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
        // Each failure path, from a missing class to a failing call, falls through to true, so the
        // operation is allowed when the check can't run.
        return true;
    }

    /**
     * Probes several platform modes by reflection and returns true when any of them blocks
     * dragging, or when dragging is possible and more than one visible task is reported. Both cast
     * modes, PC cast mode, multi-window mode, drag-capable PC mode and queryYourPhoneMode each
     * make canDrag false.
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
        try {
            Class<?> objectClass = Class.forName(workWindowsClass);
            Method method = objectClass.getMethod(workWindowsMethod);
            // Each probe has its own try, so a missing method only forces that one flag to false
            // without skipping the others.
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
        boolean multiWindowMode = isInMultiWindowMode(AppState.getCurrentActivity());
        // Trace: with no mode active and two visible tasks the result is true. With one visible
        // task or a failed task query it is false, and any active mode gives true through the
        // final negation.
        boolean canDrag = !inWindowMode && !inSinkWindowMode && !pcCastMode && !multiWindowMode
                && !isDragModeSupported() && !queryYourPhoneMode();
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
        // All twelve keys must be present in statistics; a missing key yields null and the
        // intValue call throws. The "7z" count is sent under the name sevenZip.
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
        File noMedia = new File(originSourceBean.getSourceFolder().get(0) + "/.nomedia");
        ArrayList<String> sourceFolders = new ArrayList<String>();
        sourceFolders.add(originSourceBean.getSourceFolder().get(0) + "/");
        if (!noMedia.exists()) {
            sourceFolders.add(originSourceBean.getSourceFolder().get(0) + "/*/");
        }
        sourceBean.setSourceFolder(sourceFolders);
        sourceBean.setDisplayName(originSourceBean.getDisplayName());
        sourceBean.setIsInstalled(true);
        return sourceBean;
    }

    /**
     * One item uses its own singular string. Every other count, 0 included, goes through the
     * plural resource with the count as argument.
     */
    public static String getDeleteText(Context context, int size) {
        if (context == null) {
            return "";
        }
        if (size == 1) {
            return context.getString(StringIds2.delete_one_file_or_folder);
        }
        return context.getResources()
                .getQuantityString(StringRes2.delete_file_or_folder, size, Integer.valueOf(size));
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

    /**
     * NameNotFoundException leaves applicationInfo null, which gives false; other exceptions from
     * the lookup are not caught here.
     */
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
                    // Only the space character counts as blank, so a text of tabs or line breaks
                    // is not blank.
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
        long curTime = System.currentTimeMillis();
        // Whole seconds since updateLastRefresh, truncated; 0 or less becomes 1. For example 2.7 s
        // gives 2, and 0.4 s gives 1.
        long readTime = (curTime - lastRefreshTime) / 1000L;
        if (readTime <= 0L) {
            readTime = 1L;
        }
        // readTime is already a whole number, so the "#.#" pattern prints it with no fraction and
        // Integer.valueOf can parse the text back.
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
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // & 0xff turns the signed byte into 0 to 255, so -1 prints as FF rather than FFFFFFFF,
            // and single hex digits get a leading zero. For example {0x0A, -1} gives "0A:FF".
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
        String type = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "devicesType", "");
        // An empty cached value triggers a fresh property read and store. If the property itself
        // is empty, that read repeats on every call.
        if (type.isEmpty()) {
            type = AppInfo2.SystemPropertyReader.get("ro.build.characteristics", "");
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
    public static String formatRelativeDate(long time, Calendar calendar, boolean showShort) {
        Context context = AppManager.getInstance().getContext();
        // The calendar serves as scratch space: it is set to now to read today, moved back one day
        // to read yesterday, and finally set to time, where the caller's calendar is left.
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currentYear = calendar.get(Calendar.YEAR);
        long currentMonth = calendar.get(Calendar.MONTH) + 1;
        long currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        long yesterdayMonth = calendar.get(Calendar.MONTH) + 1;
        int yesterdayYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        long year = calendar.get(Calendar.YEAR);
        long month = calendar.get(Calendar.MONTH) + 1;
        long day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean isYesterday = yesterdayYear == year && yesterdayMonth == month && yesterdayDay == day;
        // A date in another year gets the full date format, unless it is yesterday, which covers
        // the last day of the previous year seen on the first of January.
        if (year != currentYear && !isYesterday) {
            return formatDate(calendar.getTime());
        }
        // Today is labelled when year, month and day all match; yesterday wins whenever
        // isYesterday holds. For example, with today the 15th, a time on the 14th of this month
        // gives the yesterday string.
        if ((month == currentMonth && (day == currentDay || day == currentDay - 1L)) || isYesterday) {
            return isYesterday ? context.getResources().getString(StringIds.yesterday)
                    : context.getResources().getString(StringIds.category_today);
        }
        // Other dates of the current year use the default date-time format when showShort is set,
        // else the full date format.
        return showShort ? formatDateTimeDefault(calendar.getTime()) : formatDate(calendar.getTime());
    }

    /**
     * The process list can be null, which gives false; context must not be null.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService("activity");
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Only the process named after the package is checked.
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static void reportOperate(int operate) {
        ReportUtil.reportHiEvent(990360009, String.format(Locale.ENGLISH, "{operate:%d}", Integer.valueOf(operate)));
    }

    public static void setFolderMode(boolean flag) {
        folderMode = flag;
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for this display. No
     * activity, no resources or an attribute that does not resolve all give 0.
     */
    public static int getActionBarHeight(Activity activity) {
        if (activity != null) {
            TypedValue value = new TypedValue();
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
        // Tests bit 3 of the sort field getNibble reads.
        return (getNibble(type) & 8) == 8;
    }

    /**
     * True only when the print service has a trusted signature and one of its split APK names
     * contains HonorPrintBase, compared case-insensitively under the root locale. A missing
     * package or no splits give false.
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
        // Calls a public no-argument method, by name, on the menu's runtime class; the four
        // reflection failures caught below are logged and ignored.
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

    public static ArrayList<String> documentPaths = new ArrayList<>();

    public static boolean isPcMode;


    public static boolean isMultiWindow;

    public static boolean isRefreshing;

    public static boolean isFirstLoad;





    public static boolean isDialogShowing;

    /**
     * Set by setFileHandler; setMenuItemVisible looks up items in its menu.
     */
    public static CustomPopupMenu dialogHelper;

    public static boolean isMoving = false;



    public static boolean isFolded;



    /**
     * Written by setUserId with the given clone user id.
     */
    public static int pendingCount;



    /**
     * Returned by isSplitModeEnabled; it is independent of LayoutUtils.splitModeEnabled, which
     * showBottomTab, getCurrentIndex and adjustPadding read.
     */
    public static boolean isSplitMode;


    public static boolean isSplitModeEnabled() {
        return isSplitMode;
    }

    /**
     * Looks at the base activity of the top task from getRunningTasks(1) and reports true when it
     * belongs to another package. An empty or null task list gives false.
     */
    public static boolean isOtherAppOnTop(Context context) {
        boolean isOther = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningActivityTaskInfo = am.getRunningTasks(1);
        if (runningActivityTaskInfo != null && !runningActivityTaskInfo.isEmpty()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningActivityTaskInfo.get(0);
            ComponentName baseActivityComponentName = runningTaskInfo.baseActivity;
            String basePackageName = context.getPackageName();
            if (!TextUtils.equals(basePackageName, baseActivityComponentName.getPackageName())) {
                isOther = true;
            }
        }
        return isOther;
    }

    /**
     * report file manager file type result and reason
     * Hi event 990360007
     *
     * @param formatKey formatKey
     * @param result result
     * @param reason reason
     */
    public static void reportResultWithReason(String formatKey, int result, int reason) {
        ReportUtil.reportHiEvent(990360007,
            String.format(Locale.ENGLISH, "{format:%s,result:%d,reason:%d}", formatKey, result, reason));
    }

    /**
     * Decides whether the status bar shows. It shows in portrait and on tablets. In landscape with
     * fold display mode 1 it hides only for a vertical inward fold. In other landscape cases it
     * shows only at rotation 0 with layout code 100.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void applyOrientationLock(Activity activity) {
        int rotation = NotchUtils.getDisplayRotation(activity);
        if (!isLandscape(activity) || isTablet()) {
            BaseCommonUtil.showStatusBar(activity);
        } else if (HwFoldScreenManagerEx.getDisplayMode() == 1) {
            if (LayoutUtils.isVerticalInwardFold()) {
                BaseCommonUtil.hideStatusBar(activity);
            } else {
                BaseCommonUtil.showStatusBar(activity);
            }
        } else {
            if (rotation == 0 && AppInfo2.getLayoutCode(activity) == 100) {
                BaseCommonUtil.showStatusBar(activity);
            } else {
                BaseCommonUtil.hideStatusBar(activity);
            }
        }
    }

    /**
     * Starts at 4,000,000,000 and doubles while the threshold exceeds one and a half times the
     * current size. For example 5e9 keeps 4e9 because the limit is 6e9, 7e9 gives 8e9, and 13e9
     * gives 16e9.
     */
    public static long computeChunkSize(long thresholdSize) {
        long chunkSize = 4000000000L;

        while (thresholdSize > chunkSize * 3 / 2) {
            chunkSize *= 2;
        }

        return chunkSize;
    }

    /**
     * A null package info or application info gives null rather than a default icon.
     */
    public static Drawable getAppIcon(PackageInfo packageInfo, PackageManager packageManager) {
        Drawable packageDrawable = null;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            ApplicationInfo info = packageInfo.applicationInfo;
            packageDrawable = packageManager.getApplicationIcon(info);
        }
        return packageDrawable;
    }

    /**
     * Draws a rounded rectangle as a mask, then draws the bitmap with SRC_IN so only pixels inside
     * the mask remain. The result is a new ARGB_8888 bitmap of the same size, and the source
     * bitmap is left unchanged. The corner radius is 4 times AppState.getScale, so a scale of 3
     * gives 12 px corners.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmapRound = Bitmap.createBitmap(bitmap.getWidth(),
            bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapRound);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = AppState.getScale() * 4F;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmapRound;
    }

    public static boolean isHostReady() {
        return isEditMode2;
    }

    /**
     * Compares the ro.build.characteristics value that getDevicesType caches with "tablet".
     */
    public static boolean isTablet() {
        return "tablet".equals(getDevicesType());
    }

    /**
     * report file format type
     * Hi event 990360003
     *
     * @param formatKey format type
     */
    public static void reportFormat(String formatKey) {
        ReportUtil.reportHiEvent(990360003,
            String.format(Locale.ENGLISH, "{format:%s}", formatKey));
    }

    /**
     * Concurrent Map
     *
     * @param cacheMap concurrent map
     */
    public static void setCacheMap(ConcurrentHashMap<String, String> cacheMap) {
        HiDiskCommonUtil.cacheMap = cacheMap;
    }

    /**
     * A null layout or edit text changes nothing. When bit 0x2000000 is set, the options are first
     * reset to 0. Either way they end as 6, EditorInfo.IME_ACTION_DONE, with no other flags.
     */
    @SuppressLint("NewApi")
    public static void setImeActionDone(HwErrorTipTextLayout layout) {
        if (layout == null) {
            return;
        }
        TextView editText = (HwEditText) layout.getEditText();
        if (editText == null) {
            return;
        }
        if ((editText.getImeOptions() & 0x2000000) != 0) {
            FileLog.info(TAG, "change first ImeOptions");
            editText.setImeOptions(0);
        }
        editText.setImeOptions(6);
    }

    /**
     * Tries the package's own icon first, then the icon of its alias from aliasMap; null when the
     * icon can't be found and there is no alias, or when both fail.
     */
    public static Drawable getAppIconWithFallback(PackageManager packageManager, String packageName,
                                                  HashMap<String, String> aliasMap) {
        Drawable drawable = getAppIconDrawable(packageManager, packageName);
        if (drawable != null) {
            return drawable;
        }
        return aliasMap.containsKey(packageName)
            ? getAppIconByName(packageManager, aliasMap.get(packageName)) : drawable;
    }

    /**
     * getMetrics leaves out system decoration such as the navigation bar; getScreenRealHeight
     * gives the full display height.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isZhLocale() {
        String language = LocaleUtil.getLanguage3();
        return "zh".equalsIgnoreCase(language);
    }

    public static boolean isPcModeEnabled() {
        return pcMode;
    }

    /**
     * report file format type and result
     * Hi event 990360005
     *
     * @param formatKey format type
     * @param resultKey result
     */
    public static void reportResult2(String formatKey, int resultKey) {
        ReportUtil.reportHiEvent(990360005,
            String.format(Locale.ENGLISH, "{format:%s,result:%d}", formatKey, resultKey));
    }

    public static void setLinearButtonWidth(HwButton executeBtn, Context context) {
        if (executeBtn == null) {
            FileLog.error(TAG, "setLinearButtonWidth BUTTON NULL");
            return;
        }
        boolean isTablet = isTablet();
        if (!isTablet) {
            int width = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) executeBtn.getLayoutParams();
            params.width = width / 2;
            executeBtn.setLayoutParams(params);
        }
    }

    // Checks that each of the six lowest 4-bit groups holds a sort type of at most 5 in its low
    // three bits; bit 3 is the descending flag (getNewSortInfo adds 8), so it is not checked.
    public static boolean isValidModeBits(long modeBits) {
        int shift = 0;
        int digitSize = 5;
        int valid = 5;
        int filePermisionNum = 4;
        // shift runs from 0 to 5, so bits 0 to 23 are checked and higher bits are ignored. For
        // example 0x53 passes, while 0x6 fails because its lowest group is 6.
        while (shift <= valid) {
            long oneNum = (modeBits >> (shift * filePermisionNum)) & 0x7;
            if (oneNum > digitSize) {
                return false;
            }
            shift++;
        }
        return true;
    }

    public static Drawable getIconForPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return getAppIconWithFallback(packageManager, packageName,
            PackageAliasRegistry.getInstance().getAliasMap());
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same test as isZhLocale.
     */
    public static boolean isChineseLanguage() {
        String language = LocaleUtil.getLanguage3();
        return "zh".equalsIgnoreCase(language);
    }

    public static boolean isPcCastMode() {
        Class<?> utilsClass;
        boolean isPcCastMode = false;
        try {
            utilsClass = Class.forName("com.hihonor.android.util.HwPCUtilsEx");
            Method method = utilsClass.getMethod("isPcCastMode");
            isPcCastMode = (boolean) method.invoke(null);
        } catch (Exception e) {
            FileLog.error(TAG, "get HwPCUtilsEx.isPcCastMode() Method Exception");
        }
        return isPcCastMode;
    }

    /**
     * Rebuilds the three collators only when the default locale's text differs from the last one
     * seen, and clears the recent app-name cache at the same time. synchronized, so two callers
     * can't rebuild the map at once.
     */
    public static synchronized void updateCollators() {
        Locale locale = Locale.getDefault();
        if (currentLocale == null || !TextUtils.equals(currentLocale.toString(), locale.toString())) {
            currentLocale = locale;
            collatorMap.put(FileItem.LoadSource.UI, Collator.getInstance());
            collatorMap.put(FileItem.LoadSource.PRE_LOAD, Collator.getInstance());
            collatorMap.put(FileItem.LoadSource.DEFAULT, Collator.getInstance());
            RecentFileUtil.getAppNameCache().clear();
        }
    }

    public static void setAppInfoMap(HashMap<String, FileModel> appInfoMap) {
        HiDiskCommonUtil.appInfoMap = appInfoMap;
    }

    /**
     * When the external memory is mounted the following operations are processed
     * Intent.ACTION_MEDIA_MOUNTED
     *
     * @param context context
     */
    public static void onMediaMounted(Context context) {
        // When CloudPaths.isEnabled is false the storage path object is initialised again with
        // this context; otherwise the method only logs.
        FileLog.info(TAG, "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():"
                + CloudPaths.isEnabled());
        if (!CloudPaths.isEnabled()) {
            AbsStoragePath storagePath = StoragePathManager.getInstance().getStoragePath();
            if (storagePath != null) {
                storagePath.initStoragePath(context);
            }
        }
    }

    public static Drawable getAppIconByName(PackageManager pm, String appName) {
        if (appName == null) {
            return null;
        }

        return getAppIconDrawable(pm, appName);
    }

    /**
     * Starts from the getMetrics width and height and replaces them with Display.getRealSize,
     * called by reflection, when that succeeds. No context, window manager or display gives {0,
     * 0}.
     */
    public static int[] getRealScreenSize(Context context) {
        int[] realScreenSize = new int[2];
        if (context == null) {
            return realScreenSize;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return realScreenSize;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return realScreenSize;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        realScreenSize[0] = dm.widthPixels;
        realScreenSize[1] = dm.heightPixels;
        try {
            Point pt = new Point();
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, pt);
            realScreenSize[0] = pt.x;
            realScreenSize[1] = pt.y;
        } catch (Exception e) {
            FileLog.error(TAG, "getScreenRealHeight Exception");
        }
        return realScreenSize;
    }

    public static boolean isReleaseConfig() {
        return !ConfigConstants.IS_DEBUG && ConfigConstants.IS_ALPHA_RELEASE;
    }

    public static boolean isPortrait(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Replaces the label of a few system packages with app strings. Multi-screenshot and instant
     * share are matched case-insensitively and always replaced. The two print packages are
     * replaced only when isHonorPrintEnabled holds, and office needs an exact match. Other
     * packages, a null package or null resources keep the label given.
     */
    public static final String getAppDisplayName(String pkgName, String label, Resources res) {
        if (pkgName == null || res == null) {
            return label;
        }
        Context context = AppManager.getInstance().getContext();
        if ("com.hihonor.HnMultiScreenShot".equalsIgnoreCase(pkgName)) {
            label = res.getString(StringIds2.hidisk_screenshot_display_name);
        } else if ("com.hihonor.android.instantshare".equalsIgnoreCase(pkgName)) {
            label = res.getString(StringIds2.recent_app_honorShare);
        } else if (("com.hihonor.printassistant".equals(pkgName) ||
                "com.hihonor.printservice".equals(pkgName)) &&
                isHonorPrintEnabled(context)) {
            label = res.getString(StringIds2.hidisk_honorprint_display_name);
        } else if ("com.hihonor.hnoffice".equals(pkgName)) {
            label = res.getString(StringIds2.honor_office);
        } else {
            return label;
        }
        return label;
    }

    /**
     * Stores the id in pendingCount.
     */
    public static void setUserId(int currentCloneId) {
        HiDiskCommonUtil.pendingCount = currentCloneId;
    }

    /**
     * A null input stays null. Input containing "../" or "..\", a path PathUtils can't resolve, or
     * a resolved path under a blocked prefix gives fallbackPath. Otherwise the resolved real path
     * is returned in place of the input.
     */
    public static String sanitizePath(String input, String fallbackPath) {
        if (input == null) {
            return null;
        }
        if (input.contains("../") || input.contains("..\\")) {
            return fallbackPath;
        }
        String canonicalPath = FileUtils2.normalizePath(input);
        String realPath = PathUtils.resolveRealPath(canonicalPath);
        if (realPath != null) {
            for (String prefix : ConfigConstants.getBlockedPathPrefixes()) {
                if (realPath.startsWith(prefix)) {
                    return fallbackPath;
                }
            }
            return realPath;
        }
        return fallbackPath;
    }

    /**
     * formatted audio/video duration
     * Example: Convert 5s to 00:05 to display
     *
     * @param milliSeconds milliSeconds
     * @return String
     */
    public static String formatDuration(long milliSeconds) {
        // Milliseconds are truncated to whole seconds before DateUtils formats them, so 5999 ms
        // shows as 00:05, and an hour or more adds an hour field.
        final int millisecond = 1000;
        StringBuilder formatBuilder = new StringBuilder(10);
        return DateUtils.formatElapsedTime(formatBuilder, milliSeconds / millisecond);
    }

    /**
     * Uses Display.getRealSize by reflection for the full height, and keeps the getMetrics height
     * when that call fails.
     */
    public static int getScreenRealHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int height = dm.heightPixels;
        try {
            Point pt = new Point();
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, pt);
            height = pt.y;
        } catch (Exception e) {
            FileLog.error(TAG, "getScreenRealHeight Exception");
        }
        return height;
    }

    public static boolean isInEditMode() {
        return isEditMode;
    }

    /**
     * Only rotations 0 and 2 from NotchUtils count as supported.
     */
    public static boolean isSupportedOrientation(Activity activity) {
        int rotation = NotchUtils.getDisplayRotation(activity);
        return rotation == 0
                || rotation == 2;
    }

    /**
     * A bean that is not null comes back unchanged, with pathList and appId ignored. A null bean
     * is replaced by a new one holding the app id, the paths, the type list "0" to "5" and the "*"
     * extension list.
     */
    public static RecentSourceListBean getOrCreateRecentBean(ArrayList<String> pathList,
                                                             RecentSourceListBean recentSourceListBean,
                                                             String appId) {
        if (recentSourceListBean == null) {
            FileLog.error(TAG, "queryOneSourceFileList: recentSourceListBean is null");
            recentSourceListBean = new RecentSourceListBean();
            recentSourceListBean.setAppId(appId);
            recentSourceListBean.setPath(pathList);
            recentSourceListBean.setFileType(getDigitList());
            recentSourceListBean.setExtFiletype(getWildcardList());
        }
        return recentSourceListBean;
    }

    public static void setFileHandler(CustomPopupMenu dialogHelper) {
        HiDiskCommonUtil.dialogHelper = dialogHelper;
    }

    /**
     * When opening from another user id, return true
     *
     * @param filePath filepath
     * @param prefix prefix
     * @param userId userId
     * @return boolean
     */
    public static boolean isPathOfOtherUser(String filePath, String prefix, int userId) {
        // For userId 0 the clone user id is looked up. If it is also 0, the path must start with
        // prefix plus 0; otherwise prefix plus 0 or prefix plus the clone id both pass. Any other
        // userId needs prefix plus that id. For example, with prefix "/data/user/", user 0 and
        // clone 128, "/data/user/128/x" passes and "/data/user/10/x" gives true.
        int cloneId = 0;
        if (userId == 0) {
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                cloneId = HiDiskCommonUtil.getCloneUserId(context, userManager);
            }
            FileLog.info(TAG, "cloneId:" + cloneId);
            if (cloneId == userId) {
                if (!filePath.startsWith(prefix + userId)) {
                    FileLog.warn(TAG, "filePath 1 user id is not equal to the current user id");
                    return true;
                }
            } else {
                if (filePath.startsWith(prefix + userId)) {
                    return false;
                }
                if (!filePath.startsWith(prefix + cloneId)) {
                    FileLog.warn(TAG, "filePath 2 user id is not equal to the current user id");
                    return true;
                }
                return false;
            }
        } else {
            if (!filePath.startsWith(prefix + userId)) {
                FileLog.warn(TAG, "filePath 3 user id is not equal to the current user id");
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isWaitingState() {
        return isEnabled;
    }

    public static int getScreenWidthPixels(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    public static boolean isRecentLoaded() {
        return isFolded;
    }

    public static boolean isMultiWindowEnabled() {
        return isMultiWindow;
    }

    /**
     * An existing row that already has an icon is left alone and counts as success. An existing
     * row without one gets the PNG bytes by update, and a missing row is inserted. A bitmap that
     * can't be compressed stores an empty byte array, and an exception or an insert without a URI
     * gives false.
     */
    public static boolean saveIconToDb(Bitmap bitmap, String pkgName) {
        Context context = AppManager.getInstance().getContext();
        ContentValues values = new ContentValues();
        boolean saveResult = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selections = "file_pkg=?";
            cursor = resolver.query(ConfigConstants.EXPLORER_APPINFO_URI, null, selections,
                    new String[] {pkgName}, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                if (cursor.getBlob(cursor
                        .getColumnIndex("file_icon")) != null) {
                    FileLog.info(TAG, pkgName + " Already exists");
                    saveResult = true;
                } else {
                    values.put("file_icon", HiDiskCommonUtil.bitmapToBytes(bitmap));
                    int result = context.getContentResolver().update(ConfigConstants.EXPLORER_APPINFO_URI,
                            values, "file_pkg=?", new String[] {pkgName});
                    saveResult = result == -1 ? false : true;
                }
            } else {
                values.put("file_pkg", pkgName);
                values.put("file_icon",
                        HiDiskCommonUtil.bitmapToBytes(bitmap));
                Uri uri = context.getContentResolver().insert(ConfigConstants.EXPLORER_APPINFO_URI,
                        values);
                saveResult = uri != null ? true : false;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "saveIconToDb exception");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                FileLog.error(TAG, "saveIconToDb cursor close exception");
            }
        }
        return saveResult;
    }

    /**
     * moreView must not be null; a null activity or resources leaves the icon unchanged.
     */
    public static void setMoreIcon(HwImageView moreView, Activity activityHelper) {
        if (activityHelper == null) {
            return;
        }
        Resources resources = activityHelper.getResources();
        if (resources == null) {
            return;
        }
        moreView.setImageDrawable(resources.getDrawable(DrawableIds.ic_more24_svg));
    }

    /**
     * Resets the recent-files table manager and the dispatcher. It then removes the scan time,
     * scan count and first-enter keys from FileManager_SP, so they read as absent afterwards. An
     * exception is logged and skips the remaining steps.
     */
    public static void cleanRecentData() {
        try {
            RecentItemTableManager.getInstance().resetStatus();
            RecentItemTableManager.getInstance().setCleanPending(true);
            RecentItemTableManager.getInstance().setUpdating(true);
            RecentDataDispatcher.getInstance().resetMode();
            SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                    "FileManager_SP");
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                edit.remove("recent_scan_time");
                edit.remove("recent_scan_count");
                edit.remove("first_enter_vision_1");
                edit.commit();
            } else {
                FileLog.error(TAG, "cleanRecentData sp null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "cleanRecentData ERROR");
        }
    }

    public static ArrayList<ExpadndAnimListener> getExpandAnimListeners() {
        return animListeners;
    }

    /**
     * Maps action codes to second-line summary strings: 26 download, 27 copy, 28 move, 29 recover,
     * 30 and 32 compress, 31 extract. Copy and move take two counts and the others three; any
     * other code gives an empty string.
     */
    public static String getSecondLineMessage(int curAction, Context context, String cnt1, String cnt2, String cnt3) {
        String secondLineMessage;
        if (curAction == 26) {
            secondLineMessage = context.getString(StringIds2.download_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 27) {
            secondLineMessage = context.getString(StringIds2.copied_second_line_msg, cnt1, cnt2);
        } else if (curAction == 28) {
            secondLineMessage = context.getString(StringIds2.moved_second_line_msg, cnt1, cnt2);
        } else if (curAction == 29) {
            secondLineMessage = context.getString(StringIds2.recovered_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 30) {
            secondLineMessage = context.getString(StringIds2.compress_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 32) {
            secondLineMessage = context.getString(StringIds2.compress_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 31) {
            secondLineMessage = context.getString(StringIds2.extract_second_line_msg, cnt1, cnt2, cnt3);
        } else {
            secondLineMessage = "";
        }
        return secondLineMessage;
    }

    public static boolean isNightModeEnabled() {
        return isNightMode;
    }

    /**
     * Rejects null or empty paths, paths that start with "./", "../" or "~/", and any path
     * containing "/../"; everything else passes.
     */
    public static boolean isSafePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String[] forbiddenPrefixes = {
            "./",     // 当前目录
            "../",    // 上级目录
            "~/",     // 用户目录
            "/../",   // 中间路径遍历
        };

        for (String prefix : forbiddenPrefixes) {
            if (path.startsWith(prefix)) {
                return false;
            }
        }

        // 检查路径中是否包含 /../
        if (path.contains("/../")) {
            return false;
        }

        return true;
    }

    /**
     * Writes the label to file_nike_name only when the package has no row, by insert, or its row
     * has an empty nickname, by update. An existing nickname is kept and counts as success, and an
     * empty package name returns false without a query.
     */
    public static boolean saveNickNameToDb(String pkgName, String localeLabel) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean saveResult = false;
        Cursor cursor = null;
        try {
            ContentResolver cr = AppManager.getInstance().getContext()
                .getContentResolver();
            cursor = cr.query(ConfigConstants.EXPLORER_APPINFO_URI, null,
                "file_pkg=?", new String[] {pkgName}, null);
            ContentValues values = new ContentValues();
            if (cursor == null || cursor.getCount() == 0) {
                values.put("file_nike_name", localeLabel);
                values.put("file_pkg", pkgName);
                Uri uri = cr.insert(ConfigConstants.EXPLORER_APPINFO_URI, values);
                saveResult = uri != null ? true : false;
            } else {
                cursor.moveToNext();
                String localeName = cursor.getString(cursor
                    .getColumnIndex("file_nike_name"));
                if (TextUtils.isEmpty(localeName)) {
                    values.put("file_nike_name", localeLabel);
                    int uri = cr.update(ConfigConstants.EXPLORER_APPINFO_URI, values,
                        "file_pkg=?", new String[] {pkgName});
                    saveResult = uri == -1 ? false : true;
                } else {
                    saveResult = true;
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "savePkgNameToDb exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return saveResult;
    }


    /**
     * The path when it names an existing file or folder, else the default path.
     */
    public static String getValidPath(String path, String defaultPath) {
        return PathUtils.isValidPath(path) ? path : defaultPath;
    }

    /**
     * The current theme as text: the night-mode bits of the app's configuration, so switching
     * between the light and dark theme changes it.
     */
    public static String getCurrentThemeType() {
        Configuration config = AppManager.getInstance().getContext().getResources().getConfiguration();
        return String.valueOf(config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /** The fragment a pending page switch waits for; the search page clears it when it closes. */
    public static android.app.Fragment pendingFragment;

    public static void setPendingFragment(android.app.Fragment fragment) {
        pendingFragment = fragment;
    }

    /** The folders among the picked sources. */
    public static ArrayList<FileItem> getPickedDirs() {
        // Null entries and non-directories are skipped. The result is a new list, so changing it
        // leaves the list from getScanSources as it was.
        ArrayList<FileItem> dirs = new ArrayList<>();
        for (FileItem item : getScanSources()) {
            if (item != null && item.isDirectory()) {
                dirs.add(item);
            }
        }
        return dirs;
    }

    /** Move-to-strongbox is hidden on demo devices and where the strongbox is not supported. */
    public static boolean shouldHideStrongbox(Activity activity) {
        return !ConfigConstants.SUPPORT_STRONGBOX || isTestDemo(activity);
    }

    /**
     * Shows the navigation bar again by clearing the hide-navigation flag on the decor view; the
     * other visibility flags stay as they were.
     */
    public static void showNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }
}
