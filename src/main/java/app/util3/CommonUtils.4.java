package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AndroidException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.content.pm.UserInfoEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

import app.ui2.LayoutUtils;
import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.filecache.FileCache;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import app.cloudfile.DirDisplayInfos;
import app.cache2.RecentFileUtil;
import app.log3.FileLog;
import app.config.DirConfig;
import fileutil.FileUtils2;
import model.FileItem;

public class CommonUtils {

    public static boolean editMode;
    public static volatile ArrayList<FileCache> fileTypeList;
    public static FileCache currentFile;
    public static HwBottomNavigationView bottomNavigationView;
    public static int displayMode;
    public static long lastRefreshTime;
    public static boolean checkedFlag;
    public static int cachedSize;
    public static volatile int loadState = 0;
    public static boolean screenHidden = false;
    public static boolean initialized = false;
    public static boolean convertible = false;
    public static boolean scanning = false;
    public static ReentrantLock fileLock;
    public static boolean searchMode;
    public static HashMap<FileItem.LoadSource, Collator> chineseCollatorMap;
    public static boolean customCardClicked;
    public static ArrayList<FileItem> scanSources;
    public static long lastCheckTime;
    public static boolean drawerOpen;

    /**
     * Wraps Method.setAccessible(true) as a PrivilegedAction so it can be passed to
     * AccessController.doPrivileged; run always returns null.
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
     * Any exception from the platform call is logged and reported as not in multi-window mode.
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
     * result must hold at least titles.length entries and at least five, since sort type 5 writes
     * result[4].
     */
    public static void appendSortIndicator(String[] titles, String[] result, int sortMode, Resources resources) {
        for (int index = 0; index < titles.length; index++) {
            result[index] = titles[index];
        }
        // Every sort type maps to a fixed column: 1 to slot 0, 3 to slot 1, 2 to slot 2, 5 to slot
        // 4; other types leave every title unmarked.
        int sortType = getSortType(sortMode);
        String arrow;
        if (isAscending(sortMode)) {
            arrow = resources.getString(StringIds2.up_arrow);
        } else {
            arrow = resources.getString(StringIds2.down_arrow);
        }
        // Sort type 0 gets a check mark on slot 3 instead of an arrow, whatever the direction.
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
     * A null activity, null resources or null container leaves the background unchanged.
     */
    public static void applyMagicBackground(Activity activity, View container) {
        if (activity != null) {
            Resources activityResources = activity.getResources();
            if (activityResources == null || container == null) {
                return;
            }
            container.setBackgroundColor(activityResources.getColor(ColorIds.magic_color_bg));
        }
    }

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

    @NonNull
    public static String[] getTabTitles(Resources resources, int sourceTab) {
        // Only tabs 2 and 4 have titles; any other value returns an empty array, never null.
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

    public static boolean isNoRecentSource() {
        new CifsSupportChecker(null);
        return CifsSupportChecker.queryCifsSupport() == 0;
    }

    public static void hideKeyboard(Activity activity) {
        View currentFocus;
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus or the activity is finishing.
        if (activity == null || activity.isFinishing() || (currentFocus = activity.getCurrentFocus()) == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        // Focus is cleared after hiding so the field no longer holds focus once the keyboard is
        // gone.
        currentFocus.clearFocus();
    }

    public static boolean isSingleHandMode(Context context) {
        boolean z = false;
        if (context == null) {
            return false;
        }
        // Any non-empty value of the global setting counts as on, even a value such as "0".
        String string = Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
        if (!TextUtils.isEmpty(string)) {
            z = true;
        }
        return z;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        return (int) (dp / resources.getDisplayMetrics().density + 0.5f);
    }

    public static void fillInstantShareSource(String packageName, RecentSourceLiseNameBean name, ArrayList<String> appList) {
        // For this one package the display names are overwritten and appList is replaced by a
        // single wildcard pattern; name and appList must be non-null here.
        if ("com.hihonor.android.instantshare".equals(packageName)) {
            name.setZhCn("\u8363\u8000\u5206\u4eab");
            name.setEn("HONOR Share");
            appList.clear();
            appList.add("HONOR Share/*");
        }
    }

    public static void applyTransparentBar(Activity activity, int res) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            // Integer.MIN_VALUE is WindowManager FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            // setStatusBarColor has no visible effect unless this flag is set first.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(activity.getResources().getColor(res));
            window.getDecorView().setBackgroundColor(activity.getResources().getColor(res));
        }
        // The action bar gets a fully transparent ColorDrawable (color 0) so the window color set
        // above shows through.
        UIUtil.setActionBarBackground(activity.getActionBar(), new ColorDrawable(0));
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public static Optional<String> getCertSha256(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Optional.empty();
        }
        try {
            // The flag value is PackageManager.GET_SIGNING_CERTIFICATES, which fills signingInfo
            // so the signer list below can be read.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 134217728);
            if (packageInfo == null) {
                return Optional.empty();
            }
            // Only the first signer is hashed, so a package with several signers yields the digest
            // of apkContentsSigners[0] alone.
            Signature[] apkContentsSigners = packageInfo.signingInfo.getApkContentsSigners();
            if (apkContentsSigners == null || apkContentsSigners.length <= 0) {
                return Optional.empty();
            }
            try (InputStream inputStream = new ByteArrayInputStream(apkContentsSigners[0].toByteArray())) {
                Certificate certificateGenerateCertificate = CertificateFactory.getInstance("X509").generateCertificate(inputStream);
                if (!(certificateGenerateCertificate instanceof X509Certificate)) {
                    return Optional.empty();
                }
                // The hash covers the whole DER encoding of the certificate, not just its public
                // key.
                return Optional.ofNullable(toHexString(MessageDigest.getInstance("SHA256").digest(certificateGenerateCertificate.getEncoded())));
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

    public static void initAppDownloadListener(Context context) {
        if (context == null) {
            FileLog.error("HiDiskCommonUtil", "initAppDownloadListener error, context is null");
        }
    }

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

        // Window modes 100 and 101 count as split screen; any other multi-window mode is treated
        // as a hover window and returns false.
        if (screenSplitMode == 100 || screenSplitMode == 101) {
            Log.i("HiDiskCommonUtil", "in split screen mode, return true.");
            return true;
        }
        Log.i("HiDiskCommonUtil", "in hover window mode, return false");
        return false;
    }

    public static RecentConfigBean readRecentConfig(Context context, String backUpFileName) {
        RecentConfigBean recentConfigBean = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        Gson gson = null;
        try {
            // An empty name reads the bundled asset; otherwise the name is used as a file path.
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
                // Lines are joined with no separator, so the JSON must not depend on line breaks,
                // for example inside string values.
                stringBuffer.append(line);
            }
            String string = stringBuffer.toString();
            gson = new Gson();
            recentConfigBean = gson.fromJson(string, RecentConfigBean.class);
        } catch (Exception unused) {
            FileLog.error("HiDiskCommonUtil", "HiDiskCommonUtilreadConfigBeanFromPath Exception");
        } finally {
            closeSilently(inputStream, "HiDiskCommonUtil", "readConfigBeanFromPath ism");
            closeSilently(bufferedReader, "HiDiskCommonUtil", "readConfigBeanFromPath bufferedReader");
        }
        // The scan white list and media scan paths are stored only after a successful parse, so a
        // failed read keeps the earlier settings.
        if (recentConfigBean != null) {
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

    public static Collator getCollator(FileItem.LoadSource loadSource) {
        // chineseCollatorMap must be filled before this is called; a source without an entry
        // yields null.
        return chineseCollatorMap.get(loadSource);
    }

    /**
     * A null package returns an empty string without touching PackageManager.
     */
    public static String getLabelByPkg(String packageName) {
        String result;
        if (packageName != null) {
            Context context = AppManager.getInstance().getContext();
            Resources resources = context.getResources();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (AndroidException e) {
                FileLog.error("HiDiskCommonUtil", "getLabelByPkg name not found");
                packageInfo = null;
            }
            ApplicationInfo applicationInfo;
            String label;
            if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null) {
                label = packageManager.getApplicationLabel(applicationInfo).toString();
                // The label of an installed app is saved so it can still be shown after the app is
                // uninstalled.
                saveLabel(packageName, label);
            } else {
                // Used when the package is not installed; getPackageInfo failures are logged and
                // fall through here.
                label = getSavedLabel(packageName);
            }
            result = getDisplayLabel(packageName, label, resources);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Does nothing in simple mode or before bottomNavigationView has been set.
     */
    public static void setupBottomNav(Activity activity, int sourceTab) {
        if (!ConfigConstants.isSimpleMode()
                && bottomNavigationView != null && activity != null) {
            int layout = cachedSize;
            // The tab count is capped at 4 on large screens and 3 otherwise; for example
            // cachedSize 5 on a phone gives 3.
            int maxItemCount = LayoutUtils.isLargeScreen()
                    ? 4 : 3;
            if (cachedSize > maxItemCount) {
                layout = maxItemCount;
            }
            // Old items are removed first so that calling this again does not add duplicate tabs.
            bottomNavigationView.removeMenuItems();
            Resources resources = AppManager.getInstance().getContext().getResources();
            if (resources == null) {
                return;
            }
            // Icons and titles always come from tab set 2, whatever sourceTab is; sourceTab only
            // selects the starting tab and the background.
            Drawable[] icons = getTabIcons(resources, 2);
            String[] tabTitles = getTabTitles(resources, 2);
            if (bottomNavigationView != null) {
                if (activity instanceof HwBottomNavigationView.BottomNavListener) {
                    bottomNavigationView.setBottomNavListener((HwBottomNavigationView.BottomNavListener) activity);
                }
                setupBottomNavigation(layout, sourceTab, icons, tabTitles);
                // Three animations, matching the three titles that tab set 2 returns.
                bottomNavigationView.setSvgAnimResource(new int[]{DrawableIds.anim_icsvg_hnfiles_time_filled_local, DrawableIds.anim_icsvg_hnfiles_file_filled_local, DrawableIds.anim_icsvg_hnfiles_folder_filled_local});
                // Tab 1 uses the plain page background; every other tab uses the card background.
                if (sourceTab == 1) {
                    bottomNavigationView.setBackgroundColor(activity.getResources().getColor(ColorIds.magic_color_bg));
                } else {
                    bottomNavigationView.setBackgroundColor(activity.getResources().getColor(ColorIds.magic_color_bg_cardview));
                }
            }
        }
    }

    public static boolean isDisplayIndicatorOn(Context context) {
        // Only the value 1 counts as on; a missing setting reads as 0.
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "display_indicator", 0) == 1;
    }

    public static DirDisplayInfos readDirDisplayInfos() {
        Context context = AppManager.getInstance().getContext();
        DirDisplayInfos displayInfos = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("filemanager_DirDisplay.txt");
            // Lines are joined with no separator, so the asset JSON must not depend on line
            // breaks.
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String string = stringBuffer.toString();
            displayInfos = new Gson().fromJson(string, DirDisplayInfos.class);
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
     * Returns the user id of the first cloned profile found, or 0 when there is none or either
     * argument is null.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static int getClonedUserId(Context context, UserManager manager) {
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
     * Returns an empty string only when both path and package are empty; otherwise the label falls
     * back in order: app label, fixed share name, saved label, default label, path label, storage
     * display name.
     */
    public static String getSourceLabel(String path, String packageName, PathInfo pathInfo, Map<String, String> map) {
        boolean empty = TextUtils.isEmpty(path);
        String label = "";
        if (empty && TextUtils.isEmpty(packageName)) {
            return "";
        }
        Context context = AppManager.getInstance().getContext();
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (packageName != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = getPackageInfo(packageManager, packageName);
            ApplicationInfo applicationInfo;
            if (info != null && (applicationInfo = info.applicationInfo) != null) {
                label = packageManager.getApplicationLabel(applicationInfo).toString();
                saveLabel(packageName, label);
            } else if ("com.hihonor.android.instantshare".equals(packageName)) {
                label = "Honor Share";
            } else {
                label = getSavedLabel(packageName);
                // A saved label that is null, empty or the literal string "null" is treated as
                // missing.
                if (label != null && (label.equals("") || label.equals("null")) || label == null) {
                    label = getDefaultLabelByPkg(packageName);
                }
            }
        }
        String displayLabel = getDisplayLabel(packageName, label, resources);
        // A package-based label wins over any path-based one.
        if (!TextUtils.isEmpty(displayLabel)) {
            return displayLabel;
        }
        String pathLabel = getLabelByPath(path, map);
        if (!TextUtils.isEmpty(pathLabel)) {
            return pathLabel;
        }
        String displayName = StoragePathManager.getInstance().getDisplayName(path, false, true, pathInfo);
        // The storage root shows the localized "my file" string instead of its raw name; a null
        // display name is returned as null.
        return displayName != null && displayName.equals(ConfigConstants.ROOT_DIR_NAME) ? resources.getString(StringIds2.my_file) : displayName;
    }

    public static void ignoreNavEvent(int i) {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static DirConfig readDirConfig() {
        Context context = AppManager.getInstance().getContext();
        DirConfig dirConfig = null;
        // Without a context the asset cannot be opened, so this returns null right away.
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
            // Lines are joined with no separator, so the asset JSON must not depend on line
            // breaks.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String string = stringBuffer.toString();
            dirConfig = new Gson().fromJson(string, DirConfig.class);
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
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // The limit of 600 is inclusive and measured in dp of the current configuration, so the
        // result can change with rotation or window resizing.
        if (configuration.screenWidthDp >= 600) {
            return true;
        }
        return false;
    }
}
