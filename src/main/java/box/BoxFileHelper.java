/*
 * Static helpers for a file safe box: they lay out its folders on each storage volume, keep the
 * media scanner out of them, and list volumes, media and folders while hiding anything inside a
 * safe box. Safe-box paths are built as volume + "/.File_SafeBox/" + id, with "file" and "temp"
 * subfolders under that id. deleteSafeBoxFiles empties the temp folder and then recreates the
 * .nomedia and tip placeholder files. Listing takes one of two routes: getMediaUri and
 * getSelection build a MediaStore query that getMediaData or getImageBuckets runs, or listFiles
 * walks a directory on disk. Both routes drop entries under portable volume paths and entries for
 * which isOutsideSafeBox is false, using StoragePathManager to find each path's volume root.
 * getFilesByCategory picks the route from a category number.
 */
package box;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.file4.FileHelper;
import app.file4.FileTypeResolver;

import app.scan3.StoragePathManager;

import app.filemodel.LocalFileItem;

import app.media.MediaScanHelper;

import app.res3.StringResources;

import app.category.CategoryDbHelper;

import app.cloudfile.CateIndexInfo;

import app.files.ops.FolderSorter;

import app.log3.FileLog;

import app.config.AppState;

import app.feature.SpanLayoutHelper;

import app.file3.CommonFileHelper;

import app.permission.PermissionAuthHolder;

import format.StringUtil;

import com.hihonor.honorcloud.common.model.been.MimeType;

import fileutil.FileUtils2;
import app.path.PathUtils;

/**
 *  保险柜文件工具类
 */
public final class BoxFileHelper {

    /**
     * Log tag passed to every FileLog.error call in this class.
     */
    private static final String TAG = "BoxFileHelper";

    /**
     * Builds one LocalFileItem per storage path known to StoragePathManager, keeping its path,
     * display name and icon resource; the result is what listFiles returns for the storage root
     * path.
     */
    public static ArrayList<LocalFileItem> getStorageVolumeItems() {
        ArrayList<LocalFileItem> volumeList = new ArrayList<>();
        // A raw Iterator is used, so each element is cast to StoragePathInfo below; the outer
        // while(true) runs its body once and returns once the inner loop has consumed the
        // iterator.
        Iterator iterator = StoragePathManager.getInstance().getAllPathMap().iterator();

        while(true) {
            while(iterator.hasNext()) {
                AbsStoragePath.StoragePathInfo pathInfo = (AbsStoragePath.StoragePathInfo)iterator.next();
                // Storage paths whose type is 3 never appear in the volume list.
                if (pathInfo.getType() == 3) {
                    continue;
                }

                String title = pathInfo.getDisplayName();
                String path = pathInfo.getPath();
                // A volume is kept only when it has a non-empty display name and isDisplayablePath
                // accepts its root, so system paths and paths inside a safe box are left out.
                if (title.length() > 0 && isDisplayablePath(path)) {
                    LocalFileItem item = new LocalFileItem(
                        path, title, pathInfo.getIconRes());
                    volumeList.add(item);
                }
            }

            // Returns an empty list, not null, when no path qualifies.
            return volumeList;
        }
    }

    /**
     * A non-null title wins outright; otherwise types 0 and 1 map to the not_selected string, type
     * 3 maps to the categoryfile string, and any other type yields an empty string.
     */
    public static String getVolumeTitle(Context ctx, String volTitle, int volType) {
        if (volTitle != null) {
            return volTitle;
        } else if (volType != 0 && volType != 1) {
            if (volType != 3) {
                return "";
            } else {
                return ctx.getString(StringResources.categoryfile);
            }
        } else {
            return ctx.getString(StringResources.not_selected);
        }
    }

    /**
     * Returns the MediaStore content URI queried for a category; the selection that getSelection
     * builds for the same category number is meant to narrow it further.
     */
    public static Uri getMediaUri(int categoryType) {
        // When this flag is true, categories 0, 1, 2 and 4 query the general Files table instead
        // of their audio, video or image table, so the category selection alone does the
        // filtering.
        boolean isHideHiddenFiles = SpanLayoutHelper.isShowNoMediaFiles();
        switch(categoryType) {
            case 0:
                return isHideHiddenFiles ? MediaStore.Files.getContentUri("external") : MediaStore.Audio.Media.getContentUri("external");
            case 1:
                return isHideHiddenFiles ? MediaStore.Files.getContentUri("external") : MediaStore.Video.Media.getContentUri("external");
            case 2:
            case 4:
                return isHideHiddenFiles ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
            // Category 3 always uses the Files table, whatever the flag.
            case 3:
                return MediaStore.Files.getContentUri("external");
            // Unknown categories yield null, which callers pass straight on to the content
            // resolver query.
            default:
                return null;
        }
    }

    /**
     * Order matters: the temp folder is emptied first (its direct .nomedia file is kept), then
     * createNoMediaFiles recreates any placeholder that is missing, so the safe box stays hidden
     * from the media scanner afterwards.
     */
    public static void deleteSafeBoxFiles(String storagePath, String safeboxId) {
        clearSafeBoxTemp(storagePath, safeboxId);
        createNoMediaFiles(storagePath, safeboxId);
    }

    public static boolean isStorageMounted(String volumeTitle) {
        return StoragePathManager.getInstance().isStorageMounted(volumeTitle);
    }

    /**
     * With disguise disabled every path is reported as not a safe box; otherwise the path must end
     * with "/.File_SafeBox", so "/storage/emulated/0/.File_SafeBox" matches but a file inside that
     * folder does not.
     */
    public static boolean isSafeBoxPath(boolean isDisguiseEnabled, String filePath) {
        if (!isDisguiseEnabled) return false;
        return filePath.endsWith("/" + ".File_SafeBox");
    }

    /**
     * Returns false for an empty path or a null or empty prefix list; otherwise returns true as
     * soon as any prefix is a leading substring of the path.
     */
    public static boolean startsWithAny(String path, List<String> prefixes) {
        if (!TextUtils.isEmpty(path) && prefixes != null && prefixes.size() != 0) {
            Iterator iterator = prefixes.iterator();

            String prefix;
            // The do-while fetches the next prefix before each test and leaves with false once the
            // iterator runs out without a match.
            do {
                if (!iterator.hasNext())
                    return false;
                prefix = (String)iterator.next();
            } while(!path.startsWith(prefix));

            return true;
        }
        return false;
    }


    /**
     * Asks the media scanner to rescan one path; nothing happens when the application context is
     * not yet available.
     */
    public static void notifyMediaScan(String zipPath, boolean b) {
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            MediaScanHelper.scanSingleFile(context, zipPath);
        }
    }

    /**
     * Takes the text after the last separator: "/a/b/c.txt" gives "c.txt", a path with no
     * separator is returned whole because lastIndexOf gives -1, and a path ending in a separator
     * gives an empty string.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        } else {
            return path.substring(path.lastIndexOf(File.separator) + 1);
        }
    }

    /**
     * Only when the listed root equals the app-twin entry path does this insert an item for the
     * clone mount path, named by the twin-data string and flagged as twin data.
     */
    public static void addAppTwinData(String cloudRootName, ArrayList<LocalFileItem> listResult) {
        if (ConfigConstants.APP_TWIN_ENTRY_PATH.equals(cloudRootName)) {
            try {
                String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
                if (cloneMountPath != null) {
                    File appDataFile = FileUtils2.getFile(cloneMountPath);
                    LocalFileItem fileItem = new LocalFileItem(appDataFile);
                    fileItem.setName(AppManager.getInstance().getContext().
                            getString(StringResources.hidisk_app_twin_data));
                    fileItem.setPath(cloneMountPath);
                    fileItem.setTwinData(true);
                    // The item is inserted at index 0, ahead of the regular entries; a caller that
                    // sorts the list afterwards may move it.
                    listResult.add(0, fileItem);
                }
            } catch (Exception e) {
                // Any failure, for example a missing context, is only logged, and the list is left
                // without the twin entry.
                FileLog.error(TAG, "addAppTwinData has something wrong");
            }
        }
    }

    /**
     *  判断当前文件能否显示：不是系统路径，且不在所在存储卷的安全盒目录中
     * @param path 显示路径
     * @return  是否
     */
    public static boolean isDisplayablePath(String path) {
        // The volume root of the path comes from StoragePathManager, falling back to its default
        // when the path is not under a known volume.
        return isOutsideSafeBox(path, StoragePathManager.getInstance().getRootPathOrDefault(path));
    }

    /**
     * Returns false for null input, for system paths, and for any path that starts with this
     * volume's safe-box folder; for example, with volume "/storage/emulated/0", the path
     * "/storage/emulated/0/.File_SafeBox/abc/file/x.jpg" gives false while
     * "/storage/emulated/0/DCIM/x.jpg" gives true.
     */
    public static boolean isOutsideSafeBox(String fileParentPath, String volumeTitle) {
        if (fileParentPath == null || volumeTitle == null) {
            return false;
        }

        // System paths count as not displayable even though they are outside the safe box.
        if (AppState.isSystemPath(fileParentPath)) {
            return false;
        }

        // The check is a plain prefix test against volume + "/.File_SafeBox", so the second
        // argument must be the volume root, not the file's direct parent.
        final String safeBoxBasicPath = getSafeBoxDir(volumeTitle);
        return !fileParentPath.startsWith(safeBoxBasicPath);
    }

    /**
     * 判断非隐藏目录中是否存在非空的 msb.db 文件
     * @param decryptedFileFullName 目录
     * @return      是否
     */
    public static boolean hasSafeBoxDatabase(File decryptedFileFullName) {
        // Accepts only an existing directory whose name does not start with "."; hidden folders
        // are never treated as holding a database.
        String decryptedFileName = decryptedFileFullName.getName();
        if (!decryptedFileFullName.isDirectory() || !decryptedFileFullName.exists()
                || decryptedFileName.startsWith(".")) {
            return false;
        }

        // The database is looked for directly inside the folder as "msb.db", not in subfolders.
        String nomediaFileFullName = PathUtils.getFilePath(decryptedFileFullName) + File.separator + "msb.db";
        File nomediaFile = FileUtils2.getFile(nomediaFileFullName);

        // An existing but empty msb.db does not count.
        return nomediaFile.exists() && nomediaFile.length() > 0;
    }


    /**
     * Deletes everything under the safe box's temp folder except the .nomedia file that sits
     * directly in it, then has the media scanner rescan the folder.
     */
    public static void clearSafeBoxTemp(String storagePath, String safeboxId) {
        String tempPath = getSafeBoxTempPath(storagePath, safeboxId);
        File tempFolder = FileUtils2.getFile(tempPath);

        // 判断目录是否存在
        if (!tempFolder.exists() || !tempFolder.isDirectory()) {
            return;
        }

        // 列出目录下的所有文件
        File[] files = tempFolder.listFiles();
        // A missing, non-directory or empty temp folder leaves nothing to delete and no media scan
        // is requested.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file == null) continue;
                // Only a regular file named .nomedia whose parent equals the temp path is kept; a
                // directory named .nomedia is deleted like anything else.
                if (file.isFile() && tempPath.equals(file.getParent()) && ".nomedia".equals(file.getName())) {
                    continue; // 跳过 .nomedia 文件
                }
                // Subfolders are removed with their whole contents; a failed delete is not checked
                // here and the loop moves on.
                CommonFileHelper.deleteRecursively(file);
            }
            // The rescan lets the media store drop entries for the files just deleted.
            notifyMediaScan(tempPath, false);
        }
    }


    /**
     * 删除的文件的媒体库索引（如果存在）
     *
     * @param fileFullName 删除的文件的完整路径
     * @return 文件是否存在或者删除成功
     */
    public static boolean deleteFileAndMedia(File fileFullName) {
        // A null file counts as already gone, so true is returned.
        if (fileFullName == null) {
            return true;
        }
        boolean deleteSuccess = false;
        if (fileFullName.exists()) {
            // Directories are never deleted here, so deleteSuccess stays false and the method
            // returns false for an existing directory.
            if (fileFullName.isFile()) {
                deleteSuccess = fileFullName.delete();
            }

            // The media-store row is removed only after the file itself is gone, matched by its
            // full path in the _data column.
            if (deleteSuccess) {
                ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
                try {
                    // If the resolver rejects the delete, the error is logged and true is still
                    // returned, because the file itself was removed.
                    resolver.delete(MediaStore.Files.getContentUri("external"), "_data = ?",
                            new String[] { PathUtils.getFilePath(fileFullName) });
                } catch (UnsupportedOperationException e) {
                    FileLog.error(TAG, "StrongBox Delete Media fail");
                }
            }
            // A missing file returns true below, so false means an existing entry could not be
            // removed.
            return deleteSuccess;
        } else {
            return true;
        }
    }

    /**
     * Random names come from StringUtil.randomString; uniqueness is not checked against existing
     * files.
     */
    public static String getRandomName() {
        return StringUtil.randomString();
    }

    /**
     * Shared safe-box folder of a volume; for "/storage/emulated/0" it is
     * "/storage/emulated/0/.File_SafeBox".
     */
    public static String getSafeBoxDir(String parentPath) {
        return parentPath + "/" + ".File_SafeBox";
    }

    /**
     * For "/storage/emulated/0" this gives "/storage/emulated/0/File_Restore/temp", a folder
     * outside the hidden safe-box folder.
     */
    public static String getRestoreTempPath(String storagePath) {
        return storagePath + "/" + "File_Restore" + "/" + "temp";
    }

    /**
     * For storage "/storage/emulated/0" and id "abc" this gives
     * "/storage/emulated/0/.File_SafeBox/abc/file".
     */
    public static String getSafeBoxFileDir(String storagePath, String safeboxId) {
        return storagePath + "/" + ".File_SafeBox" + "/" + safeboxId + "/" + "file";
    }

    /**
     * Root of one safe box; the file and temp paths below are built as its subfolders.
     */
    public static String getSafeBoxPath(String storagePath, String safeboxId) {
        return storagePath + "/" + ".File_SafeBox" + "/" + safeboxId;
    }

    /**
     * For storage "/storage/emulated/0" and id "abc" this gives
     * "/storage/emulated/0/.File_SafeBox/abc/temp", the folder clearSafeBoxTemp empties.
     */
    public static String getSafeBoxTempPath(String storagePath, String safeboxId) {
        return storagePath + "/" + ".File_SafeBox" + "/" + safeboxId + "/" + "temp";
    }

    /**
     * For each file, makes sure its parent folder exists and then creates the file empty if it is
     * missing; every failure is logged and the loop continues with the next file, and an
     * IOException only stops the current file.
     */
    public static void createPlaceholderFiles(File[] files) {
        for (File file: files) {
            // A regular file sitting where the parent folder should be is deleted first, because
            // mkdirs cannot create a folder over it.
            File folder = FileUtils2.getFile(file.getParent());
            if (folder.isFile() && !folder.delete()) {
                FileLog.error(TAG, "[createFolder] folder is file, delete failed");
            }
            if (!folder.exists() && !folder.mkdirs()) {
                FileLog.error(TAG, "[createFolder] folder.mkdirs failed");
            }
            // A directory occupying the placeholder's name is removed recursively so that
            // createNewFile can succeed.
            if (file.isDirectory() && !CommonFileHelper.deleteRecursively(file)) {
                FileLog.error(TAG, "[createFolder] nomediaFile is directory, delete failed");
            }
            // Existing placeholders are left untouched, which makes repeated calls cheap and keeps
            // any content already in them.
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        FileLog.error(TAG, "[createFolder] nomediaFile.createNewFile failed");
                    } else {
                        // Only a newly created file triggers a media scan, and it is the parent
                        // folder that is rescanned.
                        notifyMediaScan(folder.getPath(), false);
                    }
                } catch (IOException e) {
                    FileLog.error(TAG, "[createFolder] error");
                }
            }
        }
    }

    /**
     * 在存放安全盒文件的的文件夹里根据相关路径创建.nomedia文件及提示文件
     * @param storagePath 盘符路径
     * @param safeboxId 保险柜ID
     */
    public static void createNoMediaFiles(String storagePath, String safeboxId) {
        // Needs a current activity for its resources; the two tip-file names are the localized
        // strings loaded here.
        String safeboxTitleCn = AppState.getCurrentActivity().getResources().
                getString(StringResources.safeboxfile_title_tipinfo_cn_self);
        String safeboxTitleEn = AppState.getCurrentActivity().getResources().
                getString(StringResources.safeboxfile_title_tipinfo_en_self);
        // Three .nomedia files go into the safe-box root, its file folder and its temp folder; the
        // two tip files go into the shared .File_SafeBox folder of the volume, so every safe box
        // on that volume shares them.
        File[] nomediaFiles = {FileUtils2.
                getFile(getSafeBoxPath(storagePath, safeboxId) + File.separator + ".nomedia"),
                FileUtils2.getFile(getSafeBoxFileDir(storagePath, safeboxId) + File.separator + ".nomedia"),
                FileUtils2.getFile(getSafeBoxTempPath(storagePath, safeboxId) + File.separator + ".nomedia"),
                FileUtils2.getFile(getSafeBoxDir(storagePath) + File.separator + safeboxTitleCn),
                FileUtils2.getFile(getSafeBoxDir(storagePath) + File.separator + safeboxTitleEn)};

        // createPlaceholderFiles creates any missing parent folder for each entry, so the whole
        // safe-box layout comes into being on first use.
        createPlaceholderFiles(nomediaFiles);
    }


    /**
     * Maps a category number to the selection CategoryDbHelper builds: 0, 1, 2 and 3 use category
     * indexes 1, 2, 0 and 3; 4 reuses index 0 and limits it to one bucket; any other number
     * returns null.
     */
    public static String getSelection(int categoryType, String id) {
        String selection = null;
        switch(categoryType) {
            case 0:
                selection = CategoryDbHelper.createSelectionByType(new CateIndexInfo(1), null);
                break;
            case 1:
                selection = CategoryDbHelper.createSelectionByType(new CateIndexInfo(2), null);
                break;
            case 2:
                selection = CategoryDbHelper.createSelectionByType(new CateIndexInfo(0), null);
                break;
            case 3:
                selection = CategoryDbHelper.createSelectionByType(new CateIndexInfo(3), null);
                break;
            case 4:
                // Category 4 is the image selection restricted to one bucket; with a category
                // selection "S" and id "123" the result is "S AND (bucket_id=123)", and with an
                // empty or null one it is "bucket_id=123".
                String cateselection = CategoryDbHelper.createSelectionByType(new CateIndexInfo(0), null);
                if (cateselection != null && !cateselection.isEmpty()) {
                    StringBuilder sb = new StringBuilder(cateselection);
                    // The id is appended as is, without quotes, so it has to be the numeric bucket
                    // id taken from the media store.
                    sb.append(" AND " + "(").append("bucket_id").append("=").append(id).append(")");
                    selection = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder(64);
                    sb.append("bucket_id").append("=").append(id);
                    selection = sb.toString();
                }
                break;
            // For unknown categories the selection stays null, which means no filter when passed
            // to a query.
            default:
                break;
        }
        return selection;
    }

    /**
     * Returns the path to show for a file: paths on internal, removable (SD) or portable (USB)
     * storage use StoragePathManager's display path, clone paths are shown under the storage
     * display path, and anything else is rebuilt from a volume prefix plus the path with
     * machineName removed.
     */
    public static String getDisplayPath(Context context, String filePath, String machineName, int volumnListSize) {
        // Computed once up front because three of the four early returns below use it unchanged.
        String machinePath = StoragePathManager.getInstance().getDisplayPath(filePath);
        // 内置存储位置
        if (StoragePathManager.getInstance().isInInternalStorage(filePath)) {
            // Internal storage is tested first, so a path that also matches a removable or
            // portable prefix is still shown as internal.
            return machinePath;
        }

        // 插入SD卡的显示路径规则
        List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
        // Each removable root is a prefix test; the first match returns the display path.
        for (String removablePath : removablePaths) {
            if (filePath.startsWith(removablePath)) {
                return machinePath;
            }
        }

        // USB存储的显示路径规则
        List<String> portablePaths = StoragePathManager.getInstance().getPortablePathList();
        for (String portablePath : portablePaths) {
            if (filePath.startsWith(portablePath)) {
                return machinePath;
            }
        }

        // Twin卡的显示路径规则
        if (StoragePathManager.getInstance().isClonePath(filePath)) {
            // A clone path is shown as the display path of FileHelper's storage folder, a
            // separator, then the file's own display path.
            String twinsStorageDir = FileHelper.getStoragePath();
            String twinsDisplayPath = StoragePathManager.getInstance().getDisplayPath(twinsStorageDir);
            // This yields the storage folder's display path + "/" + the file's display path.
            return twinsDisplayPath + File.separator + machinePath;
        }

        // The fallback prefix depends on the volume-list size: 2 gives the SD-card tab label, 3
        // gives the USB tab label, and any other size or a null context leaves it empty.
        String prefix = "";
        if (context != null) {
            if (volumnListSize == 2) {
                prefix = context.getResources().getString(StringResources.tab_item_sdcard_new);
            } else if (volumnListSize == 3) {
                prefix = context.getResources().getString(StringResources.tab_item_usb);
            }
        }
        // Guards against the resource lookup returning null so the builder never starts with
        // "null".
        if (prefix == null) {
            prefix = "";
        }
        StringBuilder path = new StringBuilder(prefix);

        // An empty file path leaves the result as the bare prefix.
        if (!TextUtils.isEmpty(filePath)) {
            // 移除公共路径前缀
            if (!TextUtils.isEmpty(machineName)) {
                // replace removes every occurrence of machineName, not only a leading one; for
                // example, with machineName "/storage/XYZ" the path "/storage/XYZ/DCIM" becomes
                // "/DCIM", so the result is the prefix followed by "/DCIM".
                filePath = filePath.replace(machineName, "");
            }

            // 确保路径以File.separator开头
            if (filePath.startsWith(File.separator)) {
                // A separator is added only when the trimmed path does not already start with one,
                // so there is exactly one between prefix and path.
                path.append(filePath);
            } else {
                path.append(File.separator).append(filePath);
            }
        }

        return path.toString();
    }

    /**
     * Returns the first removable root for type 2 or the first portable root for type 3, and an
     * empty string when the list is null or empty or the type is anything else.
     */
    public static String getFirstVolumePath(int volumeType) {
        String machineName = "";
        if (2 == volumeType) {
            List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
            if (removablePaths != null && removablePaths.size() > 0) {
                machineName = removablePaths.get(0);
            }
        } else if (3 == volumeType) {
            List<String> portablePaths = StoragePathManager.getInstance().getPortablePathList();
            if (portablePaths != null && portablePaths.size() > 0) {
                machineName = portablePaths.get(0);
            }
        }
        return machineName;
    }

    /**
     * Finds the first removable (type 2) or portable (type 3) root whose path contains
     * volumeNameHi anywhere, not only at the end; with no match or another type it returns an
     * empty string.
     */
    public static String findVolumePath(int volumeType, String volumeNameHi) {
        String machineName = "";
        if (2 == volumeType) {
            List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
            for (String path : removablePaths) {
                // Null entries in the path list are skipped rather than matched.
                if (path != null && path.contains(volumeNameHi)) {
                    machineName = path;
                    break;
                }
            }
        } else if (3 == volumeType) {
            List<String> portablePaths = StoragePathManager.getInstance().getPortablePathList();
            for (String path : portablePaths) {
                if (path != null && path.contains(volumeNameHi)) {
                    machineName = path;
                    break;
                }
            }
        }
        return machineName;
    }

    /**
     * Classifies a path by checking internal storage, then removable roots, then portable roots,
     * then clone paths; the first match decides, so the order of checks matters when volume roots
     * nest.
     */
    public static int getVolumeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 4; // 其他
        }
        try {
            // A null internal path makes the internal check fail instead of throwing.
            String internalPath = StoragePathManager.getInstance().getInternalStoragePath();
            if (internalPath != null && path.startsWith(internalPath)) {
                return 1; // 内置存储
            }

            // 判断是否sd卡
            List<String> removablePaths = StoragePathManager.getInstance().getRemovablePaths();
            // Each removable root is tested as a prefix of the path.
            for (String removablePath : removablePaths) {
                if (path.startsWith(removablePath)) {
                    return 2; // SD卡
                }
            }

            // 判断是否是Usb存储
            List<String> portablePaths = StoragePathManager.getInstance().getPortablePathList();
            for (String portablePath : portablePaths) {
                if (path.startsWith(portablePath)) {
                    return 3; // USB
                }
            }

            // 是否是分身存储
            if (StoragePathManager.getInstance().isClonePath(path)) {
                return 5; // 分身
            }
        } catch (Exception e) {
            // Any error from StoragePathManager while the volume list is being refreshed is logged
            // and the path falls back to type 4.
            FileLog.error(TAG, "volumelist is refreshing error");
        }

        return 4; // 其他
    }

    /**
     * 获取具有mediastore支持的图片文件夹
     */
    public static ArrayList<LocalFileItem> getImageBuckets(Context ctx) {
        // Builds one folder item per image bucket found in the media store: it counts the images
        // in each bucket, uses the first image as the thumbnail, and leaves out buckets on
        // portable volumes and inside safe boxes.
        Cursor cursor = null;
        ArrayList<LocalFileItem> bucketList = null;
        // Holds whether the current bucket's first image lies on a portable volume; it is reset
        // every time a new bucket starts.
        boolean isPortable = true;
        if (ctx == null) {
            return null;
        }
        bucketList = new ArrayList<LocalFileItem>();
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(ctx)) {
            return bucketList;
        }

        // Category 2 selects images in both getMediaUri and getSelection.
        final int type = 2;
        Uri imageBucketUri = getMediaUri(type);
        String categorySelection = getSelection(type, "");

        final String[] BUCKET_PROJECTION = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
        };

        // Rows are grouped by bucket id and, within a bucket, the most recently added image comes
        // first, so the row that starts a bucket supplies its thumbnail, media id and dates.
        final String ALL_IMAGE_SORT = MediaStore.Files.FileColumns.BUCKET_ID + " asc , "
                + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " asc, "
                + MediaStore.Files.FileColumns.DATE_ADDED + " desc";

        try {
            cursor = ctx.getContentResolver().query(imageBucketUri, BUCKET_PROJECTION,
                    categorySelection, null, ALL_IMAGE_SORT);

            // A null cursor returns null, unlike the missing-permission case above, which returns
            // an empty list.
            if (cursor == null) {
                return null;
            }

            final int dataIdx = cursor.getColumnIndex(
                    MediaStore.Files.FileColumns.DATA);
            final int bucketId = cursor.getColumnIndex(MediaStore.Files.FileColumns.
                    BUCKET_ID);
            final int bucketName = cursor.getColumnIndex(MediaStore.Files.FileColumns.
                    BUCKET_DISPLAY_NAME);
            final int id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            final int dateModified = cursor.getColumnIndex(MediaStore.Files.
                    FileColumns.DATE_MODIFIED);

            String fileParentPath = "";
            int count = 0;
            LocalFileItem file_select = null;
            String curId = "";
            // Loaded once, before the loop, so every row is checked against the same list of
            // portable roots.
            List<String> portableList = StoragePathManager.getInstance().getPortablePathList();

            while (cursor.moveToNext()) {
                String currentBucketId = cursor.getString(bucketId);
                String filePath = cursor.getString(dataIdx);
                // Rows without a data path are skipped before any file access.
                if (filePath == null) {
                    continue;
                }

                String currentBucketName = cursor.getString(bucketName);
                final File file = FileUtils2.getFile(filePath);

                // A missing bucket name falls back to the name of the image's parent folder.
                if (TextUtils.isEmpty(currentBucketName)) {
                    currentBucketName = FileUtils2.getParentFile(file).getName();
                }

                // Directories and zero-length files are neither counted nor used as a thumbnail.
                if (file.isDirectory() || file.length() == 0) {
                    continue;
                }

                // A row continues the current bucket only when its id equals the last bucket id
                // and an item has already been created.
                if (currentBucketId.equals(curId) && file_select != null) {
                    // 同一文件夹：USB存储中的或安全盒中的文件不计数
                    if (isPortable || !isOutsideSafeBox(filePath, fileParentPath)) {
                        continue;
                    }
                    // Each further image outside portable storage and safe boxes raises the count
                    // on the item already in the list, so the list holds the final count once the
                    // loop ends.
                    count++;
                    file_select.setChildCount(count);
                } else {
                    // A new bucket starts with a count of 1, for the row that opened it.
                    count = 1;
                    curId = currentBucketId;
                    // The volume root is looked up once per bucket and reused by the safe-box test
                    // for the rest of that bucket's rows.
                    fileParentPath = StoragePathManager.getInstance().getRootPathOrDefault(filePath);
                    // Whether the first image is on a portable volume decides for the whole
                    // bucket, so the continue above skips its later rows.
                    isPortable = startsWithAny(filePath, portableList);
                    // Only a bucket whose first image is neither portable nor inside a safe box
                    // gets an item; otherwise the row is dropped and no item is created for it.
                    if (!isPortable && isOutsideSafeBox(filePath, fileParentPath)) {
                        String parentPath = file.getParent();
                        file_select = new LocalFileItem(currentBucketName,
                                currentBucketId);
                        file_select.setChildCount(count);
                        file_select.setThumbnailPath(filePath);
                        file_select.setMediaId(cursor.getInt(id));
                        file_select.setDateModified(cursor.getLong(dateModified));
                        file_select.setPath(parentPath);
                        File parentFile = FileUtils2.getParentFile(file);
                        // When the image has no parent file, the current time stands in as the
                        // folder's last-modified time.
                        file_select.setLastModified(parentFile == null
                                ? System.currentTimeMillis() : parentFile.lastModified());
                        file_select.setKind(LocalFileItem.FileKind.FOLDER);
                        file_select.setVolumePath(fileParentPath);
                        bucketList.add(file_select);
                    } else {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan; the buckets collected so far are still closed over,
            // sorted and returned.
            FileLog.error(TAG, "getImageBuckets error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Buckets are ordered by FolderSorter.sortFilesByThumb before returning.
        return FolderSorter.sortFilesByThumb(bucketList);
    }

    /**
     * Lists the direct children of a folder as LocalFileItems. It returns null for an empty path,
     * missing storage permission, a missing path or a regular file, and an empty list for an empty
     * or unreadable folder.
     */
    public static ArrayList<LocalFileItem> listFiles(String parentPath) {
        if (TextUtils.isEmpty(parentPath) || !PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            return null;
        }

        // The storage root itself is shown as the list of volumes instead of its real directory
        // entries.
        if (parentPath.equals(ConfigConstants.getStorageRootPath())) {
            return getStorageVolumeItems();
        }

        File file = FileUtils2.getFile(parentPath);
        // 判断文件是否为文件夹
        if (!file.isFile() && file.exists()) {
            // listFiles on the folder can return null when it cannot be read, and that case goes
            // to the empty-list branch.
            File[] cFiles = file.listFiles();
            if (cFiles != null && cFiles.length >= 1) {
                ArrayList<LocalFileItem> fileList = new ArrayList<>(cFiles.length);
                boolean onPortablePath = false;
                MimeType op;
                List<String> portablePathList = StoragePathManager.getInstance().getPortablePathList();

                for (File cfile : cFiles) {
                    String filePath = cfile.getPath();  // 获取文件路径
                    op = FileTypeResolver.resolve(filePath, false);
                    // Entries of a known photo, music or video type are skipped.
                    if (op.getMimeType() != null && op.isMedia()) {
                        // Media entries are left to the media-store category queries, so the
                        // folder view shows only other entries.
                        continue;
                    }
                    // Hidden entries appear only while the show-system-files setting is on.
                    if (cfile.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) {
                        continue;
                    }

                    // Entries under a portable volume root are skipped, matching the other listing
                    // methods.
                    onPortablePath = startsWithAny(filePath, portablePathList);
                    if (onPortablePath) {
                        continue;
                    }

                    // An entry is added only if it still exists and is neither a system path nor
                    // inside its volume's safe box.
                    if (cfile.exists() && isDisplayablePath(filePath)) {
                        LocalFileItem cfileItem = new LocalFileItem(cfile);
                        cfileItem.setTwinData(false);
                        fileList.add(cfileItem);
                    }
                }
                // 添加App twin data
                addAppTwinData(parentPath, fileList);
                // The twin-data entry is added only when parentPath is the app-twin entry path.
                return fileList;

            } else {
                // A folder with no readable children gives an empty list, not null, so callers can
                // tell it apart from a bad path.
                return new ArrayList<LocalFileItem>(1);
            }
        }
        // Reached for paths that do not exist or that name a regular file.
        return null;
    }

    /**
     * Runs a media-store query and turns each row whose file still exists as a regular file,
     * outside any safe box and off portable volumes, into a LocalFileItem; missing permission, an
     * empty cursor or an error give an empty list, never null.
     */
    public static ArrayList<LocalFileItem> getMediaData(Uri uri, String[] projection,
                                                                String selection, String[] selectionArgs,
                                                                String sortOrder, int catoryType) {
        final ArrayList<LocalFileItem> bucketList = new ArrayList<>();
        Cursor cursor = null;
        try {
            Context ctx = AppManager.getInstance().getContext();
            if (!PermissionAuthHolder.getAuth().hasStoragePermission(ctx)) {
                return bucketList;
            }

            cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs,
                    sortOrder);

            // moveToFirst is needed before reading the first row; an empty cursor skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
                final int dataIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                final int id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                final int dateMod = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

                // The volume root is taken from the first row and reused for every row when
                // catoryType is -1, the value getBucketFiles passes for a single bucket.
                String fileParentPath = StoragePathManager.getInstance().getRootPathOrDefault(cursor.getString(dataIdx));
                File file;
                List<String> portablePathList = StoragePathManager.getInstance().getPortablePathList();

                do {
                    String filePath = cursor.getString(dataIdx);

                    // For every other category the volume root is worked out again per row,
                    // because rows may come from different volumes.
                    if (-1 != catoryType) {
                        fileParentPath = StoragePathManager.getInstance().getRootPathOrDefault(filePath);
                    }

                    if (filePath != null && (isOutsideSafeBox(filePath, fileParentPath))) {
                        // Portable-volume files are dropped after the safe-box test passes.
                        if (startsWithAny(filePath, portablePathList)) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the loop still advances to the next row.
                            continue;
                        }

                        file = FileUtils2.getFile(filePath);
                        // Media-store rows whose file has been deleted or is a directory are not
                        // listed.
                        if (file.exists() && file.isFile()) {
                            LocalFileItem img_item = new LocalFileItem(file, catoryType,
                                    true, true);
                            img_item.setMediaId(cursor.getInt(id));
                            img_item.setDateModified(cursor.getLong(dateMod));
                            bucketList.add(img_item);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The error is logged and whatever was collected before it is returned.
            FileLog.error(TAG, "BoxFileHelper getMediaData error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bucketList;
    }

    /**
     * Queries one category with the URI and selection from getMediaUri and getSelection, no sort
     * order, and the category number passed on so each row's volume root is looked up separately.
     */
    public static ArrayList<LocalFileItem> getMediaFiles(int pcMediaType) {
        Uri uri = getMediaUri(pcMediaType);
        String selection = getSelection(pcMediaType, null);
        final String[] PROJECTION = new String[]{MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATE_MODIFIED};
        // Only the data path, id and modified date are requested, the three columns getMediaData
        // reads.
        return getMediaData(uri, PROJECTION, selection, null, null, pcMediaType);
    }

    /**
     * Dispatches a category number to its loader: 0 and 1 to media queries, 2 to image buckets, 3
     * to a folder listing, 4 to the contents of one bucket. Any other number, or 4 with a null
     * item, returns null.
     */
    public static ArrayList<LocalFileItem> getFilesByCategory(int catoryType, LocalFileItem file) {
        ArrayList<LocalFileItem> fileList = null;

        // Case 4 with a null item falls through to default and leaves the result null.
        switch (catoryType) {
            case 0:
            case 1:
                fileList = getMediaFiles(catoryType);
                // Media results are sorted by LocalFileItem's natural order; a sorting error is
                // logged and the list is kept in query order.
                try {
                    Collections.sort(fileList);
                } catch (Exception e) {
                    FileLog.error(TAG, "VIDEO" + " CollectionsSort error");
                }
                break;
            case 2:
                fileList = getImageBuckets(AppManager.getInstance().getContext());
                break;
            case 3:
                // With a usable item the folder at its path is listed and sorted; without one the
                // storage root is listed, which yields the volume items unsorted.
                if (file != null && !TextUtils.isEmpty(file.getPath())) {
                    fileList = listFiles(file.getPath());
                    if (fileList != null) {
                        try {
                            Collections.sort(fileList);
                        } catch (Exception e) {
                            FileLog.error(TAG, "DOCUMENT" + " CollectionsSort error");
                        }
                    }
                } else {
                    // The root listing is not sorted and keeps the order of StoragePathManager's
                    // path map.
                    fileList = listFiles(ConfigConstants.getStorageRootPath());
                }
                break;
            case 4:
                // The break sits inside the if, so a null item continues into default.
                if (file != null) {
                    fileList = getBucketFiles(file);
                    break;
                }
            default:
                break;
        }

        return fileList;
    }

    /**
     * Lists the contents of one item: a non-twin item with a label is treated as a media bucket
     * whose label is the bucket id, and a non-twin item with only a path is listed from disk. Twin
     * items and null items return null.
     */
    public static ArrayList<LocalFileItem> getBucketFiles(LocalFileItem item) {
        ArrayList<LocalFileItem> imgList = null;
        if (item == null) {
            return null;
        }
        // The label is handed to getSelection as the bucket id, giving "bucket_id=<label>" joined
        // to the image selection.
        if (!item.isTwinData() && (item.getLabel() != null)) {
            int type = 4;
            Uri uri = getMediaUri(type);
            String selection = getSelection(type, item.getLabel());
            final String[] PROJECTION_BUCKETS = new String[]{MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATE_MODIFIED, };

            // Newest added images come first within the bucket.
            String orderBy = MediaStore.Files.FileColumns.DATE_ADDED + " desc";
            // -1 makes getMediaData reuse the first row's volume root for every row, since all
            // rows come from one bucket.
            imgList = getMediaData(uri, PROJECTION_BUCKETS, selection, null, orderBy,
                    -1);

        } else if (!item.isTwinData() && (item.getPath() != null)) {
            // Reached when the label is null but a path is set; the folder is listed from disk.
            imgList = listFiles(item.getPath());
        }
        return imgList;
    }

    /**
     * Type 1 returns the internal storage root. For other types an empty name picks the first root
     * of that type, and a name picks the first root containing it, with "/storage/" + name as
     * fallback, so "XYZ" with no matching root becomes "/storage/XYZ".
     */
    public static String getVolumeRootPath(int volumeType, String volumeNameHi) {
        if (1 == volumeType) {
            return StoragePathManager.getInstance().getInternalStoragePath();
        }
        String resultPath = "";
        // An empty name can still give an empty string, when no root of the requested type exists.
        if (TextUtils.isEmpty(volumeNameHi)) {
            resultPath = getFirstVolumePath(volumeType);
        } else {
            resultPath = findVolumePath(volumeType, volumeNameHi);
            if (TextUtils.isEmpty(resultPath)) {
                // The fallback is built only from the name and is not checked for existence.
                resultPath = "/storage/" + volumeNameHi;
            }
        }
        return resultPath;
    }

}
