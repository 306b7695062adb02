/*
 * Builds image or video folder lists for thumbnail views from the media content provider. It reads
 * only path, date, bucket id, bucket name and id, and takes sizes from the files on disk. Each of
 * the four public getters builds a selection, from a category or from a keyword and filter, and
 * calls queryBucketItems. That method queries newest first, groups the rows through
 * buildBucketItems, appends preloaded files and hands the "all" folder to CategoryDbHelper.
 */
package app.category;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.filecache.FileCache;
import app.cloudfile.CategoryInfo;
import app.feature.SpanLayoutHelper;
import filecache.FolderInfo;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

/**
 * CategoryDBHelperByCacheForThumb
 */
public final class CategoryDBHelperByCacheForThumb {

    /**
     * Query bucket items for images or videos.
     */
    public static ArrayList<FolderInfo> queryBucketItems(Context context, Uri uri,
            String selection, String sortOrder, CategoryEnum category, String keyword) {
        // Returns null for a null context or when the query or build throws, and the cursor is
        // closed either way. Image selects preload type 0, and any other category selects 2.
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Map<String, FolderInfo> folderMap = new HashMap<>();
            // The "all" folder is created only for an empty keyword. With a keyword,
            // folderMap.get("all") is null and buildBucketItems skips every update to it.
            if (TextUtils.isEmpty(keyword)) {
                folderMap.put("all", CategoryDbHelper.createAllFolder(context, category));
            }
            String[] projection = new String[]{"_data", "date_modified", "bucket_id", "bucket_display_name", "_id"};
            cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
            ArrayList<FolderInfo> folders = buildBucketItems(context, cursor, folderMap);

            int preloadType = (category == CategoryEnum.Image) ? 0 : 2;
            ArrayList<FileCache> preloadFiles = QueryFileManager.listFilesByType(preloadType);
            if (!preloadFiles.isEmpty()) {
                ArrayList<FolderInfo> preloadFolders = CategoryDbHelper.buildPreloadFolders(context, preloadFiles, folderMap, false, -1);
                if (preloadFolders != null && !preloadFolders.isEmpty()) {
                    folders.addAll(preloadFolders);
                }
            }
            CategoryDbHelper.insertAllItem(folders, folderMap.get("all"), category);
            return folders;
        } catch (Exception e) {
            FileLog.error("CategoryDBHelperByCacheForThumb", "getBucketItemsImage error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Build bucket items from the cursor.
     */
    public static ArrayList<FolderInfo> buildBucketItems(Context context, Cursor cursor,
            Map<String, FolderInfo> folderMap) {
        // A null cursor yields an empty list. A row is kept when its path is non-empty, is not
        // hidden unless hidden files are shown, and exists on disk whenever the shared counter is
        // nonzero. Each kept row is counted in "all" when present and in its bucket. No FileCache
        // entries are built, and sizes come from File.length().
        if (cursor == null) {
            return new ArrayList<>();
        }
        
        int dataIndex = cursor.getColumnIndex("_data");
        int bucketIdIndex = cursor.getColumnIndex("bucket_id");
        int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
        int idIndex = cursor.getColumnIndex("_id");
        FolderInfo allFolder = folderMap.get("all");
        
        // Files under hidden directories are shown only when enabled
        boolean showDotFiles = CategoryDbHelper.isShowNoMediaFile() 
                || SpanLayoutHelper.isShowSystemFiles();
        ArrayList<FolderInfo> folders = new ArrayList<>();
        boolean checkExists = HiDiskCommonUtil.counter.get() != 0;
        
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(bucketIdIndex);
            int rid = cursor.getInt(idIndex);
            String path = cursor.getString(dataIndex);
            // A path counts as hidden when any of its segments starts with a dot, for example
            // "/sdcard/.thumbs/a.jpg".
            if (!TextUtils.isEmpty(path) && (showDotFiles || !path.contains("/."))) {
                File file = FileUtils2.toFile(path);
                if (checkExists && !file.exists()) {
                    continue;
                }
                // Update the "all" folder
                if (allFolder != null) {
                    // With "date_modified desc" as the sort order, the first accepted row, and so
                    // the thumbnail of "all", is the newest file.
                    if (allFolder.getCount() <= 0) {
                        allFolder.setThumbPath(path);
                        allFolder.setRid(rid);
                        allFolder.setCount(1);
                        allFolder.setFileSize(file.length());
                    } else {
                        allFolder.setCount(allFolder.getCount() + 1);
                        CategoryDbHelper.addShadowFromPath(allFolder, path, rid);
                    }
                }
                
                // Update the folder of the current bucket
                FolderInfo folder = folderMap.get(bucketId);
                if (folder != null) {
                    folder.setCount(folder.getCount() + 1);
                    CategoryDbHelper.addShadowFromPath(folder, path, rid);
                } else {
                    // The first row of a bucket creates its folder, named after the bucket or,
                    // when the bucket name is empty, after the parent directory.
                    String bucketName = cursor.getString(bucketNameIndex);
                    File bucketFile = FileUtils2.toFile(path);
                    if (TextUtils.isEmpty(bucketName)) {
                        bucketName = FileUtils2.getParentFile(bucketFile).getName();
                    }
                    folder = new FolderInfo(bucketName, bucketId);
                    folder.setCount(1);
                    folder.setThumbPath(path);
                    folder.setRid(rid);
                    folder.setFileSize(bucketFile.length());
                    String parent = bucketFile.getParent();
                    folder.setFolderPath(parent);
                    folders.add(folder);
                    folderMap.put(bucketId, folder);
                }
            }
        }
        return CategoryDbHelper.mergeWechatCache(context, folders, false);
    }

    /**
     * The caller's mFrom value, empty for other contexts, is passed as the second argument of the
     * ImageBuckets selection. The empty keyword keeps the "all" folder in the result.
     */
    public static ArrayList<FolderInfo> getImageBucketsForThumb(Context context) {
        CategoryEnum category = CategoryEnum.Image;
        Uri uri = CategoryDbHelper.getCategoryUri(category);
        String from;
        if (context instanceof HiDiskSecBaseActivity) {
            from = ((HiDiskSecBaseActivity)context).mFrom;
        } else {
            from = "";
        }

        CategoryInfo categoryInfo = new CategoryInfo(CategoryEnum.ImageBuckets);
        String selection = CategoryDbHelper.createSelectionByCategory(categoryInfo, from);
        return queryBucketItems(context, uri, selection, "date_modified desc", category, "");
    }

    /**
     * The selection is built from the keyword and filter. Because the keyword is passed on, a
     * non-empty keyword leaves out the "all" folder.
     */
    public static ArrayList<FolderInfo> getImageBucketsByKeyword(Context context, String keyword, String filter) {
        CategoryEnum category = CategoryEnum.Image;
        Uri uri = CategoryDbHelper.getCategoryUri(category);
        String sortOrder = "date_modified desc";
        String selection = CategoryDbHelper.getBucketItemSelection(true, keyword, filter);
        return queryBucketItems(context, uri, selection, sortOrder, category, keyword);
    }

    /**
     * Video counterpart of getImageBucketsForThumb, which passes an empty second argument instead
     * of a caller value.
     */
    public static ArrayList<FolderInfo> getVideoBucketsForThumb(Context context) {
        CategoryEnum category = CategoryEnum.Video;
        Uri uri = CategoryDbHelper.getCategoryUri(category);
        String sortOrder = "date_modified desc";
        CategoryInfo categoryInfo = new CategoryInfo(CategoryEnum.Video);
        String selection = CategoryDbHelper.createSelectionByCategory(categoryInfo, "");
        return queryBucketItems(context, uri, selection, sortOrder, category, "");
    }

    public static ArrayList<FolderInfo> getVideoBucketsByKeyword(Context context, String keyword, String filter) {
        CategoryEnum category = CategoryEnum.Video;
        Uri uri = CategoryDbHelper.getCategoryUri(category);
        String selection = CategoryDbHelper.getBucketItemSelection(true, keyword, filter);
        return queryBucketItems(context, uri, selection, "date_modified desc", category, keyword);
    }
}
