/*
 * Builds the data behind the recent-files and quick-access views. It loads per-app source settings
 * from a content provider table into FileInfoHelper's maps. It keeps a list of white-listed
 * relative directories, which it resolves against each mounted storage path (plus the clone mount)
 * and walks to produce FileCache or RecentItemBean entries, and it composes SQL selection
 * fragments over MediaStore's data, MIME and media-type columns. State lives in static fields
 * shared by every caller: whitePathsMap stays empty until parseConfigFromLocal, initWhitePathsMap
 * or saveWhitePaths fills it, and the lookup caches fill lazily. Many small accessors keep UI
 * flags in the "FileManager_SP" preference file, and the save methods write group and item rows
 * back through the content resolver.
 */
package com.hihonor.honorcloud.common.util.other;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import com.hihonor.honorcloud.common.model.been.WhiteListSortBean;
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
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.db.recent.RecentItemBean;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.AllMountedPaths;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.file.RecentCardIconForHd;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Every member is static and the class keeps no instance state, so all callers share the same
 * maps, the same in-memory JSON and the same preference keys; concurrent callers see each other's
 * writes to the caches.
 */
public class RecentFileUtil {
    /**
     * These status values are stored under the preference key "recent_scan_count" by
     * setRecentCardStatus. isFirstLoad tests for 0, which is also the default when nothing was
     * saved, and isFirstLoadEnd tests for 2; no shown method tests for 1.
     */
    public static final int FIRST_DEFAULT_STATUS = 0;
    public static final int FIRST_LOAD_COMPLETE_STATUS = 2;
    public static final int FIRST_PRELOAD_STATUS = 1;
    /**
     * The units differ: 86400000 equals 24 × 3600 × 1000, so ONE_DAY counts milliseconds, while
     * ONE_HOUR (3600) and FIVE_MINUTES (300) equal their spans in seconds. Comparing one against
     * the other needs a factor of 1000.
     */
    public static final long FIVE_MINUTES = 300;
    /**
     * queryNoMediaType appends these three LIKE clauses for the file-type strings "1" (audio), "0"
     * (image) and "2" (video).
     */
    public static final String NO_MEDIA_MIME_TYPE_AUDIO_SQL = "mime_type LIKE 'audio/%'";
    public static final String NO_MEDIA_MIME_TYPE_IMAGE_SQL = "mime_type LIKE 'image/%'";
    public static final String NO_MEDIA_MIME_TYPE_VIDEO_SQL = "mime_type LIKE 'video/%'";
    public static final long ONE_DAY = 86400000;
    public static final long ONE_HOUR = 3600;
    public static final int ORIGINAL_TOP_NUM_MAX = 4;
    private static final String TAG = "RecentFileUtil";

    /**
     * The no-argument showNoMediaFileSql passes this value. Because it is none of 0, 1 or 2,
     * showNoMediaFileSql takes its last branch, which keeps every source that lists any of those
     * three types.
     */
    private static final int FILE_TYPE_DEFAULT = -1;
    /**
     * queryNoMediaType puts this clause first when isFileQuery is true, limiting matches to rows
     * whose media_type column is 0 before the MIME clauses are applied.
     */
    private static final String NO_MEDIA_MEDIA_TYPE_SQL = "media_type = 0";
    /**
     * getNeedFilterAllPathSelection joins the two fragments with a % wildcard, so a row is
     * excluded only when the first fragment appears somewhere before the second in its path.
     */
    private static final String[] FILETER_MICRO_MSG_PATH = {"/tencent/micromsg/", "/attachment/"};

    // /HonorSystem/com.hihonor.lcagent/
    public static String HIVIEW_PATH = "/HonorSystem/com.hihonor.lcagent/";

    // /HonorSystem/com.hihonor.hiviewtunnel/
    public static String HIVIEW_PATH_TUNNEL = "/HonorSystem/com.hihonor.hiviewtunnel/";

    // /HonorSystem/com.hihonor.hiview/
    public static String HIVIEW_PATH2 = "/HonorSystem/com.hihonor.hiview/";

    // /Honor/BetaClub/
    public static String BETA_CLUB_PATH = "/Honor/BetaClub/";
    /**
     * Each entry becomes a "not like '%entry%'" clause. The public non-final path fields above are
     * read when this array is built during class initialization, so reassigning them later does
     * not change this array.
     */
    private static final String[] FILETER_PATH = {"/log/", "/data/hn_init/",
        RecentFileUtil.HIVIEW_PATH,
        RecentFileUtil.BETA_CLUB_PATH, RecentFileUtil.HIVIEW_PATH2,
        RecentFileUtil.HIVIEW_PATH_TUNNEL};
    /**
     * getMediaScanPaths returns these defaults only when no server list was ever saved.
     * cloneMediaScanPath hands out a copy so callers cannot change the array.
     */
    private static final String[] MEDIA_SCAN_PATHS = {"/tencent/MicroMsg/Download", "/tencent/QQfile_recv"};
    /**
     * isNeedShowAllByPath matches these entries as lower-cased substrings. getShowAllPathSelection
     * puts them into SQL LIKE patterns unchanged, so case handling there follows the database's
     * LIKE rules. Entries without a leading slash match inside any path segment.
     */
    private static final String[] SHOW_ALL_PATH = {"/Honor Share", "/bluetooth", "/tencent/MicroMsg/WeiXin",
        "/tencent/MicroMsg/Download", "/Tencent/QQfile_recv", "/tencent/QQ_Images", "UCDownloads",
        "/Download/WeiXin", "/ 我的文件", "/ MyDocuments", "/Download/HonorBrowser"};

    /**
     * The key is the "name" of each server config entry and the value is its list of relative scan
     * paths. Only initWhitePathsHashMap fills this map, and only while it is empty;
     * parseConfigFromLocal and saveWhitePaths clear it first to force a rebuild. getWhitePathList
     * and getWhiteFileCacheList look keys up with a package string and copy the map before reading
     * it.
     */
    private static HashMap<String, ArrayList<String>> whitePathsMap = new HashMap<>();
    /**
     * Maps a lower-cased folder path to the primary directory computed for it. The five-argument
     * shieldSubdirectoryFileType fills it and reads it back.
     */
    private static HashMap<String, String> mPrimaryDirHash = new HashMap<>();
    /**
     * Maps a folder path, in the case it was given, to the package resolved for it. An empty
     * result is stored too, but because it is empty it is resolved again on the next call for that
     * folder.
     */
    private static HashMap<String, String> mPkgHash = new HashMap<>();
    /**
     * Maps a group key (package, else folder) to its display label, filled lazily by getGroupName.
     */
    private static HashMap<String, String> mGroupNameHash = new HashMap<>();
    private static HashMap<String, String> mNameByPathHash = new HashMap<>();

    /**
     * Holds the white-list JSON that initWhitePathsHashMap parses. It is set from preferences by
     * getWhitePathJson and from the server by saveWhitePaths.
     */
    private static String sWhitePathJson;
    /**
     * Lives only in memory, so it reads 0 again after the process restarts until a caller sets it.
     */
    private static long mLastNotifyMediaScanTime;

    /**
     * Returns a new copy on every call, so a caller that edits the result cannot alter the
     * defaults.
     */
    public static final String[] cloneMediaScanPath() {
        return MEDIA_SCAN_PATHS.clone();
    }

    /**
     * get last time media scan was notified
     *
     * @return TIME
     */
    public static long getLastNotifyMediaScanTime() {
        return mLastNotifyMediaScanTime;
    }

    /**
     * update last time media scan was notified
     *
     * @param time time
     */
    public static void setLastNotifyMediaScanTime(long time) {
        mLastNotifyMediaScanTime = time;
    }

    /**
     * These four getters return the live shared maps, not copies, so a put by one caller changes
     * what every later caller reads.
     */
    public static HashMap<String, String> getGroupNameHash() {
        return mGroupNameHash;
    }

    public static HashMap<String, String> getPrimaryDirHash() {
        return mPrimaryDirHash;
    }

    public static HashMap<String, String> getPkgHash() {
        return mPkgHash;
    }

    public static HashMap<String, String> getNameByPathHash() {
        return mNameByPathHash;
    }

    /**
     * get key of group
     *
     * @param pkg        package
     * @param folderPath folder
     * @return the result
     */
    public static String getGroupKey(String pkg, String folderPath) {
        // The package takes precedence over the folder. For example, ("com.a", "/x/") yields
        // "com.a", (null, "/x/") yields "/x/", and two empty inputs yield "", so all such items
        // share one key.
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }
        if (!TextUtils.isEmpty(folderPath)) {
            return folderPath;
        }
        return "";
    }

    /**
     * get name of group
     *
     * @param pkg          pkg
     * @param folder       folder
     * @param allMountedPaths allMountedPaths
     * @param map          map
     * @return result
     */
    public static String getGroupName(String pkg, String folder, AllMountedPaths allMountedPaths,
        Map<String, String> map) {
        String key = getGroupKey(pkg, folder);
        // A cached empty label counts as a miss, so the label is looked up again and re-cached on
        // each call until it comes back non-empty.
        String name = getGroupNameHash().get(key);
        if (TextUtils.isEmpty(name)) {
            name = HiDiskCommonUtil.getLabelOfFolder(folder, pkg, allMountedPaths, map);
            getGroupNameHash().put(key, name);
        }
        Context context = AppManager.getInstance().getApplicationContext();
        // The two print-service packages get a resource string in place of the label on every
        // call, but only when the print feature is enabled. The cache still keeps the folder
        // label, so turning the feature off restores it without a cache reset.
        if (("com.hihonor.printassistant".equals(pkg) || "com.hihonor.printservice".equals(pkg))
            && HiDiskCommonUtil.isHonorPrintEnabled(context)) {
            name = context.getResources().getString(R.string.hidisk_honorprint_display_name);
        }
        return name;
    }

    /**
     * 通过天数计算日期
     *
     * @param time 时间
     * @param days 天数
     * @return 日期
     */
    public static long getTimeFromDays(long time, int days) {
        // Formatting to "yyyy-MM-dd" and parsing back cuts the time down to local midnight of the
        // same day. The method then subtracts whole days in milliseconds and converts the result
        // to seconds. For example, a millisecond time at 15:30 on some day with days = 1 yields
        // the epoch second of 00:00 on the previous day. If the parse fails, sDate is 0 and the
        // result is negative.
        String date = getDateToString(time, "yyyy-MM-dd");
        long sDate = getStringToDate(date, "yyyy-MM-dd");
        // The 24L literal makes the product long, so a large day count cannot overflow int
        // arithmetic.
        return (sDate - days * 24L * 60L * 60L * 1000L) / 1000L;
    }

    /**
     * 将时间戳转为字符串
     * s = getDateToString(1408723199, "yyyy-MM-dd");
     *
     * @param time   时间戳
     * @param format 日期格式，Y-M-D，如Y代表年
     * @return 日期
     */
    public static String getDateToString(long time, String format) {
        Date date = new Date(time);
        // A new formatter is created per call, so no SimpleDateFormat instance is shared between
        // threads. It uses the default locale and time zone, so the same instant can give
        // different strings on differently configured devices.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 将字符串转为日期
     *
     * @param time   日期字符串
     * @param format 日期格式，Y-M-D，如Y代表年
     * @return 日期
     */
    public static long getStringToDate(String time, String format) {
        // The result stays 0 when the string does not match the pattern, so callers receive the
        // epoch instead of an exception and must treat 0 as a failed parse.
        long date = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(time).getTime();
        } catch (ParseException e) {
            FilesLogger.e(TAG, "getString to date error");
        }
        return date;
    }

    /**
     * whether any segment of the path starts with a dot
     *
     * @param path path
     * @return result
     */
    public static boolean isNeedFilterByPathWithDot(String path) {
        String separator = File.separator;
        // String.split takes a regular expression, and a lone backslash is not a valid one, so a
        // backslash separator is escaped first. On '/' systems the separator is used as is.
        if (File.separatorChar == '\\') {
            separator = "\\\\";
        }
        // A leading separator produces an empty first segment, which does not start with a dot.
        // For "/storage/emulated/0/.thumbs/a.jpg", the segment ".thumbs" makes the result true,
        // while "/storage/a.b/c" stays false because no segment starts with '.'.
        String[] subFiles = path.split(separator);
        boolean isNeedFilter = false;
        for (int i = 0; i < subFiles.length; i++) {
            String fileName = subFiles[i];
            if (fileName.startsWith(".")) {
                isNeedFilter = true;
                break;
            }
        }
        return isNeedFilter;
    }

    /**
     * whether the path belongs to a show-all directory
     *
     * @param path path
     * @return result
     */
    public static boolean isNeedShowAllByPath(String path) {
        boolean result = false;
        for (int i = 0; i < SHOW_ALL_PATH.length; i++) {
            // Both sides are lower-cased with Locale.ENGLISH so the match does not depend on the
            // device language, where some locales case-map the letter i differently. For example,
            // ".../download/weixin/a.pdf" matches the entry "/Download/WeiXin".
            String filterPath = SHOW_ALL_PATH[i].toLowerCase(Locale.ENGLISH);
            if (path.toLowerCase(Locale.ENGLISH).contains(filterPath)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * query NEED show path sql
     *
     * @return show path sql
     */
    public static String getShowAllPathSelection() {
        // Each entry adds " OR (_data like '%entry%')", so the result always starts with " OR "
        // and must be appended after an existing condition. The entries are inserted unescaped
        // into the quoted literal.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < SHOW_ALL_PATH.length; i++) {
            sb.append(" OR ");
            sb.append("(");
            sb.append(MediaStore.Files.FileColumns.DATA);
            sb.append(" like ");
            sb.append("'");
            sb.append("%").append(SHOW_ALL_PATH[i]).append("%");
            sb.append("'");
            sb.append(")");
        }
        return sb.toString();
    }

    public static String getNeedFilterAllPathSelection() {
        // The result is one parenthesized AND chain: no path segment starting with "/.", none of
        // the FILETER_PATH fragments, and not the two-part fragment pattern. It takes the shape
        // "(_data not like '%/.%' AND _data not like '%/log/%' … AND _data not like '%a%b%')".
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(MediaStore.Files.FileColumns.DATA).append(" not like ").append("'")
            .append("%").append("/.").append("%").append("'");

        for (int i = 0; i < FILETER_PATH.length; i++) {
            sb.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" not like ").append("'")
                .append("%").append(FILETER_PATH[i]).append("%").append("'");
        }

        sb.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" not like ").append("'")
            .append("%").append(FILETER_MICRO_MSG_PATH[0]).append("%")
            .append(FILETER_MICRO_MSG_PATH[1]).append("%").append("')");

        return sb.toString();
    }


    /**
     * init config data from provider
     */
    public static void parseConfigFromLocal() {
        // The map is cleared and the JSON re-read before parsing, because initWhitePathsHashMap
        // returns early whenever the map already holds entries. A malformed stored JSON throws
        // from here, before the cursor is opened.
        whitePathsMap.clear();
        getWhitePathJson();
        initWhitePathsHashMap();
        ContentResolver resolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        HashMap<String, String> nameEn = new HashMap<>();
        HashMap<String, String> nameZhCn = new HashMap<>();
        HashMap<String, RecentSourceListBean> recentConfigMap = new HashMap<>();
        ArrayList<String> autoUploadPathList = new ArrayList<>();
        ArrayList<String> appPathList;
        HashMap<String, String> pkgUrlMap = new HashMap<>();
        HashMap<String, ArrayList<String>> pkgPathMap = new HashMap<>();
        HashMap<String, String> shieldPathMap = new HashMap<>();
        Cursor cursor = null;
        try {
            // All columns of the whole table are read. A column the table lacks gives index -1,
            // and reading it throws. The catch below then logs the error and skips every
            // FileInfoHelper initialisation call, leaving its previous data in place.
            cursor = resolver.query(ConfigConstants.RECENT_CONFIG_TABLE_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                int rid = cursor.getColumnIndex("rid");
                int packageName = cursor.getColumnIndex("appid");
                int iconRecent = cursor.getColumnIndex("icon_recent");
                int name = cursor.getColumnIndex("name");
                int path = cursor.getColumnIndex("path");
                int uidReg = cursor.getColumnIndex("uidReg");
                int fileTypeColumn = cursor.getColumnIndex("fileType");
                int category = cursor.getColumnIndex("category");
                int index = cursor.getColumnIndex("_index");
                int extFileTypeColumn = cursor.getColumnIndex("extra_fileType");
                int showInTopColumn = cursor.getColumnIndex("showInTop");
                int displayWithEmptyColumn = cursor.getColumnIndex("displayWithEmpty");
                int shieldSubdirectoryColumn = cursor.getColumnIndex("shield_subdirectory");
                int subdirectoryFileTypeColumn = cursor.getColumnIndex("SubdirectoryFileType");
                int supportUploadColumn = cursor.getColumnIndex("support_upload");
                int cloudPathColumn = cursor.getColumnIndex("cloud_path");
                int uploadCategoryColumn = cursor.getColumnIndex("upload_category");
                int scanFileByTagColumn = cursor.getColumnIndex("scan_file_by_tag");
                int receiveDownloadColumn = cursor.getColumnIndex("receive_download");
                // moveToFirst before do/while is enough here, because the getCount check above
                // guarantees at least one row.
                cursor.moveToFirst();
                do {
                    RecentSourceListBean bean = new RecentSourceListBean();
                    bean.setId(cursor.getString(rid));
                    String iconRecentPath = cursor.getString(iconRecent);
                    bean.setIconRecent(iconRecentPath);
                    String packageNameStr = cursor.getString(packageName);
                    String pathString = cursor.getString(path);
                    String nameString = cursor.getString(name);
                    String fileTypeString = cursor.getString(fileTypeColumn);
                    String extFileTypeString = cursor.getString(extFileTypeColumn);
                    String shieldSubdirectoryString = cursor.getString(shieldSubdirectoryColumn);
                    String displayWithEmptyString = cursor.getString(displayWithEmptyColumn);
                    String showInTopString = cursor.getString(showInTopColumn);
                    String subdirectoryFileTypeStr = cursor.getString(subdirectoryFileTypeColumn);
                    // Only the exact text "1" enables upload; null, "0" or any other value gives
                    // false.
                    boolean isSupportUpload = "1".equals(cursor.getString(supportUploadColumn));
                    String cloudPathString = cursor.getString(cloudPathColumn);
                    String uploadCategoryStr = cursor.getString(uploadCategoryColumn);
                    String scanFileByTagString = cursor.getString(scanFileByTagColumn);
                    // The three JSON columns are parsed only when non-empty. Otherwise the bean
                    // keeps null for those lists, which getShieldPath and the shield checks treat
                    // as "nothing configured".
                    List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = null;
                    if (!TextUtils.isEmpty(subdirectoryFileTypeStr)) {
                        subdirectoryFileTypeBeanList = parserSubdirectoryFileTypeBeanArray(
                            subdirectoryFileTypeStr);
                    }
                    ArrayList<ScanFileByTagBean> scanFileByTagBeans = null;
                    if (!TextUtils.isEmpty(scanFileByTagString)) {
                        scanFileByTagBeans = parserArray4ScanFileByTagClass(scanFileByTagString);
                    }
                    ArrayList<UploadCategoryPathBean> uploadCategoryPathBeans = null;
                    if (!TextUtils.isEmpty(uploadCategoryStr)) {
                        uploadCategoryPathBeans = parserArray4UploadCategoryPathBean(uploadCategoryStr);
                    }
                    RecentSourceLiseNameBean recentSourceLiseNameBean = new RecentSourceLiseNameBean();
                    RecentConfigShowInTopBean recentConfigShowInTopBean = new RecentConfigShowInTopBean();
                    RecentConfigDisplayEmptyBean recentConfigDisplayEmptyBean = new RecentConfigDisplayEmptyBean();
                    QuickAccessCloudPathBean quickAccessCloudPathBean = new QuickAccessCloudPathBean();
                    // splitStr4Bean fills each two-part bean from a "first,second" string. For the
                    // name bean the first part is the zhCn text and the second the en text.
                    splitStr4Bean(recentConfigDisplayEmptyBean, displayWithEmptyString);
                    splitStr4Bean(recentConfigShowInTopBean, showInTopString);
                    splitStr4Bean(recentSourceLiseNameBean, nameString);
                    splitStr4Bean(quickAccessCloudPathBean, cloudPathString);
                    String uploadPath = quickAccessCloudPathBean.getUploadPathByRom();
                    // Each row with a non-empty upload path adds that path behind the "/Netdisk"
                    // prefix to the list published to FileInfoHelper after the loop.
                    if (!TextUtils.isEmpty(uploadPath)) {
                        autoUploadPathList.add("/Netdisk" + uploadPath);
                    }
                    // A new list is created for every row because pkgPathMap keeps a reference to
                    // it. setHonorConfig receives the same list before it is stored.
                    appPathList = new ArrayList<>();
                    appPathList.addAll(setStrPath(pathString));
                    HiDiskCommonUtil.setHonorConfig(packageNameStr, recentSourceLiseNameBean, appPathList);
                    // Rows are keyed by package in every map, so a later row with the same appid
                    // replaces an earlier one.
                    pkgPathMap.put(packageNameStr, appPathList);
                    if (!TextUtils.isEmpty(iconRecentPath)) {
                        pkgUrlMap.put(packageNameStr, iconRecentPath);
                    }
                    // This adds one lower-cased absolute internal-storage path per configured
                    // subdirectory, each mapped to this package.
                    getShieldPath(packageNameStr, subdirectoryFileTypeBeanList, shieldPathMap);
                    bean.setIconShortcut(iconRecentPath);
                    bean.setShieldSubdirectory(stringToList(shieldSubdirectoryString));
                    bean.setDisplayEmptyBean(recentConfigDisplayEmptyBean);
                    bean.setShowInTopBean(recentConfigShowInTopBean);
                    bean.setName(recentSourceLiseNameBean);
                    nameEn.put(packageNameStr, recentSourceLiseNameBean.getEn());
                    nameZhCn.put(packageNameStr, recentSourceLiseNameBean.getZhCn());
                    // The bean receives its own list, parsed again from pathString. It is separate
                    // from the appPathList stored in pkgPathMap.
                    bean.setPath(setStrPath(pathString));
                    bean.setUidReg(cursor.getString(uidReg));
                    bean.setFileType(setStrFileType(fileTypeString));
                    bean.setCategory(cursor.getString(category));
                    bean.setIndex(cursor.getString(index));
                    bean.setAppId(cursor.getString(packageName));
                    bean.setExtFiletype(setStrExtType(extFileTypeString));
                    bean.setSubdirectoryFileTypeBeanList(subdirectoryFileTypeBeanList);
                    bean.setSupportUpload(isSupportUpload);
                    bean.setQuickAccessCloudPathBean(quickAccessCloudPathBean);
                    bean.setReceiveDownload(cursor.getInt(receiveDownloadColumn));
                    bean.setUploadCategory(uploadCategoryPathBeans);
                    bean.setScanFileByTagBeans(scanFileByTagBeans);
                    recentConfigMap.put(packageNameStr, bean);
                } while (cursor.moveToNext());
            }

            // Publishing happens after the loop, even when the cursor was null or empty, so in
            // that case FileInfoHelper receives empty maps.
            FileInfoHelper.initFileInfoHelper(nameEn, nameZhCn, pkgPathMap, recentConfigMap, shieldPathMap);
            FileInfoHelper.initPkgUrlMap(pkgUrlMap);
            // The auto-upload list is passed on only when non-empty. With no upload paths this
            // load does not call initAutoUploadPathList at all.
            if (autoUploadPathList.size() > 0) {
                FileInfoHelper.initAutoUploadPathList(autoUploadPathList);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "PARSE CONFIG TABLE ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * get shield path list
     *
     * @param recentPackageName recent card package name
     * @param subdirectoryList  shield sundir beans
     * @param shieldPathMap     shield path map
     */
    public static void getShieldPath(@NonNull String recentPackageName,
        List<SubdirectoryFileTypeBean> subdirectoryList,
        @NonNull HashMap<String, String> shieldPathMap) {
        // A null list adds nothing. An empty list also adds nothing, because the loop never runs.
        if (null == subdirectoryList) {
            return;
        }
        // One builder is reused and cut back to the root prefix on each pass. With root
        // "/storage/emulated/0" and sub-path "App/Cache", the key is
        // "/storage/emulated/0/app/cache".
        StringBuilder sb = new StringBuilder(PathManager.getInstance().getInternalStoragePath() + "/");
        int rootLength = sb.length();
        for (int index = 0; index < subdirectoryList.size(); index++) {
            sb.setLength(rootLength);
            sb.append(subdirectoryList.get(index).getPath());
            shieldPathMap.put(sb.toString().toLowerCase(Locale.ENGLISH), recentPackageName);
        }
    }

    /**
     * parse json array for Bean: SubdirectoryFileTypeBean
     *
     * @param jsonString json
     * @return list for SubdirectoryFileTypeBean
     */
    private static List<SubdirectoryFileTypeBean> parserSubdirectoryFileTypeBeanArray(String jsonString) {
        // The whole string must be a JSON array. Malformed text throws inside the try and returns
        // the elements parsed before the failure, often none, and null elements are skipped. The
        // two parsers below follow the same rules.
        List<SubdirectoryFileTypeBean> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                SubdirectoryFileTypeBean subdirectoryFileTypeBean = gson.fromJson(jsonElement,
                    SubdirectoryFileTypeBean.class);
                if (subdirectoryFileTypeBean != null) {
                    list.add(subdirectoryFileTypeBean);
                }
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "parserArray exception");
        }
        return list;
    }

    /**
     * parse json array for Bean: UploadCategoryPathBean
     *
     * @param jsonString json
     * @return list for UploadCategoryPathBean
     */
    private static ArrayList<UploadCategoryPathBean> parserArray4UploadCategoryPathBean(String jsonString) {
        ArrayList<UploadCategoryPathBean> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                UploadCategoryPathBean uploadCategoryPathBean = gson.fromJson(jsonElement,
                    UploadCategoryPathBean.class);
                if (uploadCategoryPathBean != null) {
                    list.add(uploadCategoryPathBean);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "parserArray4UploadCategoryPathBean parserArray exception");
        }
        return list;
    }

    /**
     * parse json array for Bean: ScanFileByTagBean
     *
     * @param jsonString json
     * @return list for ScanFileByTagBean
     */
    private static ArrayList<ScanFileByTagBean> parserArray4ScanFileByTagClass(String jsonString) {
        ArrayList<ScanFileByTagBean> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                ScanFileByTagBean scanFileByTagBean = gson.fromJson(jsonElement,
                    ScanFileByTagBean.class);
                if (scanFileByTagBean != null) {
                    list.add(scanFileByTagBean);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "parserArray4ScanFileByTagClass parserArray exception");
        }
        return list;
    }

    private static List<String> setStrExtType(String extFileTypeString) {
        List<String> extFileTypeList = new ArrayList<>();
        // The string is split only when it contains a comma, so a lone value such as "nomediaType"
        // gives an empty list, while "nomediaType," gives ["nomediaType"] because split drops
        // trailing empty parts. Empty pieces between commas are skipped.
        if (!TextUtils.isEmpty(extFileTypeString) && extFileTypeString.contains(",")) {
            String[] extFileTypes = extFileTypeString.split(",");
            for (int i = 0; i < extFileTypes.length; i++) {
                if (!TextUtils.isEmpty(extFileTypes[i])) {
                    extFileTypeList.add(extFileTypes[i]);
                }
            }
        }
        return extFileTypeList;
    }

    /**
     * json to list
     *
     * @param fileTypes json array string
     * @return list
     */
    private static List<String> setStrFileType(String fileTypes) {
        // Each JSON element is turned into its string form, so [0,2] becomes ["0","2"], which is
        // the form showNoMediaFileSql tests. Text that is not a JSON array logs an error and
        // returns an empty list.
        JSONArray jr = null;
        List<String> list = new ArrayList<String>();
        try {
            jr = new JSONArray(fileTypes);
            for (int i = 0; i < jr.length(); i++) {
                list.add(jr.get(i).toString());
            }
        } catch (JSONException e) {
            FilesLogger.e(TAG, "JSONArray ERROR");
        }
        return list;
    }

    private static List<String> setStrPath(String path) {
        List<String> pathList = new ArrayList<>();
        // This is a plain comma split: "a,,b" keeps the empty middle part and trailing empties are
        // dropped. A null path column throws here, which parseConfigFromLocal's catch turns into
        // skipping the rest of the load.
        String[] paths = path.split(",");
        for (int i = 0; i < paths.length; i++) {
            pathList.add(paths[i]);
        }
        return pathList;
    }

    /**
     * The first piece becomes valueOne and the last piece becomes valueTwo. "A,B" gives A and B,
     * "A" gives A and null, and "A,B,C" gives A and C. Empty input, a null bean or a bean of any
     * other class leaves the bean untouched.
     */
    private static void splitStr4Bean(Object bean, String valuePair) {
        if (bean != null) {
            if (!TextUtils.isEmpty(valuePair)) {
                String valueOne = null;
                String valueTwo = null;
                String[] temp = valuePair.split(",");
                for (int i = 0; i < temp.length; i++) {
                    if (i == 0) {
                        valueOne = temp[i];
                    } else {
                        valueTwo = temp[i];
                    }
                }
                if (bean instanceof RecentSourceLiseNameBean) {
                    ((RecentSourceLiseNameBean) bean).setZhCn(valueOne);
                    ((RecentSourceLiseNameBean) bean).setEn(valueTwo);
                } else if (bean instanceof RecentConfigShowInTopBean) {
                    ((RecentConfigShowInTopBean) bean).setTopNormal(valueOne);
                    ((RecentConfigShowInTopBean) bean).setTopOversea(valueTwo);
                } else if (bean instanceof RecentConfigDisplayEmptyBean) {
                    ((RecentConfigDisplayEmptyBean) bean).setdisplayNormal(valueOne);
                    ((RecentConfigDisplayEmptyBean) bean).setdisplayOversea(valueTwo);
                } else if (bean instanceof QuickAccessCloudPathBean) {
                    ((QuickAccessCloudPathBean) bean).setNormal(valueOne);
                    ((QuickAccessCloudPathBean) bean).setOversea(valueTwo);
                }
            }
        }
    }

    private static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // A comma is required before anything is split, so "x" gives an empty list while "x,y"
            // gives [x, y].
            if (text.lastIndexOf(",") != -1) {
                String[] arr = text.split(",");
                for (int i = 0; i < arr.length; i++) {
                    list.add(arr[i]);
                }
            }
        }
        return list;
    }

    public static boolean isFirstLoad() {
        int status = getRecentCardStatus();
        return status == FIRST_DEFAULT_STATUS;
    }

    public static boolean isFirstLoadEnd() {
        int status = getRecentCardStatus();
        return status == FIRST_LOAD_COMPLETE_STATUS;
    }

    /**
     * set recent card loading state
     *
     * @param status result
     */
    public static void setRecentCardStatus(int status) {
        // Every preference accessor below uses the file "FileManager_SP". Its key strings are the
        // stored data's identity on disk, so renaming a key drops the value already saved under
        // it.
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putInt(context, "FileManager_SP", "recent_scan_count", status);
    }

    /**
     * get recent loading state
     *
     * @return result
     */
    public static int getRecentCardStatus() {
        Context context = AppManager.getInstance().getApplicationContext();
        // The default 0 equals FIRST_DEFAULT_STATUS, so a fresh install counts as a first load.
        return SharedPreferenceUtil.getInt(context, "FileManager_SP", "recent_scan_count", 0);
    }

    /**
     * mark quick access as sorted
     */
    public static void saveQuickAccessMoved() {
        Context context = AppManager.getInstance().getApplicationContext();
        // This flag lives under "quick_access_is_sort", apart from the "quick_access_moved" flag
        // used by the Original pair below. Each of the pair of flags is only ever set to true
        // here.
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "quick_access_is_sort", true);
    }

    /**
     * get sort tip if save to share prference
     * True: moved   False did not move
     *
     * @return sorted
     */
    public static boolean getQuickAccessMoved() {
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "quick_access_is_sort", false);
    }

    /**
     * get sort tip if save to share prference
     * True: moved   False did not move
     *
     * @return sorted
     */
    public static boolean getQuickAccessMovedOriginal() {
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "quick_access_moved", false);
    }

    /**
     * mark quick access as moved
     */
    public static void saveQuickAccessMovedOriginal() {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "quick_access_moved", true);
    }

    /**
     * save sort tip source
     *
     * @param original original
     */
    public static void saveOriginalQuickAccessSort(String original) {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP", "quick_access_original_sort", original);
    }

    /**
     * get quick access sort from share preference
     *
     * @return sort source
     */
    public static String getOriginalQuickAccessSort() {
        Context context = AppManager.getInstance().getApplicationContext();
        // A null default marks "never saved". An empty string is a stored value and is returned as
        // is.
        return SharedPreferenceUtil.getString(context, "FileManager_SP", "quick_access_original_sort", null);
    }

    /**
     * save classification card sort to share preference
     *
     * @param original sort
     */
    public static void saveClassificationCardSort(String original) {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP", "classification_card", original);
    }

    public static String getClassificationCardSort() {
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getString(context, "FileManager_SP", "classification_card", null);
    }

    /**
     * save original confirm to share preference
     *
     * @param original original
     */
    public static void saveOriginalAutoUpload(String original) {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP", "quick_access_upload_confirm", original);
    }

    /**
     * get original auto upload confirm
     *
     * @return original
     */
    public static String getOriginalAutoUpload() {
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getString(context, "FileManager_SP", "quick_access_upload_confirm", null);
    }

    /**
     * save quick access tip click state
     *
     * @param pkgname pkg name
     * @param value   clicked
     */
    public static void saveQuickTipClick(String pkgname, boolean value) {
        // The key is the prefix joined directly to the package name, so "com.example.app" gives
        // "tip_isClicked_quickcom.example.app" and a null package gives the literal suffix "null".
        String name = "tip_isClicked_quick" + pkgname;
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", name, value);
    }

    /**
     * get quick in auto upload guide click record
     *
     * @param pkgname package name
     * @return result
     */
    public static boolean getQuickTipClick(String pkgname) {
        String name = "tip_isClicked_quick" + pkgname;
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", name, false);
    }

    /**
     * save auto upload times
     *
     * @param pkg pkg
     * @param times times
     */
    public static void saveAutoUploadClickCancel(String pkg, int times) {
        String name = "auto_upload_click_cancel" + pkg;
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putInt(context, "FileManager_SP", name, times);
    }

    /**
     * get auto upload guide click times
     *
     * @param pkg pg
     * @return times
     */
    public static Integer getAutoUploadClickCancel(String pkg) {
        String name = "auto_upload_click_cancel" + pkg;
        Context context = AppManager.getInstance().getApplicationContext();
        // The int read is boxed into an Integer, so the result is never null. A package with
        // nothing stored reads 0.
        return SharedPreferenceUtil.getInt(context, "FileManager_SP", name, 0);
    }

    /**
     * quick access display or not
     *
     * @param display display
     */
    public static void saveQuickAccessFirstDisplay(boolean display) {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "quick_access_display", display);
    }

    /**
     * quick access display
     */
    public static boolean getQuickAccessFirstDisplay() {
        Context context = AppManager.getInstance().getApplicationContext();
        // The default is true, so the quick-access view counts as displayed until false is saved.
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "quick_access_display", true);
    }

    public static void categoryGuideShowed(boolean value) {
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "category_guide", value);
    }

    public static boolean hasShowCategoryGuide() {
        Context context = AppManager.getInstance().getApplicationContext();
        return SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "category_guide", false);
    }

    /**
     * save media scan paths from server
     *
     * @param bean bean
     */
    public static void saveMediaScanConfig(MediaScanConfigBean bean) {
        // A null bean stores null, which makes getMediaScanPaths fall back to the built-in
        // defaults. If no entry has getUsing() == 1, the builder stays empty and "" is stored,
        // which means no special paths.
        String mediaScanPaths = null;
        if (bean != null) {
            if (bean.getVersion() != null && "-1".equals(bean.getVersion())) {
                // version -1 disables the special media scan paths
                mediaScanPaths = "";
            } else {
                StringBuilder sb = new StringBuilder();
                List<MediaScanSourceListBean> list = bean.getConfigList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MediaScanSourceListBean sourceListBean = list.get(i);
                        if (sourceListBean != null && sourceListBean.getUsing() == 1) {
                            List<String> pathList = sourceListBean.getScanPath();
                            for (int j = 0; j < pathList.size(); j++) {
                                String path = pathList.get(j);
                                // Every path is followed by a comma, so ["/a", "/b"] is stored as
                                // "/a,/b,". getMediaScanPaths' split drops the trailing empty
                                // part.
                                sb.append(path).append(",");
                            }
                        }
                    }
                }
                mediaScanPaths = sb.toString();
            }
        }
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP",
            "recent_special_scan_media_path", mediaScanPaths);
    }

    /**
     * query special get media path from share preference
     *
     * @return media paths
     */
    public static String[] getMediaScanPaths() {
        Context context = AppManager.getInstance().getApplicationContext();
        String mediaScanPaths = SharedPreferenceUtil.getString(context, "FileManager_SP",
            "recent_special_scan_media_path", null);
        // There are three states: null means no saved config and gives the defaults, "" means
        // paths turned off and gives an empty array, and anything else is split on commas.
        if (mediaScanPaths == null) {
            return cloneMediaScanPath();
        } else if ("".equals(mediaScanPaths)) {
            return new String[0];
        }
        return mediaScanPaths.split(",");
    }

    /**
     * save white path config from server
     *
     * @param json json
     */
    public static void saveWhitePaths(String json) {
        // The in-memory JSON and map are updated before the write, so the new white list applies
        // to the next scan without a reload.
        sWhitePathJson = json;
        whitePathsMap.clear();
        initWhitePathsHashMap();
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferenceUtil.putString(context, "FileManager_SP", "recent_special_scan_white_path_config", json);
    }

    /**
     * It returns nothing; its effect is to overwrite sWhitePathJson with the stored config, or
     * null when none was saved.
     */
    public static void getWhitePathJson() {
        Context context = AppManager.getInstance().getApplicationContext();
        sWhitePathJson = SharedPreferenceUtil.getString(context, "FileManager_SP",
            "recent_special_scan_white_path_config", null);
    }

    private static void initWhitePathsHashMap() {
        // The early return keeps an already built map. Callers that want new content clear
        // whitePathsMap first, as parseConfigFromLocal and saveWhitePaths do.
        if (!whitePathsMap.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(sWhitePathJson)) {
            return;
        }
        Gson gson = new Gson();
        // Malformed JSON is not caught in this method, so the Gson exception propagates to the
        // caller.
        ScanWhiteListBean whiteListBean = gson.fromJson(sWhitePathJson, ScanWhiteListBean.class);
        // The version "-1" turns the whole white list off and leaves the map empty.
        if (whiteListBean != null && !"-1".equals(whiteListBean.getVersion())) {
            List<ScanWhitePathsConfig> configList = whiteListBean.getConfigList();
            if (configList != null) {
                for (int i = 0; i < configList.size(); i++) {
                    ScanWhitePathsConfig config = configList.get(i);
                    if (config != null) {
                        if (1 == config.getUsing()) {
                            List<String> paths = config.getScanPath();
                            // Gson builds a List field as an ArrayList by default, so this check
                            // normally passes; a list of any other class is left out. Two entries
                            // with the same name keep the later one.
                            if (paths instanceof ArrayList) {
                                whitePathsMap.put(config.getName(), (ArrayList) paths);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * init map
     */
    public static void initWhitePathsMap() {
        // The map is rebuilt lazily, only when empty. A config that is switched off or lists
        // nothing keeps the map empty, so each call re-reads preferences and parses again.
        if (null == whitePathsMap || whitePathsMap.size() == 0) {
            getWhitePathJson();
            initWhitePathsHashMap();
        }
    }

    /**
     * count the files in the white list paths of every mounted storage
     *
     * @return path
     */
    public static Map<String, RecentConfigSortBean> getPathFileCacheMap() {
        // For every root and white path pair, this counts the entries directly inside the folder
        // that are not hidden and that either contain a dot or are not directories. In a folder
        // holding "a.pdf", "notes" (a file), ".nomedia" and a sub-folder "sub", the count is 2,
        // while a folder named "x.y" would count. The key is the lower-cased path with a trailing
        // slash, the time is the folder's own modification time in seconds, and folders that
        // cannot be listed get no entry.
        Map<String, RecentConfigSortBean> fileCacheMap = new HashMap<>();
        ArrayList<String> pathArray = getWhitePathList(null);
        List<String> rootPathArray = PathManager.getInstance().getMountedStoragePaths();
        String clonePath = PathManager.getInstance().getMountedPathForClone();
        if (!TextUtils.isEmpty(clonePath)) {
            rootPathArray.add(clonePath);
        }
        for (int index = 0; index < rootPathArray.size(); index++) {
            String rootPath = rootPathArray.get(index);
            for (int i = 0; i < pathArray.size(); i++) {
                RecentConfigSortBean recentConfigSortBean = new RecentConfigSortBean();
                String realPath = rootPath + pathArray.get(i) + "/";
                String tempPath = realPath.toLowerCase(Locale.ENGLISH);
                File file = CreateFileUtil.newFile(realPath);
                String[] fileList = file.list();
                if (fileList != null) {
                    int count = 0;
                    for (int fi = 0; fi < fileList.length; fi++) {
                        String fileName = fileList[fi];
                        if (TextUtils.isEmpty(fileName) || fileName.startsWith(".")) {
                            continue;
                        }
                        if (fileName.contains(".") || !new File(realPath, fileName).isDirectory()) {
                            count++;
                        }
                    }
                    long lastModified = file.lastModified() / 1000;
                    recentConfigSortBean.setFileNum(count);
                    recentConfigSortBean.setModifyTime(lastModified);
                    fileCacheMap.put(tempPath, recentConfigSortBean);
                }
            }
        }

        return fileCacheMap;
    }

    public static ArrayList<FileCache> getWhiteFileCacheList(String pkg, int size, int[] fileTypes,
        boolean isShowSmall) {
        ArrayList<String> pathArray = new ArrayList<>();
        ConcurrentHashMap<String, ArrayList<String>> map = new ConcurrentHashMap<>();
        map.putAll(whitePathsMap);
        // An empty package merges the path lists of every white-list entry. Otherwise only the
        // entry stored under that exact name is used. The map is copied first so iteration does
        // not run over the shared map itself.
        if (TextUtils.isEmpty(pkg)) {
            for (ArrayList<String> pathList : map.values()) {
                if (null != pathList) {
                    pathArray.addAll(pathList);
                }
            }
        } else {
            ArrayList<String> pathList = map.get(pkg);
            if (null != pathList) {
                pathArray.addAll(pathList);
            }
        }
        return getWhiteFileCaches(pathArray, size, fileTypes, isShowSmall);
    }

    /**
     * get custom source file cache list
     *
     * @param pathList path
     * @return result
     */
    public static ArrayList<FileCache> getCustomSourceFileCacheList(ArrayList<String> pathList) {
        // Only paths that exist on disk are kept. Size -1 turns off sorting and the per-call cap,
        // and a null type array keeps all types and marks each result as coming from recent.
        if (pathList.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<File> fileList = new ArrayList<>();
        for (String path : pathList) {
            File file = new File(path);
            if (file.exists()) {
                fileList.add(file);
            }
        }
        return getWhiteFilesList(fileList, -1, null, false);
    }

    /**
     * get white recent item map
     *
     * @param lastUpdateTime last update time
     * @return map.
     */
    public static HashMap<String, RecentItemBean> getWhiteRecentItemMap(long lastUpdateTime) {
        // The result maps each absolute path to an item for files modified after lastUpdateTime, a
        // value in seconds, across every white-listed folder on every mount.
        ArrayList<String> pathList;
        HashMap<String, RecentItemBean> map = new HashMap<>();
        pathList = getWhitePathList(null);
        if (pathList.isEmpty()) {
            return map;
        }
        ArrayList<File> fileList = getWhiteFiles(pathList);
        for (int index = 0; index < fileList.size(); index++) {
            map.putAll(getItemMap(fileList.get(index), lastUpdateTime));
        }
        return map;
    }

    /**
     * The threshold is given in seconds and compared against millisecond modification times, hence
     * the × 1000. A sub-folder is entered only when its own modification time is past the
     * threshold, so files inside an older folder are not collected.
     */
    private static HashMap<String, RecentItemBean> getItemMap(File file, long lastUpdateTimeSecond) {
        File[] files = file.listFiles();
        HashMap<String, RecentItemBean> map = new HashMap<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                long lastModified = files[i].lastModified();
                if (lastModified > lastUpdateTimeSecond * 1000) {
                    if (files[i].isDirectory()) {
                        HashMap<String, RecentItemBean> tmp = getItemMap(files[i], lastUpdateTimeSecond);
                        map.putAll(tmp);
                    } else {
                        String path = files[i].getPath();
                        String fileName = files[i].getName();
                        // Files ending in ".log" or ".dat" are skipped before any cache object is
                        // built.
                        if (!TextUtils.isEmpty(fileName) && (fileName.endsWith(".log") || fileName.endsWith(".dat"))) {
                            continue;
                        }
                        FileCache cache = FileCacheHelper.createFromPath(files[i].getPath(), false);
                        RecentItemBean itemBean = new RecentItemBean();
                        itemBean.path = path;
                        // addTime, modifyTime and datetaken all receive the file's modification
                        // time in whole seconds, so 5250 ms becomes 5.
                        itemBean.addTime = lastModified / 1000;
                        itemBean.modifyTime = lastModified / 1000;
                        String fileType = FileMimeTypeUtil.getMimeType(files[i]);
                        HiDiskCommonUtil.setFileType(cache, path, fileType);
                        cache.setMimeType(fileType);
                        itemBean.mimeType = fileType;
                        itemBean.mediaType = cache.getFileType();
                        itemBean.datetaken = lastModified / 1000;
                        itemBean.delete = 0;
                        itemBean.fileSize = cache.getFile().length();

                        // Hidden and unnamed files are dropped only here, after their item was
                        // built, so they never reach the map.
                        if (TextUtils.isEmpty(fileName) || fileName.startsWith(".")) {
                            continue;
                        }
                        map.put(path, itemBean);
                    }
                }
            }
        }
        return map;
    }

    @NonNull
    private static ArrayList<FileCache> getWhiteFileCaches(ArrayList<String> pathArray, int size, int[] fileTypes,
        boolean isShowSmall) {
        // Relative white paths are first resolved to absolute folders that exist. Nothing found
        // gives an empty list without walking any folder.
        ArrayList<File> fileList = getWhiteFiles(pathArray);
        if (fileList.isEmpty()) {
            return new ArrayList<>();
        }
        return getWhiteFilesList(fileList, size, fileTypes, isShowSmall);
    }

    /**
     * get white list path
     *
     * @param pkg pkg
     * @return result
     */
    public static ArrayList<String> getWhitePathList(String pkg) {
        // A non-empty package returns only that entry's paths; an empty one returns all of them.
        // The same path listed by two entries appears twice.
        ArrayList<String> pathArray = new ArrayList<>();
        ConcurrentHashMap<String, ArrayList<String>> map = new ConcurrentHashMap<>();
        map.putAll(whitePathsMap);
        if (!TextUtils.isEmpty(pkg)) {
            ArrayList<String> pathList = map.get(pkg);
            if (null != pathList) {
                pathArray.addAll(pathList);
            }
        } else {
            for (ArrayList<String> pathList : map.values()) {
                if (null != pathList) {
                    pathArray.addAll(pathList);
                }
            }
        }

        return pathArray;
    }

    /**
     * The outer loop runs over white paths and the inner loop over roots. Root and path are joined
     * with no separator, so white paths are expected to begin with "/": for example
     * "/storage/emulated/0" + "/Download/X".
     */
    private static ArrayList<File> getWhiteFiles(ArrayList<String> pathArray) {
        ArrayList<File> fileList = new ArrayList<>();
        List<String> rootPathList = PathManager.getInstance().getMountedStoragePaths();
        String clonePath = PathManager.getInstance().getMountedPathForClone();
        if (!TextUtils.isEmpty(clonePath)) {
            rootPathList.add(clonePath);
        }
        for (int i = 0; i < pathArray.size(); i++) {
            String path = pathArray.get(i);
            for (int index = 0; index < rootPathList.size(); index++) {
                String rootPath = rootPathList.get(index);
                if (TextUtils.isEmpty(rootPath)) {
                    continue;
                }
                File file = CreateFileUtil.newFile(rootPath + path);
                if (file.exists()) {
                    fileList.add(file);
                }
            }
        }
        return fileList;
    }

    /**
     * The small-picture filter is turned on only when a type array is given, its first entry is 0,
     * the caller did not ask to show small files, and LocalConfig allows filtering. Otherwise
     * filterPictureSize stays 1 and the flag stays false.
     */
    private static ArrayList<FileCache> getWhiteFilesList(ArrayList<File> fileList, int size, int[] fileTypes,
        boolean isShowSmall) {
        ArrayList<FileCache> whiteFiles = new ArrayList<>();
        if (fileList == null) {
            return whiteFiles;
        }
        long filterPictureSize = 1L;
        boolean isFilterSmall = false;
        if (fileTypes != null) {
            if (fileTypes.length > 0) {
                if (!isShowSmall) {
                    if ("0".equals(String.valueOf(fileTypes[0]))) {
                        isFilterSmall = LocalConfig.isFilterSmallPicture();
                        if (isFilterSmall) {
                            filterPictureSize = HiDiskCommonUtil.getFilterPictureSizeInt(ContextHolder.getContext());
                        }
                    }
                }
            }
        }
        // The label map is fetched once and shared by every folder walk, including the worker
        // threads started below.
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
        for (File file : fileList) {
            WhiteFileCaches whiteFileCaches = new WhiteFileCaches();
            whiteFileCaches.setFile(file);
            whiteFileCaches.setSize(size);
            whiteFileCaches.setFileTypes(fileTypes);
            whiteFileCaches.setFilterSize(filterPictureSize);
            // The holder's showSmall field carries isFilterSmall, which means "drop files smaller
            // than filterSize"; inValidFile reads it as its isFilterLarge argument.
            whiteFileCaches.setShowSmall(isFilterSmall);
            whiteFiles.addAll(getWhiteListFiles(whiteFileCaches, labelMap));
        }
        return whiteFiles;
    }

    /**
     * Holds one folder together with the scan settings. Each sub-folder gets a new holder with the
     * same size, types, size limit and flag but its own folder.
     */
    private static class WhiteFileCaches {
        private File file;
        private int size;

        private int[] fileTypes;

        private boolean isShowSmall;

        private long filterSize;

        /**
         * getFile
         *
         * @return File
         */
        public File getFile() {
            return file;
        }

        /**
         * setFile
         *
         * @param file file
         */
        public void setFile(File file) {
            this.file = file;
        }

        /**
         * getSize
         *
         * @return size
         */
        public int getSize() {
            return size;
        }

        /**
         * setSize
         *
         * @param size size
         */
        public void setSize(int size) {
            this.size = size;
        }

        /**
         * getFileTypes
         *
         * @return int[]
         */
        public int[] getFileTypes() {
            return fileTypes;
        }

        /**
         * setFileTypes
         *
         * @param fileTypes fileTypes
         */
        public void setFileTypes(int[] fileTypes) {
            this.fileTypes = fileTypes;
        }

        /**
         * getFilterSize
         *
         * @return long
         */
        public long getFilterSize() {
            return filterSize;
        }

        /**
         * setFilterSize
         *
         * @param filterSize filterSize
         */
        public void setFilterSize(long filterSize) {
            this.filterSize = filterSize;
        }

        /**
         * isShowSmall
         *
         * @return boolean
         */
        public boolean isShowSmall() {
            return isShowSmall;
        }

        /**
         * setShowSmall
         *
         * @param showSmall showSmall
         */
        public void setShowSmall(boolean showSmall) {
            isShowSmall = showSmall;
        }
    }

    /**
     * collect the files of a folder recursively, in chunks of 1000 on worker threads when unlimited
     *
     * @param whiteFileCaches  file obj container
     * @param conflictKeyNames file path to label type map
     * @return file
     */
    private static ArrayList<FileCache> getWhiteListFiles(WhiteFileCaches whiteFileCaches,
                                                            ConcurrentHashMap<String, Integer> conflictKeyNames) {
        // listFiles returns null for a path that is not a readable directory, which here gives an
        // empty result.
        File[] files = whiteFileCaches.getFile().listFiles();
        if (null == files) {
            return new ArrayList<>();
        }
        int size = whiteFileCaches.getSize();
        // Files are sorted newest first only when a size is given. An unlimited scan (size -1)
        // keeps the listing order.
        sortWhiteListByTime(size, files);
        // The files are split into chunks of 1000, and count is one more than the number of full
        // chunks: 2500 files give 3 chunks (0–999, 1000–1999, 2000–2499), and exactly 1000 files
        // give 2, the second of them empty.
        int count = files.length / 1000 + 1;
        ArrayList<FileCache> fileTotal = new ArrayList<>();
        // Threads are used only for unlimited scans with at least 1000 files. Limited scans stay
        // on the calling thread so the sorted order and the cap hold.
        if (count == 1 || size != -1) {
            fileTotal.addAll(getWhiteFileCatches(files, 0, files.length, whiteFileCaches, conflictKeyNames));
        } else {
            CountDownLatch countDownLatch = new CountDownLatch(count);
            Object object = new Object();
            for (int i = 0; i < count; i++) {
                final int finalChunkIndex = i;
                // Each chunk runs on a worker thread from CommonFileHelper. A chunk that meets a
                // large sub-folder starts further tasks and waits on its own latch. The order of
                // results follows the order in which chunks finish.
                CommonFileHelper.executeWhiteListThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> result = getWhiteFileCatches(files, finalChunkIndex * 1000,
                                (finalChunkIndex + 1) * 1000, whiteFileCaches, conflictKeyNames);
                        // fileTotal is a plain ArrayList shared by all chunks, so each addAll is
                        // done under this lock.
                        synchronized (object) {
                            fileTotal.addAll(result);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            try {
                // If the wait is interrupted, the interrupt is kept and an empty list is returned,
                // since chunks may still be adding to fileTotal.
                countDownLatch.await();
            } catch (InterruptedException e) {
                FilesLogger.e(TAG, "queryFromFolder countDownLatch await exception");
                Thread.currentThread().interrupt();
                return new ArrayList<>();
            }
        }
        // After collection, each file gets its label type from the shared map by absolute path, or
        // 0 when the path is not listed. Files without a File object are skipped.
        for (FileCache fileCache : fileTotal) {
            if (fileCache.getFile() == null) {
                continue;
            }
            Integer fileLabelType = conflictKeyNames.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
            if (fileLabelType != null) {
                fileCache.setFileLabelType(fileLabelType);
            }
        }
        return fileTotal;
    }

    /**
     * This covers indexes from startIndex up to the smaller of endIndex and files.length.
     * Sub-folders recurse with copied settings. Files must pass the type check before a FileCache
     * is built, and then the name and size check.
     */
    private static ArrayList<FileCache> getWhiteFileCatches(File[] files, int startIndex, int endIndex,
        WhiteFileCaches whiteFileCaches, ConcurrentHashMap<String, Integer> conflictKeyNames) {
        ArrayList<FileCache> whiteFiles = new ArrayList<>();
        int size = whiteFileCaches.getSize();
        // A null type array means the scan comes from recent, and every resulting cache is flagged
        // that way.
        boolean isRecent = whiteFileCaches.getFileTypes() == null;
        int[] fileTypes = whiteFileCaches.getFileTypes();
        for (int i = startIndex; i < endIndex && i < files.length; i++) {
            if (files[i] != null) {
                if (files[i].isDirectory()) {
                    WhiteFileCaches subFileCaches = new WhiteFileCaches();
                    subFileCaches.setFile(files[i]);
                    subFileCaches.setSize(whiteFileCaches.getSize());
                    subFileCaches.setFileTypes(whiteFileCaches.getFileTypes());
                    subFileCaches.setFilterSize(whiteFileCaches.getFilterSize());
                    subFileCaches.setShowSmall(whiteFileCaches.isShowSmall());
                    ArrayList<FileCache> whiteListFiles = getWhiteListFiles(subFileCaches, conflictKeyNames);
                    whiteFiles.addAll(whiteListFiles);
                } else {
                    String fileType = FileMimeTypeUtil.getMimeTypeObjectByName(files[i]).getMimeType();
                    byte type = HiDiskCommonUtil.getFileType(files[i].getPath(), fileType);
                    if (inValidFileType(type, fileTypes)) {
                        continue;
                    }
                    FileCache fileCache = new FileCache();
                    fileCache.initFromRemotePath(files[i].getPath());
                    fileCache.setFile(files[i]);
                    fileCache.setFileSize(files[i].length());
                    fileCache.setFileType(type);
                    if (inValidFile(fileCache, whiteFileCaches.getFilterSize(), whiteFileCaches.isShowSmall())) {
                        continue;
                    }
                    fileCache.setMimeType(fileType);
                    // The parent is the folder being listed, not a white-list root. The
                    // modification date is stored in seconds while lastModified is set to -1.
                    fileCache.setFileParent(whiteFileCaches.getFile().getPath());
                    fileCache.setFromRecent(isRecent);
                    fileCache.setDateModify(files[i].lastModified() / 1000);
                    fileCache.setLastModified(-1);

                    // The value -1 means no cap. Otherwise the counter starts from the caller's
                    // size and only files added directly in this call advance it. The loop stops
                    // when it equals exactly 500, so a starting value s below 500 allows at most
                    // 500 − s files here.
                    if (size != -1) {
                        size++;
                    }
                    whiteFiles.add(fileCache);
                    if (size == 500) {
                        break;
                    }
                }
            }
        }
        return whiteFiles;
    }

    /**
     * Newest first: a negative difference means file1 is older and returns 1, which puts it after
     * file2. Returning the sign, rather than casting the long difference to int, avoids wrong
     * signs from truncation. If the sort throws, it is logged and the scan goes on.
     */
    private static void sortWhiteListByTime(int size, File[] files) {
        if (size != -1) {
            try {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        long result = file1.lastModified() - file2.lastModified();
                        if (result < 0) {
                            return 1;
                        } else if (result == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }

                    @Override
                    public int hashCode() {
                        return super.hashCode();
                    }

                    @Override
                    public boolean equals(@Nullable Object obj) {
                        return true;
                    }
                });
            } catch (java.lang.Exception e) {
                FilesLogger.e(TAG, "getWhiteFilesList sort exception");
            }
        }
    }

    /**
     * Wraps each file with its millisecond modification time and appends it to the caller's list.
     * The list is sorted by WhiteListSortBean's own ordering only when a size is given.
     */
    private static void sortWhiteListByTime(int size, File[] files, ArrayList<WhiteListSortBean> whiteListSortBeans) {
        for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
            WhiteListSortBean whiteListSortBean = new WhiteListSortBean();
            whiteListSortBean.setModifyTime(files[fileIndex].lastModified());
            whiteListSortBean.setFile(files[fileIndex]);
            whiteListSortBeans.add(whiteListSortBean);
        }
        if (size != -1) {
            try {
                Collections.sort(whiteListSortBeans);
            } catch (java.lang.Exception e) {
                FilesLogger.e(TAG, "getWhiteFilesList sort exception");
            }
        }
    }

    /**
     * whether the file should be filtered out
     *
     * @param fileCache     cache
     * @param filterSize    size
     * @param isFilterLarge isFilterLarge
     * @return reuslt
     */
    private static boolean inValidFile(FileCache fileCache, long filterSize, boolean isFilterLarge) {
        // Returns true when the file must be dropped. An empty name is always dropped, and a dot
        // name is dropped unless system files are shown. With the filter on, a file strictly
        // smaller than filterSize is dropped, so a limit of 1000 drops a 999-byte file and keeps a
        // 1000-byte one.
        String fileName = fileCache.getFileName();
        boolean isHideSysFiles = !LocalConfig.isShowSysFile();
        if (TextUtils.isEmpty(fileName) || (isHideSysFiles
            && fileName.startsWith("."))) {
            return true;
        }
        if (isFilterLarge) {
            return filterSize > fileCache.getFileSize();
        }
        return false;
    }

    private static boolean inValidFileType(byte type, int[] fileTypes) {
        // Returns true to reject. A null array or one with exactly five entries accepts every
        // type. Otherwise the local flag starts true, meaning reject, and becomes false when type
        // equals an entry, or when an entry is 6 and type is outside 0–3. For {0, 6}: type 0 is
        // kept, type 4 is kept and type 1 is rejected.
        if (fileTypes != null && fileTypes.length != 5) {
            boolean isValidFile = true;
            for (int j = 0; j < fileTypes.length; j++) {
                if (fileTypes[j] == 6) {
                    if (type != 0 && type != 1
                        && type != 2 && type != 3) {
                        isValidFile = false;
                    }
                } else if (type == fileTypes[j]) {
                    isValidFile = false;
                    break;
                }
            }
            return isValidFile;
        }
        return false;
    }

    /**
     * The display name starts from the configured name. The app counts as installed when its
     * package, or its mapped counterpart from RecentCardIconForHd, is in packageInfoHashMap, and
     * then the label is read. Any non-empty name from resetDisplayName replaces the result. The
     * bean passed in is changed and returned.
     */
    public static RecentConfigSortBean quickAccessAppInfo(String packageName,
        PackageManager pm, RecentConfigSortBean recentConfigSortBean, RecentSourceListBean recentSourceListBean,
        HashMap<String, PackageInfo> packageInfoHashMap) {
        Resources localResources = AppManager.getInstance().getApplicationContext().getResources();
        String appNameString = "";
        if (packageName != null) {
            // A non-null package requires a non-null recentSourceListBean, since its name is read
            // without a check.
            RecentSourceLiseNameBean recentSourceLiseNameBean = recentSourceListBean.getName();
            if (recentSourceLiseNameBean != null) {
                recentConfigSortBean.setDislpayName(recentSourceLiseNameBean.getNameWithLanguage());
            }
            recentConfigSortBean.setInstalled(false);
            if (pm != null && packageInfoHashMap != null) {
                if (packageInfoHashMap.containsKey(packageName)) {
                    recentConfigSortBean.setInstalled(true);
                    appNameString = getAppNameWithPackageInfo(packageName, pm, packageInfoHashMap, "");
                } else {
                    HashMap<String, String> map = RecentCardIconForHd.getIntance().getPkgForHdMap();
                    if (map.containsKey(packageName)) {
                        String hdPkg = map.get(packageName);
                        if (packageInfoHashMap.containsKey(hdPkg)) {
                            recentConfigSortBean.setInstalled(true);
                            appNameString = getAppNameWithPackageInfo(hdPkg, pm, packageInfoHashMap, "");
                        }
                    }
                }
            }
        }
        String displayName = HiDiskCommonUtil.resetDisplayName(packageName, appNameString, localResources);
        if (!TextUtils.isEmpty(displayName)) {
            recentConfigSortBean.setDislpayName(displayName);
        }
        return recentConfigSortBean;
    }

    /** get app name with package manager
     *
     * @param pkg pkg
     * @param pm packagemanaga
     * @param map map
     * @param appName app
     * @return name
     */
    private static String getAppNameWithPackageInfo(String pkg, PackageManager pm,
        HashMap<String, PackageInfo> map, String appName) {
        // Falls back to the given appName ("" from quickAccessAppInfo) when the map has no entry
        // or the entry has no application info.
        PackageInfo packageInfo = map.get(pkg);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            return pm.getApplicationLabel(packageInfo.applicationInfo).toString();
        }
        return appName;
    }

    /**
     * query quick access cat file type list
     *
     * @param fullPath   path
     * @param configBean configBean
     * @return list
     */
    public static List<String> getSubdirectoryFileType(String fullPath, RecentSourceListBean configBean) {
        // The first config entry whose path occurs in fullPath decides the result. Only the
        // configured path is lower-cased, so fullPath must already be lower case to match
        // configured paths with capitals. A matching entry with no show types gives an empty list,
        // the same as no match.
        List<SubdirectoryFileTypeBean> list = configBean.getSubdirectoryFileTypeBeanList();
        if (list != null && !list.isEmpty()) {
            for (SubdirectoryFileTypeBean bean : list) {
                if (bean != null) {
                    String path = bean.getPath();
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    if (fullPath.contains(path
                        .toLowerCase(Locale.ENGLISH))) {
                        List<String> showTypeList = bean.getShowType();
                        if (showTypeList == null || showTypeList.isEmpty()) {
                            return new ArrayList<>();
                        } else {
                            return showTypeList;
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * check quick access need shield sub dir type need hide
     *
     * @param fullPath path
     * @param type     type
     * @param pkgName  pkg
     * @return result
     */
    public static boolean shieldSubdirectoryFileType(String fullPath, int type, String pkgName) {
        // Returns true to hide. A file is tested only when its formatted path is an exact key in
        // the shield map and its package has config entries. Then the first entry whose path
        // occurs in fullPath, ignoring case, hides the file unless the type's string is in that
        // entry's show list: with show types ["0","2"], type 1 is hidden.
        if (pkgName == null) {
            return false;
        }
        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }
        if (!FileInfoHelper.getShieldPathMap().containsKey(
            FileInfoHelper.getFormatPath(fullPath))) {
            return false;
        }
        RecentSourceListBean bean = FileInfoHelper.getRecentConfigMap().get(pkgName);
        if (bean == null) {
            return false;
        }
        List<SubdirectoryFileTypeBean> list = bean.getSubdirectoryFileTypeBeanList();
        if (list == null) {
            return false;
        }
        // The entries are read from a copy, so iteration does not run over the list held by the
        // shared config bean.
        List<SubdirectoryFileTypeBean> copyList = new ArrayList<>();
        copyList.addAll(list);
        for (int i = 0; i < copyList.size(); i++) {
            SubdirectoryFileTypeBean item = copyList.get(i);
            if (item != null) {
                String copyPath = item.getPath();
                if (fullPath
                    .toLowerCase(Locale.ENGLISH)
                    .contains(copyPath
                        .toLowerCase(Locale.ENGLISH))) {
                    if (item.getShowType().contains(String.valueOf(type))) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * query quick access filter subdir types
     *
     * @param subData          path
     * @param type             fileType
     * @param isMovePictures   isMovePictures
     * @param isMoveVideo      isMoveVideo
     * @param allMountedPaths allMountedPaths
     * @return resutl
     */
    public static boolean shieldSubdirectoryFileType(String subData, int type, boolean isMovePictures,
        boolean isMoveVideo, AllMountedPaths allMountedPaths) {
        if (TextUtils.isEmpty(subData)) {
            return true;
        }
        // The folder keeps its trailing slash: "/storage/emulated/0/A/b.jpg" gives
        // "/storage/emulated/0/A/". A path with no slash gives "".
        String folder = subData.substring(0, subData.lastIndexOf("/") + 1);
        String pkgName = getPkgHash().get(folder);
        String dir = getPrimaryDirHash().get(folder.toLowerCase(Locale.ENGLISH));
        // A folder with no cached package but a cached primary directory is not hidden, and no
        // further lookup is made.
        if (pkgName == null && dir != null) {
            return false;
        }
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = FileInfoHelper.getPkgByFolder(folder,
                false, isMovePictures, isMoveVideo);
            getPkgHash().put(folder, pkgName);
        }
        if (TextUtils.isEmpty(pkgName) && TextUtils.isEmpty(dir)) {
            // The directory found here is only cached, and it feeds the early return above on
            // later calls for the same folder.
            dir = PathManager.getInstance().getPrimaryDirectory(folder, true,
                false, allMountedPaths);
            getPrimaryDirHash().put(folder.toLowerCase(Locale.ENGLISH), dir);
        }
        // The check then goes to the package-based test, which returns false when the package is
        // null or has no config.
        return shieldSubdirectoryFileType(subData, type, pkgName);
    }

    /**
     * get quick access shielsd path from current device storage
     *
     * @return shieldpath
     */
    public static String shieldSubdirectoryPathSql() {
        // Each non-empty shielded sub-path of each config adds, for every root, " AND (_data NOT
        // LIKE 'root/sub%')": for example root "/storage/emulated/0" and sub-path "A/B" give
        // "/storage/emulated/0/A/B%". The flag stays 1 when no shielded path was seen, and then ""
        // is returned.
        int flag = 1;
        ConcurrentHashMap<String, RecentSourceListBean> map = new ConcurrentHashMap<>();
        map.putAll(FileInfoHelper.getRecentConfigMap());
        StringBuilder sb = new StringBuilder();
        for (RecentSourceListBean bean : map.values()) {
            if (bean == null) {
                continue;
            }
            List<String> shieldPathList = bean.getShieldSubdirectory();
            if (shieldPathList != null && !shieldPathList.isEmpty()) {
                for (String shiledPath : shieldPathList) {
                    if (TextUtils.isEmpty(shiledPath)) {
                        continue;
                    }
                    List<String> rootPathList = PathManager.getInstance()
                        .getMountedStoragePaths();
                    String clonePath = PathManager.getInstance().getMountedPathForClone();
                    if (clonePath != null) {
                        rootPathList.add(clonePath);
                    }
                    if (rootPathList != null) {
                        for (int i = 0; i < rootPathList.size(); i++) {
                            String rootPath = rootPathList.get(i);
                            String fullPath = rootPath + "/" + shiledPath;
                            sb.append(" AND ")
                                .append("(" + MediaStore.Files.FileColumns.DATA + " NOT LIKE ")
                                .append("'" + fullPath + "%")
                                .append("')");
                        }
                    }
                    flag = 0;
                }
            }
        }
        return flag == 0 ? sb.toString() : "";
    }

    public static String showNoMediaFileSql() {
        return showNoMediaFileSql(FILE_TYPE_DEFAULT);
    }

    /**
     * get show media file sql
     *
     * @param type fileType
     * @return sql
     */
    public static String showNoMediaFileSql(int type) {
        // Only configs whose extra types mark no-media are used. For type 0, 1 or 2, a config must
        // list that type and its clause selects just that type with media_type = 0. Any other type
        // keeps configs listing any of the three and uses their whole type list without the
        // media_type clause. Each kept config adds an " OR (…)" group, so the result is either ""
        // or starts with " OR ".
        StringBuilder sb = new StringBuilder();
        ArrayList<RecentSourceListBean> noMediaTypeList = new ArrayList<>();
        ConcurrentHashMap<String, RecentSourceListBean> copyRecentConfig = new ConcurrentHashMap<>();
        copyRecentConfig.putAll(FileInfoHelper.getRecentConfigMap());
        for (RecentSourceListBean bean : copyRecentConfig.values()) {
            if (bean != null && hasNoMediaType(bean.getExtFiletype())) {
                noMediaTypeList.add(bean);
            }
        }
        for (RecentSourceListBean bean : noMediaTypeList) {
            boolean isJump = false;
            boolean isFileQuery = true;
            List<String> fileType = bean.getFileType();
            List<String> fileTypeTemp = new ArrayList<>();
            // The config's type list is copied, so clearing and refilling it below does not change
            // the shared bean.
            fileTypeTemp.addAll(fileType);
            if (type == 0) {
                isJump = !fileTypeTemp.contains("0");
            } else if (type == 1) {
                isJump = !fileTypeTemp.contains("1");
            } else if (type == 2) {
                isJump = !fileTypeTemp.contains("2");
            } else {
                isJump = !(fileTypeTemp.contains("0")
                    || fileTypeTemp.contains("1")
                    || fileTypeTemp.contains("2"));
                isFileQuery = false;
            }
            if (isJump) {
                continue;
            }
            List<String> showPath = bean.getPath();
            if (isFileQuery) {
                fileTypeTemp.clear();
                fileTypeTemp.add(String.valueOf(type));
            }
            buildNoMediaSql(sb, fileTypeTemp, showPath, isFileQuery);
        }
        return sb.toString();
    }

    /**
     * Emits one parenthesized group per config, with every show path on every root joined by OR.
     * The root list, including the clone mount when present, is fetched again for each path.
     */
    private static void buildNoMediaSql(StringBuilder sb, List<String> fileType,
        List<String> showPath, boolean isFileQuery) {
        sb.append(" OR (");
        for (int index = 0; index < showPath.size(); index++) {
            String path = showPath.get(index);
            List<String> rootPathList = PathManager.getInstance().getMountedStoragePaths();
            String clonePath = PathManager.getInstance().getMountedPathForClone();
            if (clonePath != null) {
                rootPathList.add(clonePath);
            }
            if (index > 0) {
                sb.append(" OR ");
            }
            for (int i = 0; i < rootPathList.size(); i++) {
                String rootPath = rootPathList.get(i);
                if (i > 0) {
                    sb.append("OR ");
                }
                sb.append(queryNoMediaType(fileType, rootPath, path, isFileQuery));
            }
        }
        sb.append(")");
    }

    public static String queryNoMediaType(List<String> fileTypeList, String rootPath, String path,
        boolean isFileQuery) {
        // An empty type list gives null rather than a clause.
        if (fileTypeList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String openPath = "";
        String independentRoot = "";
        if (path.endsWith("/*")) {
            openPath = " OR ((mime_type NOT LIKE 'image%' AND media_type != 1 "
                + "AND mime_type NOT LIKE 'audio%' AND media_type != 2 "
                + "AND mime_type NOT LIKE 'video%' AND media_type != 3) OR mime_type is null))";
            if (!isFileQuery) {
                sb.append("(");
            }
            path = path.replace("/*", "");
        }
        boolean isOpenRoot = TextUtils.isEmpty(openPath);
        sb.append("(").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ");
        sb.append("'").append(rootPath).append("/").append(path).append("/%'")
            .append(" AND ");
        if (!isOpenRoot) {
            sb.append(" (");
            independentRoot = " )";
        }
        sb.append(queryNoMediaType(fileTypeList, isFileQuery));
        if (!isFileQuery) {
            sb.append(openPath);
        }
        sb.append(" )").append(independentRoot);
        return sb.toString();
    }

    public static String queryNoMediaType(List<String> fileTypeList) {
        return queryNoMediaType(fileTypeList, false);
    }

    /**
     * "0", "1" and "2" add the image, audio and video clauses. Once one clause is written, each
     * later type below 3 is preceded by " OR ". For example ["0","2"] without isFileQuery gives "
     * ( mime_type LIKE 'image/%' OR mime_type LIKE 'video/%' )", while "3" or higher adds nothing.
     */
    public static String queryNoMediaType(List<String> fileTypeList, boolean isFileQuery) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ( ");

        if (isFileQuery) {
            sb.append(NO_MEDIA_MEDIA_TYPE_SQL);
        }
        boolean hasMimeClause = false;
        for (int i = 0; i < fileTypeList.size(); i++) {
            if ((i == 0) && isFileQuery) {
                sb.append(" AND (");
            }
            String fileType = fileTypeList.get(i);
            if (hasMimeClause && ParseUtil.parseInt(fileType) < 3) {
                sb.append(" OR ");
            }
            hasMimeClause |= "0".equals(fileType) || "1".equals(fileType) || "2".equals(fileType);
            if ("0".equals(fileType)) {
                sb.append(NO_MEDIA_MIME_TYPE_IMAGE_SQL);
            }
            if ("1".equals(fileType)) {
                sb.append(NO_MEDIA_MIME_TYPE_AUDIO_SQL);
            }
            if ("2".equals(fileType)) {
                sb.append(NO_MEDIA_MIME_TYPE_VIDEO_SQL);
            }
            if (i == fileTypeList.size() - 1 && isFileQuery) {
                sb.append(")");
            }
        }
        sb.append(" )");
        return sb.toString();
    }

    /**
     * A null list gives false. Only the exact entries "nomediaType" and "nomediaType*" count.
     */
    public static boolean hasNoMediaType(List<String> extTypeList) {
        return extTypeList != null && (extTypeList.contains("nomediaType") || extTypeList.contains("nomediaType*"));
    }

    public static void addQuickAccessConfig(Queue<String> quickAccessPathQueue, List<String> cloudPathListWithoutLan,
        String path, String cloudPath) {
        for (String pathPrefix : cloudPathListWithoutLan) {
            StringBuilder sb = new StringBuilder();
            sb.append(pathPrefix).append(cloudPath);
            String showPath = sb.toString();
            if (!TextUtils.isEmpty(showPath)
                && showPath.toLowerCase(Locale.ENGLISH).equals(path.toLowerCase(Locale.ENGLISH))) {
                showPath = sb.append("*/").toString();
            }
            quickAccessPathQueue.add(showPath);
        }
    }

    /**
     * get max group id
     *
     * @param groupData groupData
     * @return result
     */
    public static long getMaxGroupId(ArrayList<RecentFileBean> groupData) {
        // The result starts at 1, so null or empty input, or input with only ids of 1 or less,
        // returns 1.
        long result = 1;
        if (groupData != null && groupData.size() > 0) {
            for (RecentFileBean recentItemGroupBean : groupData) {
                long groupId = recentItemGroupBean.getGroupId();
                if (groupId > result) {
                    result = groupId;
                }
            }
        }
        return result;
    }

    /**
     * save group
     *
     * @param groupData groupData
     * @return result
     */
    public static int saveRecentGroupData(ArrayList<RecentFileBean> groupData) {
        // Rows are replaced: every row whose _id equals one of the group ids is deleted, then all
        // beans are inserted again. With ids 3 and 7, the selection is " _id in (3,7 ) ". Null or
        // empty input touches no database and returns 0.
        StringBuilder sb = new StringBuilder();
        sb.append(" _id in (");
        int result = 0;
        if (groupData != null && groupData.size() > 0) {
            ContentValues[] values = new ContentValues[groupData.size()];
            int size = groupData.size();
            for (int index = 0; index < groupData.size(); index++) {
                RecentFileBean fileBean = groupData.get(index);
                values[index] = getGroupValues(fileBean);
                sb.append(fileBean.getGroupId());
                if (index != size - 1) {
                    sb.append(",");
                }
            }
            sb.append(" ) ");
            ContentResolver resolver = AppManager.getInstance().getApplicationContext().getContentResolver();
            resolver.delete(ConfigConstants.RECENT_GROUP_URI, sb.toString(), null);
            result = resolver.bulkInsert(ConfigConstants.RECENT_GROUP_URI, values);
            FilesLogger.i(TAG, "saveRecentGroupData count = " + result);
        }
        return result;
    }

    /**
     * conver file bean to content values
     *
     * @param fileBean fileBean
     * @return result
     */
    public static ContentValues getGroupValues(RecentFileBean fileBean) {
        // _id comes from the group id, which is what saveRecentGroupData's delete selection
        // matches on.
        ContentValues values = new ContentValues();
        values.put("_id",
            fileBean.getGroupId());
        values.put("file_path",
            fileBean.getPath());
        values.put("file_type",
            fileBean.getType());
        values.put("app_pkg",
            fileBean.getPkgName());
        values.put("primary_directory",
            fileBean.getPrimaryDirectory());
        values.put("date_added",
            fileBean.getLastUpdateTime());
        values.put("card_date_modified",
            fileBean.getDateModified());
        return values;
    }

    /**
     * batch insert
     *
     * @param itemData itemData
     * @return result
     */
    public static int saveRecentItemData(ArrayList<ContentValues> itemData) {
        int result = 0;
        if (itemData != null && itemData.size() > 0) {
            ContentResolver resolver = AppManager.getInstance().getApplicationContext()
                .getContentResolver();
            int size = itemData.size();
            FilesLogger.i(TAG, "saveRecentItemData size = " + size);
            // Up to 1000 rows go in one bulk insert. Larger lists go in slices of 1000: 2500 rows
            // give [0,1000), [1000,2000) and [2000,2500). An exact multiple such as 2000 ends with
            // one empty slice.
            if (size <= 1000) {
                result = resolver.bulkInsert(RecentDbItemTableContants.ITEM_TABLE_URI,
                    listToArray(itemData));
            } else {
                int count = size / 1000;
                for (int i = 0; i < count + 1; i++) {
                    int fromIndex = i * 1000;
                    int toIndex = (i + 1) * 1000;
                    if (toIndex > size) {
                        toIndex = size;
                    }
                    List<ContentValues> subList = itemData.subList(fromIndex, toIndex);
                    int insertNum = resolver.bulkInsert(RecentDbItemTableContants.ITEM_TABLE_URI,
                        listToArray(subList));
                    result = result + insertNum;
                }
            }
            // The caller's list is emptied after the insert, and only after all slices were
            // written, since a subList view becomes invalid once its backing list changes.
            itemData.clear();
            FilesLogger.i(TAG, "saveRecentItemData count = " + result);
        }
        return result;
    }

    /**
     * listToArray
     *
     * @param list list
     * @return values
     */
    public static ContentValues[] listToArray(List<ContentValues> list) {
        // The array is sized to the list, so toArray fills this same array. If copying fails, it
        // is returned with null slots.
        ContentValues[] values = new ContentValues[list.size()];
        try {
            list.toArray(values);
        } catch (Exception e) {
            FilesLogger.e(TAG, e.getMessage());
        }
        return values;
    }

    /**
     * get recent original sort map
     *
     * @param isSort isSort
     * @param isOn   isOn
     * @param sort   sort
     * @return map
     */
    public static HashMap<String, Integer> getOriginalMap(boolean isSort, boolean isOn, String sort) {
        HashMap<String, Integer> originalMap = new HashMap<>();
        // Parsing is skipped when the feature is off, already sorted or has no stored value.
        if (!isOn || isSort || sort == null) {
            return originalMap;
        }
        FilesLogger.i(TAG, "movedStr: " + sort);
        // The stored format is "pkg,index/pkg,index". For example "a,2/b,1" gives {a=2, b=1}, and
        // an entry without a comma part is skipped.
        String[] sortList = sort.split("/");
        for (int index = 0; index < sortList.length; index++) {
            String entry = sortList[index];
            String[] sortStr = entry.split(",");
            if (sortStr.length > 1) {
                originalMap.put(sortStr[0], ParseUtil.parseInt(sortStr[1]));
            }
        }
        return originalMap;
    }

    /**
     * 根据原始map重新排序，防止重复或者丢失添加进来的
     *
     * @param originalMap originalMap
     */
    public static void resortOriginalMap(HashMap<String, Integer> originalMap) {
        // Entries are ordered by SourceBean's own ordering and then given positions 1 to n in that
        // order, closing any gaps in the map while keeping every key.
        ArrayList<SourceBean> list = new ArrayList<>();
        if (!originalMap.isEmpty()) {
            for (Map.Entry<String, Integer> entry : originalMap.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                SourceBean bean = new SourceBean();
                bean.setPkgName(key);
                bean.setSort(value);
                list.add(bean);
            }
            Collections.sort(list);
        }
        for (int i = 0; i < list.size(); i++) {
            SourceBean bean = list.get(i);
            bean.setSort(i + 1);
            originalMap.put(bean.getPkgName(), bean.getSort());
        }
        FilesLogger.i(TAG, "resortOriginalMap: " + originalMap.toString());
    }

    /**
     * 处理自动上传确认源
     *
     * @param autoUplodOriginal 原始数据源
     * @return 目录 - 包名列表
     */
    public static HashMap<String, ArrayList<String>> formatAutoUploadList(String autoUplodOriginal) {
        HashMap<String, ArrayList<String>> pathPkgMap = new HashMap<>();
        if (!TextUtils.isEmpty(autoUplodOriginal)) {
            // The input needs at least one ";", so a single entry without one gives an empty map.
            // Each entry is "dir/pkg1,pkg2" and only text up to its second "/" is read:
            // "Docs/a,b;" gives Docs mapped to the list HiDiskCommonUtil builds from "a,b".
            if (autoUplodOriginal.lastIndexOf(";") != -1) {
                String[] arr = autoUplodOriginal.split(";");
                for (int i = 0; i < arr.length; i++) {
                    String entry = arr[i];
                    if (!TextUtils.isEmpty(entry)) {
                        if (entry.lastIndexOf("/") != -1) {
                            String[] diff = entry.split("/");
                            if (diff.length > 1) {
                                pathPkgMap.put(diff[0], HiDiskCommonUtil.spiltTagToStringList(diff[1], ","));
                            }
                        }
                    }
                }
            }
        }
        return pathPkgMap;
    }

    /**
     * For each tag entry with both path and tag, and for every root where root + path exists on
     * disk now, this adds " OR _data LIKE 'root+path%tag%'". Root "/storage/emulated/0", path
     * "/Pictures/" and tag "IMG" give '/storage/emulated/0/Pictures/%IMG%'.
     */
    public static String createSelection4ScanTag(RecentSourceListBean recentSourceListBean,
        List<String> pathList) {
        if (recentSourceListBean == null || pathList == null) {
            FilesLogger.e(TAG, "createSelection4ScanTag argument is null");
            return "";
        }
        List<ScanFileByTagBean> scanFileByTagBeanList = recentSourceListBean.getScanFileByTagBeans();
        StringBuilder stringBuilder = new StringBuilder();
        if (scanFileByTagBeanList != null && !scanFileByTagBeanList.isEmpty()) {
            for (int i = 0; i < scanFileByTagBeanList.size(); i++) {
                ScanFileByTagBean bean = scanFileByTagBeanList.get(i);
                String path = bean.getPath();
                String tag = bean.getTag();
                // 路径或者tag为空时不过滤
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(tag)) {
                    continue;
                } else {
                    for (int index = 0; index < pathList.size(); index++) {
                        String rootPath = pathList.get(index);
                        File file = new File(rootPath + path);
                        if (file.exists()) {
                            // 必须同时满足才会追加过滤条件
                            stringBuilder.append(" OR ")
                                .append(MediaStore.Files.FileColumns.DATA).append(" LIKE ")
                                .append("'").append(rootPath + path).append("%")
                                .append(tag).append("%").append("'");
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The range is half-open, [todayStart − before, todayStart + after), and all four values must
     * use the same unit. With 1000, 100 and 50, the value 900 is in range, 1049 is in range and
     * 1050 is out.
     */
    public static boolean isInTimeRange(long time, long todayStart, long before, long after) {
        if (time >= todayStart - before && time < todayStart + after) {
            return true;
        } else {
            return false;
        }
    }
}
