/*
 * Restores file-manager data during a phone clone: bookmarks, labels, label-to-file links,
 * auto-bookmark rows and strong-box database rows arrive as ContentValues and are converted and
 * written into local databases. Label restore keeps state across calls in static fields.
 * generateUuidMapArray and setInitialLabelNum prepare a uuid mirror map and a sort counter, and
 * restoreLabel settles name clashes between the two phones and records which uuids must be
 * swapped. restoreLabelItem rewrites fixed uuids as items arrive, and updateLabelFile later
 * rewrites stored label items from the recorded swaps and refreshes label caches. The class also
 * lists strong-box folders and non-database files and builds the clone paths used on restore.
 */
package com.hihonor.honorcloud.clone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.android.redb.SQLiteDatabase;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.LabelDataController;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.db.SBDBHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * All members are static, so the maps and counter below are shared by every caller for the life of
 * the process and are never reset here except mLabelChangedMap.
 */
public class FileManagerClientBackupHelper {
    public static final String FILE_STATUS = "fileStatus";

    public static final int INVALID_VALUE = -1;

    public static final String MSB_DB = "msb.db";

    public static final String FILE_NAME = "fileName";

    public static final String APP_PACKAGE = "packageName";

    public static final String KEY_BACKUP_VERSION = "version";
    public static final int DATA_BACKUP_VERSION = 2;

    public static final String URI_LIST = "uri_list";
    public static final String URI_LIST_NEED_COUNT = "uri_list_need_count";

    public static final String EXTERNAL_FILE_PATH_LIST = "copyfile_path_list";

    public static final String RESTORE_COPYFILE_PATH = "copyfile_restore_path";

    public static final String RESTORE_PERMIT = "permit";

    public static final String FILE_PATH_CLONE = "clone";

    /**
     * Evaluated once at class load with the user current at that moment, so a later user switch
     * does not change it.
     */
    public static final String EMULATED_PATH = "/storage/emulated/" + SystemUtil.getCurrentUser();

    public static final String TABLE_FILE_INFO = "table_file_info";

    public static final String EXTRA_DATA = "extra_data";

    public static final String FILE_PATH = "filePath";

    private static final String TAG = "FileManagerBackupHelper";

    /**
     * Number of leading characters of a safe-box name taken as the table name in
     * restoreSafeBoxItem.
     */
    private static final int TABLE_LENGTH = 2;

    // Clone sandbox directory
    public static String EMULATED_SAFE_BOX_CLONE_PATH = ConfigConstants.EMULATED_STRONG_BOX_PATH
            + File.separator + FILE_PATH_CLONE + "/.File_SafeBox";

    // Strong box directory
    public static String STRONGBOX_FILE_UNITY_PATH = ConfigConstants.EMULATED_STRONG_BOX_PATH
            + File.separator + "%s";

    // Strong box clone directory
    public static String STRONGBOX_UNITY_CLONE_PATH = EMULATED_SAFE_BOX_CLONE_PATH
            + File.separator + "%s";

    // The storage path of the database under the clone sandbox
    public static String DB_FILE_UNITY_CLONE_PATH = EMULATED_SAFE_BOX_CLONE_PATH
            + File.separator + "%s" + File.separator + MSB_DB;

    // The storage address of the secure directory file under the cloned directory
    public static String STRONGBOX_FILE_UNITY_CLONE_PATH = EMULATED_SAFE_BOX_CLONE_PATH
            + File.separator + "%s" + File.separator + "file";

    /**
     * updateLabelFile passes each entry to SearchServiceLabelManager.updateChangedLabel and then
     * empties the map.
     */
    private static HashMap<String, String> mLabelChangedMap = new HashMap<>();

    /**
     * Filled by restoreLabel when the local label wins a name clash: incoming uuid (or its mirror
     * for a fixed uuid) to the local uuid, so restored items can be pointed at the local label;
     * read but not cleared by updateLabelFile.
     */
    private static HashMap<String, String> mOldPhoneChangedUUidMap = new HashMap<>();

    /**
     * Filled by restoreLabel when the incoming label wins a name clash: old local uuid to the uuid
     * the local row now carries, so existing local items can follow the change; read but not
     * cleared by updateLabelFile.
     */
    private static HashMap<String, String> mNewPhoneChangedUUidMap = new HashMap<>();

    /**
     * Seeded by setInitialLabelNum and raised by one for each label restoreLabel inserts; the new
     * value becomes that label's labelSort.
     */
    public static int mNewPhoneLabelNum = 0;

    /**
     * Maps each fixed uuid to a random replacement from generateUuidMapArray; when an entry is
     * missing, restoreLabel falls back to an existing uuid and restoreLabelItem to an empty
     * string.
     */
    public static HashMap<String, String> mUUIDMirrorMap = new HashMap<>();

    /**
     * A value whose text is exactly this word is treated as absent by the convert methods, so the
     * entity field keeps its default.
     */
    private static final String VALUE_NULL = "null";

    // Match the storage path
    public static boolean isExternalFilePath(String filePath) {
        // Null or empty paths count as not external.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // A plain string-prefix test; the path is not resolved first.
        return filePath.startsWith(EMULATED_PATH);
    }

    // Get the names of the strong box folders
    public static ArrayList<String> getStrongBoxFolder() {
        ArrayList<String> folderNameList = new ArrayList<>();

        File strongBoxRootFolder = new File(ConfigConstants.EMULATED_STRONG_BOX_PATH);
        // A missing root yields an empty list rather than null.
        if (!strongBoxRootFolder.exists()) {
            return folderNameList;
        }

        File[] folderList = strongBoxRootFolder.listFiles();
        // listFiles returns null when the root is not a readable directory; an empty list is
        // returned then too.
        if (folderList == null) {
            return folderNameList;
        }

        for (int i = 0; i < folderList.length; i++) {
            File childFolder = folderList[i];
            // Only sub-folder names are collected; plain files at the root are skipped and nothing
            // deeper is visited.
            if (childFolder.isDirectory()) {
                folderNameList.add(childFolder.getName());
            }
        }

        return folderNameList;
    }

    // Get the file list without the database
    public static ArrayList<String> getFileListWithoutDb(String path) {
        ArrayList<String> mFileList = new ArrayList<>();
        // The result is null, not empty, when path itself cannot be listed, because
        // recursionFileList reports that case with null.
        return recursionFileList(path, mFileList);
    }

    // Recursively queries the files under the folder
    public static ArrayList<String> recursionFileList(String path, ArrayList<String> fileList) {
        // A path that is not a directory, or cannot be read, gives null; nested calls ignore their
        // own result, so such a sub-folder is silently skipped.
        File[] fileArray = new File(path).listFiles();
        if (fileArray == null) {
            return null;
        }

        for (int i = 0; i < fileArray.length; i++) {
            File subFile = fileArray[i];
            if (subFile.isDirectory()) {
                // Recurses with the same accumulator, so all levels add to one flat list; the
                // canonical path resolves links and "..".
                recursionFileList(FilePathUtil.getCanonicalPath(subFile), fileList);
            } else if (!subFile.getName().toLowerCase().endsWith(".db")) {
                fileList.add(FilePathUtil.getCanonicalPath(subFile));
            }
        }

        return fileList;
    }

    /**
     * An incoming bookmark is inserted only when no bookmark with the same file path exists; an
     * existing one is left as it is, not updated.
     */
    public static void restoreBookMark(@NonNull ContentValues contentValues) {
        EntityBookMark bookMarkEntity = convertBookMark(contentValues);
        if (TextUtils.isEmpty(bookMarkEntity.filePath)) {
            FilesLogger.e(TAG, "restoreBookMark():filePath is null");
            return;
        }
        EntityBookMark bookMark = AppDatabase.getDatabase().bookMarkDao().queryBookMarkByPath(bookMarkEntity.filePath);
        if (bookMark == null) {
            AppDatabase.getDatabase().bookMarkDao().insert(bookMarkEntity);
        }
        return;
    }

    /**
     * Labels are matched by name, not uuid. On a clash the newer side keeps its fields; on no
     * clash the label is appended with the next sort number.
     */
    public static void restoreLabel(@NonNull ContentValues contentValues) {
        FilesLogger.i(TAG, "restoreLabel Data");
        EntityLabel labelEntity = convertLabel(contentValues);
        if (TextUtils.isEmpty(labelEntity.uuid) || TextUtils.isEmpty(labelEntity.labelName)) {
            FilesLogger.i(TAG, "restoreLabel():uuid or name is null");
            return;
        }
        EntityLabel dbQueryResult = AppDatabase.getDatabase().labelDao().queryLabelByName(labelEntity.labelName);
        String oldUuid = labelEntity.uuid;
        if (dbQueryResult != null) {
            String needMatchUuid = dbQueryResult.uuid;
            // Reduces to: the local label has never been modified or is older. Example: local
            // modifyTime 100 and incoming 200 lets the incoming data win, while equal times of 150
            // keep the local label.
            if ((dbQueryResult.modifyTime == 0) || ((dbQueryResult.modifyTime != 0)
                    && (dbQueryResult.modifyTime < labelEntity.modifyTime))) {
                // Fixed uuids are not kept as they are but swapped for their mirror; if no mirror
                // exists, the row keeps its local uuid and the recorded change maps that uuid to
                // itself, which updateLabelFile skips.
                if (ConfigConstants.FIXED_UUIDS.contains(oldUuid)) {
                    dbQueryResult.uuid = mUUIDMirrorMap.getOrDefault(oldUuid, needMatchUuid);
                    mNewPhoneChangedUUidMap.put(needMatchUuid, mUUIDMirrorMap.getOrDefault(oldUuid, needMatchUuid));
                } else {
                    dbQueryResult.uuid = oldUuid;
                    mNewPhoneChangedUUidMap.put(needMatchUuid, oldUuid);
                }
                dbQueryResult.modifyTime = labelEntity.modifyTime;
                dbQueryResult.labelColor = labelEntity.labelColor;
                dbQueryResult.lastMarkTime = labelEntity.lastMarkTime;
                dbQueryResult.labelName = labelEntity.labelName;
                dbQueryResult.createTime = labelEntity.createTime;
                dbQueryResult.modifyTime = labelEntity.modifyTime;
                dbQueryResult.reserved1 = labelEntity.reserved1;
                dbQueryResult.reserved2 = labelEntity.reserved2;
                dbQueryResult.reserved3 = labelEntity.reserved3;
                dbQueryResult.reserved4 = labelEntity.reserved4;
                dbQueryResult.reserved5 = labelEntity.reserved5;
                dbQueryResult.reserved6 = labelEntity.reserved6;
            } else {
                if (ConfigConstants.FIXED_UUIDS.contains(oldUuid)) {
                    mOldPhoneChangedUUidMap.put(mUUIDMirrorMap.getOrDefault(oldUuid, oldUuid), needMatchUuid);
                } else {
                    mOldPhoneChangedUUidMap.put(oldUuid, needMatchUuid);
                }
            }
            FilesLogger.i(TAG, "restoreLabel():update local labelName = " + dbQueryResult.labelName);
            AppDatabase.getDatabase().labelDao().update(dbQueryResult);
        } else {
            // Example: with 5 local labels counted by setInitialLabelNum, the first new label gets
            // labelSort 6 and the next 7.
            mNewPhoneLabelNum = mNewPhoneLabelNum + 1;
            labelEntity.labelSort = mNewPhoneLabelNum;
            if (ConfigConstants.FIXED_UUIDS.contains(oldUuid)) {
                // A fixed uuid from the old phone is stored under its mirror, so it cannot clash
                // with the same fixed uuid already present on this phone.
                labelEntity.uuid = mUUIDMirrorMap.getOrDefault(oldUuid, oldUuid);
            }
            AppDatabase.getDatabase().labelDao().insertAll(labelEntity);
        }
        return;
    }

    /**
     * An item is inserted only when none exists for the same file path; existing items keep their
     * uuid list.
     */
    public static void restoreLabelItem(@NonNull ContentValues contentValues) {
        EntityLabelItem labelItemEntity = convertLabelItem(contentValues);
        if (TextUtils.isEmpty(labelItemEntity.filePath)) {
            FilesLogger.e(TAG, "restoreLabelItem():filePath is null");
            return;
        }
        EntityLabelItem labelItem = AppDatabase.getDatabase().labelItemDao().queryLabelItem(labelItemEntity.filePath);
        if (labelItem == null) {
            String oldUuidList = labelItemEntity.labelUuidList;
            // The contains check is a substring test on the whole list, while the replacement
            // swaps only whole comma-separated entries; with no mirror entry an empty string takes
            // the fixed uuid's place.
            for (int i = 0; i < ConfigConstants.FIXED_UUIDS.size(); i++) {
                if (oldUuidList.contains(ConfigConstants.FIXED_UUIDS.get(i))) {
                    String oldUuid = ConfigConstants.FIXED_UUIDS.get(i);
                    String needMatchUuid = mUUIDMirrorMap.getOrDefault(oldUuid, "");
                    labelItemEntity.labelUuidList = replaceUUidFromUUidList(labelItemEntity.labelUuidList,
                            oldUuid, needMatchUuid);
                }
            }
            AppDatabase.getDatabase().labelItemDao().insertOrReplace(labelItemEntity);
        }
        return;
    }

    /**
     * Null input or no columns gives an empty entity. Keys are mapped by column name, unknown
     * columns are ignored, and null or "null" values leave the field at its default.
     */
    private static EntityBookMark convertBookMark(ContentValues contentValues) {
        EntityBookMark bookMark = new EntityBookMark();
        if (contentValues == null) {
            FilesLogger.e(TAG, "convertBookMark():contentValues is null");
            return bookMark;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FilesLogger.e(TAG, "convertBookMark():columns is null");
            return bookMark;
        }
        columns.stream().filter(Objects::nonNull).forEach(columnName -> {
            Object columnValue = contentValues.get(columnName);
            if (columnValue == null) {
                FilesLogger.e(TAG, "convertBookMark():value is null");
                return;
            }
            String value = columnValue.toString();
            if (TextUtils.equals(value, VALUE_NULL)) {
                FilesLogger.e(TAG, "convertBookMark():value str is null");
                return;
            }
            switch (columnName) {
                case "file_path":
                    bookMark.filePath = (value);
                    break;
                case "file_name":
                    bookMark.fileName = (value);
                    break;
                case "date_modified":
                    // The stored value is ignored; the restore time is used instead.
                    bookMark.dateModified = (System.currentTimeMillis());
                    break;
                case "file_type":
                    bookMark.fileType = (value);
                    break;
                case "reserved1":
                    bookMark.reserved1 = (value);
                    break;
                case "reserved2":
                    bookMark.reserved2 = (value);
                    break;
                case "reserved3":
                    bookMark.reserved3 = (value);
                    break;
                case "reserved4":
                    // A non-numeric value makes parseInt throw NumberFormatException, which leaves
                    // this method and the caller uncaught.
                    bookMark.reserved4 = (Integer.parseInt(value));
                    break;
                case "reserved5":
                    bookMark.reserved5 = (Integer.parseInt(value));
                    break;
                case "reserved6":
                    bookMark.reserved6 = (Integer.parseInt(value));
                    break;
                default:
                    break;
            }
        }
        );
        return bookMark;
    }

    /**
     * Same conversion pattern as convertBookMark. Time columns are parsed as long and sort and
     * reserved4-6 as int, so a non-numeric value throws out of the method.
     */
    private static EntityLabel convertLabel(ContentValues contentValues) {
        EntityLabel label = new EntityLabel();
        if (contentValues == null) {
            FilesLogger.e(TAG, "convertLabel():contentValues is null");
            return label;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FilesLogger.e(TAG, "convertLabel():columns is null");
            return label;
        }
        columns.stream().filter(Objects::nonNull).forEach(columnName -> {
            Object columnValue = contentValues.get(columnName);
            if (columnValue == null) {
                FilesLogger.e(TAG, "convertLabel():value is null");
                return;
            }
            String value = columnValue.toString();
            if (TextUtils.equals(value, VALUE_NULL)) {
                FilesLogger.e(TAG, "convertLabel():value str is null");
                return;
            }
            switch (columnName) {
                case "uuid":
                    label.uuid = (value);
                    break;
                case "label_name":
                    label.labelName = (value);
                    break;
                case "label_color":
                    label.labelColor = (value);
                    break;
                case "create_time":
                    label.createTime = (Long.parseLong(value));
                    break;
                case "modify_time":
                    label.modifyTime = (Long.parseLong(value));
                    break;
                case "last_mark_time":
                    label.lastMarkTime = (Long.parseLong(value));
                    break;
                case "label_sort":
                    label.labelSort = (Integer.parseInt(value));
                    break;
                case "reserved1":
                    label.reserved1 = (value);
                    break;
                case "reserved2":
                    label.reserved2 = (value);
                    break;
                case "reserved3":
                    label.reserved3 = (value);
                    break;
                case "reserved4":
                    label.reserved4 = (Integer.parseInt(value));
                    break;
                case "reserved5":
                    label.reserved5 = (Integer.parseInt(value));
                    break;
                case "reserved6":
                    label.reserved6 = (Integer.parseInt(value));
                    break;
                default:
                    break;
            }
        }
        );
        return label;
    }

    /**
     * Same conversion pattern as convertBookMark. A missing label_uuid_list column leaves
     * labelUuidList at its default.
     */
    private static EntityLabelItem convertLabelItem(ContentValues contentValues) {
        EntityLabelItem labelItem = new EntityLabelItem();
        if (contentValues == null) {
            FilesLogger.e(TAG, "convertLabelItem():contentValues is null");
            return labelItem;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FilesLogger.e(TAG, "convertLabelItem():columns is null");
            return labelItem;
        }
        columns.stream().filter(Objects::nonNull).forEach(columnName -> {
            Object columnValue = contentValues.get(columnName);
            if (columnValue == null) {
                FilesLogger.e(TAG, "convertLabelItem():value is null");
                return;
            }
            String value = columnValue.toString();
            if (TextUtils.equals(value, VALUE_NULL)) {
                FilesLogger.e(TAG, "convertLabelItem():value str is null");
                return;
            }
            switch (columnName) {
                case "parent_path":
                    labelItem.parentPath = (value);
                    break;
                case "file_path":
                    labelItem.filePath = (value);
                    break;
                case "label_uuid_list":
                    labelItem.labelUuidList = (value);
                    break;
                case "reserved1":
                    labelItem.reserved1 = (value);
                    break;
                case "reserved2":
                    labelItem.reserved2 = (value);
                    break;
                case "reserved3":
                    labelItem.reserved3 = (value);
                    break;
                case "reserved4":
                    labelItem.reserved4 = (Integer.parseInt(value));
                    break;
                case "reserved5":
                    labelItem.reserved5 = (Integer.parseInt(value));
                    break;
                case "reserved6":
                    labelItem.reserved6 = (Integer.parseInt(value));
                    break;
                default:
                    break;
            }
        }
        );
        return labelItem;
    }

    /**
     * Returns a cursor over the provider's file info table, or null when the query fails or the
     * provider returns none; the caller owns the cursor and must close it.
     */
    public static Cursor queryAutoBookMarkItem(Context context) {
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter" + ".fileInfoProvider/" + TABLE_FILE_INFO);
        Cursor cursor = null;
        // Selects rows with fileStatus 0 whose path does not start with "/data/user" (the '%' is a
        // LIKE wildcard), plus every row with fileStatus 2.
        String[] selectionArgs = {"0", "/data/user%", "2"};
        // The calling identity is cleared so the provider sees this process rather than the binder
        // caller; the finally block restores it even when the query throws.
        long identity = Binder.clearCallingIdentity();
        try {
            cursor = context.getContentResolver().query(uri, null,
                    "(fileStatus = ? AND NOT filePath LIKE ?) OR (fileStatus = ?)",
                    selectionArgs, null);
            if (cursor != null) {
                FilesLogger.i(TAG, "BackupHelper auto bookmark cursor size is:" + cursor.getCount());
            }
        } catch (Exception e) {
            Log.e(TAG, "Query failed in file info db");
            cursor = null;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
        return cursor;
    }

    /**
     * Copies every key of contentValues unchanged into temp_table_file_info; a non-empty filePath
     * entry is required.
     */
    public static void restoreAutoBookMarkItem(@NonNull ContentValues contentValues, Context context) {
        if (contentValues == null) {
            FilesLogger.e(TAG, "restoreAutoBookMarkItem contentValues is null");
            return;
        }

        if (context == null) {
            FilesLogger.e(TAG, "restoreAutoBookMarkItem context is null");
            return;
        }

        String signPath = contentValues.getAsString(FILE_PATH);
        if (TextUtils.isEmpty(signPath)) {
            FilesLogger.e(TAG, "restoreAutoBookMarkItem filePath is null");
            return;
        }

        SQLiteDatabase db = TempFileInfoDBHelper.getInstance(context).getWritableDatabase();
        // Identity is cleared only for the insert; an exception from insert would leave the method
        // before it is restored.
        long identity = Binder.clearCallingIdentity();
        db.insert("temp_table_file_info", null, contentValues);

        Binder.restoreCallingIdentity(identity);
    }

    /**
     * safeBoxName packs the table and the box name: the first two characters are the table, index
     * 2 is skipped, and the rest is the box. Example: "ab_box1" gives table "ab" and box "box1".
     * Names shorter than 3 characters throw StringIndexOutOfBoundsException.
     */
    public static void restoreSafeBoxItem(@NonNull ContentValues contentValues, Context context, String safeBoxName) {
        String strongBoxName = safeBoxName.substring(3);
        String tableName = safeBoxName.substring(0, TABLE_LENGTH);

        // The path to the cloned databases
        String cloneDatabasePath = EMULATED_SAFE_BOX_CLONE_PATH + File.separator + strongBoxName
                + File.separator + MSB_DB;

        // Secure directory of the cloned strong box:
        // /storage/emulated/<user>/.File_SafeBox/clone/.File_SafeBox/strongBoxName
        String storeBasePath = EMULATED_PATH + "/.File_SafeBox" + File.separator
                + FILE_PATH_CLONE + File.separator + ".File_SafeBox";
        File fileNameStorePath = new File(storeBasePath + File.separator + strongBoxName);

        // Both paths are resolved canonically, so a box name such as "../x" that leads out of the
        // clone folders is refused before anything is created.
        if (!isInsideFolder(EMULATED_SAFE_BOX_CLONE_PATH, cloneDatabasePath)
                || !isInsideFolder(storeBasePath, fileNameStorePath.getPath())) {
            FilesLogger.e(TAG, "restoreSafeBoxItem(): invalid strong box name");
            return;
        }

        SBDBHelper sbdbHelper = new SBDBHelper(cloneDatabasePath);
        try {
            // The database is created only when the box folder is first made; later rows for the
            // same box reuse it.
            if (!fileNameStorePath.exists()) {
                fileNameStorePath.mkdirs();
                sbdbHelper.createRWDB();
            }
            sbdbHelper.openRWDB().insert(tableName, null, contentValues);
        } catch (Exception e) {
            FilesLogger.e(TAG, "insert strong box db file error");
        } finally {
            // Runs on success and failure so the helper's database is always closed after each
            // row.
            sbdbHelper.close();
        }
    }

    /**
     * Canonical paths resolve ".." and links before the test. The added separator stops "/a/bc"
     * from passing as inside "/a/b", and the base itself does not count as inside. An IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(String basePath, String childPath) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String child = new File(childPath).getCanonicalPath();
            return child.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on a background thread from CommonFileHelper, so it returns before the work is done. It
     * must follow all restoreLabel and restoreLabelItem calls, since it rewrites items already
     * stored from the recorded uuid swaps.
     */
    public static void updateLabelFile() {
        CommonFileHelper.executeThread(() -> {
            Iterator<Map.Entry<String, String>> uuidIterator = mNewPhoneChangedUUidMap.entrySet().iterator();
            while (uuidIterator.hasNext()) {
                Map.Entry<String, String> uuidEntry = uuidIterator.next();
                // A uuid mapped to itself needs no rewrite.
                if (uuidEntry.getKey().equals(uuidEntry.getValue())) {
                    continue;
                }
                List<EntityLabelItem> list = AppDatabase.getDatabase().labelItemDao()
                        .queryLabelItemsInLabel(uuidEntry.getKey());
                for (EntityLabelItem item: list) {
                    item.labelUuidList = replaceUUidFromUUidList(item.labelUuidList, uuidEntry.getKey(),
                            uuidEntry.getValue());
                    AppDatabase.getDatabase().labelItemDao().insertOrReplace(item);
                }
            }
            // Second pass: moves restored items that still carry an old-phone uuid onto the local
            // label that won the clash.
            Iterator<Map.Entry<String, String>> iterator = mOldPhoneChangedUUidMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> uuidEntry = iterator.next();
                if (uuidEntry.getKey().equals(uuidEntry.getValue())) {
                    continue;
                }
                List<EntityLabelItem> list = AppDatabase.getDatabase().labelItemDao()
                        .queryLabelItemsInLabel(uuidEntry.getKey());
                for (EntityLabelItem item: list) {
                    item.labelUuidList = replaceUUidFromUUidList(item.labelUuidList, uuidEntry.getKey(),
                            uuidEntry.getValue());
                    AppDatabase.getDatabase().labelItemDao().insertOrReplace(item);
                }
            }
            Iterator<Map.Entry<String, String>> labelNameIterator = mLabelChangedMap.entrySet().iterator();
            while (labelNameIterator.hasNext()) {
                Map.Entry<String, String> pair = labelNameIterator.next();
                SearchServiceLabelManager.getInstance().updateChangedLabel(pair.getKey(),
                        pair.getValue());
            }
            // Only the name-change map is emptied; both uuid maps stay filled and would be
            // replayed by a later call.
            mLabelChangedMap.clear();
            // Caches are rebuilt after all rewrites so they reflect the final labels.
            LabelDataController.initCachedLabelMap();
            SearchServiceLabelManager.getInstance().resetLabeledMap();
        });
    }

    /**
     * Splits on commas, swaps exact matches and rejoins. Example: "a,b,a" with a to c gives
     * "c,b,c"; split drops trailing empty entries, so "a,b," becomes "a,b", and "" stays "".
     */
    private static String replaceUUidFromUUidList(String uuidList, String oldUuid,
                                                  String newUuid) {
        String[] uuidArray = uuidList.split(",");
        StringBuilder newUuidList = new StringBuilder();
        for (String targetUuid : uuidArray) {
            if (targetUuid.equals(oldUuid)) {
                newUuidList.append(newUuid);
            } else {
                newUuidList.append(targetUuid);
            }
            newUuidList.append(",");
        }
        // Removes the comma appended after the last entry.
        if (newUuidList.length() > 0) {
            newUuidList.deleteCharAt(newUuidList.length() - 1);
        }
        return newUuidList.toString();
    }

    /**
     * Must be called before the first restoreLabel so new labels are numbered after the existing
     * ones.
     */
    public static void setInitialLabelNum() {
        // The count is read on the calling thread, so it is set before the first restoreLabel
        // insert.
        Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // When the clone starts, initialize the quantity of new phone tags and continue labeling later
                        FileManagerClientBackupHelper.mNewPhoneLabelNum = AppDatabase.getDatabase().labelDao()
                                .getLabelCount();
                    }
                };
        // run is called directly, so the database read happens synchronously on the calling
        // thread.
        mRunnable.run();
        return;
    }

    /**
     * Each call draws fresh random values and overwrites earlier ones, so it must run once before
     * restoring labels and items, not between them, or the two would use different mirrors.
     */
    public static void generateUuidMapArray() {
        for (int i = 0; i < ConfigConstants.FIXED_UUIDS.size(); i++) {
            mUUIDMirrorMap.put(ConfigConstants.FIXED_UUIDS.get(i),
                        FileManagerClientBackupHelper.generateRandomUUID());
        }
        return;
    }

    private static String generateRandomUUID() {
        // Dashes become '$', giving 36 characters with four '$' and no comma, so the result is
        // safe inside a comma-separated uuid list.
        return UUID.randomUUID().toString().replace("-", "$");
    }
}
