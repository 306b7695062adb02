/*
 * Restores file-manager backup data. It turns backed-up ContentValues rows into bookmark, label
 * and label-item entities, lists backup files and user directories under the backup root, and
 * writes safe-box database rows. It also queries or restores file-info records with the binder
 * calling identity cleared. Label restore keeps state across calls in static fields:
 * initGeneratedUuidMap and loadLabelSortCounter must run before restoreLabel2 and
 * restoreLabelItem2, because those read the generated preset uuids and the sort counter.
 * restoreLabel2 matches backup labels to local ones by name and records uuid changes in
 * uuidRenameMap or uuidMergeMap. Once all rows are in, applyUuidRenames (directly or through
 * applyUuidRenamesAsync) rewrites the label items' uuid lists and refreshes the label caches.
 */
package backup;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.path.PathUtils;

import com.hihonor.android.redb.SQLiteDatabase;
import com.hihonor.android.redb.SQLiteOpenHelper;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;

import app.file3.CommonFileHelper;
import app.label.LabelDataController;
import app.label.LabelDataRepository;
import app.common3.AppInfo2;
import app.log3.FileLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import storage.StrongBoxDbHelper;

public class FileBackupHelper {
    /**
     * Prefix of the current user's emulated storage, built once at class load from
     * AppInfo2.getUserId(); isStorageEmulatedPath and insertStrongBoxRecord both build on it.
     */
    public static final String storageRootPath = "/storage/emulated/" + AppInfo2.getUserId();

    /**
     * Safe-box backup root inside the backup root; the formats below fill %s with a user directory
     * name, so String.format(safeBoxDbFormat, "u0") ends in /clone/.File_SafeBox/u0/msb.db, the
     * same path insertStrongBoxRecord assembles by hand.
     */
    public static String safeBoxDir = ConfigConstants.BACKUP_ROOT_DIR + File.separator + "clone/.File_SafeBox";

    public static String userSafeBoxFormat = safeBoxDir + File.separator + "%s";

    public static String safeBoxFileFormat = safeBoxDir + File.separator + "%s" + File.separator + "file";

    public static String safeBoxDbFormat = safeBoxDir + File.separator + "%s" + File.separator + "msb.db";

    public static String userDirFormat = ConfigConstants.BACKUP_ROOT_DIR + File.separator + "%s";
    /**
     * Old-to-new label name pairs that applyUuidRenames pushes into the search index and then
     * clears.
     */
    public static HashMap<String, String> labelNameRenames = new HashMap<>();

    /**
     * Filled by restoreLabel2 when the local label is kept: maps the backup uuid (or its generated
     * replacement for a preset) to the local uuid, so items restored with the backup uuid are
     * redirected to the local one.
     */
    public static HashMap<String, String> uuidMergeMap = new HashMap<>();

    /**
     * Filled by restoreLabel2 when the backup label wins: maps the local label's previous uuid to
     * the uuid it now takes, so existing local items follow the label.
     */
    public static HashMap<String, String> uuidRenameMap = new HashMap<>();

    /**
     * Last labelSort handed out; loadLabelSortCounter seeds it with the current label count and
     * restoreLabel2 pre-increments it for each inserted label.
     */
    public static int labelSortCounter = 0;

    // Maps each preset label uuid to a freshly generated uuid for this restore
    public static HashMap<String, String> generatedUuidMap = new HashMap<>();

    /**
     * Yields a 36-character random uuid in which the four hyphens become '$'.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "$");
    }

    /**
     * Returns null, not an empty list, when the safe-box directory cannot be listed.
     */
    public static ArrayList<String> collectBackupFiles(String safeBoxDir) {
        return collectFiles(safeBoxDir, new ArrayList<>());
    }

    /**
     * Names of the subdirectories directly under the backup root; returns an empty list when the
     * root is missing or cannot be listed, and skips plain files.
     */
    public static ArrayList<String> listUserDirNames() {
        ArrayList<String> list = new ArrayList<>();
        File file = new File(ConfigConstants.BACKUP_ROOT_DIR);
        if (!file.exists()) {
            return list;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return list;
        }
        int length = files.length;
        for (int i = 0; i < length; i++) {
            if (files[i].isDirectory()) {
                list.add(files[i].getName());
            }
        }
        return list;
    }

    /**
     * A plain prefix test against the current user's storage root; null or empty paths return
     * false.
     */
    public static boolean isStorageEmulatedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith(storageRootPath);
    }

    /**
     * Builds a bookmark from whichever columns are present; with null or empty input it returns an
     * empty entity rather than null, so callers must check required fields such as filePath.
     */
    public static EntityBookMark convertToBookMark(ContentValues contentValues) {
        EntityBookMark entityBookMark = new EntityBookMark();
        if (contentValues == null) {
            FileLog.e("FileManagerBackupHelper", "convertBookMark():contentValues is null");
            return entityBookMark;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FileLog.e("FileManagerBackupHelper", "convertBookMark():columns is null");
            return entityBookMark;
        }
        // Each non-null key is copied by fillBookMarkField; unknown keys are ignored, and a parse
        // failure there ends the conversion with an exception.
        columns.stream().filter(Objects::nonNull).forEach(column -> fillBookMarkField(contentValues, entityBookMark, column));
        return entityBookMark;
    }

    /**
     * Same pattern as convertToBookMark, using fillLabelField; the returned entity is never null.
     */
    public static EntityLabel convertToLabel(ContentValues contentValues) {
        EntityLabel entityLabel = new EntityLabel();
        if (contentValues == null) {
            FileLog.e("FileManagerBackupHelper", "convertLabel():contentValues is null");
            return entityLabel;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FileLog.e("FileManagerBackupHelper", "convertLabel():columns is null");
            return entityLabel;
        }
        columns.stream().filter(Objects::nonNull).forEach(column -> fillLabelField(contentValues, entityLabel, column));
        return entityLabel;
    }

    /**
     * Same pattern as convertToBookMark, using fillLabelItemField.
     */
    public static EntityLabelItem convertToLabelItem(ContentValues contentValues) {
        EntityLabelItem entityLabelItem = new EntityLabelItem();
        if (contentValues == null) {
            FileLog.e("FileManagerBackupHelper", "convertLabelItem():contentValues is null");
            return entityLabelItem;
        }
        Set<String> columns = contentValues.keySet();
        if (columns == null || columns.isEmpty()) {
            FileLog.e("FileManagerBackupHelper", "convertLabelItem():columns is null");
            return entityLabelItem;
        }
        columns.stream().filter(Objects::nonNull).forEach(column -> fillLabelItemField(contentValues, entityLabelItem, column));
        return entityLabelItem;
    }

    /**
     * Skips a column whose value is null or whose string form is literally "null", leaving the
     * entity's default in place.
     */
    public static void fillBookMarkField(ContentValues contentValues, EntityBookMark entityBookMark, String column) {
        Object value = contentValues.get(column);
        if (value == null) {
            FileLog.e("FileManagerBackupHelper", "convertBookMark():value is null");
            return;
        }
        String string = value.toString();
        if (TextUtils.equals(string, "null")) {
            FileLog.e("FileManagerBackupHelper", "convertBookMark():value str is null");
            return;
        }
        switch (column) {
            // The backed-up value is not used; the restored bookmark gets the time of the restore.
            case "date_modified":
                entityBookMark.dateModified = System.currentTimeMillis();
                break;
            case "reserved6":
                // Integer.parseInt throws NumberFormatException on non-numeric text, which
                // propagates out of convertToBookMark.
                entityBookMark.reserved6 = Integer.parseInt(string);
                break;
            case "file_name":
                entityBookMark.fileName = string;
                break;
            case "file_type":
                entityBookMark.fileType = string;
                break;
            case "reserved5":
                entityBookMark.reserved5 = Integer.parseInt(string);
                break;
            case "reserved4":
                entityBookMark.reserved4 = Integer.parseInt(string);
                break;
            case "reserved3":
                entityBookMark.reserved3 = string;
                break;
            case "reserved2":
                entityBookMark.reserved2 = string;
                break;
            case "reserved1":
                entityBookMark.reserved1 = string;
                break;
            case "file_path":
                entityBookMark.filePath = string;
                break;
        }
    }

    /**
     * Copies one label column with the same null and "null" skipping as fillBookMarkField; numeric
     * columns are parsed with Integer or Long and throw on bad text.
     */
    public static void fillLabelField(ContentValues contentValues, EntityLabel entityLabel, String column) {
        Object value = contentValues.get(column);
        if (value == null) {
            FileLog.e("FileManagerBackupHelper", "convertLabel():value is null");
            return;
        }
        String string = value.toString();
        if (TextUtils.equals(string, "null")) {
            FileLog.e("FileManagerBackupHelper", "convertLabel():value str is null");
            return;
        }
        switch (column) {
            case "reserved6":
                entityLabel.reserved6 = Integer.parseInt(string);
                break;
            case "label_name":
                entityLabel.labelName = string;
                break;
            case "reserved5":
                entityLabel.reserved5 = Integer.parseInt(string);
                break;
            case "reserved4":
                entityLabel.reserved4 = Integer.parseInt(string);
                break;
            case "reserved3":
                entityLabel.reserved3 = string;
                break;
            case "reserved2":
                entityLabel.reserved2 = string;
                break;
            case "reserved1":
                entityLabel.reserved1 = string;
                break;
            case "label_color":
                entityLabel.labelColor = string;
                break;
            case "last_mark_time":
                entityLabel.lastMarkTime = Long.parseLong(string);
                break;
            case "uuid":
                entityLabel.uuid = string;
                break;
            case "create_time":
                entityLabel.createTime = Long.parseLong(string);
                break;
            case "modify_time":
                entityLabel.modifyTime = Long.parseLong(string);
                break;
            case "label_sort":
                entityLabel.labelSort = Integer.parseInt(string);
                break;
        }
    }

    /**
     * Copies one label-item column with the same skipping rules; label_uuid_list is kept as the
     * raw comma-separated string that replaceUuid later edits.
     */
    public static void fillLabelItemField(ContentValues contentValues, EntityLabelItem entityLabelItem, String column) {
        Object value = contentValues.get(column);
        if (value == null) {
            FileLog.e("FileManagerBackupHelper", "convertLabelItem():value is null");
            return;
        }
        String string = value.toString();
        if (TextUtils.equals(string, "null")) {
            FileLog.e("FileManagerBackupHelper", "convertLabelItem():value str is null");
            return;
        }
        switch (column) {
            case "reserved6":
                entityLabelItem.reserved6 = Integer.parseInt(string);
                break;
            case "reserved5":
                entityLabelItem.reserved5 = Integer.parseInt(string);
                break;
            case "reserved4":
                entityLabelItem.reserved4 = Integer.parseInt(string);
                break;
            case "label_uuid_list":
                entityLabelItem.labelUuidList = string;
                break;
            case "reserved3":
                entityLabelItem.reserved3 = string;
                break;
            case "reserved2":
                entityLabelItem.reserved2 = string;
                break;
            case "reserved1":
                entityLabelItem.reserved1 = string;
                break;
            case "file_path":
                entityLabelItem.filePath = string;
                break;
            case "parent_path":
                entityLabelItem.parentPath = string;
                break;
        }
    }

    /**
     * Renames run before merges, so an item renamed from L to B can still be moved on by a later
     * merge entry keyed on B; entries mapping a uuid to itself are skipped because they would
     * change nothing.
     */
    public static void applyUuidRenames() {
        for (Map.Entry<String, String> entry : uuidRenameMap.entrySet()) {
            if (!entry.getKey().equals(entry.getValue())) {
                List<EntityLabelItem> labelItems = LabelDataRepository.getInstance().queryLabelItemsByUuid(entry.getKey());
                for (EntityLabelItem entityLabelItem : labelItems) {
                    entityLabelItem.labelUuidList = replaceUuid(entityLabelItem.labelUuidList, entry.getKey(), entry.getValue());
                    LabelDataRepository.getInstance().updateLabelItem(entityLabelItem);
                }
            }
        }
        for (Map.Entry<String, String> mergeEntry : uuidMergeMap.entrySet()) {
            if (!mergeEntry.getKey().equals(mergeEntry.getValue())) {
                List<EntityLabelItem> mergeLabelItems = LabelDataRepository.getInstance().queryLabelItemsByUuid(mergeEntry.getKey());
                for (EntityLabelItem mergeLabelItem : mergeLabelItems) {
                    mergeLabelItem.labelUuidList = replaceUuid(mergeLabelItem.labelUuidList, mergeEntry.getKey(), mergeEntry.getValue());
                    LabelDataRepository.getInstance().updateLabelItem(mergeLabelItem);
                }
            }
        }
        for (Map.Entry<String, String> renameEntry : labelNameRenames.entrySet()) {
            SearchServiceLabelManager.getInstance().renameLabelInIndex(renameEntry.getKey(), renameEntry.getValue());
        }
        // Only the name map is cleared; uuidRenameMap and uuidMergeMap keep their entries, so a
        // later call processes them again.
        labelNameRenames.clear();
        // Caches are reloaded only after all database rewrites so they see the final uuids.
        LabelDataController.reloadLabels();
        SearchServiceLabelManager.getInstance().refreshLabelMap();
    }

    /**
     * Returns an open cursor that the caller must close, or null when the query throws or the
     * provider returns none.
     */
    public static Cursor queryFileInfoCursor(Context context) {
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        // Selects rows with status 0 whose path is not under /data/user, plus every row with
        // status 2.
        String[] selectionArgs = {"0", "/data/user%", "2"};
        Cursor cursor = null;
        // Clearing the identity makes the provider see this process as the caller instead of the
        // remote binder client.
        long callingIdentity = Binder.clearCallingIdentity();
        try {
            cursor = context.getContentResolver().query(uri, null, "(fileStatus = ? AND NOT filePath LIKE ?) OR (fileStatus = ?)", selectionArgs, null);
        } catch (Exception unused) {
            Log.e("FileManagerBackupHelper", "Query failed in file info db");
        }
        if (cursor != null) {
            FileLog.i("FileManagerBackupHelper", "BackupHelper auto bookmark cursor size is:" + cursor.getCount());
        }
        // Reached even after a failed query because the exception is caught above, so the identity
        // is always restored.
        Binder.restoreCallingIdentity(callingIdentity);
        return cursor;
    }

    /**
     * Runs on the calling thread, so the counter is set before restoreLabel2 uses it for
     * labelSort.
     */
    public static void loadLabelSortCounter() {
        // Starting from the current count makes newly inserted labels sort after the existing
        // ones.
        FileBackupHelper.labelSortCounter = LabelDataRepository.getInstance().getLabelCount();
    }

    /**
     * Each call replaces every preset's uuid with a new one, so it must run once per restore
     * before labels or items are restored; otherwise labels and items would get different uuids.
     */
    public static void initGeneratedUuidMap() {
        for (int i = 0; i < ConfigConstants.PRESET_LABEL_UUIDS.size(); i++) {
            generatedUuidMap.put(ConfigConstants.PRESET_LABEL_UUIDS.get(i), generateUuid());
        }
    }

    /**
     * Returns at once; the renames run later on the scan thread pool and read the same static
     * maps.
     */
    public static void applyUuidRenamesAsync() {
        CommonFileHelper.executeOnScanThreadPool(() -> applyUuidRenames());
    }

    public static void insertStrongBoxRecord(ContentValues contentValues, Context context, String recordKey) {
        // The key holds the table name in its first two characters and the user directory from index 3
        String userDir = recordKey.substring(3);
        // For example the key "t1_u0" gives table "t1" and user directory "u0"; the third
        // character is skipped, and a key shorter than three characters makes substring throw
        // before any check.
        String tableName = recordKey.substring(0, 2);
        String dbPath = safeBoxDir + File.separator + userDir + File.separator + "msb.db";
        // Clone copy of the safe box on the user's storage; its per-user directory doubles as the
        // marker for a first insert.
        String cloneSafeBoxDir = storageRootPath + "/.File_SafeBox" + File.separator + "clone" + File.separator + ".File_SafeBox";
        File file = new File(cloneSafeBoxDir + File.separator + userDir);
        // Rejects user directories that escape their roots: "../x" resolves the database to
        // .../clone/x/msb.db, outside .File_SafeBox, so nothing is written.
        if (!isInsideDir(safeBoxDir, new File(dbPath)) || !isInsideDir(cloneSafeBoxDir, file)) {
            FileLog.e("FileManagerBackupHelper", "insert strong box db invalid user dir");
            return;
        }
        StrongBoxDbHelper strongBoxDbHelper = new StrongBoxDbHelper(dbPath);
        try {
            try {
                // On the first record for a user the clone directory is created and getRwDb is
                // called once before the insert.
                if (!file.exists()) {
                    file.mkdirs();
                    strongBoxDbHelper.getRwDb();
                }
                // Insert failures are only logged; the row is dropped and the method returns
                // normally.
                strongBoxDbHelper.openRwDb().insert(tableName, null, contentValues);
            } catch (Exception unused) {
                FileLog.e("FileManagerBackupHelper", "insert strong box db file error");
            }
        } finally {
            // Closes the helper whether or not the insert succeeded.
            strongBoxDbHelper.close();
        }
    }

    /**
     * The separator is appended so that a sibling such as /a/bc is not counted as inside /a/b, and
     * the base directory itself is not inside; canonical paths resolve ".." and links first, and
     * any IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File target) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks the tree depth-first and appends to the caller's list, returning the same list; only
     * an unreadable top-level directory yields null.
     */
    public static ArrayList<String> collectFiles(String path, ArrayList<String> result) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                String dirPath = files[i].getPath();
                // A directory ending in /file or /temp is added as one entry and not descended
                // into.
                if (dirPath.endsWith("/file") || dirPath.endsWith("/temp")) {
                    result.add(PathUtils.getFilePath(files[i]));
                } else {
                    // The recursive return value is ignored because entries are appended to the
                    // shared list, so an unreadable subdirectory is silently skipped.
                    collectFiles(PathUtils.getFilePath(files[i]), result);
                }
            } else if (!files[i].getName().toLowerCase().endsWith(".db")) {
                result.add(PathUtils.getFilePath(files[i]));
            }
        }
        return result;
    }

    // Replaces every occurrence of oldUuid in a comma separated uuid list
    public static String replaceUuid(String uuidList, String oldUuid, String newUuid) {
        // Tokens are compared whole, so "a,b,a" with old "a" and new "x" becomes "x,b,x" while
        // "ab" is left alone; split drops trailing empty tokens, so "a,b," becomes "a,b".
        String[] uuids = uuidList.split(",");
        StringBuilder sb = new StringBuilder();
        for (String uuid : uuids) {
            if (uuid.equals(oldUuid)) {
                sb.append(newUuid);
            } else {
                sb.append(uuid);
            }
            sb.append(",");
        }
        // Removes the comma appended after the last token; an empty list yields one empty token
        // and comes back as "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Skips the row when the values or context are null or filePath is empty, then writes it as-is
     * into temp_table_file_info through TempFileInfoDb.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void restoreAutoBookMarkItem(@NonNull ContentValues contentValues, Context context) {
        if (contentValues == null) {
            FileLog.e("FileManagerBackupHelper", "restoreAutoBookMarkItem contentValues is null");
            return;
        }
        if (context == null) {
            FileLog.e("FileManagerBackupHelper", "restoreAutoBookMarkItem context is null");
            return;
        }
        if (TextUtils.isEmpty(contentValues.getAsString("filePath"))) {
            FileLog.e("FileManagerBackupHelper", "restoreAutoBookMarkItem filePath is null");
            return;
        }
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) TempFileInfoDb.getInstance(context)).getWritableDatabase();
        // The calling identity is cleared only around the insert itself, not around opening the
        // database.
        long callingIdentity = Binder.clearCallingIdentity();
        writableDatabase.insert("temp_table_file_info", null, contentValues);
        Binder.restoreCallingIdentity(callingIdentity);
    }

    /**
     * Inserts a restored bookmark only when it has a path and no bookmark with that path exists,
     * so repeated restores create no duplicates.
     */
    public static void restoreBookMark2(@NonNull ContentValues contentValues) {
        EntityBookMark bookMark = convertToBookMark(contentValues);
        if (TextUtils.isEmpty(bookMark.filePath)) {
            FileLog.e("FileManagerBackupHelper", "restoreBookMark():filePath is null");
        } else if (AppDatabase.getDatabase().bookMarkDao().queryBookMarkByPath(bookMark.filePath) == null) {
            AppDatabase.getDatabase().bookMarkDao().insert(bookMark);
        }
    }

    /**
     * Resolves a backup label against a local label of the same name: the newer side keeps its
     * data, and the uuid change is recorded for applyUuidRenames; a label without a local match is
     * inserted with the next sort index.
     */
    public static void restoreLabel2(@NonNull ContentValues contentValues) {
        FileLog.i("FileManagerBackupHelper", "restoreLabel Data");
        EntityLabel backupLabel = convertToLabel(contentValues);
        if (TextUtils.isEmpty(backupLabel.uuid) || TextUtils.isEmpty(backupLabel.labelName)) {
            FileLog.i("FileManagerBackupHelper", "restoreLabel():uuid or name is null");
            return;
        }
        EntityLabel localLabel = LabelDataRepository.getInstance().queryLabelByName(backupLabel.labelName);
        String oldUuid = backupLabel.uuid;
        FileLog.i("FileManagerBackupHelper", "restoreLabel():oldPhoneUUid = " + oldUuid);
        if (localLabel != null) {
            String newUuid = localLabel.uuid;
            FileLog.i("FileManagerBackupHelper", "restoreLabel():newPhoneUUid = " + newUuid);
            long localModifyTime = localLabel.modifyTime;
            // The backup wins when the local label was never modified (0) or is strictly older;
            // with local 100 and backup 200 the backup's data and uuid are taken, while equal
            // times keep the local label.
            if (localModifyTime == 0 || localModifyTime < backupLabel.modifyTime) {
                // Preset uuids are swapped for this restore's generated uuid so they match what
                // restoreLabelItem2 writes into items; if a preset is missing from the map, the
                // label keeps its local uuid.
                if (ConfigConstants.PRESET_LABEL_UUIDS.contains(oldUuid)) {
                    localLabel.uuid = generatedUuidMap.getOrDefault(oldUuid, newUuid);
                    uuidRenameMap.put(newUuid, generatedUuidMap.getOrDefault(oldUuid, newUuid));
                } else {
                    localLabel.uuid = oldUuid;
                    uuidRenameMap.put(newUuid, oldUuid);
                }
                localLabel.modifyTime = backupLabel.modifyTime;
                localLabel.labelColor = backupLabel.labelColor;
                localLabel.lastMarkTime = backupLabel.lastMarkTime;
                localLabel.labelName = backupLabel.labelName;
                localLabel.createTime = backupLabel.createTime;
                localLabel.modifyTime = backupLabel.modifyTime;
                localLabel.reserved1 = backupLabel.reserved1;
                localLabel.reserved2 = backupLabel.reserved2;
                localLabel.reserved3 = backupLabel.reserved3;
                localLabel.reserved4 = backupLabel.reserved4;
                localLabel.reserved5 = backupLabel.reserved5;
                localLabel.reserved6 = backupLabel.reserved6;
            } else {
                // The local label is kept; the merge key uses the same generated uuid that
                // restored items carry, so those items end up pointing at the local uuid.
                if (ConfigConstants.PRESET_LABEL_UUIDS.contains(oldUuid)) {
                    uuidMergeMap.put(generatedUuidMap.getOrDefault(oldUuid, oldUuid), newUuid);
                } else {
                    uuidMergeMap.put(oldUuid, newUuid);
                }
            }
            FileLog.i("FileManagerBackupHelper", "restoreLabel():update local labelName = " + localLabel.labelName + " , uuid = " + localLabel.uuid + " , guid = " + localLabel.guid);
            // Called in both branches; when the local label was kept, it is written back unchanged
            // apart from having been re-read.
            LabelDataRepository.getInstance().updateLabelByName(localLabel);
            return;
        }
        // With a counter seeded at 5, the first new label gets sort 6 and the next 7.
        backupLabel.labelSort = ++labelSortCounter;
        // Non-preset backup uuids are inserted unchanged; preset ones get this restore's generated
        // uuid.
        if (ConfigConstants.PRESET_LABEL_UUIDS.contains(oldUuid)) {
            backupLabel.uuid = generatedUuidMap.getOrDefault(oldUuid, oldUuid);
        }
        FileLog.i("FileManagerBackupHelper", "restoreLabel():insertLabel local labelName = " + backupLabel.labelName + " , uuid = " + backupLabel.uuid + " , guid = " + backupLabel.guid);
        LabelDataRepository.getInstance().insertLabel(backupLabel);
    }

    /**
     * Inserts a backup label item only when it has a path and no local item has that path, so
     * existing local items are never overwritten.
     */
    public static void restoreLabelItem2(@NonNull ContentValues contentValues) {
        EntityLabelItem labelItem = convertToLabelItem(contentValues);
        if (TextUtils.isEmpty(labelItem.filePath)) {
            FileLog.e("FileManagerBackupHelper", "restoreLabelItem():filePath is null");
        } else if (LabelDataRepository.getInstance().queryLabelItemByPath(labelItem.filePath) == null) {
            String labelUuidList = labelItem.labelUuidList;
            for (int i = 0; i < ConfigConstants.PRESET_LABEL_UUIDS.size(); i++) {
                // The substring test only preselects; replaceUuid then replaces whole tokens only,
                // so a uuid that merely contains a preset uuid stays as it is.
                if (labelUuidList.contains(ConfigConstants.PRESET_LABEL_UUIDS.get(i))) {
                    String presetUuid = ConfigConstants.PRESET_LABEL_UUIDS.get(i);
                    String orDefault = generatedUuidMap.getOrDefault(presetUuid, "");
                    labelItem.labelUuidList = replaceUuid(labelItem.labelUuidList, presetUuid, orDefault);
                }
            }
            LabelDataRepository.getInstance().insertLabelItem(labelItem);
        }
    }

}
