/*
 * Loads an app icon for a package name off the UI thread and hands it to the main thread to show
 * in an image view. run fetches a Bitmap, or a Drawable if none is usable, and posts it through a
 * SourceApkIconHandler bound to the main looper. In the recently-deleted mode the handler sets the
 * icon only if the view's tag still equals the captured position. Both hold the view weakly, so a
 * dropped view ends the work without keeping it alive.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

public class SourceApkThumbnailThread implements Runnable {
    private static final String TAG = "SourceApkThumbnailThread";
    /**
     * A value of -1 makes the handler skip the message without setting any icon.
     */
    private int mPosition = -1;
    private String pkgName;
    private WeakReference<HwImageView> weakRefFileIcon;
    /**
     * Read by the inner handler: true selects the recently-deleted default icon and the
     * position-tag check before setting an icon.
     */
    private boolean isRecent;

    public SourceApkThumbnailThread(int position, HwImageView fileIcon, String pkgName) {
        this.mPosition = position;
        weakRefFileIcon = new WeakReference<>(fileIcon);
        this.pkgName = pkgName;
    }

    public SourceApkThumbnailThread(int position, HwImageView fileIcon, String pkgName , boolean isRecentlyDelete) {
        this.mPosition = position;
        weakRefFileIcon = new WeakReference<>(fileIcon);
        this.pkgName = pkgName;
        this.isRecent = isRecentlyDelete;
    }

    @Override
    public void run() {
        // If the view was already collected, the icon lookup is skipped entirely.
        HwImageView fileIconSoftRef = weakRefFileIcon == null ? null : weakRefFileIcon.get();
        if (fileIconSoftRef == null) {
            FilesLogger.i(TAG, "fileIcon = null");
            mPosition = -1;
            return;
        }

        Bitmap appIcon = HiDiskCommonUtil.getIconOfPackage(pkgName);
        // A new handler is made on each run with the same weak reference and position, so the
        // message is delivered on the main thread where the view may be touched.
        Handler handler = new SourceApkIconHandler(weakRefFileIcon, mPosition);
        Message msg = handler.obtainMessage();
        // A missing or recycled bitmap falls back to the Drawable lookup, whose result may also be
        // null and then shows a default icon.
        if (appIcon == null || appIcon.isRecycled()) {
            msg.obj = HiDiskCommonUtil.getDrawableIconOfPackage(pkgName);
        } else {
            msg.obj = appIcon;
        }
        handler.sendMessage(msg);
    }

    class SourceApkIconHandler extends Handler {
        private WeakReference<HwImageView> weakRefFileIcon;
        private static final String TAG = "SourceApkIconHandler";
        private int postion = -1;

        public SourceApkIconHandler(WeakReference<HwImageView> weakRefFileIcon, int postion) {
            super(Looper.getMainLooper());
            this.weakRefFileIcon = weakRefFileIcon;
            this.postion = postion;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            HwImageView fileIconSoftRef = weakRefFileIcon == null ? null : weakRefFileIcon.get();
            if (fileIconSoftRef == null) {
                FilesLogger.i(TAG, "fileIcon = null");
                // Drops any other pending messages on this handler once its view is gone.
                message.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            if (-1 == postion) {
                FilesLogger.i(TAG, "postion = -1");
                return;
            }

            // A null payload means both lookups failed, so a built-in icon is shown instead.
            if (message.obj == null) {
                //显示默认App图标
                if(isRecent) {
                    fileIconSoftRef.setImageResource(R.drawable.hidisk_ic_appicon_default);
                } else {
                    fileIconSoftRef.setImageResource(R.drawable.hidisk_exe_list_icon);
                }
                return;
            }

            if (message.obj instanceof Bitmap) {
                setFileIcon(message, fileIconSoftRef);
            } else if (message.obj instanceof Drawable) {
                Drawable endDrawable = (Drawable)(message.obj);

                //设置图标的时候，要重新确认一下位置
                if(isRecent) {

                    Integer currentTag = (Integer)fileIconSoftRef.getTag();
                    // For example, with position 5 captured and a tag now reading 7, the view is
                    // showing another item and the icon is dropped.
                    if(currentTag != null && currentTag == postion){
                        fileIconSoftRef.setImageDrawable(endDrawable);
                    }
                }else{

                    fileIconSoftRef.setImageDrawable(endDrawable);
                }
            }

        }

        private void setFileIcon(Message message, HwImageView fileIconSoftRef) {
            Bitmap appIcon = (Bitmap)message.obj;
            // The bitmap is checked again because it may have been recycled between sending and
            // handling.
            if (appIcon == null || appIcon.isRecycled()) {
                FilesLogger.i(TAG, "appIcon = null or isRecycled");
                return;
            }

            //设置图标的时候，要重新确认一下位置
            if(isRecent) {

               Integer currentTag = (Integer)fileIconSoftRef.getTag();
               if(currentTag != null && currentTag == postion) {
                   fileIconSoftRef.setImageBitmap(appIcon);
               }
            }else{
                fileIconSoftRef.setImageBitmap(appIcon);
            }
        }
    }
}
