/*
 * Keeps one default-app choice for each file category in a named SharedPreferences file, and
 * answers whether that choice may be used. Each entry is stored under a category key as the text
 * "package/expanded/selected". initSpConfig seeds four entries once, readConfig parses an entry
 * into a ToggleState, and writeConfig, saveAllowed and saveDenied store one. The query methods
 * pass the type through getFileCategory and readConfig, then combine the two flags. isAppAllowed
 * also checks that the package is installed.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import model.ToggleState;

public class DefaultApkSpUtil {

    public static final String PHOTOS_PKG = "com.hihonor.photos";
    public static final String FILE_MANAGER_PKG = "com.hihonor.filemanager";
    private static final String MUSIC_PLAYER = "com.hihonor.hnmusicplayer";
    private static final String VIDEOS = "com.hihonor.hnvideoplayer";

    public DefaultApkSpUtil() {
    }

    /**
     * check if apk exist
     */
    public static boolean isPackageInstalled(String packageName) {
        // Empty or null names are rejected before the package manager is asked, so an entry seeded
        // with an empty package reads as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager =
            AppManager.getInstance().getContext().getPackageManager();
        // Starts as true and is cleared only by an exception, so any lookup that returns normally
        // counts as installed, whether or not the app is enabled.
        boolean isExist = true;
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
            FileLog.error("DefaultApkSpUtil", "appInstalled NameNotFoundException");
        } catch (Exception e) {
            isExist = false;
            FileLog.error("DefaultApkSpUtil", "checkApkExist exception");
        }
        return isExist;
    }

    /**
     * 检查应用是否存在且可用
     */
    public static boolean isAppEnabled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg) || context == null) {
            return false;
        }

        // Stays false when the package is missing, so "not installed" and "installed but disabled"
        // give the same answer.
        boolean isEnabled = false;

        try {
            // Only NameNotFoundException is caught here; any other exception from the lookup
            // reaches the caller.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
            if (applicationInfo != null) {
                isEnabled = applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error("DefaultApkSpUtil", "checkApkExist NameNotFoundException");
        }

        return isEnabled;
    }

    /**
     * get music package
     * 动态检测应用是否存在，如果不存在则返回空
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String getMusicPackage(Context context) {
        // 首先检查MusicPlayer是否存在
        if (isAppEnabled(context, MUSIC_PLAYER)) {
            // The first package wins when both are enabled; the second one is used only when the
            // first is missing or disabled.
            return MUSIC_PLAYER;
        }

        // 检查备用的音乐应用
        if (isAppEnabled(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC)) {
            return GtaPkgNameConstant.GTA_PACKAGE_NAME_MUSIC;
        }

        // 如果都不存在,返回空字符串
        return "";
    }

    /**
     * get photos_pkg
     */
    public static String getPhotosPackage() {
        return PHOTOS_PKG;
    }

    /**
     * get videos_pkg
     * 动态检测应用是否存在，如果不存在则返回空
     */
    public static String getVideoPackage(Context context) {
        // 首先检查videos是否存在
        if (isAppEnabled(context, VIDEOS)) {
            return VIDEOS;
        }

        // 检查备用的视频应用
        if (isAppEnabled(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE)) {
            return GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE;
        }

        // 如果都不存在,返回空字符串
        return "";
    }

    /**
     * get file category from file type
     */
    public static String getFileCategory(String type) {
        // Maps a MIME-like type to the category key used in the preferences. Matching is by
        // substring in a fixed order, so "image/png" gives "image" and "application/zip" gives
        // "actrive".
        if (type == null) {
            return "unknown";
        }
        if (type.contains("image")) {
            return "image";
        } else if (type.contains("video")) {
            return "video";
        } else if (type.contains("audio")) {
            return "audio";
        } else if (type.contains("rar") || type.contains("zip") || type.contains("7z")) {
            return "actrive";
        } else {
            // Any other type is its own key, so "text/plain" is looked up under "text/plain", a
            // key that initSpConfig never seeds.
            return type;
        }
    }

    /**
     * app permisssion
     */
    public static boolean isAppAllowed(String type, String spName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return false;
        }

        // A null state covers a missing entry as well as one that does not split into exactly
        // three parts.
        ToggleState curState = readConfig(type, spName);
        if (curState == null) {
            return false;
        }

        // Needs both the expanded flag and a stored package that is still installed, so a
        // selected-only entry, as written by saveDenied, is never allowed.
        return curState.getExpanded() && isPackageInstalled(curState.getName());
    }

    /**
     * init sp
     */
    public static void initSpConfig(String spName) {
        Context context = AppManager.getInstance().getContext();
        SharedPreferences activePreferences =
            SharedPreferenceUtil.getSharedPreferences(context, spName);
        if (activePreferences == null) {
            FileLog.error("DefaultApkSpUtil", "initSP preferences null");
            return;
        }
        // The hasInit flag makes seeding a one-time step, so later calls leave user changes
        // untouched. hasInit is written in the same commit as the entries.
        boolean hasInit = activePreferences.getBoolean("hasInit", false);
        if (hasInit) {
            return;
        }
        SharedPreferences.Editor activeEditor = activePreferences.edit();
        StringBuilder values = new StringBuilder();
        values.append(FILE_MANAGER_PKG).append("/").append("true").append("/").append("true");
        StringBuilder photosValues = new StringBuilder();

        String photosPkg = PHOTOS_PKG;
        photosValues.append(photosPkg).append("/").append("true").append("/").append("true");

        StringBuilder videoValues = new StringBuilder();
        // When neither video app is enabled this is the empty string, so the entry becomes
        // "/true/true". readConfig still splits it into three parts with an empty name, and
        // isAppAllowed then fails at isPackageInstalled.
        String videoPkg = getVideoPackage(context);
        videoValues.append(videoPkg)
            .append("/")
            .append("true")
            .append("/")
            .append("true");
        StringBuilder musicValues = new StringBuilder();

        String musicPkg = getMusicPackage(context);
        musicValues.append(musicPkg).append("/").append("true").append("/").append("true");

        // The keys match the outputs of getFileCategory, so a type such as "application/zip" finds
        // the "actrive" entry seeded with the file manager package.
        activeEditor.putString("actrive", values.toString());
        activeEditor.putString("image", photosValues.toString());
        activeEditor.putString("video", videoValues.toString());
        activeEditor.putString("audio", musicValues.toString());
        activeEditor.putBoolean("hasInit", true);
        // commit writes synchronously, so a readConfig that runs after this returns sees the
        // seeded values.
        activeEditor.commit();
    }

    public static String getConfigPathIfAllowed(String type, String spName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        ToggleState curState = readConfig(type, spName);
        if (curState == null) {
            return "";
        }

        // Returns the package for an allowed entry and also for a denied one, because saveDenied
        // keeps selected true. Only an entry with both flags false, or no entry at all, gives "".
        return curState.getExpanded() || curState.getSelected() ? curState.getName() : "";
    }

    public static String getConfigValueIfEnabled(String type, String spName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        ToggleState curState = readConfig(type, spName);
        if (curState == null) {
            return "";
        }

        // Unlike getConfigPathIfAllowed, a denied entry gives "" here; unlike isAppAllowed, the
        // package is not checked for installation.
        return curState.getExpanded() ? curState.getName() : "";
    }

    /**
     * get whether app can do active archive operater
     * and file type
     * from app sp
     */
    public static ToggleState readConfig(String type, String spName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }

        // The type goes through getFileCategory here just as it does in writeConfig, so reads and
        // writes use the same key.
        String category = getFileCategory(type);
        String sp =
            SharedPreferenceUtil.getString(context, spName, category, "");
        ToggleState model = null;
        if (!TextUtils.isEmpty(sp)) {
            String[] value = sp.split("/");
            // Any other part count, from an extra or missing separator, leaves the model null.
            if (value.length == 3) {
                model = new ToggleState();
                model.setName(value[0]);
                // Only the exact text "true" sets a flag; "TRUE", "1" or an empty part all read as
                // false.
                if (!TextUtils.isEmpty(value[1]) && value[1].equals("true")) {
                    model.setExpanded(true);
                } else {
                    model.setExpanded(false);
                }
                if (!TextUtils.isEmpty(value[2]) && value[2].equals("true")) {
                    model.setSelected(true);
                } else {
                    model.setSelected(false);
                }
            }
        }
        // may be null
        return model;
    }

    public static void saveDenied(String pkg, String type, String spName) {
        ToggleState newState = new ToggleState();
        newState.setName(pkg);
        newState.setExpanded(false);
        // A denial keeps selected true with expanded false. getConfigPathIfAllowed still reports
        // such an entry, but isAppAllowed and getConfigValueIfEnabled do not.
        newState.setSelected(true);
        writeConfig(newState, type, spName);
    }

    public static void saveAllowed(String pkg, String type, String spName) {
        ToggleState newState = new ToggleState();
        newState.setName(pkg);
        newState.setExpanded(true);
        newState.setSelected(true);
        writeConfig(newState, type, spName);
    }

    public static void writeConfig(ToggleState newState, String type, String spName) {
        Context context = AppManager.getInstance().getContext();
        if (context == null || newState == null) {
            return;
        }

        String category = getFileCategory(type);
        // 仅在新配置允许或当前配置未允许时写入
        if (newState.getExpanded() || !isAppAllowed(type, spName)) {
            // Skipped when the new state is not expanded and the current entry is allowed, so a
            // denial never replaces an allowed package that is still installed. Example: with
            // "a/true/true" stored and a installed, saveDenied("b", ...) writes nothing. An
            // allowing write always goes through.
            SharedPreferenceUtil.putString(context, spName, category,
                (new StringBuilder(newState.getName()))
                    .append("/").append(newState.getExpanded())
                    .append("/")
                    .append(newState.getSelected()).toString());
        }
    }
}
