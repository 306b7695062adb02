/*
 * Stores and reads bookmark records in the tab_bookmark table. Most methods go through the DAO
 * from AppDatabase.getDatabase().bookMarkDao(). existTask, deleteTask and queryOldBookmarks
 * instead open their own DatabaseOpenHelper and use raw SQL on the old table, and
 * deleteOldBookmark removes rows through a ContentResolver. Incoming AppDownloadAndBookmark
 * objects become EntityBookMark rows through transition, which also marks some of them dirty for
 * cloud sync; queryBookmarks maps rows back the other way. Every public method is static and no
 * mutable state is shared; the raw-SQL methods close their cursor, helper and database in finally
 * blocks.
 */
package com.hihonor.honorcloud.common.model.db.bookmark;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.db.DatabaseOpenHelper;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 收藏夹的数据库操作管理Manager
 */
public class BookMarkDbManager {
    private static final String TAG = "BookMarkDbManager";
    /**
     * Rows are sorted by file_type descending and then _id descending, so among rows of equal type
     * the highest id comes first.
     */
    @SuppressWarnings("checkstyle:CommonJavaDoc")
    private static final String BOOKMARK_SQL =
            "SELECT  *  FROM tab_bookmark ORDER BY file_type DESC , _id DESC";
    /**
     * Caps how many ids applyDelBookMarkStore passes to one deleteBookMarkByIds call.
     */
    private static final int BATCH_DELETE_NUM_IN_ONE_SQL = 1000;

    /**
     * 向收藏夹中添加单个数据
     *
     * @param bookmark 需要被添加到收藏夹的单个数据
     */
    public static boolean addBookmark(AppDownloadAndBookmark bookmark) {
        // Without this check, transition would turn null into an empty entity and that empty row
        // would be inserted.
        if (bookmark == null) {
            FilesLogger.e(TAG, "addBookmark():bookmark is null");
            return false;
        }
        long result = AppDatabase.getDatabase().bookMarkDao().insert(transition(bookmark));
        FilesLogger.i(TAG, "addBookmark():result = " + result);
        // Any positive value returned by insert is taken as success.
        return result > 0;
    }

    /**
     * 向收藏夹中批量添加数据
     *
     * @param bookmarks 需要被添加到收藏夹的数据list
     */
    public static int bulkAddBookmark(List<AppDownloadAndBookmark> bookmarks) {
        if (bookmarks == null || bookmarks.isEmpty()) {
            FilesLogger.e(TAG, "bulkAddBookmark():bookmarks is null");
            return 0;
        }
        // Null entries are dropped before conversion, so fewer rows than bookmarks.size() can be
        // inserted. Each element passes through transition and may start a cloud sync.
        List<EntityBookMark> entityBookMarks = bookmarks.stream()
                .filter(Objects::nonNull)
                .map(BookMarkDbManager::transition)
                .collect(Collectors.toList());
        long[] result = AppDatabase.getDatabase().bookMarkDao().insertAll(entityBookMarks);
        FilesLogger.i(TAG, "bulkAddBookmark():result = " + Arrays.toString(result));
        // The count is the length of the id array the DAO returns, not a check of each id in it.
        return result != null ? result.length : 0;
    }

    /**
     * 判断数据是否已经在收藏夹中
     *
     * @param file 需要判断的文件
     */
    public static boolean checkBookmarkExist(File file) {
        if (file == null) {
            FilesLogger.e(TAG, "checkBookmarkExist():file is null");
            return false;
        }
        // Only file.getPath() is used, so the file does not have to exist on disk.
        EntityBookMark bookmark = AppDatabase.getDatabase().bookMarkDao().queryBookMarkByPath(file.getPath());
        FilesLogger.i(TAG, "checkBookmarkExist():result = " + bookmark);
        return bookmark != null;
    }

    /**
     * 查询收藏夹里数据的个数
     */
    public static int getBookMarkCount() {
        return AppDatabase.getDatabase().bookMarkDao().getBookMarkCount();
    }

    /**
     * 更新指定的收藏夹中的数据
     *
     * @param oldPath 收藏夹中的数据的路径
     * @param newFile 新的文件
     */
    public static boolean updateBookmark(String oldPath, File newFile) {
        if (TextUtils.isEmpty(oldPath) || newFile == null) {
            FilesLogger.e(TAG, "updateBookmark():param is null");
            return false;
        }
        // The type is written as "1" when newFile is not a regular file (a directory or a missing
        // path) and as "0" otherwise, the same encoding transition uses. dateModified is reset to
        // the current time.
        int result = AppDatabase.getDatabase().bookMarkDao().updateBookmark(newFile.getName(), newFile.getPath(),
                String.valueOf(!newFile.isFile() ? 1 : 0), System.currentTimeMillis(), oldPath);
        FilesLogger.i(TAG, "updateBookmark():result = " + result);
        return result > 0;
    }

    /**
     * 通过ContentResolver删除旧收藏夹中指定路径的数据
     */
    public static boolean deleteOldBookmark(String path) {
        // Only null is rejected here, whereas the DAO-based deletes also reject an empty path.
        if (path == null) {
            return false;
        }
        ContentResolver resolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        int result = 0;
        try {
            // Any exception from the provider is logged and leaves result at 0, so the method
            // returns false.
            result = resolver.delete(
                    ConfigConstants.BOOKMARK_URI,
                    "file_path = ? ",
                    new String[]{path});
        } catch (Exception e) {
            FilesLogger.e(TAG, "Exception in deleteBookmark");
        }
        FilesLogger.d(TAG, "deleteBookmark,result:" + result);
        return result > 0;
    }

    /**
     * 删除收藏夹中指定路径的数据
     */
    public static boolean deleteBookmark(String bookMarkPath) {
        if (TextUtils.isEmpty(bookMarkPath)) {
            FilesLogger.e(TAG, "deleteBookmark():bookMarkPath is null");
            return false;
        }
        // The path is passed unchanged. To remove a directory together with entries beneath it,
        // use deleteBookmark4Dir.
        int result = AppDatabase.getDatabase().bookMarkDao().deleteBookMarkByPath(bookMarkPath);
        FilesLogger.i(TAG, "deleteBookmark():result = " + result);
        return result > 0;
    }

    /**
     * 删除目录下所有的收藏数据
     */
    public static boolean deleteBookmark4Dir(String bookMarkPath) {
        if (TextUtils.isEmpty(bookMarkPath)) {
            FilesLogger.e(TAG, "deleteBookmark4Dir():bookMarkPath is null");
            return false;
        }
        // The trailing % is a SQL LIKE wildcard, so any row whose path is inside bookMarkPath
        // matches when the DAO uses the pattern with LIKE; the wildcards in the path itself are
        // escaped. The directory's own row is deleted by path.
        StringBuilder stringBuilder = new StringBuilder(bookMarkPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
        // Adding the separator before % stops a sibling path from matching. For /a/b the pattern
        // is /a/b/%, which matches /a/b/c but not /a/bc.
        if (!bookMarkPath.endsWith(File.separator)) {
            stringBuilder.append(File.separator);
        }
        stringBuilder.append("%");
        String normalizedPath = stringBuilder.toString();
        // The two delete counts are added, so true means at least one row went, either a child
        // entry or the directory's own row.
        int result = AppDatabase.getDatabase().bookMarkDao().deleteBookMark4Dir(normalizedPath)
                + AppDatabase.getDatabase().bookMarkDao().deleteBookMarkByPath(bookMarkPath);
        FilesLogger.i(TAG, "deleteBookmark4Dir():result = " + result);
        return result > 0;
    }

    /**
     * 删除所有的收藏夹
     */
    public static boolean deleteAllBookmark() {
        int result = AppDatabase.getDatabase().bookMarkDao().deleteAll();
        FilesLogger.i(TAG, "deleteAllBookmark():result = " + result);
        return result > 0;
    }

    /**
     * 获取收藏夹中所有的数据
     */
    public static ArrayList<AppDownloadAndBookmark> queryBookmarks() {
        List<EntityBookMark> entityBookMarks = AppDatabase.getDatabase().bookMarkDao().getAll();
        // An empty or null result gives a new empty list, never null, unlike queryOldBookmarks.
        if (entityBookMarks == null || entityBookMarks.isEmpty()) {
            FilesLogger.e(TAG, "queryBookmarks():list is null");
            return new ArrayList<>();
        }
        ArrayList<AppDownloadAndBookmark> list = entityBookMarks.stream()
                .filter(Objects::nonNull)
                .map(bookMark -> {
                    AppDownloadAndBookmark appInfo = new AppDownloadAndBookmark(bookMark.fileName, bookMark.filePath,
                            Integer.parseInt(bookMark.fileType));
                    // fileId carries the entity's row id.
                    appInfo.setFileId(bookMark.id);
                    return appInfo;
                })
                .collect(Collectors.toCollection(ArrayList::new));
        FilesLogger.i(TAG, "queryBookmarks():list size = " + list.size());
        return list;
    }

    /**
     * Returns true as soon as rawQuery returns, without reading the count. It returns false when
     * opening the database or compiling the query throws, for example when tab_bookmark does not
     * exist. The finally block closes the cursor, helper and database before either value is
     * returned.
     */
    @SuppressLint("Recycle")
    public static boolean existTask() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;
        try {
            databaseOpenHelper = new DatabaseOpenHelper(AppManager.getInstance().getApplicationContext());
            db = databaseOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT count(*) from tab_bookmark", null);
            return true;
        } catch (Exception e) {
            FilesLogger.e(TAG, "existTask():exception");
        } finally {
            close(cursor, "existTask close cursor");
            closeDbHelper(databaseOpenHelper);
            closeDB(db);
        }
        return false;
    }

    /**
     * 删除收藏夹整表
     */
    public static void deleteTask() {
        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;
        try {
            databaseOpenHelper = new DatabaseOpenHelper(AppManager.getInstance().getApplicationContext());
            db = databaseOpenHelper.getWritableDatabase();
            // endTransaction in the finally block commits the drop only if
            // setTransactionSuccessful was reached; otherwise the drop is rolled back.
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS tab_bookmark;");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FilesLogger.e(TAG, "deleteTask():exception");
        } finally {
            if (db != null) {
                FilesLogger.e(TAG, "deleteTask():endTransaction");
                db.endTransaction();
            }
            closeDbHelper(databaseOpenHelper);
            closeDB(db);
        }
    }

    /**
     * 查询旧收藏夹表中的数据
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public static ArrayList<AppDownloadAndBookmark> queryOldBookmarks() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // list stays null if opening or querying fails before the cursor is read, so callers can
        // receive null. Rows added before a later exception are still returned.
        ArrayList<AppDownloadAndBookmark> list = null;
        DatabaseOpenHelper databaseOpenHelper = null;
        try {
            databaseOpenHelper = new DatabaseOpenHelper(AppManager.getInstance().getApplicationContext());
            db = databaseOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(BOOKMARK_SQL, null);
            if (cursor != null) {
                list = new ArrayList<>();
                int indexId = cursor.getColumnIndex("_id");
                int indexName = cursor.getColumnIndex("file_name");
                int indexPath = cursor.getColumnIndex("file_path");
                int indexType = cursor.getColumnIndex("file_type");
                // 未匹配到位置时沿用上一条记录解析出的值
                String tmpPath = "";
                String udiskUuid = "";
                // When USB storage is present, rows on that disk are kept as well as internal or
                // system paths; otherwise only internal or system paths are kept.
                boolean upgradeBookmark = PathManager.getInstance().isHasUsbStorage();
                if (upgradeBookmark) {
                    PathManager.getInstance();
                    udiskUuid = PathManager.getUdiskUUID();
                }
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(indexId);
                    String name = cursor.getString(indexName);
                    String path = cursor.getString(indexPath);
                    int type = cursor.getInt(indexType);
                    if (upgradeBookmark) {
                        // Takes the path segment between the positions returned for 2 and 3 and
                        // compares it with the USB disk UUID. If the segment cannot be located,
                        // tmpPath keeps its earlier value.
                        int startIndex = PathManager.getCharPosition(path, 2);
                        int endIndex = PathManager.getCharPosition(path, 3) - 1;
                        // A start of -1, or an end below the start, would make substring throw, so
                        // such rows skip the extraction.
                        if (startIndex != -1 && endIndex >= startIndex) {
                            tmpPath = path.substring(startIndex, endIndex);
                        }
                        // A row whose path cannot be parsed is still kept if it is internal or
                        // system storage.
                        if (udiskUuid.equals(tmpPath) || PathManager.isInternalStorageOrSystemFile(path)) {
                            AppDownloadAndBookmark appInfo = new AppDownloadAndBookmark(name, path, type);
                            appInfo.setFileId(id);
                            list.add(appInfo);
                        }
                    } else {
                        // Without USB storage, rows outside internal storage or system files are
                        // skipped.
                        if (!PathManager.isInternalStorageOrSystemFile(path)) {
                            continue;
                        }
                        AppDownloadAndBookmark appInfo = new AppDownloadAndBookmark(name, path, type);
                        appInfo.setFileId(id);
                        list.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "queryBookmarks exception");
        } finally {
            close(cursor, "queryBookmarks finally cursor");
            closeDbHelper(databaseOpenHelper);
            closeDB(db);
        }
        return list;
    }

    /**
     * Close errors are logged and swallowed so that the remaining closes in a finally block still
     * run.
     */
    private static void closeDB(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "queryBookmarks finally db Exception");
            }
        }
    }

    /**
     * Logs and swallows errors from closing the helper, for the same reason as closeDB.
     */
    private static void closeDbHelper(DatabaseOpenHelper databaseOpenHelper) {
        if (databaseOpenHelper != null) {
            try {
                databaseOpenHelper.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "closeDbHelper Exception");
            }
        }
    }

    /**
     * errorMsg lets each caller log its own context when the cursor fails to close.
     */
    private static void close(Cursor cursor, String errorMsg) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, errorMsg);
            }
        }
    }

    /**
     * 按批次删除指定id的收藏数据
     */
    public static void applyDelBookMarkStore(ArrayList<Integer> fileIds) {
        // A null or empty list returns without touching the database.
        if (fileIds == null || fileIds.isEmpty()) {
            FilesLogger.e(TAG, "applyDelBookMarkStore():fileIds is null");
            return;
        }
        final ArrayList<Integer> batchIds = new ArrayList<>();
        int index = 0;
        int size = fileIds.size();
        for (Integer fileId : fileIds) {
            index++;
            // A batch is flushed when index reaches a multiple of 1000 or the last element. With
            // 2500 ids, flushes happen at indexes 1000, 2000 and 2500, sending 1000, 1000 and 500
            // ids; with 3 ids there is one flush at index 3.
            if (index % BATCH_DELETE_NUM_IN_ONE_SQL != 0 && index != size) {
                // 未满一批且不是最后一条时只加入待删列表
                batchIds.add(fileId);
                continue;
            }
            batchIds.add(fileId);
            AppDatabase.getDatabase().bookMarkDao().deleteBookMarkByIds(batchIds);
            // The same list object is reused, so it is emptied only after the DAO call has
            // returned.
            batchIds.clear();
        }
    }

    /**
     * 收藏夹实体类转化
     */
    public static EntityBookMark transition(AppDownloadAndBookmark bookmark) {
        EntityBookMark entityBookMark = new EntityBookMark();
        // A null input gives an empty EntityBookMark instead of null.
        if (bookmark == null) {
            FilesLogger.e(TAG, "transition():bookmark is null");
            return entityBookMark;
        }
        entityBookMark.fileName = bookmark.getName();
        entityBookMark.filePath = bookmark.getPath();
        entityBookMark.fileType = String.valueOf(!bookmark.isFile() ? 1 : 0);
        // dateModified is stamped with the conversion time, not the file's own modification time.
        entityBookMark.dateModified = System.currentTimeMillis();
        // Only paths under EMULATED_MY_FILE_PATH are marked dirty. cloudSync2(false, true) is
        // called on every such conversion, including each element of a bulk add, before the row is
        // inserted.
        if (entityBookMark.filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            entityBookMark.setDirty(1);
            // 收藏夹相关数据被修改后，调入相应的准备同步接口
            CloudSyncManager.getInstance().cloudSync2(false, true);
        }
        return entityBookMark;
    }
}
