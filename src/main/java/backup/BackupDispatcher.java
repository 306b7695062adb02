/*
 * Answers the cross-device clone requests for the file manager: handle routes a method and type
 * pair either to the old-phone backup side or to the new-phone restore side, and returns a Bundle
 * for each step. On the old phone, the start step stores the new phone's advertised version. The
 * query step checks that version against PROVIDER_VERSION and, when a strongbox database is
 * present, lists strongbox file paths, per-user database URIs and per-user file counts; whenever
 * the version check passes, it also adds four label-related URIs. On the new phone, the start step
 * advertises PROVIDER_VERSION, the recover step loads the old phone's file counts into static
 * state and returns matching URIs, and the complete step checks restored files against that state
 * before moving them out of the clone area and deleting it. The static fields carry state between
 * these separate calls, so the steps rely on being called in that order.
 */
package backup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import app.common3.FileUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import box.BoxFileHelper;
import org.apache.commons.io.FileUtils;
import format.StringUtil;
import app.path.PathUtils;

/**
 * 处理filemanager backup、restore的请求
 */
public class BackupDispatcher {

    private static final String TAG = "FileManagerClientBackupManager";

    /**
     * Base of every content URI handed back; each entry is this string, a File.separator and one
     * table or per-user name, for example the base followed by "/label".
     */
    private static final String CONTENT_BACKUP_URI =
        "content://com.hihonor.honorcloud.provider.FileManagerClientBackupProvider";

    /**
     * Version this side advertises on restore, and the minimum the new phone must report before
     * the old phone offers a full clone; a reported "1" fails the check, while "2" or more passes.
     */
    private static final int PROVIDER_VERSION = 2;

    /**
     * 临时克隆文件是否已删除
     */
    public static boolean sTempCloneFilesDeleted = false;

    /**
     * Old-phone side: sNewPhoneAbilityInfo holds the receiving phone's ability Bundle from the
     * start step until the complete step clears it, and queryBackupInfo reads it through
     * supportsFullClone.
     */
    public static class OldPhoneBackup {
        /**
         * Bundle key for the strongbox file path list; recoverNewPhoneData reads the same literal
         * key on the receiving side.
         */
        private static final String COPY_FILE_PATH_LIST = "copyfile_path_list";

        /**
         * SharedPreferences key, in the "BACK_UP" file, under which the new phone's version string
         * is kept so supportsFullClone can still read it while the static Bundle is null.
         */
        private static final String KEY_BACK_UP_NEW_PHONE_ABILITY = "key_back_up_new_phone_ablity";

        public static Bundle sNewPhoneAbilityInfo;

        /**
         * 旧机手机备份，开始
         */
        public static Bundle startBackup(Context context, Bundle data) {
            return recordNewPhoneAbility(context, data);
        }

        /**
         * 旧机手机备份，查询
         */
        public static Bundle queryBackup(Context context, Bundle data) {
            return queryBackupInfo(context, data);
        }

        /**
         * 旧机手机备份，结束
         */
        public static Bundle completeBackup(Context context, Bundle data) {
            return clearAbilityInfo(context, data);
        }

        /**
         * Clears only the in-memory ability Bundle; the version saved in SharedPreferences stays,
         * so a later query still passes or fails on it.
         */
        public static Bundle clearAbilityInfo(Context context, Bundle data) {
            // 清空新机信息
            sNewPhoneAbilityInfo = null;
            return new Bundle();
        }

        /**
         * Returns true at the first child of the strongbox directory for which
         * BoxFileHelper.hasSafeBoxDatabase is true; a missing directory, an unreadable listing or
         * no match gives false.
         */
        public static boolean hasStrongboxFile() {
            File dir = new File(ConfigConstants.STRONGBOX_PATH);
            if (!dir.exists()) {
                return false;
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (BoxFileHelper.hasSafeBoxDatabase(file)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Builds the reply to the old-phone query. If the new phone's version is below
         * PROVIDER_VERSION, the Bundle comes back empty, with no version and no URIs. Otherwise,
         * strongbox entries are added only when a strongbox database exists, followed by the label
         * URIs. For one user directory "u1" the list is ff_u1, mf_u1, label, bookmark, label_item,
         * table_file_info.
         */
        public static Bundle queryBackupInfo(Context context, Bundle data) {
            Bundle bundle = new Bundle();
            if (!supportsFullClone(context)) {
                FileLog.info(TAG, "FileManagerClient not support full clone or have any strongbox");
                return bundle;
            }
            bundle.putInt("version", PROVIDER_VERSION);
            ArrayList<String> uriList = new ArrayList<>();
            if (hasStrongboxFile()) { // 保险箱有数据时才备份保险箱数据
                putExternalFilePaths(context, bundle);
                uriList.addAll(getDbFileUris());
                putStrongboxFileCount(context, bundle);
            }
            // 标签相关文件转移
            String path = File.separator;
            String dirPath = CONTENT_BACKUP_URI + path + "label";
            uriList.add(dirPath);
            dirPath = CONTENT_BACKUP_URI + path + "bookmark";
            uriList.add(dirPath);
            dirPath = CONTENT_BACKUP_URI + path + "label_item";
            uriList.add(dirPath);
            dirPath = CONTENT_BACKUP_URI + path + "table_file_info";
            uriList.add(dirPath);
            // Both keys receive the same ArrayList instance.
            bundle.putStringArrayList("uri_list", uriList);
            bundle.putStringArrayList("uri_list_need_count", uriList);
            return bundle;
        }

        // 记录新机能力
        public static Bundle recordNewPhoneAbility(Context context, Bundle data) {
            Bundle bundle = new Bundle();
            if (data == null) {
                FileLog.info(TAG, "backup old phone start extra data is null");
                return bundle;
            }
            sNewPhoneAbilityInfo = data.getBundle("new_phone_ability_info");
            if (sNewPhoneAbilityInfo == null) {
                FileLog.info(TAG, "backup old phone start new phone ability info is null");
                return bundle;
            }
            SharedPreferenceUtil.putString(context, "BACK_UP", KEY_BACK_UP_NEW_PHONE_ABILITY,
                sNewPhoneAbilityInfo.getString("version"));
            return bundle;
        }

        /**
         * Prefers the in-memory ability Bundle and falls back to the stored string, which is "-1"
         * when nothing was saved. The string is parsed with -1 as the default, so a phone that
         * never reported a version compares as -1 < 2 and gets false, while "2" gives true.
         */
        public static boolean supportsFullClone(Context context) {
            String versionStr;
            if (sNewPhoneAbilityInfo == null) {
                FileLog.error(TAG, "sNewPhoneAbilityInfo is null, query new phone ability from sp");
                versionStr = SharedPreferenceUtil.getString(context, "BACK_UP", KEY_BACK_UP_NEW_PHONE_ABILITY,
                    String.valueOf(-1));
            } else {
                versionStr = sNewPhoneAbilityInfo.getString("version");
            }
            int version = ParseUtil.parseIntOrDefault(versionStr, -1);
            FileLog.info(TAG, "new phone ability version: " + version);
            if (version < PROVIDER_VERSION) {
                FileLog.error(TAG, "new phone ability version not support full clone");
                return false;
            }
            return true;
        }

        /**
         * Stores the list that FileBackupHelper.collectBackupFiles returns for the strongbox root
         * under copyfile_path_list, the key the new phone reads to map restore paths.
         */
        public static void putExternalFilePaths(Context context, Bundle resultBundle) {
            FileLog.info(TAG, "start handle external file path list");
            resultBundle.putStringArrayList(COPY_FILE_PATH_LIST,
                FileBackupHelper.collectBackupFiles(ConfigConstants.STRONGBOX_PATH));
        }

        /**
         * Emits two URIs for each user directory name from FileBackupHelper.listUserDirNames,
         * prefixed ff_ and mf_; the new phone rebuilds the same pair with NEW_UID and NEW_MID.
         */
        public static ArrayList<String> getDbFileUris() {
            FileLog.info(TAG, "start handle db file uri list");
            ArrayList<String> uriList = new ArrayList<>();
            ArrayList<String> uuidList = FileBackupHelper.listUserDirNames();
            for (int i = 0; i < uuidList.size(); i++) {
                String uuid = uuidList.get(i);
                uriList.add(
                    CONTENT_BACKUP_URI + File.separator + "ff_" + uuid);
                uriList.add(CONTENT_BACKUP_URI + File.separator + "mf_"
                    + uuid);
            }
            return uriList;
        }

        /**
         * Counts the entries in each user directory's "file" subfolder and sends the map as JSON
         * under extra_data, for example {"u1":3}; the new phone compares its restored files
         * against these counts. Plain files in the strongbox root are left out, as are users whose
         * subfolder can't be listed. A missing root returns without writing extra_data.
         */
        public static void putStrongboxFileCount(Context context, Bundle resultBundle) {
            FileLog.info(TAG, "start handle strongbox file num");
            Map<String, Integer> strongboxFileMap = new HashMap<>();
            File strongboxDir = new File(ConfigConstants.STRONGBOX_PATH);
            if (!strongboxDir.exists()) {
                return;
            }
            File[] userhandles = strongboxDir.listFiles();
            if (userhandles == null) {
                return;
            }
            for (int i = 0; i < userhandles.length; i++) {
                if (userhandles[i].isDirectory()) {
                    String uuid = userhandles[i].getName();
                    File file = new File(PathUtils.getFilePath(userhandles[i]) + File.separator + "file");
                    if (file.listFiles() != null) {
                        strongboxFileMap.put(uuid, file.listFiles().length);
                    }
                }
            }
            Bundle strongboxFileCountBundle = new Bundle();
            // The map keys are plain strings, so the output is an ordinary JSON object keyed by
            // directory name.
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            String json = gson.toJson(strongboxFileMap);
            resultBundle.putString("extra_data", json);
        }
    }

    /**
     * New-phone side: recoverNewPhoneData fills sStrongboxFileCount and sStrongboxUuidList from
     * the old phone's extra_data, and finishRecovery reads them later, so recover must run before
     * complete for the checks to see the counts.
     */
    public static class NewPhoneRestore {
        /**
         * Values are Double because Gson parses JSON numbers into a raw map as Double;
         * allFilesPrepared converts them with intValue.
         */
        public static Map<String, Double> sStrongboxFileCount = new HashMap<>();

        public static HashSet<String> sStrongboxUuidList = new HashSet<>();

        /**
         * Set by processRestoreData when moving the restored files throws; finishRecovery then
         * keeps the clone area instead of deleting it.
         */
        private static boolean sRestoreMoveFailed = false;

        /**
         * 数据库文件uri前缀
         */
        private static final String NEW_UID = "ff_";

        /**
         * These are the same prefixes the old phone uses in getDbFileUris, so both sides name the
         * two database URIs for each user identically.
         */
        private static final String NEW_MID = "mf_";

        /**
         * 新机手机还原，开始
         */
        public static Bundle startRestore(Context context, Bundle data) {
            return addNewPhoneAbility(context, data);
        }

        /**
         * 新机手机还原，查询
         */
        public static Bundle queryRestore(Context context, Bundle data) {
            return returnEmpty(context, data);
        }

        /**
         * 新机手机还原，恢复
         */
        public static Bundle recoverNewPhone(Context context, Bundle data) {
            return recoverNewPhoneData(context, data);
        }

        /**
         * 新机手机还原，结束
         */
        public static Bundle completeRestore(Context context, Bundle data) {
            return finishRecovery(context, data);
        }

        public static Bundle returnEmpty(Context context, Bundle data) {
            return new Bundle();
        }

        /**
         * Runs the prepared-check and the move first, and their outcome decides the cleanup. When
         * nothing threw, the clone directory is deleted, and that step also triggers
         * FileBackupHelper.applyUuidRenamesAsync. When the move threw, only that call runs and the
         * clone files stay. A failed prepared-check does not count as a failure, so the clone area
         * is still deleted.
         */
        public static Bundle finishRecovery(Context context, Bundle data) {
            processRestoreData(context);
            if (!sRestoreMoveFailed) {
                deleteTempCloneFiles(context);
            } else {
                FileBackupHelper.applyUuidRenamesAsync();
            }
            return new Bundle();
        }

        public static void processRestoreData(Context context) {
            // Reset on every call so that a failure from an earlier restore doesn't carry over.
            sRestoreMoveFailed = false;
            try {
                // Files are moved only when every expected user's database and files have arrived;
                // otherwise nothing is moved and no failure is flagged.
                if (allFilesPrepared()) {
                    moveRestoredFiles(context);
                    FileLog.info(TAG, "processRestoreData finished");
                }
            } catch (Exception ex) {
                sRestoreMoveFailed = true;
                FileLog.error(TAG, "recover temp clone file fail!");
            }
        }

        /**
         * For each expected user name, requires the database file, the inner file folder and at
         * least as many entries as the old phone counted. For example, an expected 3.0 with two
         * files present gives false. An empty name set gives true.
         */
        public static boolean allFilesPrepared() {
            for (String uuid : sStrongboxUuidList) {
                String dbPath = String.format(Locale.ROOT, FileBackupHelper.safeBoxDbFormat, uuid);
                File dbFile = new File(dbPath);
                if (!dbFile.exists()) {
                    FileLog.error(TAG, "checkAllFilePrepared finish, db file is not exist!");
                    return false;
                }
                String fileFolderPath = String.format(Locale.ROOT, FileBackupHelper.safeBoxFileFormat, uuid);
                File fileFolder = new File(fileFolderPath);
                if (!fileFolder.exists()) {
                    FileLog.error(TAG, "checkAllFilePrepared finish, strongbox inner file folder is not exist!");
                    return false;
                }
                File[] files = fileFolder.listFiles();
                if (files == null) {
                    return false;
                }
                if (files.length < sStrongboxFileCount.get(uuid).intValue()) {
                    FileLog.error(TAG, "checkAllFilePrepared finish, strongbox inner file folder lack some files!");
                    return false;
                }
            }
            return true;
        }

        /**
         * Walks each child of the clone directory and moves it into the live user area. A
         * directory child is copied from its userSafeBoxFormat path to a userDirFormat path; when
         * a user entry with that name already exists, a random new name is used, so existing data
         * isn't overwritten. A plain-file child is renamed into place only when no user entry of
         * that name exists. A null context, a missing clone directory or an unreadable listing
         * moves nothing.
         */
        public static void moveRestoredFiles(Context context) throws IOException {
            if (context == null) {
                return;
            }
            String clonePath = FileBackupHelper.safeBoxDir;
            File cloneDir = new File(clonePath);
            if (!cloneDir.exists()) {
                return;
            }
            File[] files = cloneDir.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                String uuid = files[i].getName();
                String userPath = String.format(Locale.ROOT, FileBackupHelper.userDirFormat, uuid);
                File userHandleFile = new File(userPath);
                if (files[i].isDirectory()) {
                    String newUuid = userHandleFile.exists() ? StringUtil.randomString() : uuid;
                    final String cloneSafeBoxUserPath = String.format(Locale.ROOT,
                        FileBackupHelper.userSafeBoxFormat, uuid);
                    File cloneSafeBoxUserFile = new File(cloneSafeBoxUserPath);
                    final String recoverUserPath = String.format(Locale.ROOT,
                        FileBackupHelper.userDirFormat, newUuid);
                    File recoverUserSafeBoxFile = new File(recoverUserPath);
                    // FileUtils.copyDirectory throws IOException on failure, which
                    // processRestoreData catches and records in sRestoreMoveFailed.
                    FileUtils.copyDirectory(cloneSafeBoxUserFile, recoverUserSafeBoxFile);
                } else if (!userHandleFile.exists()) { // 文件有相同则不复制
                    String cloneDbPath = String.format(Locale.ROOT, FileBackupHelper.userSafeBoxFormat, uuid);
                    File cloneDbPathFile = new File(cloneDbPath);
                    final String recoverDbPath = String.format(Locale.ROOT, FileBackupHelper.userDirFormat,
                        uuid);
                    cloneDbPathFile.renameTo(new File(recoverDbPath));
                }
            }
        }

        /**
         * Deletes the "clone" folder under the strongbox root, then applies the pending UUID
         * renames; sTempCloneFilesDeleted is set only when both steps return without throwing.
         */
        public static void deleteTempCloneFiles(Context context) {
            try {
                FileUtil.deletePath(ConfigConstants.STRONGBOX_PATH + File.separator
                    + "clone");
                FileLog.info(TAG, "temp clone files have benn removed successfully");
                FileBackupHelper.applyUuidRenamesAsync();
                sTempCloneFilesDeleted = true;
            } catch (Exception e) {
                FileLog.error(TAG, "delete temp clone file fail!");
            }
        }

        /**
         * Builds the reply to the recover step and loads the shared counts. A null request returns
         * an empty Bundle without permit. Otherwise the reply always grants permit and maps the
         * old phone's copy paths when any were sent. It then replaces sStrongboxFileCount and
         * sStrongboxUuidList from extra_data, or clears them when extra_data is absent, so a
         * restore without strongbox data expects no user folders. The returned URIs come from the
         * filtered name set, so a rejected name never becomes a URI.
         */
        public static Bundle recoverNewPhoneData(Context context, Bundle data) {
            Bundle uriBundle = new Bundle();
            if (data == null) {
                FileLog.info(TAG, "recover new phone start extra data is null");
                return uriBundle;
            }
            // 旧机版本
            int oldVersion = data.getInt("version");
            FileLog.info(TAG, "old phone version:" + oldVersion);
            uriBundle.putBoolean("permit", true);
            final String copyfilePathListKey = "copyfile_path_list";
            ArrayList<String> copyFilePathList = data.getStringArrayList(copyfilePathListKey);
            if (copyFilePathList != null && !copyFilePathList.isEmpty()) {
                ArrayList<String> uriList = new ArrayList<>();
                Bundle copyfileRestorePath = buildCopyFileRestorePaths(context, copyFilePathList, uriList);
                uriBundle.putBundle("copyfile_restore_path", copyfileRestorePath);
            }
            String extraData = data.getString("extra_data");
            if (!TextUtils.isEmpty(extraData)) {
                Gson gson = new Gson();
                // Passes the runtime class of the current map, so Gson builds a plain map whose
                // numeric values arrive as Double.
                sStrongboxFileCount = gson.fromJson(extraData, sStrongboxFileCount.getClass());
                sStrongboxUuidList = getStrongboxFolders(sStrongboxFileCount);
            } else {
                if (sStrongboxFileCount != null) {
                    sStrongboxFileCount.clear();
                }
                if (sStrongboxUuidList != null) {
                    sStrongboxUuidList.clear();
                }
            }
            ArrayList<String> uriList = buildNewPhoneDbUris(sStrongboxUuidList);
            uriBundle.putStringArrayList("uri_list", uriList);
            uriBundle.putStringArrayList("uri_list_need_count", uriList);
            return uriBundle;
        }

        /**
         * Advertises PROVIDER_VERSION as a string inside ability_info; this is the value the old
         * phone stores in recordNewPhoneAbility and checks in supportsFullClone. Before replying,
         * it prepares FileBackupHelper's label counter and UUID map.
         */
        public static Bundle addNewPhoneAbility(Context context, Bundle data) {
            FileLog.debug(TAG, "restore new phone start");
            Bundle bundle = new Bundle();
            Bundle ability = new Bundle();
            ability.putString("version", String.valueOf(PROVIDER_VERSION));
            FileBackupHelper.loadLabelSortCounter();
            FileBackupHelper.initGeneratedUuidMap();
            FileLog.info(TAG, "add new phone ability version:" + ability.get("version"));
            bundle.putBundle("ability_info", ability);
            return bundle;
        }

        /**
         * Maps each old-phone path to the place it is restored. Every path that
         * FileBackupHelper.isStorageEmulatedPath accepts goes to safeBoxDir, which is created if
         * missing and is also appended to uriList; any other path maps to itself. Null entries are
         * skipped, and a repeated path just overwrites its own key.
         */
        public static Bundle buildCopyFileRestorePaths(Context context, ArrayList<String> copyFilePathList,
            ArrayList<String> uriList) {
            FileLog.info(TAG, "handle restore new phone copy file path");
            Bundle copyFiles = new Bundle();
            if (copyFilePathList == null) {
                FileLog.debug(TAG, "copyFilePathList is empty");
                return copyFiles;
            }
            for (String copyFilePath : copyFilePathList) {
                if (copyFilePath == null) {
                    continue;
                }
                String restoredPath;
                // 真实文件路径处理
                if (FileBackupHelper.isStorageEmulatedPath(copyFilePath)) {
                    restoredPath = FileBackupHelper.safeBoxDir;
                    File toSaveFile = new File(restoredPath);
                    if (!toSaveFile.exists()) {
                        toSaveFile.mkdirs();
                    }
                    uriList.add(restoredPath);
                } else {
                    // 其余路径保持原路径
                    restoredPath = copyFilePath;
                }
                copyFiles.putString(copyFilePath, restoredPath);
            }
            return copyFiles;
        }

        /**
         * Produces ff_ and mf_ URIs for each user name, followed by the four label URIs, matching
         * the old phone's query list. Because a HashSet is iterated, the per-user pairs come in no
         * fixed order. A null set yields only the label URIs.
         */
        public static ArrayList<String> buildNewPhoneDbUris(HashSet<String> uuidsList) {
            FileLog.info(TAG, "handle get new phone db file uri list");
            ArrayList<String> uriList = new ArrayList<>();
            if (uuidsList != null) {
                for (String uuid : uuidsList) {
                    uriList.add(CONTENT_BACKUP_URI + File.separator + NEW_UID
                        + uuid);
                    uriList.add(CONTENT_BACKUP_URI + File.separator + NEW_MID
                        + uuid);
                }
            }
            // 标签相关文件恢复
            uriList.add(CONTENT_BACKUP_URI + File.separator + "label");
            uriList.add(CONTENT_BACKUP_URI + File.separator + "bookmark");
            uriList.add(CONTENT_BACKUP_URI + File.separator + "label_item");
            uriList.add(CONTENT_BACKUP_URI + File.separator + "table_file_info");
            return uriList;
        }

        /**
         * Keeps only keys that are a single name component. Empty names, "." and "..", and any key
         * containing '/', '\\', the platform separator or NUL are rejected, so a key such as
         * "../x" is dropped and each kept key is one directory name when formatted into paths.
         */
        public static HashSet<String> getStrongboxFolders(Map<String, Double> fileCountMap) {
            FileLog.info(TAG, "handle get old phone strongbox folder");
            HashSet<String> set = new HashSet<>();
            for (String key : fileCountMap.keySet()) {
                if (!isSingleNameComponent(key)) {
                    FileLog.error(TAG, "skip invalid strongbox folder name");
                    continue;
                }
                set.add(key);
            }
            return set;
        }

        private static boolean isSingleNameComponent(String name) {
            return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
        }
    }

    /**
     * handle backup request
     */
    public static Bundle handle(Context context, String method, String type, Bundle extra) {
        // An empty method, or any unrecognised method or type, gets an empty Bundle.
        if (TextUtils.isEmpty(method)) {
            return new Bundle();
        }
        String functionName;
        // backup_query and backup_start branch on type to the old-phone or new-phone side; the
        // three remaining methods ignore type and always go to one fixed side.
        switch (method) {
            case "backup_query":
                if ("backup".equals(type)) {
                    Bundle bundle = OldPhoneBackup.queryBackup(context, extra);
                    functionName = "BACKUP QUERY RESULT ";
                    FileLog.info(TAG, "handle: " + functionName + bundle);
                    return bundle;
                } else if ("restore".equals(type)) {
                    Bundle bundle = NewPhoneRestore.queryRestore(context, extra);
                    functionName = "RESTORE QUERY RESULT ";
                    FileLog.info(TAG, "handle: " + functionName + bundle);
                    return bundle;
                }
                break;
            case "backup_start":
                if ("backup".equals(type)) {
                    Bundle bundle = OldPhoneBackup.startBackup(context, extra);
                    functionName = "BACKUP START RESULT ";
                    FileLog.info(TAG, "handle: " + functionName + bundle);
                    return bundle;
                } else if ("restore".equals(type)) {
                    Bundle bundle = NewPhoneRestore.startRestore(context, extra);
                    functionName = "RESTORE START RESULT ";
                    FileLog.info(TAG, "handle: " + functionName + bundle);
                    return bundle;
                }
                break;
            case "backup_complete": {
                Bundle bundle = OldPhoneBackup.completeBackup(context, extra);
                functionName = "BACKUP COMPLETE RESULT ";
                FileLog.info(TAG, "handle: " + functionName + bundle);
                return bundle;
            }
            case "backup_recover_start": {
                Bundle bundle = NewPhoneRestore.recoverNewPhone(context, extra);
                functionName = "RESTORE RECOVER START RESULT ";
                FileLog.info(TAG, "handle: " + functionName + bundle);
                return bundle;
            }
            case "backup_recover_complete": {
                Bundle bundle = NewPhoneRestore.completeRestore(context, extra);
                functionName = "RESTORE RECOVER COMPLETE RESULT ";
                FileLog.info(TAG, "handle: " + functionName + bundle);
                return bundle;
            }
            default:
                break;
        }
        return new Bundle();
    }
}
