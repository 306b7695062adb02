package com.hihonor.honorcloud.base.common;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import fileutil.FileUtils2;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

/**
 * Handler of writing database
 *
 */
public abstract class StoreHandler {
    /**
     * Message wrote successfully
     */
    public final static int MSG_WRITE_SUCCESS = 0;

    /**
     * All messages complete writing
     */
    public final static int MSG_WRITE_DONE = 1;

    /**
     * Message wrote unsuccessfully
     */
    public final static int MSG_WRITE_FAIL = 2;


    /**
     * Full file name
     */
    public String fullFileName = null;

    public String fileSuffix = "";

    /**
     * Open database connection
     *
     * @param database
     *            The database
     * @return Whether it is opened successfully
     */

    public abstract boolean open(String database);

    /**
     * Close database connection
     */
    public abstract void close();

    public abstract int write(String tbl, ContentValues values);

    public abstract int write(Uri uri, ContentValues values);

    public abstract int write(String tbl, ContentValues[] values);

    /**
     * Delete database file
     */
    public void delete() {
        // The connection is closed first, even when there is no file name to delete.
        close();
        if (fullFileName != null) {
            deleteFile(fullFileName);
            // Cleared so a later delete() skips the file and getParent() returns null.
            fullFileName = null;
        }
    }

    /**
     * Delete specified database file
     *
     * @param database
     *            The database
     */
    public void delete(String database) {
        // Closes the connection before deleting so it no longer holds the file open. This runs
        // even when database is null.
        close();
        if (database == null) {
            return;
        }
        // Only the name is lower-cased, so it matches a lower-case fileSuffix regardless of the
        // name's case. With the default empty suffix, nothing is appended.
        if (!database.toLowerCase(Locale.US).endsWith(fileSuffix)) {
            database += fileSuffix;
        }
        deleteFile(database);
    }

    /**
     * Get full name
     *
     * @return Full name
     */
    public String getFullFileName() {
        return fullFileName;
    }

    /**
     * Get file parent path
     *
     * @return File parent path
     */
    public String getParent() {
        // fullFileName is null until something assigns it, and again after delete().
        if (fullFileName == null) {
            return null;
        }

        File file = FileUtils2.getFile(fullFileName);
        return file.getParent();
    }

    /**
     * Read the column names of a table
     */
    public abstract HashSet<String> readColumnNames(String table);

    /**
     * Start a transaction in the database
     */
    public abstract void beginTransaction();

    /**
     * Terminate a transaction in the database
     *
     */
    public abstract void endTransaction();

    public abstract String getRestoreFilesEnd();

    /**
     * Delete records from a table.
     *
     * @param tbl
     *            Full name of table.
     */
    public abstract int deleteRaw(String tbl, String records, String[] format, boolean records_);

    /**
     * Read data from Uri.
     *
     * @param uri String
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(String uri);

    /**
     * Read data from Uri and filter with query.
     *
     * @param uri String
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(String uri, String query);

    /**
     * Read data from Uri and select and filter with query.
     *
     * @param uri String
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(String uri, String[] columns, String selection, String[] selectionArgs, String orderBy);

    /**
     * Read data from Uri.
     *
     * @param uri Uri
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(Uri uri);

    /**
     * Read data from Uri and filter with query.
     *
     * @param uri Uri
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(Uri uri, String query);

    /**
     * Read data from Uri and select and filter with query.
     *
     * @param uri Uri
     * @return ContentValues[] Selected data array.
     */
    public abstract ContentValues[] readArray(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy);


    /**
     * Get authority code. Replace '/' and '.' in authority with character '_'.
     *
     * @param uri
     * @return Classified name for authority code.
     */
    public static String authorityToFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }

        int length = authority.length();
        char[] dest = authority.toCharArray();
        for (int idx = 0; idx < length; idx++) {
            char c = dest[idx];
            if (c == '/' || c == '.') {
                dest[idx] = '_';
            }
        }
        // Example: authority "a.b/c" gives "a_b_c".
        return new String(dest, 0, length);
    }

    /**
     * Get path code. Replace '/' and '.' in path with character '_' as same as authorityToFileName(Uri).
     *
     * @param uri
     * @return Classified name for path
     */
    public static String pathToFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        if (path == null) {
            return null;
        }

        int length = path.length();
        char[] dest = path.toCharArray();
        for (int idx = 0; idx < length; idx++) {
            char c = dest[idx];
            if (c == '/' || c == '.') {
                dest[idx] = '_';
            }
        }
        // Example: path "/data/x.db" gives "_data_x_db". A leading slash becomes a leading
        // underscore.
        return new String(dest, 0, length);
    }

    /**
     * Join scheme, authority code and path code of the URI with '_'.
     *
     * @param uri
     * @return The classified names for each URI
     */
    public static String uriToFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = pathToFileName(uri);
        String authority = authorityToFileName(uri);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        return scheme + "_" + authority + "_" + path;
    }

    /**
     * Delete specified file or folder
     *
     * @param file
     *            The target file to delete
     * @return Whether it is deleted successfully
     */
    public final boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }

        // A file that does not exist counts as already deleted.
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            // Children go first because File.delete fails on a non-empty directory. Their results
            // are ignored, so a leftover child shows up only as this call returning false.
            File[] listFiles = FileUtils2.listFiles(file);
            if (listFiles != null) {
                for (File del : listFiles) {
                    deleteRecursive(del);
                }
            }
        }
        return file.delete();
    }

    /**
     * Delete specified file 
     *
     * @param fullFileName
     *            The target file to delete
     * @return Whether it is deleted successfully
     */
    public boolean deleteFile(String fullFileName) {
        // A null or empty name returns false without touching the file system.
        if (TextUtils.isEmpty(fullFileName)) {
            return false;
        }

        File file = FileUtils2.getFile(fullFileName);
        return deleteRecursive(file);
    }

}
