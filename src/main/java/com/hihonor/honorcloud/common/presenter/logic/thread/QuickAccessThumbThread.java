/*
 * Loads a large app icon for a package from the disk bitmap cache on a worker thread and posts it
 * to a main-looper handler. The disk file is found by the SHA-256 of the package name plus the
 * address, and a hit is also put into the shared memory LRU cache under the unhashed key. The
 * handler sets the icon only if the view still carries the String tag captured when the task was
 * built. It falls back to a default icon when nothing was found.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.secure.android.common.encrypt.hash.SHA;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * 获取应用大图标
 */
public class QuickAccessThumbThread implements Runnable {
    private static final String TAG = "QuickAccessThumbThread";

    private String pkgName;

    private String addr;

    private WeakReference<HwImageView> weakRefFileIcon;

    private boolean isBig = true;

    /**
     * Tag snapshot taken at construction; stays null when the view's tag is not a String, which
     * makes the handler ignore the result.
     */
    private String mTag = null;

    /**
     * Plain concatenation: for example, package "a.b" and address "/icon" give "a.b/icon".
     */
    private String saveKey;

    /**
     * GET THUMBNAIL FROM LOCAL
     *
     * @param pkgName the package of app
     * @param addr the Uri of the fileicon
     * @param fileIcon the view of accessIcon
     */
    public QuickAccessThumbThread(String pkgName, String addr, HwImageView fileIcon) {
        this.addr = addr;
        this.weakRefFileIcon = new WeakReference<>(fileIcon);
        this.pkgName = pkgName;
        // fileIcon must not be null, because getTag is called on it directly.
        if (fileIcon.getTag() instanceof String) {
            mTag = (String) fileIcon.getTag();
        }
        saveKey = this.pkgName + this.addr;
    }

    @Override
    public void run() {
        FilesLogger.i(TAG, "do task");
        try {
            // The handler is built on the worker thread but bound to the main looper, so
            // handleMessage runs on the UI thread.
            Handler handler = new QuickAccessIconHandler(weakRefFileIcon, mTag);
            BitmapLruCacheForLocal mMemoryCache = BitmapLruCacheForLocal.getInstance();
            Message msg = handler.obtainMessage();
            // 从磁盘缓存获取图片并加载
            Bitmap bitmap = getBitmapFromDisk(mMemoryCache);
            if (bitmap != null && !bitmap.isRecycled()) {
                msg.obj = bitmap;
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                msg.obj = bitmap;
            }
            // A message is always sent; with no usable bitmap, obj stays null and the handler
            // shows the default icon.
            handler.sendMessage(msg);
        } catch (Exception e) {
            // On an exception no message is sent, so the view keeps its current image.
            FilesLogger.e(TAG, "run() exception");
        } finally {
            // Clears addr whether or not the load succeeded.
            dispose();
        }
    }

    private Bitmap getBitmapFromDisk(BitmapLruCacheForLocal mMemoryCache) {
        // Disk files are looked up by the hashed key, while the memory cache uses saveKey as it
        // is.
        Bitmap bitmap = DiskBitmapCache.getInstance().decodeFile(SHA.sha256Encrypt(saveKey),
            isBig);
        if (bitmap != null && !bitmap.isRecycled()) {
            mMemoryCache.addCacheBitmap(new RecyclingBitmapDrawable(bitmap), saveKey);
        }
        return bitmap;
    }

    private void dispose() {
        addr = null;
    }

    /**
     * 在主线程把图标设置到标签仍一致的视图上
     */
    public static class QuickAccessIconHandler extends Handler {
        private static final String TAG = "QuickAccessIconHandler";

        private WeakReference<HwImageView> weakRefFileIcon;

        private String mTag = null;

        public QuickAccessIconHandler(WeakReference<HwImageView> weakRefFileIcon, String tag) {
            super(Looper.getMainLooper());
            this.weakRefFileIcon = weakRefFileIcon;
            this.mTag = tag;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();
            if (fileIcon == null) {
                // Once the view is gone, all pending callbacks and messages on this handler are
                // dropped.
                msg.getTarget().removeCallbacksAndMessages(null);
                FilesLogger.i(TAG, "fileIcon = null");
                return;
            }

            if (mTag == null) {
                FilesLogger.i(TAG, "tag is null");
                return;
            }

            // Assumes the tag is a String; a tag of any other type would fail this cast.
            String tag = (String) fileIcon.getTag();
            if (tag == null || !tag.equals(mTag)) {
                return;
            }

            // A null obj means the disk lookup found nothing, so the default app icon resource is
            // shown.
            if (msg.obj == null) {
                fileIcon.setImageResource(R.drawable.hidisk_ic_appicon_default);
                return;
            }

            if (msg.obj instanceof Bitmap) {
                setFileIcon(msg, fileIcon);
            } else if (msg.obj instanceof Drawable) {
                fileIcon.setImageDrawable((Drawable) msg.obj);
            }
        }

        private void setFileIcon(Message msg, HwImageView fileIcon) {
            Bitmap appIcon = (Bitmap) msg.obj;
            if (appIcon == null || appIcon.isRecycled()) {
                FilesLogger.i(TAG, "appIcon = null or isRecycled");
                return;
            }

            // 标签仍一致时才设置图标
            String tag = (String) fileIcon.getTag();
            if (tag != null && tag.equals(mTag)) {
                fileIcon.setImageBitmap(appIcon);
            }
        }
    }
}
