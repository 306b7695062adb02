package com.hihonor.honorcloud.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;

/**
 * 以BitmapDrawable为值的LruCache，条目移除时通知RecyclingBitmapDrawable不再被缓存
 */
public class BitmapCache extends LruCache<String, BitmapDrawable> {

    /**
     * Constructs a new {@code LruCache} instance with the given size.
     *
     * @param maxSize the maximum size of the cache before returning {@code null} for {@code get}
     * operations. The size is measured in bytes.
     */
    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Runs on eviction, removal and replacement, so the old drawable learns it is no longer held
     * by this cache.
     */
    @Override
    protected void entryRemoved(boolean evicted,
                                String key,
                                BitmapDrawable oldValue,
                                BitmapDrawable newValue) {
        if (oldValue instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
        }
    }

    /**
     * 根据key从缓存读取物理Bitmap对象
     */
    public BitmapDrawable getBitmapDrawable(String key) {
        return super.get(key);
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        if (value != null) {
            Bitmap bitmap = value.getBitmap();
            if (bitmap != null) {
                return bitmap.getByteCount();
            }
        }
        // A drawable without a bitmap yields -1, which LruCache rejects with
        // IllegalStateException; BitmapLruCacheForLocal catches it.
        return -1;
    }

    /**
     * Also empties DiskBitmapCache, so clearing drops both tiers.
     */
    public void clear() {
        super.evictAll();
        DiskBitmapCache.getInstance().clear();
    }
}
