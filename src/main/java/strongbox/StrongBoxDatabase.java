/*
 * Wraps one strong box's msb.db database, found under the mount-path form of the box root and
 * reached through StrongBoxDbHelper. It stores a user work-info row and file transfer records
 * through FileInfoOperator and FileRecordOperator on the read-write handle. Failures are logged
 * and turned into false, null or empty results. buildFileInfo turns a BoxFileInfo into a record
 * whose paths are relative to the box folder and storage root. toFileItem reverses this,
 * rebuilding absolute paths from the device's current storage paths. Those paths are cached only
 * while getFileInfoByType converts records.
 */
package strongbox;

import android.text.TextUtils;

import app.db.FileInfoOperator;
import app.db.FileRecordOperator;
import app.db.FileSummaryOperator;
import app.filemodel.BoxFileInfo;
import app.filemodel.FileTransferInfo;
import app.filemodel.UserWorkInfo;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import box.BoxFileHelper;
import storage.StrongBox;
import storage.StrongBoxDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StrongBoxDatabase {
    private static final String TAG = "StrongBoxDatabase";

    /**
     * Always constructed, even when dbPath is null.
     */
    private final StrongBoxDbHelper cacheDb;
    private final String dbPath;

    private String internalPath;
    private String externalPath;
    /**
     * These path fields are set by loadCache and cleared by resetCache, so they hold values only
     * during getFileInfoByType's conversion loop.
     */
    private List<String> removablePaths;
    private List<String> portablePaths;

    public StrongBoxDatabase(String root) {
        String mntRoot = null;
        if (root != null) {
            mntRoot = StoragePathManager.getInstance().convertToMntPath(root);
        }
        // A mount path M gives M + separator + "msb.db". A null root, or a root that has no mount
        // form, gives a null dbPath.
        dbPath = (mntRoot != null) ? mntRoot + File.separator + "msb.db" : null;
        cacheDb = new StrongBoxDbHelper(dbPath);
    }

    public void close() {
        if (cacheDb != null) {
            cacheDb.close();
        }
    }

    public boolean isOpen() {
        // Checks the helper's existing read-write handle without opening one.
        return cacheDb.getRwDb() != null;
    }

    public boolean isReady() {
        return cacheDb.isVersionCompatible();
    }

    /**
     * read box info user mount path
     *
     * @param root mount path
     * @return box info
     */
    public static StrongBox readBoxInfo(String root) {
        // Static; it uses its own helper, which the finally block closes whether or not the query
        // succeeds. It returns null when there is no summary row or when an exception occurs.
        String mntRoot = StoragePathManager.getInstance().convertToMntPath(root);
        String dbPath = (mntRoot != null) ? mntRoot + File.separator + "msb.db" : null;
        StrongBoxDbHelper helper = new StrongBoxDbHelper(dbPath);
        StrongBox box = null;
        try {
            FileSummaryOperator operator = new FileSummaryOperator(helper.openReadableDb());
            UserWorkInfo info = operator.querySummary();
            if (info != null) {
                String boxName = info.getAlias();
                box = new StrongBox(root, false);
                box.boxName = boxName;
                box.createTime = info.getCreateTime();
                box.deviceId = info.getCreaterId();
                box.device = info.getCreaterType();
                // active reflects whether the database version is compatible, not just whether the
                // summary exists.
                box.active = helper.isVersionCompatible();
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[readBoxInfo] error");
        } finally {
            helper.close();
        }
        return box;
    }

    public boolean exists() {
        File dbFile = new File(dbPath);
        // isFile already implies the file exists.
        return dbFile.isFile() && dbFile.exists();
    }

    public UserWorkInfo getMyInfo() {
        UserWorkInfo info = null;
        try {
            FileInfoOperator port = new FileInfoOperator(cacheDb.openRwDb());
            info = port.queryFirst();
        } catch (Exception e) {
            FileLog.error(TAG, "[getMyInfo] error");
        }
        return info;
    }

    public boolean setMyInfo(UserWorkInfo info, String address) {
        if (info == null) {
            return false;
        }

        try {
            FileInfoOperator port = new FileInfoOperator(cacheDb.openRwDb());
            int count = port.update(info, address);
            if (0 == count) {
                return true;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[setMyInfo] error");
        }
        FileLog.error(TAG, "[setKeyInfo] failed");
        return false;
    }

    /**
     * The id returned by insert3 is stored on info so clearMyInfo can later delete by it. Returns
     * whether the row was inserted.
     */
    public boolean initMyInfo(UserWorkInfo info) {
        try {
            if (info != null) {
                FileInfoOperator port = new FileInfoOperator(cacheDb.openRwDb());
                info.setId(port.insertWorkInfo(info));
                // An id of -1 from the insert means the row was not added.
                return info.getId() != -1;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[initMyInfo] error");
        }
        return false;
    }

    public void clearMyInfo(UserWorkInfo info) {
        try {
            if (info != null) {
                FileInfoOperator port = new FileInfoOperator(cacheDb.openRwDb());
                port.deleteById(info.getId());
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[clearMyInfo] error");
        }
    }

    public boolean addFileInfo(BoxFileInfo item, int opType, String boxFilePath, UserWorkInfo info) {
        // A null item or null user info is rejected before the database is opened.
        if (item == null || info == null) {
            return false;
        }
        try {
            FileRecordOperator port = new FileRecordOperator(cacheDb.openRwDb());
            FileTransferInfo fieInfoDb = buildFileInfo(item, opType, boxFilePath, info.getUserId());
            long itemId = port.insertRecord(fieInfoDb);
            // The new record id is stored on the item even when the insert fails and returns -1.
            item.setId(itemId);
            if (-1 != item.getId()) {
                return true;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[addOneFileInfo] error");
        }
        FileLog.error(TAG, "[addOneFileInfo] failed");
        return false;
    }

    /**
     * Returns an empty list when info is null, when no records match, or when an exception occurs
     * before conversion. An exception during the loop returns the items converted so far.
     */
    public CopyOnWriteArrayList<BoxFileInfo> getFileInfoByType(int type, String boxFilePath, UserWorkInfo info) {
        CopyOnWriteArrayList<BoxFileInfo> tab = new CopyOnWriteArrayList<>();
        if (info == null) {
            return tab;
        }

        try {
            FileRecordOperator port = new FileRecordOperator(cacheDb.openRwDb());
            ArrayList<FileTransferInfo> tmp = port.findByTypeAndUser(type, info.getUserId());
            if (tmp == null || tmp.isEmpty()) {
                return tab;
            }

            // Must run before the loop, because toFileItem resolves storage roots from these
            // cached paths.
            loadCache();
            for (FileTransferInfo item : tmp) {
                BoxFileInfo fileInfo = toFileItem(item, boxFilePath, info.getUserId());
                tab.add(fileInfo);
            }
            resetCache();
        } catch (Exception e) {
            FileLog.error(TAG, "[getFileInfoByType] error");
        }
        return tab;
    }

    public boolean deleteFileInfoById(long keyId) {
        try {
            FileRecordOperator port = new FileRecordOperator(cacheDb.openRwDb());
            int count = port.deleteById(keyId);
            if (0 == count) {
                return true;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "[deleteOneFileInfoById] error");
        }
        FileLog.error(TAG, "[deleteOneFileInfoById] failed");
        return false;
    }

    private BoxFileInfo toFileItem(FileTransferInfo src, String boxFilePath, String userId) {
        if (src == null || boxFilePath == null) {
            return null;
        }

        // The storage root is chosen from the record's position and card uuid.
        String posBash = getPathForType(src.getPosition(), src.getCardUuid());

        BoxFileInfo fileInfoItem = new BoxFileInfo();
        fileInfoItem.setId(src.getId());
        fileInfoItem.setEncryptType(src.getWorkType());
        // Only the file name of the stored destination is kept and joined onto the current box
        // folder.
        fileInfoItem.setCurPath(boxFilePath + File.separator + BoxFileHelper.getFileName(src.getDestPath()));
        fileInfoItem.setCurSize(src.getDestSize());
        String srcPath = src.getSrcPath();
        if (!TextUtils.isEmpty(srcPath)) {
            // With a root of /a, a source path of /b/c.jpg and one of b/c.jpg both give
            // /a/b/c.jpg. An empty source path gives just /a.
            if (srcPath.startsWith(File.separator)) {
                fileInfoItem.setOrignPath(posBash + src.getSrcPath());
            } else {
                fileInfoItem.setOrignPath(posBash + File.separator + src.getSrcPath());
            }
        } else {
            fileInfoItem.setOrignPath(posBash);
        }
        fileInfoItem.setOrignSize(src.getSrcSize());
        // The cloud path holds the storage root that buildFileInfo later strips from the origin
        // path.
        fileInfoItem.setCloudPath(posBash);
        if (!TextUtils.isEmpty(src.getThumbPath())) {
            fileInfoItem.setThumbnailPath(boxFilePath + File.separator + BoxFileHelper.getFileName(src.getThumbPath()));
        }
        fileInfoItem.setOrignLastModified(src.getLastModified());
        fileInfoItem.setUserId(userId);
        fileInfoItem.setOriginCardDes(src.getCardDescription());

        // an unset encrypt type falls back to type 1
        if (fileInfoItem.getEncryptType() == 0) {
            fileInfoItem.setEncryptType(1);
        }
        // The record's position becomes the item's file type, mirroring buildFileInfo, which
        // writes file type into position.
        fileInfoItem.setFileType(src.getPosition());
        return fileInfoItem;
    }

    /**
     * Static. A null source or user id gives null. Paths are made relative by dropping a prefix of
     * known length. For example, curPath /box/f with boxFilePath /box stores /f. This assumes
     * curPath starts with boxFilePath and the origin path starts with the cloud path.
     */
    public static FileTransferInfo buildFileInfo(BoxFileInfo src, int opType, String boxFilePath, String userId) {
        if (src == null || userId == null) {
            return null;
        }

        FileTransferInfo fieInfoDb = new FileTransferInfo();
        // Work type is always 2 on a new record, and the create time is the current wall-clock
        // time.
        fieInfoDb.setWorkType(2);
        fieInfoDb.setCreateTime(System.currentTimeMillis());
        if (src.getCurPath() != null) {
            fieInfoDb.setDestPath(src.getCurPath().substring(boxFilePath.length()));
        }
        fieInfoDb.setDestSize(src.getCurSize());
        if (src.getOrignPath() != null) {
            fieInfoDb.setDisplayName(BoxFileHelper.getFileName(src.getOrignPath()));
            fieInfoDb.setSrcPath(src.getOrignPath().substring(src.getCloudPath().length()));
        }
        fieInfoDb.setSrcSize(src.getOrignSize());
        fieInfoDb.setPosition(src.getFileType());
        // opType is stored as the record's file type, while the item's own file type is stored as
        // the position.
        fieInfoDb.setFileType(opType);
        fieInfoDb.setThumbPath(src.getThumbnailPath());
        fieInfoDb.setLastModified(src.getOrignLastModified());
        fieInfoDb.setUserId(userId);

        fieInfoDb.setCardUuid(src.getOriginCardUuid());
        fieInfoDb.setCardDescription(src.getOriginCardDes());
        return fieInfoDb;
    }

    /**
     * Type 1 maps to internal storage and 5 to the clone mount path. For other types, an empty
     * card uuid falls back to the first known path, and a set one is searched for.
     */
    private String getPathForType(int type, String address) {
        String posBash;

        if (1 == type) {
            posBash = internalPath;
        } else if (5 == type) {
            posBash = externalPath;
        } else {
            posBash = TextUtils.isEmpty(address) ? getDefaultPath(type) : findPath(type, address);
        }
        return posBash;
    }

    /**
     * Type 2 searches the removable paths and type 3 the portable paths, taking the first entry
     * that contains the uuid. If nothing matches, or for any other type, the result is "/storage/"
     * followed by the uuid.
     */
    private String findPath(int type, String cardUuid) {
        String path = "";
        if (2 == type) {
            for (String item : removablePaths) {
                if (item.contains(cardUuid)) {
                    path = item;
                    break;
                }
            }
        } else if (3 == type) {
            for (String item : portablePaths) {
                if (item.contains(cardUuid)) {
                    path = item;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(path)) {
            path = "/storage/" + cardUuid;
        }
        return path;
    }

    /**
     * Returns the first removable path for type 2 or the first portable path for type 3. Empty or
     * missing lists, and other types, give an empty string.
     */
    private String getDefaultPath(int type) {
        String path = "";
        if (2 == type) {
            if (removablePaths != null && !removablePaths.isEmpty()) {
                path = removablePaths.get(0);
            }
        } else if (3 == type) {
            if (portablePaths != null && !portablePaths.isEmpty()) {
                path = portablePaths.get(0);
            }
        }
        return path;
    }

    private void loadCache() {
        // Takes a snapshot of StoragePathManager's current paths, so one conversion pass sees a
        // consistent set.
        internalPath = StoragePathManager.getInstance().getInternalStoragePath();
        externalPath = StoragePathManager.getInstance().getCloneMountPath();
        removablePaths = StoragePathManager.getInstance().getRemovablePaths();
        portablePaths = StoragePathManager.getInstance().getPortablePathList();
    }

    private void resetCache() {
        internalPath = null;
        externalPath = null;
        removablePaths = null;
        portablePaths = null;
    }
}
