/*
 * Keeps, per preference file, one remembered app for each content category (image, video, audio,
 * archive, or another MIME type used as its own key). Each entry is a string of package name,
 * default flag and chosen flag joined by slashes. initSP seeds four categories once, setDefaultApp
 * and setChooseApp write through updateSpAppInfo, and queryPackageInfo parses entries back for
 * hasDefaultApk, queryChooseApp and queryDefaultApp. getKeyByType maps a MIME type to its key on
 * both the write and the read paths. The application context comes from AppManager, and package
 * checks go through PackageManager.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.model.been.AppInfo;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * <Default apk util>
 *
 */
public class DefaultApkSpUtil {
    private static final String TAG = "DefaultApkSpUtil";

    /**
     * Seeds the defaults only once per preference file: the hasInit flag is written in the same
     * commit, so later calls return early and leave stored choices alone.
     */
    public static void initSP(String prefName) {
        Context context = (Context) AppManager.getInstance().getApplicationContext();
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(context, prefName);
        if (preferences == null) {
            FilesLogger.e(TAG, "initSP preferences null");
            return;
        }
        boolean hasInit = preferences.getBoolean("hasInit", false);
        if (hasInit) {
            return;
        }

        // init
        SharedPreferences.Editor editor = preferences.edit();

        // Every seeded entry is marked both default and chosen.
        StringBuilder custActrive = new StringBuilder("com.hihonor.filemanager");
        StringBuilder actrive = custActrive.append("/").append("true").append("/").append("true");

        StringBuilder customImage = new StringBuilder(DefaultApkSpUtil.getDefaultImageApp());
        StringBuilder image = customImage.append("/").append("true").append("/").append("true");

        // The video and audio package can be empty when neither candidate is installed, giving a
        // value like /true/true. queryPackageInfo parses that to an empty package name, which
        // appInstalled rejects.
        StringBuilder customVideo = new StringBuilder(DefaultApkSpUtil.getDefaultVideoApp(context));
        StringBuilder video = customVideo.append("/").append("true").append("/").append("true");

        StringBuilder customAudio = new StringBuilder(DefaultApkSpUtil.getDefaultAudioApp(context));
        StringBuilder audio = customAudio.append("/").append("true").append("/").append("true");

        // Value format：Packagename/IsDefault/IsChoose
        editor.putString("actrive", actrive.toString());
        editor.putString("image", image.toString());
        editor.putString("video", video.toString());
        editor.putString("audio", audio.toString());
        editor.putBoolean("hasInit", true);
        // commit writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }

    /**
     * Prefers the first hard-coded package and falls back to the one from GtaPkgNameConstant.
     * Returns an empty string when neither is installed and enabled.
     */
    public static String getDefaultVideoApp(Context context) {
        return checkApkExist(context, "com.hihonor.hnvideoplayer") ? "com.hihonor.hnvideoplayer" : checkApkExist(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE)
            ? GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE
            : "";
    }

    /**
     * Same order of preference as getDefaultVideoApp, applied to audio.
     */
    public static String getDefaultAudioApp(Context context) {
        return checkApkExist(context, "com.hihonor.hnmusicplayer") ? "com.hihonor.hnmusicplayer" : checkApkExist(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC)
            ? GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC
            : "";
    }

    /**
     * Counts a package only if it is installed and enabled. An empty name or a null context gives
     * false without asking PackageManager.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            return applicationInfo != null && applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException er) {
            FilesLogger.e(TAG, "checkApkExist NameNotFoundException");
        }
        return false;
    }

    public static void updateSpAppInfo(AppInfo appInfo, String mimeType, String prefName) {
        Context context = (Context) AppManager.getInstance().getApplicationContext();
        if (context == null || appInfo == null) {
            return;
        }
        String key = DefaultApkSpUtil.getKeyByType(mimeType);
        // A non-default choice never replaces a stored default whose package is still installed,
        // while a default always overwrites. Example: with pkgA/true/true stored and pkgA
        // installed, setChooseApp for pkgB leaves the entry unchanged.
        if (!appInfo.isDefault() && DefaultApkSpUtil.hasDefaultApk(mimeType, prefName)) {
            return;
        }
        // Serialized in the same package/default/choose form that queryPackageInfo splits on
        // slashes.
        String packInfo = new StringBuilder(appInfo.getPackageName()).append("/").append(appInfo.isDefault())
            .append("/")
            .append(
                appInfo.isChoose())
            .toString();
        SharedPreferenceUtil.putString(context, prefName, key, packInfo);
    }

    public static void setDefaultApp(String packName, String mimeType, String prefName) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packName);
        appInfo.setDefault(true);
        appInfo.setChoose(true);
        updateSpAppInfo(appInfo, mimeType, prefName);
    }

    public static void setChooseApp(String packName, String mimeType, String prefName) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packName);
        appInfo.setDefault(false);
        appInfo.setChoose(true);
        updateSpAppInfo(appInfo, mimeType, prefName);
    }

    /**
     * Checks by substring, in order: image/png gives image, video/mp4 gives video, and
     * application/zip or any type containing rar or 7z gives actrive. null gives unknown, and
     * anything else is used as its own key.
     */
    private static String getKeyByType(String mimeType) {
        if (mimeType == null) {
            return "unknown";
        }

        if (mimeType.contains("image")) {
            return "image";
        } else if (mimeType.contains("video")) {
            return "video";
        } else if (mimeType.contains("audio")) {
            return "audio";
        } else if (mimeType.contains("rar") || mimeType.contains("zip") || mimeType.contains("7z")) {
            return "actrive";
        } else {
            return mimeType;
        }
    }

    /**
     * True only when the stored entry for this category is marked default and its package is still
     * installed. An entry for an uninstalled app is ignored but not removed.
     */
    public static boolean hasDefaultApk(String mimeType, String prefName) {
        if (AppManager.getInstance().getApplicationContext() == null) {
            return false;
        }
        AppInfo appInfo = queryPackageInfo(mimeType, prefName);
        return appInfo != null && appInfo.isDefault() && appInstalled(appInfo.getPackageName());
    }

    /**
     * Unlike checkApkExist, this ignores the enabled flag: any package that PackageManager knows
     * counts. The context is not null-checked here, because hasDefaultApk checks it before
     * calling.
     */
    private static boolean appInstalled(String apkName) {
        if (TextUtils.isEmpty(apkName)) {
            return false;
        }
        PackageManager pm = AppManager.getInstance().getApplicationContext().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(apkName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException er) {
            FilesLogger.e(TAG, "appInstalled NameNotFoundException");
        } catch (Exception e) {
            FilesLogger.e(TAG, "checkApkExist exception");
        }
        return installed;
    }

    private static AppInfo queryPackageInfo(String mimeType, String prefName) {
        Context context = (Context) AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        String key = DefaultApkSpUtil.getKeyByType(mimeType);
        // A missing key reads as an empty string, and the method then returns null.
        String appInfoStr = SharedPreferenceUtil.getString(context, prefName, key, "");
        AppInfo appInfo = null;
        if (!TextUtils.isEmpty(appInfoStr)) {
            String[] info = appInfoStr.split("/");
            // Entries that do not split into exactly three parts give null. split drops trailing
            // empty strings, so pkg// yields one part.
            if (info.length == 3) {
                appInfo = new AppInfo();
                appInfo.setPackageName(info[0]);
                // Any flag text other than exactly true, including an empty one, reads as false.
                if (!TextUtils.isEmpty(info[1]) && info[1].equals("true")) {
                    appInfo.setDefault(true);
                } else {
                    appInfo.setDefault(false);
                }
                if (!TextUtils.isEmpty(info[2]) && info[2].equals("true")) {
                    appInfo.setChoose(true);
                } else {
                    appInfo.setChoose(false);
                }
            }
        }
        return appInfo;
    }

    /**
     * Returns the package when it is marked default or chosen, without checking that it is still
     * installed, and an empty string otherwise.
     */
    public static String queryChooseApp(String mimeType, String prefName) {
        Context context = (Context) AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return "";
        }

        AppInfo appInfo = queryPackageInfo(mimeType, prefName);
        if (appInfo == null) {
            return "";
        }
        return appInfo.isDefault() || appInfo.isChoose() ? appInfo.getPackageName() : "";
    }

    /**
     * Like queryChooseApp, but only the default flag counts.
     */
    public static String queryDefaultApp(String mimeType, String prefName) {
        Context context = (Context) AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return "";
        }

        AppInfo appInfo = queryPackageInfo(mimeType, prefName);
        if (appInfo == null) {
            return "";
        }
        return appInfo.isDefault() ? appInfo.getPackageName() : "";
    }

    /**
     * False when the context is null, the package is not found, or it has no versionName.
     */
    public static boolean checkApkGreaterVersionExist(Context context, String packageName, String version) {
        PackageInfo packageInfo = null;
        try {
            if (context != null) {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            }
        } catch (PackageManager.NameNotFoundException er) {
            FilesLogger.e(TAG, "checkApkGreaterVersionExist error");
        }
        if (packageInfo == null || packageInfo.versionName == null) {
            return false;
        }
        // versionName is compared part by part as numbers; an equal version passes.
        return compareVersion(packageInfo.versionName, version) >= 0;
    }

    /**
     * Compares the dot-separated parts from left to right. In each part, everything from the first
     * non-digit onward is dropped and leading zeros are stripped; then the longer digit string is
     * larger, and strings of equal length compare as text. Example: 10.2 against 9.12 compares 10
     * with 9, length 2 beats 1, so the result is positive. For 1.0 against 1, the part 0 strips to
     * empty and the missing part is empty, so the result is 0. Likewise, 3.5b equals 3.5.
     */
    private static int compareVersion(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String y = i < b.length ? b[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            int cmp = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static String getDefaultImageApp() {
        return "com.hihonor.photos";
    }
}
