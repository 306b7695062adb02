/*
 * Builds a thumbnail for one list row on a worker thread and posts it to a Handler. The
 * four-argument constructor sets bSrc, so run() takes fromEnc, which decrypts an encrypted box
 * item's thumbnail. The five-argument constructor leaves bSrc false, so run() takes fromLocal,
 * which reads a plain file by url. Both paths check the shared BitmapLruCacheForLocal first and
 * store what they build there. Both end in complete(), which puts the bitmap in obj, the position
 * in arg1 and a fallback icon resource id, or -1, in arg2.
 */
package com.hihonor.honorcloud.presenter.strongbox.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.logic.thread.SafeKVDatabase;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.KvDbUtil;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.bitmap.ThumbnailUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;

public class BoxThumbnailThread implements Runnable {
    private static final String TAG = "BoxThumbnailThread";

    private Handler mHandler;

    private byte mFileType;

    /**
     * Row index echoed back in arg1; it stays -1 only when the no-argument constructor is used.
     */
    private int mPosition = -1;

    private BoxFileInfo boxItem;

    /**
     * Chooses the decrypt path in run(); only the four-argument constructor sets it to true.
     */
    private boolean bSrc;

    private String url;

    private BoxLocalFileItem boxLocalFileItem;

    public BoxThumbnailThread() {

    }

    public BoxThumbnailThread(byte type, int position, BoxFileInfo boxItem, Handler handler) {
        mFileType = type;
        mHandler = handler;
        this.boxItem = boxItem;
        mPosition = position;
        bSrc = true;
    }

    // 从本地获取缩略图
    public BoxThumbnailThread(BoxLocalFileItem item, byte type, int position,
                              String url, Handler handler) {
        mHandler = handler;
        mPosition = position;
        this.url = url;
        mFileType = type;
        boxLocalFileItem = item;
    }

    @Override
    public void run() {
        if (bSrc) {
            fromEnc();
        } else {
            fromLocal();
        }
    }

    private void fromEnc() {
        if (boxItem == null) {
            return;
        }

        BitmapLruCacheForLocal cacheForBox = BitmapLruCacheForLocal.getInstance();

        String curPath = boxItem.getCurPath();
        try {
            // The cache is keyed by the item's current path, so a bitmap built earlier for that
            // path is reused without decrypting again.
            BitmapDrawable bDrawable = cacheForBox.getBitmap(curPath, true);
            Bitmap bp = null;
            if (bDrawable != null) {
                bp = bDrawable.getBitmap();
            }

            // A recycled cached bitmap can no longer be drawn, so it is treated like a cache miss
            // and rebuilt.
            if (bDrawable == null || bp == null || bp.isRecycled()) {
                bp = ThumbnailUtil.decodeBitmap(
                        StrongBoxManager.getInstance().decryptThumbnail(
                                boxItem.getThumbnailPath(), boxItem.getEncryptType()));
                if (bp != null && !bp.isRecycled()) {
                    // For type 2 the decoded bitmap is replaced by a rounded-corner copy, and the
                    // original is recycled at once to free its memory.
                    if (mFileType == 2) {
                        Bitmap newBitmap = HiDiskCommonUtil.getRoundedCornerBitmap(bp);
                        bp.recycle();
                        bp = newBitmap;
                    }
                }
                if (bp != null && !bp.isRecycled()) {
                    // The same bitmap that goes into the cache, wrapped in
                    // RecyclingBitmapDrawable, is the one posted to the handler below.
                    cacheForBox.addCacheBitmap(new RecyclingBitmapDrawable(bp), curPath, true);
                }
            }
            // A bitmap that is non-null but recycled matches neither branch, so no message is
            // posted for that row.
            if (bp != null && !bp.isRecycled()) {
                complete(bp);
            } else if (bp == null) {
                // When decoding fails, the row still gets a message: a null bitmap and a default
                // icon id chosen from the original path.
                complete(null, getIndex(boxItem.getOrignPath()));
            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "fromEnc run() error");
        } catch (OutOfMemoryError e) {
            FilesLogger.e(TAG, "fromEnc OutOfMemoryError");
        }
    }

    // 获取默认图标资源ID
    private int getIndex(String path) {
        // Type 2 always maps to the video list icon; every other type gets an icon that
        // FileMimeTypeUtil picks from the path.
        if (mFileType == 2) {
            return R.drawable.hidisk_video_list_icon;
        } else {
            return FileMimeTypeUtil.getIconByPath(path, true, false);
        }
    }

    private void fromLocal() {
        BitmapLruCacheForLocal bitmapLruCache = BitmapLruCacheForLocal.getInstance();
        try {
            BitmapDrawable drawable = bitmapLruCache.getBitmap(url, true);
            Bitmap bitmap = null;
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
            // Sources are tried in this order: memory cache, key-value store, disk bitmap cache,
            // then decoding the source file. Each later step runs only if the earlier ones
            // produced no usable bitmap.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getBitmapFromKvdb();
                // Only type 0 bitmaps taken from the key-value store go through rotateBitmapForJPG
                // with the url.
                if (mFileType == 0 && bitmap != null) {
                    bitmap = ViewUtil.rotateBitmapForJPG(bitmap, url);
                }
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = DiskBitmapCache.getInstance().decodeFile(url, true);
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = ThumbnailUtil.getThumbnailBpFromSrcFile(mFileType, url);
            }

            // Whichever source produced the bitmap, it is cached under the url, so the next
            // request for that url is served by the first check.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmapLruCache.addCacheBitmap(new RecyclingBitmapDrawable(bitmap), url, true);
                complete(bitmap);
            } else if (bitmap == null) {
                complete(null, getIndex(url));
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "fromLocal run() error");
        } catch (OutOfMemoryError e) {
            FilesLogger.e(TAG, "fromLocal OutOfMemoryError");
        }
    }

    private Bitmap getBitmapFromKvdb() {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        // The store is consulted only for items with a positive rid and a type of 0 or 7. The key
        // is built from the rid and the modification date.
        if (boxLocalFileItem != null && boxLocalFileItem.getRid() > 0
                && (mFileType == 0 || mFileType == 7)) {
            bitmap = SafeKVDatabase.getInstance().getBitmap(
                    KvDbUtil.generateKey(boxLocalFileItem.getRid(),
                            boxLocalFileItem.getDateModify(), 1), bfOptions);
        }
        return bitmap;
    }

    private void complete(Bitmap bt) {
        complete(bt, -1);
    }

    private void complete(Bitmap bt, int defaultResID) {
        FilesLogger.i(TAG, "complete defaultResID" + defaultResID);
        Message msg = Message.obtain();
        msg.obj = bt;
        msg.arg1 = mPosition;
        msg.arg2 = defaultResID;
        // sendMessage is called on this worker thread, and the handler processes the message on
        // its own looper.
        mHandler.sendMessage(msg);
    }

}
