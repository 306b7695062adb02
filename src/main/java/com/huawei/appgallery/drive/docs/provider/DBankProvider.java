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
     * Identity projection maps. With a map set, SQLiteQueryBuilder rejects any requested column
     * that is not a key here, and a null projection expands to exactly these values. A new column
     * must therefore go into both the CREATE TABLE and its map.
     */
    public static HashMap<String, String> cloudFileProjection;
    public static HashMap<String, String> downloadProjection;
    public static HashMap<String, String> recentShieldProjection;
    public static HashMap<String, String> uploadProjection;
    /**
     * -1 is what match() returns for a URI that fits no registered path. Every dispatcher below
     * falls to its final branch and throws IllegalArgumentException for it.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    public DatabaseHelper dbHelper;
    public SQLiteDatabase mDb;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // onCreate runs only when the file does not exist yet. Any schema change therefore
            // needs this version raised and a matching step in onUpgrade.
            super(context, "ZenroDor.db", null, 3);
        }

        /**
         * This is the full version-3 schema, including onLineViewLink and
         * smallThumbnailDownloadLink, which older files receive from onUpgrade instead. Any column
         * added here must also be added in onUpgrade, or upgraded and fresh databases will differ.
         * nameForSort uses NOCASE, so comparisons and ORDER BY on it ignore ASCII case.
         */
        public final void createCloudFileInfoTable(SQLiteDatabase sQLiteDatabase) {
            String cloudFileInfoTable = "cloudFileInfo";
            sQLiteDatabase.execSQL(new StringBuilder(512).append("CREATE TABLE IF NOT EXISTS ").append(cloudFileInfoTable).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("fileName").append(" TEXT,").append("fileSize").append(" INT8,").append("fileSha256").append(" TEXT,").append("fileMd5").append(" TEXT,").append("modifyTime").append(" TEXT,").append("fileParent").append(" TEXT,").append("_fileParentId").append(" TEXT,").append("isDirectory").append(" INTEGER,").append("isRecycled").append(" INTEGER,").append("directlyRecycled").append(" INTEGER,").append("fileType").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("srcPath").append(" TEXT,").append("version").append(" TEXT,").append("contentVersion").append(" TEXT,").append("nameForSort").append(" TEXT COLLATE NOCASE,").append("lastViewTime").append(" TEXT,").append("cacheStatus").append(" INTEGER,").append("uploadStatus").append(" INTEGER,").append("cachePath").append(" TEXT,").append("localSha256").append(" TEXT,").append("lcdPath").append(" TEXT,").append("thumbnailPath").append(" TEXT,").append("opType").append(" INTEGER,").append("isDirty").append(" INTEGER,").append("localModifyTime").append(" TEXT,").append("isCloudExist").append(" INTEGER,").append("onLineViewLink").append(" TEXT,").append("smallThumbnailDownloadLink").append(" TEXT").append(");").toString());
        }

        /**
         * Adds a column to cloudFileInfo only. The name and type are concatenated into the SQL
         * unquoted, so they must be literal identifiers. SQLite rejects a column name that already
         * exists with an SQLException.
         */
        public final void addColumn(SQLiteDatabase sQLiteDatabase, String str, String str2) {
            sQLiteDatabase.execSQL("ALTER TABLE cloudFileInfo ADD " + str + " " + str2);
        }

        public final void createDownloadListTable(SQLiteDatabase sQLiteDatabase) {
            String downloadList = "downloadlist";
            sQLiteDatabase.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(downloadList).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("isAuto").append(" INTEGER,").append("operationType").append(" INTEGER,").append("mobileDownload").append(" INTEGER,").append("itemName").append(" TEXT,").append("downloadURL").append(" TEXT,").append("savePath").append(" TEXT,").append("saveName").append(" TEXT,").append("itemSize").append(" TEXT,").append("filePath").append(" TEXT,").append("fromWhere").append(" TEXT,").append("fileMD5").append(" TEXT,").append("downloadTime").append(" TEXT,").append("accountName").append(" TEXT,").append("bPush").append(" INTEGER,").append("itemStatus").append(" INTEGER,").append("isFavorite").append(" INTEGER,").append("filetype").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("fileDownlen").append(" TEXT,").append("actualSize").append(" TEXT").append(");").toString());
        }

        public final void createRecentShieldTable(SQLiteDatabase sQLiteDatabase) {
            String recent_shield = "recent_shield";
            sQLiteDatabase.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(recent_shield).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("fileId").append(" TEXT,").append("file_name").append(" TEXT,").append("status").append(" INTEGER").append(");").toString());
        }

        public final void createUploadListTable(SQLiteDatabase sQLiteDatabase) {
            String uploadList = "uploadlist";
            sQLiteDatabase.execSQL(new StringBuilder(512).append("CREATE TABLE if not exists  ").append(uploadList).append(" (").append("_id").append(" INTEGER PRIMARY KEY,").append("localId").append(" INTEGER,").append("fileId").append(" TEXT,").append("fileParent").append(" TEXT,").append("localParent").append(" INTEGER,").append("filePath").append(" TEXT,").append("fileName").append(" TEXT,").append("fileType").append(" INTEGER,").append("fileSize").append(" INTEGER,").append("fileCategory").append(" INTEGER,").append("uploadTime").append(" TEXT,").append("uploadLength").append(" INTEGER,").append("uploadStatus").append(" INTEGER,").append("isAuto").append(" INTEGER,").append("uploadMobile").append(" INTEGER").append(");").toString());
        }

        /**
         * Creates all four tables on a new file. IF NOT EXISTS keeps each statement harmless if
         * the table is already present.
         */
        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            createCloudFileInfoTable(sQLiteDatabase);
            createDownloadListTable(sQLiteDatabase);
            createUploadListTable(sQLiteDatabase);
            createRecentShieldTable(sQLiteDatabase);
        }

        /**
         * The platform default throws on downgrade. Swallowing it lets the open go on, and the
         * file is then stamped as version 3 while keeping whatever tables and columns the newer
         * schema left.
         */
        @Override
        public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            try {
                super.onDowngrade(sQLiteDatabase, i, i2);
            } catch (Exception e) {
                DocsLogger.error("DBankProvider", "database is downgrade: " + e.toString());
            }
        }

        /**
         * Steps are cumulative and fall through. From version 1 both columns are added, and from
         * version 2 only smallThumbnailDownloadLink. No table is dropped, and existing rows read
         * NULL in the added columns. A future version 4 step must go after these with its own `i
         * <= 3` check.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            DocsLogger.info("DBankProvider", "Upgrading database from version " + i + " to " + i2 + ", which will destroy all old data");
            if (i == 1) {
                DocsLogger.info("DBankProvider", "alter cloudFileInfo add onLineViewLink");
                addColumn(sQLiteDatabase, "onLineViewLink", "TEXT");
            }
            if (i <= 2) {
                DocsLogger.info("DBankProvider", "alter cloudFileInfo add smallThumbnailDownloadLink");
                addColumn(sQLiteDatabase, "smallThumbnailDownloadLink", "TEXT");
            }
        }
    }

    static {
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
        recentShieldProjection = new HashMap();
        recentShieldProjection.put("fileId", "fileId");
        recentShieldProjection.put("file_name", "file_name");
        recentShieldProjection.put("status", "status");
    }

    /**
     * Inserts many cloudFileInfo rows in a single transaction. Each value set is copied before a
     * missing fileName is filled with an empty string, so the caller's array is left as passed. A
     * null array returns 0 without opening the database. The result is the array length, not the
     * count of rows written: insert() reports failure as -1 rather than throwing, so such rows are
     * still counted.
     */
    public final int insertCloudFileInfos(Uri uri, ContentValues[] contentValuesArr) {
        int i = 0;
        if (1 != uriMatcher.match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValuesArr == null) {
            return 0;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            String cloudFileInfoTable = "cloudFileInfo";
            String fileName = "fileName";
            // Committing once at the end writes every row together instead of paying one implicit
            // transaction per insert.
            this.mDb.beginTransaction();
            int length = contentValuesArr.length;
            while (i < length) {
                ContentValues contentValues = new ContentValues(contentValuesArr[i]);
                if (!contentValues.containsKey(fileName)) {
                    contentValues.put(fileName, "");
                }
                // The null-column hack matters only for an empty value set, and fileName is always
                // present here after the put above.
                if (mDb.insert(cloudFileInfoTable, fileName, contentValues) > 0) {
                    DocsLogger.debug("DBankProvider", "insertCloudFileInfo Success");
                }
                i++;
            }
            this.mDb.setTransactionSuccessful();
            this.mDb.endTransaction();
            return contentValuesArr.length;
        }
    }

    /**
     * Runs the whole batch inside one transaction on this thread. The insert, update and delete
     * calls made by super.applyBatch reuse the same database and join it, so all operations commit
     * together. Change notifications from each operation are sent before that commit.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arrayList) throws OperationApplicationException {
        if (arrayList == null) {
            throw new IllegalArgumentException("operations is null");
        }
        this.mDb = this.dbHelper.getWritableDatabase();
        this.mDb.beginTransaction();
        ContentProviderResult[] applyBatch = super.applyBatch(arrayList);
        this.mDb.setTransactionSuccessful();
        this.mDb.endTransaction();
        return applyBatch;
    }

    /**
     * Maps a URI code to its table and projection. Item codes add "_id=<segment>" through
     * appendWhere, which SQLiteQueryBuilder ANDs with the caller's selection. For example,
     * downloaditem/42 with selection "itemStatus=1" queries downloadlist where (_id=42) AND
     * (itemStatus=1).
     */
    public final SQLiteQueryBuilder buildQueryBuilder(Uri uri) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        int match = uriMatcher.match(uri);
        String str2 = "_id=";
        StringBuilder stringBuilder;
        if (match == 1) {
            sQLiteQueryBuilder.setTables("cloudFileInfo");
            sQLiteQueryBuilder.setProjectionMap(cloudFileProjection);
        } else if (match == 2) {
            sQLiteQueryBuilder.setTables("cloudFileInfo");
            sQLiteQueryBuilder.setProjectionMap(cloudFileProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append((String) uri.getPathSegments().get(1));
            sQLiteQueryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 5) {
            sQLiteQueryBuilder.setTables("downloadlist");
            sQLiteQueryBuilder.setProjectionMap(downloadProjection);
        } else if (match == 6) {
            String downloadList = "downloadlist";
            sQLiteQueryBuilder.setTables(downloadList);
            sQLiteQueryBuilder.setProjectionMap(downloadProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append((String) uri.getPathSegments().get(1));
            sQLiteQueryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 7) {
            sQLiteQueryBuilder.setTables("uploadlist");
            sQLiteQueryBuilder.setProjectionMap(uploadProjection);
        } else if (match == 8) {
            String uploadList = "uploadlist";
            sQLiteQueryBuilder.setTables(uploadList);
            sQLiteQueryBuilder.setProjectionMap(uploadProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append((String) uri.getPathSegments().get(1));
            sQLiteQueryBuilder.appendWhere(stringBuilder.toString());
        } else if (match == 9) {
            sQLiteQueryBuilder.setTables("recent_shield");
            sQLiteQueryBuilder.setProjectionMap(recentShieldProjection);
        } else if (match == 10) {
            String recentShield = "recent_shield";
            sQLiteQueryBuilder.setTables(recentShield);
            sQLiteQueryBuilder.setProjectionMap(recentShieldProjection);
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append((String) uri.getPathSegments().get(1));
            sQLiteQueryBuilder.appendWhere(stringBuilder.toString());
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return sQLiteQueryBuilder;
    }

    /**
     * Only cloudFileInfo accepts bulk inserts; other tables throw rather than falling back to
     * inserting row by row.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        if (1 == uriMatcher.match(uri)) {
            return insertCloudFileInfos(uri, contentValuesArr);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Null values return null without opening the database. The returned row URI is built on
     * CloudFileContract.CONTENT_URI, not on the incoming uri, and only that URI is notified. Every
     * failure, disk full included, is logged and returned as null instead of thrown.
     */
    public final Uri insertCloudFileInfo(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            ContentValues contentValues2 = new ContentValues(contentValues);
            String fileName = "fileName";
            if (!contentValues2.containsKey(fileName)) {
                contentValues2.put(fileName, "");
            }
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long insert = this.mDb.insert("cloudFileInfo", fileName, contentValues2);
                // insert() returns -1 on failure, so any id that is not positive is treated as no
                // row written.
                if (insert <= 0) {
                    return null;
                }
                Uri withAppendedId = ContentUris.withAppendedId(CloudFileContract.CONTENT_URI, insert);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo SQLite Full Exception");
                return null;
            } catch (SQLException e2) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo SQLException");
                return null;
            } catch (Exception e3) {
                DocsLogger.error("DBankProvider", "insertCloudFileInfo has some error: " + e3.toString());
                return null;
            }
        }
    }

    /**
     * A null or empty str yields str2, so the result is non-null only when str2 is.
     */
    @NonNull
    public final String valueOrDefault(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : str;
    }

    /**
     * Chooses the default order when the caller passes null or an empty string. cloudFileInfo
     * sorts by isDirectory, smaller values first, then modifyTime. Download and upload lists show
     * the newest first, with _id breaking ties. modifyTime is TEXT, so it sorts as strings: "9"
     * comes after "10". For any other code, including item URIs, null is returned and the caller's
     * order is not used.
     */
    public final String getSortOrder(Uri uri, String str) {
        int match = uriMatcher.match(uri);
        String defaultSortOrder = "downloadTime desc, _id desc";
        String defaultSortOrder2 = "uploadTime desc, _id desc";
        String defaultSortOrder3 = "isDirectory ,modifyTime ASC";
        if (match == 1) {
            return valueOrDefault(str, defaultSortOrder3);
        }
        if (match != 5) {
            if (match != 7) {
                return null;
            }
            return valueOrDefault(str, defaultSortOrder2);
        }
        return valueOrDefault(str, defaultSortOrder);
    }

    /**
     * Item codes narrow the delete with buildSelection, ANDing the row condition with any caller
     * selection. A null selection on a directory code deletes every row of that table. The
     * incoming URI is notified even when nothing was deleted.
     */
    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        this.mDb = this.dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        int i = 0;
        if (match == 1) {
            i = this.mDb.delete("cloudFileInfo", str, strArr);
        } else if (match == 2) {
            i = this.mDb.delete("cloudFileInfo", buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match == 5) {
            i = this.mDb.delete("downloadlist", str, strArr);
        } else if (match == 6) {
            i = this.mDb.delete("downloadlist", buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match == 7) {
            i = this.mDb.delete("uploadlist", str, strArr);
        } else if (match == 8) {
            i = this.mDb.delete("uploadlist", buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match == 9) {
            i = this.mDb.delete("recent_shield", str, strArr);
        } else if (match != 10) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            i = this.mDb.delete("recent_shield", buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }

    /**
     * Builds "col=value", optionally followed by " AND (extra)". For example ("_id", "42",
     * "status=1") gives "_id=42 AND (status=1)". The value is placed unquoted, so it must be
     * numeric, which the # pattern ensures for item URIs. The parentheses keep an OR in the extra
     * clause from escaping the id condition.
     */
    public final String buildSelection(String str, String str2, String str3) {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(str);
        stringBuilder.append("=");
        stringBuilder.append(str2);
        if (!TextUtils.isEmpty(str3)) {
            stringBuilder.append(" AND (");
            stringBuilder.append(str3);
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * Same shape as insertCloudFileInfo, except the values are passed through unchanged and
     * itemName serves as the null-column hack for an empty value set.
     */
    public final Uri insertDownloadList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 5) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long insert = this.mDb.insert("downloadlist", "itemName", contentValues);
                if (insert <= 0) {
                    return null;
                }
                Uri withAppendedId = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, insert);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertDownloadList");
                return null;
            } catch (SQLException e2) {
                DocsLogger.error("DBankProvider", "SQLException : insertDownloadList");
                return null;
            } catch (Exception e3) {
                DocsLogger.error("DBankProvider", "Exception : insertDownloadList" + e3.toString());
                return null;
            }
        }
    }

    /**
     * MIME types exist only for the codes listed; any other code throws IllegalArgumentException.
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

    public final Uri insertRecentShieldList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 9) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long insert = this.mDb.insert("recent_shield", "fileId", contentValues);
                if (insert <= 0) {
                    return null;
                }
                Uri withAppendedId = ContentUris.withAppendedId(RecentShieldContract.CONTENT_URI, insert);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertRecentShieldList");
                return null;
            } catch (SQLException e2) {
                DocsLogger.error("DBankProvider", "SQLException : insertRecentShieldList");
                return null;
            } catch (Exception e3) {
                DocsLogger.error("DBankProvider", "Exception : insertRecentShieldList" + e3.toString());
                return null;
            }
        }
    }

    public final Uri insertUploadList(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != 7) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (contentValues == null) {
            return null;
        } else {
            this.mDb = this.dbHelper.getWritableDatabase();
            try {
                long insert = this.mDb.insert("uploadlist", "fileName", contentValues);
                if (insert <= 0) {
                    return null;
                }
                Uri withAppendedId = ContentUris.withAppendedId(UploadContract.CONTENT_URI, insert);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            } catch (SQLiteFullException e) {
                DocsLogger.error("DBankProvider", "SQLiteFullException : insertUploadList");
                return null;
            } catch (SQLException e2) {
                DocsLogger.error("DBankProvider", "SQLException : insertUploadList");
                return null;
            } catch (Exception e3) {
                DocsLogger.error("DBankProvider", "Exception : insertUploadList" + e3.toString());
                return null;
            }
        }
    }

    /**
     * Only directory URIs accept inserts, and item URIs throw. Each insert helper checks the code
     * again, so calling one directly with another URI also throws.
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
     * Builds the helper only. The database file is opened or created on the first
     * getWritableDatabase or getReadableDatabase call, not during provider startup.
     */
    @Override
    public boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * An unknown URI throws from buildQueryBuilder, because that call sits outside the try. Errors
     * from the query itself are logged and reported as a null cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        SQLiteQueryBuilder buildQueryBuilder = buildQueryBuilder(uri);
        Cursor cursor = null;
        String sortOrder = getSortOrder(uri, str2);
        this.mDb = this.dbHelper.getReadableDatabase();
        try {
            cursor = buildQueryBuilder.query(this.mDb, strArr, str, strArr2, null, null, sortOrder);
        } catch (Exception e) {
            DocsLogger.error("DBankProvider", "query of DBankProvider error: " + e.toString());
        }
        if (cursor != null) {
            // The cursor watches the URI and its descendants, so a directory cursor also reacts to
            // notifications sent on item URIs under it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Returns the number of rows changed and notifies the incoming URI even when that number is 0.
     * Item codes combine the path segment with the caller's selection through buildSelection.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        this.mDb = this.dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        int i = 0;
        if (match == 1) {
            i = this.mDb.update("cloudFileInfo", contentValues, str, strArr);
        } else if (match == 2) {
            i = this.mDb.update("cloudFileInfo", contentValues, buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match == 5) {
            i = this.mDb.update("downloadlist", contentValues, str, strArr);
        } else if (match == 6) {
            i = this.mDb.update("downloadlist", contentValues, buildSelection("filePath", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match == 7) {
            i = this.mDb.update("uploadlist", contentValues, str, strArr);
        } else if (match == 8) {
            i = this.mDb.update("uploadlist", contentValues, buildSelection("_id", (String) uri.getPathSegments().get(1), str), strArr);
        } else if (match != 10) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            i = this.mDb.update("recent_shield", contentValues, str, strArr);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }
}
