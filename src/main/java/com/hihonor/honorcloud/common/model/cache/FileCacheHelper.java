/*
 * Keeps a shared pool of up to 512 reusable FileCache objects so file lists can recycle entries
 * instead of allocating new ones. The File-based, name, type and clone obtain methods take an
 * object from the pool through obtainObject and then initialise it, while the two String-path
 * overloads always build a fresh object. Callers hand objects back one at a time with
 * releaseObject, or in bulk with releaseList, which resets and re-pools them on a background
 * thread. Every access to the pool list is guarded by LOCK. getFileCache builds on the obtain
 * methods to produce a display-ready entry with sort and icon data.
 */
package com.hihonor.honorcloud.common.model.cache;

import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileCacheHelper {
    private static final String TAG = "FileCacheHelper";

    /**
     * Upper bound on pooled objects; objects released while the pool is full are not kept and are
     * left to garbage collection.
     */
    private static final int MAX_CACHE_SIZE = 512;

    private static final List<FileCache> CACHE_OBJECT_POOL = new ArrayList<FileCache>();

    /**
     * Package-visible monitor guarding CACHE_OBJECT_POOL; the synchronous methods and the
     * ReleaseVThread task both hold it while touching the list.
     */
    static final Object LOCK = new Object();

    /**
     * Background executor for releaseList: with no core threads and an unbounded queue, tasks wait
     * behind a single worker created on demand, and that worker ends after 60 idle seconds.
     */
    private static volatile ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 2,
            60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());

    public static FileCache obtainByFile(File parent) {
        FileCache cacheObject = obtainObject();
        cacheObject.initByFile(parent);
        return cacheObject;
    }

    public static FileCache obtainByFileAbs(File parent) {
        FileCache cacheObject = obtainObject();
        cacheObject.initByFileAbs(parent);
        return cacheObject;
    }

    /**
     * Unlike the File overloads, this and the next overload allocate a new object rather than
     * drawing from the pool.
     */
    public static FileCache obtainByFile(String path) {
        FileCache cacheObject = new FileCache();
        cacheObject.initSimpleByPath(path);
        return cacheObject;
    }

    public static FileCache obtainByFile(String path, boolean needCheckFile) {
        FileCache cacheObject = new FileCache();
        if (needCheckFile) {
            cacheObject.initSimpleByPath(path);
        } else {
            cacheObject.initNoCheckFile(path);
        }
        return cacheObject;
    }

    public static FileCache obtainByFile(File parent, long size, String name) {
        FileCache cacheObject = obtainObject();
        cacheObject.initByFile(parent, size, name);
        return cacheObject;
    }

    public static FileCache obtainByPathName(String path, String name) {
        FileCache cacheObject = obtainObject();
        cacheObject.initByName(path, name);
        return cacheObject;
    }

    public static FileCache obtainByPath(String path, int type) {
        FileCache cacheObject = obtainObject();
        cacheObject.setFilePath(path);
        cacheObject.setRid(type);
        return cacheObject;
    }

    public static FileCache obtainByClone(FileCache src) {
        FileCache cacheObject = obtainObject();
        cacheObject.clone(src);
        return cacheObject;
    }

    /**
     * isBuffer selects initByFileAbs over initByFile. DRM status is checked before the MIME lookup
     * because the lookup takes isDrm as an input. Only plain files that are not APKs get a MIME
     * icon, and video, image and audio types are skipped, so their resources are not set here.
     */
    public static FileCache getFileCache(boolean isSambaFileMgr, int sortPosition,
                                         File file, boolean isBuffer) {
        FileCache fileItem;
        if (isBuffer) {
            fileItem = obtainByFileAbs(file);
        } else {
            fileItem = obtainByFile(file);
        }
        fileItem.setSambaFile(isSambaFileMgr);
        fileItem.setSortPosition(sortPosition);
        fileItem.setSortName(HiDiskCommonUtil.getSortName(file.getName()));
        fileItem.setClonePath(false);
        DRMUtil.checkDrm(fileItem);
        if (fileItem.isFile() && !fileItem.isApk()) {
            MimeType mime = FileMimeTypeUtil
                    .getFileMimeType(fileItem.getFilePath(), fileItem.isDrm());
            if (!mime.isVideo() && !mime.isImage() && !mime.isAudio()) {
                fileItem.setItemResource(mime.getResID());
                fileItem.setItemGridResource(mime.getLocalGridResID());
            }
        }
        return fileItem;
    }

    /**
     * get cached object
     *
     * @return a pooled object, or a new one if the pool is empty
     */
    private static FileCache obtainObject() {
        // Pops from the end of the list, which avoids shifting the ArrayList; an empty pool falls
        // back to allocating a new object.
        synchronized (LOCK) {
            int poolSize = CACHE_OBJECT_POOL.size();
            if (poolSize > 0) {
                return CACHE_OBJECT_POOL.remove(poolSize - 1);
            }
            return new FileCache();
        }
    }

    /**
     * Returns false when the object was reset and pooled, and true when the pool already holds 512
     * entries, in which case the object is left untouched. There is no duplicate check here, so
     * releasing the same object twice pools it twice.
     */
    public static boolean releaseObject(FileCache object) {
        synchronized (LOCK) {
            if (CACHE_OBJECT_POOL.size() < MAX_CACHE_SIZE) {
                reset(object);
                CACHE_OBJECT_POOL.add(object);
                return false;
            }
            return true;
        }
    }

    public static void releaseCache() {
        synchronized (LOCK) {
            CACHE_OBJECT_POOL.clear();
        }
    }

    /***
     * Multi-Thread release
     * @param list caches to return to the pool
     */
    public static void releaseList(List<FileCache> list) {
        // Returns at once; the worker later empties the passed list, so the caller must not keep
        // using it.
        threadPool.execute(new ReleaseVThread(list));
    }

    private static void reset(FileCache cache) {
        cache.reset();
    }

    static class ReleaseVThread implements Runnable {
        List<FileCache> mListv;

        public ReleaseVThread(List<FileCache> list) {
            this.mListv = list;
        }

        @Override
        public void run() {
            if (mListv != null && mListv.size() != 0) {
                synchronized (LOCK) {
                    try {
                        // Free slots are counted once under the lock. For example, with 500
                        // objects pooled, only 12 entries not already in the pool are added before
                        // the loop breaks.
                        int limitSize = MAX_CACHE_SIZE - CACHE_OBJECT_POOL.size();
                        for (FileCache entry : mListv) {
                            if (limitSize > 0) {
                                // Every visited entry is reset, including one already pooled; the
                                // contains check only keeps that entry from taking a second slot.
                                entry.reset();
                                if (!CACHE_OBJECT_POOL.contains(entry)) {
                                    CACHE_OBJECT_POOL.add(entry);
                                    limitSize--;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (ClassCastException e) {
                        FilesLogger.e(TAG, "ReleaseVThread fail");
                    }
                }
                // Runs outside the lock and empties the caller's list, including entries that were
                // not pooled because the limit was reached.
                mListv.clear();
                mListv = null;
            }
        }
    }
}
