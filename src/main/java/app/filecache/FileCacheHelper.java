/*
 * Keeps a pool of at most 512 reusable FileCache objects in cacheList, guarded by the shared lock
 * object. The obtain methods take the most recently pooled item, or a new one when the pool is
 * empty, and run one FileCache init method on it; createFromPath always builds a fresh item. Items
 * go back through releaseItem on the caller's thread or through releaseAsync, which runs a
 * ReleaseTask on the executor; both reset an item before pooling it.
 */
package app.filecache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util3.CustomDiscardPolicy;

import app.util3.DrmUtils;

import app.file4.FileTypeResolver;

import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.model.been.MimeType;

import app.log3.FileLog;

/**
 * 缓存
 */
public final class FileCacheHelper {
    private static final int MAX_SRC_LIST = 512;
    private static final String TAG = "FileCacheHelper";
    /**
     * Every read or write of cacheList synchronizes on this object, including those in
     * ReleaseTask.
     */
    public static final Object lock = new Object();


    public static final List<FileCache> cacheList = new ArrayList<>();
    /**
     * Core size 0 with a 60-second keep-alive lets idle workers end; tasks wait in an unbounded
     * queue.
     */
    public static volatile ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue(),
        new CustomDiscardPolicy());

    /**
     * Gets cache list.
     *
     * @return the cache list
     */
    public static List getCacheList() {
        return cacheList;
    }

    /**
     * 创建文件缓存项
     */
    public static FileCache createItem(boolean sambaFile, int sortPosition, File file, boolean absolutePath) {
        // Order matters: DrmUtils.checkDrmStatus runs before type resolution so isDrm can be
        // passed in, and the pinyin sort name is set here so getSortName need not compute it. Only
        // non-APK files that are not video, image or audio get list and grid resource ids.
        FileCache item;
        if (absolutePath) {
            item = obtainAbsolute(file);
        } else {
            item = obtainFromFile(file);
        }

        item.setSambaFile(sambaFile);
        item.setSortPosition(sortPosition);
        item.setSortName(HiDiskCommonUtil.toPinyinString(file.getName()));
        item.setClonePath(false);
        DrmUtils.checkDrmStatus(item);
        if (item.isFile() && !item.isApk()) {
            MimeType typeInfo = FileTypeResolver.getFileTypeInfo(item.getFilePath(), item.isDrm());
            if (!typeInfo.isVideo() && !typeInfo.isImage() && !typeInfo.isAudio()) {
                item.setItemResource(typeInfo.getResID());
                item.setItemGridResource(typeInfo.getLocalGridResID());
            }
        }

        return item;
    }

    public static FileCache copyOf(FileCache src) {
        FileCache dest = obtainFromPool();
        dest.copyFrom(src);
        return dest;
    }

    public static FileCache obtainFromFile(File file) {
        FileCache item = obtainFromPool();
        item.initFromFile(file);
        return item;
    }

    public static FileCache obtainWithSize(File file, long lastModified, String path) {
        FileCache item = obtainFromPool();
        item.initFromPath(file, lastModified, path);
        return item;

    }

    public static FileCache createFromPath(String path, boolean isRemote) {
        FileCache item = new FileCache();
        if (isRemote) {
            item.initFromRemotePath(path);
        } else {
            item.initFromLocalPath(path);
        }

        return item;
    }

    public static FileCache obtainAbsolute(File file) {
        FileCache item = obtainFromPool();
        item.initFromAbsolutePath(file);
        return item;

    }

    public static FileCache obtainWithRid(String path, int rid) {
        FileCache item = obtainFromPool();
        item.setFilePath(path);
        item.setRid(rid);
        return item;
    }

    public static FileCache obtainFromNames(String filePath, String fileName) {
        FileCache item = obtainFromPool();
        item.initFromNamePath(filePath, fileName);
        return item;
    }

    public static FileCache obtainFromPool() {
        synchronized (lock) {
            // Removing the last element avoids shifting the list; the lock is released before a
            // new instance is created.
            int size = cacheList.size();
            if (size > 0) {
                return cacheList.remove(size - 1);
            }
        }
        return new FileCache();
    }

    public static void clearCache() {
        synchronized (lock) {
            cacheList.clear();
        }
    }

    /**
     * This method is use to release item.
     *
     * @param src the src
     */
    public static void releaseAsync(List<FileCache> src) {
        executor.execute(new ReleaseTask(src));
    }


    public static boolean releaseItem(FileCache cache) {
        synchronized (lock) {
            // Returns false when the item was reset and pooled, and true when the pool already
            // held 512 items, in which case the item is left untouched.
            if (cacheList.size() < MAX_SRC_LIST) {
                resetItem(cache);
                cacheList.add(cache);
                return false;
            }
        }
        return true;
    }

    public static void resetItem(FileCache cache) {
        cache.reset();
    }

    public static class ReleaseTask implements Runnable {
        public List<FileCache> items;

        /**
         * Instantiates a new release task.
         *
         * @param items the items to return to the pool
         */
        public ReleaseTask(List<FileCache> items) {
            this.items = items;
        }

        @Override
        public void run() {
            // A null or empty list does nothing and is not cleared.
            if (items == null || items.size() == 0) {
                return;
            }

            synchronized (lock) {
                try {
                    // Free slots are counted once under the lock. Each item is reset, then added
                    // only if the pool holds no equal item, and the loop stops when the slots run
                    // out.
                    int freeSpace = MAX_SRC_LIST - FileCacheHelper.getCacheList().size();
                    for (FileCache item : items) {
                        if (freeSpace > 0) {
                            item.reset();
                            if (!FileCacheHelper.getCacheList().contains(item)) {
                                FileCacheHelper.getCacheList().add(item);
                                freeSpace--;
                            }
                        } else {
                            break;
                        }
                    }
                } catch (ClassCastException e) {
                    FileLog.error(TAG, "ReleaseVThread fail");
                }
            }
            // Empties the caller's list after pooling, so the caller must not reuse its contents.
            items.clear();
            items = null;
        }
    }

}
