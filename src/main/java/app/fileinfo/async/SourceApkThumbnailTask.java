/*
 * Loads an icon for an apk file away from the main thread and shows it in an image view. run loads
 * a bitmap from the path and, if none usable comes back, falls back to getIconForPackage. It hands
 * the result to a ThumbnailHandler bound to the main looper, which sets it on the view according
 * to its type. Both classes hold the view only through a WeakReference, so a pending task does not
 * keep a discarded view alive, and each step stops once the view has been collected.
 */
package app.fileinfo.async;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log3.FileLog;
import app.res3.DrawableIds;
import app.util3.HiDiskCommonUtil;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * Read Thumbnail.
 */
public class SourceApkThumbnailTask implements Runnable {
    /**
     * the view object.
     */
    public WeakReference<HwImageView> viewRef;
    /**
     * the position on UI.
     */
    public int position;

    /**
     * the file path.
     */
    public String filePath;

    /**
     * @param position position
     * @param viewRef viewRef
     * @param filePath filePath
     */
    public SourceApkThumbnailTask(int position, HwImageView viewRef, String filePath) {
        this.position = position;
        this.viewRef = new WeakReference<>(viewRef);
        this.filePath = filePath;
    }

    /**
     * get file thumbnail.
     */
    @Override
    public void run() {
        // With no view left, nothing is loaded and no message is sent.
        HwImageView fileIcon = viewRef == null ? null : viewRef.get();
        if (fileIcon == null) {
            position = -1;
            FileLog.info("SourceApkThumbnailThread", "fileIcon = null");
            return;
        }
        Bitmap bitmap = HiDiskCommonUtil.loadAppBitmap(filePath);
        // A new handler on the main looper for each run, so handleMessage runs on the UI thread
        // and may touch the view.
        Handler handler = new ThumbnailHandler(viewRef, position);
        Message message = handler.obtainMessage();
        if (bitmap != null && !bitmap.isRecycled()) {
            message.obj = bitmap;
        } else {
            // The fallback may be a Bitmap, a Drawable or null; handleMessage dispatches on each
            // of these.
            message.obj = HiDiskCommonUtil.getIconForPackage(filePath);
        }
        handler.sendMessage(message);
    }

    /**
     * ThumbnailHandler.
     */
    public class ThumbnailHandler extends Handler {
        public WeakReference<HwImageView> viewRef;
        public int position;

        public ThumbnailHandler(WeakReference<HwImageView> viewRef, int position) {
            super(Looper.getMainLooper());
            this.viewRef = viewRef;
            this.position = position;
        }

        /**
         * The recycled test is repeated because the bitmap can be recycled between posting and
         * handling.
         */
        public final void showBitmap(Message msg, HwImageView fileIcon) {
            Bitmap appIcon = (Bitmap) msg.obj;
            if (appIcon != null && !appIcon.isRecycled()) {
                fileIcon.setImageBitmap(appIcon);
            } else {
                FileLog.info("SourceApkIconHandler", "appIcon = null or isRecycled");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HwImageView fileIcon = viewRef == null ? null : viewRef.get();
            if (fileIcon == null) {
                // getTarget is this handler, so every other message still queued on it is dropped
                // as well.
                msg.getTarget().removeCallbacksAndMessages(null);
                FileLog.info("SourceApkIconHandler", "fileIcon = null");
                return;
            }
            // Fires only if -1 was passed in at construction; the task's later change to its own
            // field does not reach this copy.
            if (-1 == position) {
                FileLog.info("SourceApkIconHandler", "postion = -1");
                return;
            }
            Object object = msg.obj;
            // null shows the default icon resource; an obj of any other type leaves the view
            // unchanged.
            if (object == null) {
                fileIcon.setImageResource(DrawableIds.hidisk_svg_exe_icon);
            } else if (object instanceof Bitmap) {
                showBitmap(msg, fileIcon);
            } else if (object instanceof Drawable) {
                fileIcon.setImageDrawable((Drawable) msg.obj);
            }
        }
    }
}
