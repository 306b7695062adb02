/*
 * Reads and writes cloud file rows through the content provider at CloudFileContract.CONTENT_URI
 * and maps each row to a FileModel in buildFileModel. Every query and update picks its key the
 * same way: the server fileId when it is non-empty, otherwise the local _id. refreshFileList
 * chains deleteFilesInDir, bulkInsertFiles and queryFiles to replace one directory's rows and read
 * them back, and saveFile chooses between updateFile and insertFileInfo from the model's
 * isInDatabase flag. clearDatabase is the one path that bypasses the provider: it opens the SQLite
 * helper directly to wipe four tables. Methods share the static context and the singleton's
 * monitor.
 */
package app.cloud.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.provider.DBankProvider;

import app.appctx.AppContextHolder;
import app.cloud.util.HiDiskCommonUtil;
import app.cloudconfig.CloudUiUtil;
import app.docs.core.DownloadManager;
import app.docs.core.UploadManager;
import task.TaskExecutor;
import app.logging.DocsLogger;
import contract.CloudFileContract;
import app.upload.ClearDatabaseThread;
import app.cloudfile.FileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Singleton data-access object; the static context is read once, when the class is initialized,
 * and every provider call goes through its ContentResolver.
 */
public class CloudFileDatabase {
    public static CloudFileDatabase instance = null;
    /**
     * 应用上下文
     */
    public static Context context = AppContextHolder.getContext();

    /**
     * getInstance
     *
     * @return CloudFileDatabase
     */
    public synchronized static CloudFileDatabase getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still get a single shared
        // instance.
        if (instance == null) {
            instance = new CloudFileDatabase();
        }
        return instance;
    }

    /**
     * queryCloudFile
     *
     * @param dirId String
     * @param dirLocalId int
     * @param selectionStatus int
     * @return ArrayList<FileModel>
     */
    public ArrayList<FileModel> queryFilesInParent(String dirId, int dirLocalId, int selectionStatus) {
        ArrayList<FileModel> fileList;
        // A non-empty server id filters on fileParent. Otherwise the local parent id is used, for
        // folders that have no server id yet. selectionStatus is compared directly against the
        // stored isRecycled column value.
        if (!TextUtils.isEmpty(dirId)) {
            String selection = "fileParent = ? AND isRecycled = ? ";
            String[] selectionArgs = new String[] {dirId, String.valueOf(selectionStatus)};
            fileList = queryFiles(selection, selectionArgs);
        } else {
            String selection = "_fileParentId = ? AND isRecycled = ? ";
            String[] selectionArgs = new String[] {String.valueOf(dirLocalId), String.valueOf(selectionStatus)};
            fileList = queryFiles(selection, selectionArgs);
        }
        return fileList;
    }

    /**
     * refreshFileList
     *
     * @param dirId String
     * @param fileList ArrayList<FileModel>
     * @return ArrayList<FileModel>
     */
    public synchronized ArrayList<FileModel> refreshFileList(String dirId, ArrayList<FileModel> fileList) {
        DocsLogger.info("DatabaseUtil", "insert db start");
        // The instance lock is held for the whole delete, insert and re-read. This keeps this
        // object's other synchronized methods, including queries, from running in between,
        // although the steps do not form a single database transaction.
        deleteFilesInDir(dirId);
        bulkInsertFiles(fileList);
        DocsLogger.info("DatabaseUtil", "insert db end");
        DocsLogger.info("DatabaseUtil", "query db start");
        String selection = "fileParent = ? AND isRecycled = ? ";
        // isRecycled = 1 selects rows that buildFileModel reads as not recycled, so only the
        // directory's live entries are returned.
        String[] selectionArgs = new String[] {dirId, String.valueOf(1)};
        ArrayList<FileModel> resFileList = queryFiles(selection, selectionArgs);
        DocsLogger.info("DatabaseUtil", "query db list " + resFileList.size());
        DocsLogger.info("DatabaseUtil", "query db end");
        return resFileList;
    }

    /**
     * queryFiles
     *
     * @param selection String
     * @param selectionArgs String[]
     * @return ArrayList<FileModel>
     */
    public ArrayList<FileModel> queryFiles(String selection, String[] selectionArgs) {
        // buildSortOrder returns null unless the sort key is 3, and in that case the provider's
        // default order applies before any in-memory sort.
        return queryFileInfo(selection, selectionArgs, buildSortOrder(), true);
    }

	/**
     * queryFileInfo
     *
     * @param selection String
     * @param selectionArgs String[]
     * @param order String
     * @param needSort boolean
     * @return fileList ArrayList<FileModel>
     */
    public synchronized ArrayList<FileModel> queryFileInfo(String selection, String[] selectionArgs, String order,
                                                           boolean needSort) {
        // The list is returned even on failure, so a caller gets an empty or partly filled list
        // rather than null or an exception.
        ArrayList<FileModel> fileList = new ArrayList<FileModel>();
        Cursor cursor = null;
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "queryCloudFileInfo ContentResolver is null");
                return fileList;
            }
            // A null projection returns every column, which buildFileModel needs because it looks
            // up each column by name.
            cursor = db.query(CloudFileContract.CONTENT_URI, null, selection, selectionArgs, order);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FileModel fileModel = buildFileModel(cursor);
                        fileList.add(fileModel);
                    } while (cursor.moveToNext());
                }
            }
            if (needSort) {
                // For sort keys 0, 1 and 2 the rows are re-sorted in memory by FileModel's natural
                // ordering. Key 3 relies on the SQL ORDER BY from buildSortOrder, and any other
                // key keeps the provider order.
                int sortKey = HiDiskCommonUtil.getSortOrder(10);
                if (sortKey == 1 || sortKey == 0 || sortKey == 2) {
                    DocsLogger.info("DatabaseUtil", "queryCloudFileInfo sort arrayList");
                    Collections.sort(fileList);
                }
            }
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "queryCloudFileInfo runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "queryCloudFileInfo error: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * isInDB
     * @param contentResolver ContentResolver
     * @param file FileModel
     * @return FileModel
     */
    public final FileModel checkLocalId(ContentResolver contentResolver, FileModel file) {
        // Looks up the row for this file and copies its _id into the file. The same object comes
        // back whether or not a row matched. Exceptions are not caught here, so they reach the
        // caller, such as insertFileInfo.
        if (file == null) {
            DocsLogger.error("DatabaseUtil", "isInDB , FileModel is null");
            return null;
        }
        Cursor cursor = null;
        try {
            // The server id takes priority. A file that has only been created locally is matched
            // by its current local id instead.
            if (!TextUtils.isEmpty(file.getFileId())) {
                String selection = "fileId = ? ";
                String[] selectionArgs = new String[]{file.getFileId()};
                cursor = contentResolver.query(CloudFileContract.CONTENT_URI, projection, selection,
                        selectionArgs, null);
            } else {
                String selection = "_id = ? ";
                String[] selectionArgs = new String[]{String.valueOf(file.getLocalId())};
                cursor = contentResolver.query(CloudFileContract.CONTENT_URI, projection, selection,
                        selectionArgs, null);
            }
            if (cursor != null ) {
                if (cursor.moveToFirst()) {
                    // The projection holds only _id, so column 0 is the row id.
                    int localId = cursor.getInt(0);
                    file.setLocalId(localId);
                    return file;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no row matches, the file's existing localId is left as it was, so a positive value
        // still sends insertFileInfo down its update path.
        return file;
    }

    /**
     * setFileAttr
     *
     * @param cursor Cursor
     * @return FileModel
     */
    public FileModel buildFileModel(Cursor cursor) {
        // Every column is looked up by name, so the cursor must come from a query that projects
        // all of these columns, not a narrowed projection.
        FileModel fileModel = new FileModel();
        fileModel.setLocalId(cursor.getInt(cursor.getColumnIndex("_id")));
        fileModel.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
        fileModel.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        fileModel.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        fileModel.setFileSHA256(cursor.getString(cursor.getColumnIndex("fileSha256")));
        fileModel.setFileMD5(cursor.getString(cursor.getColumnIndex("fileMd5")));
        fileModel.setModifyTime(cursor.getString(cursor.getColumnIndex("modifyTime")));
        fileModel.setFileParent(cursor.getString(cursor.getColumnIndex("fileParent")));
        fileModel.setFileParentLocalId(cursor.getInt(cursor.getColumnIndex("_fileParentId")));
        // The flags here are stored inverted: a column value of 0 becomes true and any other value
        // becomes false. The same mapping applies to isRecycled, directlyRecycled, isDirty and
        // isCloudExist.
        fileModel.setCloudDirectory(0 == cursor.getInt(cursor.getColumnIndex("isDirectory")));
        fileModel.setRecycled(0 == cursor.getInt(cursor.getColumnIndex("isRecycled")));
        fileModel.setDirectlyRecycled(0 == cursor.getInt(cursor.getColumnIndex("directlyRecycled")));
        fileModel.setCloudFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        fileModel.setFileCategory(cursor.getInt(cursor.getColumnIndex("fileCategory")));
        fileModel.setSrcPath(cursor.getString(cursor.getColumnIndex("srcPath")));
        fileModel.setCloudVersion(cursor.getLong(cursor.getColumnIndex("version")));
        fileModel.setContentVersion(cursor.getString(cursor.getColumnIndex("contentVersion")));
        fileModel.setLastViewTime(cursor.getString(cursor.getColumnIndex("lastViewTime")));
        fileModel.setCacheStatus(cursor.getInt(cursor.getColumnIndex("cacheStatus")));
        fileModel.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
        fileModel.setCachePath(cursor.getString(cursor.getColumnIndex("cachePath")));
        fileModel.setLocalSha256(cursor.getString(cursor.getColumnIndex("localSha256")));
        fileModel.setLcdPath(cursor.getString(cursor.getColumnIndex("lcdPath")));
        fileModel.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")));
        fileModel.setOpType(cursor.getInt(cursor.getColumnIndex("opType")));
        fileModel.setDirty(0 == cursor.getInt(cursor.getColumnIndex("isDirty")));
        fileModel.setLocalModifyTime(cursor.getString(cursor.getColumnIndex("localModifyTime")));
        fileModel.setIsCloudExist(0 == cursor.getInt(cursor.getColumnIndex("isCloudExist")));
        fileModel.setOnLineViewLink(cursor.getString(cursor.getColumnIndex("onLineViewLink")));
        fileModel.setSmallThumbnailDownloadLink(cursor.getString(cursor.getColumnIndex("smallThumbnailDownloadLink")));
        // Directories get sort type 0, so a type-based comparison groups them together. Files take
        // their cloud file type.
        if (!fileModel.isCloudDirectory()) {
            fileModel.setFileTypeForSort(fileModel.getCloudFileType());
        } else {
            fileModel.setFileTypeForSort(0);
        }
        // Marks the model as built from a database row.
        fileModel.setFromDalneTia(true);
        return fileModel;
    }

    /**
     * getFileById
     *
     * @param fileId String
     * @param useFileId boolean
     * @return FileModel
     */
    public FileModel getFileById(String fileId, boolean useFileId) {
        // Returns null when the resolver is missing, when no row matches, or when the query
        // throws. Any error is only logged.
        FileModel model = null;
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (null == cr) {
                DocsLogger.error("DatabaseUtil", "getFileDataById ContentResolver is null");
                return null;
            }
            String selection;
            // The same string argument is bound either to fileId or, when useFileId is false, to
            // the numeric _id. In that case the caller must pass the local id as text.
            if (useFileId) {
                selection = "fileId = ? ";
            } else {
                selection = "_id = ? ";
            }
            String[] selectionArgs = new String[]{fileId};
            cursor = cr.query(CloudFileContract.CONTENT_URI, null, selection, selectionArgs, null);

            if (cursor != null) {
                // On a freshly opened cursor, moveToNext moves to the first row, so only the first
                // match is used.
                if (cursor.moveToNext()) {
                    FileModel fileModel = buildFileModel(cursor);
                    model = fileModel;
                }
            }
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "getFileDataById runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "getFileDataById error: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * deleteDataInDB
     */
    public void clearDatabase() {
        // Clears the file, download, upload and recent_shield tables through their own helper
        // rather than the content provider.
        ArrayList<String> tableNames = new ArrayList<String>();
        tableNames.add("cloudFileInfo");
        tableNames.add("downloadlist");
        tableNames.add("uploadlist");
        tableNames.add("recent_shield");
        SQLiteOpenHelper dbHelper = new DBankProvider.DatabaseHelper(AppContextHolder.getContext());
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            for (String tableName : tableNames) {
                // A null where clause deletes every row. If one table throws, the loop stops and
                // the remaining tables are left untouched.
                db.delete(tableName, null, new String[0]);
            }
        }catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "clearDateBaseRecords runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "clearDateBaseRecords error: " + e.toString());
        } finally {
            // The database and the helper are closed even after a failure, because each call
            // creates a new helper.
            if (null != db) {
                db.close();
            }
            dbHelper.close();
            tableNames.clear();
        }
    }

    /**
     * clearAccountData
     *
     * @param pContext Context
     */
    public void clearAccountData(Context pContext) {
        // Falls back to the application context. If both contexts are null, nothing is cleared at
        // all.
        Context tmpContext = null == pContext ? AppContextHolder.getContext() : pContext;
        if (null == tmpContext) {
            DocsLogger.error("DatabaseUtil", "clearDataBase null");
            return;
        }
        // The database clear runs asynchronously on the task executor. The upload and download
        // cleanup below runs on the calling thread, and it may finish before that clear does.
        ClearDatabaseThread thread = new ClearDatabaseThread("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        TaskExecutor.execute(thread);
        UploadManager.getInstance().deleteAllTasks();
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.clearAllDownloads();
    }

    /**
     * deleteDatasInDir
     *
     * @param dirId String
     */
    public final void deleteFilesInDir(String dirId) {
        DocsLogger.info("DatabaseUtil", "deleteDatasInDir Start");
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "deleteDatasInDir(String path) ContentResolver is null");
                return;
            }
            String where = "fileParent = ? ";

            String[] selectionArgs = new String[] {dirId};
            // Removes every row whose fileParent matches dirId, whether recycled or not. Errors
            // are logged and not rethrown, so refreshFileList continues to its insert.
            db.delete(CloudFileContract.CONTENT_URI, where, selectionArgs);
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "deleteDatasInDir(path) runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "deleteDatasInDir(path) error: " + e.toString());
        }
        DocsLogger.info("DatabaseUtil", "deleteDatasInDir End");
    }

    /**
     * updateCachePath
     *
     * @param fileId String
     * @param localId int
     * @param cachePath String
     */
    public synchronized void updateCachePath(String fileId, int localId, String cachePath) {
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "updateCachePath ContentResolver is null");
                return;
            }

            ContentValues values = new ContentValues();
            values.put("cachePath", cachePath);

            // The same key rule as the other writers: fileId when present, otherwise the local
            // _id. If no row matches, nothing is updated.
            if (!TextUtils.isEmpty(fileId)) {
                String where = "fileId = ? ";
                String[] selectionArgs = new String[] {fileId};
                db.update(CloudFileContract.CONTENT_URI, values, where, selectionArgs);
            } else {
                String where = "_id = ? ";
                String[] selectionArgs = new String[] {String.valueOf(localId)};
                db.update(CloudFileContract.CONTENT_URI, values, where, selectionArgs);
            }
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "updateCachePath runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "updateCachePath error: " + e.toString());
        }
    }

    /**
     * updateOnlineViewLink
     *
     * @param fileId String
     * @param onLineViewLink String
     *
     */
    public synchronized void updateOnlineViewLink(String fileId, String onLineViewLink) {
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "updateOnlineViewLink ContentResolver is null");
                return;
            }
            ContentValues values = new ContentValues();
            values.put("onLineViewLink", onLineViewLink);
            // Only the server id is used here, so a file without a fileId has no row updated.
            String where = "fileId = ? ";
            String[] selectionArgs = new String[] {fileId};
            db.update(CloudFileContract.CONTENT_URI, values, where, selectionArgs);
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "updateOnlineViewLink runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "updateOnlineViewLink error: " + e.toString());
        }
    }

    /**
     * deleteDataInDB
     *
     * @param files ArrayList<FileModel>
     */
    public synchronized void deleteFiles(ArrayList<FileModel> files) {
        // A null or empty list is a no-op.
        if (null == files || files.size() == 0) {
            return;
        }

        ContentResolver db = context.getContentResolver();
        if (db == null) {
            DocsLogger.error("DatabaseUtil", "deleteDataInDB(FileModel list) ContentResolver is null");
            return;
        }
        String where;
        String[] selectionArgs;
        for (FileModel fm : files) {
            try {
                // Each entry has its own try block and null entries are skipped, so one failed
                // delete does not stop the rest of the list.
                if (null == fm) {
                    continue;
                }
                if (!TextUtils.isEmpty(fm.getFileId())) {
                    where = "fileId = ? ";
                    selectionArgs = new String[] {fm.getFileId()};
                    db.delete(CloudFileContract.CONTENT_URI, where, selectionArgs);
                } else {
                    where = "_id = ? ";
                    selectionArgs = new String[] {String.valueOf(fm.getLocalId())};
                    db.delete(CloudFileContract.CONTENT_URI, where, selectionArgs);
                }
            } catch (RuntimeException ex) {
                DocsLogger.error("DatabaseUtil", "deleteDataInDB(FileModel list) runtime error: " + ex.toString());
            } catch (Exception e) {
                DocsLogger.error("DatabaseUtil", "deleteDataInDB(FileModel list) error: " + e.toString());
            }
        }
    }

    /**
     * insertCloudFileInfo
     *
     * @param file FileModel
     */
    public synchronized void insertFileInfo(FileModel file) {
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "insertCloudFileInfo ContentResolver is null");
                return;
            }
            // checkLocalId fills in the row id when the file's fileId or current local id already
            // has a row. A positive id then means update, and anything else means insert.
            FileModel fileModel = checkLocalId(db, file);
            if (fileModel != null && fileModel.getLocalId() > 0) {
                String where = "_id = ? ";
                String[] selectionArgs = new String[] {String.valueOf(fileModel.getLocalId())};
                db.update(CloudFileContract.CONTENT_URI, fileModel.instanceToCV(), where, selectionArgs);
            } else {
                // The insert uses the original argument. checkLocalId returns that same object
                // whenever the file is non-null.
                db.insert(CloudFileContract.CONTENT_URI, file.instanceToCV());
            }
            // Runs after either write succeeds. It is skipped when the write throws, because the
            // catch blocks take over.
            CloudUiUtil.cachePersistedFileName(file);
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "insertCloudFileInfo runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "insertCloudFileInfo error: " + e.toString());
        }
    }

    /**
     * insertFileInfoInDB
     *
     * @param files ArrayList<FileModel>
     */
    public final void bulkInsertFiles(ArrayList<FileModel> files) {
        ContentResolver db = context.getContentResolver();
        if (db == null) {
            DocsLogger.error("DatabaseUtil", "insertFileInfos ContentResolver is null");
            return;
        }
        // Each model is flagged as in the database while its values are built, before bulkInsert
        // runs. Later saveFile calls for these models therefore go to updateFile.
        int len = files.size();
        ContentValues[] values = new ContentValues[len];
        for (int i = 0; i < len; i++) {
            FileModel fileModel = files.get(i);
            values[i] = fileModel.instanceToCV();
            fileModel.setInDatabase(true);
        }
        // The rows go in one bulkInsert call. Exceptions from it are not caught here and reach the
        // caller.
        db.bulkInsert(CloudFileContract.CONTENT_URI, values);
    }

    /**
     * getCachePathAndSetToFileModel
     *
     * @param fileModel FileModel
     * @return void
     */
    public void queryAndSetCachePath(FileModel fileModel) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (null == cr) {
                DocsLogger.error("DatabaseUtil", "queryAndSetCachePath ContentResolver is null");
                return;
            }
            String[] columns = new String[] {"cachePath", "thumbnailPath",
                "lcdPath", "isCloudExist"};
            // isDirectory = 1 selects rows that buildFileModel reads as non-directories. The
            // fileId must be set, because it is the only key used.
            String selection = "isDirectory = ? AND fileId = ? ";
            String[] selectionArgs = new String[] {"1", fileModel.getFileId()};
            cursor = cr.query(CloudFileContract.CONTENT_URI, columns, selection, selectionArgs, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    fileModel.setCachePath(cursor.getString(cursor.getColumnIndex("cachePath")));
                    fileModel.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")));
                    fileModel.setLcdPath(cursor.getString(cursor.getColumnIndex("lcdPath")));
                    fileModel.setIsCloudExist(0 == cursor.getInt(cursor.getColumnIndex("isCloudExist")));
                    // isInDatabase is set only when a row was found. If nothing matches, the model
                    // keeps its previous paths and flag.
                    fileModel.setInDatabase(true);
                }
            }
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "queryAndSetCachePath runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "queryAndSetCachePath error: " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    public HashMap<String, String> queryCloudFileNames() {
        HashMap<String, String> fileNames = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (null == cr) {
                DocsLogger.error("DatabaseUtil", "queryCloudFileName ContentResolver is null");
                return fileNames;
            }
            String[] columns = new String[] {"_id", "fileId",
                    "fileName"};
            // Filters on an isDirectory column value of 0.
            String selection = "isDirectory = ?";
            String[] selectionArgs = new String[] {"0"};
            cursor = cr.query(CloudFileContract.CONTENT_URI, columns, selection, selectionArgs, null);
            if (null != cursor) {
                String fileName;
                String localId;
                String fileId;
                if (cursor.moveToFirst()) {
                    do {
                        fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                        // Rows with an empty name are skipped entirely.
                        if (!TextUtils.isEmpty(fileName)) {
                            localId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
                            fileNames.put(localId, fileName);
                            // The same name is stored under the local id and, when present, the
                            // server id, so callers can look it up by either key. For example, _id
                            // 12 with fileId "f9" and name "a.txt" gives "12" → "a.txt" and "f9" →
                            // "a.txt".
                            fileId = cursor.getString(cursor.getColumnIndex("fileId"));
                            if (!TextUtils.isEmpty(fileId)) {
                                fileNames.put(fileId, fileName);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "queryCloudFileName runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "queryCloudFileName error: " + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return fileNames;
    }

    public synchronized void updateFile(FileModel fm) {
        if (fm == null) {
            DocsLogger.error("DatabaseUtil", "updateDataInDb fm is null");
            return;
        }
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "updateDataInDB(FileModel fm) ContentResolver is null");
                return;
            }

            // Writes every field from instanceToCV, keyed by fileId when it is set, otherwise by
            // the local _id.
            if (!TextUtils.isEmpty(fm.getFileId())) {
                String where = "fileId = ? ";
                String[] selectionArgs = new String[] {fm.getFileId()};
                db.update(CloudFileContract.CONTENT_URI, fm.instanceToCV(), where, selectionArgs);
            } else {
                String where = "_id = ? ";
                String[] selectionArgs = new String[] {String.valueOf(fm.getLocalId())};
                db.update(CloudFileContract.CONTENT_URI, fm.instanceToCV(), where, selectionArgs);
            }
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "updateDataInDB(fm) error: " + e.toString());
            // Unlike the other writers, this one rethrows after logging, so failures reach callers
            // such as saveFile.
            throw e;
        }
    }

    /**
     * The single-column projection used by checkLocalId.
     */
    public static final String[] projection = new String[] {"_id"};

    public synchronized void resetCloudExistFlag() {
        try {
            ContentResolver db = context.getContentResolver();
            if (db == null) {
                DocsLogger.error("DatabaseUtil", "resetCloudExistFlag ContentResolver is null");
                return;
            }
            ContentValues values = new ContentValues();
            // Writes 1 to every row, which buildFileModel reads as isCloudExist false. All rows
            // are marked as not existing in the cloud until they are set again.
            values.put("isCloudExist", 1);
            db.update(CloudFileContract.CONTENT_URI, values, null, null);
        } catch (RuntimeException ex) {
            DocsLogger.error("DatabaseUtil", "resetCloudExistFlag runtime error: " + ex.toString());
        } catch (Exception e) {
            DocsLogger.error("DatabaseUtil", "resetCloudExistFlag error: " + e.toString());
        }
    }

    public final String buildSortOrder() {
        StringBuilder sb;
        String sortBy = null;
        // An ORDER BY clause is built only for sort key 3. Every other key returns null and leaves
        // sorting to queryFileInfo.
        if (3 == HiDiskCommonUtil.getSortOrder(10)) {
            sb = new StringBuilder();
            boolean isDescending = HiDiskCommonUtil.isSortDescending(10);
            // When isDescending is true, the clause is " isDirectory, modifyTime, fileName". When
            // it is false, the clause is " isDirectory desc, modifyTime desc, fileName".
            if (isDescending) {
                sb.append(" ");
                sb.append("isDirectory");
                sb.append(", ");
            } else {
                sb.append(" ");
                sb.append("isDirectory");
                sb.append(" desc");
                sb.append(", ");
            }
            sb.append("modifyTime");
            if (!isDescending) {
                sb.append(" desc");
            }
            sb.append(", ");
            sb.append("fileName");
            // fileName is always the last tie-breaker, with no direction given, so it sorts
            // ascending.
            sortBy = sb.toString();
        }
        return sortBy;
    }

    /** Updates the file's row when it was read from the database, otherwise inserts it. */
    public void saveFile(FileModel file) {
        // A null file fails the first check and goes to insertFileInfo. Errors in updateFile reach
        // the caller, while insertFileInfo only logs them.
        if (file != null && file.isInDatabase()) {
            updateFile(file);
        } else {
            insertFileInfo(file);
        }
    }
}
