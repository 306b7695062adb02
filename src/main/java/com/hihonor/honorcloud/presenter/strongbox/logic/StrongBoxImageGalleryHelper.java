/*
 * Keeps decoded images in a process-wide in-memory BitmapCache, one entry per name that
 * DiskBitmapCache.getFileName derives from a path. HD copies are stored under that name with
 * "true" appended, so both sizes of one image can be cached side by side. One shared instance
 * comes from getInstance, and building it also initializes the DiskBitmapCache singleton. Callers
 * bracket their use with addUseSource and releaseCache, and the cache is emptied once that count
 * drops to zero. Temporary files are deleted on a shared background pool, and only the most
 * recently submitted deletion can be cancelled.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.bitmap.BitmapCache;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class StrongBoxImageGalleryHelper {
    private static String TAG = StrongBoxImageGalleryHelper.class.getName();

    private BitmapCache mImageCaches;

    /**
     * 锁对象实例
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * Volatile so that threads skipping the synchronized block in getInstance see a fully built
     * instance.
     */
    private static volatile StrongBoxImageGalleryHelper strongBoxImageGalleryHelper;

    /**
     * Equals 60 × 1024 × 1024 and is handed to BitmapCache as its capacity; how entries are
     * counted against it is decided inside BitmapCache.
     */
    private static final int MAX_CAPACITY = 62914560;

    /**
     * With no core threads and an unbounded queue, each task is queued and a worker is started
     * when none is alive, so deletions normally run one after another in submission order; an idle
     * worker exits after 10 seconds.
     */
    private static ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(0, 5, 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());

    private int mUseSource = 0;

    /**
     * Holds only the future of the latest deleteTempFile call and is overwritten on each
     * submission, so earlier deletions cannot be cancelled through it.
     */
    private Future<Boolean> mFuture;

    /**
     * Creates the memory cache bounded by MAX_CAPACITY and initializes the disk cache singleton as
     * a side effect.
     */
    public StrongBoxImageGalleryHelper() {
        mImageCaches = new BitmapCache(MAX_CAPACITY);
        DiskBitmapCache.getInstance().init();
    }

    /**
     * Double-checked locking on the class object, separate from the static lock used by
     * addCacheBitmap.
     */
    public static StrongBoxImageGalleryHelper getInstance() {
        if (null == strongBoxImageGalleryHelper) {
            synchronized (StrongBoxImageGalleryHelper.class) {
                if (null == strongBoxImageGalleryHelper) {
                    strongBoxImageGalleryHelper = new StrongBoxImageGalleryHelper();
                }
            }
        }
        return strongBoxImageGalleryHelper;
    }

    public void deleteTempFile(String filePath) {
        DeleteTask task = new DeleteTask(filePath);
        try {
            // If submit throws, the failure is only logged and mFuture still points to the
            // previous task.
            mFuture = mThreadPool.submit(task);
        } catch (Exception e) {
            FilesLogger.e(TAG, "deleteTempFile exception");
        }
    }

    /**
     * Interrupts the latest delete if it is still running, and drops it from the queue if it is
     * still waiting there.
     */
    public void cancelDeleteTask() {
        try {
            if (mFuture != null && !mFuture.isDone()) {
                mFuture.cancel(true);
            }
            // Runs even when cancel was skipped; if mFuture is null, removing null from a
            // LinkedBlockingQueue just returns false.
            mThreadPool.getQueue().remove(mFuture);
        } catch (NoSuchElementException e) {
            FilesLogger.e(TAG, "cancelDeleteTask exception");
        }
    }

    private static class DeleteTask implements Callable<Boolean> {
        private String mFilePath;

        public DeleteTask(String mFilePath) {
            this.mFilePath = mFilePath;
        }

        @Override
        public Boolean call() throws Exception {
            // The Boolean result is whatever CommonFileHelper.deleteFile reports for the file
            // built from the stored path.
            return CommonFileHelper.deleteFile(CreateFileUtil.newFile(mFilePath));
        }
    }

    /**
     * Stores the bitmap only if its key is absent, so the first bitmap added for a key wins. A
     * null bitmap, or a path with no derivable name, is ignored. For example, a path resolving to
     * a.jpg gives the key a.jpg, or a.jpgtrue when isHdLoad is true.
     */
    public void addCacheBitmap(Bitmap bitmap, String bitmapPath, boolean isHdLoad) {
        if (null == bitmap) {
            return;
        }

        // The static lock makes the get-then-put pair atomic against other addCacheBitmap calls;
        // the read and remove methods do not take it.
        lock.lock(); // 加锁
        try {
            String fileName = DiskBitmapCache.getFileName(bitmapPath);
            if (null == fileName) {
                return;
            }
            if (isHdLoad) {
                StringBuilder stringBuilder = new StringBuilder(fileName);
                // 拼接字符串
                stringBuilder.append(isHdLoad);
                if (null == mImageCaches.get(stringBuilder.toString())) {
                    mImageCaches.put(stringBuilder.toString(), new RecyclingBitmapDrawable(bitmap));
                }
            } else {
                if (null == mImageCaches.get(fileName)) {
                    mImageCaches.put(fileName, new RecyclingBitmapDrawable(bitmap));
                }
            }
        } finally {
            lock.unlock(); // 解锁
        }
    }

    /**
     * Uses the same keys as addCacheBitmap, since fileName + true concatenates to the HD key;
     * returns null when no name can be derived.
     */
    public BitmapDrawable getBitmap(String name, boolean isHdLoad) {
        String fileName = DiskBitmapCache.getFileName(name);
        if (null == fileName) {
            return null;
        }
        if (isHdLoad) {
            return mImageCaches.getBitmapDrawable(fileName + isHdLoad);
        } else {
            return mImageCaches.getBitmapDrawable(fileName);
        }
    }

    /**
     * Removes only the variant chosen by isHdLoad and leaves the other size cached.
     */
    public void removeBitmap(String name, boolean isHdLoad) {
        String fileName = DiskBitmapCache.getFileName(name);
        if (null == fileName) {
            return;
        }
        if (isHdLoad) {
            StringBuilder stringBuilder = new StringBuilder(fileName);
            // 拼接字符串
            stringBuilder.append(isHdLoad);
            mImageCaches.remove(stringBuilder.toString());
        } else {
            mImageCaches.remove(fileName);
        }
    }

    /**
     * Drops both the HD entry, keyed by the name plus true, and the normal entry for the same
     * path.
     */
    public void removeBitmap(String name) {

        String fileStr = DiskBitmapCache.getFileName(name);

        if (null == fileStr) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(fileStr);
        // 拼接字符串
        stringBuilder.append(true);
        mImageCaches.remove(stringBuilder.toString());
        mImageCaches.remove(fileStr);
    }

    private void clearCache() {
        mImageCaches.clear();
    }

    /**
     * Reference-counted release. After two addUseSource calls, the first release leaves the count
     * at 1 and returns, and the second brings it to 0 and clears every entry. A release with no
     * matching add drives the count below zero and also clears.
     */
    public void releaseCache() {
        mUseSource--;
        if (mUseSource > 0) {
            return;
        }
        try {
            clearCache();
        } catch (IllegalStateException e) {
            FilesLogger.e(TAG, "releaseCache error");
        }
    }

    /**
     * Pairs with releaseCache; the cache is cleared only when the releases catch up with these
     * calls.
     */
    public void addUseSource() {
        mUseSource++;
    }

}
