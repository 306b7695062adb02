/*
 * Produces a thumbnail bitmap for one item on a worker thread and posts it to a Handler with the
 * view type in arg1. The box constructor sets useBox, which sends run to loadFromBox: it looks in
 * LocalBitmapCache under the item's current path and otherwise decrypts and decodes the stored
 * thumbnail. The local constructor leads to loadFromLocal, which tries the memory cache, the
 * thumbnail database, the disk cache and ThumbnailUtil in turn. When no bitmap is found, a default
 * icon resource is sent instead.
 */
package app.thread2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import app.bitmap.Crc64;
import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.bitmap.ThumbnailUtil;
import app.cache2.DiskBitmapCache;
import app.dragdrop.SafeThumbnailDatabase;
import app.file4.FileTypeResolver;
import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import strongbox.StrongBoxManager;

/**
 * 加载缩略图Task
 */
public class ThumbnailTask implements Runnable {
    public Handler handler;

    public int viewType;

    public String path;

    public boolean useBox;

    public BoxFileInfo box;

    /**
     * Mode 0 enables JPEG rotation and, together with mode 7, the database lookup; mode 2 selects
     * the rounded box thumbnail and the video default icon.
     */
    public byte mode;

    public LocalFileItem item;

    /**
     * Bitmap 加载
     *
     * @param item     LocalFileItem
     * @param mode     加载模式
     * @param viewType Viewtype
     * @param path     Path
     * @param handler  Handler
     */
    public ThumbnailTask(LocalFileItem item, byte mode, int viewType, String path, Handler handler) {
        this.handler = handler;
        this.viewType = viewType;
        this.path = path;
        this.mode = mode;
        this.item = item;
    }

    /**
     * Bitmap 加载（安全箱的bitmap加载）
     *
     * @param mode     加载模式
     * @param viewType Viewtype
     * @param box      BoxFileInfo
     * @param handler  Handler
     */
    public ThumbnailTask(byte mode, int viewType, BoxFileInfo box, Handler handler) {
        this.mode = mode;
        this.handler = handler;
        this.box = box;
        this.viewType = viewType;
        useBox = true;
    }

    /**
     * 按来源加载缩略图
     */
    @Override
    public void run() {
        if (useBox) {
            loadFromBox();
        } else {
            loadFromLocal();
        }
    }

    /**
     * 发送结果
     *
     * @param bitmap Bitmap
     */
    public final void sendBitmap(Bitmap bitmap) {
        // An arg2 of -1 marks a real bitmap, as opposed to a fallback resource id.
        sendResult(bitmap, -1);
    }

    /***
     * 发送结果
     * @param result               Bitmap
     * @param defaultResID     int
     */
    public final void sendResult(Bitmap result, int defaultResID) {
        FileLog.i("BoxThumbnailThread", "complete defaultResID" + defaultResID);
        Message message = Message.obtain();
        message.obj = result;
        message.arg1 = viewType;
        message.arg2 = defaultResID;
        handler.sendMessage(message);
    }

    public final void loadFromBox() {
        if (box == null) {
            return;
        }
        final LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
        String key = box.getCurPath();
        try {
            //获取缓存的bitmap
            BitmapDrawable bdraw = localBitmapCache.getCacheBitmapWithFlag(key, true);
            Bitmap bitmap = null;
            if (bdraw != null) {
                bitmap = bdraw.getBitmap();
            }

            // A cache miss and a recycled cached bitmap both fall back to decrypting the
            // thumbnail.
            if (bdraw == null || bitmap == null || bitmap.isRecycled()) {
                bitmap = loadFromRemote(localBitmapCache, key);
            }
            if (isValidBitmap(bitmap)) {
                sendBitmap(bitmap);
            } else if (bitmap == null) {
                sendResult(null, defaultIconRes(box.getOrignPath()));
                //使用默认的svg图
            }

        } catch (Exception e) {
            // Exceptions and OutOfMemoryError are only logged, so the handler receives nothing for
            // this item.
            FileLog.e("BoxThumbnailThread", "fromEnc run() error");
        } catch (OutOfMemoryError e) {
            FileLog.e("BoxThumbnailThread", "fromEnc OutOfMemoryError");
        }
    }

    public final void loadFromLocal() {
        final LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
        try {
            //获取缓存的bitmap
            BitmapDrawable bdraw = localBitmapCache.getCacheBitmapWithFlag(path, true);
            Bitmap bitmap = null;
            if (bdraw != null) {
                bitmap = bdraw.getBitmap();
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = decodeVideoFrame();
                //旋转bitmap
                if (mode == 0 && bitmap != null) {
                    // Rotation applies only to a bitmap from the thumbnail database in mode 0;
                    // later sources are used as returned.
                    bitmap = ViewUtil.rotateBitmapForJpg(bitmap, path);
                }
            }

            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = DiskBitmapCache.getInstance().getBitmap(path, true);
            }

            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = ThumbnailUtil.getThumbnail(mode, path);
            }

            if (isValidBitmap(bitmap)) {
                // Any bitmap obtained, including one taken straight from the cache, is added to
                // the memory cache again under the path before it is sent.
                localBitmapCache.addCacheBitmapWithFlag(new RefCountedBitmapDrawable(bitmap), path, true);
                sendBitmap(bitmap);
            } else if (bitmap == null) {
                sendResult(null, defaultIconRes(path));
            }
        } catch (Exception e) {
            FileLog.e("BoxThumbnailThread", "fromLocal run() error");
        } catch (OutOfMemoryError e) {
            FileLog.e("BoxThumbnailThread", "fromLocal OutOfMemoryError");
        }
    }

    public final Bitmap decodeVideoFrame() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 矩阵逻辑缩略图优先从数据库中取出
        if (null != item && item.getRank() > 0 && (mode == 0 || mode == 7)) {
            // Only items with a positive rank in mode 0 or 7 are looked up; the key combines rank,
            // total size and 1 through Crc64.buildCacheKey, and other items return null.
            return SafeThumbnailDatabase.getInstance().getBitmap(Crc64.buildCacheKey(item.getRank(), item.getTotalSize(), 1), opt);
        }
        return null;
    }

    public final int defaultIconRes(String path) {
        // Mode 2 always falls back to the video icon; other modes take the icon for the path's
        // file type.
        if (mode == 2) {
            return DrawableIds.hidisk_svg_video_icon;
        }
        return FileTypeResolver.getIconResId(path, true, false);
    }

    public final boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public final Bitmap loadFromRemote(LocalBitmapCache localBitmapCache, String key) {
        Bitmap bitmap = ThumbnailUtil.decodeBitmap(StrongBoxManager.getInstance().decryptThumbnail(box.getThumbnailPath(), box.getEncryptType()));
        // In mode 2 the decoded bitmap is replaced by a rounded copy, and the original is recycled
        // to free its memory.
        if (isValidBitmap(bitmap) && mode == 2) {
            Bitmap newBitmap = HiDiskCommonUtil.toRoundedBitmap(bitmap);
            bitmap.recycle();
            bitmap = newBitmap;
        }

        // Only valid bitmaps are cached under the box's current path; a null is returned as is, so
        // loadFromBox can send the default icon.
        if (isValidBitmap(bitmap)) {
            localBitmapCache.addCacheBitmapWithFlag(new RefCountedBitmapDrawable(bitmap), key, true);
        }
        return bitmap;
    }
}
