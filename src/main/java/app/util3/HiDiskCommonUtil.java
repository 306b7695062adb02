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
import doc.FileTypeMatcher;
import fileutil.FileUtils2;
import app.file4.FileTypeResolver;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import media.util.MimeTypeHelper;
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

// Shared UI state and helpers for the file-list screens: search bar, bottom navigation,
// talkback text, folder nicknames and the permission dialog.
public class HiDiskCommonUtil {
    public static HwBottomNavigationView bottomNavigationView;
    public static View contentView;
    public static int savedState;
    public static DialogInterface.OnCancelListener cancelListener;
    public static int savedPosition;
    public static HwImageView leftImageView;
    public static HwImageView backButton;
    public static String currentPath;
    public static long lastRefreshTime;
    public static boolean initialized2;
    public static volatile int displayMode = 0;
    public static boolean checkedFlag = false;
    public static boolean folderMode = false;
    public static boolean compactMode = false;
    public static ArrayList<ExpadndAnimListener> animListeners = new ArrayList<>();
    public static ReentrantLock lock;
    public static boolean initDone;
    public static boolean featureEnabled;
    public static HashMap<FileItem.LoadSource, Collator> collatorMap;
    public static HashMap<FileItem.LoadSource, Collator> secondaryCollatorMap;
    public static boolean ready;
    public static ArrayList<FileItem> scanSources;
    public static boolean bottomTabHidden;
    public static String savedText;
    public static long savedTime;
    public static boolean extraFlag;
    public static Boolean hasNetwork;
    public static boolean pcMode;
    public static boolean permissionShown;
    public static ConcurrentHashMap<String, String> stringCache;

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

    public static String getTimeText(long j) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        // "" when no application context is available.
        return context.getResources().getString(StringIds2.iw_ltr_arab_escape,
                CommonUtil.formatFileSizeBinary(context, identity(j)));
    }

    public static int remainingDays(long j, long j2, boolean z) {
        // Whole days elapsed from j2 to j, counted down from 30 (86400000 ms per day, truncated).
        // Example: 2.5 days gives 28, and 40 days gives -10, or 0 when z is true. If j is before
        // j2, the result is capped at 30.
        int i = 30 - ((int) ((j - j2) / 86400000));
        if (i <= 30) {
            return (z && i < 0) ? 0 : i;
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
        StringBuffer stringBuffer;
        BufferedReader bufferedReader = null;
        InputStream ism = null;
        ArrayList<FolderNickNameBean> arrayList = null;
        try {
            // The whole asset is read with lines joined without separators, then parsed as a JSON
            // array. The result is null on any read or parse failure, and both streams are closed
            // in every case.
            ism = context.getAssets().open("folder_nick_name_config.txt");
            stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            String stringBuffer2 = stringBuffer.toString();
            Gson gson = new Gson();
            arrayList = gson.fromJson(stringBuffer2, new TypeToken<ArrayList<FolderNickNameBean>>() {
            }.getType());
        } catch (Exception exception) {
            FileLog.error("HiDiskCommonUtil", "readNickNameConfig Exception");
        } finally {
            closeSilently(ism, "HiDiskCommonUtil", "readNickNameConfig ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readNickNameConfig bufferedReader");
        }
        return arrayList;
    }

    public static void setPermissionShown(boolean z) {
        permissionShown = z;
    }

    public static void setBackVisible(boolean z) {
        HwImageView hwImageView = backButton;
        if (hwImageView == null) {
            return;
        }
        if (z) {
            hwImageView.setVisibility(View.VISIBLE);
        } else {
            hwImageView.setVisibility(View.GONE);
        }
    }

    public static Collator getCollator2(FileItem.LoadSource loadSource) {
        return collatorMap.get(loadSource);
    }

    /**
     * Null and empty lists both give "", never "[]".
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

    public static void checkOfficeSupport(Context context) {
        // Only a true result is cached. A false result, including one from a null context, is
        // worked out again on the next call.
        if (initialized2) {
            return;
        }
        if (context == null) {
            initialized2 = false;
            return;
        }
        String str = "com.hihonor.hnoffice";
        if (!isTrustedAppSignature(context, str)) {
            initialized2 = false;
        } else if (DeviceFeatures.isNotSupported() && CommonUtil.isRtlLocale(context)) {
            FileLog.info("HiDiskCommonUtil", "oversea rtl env not support create docs.");
            initialized2 = false;
        } else {
            initialized2 = true;
        }
    }

    public static boolean isFileMoShare(boolean z, String str) {
        if (!z) {
            return false;
        }
        // Matches only when z is true and the path ends with "/.fileMOShare". When z is true, str
        // must not be null.
        if (str.endsWith("/.fileMOShare")) {
            return true;
        }
        return false;
    }

    public static void updateLastRefresh() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public static void setInitDone(boolean z) {
        initDone = z;
    }

    public static void showBottomTab(Activity activity, boolean z, int i) {
        // Index 3 is taken as this method's caller. The length check keeps the index in range, and
        // the trace is only logged in split mode.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (LayoutUtils.splitModeEnabled && stackTrace != null && stackTrace.length >= 4) {
            StackTraceElement stackTraceElement = stackTrace[3];
            FileLog.info("HiDiskCommonUtil", "showBottomTab: className:"
                    + stackTraceElement.getClassName() + " methodName:" + stackTraceElement.getMethodName()
                    + " isShow:" + z + " itemCheckedIndex:" + i);
        }
        // When the bottom tab is disabled, no state is touched at all.
        if (ConfigConstants.isBottomTabDisabled()) {
            return;
        }
        setBottomTabShown(z);
        if (z) {
            setupBottomNav(activity, i);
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

    public static String getFolderNameByPackage(String str) {
        Cursor cursor;
        String str2 = "";
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        Cursor cursor2 = null;
        try {
            // Only the first matching row is read. With no row or on any exception the result is
            // "", and the cursor is closed on every path, including the rethrow below.
            cursor2 = contentResolver.query(ConfigConstants.FOLDER_NAME_URI, null, "appid=?",
                    new String[]{str}, null);
            if (cursor2 != null && cursor2.moveToNext()) {
                str2 = pickFirstPart(cursor2.getString(cursor2.getColumnIndex("name")));
            }
            if (cursor2 != null) {
                cursor = cursor2;
            } else {
                return str2;
            }
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "getFolderNameByPkg exception");
            if (cursor2 != null) {
                cursor = cursor2;
            } else {
                return str2;
            }
        } catch (Throwable th) {
            if (cursor2 != null) {
                cursor2.close();
            }
            throw th;
        }
        cursor.close();
        return str2;
    }

    public static int getMagicApiLevel() {
        // 0 when the property isn't set.
        int apiLevel = AppInfo2.SystemPropertyReader.getInt("ro.build.magic_api_level", 0);
        FileLog.info("HiDiskCommonUtil", "MAGIC_SDK_INT :" + apiLevel);
        return apiLevel;
    }

    public static int getSearchFileRes(int i, CategoryEnum categoryEnum) {
        int i2 = StringIds2.search_file;
        // Codes 0 to 3 match getFileTypeCode (image, audio, video, document). Code 4 is compressed
        // files and 5 is apps or apks. Any other code falls back to the generic search hint.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                return categoryEnum == CategoryEnum.AppUninstallApk
                                        ? StringIds2.search_apk
                                        : StringIds2.search_app;
                            }
                        } else {
                            i2 = StringIds2.search_compress;
                        }
                    } else {
                        i2 = StringIds2.search_doc;
                    }
                } else {
                    i2 = StringIds2.search_video;
                }
            } else {
                i2 = StringIds2.search_audio;
            }
        } else {
            i2 = StringIds2.search_image;
        }
        return i2;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (context.getResources().getConfiguration().orientation == 2) {
            return true;
        }
        return false;
    }

    public static String getActivityReferrer(Activity activity) {
        String str = "";
        try {
            // Reads the hidden mReferrer field by reflection. The result is "" when the field is
            // missing or access fails, and null if the field itself holds null.
            Field declaredField = Activity.class.getDeclaredField("mReferrer");
            declaredField.setAccessible(true);
            str = (String) declaredField.get(activity);
        } catch (NoSuchFieldException e) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer NoSuchFieldException");
        } catch (IllegalAccessException e2) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer IllegalAccessException");
        } catch (Exception e3) {
            FileLog.info("HiDiskCommonUtil", "reflectGetReferrer Exception");
        }
        return str;
    }

    public static void setSearchShown(boolean z) {
        folderMode = z;
    }

    public static void setMoreVisible(boolean z) {
        // Hiding is always applied. Showing is applied only when checkedFlag is false and the
        // screen isn't landscape.
        if (!z || !checkedFlag && !isLandscape(AppState.getCurrentActivity())) {
            setViewVisible(leftImageView, z);
        }
    }

    /**
     * Only type 0 (image) and 2 (video) produce text; every other type gives "". Null resources
     * fall back to the application context.
     */
    public static String buildTalkbackText(int i, long j, int i2, Resources resources) {
        String str;
        Resources resources2;
        if (resources == null) {
            resources2 = AppManager.getInstance().getContext().getResources();
        } else {
            resources2 = resources;
        }
        String formatDateTimeFull = formatDateTimeFull(new Date(j));
        if (i == 0) {
            str = resources2.getString(StringIds2.talkback_image, Integer.valueOf(i2)) + ".\n"
                    + formatDateTimeFull;
        } else if (i == 2) {
            str = resources2.getString(StringIds2.talkback_video, Integer.valueOf(i2)) + ".\n"
                    + formatDateTimeFull;
        } else {
            str = "";
        }
        return str;
    }

    public static HwImageView getMoreButton() {
        return leftImageView;
    }

    public static void prepareEnv(Context context) {
    }

    /**
     * Null or empty gives false. Otherwise only ASCII letters and digits match.
     */
    public static boolean isAlphanumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.matches("^[a-zA-Z0-9]+$");
    }

    public static void refreshOpenFileData() {
        try {
            Uri parse = Uri.parse("content://com.hihonor.hnoffice.openfileprovider/file_operation");
            AppManager.getInstance().getContext().getContentResolver().call(parse,
                    "updateOpen", null, null);
        } catch (Exception e) {
            Log.e("HiDiskCommonUtil", "refreshOpenFileData error");
        }
    }

    public static void setIsFromMine(boolean z) {
        FileLog.debug("HiDiskCommonUtil", "setIsFromMine " + z);
        compactMode = z;
    }

    public static void showPermissionInstructionDialog(Context context) {
        if (context == null) {
            FileLog.warn("HiDiskCommonUtil", "showPermissionInstructionDialog context is null");
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(LayoutIds2.permission_instruction_dialog, null);
        ViewUtil.disableFocusHighlight(inflate);
        View findViewById = inflate.findViewById(ResourceIds.text1);
        findViewById.setPadding(0, findViewById.getPaddingTop(), 0, findViewById.getPaddingBottom());
        TextView textView = (TextView) findViewById.findViewById(ResourceIds.hwlistpattern_text1);
        textView.setSingleLine(false);
        textView.setText(StringIds2.file_services_storage_access);
        TextView textView2 = (TextView) findViewById.findViewById(ResourceIds.hwlistpattern_text2);
        textView2.setSingleLine(false);
        textView2.setText(StringIds2.permission_storage_reason_tips);
        View findViewById2 = inflate.findViewById(ResourceIds.text2);
        findViewById2.setPadding(0, findViewById2.getPaddingTop(), 0, findViewById2.getPaddingBottom());
        TextView textView3 = (TextView) findViewById2.findViewById(ResourceIds.hwlistpattern_text1);
        textView3.setSingleLine(false);
        textView3.setText(StringIds2.explicit_behavior_installed_applications);
        TextView textView4 = (TextView) findViewById2.findViewById(ResourceIds.hwlistpattern_text2);
        textView4.setSingleLine(false);
        textView4.setText(StringIds2.permission_applications_reason_tips);
        View findViewById3 = inflate.findViewById(ResourceIds.text3);
        findViewById3.setPadding(0, findViewById3.getPaddingTop(), 0, findViewById3.getPaddingBottom());
        TextView textView5 = (TextView) findViewById3.findViewById(ResourceIds.hwlistpattern_text1);
        textView5.setSingleLine(false);
        textView5.setText(StringIds2.explicit_behavior_notification);
        TextView textView6 = (TextView) findViewById3.findViewById(ResourceIds.hwlistpattern_text2);
        textView6.setSingleLine(false);
        textView6.setText(StringIds2.permission_notification_reason_tips);
        View inflate2 = View.inflate(context, LayoutIds2.hwdialogpattern_double_title, null);
        ((TextView) inflate2.findViewById(ResourceIds.hwdialogpattern_title))
                .setText(StringIds2.permission_instruction);
        TextView textView7 = (TextView) inflate2.findViewById(ResourceIds.hwdialogpattern_summary);
        SpannableString spannableString = new SpannableString(context.getString(StringIds2.files_permission_instruction_detail1_new));
        // The span covers the whole string with flag 33 (SPAN_INCLUSIVE_INCLUSIVE). Its size is
        // the pixel size of the list's secondary text, so the summary matches it; false means
        // pixels, not dip.
        spannableString.setSpan(new AbsoluteSizeSpan((int) textView6.getTextSize(), false), 0, spannableString.toString().length(), 33);
        textView7.setText(spannableString);
        textView7.setSingleLine(false);
        AlertDialog create = new AlertDialog.Builder(context)
                .setCustomTitle(inflate2)
                .setView(inflate)
                .setNeutralButton(context.getText(StringIds2.paste_ok), null)
                .create();
        // The dialog can't be cancelled by back or an outside touch. It closes only through the
        // neutral button.
        create.setCancelable(false);
        create.show();
    }

    public static void addAnimListener(ExpadndAnimListener expadndAnimListener) {
        // Duplicates are ignored, so each listener is kept once in insertion order.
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
     * Classified by MIME prefix first. Only then is the document check run, which needs both
     * values. Empty MIME and no match both give 6.
     */
    public static int getFileTypeCode(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return 6;
        }
        if (str.startsWith("image")) {
            return 0;
        }
        if (str.startsWith("audio")) {
            return 1;
        }
        if (str.startsWith("video")) {
            return 2;
        }
        if (FileTypeMatcher.isDocumentType(str2, str)) {
            return 3;
        }
        return 6;
    }

    public static void initVersion(Context context) {
        prepareEnv(context);
        currentPath = Logger.getVersionName();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isMiaStyle() {
        boolean isMia = false;
        try {
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    // The style is detected by whether a theme drawable named "type2" exists.
                    // NoSuchMethodError is an Error, not an Exception, so it needs its own catch.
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
        } catch (Exception e2) {
            FileLog.error("HiDiskCommonUtil", "isMiaStyle exception");
            return false;
        }
    }

    /**
     * Static fields that hold views keep their context reachable. Clearing them lets it be
     * released.
     */
    public static void clearViews() {
        if (backButton != null) {
            backButton = null;
        }
        if (leftImageView != null) {
            leftImageView = null;
        }
    }

    public static void setMiaStyle(Boolean bool) {
        hasNetwork = bool;
    }

    public static void showSoftKeyboard(Activity activity) {
        // The keyboard is requested only for a live activity that has a focused view.
        if (activity != null && !activity.isFinishing()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService("input_method"))
                        .showSoftInput(currentFocus, 0);
            }
        }
    }

    /**
     * Remove, then add, moves an existing item to the end, so it appears once at the last
     * position.
     */
    public static void addTab(FileItem fileItem) {
        if (scanSources.contains(fileItem)) {
            scanSources.remove(fileItem);
        }
        scanSources.add(fileItem);
    }

    public static int getCurrentIndex() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        String string = SharedPreferenceUtil.getString(context, "sp_tab_sign", "key_current_index", "");
        int i = 0;
        switch (string) {
            case "current_category":
                i = 2;
                break;
            case "key_current_setting":
            case "current_mine":
                i = 1;
                break;
            case "current_recent":
            default:
                break;
        }
        // Split mode always gives 3, whatever index was saved.
        return !LayoutUtils.splitModeEnabled ? i : 3;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources;
        // Returns 0 when the context, its resources or the config_showNavigationBar id is missing.
        if (context == null || (resources = context.getResources()) == null || resources
                .getIdentifier("config_showNavigationBar", "bool", "android") == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(
                resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public static void setupSearchBar(ActionBar actionBar, Activity activity, int i) {
        initSearchBar(actionBar, activity, null, i, null);
    }

    public static boolean isDragModeSupported() {
        boolean z = false;
        try {
            // Static call through reflection. A missing class or method, or any other exception,
            // leaves the result false.
            z = (Boolean) Class.forName("com.hihonor.android.pc.HwPCManagerEx")
                    .getMethod("isModeSupportDrag").invoke(null);
        } catch (Exception e) {
            FileLog.error("HiDiskCommonUtil", "get HwPCManagerEx.isModeSupportDrag() Method Exception");
        }
        return z;
    }

    public static boolean removeTab(FileItem fileItem) {
        return scanSources.remove(fileItem);
    }

    public static void setPcMode(boolean z) {
        pcMode = z;
    }

    public static float spToPx(Context context, float f) {
        if (context == null) {
            return 0.0f;
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. A null context gives 0.
        return TypedValue.applyDimension(2, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Walks directories recursively and adds only plain files, never the directory itself. Each
     * file gets a read grant for the share package, its URI goes into list and its MIME type into
     * hashSet.
     */
    public static void grantFilePermissions(File file, List<Uri> list, HashSet<String> hashSet) {
        if (file == null) {
            return;
        }
        String str = "*/*";
        if (file.isDirectory()) {
            for (File file2 : FileUtils2.listFiles(file)) {
                grantFilePermissions(file2, list, hashSet);
            }
            return;
        }
        String mimeType = FileTypeResolver.resolve(file).getMimeType();
        if (mimeType == null) {
            mimeType = str;
        }
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);
        Uri uriValue = mediaInfo.getUriValue();
        String mimeTypeValue = mediaInfo.getMimeTypeValue();
        // The media MIME type replaces the resolved one unless it is null or equals the file
        // extension, ignoring case.
        if (mimeTypeValue != null && !mimeTypeValue.equalsIgnoreCase(getFileExtension(file))) {
            mimeType = mimeTypeValue;
        }
        if (!TextUtils.isEmpty(mimeType)) {
            str = mimeType;
        } else {
            FileLog.error("HiDiskCommonUtil", "current type error.");
        }
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so this is read-only access.
        AppManager.getInstance().getContext().grantUriPermission(
                "com.hihonor.android.instantshare", uriValue, 1);
        hashSet.add(str);
        list.add(uriValue);
    }

    public static String getCurrentTimeString() {
        // A new formatter per call avoids sharing SimpleDateFormat, which isn't thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public static void initSearchBar(ActionBar actionBar, Activity activity, View view, int i, CategoryEnum categoryEnum) {
        SearchView searchView;
        if (activity == null || actionBar == null) {
            FileLog.info("HiDiskCommonUtil", "activity == null");
            return;
        }
        Resources resources2 = activity.getResources();
        if (resources2 == null) {
            FileLog.info("HiDiskCommonUtil", "resources == null");
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        if (view == null) {
            // With no view given, the default search layout is inflated.
            view = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds2.custom_searchview, null);
        }
        SearchView searchView2 = (SearchView) ViewUtil.findChildView(view, ResourceIds.searchview);
        HwImageView imageView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.action_menu_more);
        // These static references are replaced on every call and dropped by clearViews.
        leftImageView = imageView;
        HwImageView imageView2 = (HwImageView) ViewUtil.findChildView(view, ResourceIds.back);
        backButton = imageView2;
        imageView2.setContentDescription(activity.getString(StringIds2.back_for_search));
        // -1 is MATCH_PARENT in both directions.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1);
        setBackIcon(backButton, activity);
        setMoreIcon(leftImageView, activity);
        // Same rule as setMoreVisible: the more button shows only when checkedFlag is false and
        // the screen isn't landscape.
        if (!checkedFlag && !isLandscape(activity)) {
            imageView.setVisibility(0);
        }
        if (activity instanceof View.OnClickListener) {
            imageView.setOnClickListener((View.OnClickListener) activity);
        }
        if (view != null) {
            // A view can have only one parent. Adding one that is still attached throws, so it is
            // detached before it becomes the custom view.
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
            actionBar.setCustomView(view, layoutParams);
        }
        if (searchView2 != null) {
            if (checkedFlag) {
                backButton.setVisibility(View.VISIBLE);
                searchView = searchView2;
            } else {
                searchView = searchView2;
                backButton.setVisibility(8);
            }
            try {
                // The cast and hint styling are guarded; any failure is only logged and the hint
                // is left unset.
                android.widget.SearchView searchView3 = (android.widget.SearchView) searchView;
                searchView3.setQueryHint(styleSearchHint(activity, resources2, searchView, getSearchFileRes(i, categoryEnum)));
            } catch (Exception e) {
                FileLog.error("HiDiskCommonUtil", "setcursor_color exception");
            }
            if (view == null) {
                setSearchViewListeners(activity, searchView);
                return;
            }
            return;
        }
        FileLog.error("HiDiskCommonUtil", "searchViewGlobal == null");
    }

}
