/*
 * Builds the image and video folder lists used for thumbnails. It queries the media content
 * provider, groups the rows by bucket id, appends white-list folders taken from the file cache,
 * and then adds a combined "all" entry. Each public getter picks the URI, the selection and the
 * category, then delegates to getBucketItems. getBucketItems owns the cursor and a map keyed by
 * bucket id, which getData fills and which is then passed to the CategoryDBHelper helpers. Rows
 * arrive sorted by date_modified descending, so the first row seen for each bucket becomes its
 * thumbnail.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CategoryDBHelperByCacheForThumb {
    private static final String TAG = "CategoryDBHelperByCacheForThumb";

    private CategoryDBHelperByCacheForThumb() {
    }

    /**
     * Passes an empty fileCacheMode, so getBucketItems seeds the combined "all" entry before
     * counting rows.
     */
    public static ArrayList<BucketItem> getImageBuckets(Context context) {
        Uri imageBucketUri = CategoryDBHelper.getUriByFileCategory(CategoryEnum.Image);
        String selection = CategoryDBHelper.createSelectionByCategory(CategoryEnum.ImageBuckets, "");
        return getBucketItems(context, imageBucketUri, selection,
                "date_modified desc", CategoryEnum.Image, "");
    }

    /**
     * A non-empty fileCacheMode takes its selection from getImageBucketSelection and skips seeding
     * the "all" entry. In that case map.get("all") is null when addFolderForAll runs.
     */
    public static ArrayList<BucketItem> getImageBuckets(Context context, String fileCacheMode) {
        Uri imageBucketUri = CategoryDBHelper.getUriByFileCategory(CategoryEnum.Image);
        String selection = CategoryDBHelper.getImageBucketSelection(true, fileCacheMode);
        return getBucketItems(context, imageBucketUri, selection,
                "date_modified desc", CategoryEnum.Image, fileCacheMode);
    }

    public static ArrayList<BucketItem> getVideoBuckets(Context context) {
        Uri imageBucketUri = CategoryDBHelper.getUriByFileCategory(CategoryEnum.Video);
        String selection = CategoryDBHelper.createSelectionByCategory(
                CategoryEnum.Video, "");
        return getBucketItems(context, imageBucketUri, selection,
                "date_modified desc", CategoryEnum.Video, "");
    }

    /**
     * Builds its selection with the same getImageBucketSelection helper as the image variant. Only
     * the URI and the category differ.
     */
    public static ArrayList<BucketItem> getVideoBuckets(Context context, String fileCacheMode) {
        Uri imageBucketUri = CategoryDBHelper.getUriByFileCategory(CategoryEnum.Video);
        String selection = CategoryDBHelper.getImageBucketSelection(true, fileCacheMode);
        return getBucketItems(context, imageBucketUri, selection,
                "date_modified desc", CategoryEnum.Video, fileCacheMode);
    }

    /**
     * Returns null when context is null or when any step throws. The finally block closes the
     * cursor on every path, including the exception path.
     */
    private static ArrayList<BucketItem> getBucketItems(Context context, Uri uri, String selection,
            String orderby, CategoryEnum categoryEnum, String fileCacheMode) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            String[] columns = {"_data", "date_modified", "bucket_id",
                    "bucket_display_name", "_id"};
            Map<String, BucketItem> map = new HashMap<>();
            // Only with an empty mode does the map hold an "all" entry, which getData then uses to
            // count every accepted row.
            if (TextUtils.isEmpty(fileCacheMode)) {
                BucketItem allFolderItem = CategoryDBHelper.initFolderForAll(context,
                        categoryEnum);
                map.put("all", allFolderItem);
            }
            cursor = context.getContentResolver().query(uri, columns, selection, null, orderby);
            ArrayList<BucketItem> bucketItems = getData(context, cursor, map);
            // 0: image white list, 2: other white list
            ArrayList<FileCache> imageWhiteFileCacheList = QueryFileManager
                    .listFilesByType(categoryEnum == CategoryEnum.Image
                            ? 0
                            : 2);
            // Only a non-empty white-list result is handed to getWhiteBuckets, together with the
            // same map that getData filled. Any buckets it returns are appended after the provider
            // buckets.
            if (!imageWhiteFileCacheList.isEmpty()) {
                ArrayList<BucketItem> imageWhiteBucketItems = CategoryDBHelper.getWhiteBuckets(
                        context, imageWhiteFileCacheList, map, false, -1);
                if (imageWhiteBucketItems != null && !imageWhiteBucketItems.isEmpty()) {
                    bucketItems.addAll(imageWhiteBucketItems);
                }
            }
            CategoryDBHelper.addFolderForAll(bucketItems, map.get("all"),
                    categoryEnum);
            return bucketItems;
        } catch (Exception e) {
            FilesLogger.e(TAG, "getBucketItemsImage error.");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty list for a null cursor. Otherwise it walks every row once, updating the
     * "all" entry when one is present and either extending an existing bucket or creating a new
     * one. The result goes through getMergeImageBuckets.
     */
    private static ArrayList<BucketItem> getData(Context context, Cursor cursor,
            Map<String, BucketItem> map) {
        if (cursor == null) {
            return new ArrayList<>();
        }
        int columnDataIndex = cursor.getColumnIndex("_data");
        int columnBucketIdIndex = cursor.getColumnIndex("bucket_id");
        int columnDisPlayNameIndex = cursor.getColumnIndex("bucket_display_name");
        int columnRidIndex = cursor.getColumnIndex("_id");
        BucketItem bucketItem = map.get("all");
        boolean isShowNomediaFile = CategoryDBHelper.isShowNomediaFile();
        // Paths containing "/." are dropped only when neither nomedia files nor system files are
        // shown. For example, /storage/emulated/0/.thumbs/a.jpg is skipped under that setting.
        boolean needFilterNoMediaFile = !isShowNomediaFile && !LocalConfig.isShowSysFile();
        ArrayList<BucketItem> bucketItems = new ArrayList<>();
        // While atomicNotify is non-zero, each row's file is checked on disk and rows whose file
        // no longer exists are skipped.
        boolean delete = HiDiskCommonUtil.atomicNotify.get() != 0;
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(columnBucketIdIndex);
            int rid = cursor.getInt(columnRidIndex);
            String oneImagePath = cursor.getString(columnDataIndex);
            if (TextUtils.isEmpty(oneImagePath)
                    || (needFilterNoMediaFile && oneImagePath.contains("/."))) {
                continue;
            }
            File oneImageFile = CreateFileUtil.newFile(oneImagePath);
            if (delete && !oneImageFile.exists()) {
                continue;
            }
            // The first accepted row sets the "all" entry's thumbnail, rid, count of 1 and size.
            // Because rows are newest first, that thumbnail is the most recent file. Later rows
            // only raise the count and add shadow paths.
            if (bucketItem != null) {
                int count = bucketItem.getCount();
                if (count <= 0) {
                    bucketItem.setThumbPath(oneImagePath);
                    bucketItem.setRid(rid);
                    bucketItem.setCount(1);
                    bucketItem.setFileSize(oneImageFile.length());
                } else {
                    bucketItem.setCount(count + 1);
                    CategoryDBHelper.addShadowImagePaths(bucketItem, oneImagePath, rid);
                }
            }
            // A bucket id already in the map just gains one to its count and a shadow path, so
            // each bucket keeps the thumbnail of its newest row.
            BucketItem sourceBucketItem = map.get(bucketId);
            if (sourceBucketItem != null) {
                int count = sourceBucketItem.getCount();
                sourceBucketItem.setCount(count + 1);
                CategoryDBHelper.addShadowImagePaths(sourceBucketItem, oneImagePath, rid);
                continue;
            }
            BucketItem newBucketItem;
            String bucketDisplayName = cursor.getString(columnDisPlayNameIndex);
            File imageFile = CreateFileUtil.newFile(oneImagePath);
            // An empty display name falls back to the parent directory name. For example,
            // /sdcard/DCIM/Camera/a.jpg gives "Camera".
            if (TextUtils.isEmpty(bucketDisplayName)) {
                bucketDisplayName = CreateFileUtil.getParentFile(imageFile).getName();
            }
            newBucketItem = new BucketItem(bucketDisplayName, bucketId);
            newBucketItem.setCount(1);
            newBucketItem.setThumbPath(oneImagePath);
            newBucketItem.setRid(rid);
            newBucketItem.setFileSize(imageFile.length());
            newBucketItem.setFolderPath(imageFile.getParent());
            bucketItems.add(newBucketItem);
            // Registering the new bucket in the map sends later rows of the same bucket down the
            // existing-bucket branch above.
            map.put(bucketId, newBucketItem);
        }
        return CategoryDBHelper.getMergeImageBuckets(context, bucketItems, false);
    }
}
