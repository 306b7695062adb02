/*
 * Holds one process-wide 60 MB in-memory cache of bitmap drawables keyed through DiskBitmapCache,
 * and sets up that disk cache when first created. Writes and removals take the shared
 * ReentrantLock, and a write only inserts a key that is absent, so the first drawable stored for a
 * key stays until it is removed or evicted. There are two key schemes: getCacheKey on the path,
 * and getUiCacheKey on the path plus a size. An entry is found only through the scheme it was
 * stored under.
 */
package app.bitmap;

import android.graphics.drawable.BitmapDrawable;

import app.cache2.DiskBitmapCache;
import app.log3.FileLog;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class LocalBitmapCache {

  /**
   * Guards writes, removals and releaseCache; reads go straight to the LruCache without it.
   */
  public static ReentrantLock lock;
  public BitmapLruCache cache;
  public static volatile LocalBitmapCache instance = null;
  // 1024 * 1024 * 60 = 60m
  private static final int MAX_MEMORY = 1024 * 1024 * 60;



  static {
    lock = new ReentrantLock();
  }

  /**
   * Creating the instance also initializes the shared disk cache.
   */
  public LocalBitmapCache() {
    cache = new BitmapLruCache(MAX_MEMORY);
    DiskBitmapCache.getInstance().initialize();
  }

  /**
   * Double-checked creation; once the volatile field is set, later callers skip both the monitor
   * and the lock.
   */
  public static LocalBitmapCache getInstance() {
    if (instance == null) {
      synchronized (LocalBitmapCache.class) {
        if (instance == null) {
          lock.lock();
          try {
            if (instance == null) {
              instance = new LocalBitmapCache();
            }
          } finally {
            lock.unlock();
          }
        }
      }
    }

    return instance;
  }

  public void addCacheBitmap(BitmapDrawable bitmap, String file) {
    addBitmapWithKey(bitmap, file, false, false);
  }

  public void addCacheBitmapWithSize(BitmapDrawable bitmap, String file, long size, boolean isGif, boolean isLocalDatabaseCache) {
    String key = DiskBitmapCache.getUiCacheKey(file, size);
    addCacheBitmapCommon(bitmap, key, isGif, isLocalDatabaseCache);
  }

  public void addCacheBitmapWithFlag(BitmapDrawable bitmap, String file, boolean isGif) {
    addBitmapWithKey(bitmap, file, isGif, false);
  }

  public void addBitmapWithKey(BitmapDrawable bitmap, String file, boolean isGif, boolean isLocalDatabaseCache) {
    String key = DiskBitmapCache.getCacheKey(file);
    addCacheBitmapCommon(bitmap, key, isGif, isLocalDatabaseCache);
  }

  public void addCacheBitmapCommon(BitmapDrawable bitmap, String key, boolean isGif, boolean isLocalDatabaseCache) {
    if (key == null) {
      return;
    }

    lock.lock();
    try {
      if (isGif) {
        // GIF entries append both flags as text, so key "k" becomes "ktruefalse" or "ktruetrue"
        // and never matches the plain key of a still image.
        String typeKey = key + isGif + isLocalDatabaseCache;
        if (cache.get(typeKey) == null) {
          cache.put(typeKey, bitmap);
        }
      } else {
        if (cache.get(key) == null) {
          cache.put(key, bitmap);
        }
      }
    } catch (IllegalStateException e) {
      FileLog.error("BitmapLruCacheForLocal", "BitmapLruCacheForLocal->addCacheBitmapCommon IllegalStateException");
    } finally {
      lock.unlock();
    }
  }

  public void clearBitmap(File file, boolean isGif) {
    // Uses the file's current length, so the entry is cleared only if that size matches the one
    // used when it was stored.
    String key = DiskBitmapCache.getUiCacheKey(file.getPath(), file.length());
    if(key == null){
      return;
    }

    lock.lock();
    try {
      if (isGif) {
        // Only the GIF entry stored with isLocalDatabaseCache false is removed here.
        String typeKey = key + isGif + false;
        if (cache.get(typeKey) != null) {
          cache.remove(typeKey);
        }
      } else {
        if (cache.get(key) != null) {
          cache.remove(key);
        }
      }
    } catch (IllegalStateException e) {
      FileLog.error("BitmapLruCacheForLocal", "BitmapLruCacheForLocal->clearBitmap IllegalStateException");
    } finally {
      lock.unlock();
    }

  }

  /**
   * Takes no lock itself; releaseCache wraps it in the lock.
   */
  public final void clearAll() {
    cache.clearCache();
  }

  public BitmapDrawable getCacheBitmap(String filePath) {
    return getCacheBitmapInternal(filePath, false, false);
  }

  public BitmapDrawable getCacheBitmapWithFlag(String filePath, boolean isGif) {
    return getCacheBitmapInternal(filePath, isGif, false);
  }

  public BitmapDrawable getCacheBitmapBySize(String filePath, boolean isGif, long size) {
    return getCacheBitmapWithKey(filePath, isGif, size, false);
  }

  /**
   * Reads without the lock; GIF lookups build the same suffixed key as addCacheBitmapCommon.
   */
  public BitmapDrawable getCacheBitmapWithKey(String filePath, boolean isGif, long size, boolean isLocalDatabaseCache) {
    String cacheKey = DiskBitmapCache.getUiCacheKey(filePath, size);
    if(cacheKey == null){
      return null;
    }

    if (isGif) {
      String typeKey = cacheKey + isGif + isLocalDatabaseCache;
      return cache.getCachedDrawable(typeKey);
    } else {
      return cache.getCachedDrawable(cacheKey);
    }
  }

  public BitmapDrawable getCacheBitmapInternal(String filePath, boolean isGif, boolean isLocalDatabaseCache) {
    String cacheKey = DiskBitmapCache.getCacheKey(filePath);
    if(cacheKey == null){
      return null;
    }

    if (isGif) {
      String typeKey = cacheKey + isGif + isLocalDatabaseCache;
      return cache.getCachedDrawable(typeKey);
    } else {
      return cache.getCachedDrawable(cacheKey);
    }
  }

  public void releaseCache() {
    lock.lock();
    try {
      clearAll();
    } catch (IllegalStateException e) {
      FileLog.error("BitmapLruCacheForLocal", "releaseCache error");
    } finally {
      lock.unlock();
    }
  }
}
