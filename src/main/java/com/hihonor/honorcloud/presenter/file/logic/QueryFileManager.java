/*
 * Static helpers that turn MediaStore and local database queries into FileCache lists, counts and
 * sizes for the category and recent-file views. Query methods open a ContentResolver cursor and
 * walk its rows, skipping hidden, missing or excluded paths. They build entries through
 * createMediaFileInfo or FileCacheHelper, then return them, hand them to UIBatchRefresh in 200-row
 * batches, or post them to a Handler. The matches* predicates test each file against bitmask
 * filter settings, and classifyRecentFile sorts recent files into the byte-keyed buckets from
 * createTypeBucketMap. Paged category queries run twice: the first 200 rows, then everything after
 * offset 200.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.file2.FileHelper;
import app.category.CategoryDbHelper;
import app.category.RecentSelectionBuilder;
import app.filemanager.FileDatabaseHelper;
import app.feature.SpanLayoutHelper;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.file4.FileTypeResolver;
import app.file4.FilterUtil;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.filetype.FileTypeMatcher;
import app.file3.CommonFileHelper;
import app.filecache.FileCacheHelper;
import app.filecache.FileCache;
import app.provider.MediaStoreConstants;
import app.cache2.RecentFileUtil;
import app.res3.DrawableIds;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import app.scan3.StoragePathManager;
import app.common3.AppInfo2;
import app.util3.CommonUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.file.FileInfoHelper;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.inteface.UIBatchRefresh;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.listener.QuickAccessFirstDisplayListener;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class QueryFileManager {
    /**
     * Single-column projection whose only row holds the table's row count; queryItemsCount reads
     * it with getLong(0).
     */
    public static final String[] COUNT_ALL_COLUMNS = {"COUNT(1)"};
    public static final String[] DATA_COLUMNS = {"_data"};
    /**
     * Column order is relied on: queryRecentCountAndTime reads the path at index 0 and the
     * modification date at index 1, so reordering the array breaks both reads.
     */
    public static final String[] DATA_AND_DATE_COLUMNS =
            {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED};
    /**
     * Aliasing the aggregate back to _size gives a one-row, one-column result that getFileTypeSize
     * reads at index 0.
     */
    public static final String[] SUM_SIZE_COLUMNS = {"sum(_size) as _size"};
    public static final Locale LOCALE_EN = new Locale("en");
    /**
     * Paths ending in one of these extensions are accepted by isValidFile without any disk check,
     * so adding an extension here makes matching paths count even when the file is gone.
     */
    public static final Pattern SUPPORTED_FILE_PATTERN =
            Pattern.compile(".*\\.(3gp|apk|asf|avi|bin|bmp|c|class|conf|cpp|doc|docx|xls|xlsx|exe|gif|"
                    + "gtar|gz|h|htm|html|jar|java|jpeg|jpg|js|log|m3u|m4a|m4r|m4b|m4p|m4u|m4v|mov|mp2|"
                    + "mp3|mp4|mpe|mpc|mpeg|mpg|mpg4|mpga|msg|ogg|pdf|png|pps|ppt|pptx|prop|rc|rmvb|rtf|sh"
                    + "|tar|tgz|txt|wav|wma|wmv|wps|xml|z|zip)$");

    /**
     * Builds a FileCache from MediaStore row values, reading only lastModified from disk. When the
     * row lacks a date, name or size, or when no-media checking is disabled for a non-DRM file, it
     * falls back to createFileInfo, which derives everything from the file itself; the path is
     * passed as that method's name argument. The category becomes the sort position, any non-zero
     * category marks the entry big, and the duration is stored in the last-access-time field.
     */
    public static FileCache createMediaFileInfo(int category, int rid, String path, long date, String name, long size, long duration, boolean isDrm, String mime) {
        if (date == 0 || name == null || size == 0 || (ConfigConstants.isNoMediaCheckDisabled() && !isDrm)) {
            return createFileInfo(category, date, path, duration, mime);
        }
        File file = new File(path);
        FileCache fileInfo = new FileCache();
        fileInfo.setId(rid);
        fileInfo.setFilePath(path);
        fileInfo.setIsFile(true);
        fileInfo.setSortPosition(category);
        fileInfo.setFileName(name);
        fileInfo.setLastAccessTime(duration);
        // Lowercasing with LOCALE_EN makes a name such as Setup.APK count as an APK too.
        fileInfo.setAPK(name.toLowerCase(LOCALE_EN).endsWith(".apk"));
        fileInfo.setLastModified(file.lastModified());
        fileInfo.setMimeType(mime);
        // Category 0 is the only value that leaves the entry not big.
        fileInfo.setBig(category != 0);
        // The sort type comes from the display name's extension, not from the mime argument.
        MimeType viewUtils = FileTypeResolver.resolveByFileName(name, true);
        fileInfo.setFileTypeForSort(viewUtils.getFileSortType());
        fileInfo.setFileSize(size);
        return fileInfo;
    }

    /**
     * Fallback builder that works from the path alone: FileCacheHelper.obtainWithSize reads the
     * size from the file, the sort name is the pinyin form of the file name, and the duration goes
     * into the last-access-time field. APK entries keep the icon the helper set; every other entry
     * gets its icon and file type from setFileItemResource for the given type.
     */
    public static FileCache createFileInfo(int type, long dateModified, String name, long duration, String mime) {
        File file = new File(name);
        String fileName = file.getName();
        FileCache fileInfo = FileCacheHelper.obtainWithSize(file, dateModified, name);
        fileInfo.setBig(type != 0);
        fileInfo.setSortPosition(type);
        fileInfo.setSortName(CommonUtils.toPinyinString(fileName));
        // DRM status has to be set first, because setFileItemResource resolves the mime using
        // fileInfo.isDrm().
        DrmUtils.checkDrmStatus(fileInfo);
        if (!fileInfo.isApk()) {
            setFileItemResource(type, fileInfo);
        }
        MimeType viewUtils = FileTypeResolver.resolveByFileName(fileName, true);
        fileInfo.setFileTypeForSort(viewUtils.getFileSortType());
        fileInfo.setLastAccessTime(duration);
        fileInfo.setMimeType(mime);
        return fileInfo;
    }

    /**
     * Creates the empty lists that classifyRecentFile, separateDocument and queryRecentMap fill,
     * under keys 0 to 3, 9 and 10 to 16; keys 4 to 8 are absent. Those methods call map.get on
     * these keys and add to the result directly, so a map built any other way that lacks a key
     * fails on a null list.
     */
    public static HashMap<Byte, ArrayList<FileCache>> createTypeBucketMap() {
        HashMap<Byte, ArrayList<FileCache>> map = new HashMap<>();
        ArrayList<FileCache> recentList = new ArrayList<>();//最近使用
        ArrayList<FileCache> pictureList = new ArrayList<>();//图片
        ArrayList<FileCache> recentVideoList = new ArrayList<>();//视频
        ArrayList<FileCache> recentMusicList = new ArrayList<>();//音乐
        ArrayList<FileCache> recentDocuList = new ArrayList<>();//文档
        ArrayList<FileCache> recentOtherList = new ArrayList<>();//其他
        ArrayList<FileCache> wordList = new ArrayList<>();//word
        ArrayList<FileCache> excelList = new ArrayList<>();//excel
        ArrayList<FileCache> pptList = new ArrayList<>();//ppt
        ArrayList<FileCache> pdfList = new ArrayList<>();//pdf
        ArrayList<FileCache> txtList = new ArrayList<>();//txt
        ArrayList<FileCache> officeList = new ArrayList<>();
        map.put((byte) 0, pictureList);
        map.put((byte) 1, recentMusicList);
        map.put((byte) 2, recentVideoList);
        map.put((byte) 3, recentDocuList);
        map.put((byte) 9, recentOtherList);
        map.put((byte) 10, recentList);
        map.put((byte) 11, wordList);
        map.put((byte) 12, excelList);
        map.put((byte) 13, pptList);
        map.put((byte) 14, pdfList);
        map.put((byte) 15, txtList);
        map.put((byte) 16, officeList);
        return map;
    }

    /**
     * Same as queryFilesByType with no folder filter, so matchesSortType skips its parent-folder
     * check.
     */
    public static ArrayList<FileCache> listFilesByType(int type) {
        return queryFilesByType(type, null);
    }

    /**
     * Pulls the full recent-file list restricted to the type's file-type ids, then keeps only
     * entries whose stored mime resolves and that pass matchesSortType for the type. Kept entries
     * are changed in place: marked big, given the type as sort position, a pinyin sort name, an
     * icon unless they are APKs, and the sort type. An empty recent list returns an empty result
     * without asking for storage paths.
     */
    public static ArrayList<FileCache> queryFilesByType(int type, String sortPath) {
        ArrayList<FileCache> list = new ArrayList<>();
        int coutLimit = -1;
        // A limit of -1 asks RecentFileUtil for every matching recent file.
        ArrayList<FileCache> recentFiles = RecentFileUtil.queryRecentFiles(null, coutLimit, FileTypeResolver.getFileTypeIds(type), false);
        if (!recentFiles.isEmpty()) {
            List<String> storagePaths =
                    StoragePathManager.getInstance().getMountedStoragePaths();
            for (FileCache recentFile : recentFiles) {
                // Entries whose stored mime does not resolve are dropped here.
                MimeType viewUtils = FileTypeResolver.resolveByMimeType(recentFile.getMimeType());
                if (viewUtils != null && matchesSortType(type, viewUtils, recentFile, sortPath, storagePaths, false)) {
                    recentFile.setBig(true);
                    recentFile.setSortPosition(type);
                    recentFile.setSortName(CommonUtils.toPinyinString(recentFile.getFileName()));
                    if (!recentFile.isApk()) {
                        setFileItemResource(type, recentFile);
                    }
                    recentFile.setFileTypeForSort(viewUtils.getFileSortType());
                    list.add(recentFile);
                }
            }
        }
        return list;
    }

    /**
     * Decides whether an audio path passes the audio source filter. Categories are tried from
     * index 1; the first whose path test matches decides, and it passes when every bit of that
     * category's value is also set in the mask. For example, a bit of 4 passes with mask 6 (4 & 6
     * = 4) and fails with mask 3. A mask of exactly 1 passes every path, and a path matching no
     * category fails.
     */
    public static boolean isInSortPath(String name, List<String> storagePaths) {
        int filterMask = FilterConfigConstants.getAudioSwitchSuggestions();
        if (filterMask == 1) {
            return true;
        }
        int len = FilterUtil.audioCategories.length;
        for (int i = 1; i < len; i++) {
            // Index 1 tests for paths outside any Sounds folder, index 2 for Sounds but not
            // CallRecord, and any higher index for the CallRecord folder, as matchesPathByType
            // routes them.
            if (matchesPathByType(i, name, storagePaths)) {
                int currentBit = FilterConfigConstants.getAudioSuggestion(i);
                return currentBit == (currentBit & filterMask);
            }
        }
        return false;
    }

    /**
     * Audio check in two stages: the extension must pass the audio type filter before the path is
     * tested against the audio source filter.
     */
    public static boolean matchesSuffixAndPath(FileCache info, List<String> paths) {
        if (!matchesFileSuffix(info.getFileSuffix(info.getFileName()))) {
            return false;
        } else {
            return isInSortPath(info.getFilePath(), paths);
        }
    }

    /**
     * The loop stops at the first listed audio extension equal to the suffix, ignoring case. If
     * none matches, the last index decides, so unlisted extensions are judged by the last entry's
     * bit. A mask of 1 passes every suffix, and a type array of length 1 or less leaves the loop
     * empty and returns false.
     */
    public static boolean matchesFileSuffix(String suffix) {
        int filterMask = FilterConfigConstants.getAudioSwitchTypes();
        if (filterMask == 1) {
            return true;
        }
        int len = FilterUtil.audioTypes.length;
        for (int i = 1; i < len; i++) {
            // The i == len - 1 test turns the last entry into a catch-all for any suffix not
            // matched earlier.
            if (FilterUtil.audioTypes[i].equalsIgnoreCase(suffix) || i == len - 1) {
                int tempBit = FilterConfigConstants.getAudioType(i);
                return tempBit == (tempBit & filterMask);
            }
        }
        return false;
    }

    /**
     * Only sort type 8 can pass; every other type returns false before the mask is read. The
     * compress extension list is matched as in matchesFileSuffix, with the last index taking
     * unlisted suffixes.
     */
    public static boolean matchesSuffixByType(String suffix, int type) {
        if (type != 8) {
            return false;
        }
        int filterMask = FilterConfigConstants.getCompressSwitchTypes();
        if (filterMask == 1) {
            return true;
        }
        int length = FilterUtil.getCompressTypes().length;
        int tempBit;
        for (int i = 1; i < length; i++) {
            if (FilterUtil.getCompressTypes()[i].equalsIgnoreCase(suffix) || i == length - 1) {
                tempBit = FilterConfigConstants.getCompressType(i);
                return tempBit == (tempBit & filterMask);
            }
        }
        return false;
    }

    /**
     * Document filter that, unlike the other matchers, does not stop at the first category: every
     * enabled bit is tried until one accepts. Bits up to 128 compare the mime against the
     * extension group at index i - 1. Bits 256, 512, 1024 and 2048 compare the suffix against
     * fixed suffix lists, and 4096 (2 << 11) compares the mime against the last group. The suffix
     * must be non-null whenever one of the suffix bits is enabled.
     */
    public static boolean matchesMimeOrSuffix(String mime, String suffix) {
        int filterMask = FilterConfigConstants.getDocSwitchTypes();
        if (filterMask == 1) {
            return true;
        }
        for (int i = 1; i < FilterUtil.getDocumentTypes().length; i++) {
            int lBit = FilterConfigConstants.getDocType(i);
            // A category whose bit is not fully contained in the mask is skipped, and the search
            // goes on with the next one.
            if ((lBit & filterMask) != lBit) {
                continue;
            }
            // Bits up to 128 are the per-group mime categories; the larger powers of two select
            // the special suffix lists handled below.
            if (lBit <= 128) {
                String[] categoryTypes = FileTypeMatcher.getCategoryExtensions()[i - 1];
                for (String categoryType : categoryTypes) {
                    if (TextUtils.equals(categoryType, mime)) {
                        return true;
                    }
                }
            } else if (lBit == 256) {
                for (String extraSuffix : FileTypeMatcher.extraSuffixes) {
                    if (suffix.equals(extraSuffix)) {
                        return true;
                    }
                }
            } else if (lBit == 512) {
                if (suffix.equals(FileTypeMatcher.dwgSuffixes[0])) {
                    return true;
                }
            } else if (lBit == 1024) {
                if (suffix.equals(FileTypeMatcher.dxfSuffixes[0])) {
                    return true;
                }
            } else if (lBit == 2048) {
                for (String secondarySuffix : FileTypeMatcher.secondarySuffixes) {
                    if (suffix.equals(secondarySuffix)) {
                        return true;
                    }
                }
            } else if (lBit == 2 << 11) {
                // 其他文档
                String[] otherTypes = FileTypeMatcher.getCategoryExtensions()[FileTypeMatcher.getCategoryExtensions().length - 1];
                for (String otherTyp : otherTypes) {
                    if (TextUtils.equals(otherTyp, mime)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Image filter. A tag query without a folder accepts every file. Otherwise the suffix is
     * looked up in the image type groups from index 1, with the last index taking any unmatched
     * suffix, and it passes when that group's bit lies within the mask. A mask of 1 passes
     * everything.
     */
    public static boolean matchesSuffixFilter(String suffix, String sortPath, boolean isFromTag) {
        if (isFromTag && sortPath == null) {
            return true;
        }
        int filterMask = FilterConfigConstants.getImageSwitchTypes();
        if (filterMask == 1) {
            return true;
        }
        int count = FilterUtil.getImageTypes().length;
        for (int i = 1; i < count; i++) {
            if (matchesExtensionOfType(FilterUtil.getImageTypes()[i], suffix) || i == count - 1) {
                int filterBit = FilterConfigConstants.getImageType(i);
                return filterBit == (filterBit & filterMask);
            }
        }
        return false;
    }

    /**
     * Routes a file to the filter for its category: 0 needs an image and the image filter, 2 a
     * video and the video filter, 1 the audio filter, 3 the document filter, 4 the compress
     * filter, and 5 sort type 7. Only 0 and 2 go on to the folder check below; the others return
     * their result directly, and unknown types return false.
     */
    public static boolean matchesSortType(int filterType, MimeType viewUtils, FileCache info, String sortPath, List<String> paths, boolean isFromTag) {
        boolean isMatchBrand = false;
        switch (filterType) {
            case 0:
            case 2:
                boolean matchesSuffix = false;
                if (filterType == 0) {
                    // A non-image file under type 0 stays false without reading its suffix, and
                    // the same holds for non-video files under type 2.
                    if (viewUtils.isImage()) {
                        matchesSuffix = matchesSuffixFilter(info.getFileSuffix(info.getFileName()), sortPath, isFromTag);
                    }
                } else {
                    if (viewUtils.isVideo()) {
                        matchesSuffix = matchesFileFilter(info, sortPath, isFromTag);
                    }
                }
                isMatchBrand = matchesSuffix;
                break;
            case 1:
                return matchesSuffixAndPath(info, paths);
            case 3://文档
                String name = info.getFileSuffix(info.getFileName());
                return matchesMimeOrSuffix(info.getMimeType(), name);
            case 4://压缩包
                return matchesSuffixByType(info.getFileSuffix(info.getFileName()), viewUtils.getFileSortType());
            case 5:
                return viewUtils.getFileSortType() == 7;
            default:
                return false;
        }
        // With a named folder, the file's direct parent directory must carry exactly that name:
        // with sortPath Camera, a file at /x/Camera/a.jpg passes and one at /x/Camera/sub/a.jpg
        // fails. A null or "all" folder leaves the result unchanged.
        if (sortPath != null && !TextUtils.equals("all", sortPath) && isMatchBrand) {
            File fileDir = FileUtils2.getParentDir(info.getFile());
            // A file with no parent directory compares against null and fails.
            isMatchBrand = sortPath.equals(fileDir != null ? fileDir.getName() : null);
        }
        return isMatchBrand;
    }

    /**
     * Video duration filter. A mask of 1 passes every file. Otherwise the first duration range
     * that contains the value decides, and that range's bit must lie within the mask.
     */
    public static boolean matchesSizeRange(FileCache fileInfo) {
        int filterMask = FilterConfigConstants.getVideoSwitchSuggestions();
        if (filterMask == 1) {
            return true;
        }
        // A zero duration is filled in from the media first; entries built from rows without a
        // duration column carry 0 here.
        if (fileInfo.getLastAccessTime() == 0) {
            CommonFileHelper.setMediaDuration(fileInfo);
        }
        long duration = fileInfo.getLastAccessTime();
        int len = FilterUtil.videoDurations.length;
        for (int i = 1; i < len; i++) {
            // The index runs to len - 1, so the last range is the open-ended one checked by
            // isSizeInRange.
            if (isSizeInRange(i, len, duration)) {
                int curBit = FilterConfigConstants.getVideoSuggestion(i);
                return curBit == (curBit & filterMask);
            }
        }
        return false;
    }

    /**
     * Video filter: tag queries without a folder pass outright; otherwise the extension filter
     * runs first, and the duration filter runs only for files it accepts.
     */
    public static boolean matchesFileFilter(FileCache info, String filePath, boolean isForTag) {
        if (isForTag && filePath == null) {
            return true;
        }
        if (!matchesSuffixSetting(info.getFileSuffix(info.getFileName()))) {
            return false;
        } else {
            return matchesSizeRange(info);
        }
    }

    /**
     * A null suffix fails before the mask is read, so even a mask of 1 rejects it. Listed video
     * extensions match ignoring case, and the last index takes any unlisted one.
     */
    public static boolean matchesSuffixSetting(String suffix) {
        if (suffix == null) {
            return false;
        } else {
            int filterMask = FilterConfigConstants.getVideoSwitchTypes();
            if (filterMask == 1) {
                return true;
            }
            int matchedType = FilterUtil.getVideoTypes().length;
            for (int i = 1; i < matchedType; i++) {
                if (suffix.equalsIgnoreCase(FilterUtil.getVideoTypes()[i]) || i == matchedType - 1) {
                    int curBit = FilterConfigConstants.getVideoType(i);
                    return curBit == (curBit & filterMask);
                }
            }
            return false;
        }
    }


    /**
     * True only for files the downloads provider placed in the Wi-Fi Direct or WLAN Direct folders
     * of the current user's primary storage, for user 0 under /storage/emulated/0/Download/Wi-Fi
     * Direct/. The package check runs first, so the path is read only when the package matches and
     * may be null otherwise. The recent count and list code uses this to leave such downloads out.
     */
    public static Boolean isWifiDirectFile(final String packageName, final String path) {
        return "com.android.providers.downloads".equals(packageName)
                && (path.startsWith("/storage/emulated/" + AppInfo2.getUserId()
                + "/Download/WLAN Direct/") || path.startsWith(
                "/storage/emulated/" + AppInfo2.getUserId() + "/Download/Wi-Fi Direct/"));
    }

    /**
     * The path is lowercased once here and each helper lowercases its prefixes, so matching
     * ignores case. Types 1 and 2 select the non-Sounds and Sounds tests; every other value, 0
     * included, selects the CallRecord test. A null path fails.
     */
    public static boolean matchesPathByType(int pathType, String filePath, List<String> pathList) {
        if (filePath == null) {
            return false;
        } else if (pathType == 1) {
            return isNotSoundsPath(pathList, filePath.toLowerCase());
        } else if (pathType == 2) {
            return isSoundsPath(pathList, filePath.toLowerCase());
        } else {
            return isCallRecordPath(pathList, filePath.toLowerCase());
        }
    }

    /**
     * True when the path lies under Sounds/CallRecord of any given root; a null root list falls
     * back to ConfigConstants.rootPath, and an empty list matches nothing.
     */
    public static boolean isCallRecordPath(List<String> roots, String target) {
        if (roots == null) {
            return target.startsWith(
                    (ConfigConstants.rootPath + "/Sounds/CallRecord/").toLowerCase());
        } else {
            for (String root : roots) {
                if (target.startsWith((root + "/Sounds/CallRecord/").toLowerCase())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Matches a suffix against a type key: equal to the key ignoring case, or equal to any
     * extension FilterUtil.getExtensions lists for that key. Keys without an extension list only
     * match themselves, and either argument being null fails.
     */
    public static boolean matchesExtensionOfType(String commonSuffixType, String target) {
        if (commonSuffixType == null || target == null) {
            return false;
        } else if (commonSuffixType.equalsIgnoreCase(target)) {
            return true;
        } else {
            String[] types = FilterUtil.getExtensions(commonSuffixType);
            if (types == null) {
                return false;
            } else {
                for (int i = 0; i < types.length; ++i) {
                    if (target.equalsIgnoreCase(types[i])) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Sounds folder minus its CallRecord subfolder, so call recordings are left to the CallRecord
     * test. A null root list uses ConfigConstants.rootPath; with a list, any one root matching is
     * enough.
     */
    public static boolean isSoundsPath(List<String> roots, String target) {
        if (roots == null) {
            return target.startsWith(
                    (ConfigConstants.rootPath + "/Sounds/").toLowerCase())
                    && !target.startsWith((ConfigConstants.rootPath + "/Sounds/CallRecord/").toLowerCase());
        } else {
            for (String root : roots) {
                if (target.startsWith((root + "/Sounds/").toLowerCase()) &&
                        !target.startsWith((root + "/Sounds/CallRecord/").toLowerCase())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Range test over FilterUtil.getDurations(): ranges before the last index are closed at both
     * ends, [d[index-1], d[index]], and the last index is open above. For instance, with durations
     * {0, 60, 300} and arrayLen 3, a length of 60 matches index 1 first, while 500 matches only
     * index 2. The index must be at least 1.
     */
    public static boolean isSizeInRange(int index, int arrayLen, long mediaLen) {
        if (index < arrayLen - 1) {
            if (mediaLen >= FilterUtil.getDurations()[index - 1] && mediaLen <= FilterUtil.getDurations()[index]) {
                return true;
            }
        } else if (mediaLen >= FilterUtil.getDurations()[index - 1]) {
            return true;
        }
        return false;
    }

    /**
     * Inverse of the Sounds prefix test: true unless the path starts with Sounds under some root.
     * An empty root list returns true for every path.
     */
    public static boolean isNotSoundsPath(List<String> roots, String target) {
        if (roots == null) {
            return !target.startsWith(
                    (ConfigConstants.rootPath + "/Sounds/").toLowerCase());
        } else {
            for (String root : roots) {
                if (target.startsWith((root + "/Sounds/").toLowerCase())) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only overrides the resolved icon when it is the unknown icon: types 2 and 1 then get the
     * generic video or audio icon and file type, and type 0 gets only file type 0, leaving its
     * icon as it was. Every other case, unknown icons for other types included, takes the resolved
     * icon.
     */
    public static void setFileIconByType(int type, FileCache fileInfo, MimeType viewUtils) {
        int typeResource = viewUtils.getResID();
        if (typeResource == DrawableIds.hidisk_svg_unknown_icon) {
            if (type == 2) {
                fileInfo.setItemResource(DrawableIds.hidisk_svg_video_icon);
                fileInfo.setFileType((byte) 2);
                return;
            } else if (type == 1) {
                fileInfo.setItemResource(DrawableIds.hidisk_svg_audio_icon);
                fileInfo.setFileType((byte) 1);
                return;
            } else if (type == 0) {
                fileInfo.setFileType((byte) 0);
                return;
            }
        }
        fileInfo.setItemResource(typeResource);
    }

    /**
     * Counts the valid files a selection returns and finds their newest modification time. Rows
     * come newest first, so the first valid row with a positive date gives the maximum and later
     * rows are only counted. A null context uses the application context. On a null cursor or an
     * exception the bean keeps its defaults, since its setters run only after the loop completes.
     */
    public static RecentConfigSortBean queryRecentCountAndTime(Context context, Uri baseUri,
                                                               String selection, String packageName) {
        Cursor cursor = null;
        long modifyTime = 0;
        long cnt = 0;
        RecentConfigSortBean recentConfigSortBean = new RecentConfigSortBean();
        try {
            ContentResolver contentResolver = null;
            if (context == null) {
                contentResolver = AppManager.getInstance().getContext().getContentResolver();
            } else {
                contentResolver = context.getContentResolver();
            }
            cursor = contentResolver
                    .query(baseUri, DATA_AND_DATE_COLUMNS, selection, null,
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursor == null) {
                return recentConfigSortBean;
            }
            while (cursor.moveToNext()) {
                /*
                    file is not exists,continue
                 */
                String data = cursor.getString(0);
                // Wi-Fi Direct downloads of the given package are neither counted nor used for the
                // date.
                if (isWifiDirectFile(packageName, data)) {
                    continue;
                }
                // Paths with a listed extension are accepted without a disk check; others must
                // exist as regular files.
                if (!isValidFile(data)) {
                    continue;
                }
                cnt++;
                /*
                   find first file,get the max date
                */
                long dateModified = cursor.getLong(1);
                if (dateModified > 0) {
                    // Under the descending order later rows are older, so only the first positive
                    // date is kept; rows with a date of 0 are counted but never set it.
                    if (modifyTime == 0) {
                        modifyTime = dateModified;
                    }
                }

            }
            recentConfigSortBean.setFileNum(cnt);
            recentConfigSortBean.setModifyTime(modifyTime);
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryCountAndTimeForRecent");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (cnt > 0) {
            FileLog.info("QueryFileManager", "queryCountAndTimeForRecent counts is:" + cnt);
        }
        return recentConfigSortBean;
    }

    /**
     * 查询安装应用数量
     *
     * @param mContext context
     * @return 安装应用程序个数
     */
    public static int countInstalledApps(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        // Counts launcher entries rather than packages, so a package with two launcher activities
        // adds two.
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");

        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            FileLog.warn("QueryFileManager", "queryInstalledAppCount resolveInfos is null.");
            return 0;
        }
        int installCount = 0;
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            try {
                // System packages are skipped through FileHelper.isSystemApp; a package removed
                // between the two lookups throws NameNotFoundException, which is logged and not
                // counted.
                ApplicationInfo applicationInfo = mContext.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
                if (applicationInfo == null) {
                    continue;
                }
                if (FileHelper.isSystemApp(applicationInfo)) {
                    continue;
                }
                installCount++;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                FileLog.error("QueryFileManager", "queryInstalledAppCount nameNotFoundException");
            }
        }
        return installCount;
    }

    /**
     * 查询数据表中的记录个数
     *
     * @param tableString db table
     * @return 个数
     */
    public static long queryItemsCount(final String tableString) {
        // A null or empty table name returns 0 without opening the database.
        if (TextUtils.isEmpty(tableString)) {
            return 0;
        }
        long count = 0;
        // A new helper and connection are opened on every call and closed in finally, so no
        // connection stays open between calls.
        FileDatabaseHelper dbHelper = new FileDatabaseHelper(AppManager.getInstance().getContext());
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // COUNT(1) returns a single row; a query error leaves the count at 0.
            cursor = db.query(tableString, COUNT_ALL_COLUMNS, null, null, null,
                    null, null);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryItemsCount Exception");
        } finally {
            closeCursor(cursor);
            // Closing goes cursor first, then helper, then database; each close logs its own
            // failure so the later ones still run.
            closeDbHelper(dbHelper);
            closeDatabase(db);
        }
        if (count > 0) {
            FileLog.info("QueryFileManager", "queryItemsCount counts is:" + count);
        }
        return count;
    }

    /**
     * query valid file count in recent data
     *
     * @param context  context
     * @param selArgs  sel args
     * @param taggings taggings list
     * @return count of valid recent file.
     */
    public static long countRecentFiles(Context context, String selArgs,
                                        ArrayList<String> taggings) {
        // A limit of -1 and no type ids ask for every recent file; tagged sources, when given, are
        // counted by a separate query and added.
        ArrayList<FileCache> fileList = RecentFileUtil.queryRecentFiles(selArgs, -1, null, false);
        long count = fileList.isEmpty() ? 0 : fileList.size();
        if (taggings != null && !taggings.isEmpty()) {
            count += countTaggedFiles(context, selArgs, taggings);
        }
        return count;
    }

    /**
     * 查询内置音频文件，抽取并封装信息添加进集合
     *
     * @param list     保存文件信息到UI的集合
     * @param operType 操作类型：音频，视频，图片等
     * @param listener call back
     */
    public static void attachInternalAudioFiles(ArrayList<FileCache> list, int operType,
                                                UIBatchRefresh listener, String selArgs, final AbstractTask task) {
        // Only type 1 gets the pre-loaded audio entries; any other type returns before querying.
        if (operType != 1) {
            return;
        }
        if (task != null) {
            //文件选择器调用不需要展示Pre-loaded目录下内容
            if (CommonUtils.isFromFileSecPicker(task.mFrom)) {
                return;
            }
        }

        // Matches audio rows, by media type or audio mime, whose path starts with the pre-loaded
        // media folder; the caller's extra selection is appended with AND.
        String selection = "(media_type = 2 or mime_type like 'audio/%') and _data like ?";
        if (!TextUtils.isEmpty(selArgs)) {
            selection += " and " + selArgs;
        }
        String[] selecArgs = {"/product_h/region_comm/china/media/Pre-loaded/%"};
        Uri filesUri = MediaStore.Files.getContentUri("internal");
        String[] columns =
                {MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                        "_data", "_id",
                        "date_modified", MediaStore.MediaColumns.DISPLAY_NAME,
                        "_size"};
        Cursor cursor = null;
        try {
            cursor = AppManager.getInstance().getContext().getContentResolver()
                    .query(filesUri, columns, selection, selecArgs, null);
            // With refresh off and the first-batch flag on, rows are appended straight to the
            // caller's list.
            analyseCursorData(list, cursor, operType, listener, false, true, task);
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "attachInternalAudioFile Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Posts one recent-file batch: what 2 and arg1 8 tag it, the bundle carries isFinish and the
     * package name, and obj holds the list itself, handed over by reference. A null handler drops
     * the batch.
     */
    public static void sendRecentResult(Handler handler, boolean isFinish, String pkgName, ArrayList<FileCache> list) {
        if (handler != null) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFinish", isFinish);
            bundle.putString("pkgName", pkgName);
            msg.what = 2;
            msg.arg1 = 8;
            msg.setData(bundle);
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }

    /**
     * 查询扫描数据库中未收录的文件
     *
     * @param list     保存文件信息到UI的集合
     * @param operType 操作类型
     * @param listener call back
     * @param selArgs  sel args
     */
    public static void attachNoMediaFiles(ArrayList<FileCache> list, int operType,
                                          UIBatchRefresh listener, String selArgs, String sortPath, final AbstractTask task) {
        // Recent-type entries from queryFilesByType go in first, so they precede rows from the
        // files query in the list.
        list.addAll(queryFilesByType(operType, sortPath));
        // buildSelection gives null unless no-media files are hidden and the type is 0, 1 or 2, so
        // only then is the files table queried here.
        String selection = buildSelection(operType, selArgs);
        if (selection != null && !selection.isEmpty()) {
            String[] projection = new String[]{MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                    "_data", "_id",
                    "date_modified", MediaStore.MediaColumns.DISPLAY_NAME,
                    "_size"};
            // Video rows also need the duration column so analyseCursorData can fill it; other
            // types leave it out and get a duration of 0.
            if (operType == 2) {
                projection = new String[]{
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        "_data",
                        "_id",
                        "date_modified",
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        "_size",
                        MediaStore.Video.VideoColumns.DURATION
                };
            }
            Cursor cursor = null;
            try {
                cursor = AppManager.getInstance().getContext().getContentResolver()
                        .query(MediaStoreConstants.filesContentUri, projection,
                                selection, null, null);
                analyseCursorData(list, cursor, operType, listener, false, true, task);
            } catch (Exception e) {
                FileLog.error("QueryFileManager", "attachNoMediaFile Exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // The recent-type entries added above stay in the list even when no query runs.
            FileLog.error("QueryFileManager", "attachNoMediaFile selection is empty");
        }
    }

    /**
     * Adds a document to at most one extension bucket from 11 to 15, chosen by the first suffix
     * test that matches; .csv goes to the excel bucket. Independently, files in an office draft
     * folder are also added to bucket 16, so one file can sit in two buckets.
     */
    public static void separateDocument(FileCache fileInfo, String path, HashMap<Byte, ArrayList<FileCache>> map) {
        if (path.endsWith(".doc") || path.endsWith(".docx")) {
            map.get((byte) 11).add(fileInfo);
        } else if (path.endsWith(".xlsx") || path.endsWith(".xls") || path.endsWith(".csv")) {
            map.get((byte) 12).add(fileInfo);
        } else if (path.endsWith(".ppt") || path.endsWith("pptx")) {
            map.get((byte) 13).add(fileInfo);
        } else if (path.endsWith("pdf")) {
            map.get((byte) 14).add(fileInfo);
        } else if (path.endsWith(".txt")) {
            map.get((byte) 15).add(fileInfo);
        }
        try {
            // A path without a slash has no folder and skips the draft check.
            if (path.lastIndexOf("/") != -1) {
                String cpPath = path.substring(0, path.lastIndexOf("/") + 1);
                if (CommonUtils.isOfficeDraftPath(cpPath)) {
                    map.get((byte) 16).add(fileInfo);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            FileLog.warn("QueryFileManager", "seperateDocument indexOutOfBoundsException");
        }
    }

    /**
     * Wraps the type's OR-joined conditions from RecentFileUtil in parentheses after dropping a
     * leading " OR ": " OR a OR b" becomes "(a OR b)". An empty string is returned unwrapped.
     */
    public static String buildSortSelection(int position) {
        // remove first "OR" for selection
        String selections = RecentFileUtil.buildFileTypeSelection(position);
        // Only the first " OR " is removed; one that does not start the string is left in place.
        if (selections.startsWith(" OR ")) {
            int selOrIndex = selections.indexOf(" OR ");
            selections = selections.substring(selOrIndex + 4);
        }
        if (!selections.isEmpty()) {
            return "(" + selections + ")";
        }
        return selections;
    }

    /**
     * 根据当前分类类型获取查询选择条件
     *
     * @param dataType   分类类型
     * @param sort_order 附加查询条件
     * @return 查询选择条件
     */
    public static String buildSelection(int dataType, String sort_order) {
        // Produces a selection only when no-media files are hidden and the type is 0, 1 or 2;
        // otherwise it returns null. The extra condition is appended in parentheses only when both
        // parts are non-empty, as in "(a OR b) AND (x)"; otherwise the type selection alone is
        // returned.
        if (!CategoryDbHelper.isShowNoMediaFile()) {
            if (dataType == 2 || dataType == 0
                    || dataType == 1) {
                String typeSelect = buildSortSelection(dataType);
                if (sort_order != null && !sort_order.isEmpty() && typeSelect != null
                        && !typeSelect.isEmpty()) {
                    return typeSelect + " AND (" + sort_order + ")";
                } else {
                    return typeSelect;
                }
            }
        }
        return null;
    }


    /**
     * Counts existing files from tagged sources in external MediaStore. The recent config stored
     * for the selection key seeds the source bean, RecentSelectionBuilder supplies the path
     * conditions, and the scan-tag conditions cover every mounted storage root. The two fragments
     * are concatenated as given, and countItems keeps only rows that are existing regular files.
     */
    public static long countTaggedFiles(Context context, String selction, ArrayList<String> taggings) {
        RecentSourceListBean sourceBean = HiDiskCommonUtil.getOrCreateRecentBean(taggings,
                FileInfoHelper.getRecentConfigMap().get(selction), selction);
        StringBuilder externalSel = new StringBuilder();
        String selTemp = RecentSelectionBuilder.buildSelectionForPaths(
                taggings, sourceBean);
        externalSel.append(selTemp);
        List<String> scanPaths = StoragePathManager.getInstance().getMountedStoragePaths();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (!TextUtils.isEmpty(clonePath)) {
            // The clone mount, when present, is added to the scan roots so files there are counted
            // too.
            scanPaths.add(clonePath);
        }
        String scanFileByTagSelection =
                RecentFileUtil.buildScanTagSelection(sourceBean, scanPaths);
        FileLog.info("QueryFileManager", "scanFileByTagSelection: " + scanFileByTagSelection);
        externalSel.append(scanFileByTagSelection);
        return countItems(context, MediaStore.Files.getContentUri(
                "external"), externalSel.toString());
    }

    /**
     * Places one recent file into the buckets from createTypeBucketMap. An image, audio or video
     * mime decides first. Otherwise the search label is copied from labelMap, then the path
     * selects APK or archive (other bucket, types 5 and 4) or document (document bucket plus
     * separateDocument). Anything left is tried again with a mime derived from its extension;
     * failing that, CommonUtils.setFileType may still make it a document, and the remainder goes
     * to the other bucket only when it is a regular file.
     */
    public static void classifyRecentFile(FileCache fileInfo, String path, String mimeType, HashMap<Byte, ArrayList<FileCache>> map, ConcurrentHashMap<String, Integer> labelMap) {
        ArrayList<FileCache> recentPictureList =
                map.get((byte) 0);
        ArrayList<FileCache> recentMusicList =
                map.get((byte) 1);
        ArrayList<FileCache> recentVideoList =
                map.get((byte) 2);
        ArrayList<FileCache> recentDocuList =
                map.get((byte) 3);
        ArrayList<FileCache> recentOtherList =
                map.get((byte) 9);
        boolean isClassifiedByMime = true;
        if (!classifyByMimeType(fileInfo, mimeType, recentPictureList, recentMusicList,
                recentVideoList)) {
            if (fileInfo.getFile() != null) {
                // Files without a label get label type 0.
                Integer categoryLabelType = labelMap.getOrDefault(fileInfo.getFile().getAbsolutePath(), 0);
                if (categoryLabelType != null) {
                    fileInfo.setFileLabelType(categoryLabelType);
                }
            }
            // The APK and archive tests run before the document test, so an archive that also
            // looks like a document lands in the other bucket.
            if (path.endsWith(".apk")) {
                fileInfo.setFileType((byte) 5);
                recentOtherList.add(fileInfo);
            } else if (FileTypeMatcher.isArchiveFile(path, mimeType)) {
                fileInfo.setFileType((byte) 4);
                recentOtherList.add(fileInfo);
            } else if (FileTypeMatcher.isDocumentFile(path, mimeType)) {
                fileInfo.setFileType((byte) 3);
                recentDocuList.add(fileInfo);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                separateDocument(fileInfo, path, map);
            } else {
                // Only this branch refreshes isFile from disk; queryRecentMap later adds the entry
                // to the all-recent list only when it is true.
                boolean isFile = fileInfo.getFile().isFile();
                fileInfo.setIsFile(isFile);
                fileInfo.setFileType((byte) 6);
                boolean isClassifiedByFileSuffix = false;
                // Without a dot in the path there is no extension to resolve, so the file can only
                // land in the other bucket.
                if (path.lastIndexOf(".") != -1) {
                    String simpleMimeType = FileTypeResolver.resolveByFileName(path, false).getMimeType();
                    isClassifiedByFileSuffix = classifyByMimeType(fileInfo, simpleMimeType,
                            recentPictureList, recentMusicList, recentVideoList);
                    if (!isClassifiedByFileSuffix) {
                        CommonUtils.setFileType(fileInfo, fileInfo.getFilePath(), simpleMimeType, false);
                        // CommonUtils.setFileType may assign document type 3 from the path when
                        // the mime tests failed.
                        if (fileInfo.getFileType() == 3) {
                            recentDocuList.add(fileInfo);
                        } else {
                            isClassifiedByMime = false;
                        }
                    } else {
                        isClassifiedByMime = false;
                    }
                } else {
                    isClassifiedByMime = false;
                }
                // The mime flag stays true only for a document found by setFileType; together with
                // the suffix flag this keeps both that document and suffix-classified media out of
                // the other bucket, and a directory never enters it.
                if (isFile && !isClassifiedByFileSuffix && !isClassifiedByMime) {
                    recentOtherList.add(fileInfo);
                }
            }
        }
    }

    /**
     * Adds the file to the picture, music or video list by mime prefix, sets the matching file
     * type and returns true; DWG and DXF drawings, though typed as image, are left out. A null or
     * empty mime returns false with no change.
     */
    public static boolean classifyByMimeType(FileCache fileInfo, String mimeType, ArrayList<FileCache> recentPictureList, ArrayList<FileCache> recentMusicList, ArrayList<FileCache> recentVideoList) {
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("image") && !TextUtils.equals("image/vnd.dwg", mimeType) &&
                    !TextUtils.equals("image/vnd.dxf", mimeType)) {
                fileInfo.setFileType((byte) 0);
                fileInfo.setPicture(true);
                recentPictureList.add(fileInfo);
                return true;
            } else if (mimeType.startsWith("audio")) {
                fileInfo.setFileType((byte) 1);
                recentMusicList.add(fileInfo);
                return true;
            } else if (mimeType.startsWith("video")) {
                fileInfo.setFileType((byte) 2);
                recentVideoList.add(fileInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts with hidden paths included.
     */
    public static long countItems(Context context, Uri fileUri,
                                  String selection) {
        return countItemsForOther(context, fileUri, selection, false);
    }

    /**
     * Counts rows whose path is an existing regular file, one disk check per row. With
     * hideFileCount, paths containing "/.", a hidden folder or file anywhere in them, are skipped
     * first. A null or empty cursor gives 0, and an exception returns the count reached so far.
     */
    public static long countItemsForOther(Context context, Uri baseUri,
                                          String selection, boolean hideFileCount) {
        long count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(baseUri, DATA_COLUMNS, selection, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return count;
            }
            do {
                String filePath = cursor.getString(0);
                if (hideFileCount) {
                    if (filePath.contains("/.")) {
                        continue;
                    }
                }
                File file = new File(filePath);
                // Rows whose file was deleted after indexing, or that point at a directory, are
                // not counted.
                if (file.exists() && file.isFile()) {
                    count++;
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryItemsCount4Other Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.info("QueryFileManager", "queryItemsCount4Other end, counts is " + count);
        }
        return count;
    }

    /**
     * Sets file type and icon for a category entry. If the path's mime cannot be resolved,
     * setFileIconByType decides. For types 2, 1 and 0 the file type is forced to that category,
     * and only files whose real mime is another kind get a generic icon, a play icon for big video
     * entries; matching media keep their icon. Other types take the resolved icon.
     */
    public static void setFileItemResource(int sortPosition, FileCache fileInfo) {
        MimeType viewUtils = FileTypeResolver.resolveByFileName(fileInfo.getFilePath(), fileInfo.isDrm());
        if (viewUtils.getMimeType() == null) {
            setFileIconByType(sortPosition, fileInfo, viewUtils);
        } else if (sortPosition == 2) {
            fileInfo.setFileType((byte) 2);
            if (!viewUtils.isVideo()) {
                if (fileInfo.isBig()) {
                    fileInfo.setItemResource(DrawableIds.hidisk_ic_play_default_new);
                } else {
                    fileInfo.setItemResource(DrawableIds.hidisk_svg_video_icon);
                }
            }
        } else if (sortPosition == 1) {
            fileInfo.setFileType((byte) 1);
            if (!viewUtils.isAudio()) {
                fileInfo.setItemResource(DrawableIds.hidisk_svg_audio_icon);
            }
        } else if (sortPosition == 0) {
            fileInfo.setFileType((byte) 0);
            if (!viewUtils.isImage()) {
                fileInfo.setItemResource(DrawableIds.hidisk_icon_picture_new);
            }
        } else {
            fileInfo.setItemResource(viewUtils.getResID());
        }
    }

    // A path with a known extension counts as valid; otherwise it must be an existing file.
    public static boolean isValidFile(String media) {
        // The pattern is case-sensitive and must match the whole path, so /a/b.PDF skips this
        // shortcut and needs an existing file.
        if (SUPPORTED_FILE_PATTERN.matcher(media).matches()) {
            return true;
        }

        File fileMedia = new File(media);
        return fileMedia.exists() && fileMedia.isFile();
    }

    /**
     * Each close helper logs and swallows its own failure, so queryItemsCount's finally block
     * still reaches the next close.
     */
    public static void closeCursor(final Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryItemsCount cursor Exception.");
        }
    }

    /**
     * A null database is ignored; a failing close is logged only.
     */
    public static void closeDatabase(final SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryItemsCount db Exception");
        }
    }

    /**
     * A null helper is ignored; a failing close is logged only.
     */
    public static void closeDbHelper(final FileDatabaseHelper dbHelper) {
        try {
            if (dbHelper != null) {
                dbHelper.close();
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "queryItemsCount dbHelper Exception.");
        }
    }

    // according database build Bundle
    public static Bundle buildQueryArgs(String selection, String[] selectionArgs,
                                        String sorted, int limits) {
        // Null selection, args or sort order leave their keys out of the Bundle, so the provider
        // applies its own defaults for them.
        Bundle queryArgs = new Bundle();
        if (selection != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null) {
            queryArgs.putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        if (sorted != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sorted);
        }
        // A limit of -1 marks the second page: the rows after offset 200. Any other limit, such as
        // 200 for the first page, gets no offset.
        int query_size = -1;
        if (limits == query_size) {
            // skip the first batch of 200 rows
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 200);
        }
        // The limit key is always set, with -1 passed through unchanged for the provider to
        // interpret.
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limits);
        return queryArgs;
    }

    /**
     * Unpaged category query: recent-type entries come first, then every cursor row through
     * fillMediaList with the caller's cancel check. A null URI returns an empty list, and an
     * exception keeps whatever was collected.
     */
    public static ArrayList<FileCache> queryMediaData(int type, Uri filesUri,
                                                     String[] columns,
                                                     String selection,
                                                     String[] selectionArgs,
                                                     String order,
                                                     CancelListener listener) {
        if (filesUri == null) {
            return new ArrayList<>();
        }
        Cursor cursor = null;
        ArrayList<FileCache> result = new ArrayList<>();
        try {
            Context context = AppManager.getInstance().getContext();
            result.addAll(queryFilesByType(type, null));
            cursor = context.getContentResolver().query(filesUri,
                    columns, selection, selectionArgs, order);
            // fillMediaList dereferences the listener on every row, so callers must pass a
            // non-null CancelListener.
            fillMediaList(result, cursor, type, listener);
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "in Category getMediaData error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same row handling as analyseCursorData without batching: rows with a null path are skipped,
     * hidden paths are dropped unless no-media or system files are shown, and missing files are
     * dropped while CommonUtils.counter is non-zero. The fragment's return-null flag or the
     * listener's cancel stops the walk, keeping the rows already added.
     */
    public static void fillMediaList(ArrayList<FileCache> result, Cursor cursor, int type, CancelListener listener) {
        if (cursor != null && cursor.moveToFirst()) {
            FileLog.info("QueryFileManager", "cursor.getCount:" + cursor.getCount());
            final int dataIndex = cursor.getColumnIndex("_data");
            final int idIndex = cursor.getColumnIndex("_id");
            final int dateIndex =
                    cursor.getColumnIndex("date_modified");
            final int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            final int mimeIndex =
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            final int displayIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            final int sizeIndex = cursor.getColumnIndex("_size");
            boolean isShowNoMediaFile =
                    CategoryDbHelper.isShowNoMediaFile() || SpanLayoutHelper.isShowSystemFiles();
            boolean isShowNoMedia = !isShowNoMediaFile;
            // The existence check costs a file lookup per row, so it runs only while the counter
            // is non-zero.
            boolean isParseFilePath = CommonUtils.counter.get() != 0;
            do {
                if (!cursor.isNull(dataIndex)) {
                    // Checked on every non-null row, so a cancel takes effect before the next
                    // entry is built.
                    if (CategoryFileListFragment.isNeedReturnNull() || listener.isCancel()) {
                        FileLog.info("QueryFileManager", "isNeedReturnNull");
                        return;
                    }
                    final String path = cursor.getString(dataIndex);
                    if ((isShowNoMedia && path.contains("/.")) || (isParseFilePath && !HiDiskCommonUtil.fileExists(path))) {
                        continue;
                    }
                    String mimeType = cursor.getString(mimeIndex);
                    final int id = cursor.getInt(idIndex);
                    final long date = cursor.getLong(dateIndex);
                    long duration = 0;
                    // Projections without the duration column return -1 here and leave the
                    // duration at 0.
                    if (durationIndex != -1) {
                        duration = cursor.getLong(durationIndex);
                    }
                    // DRM is passed as false, so the fallback to createFileInfo depends only on
                    // the row values and the no-media setting.
                    FileCache info = createMediaFileInfo(type, id, path, date, cursor.getString(displayIndex), cursor.getLong(sizeIndex), duration, false, mimeType);
                    if (info != null) {
                        info.setRid(id);
                        result.add(info);
                    }
                }
            } while (cursor.moveToNext());
            FileLog.info("QueryFileManager", "getData() end analyse cursor");
        }
    }

    /**
     * Batching variant with UI refresh on. The second page passes false for the first-batch flag,
     * so each of its batches gets a fresh list rather than appending to the caller's.
     */
    public static void analyseCursor(ArrayList<FileCache> list, Cursor cursor, int pos,
                                     final UIBatchRefresh listener, boolean isFirstInAddRecentFile, final AbstractTask task) {
        analyseCursorData(list, cursor, pos, listener, true, isFirstInAddRecentFile, task);
    }

    /**
     * @param list                   文件集合
     * @param cursor                 查询游标
     * @param pos                    分类类型
     * @param listener               回调接口
     * @param isNeedRefreshUI        是否需要刷新
     * @param isFirstInAddRecentFile 是否为第一批数据
     */
    public static void analyseCursorData(ArrayList<FileCache> list, Cursor cursor, int pos,
                                         final UIBatchRefresh listener, boolean isNeedRefreshUI, boolean isFirstInAddRecentFile, final AbstractTask task) {
        // As the first batch, items go straight into the caller's list and the first refresh hands
        // over that same list; later batches use fresh lists and never touch the caller's.
        ArrayList<FileCache> fileList = new ArrayList<>();
        boolean isLastSent = false;
        if (list != null && isFirstInAddRecentFile) {
            fileList = list;
        }
        if (cursor != null && cursor.moveToFirst()) {
            FileLog.info("QueryFileManager", "cursor.getCount:" + cursor.getCount());
            final int dataIndex = cursor.getColumnIndex("_data");
            final int idIndex = cursor.getColumnIndex("_id");
            final int dateIndex =
                    cursor.getColumnIndex("date_modified");
            final int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            final int mimeIndex =
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            final int displayIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            final int sizeIndex = cursor.getColumnIndex("_size");
            FileLog.info("QueryFileManager", "getData() start analyse cursor, isNeedRefreshUI = " + isNeedRefreshUI);
            boolean isShowNoMediaFile =
                    CategoryDbHelper.isShowNoMediaFile() || SpanLayoutHelper.isShowSystemFiles();
            boolean isShowNoMedia = !isShowNoMediaFile;
            boolean isParseFilePath = CommonUtils.counter.get() != 0;
            do {
                if (cursor.isNull(dataIndex)) {
                    // A null path on the final row still has to close the stream, so the pending
                    // batch is flushed and marked last.
                    if (cursor.isLast() && listener != null && isNeedRefreshUI) {
                        listener.refresh(fileList, isFirstInAddRecentFile,
                                cursor.isLast());
                        fileList = new ArrayList<>();
                        isLastSent = true;
                        isFirstInAddRecentFile = false;
                    }
                    continue;
                }
                // Returns without sending a last batch; the calling query then checks the fragment
                // flag and may run again.
                if (CategoryFileListFragment.isNeedReturnNull() || task.isCancelled()) {
                    FileLog.info("QueryFileManager", "isNeedReturnNull");
                    return;
                }
                final String path = cursor.getString(dataIndex);
                // Hidden paths are skipped unless no-media or system files are shown; missing
                // files are skipped only while CommonUtils.counter is non-zero.
                if ((isShowNoMedia && path.contains("/."))
                        || (isParseFilePath && !HiDiskCommonUtil.fileExists(path))) {
                    continue;
                }
                final String mimeType = cursor.getString(mimeIndex);
                final int id = cursor.getInt(idIndex);
                final long date = cursor.getLong(dateIndex);
                long duration = 0;
                //获取时长:只有video才能获取duration;
                if (durationIndex != -1) {
                    duration = cursor.getLong(durationIndex);
                }
                FileCache info = createMediaFileInfo(pos, id, path, date,
                        cursor.getString(displayIndex), cursor.getLong(sizeIndex),
                        duration, false, mimeType);
                // Each entry keeps its MediaStore row id as rid as well as id.
                if (info != null) {
                    info.setRid(id);
                    fileList.add(info);
                }
                // Flushes at every 200 collected items or at the final row: with 450 valid rows
                // and refresh on, batches of 200, 200 and 50 are sent, and only the last is marked
                // last. Without a listener or refresh nothing is sent and the list keeps growing.
                if ((fileList.size() != 200) && !cursor.isLast()) {
                    continue;
                }
                if (listener != null && isNeedRefreshUI) {
                    listener.refresh(fileList, isFirstInAddRecentFile, cursor.isLast());
                    isLastSent = cursor.isLast();
                    fileList = new ArrayList<>();
                }
                // After the first flush point every later batch is reported as not first.
                isFirstInAddRecentFile = false;
            } while (cursor.moveToNext());
            // Rows skipped after the last flush point (hidden or missing paths) can leave items
            // pending, or leave no batch marked last. A closing batch is sent here in that case.
            if (listener != null && isNeedRefreshUI && !isLastSent) {
                listener.refresh(fileList, isFirstInAddRecentFile, true);
            }
            FileLog.info("QueryFileManager", "getData() end analyse cursor");
        } else {
            // An empty cursor still sends one batch marked last, which is the caller's list when
            // this was the first batch.
            if (listener != null && isNeedRefreshUI) {
                listener.refresh(fileList, isFirstInAddRecentFile, true);
            }
        }

    }

    /**
     * Builds the bucket map for the recent view from a cursor already sorted by the caller.
     * Outside a refresh, existence is checked only while the all-recent list holds at most 500
     * entries and the entry is marked a file; during a refresh every row must be an existing
     * regular file. Each kept row gets DRM status, id, dates, duration and flags, then
     * classifyRecentFile places it; only entries still marked as files join bucket 10.
     */
    public static HashMap<Byte, ArrayList<FileCache>> queryRecentMap(Cursor cursor,
                                                                    SourceBean sourceBean, QuickAccessFirstDisplayListener listener) {
        boolean isRefreshing = false;
        String pkgName = null;
        HashMap<Byte, ArrayList<FileCache>> map = createTypeBucketMap();
        ArrayList<FileCache> recentList = map.get((byte) 10);
        if (sourceBean != null) {
            isRefreshing = sourceBean.isIsRefreshing();
            pkgName = sourceBean.getPkgName();
        }
        if (cursor != null && cursor.moveToFirst()) {
            FileLog.info("QueryFileManager", "cursor.getCount:" + cursor.getCount());
            final int dataIndex = cursor.getColumnIndex("_data");
            final int dateIndex = cursor.getColumnIndex("date_added");
            final int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            final int dateModifyIndex = cursor.getColumnIndex("date_modified");
            final int takenDateIndex = cursor.getColumnIndex("datetaken");
            final int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            do {
                String path = cursor.getString(dataIndex);
                // Wi-Fi Direct downloads and files under the excluded app directories from
                // RecentFileUtil never enter any bucket.
                if (isWifiDirectFile(pkgName, path) || path.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)) {
                    continue;
                }
                String mimeType = cursor.getString(mimeIndex);
                long dateModify = cursor.getLong(dateModifyIndex);
                FileCache fileInfo = FileCacheHelper.createFromPath(path, false);
                if (!isRefreshing) {
                    // Past 500 entries, rows skip the disk check.
                    if (recentList.size() <= 500) {
                        File file = fileInfo.getFile();
                        if (file == null || !file.exists()) {
                            continue;
                        }
                    }
                    fileInfo.setIsFile(true);
                } else {
                    // During a refresh the entry must be an existing regular file, so directories
                    // are dropped here rather than after classification.
                    File file = fileInfo.getFile();
                    if (file == null || !file.isFile() || !file.exists()) {
                        continue;
                    }
                }
                DrmUtils.checkDrmStatus(fileInfo);
                int rowId = cursor.getColumnIndex("_id");
                fileInfo.setId(cursor.getInt(rowId));
                fileInfo.setDateModify(dateModify);
                // isPicture is read before classifyRecentFile, which also sets the picture flag,
                // so only a flag set when the entry was created counts here.
                if (fileInfo.isPicture()) {
                    fileInfo.setDateTaken(cursor.getLong(takenDateIndex));
                }
                fileInfo.setAddedDate(cursor.getLong(dateIndex));
                fileInfo.setFromRecent(true);
                if (durationIndex != -1) {
                    // Duration goes into the last-access-time field, read as an int.
                    fileInfo.setLastAccessTime(cursor.getInt(durationIndex));
                }
                fileInfo.setBig(true);
                fileInfo.setFromQuickAccess(true);
                // Classification can clear isFile in its last branch, which decides the next
                // check.
                classifyRecentFile(fileInfo, path, mimeType, map, labelMap);
                if (fileInfo.isFile()) {
                    recentList.add(fileInfo);
                }
                // At 500 entries the partly filled map, the same object that keeps filling
                // afterwards, is handed to the listener with the package name.
                if (recentList.size() == 500 && listener != null) {
                    listener.getSourceDataMap(map, pkgName);
                }
            } while (cursor.moveToNext());
        }
        return map;
    }

    /**
     * Streams recent files to a Handler in at most two messages. Fallback entries from
     * nullReturnList go first and count toward the first batch of 200. Rows from excluded folders
     * or that are not existing regular files are skipped; the rest get sort type, DRM status, ids,
     * size and dates. Once 200 are collected that batch is sent and a new list starts.
     */
    public static void sendRecentFiles(Cursor cursor, SourceBean sourceBean, ArrayList<FileCache> nullReturnList, Handler handler) {
        boolean isFinish = false;
        ArrayList<FileCache> firstFiles = new ArrayList<>();
        if (nullReturnList != null) {
            firstFiles.addAll(nullReturnList);
        }
        String pkgName = null;
        if (sourceBean != null) {
            pkgName = sourceBean.getPkgName();
        }
        if (cursor != null && cursor.moveToFirst()) {
            FileLog.info("QueryFileManager", "cursor.getCount:" + cursor.getCount());
            final int dataIndex = cursor.getColumnIndex("_data");
            final int dateIndex = cursor.getColumnIndex("date_added");
            final int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            final int dateModifyIndex = cursor.getColumnIndex("date_modified");
            final int takenDateIndex = cursor.getColumnIndex("datetaken");
            final int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            final int displayIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            // Size of the early batch; with 30 fallback entries, the first message holds those 30
            // plus the first 170 kept rows.
            int count = 200;
            boolean firstTime = true;
            do {
                String path = cursor.getString(dataIndex);
                if (isWifiDirectFile(pkgName, path) || path.contains(RecentFileUtil.LC_AGENT_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.BETACLUB_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.HI_VIEW_DIRECTORY_PATH)
                        || path.contains(RecentFileUtil.HI_VIEW_TUNNEL_DIRECTORY_PATH)) {
                    continue;
                }
                String mimeType = cursor.getString(mimeIndex);
                long dateModify = cursor.getLong(dateModifyIndex);
                FileCache fileInfo = FileCacheHelper.createFromPath(path, false);
                File file = fileInfo.getFile();
                fileInfo.setMimeType(mimeType);
                // Unlike queryRecentMap there is no refresh mode here: every row must be an
                // existing regular file.
                if (file == null || !file.isFile()) {
                    continue;
                }
                // Sort type comes from the display name column, not from the path.
                MimeType viewUtils = FileTypeResolver.resolveByFileName(cursor.getString(displayIndex), true);
                fileInfo.setFileTypeForSort(viewUtils.getFileSortType());
                DrmUtils.checkDrmStatus(fileInfo);
                int rowId = cursor.getColumnIndex("_id");
                fileInfo.setId(cursor.getInt(rowId));
                fileInfo.setRid(cursor.getInt(rowId));
                fileInfo.setDateModify(dateModify);
                fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex("_size")));
                if (fileInfo.isPicture()) {
                    fileInfo.setDateTaken(cursor.getLong(takenDateIndex));
                }
                fileInfo.setAddedDate(cursor.getLong(dateIndex));
                fileInfo.setFromRecent(true);
                if (durationIndex != -1) {
                    fileInfo.setLastAccessTime(cursor.getInt(durationIndex));
                }
                fileInfo.setBig(true);
                fileInfo.setFromQuickAccess(true);
                if (fileInfo.isFile()) {
                    //the first 200 files are sent at once, the rest are sent after the loop
                    firstFiles.add(fileInfo);
                }
                // Only the first batch is sent inside the loop; isFinish records whether it
                // happened to end at the last row.
                if (firstTime && firstFiles.size() == count) {
                    firstTime = false;
                    isFinish = cursor.isLast();
                    sendRecentResult(handler, isFinish, pkgName, firstFiles);
                    firstFiles = new ArrayList<>();
                }
            } while (cursor.moveToNext());
            /*
            isFinish is true only if the first batch ended at the last row;
            otherwise send the remaining (possibly empty) files as the final batch
            */
            if (!isFinish) {
                // Sent even when empty, so the receiver always gets a message marked finished.
                sendRecentResult(handler, true, pkgName, firstFiles);
            }
        } else {
            // A null or empty cursor sends the fallback entries at once as the finished result.
            sendRecentResult(handler, true, pkgName, firstFiles);
        }
    }

    /**
     * 列出目录下的文件
     *
     * @param fileItem File
     * @return 文件列表
     */
    public static File[] listFiles(File fileItem) {
        // Returns null when the path is not a directory or cannot be read, as File.listFiles does.
        return fileItem.listFiles();
    }

    /**
     * Sums _size over the selection with one aggregate query. Types above 5, a null URI or a null
     * context give 0, as does any query failure. The loop keeps the last row's value, and the
     * aggregate yields a single row.
     */
    public static long getFileTypeSize(Context context, int type, Uri uri, String selection) {
        if (uri == null || context == null) {
            return 0;
        }
        if (type > 5) {
            return 0;
        }
        long size = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, SUM_SIZE_COLUMNS, selection,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    size = cursor.getLong(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "getFileTypeSize Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    /**
     * 查询内置音频文件总数
     *
     * @return 音频文件总数
     */
    public static long getInternalAudioFileCount() {
        // Same selection as attachInternalAudioFiles but without the caller's extra condition or
        // the picker check.
        String[] selecArgs = {"/product_h/region_comm/china/media/Pre-loaded/%"};
        Uri filesUri = MediaStore.Files.getContentUri("internal");
        Cursor cursor = null;
        long count = 0;
        try {
            cursor = AppManager.getInstance().getContext().getContentResolver()
                    .query(filesUri, DATA_COLUMNS,
                            "(media_type = 2 or mime_type like 'audio/%') and _data like ?", selecArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The count is the cursor's row total; files are not checked on disk.
                count = cursor.getCount();
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "getInneralAudioFileCount Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.info("QueryFileManager", "getInneralAudioFileCount end, counts is " + count);
        }
        return count;
    }

    /**
     * Polled once per row by fillMediaList; returning true stops the walk and keeps the rows
     * collected so far.
     */
    public static interface CancelListener {
        boolean isCancel();
    }

    /**
     * Category list query. No-media and pre-loaded audio entries are collected first. Without a
     * listener, one full query is appended to the list. With one, the first 200 rows are appended
     * without refresh and sent together as the opening batch, then the rows after offset 200
     * stream through analyseCursor in batches of 200. If the fragment's return-null flag was
     * raised, the flag is cleared and the whole query is redone with the type's stored sort order.
     */
    public static ArrayList<FileCache> queryMediaFiles(int type, Uri filesUri,
                                                      String[] columns, String sel,
                                                      String[] selArgs, String order, UIBatchRefresh listener, final AbstractTask task) {
        if (filesUri == null) {
            return new ArrayList<>();
        }
        Cursor cursor = null;
        ArrayList<FileCache> fileList = new ArrayList<>();
        try {
            Context context = AppManager.getInstance().getContext();
            // The folder filter is null here, so the recent-type entries skip the parent-folder
            // check.
            attachNoMediaFiles(fileList, type, listener, sel, null, task);
            attachInternalAudioFiles(fileList, type, listener, sel, task);
            if (listener != null) {
                Bundle queryArgs = buildQueryArgs(sel, selArgs, order, 200);
                // The first page uses the Bundle form so the limit of 200 applies.
                cursor = context.getContentResolver().query(filesUri, columns, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(filesUri, columns, sel, selArgs, order);
                analyseCursor(fileList, cursor, type, null, true, task);
            }
            if (listener != null) {
                analyseCursorData(fileList, cursor, type, listener, false, true, task);
                // The first page and the pre-attached entries go out together as the opening
                // batch, not marked last.
                listener.refresh(fileList, true, false);
                if (cursor != null) {
                    // The first cursor is closed before the second query replaces it; the finally
                    // block only closes the latest one.
                    cursor.close();
                }
                Bundle queryArgs = buildQueryArgs(sel, selArgs, order, -1);
                cursor = context.getContentResolver().query(filesUri, columns, queryArgs, null);
                analyseCursor(fileList, cursor,
                        type, listener, false, task);
            }
            // The flag may have been raised by either page's cancel check; the retry then runs
            // from scratch.
            if (CategoryFileListFragment.isNeedReturnNull()) {
                CategoryFileListFragment.setNeedReturnNull(false);
                // The retry's result replaces the list, so entries gathered before the
                // interruption are dropped.
                fileList = queryMediaFilesWithContext(type, context,
                        filesUri, columns, sel, selArgs, CategoryDbHelper.getSortOrder(type), listener,
                        null, task);
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "in Category getMediaData error");
            // On failure the listener gets what was collected, marked as both first and last.
            if (listener != null) {
                listener.refresh(fileList, true, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    //获取最近使用文件
    public static HashMap<Byte, ArrayList<FileCache>> queryRecentMediaMap(Uri filesUri, String[] columns,
                                                                         String sel, String[] selArgs,
                                                                         String order, SourceBean sourceBean, QuickAccessFirstDisplayListener listener) {
        // Runs the recent query and builds the buckets through queryRecentMap. A null URI returns
        // an empty map; an exception also returns the empty map made here, because the result is
        // assigned only after queryRecentMap finishes.
        Context context = AppManager.getInstance().getContext();
        Cursor cursor = null;
        HashMap<Byte, ArrayList<FileCache>> fileCacheHashMap = new HashMap<>();
        try {
            if (filesUri == null) {
                return new HashMap<>();
            }
            cursor = context.getContentResolver().query(filesUri, columns, sel,
                    selArgs, order);
            // The cursor must stay open until queryRecentMap returns; the finally block closes it
            // afterwards.
            fileCacheHashMap = queryRecentMap(cursor, sourceBean, listener);
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "get MediaData4Recent error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileCacheHashMap;
    }

    /**
     * Recent-file query that ends with a message marked finished: a null URI sends the fallback
     * list at once, otherwise sendRecentFiles streams the cursor.
     */
    public static void queryRecentMediaFiles(Uri filesUri, String[] columns,
                                             String sel, String[] selArgs, String order,
                                             SourceBean sourceBean, ArrayList<FileCache> nullReturnList, Handler handler) {
        Context context = AppManager.getInstance().getContext();
        Cursor cursor = null;
        try {
            if (filesUri == null) {
                sendRecentResult(handler, true, sourceBean.getPkgName(), nullReturnList);
                return;
            }
            cursor = context.getContentResolver().query(filesUri, columns, sel,
                    selArgs, order);
            // If the query throws, the fallback list is sent as the finished result.
            sendRecentFiles(cursor, sourceBean, nullReturnList, handler);
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "get MediaData4Recent error");
            sendRecentResult(handler, true, sourceBean != null ? sourceBean.getPkgName() : null, nullReturnList);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取某一分类的文件集合
     *
     * @param type     分类类型
     * @param context  context
     * @param uri      uri
     * @param columns  columns
     * @param filePath selection
     * @param selArgs  selArgs
     * @param order    order
     * @param listener listeners
     * @param sortPath sort path
     * @param task     task
     * @return 文件集合
     */
    public static ArrayList<FileCache> queryMediaFilesWithContext(int type, Context context, Uri uri,
                                                                 String[] columns, String filePath, String[] selArgs, String order,
                                                                 UIBatchRefresh listener, String sortPath, final AbstractTask task) {
        ArrayList<FileCache> list = new ArrayList<>();
        Cursor cursor = null;
        // A null context is replaced with the application context before the URI check.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        if (uri == null) {
            return list;
        }

        try {
            // The folder filter sortPath reaches only the recent-type entries added by
            // attachNoMediaFiles; the MediaStore queries use the selection as given.
            attachNoMediaFiles(list, type, listener, filePath, sortPath, task);
            attachInternalAudioFiles(list, type, listener, filePath, task);
            // Paging mirrors queryMediaFiles: the first 200 rows as one opening batch, then the
            // rest from offset 200 streamed in batches.
            if (listener != null) {
                Bundle queryArgs = buildQueryArgs(filePath, selArgs, order, 200);
                cursor = context.getContentResolver().query(uri, columns, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, columns, filePath, selArgs, order);
                analyseCursor(list, cursor,
                        type, null, true, task);
            }
            if (listener != null) {
                analyseCursorData(list, cursor,
                        type, listener, false, true, task);
                listener.refresh(list, true,
                        false);
                if (cursor != null) {
                    cursor.close();
                }
                Bundle queryArgs = buildQueryArgs(filePath, selArgs, order, -1);
                cursor = context.getContentResolver().query(uri, columns, queryArgs, null);
                analyseCursor(list, cursor,
                        type, listener, false, task);
            }
            if (CategoryFileListFragment.isNeedReturnNull()) {
                CategoryFileListFragment.setNeedReturnNull(false);
                // The retry runs with no folder filter and the type's stored sort order; the flag
                // is cleared first, so the inner call only retries if the flag is raised again.
                list = queryMediaFilesWithContext(type,
                        context, uri, columns, filePath, selArgs, CategoryDbHelper.getSortOrder(type), listener, null, task);
            }
        } catch (Exception e) {
            FileLog.error("QueryFileManager", "Category getMediaData Exception");
            if (listener != null) {
                listener.refresh(list, true, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
