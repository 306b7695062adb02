/*
 * Reorders folder and file lists so that entries under a fixed set of well-known directories come
 * first, grouped in the order of the prefix arrays. Each sorter takes each entry's path relative
 * to a base, upper-cases it and checks it against every prefix. It then removes the matched
 * entries from the input list and appends what is left in its original order. Both methods change
 * the list they are given.
 */
package app.files.ops;

import android.text.TextUtils;

import app.filemodel.LocalFileItem;
import filecache.FolderInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 文件夹等排序
 */
public final class FolderSorter {
    /**
     * Upper-case and ending with a separator, because thumbnail paths are upper-cased before
     * comparison; no entry is a prefix of another, so a folder matches at most one.
     */
    public static final String[] FOLDER_THUMB_PREFIXES = {"/DCIM/CAMERA/", "/PICTURES/SCREENSHOTS/", "/BLUETOOTH/", "/HONOR SHARE/",
            "/TENCENT/MICROMSG/", "/TENCENT/QQFILE_RECV/", "/TENCENT/QQ_IMAGES/"};
    /**
     * The same directories without the trailing separator, used for file paths.
     */
    public static final String[] FILE_PATH_PREFIXES = {"/DCIM/CAMERA", "/PICTURES/SCREENSHOTS",
            "/BLUETOOTH", "/HONOR SHARE", "/TENCENT/MICROMSG", "/TENCENT/QQFILE_RECV", "/TENCENT/QQ_IMAGES"};

    /**
     * 根据缩略图路径对文件夹列表进行排序
     * @param folders 需要排序的列表
     * @return 排序后的列表
     */
    public static ArrayList<FolderInfo> sortFoldersByThumb(ArrayList<FolderInfo> folders) {
        FolderInfo folderInfo;
        ArrayList<FolderInfo> sorted = new ArrayList<>();
        if (folders == null || folders.size() == 0) {
            return sorted;
        }
        // A leading "all" folder stays first and is taken out of the input so the prefix pass
        // cannot match it.
        if (folders.get(0) != null && folders.get(0).isFolderForAll()) {
            sorted.add(folders.get(0));
            folders.remove(0);
        }
        String[] prefixes = FOLDER_THUMB_PREFIXES;
        int length = prefixes.length;
        for (int i = 0; i < length; i++) {
            String prefix = prefixes[i];
            Iterator<FolderInfo> it = folders.iterator();
            while (it.hasNext()) {
                folderInfo = it.next();
                String thumbPath = folderInfo.getThumbPath();
                if (!TextUtils.isEmpty(thumbPath)) {
                    // With root "/storage/x", the thumb "/storage/x/DCIM/Camera/a.jpg" becomes
                    // "/DCIM/CAMERA/A.JPG" and matches the first prefix; Locale.ROOT keeps
                    // upper-casing independent of the device language.
                    thumbPath = thumbPath.replaceFirst(folderInfo.getRootPath(), "").toUpperCase(Locale.ROOT);
                }
                if (thumbPath != null && thumbPath.startsWith(prefix)) {
                    sorted.add(folderInfo);
                }
            }
        }

        // Matched folders are removed from the input by equality, so the remainder holds only
        // unmatched folders, still in their original order.
        if (sorted.size() > 0) {
            Iterator<FolderInfo> it = sorted.iterator();
            while (it.hasNext()) {
                folders.remove(it.next());
            }
        }
        if (folders.size() <= 0) {
            return sorted;
        }
        sorted.addAll(folders);
        return sorted;
    }

    /**
     * 根据路径对文件列表进行排序
     * @param list 需要排序的列表
     * @return 排序后的列表
     */
    public static ArrayList<LocalFileItem> sortFilesByThumb(List<LocalFileItem> list) {
        // Same scheme as the folder sort, without the special first entry; the input list is also
        // emptied of the matched items.
        LocalFileItem localFileItem;
        ArrayList<LocalFileItem> sorted = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return sorted;
        }
        for (String prefix : FILE_PATH_PREFIXES) {
            Iterator<LocalFileItem> it = list.iterator();
            while (it.hasNext()) {
                localFileItem = it.next();
                String path = localFileItem.getPath();
                if (!TextUtils.isEmpty(path)) {
                    path = path.replaceFirst(localFileItem.getMimeType(), "").toUpperCase(Locale.ROOT);
                }
                if (path != null && path.startsWith(prefix)) {
                    sorted.add(localFileItem);
                }
            }
        }

        if (sorted.size() > 0) {
            Iterator<LocalFileItem> it = sorted.iterator();
            while (it.hasNext()) {
                list.remove(it.next());
            }
        }
        if (list.size() <= 0) {
            return sorted;
        }
        sorted.addAll(list);
        return sorted;
    }
}
