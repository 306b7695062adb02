/*
 * Stores and reads the strongbox's own SQLite metadata, an msb.db file in the box directory, for
 * box identity and the records of files moved into the box. The static readBoxInfo opens a
 * short-lived helper to read a box header without keeping it open, while an instance keeps one
 * SBDBHelper for the box it was built with and reuses it for every query until closeDB. File
 * records are stored with paths relative to their storage root and the box directory, and are
 * rebuilt into absolute paths on read. To rebuild them, getFileInfoByType loads the device's
 * storage roots into the path fields, converts each record, then clears the fields again.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.FileInfo;
import com.hihonor.honorcloud.model.strongbox.been.MyInfo;
import com.hihonor.honorcloud.model.strongbox.db.SBDBHelper;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.model.strongbox.db.operator.FileInfoOperator;
import com.hihonor.honorcloud.model.strongbox.db.operator.MyInfoOperator;
import com.hihonor.honorcloud.model.strongbox.db.operator.SimpleMyInfoOperator;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class StrongBoxDatabase {
    private static final String DB_FILE_NAME = "msb.db";
    private static final String TAG = "StrongBoxDatabase";
    private String clonePath;
    private final String mDbPath;
    private final SBDBHelper mDBHelper;
    private String rootPathByInternal;
    private List<String> sdPathList;
    private List<String> usbPathList;

    /**
     * Builds a summary of the box at path from its metadata row, with its own helper that is
     * closed in finally whatever happens. Returns null when the box has no MyInfo row or when
     * opening or querying fails; the failure is only logged.
     */
    public static StrongBoxOject readBoxInfo(String path) {
        String mntPath = PathManager.getInstance().convert2Mnt(path);
        String dbPath = null;
        if (mntPath != null) {
            dbPath = mntPath + File.separator + DB_FILE_NAME;
        }
        StrongBoxOject lockBoxInfo = null;
        SBDBHelper dbHelper = new SBDBHelper(dbPath);
        try {
            MyInfo myInfo = new SimpleMyInfoOperator(dbHelper.openReadableDB()).query();
            if (myInfo != null) {
                lockBoxInfo = new StrongBoxOject(path, false);
                lockBoxInfo.boxName = myInfo.getAlias();
                lockBoxInfo.createTime = myInfo.getCreateTime();
                lockBoxInfo.deviceId = myInfo.getCreaterId();
                lockBoxInfo.deviceType = myInfo.getCreaterType();
                lockBoxInfo.isCompatibleVersion = dbHelper.isCompatible();
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "[readBoxInfo] error");
        } finally {
            dbHelper.close();
        }
        return lockBoxInfo;
    }

    /**
     * A null boxPath, or a path convert2Mnt cannot map, leaves mDbPath null, but the helper is
     * still created with it.
     */
    StrongBoxDatabase(String boxPath) {
        String mntPath = boxPath != null ? PathManager.getInstance().convert2Mnt(boxPath) : null;
        this.mDbPath = mntPath != null ? mntPath + File.separator + DB_FILE_NAME : null;
        this.mDBHelper = new SBDBHelper(this.mDbPath);
    }

    /**
     * Needs mDbPath to be non-null, because it is handed straight to the File constructor.
     */
    boolean isDBFileExist() {
        File file = new File(this.mDbPath);
        return file.isFile() && file.exists();
    }

    void closeDB() {
        SBDBHelper dbHelper = this.mDBHelper;
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Returns an empty list when myInfo is null, when nothing matches, or when the query throws.
     * If a conversion throws partway through, the records already converted stay in the result.
     */
    CopyOnWriteArrayList<BoxFileInfo> getFileInfoByType(int fileType, String boxPath, MyInfo myInfo) {
        CopyOnWriteArrayList<BoxFileInfo> result = new CopyOnWriteArrayList<>();
        if (myInfo == null) {
            return result;
        }
        try {
            ArrayList<FileInfo> fileInfoList = new FileInfoOperator(this.mDBHelper.openRWDB()).queryByFileType(fileType, myInfo.getUserID());
            if (fileInfoList != null && !fileInfoList.isEmpty()) {
                // The path fields must be filled before vo2FileInfo runs, because
                // getRootPathByPosAndUuid and its helpers read them. They are dropped again
                // afterwards so that later calls reread the current mounts.
                initPathInfo();
                Iterator<FileInfo> iterator = fileInfoList.iterator();
                while (iterator.hasNext()) {
                    result.add(vo2FileInfo(iterator.next(), boxPath, myInfo.getUserID()));
                }
                clearPathInfo();
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "[getFileInfoByType] error");
        }
        return result;
    }

    private void clearPathInfo() {
        this.rootPathByInternal = null;
        this.clonePath = null;
        this.sdPathList = null;
        this.usbPathList = null;
    }

    private void initPathInfo() {
        this.rootPathByInternal = PathManager.getInstance().getInternalStoragePath();
        this.clonePath = PathManager.getInstance().getMountedPathForClone();
        this.sdPathList = PathManager.getInstance().getExternalStoragePath();
        this.usbPathList = PathManager.getInstance().getUdiskStoragePath();
    }

    /**
     * Position 1 maps to the internal root and position 5 to the clone mount. Any other position
     * goes by the card uuid: with no uuid, the first listed root is used; with a uuid, the root
     * that contains it. Only positions 2 and 3 have lists, so other positions yield "" or the
     * /storage fallback.
     */
    private String getRootPathByPosAndUuid(int position, String uuid) {
        if (1 == position) {
            return this.rootPathByInternal;
        }
        return 5 == position ? this.clonePath : TextUtils.isEmpty(uuid) ? getRootPathByPos(position) : getRootPathByPosWithUuid(position, uuid);
    }

    /**
     * Returns "" when the matching list is missing or empty, or for any position other than 2 or
     * 3. Callers then build origin paths from an empty root.
     */
    private String getRootPathByPos(int position) {
        boolean hasPaths = true;
        if (2 == position) {
            List<String> sdPaths = this.sdPathList;
            if (sdPaths == null || sdPaths.isEmpty()) {
                hasPaths = false;
            }
            if (hasPaths) {
                return this.sdPathList.get(0);
            }
        } else if (3 == position) {
            List<String> usbPaths = this.usbPathList;
            if (usbPaths == null || usbPaths.isEmpty()) {
                hasPaths = false;
            }
            if (hasPaths) {
                return this.usbPathList.get(0);
            }
        }
        return "";
    }

    /**
     * Picks the first root whose path contains the uuid. For example, uuid X1 with roots
     * [/storage/A, /storage/X1] gives /storage/X1. With no match, and for positions other than 2
     * and 3, the result falls back to /storage/ followed by the uuid. The list for the position
     * must be non-null, which initPathInfo ensures.
     */
    private String getRootPathByPosWithUuid(int position, String uuid) {
        String rootPath = "";
        if (2 == position) {
            Iterator<String> sdIterator = this.sdPathList.iterator();
            while (true) {
                if (!sdIterator.hasNext()) {
                    break;
                }
                String sdPath = sdIterator.next();
                if (sdPath.contains(uuid)) {
                    rootPath = sdPath;
                    break;
                }
            }
        } else if (3 == position) {
            Iterator<String> usbIterator = this.usbPathList.iterator();
            while (true) {
                if (!usbIterator.hasNext()) {
                    break;
                }
                String usbPath = usbIterator.next();
                if (usbPath.contains(uuid)) {
                    rootPath = usbPath;
                    break;
                }
            }
        }
        return TextUtils.isEmpty(rootPath) ? "/storage/" + uuid : rootPath;
    }

    /**
     * The generated row id is written back into boxFileInfo. An insert result of -1, or an
     * exception, is logged as failed and returns false. Null arguments return false without
     * logging.
     */
    boolean addOneFileInfo(BoxFileInfo boxFileInfo, int fileType, String boxPath, MyInfo myInfo) {
        if (boxFileInfo != null && myInfo != null) {
            try {
                FileInfoOperator fileInfoOperator = new FileInfoOperator(this.mDBHelper.openRWDB());
                boxFileInfo.setId(fileInfoOperator.insert(fileInfo2Vo(boxFileInfo, fileType, boxPath, myInfo.getUserID())));
                if (-1L != boxFileInfo.getId()) {
                    return true;
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "[addOneFileInfo] error");
            }
            FilesLogger.e(TAG, "[addOneFileInfo] failed");
        }
        return false;
    }

    /**
     * Success is judged only by deleteById returning 0. Any other return value or an exception
     * returns false.
     */
    boolean deleteOneFileInfoById(long id) {
        try {
            if (new FileInfoOperator(this.mDBHelper.openRWDB()).deleteById(id) == 0) {
                return true;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "[deleteOneFileInfoById] error");
        }
        FilesLogger.e(TAG, "[deleteOneFileInfoById] failed");
        return false;
    }

    /**
     * Returns null both when there is no row and when the query throws, so callers cannot tell the
     * two apart.
     */
    MyInfo getMyInfo() {
        MyInfo myInfo;
        try {
            myInfo = new MyInfoOperator(this.mDBHelper.openRWDB()).query();
        } catch (Exception e) {
            FilesLogger.e(TAG, "[getMyInfo] error");
            myInfo = null;
        }
        return myInfo;
    }

    /**
     * Returns true only when update returns 0. A null myInfo returns false before the database is
     * opened.
     */
    boolean setMyInfo(MyInfo myInfo, String keyInfo) {
        if (myInfo == null) {
            return false;
        }
        try {
            if (new MyInfoOperator(this.mDBHelper.openRWDB()).update(myInfo, keyInfo) == 0) {
                return true;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "[setMyInfo] error");
        }
        FilesLogger.e(TAG, "[setKeyInfo] failed");
        return false;
    }

    /**
     * Stores the inserted row id on myInfo. An id of -1 or an exception gives false.
     */
    boolean initMyInfo(MyInfo myInfo) {
        if (myInfo != null) {
            try {
                myInfo.setId(new MyInfoOperator(this.mDBHelper.openRWDB()).insert(myInfo));
                return myInfo.getId() != -1;
            } catch (Exception e) {
                FilesLogger.e(TAG, "[initMyInfo] error");
            }
        }
        return false;
    }

    /**
     * Deletes the row by the id myInfo carries, so it must come from a prior insert or query.
     * Errors are only logged.
     */
    void clearMyInfo(MyInfo myInfo) {
        if (myInfo != null) {
            try {
                new MyInfoOperator(this.mDBHelper.openRWDB()).deleteById(myInfo.getId());
            } catch (Exception e) {
                FilesLogger.e(TAG, "[clearMyInfo] error");
            }
        }
    }

    boolean createDB() {
        return this.mDBHelper.createRWDB() != null;
    }

    /**
     * Stores paths relative to their bases by cutting off the base's length. For example, curPath
     * /box/a.enc with boxPath /box gives destPath /a.enc. The origin path has getRootPath cut off
     * the same way, so each path must start with its base, or substring gives the wrong text or
     * throws.
     */
    private static FileInfo fileInfo2Vo(BoxFileInfo boxFileInfo, int fileType, String boxPath, String userId) {
        if (boxFileInfo == null || userId == null) {
            return null;
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setWorkType(2);
        fileInfo.setCreateTime(System.currentTimeMillis());
        if (boxFileInfo.getCurPath() != null) {
            fileInfo.setDestPath(boxFileInfo.getCurPath().substring(boxPath.length()));
        }
        fileInfo.setDestSize(boxFileInfo.getCurSize());
        if (boxFileInfo.getOrignPath() != null) {
            fileInfo.setDisplayName(BoxFileHelper.parseFileName(boxFileInfo.getOrignPath()));
            fileInfo.setSrcPath(boxFileInfo.getOrignPath().substring(boxFileInfo.getRootPath().length()));
        }
        fileInfo.setSrcSize(boxFileInfo.getOrignSize());
        fileInfo.setPosition(boxFileInfo.getPosition());
        fileInfo.setFileType(fileType);
        fileInfo.setThumbPath(boxFileInfo.getThumbnailPath());
        fileInfo.setLastModified(boxFileInfo.getOrignLastModified());
        fileInfo.setUserID(userId);
        fileInfo.setCardUuid(boxFileInfo.getUuid());
        fileInfo.setCardDescription(boxFileInfo.getDescription());
        return fileInfo;
    }

    /**
     * Rebuilds absolute paths from a stored row. The box file and its thumbnail are put directly
     * under boxPath by file name only. The origin path is the resolved root plus srcPath: root /r
     * with /a/b.jpg or a/b.jpg both give /r/a/b.jpg, and an empty srcPath gives /r.
     */
    private BoxFileInfo vo2FileInfo(FileInfo fileInfo, String boxPath, String userId) {
        if (fileInfo == null || boxPath == null) {
            return null;
        }
        String rootPathByPosAndUuid = getRootPathByPosAndUuid(fileInfo.getPosition(), fileInfo.getCardUuid());
        BoxFileInfo boxFileInfo = new BoxFileInfo();
        boxFileInfo.setId(fileInfo.getId());
        boxFileInfo.setEncryptType(fileInfo.getWorkType());
        boxFileInfo.setCurPath(boxPath + File.separator + BoxFileHelper.parseFileName(fileInfo.getDestPath()));
        boxFileInfo.setCurSize(fileInfo.getDestSize());
        String srcPath = fileInfo.getSrcPath();
        if (!TextUtils.isEmpty(srcPath)) {
            if (srcPath.startsWith(File.separator)) {
                boxFileInfo.setOrignPath(rootPathByPosAndUuid + srcPath);
            } else {
                boxFileInfo.setOrignPath(rootPathByPosAndUuid + File.separator + srcPath);
            }
        } else {
            boxFileInfo.setOrignPath(rootPathByPosAndUuid);
        }
        boxFileInfo.setOrignSize(fileInfo.getSrcSize());
        boxFileInfo.setRootPath(rootPathByPosAndUuid);
        if (!TextUtils.isEmpty(fileInfo.getThumbPath())) {
            boxFileInfo.setThumbnailPath(boxPath + File.separator + BoxFileHelper.parseFileName(fileInfo.getThumbPath()));
        }
        boxFileInfo.setOrignLastModified(fileInfo.getLastModified());
        boxFileInfo.setUserID(userId);
        boxFileInfo.setOriginCardDes(fileInfo.getCardDescription());
        // An encrypt type of 0 read from the row is reported as 1, so callers never see 0.
        if (boxFileInfo.getEncryptType() == 0) {
            boxFileInfo.setEncryptType(1);
        }
        boxFileInfo.setPosition(fileInfo.getPosition());
        return boxFileInfo;
    }

    public boolean isCompatibleVersion() {
        return this.mDBHelper.isCompatible();
    }
}
