/*
 * Runs both sides of a phone-to-phone clone of file manager data, which is mainly strongbox
 * folders and database tables. processCall maps a method name, and for start and query also a
 * "backup" or "restore" type, to static handlers. BackupHandler is the old-phone side: start
 * stores the new phone's ability bundle, query uses that bundle to decide whether to report file
 * paths, database URIs and per-box file counts, and complete clears it. RestoreHandler is the
 * new-phone side: recover start records which boxes and counts the old phone sent, and recover
 * complete checks the cloned files, moves them into place and cleans up. State lives in static
 * fields, so backup start must come before backup query, and recover start must come before
 * recover complete.
 */
package com.hihonor.honorcloud.clone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.honorcloud.base.common.FileHelper;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import format.StringUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Client fullClone Manager
 *
 */
public class FileManagerClientBackupManager {
    private static final String TAG = "FileManagerClientBackupManager";
    private static final String BACKUP = "backup";
    private static final String RESTORE = "restore";
    private static final String BACKUP_START = "backup_start";
    private static final String BACKUP_QUERY = "backup_query";
    private static final String BACKUP_COMPLETE = "backup_complete";
    private static final String BACKUP_RECOVER_START = "backup_recover_start";
    private static final String BACKUP_RECOVER_COMPLETE = "backup_recover_complete";
    private static final String NEW_PHONE_ABILITY_INFO = "new_phone_ability_info";
    private static final String ABILITY_INFO = "ability_info";
    /**
     * Base content URI; every entry in a uri_list is this base, a file separator, then a table
     * name.
     */
    private static final String DATABASE_PROVIDER_PATH="content://com.hihonor.honorcloud.provider.FileManagerClientBackupProvider";
    /**
     * Set to true only at the end of a successful afterRestoreData; nothing in this class resets
     * it to false.
     */
    public static boolean needRefresh = false;

    /**
     * Returns an empty Bundle for an empty or unknown method. It also returns one for start or
     * query when the type is neither "backup" nor "restore". Complete, recover start and recover
     * complete ignore type entirely, so method "backup_complete" with type "restore" still runs
     * BackupHandler.handleBackupComplete.
     */
    public static Bundle processCall(Context context, String method, String type, Bundle extraData) {
        if (TextUtils.isEmpty(method)) {
            return new Bundle();
        }

        // -1 means the method matched none of the five names, so the second switch falls to
        // default.
        int handleType = -1;
        switch (method) {
            case BACKUP_START:
                handleType = 0;
                break;
            case BACKUP_QUERY:
                handleType = 1;
                break;
            case BACKUP_COMPLETE:
                handleType = 2;
                break;
            case BACKUP_RECOVER_START:
                handleType = 3;
                break;
            case BACKUP_RECOVER_COMPLETE:
                handleType = 4;
                break;
            default:
                break;
        }

        switch (handleType) {
            case 0:
                if (BACKUP.equals(type)) {
                    Bundle bundle = BackupHandler.handleBackupStart(context, extraData);
                    FilesLogger.i(TAG, "handle: BACKUP START RESULT " + bundle);
                    return bundle;
                } else if (RESTORE.equals(type)) {
                    Bundle bundle = RestoreHandler.handleBackupStart(context, extraData);
                    FilesLogger.i(TAG, "handle: RESTORE START RESULT " + bundle);
                    return bundle;
                }
                // Reached when type is neither BACKUP nor RESTORE; the break leads to the empty
                // Bundle at the end.
                break;
            case 1:
                if (BACKUP.equals(type)) {
                    Bundle bundle = BackupHandler.handleBackupQuery(context, extraData);
                    FilesLogger.i(TAG, "handle: BACKUP QUERY RESULT " + bundle);
                    return bundle;
                } else if (RESTORE.equals(type)) {
                    Bundle bundle = RestoreHandler.handleBackupQuery(context, extraData);
                    FilesLogger.i(TAG, "handle: RESTORE QUERY RESULT " + bundle);
                    return bundle;
                }
                break;
            case 2:
                // All cases share one switch block, so the variable declared here is in scope for
                // cases 3 and 4, which assign it without redeclaring.
                Bundle bundle = BackupHandler.handleBackupComplete(context, extraData);
                FilesLogger.i(TAG, "handle: BACKUP COMPLETE RESULT " + bundle);
                return bundle;
            case 3:
                bundle = RestoreHandler.handleBackupRecoverStart(context, extraData);
                FilesLogger.i(TAG, "handle: RESTORE RECOVER START RESULT " + bundle);
                return bundle;
            case 4:
                bundle = RestoreHandler.handleBackupRecoverComplete(context, extraData);
                FilesLogger.i(TAG, "handle: RESTORE RECOVER COMPLETE RESULT " + bundle);
                return bundle;
            default:
                break;
        }
        return new Bundle();
    }

    /**
     * Old-phone handlers; their only shared state is the stored ability bundle from the new phone.
     */
    static class BackupHandler {
        /**
         * Holds the new phone's ability bundle from backup start until backup complete and is read
         * by isSupportFullClone; because it is static, a query without a prior start sees null.
         */
        private static Bundle sNewPhoneAbilityInfo;

        /**
         * A null extraData leaves the stored bundle unchanged. A missing NEW_PHONE_ABILITY_INFO
         * entry stores null, which makes the next query report no full-clone support. The returned
         * bundle is always empty.
         */
        private static Bundle handleBackupStart(Context context, Bundle extraData) {
            Bundle bundle = new Bundle();
            if (extraData == null) {
                FilesLogger.i(TAG, "backup old phone start extra data is null");
                return bundle;
            }

            Bundle newPhoneAbilityInfoBundle = extraData.getBundle(NEW_PHONE_ABILITY_INFO);
            sNewPhoneAbilityInfo = newPhoneAbilityInfoBundle;
            return bundle;
        }

        /**
         * Fills the bundle only if the new phone supports full clone. Per-box entries are added
         * only when a box database is found. For one box folder "a" the list is ff_a, mf_a, then
         * label, bookmark, label_item and table_file_info, each prefixed with the provider URI.
         */
        private static Bundle handleBackupQuery(Context context, Bundle extraData) {
            Bundle bundle = new Bundle();
            if (isSupportFullClone(context)) {
                bundle.putInt("version", 2);
                ArrayList<String> uriList = new ArrayList<>();
                if (checkHasAnyBox()) {
                    handleExternalFilePathList(context, bundle);
                    uriList.addAll(getBoxDbFileUriList());
                    handleStrongBoxFileNum(context, bundle);
                }
                uriList.add(DATABASE_PROVIDER_PATH + File.separator + "label");
                uriList.add(DATABASE_PROVIDER_PATH + File.separator + "bookmark");
                uriList.add(DATABASE_PROVIDER_PATH + File.separator + "label_item");
                uriList.add(DATABASE_PROVIDER_PATH + File.separator + "table_file_info");
                bundle.putStringArrayList("uri_list", uriList);
                // The same list is stored under both keys, so every requested URI is also one
                // whose rows are counted.
                bundle.putStringArrayList("uri_list_need_count", uriList);
            } else {
                FilesLogger.i(TAG, "FileManagerClient not support full clone or have any strongbox");
            }
            return bundle;
        }

        private static Bundle handleBackupComplete(Context context, Bundle extraData) {
            sNewPhoneAbilityInfo = null;
            return new Bundle();
        }

        /**
         * Stores the list under copyfile_path_list, the key that
         * RestoreHandler.handleBackupRecoverStart reads from its extra data.
         */
        private static void handleExternalFilePathList(Context context, Bundle bundle) {
            FilesLogger.i(TAG, "start handle external file path list");
            ArrayList<String> externalFileList =
                FileManagerClientBackupHelper.getFileListWithoutDb(ConfigConstants.EMULATED_STRONG_BOX_PATH);
            bundle.putStringArrayList("copyfile_path_list", externalFileList);
        }

        /**
         * Adds two URIs per folder name, with the prefixes ff_ and mf_. This matches the naming
         * that RestoreHandler.getDbFileUriList builds from the old phone's folder names.
         */
        private static ArrayList<String> getBoxDbFileUriList() {
            FilesLogger.i(TAG, "start handle db file uri list");
            ArrayList<String> uriList = new ArrayList<>();
            ArrayList<String> strongBoxFolder = FileManagerClientBackupHelper.getStrongBoxFolder();
            for (int index = 0; index < strongBoxFolder.size(); index++) {
                String uuidFolder = strongBoxFolder.get(index);
                uriList.add(DATABASE_PROVIDER_PATH + File.separator
                    + "ff_" + uuidFolder);
                uriList.add(DATABASE_PROVIDER_PATH + File.separator
                    + "mf_" + uuidFolder);
            }
            return uriList;
        }

        /**
         * Counts the entries in each box folder's "file" subfolder and stores the result as JSON
         * under extra_data, keyed by box folder name. For example, box "a" holding 3 entries gives
         * {"a":3}. If the strongbox root is missing or cannot be listed, no extra_data is written
         * at all.
         */
        private static void handleStrongBoxFileNum(Context context, Bundle bundle) {
            FilesLogger.i(TAG, "start handle strongbox file num");
            Map<String, Integer> strongBoxFileNumMap = new HashMap<>();
            File strongBoxPath = new File(ConfigConstants.EMULATED_STRONG_BOX_PATH);
            if (!strongBoxPath.exists()) {
                return;
            }
            File[] boxFolderList = strongBoxPath.listFiles();
            if (boxFolderList == null) {
                return;
            }
            for (int index = 0; index < boxFolderList.length; index++) {
                if (boxFolderList[index].isDirectory()) {
                    File fileFolder = new File(
                        FilePathUtil.getCanonicalPath(boxFolderList[index]) + File.separator + "file");
                    // listFiles returns null when the "file" subfolder is missing or unreadable,
                    // so such boxes get no map entry.
                    if (fileFolder.listFiles() != null) {
                        strongBoxFileNumMap.put(boxFolderList[index].getName(), fileFolder.listFiles().length);
                    }
                }
            }
            Bundle extraBundle = new Bundle();
            bundle.putString("extra_data", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(strongBoxFileNumMap));
        }

        /**
         * Needs a stored ability bundle whose "version" string parses to at least 2. Version "1"
         * is rejected, and a missing or non-numeric value becomes -1 and is rejected as well.
         */
        private static boolean isSupportFullClone(Context context) {
            Bundle bundle = sNewPhoneAbilityInfo;
            if (bundle == null) {
                FilesLogger.e(TAG, "new phone ability info not exists" + " and not support full clone");
                return false;
            }
            int version = ParseUtil.parseInt(bundle.getString("version"), -1);
            FilesLogger.i(TAG, "new phone ability version: " + version);
            if (version < 2) {
                FilesLogger.e(TAG, "new phone ability version not support full clone");
                return false;
            }
            return true;
        }

        /**
         * Returns true as soon as one entry directly under the strongbox root passes
         * BoxFileHelper.checkFileIsBoxDB. A missing or unlistable root gives false.
         */
        private static boolean checkHasAnyBox() {
            File strongBoxPath = new File(ConfigConstants.EMULATED_STRONG_BOX_PATH);
            if (!strongBoxPath.exists()) {
                return false;
            }
            File[] boxFolderList = strongBoxPath.listFiles();
            if (boxFolderList != null) {
                for (File file : boxFolderList) {
                    if (BoxFileHelper.checkFileIsBoxDB(file)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * New-phone handlers; the two collections below carry the old phone's box data from recover
     * start to recover complete.
     */
    static class RestoreHandler {
        /**
         * Values are Double because the JSON from the old phone is parsed into a raw HashMap, and
         * Gson then reads numbers as Double. Counts are cut to int when compared.
         */
        protected static Map<String, Double> strongBoxFileNumMap = new HashMap<>();
        /**
         * Box folder names taken from the keys of strongBoxFileNumMap that passed
         * isSingleFolderName. Both are set or cleared together, so each name here has a count in
         * the map.
         */
        protected static HashSet<String> boxFolders = new HashSet<>();

        /**
         * True only when the last processRestoreData threw; it tells afterRestoreData to keep the
         * clone folder.
         */
        private static boolean sRestoreMoveFailed = false;

        private static Bundle handleBackupStart(Context context, Bundle extraData) {
            FilesLogger.d(TAG, "restore new phone start");
            Bundle bundle = new Bundle();
            Bundle abilityInfo = new Bundle();
            // The version is stored as a String because the backup side reads it with getString
            // and parses it; 2 meets the minimum that isSupportFullClone checks.
            abilityInfo.putString("version", String.valueOf(2));
            FileManagerClientBackupHelper.setInitialLabelNum();
            FileManagerClientBackupHelper.generateUuidMapArray();
            FilesLogger.i(TAG, "add new phone ability version:" + abilityInfo.get("version"));
            bundle.putBundle(ABILITY_INFO, abilityInfo);
            return bundle;
        }

        private static Bundle handleBackupQuery(Context context, Bundle extraData) {
            return new Bundle();
        }

        /**
         * A null extraData returns a bundle without "permit". Otherwise permit is true. Copy paths
         * are remapped only when the list is non-empty, and the four fixed table URIs are always
         * returned.
         */
        private static Bundle handleBackupRecoverStart(Context context, Bundle extraData) {
            Bundle bundle = new Bundle();
            if (extraData == null) {
                FilesLogger.i(TAG, "recover new phone start extra data is null");
                return bundle;
            }
            FilesLogger.i(TAG, "old phone version:" + extraData.getInt("version"));
            bundle.putBoolean("permit", true);
            ArrayList<String> filePathList = extraData.getStringArrayList("copyfile_path_list");
            if (filePathList != null && !filePathList.isEmpty()) {
                Bundle copyFileBundle = handleRestoreCopyFilePath(context, filePathList, new ArrayList<>());
                bundle.putBundle("copyfile_restore_path", copyFileBundle);
            }
            String extraDataStr = extraData.getString("extra_data");
            if (!TextUtils.isEmpty(extraDataStr)) {
                // Replaces the previous map and folder set with the old phone's data, so counts
                // left from an earlier restore are not reused.
                strongBoxFileNumMap = new Gson().fromJson(extraDataStr, strongBoxFileNumMap.getClass());
                boxFolders = getOldPhoneAllBoxFolder(strongBoxFileNumMap);
            } else {
                // Without extra_data both collections are emptied, so checkAllFilePrepared passes
                // trivially and only the fixed table URIs are requested.
                if (strongBoxFileNumMap != null) {
                    strongBoxFileNumMap.clear();
                }

                if (boxFolders != null) {
                    boxFolders.clear();
                }
            }
            ArrayList<String> uriList = getDbFileUriList(boxFolders);
            bundle.putStringArrayList("uri_list", uriList);
            bundle.putStringArrayList("uri_list_need_count", uriList);
            return bundle;
        }

        /**
         * The cleanup runs after the move attempt whether or not the move happened.
         */
        private static Bundle handleBackupRecoverComplete(Context context, Bundle extraData) {
            processRestoreData(context);
            afterRestoreData(context);
            return new Bundle();
        }

        /**
         * Only the keys are used; map values are read later by checkAllFilePrepared.
         */
        private static HashSet<String> getOldPhoneAllBoxFolder(Map<String, Double> strongBoxFileNumMap) {
            FilesLogger.i(TAG, "handle get old phone strongbox folder");
            HashSet<String> boxFolderSet = new HashSet<>();
            for (String folderName : strongBoxFileNumMap.keySet()) {
                if (!isSingleFolderName(folderName)) {
                    FilesLogger.e(TAG, "skip invalid strongbox folder name");
                    continue;
                }
                boxFolderSet.add(folderName);
            }
            return boxFolderSet;
        }

        /**
         * Accepts a name only if it is exactly one path component. For example, "box1" passes,
         * while "a/b", "..", "" and names containing a backslash fail. Names that pass are
         * formatted into file paths and URIs later.
         */
        private static boolean isSingleFolderName(String folderName) {
            if (TextUtils.isEmpty(folderName) || ".".equals(folderName) || "..".equals(folderName)) {
                return false;
            }
            return folderName.indexOf('/') < 0 && folderName.indexOf('\\') < 0
                && folderName.equals(new File(folderName).getName());
        }

        /**
         * With a null or empty set only the four fixed table URIs are returned. HashSet iteration
         * means the per-box URIs come in no fixed order.
         */
        private static ArrayList<String> getDbFileUriList(HashSet<String> boxFolders) {
            FilesLogger.i(TAG, "handle get new phone db file uri list");
            ArrayList<String> dbFileUriList = new ArrayList<>();
            if (boxFolders != null) {
                for (String folder : boxFolders) {
                    dbFileUriList
                        .add(DATABASE_PROVIDER_PATH + File.separator
                            + "ff_" + folder);
                    dbFileUriList
                        .add(DATABASE_PROVIDER_PATH + File.separator
                            + "mf_" + folder);
                }
            }
            dbFileUriList.add(DATABASE_PROVIDER_PATH + File.separator
                + "label");
            dbFileUriList.add(DATABASE_PROVIDER_PATH + File.separator
                + "bookmark");
            dbFileUriList.add(DATABASE_PROVIDER_PATH + File.separator
                + "label_item");
            dbFileUriList.add(DATABASE_PROVIDER_PATH + File.separator
                + "table_file_info");
            return dbFileUriList;
        }

        /**
         * Maps each non-null path to itself, unless isExternalFilePath is true; then it maps to
         * the safe-box clone folder, which is created if missing. Redirected targets are also
         * added to restoreFilePathList. A null list gives an empty bundle.
         */
        private static Bundle handleRestoreCopyFilePath(Context context, ArrayList<String> copyFilePathList,
            ArrayList<String> restoreFilePathList) {
            FilesLogger.i(TAG, "handle restore new phone copy file path");
            Bundle bundle = new Bundle();
            if (copyFilePathList == null) {
                FilesLogger.d(TAG, "copyFilePathList is empty");
                return bundle;
            }
            for (String filePath: copyFilePathList) {
                if (filePath == null) {
                    continue;
                }
                String copyFilePath = filePath;
                if (FileManagerClientBackupHelper.isExternalFilePath(filePath)) {
                    copyFilePath = FileManagerClientBackupHelper.EMULATED_SAFE_BOX_CLONE_PATH;
                    File copyFile = new File(copyFilePath);
                    if (!copyFile.exists()) {
                        copyFile.mkdirs();
                    }
                    restoreFilePathList.add(copyFilePath);
                }
                bundle.putString(filePath, copyFilePath);
            }
            return bundle;
        }

        /**
         * The flag is reset on every run. A failed preparation check skips the move without
         * setting the flag, so the clone data is then deleted. Any exception during the move sets
         * the flag and keeps that data.
         */
        private static void processRestoreData(Context context) {
            sRestoreMoveFailed = false;
            try {
                if (checkAllFilePrepared()) {
                    restoreStrongBoxFiles(context);
                    FilesLogger.i(TAG, "processRestoreData finished");
                }
            } catch (Exception e) {
                sRestoreMoveFailed = true;
                FilesLogger.e(TAG, "recover temp clone file fail!");
            }
        }

        /**
         * Runs whether or not the restore happened, so incomplete clone data is discarded rather
         * than kept; only clone data whose move failed is kept. needRefresh is set only if the
         * deletion and the label update both finish without throwing.
         */
        private static void afterRestoreData(Context context) {
            try {
                if (!sRestoreMoveFailed) {
                    // Deletes the "clone" folder under the strongbox root whenever the move did
                    // not throw, including when preparation checks failed.
                    FileHelper.deleteFile(ConfigConstants.EMULATED_STRONG_BOX_PATH + File.separator + "clone");
                    FilesLogger.i(TAG, "temp clone files have benn removed successfully");
                }
                FileManagerClientBackupHelper.updateLabelFile();
                needRefresh = true;
            } catch (Exception e) {
                FilesLogger.e(TAG, "delete temp clone file fail!");
            }
        }

        /**
         * Moves each entry of the clone folder into the strongbox location formatted with its
         * name. Directories are always moved, and plain files only when no target exists. An
         * IOException from moveDirectory propagates to processRestoreData, which records it as a
         * failed move.
         */
        public static void restoreStrongBoxFiles(Context context) throws IOException {
            if (context == null) {
                return;
            }

            File cloneFolder = new File(FileManagerClientBackupHelper.EMULATED_SAFE_BOX_CLONE_PATH);
            if (!cloneFolder.exists()) {
                return;
            }

            File[] cloneFiles = cloneFolder.listFiles();
            if (cloneFiles == null) {
                return;
            }
            for (int index = 0; index < cloneFiles.length; index++) {
                String fileName = cloneFiles[index].getName();
                File insideFile = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_FILE_UNITY_PATH, fileName));
                if (cloneFiles[index].isDirectory()) {
                    String reName = fileName;
                    // When a box of the same name already exists, a random name is used so the
                    // existing box is not overwritten.
                    if (insideFile.exists()) {
                        reName = StringUtil.randomString();
                    }
                    File srcDir = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_UNITY_CLONE_PATH, fileName));
                    File targetDir = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_FILE_UNITY_PATH, reName));
                    FileUtils.moveDirectory(srcDir, targetDir);
                } else {
                    // A plain file whose target already exists is left in the clone folder, which
                    // afterRestoreData then deletes.
                    if (!insideFile.exists()) {
                        File srcFile = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_UNITY_CLONE_PATH, fileName));
                        File targetFile = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_FILE_UNITY_PATH, fileName));
                        srcFile.renameTo(targetFile);
                    }
                }
            }
        }

        /**
         * Passes only if, for every box folder, the cloned database file and inner file folder
         * exist, and the folder holds at least the old phone's count. For example, count 3.0
         * becomes 3, and 2 files fail. An empty boxFolders returns true.
         */
        public static boolean checkAllFilePrepared()  {
            for(String folderName:boxFolders) {
                File dbFile = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.DB_FILE_UNITY_CLONE_PATH, folderName));
                if(!dbFile.exists()) {
                    FilesLogger.e(TAG,"checkAllFilePrepared finish, db file is not exist!");
                    return false;
                }

                File strongBoxFilefolder = new File(String.format(Locale.ROOT, FileManagerClientBackupHelper.STRONGBOX_FILE_UNITY_CLONE_PATH, folderName));
                if(!strongBoxFilefolder.exists()) {
                    FilesLogger.e(TAG,"checkAllFilePrepared finish, strongbox inner file folder is not exist!");
                    return false;
                }

                File[] files = strongBoxFilefolder.listFiles();
                if (files == null) {
                    return false;
                }
                if(files.length < strongBoxFileNumMap.get(folderName).intValue()) {
                    FilesLogger.e(TAG,"checkAllFilePrepared finish, strongbox inner file folder lack some files!");
                    return false;
                }
            }
            return true;
        }
    }
}
