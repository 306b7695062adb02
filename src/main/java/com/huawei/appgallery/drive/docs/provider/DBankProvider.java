/*
 * Exposes a local SQLite database of four tables through an Android content provider, turning each
 * matched URI into a table name, an optional row-id filter and a default sort order. Calls enter
 * through insert, bulkInsert, query, update, delete and applyBatch. Every one of them except
 * applyBatch matches the URI against the static uriMatcher and throws IllegalArgumentException for
 * a code its branch does not handle. The nested DatabaseHelper builds the schema on first open and
 * adds columns on upgrade. Data methods fetch their database from the helper into the shared mDb
 * field before touching a table, and single inserts, updates and deletes notify the content
 * resolver.
 */
package com.huawei.appgallery.drive.docs.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.logging.DocsLogger;

import java.util.ArrayList;
import java.util.HashMap;

import contract.CloudFileContract;
import contract.DownloadContract;
import contract.RecentShieldContract;
import contract.UploadContract;

/**
 * Serves the tables of ZenroDor.db through URI codes: 1 and 2 for cloudFileInfo, 5 and 6 for
 * downloaditem, 7 and 8 for uploaditem, 9 and 10 for shieldDBItem. In each pair the odd code
 * addresses the whole table and the even one a single row, whose id is the second path segment.
 */
public final class DBankProvider extends ContentProvider {
    /**
     * Each map sends a column name to the same name. buildQueryBuilder hands one to
     * SQLiteQueryBuilder, which uses it to translate requested columns and, when the projection is
     * null, to list the columns returned.
     */
    public static HashMap<String, String> cloudFileProjection;
    public static HashMap<String, String> downloadProjection;
    public static HashMap<String, String> recentShieldProjection;
    public static HashMap<String, String> uploadProjection;
    /**
     * Built with -1 (UriMatcher.NO_MATCH), so a URI matching no registered pattern yields -1 and
     * falls into the throwing branch of each dispatch chain.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Created once in onCreate and shared by all later calls.
     */
    public DatabaseHelper dbHelper;
    /**
     * Overwritten with the helper's database at the start of each data method, so it holds
     * whichever handle was fetched last. The helper hands back its cached open instance, which is
     * what lets applyBatch's transaction cover the operations it dispatches.
     */
    public SQLiteDatabase mDb;

    /**
     * Opens or creates ZenroDor.db at schema version 3. SQLiteOpenHelper calls onCreate when the
     * file is new, and onUpgrade or onDowngrade when the stored version differs from 3.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // The version passed here must be raised whenever onUpgrade gains a step; otherwise
            // the new step never runs on existing databases.
            super(context, "ZenroDor.db", null, 3);
        }

        /**
         * Produces the current cloudFileInfo schema, which already includes onLineViewLink and
         * smallThumbnailDownloadLink, so a fresh install needs no upgrade step. nameForSort is
         * declared COLLATE NOCASE, so comparisons and ORDER BY on it ignore ASCII case.
         */
        public final void createCloudFileInfoTable(SQLiteDatabase db) {
            String cloudFileInfoTable = "cloudFileInfo";
            db.execSQL(new StringBuilder(512).append("CREATE TABLE IF NOT EXISTS ").append(cloudFileInfoTable).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("fileName").append(" TEXT,").append("fileSize").append(" INT8,").append("fileSha256").append(" TEXT,").append("fileMd5").append(" TEXT,").append("modifyTime").append(" TEXT,").append("fileParent").append(" TEXT,").append("_fileParentId").append(" TEXT,").append("isDirectory").append(" INTEGER,").append("isRecycled").append(" INTEGER,").append("directlyRecycled").append(" INTEGER,").append("fileType").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("srcPath").append(" TEXT,").append("version").append(" TEXT,").append("contentVersion").append(" TEXT,").append("nameForSort").append(" TEXT COLLATE NOCASE,").append("lastViewTime").append(" TEXT,").append("cacheStatus").append(" INTEGER,").append("uploadStatus").append(" INTEGER,").append("cachePath").append(" TEXT,").append("localSha256").append(" TEXT,").append("lcdPath").append(" TEXT,").append("thumbnailPath").append(" TEXT,").append("opType").append(" INTEGER,").append("isDirty").append(" INTEGER,").append("localModifyTime").append(" TEXT,").append("isCloudExist").append(" INTEGER,").append("onLineViewLink").append(" TEXT,").append("smallThumbnailDownloadLink").append(" TEXT").append(");").toString());
        }

        /**
         * Only alters cloudFileInfo; column and type are joined into the statement text exactly as
         * given.
         */
        public final void addColumn(SQLiteDatabase db, String column, String type) {
            db.execSQL("ALTER TABLE cloudFileInfo ADD " + column + " " + type);
        }

        /**
         * The table is named downloadlist while its URI path is downloaditem. buildQueryBuilder,
         * delete, update and insertDownloadList map the path to this name.
         */
        public final void createDownloadListTable(SQLiteDatabase db) {
            String downloadList = "downloadlist";
            db.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(downloadList).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("isAuto").append(" INTEGER,").append("operationType").append(" INTEGER,").append("mobileDownload").append(" INTEGER,").append("itemName").append(" TEXT,").append("downloadURL").append(" TEXT,").append("savePath").append(" TEXT,").append("saveName").append(" TEXT,").append("itemSize").append(" TEXT,").append("filePath").append(" TEXT,").append("fromWhere").append(" TEXT,").append("fileMD5").append(" TEXT,").append("downloadTime").append(" TEXT,").append("accountName").append(" TEXT,").append("bPush").append(" INTEGER,").append("itemStatus").append(" INTEGER,").append("isFavorite").append(" INTEGER,").append("filetype").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("fileDownlen").append(" TEXT,").append("actualSize").append(" TEXT").append(");").toString());
        }

        /**
         * Reached through the URI path shieldDBItem. Its _id is an INTEGER PRIMARY KEY, so SQLite
         * assigns it as the rowid that insert returns.
         */
        public final void createRecentShieldTable(SQLiteDatabase db) {
            String recent_shield = "recent_shield";
            db.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(recent_shield).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("file_name").append(" TEXT,").append("status").append(" INTEGER").append(");").toString());
        }

        /**
         * Reached through the URI path uploaditem; insertUploadList uses fileName as its
         * null-column hack.
         */
        public final void createUploadListTable(SQLiteDatabase db) {
            String uploadList = "uploadlist";
            db.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(uploadList).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("localId").append(" INTEGER,").append("fileId").append(" TEXT,").append("fileParent").append(" TEXT,").append("localParent").append(" INTEGER,").append("filePath").append(" TEXT,").append("fileName").append(" TEXT,").append("fileType").append(" INTEGER,").append("fileSize").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("uploadTime").append(" TEXT,").append("uploadLength").append(" INTEGER,").append("uploadStatus").append(" INTEGER,").append("isAuto").append(" INTEGER,").append("uploadMobile").append(" INTEGER").append(");").toString());
        }

        /**
         * Creates all four tables at the current version. The IF NOT EXISTS clauses make a
         * repeated call leave existing tables and rows untouched.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createCloudFileInfoTable(db);
            createDownloadListTable(db);
            createUploadListTable(db);
            createRecentShieldTable(db);
        }

        /**
         * The default onDowngrade throws. Catching it here logs the error and lets opening
         * continue with the newer tables left as they are, instead of failing every provider call.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                super.onDowngrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "database is downgrade: " + e.toString());
            }
        }

        /**
         * Steps are cumulative and fall through. From version 1 both columns are added, and from
         * version 2 only smallThumbnailDownloadLink. No table is dropped, and existing rows read
         * NULL in the added columns. A future version 4 step must go after these with its own
         * `oldVersion <= 3` check.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DocsLogger.info("DBankProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            if (oldVersion == 1) {
                DocsLogger.info("DBankProvider", "alter cloudFileInfo add onLineViewLink");
                addColumn(db, "onLineViewLink", "TEXT");
            }
            if (oldVersion <= 2) {
                DocsLogger.info("DBankProvider", "alter cloudFileInfo add smallThumbnailDownloadLink");
                addColumn(db, "smallThumbnailDownloadLink", "TEXT");
            }
        }
    }

    static {
        // "#" matches only a numeric segment. For example, .../cloudFileInfo/42 yields code 2 with
        // "42" as path segment 1, while .../cloudFileInfo/abc matches nothing and yields -1.
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "cloudFileInfo", 1);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "cloudFileInfo/#", 2);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "downloaditem", 5);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "downloaditem/#", 6);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "uploaditem", 7);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "uploaditem/#", 8);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "shieldDBItem", 9);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.filemanager.DBank", "shieldDBItem/#", 10);
        cloudFileProjection = new HashMap();
        cloudFileProjection.put("_id", "_id");
        cloudFileProjection.put("fileId", "fileId");
        cloudFileProjection.put("fileName", "fileName");
        cloudFileProjection.put("fileSize", "fileSize");
        cloudFileProjection.put("fileSha256", "fileSha256");
        cloudFileProjection.put("fileMd5", "fileMd5");
        cloudFileProjection.put("modifyTime", "modifyTime");
        cloudFileProjection.put("fileParent", "fileParent");
        cloudFileProjection.put("_fileParentId", "_fileParentId");
        cloudFileProjection.put("isDirectory", "isDirectory");
        cloudFileProjection.put("isRecycled", "isRecycled");
        cloudFileProjection.put("directlyRecycled", "directlyRecycled");
        cloudFileProjection.put("fileType", "fileType");
        cloudFileProjection.put("fileCategory", "fileCategory");
        cloudFileProjection.put("srcPath", "srcPath");
        cloudFileProjection.put("version", "version");
        cloudFileProjection.put("contentVersion", "contentVersion");
        cloudFileProjection.put("nameForSort", "nameForSort");
        cloudFileProjection.put("lastViewTime", "lastViewTime");
        cloudFileProjection.put("cacheStatus", "cacheStatus");
        cloudFileProjection.put("uploadStatus", "uploadStatus");
        cloudFileProjection.put("cachePath", "cachePath");
        cloudFileProjection.put("localSha256", "localSha256");
        cloudFileProjection.put("lcdPath", "lcdPath");
        cloudFileProjection.put("thumbnailPath", "thumbnailPath");
        cloudFileProjection.put("opType", "opType");
        cloudFileProjection.put("isDirty", "isDirty");
        cloudFileProjection.put("localModifyTime", "localModifyTime");
        cloudFileProjection.put("isCloudExist", "isCloudExist");
        cloudFileProjection.put("onLineViewLink", "onLineViewLink");
        cloudFileProjection.put("smallThumbnailDownloadLink", "smallThumbnailDownloadLink");
        downloadProjection = new HashMap();
        downloadProjection.put("_id", "_id");
        downloadProjection.put("itemName", "itemName");
        downloadProjection.put("downloadURL", "downloadURL");
        downloadProjection.put("savePath", "savePath");
        downloadProjection.put("saveName", "saveName");
        downloadProjection.put("itemSize", "itemSize");
        downloadProjection.put("itemStatus", "itemStatus");
        downloadProjection.put("downloadTime", "downloadTime");
        downloadProjection.put("filePath", "filePath");
        downloadProjection.put("fromWhere", "fromWhere");
        downloadProjection.put("fileMD5", "fileMD5");
        downloadProjection.put("accountName", "accountName");
        downloadProjection.put("bPush", "bPush");
        downloadProjection.put("isFavorite", "isFavorite");
        downloadProjection.put("filetype", "filetype");
        downloadProjection.put("fileCategory", "fileCategory");
        downloadProjection.put("fileDownlen", "fileDownlen");
        downloadProjection.put("actualSize", "actualSize");
        downloadProjection.put("isAuto", "isAuto");
        downloadProjection.put("operationType", "operationType");
        downloadProjection.put("fileId", "fileId");
        downloadProjection.put("mobileDownload", "mobileDownload");
        uploadProjection = new HashMap();
        uploadProjection.put("_id", "_id");
        uploadProjection.put("localId", "localId");
        uploadProjection.put("fileId", "fileId");
        uploadProjection.put("fileParent", "fileParent");
        uploadProjection.put("localParent", "localParent");
        uploadProjection.put("filePath", "filePath");
        uploadProjection.put("fileName", "fileName");
        uploadProjection.put("fileType", "fileType");
        uploadProjection.put("fileSize", "fileSize");
        uploadProjection.put("fileCategory", "fileCategory");
        uploadProjection.put("uploadTime", "uploadTime");
        uploadProjection.put("uploadLength", "uploadLength");
        uploadProjection.put("uploadStatus", "uploadStatus");
        uploadProjection.put("isAuto", "isAuto");
        uploadProjection.put("uploadMobile", "uploadMobile");
        // This map has no _id entry, so a query on recent_shield with a null projection returns
        // only fileId, file_name and status.
        recentShieldProjection = new HashMap();
        recentShieldProjection.put("fileId", "fileId");
        recentShieldProjection.put("file_name", "file_name");
        recentShieldProjection.put("status", "status");
    }

    /**
     * Serves bulkInsert for code 1, inserting every row inside one transaction so the batch
     * commits once. Each ContentValues is copied before fileName is defaulted to "", leaving the
     * caller's array untouched. The result is values.length whatever each insert reported, so
     * three values where one insert returns -1 still give 3, and no change notification is sent.
     */
    public final int insertCloudFileInfos(Uri uri, ContentValues[] values) {
        int i = 0;
        if (1 != uriMatcher.match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            // A null array returns 0 before the database is opened.
            return 0;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            String cloudFileInfoTable = "cloudFileInfo";
            String fileName = "fileName";
            // An empty array still begins and commits an empty transaction, then returns 0.
            this.mDb.beginTransaction();
            int length = values.length;
            while (i < length) {
                ContentValues contentValues = new ContentValues(values[i]);
                if (!contentValues.containsKey(fileName)) {
                    contentValues.put(fileName, "");
                }
                // fileName is also the null-column hack, though after the default above it is
                // always present in the values.
                if (mDb.insert(cloudFileInfoTable, fileName, contentValues) > 0) {
                    DocsLogger.debug("DBankProvider", "insertCloudFileInfo Success");
                }
                i++;
            }
            // Without this mark, endTransaction would roll back every insert of the batch.
            this.mDb.setTransactionSuccessful();
            this.mDb.endTransaction();
            return values.length;
        }
    }

    /**
     * Wraps the default applyBatch in one transaction; the default calls this provider's insert,
     * update and delete for each operation. Those methods fetch the same cached database from
     * dbHelper, so their writes join this transaction and commit together. An exception escaping
     * any operation skips setTransactionSuccessful, and the finally block's endTransaction then
     * rolls back the whole batch. Each operation's change notification is sent as it runs, before
     * the commit.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        if (operations == null) {
            throw new IllegalArgumentException("operations is null");
        }
        this.mDb = this.dbHelper.getWritableDatabase();
        this.mDb.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            this.mDb.setTransactionSuccessful();
            return results;
        } finally {
            this.mDb.endTransaction();
        }
    }

    /**
     * Turns a matched code into a table, a projection map and, for even codes, a fixed WHERE on
     * _id; SQLiteQueryBuilder ANDs that WHERE with the selection query passes later. For example,
     * .../downloaditem/42 has path segments ["downloaditem", "42"], giving table downloadlist with
     * the filter _id=42. query calls this outside its try block, so the IllegalArgumentException
     * for an unknown code reaches the caller.
     */
    public final SQLiteQueryBuilder buildQueryBuilder(Uri uri) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int match = uriMatcher.match(uri);
        String idPrefix = "_id=";
        StringBuilder stringBuilder;
        if (match == 1) {
            queryBuilder.setTables("cloudFileInfo");
            queryBuilder.setProjectionMap(cloudFileProjection);
        } else if (match == 2) {
            queryBuilder.setTables("cloudFileInfo");
            queryBuilder.setProjectionMap(cloudFileProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(idPrefix);
            // Segment 1 is the numeric id that "#" matched in the single-row pattern.
            stringBuilder.append(uri.getPathSegments().get(1));
            queryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 5) {
            queryBuilder.setTables("downloadlist");
            queryBuilder.setProjectionMap(downloadProjection);
        } else if (match == 6) {
            String downloadList = "downloadlist";
            queryBuilder.setTables(downloadList);
            queryBuilder.setProjectionMap(downloadProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(idPrefix);
            stringBuilder.append(uri.getPathSegments().get(1));
            queryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 7) {
            queryBuilder.setTables("uploadlist");
            queryBuilder.setProjectionMap(uploadProjection);
        } else if (match == 8) {
            String uploadList = "uploadlist";
            queryBuilder.setTables(uploadList);
            queryBuilder.setProjectionMap(uploadProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(idPrefix);
            stringBuilder.append(uri.getPathSegments().get(1));
            queryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 9) {
            queryBuilder.setTables("recent_shield");
            queryBuilder.setProjectionMap(recentShieldProjection);
        } else if (match == 10) {
            String recentShield = "recent_shield";
            queryBuilder.setTables(recentShield);
            queryBuilder.setProjectionMap(recentShieldProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(idPrefix);
            stringBuilder.append(uri.getPathSegments().get(1));
            queryBuilder.appendWhere(stringBuilder.toString());
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return queryBuilder;
    }

    /**
     * Only the cloudFileInfo table URI accepts a bulk insert; any other URI throws.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (1 == uriMatcher.match(uri)) {
            return insertCloudFileInfos(uri, values);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Inserts one cloudFileInfo row, defaulting fileName to "" on a copy of the values. On success
     * it notifies and returns the row URI built on CloudFileContract.CONTENT_URI. Null values, a
     * row id of 0 or less, or any caught exception give null instead of an exception.
     */
    public final Uri insertCloudFileInfo(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            ContentValues valuesCopy = new ContentValues(contentValues);
            String fileName = "fileName";
            if (!valuesCopy.containsKey(fileName)) {
                valuesCopy.put(fileName, "");
            }
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long rowId = this.mDb.insert("cloudFileInfo", fileName, valuesCopy);
                // SQLiteDatabase.insert reports failure as -1, which this check turns into a null
                // result.
                if (rowId <= 0) {
                    return null;
                }
                Uri rowUri = ContentUris.withAppendedId(CloudFileContract.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo SQLite Full Exception");
                return null;
            } catch (SQLException e) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo SQLException");
                return null;
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo has some error: " + e.toString());
                return null;
            }
        }
    }

    /**
     * A null or empty value yields defaultValue, so the result is non-null only when defaultValue is.
     */
    @NonNull
    public final String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Supplies a default ORDER BY for three table-level codes, used only when the caller passes
     * null or an empty string. Code 1 sorts by isDirectory ascending, then by modifyTime
     * ascending, which is compared as text because the column is TEXT. Codes 5 and 7 put the
     * newest row first, with _id desc breaking ties. Every other code returns null and drops the
     * caller's order. For example, .../uploaditem with "fileName" keeps "fileName", and with null
     * gets "uploadTime desc, _id desc".
     */
    public final String getSortOrder(Uri uri, String sortOrder) {
        int match = uriMatcher.match(uri);
        String downloadSortOrder = "downloadTime desc, _id desc";
        String uploadSortOrder = "uploadTime desc, _id desc";
        String cloudFileSortOrder = "isDirectory ,modifyTime ASC";
        if (match == 1) {
            return valueOrDefault(sortOrder, cloudFileSortOrder);
        }
        if (match != 5) {
            if (match != 7) {
                return null;
            }
            return valueOrDefault(sortOrder, uploadSortOrder);
        }
        return valueOrDefault(sortOrder, downloadSortOrder);
    }

    /**
     * For even codes, buildSelection folds the id from the path into the selection, while
     * selectionArgs pass through unchanged and bind only the placeholders in the caller's part. A
     * null selection on a table-level code deletes every row of that table. notifyChange fires on
     * the request URI even when nothing was deleted, but not for an unknown URI, which throws
     * first.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        this.mDb = this.dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        int count = 0;
        if (match == 1) {
            count = this.mDb.delete("cloudFileInfo", selection, selectionArgs);
        } else if (match == 2) {
            count = this.mDb.delete("cloudFileInfo", buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 5) {
            count = this.mDb.delete("downloadlist", selection, selectionArgs);
        } else if (match == 6) {
            count = this.mDb.delete("downloadlist", buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 7) {
            count = this.mDb.delete("uploadlist", selection, selectionArgs);
        } else if (match == 8) {
            count = this.mDb.delete("uploadlist", buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 9) {
            count = this.mDb.delete("recent_shield", selection, selectionArgs);
        } else if (match != 10) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            count = this.mDb.delete("recent_shield", buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Wraps the caller's clause in parentheses so an OR inside it cannot escape the id filter. For
     * example, ("_id", "42", "status=? OR status=?") gives "_id=42 AND (status=? OR status=?)",
     * and a null or empty extra clause gives just "_id=42". The callers here pass the digit-only
     * segment that "#" matched as value.
     */
    public final String buildSelection(String column, String value, String extraSelection) {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(column);
        stringBuilder.append("=");
        stringBuilder.append(value);
        if (!TextUtils.isEmpty(extraSelection)) {
            stringBuilder.append(" AND (");
            stringBuilder.append(extraSelection);
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * Works like insertCloudFileInfo but adds no default column. itemName is the null-column hack,
     * so empty values still insert a row with itemName NULL, and the row URI is built on
     * DownloadContract.CONTENT_URI.
     */
    public final Uri insertDownloadList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 5) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long rowId = this.mDb.insert("downloadlist", "itemName", contentValues);
                if (rowId <= 0) {
                    return null;
                }
                Uri rowUri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertDownloadList");
                return null;
            } catch (SQLException e) {
                DocsLogger.error("DBankProvider", "SQLException : insertDownloadList");
                return null;
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "Exception : insertDownloadList" + e.toString());
                return null;
            }
        }
    }

    /**
     * Only codes 1, 5, 6, 7 and 8 have a MIME type, with "dir" for a table URI and "item" for a
     * single-row URI. Any other code, including 2, 9 and 10, throws IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == 1) {
            return "vnd.android.cursor.dir/vnd.huawei.cloudFileInfo";
        }
        if (match == 5) {
            return "vnd.android.cursor.dir/vnd.huawei.downloaditem";
        }
        if (match == 6) {
            return "vnd.android.cursor.item/vnd.huawei.downloaditem";
        }
        if (match == 7) {
            return "vnd.android.cursor.dir/vnd.huawei.uploaditem";
        }
        if (match == 8) {
            return "vnd.android.cursor.item/vnd.huawei.uploaditem";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Accepts only code 9 and uses fileId as the null-column hack. On success it notifies and
     * returns a row URI built on RecentShieldContract.CONTENT_URI; failures return null.
     */
    public final Uri insertRecentShieldList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 9) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long rowId = this.mDb.insert("recent_shield", "fileId", contentValues);
                if (rowId <= 0) {
                    return null;
                }
                Uri rowUri = ContentUris.withAppendedId(RecentShieldContract.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertRecentShieldList");
                return null;
            } catch (SQLException e) {
                DocsLogger.error("DBankProvider", "SQLException : insertRecentShieldList");
                return null;
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "Exception : insertRecentShieldList" + e.toString());
                return null;
            }
        }
    }

    /**
     * Accepts only code 7 and uses fileName as the null-column hack. On success it notifies and
     * returns a row URI built on UploadContract.CONTENT_URI; failures return null.
     */
    public final Uri insertUploadList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 7) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long rowId = this.mDb.insert("uploadlist", "fileName", contentValues);
                if (rowId <= 0) {
                    return null;
                }
                Uri rowUri = ContentUris.withAppendedId(UploadContract.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertUploadList");
                return null;
            } catch (SQLException e) {
                DocsLogger.error("DBankProvider", "SQLException : insertUploadList");
                return null;
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "Exception : insertUploadList" + e.toString());
                return null;
            }
        }
    }

    /**
     * Routes only the table-level codes 1, 5, 7 and 9. A single-row URI such as .../uploaditem/5
     * throws IllegalArgumentException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int match = uriMatcher.match(uri);
        if (match == 1) {
            return insertCloudFileInfo(uri, contentValues);
        }
        if (match == 5) {
            return insertDownloadList(uri, contentValues);
        }
        if (match == 7) {
            return insertUploadList(uri, contentValues);
        }
        if (match == 9) {
            return insertRecentShieldList(uri, contentValues);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Only builds the helper. The database file is opened, created or upgraded lazily on the first
     * getWritableDatabase or getReadableDatabase call, and returning true marks the provider as
     * loaded.
     */
    @Override
    public boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Resolves the table and id filter through buildQueryBuilder and the default order through
     * getSortOrder. An exception during the SQL query itself is logged and turns into a null
     * cursor rather than propagating.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String requestedSortOrder) {
        SQLiteQueryBuilder queryBuilder = buildQueryBuilder(uri);
        Cursor cursor = null;
        String sortOrder = getSortOrder(uri, requestedSortOrder);
        this.mDb = this.dbHelper.getReadableDatabase();
        try {
            cursor = queryBuilder.query(this.mDb, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            DocsLogger.error("DBankProvider", "query of DBankProvider error: " + e.toString());
        }
        if (cursor != null) {
            // Ties the cursor to the request URI, so a notifyChange on that URI from update,
            // delete or an insert tells its observers to reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Uses the same dispatch as delete: even codes AND the path id into the selection through
     * buildSelection. It returns the count of changed rows and notifies the request URI even when
     * that count is 0.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        this.mDb = this.dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        int count = 0;
        if (match == 1) {
            count = this.mDb.update("cloudFileInfo", contentValues, selection, selectionArgs);
        } else if (match == 2) {
            count = this.mDb.update("cloudFileInfo", contentValues, buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 5) {
            count = this.mDb.update("downloadlist", contentValues, selection, selectionArgs);
        } else if (match == 6) {
            count = this.mDb.update("downloadlist", contentValues, buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 7) {
            count = this.mDb.update("uploadlist", contentValues, selection, selectionArgs);
        } else if (match == 8) {
            count = this.mDb.update("uploadlist", contentValues, buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        } else if (match == 9) {
            count = this.mDb.update("recent_shield", contentValues, selection, selectionArgs);
        } else if (match != 10) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            count = this.mDb.update("recent_shield", contentValues, buildSelection("_id", uri.getPathSegments().get(1), selection), selectionArgs);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
