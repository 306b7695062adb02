package com.hihonor.honorcloud.common.util.bitmap;

import android.graphics.drawable.BitmapDrawable;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bitmap二级缓存管理类
 * 完成Bitmap二级缓存的初始化及管理
 *
 */
public final class BitmapLruCacheForLocal {
    /**
     * 缓存的最大容量
     */
    private static final int MAX_CAPACITY = 60 * 1024 * 1024;

    private static final String TAG = "BitmapLruCacheForLocal";

    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile BitmapLruCacheForLocal bitmapLruCacheForLocal;

    /**
     * One static lock guards singleton creation and every write to the memory cache. getBitmap
     * reads without it and relies on LruCache's own synchronization.
     */
    private static ReentrantLock lock = new ReentrantLock();
    private BitmapCache mImageCaches;

    private BitmapLruCacheForLocal() {
        // 60 MiB, counted in bitmap bytes by BitmapCache.sizeOf. Building the instance also
        // initializes the disk cache.
        mImageCaches = new BitmapCache(MAX_CAPACITY);
        DiskBitmapCache.getInstance().init();
    }

    /**
     * 获取单实例
     *
     * @return 单实例
     */
    public static BitmapLruCacheForLocal getInstance() {
        if (bitmapLruCacheForLocal == null) {
            synchronized (BitmapLruCacheForLocal.class) {
                if (bitmapLruCacheForLocal == null) {
                    lock.lock();
                    try {
                        if (bitmapLruCacheForLocal == null) {
                            bitmapLruCacheForLocal = new BitmapLruCacheForLocal();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
        return bitmapLruCacheForLocal;
    }

    /**
     * add bitmap to cache
     *
     * @param bitmap not null
     * @param url    not null
     */
    public void addCacheBitmap(BitmapDrawable bitmap, String url) {
        addCacheBitmap(bitmap, url, false, false);
    }

    /**
     * add bitmap to cache
     *
     * @param bitmap   not null
     * @param url      not null
     * @param isSquare a flag for square
     */
    public void addCacheBitmap(BitmapDrawable bitmap, String url, boolean isSquare) {
        addCacheBitmap(bitmap, url, isSquare, false);
    }

    /**
     * add bitmap to cache
     *
     * @param bitmap   not null
     * @param url      not null
     * @param isSquare a flag for square
     * @param isMini   a flag for is mini
     */
    public void addCacheBitmap(BitmapDrawable bitmap, String url, boolean isSquare, boolean isMini) {
        // The key comes from the one-argument getFileName, like getBitmap without fileSize; the
        // fileSize overloads use the two-argument form. Store and look up through matching
        // overloads.
        String key = DiskBitmapCache.getFileName(url);
        addCacheBitmapCommon(bitmap, key, isSquare, isMini);
    }

    /**
     * add bitmap to cache
     *
     * @param bitmap   not null
     * @param url      not null
     * @param fileSize file size
     * @param isSquare a flag for square
     * @param isMini   a flag for is mini
     */
    public void addCacheBitmap(BitmapDrawable bitmap, String url, long fileSize, boolean isSquare, boolean isMini) {
        String key = DiskBitmapCache.getFileName(url, fileSize);
        addCacheBitmapCommon(bitmap, key, isSquare, isMini);
    }

    public void removeBitmap(String url) {
    }

    public void removeBitmap(String url, long fileSize) {
    }

    /**
     * add bitmap to cache
     *
     * @param bitmap   not null
     * @param url      not null
     * @param isSquare a flag for square
     */
    public void addCacheBitmapCommon(BitmapDrawable bitmap, String url,
                           boolean isSquare, boolean isMini) {
        // A null key is ignored and nothing is stored.
        if (url == null) {
            return;
        }

        lock.lock();
        try {
            String key = url;
            // Square entries get "true" plus isMini appended, so "abc" becomes "abctruetrue" for a
            // mini square. Non-square entries ignore isMini.
            if (isSquare) {
                StringBuilder builder = new StringBuilder();
                key = builder.append(key).append(isSquare).append(isMini).toString();
                // An existing entry is kept, not replaced; to swap a bitmap, remove the entry
                // first. The get also marks the entry as recently used.
                if (mImageCaches.get(key) == null) {
                    mImageCaches.put(key, bitmap);
                }
            } else {
                if (mImageCaches.get(key) == null) {
                    mImageCaches.put(key, bitmap);
                }
            }
        } catch (IllegalStateException exp) {
            FilesLogger.e(TAG, "BitmapLruCacheForLocal->addCacheBitmapCommon IllegalStateException");
        } finally {
            lock.unlock();
        }
    }

    /**
     * get the bitmap from cache
     * @param key
     * @return BitmapDrawable
     */
    public BitmapDrawable getBitmap(String key) {
        return getBitmap(key, false, false);
    }

    /**
     * get the bitmap from cache
     *
     * @param key     not null
     * @param isSqure a flag for square
     * @return BitmapDrawable
     */
    public BitmapDrawable getBitmap(String key, boolean isSqure) {
        return getBitmap(key, isSqure, false);
    }

    /**
     * get the bitmap from cache
     *
     * @param key     not null
     * @param isSqure a flag for square
     * @param isMini  a flag for is mini
     * @return BitmapDrawable
     */
    public BitmapDrawable getBitmap(String key, boolean isSqure, boolean isMini) {
        // The argument goes through getFileName here, so callers pass the url, not a key they
        // derived themselves.
        key = DiskBitmapCache.getFileName(key);
        if (key == null) {
            return null;
        }
        if (isSqure) {
            StringBuilder builder = new StringBuilder();
            key = builder.append(key).append(isSqure).append(isMini).toString();
            return mImageCaches.getBitmapDrawable(key);
        }
        return mImageCaches.getBitmapDrawable(key);
    }

    /**
     * get the bitmap from cache
     * @param url not null
     * @param isSqure a flag for square
     * @param fileSize file size
     * @param isMini a flag for is mini
     * @return BitmapDrawable
     */
    public BitmapDrawable getBitmap(String url, boolean isSqure, long fileSize, boolean isMini) {
        String key = DiskBitmapCache.getFileName(url, fileSize);
        if (key == null) {
            return null;
        }
        if (isSqure) {
            StringBuilder builder = new StringBuilder();
            key = builder.append(key).append(isSqure).append(isMini).toString();
            return mImageCaches.getBitmapDrawable(key);
        }
        return mImageCaches.getBitmapDrawable(key);
    }

    /**
     * get the bitmap from cache
     * @param url not null
     * @param isSqure a flag for square
     * @param fileSize file size
     * @return BitmapDrawable
     */
    public BitmapDrawable getBitmap(String url, boolean isSqure, long fileSize) {
        return getBitmap(url, isSqure, fileSize, false);
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        mImageCaches.clear();
    }

    /**
     * 销毁缓存
     */
    public void releaseCache() {
        lock.lock();
        try {
            // BitmapCache.clear also empties DiskBitmapCache, so this drops both tiers.
            clearCache();
        } catch (IllegalStateException illegalStateException) {
            FilesLogger.e(TAG, "releaseCache error");
        } finally {
            lock.unlock();
        }
    }

    /**
     * clear the bitmap
     * @param file not null
     * @param isSquare a flag for square
     */
    public void clearBitmap(File file, boolean isSquare) {
        // Keyed by path and current length, like the fileSize add and get overloads. A deleted
        // file has length 0, so its old entry no longer matches.
        String key = DiskBitmapCache.getFileName(file.getPath(), file.length());
        if (key == null) {
            return;
        }

        lock.lock();
        try {
            if (isSquare) {
                StringBuilder builder = new StringBuilder();
                // Only the non-mini square variant (suffix "truefalse") is removed; a mini square
                // entry for the same file remains.
                key = builder.append(key).append(isSquare).append(false).toString();
                if (mImageCaches.get(key) != null) {
                    mImageCaches.remove(key);
                }
            } else {
                if (mImageCaches.get(key) != null) {
                    mImageCaches.remove(key);
                }
            }
        } catch (IllegalStateException exp) {
            FilesLogger.e(TAG, "BitmapLruCacheForLocal->clearBitmap IllegalStateException");
        } finally {
            lock.unlock();
        }
    }
}
