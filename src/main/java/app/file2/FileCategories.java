/*
 * Provides static lookups for file categories: a table from eight CategoryEnum values to int
 * constants from StringResources, filled once when the class loads, and a helper that turns a
 * folder list into one quoted, comma-separated id string. The class is final and has only static
 * members, so callers use it without an instance.
 */
package app.file2;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

import app.res3.StringResources;
import filecache.FolderInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class FileCategories {
    /**
     * Public and mutable, so every caller shares the same table; in this class only the static
     * block below writes to it.
     */
    public static final HashMap<CategoryEnum, Integer> categoryIcons = new HashMap<CategoryEnum, Integer>();

    static {
        categoryIcons.put(CategoryEnum.Audio, StringResources.audio_category);
        categoryIcons.put(CategoryEnum.Video, StringResources.video_category);
        categoryIcons.put(CategoryEnum.Image, StringResources.image_category);
        categoryIcons.put(CategoryEnum.Document, StringResources.document_category);
        categoryIcons.put(CategoryEnum.Compress, StringResources.compress_category);
        categoryIcons.put(CategoryEnum.Appplication, StringResources.tab_item_application);
        categoryIcons.put(CategoryEnum.Bookmark, StringResources.download_and_favorite);
        categoryIcons.put(CategoryEnum.Recent, StringResources.tab_item_recent);
    }

    /**
     * Wraps each folder id in single quotes and joins them with commas, so ids 3 and 7 give
     * "'3','7'" and a single id 3 gives "'3'". A null or empty list returns null, not an empty
     * string, so callers must check for null.
     */
    public static String joinIds(ArrayList<FolderInfo> folderList) {
        StringBuilder sb = null;

        if ((folderList != null) && (folderList.isEmpty() == false)) {
            sb = new StringBuilder(512);
            // The first id is written without a leading comma so that the loop can put ",'" before
            // each later id.
            sb.append("'").append(folderList.get(0).getId()).append("'");
            int nValidFolderCount = folderList.size();
            for (int i = 1; i < nValidFolderCount; i++) {
                sb.append(",'").append(folderList.get(i).getId()).append("'");
            }
        }
        return (sb == null) ? null : sb.toString();
    }

    /**
     * The slots that CommonUtils.countFileTypes counts into: folders, the six extension groups of
     * FileTypeUtils.getExtensionGroups in their order, and other files; "all" leads the list.
     */
    public static final String[] types = {"all", "folder", "image", "video", "audio", "document",
        "compress", "apk", "other"};
}
