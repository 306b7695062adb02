/*
 * Lazily loads and caches two static maps. One holds display labels keyed by directory path, read
 * from the directory display configuration. The other holds FilterItem entries from the directory
 * configuration, matched against installed non-system launcher apps. Each getter reads the size
 * under the lock, calls the loader when the map is empty, then reads again under the lock. Each
 * loader checks emptiness, releases the lock and rechecks under a fresh lock before filling, so
 * concurrent first calls load the map once. Emptiness is the only marker, so a configuration that
 * yields no items is reread on every call.
 */
package app.file4;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.adapter.AppFileConfig;
import com.hihonor.honorcloud.common.view.adapter.AppFileListConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import app.cloudfile.DirDisplayInfos;
import app.cloudfile.DirDisplayItem;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;
import filter.FilterItem;

public final class ShareEntryRegistry
{
    /**
     * Rewritten by every getChineseLabel call, together with chineseLocale, from the current
     * default locale.
     */
    public static String currentLocale = null;

    public static boolean chineseLocale = false;

    public static final HashMap<String, String> labels = new HashMap<>();

    public static final ReentrantLock lock = new ReentrantLock();

    public static final HashMap<String, FilterItem> entries = new HashMap<>();

    public static void putLabel(String dirPath, String label)
    {
        // The HONOR Share folder, matched case-insensitively, gets the instant-share app's label
        // plus a fixed Chinese suffix instead of the configured label. Not locked itself;
        // loadLabels calls it while holding the lock.
        if ("/HONOR Share".equalsIgnoreCase(dirPath))
        {
            String title = HiDiskCommonUtil.getAppLabel(AppManager.getInstance().getContext(),
                    "com.hihonor.android.instantshare");
            labels.put(dirPath, title + "接收的文件");
        }
        else
        {
            labels.put(dirPath, label);
        }
    }

    /**
     * Looks up the entry stored under the given key; addEntries keys entries by directory path.
     * Returns null if nothing matches, including when loading found nothing.
     */
    public static FilterItem getEntry(String packageName)
    {
        lock.lock();
        int cacheSize;
        try
        {
            cacheSize = entries.size();
        }
        finally
        {
            lock.unlock();
        }
        if (cacheSize == 0)
        {
            loadEntries();
        }
        lock.lock();
        try
        {
            return entries.get(packageName);
        }
        finally
        {
            lock.unlock();
        }
    }

    public static String getChineseLabel(String dirPath)
    {   
        currentLocale = Locale.getDefault().toString();
        // Only these three locale strings, compared ignoring case, get labels; any other locale
        // returns null without loading.
        chineseLocale = currentLocale.equalsIgnoreCase("zh_CN")
                || currentLocale.equalsIgnoreCase("zh_CN_#Hans")
                || currentLocale.equalsIgnoreCase("zh_Zx_#Hans");
        if (!chineseLocale)
        {
            return null;
        }
        lock.lock();
        int cacheSize;
        try
        {
            cacheSize = labels.size();
        }
        finally
        {
            lock.unlock();
        }
        if (cacheSize == 0)
        {
            loadLabels();
        }
        lock.lock();
        try
        {
            return labels.get(dirPath);
        }
        finally
        {
            lock.unlock();
        }
    }

    public static void loadLabels()
    {
        lock.lock();
        try
        {
            if (labels.size() > 0)
            {
                return;
            }
        }
        finally
        {
            lock.unlock();
        }
        lock.lock();
        try
        {
            // Rechecked because another thread may have filled the map between the two lock
            // sections.
            if (labels.size() <= 0)
            {
                DirDisplayInfos cfgDirDisplayInfos = HiDiskCommonUtil.readDirDisplayInfos();
                if (cfgDirDisplayInfos != null)
                {
                    List<DirDisplayItem> list = cfgDirDisplayInfos.getDisplayList();
                    if (list != null && !list.isEmpty())
                    {
                        for (DirDisplayItem item : list)
                        {
                            // Later items with the same directory path replace earlier ones.
                            putLabel(item.getDirPath(), item.getDisplayName());
                        }
                    }
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public static void loadEntries()
    {
        lock.lock();
        try
        {
            if (entries.size() > 0)
            {
                return;
            }
        }
        finally
        {
            lock.unlock();
        }
        lock.lock();
        try
        {
            if (entries.size() <= 0)
            {
                PackageManager pm = AppManager.getInstance().getContext().getPackageManager();
                AppFileConfig filterConfig = HiDiskCommonUtil.readDirConfig();
                if (filterConfig != null)
                {
                    // Config entries are added before the package scan, which only updates entries
                    // already present.
                    addEntries(filterConfig);
                }
                if (pm == null)
                {
                    // Returning here keeps the config entries without any app details.
                    return;
                }
                List<PackageInfo> packages = ThirdOpenUtil.queryLauncherPackages(pm);
                if (packages == null || packages.size() == 0)
                {
                    return;
                }
                for (int i = 0; i < packages.size(); i++)
                {
                    PackageInfo pkgInfo = packages.get(i);
                    ApplicationInfo appInfo = pkgInfo.applicationInfo;
                    // System apps are skipped.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    {
                        // The app's display label is compared exactly, case included, with each
                        // entry's tag, which holds the configured directory name. Every matching
                        // entry gets the app's source path as its description, is marked selected
                        // and takes the app's icon.
                        String pkgLabel = String.valueOf(appInfo.loadLabel(pm));
                        Set<Map.Entry<String, FilterItem>> set = entries.entrySet();
                        for (Map.Entry<String, FilterItem> entry : set)
                        {
                            FilterItem item = entry.getValue();
                            if (item == null)
                            {
                                continue;
                            }
                            String tag = item.getTag();
                            if (TextUtils.isEmpty(tag))
                            {
                                continue;
                            }
                            if (tag.equals(pkgLabel))
                            {
                                item.setDescription(pkgInfo.applicationInfo.sourceDir);
                                item.setSelected(true);
                                item.setIcon(pkgInfo.applicationInfo.loadIcon(pm));
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            lock.unlock();
        }

    }

    public static void addEntries(AppFileConfig config)
    {
        List<AppFileListConfig> displayList = config.getDirListConfig();
        FilterItem item = null;
        for (AppFileListConfig entry : displayList)
        {
            item = new FilterItem();
            String tag = entry.getDirName();
            String key = entry.getDirPath();
            item.setTag(tag);
            // The icon URL from the config is stored as the item's label.
            item.setLabel(entry.getIconUrl());
            // Entries with the same directory path overwrite each other, and the last one stays.
            // Not locked here; loadEntries calls it under the lock.
            entries.put(key, item);
        }
    }
}
