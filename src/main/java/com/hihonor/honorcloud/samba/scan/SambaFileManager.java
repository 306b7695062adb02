/*
 * Keeps the list of known Samba servers and the share folder now being browsed, and checks whether
 * a Samba path can still be reached before walking a directory tree. Server lists arrive through
 * the addSambaServer, updateSambaServer and updateSambaFile methods. Each new entry is merged with
 * the cached entry that has the same hash key, and it is stored only when no cached server already
 * has its IP. The static checkExist methods call ScanImpl.checkNetwork and turn a SambaException
 * into its error code. The recursive size and count helpers call checkExist before they list a
 * Samba directory.
 */
package com.hihonor.honorcloud.samba.scan;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SambaFileManager {
    private static final String TAG = "SambaFileManager";

    /**
     * Guards only mCurrFolder. The server map gets no lock here and relies on ConcurrentHashMap
     * for its thread safety.
     */
    private static final ReentrantReadWriteLock OPERATE_LOCK = new ReentrantReadWriteLock();

    /**
     * Created eagerly when the class loads, so getInstatnce needs no locking or null check.
     */
    private static SambaFileManager mInstance = new SambaFileManager();

    /**
     * 当前访问的Samba共享目录
     */
    private SambaFile mCurrFolder;

    /**
     * 已知的Samba服务器，按hashKey索引
     */
    private ConcurrentHashMap<Integer, SambaFile> mSambaServers = new ConcurrentHashMap<>();

    /**
     * @return 得到当前samba共享路径
     */
    public SambaFile getCurrFolder() {
        // Takes the shared read lock, so many readers can run at once, but a reader waits while
        // setCurrFolder holds the write lock.
        ReentrantReadWriteLock.ReadLock readLock = OPERATE_LOCK.readLock();
        try {
            readLock.lock();
            FilesLogger.i(TAG, "getCurrFolder");
            return mCurrFolder;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 设置当前共享路径
     *
     * @param currFolder 当前路径
     */
    public void setCurrFolder(SambaFile currFolder) {
        ReentrantReadWriteLock.WriteLock writeLock = OPERATE_LOCK.writeLock();
        try {
            writeLock.lock();
            FilesLogger.i(TAG, "setCurrFolder");
            mCurrFolder = currFolder;
        } finally {
            writeLock.unlock();
        }
    }

    private SambaFileManager() {
    }

    /**
     * @return Samba管理实例
     */
    public static SambaFileManager getInstatnce() {
        FilesLogger.i(TAG, "getInstatnce");
        return mInstance;
    }

    /**
     * 用新的服务器列表替换缓存，已缓存的同一服务器的信息会被沿用
     *
     * @param ss 服务器列表
     */
    public void addSambaServer(ArrayList<SambaFile> ss) {
        // Snapshots the old cache before clearing it, so merged data can still be taken from
        // entries that are about to be dropped.
        HashMap<Integer, SambaFile> ocs = new HashMap<>();
        ocs.putAll(mSambaServers);
        FilesLogger.i(TAG, "addSambaServer-ocs size:" + ocs.size());
        // Passing null or an empty list leaves the cache empty. Servers that are not in ss are
        // dropped.
        mSambaServers.clear();
        if (ss != null) {
            FilesLogger.i(TAG, "addSambaServer-ss:" + ss.size());
            for (SambaFile server : ss) {
                int itemHashKey = server.getHashKey();
                if (ocs.containsKey(itemHashKey)) {
                    // Copies state from the old entry with the same hash key into the new object
                    // before it is stored.
                    server.updateFrom(ocs.get(itemHashKey));
                }
                // Goes through the single-server add, so a later server in ss whose IP matches one
                // already added is skipped.
                addSambaServer(server);
            }
        }
        ocs.clear();
    }

    /**
     * 更新samba server列表
     *
     * @param sambaFile sambaFile
     */
    public void updateSambaServer(SambaFile sambaFile) {
        if (sambaFile == null) {
            return;
        }
        // Merges from the cached entry with the same hash key, then hands the server to
        // addSambaServer, which stores it only when no cached server has the same IP. The IP
        // history in SambaCache is updated either way.
        int hashKey = sambaFile.getHashKey();
        if (mSambaServers.containsKey(hashKey)) {
            SambaFile ff = mSambaServers.get(hashKey);
            if (ff != null) {
                sambaFile.updateFrom(ff);
            }
        }
        addSambaServer(sambaFile);
        SambaCache.updateIpHistory(sambaFile);
    }

    /**
     * 添加服务器，已有相同IP的服务器时忽略
     *
     * @param ss 服务器
     */
    public void addSambaServer(SambaFile ss) {
        if (ss == null) {
            return;
        }
        int hashKey = ss.getHashKey();
        // With an empty cache there is nothing to compare IPs against, so the server is stored
        // straight away.
        if (mSambaServers.size() == 0) {
            mSambaServers.put(hashKey, ss);
            return;
        }
        boolean flag = false;
        // Scans every cached server and compares IPs with String.equals. A match anywhere sets
        // flag, even when the hash key differs.
        for (Map.Entry<Integer, SambaFile> entry : mSambaServers
                .entrySet()) {
            if (entry.getValue() instanceof SambaFile && entry.getValue().getIp().equals(ss.getIp())) {
                flag = true;
            }
        }
        // 检查是否已经存在，有则忽略
        if (!flag) {
            mSambaServers.put(hashKey, ss);
        }
    }

    /**
     * 获取列表缓存中的Samba文件列表
     *
     * @return Samba文件列表
     */
    public ArrayList<SambaFile> getSambaFileCache() {
        // Returns a copy, so callers can change the list without touching the cache.
        return new ArrayList<>(mSambaServers.values());
    }

    /**
     * 将文件列表中的服务器或文件所属的服务器加入缓存
     *
     * @param files 文件
     */
    public void updateSambaFile(ArrayList<SambaFile> files) {
        if (files == null) {
            return;
        }
        for (SambaFile f : files) {
            // Entries that are null or have no file type are skipped. Non-server files add their
            // parent only when that parent is itself a SERVER, so deeper files add nothing.
            if (f == null || f.getFileType() == null) {
                continue;
            }
            if (f.getFileType() == SambaFile.FileType.SERVER) {
                addSambaServer(f);
            } else {
                SambaFile pFile = f.getParent();
                if (pFile != null) {
                    if (pFile.getFileType() == SambaFile.FileType.SERVER) {
                        addSambaServer(pFile);
                    }
                }
            }
        }
    }

    /**
     * 检查samba共享是否还存在
     *
     * @param sambaFile 共享文件地址
     * @return 为0表示可用，否则返回错误码
     */
    public static int checkExist(SambaFile sambaFile) {
        FilesLogger.i(TAG, "checkExist-checkExist start");
        // A null sambaFile skips the check and reports 0, the same as reachable.
        int error = 0;
        if (sambaFile != null) {
            try {
                ScanImpl
                        .getInstance(AppManager.getInstance().getApplicationContext())
                        .checkNetwork(sambaFile, sambaFile.getFileName());
            } catch (SambaException e) {
                error = e.getErrorCode();
                FilesLogger.e(TAG, "checkExist-sambaFile error: " + error);
                return error;
            }
        }
        FilesLogger.i(TAG, "checkExist-checkExist End");
        return error;
    }

    /**
     * 检查samba共享是否还存在
     *
     * @param filePath 共享文件地址
     * @return 为0表示可用，否则返回错误码
     */
    public static int checkExist(String filePath) {
        // Uses the current share folder as the connection context for filePath. When no folder has
        // been set, it returns 0 without checking.
        SambaFileManager instatnce = getInstatnce();
        SambaFile sambaFile = instatnce.getCurrFolder();
        int error = 0;
        if (sambaFile != null) {
            try {
                ScanImpl.getInstance(
                        AppManager.getInstance().getApplicationContext()).checkNetwork(sambaFile, filePath);
            } catch (SambaException e) {
                error = e.getErrorCode();
                FilesLogger.e(TAG, "checkExist-filePath error: " + error);
                return error;
            }
        }
        return error;
    }

    /**
     * 获取文件总大小
     *
     * @param file 文件
     * @return 长度
     */
    public static long getFileSize(File file) {
        // Sums byte lengths depth-first. For example, a directory holding files of 10 and 20 bytes
        // plus an empty subdirectory gives 10 + 20 + 0 = 30.
        if (file.isDirectory()) {
            long sum = 0;
            // A Samba directory whose check fails counts as 0 bytes, and its children are not
            // listed.
            if (SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(file))) {
                int ret = checkExist(FilePathUtil.getCanonicalPath(file));
                if (ret != 0) {
                    FilesLogger.i(TAG, "getFileSize end with error:" + ret);
                    return 0;
                }
            }
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return 0;
            }
            for (File f : files) {
                sum += getFileSize(f);
            }
            return sum;
        } else {
            return file.length();
        }
    }

    /**
     * 计算指定路径文件的总数
     *
     * @param file 指定文件路径
     * @return 文件的总数
     */
    public static int getFileNumber(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isDirectory()) {
            // Counts the directory itself as 1 plus everything below it. For example, a directory
            // with two files gives 1 + 1 + 1 = 3, and an empty directory gives 1.
            int sum = 1;
            if (SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(file))) {
                int ret = checkExist(FilePathUtil.getCanonicalPath(file));
                if (ret != 0) {
                    FilesLogger.i(TAG, "getFileSize end with error:" + ret);
                    // An unreachable Samba directory counts only as itself.
                    return 1;
                }
            }
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return sum;
            }
            for (File f : files) {
                sum += getFileNumber(f);
            }
            return sum;
        }
        return 1;
    }

    /**
     * 计算指定路径文件的总数
     *
     * @param file file
     * @return sum
     */
    public static int getFileSubNum(File file) {
        // Returns 1 for a directory without listing it. Otherwise it runs the Samba reachability
        // check first and returns 1 when that check fails.
        if (file == null) {
            return 0;
        }
        if (file.isDirectory()) {
            return 1;
        }
        int sum = 1;
        if (SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(file))) {
            int ret = checkExist(FilePathUtil.getCanonicalPath(file));
            if (ret != 0) {
                FilesLogger.i(TAG, "getFileSize end with error:" + ret);
                return 1;
            }
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return sum;
        }
        for (File f : files) {
            sum += getFileSubNum(f);
        }
        return sum;
    }
}
