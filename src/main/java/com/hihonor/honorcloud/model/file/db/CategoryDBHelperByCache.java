/*
 * Groups local images or videos into per-folder buckets plus an "all" bucket, using a
 * content-resolver query. The two public getters pick the URI, selection and category;
 * getBucketItems runs the query, passes the cursor to getData, then adds whitelist buckets and
 * finally the "all" folder. getData turns each row into a FileCache with icon and file type, and
 * counts it both in the "all" bucket and in the bucket for its bucket_id. One map holds all of
 * these buckets and is shared with the whitelist step. A cancelled scan task stops reading early;
 * a null context or any exception yields null.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.ScanSpecialCategoryByCacheTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Image/Video相关，按文件夹获取分类数据
 *
 */
public final class CategoryDBHelperByCache {
    private static final String TAG = "CategoryDBHelperByCache";

    /**
     * Static helpers only; no instances are made.
     */
    private CategoryDBHelperByCache() {
    }

    /**
     * 获取图片按文件夹分类信息
     *
     * @param context 上下文
     * @param searchKey 查询结果的排序方式
     * @param scanSpecialCategoryByCacheTask 扫描任务，取消后停止读取
     *
     * @return 按文件夹分类的图片列表
     */
    public static ArrayList<BucketItem> getImageBuckets(Context context, String searchKey,
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask) {
        // Images use the ImageBuckets selection but the Image category; searchKey is passed as the
        // query's sort order, not as a filter.
        return getBucketItems(context, CategoryDBHelper.getUriByFileCategory(CategoryEnum.Image),
            createSelectionByCategory(CategoryEnum.ImageBuckets, ""),
            searchKey, CategoryEnum.Image, scanSpecialCategoryByCacheTask);
    }

    /**
     * 获取视频按文件夹分类信息
     *
     * @param context 上下文
     * @param searchKey 查询结果的排序方式
     * @param scanSpecialCategoryByCacheTask 扫描任务，取消后停止读取
     *
     * @return 按文件夹分类的视频列表
     */
    public static ArrayList<BucketItem> getVideoBuckets(Context context, String searchKey,
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask) {
        // Videos use the Video category for URI, selection and processing alike.
        return getBucketItems(context, CategoryDBHelper.getUriByFileCategory(CategoryEnum.Video),
            createSelectionByCategory(CategoryEnum.Video, ""), searchKey, CategoryEnum.Video,
            scanSpecialCategoryByCacheTask);
    }

    private static ArrayList<BucketItem> getBucketItems(Context context, Uri uri,
        String selection,
        String searchKey, CategoryEnum categoryEnum,
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask) {
        // Callers get null here and on any exception below, but an empty bucket list when the
        // query returns no cursor.
        if (context == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            String[] projection;
            int mediaType = 0;

            // Only the video projection has duration; images ask for _display_name in its place,
            // so getData reads duration only for video.
            if (categoryEnum == CategoryEnum.Video) {
                projection = new String[] {
                    "_data",
                    "date_modified",
                    "bucket_id",
                    "bucket_display_name",
                    "_id",
                    "_size",
                    "mime_type",
                    "duration"};
                // mediaType 2 drives the whitelist lookup and bucket step for video; images keep
                // 0.
                mediaType = 2; // 视频
            } else {
                projection = new String[] {
                    "_data",
                    "date_modified",
                    "bucket_id",
                    "bucket_display_name",
                    "_id",
                    "_size",
                    "mime_type",
                    "_display_name"};
            }

            // ALL文件夹信息要先创建好，获取原图片数据后才有count
            Map<String, BucketItem> idToBucket = new HashMap<>();
            idToBucket.put("all", CategoryDBHelper.initFolderForAll(context, categoryEnum));

            cursor = context.getContentResolver().query(uri, projection, selection, null, searchKey);
            ArrayList<BucketItem> bucketItems =
                getData(context, cursor, idToBucket, scanSpecialCategoryByCacheTask,
                    categoryEnum == CategoryEnum.Video);
            // 查询WhiteList中的文件
            ArrayList<FileCache> whiteFileCacheList = QueryFileManager.listFilesByType(mediaType);
            // Whitelist buckets are appended after the cursor buckets and receive the same
            // idToBucket map, including the "all" entry getData has filled.
            if (!whiteFileCacheList.isEmpty()) {
                ArrayList<BucketItem> whiteBucketItems =
                    CategoryDBHelper.getWhiteBuckets(context, whiteFileCacheList, idToBucket, true, mediaType);
                if (whiteBucketItems != null && !whiteBucketItems.isEmpty()) {
                    bucketItems.addAll(whiteBucketItems);
                }
            }
            // addFolderForAll runs last, after both the cursor rows and the whitelist have fed the
            // "all" bucket.
            CategoryDBHelper.addFolderForAll(bucketItems, idToBucket.get("all"),
                categoryEnum);
            return bucketItems;
        } catch (Exception e) {
            // The exception itself is not logged; control falls through to return null, and
            // finally still closes the cursor.
            FilesLogger.e(TAG, "getBucketItemsVideo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void processNullMimeType(int mediaType, FileCache fileCache, MimeType mimeType) {
        // Called only for a null mime type. Only an unknown-type icon is overridden: for video (2)
        // it becomes the video icon with type 2; for images (0) just the type is set and the item
        // resource is left unchanged. Every other case applies the looked-up resource id.
        int resId = mimeType.getResID();
        if (resId == R.drawable.hidisk_unknown_list_icon) {
            if (mediaType == 2) {
                fileCache.setItemResource(R.drawable.hidisk_video_list_icon);
                fileCache.setFileType((byte) 2);
                return;
            } else if (mediaType == 0) {
                fileCache.setFileType((byte) 0);
                return;
            }
        }
        fileCache.setItemResource(resId);
    }

    private static void setMimeType(int mediaType, FileCache fileCache) {
        MimeType mimeType =
            FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(), fileCache.isDrm());
        // isDrm here and isBig below are read before getData calls setBig and checkDrm, so they
        // reflect the FileCache as obtained.
        if (mimeType.getMimeType() == null) {
            processNullMimeType(mediaType, fileCache, mimeType);
        } else if (mediaType == 2) { // 视频设置icon
            fileCache.setFileType((byte) 2);
            // A recognised video keeps its icon untouched; other files get the large play icon or
            // the list icon depending on isBig.
            if (!mimeType.isVideo()) {
                if (fileCache.isBig()) {
                    fileCache.setItemResource(R.drawable.hidisk_ic_play_default_new);
                } else {
                    fileCache.setItemResource(R.drawable.hidisk_video_list_icon);
                }
            }
        } else if (mediaType == 0) { // 图片设置icon
            fileCache.setFileType((byte) 0);
            if (!mimeType.isImage()) {
                fileCache.setItemResource(R.drawable.hidisk_icon_picture_new);
            }
        } else {
            fileCache.setItemResource(mimeType.getResID());
        }
    }

    private static ArrayList<BucketItem> getData(Context context, Cursor cursor,
        Map<String, BucketItem> idToBucket,
        ScanSpecialCategoryByCacheTask scanSpecialCategoryByCacheTask,
        boolean isVideo) {
        // No cursor means no rows, so an empty list is returned rather than null.
        if (cursor == null) {
            return new ArrayList<>();
        }

        int pathIndex = cursor.getColumnIndex("_data");
        int folderIdIndex = cursor.getColumnIndex("bucket_id");
        int folderNameIndex = cursor.getColumnIndex("bucket_display_name");
        int ridIndex = cursor.getColumnIndex("_id");
        int sizeIndex = cursor.getColumnIndex("_size");
        int lastModifyIndex = cursor.getColumnIndex("date_modified");
        int mimeIndex = cursor.getColumnIndex("mime_type");
        // For the image projection this index is -1 because there is no duration column.
        int durationIndex = cursor.getColumnIndex("duration");

        BucketItem allBucket = idToBucket.get("all");

        // Hidden paths are filtered only when both the no-media and the system-file display
        // options are off.
        boolean needFilter = !CategoryDBHelper.isShowNomediaFile() && !LocalConfig.isShowSysFile();
        // The vaildFile check runs only while atomicNotify is non-zero.
        boolean vaildFile = HiDiskCommonUtil.atomicNotify.get() != 0;
        ArrayList<BucketItem> buckets = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Checked per row; after a cancel the rows read so far are still merged and returned.
            if (scanSpecialCategoryByCacheTask != null && scanSpecialCategoryByCacheTask.isCancelled()) {
                FilesLogger.i(TAG, "getData scanSpecialCategoryByCacheTask.isCancelled()");
                break;
            }
            String filePath = cursor.getString(pathIndex);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // 过滤隐藏目录或隐藏文件
            if (needFilter && filePath.contains("/.")) {
                // Any path with a segment starting with a dot, such as /x/.cache/a.jpg, is
                // skipped.
                continue;
            }
            if (vaildFile && !HiDiskCommonUtil.vaildFile(filePath)) {
                continue;
            }
            String folderId = cursor.getString(folderIdIndex);
            int rid = cursor.getInt(ridIndex);
            long lastModify = cursor.getLong(lastModifyIndex);
            long fileSize = cursor.getLong(sizeIndex);
            File file = CreateFileUtil.newFile(filePath);
            String fileName = file.getName();

            FileCache fileCache = FileCacheHelper.obtainWithRid(filePath, rid);
            fileCache.setFrom(model.FileItem.LoadSource.PRE_LOAD);
            fileCache.setIsFile(true);
            fileCache.setFileName(fileName);
            fileCache.setDateModify(lastModify);
            // setDateModify keeps the raw column value while setLastModified gets it times 1000,
            // e.g. 5 stays 5 and becomes 5000.
            fileCache.setLastModified(lastModify * 1000L);
            if (isVideo) {
                // Only the video branch passes a mediaType; the image branch uses the one-argument
                // overload and also stores the row's mime_type string.
                setMimeType(2, fileCache); // icon and fileType
                fileCache.setDuration(cursor.getLong(durationIndex));
            } else {
                setMimeType(fileCache); // icon and fileType
                fileCache.setMimeType(cursor.getString(mimeIndex));
            }
            // Video rows get big=true and sort position 2; images get false and 0.
            fileCache.setBig(isVideo);
            fileCache.setFileSize(fileSize);
            fileCache.setSortName(HiDiskCommonUtil.getSortName(file.getName()));
            fileCache.setSortPosition(isVideo ? 2 : 0);
            DRMUtil.checkDrm(fileCache);
            // The sort type comes from the bare file name with the DRM flag set to true, separate
            // from the path-based lookup in setMimeType.
            fileCache.setFileTypeForSort(FileMimeTypeUtil.getFileMimeType(fileName, true).getFileType());
            // 汇总到"全部"文件夹
            if (allBucket.getCount() <= 0) {
                allBucket.setThumbPath(filePath);
                allBucket.setRid(rid);
                allBucket.setCount(1);
                allBucket.setFileSize(fileSize);
            } else {
                allBucket.setCount(allBucket.getCount() + 1);
                CategoryDBHelper.addShadowImagePaths(allBucket, fileCache, fileSize);
            }
            allBucket.addFileCacheList(fileCache);

            String folderName = cursor.getString(folderNameIndex);
            // Each file is also counted in its own folder bucket.
            initBucketItem(idToBucket, buckets, folderName, filePath, folderId, file, rid, fileCache);
        }

        // The "all" bucket is kept only in the map, not in buckets; the folder buckets are passed
        // through getMergeImageBuckets before being returned.
        return CategoryDBHelper.getMergeImageBuckets(context, buckets, true);
    }

    private static void initBucketItem(Map<String, BucketItem> idToBucket,
        ArrayList<BucketItem> buckets,
        String folderName, String filePath, String folderId, File file, int rid, FileCache fileCache) {
        // Buckets are keyed by bucket_id, so the first file seen in a folder creates the bucket
        // with its thumbnail, rid, size and folder path, and later files only raise the count.
        // Example: three rows with one bucket_id give one bucket with count 3 and the first row's
        // thumbnail.
        BucketItem bucketItem = idToBucket.get(folderId);
        if (bucketItem != null) {
            bucketItem.setCount(bucketItem.getCount() + 1);
            CategoryDBHelper.addShadowImagePaths(bucketItem, fileCache, fileCache.getFileSize());
        } else {
            if (TextUtils.isEmpty(folderName)) {
                // An empty display name falls back to the name of the file's parent directory.
                folderName = CreateFileUtil.getParentFile(file).getName();
            }
            bucketItem = new BucketItem(folderName, folderId);
            bucketItem.setCount(1);
            bucketItem.setThumbPath(filePath);
            bucketItem.setRid(rid);
            bucketItem.setFileSize(fileCache.getFileSize());
            bucketItem.setFolderPath(file.getParent());
            buckets.add(bucketItem);
            idToBucket.put(folderId, bucketItem);
        }
        bucketItem.addFileCacheList(fileCache);
    }

    private static void setMimeType(FileCache fileCache) {
        MimeType mimeType =
            FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(), fileCache.isDrm());
        // Image-only variant: a known mime type always sets type 0, and a non-image type also gets
        // the picture icon.
        if (mimeType.getMimeType() == null) {
            processNullMimeType(fileCache, mimeType);
        } else { // 图片设置icon
            fileCache.setFileType((byte) 0);
            if (!mimeType.isImage()) {
                fileCache.setItemResource(R.drawable.hidisk_icon_picture_new);
            }
        }
    }

    private static void processNullMimeType(FileCache fileCache, MimeType mimeType) {
        // Sets type 0 for an unknown icon and always applies the looked-up resource id, unlike the
        // two-argument version, which leaves the resource unchanged for images.
        int resId = mimeType.getResID();
        if (resId == R.drawable.hidisk_unknown_list_icon) {
            fileCache.setFileType((byte) 0);
        }
        fileCache.setItemResource(resId);
    }

    /**
     * 创建选择语句
     *
     * @param category 分类
     * @param searchKey 搜索关键字
     *
     * @return selection
     */
    public static String createSelectionByCategory(CategoryEnum category, String searchKey) {
        // Starts from CategoryDBHelper's selection and wraps it per category; for video the plain
        // video filter is applied first and its result goes to the suggestion filter. Other
        // categories come back unchanged.
        String selection = CategoryDBHelper.createSelectionByCategory(category, searchKey);

        switch (category) {
            case Image:
            case ImageBuckets:
                selection = CategoryDBHelper.getImageFilter(selection);
                break;
            case Video:
                selection =
                    CategoryDBHelper.getVideoSuggestionFilter(CategoryDBHelper.getVideoFilter(selection));
                break;
            default:
                break;
        }

        return selection;
    }
}
