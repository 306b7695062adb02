package thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The drive list's thumbnails in memory, by key ("/thumbnail_" + file id + ".png"), up to an
 * eighth of the heap; cleared when the account's drive data is cleared.
 */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }

    /** The local list's thumbnail of path, kept apart for the mini and the full size. */
    public Bitmap get(String path, boolean isMini, boolean cacheEnabled) {
        return cacheEnabled && path != null ? get(path + (isMini ? "#mini" : "#full")) : null;
    }

    public void put(Bitmap bitmap, String path, boolean isMini, boolean cacheEnabled) {
        if (cacheEnabled && path != null) {
            put(path + (isMini ? "#mini" : "#full"), bitmap);
        }
    }

    /** A still thumbnail under key; animated (gif) images are not kept as one frame. */
    public void cacheBitmap(Bitmap bitmap, String key, boolean largePic, boolean isGif) {
        if (!isGif && key != null) {
            put(key + (largePic ? "#full" : "#mini"), bitmap);
        }
    }

    /** The icon of the package file at path. */
    public void cacheApkIcon(Bitmap icon, String path) {
        if (path != null) {
            put(path + "#apk", icon);
        }
    }

    /** The local list's thumbnail of path, the full size for a big item; size is the file's length. */
    public Bitmap getThumbnail(String path, boolean isBig, long size) {
        return get(path, !isBig, true);
    }

    /** The icon of the package file at path, as cacheApkIcon kept it. */
    public Bitmap getRecentThumbnail(String path) {
        return path == null ? null : get(path + "#apk");
    }
}
