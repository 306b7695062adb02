/*
 * Content provider for backing up and restoring file manager data. query returns a cursor chosen
 * by the first path segment: labels, bookmarks, label items, file info, or a whole table from a
 * strong box database in a named directory. insert sends each ContentValues row to the matching
 * FileBackupHelper restore method for the same segment. call is handed to BackupDispatcher.
 * delete, update, getType and openFile do nothing.
 */
package com.hihonor.honorcloud.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;

import app.label.LabelDataRepository;

import backup.BackupDispatcher;

import backup.FileBackupHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import storage.StrongBoxDbHelper;

import app.log3.FileLog;

public class FileManagerClientBackupProvider extends ContentProvider {
    private static final String TAG = "FileManagerClientBackupProvider";
    /**
     * Set in onCreate and shared by query and insert when they call FileBackupHelper. It stays
     * null until the provider has been created.
     */
    public static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext();
        return false;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor = null;
        FileLog.info(TAG, "old phone query uri is: " + uri.toString());
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        // A URI with an empty path or no segments yields a null cursor.
        if (TextUtils.isEmpty(path) || pathSegments == null || pathSegments.isEmpty()) {
            return null;
        }
        String firstSegment = pathSegments.get(0);
        if (TextUtils.equals(firstSegment, "label")) {
            cursor = LabelDataRepository.getInstance().getLabelCursor();
        } else if (TextUtils.equals(firstSegment, "bookmark")) {
            cursor = AppDatabase.getDatabase().bookMarkDao().getCursor();
        } else if (TextUtils.equals(firstSegment, "label_item")) {
            cursor = LabelDataRepository.getInstance().getLabelItemCursor();
        } else if (TextUtils.equals(firstSegment, "table_file_info")) {
            cursor = FileBackupHelper.queryFileInfoCursor(appContext);
        } else {
            // Other segments: the first two characters name the table, from the fourth on the strong box directory
            String dirName = firstSegment.substring(3);
            // Example: segment "ab_box1" gives tableName "ab" and dirName "box1". The character at
            // index 2 is dropped.
            String tableName = firstSegment.substring(0, 2);
            // Rejecting separators, ".." and NUL keeps dirName a single name, so the database path
            // below stays one level under ConfigConstants.A.
            if (!isPlainDirName(dirName)) {
                FileLog.error(TAG, "query strong box dir name is invalid");
                return null;
            }
            // The database file is ConfigConstants.A/<dirName>/msb.db.
            StrongBoxDbHelper strongBoxDbHelper = new StrongBoxDbHelper(ConfigConstants.A + File.separator + dirName + File.separator + "msb.db");
            try {
                SQLiteDatabase db = strongBoxDbHelper.openReadableDb();
                if (db != null) {
                    // Reads the whole table, with no projection, selection or ordering.
                    cursor = db.query(tableName, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                    FileLog.info(TAG, "query table is: " + tableName);
                    if (cursor != null) {
                        // Moving to the first row makes the cursor load its first block of rows
                        // before strongBoxDbHelper.close() runs in the finally block.
                        cursor.moveToFirst();
                    }
                } else {
                    cursor = null;
                }
            } catch (Exception e) {
                // Any failure is only logged. The cursor keeps whatever it held at that point,
                // which is null if db.query threw.
                FileLog.error(TAG, "query strong box db file error");
            } finally {
                strongBoxDbHelper.close();
            }
        }
        return cursor;
    }

    /**
     * Returns true only when the name has no forward slash, backslash or platform separator, is
     * not "..", and contains no NUL character.
     */
    private static boolean isPlainDirName(String name) {
        return !name.contains("/") && !name.contains("\\") && !name.contains(File.separator)
                && !"..".equals(name) && name.indexOf('\0') < 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        FileLog.info(TAG, "old phone query uri is: " + uri.toString());
        // Null values are logged, and the URI is returned unchanged with nothing restored.
        if (contentValues == null) {
            FileLog.error(TAG, "insert value is null!");
            return uri;
        }
        try {
            String path = uri.getPath();
            List<String> pathSegments = uri.getPathSegments();
            // An empty path or no segments restores nothing but still returns the URI.
            if (!TextUtils.isEmpty(path) && pathSegments != null && !pathSegments.isEmpty()) {
                String firstSegment = pathSegments.get(0);
                if (TextUtils.equals(firstSegment, "label")) {
                    FileBackupHelper.restoreLabel2(contentValues);
                } else if (TextUtils.equals(firstSegment, "bookmark")) {
                    FileBackupHelper.restoreBookMark2(contentValues);
                } else if (TextUtils.equals(firstSegment, "label_item")) {
                    FileBackupHelper.restoreLabelItem2(contentValues);
                } else if (TextUtils.equals(firstSegment, "table_file_info")) {
                    FileBackupHelper.restoreAutoBookMarkItem(contentValues, appContext);
                } else {
                    // Any other segment is passed whole to insertStrongBoxRecord, unlike query,
                    // which splits it.
                    FileBackupHelper.insertStrongBoxRecord(contentValues, appContext, firstSegment);
                }
            }
            // The same URI comes back on success, skipped input and failure alike, so callers
            // cannot tell these apart from the return value.
            return uri;
        } catch (Exception e) {
            FileLog.error(TAG, "new phone insert data exception");
            return uri;
        } catch (Throwable e) {
            // Non-Exception throwables are swallowed without logging.
            return uri;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // No rows are ever deleted or updated; both methods report 0.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        FileLog.info(TAG, "call method: " + method + ", arg: " + arg + ", extras: " + (extras == null ? "NULL" : extras.toString()));
        // Backup method calls are fully delegated, and BackupDispatcher's Bundle is returned
        // unchanged.
        return BackupDispatcher.handle(getContext(), method, arg, extras);
    }

    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        return null;
    }
}
