/*
 * Keeps decoded strong-box thumbnails in a memory LRU cache and deletes temporary files in the
 * background. Cache keys come from DiskBitmapCache.getCacheKey; a large-picture variant appends
 * the boolean to the key, so key "k" is stored as "ktrue" and both variants can exist side by
 * side. acquireCache and releaseCache keep a count, and the memory cache is emptied once releases
 * bring it to zero or below. Temporary-file deletions run on a shared executor, and the most
 * recent task is kept so cancelDeleteTask can stop it.
 */
package strongbox;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.bitmap.BitmapLruCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.cache2.DiskBitmapCache;
import fileutil.FileUtils2;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.util3.CustomDiscardPolicy;

/**
 * 保险柜缩略图缓存管理
 */
public class ThumbnailCache {

    public static String TAG = ThumbnailCache.class.getName();
    /**
     * The maximum size given to BitmapLruCache is set in the constructor.
     */
    public BitmapLruCache memoryCache;
    /**
     * With core size 0 and an unbounded queue, the pool starts a worker only when none is running
     * and never grows past one thread, so deletions run one at a time; the idle thread ends after
     * 10 seconds, and the discard policy applies only to rejected tasks.
     */
    public static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new CustomDiscardPolicy());
    /**
     * Static, so it is shared by all instances; only putBitmap takes it, which makes each
     * putBitmap check-then-put atomic with respect to other puts, while reads and removals run
     * without it.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Holds only the latest task from deleteTempFile; earlier tasks can no longer be cancelled
     * through this field.
     */
    public Future<Boolean> future;

    public static class DeleteTempFileTask implements Callable<Boolean> {
        public String path;

        public DeleteTempFileTask(String path) {
            this.path = path;
        }

        @Override
        public Boolean call() throws Exception {
            // Deletes the path recursively and returns the helper's boolean result through the
            // Future.
            return CommonFileHelper.deleteRecursively(FileUtils2.getFile(path));
        }
    }

    public volatile static ThumbnailCache instance = null;

    /**
     * Not synchronized; acquireCache increments it and releaseCache decrements it, and the cache
     * is cleared when it is not positive.
     */
    public int refCount = 0;

    /**
     * 获取实例
     * 
     * @return 单例
     */
    public static ThumbnailCache getInstance() {
        // Double-checked locking on the volatile field, as in BoxFileOperator; the first instance
        // also initializes the disk cache.
        if (instance == null) {
            synchronized (ThumbnailCache.class) {
                if (instance == null) {
                    instance = new ThumbnailCache();
                }
            }
        }
        return instance;
    }

    public ThumbnailCache() {
        int memClass = 62914560;
        memoryCache = new BitmapLruCache(memClass);
        // Initializes the DiskBitmapCache singleton, whose getCacheKey is used for every key in
        // this class.
        DiskBitmapCache.getInstance().initialize();
    }

    /**
     * 增加一个Bitmap缓存项到内存缓存中 在增加之前，会检验key(imageUri)是否为空
     * 
     * @param bitmap
     *            需要缓存的Bitmap
     * @param imageUri
     *            String 文件存储地址，作为key值
     */
    public void putBitmap(Bitmap bitmap, String imageUri, boolean largePic) {
        if (bitmap == null) {
            return;
        }
        lock.lock();
        try {
            String key = DiskBitmapCache.getCacheKey(imageUri);
            // A null key means the URI cannot be cached, so the bitmap is dropped without an
            // error.
            if (key == null) {
                return;
            }
            if (largePic) {
                // String concatenation appends "true", which keeps large and normal bitmaps for
                // one URI under separate keys.
                key += largePic;
                // An existing entry is kept and the new bitmap is not wrapped, so the first bitmap
                // stored for a key stays until it is removed or evicted.
                if (memoryCache.get(key) == null) {
                    memoryCache.put(key, new RefCountedBitmapDrawable(bitmap));
                }
            }
            else {
                if (memoryCache.get(key) == null) {
                    memoryCache.put(key, new RefCountedBitmapDrawable(bitmap));
                }
            }

        }
        finally {
            lock.unlock();
        }
    }

    public void acquireCache() {
        refCount++;
    }

    /**
     * 取消删除临时文件的任务
     */
    public void cancelDeleteTask() {
        try {
            if (future != null && !future.isDone()) {
                // cancel(true) interrupts the worker if the deletion is already running.
                future.cancel(true);
            }
            // Also removes the cancelled task from the executor queue if it is still waiting there.
            executor.getQueue().remove(future);
        }
        catch (NoSuchElementException e) {
            FileLog.error(TAG, "cancelDeleteTask exception");
        }
    }

    public final void clearMemoryCache() {
        memoryCache.clearCache();
    }

    public void deleteTempFile(String boxTempFile) {
        DeleteTempFileTask deleteTempFileTask = new DeleteTempFileTask(boxTempFile);
        try {
            // If submit throws, future keeps the previous task, and cancelDeleteTask then acts on
            // that older task.
            future = executor.submit(deleteTempFileTask);
        }
        catch (Exception e) {
            FileLog.error(TAG, "deleteTempFile exception");
        }
    }

    public BitmapDrawable getBitmap(String imageUri, boolean largePic) {
        String key = DiskBitmapCache.getCacheKey(imageUri);
        if (key == null) {
            return null;
        }
        if (largePic) {
            // Must use the same suffix rule as putBitmap, or large-picture entries would never be
            // found.
            return memoryCache.getCachedDrawable(key + largePic);
        }
        return memoryCache.getCachedDrawable(key);
    }

    public void releaseCache() {
        refCount--;
        // For example, after two acquires the first release leaves 1 and keeps the cache; the
        // second release reaches 0 and clears it.
        if (refCount > 0) {
            return;
        }
        else {
            try {
                clearMemoryCache();
            }
            catch (IllegalStateException exception) {
                // IllegalStateException from clearing is logged and not rethrown, so release never
                // fails its caller.
                FileLog.error(TAG, "releaseCache error");
            }
        }
    }

    public void removeBitmapAllVariants(String boxTempFile) {
        String key = DiskBitmapCache.getCacheKey(boxTempFile);
        if (key == null) {
            return;
        }
        // Removes both keys putBitmap can produce for the path: the "true"-suffixed large variant
        // and the plain one.
        memoryCache.remove(key + true);
        memoryCache.remove(key);
    }

    public void removeBitmap(String imageUri, boolean largePic) {
        String key = DiskBitmapCache.getCacheKey(imageUri);
        if (key == null) {
            return;
        }
        // Removes only the variant named by largePic; removeBitmapAllVariants removes both.
        if (largePic)
            memoryCache.remove(key + largePic);
        else
            memoryCache.remove(key);
    }

}
