/*
 * Adds, looks up, renames and removes file and directory bookmarks, mostly through the bookmark
 * DAO from AppDatabase, converting between AppDownloadAndBookmark models and EntityBookMark rows
 * with toEntity and toBookmark. A second route works on tab_bookmark directly with raw SQL through
 * a FileDatabaseHelper. Each such call opens its own helper and database and closes the cursor,
 * helper and database in a finally block through the close helpers. deleteBookmarkViaResolver
 * instead deletes through a ContentResolver at BOOKMARK_URI. All methods are static and share no
 * state beyond the databases.
 */
package bookmark;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;

import app.filemanager.FileDatabaseHelper;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.scan3.StoragePathManager;
import app.log3.FileLog;

public class BookMarkDbManager {
    /**
     * Appends a model built from the row values to the caller's list; queryBookmarks calls it for
     * each row it keeps.
     */
    public static void addBookmarkInfo(ArrayList<AppDownloadAndBookmark> bookmarks, String name, String path, int fileType, int fileId) {
        AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(name, path, fileType);
        bookMarkInfo.setFileId(fileId);
        bookmarks.add(bookMarkInfo);
    }

    /**
     * Reports true only when the DAO insert returns a value above zero; a null argument is logged
     * and returns false without touching the database.
     */
    public static boolean addBookmark(AppDownloadAndBookmark bookMarkInfo) {
        if (bookMarkInfo == null) {
            FileLog.error("BookMarkDbManager", "addBookmark():bookmark is null");
            return false;
        }
        long insert = AppDatabase.getDatabase().bookMarkDao().insert(toEntity(bookMarkInfo));
        FileLog.info("BookMarkDbManager", "addBookmark():result = " + insert);
        return insert <= 0 ? false : true;
    }

    /**
     * Matches on File.getPath(), the path exactly as given, so the same file reached through
     * another spelling of its path is not found.
     */
    public static boolean checkBookmarkExist2(File file) {
        if (file == null) {
            FileLog.error("BookMarkDbManager", "checkBookmarkExist():file is null");
            return false;
        }
        EntityBookMark queryBookMarkByPath = AppDatabase.getDatabase().bookMarkDao().queryBookMarkByPath(file.getPath());
        FileLog.info("BookMarkDbManager", "checkBookmarkExist():result = " + queryBookMarkByPath);
        if (queryBookMarkByPath == null) {
            return false;
        }
        return true;
    }

    /**
     * The close helpers skip null arguments, which occur when setup failed before the resource was
     * opened, and only log a failed close so the finally block cannot throw over the method's
     * result.
     */
    public static void closeCursor(Cursor cursor, String message) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception unused) {
                FileLog.error("BookMarkDbManager", message);
            }
        }
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Exception unused) {
                FileLog.error("BookMarkDbManager", "queryBookmarks finally db Exception");
            }
        }
    }

    public static void closeDbHelper(FileDatabaseHelper fileDatabaseHelper) {
        if (fileDatabaseHelper != null) {
            try {
                fileDatabaseHelper.close();
            } catch (Exception unused) {
                FileLog.error("BookMarkDbManager", "closeDbHelper Exception");
            }
        }
    }

    /**
     * Removes only rows whose path equals the argument; an empty or null path returns false.
     */
    public static boolean deleteBookmark(String bookMarkPath) {
        if (TextUtils.isEmpty(bookMarkPath)) {
            FileLog.error("BookMarkDbManager", "deleteBookmark():bookMarkPath is null");
            return false;
        }
        int deleteBookMarkByPath = AppDatabase.getDatabase().bookMarkDao().deleteBookMarkByPath(bookMarkPath);
        FileLog.info("BookMarkDbManager", "deleteBookmark():result = " + deleteBookMarkByPath);
        return deleteBookMarkByPath > 0;
    }

    public static boolean deleteBookmark4Dir(String bookMarkPath) {
        if (TextUtils.isEmpty(bookMarkPath)) {
            FileLog.error("BookMarkDbManager", "deleteBookmark4Dir():bookMarkPath is null");
            return false;
        }
        // Backslashes are escaped first so the ones added for % and _ are not doubled again:
        // "a_b%" becomes "a\_b\%".
        StringBuilder sb = new StringBuilder(bookMarkPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
        // The path, its LIKE wildcards escaped, becomes a pattern for the rows below it:
        // "/sdcard/Docs" is passed as "/sdcard/Docs/%", so "/sdcard/Docs2" stays. The directory's
        // own row is deleted by path.
        if (!bookMarkPath.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append("%");
        // Both delete counts are summed, so true means either a child or the directory itself was
        // removed.
        int deleteBookMark4Dir = AppDatabase.getDatabase().bookMarkDao().deleteBookMark4Dir(sb.toString())
                + AppDatabase.getDatabase().bookMarkDao().deleteBookMarkByPath(bookMarkPath);
        FileLog.info("BookMarkDbManager", "deleteBookmark4Dir():result = " + deleteBookMark4Dir);
        return deleteBookMark4Dir > 0;
    }

    /**
     * Deletes by exact file_path through the content provider rather than the DAO; an exception is
     * logged and counted as zero rows, giving false.
     */
    public static boolean deleteBookmarkViaResolver(String filePath) {
        if (filePath == null) {
            return false;
        }
        ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
        int count = 0;
        try {
            count = contentResolver.delete(ConfigConstants.BOOKMARK_URI, "file_path = ? ", new String[]{filePath});
        } catch (Exception e) {
            FileLog.error("BookMarkDbManager", "Exception in deleteBookmark");
        }
        FileLog.debug("BookMarkDbManager", "deleteBookmark,result:" + count);
        return count > 0;
    }

    /**
     * endTransaction in the finally block commits the drop only if setTransactionSuccessful was
     * reached; otherwise the transaction is rolled back and the error is only logged.
     */
    public static void dropBookmarkTable() {
        FileDatabaseHelper fileDatabaseHelper = null;
        SQLiteDatabase database = null;
        try {
            fileDatabaseHelper = new FileDatabaseHelper(AppManager.getInstance().getContext());
            database = fileDatabaseHelper.getWritableDatabase();
            database.beginTransaction();
            database.execSQL("DROP TABLE IF EXISTS tab_bookmark;");
            database.setTransactionSuccessful();
        } catch (Exception unused) {
            FileLog.error("BookMarkDbManager", "deleteTask():exception");
        } finally {
            if (database != null) {
                FileLog.error("BookMarkDbManager", "deleteTask():endTransaction");
                database.endTransaction();
            }
            closeDbHelper(fileDatabaseHelper);
            closeDatabase(database);
        }
    }

    /**
     * Detects the table by running a count query: any exception, such as a missing table, gives
     * false, otherwise true; the cursor's contents are never read.
     */
    @SuppressLint({"Recycle"})
    public static boolean hasBookmarkTable() {
        FileDatabaseHelper fileDatabaseHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            fileDatabaseHelper = new FileDatabaseHelper(AppManager.getInstance().getContext());
            database = fileDatabaseHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT count(*) from tab_bookmark", null);
            return true;
        } catch (Exception unused) {
            FileLog.error("BookMarkDbManager", "existTask():exception");
            return false;
        } finally {
            closeCursor(cursor, "existTask close cursor");
            closeDbHelper(fileDatabaseHelper);
            closeDatabase(database);
        }
    }

    public static int getBookMarkCount() {
        return AppDatabase.getDatabase().bookMarkDao().getBookMarkCount();
    }

    /**
     * fileType is stored as text and parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException; the row id becomes the model's fileId.
     */
    public static AppDownloadAndBookmark toBookmark(EntityBookMark entityBookMark) {
        AppDownloadAndBookmark bookMarkInfo = new AppDownloadAndBookmark(entityBookMark.fileName, entityBookMark.filePath, Integer.parseInt(entityBookMark.fileType));
        bookMarkInfo.setFileId(entityBookMark.id);
        return bookMarkInfo;
    }

    /**
     * Null entries are dropped before conversion, and a null or empty DAO result yields a new
     * empty list, so this never returns null.
     */
    public static ArrayList<AppDownloadAndBookmark> queryAllBookmarks() {
        List<EntityBookMark> all = AppDatabase.getDatabase().bookMarkDao().getAll();
        if (all != null && !all.isEmpty()) {
            ArrayList<AppDownloadAndBookmark> bookmarks = all.stream().filter(Objects::nonNull).map(mark -> toBookmark(mark)).collect(Collectors.toCollection(ArrayList::new));
            FileLog.info("BookMarkDbManager", "queryBookmarks():list size = " + bookmarks.size());
            return bookmarks;
        }
        FileLog.error("BookMarkDbManager", "queryBookmarks():list is null");
        return new ArrayList<>();
    }

    /**
     * Rows come ordered by file_type descending, then _id descending, so type 1 rows precede type
     * 0 and higher ids come first within each. The result is null if setup or the query throws
     * before the list exists, and partly filled if an exception occurs inside the loop.
     */
    public static ArrayList<AppDownloadAndBookmark> queryBookmarks() {
        FileDatabaseHelper fileDatabaseHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        ArrayList<AppDownloadAndBookmark> bookmarks = null;
        try {
            fileDatabaseHelper = new FileDatabaseHelper(AppManager.getInstance().getContext());
            database = fileDatabaseHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT  *  FROM tab_bookmark ORDER BY file_type DESC , _id DESC", null);
            if (cursor != null) {
                bookmarks = new ArrayList<>();
                // Column indexes are looked up once, before iterating the rows.
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex("file_name");
                int pathIndex = cursor.getColumnIndex("file_path");
                int typeIndex = cursor.getColumnIndex("file_type");
                boolean multiUser = StoragePathManager.getInstance().isMultiUser();
                String currentUserId = "";
                // The current user id is needed only on multi-user storage; otherwise it stays
                // empty and unused.
                if (multiUser) {
                    StoragePathManager.getInstance();
                    currentUserId = StoragePathManager.getCurrentUserId();
                }
                String userSegment = "";
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(idIndex);
                    String name = cursor.getString(nameIndex);
                    String path = cursor.getString(pathIndex);
                    int fileType = cursor.getInt(typeIndex);
                    if (multiUser) {
                        // Keep bookmarks whose user segment matches the current user, or that lie on a shared path
                        int start = StoragePathManager.findPositionAfterSlashes(path, 3);
                        // The segment starts where the count-3 call points and stops one position
                        // before the count-4 result; if that result is 0 or less, the segment runs
                        // to the end of the path.
                        int end = StoragePathManager.findPositionAfterSlashes(path, 4) - 1;
                        // Reset for every row so that, when start is -1, a previous row's segment
                        // cannot match the current user.
                        userSegment = "";
                        if (start != -1) {
                            userSegment = end < 0 ? path.substring(start) : path.substring(start, end);
                        }
                        if (currentUserId.equals(userSegment) || StoragePathManager.isSharedPath(path)) {
                            addBookmarkInfo(bookmarks, name, path, fileType, id);
                        }
                    } else if (StoragePathManager.isSharedPath(path)) {
                        addBookmarkInfo(bookmarks, name, path, fileType, id);
                    }
                }
            }
        } catch (Exception unused) {
            FileLog.error("BookMarkDbManager", "queryBookmarks exception");
        } finally {
            closeCursor(cursor, "queryBookmarks finally cursor");
            closeDbHelper(fileDatabaseHelper);
            closeDatabase(database);
        }
        return bookmarks;
    }

    /**
     * A null model yields an entity with no fields set. fileType is "1" when isFile() is false and
     * "0" when it is true, which matches what toBookmark and queryBookmarks read back.
     */
    public static EntityBookMark toEntity(AppDownloadAndBookmark bookMarkInfo) {
        EntityBookMark entityBookMark = new EntityBookMark();
        if (bookMarkInfo == null) {
            FileLog.error("BookMarkDbManager", "transition():bookmark is null");
            return entityBookMark;
        }
        entityBookMark.fileName = bookMarkInfo.getName();
        entityBookMark.filePath = bookMarkInfo.getFilePath();
        entityBookMark.fileType = String.valueOf(bookMarkInfo.isFile() ^ true ? 1 : 0);
        entityBookMark.dateModified = System.currentTimeMillis();
        // Paths under CLOUD_ROOT_PATH are marked dirty, and a cloud sync is started as a side
        // effect of the conversion, so addBookmark on such a path also triggers it.
        if (entityBookMark.filePath.startsWith(ConfigConstants.CLOUD_ROOT_PATH)) {
            entityBookMark.setDirty(1);
            CloudSyncManager.getInstance().cloudSync2(false, true);
        }
        return entityBookMark;
    }

    public static boolean updateBookmark(String oldPath, File file) {
        if (TextUtils.isEmpty(oldPath) || file == null) {
            FileLog.error("BookMarkDbManager", "updateBookmark():param is null");
            return false;
        }
        // Name, path, type and timestamp are taken from the new file; oldPath selects which bookmark
        // to update.
        int updateBookmark = AppDatabase.getDatabase().bookMarkDao().updateBookmark(file.getName(), file.getPath(), String.valueOf(file.isFile() ^ true ? 1 : 0), System.currentTimeMillis(), oldPath);
        FileLog.info("BookMarkDbManager", "updateBookmark():result = " + updateBookmark);
        return updateBookmark > 0;
    }
}
