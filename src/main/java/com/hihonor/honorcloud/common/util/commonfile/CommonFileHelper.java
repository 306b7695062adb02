/*
 * Schedules background work for the file features on a set of per-purpose thread pools that are
 * built only when first needed, and bundles small file helpers: storage space queries, recursive
 * delete and count, name length checks, emoji detection, duplicate-name generation, UTF-8
 * truncation and media duration lookup. Each executeXxx method reads its volatile pool field. If
 * that pool is null or shut down, it builds a new one under the pool's own lock (or the class
 * monitor), then submits the task, so a released pool is rebuilt on the next submission. The
 * releaseXxx methods call shutdownNow under the same lock, and some of them also clear the field.
 * Every pool uses an unbounded LinkedBlockingQueue, so extra tasks wait in the queue for a core
 * thread; pools with a core size of 0 start one worker on demand.
 */
package com.hihonor.honorcloud.common.util.commonfile;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.StatFs;

import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class CommonFileHelper {
    /**
     * Built when the class loads and not touched by any release method in this class; it holds up
     * to 10 core threads, and further tasks wait in its unbounded queue.
     */
    public static final ThreadPoolExecutor COMMON_POOL_EXECUTOR = new ThreadPoolExecutor(10, 12, 60,
        TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());

    public static final String NETDISK_ROOT = "/Netdisk";

    /**
     * Limit that checkCloudFileLengthByBytes compares against the name's char count.
     */
    public static final int CLOUD_FILE_MAX_BYTES = 250;

    /**
     * Limit that checkLengthByBytes compares against the name's UTF-8 byte count.
     */
    public static final int LOCAL_FILE_MAX_BYTES = 225;

    private static final int AWAIT_TERMINATION_MILLISECONDS = 200;

    /**
     * Charset name passed to String.getBytes(String), which is why checkLengthByBytes must catch
     * UnsupportedEncodingException.
     */
    private static final String UTF_8 = "utf-8";

    private static final String TAG = "CommonFileHelper";

    /**
     * The pool fields are volatile because each executeXxx method reads them without a lock on its
     * fast path, and a pool assigned under the lock must be visible to those unlocked reads.
     */
    private static volatile ThreadPoolExecutor thumbnailThreadPool;

    private static volatile ThreadPoolExecutor heifThumbnailThreadPool;

    private static volatile ThreadPoolExecutor sourceThumbnailThreadPool;

    private static volatile ThreadPoolExecutor dragDropThread;

    private static volatile ThreadPoolExecutor deleteThreadPool;

    private static volatile ThreadPoolExecutor accessThreadPool;

    private static volatile ThreadPoolExecutor queryCategoryStoragePool;

    private static volatile ThreadPoolExecutor threadPool;

    private static volatile ThreadPoolExecutor sambaScanThreadPool;

    private static volatile ThreadPoolExecutor whiteListThreadPool;

    private static volatile ThreadPoolExecutor threadSambaListPool;

    private static volatile ThreadPoolExecutor asyncInitTaskPool;

    private static volatile ThreadPoolExecutor threadRecyclePool;

    private static volatile ThreadPoolExecutor threadSambaApkListPool;

    /**
     * Each ReentrantLock guards creation and shutdown of one pool: lockHeifThumb for
     * heifThumbnailThreadPool, lockThumb for thumbnailThreadPool, and lockSourceThumb,
     * lockDragDropThread, whiteListLock, recycleLock, sambaListLock, sambaApkListLock,
     * asyncInitTaskLock and sambaLock for their matching pools.
     */
    private static ReentrantLock lockHeifThumb = new ReentrantLock();

    private static ReentrantLock lockThumb = new ReentrantLock();

    private static ReentrantLock lockSourceThumb = new ReentrantLock();

    private static ReentrantLock lockDragDropThread = new ReentrantLock();

    private static ReentrantLock whiteListLock = new ReentrantLock();

    /**
     * Guards threadPool, the pool used by executeThread and releaseThreadPool.
     */
    private static ReentrantLock lock = new ReentrantLock();

    private static ReentrantLock recycleLock = new ReentrantLock();

    private static ReentrantLock sambaListLock = new ReentrantLock();

    private static ReentrantLock sambaApkListLock = new ReentrantLock();

    private static ReentrantLock uploadLocalFileLock = new ReentrantLock();

    private static volatile ReentrantLock asyncInitTaskLock = new ReentrantLock();

    private static ReentrantLock sambaLock = new ReentrantLock();

    /**
     * 更新媒体数据库
     *
     * @param context context
     * @param path    文件路径
     */
    public static void updateDataBaseForFile(Context context, String path) {
        // A null context skips the scan; path is handed to MediaScanUtils as given.
        if (context == null) {
            return;
        }

        MediaScanUtils.mediaScan(context, path);
    }

    /**
     * 获取存储空间大小
     *
     * @param path 磁盘目录
     * @return 空间大小
     */
    public static long getAvailableStorageSpace(String path) {
        // Returns 0 when path is null or when StatFs rejects it with IllegalArgumentException, so
        // 0 means both no free space and could not measure.
        long availableSpaceLong = 0;
        try {
            if (path != null) {
                File sd = new File(path);
                // A missing directory is created before measuring, so this query can create
                // directories on disk as a side effect.
                if (!sd.exists()) {
                    FilesLogger.e(TAG, "getAvailableStorageSpace file is not exists");
                    sd = new File(path);
                    sd.mkdirs();
                    availableSpaceLong = getStorageSpaceCounts(sd.getPath());
                } else {
                    availableSpaceLong = getStorageSpaceCounts(path);
                }
            }
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "getAvailableStorageSpace IllegalArgumentException");
        }
        return availableSpaceLong;
    }

    /**
     * Multiplies in long: 1,000,000 free blocks of 4096 bytes give 4,096,000,000, which would not
     * fit in an int; the int results of the StatFs getters are widened when assigned to the long
     * locals.
     */
    private static long getStorageSpaceCounts(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取云端可用空间大小
     *
     * @return available space for cloud
     */
    public static long getAvailableStorageSpaceForCloud() {
        // Returns -1 when the application context is unavailable, which keeps that case apart from
        // a real free-space value.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return -1;
        }

        // Reads the long stored through SharedPreferenceUtil under "init_client" and
        // "freespacecapacity", passing FileCheckHelper.getFreeSpaceCapacity() as the last
        // argument.
        long availableSpaceLong = SharedPreferenceUtil.getLong(context, "init_client",
            "freespacecapacity", FileCheckHelper.getFreeSpaceCapacity());
        return availableSpaceLong;
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     *
     * @param file 传入需要删除的文件或文件夹
     * @return boolean
     */
    public static boolean deleteFile(File file) {
        // A null or already missing file counts as deleted and returns true.
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        } else {
            // Children are deleted depth-first and their results are ignored. The returned value
            // is only the delete of this directory, which fails while any child remains, so false
            // means something in the tree survived.
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    deleteFile(children[i]);
                }
            }
            return file.delete();
        }
    }

    /**
     * 删除文件列表
     *
     * @param fileList 删除的文件列表
     * @return boolean
     */
    public static boolean deleteFiles(ArrayList<String> fileList) {
        // Returns false only for a null or empty list; otherwise it returns true even when some
        // deletes fail, and those failures are only logged.
        if (fileList == null || fileList.size() == 0) {
            return false;
        }
        for (String fileString : fileList) {
            // Uses a plain File.delete, so a non-empty directory in the list stays in place.
            File file = CreateFileUtil.newFile(fileString);
            if (file != null && file.exists() && !file.delete()) {
                FilesLogger.d(TAG, " delDir ,Delete fail!");
            }
        }
        return true;
    }

    /**
     * Thumbnail pool with 8 fixed core threads. Creation sits in a try, so an exception while
     * building the pool is logged and the lock is still released in finally.
     */
    public static void executeThumbnailThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (thumbnailThreadPool == null || thumbnailThreadPool.isShutdown()) {
            try {
                lockThumb.lock();

                if (thumbnailThreadPool == null || thumbnailThreadPool.isShutdown()) {
                    thumbnailThreadPool = new ThreadPoolExecutor(8, 8, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            }
            catch (Exception e) {
                FilesLogger.e(TAG, "thumbnailThreadPool isShutdown  exception");
            }finally {
                lockThumb.unlock();
            }

        }

        // Exceptions from submission are logged, not passed on, so the caller gets no signal that
        // a task was not queued.
        try {
            thumbnailThreadPool.execute(runnable);
        }
        catch (Exception e) {
            FilesLogger.e(TAG, "thumbnailThreadPool.execute exception");
        }
    }

    /**
     * 执行生成缩略图 线程
     *
     * @param runnable 线程
     */
    public static void executeSourceThumbnailThread(Runnable runnable) {
        // Source thumbnail pool with 6 core threads; it follows the same build-then-submit pattern
        // and error logging as executeThumbnailThread.
        if (runnable == null) {
            return;
        }

        if (sourceThumbnailThreadPool == null || sourceThumbnailThreadPool.isShutdown()) {
            try {
                lockSourceThumb.lock();

                if (sourceThumbnailThreadPool == null || sourceThumbnailThreadPool.isShutdown()) {
                    sourceThumbnailThreadPool = new ThreadPoolExecutor(6, 8, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            }
            catch (Exception e) {
                FilesLogger.e(TAG, "sourceThumbnailThreadPool isShutdown  exception");
            }finally {
                lockSourceThumb.unlock();
            }
        }

        try {
            sourceThumbnailThreadPool.execute(runnable);
        }
        catch (Exception e) {
            FilesLogger.e(TAG, "sourceThumbnailThreadPool.execute exception");
        }
    }

    /**
     * 执行拖拽线程
     *
     * @param runnable 线程
     */
    public static void executeDragDropThread(Runnable runnable) {
        // One worker thread, so drag-and-drop tasks run one at a time in submission order;
        // exceptions from execute reach the caller here.
        if (runnable == null) {
            return;
        }

        if (dragDropThread == null || dragDropThread.isShutdown()) {
            try {
                lockDragDropThread.lock();

                if (dragDropThread == null || dragDropThread.isShutdown()) {
                    dragDropThread = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            } finally {
                lockDragDropThread.unlock();
            }
        }

        dragDropThread.execute(runnable);
    }

    /**
     * Uses the class monitor instead of a ReentrantLock. With a core size of 0 and an unbounded
     * queue, one worker starts on demand, runs tasks in order, and exits after 60 seconds idle.
     */
    public static void executeDeleteDBThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (deleteThreadPool == null || deleteThreadPool.isShutdown()) {
            synchronized (CommonFileHelper.class) {
                if (deleteThreadPool == null || deleteThreadPool.isShutdown()) {
                    deleteThreadPool = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }
            }
        }
        deleteThreadPool.execute(runnable);
    }

    /**
     * 执行access数据 线程
     *
     * @param runnable 线程
     */
    public static void executeAccessThread(Runnable runnable) {
        // One core thread plus an unbounded queue, so access tasks normally run one at a time;
        // like the delete pool it is guarded by the class monitor.
        if (runnable == null) {
            return;
        }

        if (accessThreadPool == null || accessThreadPool.isShutdown()) {
            synchronized (CommonFileHelper.class) {
                if (accessThreadPool == null || accessThreadPool.isShutdown()) {
                    accessThreadPool = new ThreadPoolExecutor(1, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }
            }
        }

        accessThreadPool.execute(runnable);

    }

    /**
     * 执行查询分类存储线程
     *
     * @param runnable 线程
     */
    public static void executeQueryCategoryStorageThread(Runnable runnable) {
        // Six core threads take queued queries; this pool, the delete pool and the access pool are
        // not shut down by any release method in this class.
        if (runnable == null) {
            return;
        }

        if (queryCategoryStoragePool == null || queryCategoryStoragePool.isShutdown()) {
            synchronized (CommonFileHelper.class) {
                if (queryCategoryStoragePool == null || queryCategoryStoragePool.isShutdown()) {
                    queryCategoryStoragePool = new ThreadPoolExecutor(6, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }
            }
        }

        queryCategoryStoragePool.execute(runnable);

    }

    /**
     * 释放缩略图线程池
     */
    public static void releaseThumbnailThreadPool() {
        // Shuts down both thumbnail pools and clears their fields, so the next
        // executeThumbnailThread or executeHeifThumbnailThread builds fresh pools.
        releaseThread(thumbnailThreadPool, lockThumb);
        releaseThread(heifThumbnailThreadPool, lockHeifThumb);
        thumbnailThreadPool = null;
        heifThumbnailThreadPool = null;
    }

    /**
     * 释放thumbnail线程正在执行的任务
     */
    public static void releaseThumbnailThreadPoolTasks() {
        // Same shutdownNow calls as releaseThumbnailThreadPool, but the fields keep the old
        // executors; the isShutdown() checks in the execute methods still cause a rebuild.
        releaseThread(thumbnailThreadPool, lockThumb);
        releaseThread(heifThumbnailThreadPool, lockHeifThumb);
    }

    /**
     * 释放缩略图生成
     */
    public static void releaseSourceThumbnailThreadPool() {
        // The field keeps the shut-down pool; executeSourceThumbnailThread rebuilds it through its
        // isShutdown() check.
        releaseThread(sourceThumbnailThreadPool, lockSourceThumb);
    }

    /**
     * 释放拖拽线程正在执行的任务
     */
    public static void releaseDragDropThreadTasks() {
        // The single-thread pool is shut down but kept in its field until executeDragDropThread
        // replaces it.
        releaseThread(dragDropThread, lockDragDropThread);
    }

    /**
     * 释放线程池
     */
    public static void releaseThreadPool() {
        // Clearing the field makes executeThread build a new pool. Because executeThread works on
        // a local copy, clearing it here does not null a pool that call is about to use.
        releaseThread(threadPool, lock);

        threadPool = null;
    }

    /**
     * 释放线程
     *
     * @param excutor 需要关闭的线程池
     * @param lock    线程池对应的锁
     */
    private static void releaseThread(ThreadPoolExecutor excutor, ReentrantLock lock) {
        // The unlocked early return skips the lock for pools that were never created or are
        // already shut down. The second isShutdown() check under the lock covers a concurrent
        // release.
        if (excutor == null || excutor.isShutdown()) {
            return;
        }

        lock.lock();
        try {
            if (!excutor.isShutdown()) {
                // shutdownNow interrupts running tasks and drops queued ones; the list of
                // never-started tasks it returns is discarded, so those tasks never run.
                excutor.shutdownNow();
                FilesLogger.i(TAG, "releaseThread():" + excutor + " shut down");
            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "releaseThread error");
        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放SambaList线程池
     */
    public static void releaseSambaListThreadPool() {
        // Shuts down the Samba list pool and clears the field so executeSambaListThread builds a
        // new one.
        releaseThread(threadSambaListPool, sambaListLock);

        threadSambaListPool = null;
    }

    /**
     * 释放Recycle线程池
     */
    public static void releaseRecycleThreadPool() {
        // Shuts down the recycle pool and clears the field so executeRecycleThread builds a new
        // one.
        releaseThread(threadRecyclePool, recycleLock);

        threadRecyclePool = null;
    }


    /**
     * 释放SambaApkList线程池
     */
    public static void releaseSambaApkListThreadPool() {
        // Shuts down the Samba APK list pool and clears the field so executeSambaApkListThread
        // builds a new one.
        releaseThread(threadSambaApkListPool, sambaApkListLock);

        threadSambaApkListPool = null;
    }


    /**
     * 获取单个文件或单个文件夹大小
     *
     * @param dir 传入的文件或文件夹
     * @param ignoreExists 为true时不检查文件是否存在
     * @return 大小
     */
    public static long getSingleFileSize(File dir, boolean ignoreExists) {
        // File.length() gives 0 for a missing file and the byte length of a regular file. For a
        // directory it is not the total of its contents, since nothing here walks the tree.
        long size = 0;
        if (dir == null) {
            return size;
        }
        // ignoreExists only skips the exists() call; a missing file still yields 0 through
        // File.length().
        if (!ignoreExists && !dir.exists()) {
            return size;
        }
        size = dir.length();
        return size;
    }

    /**
     * 检查长度是否超出,超出返回true，否则返回false
     *
     * @param name 名称
     * @return boolean
     */
    public static boolean checkLengthByBytes(String name) {
        // A null or empty name is never reported as too long.
        if (name == null || name.isEmpty()) {
            return false;
        }
        int nameLength = 0;
        try {
            // Counts UTF-8 bytes: 80 Chinese characters take 240 bytes and exceed 225, while 80
            // ASCII letters take 80 and pass.
            byte[] nameBytes = name.getBytes(UTF_8);
            nameLength = nameBytes.length;
        } catch (UnsupportedEncodingException e) {
            FilesLogger.e(TAG, "UnsupportedEncodingException");
            // Falls back to the UTF-16 char count if the charset lookup fails.
            nameLength = name.length();
        }
        if (nameLength > LOCAL_FILE_MAX_BYTES) {
            return true;
        }
        return false;
    }

    /**
     * 检查云端长度是否超出,超出返回true，否则返回false
     *
     * @param name 名称
     * @return boolean
     */
    public static boolean checkCloudFileLengthByBytes(String name) {
        // This compares name.length(), the UTF-16 char count, against 250 rather than a byte
        // count: 100 Chinese characters count as 100, and an emoji outside the BMP counts as 2.
        if (name == null || name.isEmpty()) {
            return false;
        }

        return name.length() > CLOUD_FILE_MAX_BYTES;
    }

    /**
     * 判断字符串是否包含emoji字符
     *
     * @param source source
     * @return boolean
     */
    public static boolean containsEmoji(String source) {
        // source must not be null. Each UTF-16 unit is tested on its own, so an emoji above U+FFFF
        // is matched through its surrogate units in the 0xD800–0xDFFF range.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                // 匹配到则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * emoji表情字符判定
     *
     * @param codePoint 码点
     * @return boolean
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Besides emoji blocks, the ranges also match general punctuation such as U+2000–U+200F
        // (spaces and zero-width marks) and U+2028–U+202F, letterlike symbols, private-use
        // characters and variation selectors, so names containing these count as having emoji too.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号与符号字体
            || codePoint == 0x303D || codePoint == 0x2049 || codePoint == 0x203C || (codePoint >= 0x2000 && codePoint <= 0x200F) || (codePoint >= 0x2028 && codePoint <= 0x202F)
            || codePoint == 0x205F || (codePoint >= 0x2065 && codePoint <= 0x206F) /* 标点符号占用区域 */
            || (codePoint >= 0x2100 && codePoint <= 0x214F) /* 字母符号占用区域 */
            || (codePoint >= 0x2300 && codePoint <= 0x23FF) || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) /* 箭头A */
            || (codePoint >= 0x2900 && codePoint <= 0x297F) /* 箭头B */
            || (codePoint >= 0x3200 && codePoint <= 0x32FF) // 各国字符
            // 增补平面字符
            || (codePoint >= 0xD800 && codePoint <= 0xDFFF) // 高低位替代符保留区域
            || (codePoint >= 0xE000 && codePoint <= 0xF8FF) /* 私有保留区域 */
            || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变异选择器
            || codePoint >= 0x10000; // Unicode 辅助平面字符(BMP以外的[SMP/SIP])
    }

    /**
     * Up to 30 scan threads. allowCoreThreadTimeOut(true) lets even the core threads exit after 30
     * seconds idle, so an idle pool holds no threads without being released.
     */
    public static void executeSambaThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (sambaScanThreadPool == null || sambaScanThreadPool.isShutdown()) {
            try {
                sambaLock.lock();
                if (sambaScanThreadPool == null || sambaScanThreadPool.isShutdown()) {
                    sambaScanThreadPool = new ThreadPoolExecutor(30, 30, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                    sambaScanThreadPool.allowCoreThreadTimeOut(true);
                }
            } finally {
                sambaLock.unlock();
            }
        }
        sambaScanThreadPool.execute(runnable);
    }

    /**
     * 执行通用线程
     *
     * @param runnable 线程
     */
    public static void executeThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Reads the volatile field once into a local and reassigns it after the locked rebuild, so
        // execute() runs on the pool checked here even if releaseThreadPool clears threadPool in
        // the meantime.
        ThreadPoolExecutor pool = threadPool;
        if (pool == null || pool.isShutdown()) {
            try {
                lock.lock();

                if (threadPool == null || threadPool.isShutdown()) {
                    // With a core size of 0 and an unbounded queue, tasks are queued and a worker
                    // starts when none is running; idle workers exit after 60 seconds.
                    threadPool = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }
                pool = threadPool;

            } finally {
                lock.unlock();
            }
        }

        pool.execute(runnable);

    }

    /**
     * 执行获取Samba列表线程
     *
     * @param runnable 线程
     */
    public static void executeSambaListThread(Runnable runnable) {
        // Ten fixed threads for Samba list tasks; releaseSambaListThreadPool shuts them down and
        // clears the field.
        if (runnable == null) {
            return;
        }

        if (threadSambaListPool == null || threadSambaListPool.isShutdown()) {
            try {
                sambaListLock.lock();

                if (threadSambaListPool == null || threadSambaListPool.isShutdown()) {
                    threadSambaListPool = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            } finally {
                sambaListLock.unlock();
            }
        }

        threadSambaListPool.execute(runnable);

    }

    /**
     * 执行回收站线程
     *
     * @param runnable 线程
     */
    public static void executeRecycleThread(Runnable runnable) {
        // A single worker, so recycle-bin tasks run in submission order.
        if (runnable == null) {
            return;
        }

        if (threadRecyclePool == null || threadRecyclePool.isShutdown()) {
            try {
                recycleLock.lock();

                if (threadRecyclePool == null || threadRecyclePool.isShutdown()) {
                    threadRecyclePool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            } finally {
                recycleLock.unlock();
            }
        }

        threadRecyclePool.execute(runnable);

    }

    /**
     * 执行获取SambaApkList线程
     *
     * @param runnable 线程
     */
    public static void executeSambaApkListThread(Runnable runnable) {
        // A single core thread. The 0 ms keep-alive only affects threads beyond the core size, so
        // this worker stays until the pool is released.
        if (runnable == null) {
            return;
        }

        if (threadSambaApkListPool == null || threadSambaApkListPool.isShutdown()) {
            try {
                sambaApkListLock.lock();

                if (threadSambaApkListPool == null || threadSambaApkListPool.isShutdown()) {
                    threadSambaApkListPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            } finally {
                sambaApkListLock.unlock();
            }
        }

        threadSambaApkListPool.execute(runnable);

    }

    /**
     * Shuts down the scan pool and clears the field so executeSambaThread rebuilds it.
     */
    public static void releaseSambaThreadPool() {
        releaseThread(sambaScanThreadPool, sambaLock);
        sambaScanThreadPool = null;

    }

    /**
     * 执行异步初始化任务线程
     *
     * @param runnable 线程
     */
    public static void executeAsyncInitTask(Runnable runnable) {
        // Core size 0 with a 0 ms keep-alive: one worker runs queued init tasks in order and exits
        // as soon as the queue is empty, and a later task starts a new worker.
        if (runnable == null) {
            return;
        }

        if (asyncInitTaskPool == null || asyncInitTaskPool.isShutdown()) {
            try {
                asyncInitTaskLock.lock();

                if (asyncInitTaskPool == null || asyncInitTaskPool.isShutdown()) {
                    asyncInitTaskPool = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
                }

            } finally {
                asyncInitTaskLock.unlock();
            }
        }

        asyncInitTaskPool.execute(runnable);
    }

    public static void releaseAsyncInitTaskPool() {
        // Shuts down the init pool and clears the field so executeAsyncInitTask rebuilds it.
        releaseThread(asyncInitTaskPool, asyncInitTaskLock);

        asyncInitTaskPool = null;
    }

    /**
     * 本地重命名
     *
     * @param sourceFile 原文件
     * @param order      重命名flag
     * @return 修改后的本地名称
     */
    public static String reName(File sourceFile, int order) {
        // sourceFile must not be null. With order 1, "/a/b/file.txt" gives "/a/b/file(1).txt". If
        // that exists, the recursive call passes order 2 and cuts at the last '(' to give
        // "/a/b/file(2).txt", and this repeats until a path that does not exist is found.
        String tmp = sourceFile.getPath();
        String name = tmp;
        String suffix = "";
        String newFilePath;
        int pos = tmp.lastIndexOf('.');
        // The dot counts only after the last path separator, and pos > 0 keeps a leading dot from
        // being treated as the start of the suffix.
        if (pos > 0 && pos > tmp.lastIndexOf(File.separatorChar)) {
            name = tmp.substring(0, pos);
            suffix = tmp.substring(pos);
        }
        String rename = "";
        // When order is above 1 the path must contain '(' as the recursive call's path does, or
        // lastIndexOf returns -1 and substring throws. The cut also drops the suffix, which is
        // appended again below.
        if (order > 1) {
            rename = tmp.substring(0, tmp.lastIndexOf("("));
        } else {
            rename = name;
        }
        // A name without a suffix, such as "/a/dir", becomes "/a/dir(1)".
        newFilePath = rename + "(" + order + ")" + suffix;
        File newFile = CreateFileUtil.newFile(newFilePath);

        // Recursion depth equals the number of names already taken; three existing copies lead to
        // order 4.
        return newFile.exists() ? reName(newFile, order + 1) : newFilePath;
    }

    /**
     * 按字节长度截取字符串
     *
     * @param fileName      文件名
     * @param maxLengthByte 传入需要截取的字节长度
     * @return 截取之后的文件名
     */
    public static String cutOutFileName(String fileName, int maxLengthByte) {
        // fileName must be non-null and maxLengthByte non-negative; a limit of 0 yields an empty
        // string.
        byte[] bytes = fileName.getBytes(StandardCharsets.UTF_8);
        if (maxLengthByte >= bytes.length) {
            return fileName;
        }
        int cut = maxLengthByte;
        // bytes[cut] is the first byte left out, and while it is a UTF-8 continuation byte
        // (10xxxxxx) the cut moves back. For "ab中" (61 62 E4 B8 AD) with a limit of 3, bytes[3] is
        // B8 so cut becomes 2; bytes[2] is E4, which stops the loop, and the result is "ab".
        while (cut > 0 && (bytes[cut] & 0xC0) == 0x80) {
            cut--;
        }
        byte[] newBytes = new byte[cut];
        // A limit at or above the UTF-8 length of fileName returns it whole. The cut is moved back
        // to a character boundary, so it never falls inside a multi-byte character.
        System.arraycopy(bytes, 0, newBytes, 0, cut);
        return new String(newBytes, StandardCharsets.UTF_8);
    }

    /**
     * Fills the duration from the media file at the cache entry's path; METADATA_KEY_DURATION is a
     * millisecond string. Any failure, such as an unreadable path, is logged and leaves the
     * duration unchanged.
     */
    public static void setDuration(FileCache file) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(file.getFilePath());
            String time = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);
            FilesLogger.d(TAG, "Query media library id is: " + file.getId()
                + " and duration is:" + time);
            file.setDuration(ParseUtil.parseLong(time));
        } catch (Exception e) {
            FilesLogger.e(TAG, "setDuration error");
        } finally {
            try {
                // release() frees the retriever whether or not extraction succeeded; it is
                // declared to throw IOException, hence the inner catch.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                FilesLogger.e(TAG, "retriever release error");
            }
        }
    }

    /**
     * Counts the directory itself plus every file and directory below it, and a non-directory or
     * an empty or unlistable directory counts as 1. A folder with two files and a subfolder
     * holding one file gives 1 + 1 + 1 + (1 + 1) = 5.
     */
    public static int getTotalFileNumber(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 1;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return 1;
        }

        int totalNum = 1;
        for (File file : files) {
            totalNum += getTotalFileNumber(file);
        }
        return totalNum;
    }

    /**
     * 执行生成HEIF缩略图线程
     *
     * @param runnable 线程
     */
    public static void executeHeifThumbnailThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (heifThumbnailThreadPool == null || heifThumbnailThreadPool.isShutdown()) {
            try {
                lockHeifThumb.lock();
                if (heifThumbnailThreadPool == null || heifThumbnailThreadPool.isShutdown()) {
                    // Thread count is the core count minus one, clamped to 2..3: 8 cores give 3,
                    // and 2 cores give max(2, 1) = 2.
                    int cores = Runtime.getRuntime().availableProcessors();
                    int optimalCores = Math.max(2, Math.min(cores - 1, 3));
                    heifThumbnailThreadPool = new ThreadPoolExecutor(optimalCores, optimalCores,
                        30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                        new CustomDiscardPolicy());
                    // Core threads also time out after 30 seconds idle, so an unused pool holds no
                    // threads.
                    heifThumbnailThreadPool.allowCoreThreadTimeOut(true);
                }
            } finally {
                lockHeifThumb.unlock();
            }
        }
        try {
            heifThumbnailThreadPool.execute(runnable);
        } catch (Exception e) {
            FilesLogger.e(TAG, "heifThumbnailThreadPool.execute exception");
        }
    }

    /**
     * 执行白名单逻辑线程
     *
     * @param runnable 线程
     */
    public static void executeWhiteListThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (whiteListThreadPool == null || whiteListThreadPool.isShutdown()) {
            try {
                whiteListLock.lock();
                if (whiteListThreadPool == null || whiteListThreadPool.isShutdown()) {
                    int cores = Runtime.getRuntime().availableProcessors();
                    // Clamped to 2..8: 4 cores give 3, 12 cores give min(11, 8) = 8, and 1 core
                    // gives 2.
                    int optimalCores = Math.max(2, Math.min(cores - 1, 8));
                    whiteListThreadPool = new ThreadPoolExecutor(optimalCores, optimalCores,
                        30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                        new CustomDiscardPolicy());
                    whiteListThreadPool.allowCoreThreadTimeOut(true);
                }
            } finally {
                whiteListLock.unlock();
            }
        }

        // Submission exceptions are logged here as in the thumbnail pools, unlike executeThread
        // and the Samba pools, where they reach the caller.
        try {
            whiteListThreadPool.execute(runnable);
        } catch (Exception e) {
            FilesLogger.e(TAG, "whiteListThreadPool.execute exception");
        }
    }
}
