/*
 * Loads a recommended app's large icon from the disk bitmap cache on a worker thread, keyed by the
 * SHA-256 of addr, and posts it to a main-looper handler. The view's Integer tag is read at
 * construction as the item's position. The handler applies the bitmap as a rounded drawable only
 * while the view's tag still equals that position. A tag that is not an Integer leaves the
 * position at -1, and then no icon is ever applied through the handler.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.secure.android.common.encrypt.hash.SHA;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * 获取应用大图标
 */
public class RecommendApkThumbThread implements Runnable {
    private static final String TAG = "RecommendApkThumbThread";

    private String addr;

    private WeakReference<HwImageView> weakRefFileIcon;

    private Context mContext;

    private boolean isBig = true;

    /**
     * Stays -1 unless the view exists and its tag is an Integer when the task is constructed.
     */
    private int mPosition = -1;

    /**
     * GET THUMBNAIL FROM LOCAL
     *
     * @param addr the Uri of the fileicon
     * @param fileIcon the view of accessIcon
     * @param context the context used for resources
     */
    public RecommendApkThumbThread(String addr, HwImageView fileIcon, Context context) {
        this.addr = addr;
        this.weakRefFileIcon = new WeakReference<>(fileIcon);
        this.mContext = context;
        // Unlike QuickAccessThumbThread, a null fileIcon is tolerated here and simply leaves the
        // position at -1.
        if (fileIcon != null && fileIcon.getTag() != null && fileIcon.getTag() instanceof Integer) {
            mPosition = (int) fileIcon.getTag();
        }
    }

    @Override
    public void run() {
        // Created before the try, on the worker thread, but bound to the main looper, so
        // handleMessage runs on the UI thread.
        Handler handler = new RecommendApkThumbHandler(weakRefFileIcon, mContext, mPosition);
        Message msg = handler.obtainMessage();
        try {
            Bitmap bitmap = DiskBitmapCache.getInstance().decodeFile(SHA.sha256Encrypt(addr),
                isBig);
            if (bitmap != null && !bitmap.isRecycled()) {

                msg.obj = bitmap;
            }

            if (bitmap != null && !bitmap.isRecycled()) {

                msg.obj = bitmap;
            }
            // Sent even when no bitmap decoded; obj then stays null and the handler leaves the
            // view unchanged, because obj is not a Bitmap.
            handler.sendMessage(msg);
        } catch (Exception e) {
            // On an exception no message goes out, and addr is still cleared in finally.
            FilesLogger.e(TAG, "run() exception");
        } finally {
            dispose();
        }
    }

    private void dispose() {
        addr = null;
    }

    /**
     * Sets the bitmap as a rounded drawable directly on the calling thread, without the position
     * check the handler makes; mContext must be non-null.
     */
    protected void complete(Bitmap bitmap) {
        HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();

        if (fileIcon == null) {
            FilesLogger.e(TAG, "fileIcon is NULL");
            return;
        }

        fileIcon
            .setImageDrawable(RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap));
    }

    /**
     * 在主线程把图标设置到位置仍一致的视图上
     */
    public static class RecommendApkThumbHandler extends Handler {
        private static final String TAG = "RecommendApkThumbHandler";

        private WeakReference<HwImageView> weakRefFileIcon;

        private Context mContext;

        private int position = -1;

        public RecommendApkThumbHandler(WeakReference<HwImageView> weakRefFileIcon, Context context,
            int position) {
            super(Looper.getMainLooper());
            this.weakRefFileIcon = weakRefFileIcon;
            this.position = position;
            this.mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();

            if (fileIcon == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                FilesLogger.i(TAG, "fileIcon = null");
                return;
            }

            // Without a captured position there is nothing to compare the view's current tag
            // against.
            if (-1 == position) {
                FilesLogger.i(TAG, "postion = -1");
                return;
            }

            if (msg.obj instanceof Bitmap) {
                setFileIcon(msg, fileIcon);
            }
        }

        private void setFileIcon(Message msg, HwImageView fileIcon) {
            Bitmap appIcon = (Bitmap) msg.obj;
            if (appIcon == null || appIcon.isRecycled()) {
                FilesLogger.i(TAG, "appIcon = null or isRecycled");
                return;
            }

            // 位置仍一致时才设置图标
            Integer tag = (Integer) fileIcon.getTag();
            if (tag != null && tag.intValue() == position) {
                // Rounded through the androidx factory using mContext's resources, so mContext
                // must not be null.
                fileIcon.setImageDrawable(RoundedBitmapDrawableFactory.create(
                    mContext.getResources(), appIcon));
            }
        }
    }
}
