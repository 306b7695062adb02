/*
 * Collects the files for a recent-files view in two ways. One is to build SQL selection fragments
 * for a media content query from the per-source config table that reloadRecentConfig loads into
 * FileInfoHelper. The other is to walk whitelisted folders read from a JSON config. The whitelist
 * JSON moves from preferences or setSpecialScanWhitePathConfig into scanWhitePathConfig, and
 * parseScanWhiteList turns it into scanWhitePathMap, which the scan and query methods read through
 * snapshot copies. Relative paths are joined with every mounted storage root plus the clone mount,
 * listed newest first when sorting is asked for, and turned into FileCache items; large unsorted
 * folders are split across a thread pool. Static caches and many SharedPreferences helpers on one
 * preferences file keep state between calls, and results go back through a content resolver in
 * batches.
 */
package app.cache2;

import app.file.FileInfoHelper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.MediaScanConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.MediaScanSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.QuickAccessCloudPathBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigDisplayEmptyBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigShowInTopBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceLiseNameBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.ScanFileByTagBean;
import com.hihonor.honorcloud.common.model.been.recent.ScanWhiteListBean;
import com.hihonor.honorcloud.common.model.been.recent.ScanWhitePathsConfig;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.been.recent.SubdirectoryFileTypeBean;
import com.hihonor.honorcloud.common.model.been.recent.UploadCategoryPathBean;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.common3.AppContextHolder;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.feature.SpanLayoutHelper;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.file4.PackageAliasRegistry;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.provider.MediaStoreConstants;
import app.recent2.FileInfo;
import app.resources.StringIds2;
import app.scan3.PathInfo;
import app.scan3.StoragePathManager;
import app.filetype.FileTypeMatcher;
import app.util3.HiDiskCommonUtil;
import model.PackageRecord;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

public class RecentFileUtil {

    /**
     * Maps a source name to its relative scan paths. Only parseScanWhiteList fills it, and that
     * method does nothing while the map has entries, so every refresh must clear it first. Readers
     * copy it into a ConcurrentHashMap before iterating.
     */
    public static HashMap<String, ArrayList<String>> scanWhitePathMap = new HashMap<>();

    /**
     * A plain static timestamp with no synchronization; only the getter and setter below touch it.
     */
    public static long scanTime;

    /**
     * These path fields are not final, so they are not compile-time constants. Static fields are
     * set in textual order, so the exclude array below reads them correctly only because it is
     * declared after them.
     */
    public static String LC_AGENT_DIRECTORY_PATH = "/HonorSystem/com.hihonor.lcagent/";

    public static String HI_VIEW_TUNNEL_DIRECTORY_PATH = "/HonorSystem/com.hihonor.hiviewtunnel/";

    public static String HI_VIEW_DIRECTORY_PATH = "/HonorSystem/com.hihonor.hiview/";

    public static String BETACLUB_DIRECTORY_PATH = "/Honor/BetaClub/";

    public static String QQ_THU_DIRECTORY_PATH = "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/.thumbnails";

    /**
     * 不扫描的路径
     */
    public static final String[] EXCLUDE_RECENT_PATHS_NAMES = {"/log/", "/data/hn_init/", LC_AGENT_DIRECTORY_PATH,
        BETACLUB_DIRECTORY_PATH, HI_VIEW_DIRECTORY_PATH, HI_VIEW_TUNNEL_DIRECTORY_PATH};

    /**
     * Lowercased copies of EXCLUDE_RECENT_PATHS_NAMES, filled once by the static block below.
     * getExcludePath hands out this same mutable list rather than a copy.
     */
    public static final List<String> EXCLUDE_RECENT_PATHS = new ArrayList<>();

    static {
        // Runs after the array initializer above because static initializers execute in textual
        // order. Null entries are skipped, and toLowerCase without an argument uses the default
        // locale.
        for (String pathName : EXCLUDE_RECENT_PATHS_NAMES) {
            if (pathName != null) {
                EXCLUDE_RECENT_PATHS.add(pathName.toLowerCase());
            }
        }
    }

    public static List<String> getExcludePath() {
        return EXCLUDE_RECENT_PATHS;
    }

    /**
     * Returns a copy, so a caller cannot change the shared default that getSpecialScanMediaPaths
     * falls back on.
     */
    public static final String[] getDownloadPathArray() {
        return downloadPathArray.clone();
    }

    public static long getScanTime() {
        return scanTime;
    }

    public static void setScanTime(long scanTime) {
        RecentFileUtil.scanTime = scanTime;
    }

    /**
     * buildExcludeSelection uses the two entries together: a path is rejected only when it
     * contains the first and, somewhere later, the second.
     */
    public static final String[] QQ_WECHAT_PATHS = {"/tencent/micromsg/", "/attachment/"};

    /**
     * 最近文件key
     */
    public static final String[] RECENT_KEYS = {"/Honor Share", "/bluetooth", "/tencent/MicroMsg/WeiXin",
        "/tencent/MicroMsg/Download", "/Tencent/QQfile_recv", "/tencent/QQ_Images", "UCDownloads",
        "/Download/WeiXin", "/ 我的文件", "/ MyDocuments", "/Download/HonorBrowser"};

    /**
     * 特殊扫描
     */
    public static final String[] downloadPathArray = {"/tencent/MicroMsg/Download", "/tencent/QQfile_recv"};

    /**
     * Maps a lowercased parent folder path to its display path. isPathHidden fills it for folders
     * that resolve to no source.
     */
    public static HashMap<String, String> nameCache = new HashMap<>();
    /**
     * Maps a parent folder path, in its original case and ending in '/', to the source key from
     * FileInfoHelper.getPkgByFolder. isPathHidden caches even an empty result.
     */
    public static HashMap<String, String> pathCache = new HashMap<>();
    /**
     * Maps the firstNonEmpty(pkgName, label) key to a display name; getAppDisplayName fills it.
     */
    public static HashMap<String, String> appNameCache = new HashMap<>();
    public static HashMap<String, String> recentSourceMap = new HashMap<>();
    /**
     * Raw whitelist JSON, last loaded from preferences or set by setSpecialScanWhitePathConfig;
     * parseScanWhiteList reads it.
     */
    public static String scanWhitePathConfig;

    public static HashMap<String, String> getPathCache() {
        return pathCache;
    }

    /**
     * 设置最近文件扫描计数
     *
     * @param count 计数
     */
    public static void setRecentScanCount(int count) {
        // The count lives in the shared FileManager_SP file. getRecentScanCount, isFirstScanMode,
        // isSecondScanMode and isRecentScanEmpty read it back with a default of 0.
        SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_scan_count", count);
    }

    public static HashMap<String, String> getNameCache() {
        return nameCache;
    }

    /**
     * string to list
     *
     * @param config string
     * @return 字符串列表
     */
    public static List<String> splitNonEmpty(String config) {
        // Splits on commas and drops empty pieces, so "a,,b," gives [a, b]. A null or empty config
        // gives an empty list. reloadRecentConfig uses this for the extra-type column that
        // containsNoMediaType later tests.
        List<String> extFileType = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return extFileType;
        }
        if (config.contains(",")) {
            String[] types = config.split(",");
            for (String type : types) {
                if (!TextUtils.isEmpty(type)) {
                    extFileType.add(type);
                }
            }
        }
        return extFileType;
    }

    /**
     * Defaults to true, so quick access shows until setQuickAccessDisplay(false) is stored.
     */
    public static boolean isQuickAccessDisplay() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_display", true);
    }

    /**
     * json 转字符
     *
     * @param json string
     * @return 字符串列表
     */
    public static List<String> parseJsonArrayToList(String json) {
        // Stores each element through toString, so numeric entries become strings such as "0" and
        // "2". buildFileTypeSelection compares against those strings. On a JSONException the error
        // is logged and the list built so far is returned.
        List<String> fileType = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                fileType.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            FileLog.error("RecentFileUtil", "JSONArray ERROR");
        }
        return fileType;
    }

    /**
     * Defaults to false. setQuickAccessSorted is the only writer here, and it only writes true.
     */
    public static boolean isQuickAccessSorted() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_is_sort", false);
    }

    /**
     * Unlike splitNonEmpty, this keeps empty inner pieces and keeps a single value with no comma:
     * "a,,b" gives [a, "", b] and "a" gives [a]. String.split drops trailing empty pieces.
     */
    public static List<String> splitList(String path) {
        List<String> pathList = new ArrayList<>();
        String[] split = path.split(",");
        for (int i = 0; i < split.length; i++) {
            pathList.add(split[i]);
        }
        return pathList;
    }

    public static boolean isQuickAccessMoved() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_moved", false);
    }

    /**
     * 过滤最近文件
     *
     * @param fileFullPath    path
     * @param fileType        number
     * @param originalSources key
     * @return 是否隐藏
     */
    public static boolean isHiddenForType(String fileFullPath, int fileType, String originalSources) {
        // Returns hidden only when all of these hold: a source key is given, the path is
        // non-empty, the formatted path is in FileInfoHelper's shield path map, and the source's
        // config has a subdirectory entry whose lowercased path appears in the lowercased full
        // path. The first such entry decides. The file is hidden when that entry's show types lack
        // the type as a string. Example: an entry with path "Pictures" and show types ["0"] hides
        // a type 1 file under ".../pictures/" and keeps a type 0 file.
        if (originalSources == null || TextUtils.isEmpty(fileFullPath)) {
            return false;
        }
        if (!FileInfoHelper.getShieldPathMap().containsKey(FileInfoHelper.getFormatPath(fileFullPath))) {
            return false;
        }
        RecentSourceListBean recentSource = FileInfoHelper.getRecentConfigMap().get(originalSources);
        if (recentSource != null) {
            List<SubdirectoryFileTypeBean> subList = recentSource.getSubdirectoryFileTypeBeanList();
            if (subList != null) {
                List<SubdirectoryFileTypeBean> temp = new ArrayList<>();
                // Iterates over a copy instead of walking the config bean's own list.
                temp.addAll(subList);
                for (int i = 0; i < temp.size(); i++) {
                    SubdirectoryFileTypeBean sublist = temp.get(i);
                    // Null entries are skipped. getPath() must be non-null, because it is
                    // lowercased without a check.
                    if (sublist != null && fileFullPath.toLowerCase(Locale.ENGLISH).contains(
                            sublist.getPath().toLowerCase(Locale.ENGLISH))) {
                        return !sublist.getShowType().contains(String.valueOf(fileType));
                    }
                }
            }
        }
        return false;
    }

    /**
     * The key is the prefix plus the source key, so each source has its own flag. A null source
     * gives a key ending in "null" through string concatenation.
     */
    public static boolean isTipClicked(String originalSources) {
        String tip_isClicked_quick = "tip_isClicked_quick" + originalSources;
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                tip_isClicked_quick, false);
    }

    /**
     * 过滤最近文件
     *
     * @param fileParentPath path
     * @param fileType       number
     * @param showAllFile    true
     * @param imageFilter    false
     * @param pathInfo       pathinfo
     * @return true or false
     */
    public static boolean isPathHidden(String fileParentPath, int fileType, boolean showAllFile, boolean imageFilter,
                                       PathInfo pathInfo) {
        // An empty path counts as hidden. Otherwise the parent folder is looked up in pathCache
        // and nameCache before any slower resolution. The final answer comes from isHiddenForType
        // on the full path.
        if (TextUtils.isEmpty(fileParentPath)) {
            return true;
        }
        // Keeps everything up to and including the last '/': "/a/b/c.jpg" gives "/a/b/". A path
        // with no '/' gives "", because lastIndexOf returns -1 and substring(0, 0) is empty.
        String parentPath = fileParentPath.substring(0, fileParentPath.lastIndexOf("/") + 1);
        String originalSources = RecentFileUtil.getPathCache().get(parentPath);
        String address = RecentFileUtil.getNameCache().get(
                parentPath.toLowerCase(Locale.ENGLISH));
        // A folder with a cached display name but no cached source was resolved earlier as
        // belonging to no source. It is shown without any further checks.
        if (originalSources == null && address != null) {
            return false;
        }
        // Resolves the source once per folder and caches it under the original-case key, even when
        // the result is empty.
        if (TextUtils.isEmpty(originalSources)) {
            originalSources = FileInfoHelper.getPkgByFolder(parentPath, false, showAllFile, imageFilter);
            RecentFileUtil.getPathCache().put(parentPath, originalSources);
        }
        // A folder with neither a source nor a cached name gets its display path computed once.
        // The path is stored under the lowercased key, which the lookup above finds on later
        // calls.
        if (TextUtils.isEmpty(originalSources) && TextUtils.isEmpty(address)) {
            String address1 = StoragePathManager.getInstance().toDisplayPath(parentPath, true, false, pathInfo);
            RecentFileUtil.getNameCache().put(parentPath.toLowerCase(Locale.ENGLISH), address1);
        }
        return isHiddenForType(fileParentPath, fileType, originalSources);
    }

    /**
     * A default of 0 means no recent scan result has been counted yet.
     */
    public static int getRecentScanCount() {
        return SharedPreferenceUtil.getInt(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_scan_count", 0);
    }

    /**
     * Builds an AND chain that excludes every shielded subdirectory of every source under every
     * storage root. Example with roots "/r1" and "/r2" and one shielded "Cache": " AND (_data NOT
     * LIKE '/r1/Cache%') AND (_data NOT LIKE '/r2/Cache%')". Returns "" when no source has a
     * non-empty shielded entry.
     */
    public static String buildExcludedSubdirSelection() {
        boolean sqlSelectResult = true;
        // Copies FileInfoHelper's config map first, so the loop iterates a snapshot rather than
        // the shared map.
        ConcurrentHashMap<String, RecentSourceListBean> configMap = new ConcurrentHashMap<>();
        configMap.putAll(FileInfoHelper.getRecentConfigMap());
        Collection<RecentSourceListBean> values = configMap.values();
        StringBuilder sb = new StringBuilder();
        for (RecentSourceListBean source : values) {
            if (source == null) {
                continue;
            }
            List<String> shieldSubdirs = source.getShieldSubdirectory();
            if (shieldSubdirs != null && !shieldSubdirs.isEmpty()) {
                for (String shieldSubdir : shieldSubdirs) {
                    if (!TextUtils.isEmpty(shieldSubdir)) {
                        // The root list is fetched again for each shielded entry, with the clone
                        // mount appended when there is one.
                        List<String> rootPaths =
                                StoragePathManager.getInstance().getMountedStoragePaths();
                        String clone = StoragePathManager.getInstance().getCloneMountPath();
                        if (clone != null) {
                            rootPaths.add(clone);
                        }
                        if (rootPaths != null) {
                            for (int i = 0; i < rootPaths.size(); i++) {
                                String path = rootPaths.get(i) + "/" + shieldSubdir;
                                sb.append(" AND (_data NOT LIKE '").append(path).append("%')");
                            }
                        }
                        // Set only after a non-empty entry is seen; this is what switches the
                        // return value from "" to the built chain.
                        sqlSelectResult = false;
                    }
                }
            }
        }
        return sqlSelectResult ? "" : sb.toString();
    }

    /**
     * 记录子目录路径与包名的映射
     *
     * @param pkgName       包名
     * @param scanParamList 子目录配置集合
     * @param excludeMap    路径到包名的映射
     */
    public static void putSubdirectoryPaths(@NonNull String pkgName, List<SubdirectoryFileTypeBean> scanParamList,
                                            @NonNull HashMap<String, String> excludeMap) {
        // Maps each subdirectory's full lowercased path under internal storage to the package
        // name. A later source with the same subdirectory overwrites the earlier one. Example:
        // internal root "/root" and path "Docs" store "/root/docs" for pkgName.
        if (scanParamList != null) {
            StringBuilder tempBuild = new StringBuilder(
                    StoragePathManager.getInstance().getInternalStoragePath() + "/");
            int rootLength = tempBuild.length();
            for (int i = 0; i < scanParamList.size(); i++) {
                SubdirectoryFileTypeBean params = scanParamList.get(i);
                // Resets the shared builder to "root/" before each entry, so paths from earlier
                // entries do not pile up.
                tempBuild.setLength(rootLength);
                tempBuild.append(params.getPath());
                excludeMap.put(tempBuild.toString().toLowerCase(Locale.ENGLISH), pkgName);
            }
        }
    }

    /**
     * A fileType of -1 takes the multi-type branch of buildFileTypeSelection. Every nomedia source
     * that supports any of image, audio or video is included with all of its types.
     */
    public static String buildAllMediaSelection() {
        return buildFileTypeSelection(-1);
    }

    /**
     * 关键字
     */
    public static String buildKeywordSelection() {
        // Adds one " OR (_data like '%key%')" fragment per RECENT_KEYS entry. The result starts
        // with OR, so it must follow an existing condition.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RECENT_KEYS.length; i++) {
            sb.append(" OR (_data like '%").append(RECENT_KEYS[i]).append("%')");
        }
        return sb.toString();
    }

    /**
     * Only sources whose extra types carry a nomediaType marker take part. For fileType 0, 1 or 2,
     * a source must list that code, and its mode list is cut down to that code alone with
     * single-type SQL. Any other fileType keeps every source that lists at least one of 0, 1 or 2,
     * with its full list. Each kept source adds one " OR (...)" group, and no match gives "".
     * Example: fileType 1 and a source listing ["0","1"] give clauses that require media_type = 0
     * and an audio mime type.
     */
    public static String buildFileTypeSelection(int fileType) {
        StringBuilder sb = new StringBuilder();
        // 文件类型的目录
        ArrayList<RecentSourceListBean> nomediaList = new ArrayList<>();
        ConcurrentHashMap<String, RecentSourceListBean> configMap = new ConcurrentHashMap<>();
        configMap.putAll(FileInfoHelper.getRecentConfigMap());
        Collection<RecentSourceListBean> values = configMap.values();
        // Iterates a snapshot copy of the config map, and null values are skipped.
        for (RecentSourceListBean source : values) {
            if (source != null && containsNoMediaType(source.getExtFiletype())) {
                nomediaList.add(source);
            }
        }
        for (RecentSourceListBean source : nomediaList) {
            List<String> pathList = source.getPath();
            List<String> supportFileTypeMode = new ArrayList<>();
            // Copies the list, because the single-type branch below clears and refills it, and
            // that must not change the bean's own file type list.
            supportFileTypeMode.addAll(source.getFileType());
            boolean isSingleMediaType = true;
            boolean skipMatch;
            // 图库（针对0 1 2 特殊处理）
            if (fileType == 0) {
                skipMatch = !supportFileTypeMode.contains("0");
            } else if (fileType == 1) {
                skipMatch = !supportFileTypeMode.contains("1");
            } else if (fileType == 2) {
                skipMatch = !supportFileTypeMode.contains("2");
            } else {
                isSingleMediaType = false;
                skipMatch = !(supportFileTypeMode.contains("0") || supportFileTypeMode.contains("1")
                        || supportFileTypeMode.contains("2"));
            }
            if (skipMatch) {
                continue;
            }
            // After the skip test, a single-type list holds exactly one code and a multi-type list
            // holds at least one of 0, 1 or 2. So buildSubdirSelection never returns null for
            // these calls.
            if (isSingleMediaType) {
                supportFileTypeMode.clear();
                supportFileTypeMode.add(String.valueOf(fileType));
            }
            appendPathSelection(sb, supportFileTypeMode, pathList, isSingleMediaType);
        }
        return sb.toString();
    }

    /**
     * string 转date
     *
     * @param time       string
     * @param dateFormat format
     * @return data
     */
    public static long parseDate(String time, String dateFormat) {
        // Uses the default locale and time zone, the same defaults as formatDate. A parse failure
        // is logged and returns 0 instead of throwing.
        DateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = null;
        long now = 0L;
        try {
            date = simpleDateFormat.parse(time);
            now = date.getTime();
        } catch (ParseException parseException) {
            FileLog.error("RecentFileUtil", "getString to date error");
        }
        return now;
    }

    /**
     * 排序
     *
     * @param sortOrder -1 false
     * @param images    images
     */
    public static void sortFilesByTime(int sortOrder, File[] images) {
        // Sorts the array in place, newest lastModified first. A sortOrder of -1 keeps the listing
        // order. Any exception thrown while sorting is logged and not rethrown.
        if (sortOrder == -1) {
            return;
        }
        try {
            // 排序
            Arrays.sort(images, new Comparator<File>() {
                @Override
                public int compare(File imageFile, File other) {
                    // Returns 1 when the first file is older, which moves older files toward the
                    // end. Example: times 100 and 200 end up ordered 200, 100.
                    long diff = imageFile.lastModified() - other.lastModified();
                    if (diff < 0) {
                        // 降序
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

                @Override
                public boolean equals(@Nullable Object object) {
                    return true;
                }

                @Override
                public int hashCode() {
                    return super.hashCode();
                }
            });
        } catch (Exception e) {
            FileLog.error("RecentFileUtil", "getWhiteFilesList sort exception");
        }
    }

    /**
     * 获取子目录类型
     *
     * @param fileParentPath fileParentPath
     * @param recentSource   来源配置
     * @return shotTypes
     */
    public static List<String> getShowTypes(String fileParentPath, RecentSourceListBean recentSource) {
        // Returns the show types of the first subdirectory entry whose lowercased path occurs in
        // fileParentPath. fileParentPath itself is not lowercased here, so it must already be
        // lowercase to match. Never returns null: no match, no entries or an empty show list all
        // give a new empty list. recentSource must be non-null.
        List<SubdirectoryFileTypeBean> subList = recentSource.getSubdirectoryFileTypeBeanList();
        if (subList != null && !subList.isEmpty()) {
            for (SubdirectoryFileTypeBean subdirectoryFileTypeBean : subList) {
                if (subdirectoryFileTypeBean != null) {
                    String subDir = subdirectoryFileTypeBean.getPath();
                    if (!TextUtils.isEmpty(subDir) && fileParentPath.contains(
                            subDir.toLowerCase(Locale.ENGLISH))) {
                        List<String> shortTypes = subdirectoryFileTypeBean.getShowType();
                        if (shortTypes == null || shortTypes.isEmpty()) {
                            return new ArrayList<>();
                        } else {
                            return shortTypes;
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    public static void setLocalizedNames(Object bean, String unionString) {
        // The first comma piece goes to the normal or zhCn setter, and the last later piece goes
        // to the oversea or en setter. "A,B" gives A and B, "A" gives A and null, and "A,B,C"
        // gives A and C. Beans of any other type are left unchanged.
        if (bean == null || TextUtils.isEmpty(unionString)) {
            return;
        }
        String[] array = unionString.split(",");
        String normal = null;
        String oversea = null;
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                normal = array[i];
            } else {
                oversea = array[i];
            }
        }
        if (bean instanceof RecentSourceLiseNameBean) {
            RecentSourceLiseNameBean name = (RecentSourceLiseNameBean) bean;
            name.setZhCn(normal);
            name.setEn(oversea);
        } else if (bean instanceof RecentConfigShowInTopBean) {
            RecentConfigShowInTopBean showInTop = (RecentConfigShowInTopBean) bean;
            showInTop.setTopNormal(normal);
            showInTop.setTopOversea(oversea);
        } else if (bean instanceof RecentConfigDisplayEmptyBean) {
            RecentConfigDisplayEmptyBean displayEmpty = (RecentConfigDisplayEmptyBean) bean;
            displayEmpty.setdisplayNormal(normal);
            displayEmpty.setdisplayOversea(oversea);
        } else if (bean instanceof QuickAccessCloudPathBean) {
            QuickAccessCloudPathBean cloudPath = (QuickAccessCloudPathBean) bean;
            cloudPath.setNormal(normal);
            cloudPath.setOversea(oversea);
        }
    }

    /**
     * Formats the date as yyyy-MM-dd and parses it back, which moves it to local midnight. It then
     * subtracts dayCount days of 86,400,000 ms and returns seconds. The 24L keeps the product in long
     * arithmetic for large dayCount.
     */
    public static long daysAgoSeconds(long date, int dayCount) {
        String dateFormat = "yyyy-MM-dd";
        // Example: a dayCount of 2 subtracts 172,800,000 ms from that midnight before the division
        // by 1000.
        long now = parseDate(formatDate(date, dateFormat), dateFormat) - dayCount * 24L * 3600 * 1000;
        // 结果为秒
        return now / 1000;
    }

    /**
     * Feeds the shielded-subdirectory list. A value containing a comma is split with String.split,
     * so "a,,b" gives [a, "", b]; buildExcludedSubdirSelection later skips the empty piece. A null
     * or empty value gives an empty list.
     */
    public static List<String> splitCommaList(String value) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        if (value.lastIndexOf(",") != -1) {
            String[] valueArray = value.split(",");
            for (int i = 0; i < valueArray.length; i++) {
                list.add(valueArray[i]);
            }
        }
        return list;
    }

    public static ArrayList<FileCache> queryRecentFiles(String recentSource, int sortOrder, int[] fileType,
                                                        boolean ignoreSmall) {
        // A null or empty source scans the union of every whitelist path list. Otherwise only that
        // source's list is scanned, and an unknown source yields no paths and so an empty result.
        // The shared map is copied before it is read.
        ArrayList<String> sourcepaths = new ArrayList<>();
        ConcurrentHashMap<String, ArrayList<String>> pathMap = new ConcurrentHashMap<>();
        pathMap.putAll(scanWhitePathMap);
        if (TextUtils.isEmpty(recentSource)) {
            Collection<ArrayList<String>> values = pathMap.values();
            for (ArrayList<String> pathList : values) {
                if (pathList != null) {
                    sourcepaths.addAll(pathList);
                }
            }
        } else {
            ArrayList<String> pathList = pathMap.get(recentSource);
            if (pathList != null) {
                sourcepaths.addAll(pathList);
            }
        }
        return queryFilesByPaths(sourcepaths, sortOrder, fileType, ignoreSmall);
    }

    /**
     * 获取最近文件
     *
     * @param sourcepaths sourcepaths
     * @param sortOrder   -1 不排序
     * @param ignoreSmall 为true时不按大小过滤
     * @return 最近文件列表
     */
    @NonNull
    public static ArrayList<FileCache> queryFilesByPaths(ArrayList<String> sourcepaths, int sortOrder, int[] fileType,
                                                         boolean ignoreSmall) {
        // Turns relative whitelist paths into existing File objects under each storage root. If
        // none exist, a new empty list is returned, so the result is never null.
        ArrayList<File> fileList = resolveExistingFiles(sourcepaths);
        if (fileList.isEmpty()) {
            return new ArrayList<FileCache>();
        }
        return queryFiles(fileList, sortOrder, fileType, ignoreSmall);
    }

    /**
     * Handles entries from start up to, but not including, end of one folder listing, clipped to
     * the array length. Directories are scanned through queryFolder with the same options apart
     * from the folder. Files are typed, filtered and turned into FileCache items.
     */
    public static ArrayList<FileCache> collectFiles(File[] files, int start, int end, ScanOptions scanOptions,
                                                    ConcurrentHashMap<String, Integer> fileLabelType) {
        ArrayList<FileCache> fileCaches = new ArrayList();
        int sortOrder = scanOptions.getSortOrder();
        // A null type filter is what marks items as coming from recent. isFileTypeExcluded also
        // keeps every type in that case.
        boolean isFromRecent = scanOptions.getFileTypes() == null;
        int[] fileTypes = scanOptions.getFileTypes();
        // Both bounds are checked, so a chunk end beyond the array, as in the last parallel chunk
        // of queryFolder, stops at the array end.
        for (int i = start; i < end && i < files.length; i++) {
            File childFile = files[i];
            if (childFile == null) {
                continue;
            }
            if (childFile.isDirectory()) {
                String path = childFile.getPath();
                // Any directory whose path contains the thumbnail path constant is skipped along
                // with everything below it.
                if (!path.contains(QQ_THU_DIRECTORY_PATH)) {
                    ScanOptions subOptions = new ScanOptions();
                    subOptions.setFolder(childFile);
                    subOptions.setSortOrder(scanOptions.getSortOrder());
                    subOptions.setFileTypes(scanOptions.getFileTypes());
                    subOptions.setSizeLimit(scanOptions.getSizeLimit());
                    subOptions.setIgnoreSmall(scanOptions.isIgnoreSmall());
                    // Results from the nested folder are added to this list. The 500 limit below
                    // counts only files added directly at this level.
                    ArrayList<FileCache> tempList = queryFolder(subOptions, fileLabelType);
                    fileCaches.addAll(tempList);
                }
            } else {
                // 构造FileCache
                FileTypeResolver fileTypeResolver = FileTypeResolver.resolveFor(childFile);
                String mimeType = fileTypeResolver.getMimeType();
                // The fileTypes filter compares its int codes against this byte type, which is
                // derived from both the path and the mime type.
                byte fileModulType = HiDiskCommonUtil.getFileType(childFile.getPath(), mimeType);

                // pass filter for search
                boolean skipByFileType = isFileTypeExcluded(fileModulType, fileTypes);
                if (skipByFileType) {
                    continue;
                }
                FileCache fileCache = new FileCache();
                fileCache.initFromRemotePath(childFile.getPath());
                fileCache.setFile(childFile);
                fileCache.setFileSize(childFile.length());
                fileCache.setFileType(fileModulType);
                // Drops empty or hidden names, and, when the option is set, files smaller than
                // sizeLimit. The remaining fields are set only on items that pass.
                boolean isFilteredOut = isFilteredOut(fileCache, scanOptions.getSizeLimit(),
                        scanOptions.isIgnoreSmall());
                if (isFilteredOut) {
                    continue;
                }
                fileCache.setMimeType(mimeType);
                fileCache.setFileParent(scanOptions.getFolder().getPath());
                fileCache.setFromRecent(isFromRecent);
                // dateModify is in seconds. lastModified is set to -1 on every item built here.
                fileCache.setDateModify(childFile.lastModified() / 1000);
                fileCache.setLastModified(-1);
                // When sorting is on, the local copy of sortOrder counts the files added, and this
                // folder's scan returns once it reaches 500. Starting from 0, the 500th file ends
                // the scan. Because queryFolder sorted the listing newest first, the newest files
                // are the ones kept.
                if (sortOrder != -1) {
                    sortOrder++;
                }
                fileCaches.add(fileCache);
                if (sortOrder == 500) {
                    // 结束当前循环
                    return fileCaches;
                }
            }
        }
        return fileCaches;
    }

    /**
     * 解析白名单路径
     *
     * @param paths 路径列表
     * @return 可访问的文件或目录
     */
    public static ArrayList<File> resolveExistingFiles(ArrayList<String> paths) {
        // Joins each relative path with every mounted root plus the clone mount, and keeps only
        // the results that exist. The outer loop runs over paths: paths [/A, /B] and roots [/r1,
        // /r2] try /r1/A, /r2/A, /r1/B and /r2/B. Nothing is inserted between root and path, so
        // relative paths need their own leading '/'.
        ArrayList<File> result = new ArrayList<>();
        List<String> pathList = StoragePathManager.getInstance().getMountedStoragePaths();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (!TextUtils.isEmpty(clonePath)) {
            pathList.add(clonePath);
        }
        for (int i = 0; i < paths.size(); i++) {
            String sourcepath = paths.get(i);
            for (int j = 0; j < pathList.size(); j++) {
                String path = pathList.get(j);
                if (!TextUtils.isEmpty(path)) {
                    String uniqueKey = path + sourcepath;
                    File file = FileUtils2.toFile(uniqueKey);
                    if (file.exists()) {
                        result.add(file);
                    }
                }
            }
        }
        return result;
    }

    public static ArrayList<FileCache> queryFiles(ArrayList<File> fileList, int sortOrder, int[] fileType,
                                                  boolean ignoreSmall) {
        // The size filter is turned on only when ignoreSmall is false, the first requested type is
        // 0 and the grid view is active; sizeLimit then comes from getImageFilterSize. Otherwise
        // sizeLimit stays 1 but has no effect, because the flag passed to ScanOptions is false.
        // Each folder is scanned separately, and the results are concatenated in fileList order.
        boolean isSmall = false;
        long sizeLimit = 1;
        ArrayList<FileCache> searchResult = new ArrayList<>();
        if (fileList == null) {
            return searchResult;
        }
        if (fileType != null && fileType.length > 0 && !ignoreSmall) {
            // Same test as fileType[0] == 0.
            if ("0".equals(String.valueOf(fileType[0]))) {
                isSmall = SpanLayoutHelper.isGridViewMode();
                if (isSmall) {
                    sizeLimit = HiDiskCommonUtil.getImageFilterSize(AppContextHolder.getAppContext());
                }
            }
        }
        ScanOptions scanOptions;
        // The label map is fetched once and shared by all folders. queryFolder copies labels onto
        // the results.
        ConcurrentHashMap<String, Integer> fileLabelType =
                SearchServiceLabelManager.getInstance().getLabelMap();
        for (File paths : fileList) {
            scanOptions = new ScanOptions();
            scanOptions.setFolder(paths);
            scanOptions.setSortOrder(sortOrder);
            scanOptions.setFileTypes(fileType);
            scanOptions.setSizeLimit(sizeLimit);
            scanOptions.setIgnoreSmall(isSmall);
            searchResult.addAll(queryFolder(scanOptions, fileLabelType));
        }
        return searchResult;
    }

    public static ArrayList<FileCache> queryFolder(ScanOptions scanOptions,
                                                   ConcurrentHashMap<String, Integer> fileLabelType) {
        // listFiles returns null for a missing or unreadable folder, which leads to an empty list.
        File[] files = scanOptions.getFolder().listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        sortFilesByTime(scanOptions.getSortOrder(), files);
        int workItemSize = 1000;
        // One task per 1000 entries, plus one. 2,500 entries give 3 tasks over [0,1000),
        // [1000,2000) and [2000,3000), the last clipped to 2,500. 2,000 entries also give 3 tasks,
        // the last with an empty range.
        int threadNum = (files.length / workItemSize) + 1;
        ArrayList<FileCache> searchResult = new ArrayList<>();
        // 文件数少于workItemSize或需要排序时直接执行
        if (threadNum == 1 || scanOptions.getSortOrder() != -1) {
            ArrayList<FileCache> result = collectFiles(files, 0, files.length, scanOptions, fileLabelType);
            searchResult.addAll(result);
        } else {
            CountDownLatch countDownLatch = new CountDownLatch(threadNum);
            // Every task appends to the same searchResult under this lock. The latch counts down
            // once per task, and await blocks until all chunks are merged.
            final Object resultLock = new Object();
            final ScanOptions finalScanOptions = scanOptions;
            for (int i = 0; i < threadNum; i++) {
                final int index = i;
                CommonFileHelper.executeOnWhiteListThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> result = collectFilesInRange(files,
                                index * workItemSize, (index + 1) * workItemSize, finalScanOptions, fileLabelType);
                        synchronized (resultLock) {
                            searchResult.addAll(result);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                FileLog.error("RecentFileUtil", "queryFromFolder countDownLatch await exception");
                Thread.currentThread().interrupt();
                return new ArrayList<>();
            }
        }

        // Every result gets its label from the map keyed by absolute path, with 0 for files that
        // have none. Items without a File are skipped.
        for (FileCache fileCache : searchResult) {
            if (fileCache.getFile() == null) {
                continue;
            }
            Integer labelType = fileLabelType.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
            if (labelType != null) {
                fileCache.setFileLabelType(labelType);
            }
        }
        return searchResult;
    }

    /**
     * A mutable holder for one folder scan's settings. queryFiles builds one per top-level folder,
     * and collectFiles copies every field except folder into a new one for each subfolder. When
     * ignoreSmall is true, isFilteredOut drops files smaller than sizeLimit. A sortOrder of -1
     * means unsorted and uncapped, and a null fileTypes means no type filter.
     */
    public static class ScanOptions {
        public File folder;

        public int[] fileTypes;

        public long sizeLimit;

        public boolean ignoreSmall;

        public int sortOrder;

        public ScanOptions() {
        }

        public File getFolder() {
            return folder;
        }

        public int[] getFileTypes() {
            return fileTypes;
        }

        public long getSizeLimit() {
            return sizeLimit;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public boolean isIgnoreSmall() {
            return ignoreSmall;
        }

        public void setFolder(File folder) {
            this.folder = folder;
        }

        public void setFileTypes(int[] fileTypes) {
            this.fileTypes = fileTypes;
        }

        public void setSizeLimit(long sizeLimit) {
            this.sizeLimit = sizeLimit;
        }

        public void setIgnoreSmall(boolean ignoreSmall) {
            this.ignoreSmall = ignoreSmall;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Only reads the stored JSON into scanWhitePathConfig. scanWhitePathMap is filled by a later
     * call to parseScanWhiteList.
     */
    public static void loadScanWhiteConfig() {
        scanWhitePathConfig = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_special_scan_white_path_config", null);
    }

    /**
     * Makes the same choice of paths as queryRecentFiles but does not scan. A null or empty source
     * gives every list concatenated in the copied map's iteration order; otherwise it gives that
     * source's list, or an empty one.
     */
    public static ArrayList<String> getScanWhitePaths(String recentSource) {
        ArrayList<String> sourcepaths = new ArrayList();
        ConcurrentHashMap<String, ArrayList<String>> pathMap = new ConcurrentHashMap<String, ArrayList<String>>();
        pathMap.putAll(scanWhitePathMap);
        if (TextUtils.isEmpty(recentSource)) {
            Collection<ArrayList<String>> values = pathMap.values();
            for (ArrayList<String> pathList : values) {
                if (pathList != null) {
                    sourcepaths.addAll(pathList);
                }
            }
        } else {
            ArrayList<String> pathList = pathMap.get(recentSource);
            if (pathList != null) {
                sourcepaths.addAll(pathList);
            }
        }
        return sourcepaths;
    }

    /**
     * 查询给定路径下的(修改时间>startTime)文件
     *
     * @param startTime 最小时间,秒
     * @return 文件
     */
    public static HashMap<String, FileInfo> getModifiedFilesMap(long startTime) {
        // startTime is in seconds. Every whitelist path under every root is walked by
        // collectModifiedFiles, and the maps are merged by full path. With no whitelist paths, an
        // empty map is returned.
        HashMap<String, FileInfo> files = new HashMap<String, FileInfo>();
        ArrayList<String> pathList = getScanWhitePaths(null);
        if (pathList.isEmpty()) {
            return files;
        }
        ArrayList<File> rootPathFiles = resolveExistingFiles(pathList);
        for (int i = 0; i < rootPathFiles.size(); i++) {
            File rootPathFile = rootPathFiles.get(i);
            files.putAll(collectModifiedFiles(rootPathFile, startTime));
        }
        return files;
    }

    /**
     * A source joins buildFileTypeSelection only when its extra types contain one of these two
     * exact markers. A null list never matches.
     */
    public static boolean containsNoMediaType(List<String> extFileTypes) {
        return extFileTypes != null && (extFileTypes.contains("nomediaType") || extFileTypes.contains("nomediaType*"));
    }

    public static boolean isCategoryGuide() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "category_guide", false);
    }

    /**
     * Returns without changes when the map already has entries, the stored JSON is empty, Gson
     * yields null, the version is "-1" or the config list is null. Otherwise each entry with using
     * == 1 maps its name to its scan path list, and a later entry with the same name replaces an
     * earlier one. Callers that want fresh data must clear the map first, as
     * setSpecialScanWhitePathConfig and reloadRecentConfig do.
     */
    public static void parseScanWhiteList() {
        if (!scanWhitePathMap.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(scanWhitePathConfig)) {
            return;
        }
        Gson gson = new Gson();
        ScanWhiteListBean scanWhiteListBean = gson.fromJson(scanWhitePathConfig, ScanWhiteListBean.class);
        if (scanWhiteListBean == null) {
            return;
        }
        String version = scanWhiteListBean.getVersion();
        if ("-1".equals(version)) {
            return;
        }
        List<ScanWhitePathsConfig> configList = scanWhiteListBean.getConfigList();
        if (configList == null) {
            return;
        }
        for (int i = 0; i < configList.size(); i++) {
            ScanWhitePathsConfig config = configList.get(i);
            if (config == null) {
                continue;
            }
            int using = config.getUsing();
            if (using == 1) {
                List<String> scanPaths = config.getScanPath();
                // The map holds ArrayList values, so a scan path list of any other List type, or a
                // null one, is skipped rather than copied.
                if (scanPaths instanceof ArrayList) {
                    scanWhitePathMap.put(config.getName(), (ArrayList<String>) scanPaths);
                }
            }
        }
    }

    /**
     * Delegates to collectFiles with the raw-typed map. The third argument is the exclusive end
     * index.
     */
    public static ArrayList collectFilesInRange(File[] files, int startNum, int pageSize, ScanOptions scanOptions,
                                                ConcurrentHashMap fileLabelType) {
        return collectFiles(files, startNum, pageSize, scanOptions, fileLabelType);
    }

    /**
     * Returns false, meaning keep, when the filter is null, has exactly five entries, contains the
     * file's type, or contains 6 while the file's type is outside 0 to 3. Example: the filter {0,
     * 6} keeps types 0 and 4 but excludes type 1. An empty filter excludes everything.
     */
    public static boolean isFileTypeExcluded(byte fileModulType, int[] fileType) {
        if (fileType == null || fileType.length == 5) {
            return false;
        }
        for (int i = 0; i < fileType.length; i++) {
            if (fileType[i] == 6) {
                if (fileModulType != 0 && fileModulType != 1 && fileModulType != 2 && fileModulType != 3) {
                    return false;
                }
            } else if (fileModulType == fileType[i]) {
                return false;
            }

        }
        return true;
    }

    /**
     * Empty names are always dropped, and names starting with '.' are dropped while system files
     * are hidden. Otherwise the size test applies only when ignoreSmall is true. With sizeLimit 1,
     * a zero-byte file is dropped and a one-byte file is kept.
     */
    public static boolean isFilteredOut(FileCache fileCache, long sizeLimit, boolean ignoreSmall) {
        String fileName = fileCache.getFileName();
        boolean notShowSystem = !SpanLayoutHelper.isShowSystemFiles();
        if (TextUtils.isEmpty(fileName) || notShowSystem && (fileName.startsWith("."))) {
            return true;
        }
        return ignoreSmall && (sizeLimit > fileCache.getFileSize());
    }

    /**
     * Loads and parses only while the map is empty, so calls after a successful parse do nothing.
     * An empty or disabled config leaves the map empty, and the next call tries again.
     */
    public static void ensureScanConfigLoaded() {
        if (scanWhitePathMap == null || scanWhitePathMap.size() == 0) {
            loadScanWhiteConfig();
            parseScanWhiteList();
        }
    }

    public static void addSuffixedPaths(Queue<String> targetQueue, List<String> functionPathList, String downloadPath,
                                        String fix) {
        for (String functionPath : functionPathList) {
            String uniqueKey = functionPath + fix;
            String suffixPath = TextUtils.isEmpty(uniqueKey)
                    ? uniqueKey
                    : (downloadPath.toLowerCase(Locale.ENGLISH).equals(uniqueKey.toLowerCase(Locale.ENGLISH))
                    ? uniqueKey + "*/"
                    : uniqueKey);
            targetQueue.add(suffixPath);
        }
    }

    /**
     * Same test as isRecentScanEmpty: true while the stored count is 0.
     */
    public static boolean isFirstScanMode() {
        return getRecentScanCount() == 0;
    }

    /**
     * Wraps one source in " OR ( ... )". For each configured path and each storage root plus the
     * clone mount, it appends buildSubdirSelection's clause. Clauses for different roots are
     * joined with "OR ", and clauses for different paths with " OR ". Each clause starts with '(',
     * so the joins stay valid SQL.
     */
    public static void appendPathSelection(StringBuilder sqlSelection, List<String> supportFileTypeMode,
                                           List<String> pathList, boolean isSingleMediaType) {
        sqlSelection.append(" OR (");
        for (int j = 0; j < pathList.size(); j++) {
            String path = pathList.get(j);
            // The root list is fetched again for every path, with the clone mount appended when
            // there is one.
            List<String> pathList1 = StoragePathManager.getInstance().getMountedStoragePaths();
            String pathList2 = StoragePathManager.getInstance().getCloneMountPath();
            if (pathList2 != null) {
                pathList1.add(pathList2);
            }
            if (j > 0) {
                sqlSelection.append(" OR ");
            }
            for (int i = 0; i < pathList1.size(); i++) {
                String scanPathPrefix = pathList1.get(i);
                if (i > 0) {
                    sqlSelection.append("OR ");
                }
                String selection =
                        buildSubdirSelection(supportFileTypeMode, scanPathPrefix, path, isSingleMediaType);
                sqlSelection.append(selection);
            }
        }
        sqlSelection.append(")");
    }

    /**
     * True only when the stored scan count is exactly 2.
     */
    public static boolean isSecondScanMode() {
        return getRecentScanCount() == 2;
    }

    public static void setCategoryGuide(boolean isClick) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "category_guide", isClick);
    }

    /**
     * Half-open window: startTime - before is included, startTime + after is not.
     */
    public static boolean isWithinRange(long date, long startTime, long before, long after) {
        // Example: startTime 100, before 10 and after 5 accept dates from 90 through 104.
        return date >= startTime - before && date < startTime + after;
    }

    public static ContentValues[] toContentValuesArray(List<ContentValues> doList) {
        // The array is sized from the list first. An exception from toArray is logged, and an
        // array of that size is still returned.
        ContentValues[] doArray = new ContentValues[doList.size()];
        try {
            doList.toArray(doArray);
        } catch (Exception e) {
            FileLog.error("RecentFileUtil", e.getMessage());
        }
        return doArray;
    }

    /**
     * For each tag entry with a non-empty path and tag, and each storage root where root + path
     * exists on disk, adds " OR _data LIKE 'root+path%tag%'". A match needs the tag somewhere
     * after that folder prefix. Example: root "/r", path "/Docs" and tag "scan" give " OR _data
     * LIKE '/r/Docs%scan%'". Null arguments or no tag entries give "".
     */
    public static String buildScanTagSelection(RecentSourceListBean recentSource, List<String> storagePaths) {
        if (recentSource == null || storagePaths == null) {
            FileLog.error("RecentFileUtil", "createSelection4ScanTag argument is null");
            return "";
        }
        List<ScanFileByTagBean> tagBeans = recentSource.getScanFileByTagBeans();
        StringBuilder sb = new StringBuilder();
        if (tagBeans == null || tagBeans.isEmpty()) {
            return sb.toString();
        }
        for (int i = 0; i < tagBeans.size(); i++) {
            ScanFileByTagBean tagBean = tagBeans.get(i);
            String path = tagBean.getPath();
            String tag = tagBean.getTag();
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(tag)) {
                continue;
            }
            for (int j = 0; j < storagePaths.size(); j++) {
                String rootPath = storagePaths.get(j);
                String fullPath = rootPath + path;
                File file = new File(fullPath);
                if (file.exists()) {
                    sb.append(" OR ");
                    sb.append("_data");
                    sb.append(" LIKE '");
                    sb.append(fullPath);
                    sb.append("%");
                    sb.append(tag);
                    sb.append("%'");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 刷新recent配置相关数据
     */
    public static void reloadRecentConfig() {
        // Refreshes the whitelist first: it loads the JSON, clears the map so parseScanWhiteList
        // does not return early, and parses again. It then reads every row of the config table
        // into per-package maps and hands them to FileInfoHelper together.
        loadScanWhiteConfig();
        scanWhitePathMap.clear();
        parseScanWhiteList();
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        HashMap<String, String> originalSourceEn = new HashMap<>();
        HashMap<String, String> originalSourceZh = new HashMap<>();
        HashMap<String, RecentSourceListBean> recentSource = new HashMap<String, RecentSourceListBean>();
        ArrayList<String> nameList = new ArrayList<>();
        HashMap<String, String> iconMap = new HashMap<String, String>();
        HashMap<String, ArrayList<String>> pathMap = new HashMap<String, ArrayList<String>>();
        HashMap<String, String> subdirectoryMap = new HashMap<String, String>();
        Cursor cursor = null;
        // Any exception in this block, from the query or from a column, is logged and skips the
        // FileInfoHelper calls below. The cursor is closed in finally in every case.
        try {
            cursor = resolver.query(ConfigConstants.S, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                // Column indexes are read once before the loop. The getCount() != 0 check means
                // moveToFirst lands on a row before the do-while reads it.
                int index = cursor.getColumnIndex("rid");
                int appid = cursor.getColumnIndex("appid");
                int iconRecent = cursor.getColumnIndex("icon_recent");
                int name = cursor.getColumnIndex("name");
                int path = cursor.getColumnIndex("path");
                int uidReg = cursor.getColumnIndex("uidReg");
                int fileType = cursor.getColumnIndex("fileType");
                int category = cursor.getColumnIndex("category");
                int secondScanIndex = cursor.getColumnIndex("_index");
                int etxFileType = cursor.getColumnIndex("extra_fileType");
                int showInTop = cursor.getColumnIndex("showInTop");
                int displayWithEmpty = cursor.getColumnIndex("displayWithEmpty");
                int shieldPath = cursor.getColumnIndex("shield_subdirectory");
                int subdirectoryFile = cursor.getColumnIndex("SubdirectoryFileType");
                int supportAutoBackup = cursor.getColumnIndex("support_upload");
                int quickAccessPath = cursor.getColumnIndex("cloud_path");
                int uploadCategory = cursor.getColumnIndex("upload_category");
                int scanFileByTag = cursor.getColumnIndex("scan_file_by_tag");
                int receiveDownload = cursor.getColumnIndex("receive_download");
                cursor.moveToFirst();
                do {
                    RecentSourceListBean sourceBean = new RecentSourceListBean();
                    sourceBean.setId(cursor.getString(index));
                    String recentIcon = cursor.getString(iconRecent);
                    sourceBean.setIconRecent(recentIcon);
                    String pkg = cursor.getString(appid);
                    String paths = cursor.getString(path);
                    String nameStr = cursor.getString(name);
                    String fileTypeString = cursor.getString(fileType);
                    String extTypeJson = cursor.getString(etxFileType);
                    String shieldPathJson = cursor.getString(shieldPath);
                    String displayWithEmptyJson = cursor.getString(displayWithEmpty);
                    String showInTopJson = cursor.getString(showInTop);
                    String subList = cursor.getString(subdirectoryFile);
                    String supportAutoStr = cursor.getString(supportAutoBackup);
                    // Only the exact string "1" enables upload support. Null or any other value
                    // gives false.
                    boolean supportAutoBk = TextUtils.equals("1", supportAutoStr);
                    String quickAccessPathStr = cursor.getString(quickAccessPath);
                    String uploadCategoryPathBean = cursor.getString(uploadCategory);
                    String scanFileByTagBean = cursor.getString(scanFileByTag);
                    List<SubdirectoryFileTypeBean> scanParamList = null;
                    // The JSON columns are parsed only when non-empty. Otherwise the bean receives
                    // null for that list.
                    if (!TextUtils.isEmpty(subList)) {
                        scanParamList = parseSubdirectoryList(subList);
                    }
                    ArrayList<ScanFileByTagBean> scanFileByTagBeans = null;
                    if (!TextUtils.isEmpty(scanFileByTagBean)) {
                        scanFileByTagBeans = parseScanFileByTagList(scanFileByTagBean);
                    }
                    ArrayList<UploadCategoryPathBean> uploadCategoryPathBeans = null;
                    if (!TextUtils.isEmpty(uploadCategoryPathBean)) {
                        uploadCategoryPathBeans = parseUploadCategoryList(uploadCategoryPathBean);
                    }
                    RecentSourceLiseNameBean listName = new RecentSourceLiseNameBean();
                    RecentConfigShowInTopBean showTop = new RecentConfigShowInTopBean();
                    RecentConfigDisplayEmptyBean displayEmptyBean = new RecentConfigDisplayEmptyBean();
                    QuickAccessCloudPathBean cloudPathBean = new QuickAccessCloudPathBean();
                    // Each of these columns holds a "normal,oversea" pair, which setLocalizedNames
                    // splits.
                    setLocalizedNames(displayEmptyBean, displayWithEmptyJson);
                    setLocalizedNames(showTop, showInTopJson);
                    setLocalizedNames(listName, nameStr);
                    setLocalizedNames(cloudPathBean, quickAccessPathStr);
                    // A non-empty upload path from the cloud bean gets the "/Netdisk" prefix and
                    // joins the auto-upload list, which is set after the loop.
                    String cloudPathStr = cloudPathBean.getUploadPathByRom();
                    if (!TextUtils.isEmpty(cloudPathStr)) {
                        cloudPathStr = "/Netdisk" + cloudPathStr;
                        nameList.add(cloudPathStr);
                    }
                    ArrayList<String> pathList = new ArrayList<String>();
                    // pathMap gets this list after HiDiskCommonUtil.fillInstantShareSource has
                    // been handed it, while setPath below stores a fresh split of the raw column.
                    pathList.addAll(splitList(paths));
                    HiDiskCommonUtil.fillInstantShareSource(pkg, listName, pathList);
                    // Rows are keyed by appid, so a later row with the same appid replaces the
                    // earlier one in pathMap, iconMap and recentSource.
                    pathMap.put(pkg, pathList);
                    if (!TextUtils.isEmpty(recentIcon)) {
                        iconMap.put(pkg, recentIcon);
                    }
                    putSubdirectoryPaths(pkg, scanParamList, subdirectoryMap);
                    sourceBean.setIconShortcut(recentIcon);
                    sourceBean.setShieldSubdirectory(splitCommaList(shieldPathJson));
                    sourceBean.setDisplayEmptyBean(displayEmptyBean);
                    sourceBean.setShowInTopBean(showTop);
                    sourceBean.setName(listName);
                    originalSourceEn.put(pkg, listName.getEn());
                    originalSourceZh.put(pkg, listName.getZhCn());
                    sourceBean.setPath(splitList(paths));
                    sourceBean.setUidReg(cursor.getString(uidReg));
                    sourceBean.setFileType(parseJsonArrayToList(fileTypeString));
                    sourceBean.setCategory(cursor.getString(category));
                    sourceBean.setIndex(cursor.getString(secondScanIndex));
                    sourceBean.setAppId(cursor.getString(appid));
                    // Extra types are split on commas into the list that containsNoMediaType tests
                    // in buildFileTypeSelection.
                    sourceBean.setExtFiletype(splitNonEmpty(extTypeJson));
                    sourceBean.setSubdirectoryFileTypeBeanList(scanParamList);
                    sourceBean.setSupportUpload(supportAutoBk);
                    sourceBean.setQuickAccessCloudPathBean(cloudPathBean);
                    sourceBean.setReceiveDownload(cursor.getInt(receiveDownload));
                    sourceBean.setUploadCategory(uploadCategoryPathBeans);
                    sourceBean.setScanFileByTagBeans(scanFileByTagBeans);
                    recentSource.put(pkg, sourceBean);
                } while (cursor.moveToNext());
            }
            // Runs even when the cursor is null or empty, in which case it passes empty maps.
            FileInfoHelper.initFileInfoHelper(originalSourceEn, originalSourceZh, pathMap, recentSource, subdirectoryMap);
            FileInfoHelper.initPkgUrlMap(iconMap);
            // The auto-upload list is replaced only when at least one row had a cloud path.
            if (nameList.size() > 0) {
                FileInfoHelper.initAutoUploadPathList(nameList);
            }
        } catch (Exception e) {
            FileLog.error("RecentFileUtil", "PARSE CONFIG TABLE ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Expects "name/p1,p2;name2/p3" and acts only when the string contains at least one ';', so a
     * single entry needs a trailing one. Each part is split on '/', and only the first two pieces
     * are used. "src/a,b;" gives {src: [a, b]}, while a part "src/x/y" keeps only "x". Parts
     * without '/' are skipped, and a repeated name keeps its last list.
     */
    public static HashMap<String, ArrayList<String>> parseScanMap(String scanPaths) {
        HashMap<String, ArrayList<String>> sourceListPaths = new HashMap<>();
        if (!TextUtils.isEmpty(scanPaths) && scanPaths.lastIndexOf(";") != -1) {
            String[] sourceList = scanPaths.split(";");
            for (int i = 0; i < sourceList.length; i++) {
                String pathName = sourceList[i];
                if (TextUtils.isEmpty(pathName) || pathName.lastIndexOf("/") == -1) {
                    continue;
                }
                String[] nameAndPath = pathName.split("/");
                if (nameAndPath.length > 1) {
                    sourceListPaths.put(nameAndPath[0],
                            (ArrayList<String>) HiDiskCommonUtil.splitToList(nameAndPath[1], ","));
                }
            }
        }
        return sourceListPaths;
    }

    /**
     * Any parse error is logged, and the beans read before it are returned. JSON null elements
     * deserialize to null and are dropped.
     */
    public static ArrayList<ScanFileByTagBean> parseScanFileByTagList(String scanPathsJson) {
        ArrayList<ScanFileByTagBean> scanFileByTagBeans = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(scanPathsJson).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                ScanFileByTagBean scanFileByTagBean = gson.fromJson(jsonElement, ScanFileByTagBean.class);
                if (scanFileByTagBean != null) {
                    scanFileByTagBeans.add(scanFileByTagBean);
                }
            }
        } catch (Exception e) {
            FileLog.error("RecentFileUtil", "parserArray4ScanFileByTagClass parserArray exception");
        }
        return scanFileByTagBeans;
    }

    /**
     * Returns the installed app's label from the package manager. When the package is not found or
     * has no application info, originlname is returned unchanged.
     */
    public static String getAppLabel(String pkg, PackageManager pm, String originlname) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error("RecentFileUtil", "getAppNameWithPackageInfo getPackageInfo nameNotFoundException");
        }
        if (pkgInfo != null && pkgInfo.applicationInfo != null) {
            CharSequence charSequence = pm.getApplicationLabel(pkgInfo.applicationInfo);
            originlname = charSequence.toString();
        }
        return originlname;
    }

    /**
     * Same pattern as parseScanFileByTagList: a parse error is logged and the entries read so far
     * are returned.
     */
    public static ArrayList<UploadCategoryPathBean> parseUploadCategoryList(String categoryJson) {
        ArrayList<UploadCategoryPathBean> uploadCategoryPathBeans = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(categoryJson).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                UploadCategoryPathBean categoryPathBean =
                        gson.fromJson(jsonElement, UploadCategoryPathBean.class);
                if (categoryPathBean != null) {
                    uploadCategoryPathBeans.add(categoryPathBean);
                }
            }
        } catch (Exception e) {
            FileLog.error("RecentFileUtil", "parserArray4UploadCategoryPathBean parserArray exception");
        }
        return uploadCategoryPathBeans;
    }

    /**
     * A per-source counter with a default of 0, stored by setAutoUploadClickCancel under the same
     * prefixed key.
     */
    public static Integer getAutoUploadClickCancel(String originalSources) {
        String auto_upload_click_cancel = "auto_upload_click_cancel" + originalSources;
        Integer times = 0;
        times = SharedPreferenceUtil.getInt(AppManager.getInstance().getContext(), "FileManager_SP",
                auto_upload_click_cancel, 0);
        return times;
    }

    /**
     * json 转 bean
     *
     * @param jsonString 类型列表
     * @return bean
     */
    public static List<SubdirectoryFileTypeBean> parseSubdirectoryList(String jsonString) {
        // Parse errors are logged at info level, and the entries read so far are returned.
        // isHiddenForType, getShowTypes and putSubdirectoryPaths all walk the resulting list.
        List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                SubdirectoryFileTypeBean sublist = gson.fromJson(jsonElement, SubdirectoryFileTypeBean.class);
                if (sublist != null) {
                    subdirectoryFileTypeBeanList.add(sublist);
                }
            }
        } catch (Exception e) {
            FileLog.info("RecentFileUtil", "parserArray exception");
        }
        return subdirectoryFileTypeBeanList;
    }

    public static String getClassificationCard() {
        return SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "classification_card", null);
    }

    /**
     * Gives a plain mime clause without the media_type = 0 prefix. ["0","1"] gives " ( mime_type
     * LIKE 'image/%' OR mime_type LIKE 'audio/%' )".
     */
    public static String buildMimeSelection(List<String> mimeTypes) {
        return buildMimeTypeClause(mimeTypes, false);
    }

    /**
     * 查询指定目录下的所有文件
     *
     * @param pathList 路径
     * @return 文件列表
     */
    public static ArrayList<FileCache> queryFilesFromPaths(ArrayList<String> pathList) {
        // Takes absolute paths, unlike queryFilesByPaths. It keeps the paths that exist and scans
        // them unsorted, with no type filter and no size filter.
        ArrayList<FileCache> searchResult = new ArrayList<>();
        if (pathList.isEmpty()) {
            return searchResult;
        }
        ArrayList<File> fileList = new ArrayList<>();
        for (String path : pathList) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            fileList.add(file);
        }
        return queryFiles(fileList, -1, null, false);
    }

    /**
     * Returns null for an empty mode list. Otherwise it matches files under root/path/ with the
     * given types. Example: path "Docs" under "/r" with ["0"] gives "(_data LIKE '/r/Docs/%' AND
     * ( mime_type LIKE 'image/%' ) )".
     */
    public static String buildSubdirSelection(List<String> supportFileTypeMode, String scanPathPrefix, String path,
                                              boolean isSingleMediaType) {
        if (supportFileTypeMode.isEmpty()) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        String fileTypeSql = "";
        boolean endsWithWildcard = path.endsWith("/*");
        if (endsWithWildcard) {
            if (!isSingleMediaType) {
                selection.append("(");
            }
            path = path.replace("/*", "");
            fileTypeSql = " OR ((mime_type NOT LIKE 'image%' AND media_type != 1 AND mime_type NOT LIKE 'audio%' " +
                    "AND media_type != 2 AND mime_type NOT LIKE 'video%' AND media_type != 3) OR mime_type is null))";
        }
        boolean empty = TextUtils.isEmpty(fileTypeSql);
        selection.append("(_data");
        selection.append(" LIKE '");
        selection.append(scanPathPrefix);
        selection.append("/");
        selection.append(path);
        selection.append("/%' AND ");
        if (!empty) {
            selection.append(" (");
        }
        selection.append(buildMimeTypeClause(supportFileTypeMode, isSingleMediaType));
        if (!isSingleMediaType) {
            selection.append(fileTypeSql);
        }
        selection.append(" )");
        if (!empty) {
            selection.append(" )");
        }
        return selection.toString();
    }

    /**
     * Formats with the default locale and time zone. daysAgoSeconds relies on parseDate using the
     * same defaults, so the round trip lands on local midnight.
     */
    public static String formatDate(long date, String dateFormat) {
        Date currentDate = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(currentDate);
    }

    /**
     * Codes 0, 1 and 2 map to image, audio and video mime prefixes, and other codes add nothing.
     * In single-type mode the clause also requires media_type = 0 and wraps the mime tests in an
     * inner bracket. ["2"] gives " ( media_type = 0 AND (mime_type LIKE 'video/%') )".
     */
    public static String buildMimeTypeClause(List<String> fileTypes, boolean isSingleMediaType) {
        StringBuilder fileType = new StringBuilder();
        fileType.append(" ( ");
        if (isSingleMediaType) {
            fileType.append("media_type = 0");
        }
        boolean hasMimeClause = false;
        for (int i = 0; i < fileTypes.size(); i++) {
            if (i == 0 && isSingleMediaType) {
                fileType.append(" AND (");
            }
            String type = fileTypes.get(i);
            // A separator is written only after an earlier clause and before a code that parses
            // below 3, because codes 3 and above append nothing.
            if (hasMimeClause && ParseUtil.parseIntOrZero(type) < 3) {
                fileType.append(" OR ");
            }
            hasMimeClause |= "0".equals(type) || "1".equals(type) || "2".equals(type);
            if ("0".equals(type)) {
                fileType.append("mime_type LIKE 'image/%'");
            }
            if ("1".equals(type)) {
                fileType.append("mime_type LIKE 'audio/%'");
            }
            if ("2".equals(type)) {
                fileType.append("mime_type LIKE 'video/%'");
            }
            if (i == (fileTypes.size() - 1) && isSingleMediaType) {
                fileType.append(")");
            }
        }
        fileType.append(" )");
        return fileType.toString();
    }

    /**
     * Example: ("", "b") gives "b", and two null or empty values give "", never null.
     */
    public static String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        return "";
    }

    /**
     * Starts with the configured name in the current language and marks the source as not
     * installed. The package counts as installed when pkgList holds it, or when
     * PackageAliasRegistry maps it to an alias that pkgList holds; the package manager label is
     * then read for whichever name matched. Finally, HiDiskCommonUtil.getAppDisplayName replaces
     * the display name whenever it returns something non-empty. rsb must be non-null when pkg is
     * non-null.
     */
    public static RecentConfigSortBean fillRecentConfigSort(String pkg, PackageManager pm,
                                                            RecentConfigSortBean configSortBean,
                                                            RecentSourceListBean rsb, ArrayList<String> pkgList) {
        String originlname = "";
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (pkg != null) {
            RecentSourceLiseNameBean name = rsb.getName();
            if (name != null) {
                configSortBean.setDislpayName(name.getNameWithLanguage());
            }
            configSortBean.setInstalled(false);
            if (pm != null && pkgList != null) {
                if (pkgList.contains(pkg)) {
                    configSortBean.setInstalled(true);
                    originlname = getAppLabel(pkg, pm, originlname);
                } else {
                    // 特殊包名
                    HashMap<String, String> pkgAlias = PackageAliasRegistry.getInstance().getAliasMap();
                    // The alias is checked only when the package itself is not in pkgList. The
                    // label is then read under the alias name.
                    if (pkgAlias.containsKey(pkg) && pkgList.contains(pkgAlias.get(pkg))) {
                        configSortBean.setInstalled(true);
                        originlname = getAppLabel(pkgAlias.get(pkg), pm, originlname);
                    }
                }
            }
        }
        String labelName = HiDiskCommonUtil.getAppDisplayName(pkg, originlname, resources);
        if (!TextUtils.isEmpty(labelName)) {
            configSortBean.setDislpayName(labelName);
        }
        return configSortBean;
    }

    /**
     * The cache key is the package name, or the label when the package name is empty, or "" when
     * both are empty. A missing or empty cache entry is resolved through
     * HiDiskCommonUtil.getDisplayName and stored.
     */
    public static String getAppDisplayName(String pkgName, String label, PathInfo storagePaths,
                                           Map<String, String> enabledPkgSet) {
        String key = firstNonEmpty(pkgName, label);
        String appName = RecentFileUtil.getAppNameCache().get(key);
        if (TextUtils.isEmpty(appName)) {
            appName = HiDiskCommonUtil.getDisplayName(label, pkgName, storagePaths, enabledPkgSet);
            RecentFileUtil.getAppNameCache().put(key, appName);
        }
        Context context = AppManager.getInstance().getContext();
        // For either of these two package names, the string resource replaces the name whenever
        // the print check on the context passes. This override is applied on every call and is
        // never cached.
        if (("com.hihonor.printassistant".equals(pkgName) || "com.hihonor.printservice".equals(pkgName)) &&
                HiDiskCommonUtil.isHonorPrintEnabled(context)) {
            appName = context.getResources().getString(StringIds2.hidisk_honorprint_display_name);
        }
        return appName;
    }

    /**
     * Rewrites each value as its 1-based rank in the order Collections.sort gives the SourceBean
     * list, keeping the keys. An empty map stays empty.
     */
    public static void resortMapValues(HashMap<String, Integer> config) {
        List<SourceBean> sourceDataList = new ArrayList();
        if (!config.isEmpty()) {
            for (Map.Entry<String, Integer> entry : config.entrySet()) {
                String pkgName = entry.getKey();
                Integer sort = entry.getValue();
                SourceBean sourceBean = new SourceBean();
                sourceBean.setPkgName(pkgName);
                sourceBean.setSort(sort);
                sourceDataList.add(sourceBean);
            }
            // 排序
            Collections.sort(sourceDataList);
        }
        // This loop runs after the iteration over entrySet has finished, so putting values into
        // config does not disturb that iteration.
        for (int i = 0; i < sourceDataList.size(); i++) {
            SourceBean sourceBean = sourceDataList.get(i);
            sourceBean.setSort(i + 1);
            config.put(sourceBean.getPkgName(), sourceBean.getSort());
        }
        FileLog.info("RecentFileUtil", "resortOriginalMap: " + config.toString());
    }

    public static HashMap<String, String> getAppNameCache() {
        return appNameCache;
    }

    public static void setAutoUploadClickCancel(String originalSources, int times) {
        String auto_upload_click_cancel = "auto_upload_click_cancel" + originalSources;
        SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(), "FileManager_SP",
                auto_upload_click_cancel, times);
    }

    /**
     * _id takes getSize(), the same value that maxId compares and saveRecentGroupData lists in its
     * delete, so rows are replaced by that id.
     */
    public static ContentValues toContentValues(PackageRecord packageRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", packageRecord.getSize());
        contentValues.put("file_path", packageRecord.getPath());
        contentValues.put("file_type", packageRecord.getType());
        contentValues.put("app_pkg", packageRecord.getPkgName());
        contentValues.put("primary_directory", packageRecord.getSummary());
        contentValues.put("date_added", packageRecord.getLastUpdateTime());
        contentValues.put("card_date_modified", packageRecord.getTimestampSeconds());
        return contentValues;
    }

    public static void setClassificationCard(String data) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                "classification_card", data);
    }

    /**
     * startTime is in seconds and must be strictly below lastModified in milliseconds. A directory
     * is descended into only when its own lastModified passes that test, so files under an older
     * directory are not reached. Files ending in .log or .dat and names starting with '.' are left
     * out. The add, modify and taken times all take the file's lastModified in seconds.
     */
    public static HashMap<String, FileInfo> collectModifiedFiles(File rootPathFile, long startTime) {
        File[] childFiles = rootPathFile.listFiles();
        HashMap<String, FileInfo> files = new HashMap<String, FileInfo>();
        if (childFiles != null) {
            for (int idx = 0; idx < childFiles.length; idx++) {
                File childFile = childFiles[idx];
                long modifyTimeMs = childFile.lastModified();
                // Example: a startTime of 1,000 keeps entries whose lastModified is above
                // 1,000,000 ms.
                if (modifyTimeMs > startTime * 1000) {
                    if (childFile.isDirectory()) {
                        String path = childFile.getPath();
                        if (!path.contains(QQ_THU_DIRECTORY_PATH)) {
                            files.putAll(collectModifiedFiles(childFile, startTime));
                        }
                    } else {
                        String fullPath = childFiles[idx].getPath();
                        String name = childFile.getName();
                        // An empty name passes this test but fails the '.' check below, so it is
                        // never stored.
                        if (TextUtils.isEmpty(name) || (!name.endsWith(".log") && !name.endsWith(".dat"))) {
                            FileCache fileCache = FileCacheHelper.createFromPath(childFile.getPath(), false);
                            FileInfo fileInfo = new FileInfo();
                            long modifyTimeS = modifyTimeMs / 1000;
                            fileInfo.path = fullPath;
                            fileInfo.addTime = modifyTimeS;
                            fileInfo.modifyTime = modifyTimeS;
                            String mimeType = FileTypeResolver.getMimeType(childFile);
                            HiDiskCommonUtil.setFileTypeOf(fileCache, fullPath, mimeType);
                            fileCache.setMimeType(mimeType);
                            fileInfo.mimeType = mimeType;
                            fileInfo.mediaType = fileCache.getFileType();
                            fileInfo.dateTaken = modifyTimeS;
                            fileInfo.deleted = 0;
                            fileInfo.size = fileCache.getFile().length();
                            // The FileInfo is fully built before this check, but only non-hidden
                            // names are put into the map, keyed by full path.
                            if (!TextUtils.isEmpty(name) && !name.startsWith(".")) {
                                files.put(fullPath, fileInfo);
                            }
                        }
                    }
                }
            }
        }
        return files;
    }

    /**
     * Three stored states drive getSpecialScanMediaPaths. A null bean stores null, which reads
     * back as the built-in defaults. Version "-1" stores "", which reads back as no paths.
     * Otherwise the scan paths of every entry with using == 1 are joined with a trailing comma, as
     * in "/a,/b,", and String.split drops the trailing empty piece. With no enabled entries the
     * stored value is also "".
     */
    public static void saveMediaScanPaths(MediaScanConfigBean mediaScanConfigBean) {
        StringBuilder authPaths = new StringBuilder();
        if (mediaScanConfigBean == null) {
            SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                    "recent_special_scan_media_path", null);
            return;
        }
        String version = mediaScanConfigBean.getVersion();
        if (version != null && "-1".equals(version)) {
            SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                    "recent_special_scan_media_path", "");
            return;
        }
        List<MediaScanSourceListBean> configList = mediaScanConfigBean.getConfigList();
        if (configList != null && configList.size() > 0) {
            for (int i = 0; i < configList.size(); i++) {
                MediaScanSourceListBean sourceListBean = configList.get(i);
                if (sourceListBean == null || sourceListBean.getUsing() != 1) {
                    continue;
                }
                List<String> pathList = sourceListBean.getScanPath();
                for (int j = 0; j < pathList.size(); j++) {
                    authPaths.append(pathList.get(j));
                    authPaths.append(",");
                }
            }
        }
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_special_scan_media_path", authPaths.toString());
    }

    public static void setQuickAccessUploadConfirm(String qaUploadConfirm) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_upload_confirm", qaUploadConfirm);
    }

    public static void setQuickAccessOriginalSort(String originalSort) {
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_original_sort", originalSort);
    }

    /**
     * Returns the largest getSize() among the records, never below 1. Null or empty lists, and
     * lists whose ids are all 1 or less, give 1.
     */
    public static long maxId(ArrayList<PackageRecord> configList) {
        long maxId = 1;
        if (configList != null && configList.size() > 0) {
            for (PackageRecord packageRecord : configList) {
                long id = packageRecord.getSize();
                if (id > maxId) {
                    maxId = id;
                }
            }
        }
        return maxId;
    }

    public static void setQuickAccessDisplay(boolean isDisplay) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_display", isDisplay);
    }

    /**
     * Reads the value saveMediaScanPaths wrote. The default branch returns a copy, so callers may
     * change the returned array.
     */
    public static String[] getSpecialScanMediaPaths() {
        String scanMediaPaths = SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_special_scan_media_path", null);
        if (scanMediaPaths == null) {
            return RecentFileUtil.getDownloadPathArray();
        }
        if ("".equals(scanMediaPaths)) {
            return new String[] {};
        }
        return scanMediaPaths.split(",");
    }

    public static void setQuickAccessSorted() {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_is_sort", true);
    }

    /**
     * Builds one bracketed AND chain that rejects paths with a segment starting with '.', and
     * paths containing any excluded name in its original case. Example: the first name adds " AND
     * _data not like '%/log/%'".
     */
    public static String buildExcludeSelection() {
        StringBuilder sb = new StringBuilder();
        sb.append("(_data not like '%/.%'");
        for (int i = 0; i < EXCLUDE_RECENT_PATHS_NAMES.length; i++) {
            sb.append(" AND _data not like '%").append(EXCLUDE_RECENT_PATHS_NAMES[i]).append("%'");
        }
        // Rejects only paths containing the first fixed path part followed later by the second.
        sb.append(" AND _data not like '%").append(QQ_WECHAT_PATHS[0]).append("%").append(QQ_WECHAT_PATHS[1])
                .append("%')");
        return sb.toString();
    }

    public static void setTipClicked(String originalSources, boolean isClick) {
        String tip_isClicked_quick = "tip_isClicked_quick" + originalSources;
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP", tip_isClicked_quick,
                isClick);
    }

    public static String getQuickAccessUploadConfirm() {
        return SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_upload_confirm", null);
    }

    /**
     * Replaces rows by id. It builds " _id in (1,2,3 ) " from each record's getSize(), deletes
     * those rows, then bulk inserts the new values and returns the insert count. The delete and
     * the insert are two separate resolver calls. Null or empty input touches nothing and returns
     * 0.
     */
    public static int saveRecentGroupData(ArrayList<PackageRecord> recentGroupData) {
        ContentValues[] groups;
        StringBuilder sb = new StringBuilder();
        sb.append(" _id in (");
        int result = 0;
        if (recentGroupData != null && recentGroupData.size() > 0) {
            groups = new ContentValues[recentGroupData.size()];
            int size = recentGroupData.size();
            for (int i = 0; i < recentGroupData.size(); i++) {
                PackageRecord group = recentGroupData.get(i);
                groups[i] = toContentValues(group);
                sb.append(group.getSize());
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            sb.append(" ) ");
            ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
            resolver.delete(ConfigConstants.R, sb.toString(), null);
            result = resolver.bulkInsert(ConfigConstants.R, groups);
            FileLog.info("RecentFileUtil", "saveRecentGroupData count = " + result);
        }
        return result;
    }

    /**
     * Parses only when isMoved is true, isSorted is false and movedStr is non-null. The format is
     * "pkg,rank" pairs separated by '/': "a,2/b,1" gives {a: 2, b: 1}. Parts without a comma are
     * skipped, and ranks go through ParseUtil.parseIntOrZero.
     */
    public static HashMap<String, Integer> parseMovedMap(boolean isSorted, boolean isMoved, String movedStr) {
        HashMap<String, Integer> originalMapBeforeMove = new HashMap<String, Integer>();
        if (!isMoved || isSorted || movedStr == null) {
            return originalMapBeforeMove;
        }
        FileLog.info("RecentFileUtil", "movedStr: " + movedStr);
        String[] maps = movedStr.split("/");
        for (int i = 0; i < maps.length; i++) {
            String[] keyValue = maps[i].split(",");
            if (keyValue.length > 1) {
                originalMapBeforeMove.put(keyValue[0], ParseUtil.parseIntOrZero(keyValue[1]));
            }
        }
        return originalMapBeforeMove;
    }

    /**
     * Inserts in batches of at most 1000 rows and adds up the counts. Example: 2,500 rows give
     * maxCount 2 and batches [0,1000), [1000,2000) and [2000,2500). 2,000 rows give a third, empty
     * batch.
     */
    public static int saveRecentItemData(ArrayList<ContentValues> doList) {
        int count = 0;
        if (doList != null && doList.size() > 0) {
            ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
            int size = doList.size();
            FileLog.info("RecentFileUtil", "saveRecentItemData size = " + size);
            // 每批最多1000条
            if (size <= 1000) {
                count = resolver.bulkInsert(MediaStoreConstants.recentItemsUri, toContentValuesArray(doList));
            } else {
                int maxCount = size / 1000;
                for (int i = 0; i < maxCount + 1; i++) {
                    int start = 1000 * i;
                    int end = 1000 * (i + 1);
                    if (end > size) {
                        end = size;
                    }
                    // subList is a view backed by doList; toContentValuesArray copies it into an
                    // array before the insert.
                    List<ContentValues> subList = doList.subList(start, end);
                    ContentValues[] subDoArray = toContentValuesArray(subList);
                    int countSub = resolver.bulkInsert(MediaStoreConstants.recentItemsUri, subDoArray);
                    count += countSub;
                }
            }
            // The caller's list is emptied only after every batch, because the subList views read
            // from it until then.
            doList.clear();
            FileLog.info("RecentFileUtil", "saveRecentItemData count = " + count);
        }
        return count;
    }

    public static String getQuickAccessOriginalSort() {
        return SharedPreferenceUtil.getString(AppManager.getInstance().getContext(), "FileManager_SP",
                "quick_access_original_sort", null);
    }

    /**
     * 存储白名单配置
     *
     * @param config 白名单配置
     */
    public static void setSpecialScanWhitePathConfig(String config) {
        // Clears before parsing because parseScanWhiteList returns at once while the map has
        // entries. The in-memory map is rebuilt first, then the JSON is saved where
        // loadScanWhiteConfig reads it.
        scanWhitePathConfig = config;
        scanWhitePathMap.clear();
        parseScanWhiteList();
        SharedPreferenceUtil.putString(AppManager.getInstance().getContext(), "FileManager_SP",
                "recent_special_scan_white_path_config", config);
    }

    /**
     * Keys are the lowercased root + path + "/", and the directory is opened at the path as
     * configured. Missing or unreadable folders get no entry. modifyTime is the folder's own
     * lastModified in seconds.
     */
    public static Map<String, RecentConfigSortBean> getScanPathSortMap() {
        Map<String, RecentConfigSortBean> scanPathSortMap = new HashMap<>();
        ArrayList<String> pathList = getScanWhitePaths(null);
        List<String> rootPathList = StoragePathManager.getInstance().getMountedStoragePaths();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (!TextUtils.isEmpty(clonePath)) {
            rootPathList.add(clonePath);
        }
        for (int i = 0; i < rootPathList.size(); i++) {
            String rootPath = rootPathList.get(i);
            for (int j = 0; j < pathList.size(); j++) {
                RecentConfigSortBean configSortBean = new RecentConfigSortBean();
                String realPath = rootPath + pathList.get(j) + "/";
                String uniqueKey = realPath.toLowerCase(Locale.ENGLISH);
                File file = FileUtils2.toFile(realPath);
                String[] list = file.list();
                int fileNum = 0;
                if (list == null) {
                    continue;
                }
                // 过滤隐藏文件或文件夹
                for (int k = 0; k < list.length; k++) {
                    String filename = list[k];
                    if (TextUtils.isEmpty(filename)) {
                        continue;
                    }
                    if (filename.startsWith(".")) {
                        continue;
                    }
                    if (!filename.contains(".")) {
                        File entry = new File(realPath, filename);
                        if (entry.isDirectory()) {
                            continue;
                        }
                    }
                    fileNum++;
                }
                long modifyTime = file.lastModified() / 1000;
                configSortBean.setFileNum(fileNum);
                configSortBean.setModifyTime(modifyTime);
                scanPathSortMap.put(uniqueKey, configSortBean);
            }
        }
        return scanPathSortMap;
    }

    /** The recent scan count is 0 until a recent scan has stored results (it is reset to 0 with the db). */
    public static boolean isRecentScanEmpty() {
        return getRecentScanCount() == 0;
    }
}
