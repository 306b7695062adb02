/*
 * Keeps the settings of each widget card in a single SQLite table, with one row per source folder
 * keyed by widget_id and folder_index. A process-wide singleton from getInstance owns the
 * database, and every data method goes through its writable connection. addParam inserts a card's
 * rows, updateParam and updateSingleSource rewrite existing rows through updateValues, and
 * deleteParam removes them. The query methods rebuild either one folder as JSON or the whole card
 * as a WidgetBean. Each method taking a widgetId rejects -1 before writing, directly or through
 * updateValues, and the data methods log SQLiteException instead of throwing it.
 */
package com.hihonor.honorcloud.view.widget.card.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * widget数据库操作类
 */
public class WidgetDbHelper extends SQLiteOpenHelper {
    /**
     * The type suffixes carry the comma that separates columns, so the last column in
     * SQL_CREATE_ENTRIES spells out " TEXT" without one before the closing parenthesis.
     */
    private static final String DATABASE_TYPE_TEXT = " TEXT,";

    private static final String DATABASE_TYPE_INT = " INTEGER,";

    /**
     * Upper bound on the folders queryParam copies into a WidgetBean; addParam accepts lists of
     * any length.
     */
    private static final int SOURCE_FOLDER_LIST_MAX_LENGTH = 4;

    private static final String TAG = "WidgetDbHelper";
    /**
     * The placeholder is bound from a string, and the column's INTEGER affinity makes SQLite
     * convert it and compare numerically.
     */
    private static final String WIDGET_SELECTION = "widget_id = ?";
    /**
     * The schema has no unique key on this pair, so inserting the same folder twice would make
     * this selection match several rows.
     */
    private static final String WIDGET_FOLDER_INDEX_SELECTION = "widget_id = ? AND folder_index = ? ";
    /**
     * A card with n folders occupies n rows that repeat widget_id, card_size and source_type; no
     * method in this class reads the id column.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "filemanager_card_item" + " (" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "widget_id" + DATABASE_TYPE_INT +
                    "card_size" + DATABASE_TYPE_INT +
                    "source_type" + DATABASE_TYPE_INT +
                    "folder_type" + DATABASE_TYPE_INT +
                    "folder_index" + DATABASE_TYPE_INT +
                    "folder_name" + DATABASE_TYPE_TEXT +
                    "folder_path" + DATABASE_TYPE_TEXT +
                    "folder_package_name" + DATABASE_TYPE_TEXT +
                    "folder_source_bean" + DATABASE_TYPE_TEXT +
                    "reserved1" + DATABASE_TYPE_TEXT +
                    "reserved2" + DATABASE_TYPE_TEXT +
                    "reserved3" + DATABASE_TYPE_TEXT +
                    "reserved4" + DATABASE_TYPE_TEXT +
                    "reserved5" + DATABASE_TYPE_TEXT +
                    "reserved6" + " TEXT" + ")";

    /**
     * volatile makes the unlocked first check in getInstance see a fully constructed helper.
     */
    private static volatile WidgetDbHelper instance;

    private WidgetDbHelper(Context context) {
        // SQLiteOpenHelper opens the file lazily, so nothing is created on disk until the first
        // getWritableDatabase call.
        super(context, "filemanager_widget_record.db", null, 1);
    }

    /**
     * Double-checked locking: only the first caller constructs the helper, and later context
     * arguments are ignored because the same object is returned.
     */
    public static WidgetDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetDbHelper.class) {
                if (instance == null) {
                    // The application context is kept so that the helper, which lives for the
                    // whole process, holds no reference to a shorter-lived component.
                    instance = new WidgetDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once when the database file is first created, inside the open performed by
        // getWritableDatabase.
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * With the version fixed at 1 this is not reached, and a higher version would leave the
     * existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    /**
     * 查询单个来源的信息
     *
     * @param widgetId 卡片ID
     * @param folderIndex 来源index
     * @return 查询的结果
     */
    public JSONObject getFolderParam(int widgetId, int folderIndex) {
        // Returned empty when the id is -1, when no row matches, or when the query throws before
        // any key is set.
        JSONObject jsonObject = new JSONObject();

        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return jsonObject;
        }

        // 使用参数化查询（或binds）以有效防止SQL注入。
        String selection = WIDGET_FOLDER_INDEX_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId), String.valueOf(folderIndex)};
        String sortOrder = null;

        // try-with-resources closes the cursor on every path, including the caught exceptions, and
        // tolerates a null cursor.
        try (
                Cursor cursor = instance.getWritableDatabase().query("filemanager_card_item", null, selection,
                        selectionArgs, null, null, sortOrder)
        ) {
            // Only the first matching row is read, and widget_id and folder_index are echoed from
            // the arguments rather than taken from the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                jsonObject.put("widget_id", widgetId);
                jsonObject.put("card_size",
                        cursor.getInt(cursor.getColumnIndexOrThrow("card_size")));
                jsonObject.put("source_type",
                        cursor.getInt(cursor.getColumnIndexOrThrow("source_type")));
                jsonObject.put("folder_type",
                        cursor.getInt(cursor.getColumnIndexOrThrow("folder_type")));
                jsonObject.put("folder_name", cursor.getString(
                        cursor.getColumnIndexOrThrow("folder_name")));
                jsonObject.put("folder_package_name",
                        cursor.getString(cursor.getColumnIndexOrThrow("folder_package_name")));
                jsonObject.put("folder_index", folderIndex);
                jsonObject.put("folder_path",
                        cursor.getString(cursor.getColumnIndexOrThrow("folder_path")));
                jsonObject.put("folder_source_bean",
                        cursor.getString(cursor.getColumnIndexOrThrow("folder_source_bean")));
            }
        } catch (IllegalArgumentException e) {
            // A missing column throws here after earlier keys may already be set, so the caller
            // can receive a partly filled object.
            FilesLogger.e(TAG, "query one param happen IllegalArgumentException");
        } catch (JSONException e) {
            FilesLogger.e(TAG, "query one param happen JSONException");
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "widget db helper happen SQLiteException");
        }

        return jsonObject;
    }

    /**
     * 根据传入的widgetId查询对应的数据
     *
     * @param widgetId 卡片ID
     * @return 数据库中的内容
     */
    public WidgetBean queryParam(int widgetId) {
        // Without a matching row the default bean comes back, and its source list is never set.
        WidgetBean widgetBean = new WidgetBean();
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return widgetBean;
        }

        // 使用参数化查询（或binds）以有效防止SQL注入。
        String selection = WIDGET_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId)};
        String sortOrder = null;

        try (
                Cursor cursor = instance.getWritableDatabase().query("filemanager_card_item", null, selection,
                        selectionArgs, null, null, sortOrder)
        ) {
            // card_size and source_type come from the first row only; addParam writes the same
            // values to every row of a card.
            if (cursor != null && cursor.moveToFirst()) {
                widgetBean.setWidgetId(widgetId);
                widgetBean.setCardSize(
                        cursor.getInt(cursor.getColumnIndexOrThrow("card_size")));
                widgetBean.setSourceType(
                        cursor.getInt(cursor.getColumnIndexOrThrow("source_type")));
                List<WidgetBean.SourceFolder> sourceFolderList = new ArrayList<>();
                // With no sort order, SQLite returns rows in an unspecified order, so the list
                // order is not guaranteed to follow folder_index.
                do {
                    int folderType = cursor.getInt(
                            cursor.getColumnIndexOrThrow("folder_type"));
                    String folderName = cursor.getString(
                            cursor.getColumnIndexOrThrow("folder_name"));
                    String folderPackageName = cursor.getString(
                            cursor.getColumnIndexOrThrow("folder_package_name"));

                    // A SourceFolder is built for every row read, including the fifth, before the
                    // size check below discards it.
                    WidgetBean.SourceFolder sourceFolder = new WidgetBean.SourceFolder(
                            cursor.getInt(cursor.getColumnIndexOrThrow("folder_index")),
                            folderType, folderName, folderPackageName);
                    sourceFolder.setFolderPath(
                            cursor.getString(cursor.getColumnIndexOrThrow("folder_path")));
                    sourceFolder.setFolderSourceBeanStr(
                            cursor.getString(
                                    cursor.getColumnIndexOrThrow("folder_source_bean")));
                    // The check runs before the add, so the list holds at most four entries. Rows
                    // past that are never read.
                    if (sourceFolderList.size() >= SOURCE_FOLDER_LIST_MAX_LENGTH) {
                        // Example: six stored rows give four folders in the list and a single log
                        // entry, raised while reading the fifth row.
                        FilesLogger.e(TAG, "sourceFolderList's length is bigger than SOURCE_FOLDER_LIST_MAX_LENGTH");
                        break;
                    }
                    sourceFolderList.add(sourceFolder);
                } while (cursor.moveToNext());
                widgetBean.setSourceList(sourceFolderList);
            }
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "widget db helper happen IllegalArgumentException");
        } catch (CursorIndexOutOfBoundsException e) {
            FilesLogger.e(TAG, "widget db helper happen CursorIndexOutOfBoundsException");
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "widget db helper happen SQLiteException");
        }
        return widgetBean;
    }

    /**
     * 判断当前id的数据库中是否存在此widgetId的信息
     *
     * @param widgetId id
     * @return 数据库中是否有此信息
     */
    public boolean isWidgetExist(int widgetId) {
        boolean isExist = false;
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return isExist;
        }
        String selection = WIDGET_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId)};
        String sortOrder = null;

        try (
                Cursor cursor = instance.getWritableDatabase().query("filemanager_card_item", null, selection,
                        selectionArgs, null, null, sortOrder)
        ) {
            // On a fresh cursor moveToNext moves to the first row, so this is true exactly when at
            // least one row matches.
            if (cursor != null && cursor.moveToNext()) {
                isExist = true;
            }
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "widget db helper exist happen SQLiteException");
        }
        return isExist;
    }

    /**
     * 判断数据库中是否是智能卡
     *
     * @param widgetId 卡片id
     * @return 是否是智能卡
     */
    public boolean isIntelligentWidget(int widgetId) {
        boolean isIntelligent = false;
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return isIntelligent;
        }
        String selection = WIDGET_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId)};
        String sortOrder = null;

        try (
                Cursor cursor = instance.getWritableDatabase().query("filemanager_card_item", null, selection,
                        selectionArgs, null, null, sortOrder)
        ) {
            // Only the first row's source_type decides, and a card with no rows counts as not
            // intelligent.
            if (cursor != null && cursor.moveToFirst()) {
                // 源类型为0表示智能卡
                if (cursor.getInt(cursor.getColumnIndexOrThrow("source_type")) == 0) {
                    isIntelligent = true;
                }
            }
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "widget db helper is intelligent happen SQLiteException");
        }
        return isIntelligent;
    }

    /**
     * 更新字段信息
     *
     * @param widgetId id
     * @param folderIndex 需要跟新的字段信息所在索引值
     * @param values 需要更新的字段信息
     */
    public void updateValues(int widgetId, int folderIndex, ContentValues values) {
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return;
        }
        String selection = WIDGET_FOLDER_INDEX_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId), String.valueOf(folderIndex)};
        try {
            SQLiteDatabase db = instance.getWritableDatabase();
            // A selection that matches no row updates nothing and inserts nothing, so this only
            // changes folders stored earlier by addParam.
            db.update("filemanager_card_item", values, selection, selectionArgs);
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "update widget db helper happen SQLiteException");
        }
    }

    /**
     * 通过widgetId删除对应的信息
     *
     * @param widgetId 需要删除的卡片id
     */
    public void deleteParam(int widgetId) {
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return;
        }
        String selection = WIDGET_SELECTION;
        String[] selectionArgs = new String[] {String.valueOf(widgetId)};
        try {
            SQLiteDatabase db = instance.getWritableDatabase();
            // Removes every folder row of the card in one statement.
            db.delete("filemanager_card_item", selection, selectionArgs);
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "delete widget db helper happen SQLiteException");
        }
    }

    /**
     * widget添加时将数据插入到数据库中
     *
     * @param widgetId id
     * @param widgetType 源类型
     * @param cardSize 卡片大小
     * @param sourceFolderList 来源列表
     */
    public void addParam(int widgetId, int widgetType, int cardSize,
            List<WidgetBean.SourceFolder> sourceFolderList) {
        // This call opens the database, creating the table on first use, before any argument is
        // checked.
        if (instance.getWritableDatabase() == null) {
            FilesLogger.w(TAG, "mWidgetDb is null");
            return;
        }
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return;
        }
        if (sourceFolderList == null || sourceFolderList.isEmpty()) {
            FilesLogger.w(TAG, "sourceFolderList is null or Empty");
            return;
        }
        try {
            // Each folder becomes its own row. The inserts run without a transaction, so an
            // exception partway through leaves the earlier rows stored. A second call for the same
            // widget adds another set of rows.
            for (WidgetBean.SourceFolder sourceFolder : sourceFolderList) {
                ContentValues values = new ContentValues();
                values.put("widget_id", widgetId);
                values.put("source_type", widgetType);
                values.put("card_size", cardSize);
                values.put("folder_index", sourceFolder.getFolderIndex());
                values.put("folder_name", sourceFolder.getFolderName());
                values.put("folder_path", sourceFolder.getFolderPath());
                values.put("folder_package_name", sourceFolder.getFolderPackageName());
                values.put("folder_type", sourceFolder.getFolderType());
                // source需要传入source的json对象字符串
                values.put("folder_source_bean", sourceFolder.getFolderSourceBeanStr());

                // SQLiteDatabase.insert returns -1 for a row it could not store instead of
                // throwing, so such a row does not reach the catch below.
                instance.getWritableDatabase().insert("filemanager_card_item", null, values);
            }
        } catch (SQLiteException e) {
            FilesLogger.e(TAG, "add widget db helper happen SQLiteException");
        }
    }

    /**
     * 更新一条或多条数据信息
     *
     * @param widgetId id
     * @param sourceType 源类型
     * @param cardSize 卡片大小
     * @param sourceFolderList 来源列表
     */
    public void updateParam(int widgetId, int sourceType, int cardSize,
            List<WidgetBean.SourceFolder> sourceFolderList) {
        if (widgetId == -1) {
            FilesLogger.w(TAG, "widgetId is invalid");
            return;
        }
        if (sourceFolderList == null || sourceFolderList.isEmpty()) {
            FilesLogger.w(TAG, "sourceFolderList is null or Empty");
            return;
        }
        // Folders are matched by folder_index one at a time. Indexes with no stored row are
        // skipped, and stored rows absent from the list keep their old values.
        for (WidgetBean.SourceFolder sourceFolder : sourceFolderList) {
            updateSingleSource(widgetId, sourceType, cardSize, sourceFolder);
        }
    }

    /**
     * 更新单个来源的信息
     *
     * @param widgetId 卡片id
     * @param sourceType 源类型
     * @param cardSize 卡片大小
     * @param sourceFolder 单个来源列表
     */
    public void updateSingleSource(int widgetId, int sourceType, int cardSize,
            WidgetBean.SourceFolder sourceFolder) {
        // The -1 check for widgetId happens later in updateValues, after these values are built
        // from sourceFolder.
        ContentValues values = new ContentValues();
        // folderIndex 不可更改
        values.put("source_type", sourceType);
        values.put("card_size", cardSize);
        values.put("folder_name", sourceFolder.getFolderName());
        values.put("folder_path", sourceFolder.getFolderPath());
        values.put("folder_package_name", sourceFolder.getFolderPackageName());
        values.put("folder_type", sourceFolder.getFolderType());
        // 需要传入source的josn对象
        values.put("folder_source_bean", sourceFolder.getFolderSourceBeanStr());
        // folder_index is used only in the selection, so the row keeps its index; with widgetId -1
        // updateValues logs and returns without writing.
        updateValues(widgetId, sourceFolder.getFolderIndex(), values);
    }
}
