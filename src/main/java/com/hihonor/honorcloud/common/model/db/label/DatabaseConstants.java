/*
 * Defines the Room schema migrations for the label and bookmark database, from version 1 up to 5.
 * Each one runs plain SQL on the SupportSQLiteDatabase that Room passes in. Version 2 to 3 creates
 * label_item, assigns fixed uuid strings to label rows matched by color, and then calls
 * migrateAlltoLabelItem. That method reads label names and uuids, asks an external search client
 * for every file whose category_original equals a label name, and inserts one label_item row per
 * usable hit inside a single transaction. Version 4 to 5 adds a metadata table, adds guid, version
 * and dirty columns to bookmark, label and label_item, and flags every existing row dirty. Later
 * steps rely on earlier ones: the 4 to 5 step alters label_item, which the 2 to 3 step creates.
 */
package com.hihonor.honorcloud.common.model.db.label;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.searchservice.common.transport.DocumentItem;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.smartsearch.dev.querydsl.FieldValue;
import com.hihonor.smartsearch.dev.response.HitDoc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseConstants {
    private static final String TAG = "DatabaseConstants";

    /**
     * Upper bound on search attempts in migrateAlltoLabelItem; the loop stops at the first
     * successful response, so it makes between one and three calls.
     */
    private static final int MAX_QUERY_TIMES = 3;

    /**
     * Adds the bookmark table only. IF NOT EXISTS lets a repeated run pass when the table is
     * already there. None of the reserved columns are written by these migrations.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FilesLogger.i(TAG, "migrate():MIGRATION_1_2 start");
            final String SQL_CREATE_TABLE = "CREATE TABLE if not exists 'bookmark' (" +
                    "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "'file_name' TEXT NOT NULL," +
                    "'file_path' TEXT NOT NULL," +
                    "'file_type' TEXT," +
                    "'date_modified' INTEGER," +
                    "'reserved1' TEXT," +
                    "'reserved2' TEXT," +
                    "'reserved3' TEXT," +
                    "'reserved4' INTEGER," +
                    "'reserved5' INTEGER," +
                    "'reserved6' INTEGER" + ")";

            database.execSQL(SQL_CREATE_TABLE);

            FilesLogger.i(TAG, "migrate():MIGRATION_1_2 end");
        }
    };

    /**
     * Creates label_item, whose UNIQUE file_path allows at most one row per file. It then gives
     * label rows fixed uuid strings keyed by label_color. These are the same strings
     * LabelDataController.initDefaultLabel writes on a fresh install, so upgraded and new
     * databases share the uuids of the eight default labels.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FilesLogger.i(TAG, "migrate():MIGRATION_2_3 start");
            final String SQL_CREATE_LABEL_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS `label_item` ("
                    + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`parent_path` TEXT NOT NULL, "
                    + "`file_path` TEXT UNIQUE NOT NULL, "
                    + " `label_uuid_list` TEXT NOT NULL, "
                    + " `reserved1` TEXT, "
                    + " `reserved2` TEXT,"
                    + " `reserved3` TEXT,"
                    + " `reserved4` INTEGER,"
                    + " `reserved5` INTEGER,"
                    + " `reserved6` INTEGER"
                    + ")";
            database.execSQL(SQL_CREATE_LABEL_ITEM_TABLE);

            // Placeholders take table, column, new value, match column and match value, in that
            // order. For example, the first call yields UPDATE label SET uuid = <first uuid> WHERE
            // label_color = '#FA2A2D'. Rows whose color matches none of the eight values keep
            // their uuid. Locale.ROOT keeps the formatted SQL the same whatever the device locale.
            String updateUUIDFormat = "UPDATE %s SET %s = '%s' WHERE %s = '%s'";

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "5546611e$451b$4836$9100$171972052566",
                    "label_color", "#FA2A2D"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4",
                    "label_color", "#FF7500"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "226342d6$bda0$4c9b$87db$aa068e0b9dab",
                    "label_color", "#FFBF00"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "3d2ec7d5$c4ae$40bd$a9e2$abe3de3f6b10",
                    "label_color", "#47CC47"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "49c5f8ca$ee1b$4374$ac42$ea16de8817ea",
                    "label_color", "#00BFC9"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "5546611e$451b$4836$9100$171972052567",
                    "label_color", "#00AAEE"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "a4009dae$a78d$4da5$96d8$81397e57ea53",
                    "label_color", "#8A2BE2"));

            database.execSQL(String.format(Locale.ROOT, updateUUIDFormat,
                    "label", "uuid", "d6bb6e6b$a66f$446f$85a8$0e0d635d8052",
                    "label_color", "#3F56EA"));

            // Must follow the uuid updates, because it reads label.uuid to fill label_uuid_list;
            // run earlier, it would store the uuids the rows had before this migration.
            migrateAlltoLabelItem(database);

            FilesLogger.i(TAG, "migrate():MIGRATION_2_3 end");
        }
    };

    /**
     * Adds table_info with an item name and an integer status.
     * LabelDataController.initDefaultTableInfo seeds a "label" row at status 0, and
     * initDefaultLabel reads that row.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FilesLogger.i(TAG, "migrate():MIGRATION_3_4 start");
            final String SQL_CREATE_TABLE_INFO_TABLE = "CREATE TABLE IF NOT EXISTS `table_info` ("
                    + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`item_name` TEXT NOT NULL, "
                    + "`item_status` INTEGER NOT NULL, "
                    + " `reserved1` TEXT, "
                    + " `reserved2` TEXT,"
                    + " `reserved3` TEXT,"
                    + " `reserved4` INTEGER,"
                    + " `reserved5` INTEGER,"
                    + " `reserved6` INTEGER"
                    + ")";
            database.execSQL(SQL_CREATE_TABLE_INFO_TABLE);
            FilesLogger.i(TAG, "migrate():MIGRATION_3_4 end");
        }
    };

    /**
     * Creates metadata, then adds guid, version (default 0) and dirty (default 1) to bookmark,
     * label and label_item. Only label_item also gets modify_time, with default 0.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FilesLogger.i(TAG, "migrate():MIGRATION_4_5 start");

            final String SQL_CREATE_TABLE = "CREATE TABLE if not exists 'metadata' (" +
                    "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "'uud' TEXT," +
                    "'guid' TEXT," +
                    "'cloud_name' TEXT," +
                    "'file_path' TEXT NOT NULL," +
                    "'parent_path' TEXT NOT NULL," +
                    "'thumbnail' TEXT," +
                    "'is_dir' INTEGER," +
                    "'mime_type' TEXT," +
                    "'size' INTEGER," +
                    "'modify_time' INTEGER," +
                    "'hash' TEXT," +
                    "'version' INTEGER," +
                    "'dirty' INTEGER," +
                    "'recycleTime' INTEGER," +
                    "'status' INTEGER," +
                    "'reserved1' TEXT," +
                    "'reserved2' TEXT," +
                    "'reserved3' TEXT," +
                    "'reserved4' INTEGER," +
                    "'reserved5' INTEGER," +
                    "'reserved6' INTEGER" + ")";
            database.execSQL(SQL_CREATE_TABLE);

            database.execSQL("ALTER TABLE bookmark ADD COLUMN " +
                    "guid" + " TEXT");
            database.execSQL("ALTER TABLE bookmark ADD COLUMN " +
                    "version" + " INTEGER default 0");
            database.execSQL("ALTER TABLE bookmark ADD COLUMN " +
                    "dirty" + " INTEGER default 1");
            // With no WHERE clause, this sets dirty = 1 on every bookmark row, so each bookmark
            // present at upgrade time is flagged.
            final String bookmarkUpdateSQL = "UPDATE %s SET %s = 1";
            database.execSQL(String.format(Locale.ROOT, bookmarkUpdateSQL, "bookmark", "dirty"));

            database.execSQL("ALTER TABLE label ADD COLUMN " +
                    "guid" + " TEXT");
            database.execSQL("ALTER TABLE label ADD COLUMN " +
                    "version" + " INTEGER default 0");
            database.execSQL("ALTER TABLE label ADD COLUMN " +
                    "dirty" + " INTEGER default 1");
            final String labelUpdateSQL = "UPDATE %s SET %s = 1";
            database.execSQL(String.format(Locale.ROOT, labelUpdateSQL, "label", "dirty"));

            database.execSQL("ALTER TABLE label_item ADD COLUMN " +
                    "guid" + " TEXT");
            database.execSQL("ALTER TABLE label_item ADD COLUMN " +
                    "version" + " INTEGER default 0");
            database.execSQL("ALTER TABLE label_item ADD COLUMN " +
                    "dirty" + " INTEGER default 1");
            database.execSQL("ALTER TABLE label_item ADD COLUMN " +
                    "modify_time" + " INTEGER default 0");
            final String labelItemUpdateSQL = "UPDATE %s SET %s = 1";
            database.execSQL(String.format(Locale.ROOT, labelItemUpdateSQL, "label_item", "dirty"));

            FilesLogger.i(TAG, "migrate():MIGRATION_4_5 end");
        }
    };

    /**
     * Fills label_item from the search client's file index. It returns without touching the
     * database when the search service is unsupported. A failure while reading labels is only
     * logged, but an exception during the insert phase is rethrown. Both paths that reach the
     * search schedule a delayed reset on SearchServiceLabelManager.
     */
    public static void migrateAlltoLabelItem(@NonNull SupportSQLiteDatabase database) {
        if (!SearchServiceLabelManager.getInstance().isSearchServiceSupported()) {
            FilesLogger.i(TAG, "no SearchService to be migrated");
            return;
        }

        // get uuid map
        Map<String, String> nameUuidMap = new HashMap<>();
        // Label names in query order, used to build the terms query, while nameUuidMap turns each
        // hit's category names back into uuids. If two rows share a name, the map keeps the later
        // uuid.
        List<String> labels = new ArrayList<>();
        Cursor labelInfoCursor = null;
        try {
            labelInfoCursor = database.query("SELECT label_name, uuid FROM label");
            if (labelInfoCursor != null && labelInfoCursor.moveToFirst()) {
                do {
                    nameUuidMap.put(labelInfoCursor.getString(0), labelInfoCursor.getString(1));
                    labels.add(labelInfoCursor.getString(0));
                } while (labelInfoCursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is swallowed, so the search still runs with any names read before the
            // failure, or with none.
            FilesLogger.e(TAG, "get nameUuidMap occurs Exception");
        } finally {
            if (labelInfoCursor != null) {
                labelInfoCursor.close();
            }
        }

        // search from SearchService
        ArrayList<FieldValue> labelFieldList = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            labelFieldList.add(FieldValue.of(labels.get(i)));
        }

        FilesLogger.i(TAG, "get all labeled files begin");
        SearchResponse searchResponse = null;
        // Retries up to MAX_QUERY_TIMES. If all three attempts fail, the last response is still
        // used by the code below.
        for (int i = 0; i < MAX_QUERY_TIMES; i++) {
            searchResponse = SearchServiceLabelManager.getInstance().obtainSearchClient()
                    .search(builder -> builder.index("com.hihonor.searchservice.file")
                            .query(qBuilder -> qBuilder.terms(tBuilder -> tBuilder.field("category_original")
                                    .terms(labelFieldList)))
                            .from(0)
                            .size(Integer.MAX_VALUE));
            if (searchResponse.successful()) {
                break;
            }
            FilesLogger.i(TAG, "search failed: " + searchResponse.message());
        }
        // An empty hit list skips the insert phase but still schedules the delayed reset, like the
        // success path at the end.
        if (searchResponse.hits().size() == 0) {
            FilesLogger.i(TAG, "no labeled files to be migrated");
            SearchServiceLabelManager.getInstance().scheduleDelayedReset();
            return;
        }
        FilesLogger.i(TAG, "All searchResponse is:" + searchResponse.hits().size());

        // insert into database
        SupportSQLiteStatement statement = null;
        try {
            // All inserts share one transaction. A document returned twice keeps its first row.
            // Any exception is rethrown after endTransaction rolls back every row, so the upgrade
            // fails as a whole and runs again at the next open.
            database.beginTransaction();
            // Compiled once and reused for every hit; each hit binds all three parameters before
            // executing.
            statement = database.compileStatement(
                    "INSERT OR IGNORE INTO label_item (parent_path, file_path, label_uuid_list) VALUES (?, ?, ?)");
            for (HitDoc hitDoc : searchResponse.hits()) {
                DocumentItem doc = hitDoc.doc(DocumentItem.class);
                String parentPath = doc.getParentPath();
                String filePath = doc.getIdentifier();
                // Builds a comma-separated uuid list in the document's category order. For
                // example, categories [A, B, C] where only A and C map to u1 and u3 give "u1,u3,",
                // which the trim below turns into "u1,u3". Names with no uuid are logged and left
                // out.
                StringBuilder uuidList = new StringBuilder();
                // A null category array is treated as empty, which leaves uuids empty, so the
                // check below skips that hit.
                for (String label : doc.getCategory() == null ? new String[0] : doc.getCategory()) {
                    String uuid = nameUuidMap.get(label);
                    if (uuid != null) {
                        uuidList.append(uuid).append(",");
                    } else {
                        FilesLogger.i(TAG, "The UUID corresponding to [ " + label + " ] cannot be found");
                    }
                }
                String uuids = uuidList.toString();
                if (uuids.endsWith(",")) {
                    uuids = uuids.substring(0, uuids.length() - 1);
                }

                // A row needs a non-null parent path, a non-empty file path and at least one
                // resolved uuid, which keeps the NOT NULL columns of label_item filled. An empty
                // parentPath still passes this check.
                if (parentPath == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(uuids)) {
                    continue;
                }
                statement.bindString(1, parentPath);
                statement.bindString(2, filePath);
                statement.bindString(3, uuids);
                statement.executeInsert();
                statement.clearBindings();
            }
            // Reached only after every hit has been handled without an exception; the
            // endTransaction call in finally then commits.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            FilesLogger.i(TAG, "migrate labeled files failed");
            throw e;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (IOException e) {
                    FilesLogger.i(TAG, "close insert statement failed");
                }
            }
            // Runs after the statement is closed, on both the normal and the exception path, so
            // the transaction begun above is always ended.
            database.endTransaction();
        }

        FilesLogger.i(TAG, "migrate all labeled files end");
        SearchServiceLabelManager.getInstance().scheduleDelayedReset();
    }
}
