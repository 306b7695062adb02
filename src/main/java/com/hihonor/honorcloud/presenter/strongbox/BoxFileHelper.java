/*
 * Builds the lists of local files, media items and image buckets that a user can move into the
 * private box, and manages the box's folder layout on each storage volume. getMediaFiles is the
 * entry point for the lists: for each category number it picks a MediaStore query
 * (getUriByFileCategory, createSelectionByCategory, getMediaData), a bucket scan (getImageBuckets)
 * or a directory listing (getLocalFiles). Every list is filtered through canMoveToStrongbox and
 * isUdiskFile, so system files, files already inside a .File_SafeBox folder and USB files are
 * dropped. Path builders such as getCertainBoxFolderPath produce root/.File_SafeBox/uuid with its
 * file and temp subfolders. initCertainBoxFolder first clears the temp folder and then creates
 * those folders with .nomedia markers.
 */
package com.hihonor.honorcloud.presenter.strongbox;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import format.StringUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.util.ImageBucketUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BoxFileHelper {
    private static final String TAG = "BoxFileHelper";

    /**
     * Suffix for the per-box temp folder, used both under File_Restore and under
     * .File_SafeBox/uuid.
     */
    private static final String TEMPFILEPATHEX = "/temp";

    /**
     * Suffix for the per-box folder that holds files, appended after .File_SafeBox/uuid.
     */
    private static final String FILEPATHEX = "/file";

    public static final String PRIVATE_TEMP_DIR = "boxtempfolder";

    /**
     * Hidden box folder appended to a volume root; canMoveToStrongbox rejects any path under it.
     */
    public static final String BOXPATHEX = "/.File_SafeBox";

    public static final String BOXRECOVERPATHEX = "/File_Restore";

    /**
     * MediaStore volume name passed to every getContentUri call in this class.
     */
    static final String EXTERNAL = "external";

    /**
     * 根据传入的type，生成文件列表
     *
     * @param type 文件种类标识
     * @param previousFolder 文件上一级文件夹
     * @return 生成后的文件列表
     */
    public static ArrayList<BoxLocalFileItem> getMediaFiles(int type, BoxLocalFileItem previousFolder) {
        // Stays null for unknown types and for type 4 without a previous folder, so callers must
        // handle a null list.
        ArrayList<BoxLocalFileItem> fileItems = null;
        switch (type) {
            case 0: // audio
            case 1: // video
                fileItems = getMediaFile(type);
                // Sorting uses BoxLocalFileItem's own ordering; if it throws, the error is logged
                // and the list is returned unsorted.
                try {
                    Collections.sort(fileItems);
                } catch (Exception e) {
                    FilesLogger.e(TAG, "VIDEO CollectionsSort error");
                }
                break;
            case 2: // picture
                fileItems = getImageBuckets(AppManager.getInstance().getApplicationContext());
                break;
            case 3: // document
                // With a folder path the contents of that folder are listed and sorted; without
                // one the storage-root listing is returned unsorted.
                if (previousFolder != null && !TextUtils.isEmpty(previousFolder.getFilePath())) {
                    fileItems = getLocalFiles(previousFolder.getFilePath());
                    if (fileItems != null) {
                        try {
                            Collections.sort(fileItems);
                        } catch (Exception e) {
                            FilesLogger.e(TAG, "DOCUMENT CollectionsSort error");
                        }
                    }
                } else {
                    // getLocalFiles detects the storage root and returns one entry per supported
                    // volume instead of a directory listing.
                    fileItems = getLocalFiles(ConfigConstants.getUiStorageRoot());
                }

                break;
            case 4: // folder
                if (previousFolder != null) {
                    fileItems = getMediaFiles(previousFolder);
                }
                break;
            default:
                break;
        }

        return fileItems;
    }

    /**
     * Get a file list in the bucket.
     *
     * @param bucketFolder the local item
     * @return the item list
     */
    private static ArrayList<BoxLocalFileItem> getMediaFiles(BoxLocalFileItem bucketFolder) {
        // Returns null for a null bucket, for a file item, and for a folder that has neither a
        // bucket id nor a path.
        ArrayList<BoxLocalFileItem> mediaFileList = null;
        if (bucketFolder == null) {
            return null;
        }
        // A bucket id marks a folder that came from getImageBuckets, so its images are queried
        // from MediaStore rather than read from disk.
        if (!bucketFolder.isFile() && bucketFolder.getBucketID() != null) {
            Uri uri = getUriByFileCategory(4);
            String selection = createSelectionByCategory(4, bucketFolder.getBucketID());
            // Newest images come first because the query orders by date_added descending.
            StringBuilder order = new StringBuilder().append("date_added")
                    .append(" desc");
            // Type -1 makes getMediaData resolve the root path once from the first row and reuse
            // it for every row.
            mediaFileList = getMediaData(uri, new String[]{"_data", "_id", "date_modified"}, selection,
                    null, order.toString(), -1);
        } else if (!bucketFolder.isFile() && bucketFolder.getFilePath() != null) {
            mediaFileList = getLocalFiles(bucketFolder.getFilePath());
        }
        return mediaFileList;
    }

    /**
     * Lists storage volumes for the top-level document view, leaving out entries whose type is 3
     * and entries with an empty display name or a path that canMoveToStrongbox rejects.
     */
    private static ArrayList<BoxLocalFileItem> getStorageVolumneDisplay() {
        ArrayList<BoxLocalFileItem> finList = new ArrayList<>();
        for (AbsStoragePath.StoragePathInfo info : PathManager.getInstance().getAllPathMapByType()) {
            if (info.getType() == 3) {
                continue;
            }
            String path = info.getPath();
            String name = info.getDisplayName();
            int imgRes = info.getIconRes();
            boolean isSupport = (name.length() > 0) && canMoveToStrongbox(path);
            if (isSupport) {
                finList.add(new BoxLocalFileItem(path, name, imgRes));
            }
        }
        return finList;
    }

    /**
     * Get a file list from a specific folder.
     *
     * @param path File path where the files belong to
     * @return file list
     */
    private static ArrayList<BoxLocalFileItem> getLocalFiles(String path) {
        // Returns null when the path is empty, storage permission is missing, or the path is a
        // file or does not exist; an existing empty folder gives an empty list.
        ArrayList<BoxLocalFileItem> mediaFileList;
        if (TextUtils.isEmpty(path) || !PermissionManager.getAuth()
                .hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            return null;
        }

        if (path.equals(ConfigConstants.getUiStorageRoot())) {
            return getStorageVolumneDisplay();
        }

        File file = CreateFileUtil.newFile(path);
        // Only an existing directory can be listed, so both a plain file and a missing path end
        // here.
        if (file.isFile() || !file.exists()) {
            return null;
        }

        File[] fileList = file.listFiles();
        // listFiles returns null on an I/O error, which is treated like an empty folder.
        if (fileList == null || fileList.length < 1) {
            mediaFileList = new ArrayList<>(1);
        } else {
            mediaFileList = new ArrayList<>(fileList.length);
            // Fetched once before the loop so each child is checked against the same list of USB
            // prefixes.
            List<String> udiskPathList = PathManager.getInstance().getUdiskStoragePath();
            for (File file1 : fileList) {
                BoxLocalFileItem mediaFile;
                String filePath = file1.getPath();
                MimeType mimeType = FileMimeTypeUtil.getFileMimeType(filePath, false);
                // Images, audio and video are left out of this listing; they are reached through
                // the media categories.
                boolean isMedia = mimeType.getMimeType() != null && (mimeType.isImage()
                        || mimeType.isAudioOrVideo());
                // A hidden child is dropped unless the setting to show system files is on; a child
                // that vanished after listFiles is dropped as well.
                boolean isHiddenFile = (file1.isHidden() && !LocalConfig
                        .isShowSysFile()) || (!file1.exists());
                boolean hasSecureForder = !canMoveToStrongbox(filePath);
                boolean isUdiskPath = isUdiskFile(filePath, udiskPathList);
                // Any one of the four conditions excludes the entry, so only movable, visible
                // non-media files and folders outside USB storage remain.
                if (isMedia || isHiddenFile || hasSecureForder || isUdiskPath) {
                    continue;
                }

                mediaFile = new BoxLocalFileItem(file1);
                // Ordinary entries are marked as non-clone so they are told apart from the app
                // twin entry added below.
                mediaFile.setClonePath(false);
                mediaFileList.add(mediaFile);
            }
            // Runs after the loop, so the twin entry goes in front of the listed children.
            addAppTwinData(path, mediaFileList);
        }
        return mediaFileList;
    }

    /**
     * Only for the path equal to EMULATED_ALL_PATH, inserts an entry for the clone mount point at
     * index 0, labelled with the app twin string and flagged as a clone path.
     */
    private static void addAppTwinData(String path, ArrayList<BoxLocalFileItem> fileList) {
        if (ConfigConstants.EMULATED_ALL_PATH.equals(path)) {
            // Any exception from PathManager or resource lookup is logged and the list is left as
            // it was.
            try {
                String pathForClone = PathManager.getInstance().getMountedPathForClone();
                if (pathForClone != null) {
                    File file = CreateFileUtil.newFile(pathForClone);
                    BoxLocalFileItem mediaFile = new BoxLocalFileItem(file);
                    mediaFile.setFileName(AppManager.getInstance().getApplicationContext().getString(
                            R.string.hidisk_app_twin_data));
                    mediaFile.setFilePath(pathForClone);
                    mediaFile.setClonePath(true);
                    // getMediaFiles sorts document lists after this, so the entry's final position
                    // depends on BoxLocalFileItem's ordering.
                    fileList.add(0, mediaFile);
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "addAppTwinData has something wrong");
            }
        }
    }

    /**
     * Passes the category type through to getMediaData, which then resolves each row's root path
     * separately because the type is not -1.
     */
    private static ArrayList<BoxLocalFileItem> getMediaFile(int type) {
        Uri uri = getUriByFileCategory(type);
        String selection = createSelectionByCategory(type, null);
        return getMediaData(uri, new String[]{"_data", "_id", "date_modified"}, selection, null, null,
                type);
    }

    /**
     * Get the Picture bucket list.
     *
     * @param context context
     * @return bucket list
     */
    public static ArrayList<BoxLocalFileItem> getImageBuckets(Context context) {
        // A null context gives null, but missing permission gives an empty list, so the two cases
        // can be told apart.
        if (context == null) {
            return null;
        }
        ArrayList<BoxLocalFileItem> boxLocalFileItems = new ArrayList<>();
        if (!PermissionManager.getAuth().hasStoragePermission(context)) {
            return boxLocalFileItems;
        }
        // Rows are grouped into buckets by comparing each bucket_id with the previous row's;
        // isFirst stops the first row from being matched against the null initial value.
        boolean isFirst = true;
        BoxLocalFileItem bfi = null;
        Cursor _cur = null;
        Uri uri = getUriByFileCategory(2);
        String groupBy = "";
        // Sorting by bucket_id keeps each bucket's rows next to each other, and date_added
        // descending makes each bucket's first row its newest image, used as the cover.
        String sortBy = "bucket_id asc , bucket_display_name asc," + " date_added desc";
        // For type 2 the second argument is not used, so the empty string has no effect on the
        // selection.
        String selection = createSelectionByCategory(2, groupBy);
        try {
            _cur = context.getContentResolver().query(uri,
                    new String[]{"_data", "bucket_id", "bucket_display_name", "_id",
                            "date_modified"},
                    selection, null, sortBy);
            if (_cur == null) {
                return null;
            }
            int idDATA = _cur.getColumnIndex("_data");
            int idBucketId = _cur.getColumnIndex("bucket_id");
            int idBucketDisplayName = _cur.getColumnIndex("bucket_display_name");
            int idRid = _cur.getColumnIndex("_id");
            int idDateModify = _cur.getColumnIndex("date_modified");
            int imageNum = 0;
            String lastBucketName = null;
            String lastRootPath = null;
            List<String> udiskPathList = PathManager.getInstance().getUdiskStoragePath();
            // Holds the USB result for the first row of the current bucket; later rows of the same
            // bucket reuse it instead of checking again.
            boolean isUdiskPath = true;
            while (_cur.moveToNext()) {
                String name = _cur.getString(idBucketId);
                String path = _cur.getString(idDATA);

                // Rows without a path are skipped without updating lastBucketName, so grouping
                // continues with the next row.
                if (path == null) {
                    continue;
                }

                String bucketName = _cur.getString(idBucketDisplayName);
                File file = CreateFileUtil.newFile(path);
                // When MediaStore has no display name, the name of the file's parent folder is
                // used.
                if (TextUtils.isEmpty(bucketName)) {
                    bucketName = CreateFileUtil.getParentFile(file).getName();
                }
                // Directories and zero-length files are not counted.
                if (file.isDirectory() || file.length() == 0) {
                    continue;
                }
                // Same bucket as the previous row: increment the count when the bucket's first row
                // was not on USB and this path is movable under the bucket's root path.
                if (name.equals(lastBucketName) && !isFirst) {
                    // check whether file is in Udisk or not
                    if (!isUdiskPath && canMoveToStrongbox(path, lastRootPath)) {
                        // only deal with files which may be moved in/out the private space
                        imageNum++;
                        // Example: a bucket with three movable images creates the item with count
                        // 1 on its first row, and the next two rows raise it to 2 and then 3.
                        bfi.setCount(imageNum);
                    }
                } else {
                    // New bucket: its root path and USB state are computed once here and reused
                    // for the rest of the bucket's rows.
                    lastRootPath = PathManager.getInstance().getRootPathByCurrentPath(path);
                    // check whether file is in Udisk or not
                    isUdiskPath = isUdiskFile(path, udiskPathList);
                    if (!isUdiskPath && canMoveToStrongbox(path, lastRootPath)) {
                        // only deal with files which may be moved in/out the private space
                        imageNum = 1;
                        // The item takes the display name and the bucket id; its path is the
                        // image's parent folder, which getMediaFiles(BoxLocalFileItem) uses when
                        // there is no bucket id.
                        bfi = new BoxLocalFileItem(bucketName, name);
                        bfi.setCount(imageNum);
                        bfi.setFolderCoverPath(path);
                        bfi.setRid(_cur.getInt(idRid));
                        bfi.setDateModify(_cur.getLong(idDateModify));
                        bfi.setFilePath(file.getParent());
                        File folder = CreateFileUtil.getParentFile(file);
                        // Falls back to the current time when the parent folder cannot be
                        // resolved.
                        bfi.setLastModified(
                                (folder == null) ? System.currentTimeMillis() : folder.lastModified());
                        bfi.setType(BoxLocalFileItem.ITEMTYPE.FOLDER);
                        bfi.setRootPath(lastRootPath);
                        boxLocalFileItems.add(bfi);
                    }
                }
                lastBucketName = name;
                isFirst = false;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getImageBuckets error");

        } finally {
            if (_cur != null) {
                _cur.close();
            }
        }
        // Final ordering is left to ImageBucketUtils rather than the query's bucket_id order.
        return ImageBucketUtils.sortStrongBoxBucket(boxLocalFileItems);
    }

    /**
     * Maps a category type to a MediaStore table: when files are shown regardless of .nomedia, the
     * generic Files table is used for types 0, 1, 2 and 4; type 3 always uses Files, and any other
     * type gives null.
     */
    private static Uri getUriByFileCategory(int type) {
        Uri uri;
        switch (type) {
            case 0:
                if (LocalConfig.isShowNomediaFile()) {
                    uri = MediaStore.Files.getContentUri(EXTERNAL);
                } else {
                    uri = MediaStore.Audio.Media.getContentUri(EXTERNAL);
                }
                break;
            case 1:
                if (LocalConfig.isShowNomediaFile()) {
                    uri = MediaStore.Files.getContentUri(EXTERNAL);
                } else {
                    uri = MediaStore.Video.Media.getContentUri(EXTERNAL);
                }
                break;
            case 2:
            case 4:
                if (LocalConfig.isShowNomediaFile()) {
                    uri = MediaStore.Files.getContentUri(EXTERNAL);
                } else {
                    uri = MediaStore.Images.Media.getContentUri(EXTERNAL);
                }
                break;
            case 3:
                uri = MediaStore.Files.getContentUri(EXTERNAL);
                break;
            default:
                uri = null;
                break;
        }
        return uri;
    }

    /**
     * Turns this class's type numbers into CategoryDBHelper categories (0 to 1, 1 to 2, 2 to 0, 3
     * to 3); type 4 uses the image selection narrowed to one bucket, and other types give null.
     */
    private static String createSelectionByCategory(int type, String bucketID) {
        String selection = null;
        String bucketIDSelection;
        switch (type) {
            case 0:
                selection = CategoryDBHelper.createSelectionByCategory(1, null);
                break;
            case 1:
                selection = CategoryDBHelper.createSelectionByCategory(2, null);
                break;
            case 2:
                selection = CategoryDBHelper.createSelectionByCategory(0, null);
                break;
            case 3:
                selection = CategoryDBHelper.createSelectionByCategory(3, null);
                break;
            case 4:
                bucketIDSelection = CategoryDBHelper
                        .createSelectionByCategory(0, null);
                // Example: with bucket id 123 and no base selection the result is bucket_id=123;
                // with a base selection S it is S AND (bucket_id=123). The id is appended as
                // given, without quotes or arguments.
                if (bucketIDSelection == null || bucketIDSelection.isEmpty()) {
                    StringBuilder string = new StringBuilder(64);
                    string.append("bucket_id").append("=").append(bucketID);
                    selection = string.toString();
                } else {
                    StringBuilder string = new StringBuilder(bucketIDSelection);
                    string.append(" AND (").append("bucket_id").append("=").append(bucketID)
                            .append(")");
                    selection = string.toString();
                }
                break;
            default:
                break;
        }
        return selection;
    }

    /**
     * Runs one MediaStore query and returns existing regular files that are movable and not on
     * USB; missing permission, a null cursor or no rows give an empty list.
     */
    private static ArrayList<BoxLocalFileItem> getMediaData(Uri uri, String[] storeStr, String selection,
            String[] selecArg, String order, int type) {
        ArrayList<BoxLocalFileItem> mediaFiles = new ArrayList<>();
        Cursor mediaCursor = null;
        try {
            Context context = AppManager.getInstance().getApplicationContext();
            if (!PermissionManager.getAuth().hasStoragePermission(context)) {
                return mediaFiles;
            }
            mediaCursor = context.getContentResolver()
                    .query(uri, storeStr, selection, selecArg, order);
            // moveToFirst must succeed before the column indexes are read and the first row's path
            // is used to seed rootPath.
            if (mediaCursor != null && mediaCursor.moveToFirst()) {
                int dataIdx = mediaCursor.getColumnIndex("_data");
                int ridIdx = mediaCursor.getColumnIndex("_id");
                int dateModifyIdx = mediaCursor.getColumnIndex("date_modified");
                // The first row's root path is the only one used when type is -1, which is the
                // bucket query.
                String rootPath = PathManager.getInstance().getRootPathByCurrentPath(
                        mediaCursor.getString(dataIdx));
                List<String> udiskPathList = PathManager.getInstance().getUdiskStoragePath();
                do {
                    String filePath = mediaCursor.getString(dataIdx);
                    if (-1 != type) {
                        // rootPath may vary per file, so resolve it again
                        rootPath = PathManager.getInstance().getRootPathByCurrentPath(filePath);
                    }
                    // 若文件已被移走，则不在列表中展示
                    boolean isUdiskPath = isUdiskFile(filePath, udiskPathList);
                    // canMoveToStrongbox rejects a null rootPath, so rows whose volume cannot be
                    // resolved are dropped.
                    if (filePath != null && canMoveToStrongbox(filePath, rootPath) && !isUdiskPath) {
                        File file = CreateFileUtil.newFile(filePath);
                        // MediaStore rows can outlive their files, so only files that still exist
                        // on disk are listed.
                        if (file.exists() && file.isFile()) {
                            BoxLocalFileItem mediaFile = new BoxLocalFileItem(file, type, true, true);
                            mediaFile.setRid(mediaCursor.getInt(ridIdx));
                            mediaFile.setDateModify(mediaCursor.getLong(dateModifyIdx));
                            mediaFiles.add(mediaFile);
                        }
                    }
                } while (mediaCursor.moveToNext());
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "BoxFileHelper getMediaData error");
        } finally {
            if (mediaCursor != null) {
                mediaCursor.close();
            }
        }
        return mediaFiles;
    }

    /**
     * Generation of a safe file name.
     *
     * @return file name
     */
    public static String generateSafeFileName() {
        // Delegates to StringUtil.randomString for the name of a file stored in the box.
        return StringUtil.randomString();
    }

    /**
     * Deletion of a normal file; directories are not deleted.
     * Notify the media library to remove the file info.
     *
     * @param pathFile file need to delete
     * @return delete result
     */
    public static boolean deleteFile(File pathFile) {
        // A null or missing file counts as deleted and returns true without touching MediaStore.
        boolean isDeleteSuccess = true;

        if (pathFile == null || (!pathFile.exists())) {
            return isDeleteSuccess;
        }

        // Directories are never removed here and return false.
        if (pathFile.isFile()) {
            isDeleteSuccess = pathFile.delete();
        } else {
            isDeleteSuccess = false;
        }

        // The MediaStore row is removed only after the file itself was deleted, matched by the
        // canonical path.
        if (isDeleteSuccess) {
            ContentResolver cr = AppManager.getInstance().getApplicationContext().getContentResolver();
            try {
                cr.delete(MediaStore.Files.getContentUri(EXTERNAL), "_data" + " = ?",
                        new String[]{FilePathUtil.getCanonicalPath(pathFile)});
            } catch (UnsupportedOperationException e) {
                FilesLogger.e(TAG, "StrongBox Delete Media fail");
            }
        }

        return isDeleteSuccess;
    }

    /**
     * 判断选中文件的位置，内部SD卡、外部SD卡、OTG
     *
     * @param path 选中文件路径
     * @return 文件位置标识
     */
    public static int getFilePosition(String path) {
        // Returns 1 for internal storage, 2 for an external SD card, 3 for USB, 5 for the clone
        // path and 4 for an empty path, no match or an error; checks run in that order and the
        // first prefix match wins.
        if (TextUtils.isEmpty(path)) {
            return 4;
        }

        try {
            String internalStorePath = PathManager.getInstance().getInternalStoragePath();
            if (internalStorePath != null && path.startsWith(internalStorePath)) {
                return 1;
            }
            List<String> externalStorePathList = PathManager.getInstance().getExternalStoragePath();

            for (String externalStorePath : externalStorePathList) {
                if (path.startsWith(externalStorePath)) {
                    return 2;
                }
            }
            List<String> udiskStorePathList = PathManager.getInstance().getUdiskStoragePath();
            for (String udiskStorePath : udiskStorePathList) {
                if (path.startsWith(udiskStorePath)) {
                    return 3;
                }
            }
            if (PathManager.getInstance().startWithClonePath(path)) {
                return 5;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "volumelist is refreshing error");
        }
        return 4;
    }

    /**
     * 由文件全路径解析出文件名
     *
     * @param fullPath 文件全路径
     * @return 文件名
     */
    public static String parseFileName(String fullPath) {
        // Example: /a/b/c.txt gives c.txt; a path without a separator is returned whole, because
        // lastIndexOf gives -1 and substring starts at 0.
        if (null == fullPath) {
            return null;
        }
        return fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
    }

    /**
     * 解析文件父目录
     *
     * @param fullPath 文件名
     * @return 文件父目录
     */
    public static String parseFileParentPath(String fullPath) {
        // Example: /a/b/c.txt gives /a/b, while /c.txt gives an empty string; a path without a
        // separator gives null.
        if (null == fullPath || !fullPath.contains(File.separator)) {
            return null;
        }
        return fullPath.substring(0, fullPath.lastIndexOf(File.separator));
    }

    /**
     * 得到某个Internal/SDCARD设备的.File_SafeBox的文件路径
     *
     * @param safeboxRootPath mounted root path
     * @return safeboxRootPath + "/.File_SafeBox"
     */
    public static String getBoxFolderPath(String safeboxRootPath) {
        return safeboxRootPath + BOXPATHEX;
    }

    /**
     * 得到某个Internal/SDCARD设备的File_Restore路径
     *
     * @param safeboxRootPath mounted root path
     * @return safeboxRootPath + "/File_Restore" + "/temp"
     */
    public static String getBoxRestoreTempFilePath(String safeboxRootPath) {
        StringBuilder boxPath = new StringBuilder(safeboxRootPath);
        boxPath.append(BOXRECOVERPATHEX);
        boxPath.append(TEMPFILEPATHEX);
        return boxPath.toString();
    }

    /**
     * Example: root /storage/emulated/0 and uuid u1 give /storage/emulated/0/.File_SafeBox/u1.
     */
    public static String getCertainBoxFolderPath(String rootPath, String uuid) {
        StringBuilder boxPath = new StringBuilder(rootPath);
        boxPath.append(BOXPATHEX);
        boxPath.append(File.separator);
        boxPath.append(uuid);
        return boxPath.toString();
    }

    /**
     * Same as getCertainBoxFolderPath with /file appended, e.g. root/.File_SafeBox/u1/file.
     */
    public static String getCertainBoxFileFolderPath(String rootPath, String uuid) {
        StringBuilder boxPath = new StringBuilder(rootPath);
        boxPath.append(BOXPATHEX);
        boxPath.append(File.separator);
        boxPath.append(uuid);
        boxPath.append(FILEPATHEX);
        return boxPath.toString();
    }

    /**
     * Same as getCertainBoxFolderPath with /temp appended; clearCertainTempFolder empties this
     * folder.
     */
    public static String getCertainBoxTempFolderPath(String rootPath, String uuid) {
        StringBuilder boxPath = new StringBuilder(rootPath);
        boxPath.append(BOXPATHEX);
        boxPath.append(File.separator);
        boxPath.append(uuid);
        boxPath.append(TEMPFILEPATHEX);
        return boxPath.toString();
    }

    /**
     * A null path gives the unknown-file icon; otherwise the icon depends on the path and on
     * whether it is currently a regular file.
     */
    public static int calcDefaultIconId(String path) {
        if (path == null) {
            return R.drawable.hidisk_unknown_list_icon;
        }
        return FileMimeTypeUtil.getIconByPath(path, CreateFileUtil.newFile(path).isFile(), false);
    }

    /**
     * determine if a file can move to private space.
     *
     * @param path physical path of file
     * @return true or false
     */
    public static boolean canMoveToStrongbox(String path) {
        // Resolves the volume root through PathManager; if none is found the root is null and the
        // answer is false.
        return canMoveToStrongbox(path, PathManager.getInstance().getRootPathByCurrentPath(path));
    }

    /**
     * determine if a file can move to private space, given file path and root path.
     *
     * @param path     physical path of file
     * @param rootPath the root path
     * @return true or false
     */
    public static boolean canMoveToStrongbox(String path, String rootPath) {
        // Returns false for a missing path or root, for a system file, and for anything under
        // root/.File_SafeBox, so files already in the box are never offered again.
        if ((path == null) || (rootPath == null)) {
            return false;
        }

        if (CommonFusionField.isSystemFile(path)) {
            return false;
        }

        return !path.startsWith(getBoxFolderPath(rootPath));
    }

    /**
     * True when the path starts with any USB prefix; an empty path or an empty or null list gives
     * false.
     */
    private static boolean isUdiskFile(String path, List<String> udiskPathList) {
        if (TextUtils.isEmpty(path) || udiskPathList == null || udiskPathList.size() == 0) {
            return false;
        }
        boolean isUdiskFile = false;
        for (String udiskPath : udiskPathList) {
            if (path.startsWith(udiskPath)) {
                isUdiskFile = true;
                break;
            }
        }
        return isUdiskFile;
    }

    /**
     * Check file is boxDB or not.
     *
     * @param pathFile file needs to check.
     * @return Return true if the file is boxDB.
     */
    public static boolean checkFileIsBoxDB(File pathFile) {
        // True only for an existing directory whose name does not start with a dot and that holds
        // a non-empty msb.db, so the hidden .File_SafeBox folder itself never matches.
        String orginFileName = pathFile.getName();
        // check the file is safe box folder or not, check the name is start with "."
        if (pathFile.isDirectory() && pathFile.exists() && !orginFileName.startsWith(".")) {
            File boxDBFile = CreateFileUtil
                    .newFile(FilePathUtil.getCanonicalPath(pathFile) + File.separator + "msb.db");
            // check the box database exists and size is larger than 0
            if (boxDBFile.exists() && boxDBFile.length() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 指定rootPath和uuid，初始化对应Box目录
     *
     * @param rootPath 目录根目录
     * @param uuid uuid
     */
    public static void initCertainBoxFolder(String rootPath, String uuid) {
        // 清空恢复临时目录
        clearCertainTempFolder(rootPath, uuid);
        // 创建指定路径下File_SafeBox目录
        createCertainFileFolder(rootPath, uuid);
    }

    /**
     * Deletes every entry in root/.File_SafeBox/uuid/temp except the .nomedia file directly inside
     * it, then asks for a media scan of that folder if it had any entries.
     */
    public static void clearCertainTempFolder(String rootPath, String uuid) {
        // 清空目标路径中的文件
        String restoreTempPath = getCertainBoxTempFolderPath(rootPath, uuid);
        File restore = CreateFileUtil.newFile(restoreTempPath);
        if (restore.exists() && restore.isDirectory()) {
            File[] tmp = restore.listFiles();
            if (tmp != null && tmp.length > 0) {
                for (File file : tmp) {
                    if (file == null) {
                        continue;
                    }
                    // Keeping .nomedia stops the media scanner from indexing the temporary files.
                    if (file.isFile() && restoreTempPath.equals(file.getParent())
                            && ".nomedia".equals(file.getName())) {
                        continue;
                    }

                    CommonFileHelper.deleteFile(file);
                }
                mediaScan(restoreTempPath, false);
            }
        }
    }

    /**
     * 创建本地指定目录的File_SafeBox目录及其子目录
     *
     * @param rootPath 设备根目录
     * @param uuid uuid
     */
    public static void createCertainFileFolder(String rootPath, String uuid) {
        // Both localized names come from the current activity's resources, so a current activity
        // must exist when this runs.
        String cnBoxName = CommonFusionField.getCurrentActivity()
                .getResources()
                .getString(R.string.safeboxfile_title_tipinfo_cn_self);
        String enBoxName = CommonFusionField.getCurrentActivity()
                .getResources()
                .getString(R.string.safeboxfile_title_tipinfo_en_self);

        // The first three entries are .nomedia markers in the box, file and temp folders; the last
        // two are empty files named after the localized titles inside the .File_SafeBox folder
        // itself.
        File[] files = new File[5];
        files[0] = CreateFileUtil
                .newFile(getCertainBoxFolderPath(rootPath, uuid) + File.separator + ".nomedia");
        files[1] = CreateFileUtil
                .newFile(getCertainBoxFileFolderPath(rootPath, uuid) + File.separator + ".nomedia");
        files[2] = CreateFileUtil
                .newFile(getCertainBoxTempFolderPath(rootPath, uuid) + File.separator + ".nomedia");
        files[3] = CreateFileUtil.newFile(getBoxFolderPath(rootPath) + File.separator + cnBoxName);
        files[4] = CreateFileUtil.newFile(getBoxFolderPath(rootPath) + File.separator + enBoxName);
        // createBoxFolder creates each entry's parent folder before creating the entry.
        createBoxFolder(files);
    }

    /**
     * Create a folder for a given folder which should be created.
     * If the path is a file, it will be deleted.
     *
     * @param files direction
     */
    public static void createBoxFolder(File[] files) {
        // For each entry the parent folder is made a directory (a plain file in its place is
        // deleted first), a directory in the entry's place is deleted, and an empty file is
        // created if none exists.
        for (File nomediaFile : files) {
            // The parent is created instead of the entry's own path because each entry is the file
            // to place inside that folder.
            File folder = CreateFileUtil.newFile(nomediaFile.getParent());
            /** Make a folder. */
            if (folder.isFile() && !folder.delete()) {
                FilesLogger.e("BoxFileHelper", "[createFolder] folder is file, delete failed");
            }

            if (!folder.exists() && !folder.mkdirs()) {
                FilesLogger.e("BoxFileHelper", "[createFolder] folder.mkdirs failed");
            }

            /** Delete the file which is consistent with folder. */
            if (nomediaFile.isDirectory() && !CommonFileHelper.deleteFile(nomediaFile)) {
                FilesLogger.e("BoxFileHelper", "[createFolder] nomediaFile is directory, delete failed");
            }

            /** Create a nomedia file. */
            try {
                // The scan of the folder runs once createNewFile has created the file.
                if (!nomediaFile.exists()) {
                    // A media scan of the folder is requested only when a new file was actually
                    // created; an existing marker leaves the folder untouched.
                    if (nomediaFile.createNewFile()) {
                        /** Notify the media scanner of the folder. */
                        mediaScan(folder.getPath(), false);
                    } else {
                        FilesLogger.e("BoxFileHelper",
                                "[createFolder] nomediaFile.createNewFile failed");
                    }
                }
            } catch (IOException e) {
                FilesLogger.e("BoxFileHelper", "[createFolder] error");
            }
        }
    }

    /**
     * scan the target file to add it to media library
     *
     * @param filePath the target file path
     */
    private static void mediaScan(String filePath, boolean isDirScan) {
        // Without an application context no scan is requested.
        Context packageContext = AppManager.getInstance().getApplicationContext();
        if (packageContext == null) {
            return;
        }

        MediaScanUtils.notifyMediaScan(packageContext, filePath);
    }

    /**
     * Files on internal storage, an external SD card or USB use PathManager's display path; clone
     * paths get the inner storage's display name in front; any other path gets a storage label
     * followed by the path with rootPath removed.
     */
    public static String getDisplayPath(Context context, String strongboxFilePath, String rootPath,
                                        int storageType) {
        String resultPath = PathManager.getInstance().getDisplayPath(strongboxFilePath);
        if (PathManager.getInstance().isInInternalStorage(strongboxFilePath)) {
            return resultPath;
        }
        for (String externalPath : PathManager.getInstance().getExternalStoragePath()) {
            if (strongboxFilePath.startsWith(externalPath)) {
                return resultPath;
            }
        }
        for (String usbPath : PathManager.getInstance().getUdiskStoragePath()) {
            if (strongboxFilePath.startsWith(usbPath)) {
                return resultPath;
            }
        }
        if (PathManager.getInstance().startWithClonePath(strongboxFilePath)) {
            String phoneCloneRootPath = FileHelperUtil.getInnerRootPath();
            return PathManager.getInstance().getDisplayPath(phoneCloneRootPath) + File.separator + resultPath;
        }
        // Stays empty unless storageType is 2 (SD card label) or 3 (USB label).
        String displayPrivatePath = "";
        if (context != null && storageType == 2) {
            displayPrivatePath = context.getResources().getString(R.string.tab_item_sdcard_new);
        } else if (context != null && storageType == 3) {
            displayPrivatePath = context.getResources().getString(R.string.tab_item_usb);
        }
        StringBuilder displayPath = new StringBuilder(displayPrivatePath == null ? "" : displayPrivatePath);
        if (!TextUtils.isEmpty(strongboxFilePath)) {
            if (!TextUtils.isEmpty(rootPath)) {
                // Every occurrence of rootPath is removed. Example: with storageType 2, root
                // /storage/ABCD and path /storage/ABCD/x/y.jpg the result is the SD card label
                // followed by /x/y.jpg.
                strongboxFilePath = strongboxFilePath.replace(rootPath, "");
            }
            // A separator is added only when the remaining path lacks one, so label and path are
            // always joined by exactly one.
            if (strongboxFilePath.startsWith(File.separator)) {
                displayPath.append(strongboxFilePath);
            } else {
                displayPath.append(File.separator).append(strongboxFilePath);
            }
        }
        return displayPath.toString();
    }

    public static boolean isBoxPathMounted(String mountName) {
        return PathManager.getInstance().getStorageState(mountName);
    }

    /**
     * Page 1 maps to internal storage; for other pages an empty uuid selects the first external
     * (page 2) or USB (page 3) volume, otherwise the volume whose path contains the uuid.
     */
    public static String getRootPathByUuidAndPos(int currentHomePage, String uuid) {
        String rootPath;
        if (1 == currentHomePage) {
            rootPath = PathManager.getInstance().getInternalStoragePath();
        } else {
            if (TextUtils.isEmpty(uuid)) {
                rootPath = getExternalFirstPath(currentHomePage);
            } else {
                rootPath = getExternalPathWithUuid(currentHomePage, uuid);
                if (TextUtils.isEmpty(rootPath)) {
                    // If no listed volume contains the uuid, the path is built as /storage/
                    // followed by the uuid.
                    rootPath = "/storage/" + uuid;
                }
            }
        }
        return rootPath;
    }

    /**
     * Returns the first external (page 2) or USB (page 3) path containing the uuid, or an empty
     * string when there is no match or for any other page.
     */
    private static String getExternalPathWithUuid(int currentHomePage, String uuid) {
        String rootPath = "";
        if (2 == currentHomePage) {
            for (String tmpPath : PathManager.getInstance().getExternalStoragePath()) {
                if (tmpPath != null && tmpPath.contains(uuid)) {
                    rootPath = tmpPath;
                    break;
                }
            }
        } else if (3 == currentHomePage) {
            for (String tmpPath : PathManager.getInstance().getUdiskStoragePath()) {
                if (tmpPath != null && tmpPath.contains(uuid)) {
                    rootPath = tmpPath;
                    break;
                }
            }
        }
        return rootPath;
    }

    /**
     * Returns the first listed external or USB volume for pages 2 and 3, or an empty string when
     * the list is empty or for any other page.
     */
    private static String getExternalFirstPath(int currentHomePage) {
        String rootPath = "";
        if (2 == currentHomePage) {
            List<String> externalPathList = PathManager.getInstance().getExternalStoragePath();
            if (externalPathList != null && externalPathList.size() > 0) {
                rootPath = externalPathList.get(0);
            }
        } else if (3 == currentHomePage) {
            List<String> udiskPathList = PathManager.getInstance().getUdiskStoragePath();
            if (udiskPathList != null && udiskPathList.size() > 0) {
                rootPath = udiskPathList.get(0);
            }
        }
        return rootPath;
    }

    /**
     * A non-null title is returned as given; otherwise type 3 gives the category string, types 0
     * and 1 the not-selected string, and other types an empty string.
     */
    public static String getTitleStr(Context context, String title, int type) {
        if (title != null) {
            return title;
        }

        String titleTips = "";
        switch (type) {
            case 3:
                titleTips = context.getString(R.string.categoryfile);
                break;
            case 0:
            case 1:
                titleTips = context.getString(R.string.not_selected);
                break;
            default:
                break;
        }
        return titleTips;
    }

    /**
     * True only for a directory whose path ends with the box folder suffix, so a plain file at
     * that path gives false.
     */
    public static boolean isStrongBoxFolder(boolean isDirectory, String path) {
        if (!isDirectory) {
            return false;
        }

        if (path.endsWith("/.File_SafeBox")) {
            return true;
        }

        return false;
    }
}
