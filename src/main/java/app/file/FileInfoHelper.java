package app.file;

import app.filetype.FileTypeMatcher;
import android.text.TextUtils;

import app.logging.DocsLogger;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileInfoHelper {

    /**
     * 是否已经初始化过
     */
    public static boolean sInitialized = false;

    public static HashMap<String, String> sNameMap = new HashMap<String, String>();

    /**
     * 判断一个字符串是否以数字集的任一字符开头，可比较大小
     *
     * @param name 表示用于判断的字符串
     * @return boolean true/false
     */
    public static boolean startsWithDigit(final String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        char firstChar = name.charAt(0);
        return firstChar >= '0' && firstChar <= '9';
    }

    /**
     * Orders two names by their leading number. Returns 0 when either name is empty or does not
     * start with a digit, so callers need another ordering for those cases.
     */
    public static int compareByNumber(String slat, String name) {
        if (TextUtils.isEmpty(slat) || TextUtils.isEmpty(name)) {
            return 0;
        }
        if (startsWithDigit(slat) && startsWithDigit(name)) {
            long digits1 = parseLeadingDigits(slat);
            long digits2 = parseLeadingDigits(name);
            if (digits1 == digits2) {
                return 0;
            } else {
                return digits1 > digits2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Example: "12abc" gives 12. No leading digit, or a digit run too long for a long, makes
     * parseLong throw; the exception is logged and the result is 0.
     */
    public static long parseLeadingDigits(String s) {
        try {
            int pos = s.length();
            for (int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                // 遇到第一个非数字字符时结束
                if (c >= '0' && c <= '9') {
                    continue;
                } else {
                    pos = i;
                    break;
                }
            }
            return Long.parseLong(s.substring(0, pos));
        } catch (Exception e) {
            DocsLogger.error(
                    "FileInfoHelper",
                    "getDigitsFromName exception: " + e.toString());
        }
        return 0;
    }

    /**
     * Keeps a reference to the given map rather than a copy, then marks the helper as initialized.
     */
    public static synchronized void setNameMap(HashMap<String, String> map) {
        sNameMap = map;
        sInitialized = true;
    }

    /**
     * MIME types of archives.
     */
    public static final List<String> ARRAY_MIMETYPESOFARCHIVE = Collections.unmodifiableList(Arrays.asList(
        "application/zip", "application/x-zip-compressed", "application/x-rar-compressed", "application/rar",
        "application/vnd.rar", "application/x-7z-compressed", "application/x-tar", "application/gzip",
        "application/x-gzip", "application/x-bzip2"));

    private static HashMap<String, String> engNameMap = new HashMap<>();

    private static HashMap<String, String> cnNameMap = new HashMap<>();

    /**
     * Package name to the folders (below a storage root, such as "/Download/WeiXin/") where the
     * app keeps its files.
     */
    private static HashMap<String, ArrayList<String>> appPathMap = new HashMap<>();

    private static HashMap<String, RecentSourceListBean> recentConfigMap = new HashMap<>();

    private static HashMap<String, String> shieldPathMap = new HashMap<>();

    private static HashMap<String, String> pkgUrlMap = new HashMap<>();

    private static HashMap<String, String> installedPkgMap = new HashMap<>();

    private static HashMap<String, SourceBean> sourceBeanMap = new HashMap<>();

    private static CopyOnWriteArrayList<String> autoUploadIdList = new CopyOnWriteArrayList<>();

    /**
     * Orders two names when a leading number decides: a name that starts with a digit comes before
     * one that does not, and two such names go by the value of their numbers. Returns 0 when the
     * numbers are equal or neither name starts with a digit, so the caller's collator decides.
     */
    public static int sortByNameCheckStartWithDigits(String name1, String name2) {
        boolean digit1 = startsWithDigit(name1);
        boolean digit2 = startsWithDigit(name2);
        if (digit1 && digit2) {
            return compareByNumber(name1, name2);
        }
        if (digit1 != digit2) {
            return digit1 ? -1 : 1;
        }
        return 0;
    }

    public static String[] getArrayMimetypeofdoc() {
        return FileTypeMatcher.getMimeTypes();
    }

    public static String[][] getSwitchTypeArray() {
        return FileTypeMatcher.getMimeTypeTable();
    }

    public static boolean checkDocFile(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && Arrays.asList(FileTypeMatcher.getMimeTypes()).contains(mimeType.toLowerCase(Locale.ROOT));
    }

    /**
     * An archive by its MIME type, or by a .rar or .7z name (which the media store often types
     * as unknown).
     */
    public static boolean checkCompressFile(String filePath, String mimeType) {
        if (!TextUtils.isEmpty(mimeType) && ARRAY_MIMETYPESOFARCHIVE.contains(mimeType.toLowerCase(Locale.ROOT))) {
            return true;
        }
        String path = filePath.toLowerCase(Locale.ROOT);
        return path.endsWith(".rar") || path.endsWith(".7z");
    }

    /**
     * Keeps the source configuration read from the recent-config table.
     */
    public static synchronized void initFileInfoHelper(HashMap<String, String> engNames, HashMap<String, String> cnNames,
        HashMap<String, ArrayList<String>> appPaths, HashMap<String, RecentSourceListBean> configs,
        HashMap<String, String> shieldPaths) {
        engNameMap = engNames;
        cnNameMap = cnNames;
        appPathMap = appPaths;
        recentConfigMap = configs;
        shieldPathMap = shieldPaths;
        sInitialized = true;
    }

    public static synchronized void initPkgUrlMap(HashMap<String, String> map) {
        pkgUrlMap = map;
    }

    public static synchronized void initSourceBeanMap(HashMap<String, SourceBean> map) {
        sourceBeanMap = map;
    }

    public static synchronized void setInstalledPkgMap(HashMap<String, String> map) {
        installedPkgMap = map;
    }

    /** The launcher labels of the installed source packages, by package name. */
    public static synchronized HashMap<String, String> getInstalledPkgMap() {
        return installedPkgMap;
    }

    /**
     * Keeps the cloud ids of the folders that sources upload to automatically.
     */
    public static void initAutoUploadPathList(ArrayList<String> ids) {
        autoUploadIdList = new CopyOnWriteArrayList<>(ids);
    }

    public static CopyOnWriteArrayList<String> getAutoUploadIdList() {
        return autoUploadIdList;
    }

    public static HashMap<String, RecentSourceListBean> getRecentConfigMap() {
        return recentConfigMap;
    }

    public static HashMap<String, String> getShieldPathMap() {
        return shieldPathMap;
    }

    public static HashMap<String, SourceBean> getSourceBeanMap() {
        return sourceBeanMap;
    }

    public static String getPkgUrl(String pkgName) {
        return pkgName == null ? null : pkgUrlMap.get(pkgName);
    }

    public static ArrayList<String> getPackageNames() {
        return new ArrayList<>(appPathMap.keySet());
    }

    public static ArrayList<String> getAppDownloadPathsByPackageName(String pkgName) {
        ArrayList<String> paths = pkgName == null ? null : appPathMap.get(pkgName);
        return paths == null ? new ArrayList<>() : new ArrayList<>(paths);
    }

    /**
     * Name of the source app in the system language: the installed app's label when known, else
     * the configured Chinese or English name.
     */
    public static String getAppDefaultName(String pkgName) {
        String installed = installedPkgMap.get(pkgName);
        if (!TextUtils.isEmpty(installed)) {
            return installed;
        }
        boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
        String name = chinese ? cnNameMap.get(pkgName) : engNameMap.get(pkgName);
        return TextUtils.isEmpty(name) ? sNameMap.get(pkgName) : name;
    }

    /**
     * The configured folders ("Download/WeiXin", "HONOR Share/*") as the scans append them to a storage
     * root: "/Download/WeiXin/", "/HONOR Share/*" + "/".
     */
    public static List<String> getSourceFolderList() {
        ArrayList<String> folders = new ArrayList<>();
        for (ArrayList<String> paths : appPathMap.values()) {
            for (String path : paths) {
                folders.add(File.separator + path + File.separator);
            }
        }
        return folders;
    }

    public static String[] getSourceFolders() {
        return getSourceFolderList().toArray(new String[0]);
    }

    /**
     * The folder of a file path, lower case and ending with "/", the form of the shield paths.
     */
    public static String getFormatPath(String fullPath) {
        return fullPath.substring(0, fullPath.lastIndexOf(File.separatorChar) + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Package of the source app that keeps its files in the folder; null when none does (the recent cards
     * then group by folder), "" for no folder. A
     * configured folder ending with "/*" (as "HONOR Share/*") also covers every folder below it.
     */
    public static String getPkgByFolder(String folder, boolean needCheckForFirst, boolean isSampleVersion,
        boolean isMountCloneStorage) {
        if (TextUtils.isEmpty(folder)) {
            return "";
        }
        String relative = toRelativeFolder(folder);
        for (Map.Entry<String, ArrayList<String>> entry : appPathMap.entrySet()) {
            for (String configured : entry.getValue()) {
                if (matchesFolder(relative, configured)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public static String getPkgByFolder(String parentPath, String filePath, boolean isSampleVersion,
        boolean isMountCloneStorage) {
        return getPkgByFolder(parentPath, true, isSampleVersion, isMountCloneStorage);
    }

    public static String getPkgByFolder(String folder, boolean cloneFlag, boolean isClonePath) {
        return getPkgByFolder(folder, true, cloneFlag, isClonePath);
    }

    private static String toRelativeFolder(String folder) {
        String path = folder.endsWith(File.separator) ? folder : folder + File.separator;
        String root = ConfigConstants.STORAGE_ROOT_PATH;
        if (path.startsWith(root + File.separator)) {
            path = path.substring(root.length());
        }
        return path.toLowerCase(Locale.ENGLISH);
    }

    private static boolean matchesFolder(String relative, String configured) {
        if (TextUtils.isEmpty(configured)) {
            return false;
        }
        String pattern = configured.trim().toLowerCase(Locale.ENGLISH);
        if (!pattern.startsWith(File.separator)) {
            pattern = File.separator + pattern;
        }
        if (!pattern.endsWith(File.separator)) {
            pattern = pattern + File.separator;
        }
        if (pattern.endsWith("*/")) {
            return relative.startsWith(pattern.substring(0, pattern.length() - 2));
        }
        return relative.equals(pattern);
    }
}
