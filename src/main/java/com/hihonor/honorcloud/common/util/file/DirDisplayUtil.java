/*
 * Lazily builds two lookups keyed by directory path from asset configs and serves them to callers.
 * INIT_MAP pairs a directory with the app that owns it, and DISPLAY_MAP gives a localized display
 * name for a directory. Both maps share one ReentrantLock. Each public getter checks the map size
 * under the lock, fills the map on first use, then reads it under the lock again. A map is filled
 * only while it is empty, so existing entries are never refreshed, and an empty result makes the
 * next call try again.
 */
package com.hihonor.honorcloud.common.util.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.DirDisplayInfo;
import com.hihonor.honorcloud.common.model.DirDisplayInfos;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.view.adapter.AppFileConfig;
import com.hihonor.honorcloud.common.view.adapter.AppFileListConfig;
import com.hihonor.honorcloud.common.view.adapter.DownloadAppInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * DirDisplayUtil
 *
 */
public final class DirDisplayUtil {
    /**
     * Maps a directory path to its display name; it is filled and read only for the Chinese
     * locales matched in getDisplayString.
     */
    private static final HashMap<String, String> DISPLAY_MAP = new HashMap<>();
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Maps a directory path to app info from the download app config, later enriched with the
     * install path, icon and install flag of a matching installed app.
     */
    private static final HashMap<String, DownloadAppInfo> INIT_MAP = new HashMap<>();
    private static String localeValue;
    private static boolean isZh = false;
    private static final String HONOR_SHARE_DIR_END_STRING = "接收的文件";
    private static final String HONOR_SHARE_DIR_PATH = "/HONOR Share";
    public static final String NEW_IN_HONOR_DIR_HONOR_SHARE_CONFIG_PATH = "HONOR Share/*";
    public static final String DISPLAY_NEW_IN_HONOR_DIR_HONOR_SHARE = "荣耀分享";
    public static final String DISPLAY_NEW_IN_HONOR_DIR_HONOR_SHARE_EN = "HONOR Share";
    public static final String HONOR_SHARE_PKG = "com.hihonor.android.instantshare";
    public static final String TAG = "DirDisplayUtil";

    /**
     * getAppInfoItem
     *
     * @param dirName  dirName
     * @return DownloadAppInfo
     */
    public static DownloadAppInfo getAppInfoItem(String dirName) {
        // Returns null when the path is not in the config or the config could not be read. In the
        // second case the map stays empty and each later call runs initInitMap again.
        DownloadAppInfo info = null;
        int size;
        lock.lock();
        try {
            size = INIT_MAP.size();
        } finally {
            lock.unlock();
        }
        if (size == 0) {
            initInitMap();
        }
        lock.lock();
        try {
            info = INIT_MAP.get(dirName);
        } finally {
            lock.unlock();
        }
        return info;
    }

    private static void initInitMap() {
        lock.lock();
        try {
            if (INIT_MAP.size() > 0) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // The map is checked again after re-taking the lock because another thread may have filled
        // it between the two locked sections; without this check the config would be parsed and
        // the packages scanned twice.
        lock.lock();
        try {
            if (INIT_MAP.size() > 0) {
                return;
            }
            Context context = AppManager.getInstance().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            AppFileConfig appFileConfig = HiDiskCommonUtil.readDownAppInfosFromAssets();
            if (appFileConfig != null) {
                parseConfig(appFileConfig);
            }
            //获取安装包列表
            if (packageManager == null) {
                // Returning here keeps the config entries without install details. Because the map
                // is then non-empty, those details are never added later.
                return;
            }
            List<PackageInfo> packageInfoList = ThirdOpenUtil.queryInstallPackagesInfos(packageManager);
            if (packageInfoList == null || packageInfoList.size() == 0) {
                return;
            }
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);

                //如果是系统应用就跳过
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // Entries are matched by the app's visible label, not its package name. An entry
                // is marked installed only when its configured app name equals the label exactly,
                // case included. Every entry with that name is updated, so several directories can
                // point to the same app.
                String installPackageName = String.valueOf(packageInfo.applicationInfo.loadLabel(packageManager));
                Set<Map.Entry<String, DownloadAppInfo>> entries = INIT_MAP.entrySet();
                for (Map.Entry<String, DownloadAppInfo> stringAppInfoEntry : entries) {
                    DownloadAppInfo item = stringAppInfoEntry.getValue();
                    if (item == null) {
                        continue;
                    }
                    String appName = item.getAppName();
                    if (TextUtils.isEmpty(appName)) {
                        continue;
                    }
                    if (appName.equals(installPackageName)) {
                        String path = packageInfo.applicationInfo.sourceDir;
                        item.setAppPath(path);
                        item.setInstall(true);
                        Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
                        item.setAppIcon(drawable);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs under the lock held by initInitMap. Each config item is keyed by its dir path and
     * stores its dir name as the app name; a repeated path keeps the last item.
     */
    private static void parseConfig(AppFileConfig config) {
        List<AppFileListConfig> listConfig = config.getDirListConfig();
        for (AppFileListConfig fileConfig : listConfig) {
            DownloadAppInfo info = new DownloadAppInfo();
            String appName = fileConfig.getDirName();
            String dirName = fileConfig.getDirPath();
            info.setAppName(appName);
            String iconUrl = fileConfig.getIconUrl();
            info.setAppIconURl(iconUrl);
            INIT_MAP.put(dirName, info);
        }
    }

    /**
     * getDisplayString
     *
     * @param dirName  dirName
     * @return   displayString
     */
    public static String getDisplayString(String dirName) {
        // The default locale is read on every call, so a locale change takes effect at once, but
        // the map itself is built only once.
        localeValue = Locale.getDefault().toString();
        // Only these exact locale strings count, compared ignoring case. For example "zh_TW" or
        // "en_US" make the method return null before any map work.
        isZh = localeValue.equalsIgnoreCase("zh_CN")
                || localeValue.equalsIgnoreCase("zh_CN_#Hans")
                || localeValue.equalsIgnoreCase("zh_Zx_#Hans");
        if (!isZh) {
            return null;
        }
        int size;
        lock.lock();
        try {
            size = DISPLAY_MAP.size();
        } finally {
            lock.unlock();
        }
        if (size == 0) {
            initDisplayMap();
        }
        lock.lock();
        try {
            return DISPLAY_MAP.get(dirName);
        } finally {
            lock.unlock();
        }
    }

    private static void initDisplayMap() {
        lock.lock();
        try {
            if (DISPLAY_MAP.size() > 0) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // Uses the same two-step check as initInitMap, so that concurrent first callers fill the
        // map only once.
        lock.lock();
        try {
            if (DISPLAY_MAP.size() > 0) {
                return;
            }
            DirDisplayInfos dirDisplayInfos = HiDiskCommonUtil.readDirDisplayInfosFromAssets();
            if (dirDisplayInfos == null) {
                return;
            }
            List<DirDisplayInfo> dirDisplayInfoList = dirDisplayInfos.getDirDisplayInfos();
            if (dirDisplayInfoList == null || dirDisplayInfoList.isEmpty()) {
                return;
            }
            Iterator<DirDisplayInfo> it = dirDisplayInfoList.iterator();
            while (it.hasNext()) {
                DirDisplayInfo item = it.next();
                executeByHonor(item.getDirPath(), item.getDirName());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stores the config name for every path except the share directory, which is compared ignoring
     * case. For that directory the name is the installed label of HONOR_SHARE_PKG followed by
     * HONOR_SHARE_DIR_END_STRING. The key keeps the config's casing, and getDisplayString looks it
     * up with exact case.
     */
    private static void executeByHonor(String dirPath, String dirName) {
        if (HONOR_SHARE_DIR_PATH.equalsIgnoreCase(dirPath)) {
            //如果是荣耀分享的目录，转换成（应用名称+接收的文件）
            String dirNameNew = HiDiskCommonUtil.getApplicationName(
                    AppManager.getInstance().getApplicationContext(), HONOR_SHARE_PKG) + HONOR_SHARE_DIR_END_STRING;
            DISPLAY_MAP.put(dirPath, dirNameNew);
        } else {
            DISPLAY_MAP.put(dirPath, dirName);
        }
    }
}
