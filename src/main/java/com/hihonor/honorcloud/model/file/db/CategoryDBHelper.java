/*
 * Builds MediaStore selection, sort-order and URI values for file categories, and groups image and
 * video rows into folder buckets. The filter builders read bit masks from FilterConfigConstants
 * and extension, MIME or duration lists from FilterUtil and FileInfoHelper. They turn these into
 * SQL WHERE fragments that createSelectionByCategory chains onto base selections.
 * isShowNomediaFile decides on each call whether a category is read from its own media table or
 * from the generic files table. Bucket listing runs query rows through getData, adds extra files
 * from QueryFileManager through getWhiteBuckets, merges matching folders in getMergeImageBuckets
 * and finally prepends an aggregate bucket. That aggregate lives in a map under the key "all",
 * which both grouping passes update, so it must be seeded before either pass runs.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.ContextHolder;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FilterUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.BaseFileTypeSelection;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AppDownloadHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryTask;
import com.hihonor.honorcloud.presenter.file.util.QuickAccessUploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CategoryDBHelper {
    private static final String TAG = "CategoryDBHelper";
    /**
     * Matches rows the scanner typed as images or whose MIME type starts with image/, and excludes
     * recycled entries. It is meant for the generic files table, where both media_type and
     * mime_type are columns for every kind of file.
     */
    public static final String SELECTION_BY_IMAGES_NOMEDIA = new StringBuilder(128).append("((").append("media_type = 1").append(" OR ").append("mime_type like 'image/%')").append(" and ").append(BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE).append(")").toString();
    /**
     * Same shape as the image selection, with media_type 3 or a video/ MIME prefix, and the same
     * recycle exclusion.
     */
    public static final String SELECTION_BY_VIDEOS_NOMEDIA = new StringBuilder(128).append("((").append("media_type = 3").append(" OR ").append("mime_type like 'video/%')").append(" and ").append(BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE).append(")").toString();
    /**
     * Same shape again, with media_type 2 or an audio/ MIME prefix; being private, only the audio
     * category and the size selection in this class use it.
     */
    private static final String SELECTION_BY_AUDIOS_NOMEDIA = new StringBuilder(128).append("((").append("media_type = 2").append(" OR ").append("mime_type like 'audio/%')").append(" and ").append(BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE).append(")").toString();
    /**
     * Position i here sits beside position i of mUriList: category 0 with the images URI, 2 with
     * video, 1 with audio and 11 with the generic files URI.
     */
    private static int[] mCategoryIndexList = {0, 2, 1, 11};
    private static Uri[] mUriList = {MediaStore.Images.Media.getContentUri("external"), MediaStore.Video.Media.getContentUri("external"), MediaStore.Audio.Media.getContentUri("external"), MediaStore.Files.getContentUri("external")};
    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";
    /**
     * Same text as the map key under which the aggregate bucket is stored, and the path value
     * createSelection treats as no bucket restriction.
     */
    public static final String BUCKET_ALL = "all";

    private CategoryDBHelper() {
    }

    /**
     * Returns a copy so callers cannot overwrite or reorder the shared static array.
     */
    public static int[] cloneCategoryIndexList() {
        return mCategoryIndexList.clone();
    }

    /**
     * Copy of the array; the Uri elements themselves are shared, which is harmless because Uri
     * instances are immutable.
     */
    public static Uri[] cloneUriList() {
        return mUriList.clone();
    }

    /**
     * Appends an image extension filter to where. The configured switch mask chooses between
     * include mode and exclude mode, and upload mode adds a non-empty size check. With every type
     * selected and no upload, the result is where itself, or "" when where is null.
     */
    public static String getImageFilter(String where) {
        int switchType = FilterConfigConstants.getImageSwitchTypes();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getImageFilter switchType= " + switchType);
        if (where != null) {
            filterBuffer.append(where);
        }

        // No extension clause is added when the mask selects everything; see isAllSelected for how
        // entry 0 acts as the select-all bit.
        if (!isAllSelected(switchType, FilterConfigConstants.IMAGE_TYPE_ARRAY)) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            int length = FilterConfigConstants.IMAGE_TYPE_ARRAY.length;
            // True when the bit of the last type entry is set. In that case the loop excludes each
            // unselected type with NOT LIKE joined by AND; otherwise it includes each selected
            // type with LIKE joined by OR. Example with length 4, bits 1 and 3 set and bit 2
            // clear: exclude mode, and only index 2 yields a NOT LIKE clause.
            boolean isNotSelectOther = (FilterConfigConstants.getImageType(length - 1) & switchType) == FilterConfigConstants.getImageType(length - 1);

            // Starts at 1 because entry 0 is the select-all bit. The last index never emits a
            // clause: in exclude mode its bit is set, and in include mode it is clear.
            for (int i = 1; i < length; ++i) {
                // Per type, the configured name and its extension list; buildSelectOther falls
                // back to the name itself when the list is null.
                String otherTypes = FilterUtil.getFilterImageTypes()[i];
                String[] otherTypesExt = FilterUtil.getFilterTypes(otherTypes);
                if ((FilterConfigConstants.getImageType(i) & switchType) == FilterConfigConstants.getImageType(i)) {
                    if (!isNotSelectOther) {
                        buildSelectOther(filterBuffer, otherTypesExt, otherTypes, false);
                    }
                } else if (isNotSelectOther) {
                    buildSelectOther(filterBuffer, otherTypesExt, otherTypes, true);
                }
            }

            // Strips the trailing joiner. With "...(_data LIKE '%.png') OR " the last ')' is
            // followed by " OR ", and deletion stops one character short of the end, leaving a
            // single space. Appending " )" then yields "...'%.png')  )". The same arithmetic works
            // for a trailing " AND ".
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
        }

        // Upload mode keeps zero-length files out of the result.
        if (ConfigConstants.isFromUpload()) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            filterBuffer.append("_size").append(">").append(0);
            filterBuffer.append(" )");
        }

        return filterBuffer.toString();
    }

    /**
     * When isNotSelectOther is true it writes NOT LIKE clauses each ending in " AND ", otherwise
     * LIKE clauses ending in " OR ". Every clause carries its own trailing joiner, so the caller
     * trims only the last one. A null extension list produces a single clause for otherTypes
     * itself.
     */
    private static void buildSelectOther(StringBuilder filterBuffer, String[] otherTypesExt, String otherTypes, boolean isNotSelectOther) {
        if (!isNotSelectOther) {
            if (otherTypesExt == null) {
                filterBuffer.append("(");
                filterBuffer.append("_data").append(" LIKE '%.").append(otherTypes).append("') OR ");
            } else {
                for (int i = 0; i < otherTypesExt.length; ++i) {
                    filterBuffer.append("(");
                    filterBuffer.append("_data").append(" LIKE '%.").append(otherTypesExt[i]).append("') OR ");
                }
            }
        } else if (otherTypesExt == null) {
            filterBuffer.append("(");
            filterBuffer.append("_data").append(" NOT LIKE '%.").append(otherTypes).append("') AND ");
        } else {
            for (int i = 0; i < otherTypesExt.length; ++i) {
                filterBuffer.append("(");
                filterBuffer.append("_data").append(" NOT LIKE '%.").append(otherTypesExt[i]).append("') AND ");
            }
        }

    }

    /**
     * Entry 0 of types is the select-all bit: if its bits are all in switchType, the answer is
     * true at once. Otherwise every later entry's bits must be present. A null array, or one with
     * fewer than two entries, counts as all selected. Example: types {1,2,4,8} with switchType 6
     * gives false because 8 is missing; switchType 14 gives true.
     */
    public static boolean isAllSelected(int switchType, int[] types) {
        if (types != null && types.length > 1) {
            if ((types[0] & switchType) == types[0]) {
                return true;
            }

            for (int i = 1; i < types.length; ++i) {
                if ((types[i] & switchType) != types[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same include and exclude construction as getImageFilter, reading the video mask and
     * extension names. Each type contributes exactly one clause, since there is no per-type
     * extension list here.
     */
    public static String getVideoFilter(String where) {
        int switchType = FilterConfigConstants.getVideoSwitchTypes();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getVideoFilter switchType= " + switchType);
        if (where != null) {
            filterBuffer.append(where);
        }

        if (!isAllSelected(switchType, FilterConfigConstants.VIDEO_TYPE_ARRAY)) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            int length = FilterConfigConstants.VIDEO_TYPE_ARRAY.length;
            // Exclude mode when the last entry's bit is set, exactly as in getImageFilter.
            boolean isNotSelectOther = (FilterConfigConstants.getVideoType(length - 1) & switchType) == FilterConfigConstants.getVideoType(length - 1);

            for (int i = 1; i < length; ++i) {
                if ((FilterConfigConstants.getVideoType(i) & switchType) == FilterConfigConstants.getVideoType(i)) {
                    if (!isNotSelectOther) {
                        filterBuffer.append("(");
                        filterBuffer.append("_data").append(" LIKE '%.").append(FilterUtil.getFilterVideoTypes()[i]).append("') OR ");
                    }
                } else if (isNotSelectOther) {
                    filterBuffer.append("(");
                    filterBuffer.append("_data").append(" NOT LIKE '%.").append(FilterUtil.getFilterVideoTypes()[i]).append("') AND ");
                }
            }

            // Trims the last " OR " or " AND " joiner the same way as in getImageFilter.
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
        }

        if (ConfigConstants.isFromUpload()) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            filterBuffer.append("_size").append(">").append(0);
            filterBuffer.append(" )");
        }

        return filterBuffer.toString();
    }

    /**
     * Adds duration ranges for the selected video suggestion entries. The " AND " after where is
     * written before the select-all check, but that branch returns where itself, so the joiner
     * never leaks. The returned value may therefore be null or empty.
     */
    public static String getVideoSuggestionFilter(String where) {
        int switchType = FilterConfigConstants.getVideoSwitchSuggestions();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getVideoSuggestionFilter switchType= " + switchType);
        if (!TextUtils.isEmpty(where)) {
            filterBuffer.append(where);
            filterBuffer.append(" AND ");
        }

        if (isAllSelected(switchType, FilterConfigConstants.VIDEO_SUGGESTION_ARRAY)) {
            return where;
        } else {
            filterBuffer.append("(");
            int length = FilterConfigConstants.VIDEO_SUGGESTION_ARRAY.length;

            // Entry i below the last becomes a closed duration range between bounds i-1 and i; the
            // last entry becomes an open range above bound i-1. Example with length 4 and bounds
            // b0, b1, b2: entry 1 is b0 to b1, entry 2 is b1 to b2, entry 3 is above b2. Bounds
            // are read from FilterUtil.getFilterAudioSuggestions(), and SQL BETWEEN is inclusive,
            // so adjacent ranges share their edge values.
            for (int i = 1; i < length; ++i) {
                if ((FilterConfigConstants.getVideoSuggestion(i) & switchType) == FilterConfigConstants.getVideoSuggestion(i)) {
                    if (i < length - 1) {
                        filterBuffer.append("(");
                        filterBuffer.append("duration").append(" between ").append(FilterUtil.getFilterAudioSuggestions()[i - 1]).append(" AND ").append(FilterUtil.getFilterAudioSuggestions()[i]).append(") OR ");
                    } else {
                        filterBuffer.append("(");
                        filterBuffer.append("duration").append(" > ").append(FilterUtil.getFilterAudioSuggestions()[i - 1]).append(") OR ");
                    }
                }
            }

            // Removes the final " OR ", leaving the chosen ranges ORed together inside one
            // parenthesis that is ANDed with where.
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
            return filterBuffer.toString();
        }
    }

    /**
     * Audio counterpart of getVideoFilter. createSelectionByCategory calls it for category 1,
     * passing either null or the no-media audio base.
     */
    private static String getAudioFilter(String where) {
        int switchType = FilterConfigConstants.getAudioSwitchTypes();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getAudioFilter switchType= " + switchType);
        if (where != null) {
            filterBuffer.append(where);
        }

        if (!isAllSelected(switchType, FilterConfigConstants.AUDIO_TYPE_ARRAY)) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            int length = FilterConfigConstants.AUDIO_TYPE_ARRAY.length;
            // Exclude mode when the last audio entry's bit is set; see getImageFilter for both
            // modes.
            boolean isNotSelectOther = (FilterConfigConstants.getAudioType(length - 1) & switchType) == FilterConfigConstants.getAudioType(length - 1);

            for (int i = 1; i < length; ++i) {
                if ((FilterConfigConstants.getAudioType(i) & switchType) == FilterConfigConstants.getAudioType(i)) {
                    if (!isNotSelectOther) {
                        filterBuffer.append("(");
                        filterBuffer.append("_data").append(" LIKE '%.").append(FilterUtil.getFilterAudioTypes()[i]).append("') OR ");
                    }
                } else if (isNotSelectOther) {
                    filterBuffer.append("(");
                    filterBuffer.append("_data").append(" NOT LIKE '%.").append(FilterUtil.getFilterAudioTypes()[i]).append("') AND ");
                }
            }

            // Trims the trailing joiner as in getImageFilter.
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
        }

        if (ConfigConstants.isFromUpload()) {
            if (!TextUtils.isEmpty(filterBuffer.toString())) {
                filterBuffer.append(" AND ");
            }

            filterBuffer.append("(");
            filterBuffer.append("_size").append(">").append(0);
            filterBuffer.append(" )");
        }

        return filterBuffer.toString();
    }

    /**
     * For each selected audio suggestion entry, appends a selection that FilterUtil builds from
     * the mounted storage roots; entries for which it returns null are skipped. As in
     * getVideoSuggestionFilter, the select-all case returns where unchanged.
     */
    private static String getAudioFilterBySuggestion(String where) {
        int switchType = FilterConfigConstants.getAudioSwitchSuggestions();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getAudioFilterBySuggestion switchType= " + switchType);
        if (!TextUtils.isEmpty(where)) {
            filterBuffer.append(where);
            filterBuffer.append(" AND ");
        }

        if (isAllSelected(switchType, FilterConfigConstants.AUDIO_SUGGESTION_ARRAY)) {
            return where;
        } else {
            filterBuffer.append("(");
            int length = FilterConfigConstants.AUDIO_SUGGESTION_ARRAY.length;
            // Roots are read once per call and shared by every entry's selection.
            List<String> roots = PathManager.getInstance().getAllMountedPaths();

            for (int i = 1; i < length; ++i) {
                if ((FilterConfigConstants.getAudioSuggestion(i) & switchType) == FilterConfigConstants.getAudioSuggestion(i)) {
                    String selection = FilterUtil.getSelectionForAudioSuggestion(roots, i);
                    if (selection != null) {
                        filterBuffer.append("(");
                        filterBuffer.append(selection);
                        filterBuffer.append(") or ");
                    }
                }
            }

            // Trims the trailing " or " joiner the same way the other builders trim theirs.
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
            return filterBuffer.toString();
        }
    }

    /**
     * The document filter takes no incoming where. With all types selected it uses the shared
     * document selection. Otherwise it emits one mime_type equality per MIME string of each
     * selected entry. Both branches end with the recycle exclusion.
     */
    private static String getDocumentFilter() {
        int switchType = FilterConfigConstants.getDocSwitchTypes();
        StringBuilder filterBuffer = new StringBuilder(1024);
        if (isAllSelected(switchType, FilterConfigConstants.DOC_TYPE_ARRAY)) {
            filterBuffer.append(BaseFileTypeSelection.SELECTION_BY_DOC);
        } else {
            filterBuffer.append("(");

            for (int i = 1; i < FilterConfigConstants.DOC_TYPE_ARRAY.length; ++i) {
                if ((FilterConfigConstants.getDocType(i) & switchType) == FilterConfigConstants.getDocType(i)) {
                    // The MIME table is offset by one from the mask entries because mask entry 0
                    // is the select-all bit, so entry i reads row i-1.
                    for (int j = 0; j < FileInfoHelper.getSwitchTypeArray()[i - 1].length; ++j) {
                        filterBuffer.append("(");
                        filterBuffer.append("mime_type").append("=").append("'").append(FileInfoHelper.getSwitchTypeArray()[i - 1][j]).append("') OR ");
                    }
                }
            }

            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
        }

        if (ConfigConstants.isFromUpload()) {
            // The buffer is never empty at this point, so " AND " is written unconditionally,
            // unlike in the media filters.
            filterBuffer.append(" AND (");
            filterBuffer.append("_size").append(">").append(0);
            filterBuffer.append(" )");
        }

        // Appended in both branches, so even the select-all document selection gains the recycle
        // exclusion here.
        filterBuffer.append(" AND ").append(BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE);
        return filterBuffer.toString();
    }

    /**
     * Archive filter. Exclude mode starts from the full archive selection and removes unselected
     * extensions. Include mode starts from only the recycle exclusion and lists the selected
     * extensions, so archive types without a clause are left out.
     */
    private static String getCompressFilter() {
        int switchType = FilterConfigConstants.getCompressSwitchTypes();
        StringBuilder filterBuffer = new StringBuilder(1024);
        FilesLogger.i("CategoryDBHelper", "getCompressFilter switchType= " + switchType);
        if (isAllSelected(switchType, FilterConfigConstants.COMPRESS_TYPE_ARRAY)) {
            filterBuffer.append(BaseFileTypeSelection.SELECTION_BY_COM);
        } else {
            int length = FilterConfigConstants.COMPRESS_TYPE_ARRAY.length;
            boolean isNotSelectOther = (FilterConfigConstants.getCompressType(length - 1) & switchType) == FilterConfigConstants.getCompressType(length - 1);
            if (isNotSelectOther) {
                filterBuffer.append(BaseFileTypeSelection.SELECTION_BY_COM);
                filterBuffer.append(" AND ");
                filterBuffer.append("(");
            } else {
                filterBuffer.append(BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE);
                filterBuffer.append(" AND ");
                filterBuffer.append("(");
            }

            for (int i = 1; i < length; ++i) {
                if ((FilterConfigConstants.getCompressType(i) & switchType) == FilterConfigConstants.getCompressType(i)) {
                    if (!isNotSelectOther) {
                        filterBuffer.append("(");
                        filterBuffer.append("_data").append(" LIKE '%.").append(FilterUtil.getFilterCompressTypes()[i]).append("') OR ");
                    }
                } else if (isNotSelectOther) {
                    filterBuffer.append("(");
                    filterBuffer.append("_data").append(" NOT LIKE '%.").append(FilterUtil.getFilterCompressTypes()[i]).append("') AND ");
                }
            }

            // Trims the last joiner as in getImageFilter.
            filterBuffer.delete(filterBuffer.lastIndexOf(")") + 1, filterBuffer.length() - 1);
            filterBuffer.append(" )");
        }

        if (ConfigConstants.isFromUpload()) {
            filterBuffer.append(" AND (");
            filterBuffer.append("_size").append(">").append(0);
            filterBuffer.append(" )");
        }

        return filterBuffer.toString();
    }

    /**
     * Returns 0 without querying when there is no context, storage permission is missing, or no
     * URI resolves for the category. Category 6 is exempt from the URI check because it never
     * reads MediaStore. Category 7 still returns 0 whenever it has no URI.
     */
    public static long queryFileCountsByCategory(Context context, int category, String path) {
        Uri uri = getUriByFileCategory(category);
        boolean isEmptyCount = uri == null && category != 6 || context == null || !PermissionManager.getAuth().hasStoragePermission(context);
        if (isEmptyCount) {
            return 0L;
        } else {
            // Built before the branch, though only the MediaStore branch reads it.
            String selection = createSelectionByCategory(category, path);
            long counts;
            if (category == 6) {
                // The category 6 total adds the bookmark count to the number of files found in the
                // "pc_desk" folders.
                long bookMarkCount = BookMarkDbManager.getBookMarkCount();
                long desktopCount = AppDownloadHelper.queryFromMultipleFolder("pc_desk").size();
                FilesLogger.i("CategoryDBHelper", "querydesktopFileCount end, counts is " + desktopCount);
                counts = desktopCount + bookMarkCount;
            } else if (category == 7) {
                // Category 7 counts the rows of the "tab_recent_doc" table.
                counts = QueryFileManager.queryItemsCount("tab_recent_doc");
            } else {
                // MediaStore count plus the files QueryFileManager lists for the same category
                // outside the query; getBucketItems adds the same kind of extra list.
                counts = QueryFileManager.countItems(context, uri, selection);
                counts += QueryFileManager.listFilesByType(category).size();
            }

            return counts;
        }
    }

    /**
     * In no-media mode, categories 0 to 2 go to the generic files URI. This pairs with
     * createSelectionByCategory, which in that mode adds the media_type or mime_type condition.
     * Category 6 and unlisted values give null, and 7 gives a URI only when IS_OVERSEA is set.
     */
    public static Uri getUriByFileCategory(int category) {
        boolean showNoMedia = isShowNomediaFile();
        Uri uri = null;
        switch (category) {
            case 0:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                break;
            case 1:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Audio.Media.getContentUri("external");
                break;
            case 2:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Video.Media.getContentUri("external");
                break;
            case 3:
            case 4:
            case 5:
                uri = MediaStore.Files.getContentUri("external");
                break;
            case 6:
                break;
            case 7:
                if (ConfigConstants.IS_OVERSEA) {
                    uri = ConfigConstants.RECENT_DOC_URI;
                }
        }

        return uri;
    }

    /**
     * Categories 0 and 2 get bucket-scoped selections, where path is a bucket id or a
     * comma-separated id list and "all" means no bucket restriction. Other categories ignore path.
     * Example: createSelection(2, "all") equals createSelectionByCategory(VideoBucketItem, null).
     */
    public static String createSelection(int category, String path) {
        return category != 0 ? (category == 2 ? createSelectionByCategory(CategoryEnum.VideoBucketItem, TextUtils.equals(path, "all") ? null : path) : createSelectionByCategory(category)) : createSelectionByCategory(CategoryEnum.ImageBucketItem, TextUtils.equals(path, "all") ? null : path);
    }

    /**
     * The primary key comes from the sort type, with title as tie-breaker in the same direction.
     * Example: type 2 ascending gives "_size asc, title asc". Type 1 sorts by title only, and any
     * type other than 0, 1 or 2 sorts by date_modified.
     */
    public static String createSortOrder(int sort) {
        boolean isAsc = HiDiskCommonUtil.isAsc(sort);
        int assortKey = HiDiskCommonUtil.getSortType(sort);
        String order = "title " + (isAsc ? "asc" : "desc");
        switch (assortKey) {
            case 0:
                order = "mime_type " + (isAsc ? "asc" : "desc") + ", " + order;
                return order;
            case 1:
                return order;
            case 2:
                order = "_size " + (isAsc ? "asc" : "desc") + ", " + order;
                return order;
            default:
                order = "date_modified " + (isAsc ? "asc" : "desc") + ", " + order;
                return order;
        }
    }

    public static String createSelectionByCategory(int category) {
        return createSelectionByCategory(category, null);
    }

    /**
     * path is used only in the default branch, as a _data prefix match; listed categories ignore
     * it. Returns null when a category needs no condition, and the content resolver then matches
     * every row.
     */
    public static String createSelectionByCategory(int category, String path) {
        String strCategory = null;
        boolean showNoMedia = isShowNomediaFile();
        switch (category) {
            case 0:
                strCategory = getSelection4Image(showNoMedia, LocalConfig.isFilterSmallPicture());
                break;
            case 1:
                // With no-media files shown, the query runs on the files table, so the audio type
                // condition comes first. Otherwise the base is null and the filters start from
                // nothing.
                if (showNoMedia) {
                    strCategory = SELECTION_BY_AUDIOS_NOMEDIA;
                }

                // Order matters: the suggestion filter ANDs onto whatever getAudioFilter produced,
                // and returns it unchanged when every suggestion is selected.
                strCategory = getAudioFilter(strCategory);
                strCategory = getAudioFilterBySuggestion(strCategory);
                break;
            case 2:
                // Category 2 gets only the no-media base here; the video type and duration filters
                // are added only on the VideoBucketItem path.
                if (showNoMedia) {
                    strCategory = SELECTION_BY_VIDEOS_NOMEDIA;
                }
                break;
            case 3:
                strCategory = getDocumentFilter();
                break;
            case 4:
                strCategory = getCompressFilter();
                break;
            case 5:
                strCategory = BaseFileTypeSelection.SELECTION_BY_APK;
                break;
            case 6:
                break;
            case 7:
                // Both branches leave the value null, so category 7 never gets a condition.
                if (ConfigConstants.IS_OVERSEA) {
                    strCategory = null;
                }
                break;
            case 11:
                strCategory = QuickAccessUploadUtil.getOtherTabSelection();
                break;
            default:
                if (path != null) {
                    // Prefix match: path "/storage/x" gives "_data LIKE '/storage/x%'", with the
                    // path inserted as given.
                    strCategory = (new StringBuilder(32)).append("_data").append(" LIKE '").append(path).append("%'").toString();
                }
        }

        return strCategory;
    }

    /**
     * createSelectionByCategory passes the no-media setting as the first flag; when true, the
     * image type condition for the files table comes first. The size floor is the configured
     * small-picture limit when filtering is on, otherwise 1, so zero-byte files are always
     * excluded. Example: filtering off and first flag false gives "_size>=1".
     */
    public static String getSelection4Image(boolean isShowSmall, boolean isFilterSmall) {
        String realSelection;
        if (isShowSmall) {
            StringBuilder selectionBuilder = new StringBuilder(SELECTION_BY_IMAGES_NOMEDIA);
            int filterSize = isFilterSmall ? HiDiskCommonUtil.getFilterPictureSizeInt(ContextHolder.getContext()) : 1;
            realSelection = selectionBuilder.append(" AND (").append("_size").append(">=").append(filterSize).append(" )").toString();
        } else {
            int filterSize = isFilterSmall ? HiDiskCommonUtil.getFilterPictureSizeInt(ContextHolder.getContext()) : 1;
            realSelection = (new StringBuilder(32)).append("_size").append(">=").append(filterSize).toString();
        }

        return realSelection;
    }

    /**
     * Always queries the files URI, so it uses the no-media style selections that carry their own
     * type condition, whatever the no-media setting is.
     */
    public static long getFileTypeSize(Context context, int category, String path) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = getCategoryAndSizeSelection(category, path);
        return QueryFileManager.getFileTypeSize(context, category, uri, selection);
    }

    /**
     * Returns "" rather than null for categories other than 0 to 5. A non-null path adds a
     * parenthesised _data prefix match.
     */
    private static String getCategoryAndSizeSelection(int category, String path) {
        String textSelection = null;
        switch (category) {
            case 0:
                textSelection = SELECTION_BY_IMAGES_NOMEDIA;
                break;
            case 1:
                textSelection = SELECTION_BY_AUDIOS_NOMEDIA;
                break;
            case 2:
                textSelection = SELECTION_BY_VIDEOS_NOMEDIA;
                break;
            case 3:
                textSelection = BaseFileTypeSelection.SELECTION_BY_DOC;
                break;
            case 4:
                textSelection = BaseFileTypeSelection.SELECTION_BY_COM;
                break;
            case 5:
                textSelection = BaseFileTypeSelection.SELECTION_BY_APK;
        }

        if (textSelection != null) {
            StringBuilder selectionBuilder = new StringBuilder(1024);
            selectionBuilder.append(textSelection);
            if (path != null) {
                selectionBuilder.append(" AND (");
                selectionBuilder.append("_data").append(" LIKE '").append(path).append("%')");
            }

            return selectionBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Categories 0 to 2 get only the prefix match and return null without a path. Categories 3 to
     * 5 use their type selection with an optional prefix, and any other category returns null.
     */
    public static String getCategorySelection(int category, String path) {
        StringBuilder selection = new StringBuilder();
        switch (category) {
            case 0:
            case 1:
            case 2:
                if (path == null) {
                    return null;
                }

                selection.append("_data").append(" LIKE '").append(path).append("%'");
                break;
            case 3:
                selection.append(BaseFileTypeSelection.SELECTION_BY_DOC);
                if (path != null) {
                    selection.append(" AND (");
                    selection.append("_data").append(" LIKE '").append(path).append("%')");
                }
                break;
            case 4:
                selection.append(BaseFileTypeSelection.SELECTION_BY_COM);
                if (path != null) {
                    selection.append(" AND (");
                    selection.append("_data").append(" LIKE '").append(path).append("%')");
                }
                break;
            case 5:
                selection.append(BaseFileTypeSelection.SELECTION_BY_APK);
                if (path != null) {
                    selection.append(" AND (");
                    selection.append("_data").append(" LIKE '").append(path).append("%')");
                }
                break;
            default:
                return null;
        }

        return selection.toString();
    }

    /**
     * Image buckets, newest first, and the task can cancel the scan. The "" path has no effect
     * because the ImageBuckets selection ignores it.
     */
    public static ArrayList<BucketItem> getImageBuckets(Context context, ScanSpecialCategoryTask scanSpecialCategoryTask) {
        Uri uri = getUriByFileCategory(CategoryEnum.Image);
        String selection = createSelectionByCategory(CategoryEnum.ImageBuckets, "");
        return getBucketItems(context, uri, selection, "date_modified desc", CategoryEnum.Image, scanSpecialCategoryTask);
    }

    /**
     * Video buckets in the same order, with no cancellation.
     */
    public static ArrayList<BucketItem> getVideoBuckets(Context context) {
        Uri uri = getUriByFileCategory(CategoryEnum.Video);
        String selection = createSelectionByCategory(CategoryEnum.Video, "");
        return getBucketItems(context, uri, selection, "date_modified desc", CategoryEnum.Video, null);
    }

    /**
     * Returns null for a null context or on any exception, and the cursor is closed in finally.
     * The aggregate is seeded under "all", getData groups cursor rows by bucket_id, and
     * getWhiteBuckets groups extra QueryFileManager files by parent folder name. Because both
     * passes share tFolders, the aggregate counts rows from both before it is prepended.
     */
    private static ArrayList<BucketItem> getBucketItems(Context context, Uri uri, String selection, String sortOrder, CategoryEnum category, ScanSpecialCategoryTask scanSpecialCategoryTask) {
        if (context == null) {
            return null;
        } else {
            Cursor cursor = null;

            ArrayList<BucketItem> result;
            try {
                String[] projection = new String[]{"_data", "bucket_id", "bucket_display_name", "_id"};
                // Any category other than Image reads the extra list for type 2.
                int type = category == CategoryEnum.Image ? 0 : 2;
                Map<String, BucketItem> tFolders = new HashMap<>();
                // Must be seeded first: getData and getWhiteBuckets read this entry without a null
                // check.
                tFolders.put("all", initFolderForAll(context, category));
                cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
                ArrayList<BucketItem> folders = getData(context, cursor, tFolders, scanSpecialCategoryTask);
                ArrayList<FileCache> tWhiteList = QueryFileManager.listFilesByType(type);
                if (!tWhiteList.isEmpty()) {
                    ArrayList<BucketItem> wFolders = getWhiteBuckets(context, tWhiteList, tFolders, false, -1);
                    if (wFolders != null && !wFolders.isEmpty()) {
                        folders.addAll(wFolders);
                    }
                }

                // The aggregate is added only if at least one bucket exists, so an empty result
                // stays empty.
                addFolderForAll(folders, tFolders.get("all"), category);
                return folders;
            } catch (Exception e) {
                FilesLogger.e("CategoryDBHelper", "getMediaCategory error.");
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return result;
        }
    }

    /**
     * Inserts the aggregate at the front only for image and video, and only when the list has
     * entries; otherwise the list is left unchanged.
     */
    public static void addFolderForAll(ArrayList<BucketItem> folders, BucketItem folderForAll, CategoryEnum category) {
        if (folders.size() > 0) {
            if (category != CategoryEnum.Image && category != CategoryEnum.Video) {
                return;
            }

            folders.add(0, folderForAll);
        }

    }

    /**
     * Groups extra files by parent folder name. Each file increments the aggregate before the
     * folder checks, so a file whose folder is skipped (no parent, empty or hidden name) still
     * counts toward "all". With isLoadCache, each kept file is tagged PRE_LOAD with the given
     * position and attached to both the aggregate and its folder. tFolders must already hold
     * "all".
     */
    public static ArrayList<BucketItem> getWhiteBuckets(Context context, ArrayList<FileCache> tWhiteList, Map<String, BucketItem> tFolders, boolean isLoadCache, int position) {
        ArrayList<BucketItem> wFolders = new ArrayList<>();
        BucketItem folderForAll = tFolders.get("all");
        Map<String, String> parentDir = new HashMap<>();

        for (FileCache cache : tWhiteList) {
            File file = cache.getFile();
            // The first file becomes the aggregate thumbnail; later files add preview entries
            // through addShadowImagePaths, which keeps only the 2nd and 3rd.
            int count = folderForAll.getCount();
            if (count <= 0) {
                folderForAll.setThumbPath(cache.getFilePath());
                folderForAll.setRid(cache.getRid());
                folderForAll.setCount(1);
                folderForAll.setFileSize(cache.getFileSize());
            } else {
                folderForAll.setCount(++count);
                addShadowImagePaths(folderForAll, cache, cache.getFileSize());
            }

            String wFolderPath = file.getParent();
            // parentDir caches folder names by parent path, so the parent File is resolved once
            // per directory.
            String wFolderName = parentDir.get(wFolderPath);
            if (wFolderName == null) {
                File parentFile = CreateFileUtil.getParentFile(file);
                if (parentFile == null) {
                    continue;
                }

                wFolderName = parentFile.getName();
                parentDir.put(wFolderPath, wFolderName);
            }

            boolean filterHiddenFile = !LocalConfig.isShowSysFile();
            // Dot-prefixed folder names are dropped unless system files are shown.
            if (!TextUtils.isEmpty(wFolderName) && (!filterHiddenFile || !wFolderName.startsWith("."))) {
                // Keys are folder names, so two directories with the same name on different paths
                // share one bucket, and its folder path is that of the first file.
                BucketItem wFolderItem = tFolders.get(wFolderName);
                if (wFolderItem != null) {
                    wFolderItem.setCount(wFolderItem.getCount() + 1);
                    addShadowImagePaths(wFolderItem, cache, cache.getFileSize());
                } else {
                    wFolderItem = new BucketItem(wFolderName, wFolderName);
                    wFolderItem.setCount(1);
                    wFolderItem.setThumbPath(cache.getFilePath());
                    wFolderItem.setRid(cache.getRid());
                    wFolderItem.setFolderPath(cache.getFileParent());
                    wFolderItem.setFileSize(cache.getFileSize());
                    wFolderItem.setFromWhiteListCfg(true);
                    wFolders.add(wFolderItem);
                    // Registered so later files from the same folder name increment this bucket
                    // instead of creating a duplicate.
                    tFolders.put(wFolderName, wFolderItem);
                }

                if (isLoadCache) {
                    cache.setFrom(model.FileItem.LoadSource.PRE_LOAD);
                    cache.setPosition(position);
                    folderForAll.addFileCacheList(cache);
                    wFolderItem.addFileCacheList(cache);
                }
            }
        }

        // Merging also sets root paths, and it clears wFolders.
        return getMergeImageBuckets(context, wFolders, isLoadCache);
    }

    /**
     * A null cursor gives an empty list. For each row it skips empty paths and, when neither
     * no-media nor system files are shown, hidden paths. It optionally skips missing files,
     * updates the aggregate, then files the row under its bucket_id. A cancelled task stops the
     * loop, and the rows seen so far are still merged and returned.
     */
    private static ArrayList<BucketItem> getData(Context context, Cursor cursor, Map<String, BucketItem> tFolders, ScanSpecialCategoryTask scanSpecialCategoryTask) {
        if (cursor == null) {
            return new ArrayList<>();
        } else {
            int dataIndex = cursor.getColumnIndex("_data");
            int idIndex = cursor.getColumnIndex("bucket_id");
            int nameIndex = cursor.getColumnIndex("bucket_display_name");
            int index = cursor.getColumnIndex("_id");
            BucketItem folderForAll = tFolders.get("all");
            boolean isHidden = !isShowNomediaFile() && !LocalConfig.isShowSysFile();
            ArrayList<BucketItem> result = new ArrayList<>();
            // The on-disk existence check runs only when HiDiskCommonUtil.atomicNotify is
            // non-zero; otherwise rows are kept without touching the disk.
            int recycleFlags = HiDiskCommonUtil.atomicNotify.get();
            boolean isNeedCheckExist = recycleFlags != 0;

            while (cursor.moveToNext()) {
                if (scanSpecialCategoryTask != null && scanSpecialCategoryTask.isCancelled()) {
                    FilesLogger.i("CategoryDBHelper", "scanSpecialCategoryTask.isCancelled()");
                    break;
                }

                String path = cursor.getString(dataIndex);
                // "/." catches any dot-prefixed directory or file name anywhere in the path.
                if (TextUtils.isEmpty(path) || (isHidden && path.contains("/."))) {
                    continue;
                }

                File file = CreateFileUtil.newFile(path);
                if (isNeedCheckExist && !file.exists()) {
                    continue;
                }

                String bucketName = cursor.getString(nameIndex);
                String bucketId = cursor.getString(idIndex);
                int id = cursor.getInt(index);
                // Same first-versus-later pattern as getWhiteBuckets; the file size is read from
                // disk only for the first row.
                int count = folderForAll.getCount();
                if (count <= 0) {
                    folderForAll.setThumbPath(path);
                    folderForAll.setRid(id);
                    folderForAll.setCount(1);
                    folderForAll.setFileSize(file.length());
                } else {
                    folderForAll.setCount(++count);
                    addShadowImagePaths(folderForAll, path, id);
                }

                initCompleteBucket(tFolders, result, bucketName, bucketId, path, id);
            }

            return getMergeImageBuckets(context, result, false);
        }
    }

    /**
     * Keyed by bucket_id. A new bucket takes the parent directory name when the display name is
     * empty, and its size and folder path come from its first file.
     */
    private static void initCompleteBucket(Map<String, BucketItem> tFolders, ArrayList<BucketItem> folders, String bucketName, String bucketId, String thumbPath, int rid) {
        BucketItem folderItem = tFolders.get(bucketId);
        if (folderItem != null) {
            folderItem.setCount(folderItem.getCount() + 1);
            addShadowImagePaths(folderItem, thumbPath, rid);
        } else {
            File file = CreateFileUtil.newFile(thumbPath);
            if (TextUtils.isEmpty(bucketName)) {
                bucketName = CreateFileUtil.getParentFile(file).getName();
            }

            folderItem = new BucketItem(bucketName, bucketId);
            folderItem.setCount(1);
            folderItem.setThumbPath(thumbPath);
            folderItem.setRid(rid);
            folderItem.setFileSize(file.length());
            folderItem.setFolderPath(file.getParent());
            folders.add(folderItem);
            tFolders.put(bucketId, folderItem);
        }

    }

    /**
     * Records previews only while the count, already incremented by the caller, is 2 or 3, so
     * together with the thumbnail at most three files are shown. Example: the 4th file arrives
     * with count 4 and is skipped. The path, rid and size lists grow in step, so their indexes
     * stay aligned.
     */
    public static void addShadowImagePaths(BucketItem folderItem, FileCache cache, long fileSize) {
        if (folderItem.getCount() > 1 && folderItem.getCount() <= 3) {
            folderItem.getShadowImagePathList().add(cache.getFilePath());
            folderItem.getRidList().add(cache.getRid());
            folderItem.getFileSizeList().add(fileSize);
        }

    }

    /**
     * Same rule as the FileCache overload, but the size is read from the file on disk.
     */
    public static void addShadowImagePaths(BucketItem folderItem, String imagePath, int rid) {
        if (folderItem.getCount() > 1 && folderItem.getCount() <= 3) {
            folderItem.getShadowImagePathList().add(imagePath);
            folderItem.getRidList().add(rid);
            File file = CreateFileUtil.newFile(imagePath);
            folderItem.getFileSizeList().add(file.length());
        }

    }

    /**
     * Id and name start empty, and only image and video get a localized name. The folder-for-all
     * flag sets this item apart from real buckets.
     */
    public static BucketItem initFolderForAll(Context context, CategoryEnum category) {
        BucketItem folderForAll = new BucketItem("", "");
        if (category == CategoryEnum.Image) {
            folderForAll.setFolderName(context.getString(R.string.hidisk_category_all_images));
        } else if (category == CategoryEnum.Video) {
            folderForAll.setFolderName(context.getString(R.string.hidisk_category_all_videos));
        }

        folderForAll.setFolderForAll(true);
        return folderForAll;
    }

    /**
     * Returns a new list and clears the input, so callers must use the return value; null or empty
     * input gives an empty list. Buckets whose upper-cased thumbnail path contains the first
     * marker but not the second are folded into one bucket. All others get their storage root and
     * keep their order.
     */
    public static ArrayList<BucketItem> getMergeImageBuckets(Context context, ArrayList<BucketItem> folders, boolean isLoadCache) {
        ArrayList<BucketItem> mergeFolders = new ArrayList<>();
        if (folders != null && !folders.isEmpty()) {
            BucketItem wechatBucketItem = null;
            StringBuilder wechatBuffer = null;
            List<String> roots = PathManager.getInstance().getAllMountedPaths();

            for (BucketItem item : folders) {
                // Under cache loading, items without a thumbnail are skipped; otherwise every item
                // must have a thumbnail path, since it is upper-cased next.
                if (isLoadCache && item.getThumbPath() == null) {
                    continue;
                }

                // Locale.ROOT keeps the upper-casing the same under every default locale,
                // including ones such as Turkish that map i differently.
                String filePath = item.getThumbPath().toUpperCase(Locale.ROOT);
                // WeChat cache folders (outside WEIXIN) are merged into a single bucket
                if (filePath.contains("/TENCENT/MICROMSG") && !filePath.contains("/TENCENT/MICROMSG/WEIXIN")) {
                    // Later matching buckets only add their count, bucket id and cached files. The
                    // thumbnail, size and root stay those of the first match.
                    if (wechatBucketItem != null && wechatBuffer != null) {
                        wechatBucketItem.setCount(item.getCount() + wechatBucketItem.getCount());
                        wechatBuffer.append(",");
                        wechatBuffer.append(item.getId());
                        if (isLoadCache) {
                            wechatBucketItem.addAllFileCacheList(item.getFileCacheList());
                        }
                        continue;
                    }

                    wechatBucketItem = new BucketItem(context.getString(R.string.wechat_cache), "/TENCENT/MICROMSG");
                    wechatBucketItem.setCount(item.getCount());
                    wechatBucketItem.setThumbPath(item.getThumbPath());
                    wechatBucketItem.setRid(item.getRid());
                    wechatBucketItem.setRootPath(item.getRootPath());
                    wechatBucketItem.setSelfId(item.getSelfId());
                    wechatBucketItem.setIsRemote(item.isRemote());
                    wechatBucketItem.setFileSize(item.getFileSize());
                    if (isLoadCache) {
                        wechatBucketItem.addAllFileCacheList(item.getFileCacheList());
                    }

                    // Collects the ids of merged buckets comma-separated. getImageBucketSelection
                    // turns such a list into a bucket_id IN (...) condition, so opening the merged
                    // bucket queries all of them.
                    wechatBuffer = new StringBuilder(512);
                    wechatBuffer.append(item.getId());
                    continue;
                }

                setRootPath(item, roots);
                mergeFolders.add(item);
            }

            // The merged bucket is added after all others and takes its root from its own
            // thumbnail.
            if (wechatBucketItem != null && wechatBuffer != null) {
                wechatBucketItem.setId(wechatBuffer.toString());
                setRootPath(wechatBucketItem, roots);
                mergeFolders.add(wechatBucketItem);
            }

            folders.clear();
        }

        return mergeFolders;
    }

    /**
     * Remote items keep the root path they already carry.
     */
    private static void setRootPath(BucketItem item, List<String> mountedPaths) {
        if (!item.isRemote()) {
            item.setRootPath(getRootPath(mountedPaths, item.getThumbPath()));
        }
    }

    /**
     * The first mounted path that is a plain string prefix of the thumbnail wins, so list order
     * decides between nested roots. A null list, empty path or no match gives the UI storage root.
     */
    public static String getRootPath(List<String> mountedPaths, String thumbPath) {
        if (mountedPaths != null && !TextUtils.isEmpty(thumbPath)) {
            for (String mountedPath : mountedPaths) {
                if (thumbPath.startsWith(mountedPath)) {
                    return mountedPath;
                }
            }
        }

        return ConfigConstants.getUiStorageRoot();
    }

    /**
     * Restricts the image (true) or video category selection to one or more buckets. Example: path
     * "12,34" with base S gives "S AND (bucket_id IN (12,34))", while path "12" with no base gives
     * "bucket_id=12". An empty or null path returns the base as is. The video base is null unless
     * no-media files are shown, in which case the base-less branches apply.
     */
    public static String getImageBucketSelection(boolean isImage, String path) {
        String selection = createSelectionByCategory(isImage ? 0 : 2, null);
        if (!TextUtils.isEmpty(path)) {
            if (selection != null && !selection.isEmpty()) {
                if (path.contains(",")) {
                    selection = (new StringBuilder(selection)).append(" AND (").append("bucket_id").append(" IN (").append(path).append("))").toString();
                } else {
                    selection = (new StringBuilder(selection)).append(" AND (").append("bucket_id").append("=").append(path).append(")").toString();
                }
            } else if (path.contains(",")) {
                selection = (new StringBuilder(1024)).append("bucket_id").append(" IN (").append(path).append(")").toString();
            } else {
                selection = (new StringBuilder(64)).append("bucket_id").append("=").append(path).toString();
            }
        }

        return selection;
    }

    /**
     * Bucket-item entries first add the bucket restriction, then type filters: image gets
     * getImageFilter, and video gets getVideoFilter followed by the duration filter. Other entries
     * delegate to the int version with a null path, and Recent and unlisted entries give null.
     */
    public static String createSelectionByCategory(CategoryEnum category, String path) {
        String selection = null;
        switch (category) {
            case Image:
            case ImageBuckets:
                selection = createSelectionByCategory(0, null);
                break;
            case ImageBucketItem:
                selection = getImageBucketSelection(true, path);
                selection = getImageFilter(selection);
                break;
            case Video:
                selection = createSelectionByCategory(2, null);
                break;
            case VideoBucketItem:
                selection = getImageBucketSelection(false, path);
                selection = getVideoFilter(selection);
                selection = getVideoSuggestionFilter(selection);
                break;
            case Audio:
                selection = createSelectionByCategory(1, null);
                break;
            case Document:
                selection = createSelectionByCategory(3, null);
                break;
            case Compress:
                selection = createSelectionByCategory(4, null);
                break;
            case Appplication:
                selection = createSelectionByCategory(5, null);
                break;
            case Recent:
                if (ConfigConstants.IS_OVERSEA) {
                    selection = null;
                }
                break;
            default:
                break;
        }

        return selection;
    }

    /**
     * Mirrors the int version, with both image bucket entries sharing the image URI. Constants not
     * listed, including VideoBucketItem, return null.
     */
    public static Uri getUriByFileCategory(CategoryEnum category) {
        boolean showNoMedia = isShowNomediaFile();
        Uri uri = null;
        switch (category) {
            case Image:
            case ImageBucketItem:
            case ImageBuckets:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                break;
            case Video:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Video.Media.getContentUri("external");
                break;
            case Audio:
                uri = showNoMedia ? MediaStore.Files.getContentUri("external") : MediaStore.Audio.Media.getContentUri("external");
                break;
            case Document:
            case Compress:
            case Appplication:
                uri = MediaStore.Files.getContentUri("external");
                break;
            case Recent:
                if (ConfigConstants.IS_OVERSEA) {
                    uri = ConfigConstants.RECENT_DOC_URI;
                }
                break;
            default:
                break;
        }

        return uri;
    }

    /**
     * Returns null when the cursor is null, otherwise the non-null _data values in cursor order.
     * On an exception it returns the list as far as it got: null if the query itself failed,
     * partial otherwise. The cursor is closed in finally on every path.
     */
    public static ArrayList<String> getMediaData(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        ArrayList<String> pathList = null;

        try {
            cursor = AppManager.getInstance().getApplicationContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return pathList;
            }

            int dataIndex = cursor.getColumnIndex("_data");
            pathList = new ArrayList<>();
            // The moveToFirst guard leaves the list empty for zero rows instead of reading a row
            // that does not exist.
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(dataIndex);
                    if (path != null) {
                        pathList.add(path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FilesLogger.e("CategoryDBHelper", "getMediaData error.");
            return pathList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return pathList;
    }

    /**
     * Read on every call, so selections and URIs built afterwards reflect a change at once; the
     * default is false when unset.
     */
    public static boolean isShowNomediaFile() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(), "MyPrefsFile", "show_nomedia_file", false);
    }
}
