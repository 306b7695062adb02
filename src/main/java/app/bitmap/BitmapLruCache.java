/*
 * An LruCache of drawables sized by byte count, so the capacity passed to the constructor is a
 * byte budget. When an entry leaves, it releases one reference on a RefCountedBitmapDrawable,
 * which may recycle the bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import app.cache2.DiskBitmapCache;

public class BitmapLruCache extends LruCache<String, BitmapDrawable> {

  public BitmapLruCache(int i) {
    super(i);
  }

  @Override
  public int sizeOf(String key, BitmapDrawable value) {
    if ((value != null) && (value.getBitmap() != null)) {
      return value.getBitmap().getByteCount();
    }

    return -1;
  }

  @Override
  public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
                              BitmapDrawable newValue) {
    // Runs on eviction, removal and replacement alike, dropping the reference the cache held.
    if (oldValue instanceof RefCountedBitmapDrawable) {
      ((RefCountedBitmapDrawable) oldValue).updateRefCount(false);
    }
  }

  public void clearCache() {
    evictAll();
    DiskBitmapCache.getInstance().close();
  }

  public BitmapDrawable getCachedDrawable(String key) {
    return get(key);
  }
}
