/*
 * Loads the data for one special category on a worker task and reports it to a Handler as Message
 * objects. getSortOrder posts what=3. getPayload picks a loader by type: 6 builds the bookmark
 * list with an optional desktop section and headers, 31 reads document auto-bookmarks from a
 * content provider, 7 posts a list, and 0 or 2 query image buckets or videos. Each loader reply
 * uses what=7, with arg1 set to the type and arg2 to the hash code of file's absolute path. obj is
 * null when storage permission is missing.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import app.category.CategoryDbHelper;
import app.file2.FileListUtils;
import app.files.ops.FolderSorter;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import bookmark.BookMarkDbManager;
import filecache.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 扫描任务——特殊类型（Image && Video && AppDownloadAndBookmark）
 * 扫描任务——自动书签
 */
public class ScanSpecialCategoryTask extends AbstractTask {

    public Handler handler;
    public int type;
    public File file;
    public Context context;
    /**
     * Set only by the second constructor, when HiDiskCommonUtil.isIxveTroKey(name) is true. It
     * adds isBucket=true to the image or video reply bundle.
     */
    public boolean isBucket = false;

    /**
     * Passed to the image and video queries; the first constructor leaves it null.
     */
    public String name;

    public ScanSpecialCategoryTask(Context context, Handler handler, int type, File file) {
        super();
        this.handler = handler;
        this.type = type;
        this.file = file;
        this.context = context;
    }

    public ScanSpecialCategoryTask(Context context, Handler handler, int type, File file, String name) {
        super();
        this.handler = handler;
        this.type = type;
        this.file = file;
        this.context = context;
        this.name = name;
        if (HiDiskCommonUtil.isIxveTroKey(name)) {
            isBucket = true;
        }
    }

    /**
     * Posts what=3 carrying only the type and the path hash; obj stays null.
     */
    @Override
    public void getSortOrder() {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = type;
        msg.arg2 = file.getAbsoluteFile().hashCode();
        handler.sendMessage(msg);
    }

    /**
     * Type 6 is tested on its own, then the chain picks among 31, 7, 0 and 2. Any other type sends
     * nothing from here.
     */
    @Override
    public void getPayload() {
        if (type == 6) {
            loadAppDownloadAndBookmarks();
        }
        if (type == 31) {
            loadAutoBookMarks();
        } else if (type == 7) {
            sendSortedList();
        } else if (type == 0 || type == 2) {
            loadImagesOrVideo2();
        }
    }

    /**
     * Without storage permission, a what=7 reply with a null obj is sent at once. Otherwise image
     * buckets (type 0) or videos (type 2) are queried by name and sorted by
     * FolderSorter.sortFoldersByThumb. The result is posted only if the task has not been
     * cancelled in the meantime.
     */
    private void loadImagesOrVideo2() {
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(context)) {
            File rootPath = file.getAbsoluteFile();
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = null;
            msg.arg1 = type;
            msg.arg2 = rootPath.hashCode();
            handler.sendMessage(msg);
            return;
        }
        ArrayList<FolderInfo> validResult = null;
        if (type == 0) {
            validResult = CategoryDbHelper.getImageBuckets(context, this, name);
        } else if (type == 2) {
            validResult = CategoryDbHelper.getVideoList(context, name);
        }

        // A null result ends the method with only a log line, so the handler gets no reply in this
        // case.
        if (validResult == null){
            FileLog.info("ScanSpecialCategoryTask", "loadImagesOrVideo() validResult=null");
            return;
        }

        validResult = FolderSorter.sortFoldersByThumb(validResult);

        // If the task was cancelled, the sorted result is dropped without any message.
        if (!isCancelled()) {
            File rootPath = file.getAbsoluteFile();
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = validResult;
            msg.arg1 = type;
            msg.arg2 = rootPath.hashCode();
            Bundle bundle = new Bundle();
            // The bundle carries catEnumName under the key name, and isBucket only when it is
            // true, so a getBoolean reader sees false when the key is absent.
            bundle.putString("name", catEnumName);
            if (isBucket) {
                bundle.putBoolean("isBucket", true);
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds the list sent for type 6. When a desktop folder exists, the result is a QUICK_ACCESS
     * header, the desktop entry, a FAVORITES header and then the bookmarks. Without a desktop
     * folder, the bookmarks are copied with no header. Example: desktop plus two bookmarks gives
     * five items; desktop with an empty bookmark list gives only the header and the desktop entry.
     */
    public final ArrayList<AppDownloadAndBookmark> buildCategoryList(ArrayList<AppDownloadAndBookmark> appDownloadAndBookmarks) {
        ArrayList<AppDownloadAndBookmark> mergeList = new ArrayList<AppDownloadAndBookmark>();
        appendCategorySection(SpecialCategory.QUICK_ACCESS, getDesktopFolder(), mergeList);
        // getDesktopFolder is called a second time here and checks the file system again instead
        // of reusing the first result.
        if (getDesktopFolder() != null) {
            appendCategorySection(SpecialCategory.FAVORITES, appDownloadAndBookmarks, mergeList);
        } else {
            mergeList.addAll(appDownloadAndBookmarks);
        }
        return mergeList;
    }

    /**
     * Appends a title row (item type 1) followed by all of data to outList. Nothing is added when
     * context is null, when data is null or empty, or when type has no title id.
     */
    public final void appendCategorySection(SpecialCategory type, ArrayList<AppDownloadAndBookmark> data, ArrayList<AppDownloadAndBookmark> outList) {
        if (context == null) {
            return;
        }

        if (data == null || data.isEmpty()) {
            FileLog.info("ScanSpecialCategoryTask",
                    "appendDownloadAndBookmarkList: ArrayList is empty when type is " + type);
            return;
        }

        int id = 0;
        switch (type) {
            case QUICK_ACCESS:
                id = StringResources.category_frag_item_quick_access;
                break;
            case DOWN_GROUP:
                id = StringResources.category_down_group_title;
                break;
            case FAVORITES:
                id = StringResources.category_favorite_title;
                break;
            default:
                return;
        }
        // If getString throws, the title stays the empty string and the row is still added.
        String sectionTitle = "";
        try {
            if (isEnglishLocale()) {
                sectionTitle = context.getString(id).toUpperCase(Locale.US);
            } else {
                sectionTitle = context.getString(id);
            }
        } catch (Exception e) {
            FileLog.error("ScanSpecialCategoryTask", "id is not find error.");
        }
        AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(sectionTitle);
        bookMarkInfo.setItemType(1);
        outList.add(bookMarkInfo);
        outList.addAll(data);
    }

    /**
     * Reads every row of the file-info provider whose fileStatus is not 3. Each row becomes an
     * entry marked missing, unless fileStatus is 2 and modifyFilePath names an existing file. In
     * both cases the entry's path is replaced by modifyFilePath. Any exception is logged and the
     * rows collected so far are returned; the cursor is closed in finally.
     */
    public final ArrayList<AppDownloadAndBookmark> queryDocAutoBookmarks() {
        ArrayList<AppDownloadAndBookmark> autoBookMarkList = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] selectionArgs = new String[]{String.valueOf(3)};
            cursor = contentResolver.query(Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), null,
                "fileStatus!=?", selectionArgs, null);
            // A null or empty cursor yields an empty list, never null.
            if (cursor != null && cursor.getCount() != 0) {
                int nameIndex = cursor.getColumnIndex("fileName");
                int pathIndex = cursor.getColumnIndex("filePath");
                int postStateIndex = cursor.getColumnIndex("fileStatus");
                int updatePathIndex = cursor.getColumnIndex("modifyFilePath");

                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    String path = cursor.getString(pathIndex);

                    AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(name, path, 0);
                    int postState = cursor.getInt(postStateIndex);
                    String updatePath = cursor.getString(updatePathIndex);
                    bookMarkInfo.setMissing(true);
                    // Example: status 2 with an existing modifyFilePath clears missing and records
                    // that path; status 1 stays missing even if the file exists.
                    if (2 == postState && new File(updatePath).exists()) {
                        bookMarkInfo.setModifyFilePath(updatePath);
                        bookMarkInfo.setMissing(false);
                    }
                    bookMarkInfo.setPath(updatePath);
                    autoBookMarkList.add(bookMarkInfo);
                }
            }
        } catch (Exception ex) {
            FileLog.error("ScanSpecialCategoryTask", "getDocAutoBookMarkData exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return autoBookMarkList;
    }


    /**
     * Returns a one-item list describing internalStorage/.desktop as an item of type 4, with its
     * sub-file count taken from FileListUtils.listFilesFromConfig("pc_desk"). Returns null when
     * the storage path or context is null, or when the folder is absent or is not a directory.
     */
    public final ArrayList<AppDownloadAndBookmark> getDesktopFolder() {
        String internalStorage = StoragePathManager.getInstance().getInternalStoragePath();
        if (internalStorage == null || context == null) {
            FileLog.error("ScanSpecialCategoryTask", "No InteralStorage");
            return null;
        }
        String desktopPath = internalStorage + "/.desktop";
        File desktopFile = new File(desktopPath);
        if (!desktopFile.exists() || !desktopFile.isDirectory()) {
            return null;
        }

        AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(context.getString(StringResources.category_frag_folder_desktop), desktopPath, 1);
        bookMarkInfo.setItemType(4);
        bookMarkInfo.setSubFileCount(FileListUtils.listFilesFromConfig("pc_desk").size());

        ArrayList<AppDownloadAndBookmark> bookMarkInfoList = new ArrayList<>();
        bookMarkInfoList.add(bookMarkInfo);
        return bookMarkInfoList;
    }


    /**
     * True when the configuration locale's language code ends with en; a null context gives false.
     * Section titles are upper-cased only in this case.
     */
    public final boolean isEnglishLocale() {
        if (context == null) {
            return false;
        }

        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();
        if (language != null && language.endsWith("en")) {
            return true;
        }
        return false;
    }

    /**
     * Handles type 31. It clears pending what=1 messages, then sends the auto-bookmark list with
     * each entry's label type looked up by path in the label map (0 when the path is absent).
     * Without permission it sends a null obj, and an empty query result is still sent as an empty
     * list. Unlike the image path, this reply does not check cancellation.
     */
    public final void loadAutoBookMarks() {
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(context)) {
            File rootPath = file.getAbsoluteFile();
            handler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = null;
            msg.arg1 = 31;
            msg.arg2 = rootPath.hashCode();
            handler.sendMessage(msg);
            return;
        }
        ArrayList<AppDownloadAndBookmark> autoBookMarkList = queryDocAutoBookmarks();
        // update count
        if (autoBookMarkList != null && !(autoBookMarkList.isEmpty())) {
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            for (AppDownloadAndBookmark bookmarkInfo : autoBookMarkList) {
                // Entries with a null path keep their label type unchanged.
                if (bookmarkInfo.getPath() == null) {
                    continue;
                }
                Integer count = labelMap.getOrDefault(bookmarkInfo.getPath(), 0);
                if (count != null) {
                    bookmarkInfo.setLabelType(count);
                }
            }
        } else {
            FileLog.info("ScanSpecialCategoryTask", "loadAutoBookMarks is null or empty");
            autoBookMarkList = new ArrayList<>();
        }

        File rootPath = file.getAbsoluteFile();
        handler.removeMessages(1);
        Message msg = Message.obtain();
        msg.arg2 = rootPath.hashCode();
        msg.what = 7;
        msg.obj = autoBookMarkList;
        msg.arg1 = 31;
        handler.sendMessage(msg);
    }

    /**
     * Handles type 6 the same way as loadAutoBookMarks, but the bookmarks come from
     * BookMarkDbManager and pass through buildCategoryList. As a result, an empty bookmark result
     * can still send the desktop section.
     */
    public final void loadAppDownloadAndBookmarks() {
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(context)) {
            File rootPath = file.getAbsoluteFile();
            handler.removeMessages(1);
            Message msg = Message.obtain();
            msg.arg2 = rootPath.hashCode();
            msg.what = 7;
            msg.obj = null;
            msg.arg1 = 6;
            handler.sendMessage(msg);
            return;
        }
        ArrayList<AppDownloadAndBookmark> appDownloadAndBookmarks = BookMarkDbManager.queryAllBookmarks();
        if (appDownloadAndBookmarks != null && !(appDownloadAndBookmarks.isEmpty()) ) {
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            for (AppDownloadAndBookmark recordInfo : appDownloadAndBookmarks) {
                if (recordInfo.getPath() == null) {
                    continue;
                }
                Integer count = labelMap.getOrDefault(recordInfo.getPath(), 0);
                if (count != null) {
                    recordInfo.setLabelType(count);
                }
            }
        } else {
            FileLog.info("ScanSpecialCategoryTask", "appDownloadAndBookmarks is null or empty");
            appDownloadAndBookmarks = new ArrayList<>();
        }

        ArrayList<AppDownloadAndBookmark> mergeList = buildCategoryList(appDownloadAndBookmarks);
        File rootPath = file.getAbsoluteFile();
        handler.removeMessages(1);
        Message msg = Message.obtain();
        msg.arg2 = rootPath.hashCode();
        msg.what = 7;
        msg.obj = mergeList;
        msg.arg1 = 6;
        handler.sendMessage(msg);
    }

    /**
     * Handles type 7. With permission, it posts a new list unless the task was cancelled; without
     * permission, obj is null.
     */
    public final void sendSortedList() {
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(context)) {
            File rootPath = file.getAbsoluteFile();
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = null;
            msg.arg1 = 7;
            msg.arg2 = rootPath.hashCode();
            handler.sendMessage(msg);
            return;
        }
        ArrayList list = new ArrayList<>();
        try {
            Collections.sort(list);
        } catch (Exception e) {
            FileLog.error("ScanSpecialCategoryTask", "CollectionsSort error.");
        }
        if (!isCancelled()) {
            File rootPath = file.getAbsoluteFile();
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = list;
            msg.arg1 = 7;
            msg.arg2 = rootPath.hashCode();
            handler.sendMessage(msg);
        }
    }

    /**
     * Section kinds handled by appendCategorySection. value holds a fixed number per constant, and
     * getAll returns a new array of the three constants in declaration order.
     */
    public enum SpecialCategory {
        QUICK_ACCESS(1),
        DOWN_GROUP(2),
        FAVORITES(3);
        public int value;

        private SpecialCategory(int value) {
            this.value = value;
        }

        public static SpecialCategory[] getAll() {
            return new SpecialCategory[]        { QUICK_ACCESS,  DOWN_GROUP,        FAVORITES};
        }

        public int value() {
            return this.value;
        }
    }
}
