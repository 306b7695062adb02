/*
 * Stores the folders chosen for each widget card in one SQLite table, with one row per folder
 * identified by widget_id and folder_index. The process-wide helper from getInstance is the entry
 * point. Every query and write method uses that shared instance's writable database rather than
 * the object it is called on, so getInstance must have run first. insertSources adds rows for a
 * new card, updateFolders and updateFolder rewrite rows matched by widget id and folder index,
 * queryWidget rebuilds a WidgetInfo from the rows, and deleteWidget removes a card's rows. A
 * widget id of -1 is rejected before any database work, and SQLiteException is logged and
 * swallowed instead of being thrown.
 */
package app.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.card.WidgetInfo;

import app.log3.FileLog;

/**
 * {@link WidgetDbHelper}
 *
 * 数据库操作类
 *
 */
public class WidgetDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "WidgetDbHelper";
    private static final String DATABASE_NAME = "filemanager_widget_record.db";
    private static final String TABLE_NAME = "filemanager_card_item";
    /**
     * Passed to SQLiteOpenHelper. A higher value triggers onUpgrade for databases created earlier,
     * while onCreate runs only when the database file is new.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared helper built from the application context. It is volatile so the double-checked
     * locking in getInstance hands other threads a fully constructed object.
     */
    public static volatile WidgetDbHelper instance;

    /**
     * WidgetDbHelper
     *
     * @param context context
     */
    public WidgetDbHelper(Context context) {
        // Nothing is opened here. SQLiteOpenHelper creates or opens the file on the first
        // getWritableDatabase call, and that is when onCreate runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getInstance
     *
     * @param context context
     * @return WidgetDbHelper
     */
    public static WidgetDbHelper getInstance(Context context) {
        // This first check skips the lock once the helper exists. The check inside the lock stops
        // two threads that both saw null from each building a helper.
        if (instance == null) {
            synchronized (WidgetDbHelper.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // helper does not hold on to an activity.
                    instance = new WidgetDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Only id is a key: nothing makes
        // widget_id plus folder_index unique, so a card's folders are told apart only by the
        // folder_index values that callers write. This class never reads or writes the reserved
        // columns.
        db.execSQL("CREATE TABLE filemanager_card_item (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "widget_id INTEGER,"
                + "card_size INTEGER,"
                + "source_type INTEGER,"
                + "folder_type INTEGER,"
                + "folder_index INTEGER,"
                + "folder_name TEXT,"
                + "folder_path TEXT,"
                + "folder_package_name TEXT,"
                + "folder_source_bean TEXT,"
                + "reserved1 TEXT,"
                + "reserved2 TEXT,"
                + "reserved3 TEXT,"
                + "reserved4 TEXT,"
                + "reserved5 TEXT,"
                + "reserved6 TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 向数据库添加widget信息
     *
     * @param widgetId         卡片id
     * @param sourceType       多源和单源
     * @param cardSize         卡片尺寸
     * @param sourceFolderList WidgetInfo.FolderInfo list
     */
    public void insertSources(int widgetId, int sourceType, int cardSize,
            List<WidgetInfo.FolderInfo> sourceFolderList) {
        // This call also opens or creates the database through the shared instance. It happens
        // before any argument is checked.
        if (instance.getWritableDatabase() == null) {
            FileLog.w(TAG, "mWidgetDb is null");
            return;
        }
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return;
        }
        if (sourceFolderList == null || sourceFolderList.isEmpty()) {
            FileLog.w(TAG, "sourceFolderList is null or Empty");
            return;
        }
        // Each folder becomes its own row with the same widget_id, source_type and card_size, so a
        // card with three folders takes three rows. Rows are inserted one at a time without a
        // transaction. If an SQLiteException occurs partway through, the rows already inserted
        // stay and the rest are skipped.
        try {
            for (WidgetInfo.FolderInfo folderInfo : sourceFolderList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("widget_id", widgetId);
                contentValues.put("source_type", sourceType);
                contentValues.put("card_size", cardSize);
                contentValues.put("folder_index", folderInfo.getFolderIndex());
                contentValues.put("folder_name", folderInfo.getFolderName());
                contentValues.put("folder_path", folderInfo.getFolderPath());
                contentValues.put("folder_package_name",
                        folderInfo.getFolderPackageName());
                contentValues.put("folder_type", folderInfo.getFolderType());
                contentValues.put("folder_source_bean",
                        folderInfo.getFolderSourceBeanStr());
                instance.getWritableDatabase().insert(TABLE_NAME, null, contentValues);
            }
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "add widget db helper happen SQLiteException");
        }
    }

    /**
     * 删除数据库的widget信息
     *
     * @param widgetId 卡片id
     */
    public void deleteWidget(int widgetId) {
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return;
        }

        try {
            // Removes every row of this card in one statement, whatever its folder_index. An id
            // with no rows is a no-op.
            instance.getWritableDatabase().delete(TABLE_NAME,
                    "widget_id = ?",
                    new String[]{String.valueOf(widgetId)});
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "delete widget db helper happen SQLiteException");
        }
    }

    /**
     * 查询卡片智能或非智能
     *
     * @param widgetId 卡片id
     * @return boolean 是否是智能
     */
    public boolean isIntelligent(int widgetId) {
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return false;
        }

        boolean isIntelligent = false;
        // Only the first matching row's source_type is read, and a value of 0 counts as
        // intelligent. No matching row, or a caught SQLiteException, gives false.
        try (Cursor cursor = instance.getWritableDatabase().query(
                TABLE_NAME,
                null,
                "widget_id = ?",
                new String[]{String.valueOf(widgetId)},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                isIntelligent =
                        cursor.getInt(cursor.getColumnIndexOrThrow("source_type")) == 0;
            }
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "widget db helper is intelligent happen SQLiteException");
        }
        return isIntelligent;
    }

    /**
     * 查询是否有存储数据库
     *
     * @param widgetId 卡片id
     * @return  boolean
     */
    public boolean hasWidget(int widgetId) {
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return false;
        }

        boolean hasWidget = false;
        try (Cursor cursor = instance.getWritableDatabase().query(
                TABLE_NAME,
                null,
                "widget_id = ?",
                new String[]{String.valueOf(widgetId)},
                null,
                null,
                null)) {
            // On a fresh cursor, moveToNext moves to the first row, so true means at least one row
            // exists for this id.
            if (cursor != null && cursor.moveToNext()) {
                hasWidget = true;
            }
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "widget db helper exist happen SQLiteException");
        }
        return hasWidget;
    }

    /**
     * 查询卡片信息
     *
     * @param widgetId 卡片id
     * @return WidgetInfo
     */
    public WidgetInfo queryWidget(int widgetId) {
        // For an invalid id or no matching row, the WidgetInfo comes back with none of its setters
        // called. After a caught exception, it keeps whatever was set before the failure. The
        // result is never null.
        WidgetInfo widgetInfo = new WidgetInfo();
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return widgetInfo;
        }

        try (Cursor cursor = instance.getWritableDatabase().query(
                TABLE_NAME,
                null,
                "widget_id = ?",
                new String[]{String.valueOf(widgetId)},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // widgetId, card_size and source_type come from the first row only. Later rows
                // only add folders.
                widgetInfo.setWidgetId(widgetId);
                widgetInfo.setCardSize(cursor.getInt(
                        cursor.getColumnIndexOrThrow("card_size")));
                widgetInfo.setSourceType(cursor.getInt(
                        cursor.getColumnIndexOrThrow("source_type")));
                List<WidgetInfo.FolderInfo> sourceFolderList = new ArrayList<>();
                // The loop starts on the row moveToFirst already reached and advances at the end,
                // so no row is skipped. It stops when the rows run out or when a fifth folder is
                // about to be added.
                while (true) {
                    int folderType = cursor.getInt(
                            cursor.getColumnIndexOrThrow("folder_type"));
                    String folderName = cursor.getString(
                            cursor.getColumnIndexOrThrow("folder_name"));
                    String folderPkgName = cursor.getString(
                            cursor.getColumnIndexOrThrow("folder_package_name"));
                    // The constructor takes index, type, name and package. Path and source bean
                    // are set afterwards because it does not take them.
                    WidgetInfo.FolderInfo item = new WidgetInfo.FolderInfo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("folder_index")),
                            folderType,
                            folderName,
                            folderPkgName);
                    item.setFolderPath(
                            cursor.getString(cursor.getColumnIndexOrThrow("folder_path")));
                    item.setFolderSourceBeanStr(
                            cursor.getString(
                                    cursor.getColumnIndexOrThrow("folder_source_bean")));
                    // The size is checked before adding, so at most four folders are kept. For
                    // example, six matching rows give a list of four. The query has no ORDER BY,
                    // so which rows fall within those four is not guaranteed by SQL.
                    if (sourceFolderList.size() >= 4) {
                        FileLog.e(TAG,
                                "sourceFolderList's length is bigger than SOURCE_FOLDER_LIST_MAX_LENGTH");
                        break;
                    }
                    sourceFolderList.add(item);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                // The list is attached even when the loop stopped at the four-folder limit.
                widgetInfo.setFolderList(sourceFolderList);
            }
        } catch (IllegalArgumentException exception) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing
            // from the cursor.
            FileLog.e(TAG, "widget db helper happen IllegalArgumentException");
        } catch (CursorIndexOutOfBoundsException exception) {
            FileLog.e(TAG, "widget db helper happen CursorIndexOutOfBoundsException");
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "widget db helper happen SQLiteException");
        }
        return widgetInfo;
    }

    /**
     * 更新数据库某个Widget
     *
     * @param widgetId         卡片id
     * @param sourceType       多源和单源
     * @param cardSize         卡片尺寸
     * @param sourceFolderList 单源FolderInfo
     */
    public void updateFolders(int widgetId, int sourceType, int cardSize,
            List<WidgetInfo.FolderInfo> sourceFolderList) {
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return;
        }

        if (sourceFolderList == null || sourceFolderList.isEmpty()) {
            FileLog.w(TAG, "sourceFolderList is null or Empty");
            return;
        }
        // Each folder is written separately through updateFolder, which matches rows by
        // folder_index. A folder whose index has no existing row is not inserted, because update
        // only changes rows that already exist.
        for (WidgetInfo.FolderInfo folderInfo : sourceFolderList) {
            updateFolder(widgetId, sourceType, cardSize, folderInfo);
        }
    }

    /**
     * 更新数据库里卡片的数据
     *
     * @param widgetId   卡片id
     * @param sourceType 多源和单源
     * @param cardSize   卡片尺寸
     * @param folderInfo  卡片item的文件夹信息
     */
    public void updateFolder(int widgetId, int sourceType, int cardSize,
            WidgetInfo.FolderInfo folderInfo) {
        // folder_index is left out of the values because updateValues uses it in the WHERE clause,
        // so a row keeps its slot. The invalid-id check happens in updateValues.
        ContentValues contentValues = new ContentValues();
        contentValues.put("source_type", sourceType);
        contentValues.put("card_size", cardSize);
        contentValues.put("folder_name",
                folderInfo.getFolderName());
        contentValues.put("folder_path",
                folderInfo.getFolderPath());
        contentValues.put("folder_package_name",
                folderInfo.getFolderPackageName());
        contentValues.put("folder_type",
                folderInfo.getFolderType());
        contentValues.put("folder_source_bean",
                folderInfo.getFolderSourceBeanStr());
        updateValues(widgetId, folderInfo.getFolderIndex(), contentValues);
    }

    /**
     * 更新数据库某个Widget
     *
     * @param widgetId      卡片id
     * @param folderIndex   卡片item的文件夹的位置
     * @param contentValues 要更新的数据
     */
    public void updateValues(int widgetId, int folderIndex, ContentValues contentValues) {
        if (widgetId == -1) {
            FileLog.w(TAG, "widgetId is invalid");
            return;
        }
        try {
            // Changes every row that matches both the widget id and the folder index. Duplicates
            // are all updated, and zero matches change nothing.
            instance.getWritableDatabase().update(
                    TABLE_NAME,
                    contentValues,
                    "widget_id = ? AND folder_index = ? ",
                    new String[] {String.valueOf(widgetId), String.valueOf(folderIndex)});
        } catch (SQLiteException exception) {
            FileLog.e(TAG, "update widget db helper happen SQLiteException");
        }
    }
}
