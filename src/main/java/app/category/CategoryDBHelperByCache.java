/*
 * Builds folder-grouped image or video lists from the media content provider for the category
 * views. getImageBuckets and getVideoBuckets build a selection with createSelectionByCategory and
 * pass it to getBucketItemsVideo. That method queries the provider, turns each row into a
 * FileCache through buildItemsFromCursor and addItemToBucket, appends preloaded files and lets
 * CategoryDbHelper insert the combined "all" folder. The "all" folder and the per-bucket folders
 * live in one map keyed by bucket id, so every accepted row is counted both in "all" and in its
 * own bucket.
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
import app.filecache.FileCacheHelper;
import app.cloudfile.CategoryInfo;
import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import filecache.FolderInfo;
import fileutil.FileUtils2;
import app.log3.FileLog;
import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.res3.DrawableIds;
import app.scan.ScanCategoryByCacheTask;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;

public final class CategoryDBHelperByCache {

    /**
     * Returns null for a null category. Otherwise it starts from the CategoryDbHelper selection
     * for a new CategoryInfo with the same category and keyword. Image and ImageBuckets then get
     * the image filter, and Video gets the video filter followed by the video suggestion filter,
     * each keyed by the caller's keyword. Other categories keep the base selection.
     */
    public static String createSelectionByCategory(CategoryInfo categoryInfo,
            String selection) {
        if (categoryInfo == null) {
            return null;
        }
        FileLog.info("CategoryDBHelperByCache", "createSelectionByCategory:"
                + categoryInfo.category + ", from:" + categoryInfo.keyword);

        CategoryInfo inner = new CategoryInfo(categoryInfo.category,
                categoryInfo.keyword);
        String result = CategoryDbHelper.createSelectionByCategory(inner, selection);

        switch (categoryInfo.category) {
            case Image:
            case ImageBuckets:
                result = CategoryDbHelper
                        .getImageFilter(result, categoryInfo.keyword);
                break;
            case Video:
                result = CategoryDbHelper.getVideoFilter(result,
                        categoryInfo.keyword);
                result = CategoryDbHelper.getVideoSuggestionFilter(result,
                        categoryInfo.keyword);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Serves both images and videos. Video selects a projection ending in duration and preload
     * type 2, while any other category selects one ending in _display_name and preload type 0.
     * Returns null for a null context or when anything in the query or build throws, and the
     * cursor is closed in every case.
     */
    public static ArrayList<FolderInfo> getBucketItemsVideo(Context context,
            Uri uri, String selection, String sortOrder,
            CategoryEnum category,
            ScanCategoryByCacheTask task) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Map<String, FolderInfo> folderMap = new HashMap<>();
            // The "all" entry must be in the map before buildItemsFromCursor runs, because that
            // method reads it and updates it for every accepted row.
            folderMap.put("all", CategoryDbHelper.createAllFolder(context, category));
            // 2 selects preloaded videos, 0 preloaded images
            int preloadType = 0;
            String[] projection;
            if (category == CategoryEnum.Video) {
                preloadType = 2;
                projection = new String[]{"_data", "date_modified",
                        "bucket_id", "bucket_display_name", "_id",
                        "_size", "mime_type", "duration"};
            } else {
                projection = new String[]{"_data", "date_modified",
                        "bucket_id", "bucket_display_name", "_id",
                        "_size", "mime_type", "_display_name"};
            }
            cursor = context.getContentResolver().query(uri, projection, selection,
                    null, sortOrder);
            ArrayList<FolderInfo> folders = buildItemsFromCursor(context,
                    cursor, folderMap, task, category == CategoryEnum.Video);
            // Preloaded files of the matching type are turned into extra folders that are appended
            // after the folders built from the cursor.
            ArrayList<FileCache> preloadFiles = QueryFileManager.listFilesByType(preloadType);
            if (!preloadFiles.isEmpty()) {
                ArrayList<FolderInfo> preloadFolders = CategoryDbHelper.buildPreloadFolders(context,
                        preloadFiles, folderMap,
                        true, preloadType);
                if (preloadFolders != null && !preloadFolders.isEmpty()) {
                    folders.addAll(preloadFolders);
                }
            }
            // Runs last, so the "all" folder is inserted only after it has counted every cursor
            // row.
            CategoryDbHelper.insertAllItem(folders, folderMap.get("all"),
                    category);
            return folders;
        } catch (Exception e) {
            FileLog.error("CategoryDBHelperByCache",
                    "getBucketItemsVideo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A null cursor yields an empty list. A row is kept only if its path is non-empty, has no
     * hidden segment unless hidden files are shown, and exists on disk whenever the shared counter
     * is nonzero. Each kept row becomes a FileCache counted in "all" and in its bucket, and the
     * folder list then goes through CategoryDbHelper's cache merge before it is returned.
     */
    public static ArrayList<FolderInfo> buildItemsFromCursor(
            Context context,
            Cursor cursor,
            Map<String, FolderInfo> folderMap,
            ScanCategoryByCacheTask task,
            boolean isVideo) {
        if (cursor == null) {
            return new ArrayList<>();
        } else {
            int dataIndex = cursor.getColumnIndex("_data");
            int bucketIdIndex = cursor.getColumnIndex("bucket_id");
            int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            int idIndex = cursor.getColumnIndex("_id");
            int sizeIndex = cursor.getColumnIndex("_size");
            int dateIndex = cursor.getColumnIndex("date_modified");
            int mimeIndex = cursor.getColumnIndex("mime_type");
            int durationIndex = cursor.getColumnIndex("duration");
            FolderInfo allFolder = folderMap.get("all");
            // Files under hidden directories are skipped unless they are to be shown
            boolean hideDotFiles = !CategoryDbHelper.isShowNoMediaFile()
                    && !SpanLayoutHelper.isShowSystemFiles();
            // Read once per call, so every row in this pass gets the same existence-check setting.
            boolean checkExists = HiDiskCommonUtil.counter.get()
                    != 0;
            ArrayList<FolderInfo> folders = new ArrayList<>();

            while (true) {
                while (cursor.moveToNext()) {
                    // On cancellation the scan stops early, but the rows read so far are still
                    // merged and returned, so a cancelled task gets a partial list.
                    if (task != null && task.isCancelled()) {
                        FileLog.info("CategoryDBHelperByCache",
                                "getData scanSpecialCategoryByCacheTask.isCancelled()");
                        break;
                    }

                    String path = cursor.getString(dataIndex);
                    if (!TextUtils.isEmpty(path) && (!hideDotFiles
                            || !path.contains("/."))) {
                        if (!checkExists || HiDiskCommonUtil.fileExists(path)) {
                            String bucketId = cursor.getString(bucketIdIndex);
                            int rid = cursor.getInt(idIndex);
                            long dateModified = cursor.getLong(dateIndex);
                            long size = cursor.getLong(sizeIndex);
                            File file = FileUtils2.toFile(path);
                            String name = file.getName();
                            FileCache fileCache = FileCacheHelper.obtainWithRid(path, rid);
                            fileCache.setFrom(FileItem.LoadSource.PRE_LOAD);
                            fileCache.setIsFile(true);
                            fileCache.setFileName(name);
                            fileCache.setDateModify(dateModified);
                            // date_modified is in seconds, and multiplying by 1000 gives
                            // milliseconds: for example, 5 becomes 5000.
                            fileCache.setLastModified(dateModified * 1000L);
                            // Sort position 2 marks videos and 0 marks images. The image branch
                            // also keeps the row's mime_type.
                            int sortPosition = 2;
                            if (isVideo) {
                                applyIconByMediaType(2, fileCache);
                                fileCache.setLastAccessTime(cursor.getLong(durationIndex));
                            } else {
                                applyPictureIcon(fileCache);
                                fileCache.setMimeType(cursor.getString(mimeIndex));
                                sortPosition = 0;
                            }

                            fileCache.setBig(isVideo);
                            fileCache.setFileSize(size);
                            fileCache.setSortName(HiDiskCommonUtil.toPinyinString(file.getName()));
                            fileCache.setSortPosition(sortPosition);
                            DrmUtils.checkDrmStatus(fileCache);
                            fileCache.setFileTypeForSort(
                                    FileTypeResolver.resolve(name, true).getFileSortType());
                            // The first accepted row seeds the thumbnail, id, count 1 and size of
                            // "all". Later rows only raise the count and add a shadow item, so
                            // with three rows the count ends at 3 and the thumbnail stays on the
                            // first row in sort order.
                            if (allFolder.getCount() <= 0) {
                                allFolder.setThumbPath(path);
                                allFolder.setRid(rid);
                                allFolder.setCount(1);
                                allFolder.setFileSize(size);
                            } else {
                                allFolder.setCount(allFolder.getCount() + 1);
                                CategoryDbHelper.addShadowItem(allFolder, fileCache, size);
                            }

                            allFolder.addFileCacheList(fileCache);
                            addItemToBucket(folderMap, folders, cursor.getString(bucketNameIndex),
                                    path, bucketId,
                                    file, rid, fileCache);
                        }
                    }
                }

                return CategoryDbHelper.mergeWechatCache(context,
                        folders, true);
            }
        }
    }

    /**
     * When the context is a HiDiskSecBaseActivity, its mFrom value is the keyword of the
     * ImageBuckets selection; otherwise the keyword is empty. The query itself uses the Image
     * category's URI, projection and preload type.
     */
    public static ArrayList<FolderInfo> getImageBuckets(Context context, String sortOrder,
            ScanCategoryByCacheTask task) {
        String from;
        if (context instanceof HiDiskSecBaseActivity) {
            from = ((HiDiskSecBaseActivity) context).mFrom;
        } else {
            from = "";
        }

        FileLog.info("CategoryDBHelperByCache", "getImageBuckets context"
                + context + ", from:" + from);
        CategoryInfo categoryInfo = new CategoryInfo(CategoryEnum.ImageBuckets,
                from);
        String selection = createSelectionByCategory(categoryInfo,
                "");
        CategoryEnum category = CategoryEnum.Image;
        ArrayList<FolderInfo> folders = getBucketItemsVideo(context,
                CategoryDbHelper.getCategoryUri(category),
                selection, sortOrder,
                category, task);
        return folders;
    }

    public static ArrayList<FolderInfo> getVideoBuckets(Context context, String sortOrder,
            ScanCategoryByCacheTask task) {
        String from;
        if (context instanceof HiDiskSecBaseActivity) {
            from = ((HiDiskSecBaseActivity) context).mFrom;
        } else {
            from = "";
        }

        CategoryInfo categoryInfo = new CategoryInfo(CategoryEnum.Video, from);
        String selection = createSelectionByCategory(categoryInfo,
                "");
        CategoryEnum category = CategoryEnum.Video;
        ArrayList<FolderInfo> folders = getBucketItemsVideo(context,
                CategoryDbHelper.getCategoryUri(category),
                selection, sortOrder, category,
                task);
        return folders;
    }

    /**
     * Groups an entry by bucket id. The first entry of a bucket creates a FolderInfo named after
     * the bucket, or after the parent directory when the bucket name is empty. That folder is
     * seeded with the entry's path, id and size, appended to folders and registered in folderMap.
     * Later entries raise the count and add a shadow item. For example,
     * "/sdcard/DCIM/Camera/a.jpg" with no bucket name creates folder "Camera" with path
     * "/sdcard/DCIM/Camera".
     */
    public static void addItemToBucket(Map<String, FolderInfo> folderMap, ArrayList<FolderInfo> folders, String bucketName, String path, String bucketId, File file, int rid, FileCache fileCache) {
        FolderInfo folder = folderMap.get(bucketId);
        String folderName;
        if (folder == null) {
            if (TextUtils.isEmpty(bucketName)) {
                folderName = FileUtils2.getParentFile(file).getName();
            } else {
                folderName = bucketName;
            }

            folder = new FolderInfo(folderName, bucketId);
            folder.setCount(1);
            folder.setThumbPath(path);
            folder.setRid(rid);
            folder.setFileSize(fileCache.getFileSize());
            String parent = file.getParent();
            folder.setFolderPath(parent);
            folders.add(folder);
            folderMap.put(bucketId, folder);
        } else {
            folder.setCount(folder.getCount() + 1);
            CategoryDbHelper.addShadowItem(folder, fileCache,
                    fileCache.getFileSize());
        }

        folder.addFileCacheList(fileCache);
    }

    /**
     * Called when the resolved type has no MIME type. If the resolved icon is the unknown icon,
     * mediaType 2 sets the video icon and file type 2, and mediaType 0 sets file type 0 but leaves
     * the icon unchanged. In every other case the resolved icon is applied.
     */
    public static void applyIconForType(int mediaType, FileCache fileCache, MimeType typeInfo) {
        int icon = typeInfo.getResID();
        if (icon == DrawableIds.hidisk_svg_unknown_icon) {
            if (mediaType == 2) {
                fileCache.setItemResource(DrawableIds.hidisk_svg_video_icon);
                fileCache.setFileType((byte) 2);
                return;
            }

            if (mediaType == 0) {
                fileCache.setFileType((byte) 0);
                return;
            }
        }

        fileCache.setItemResource(icon);
    }

    /**
     * Sets file type 0 when the resolved icon is the unknown icon, and applies the resolved icon
     * in both cases.
     */
    public static void applyFileIcon(FileCache fileCache, MimeType typeInfo) {
        int icon = typeInfo.getResID();
        if (icon == DrawableIds.hidisk_svg_unknown_icon) {
            fileCache.setFileType((byte) 0);
        }

        fileCache.setItemResource(icon);
    }

    /**
     * Resolves the type from the path and DRM flag, and falls back to applyIconForType when there
     * is no MIME type. For mediaType 2 it sets type 2 and replaces the icon only for non-video
     * types: the default play icon for big entries and the video icon otherwise. For mediaType 0
     * it sets type 0 and uses the picture icon for non-image types.
     */
    public static void applyIconByMediaType(int mediaType, FileCache fileCache) {
        MimeType typeInfo = FileTypeResolver.resolve(fileCache.getFilePath(), fileCache.isDrm());
        if (typeInfo.getMimeType() == null) {
            applyIconForType(mediaType, fileCache, typeInfo);
        } else if (mediaType == 2) {
            fileCache.setFileType((byte) 2);
            if (!typeInfo.isVideo()) {
                if (fileCache.isBig()) {
                    fileCache.setItemResource(DrawableIds.hidisk_ic_play_default_new);
                } else {
                    fileCache.setItemResource(DrawableIds.hidisk_svg_video_icon);
                }
            }
        } else if (mediaType == 0) {
            fileCache.setFileType((byte) 0);
            if (!typeInfo.isImage()) {
                fileCache.setItemResource(DrawableIds.hidisk_icon_picture_new);
            }
        } else {
            fileCache.setItemResource(typeInfo.getResID());
        }

    }

    /**
     * Image counterpart of applyIconByMediaType. Without a MIME type the entry goes through
     * applyFileIcon. Otherwise it becomes file type 0 and gets the picture icon unless the
     * resolved type is an image, in which case the icon is left as it was.
     */
    public static void applyPictureIcon(FileCache fileCache) {
        MimeType typeInfo = FileTypeResolver.resolve(fileCache.getFilePath(), fileCache.isDrm());
        if (typeInfo.getMimeType() == null) {
            applyFileIcon(fileCache, typeInfo);
        } else {
            fileCache.setFileType((byte) 0);
            if (!typeInfo.isImage()) {
                fileCache.setItemResource(DrawableIds.hidisk_icon_picture_new);
            }
        }

    }
}
