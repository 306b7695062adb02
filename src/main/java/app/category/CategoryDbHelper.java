/*
 * Builds MediaStore selection strings, sort orders and content URIs for file categories, and turns
 * cursor rows plus preloaded cache entries into per-folder summaries. Category indexes (0 image, 1
 * audio, 2 video, 3 document, 4 compress, 5 application, 6 desktop, 7 recent, 11 non-media) choose
 * both the URI in getContentUriForPath and the clause in createSelectionByType, and the two must
 * agree: when no-media files are shown the query goes to the generic Files table, so the type
 * limit has to come from the selection. Each filter builder reads a switch bitmask, appends LIKE
 * or NOT LIKE terms that each end in a separator, and then trims the last one. queryCategoryItems
 * drives the folder path through parseCursorItems, buildPreloadFolders and insertAllItem, sharing
 * one folder map whose "all" entry gathers totals from every source. Every member is static.
 */
package app.category;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import app.cache2.MediaSelection;
import app.cloudfile.CateIndexInfo;
import app.cloudfile.CategoryInfo;
import app.common3.AppContextHolder;
import app.common3.SharedPreferenceUtil;
import app.feature.SpanLayoutHelper;
import app.file2.FileListUtils;
import app.file4.FilterUtil;
import app.file5.SwitchConfig;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import app.filetype.FileTypeMatcher;
import app.files.ops.MediaSelections;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.scan.ScanSpecialCategoryTask;
import app.scan3.StoragePathManager;
import fileutil.FileUtils2;
import app.util3.HiDiskCommonUtil;
import bookmark.BookMarkDbManager;
import filecache.FolderInfo;
import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CategoryDbHelper {

    private static final String TAG = "CategoryDBHelper";

    /**
     * Type clause for the generic Files table: a row counts as an image when media_type is 1 or
     * mime_type starts with image/, and it must also satisfy MediaSelection.notRecycleClause.
     * getSizeFilter prepends it when no-media files are shown, because that mode queries the Files
     * URI, which holds every media type.
     */
    public static final String imageSelection = "("
            + "(media_type = 1 OR "
            + "mime_type like 'image/%')"
            + " and " + MediaSelection.notRecycleClause + ")";

    /**
     * Same shape as imageSelection with media_type 2 or an audio/ mime type; used by
     * createSelectionByType index 1 when no-media files are shown and by getTypeSelection.
     */
    public static final String audioSelection = "("
            + "(media_type = 2 OR "
            + "mime_type like 'audio/%')"
            + " and " + MediaSelection.notRecycleClause + ")";

    /**
     * Same shape with media_type 3 or a video/ mime type; used by createSelectionByType index 2
     * when no-media files are shown and by getTypeSelection.
     */
    public static final String videoSelection = "("
            + "(media_type = 3 OR "
            + "mime_type like 'video/%')"
            + " and " + MediaSelection.notRecycleClause + ")";

    /**
     * Category indexes paired by position with contentUris: 0 with Images, 2 with Video, 1 with
     * Audio and 11 with Files. Both arrays are public and not final, so their order has to be kept
     * in step if either changes.
     */
    public static int[] typeCodes = {0, 2, 1, 11};

    public static Uri[] contentUris = {
            MediaStore.Images.Media.getContentUri("external"),
            MediaStore.Video.Media.getContentUri("external"),
            MediaStore.Audio.Media.getContentUri("external"),
            MediaStore.Files.getContentUri("external")
    };


    /**
     * Shorthand for getCategoryUriForPath with an empty path.
     */
    public static Uri getCategoryUri(CategoryEnum category) {
        return getCategoryUriForPath(category, "");
    }


    /**
     * Picks the content URI for a category. Image, audio and video use their own MediaStore tables
     * unless the no-media preference is on, in which case they use the generic Files table and the
     * selection has to limit the type. When isIxveTroKey(path) is true the preference is ignored
     * and the typed table is used. Recent gives null when ConfigConstants.isSupportRecent is
     * false, and any category not listed, such as VideoBucketItem, gives null.
     */
    public static Uri getCategoryUriForPath(CategoryEnum category, String path) {

        boolean isShowNomedia = isShowNoMediaFile();

        if (HiDiskCommonUtil.isIxveTroKey(path)) { // 多终端
            isShowNomedia = false;
        }

        Uri result;

        switch (category) {

            case Image:
            case ImageBuckets:
            case ImageBucketItem:
                result = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Images.Media.getContentUri("external");
                break;

            case Recent:
                result = ConfigConstants.isSupportRecent ? ConfigConstants.RECENT_URI : null;
                break;

            case Document:
            case Compress:
            case Appplication:
                result = MediaStore.Files.getContentUri("external");
                break;

            case Audio:
                result = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Audio.Media.getContentUri("external");
                break;

            case Video:
                result = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Video.Media.getContentUri("external");
                break;

            default:
                result = null;
                break;
        }
        return result;
    }


    /**
     * Builds the video folder list from the URI of getCategoryUriForPath, the selection of
     * createSelectionByCategory and newest-first order. For an isIxveTroKey path a prefix match on
     * the internal storage path is ANDed to the selection, or used alone when the selection is
     * empty.
     */
    public static ArrayList<FolderInfo> getVideoList(Context context, String path) {
        CategoryEnum category = CategoryEnum.Video;
        Uri contentUri = getCategoryUriForPath(category, path);
        CategoryInfo categoryInfo = new CategoryInfo(category, path);
        String selection = CategoryDbHelper.createSelectionByCategory(categoryInfo, "");
        String orderBy = "date_modified desc";

        if (HiDiskCommonUtil.isIxveTroKey(path)) {
            String base = "_data LIKE '" + StoragePathManager.getInstance().getInternalStoragePath() + "%'";
            selection = TextUtils.isEmpty(selection) ? base : (selection + " AND " + base);
        }

        return queryCategoryItems(context, contentUri, selection, orderBy, categoryInfo, null);
    }


    /**
     * Narrows a selection by video extension according to the configured switch bitmask;
     * file-picker and isIxveTroKey callers keep switchType at 1 instead of the configured value.
     * When isAllBitsSet reports every type enabled, no extension clause is added and only the
     * optional size clause can follow.
     */
    public static String getVideoFilter(String selection, String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getVideoSwitchTypes();
        }

        StringBuilder videoSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getVideoFilter switchType= " + switchType);

        if (selection != null) {
            videoSelection.append(selection);
        }

        int[] videoFilterFlags = FilterConfigConstants.VIDEO_TYPE_ARRAY;
        // Otherwise the last flag picks the mode: if it is set, each unset flag adds a NOT LIKE
        // term joined by AND, so extensions not listed still pass; if it is clear, each set flag
        // adds a LIKE term joined by OR.
        if (!isAllBitsSet(switchType, videoFilterFlags)) {
            if (!TextUtils.isEmpty(videoSelection.toString())) {
                videoSelection.append(" AND ");
            }
            videoSelection.append("(");
            int flagsLength = videoFilterFlags.length;
            // The loop below reaches this last flag too but adds nothing for it, because in
            // exclusion mode it is set and in inclusion mode it is clear.
            boolean lastFlagMatched = (FilterConfigConstants.getVideoType(flagsLength - 1) & switchType) == FilterConfigConstants.getVideoType(flagsLength - 1);

            // Index 0 is skipped because isAllBitsSet treats flags[0] as the whole-set flag.
            // FilterUtil.getVideoTypes() is read with the same index, so the flag array and the
            // type array must stay aligned.
            for (int i = 1; i < flagsLength; i++) {
                int flag = FilterConfigConstants.getVideoType(i);
                if ((flag & switchType) == flag) {
                    if (!lastFlagMatched) {
                        videoSelection.append("(");
                        videoSelection.append("_data");
                        videoSelection.append(" LIKE '%.");
                        videoSelection.append(FilterUtil.getVideoTypes()[i]);
                        videoSelection.append("')");
                        videoSelection.append(" OR ");
                    }
                } else if (lastFlagMatched) {
                    videoSelection.append("(");
                    videoSelection.append("_data");
                    videoSelection.append(" NOT LIKE '%.");
                    videoSelection.append(FilterUtil.getVideoTypes()[i]);
                    videoSelection.append("')");
                    videoSelection.append(" AND ");
                }
            }
            // Each term leaves a trailing ' OR ' or ' AND '. Deleting from just after the last ')'
            // up to, but not including, the final character drops the separator word and its
            // leading space but keeps the final space: "((_data LIKE '%.a') OR " becomes "((_data
            // LIKE '%.a') " and the next line closes it as "((_data LIKE '%.a')  )".
            videoSelection.delete(videoSelection.lastIndexOf(")") + 1, videoSelection.length() - 1);
            videoSelection.append(" )");
        }

        // Runs even when the extension block was skipped; the AND is added only when something
        // precedes it, so a null selection with no extension filter yields just the size clause.
        if (ConfigConstants.isFilterEmptyFile()) {
            if (!TextUtils.isEmpty(videoSelection.toString())) {
                videoSelection.append(" AND ");
            }
            videoSelection.append("(");
            videoSelection.append(MediaStore.MediaColumns.SIZE);
            videoSelection.append(">");
            videoSelection.append(0);
            videoSelection.append(" )");
        }
        return videoSelection.toString();
    }


    /**
     * Limits videos by the duration buckets enabled in the suggestion bitmask, with switchType
     * fixed at 1 for file-picker and isIxveTroKey callers. Bucket i (from 1) matches durations
     * between FilterUtil.getDurations()[i - 1] and [i], and the last bucket matches anything
     * longer than [i - 1]; enabled buckets are joined by OR in one group ANDed to the incoming
     * selection.
     */
    public static String getVideoSuggestionFilter(String selection, String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getVideoSwitchSuggestions();
        }

        StringBuilder videoSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getVideoSuggestionFilter switchType= " + switchType);

        // The AND is appended before the all-bits check, but the early return below hands back the
        // original selection, so the builder's contents are discarded in that case.
        if (!TextUtils.isEmpty(selection)) {
            videoSelection.append(selection);
            videoSelection.append(" AND ");
        }

        int[] videoSuggestionFlags = FilterConfigConstants.VIDEO_SUGGESTION_ARRAY;
        if (isAllBitsSet(switchType, videoSuggestionFlags)) {
            // Returns the input unchanged, whether null, empty or not, when every bucket is
            // enabled.
            return selection;
        }

        videoSelection.append("(");
        int flagsLength = videoSuggestionFlags.length;

        for (int i = 1; i < flagsLength; i++) {
            int flag = FilterConfigConstants.getVideoSuggestion(i);
            if ((flag & switchType) == flag) {
                // Example with a four-entry flag array and durations {a, b, c}: i = 1 gives
                // between a AND b, i = 2 gives between b AND c, and i = 3, the last, gives > c.
                if (i < flagsLength - 1) {
                    videoSelection.append("(");
                    videoSelection.append(MediaStore.Video.Media.DURATION);
                    videoSelection.append(" between ");
                    videoSelection.append(FilterUtil.getDurations()[i - 1]);
                    videoSelection.append(" AND ");
                    videoSelection.append(FilterUtil.getDurations()[i]);
                    videoSelection.append(")");
                    videoSelection.append(" OR ");
                } else {
                    videoSelection.append("(");
                    videoSelection.append(MediaStore.Video.Media.DURATION);
                    videoSelection.append(" > ");
                    videoSelection.append(FilterUtil.getDurations()[i - 1]);
                    videoSelection.append(")");
                    videoSelection.append(" OR ");
                }
            }
        }

        // Same trailing-separator trim as getVideoFilter, removing the last OR.
        videoSelection.delete(videoSelection.lastIndexOf(")") + 1, videoSelection.length() - 1);
        videoSelection.append(" )");
        return videoSelection.toString();
    }


    /**
     * Folds preloaded cache entries into folder summaries. Every entry counts toward the "all"
     * folder, which must already be in folderMap; the first entry sets its thumbnail, id and size
     * only while its count is still zero, and later ones add shadow items. Entries are then
     * grouped by the name of their nearest directory, so directories with the same name under
     * different parents share one folder. New folders are recorded in folderMap and returned
     * through mergeWechatCache, which receives fromBatchSee as its refresh flag.
     */
    public static ArrayList<FolderInfo> buildPreloadFolders(Context context, ArrayList<FileCache> cacheList,
                                                            Map<String, FolderInfo> folderMap, boolean fromBatchSee, int selfId) {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        FolderInfo allFolder = folderMap.get("all");
        Map<String, String> parentFolderMap = new HashMap<>();

        for (FileCache cache : cacheList) {
            File file = cache.getFile();

            if (allFolder.getCount() <= 0) {
                allFolder.setThumbPath(cache.getFilePath());
                allFolder.setRid(cache.getRid());
                allFolder.setCount(1);
                allFolder.setFileSize(cache.getFileSize());
            } else {
                allFolder.setCount(allFolder.getCount() + 1);
                addShadowItem(allFolder, cache, cache.getFileSize());
            }

            // parentFolderMap caches the resolved name per parent path so findNearestDirectory
            // runs once per directory. When no directory is found nothing is cached: the entry
            // still counts in "all" but joins no folder, and the next entry with the same parent
            // looks it up again.
            String parentName = parentFolderMap.get(file.getParent());
            if (parentName == null) {
                File parentDir = FileUtils2.findNearestDirectory(file);
                if (parentDir != null) {
                    parentName = parentDir.getName();
                    parentFolderMap.put(file.getParent(), parentName);
                } else {
                    continue;
                }
            }

            // Read per entry. A name starting with a dot is dropped only when system files are
            // hidden, and an empty name never forms a folder.
            boolean hideSystemFiles = !SpanLayoutHelper.isShowSystemFiles();
            if (!TextUtils.isEmpty(parentName) && (!hideSystemFiles || !parentName.startsWith("."))) {
                // Keys here are directory names, whereas addFolderEntry keys cursor rows by bucket
                // id, so the two sources normally end up in separate folders.
                FolderInfo folder = folderMap.get(parentName);
                if (folder != null) {
                    folder.setCount(folder.getCount() + 1);
                    addShadowItem(folder, cache, cache.getFileSize());
                } else {
                    folder = new FolderInfo(parentName, parentName);
                    folder.setCount(1);
                    folder.setThumbPath(cache.getFilePath());
                    folder.setRid(cache.getRid());
                    folder.setFolderPath(cache.getFileParent());
                    folder.setFileSize(cache.getFileSize());
                    folder.setFromWhiteListCfg(true);
                    folders.add(folder);
                    folderMap.put(parentName, folder);
                }

                // Only in batch mode are the entries themselves attached, tagged PRE_LOAD with
                // position selfId, to both the "all" folder and the entry's folder; otherwise the
                // folders carry only counts and shadow data.
                if (fromBatchSee) {
                    cache.setFrom(FileItem.LoadSource.PRE_LOAD);
                    cache.setPosition(selfId);
                    allFolder.addFileCacheList(cache);
                    folder.addFileCacheList(cache);
                }
            }
        }
        return mergeWechatCache(context, folders, fromBatchSee);
    }


    /**
     * Adds one cursor row to its bucket folder, keyed by bucket id. An existing folder is
     * incremented and may gain a shadow item; a new one takes its name from bucketName, falling
     * back to the nearest directory of the file when the bucket name is empty, and its size from
     * File.length() of that file. New folders go into both result and folderMap, so later rows
     * with the same key find them.
     */
    public static void addFolderEntry(Map<String, FolderInfo> folderMap, ArrayList<FolderInfo> result,
                                      String bucketName, String key, String existingPath, int allId) {
        FolderInfo folder = folderMap.get(key);
        if (folder != null) {
            folder.setCount(folder.getCount() + 1);
            addShadowFromPath(folder, existingPath, allId);
        } else {
            File file = FileUtils2.toFile(existingPath);
            String folderName = TextUtils.isEmpty(bucketName)
                    ? FileUtils2.findNearestDirectory(file).getName()
                    : bucketName;
            folder = new FolderInfo(folderName, key);
            folder.setCount(1);
            folder.setThumbPath(existingPath);
            folder.setRid(allId);
            folder.setFileSize(file.length());
            folder.setFolderPath(file.getParent());
            result.add(folder);
            folderMap.put(key, folder);
        }
    }


    /**
     * Creates the aggregate folder that image and video lists show first; only those two
     * categories get a localized name, and any other category keeps the name passed to the
     * constructor.
     */
    public static FolderInfo createAllFolder(Context context, CategoryEnum category) {
        FolderInfo allFolder = new FolderInfo("", "");
        if (category == CategoryEnum.Image) {
            allFolder.setFolderName(context.getString(StringResources.hidisk_category_all_images));
        } else if (category == CategoryEnum.Video) {
            allFolder.setFolderName(context.getString(StringResources.hidisk_category_all_videos));
        }
        allFolder.setFolderForAll(true);
        return allFolder;
    }


    /**
     * Reports whether a switch bitmask enables every option in flags. A null or single-entry array
     * counts as all enabled, flags[0] fully present in switchType means all, and otherwise each
     * later flag must be fully present. Example with flags {1, 2, 4, 8}: switchType 1 returns true
     * through flags[0], 14 returns true through the loop, and 6 returns false at flag 8.
     */
    public static boolean isAllBitsSet(int switchType, int[] flags) {
        if (flags == null || flags.length <= 1) {
            return true;
        }

        if ((flags[0] & switchType) == flags[0]) {
            return true;
        }

        for (int i = 1; i < flags.length; i++) {
            if ((flags[i] & switchType) != flags[i]) {
                return false;
            }
        }
        return true;
    }


    /**
     * Reads show_nomedia_file from the MyPrefsFile preferences through the application context,
     * defaulting to false; it is read again on every call, so a change applies to the next
     * selection or URI built.
     */
    public static boolean isShowNoMediaFile() {
        return SharedPreferenceUtil.getBoolean(
                AppManager.getInstance().getContext(), "MyPrefsFile", "show_nomedia_file", false);
    }


    /**
     * Counts without the internal-storage restriction.
     */
    public static long getCategoryCount(Context context, CateIndexInfo cateIndexInfo, String path) {
        return countCategory(context, cateIndexInfo, path, false);
    }


    /**
     * Counts the items of one category index. Returns 0 when the info is null, when the index has
     * no content URI (except the desktop index), when the context is null or when storage
     * permission is missing. isDataFilter adds a prefix match on the internal storage path to the
     * selection and is also passed on to QueryFileManager.countItemsForOther.
     */
    public static long countCategory(Context context, CateIndexInfo cateIndexInfo, String path, boolean isDataFilter) {
        long count = 0;
        if (cateIndexInfo == null) {
            return count;
        }

        int typeIndex = cateIndexInfo.categoryIndex;
        // For index 7 this is the recent URI or null, so the recent count is 0 when
        // ConfigConstants.isSupportRecent is false.
        Uri contentUri = getContentUriByType(typeIndex);

        // the desktop category (6) has no content uri but is still counted
        if ((contentUri != null || typeIndex == 6) && context != null
                && PermissionAuthHolder.getAuth().hasStoragePermission(context)) {

            // Built for every index, though the recent and desktop cases below do not use it.
            String selection = CategoryDbHelper.createSelectionByType(cateIndexInfo, path);

            if (isDataFilter) {
                String storageFilter = "_data LIKE '" + StoragePathManager.getInstance().getInternalStoragePath() + "%'";
                selection = TextUtils.isEmpty(selection) ? storageFilter : (selection + " AND " + storageFilter);
            }

            switch (typeIndex) {
                case 7:
                    count = QueryFileManager.queryItemsCount("tab_recent_doc");
                    break;

                case 1: {
                    // Media store rows plus the preloaded entries of the same type; audio also
                    // adds QueryFileManager.getInternalAudioFileCount().
                    long fileCount = QueryFileManager.countItemsForOther(context, contentUri, selection, isDataFilter)
                            + QueryFileManager.listFilesByType(typeIndex).size();
                    count = fileCount + QueryFileManager.getInternalAudioFileCount();
                    break;
                }

                case 6:
                    // Desktop count is the bookmark count plus the entries listed from the pc_desk
                    // configuration.
                    count = BookMarkDbManager.getBookMarkCount();
                    int folderCount = FileListUtils.listFilesFromConfig("pc_desk").size();
                    FileLog.info(TAG, "querydesktopFileCount end, counts is " + folderCount);
                    count += folderCount;
                    break;

                default:
                    // Used for the remaining indexes that have a content URI (0, 2, 3, 4, 5);
                    // index 11 has none in getContentUriForPath and so counts 0.
                    count = QueryFileManager.countItemsForOther(context, contentUri, selection, isDataFilter)
                            + QueryFileManager.listFilesByType(typeIndex).size();
                    break;
            }
        }
        return count;
    }


    public static long countByPaths(Context context, String selection, ArrayList<String> pathPrefixes) {
        return QueryFileManager.countRecentFiles(context, selection, pathPrefixes);
    }

    /**
     * Appends one _data extension term per entry of types, or a single term for singleType when
     * types is null. notLike false gives LIKE terms each followed by ' OR ', notLike true gives
     * NOT LIKE terms each followed by ' AND ', and the caller must trim the final separator.
     * Example: types {"a", "b"} with notLike false appends "(_data LIKE '%.a') OR (_data LIKE
     * '%.b') OR ".
     */
    public static void appendExtensionFilter(StringBuilder out, String[] types, String singleType, boolean notLike) {
        if (!notLike) {
            if (types == null) {
                out.append("(").append(MediaStore.Files.FileColumns.DATA)
                        .append(" LIKE '%.").append(singleType).append("')").append(" OR ");
            } else {
                for (int i = 0; i < types.length; i++) {
                    out.append("(").append(MediaStore.Files.FileColumns.DATA)
                            .append(" LIKE '%.").append(types[i]).append("')").append(" OR ");
                }
            }
        } else if (types == null) {
            out.append("(").append(MediaStore.Files.FileColumns.DATA)
                    .append(" NOT LIKE '%.").append(singleType).append("')").append(" AND ");
        } else {
            for (int i = 0; i < types.length; i++) {
                out.append("(").append(MediaStore.Files.FileColumns.DATA)
                        .append(" NOT LIKE '%.").append(types[i]).append("')").append(" AND ");
            }
        }
    }


    /**
     * Remote folders are left unchanged; local ones get the first mounted storage path their
     * thumbnail starts with, or the default root.
     */
    public static void fillRootPath(FolderInfo folder, List<String> storagePaths) {
        if (!folder.isRemote()) {
            folder.setRootPath(findRootPath(storagePaths, folder.getThumbPath()));
        }
    }


    /**
     * The aggregate folder is prepended only for image and video and only when at least one real
     * folder exists, so an empty result stays empty.
     */
    public static void insertAllItem(ArrayList<FolderInfo> folders, FolderInfo allFolder, CategoryEnum category) {
        if (folders.size() > 0) {
            if (category == CategoryEnum.Image || category == CategoryEnum.Video) {
                folders.add(0, allFolder);
            }
        }
    }


    /**
     * Callers raise the count before calling, so the shadow lists grow only for the second and
     * third file: a folder shows its thumbnail plus at most two shadows. Example: counts 2 and 3
     * add an entry, count 4 onward adds nothing.
     */
    public static void addShadowItem(FolderInfo folder, FileCache cache, long fileSize) {
        if (folder.getCount() > 1 && folder.getCount() <= 3) {
            folder.getShadowImagePathList().add(cache.getFilePath());
            folder.getRidList().add(cache.getRid());
            folder.getFileSizeList().add(fileSize);
        }
    }


    /**
     * Same limit as addShadowItem for cursor rows, taking the size from File.length() of the path,
     * which reads the file system rather than the row.
     */
    public static void addShadowFromPath(FolderInfo folder, String imagePath, int allId) {
        if (folder.getCount() > 1 && folder.getCount() <= 3) {
            folder.getShadowImagePathList().add(imagePath);
            folder.getRidList().add(allId);
            File file = FileUtils2.toFile(imagePath);
            folder.getFileSizeList().add(file.length());
        }
    }


    /**
     * Type 0 builds an image bucket selection and type 2 a video bucket selection, with the bucket
     * restriction dropped when bucketIds is "all"; any other type uses createSelection for that
     * index.
     */
    public static String getBucketSelection(int categoryType, String bucketIds, String path) {
        String selection;
        if (categoryType == 0) {
            selection = CategoryDbHelper.createSelectionByCategory(new CategoryInfo(CategoryEnum.ImageBucketItem, path),
                    TextUtils.equals(bucketIds, "all") ? null : bucketIds);
        } else {
            selection = categoryType == 2
                    ? CategoryDbHelper.createSelectionByCategory(new CategoryInfo(CategoryEnum.VideoBucketItem, path),
                    TextUtils.equals(bucketIds, "all") ? null : bucketIds)
                    : CategoryDbHelper.createSelection(new CateIndexInfo(categoryType, path));
        }
        return selection;
    }


    /**
     * Maps a CategoryEnum to a selection. Plain categories translate to the matching index for
     * createSelectionByType; bucket items start from getBucketItemSelection and pass through the
     * image filter, or through both video filters, each stage wrapping the previous string.
     * Recent, unlisted categories and a null info give null.
     */
    public static String createSelectionByCategory(CategoryInfo categoryInfo, String bucketId) {
        if (categoryInfo == null) {
            return null;
        }

        FileLog.info(TAG, "createSelectionByCategory " + categoryInfo.category + ", " + categoryInfo.keyword);
        String selection = null;

        switch (categoryInfo.category) {
            case Image:
            case ImageBuckets:
                selection = createSelectionByType(new CateIndexInfo(0, categoryInfo.keyword), null);
                break;
            case Video:
                selection = createSelectionByType(new CateIndexInfo(2, categoryInfo.keyword), null);
                break;
            case Audio:
                selection = createSelectionByType(new CateIndexInfo(1, categoryInfo.keyword), null);
                break;
            case Document:
                selection = createSelectionByType(new CateIndexInfo(3, categoryInfo.keyword), null);
                break;
            case ImageBucketItem:
                selection = CategoryDbHelper.getBucketItemSelection(true, bucketId, categoryInfo.keyword);
                selection = CategoryDbHelper.getImageFilter(selection, categoryInfo.keyword);
                break;
            case VideoBucketItem:
                selection = CategoryDbHelper.getBucketItemSelection(false, bucketId, categoryInfo.keyword);
                selection = CategoryDbHelper.getVideoFilter(selection, categoryInfo.keyword);
                selection = CategoryDbHelper.getVideoSuggestionFilter(selection, categoryInfo.keyword);
                break;
            case Appplication:
                selection = createSelectionByType(new CateIndexInfo(5, categoryInfo.keyword), null);
                break;
            case Compress:
                selection = createSelectionByType(new CateIndexInfo(4, categoryInfo.keyword), null);
                break;
            case Recent:
                break;
            default:
                break;
        }
        return selection;
    }


    public static String createSelection(CateIndexInfo cateIndexInfo) {
        return createSelectionByType(cateIndexInfo, null);
    }


    /**
     * Builds the base selection for a category index, reading the no-media preference (forced off
     * for isIxveTroKey callers) so it matches the table getContentUriForPath chooses. Indexes 6
     * and 7 give null, as does the default case without fileType.
     */
    public static String createSelectionByType(CateIndexInfo cateIndexInfo, String fileType) {
        if (cateIndexInfo == null) {
            return null;
        }

        FileLog.info(TAG, "createSelectionByCategory " + cateIndexInfo.categoryIndex + ", " + cateIndexInfo.from);
        boolean isShowNomedia = isShowNoMediaFile();

        if (HiDiskCommonUtil.isIxveTroKey(cateIndexInfo.from)) { // 多终端
            isShowNomedia = false;
        }

        String selection = null;

        switch (cateIndexInfo.categoryIndex) {
            case 0: {
                // Grid mode changes the minimum image size in getSizeFilter; isIxveTroKey callers
                // always get the default minimum of 1.
                boolean isGridMode = SpanLayoutHelper.isGridViewMode();
                if (HiDiskCommonUtil.isIxveTroKey(cateIndexInfo.from)) { // 多终端
                    isGridMode = false;
                }
                selection = CategoryDbHelper.getSizeFilter(isShowNomedia, isGridMode);
                break;
            }
            case 2:
                // A type clause is needed only when the generic Files table is queried; otherwise
                // the Video table already limits the type and the selection stays null.
                if (isShowNomedia) {
                    selection = videoSelection;
                }
                break;
            case 1:
                // Audio always passes through both audio filters, which start from null when
                // no-media files are hidden.
                if (isShowNomedia) {
                    selection = audioSelection;
                }
                selection = getAudioFilter(selection, cateIndexInfo.from);
                selection = getAudioFilterBySuggestion(selection, cateIndexInfo.from);
                break;
            case 3:
                selection = getAllFilesSelection(cateIndexInfo.from);
                break;
            case 4:
                selection = CategoryDbHelper.getCompressFilter(cateIndexInfo.from);
                break;
            case 7:
                break;
            case 5:
                selection = MediaSelection.apkClause;
                break;
            case 11:
                selection = MediaSelections.getNonMediaSelection();
                break;
            case 6:
                break;
            default:
                // Any other index matches paths that begin with fileType, since the pattern has no
                // leading wildcard.
                if (fileType != null) {
                    selection = new StringBuilder(32)
                            .append(MediaStore.Files.FileColumns.DATA)
                            .append(" LIKE '").append(fileType).append("%'").toString();
                }
                break;
        }
        return selection;
    }


    /**
     * Builds an ORDER BY clause with title always the last key. The direction comes from
     * HiDiskCommonUtil.hasTypeFlag8 and the field from getNibbleLowBits: 0 adds mime_type, 1 sorts
     * by title alone, 2 adds _size and any other value adds date_modified. Example: ascending with
     * field 2 gives "_size asc, title asc".
     */
    public static String getSortOrder(int sortType) {
        boolean isAscending = HiDiskCommonUtil.hasTypeFlag8(sortType);
        int sortField = HiDiskCommonUtil.getNibbleLowBits(sortType);
        String order = isAscending ? "asc" : "desc";
        String sortOrder = "title " + order;

        switch (sortField) {
            case 0:
                sortOrder = "mime_type " + order + ", " + sortOrder;
                break;
            case 1:
                break;
            case 2:
                sortOrder = "_size " + order + ", " + sortOrder;
                break;
            default:
                sortOrder = "date_modified " + order + ", " + sortOrder;
                break;
        }
        return sortOrder;
    }


    /**
     * Returns a minimum-size clause with size 1 unless grid mode asks
     * HiDiskCommonUtil.getImageFilterSize for another value. When no-media files are shown the
     * clause is appended to imageSelection, because the Files table is queried then and the image
     * type has to be stated.
     */
    public static String getSizeFilter(boolean isShowNomedia, boolean isGridMode) {
        int size = 1;
        String selection;

        if (isShowNomedia) {
            StringBuilder sb = new StringBuilder(CategoryDbHelper.imageSelection);
            if (isGridMode) {
                size = HiDiskCommonUtil.getImageFilterSize(AppContextHolder.getAppContext());
            }
            selection = sb.append(" AND ("
                    + MediaStore.MediaColumns.SIZE + ">=" + size + " )").toString();
        } else {
            if (isGridMode) {
                size = HiDiskCommonUtil.getImageFilterSize(AppContextHolder.getAppContext());
            }
            selection = new StringBuilder(32)
                    .append(MediaStore.MediaColumns.SIZE)
                    .append(">=")
                    .append(size).toString();
        }
        return selection;
    }


    /**
     * Starts from the base image (0) or video (2) selection and adds a bucket restriction: a value
     * containing a comma becomes an IN list, anything else an equality, e.g. "12,34" gives
     * bucket_id IN (12,34). An empty or null bucketId returns the base selection unchanged, which
     * for video may be null.
     */
    public static String getBucketItemSelection(boolean isImage, String bucketId, String from) {
        int imageType = isImage ? 0 : 2;
        String selection = CategoryDbHelper.createSelection(new CateIndexInfo(imageType, from));

        if (!TextUtils.isEmpty(bucketId)) {
            if (selection != null && !selection.isEmpty()) {
                if (bucketId.contains(",")) {
                    selection = new StringBuilder(selection)
                            .append(" AND (").append(MediaStore.Images.Media.BUCKET_ID)
                            .append(" IN (").append(bucketId)
                            .append("))").toString();
                } else {
                    selection = new StringBuilder(selection)
                            .append(" AND (").append(MediaStore.Images.Media.BUCKET_ID)
                            .append("=").append(bucketId)
                            .append(")").toString();
                }
            } else {
                if (bucketId.contains(",")) {
                    selection = new StringBuilder(1024)
                            .append(MediaStore.Images.Media.BUCKET_ID)
                            .append(" IN (").append(bucketId)
                            .append(")").toString();
                } else {
                    selection = new StringBuilder(64)
                            .append(MediaStore.Images.Media.BUCKET_ID)
                            .append("=").append(bucketId).toString();
                }
            }
        }
        return selection;
    }


    /**
     * Same flow as getVideoList for images: for isIxveTroKey paths the internal-storage prefix on
     * _data is ANDed after any base selection, and rows are grouped in newest-first order.
     */
    public static ArrayList<FolderInfo> getImageBuckets(Context context, ScanSpecialCategoryTask scanSpecialCategoryTask,
                                                        String path) {
        CategoryEnum category = CategoryEnum.Image;
        Uri contentUri = getCategoryUriForPath(category, path);
        String selection = CategoryDbHelper.createSelectionByCategory(new CategoryInfo(CategoryEnum.ImageBuckets, path), "");
        String querySelection;

        if (HiDiskCommonUtil.isIxveTroKey(path)) {
            querySelection = "_data LIKE '" + StoragePathManager.getInstance().getInternalStoragePath() + "%'";
            if (!TextUtils.isEmpty(selection)) {
                querySelection = selection + " AND " + querySelection;
            }
        } else {
            querySelection = selection;
        }

        return queryCategoryItems(context, contentUri, querySelection, "date_modified desc",
                new CategoryInfo(category, path), scanSpecialCategoryTask);
    }


    /**
     * Runs the folder query end to end: creates the "all" folder and a shared folderMap, queries
     * _data, bucket id, bucket name and _id, groups the rows through parseCursorItems, merges
     * preloaded cache entries of the same type and finally prepends the "all" folder. Returns null
     * for a null context or info and on any exception; the cursor is closed in every case.
     */
    public static ArrayList<FolderInfo> queryCategoryItems(Context context, Uri contentUri, String selection,
                                                           String sortOrder, CategoryInfo categoryInfo,
                                                           ScanSpecialCategoryTask scanSpecialCategoryTask) {
        if (context == null) {
            return null;
        }

        if (categoryInfo == null) {
            return null;
        }

        Cursor cursor = null;
        CategoryEnum category = categoryInfo.category;

        try {
            String[] projection = new String[]{
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns._ID
            };

            // Preloaded entries use type 0 for Image and type 2 for every other category.
            int fileType = category == CategoryEnum.Image ? 0 : 2;

            Map<String, FolderInfo> folderMap = new HashMap<>();
            FolderInfo allFolder = createAllFolder(context, category);
            folderMap.put("all", allFolder);

            cursor = context.getContentResolver().query(contentUri, projection, selection, null, sortOrder);

            ArrayList<FolderInfo> folders = parseCursorItems(context, cursor, folderMap, scanSpecialCategoryTask, categoryInfo.keyword);
            ArrayList<FileCache> cacheList = QueryFileManager.listFilesByType(fileType);

            if (!cacheList.isEmpty()) {
                // Shares folderMap, so the "all" totals from the cursor keep growing with the
                // preloaded entries.
                ArrayList<FolderInfo> preloadedFolders = buildPreloadFolders(context, cacheList, folderMap, false, -1);
                if (preloadedFolders != null && !preloadedFolders.isEmpty()) {
                    folders.addAll(preloadedFolders);
                }
            }

            FolderInfo resultAllFolder = folderMap.get("all");
            insertAllItem(folders, resultAllFolder, category);
            return folders;

        } catch (Exception e) {
            FileLog.error(TAG, "getMediaCategory error.");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Counts rows of one type on the Files table, with the selection from getTypeSelection
     * restricted to paths under path when it is non-null.
     */
    public static long countFilesByType(Context context, int type, String path) {
        Uri fileUri = MediaStore.Files.getContentUri("external");
        String selection = CategoryDbHelper.getTypeSelection(type, path);
        return QueryFileManager.getFileTypeSize(context, type, fileUri, selection);
    }


    /**
     * Returns the _data values of the query, skipping null ones. Returns null when the cursor is
     * null or the query throws before the list is created; an exception while reading still
     * returns the rows read so far. Uses the application context from AppManager.
     */
    public static ArrayList<String> queryMediaData(Uri contentUri, String[] projection, String selection,
                                                   String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        ArrayList<String> dataList = null;

        try {
            cursor = AppManager.getInstance().getContext().getContentResolver()
                    .query(contentUri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                dataList = new ArrayList<>();

                if (cursor.moveToFirst()) {
                    do {
                        String data = cursor.getString(dataIndex);
                        if (data != null) {
                            dataList.add(data);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getMediaData error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }


    /**
     * Image counterpart of getVideoFilter with the same switch, mode and trim rules, except that
     * each image type can cover several extensions: FilterUtil.getExtensions supplies them and
     * appendExtensionFilter writes one term each, falling back to the type name itself when it
     * returns null.
     */
    public static String getImageFilter(String selection, String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getImageSwitchTypes();
        }

        StringBuilder imageSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getImageFilter switchType= " + switchType + ", from:" + from + ", " + selection);

        if (selection != null) {
            imageSelection.append(selection);
        }

        int[] imageFlags = FilterConfigConstants.IMAGE_TYPE_ARRAY;
        if (!isAllBitsSet(switchType, imageFlags)) {
            if (!TextUtils.isEmpty(imageSelection.toString())) {
                imageSelection.append(" AND ");
            }
            imageSelection.append("(");
            int flagsLength = imageFlags.length;
            boolean lastFlagMatched = (FilterConfigConstants.getImageType(flagsLength - 1) & switchType) == FilterConfigConstants.getImageType(flagsLength - 1);

            for (int i = 1; i < flagsLength; i++) {
                String imageType = FilterUtil.getImageTypes()[i];
                String[] extensions = FilterUtil.getExtensions(imageType);
                int flag = FilterConfigConstants.getImageType(i);

                if ((flag & switchType) == flag) {
                    if (!lastFlagMatched) {
                        appendExtensionFilter(imageSelection, extensions, imageType, false);
                    }
                } else if (lastFlagMatched) {
                    appendExtensionFilter(imageSelection, extensions, imageType, true);
                }
            }

            // Same trailing-separator trim as getVideoFilter.
            imageSelection.delete(imageSelection.lastIndexOf(")") + 1, imageSelection.length() - 1);
            imageSelection.append(" )");
        }

        if (ConfigConstants.isFilterEmptyFile()) {
            if (!TextUtils.isEmpty(imageSelection.toString())) {
                imageSelection.append(" AND ");
            }
            imageSelection.append("(");
            imageSelection.append(MediaStore.MediaColumns.SIZE);
            imageSelection.append(">");
            imageSelection.append(0);
            imageSelection.append(" )");
        }
        return imageSelection.toString();
    }


    /**
     * Collapses every folder whose upper-cased thumbnail path contains /TENCENT/MICROMSG but not
     * /TENCENT/MICROMSG/WEIXIN into one folder named from wechat_cache. The first match supplies
     * thumbnail, rid, root path, self id, remote flag and size; counts are summed and ids joined
     * with commas, e.g. 12 and 34 become "12,34", which getBucketItemSelection turns into an IN
     * list. The merged folder comes after all others, which get their root path filled. rawFolders
     * is cleared, so callers must use the returned list.
     */
    public static ArrayList<FolderInfo> mergeWechatCache(Context context, ArrayList<FolderInfo> rawFolders, boolean isRefresh) {
        ArrayList<FolderInfo> mergedFolders = new ArrayList<>();

        if (rawFolders == null || rawFolders.isEmpty()) {
            return mergedFolders;
        }

        List<String> storagePaths = StoragePathManager.getInstance().getAllMountedPaths();
        StringBuilder wechatIds = null;
        FolderInfo wechatFolder = null;

        for (FolderInfo folder : rawFolders) {
            // In refresh mode folders without a thumbnail are dropped, and file cache lists are
            // carried into the merged folder only in refresh mode.
            if (isRefresh && folder.getThumbPath() == null) {
                continue;
            }

            // Locale.ROOT keeps the case-insensitive match independent of the device locale.
            String thumbPathUpper = folder.getThumbPath().toUpperCase(Locale.ROOT);
            boolean isWechatCache = thumbPathUpper.contains("/TENCENT/MICROMSG")
                    && !thumbPathUpper.contains("/TENCENT/MICROMSG/WEIXIN");

            if (isWechatCache) {
                if (wechatFolder != null && wechatIds != null) {
                    wechatFolder.setCount(folder.getCount() + wechatFolder.getCount());
                    wechatIds.append(",").append(folder.getId());
                    if (isRefresh) {
                        wechatFolder.addAllFileCacheList(folder.getFileCacheList());
                    }
                } else {
                    wechatFolder = new FolderInfo(context.getString(StringResources.wechat_cache), "/TENCENT/MICROMSG");
                    wechatFolder.setCount(folder.getCount());
                    wechatFolder.setThumbPath(folder.getThumbPath());
                    wechatFolder.setRid(folder.getRid());
                    wechatFolder.setRootPath(folder.getRootPath());
                    wechatFolder.setSelfId(folder.getSelfId());
                    wechatFolder.setIsRemote(folder.isRemote());
                    wechatFolder.setFileSize(folder.getFileSize());
                    if (isRefresh) {
                        wechatFolder.addAllFileCacheList(folder.getFileCacheList());
                    }
                    wechatIds = new StringBuilder(512);
                    wechatIds.append(folder.getId());
                }
            } else {
                fillRootPath(folder, storagePaths);
                mergedFolders.add(folder);
            }
        }

        if (wechatFolder != null && wechatIds != null) {
            wechatFolder.setId(wechatIds.toString());
            fillRootPath(wechatFolder, storagePaths);
            mergedFolders.add(wechatFolder);
        }

        rawFolders.clear();
        return mergedFolders;
    }


    /**
     * Turns cursor rows into bucket folders. A row is skipped when _data is empty, when its path
     * contains a dot-prefixed segment while hidden files are not shown, or when
     * HiDiskCommonUtil.counter is non-zero and the file no longer exists. Each kept row updates
     * the "all" folder, which must be in folderMap, and its bucket folder via addFolderEntry. A
     * cancelled task ends the loop, and the rows read so far are still returned through
     * mergeWechatCache.
     */
    public static ArrayList<FolderInfo> parseCursorItems(Context context, Cursor cursor,
                                                         Map<String, FolderInfo> folderMap,
                                                         ScanSpecialCategoryTask task, String from) {
        if (cursor == null) {
            return new ArrayList<>();
        }

        int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        int bucketIdIndex = cursor.getColumnIndex("bucket_id");
        int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
        int allIdIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);

        FolderInfo allFolder = folderMap.get("all");
        // Dot paths are hidden only when both the no-media and the system-files settings are off,
        // and always for isIxveTroKey callers.
        boolean hideNoMedia = !isShowNoMediaFile() && !SpanLayoutHelper.isShowSystemFiles();

        if (HiDiskCommonUtil.isIxveTroKey(from)) { // 多终端
            hideNoMedia = true;
        }

        ArrayList<FolderInfo> result = new ArrayList<>();
        // Read once before the loop, so a change to the counter during the scan does not affect
        // this call.
        boolean isHideNonexistent = HiDiskCommonUtil.counter.get() != 0;

        while (cursor.moveToNext()) {
            if (task != null && task.isCancelled()) {
                FileLog.info(TAG, "scanSpecialCategoryTask.isCancelled()");
                break;
            }

            String filename = cursor.getString(dataIndex);
            if (!TextUtils.isEmpty(filename)) {
                if (hideNoMedia && filename.contains("/.")) {
                    continue;
                }

                File fileData = FileUtils2.toFile(filename);
                if (isHideNonexistent && !fileData.exists()) {
                    continue;
                }

                String bucketName = cursor.getString(bucketNameIndex);
                String key = cursor.getString(bucketIdIndex);
                int rid = cursor.getInt(allIdIndex);

                if (allFolder.getCount() <= 0) {
                    allFolder.setThumbPath(filename);
                    allFolder.setRid(rid);
                    allFolder.setCount(1);
                    allFolder.setFileSize(fileData.length());
                } else {
                    allFolder.setCount(allFolder.getCount() + 1);
                    addShadowFromPath(allFolder, filename, rid);
                }

                addFolderEntry(folderMap, result, bucketName, key, filename, rid);
            }
        }

        return mergeWechatCache(context, result, false);
    }


    /**
     * Returns the first entry of rootPath that thumbPath starts with, so a shorter path listed
     * before a longer matching one wins. A null list, an empty thumbnail or no match gives
     * ConfigConstants.getDefaultRootPath().
     */
    public static String findRootPath(List<String> rootPath, String thumbPath) {
        if (rootPath == null || TextUtils.isEmpty(thumbPath)) {
            return ConfigConstants.getDefaultRootPath();
        }

        for (String path : rootPath) {
            if (thumbPath.startsWith(path)) {
                return path;
            }
        }
        return ConfigConstants.getDefaultRootPath();
    }


    /**
     * Shorthand for getContentUriForPath with an empty path.
     */
    public static Uri getContentUriByType(int fileType) {
        return getContentUriForPath(fileType, "");
    }


    /**
     * Index-based twin of getCategoryUriForPath: 0, 2 and 1 use the image, video and audio tables,
     * or Files when no-media files are shown; 3 to 5 always use Files; 7 is the recent URI when
     * supported; every other index, including 6 and 11, returns null.
     */
    public static Uri getContentUriForPath(int fileType, String path) {

        boolean isShowNomedia = CategoryDbHelper.isShowNoMediaFile();

        if (HiDiskCommonUtil.isIxveTroKey(path)) { // 多终端
            isShowNomedia = false;
        }

        Uri uri;

        switch (fileType) {
            case 0:
                uri = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Images.Media.getContentUri("external");
                break;
            case 2:
                uri = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Video.Media.getContentUri("external");
                break;
            case 1:
                uri = isShowNomedia ? MediaStore.Files.getContentUri("external")
                        : MediaStore.Audio.Media.getContentUri("external");
                break;

            case 3:
            case 4:
            case 5:
                uri = MediaStore.Files.getContentUri("external");
                break;

            case 7:
                uri = ConfigConstants.isSupportRecent ? ConfigConstants.RECENT_URI : null;
                break;

            default:
                uri = null;
                break;
        }
        return uri;
    }


    /**
     * Returns the type clause for an index with a prefix match on _data when path is non-null,
     * e.g. index 5 with path P gives apkClause + " AND (_data LIKE 'P%')". Unknown indexes give an
     * empty string rather than null, and no path clause is added to it.
     */
    public static String getTypeSelection(int fileType, String path) {
        String typeSelection;

        switch (fileType) {
            case 0:
                typeSelection = CategoryDbHelper.imageSelection;
                break;
            case 2:
                typeSelection = CategoryDbHelper.videoSelection;
                break;
            case 1:
                typeSelection = CategoryDbHelper.audioSelection;
                break;
            case 3:
                typeSelection = MediaSelection.mimeOrExtensionClause;
                break;
            case 4:
                typeSelection = MediaSelection.mediaTypeClause;
                break;
            case 5:
                typeSelection = MediaSelection.apkClause;
                break;
            default:
                typeSelection = null;
                break;
        }

        if (typeSelection != null) {
            StringBuilder sb = new StringBuilder(1024);
            sb.append(typeSelection);
            if (path != null) {
                sb.append(" AND (").append(MediaStore.Files.FileColumns.DATA)
                        .append(" LIKE '").append(path).append("%')");
            }
            return sb.toString();
        }
        return "";
    }


    /**
     * Audio counterpart of getVideoFilter, with the same switch, mode and trim rules over
     * FilterUtil.getAudioTypes().
     */
    public static String getAudioFilter(String selection, String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getAudioSwitchTypes();
        }

        StringBuilder audioSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getAudioFilter switchType= " + switchType);

        if (selection != null) {
            audioSelection.append(selection);
        }

        int[] audioFlags = FilterConfigConstants.AUDIO_TYPE_ARRAY;
        if (!isAllBitsSet(switchType, audioFlags)) {
            if (!TextUtils.isEmpty(audioSelection.toString())) {
                audioSelection.append(" AND ");
            }
            audioSelection.append("(");
            int flagsLength = audioFlags.length;
            // As in getVideoFilter, a set last flag switches the loop to NOT LIKE exclusion terms.
            boolean lastFlagMatched = (FilterConfigConstants.getAudioType(flagsLength - 1) & switchType) == FilterConfigConstants.getAudioType(flagsLength - 1);

            for (int i = 1; i < flagsLength; i++) {
                int flag = FilterConfigConstants.getAudioType(i);
                if ((flag & switchType) == flag) {
                    if (!lastFlagMatched) {
                        audioSelection.append("(");
                        audioSelection.append("_data");
                        audioSelection.append(" LIKE '%.");
                        audioSelection.append(FilterUtil.getAudioTypes()[i]);
                        audioSelection.append("')");
                        audioSelection.append(" OR ");
                    }
                } else if (lastFlagMatched) {
                    audioSelection.append("(");
                    audioSelection.append("_data");
                    audioSelection.append(" NOT LIKE '%.");
                    audioSelection.append(FilterUtil.getAudioTypes()[i]);
                    audioSelection.append("')");
                    audioSelection.append(" AND ");
                }
            }
            audioSelection.delete(audioSelection.lastIndexOf(")") + 1, audioSelection.length() - 1);
            audioSelection.append(" )");
        }

        if (ConfigConstants.isFilterEmptyFile()) {
            if (!TextUtils.isEmpty(audioSelection.toString())) {
                audioSelection.append(" AND ");
            }
            audioSelection.append("(").append(MediaStore.MediaColumns.SIZE).append(">").append(0).append(" )");
        }
        return audioSelection.toString();
    }


    /**
     * Adds an OR group of the enabled audio suggestion clauses that FilterUtil.buildSelection
     * builds over all mounted storage paths, each wrapped in parentheses. As with the video
     * suggestion filter, the input selection is returned unchanged when every suggestion is
     * enabled, and null results from buildSelection are skipped.
     */
    public static String getAudioFilterBySuggestion(String selection, String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getAudioSwitchSuggestions();
        }

        StringBuilder audioSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getAudioFilterBySuggestion switchType= " + switchType);

        if (!TextUtils.isEmpty(selection)) {
            audioSelection.append(selection).append(" AND ");
        }

        int[] audioSuggestionFlags = FilterConfigConstants.AUDIO_SUGGESTION_ARRAY;
        if (isAllBitsSet(switchType, audioSuggestionFlags)) {
            return selection;
        }

        audioSelection.append("(");
        int flagsLength = audioSuggestionFlags.length;
        List<String> allMountedPaths = StoragePathManager.getInstance().getAllMountedPaths();

        for (int i = 1; i < flagsLength; i++) {
            int flag = FilterConfigConstants.getAudioSuggestion(i);
            if ((flag & switchType) == flag) {
                String suggestionSelection = FilterUtil.buildSelection(allMountedPaths, i);
                if (suggestionSelection != null) {
                    audioSelection.append("(");
                    audioSelection.append(suggestionSelection);
                    audioSelection.append(") or ");
                }
            }
        }
        // Removes the last 'or' of the ') or ' separators, keeping the closing parenthesis of the
        // final term.
        audioSelection.delete(audioSelection.lastIndexOf(")") + 1, audioSelection.length() - 1);
        audioSelection.append(" )");
        return audioSelection.toString();
    }


    /**
     * Builds the document selection from the all-selected switch bitmask. With every type enabled
     * it is MediaSelection.mimeOrExtensionClause; otherwise each enabled flag adds equality terms
     * on mime_type from FileTypeMatcher.getMimeTypeTable() or LIKE terms on the extension groups,
     * all joined by OR. Size > 0 is added when empty files are filtered, and notRecycleClause is
     * always ANDed at the end.
     */
    public static String getAllFilesSelection(String from) {
        int switchType = 1;

        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = SwitchConfig.getAllSelectedSwitchType();
        }

        FileLog.info(TAG, "isAllSelected from:" + from);
        StringBuilder allSelection = new StringBuilder(1024);

        if (isAllBitsSet(switchType, SwitchConfig.getAllSelectedFlags())) {
            allSelection = allSelection.append(MediaSelection.mimeOrExtensionClause);
        } else {
            allSelection = allSelection.append("(");

            for (int i = 1; i < SwitchConfig.getAllSelectedFlags().length; i++) {
                int flag = SwitchConfig.getAllSelectedFlag(i);
                if ((flag & switchType) == flag) {

                    // Flag values up to 128 use mime table row i - 1, so flag index and table row
                    // must stay aligned; 256, 512, 1024 and 2048 use the extension groups, where
                    // 512 and 1024 contribute only their first entry.
                    if (flag <= 128) {
                        for (int j = 0; j < FileTypeMatcher.getMimeTypeTable()[i - 1].length; j++) {
                            allSelection = allSelection.append("(")
                                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append("='")
                                    .append(FileTypeMatcher.getMimeTypeTable()[i - 1][j]).append("') OR ");
                        }

                    } else if (flag == 256) {
                        for (int j = 0; j < FileTypeMatcher.extensionGroup256.length; j++) {
                            allSelection = allSelection.append("(")
                                    .append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.")
                                    .append(FileTypeMatcher.extensionGroup256[j]).append("') OR ");
                        }

                    } else if (flag == 512) {
                        allSelection = allSelection.append("(")
                                .append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.")
                                .append(FileTypeMatcher.extensionGroup512[0]).append("') OR ");

                    } else if (flag == 1024) {
                        allSelection = allSelection.append("(")
                                .append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.")
                                .append(FileTypeMatcher.extensionGroup1024[0]).append("') OR ");

                    } else if (flag == 2048) {
                        for (int j = 0; j < FileTypeMatcher.extensionGroup2048.length; j++) {
                            allSelection = allSelection.append("(")
                                    .append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.")
                                    .append(FileTypeMatcher.extensionGroup2048[j]).append("') OR ");
                        }

                    } else if (flag == 4096) {
                        for (int j = 0; j < FileTypeMatcher.getMimeTypeTable()[FileTypeMatcher.getMimeTypeTable().length - 1].length; j++) {
                            allSelection = allSelection.append("(")
                                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append("='")
                                    .append(FileTypeMatcher.getMimeTypeTable()[7][j]).append("') OR ");
                        }

                    } else {
                        for (int j = 0; j < FileTypeMatcher.getMimeTypeTable()[i - 1].length; j++) {
                            allSelection = allSelection.append("(")
                                    .append(MediaStore.Files.FileColumns.MIME_TYPE).append("='")
                                    .append(FileTypeMatcher.getMimeTypeTable()[i - 1][j]).append("') OR ");
                        }
                    }
                }
            }
            // Same trailing ' OR ' trim as the other filters.
            allSelection.delete(allSelection.lastIndexOf(")") + 1, allSelection.length() - 1);
            allSelection.append(" )");
        }

        // Unlike the media filters, the AND is added unconditionally because the builder is never
        // empty here.
        if (ConfigConstants.isFilterEmptyFile()) {
            allSelection.append(" AND ").append("(").append(MediaStore.MediaColumns.SIZE)
                    .append(">").append(0).append(" )");
        }

        allSelection.append(" AND ").append(MediaSelection.notRecycleClause);
        return allSelection.toString();
    }


    /**
     * Builds the compress selection. All types enabled gives MediaSelection.mediaTypeClause alone.
     * Otherwise a set last flag starts from mediaTypeClause and excludes each disabled extension
     * with NOT LIKE joined by AND, while a clear last flag starts from notRecycleClause and
     * includes each enabled extension with LIKE joined by OR; the group is then trimmed and closed
     * as in getVideoFilter.
     */
    public static String getCompressFilter(String from) {
        int switchType = 1;
        if (!HiDiskCommonUtil.isFromFileSecPicker(from) && !HiDiskCommonUtil.isIxveTroKey(from)) {
            switchType = FilterConfigConstants.getCompressSwitchTypes();
        }

        StringBuilder compressSelection = new StringBuilder(1024);
        FileLog.info(TAG, "getCompressFilter switchType= " + switchType);

        int[] compressFlags = FilterConfigConstants.COMPRESS_TYPE_ARRAY;
        if (isAllBitsSet(switchType, compressFlags)) {
            compressSelection.append(MediaSelection.mediaTypeClause);
        } else {
            int flagsLength = compressFlags.length;
            boolean lastFlagMatched = (FilterConfigConstants.getCompressType(flagsLength - 1) & switchType) == FilterConfigConstants.getCompressType(flagsLength - 1);

            if (lastFlagMatched) {
                compressSelection.append(MediaSelection.mediaTypeClause).append(" AND ").append("(");
            } else {
                compressSelection.append(MediaSelection.notRecycleClause).append(" AND ").append("(");
            }
            for (int i = 1; i < flagsLength; i++) {
                int flag = FilterConfigConstants.getCompressType(i);
                if ((flag & switchType) == flag) {
                    if (!lastFlagMatched) {
                        compressSelection.append("(")
                                .append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.")
                                .append(FilterUtil.getCompressTypes()[i]).append("') OR ");
                    }
                } else if (lastFlagMatched) {
                    compressSelection.append("(")
                            .append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE '%.")
                            .append(FilterUtil.getCompressTypes()[i]).append("') AND ");
                }
            }
            compressSelection.delete(compressSelection.lastIndexOf(")") + 1, compressSelection.length() - 1);
            compressSelection.append(" )");
        }

        // The AND is unconditional because the builder always holds a base clause by this point.
        if (ConfigConstants.isFilterEmptyFile()) {
            compressSelection.append(" AND ").append("(").append(MediaStore.MediaColumns.SIZE)
                    .append(">").append(0).append(" )");
        }
        return compressSelection.toString();
    }

}
