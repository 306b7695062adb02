/*
 * Puts an installed-app icon, delivered by a background loader as a Drawable or Bitmap, into a
 * recycled list image view on the main thread and records it in the FileCache entry. handleMessage
 * checks that the weakly held view still exists and is tagged with the cache entry's path.
 * handleMessageTwo then dispatches on msg.what: 1 takes a Drawable, while 2 and 3 take a Bitmap,
 * and 3 replaces a recycled bitmap with a folder icon. After each successful set, the cache stores
 * both the icon and the tag it was applied for.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * ListView异步获取安装图标处理类
 */
public class FileAppIconHandler extends Handler {
    private static final String TAG = "FileAppIconListHandler";

    private WeakReference<HwImageView> weakRefFileIcon;
    /**
     * 文件缓存
     */
    private FileCache mFileCache;
    private String mFilePath;

    public FileAppIconHandler(WeakReference<HwImageView> weakRefFileIcon,
                              FileCache fileCache) {
        super(Looper.getMainLooper());
        this.weakRefFileIcon = weakRefFileIcon;
        // The path comes from the cache entry, so the view's tag is later compared with that
        // entry's own path; fileCache must not be null here.
        this.mFilePath = fileCache.getFilePath();
        this.mFileCache = fileCache;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tag = null;
        HwImageView fileIcon = checkImageIllegal(weakRefFileIcon);
        if (fileIcon == null) {
            // Clears all pending messages on this handler, since no view remains to update.
            msg.getTarget().removeCallbacksAndMessages(null);
            FilesLogger.i(TAG, "return   fileIcon  -->  null");
            return;
        }
        if (fileIcon.getTag() instanceof String) {
            tag = (String) fileIcon.getTag();
        } else {
            FilesLogger.e("FileIconHandler", "tag is not String");
        }
        if (TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(tag)) {
            FilesLogger.i(TAG, "return   mFilePath  -->  null");
            return;
        }
        // Rejects results meant for a view that was rebound to another file while the icon was
        // loading.
        if (!mFilePath.equals(tag)) {
            FilesLogger.i(TAG, "return   mFilePath  -->  null");
            return;
        }
        handleMessageTwo(msg, tag, fileIcon);
    }

    private void handleMessageTwo(Message msg, String tag, HwImageView fileIcon) {
        switch (msg.what) {
            case 1:
                if (tag.equals(mFilePath) && msg.obj instanceof Drawable) {
                    Drawable icon = (Drawable) msg.obj;
                    fileIcon.setImageDrawable(icon);
                    // The path is saved alongside the icon so the cache records which file the
                    // icon was produced for.
                    mFileCache.setmAppIcon(icon);
                    mFileCache.setAppIconPath(tag);
                }
                break;
            case 2:
                if (msg.obj != null && msg.obj instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    fileIcon.setImageBitmap(bitmap);
                    // Wrapped so the cache stores a Drawable, as in case 1.
                    BitmapDrawable icon = new BitmapDrawable(bitmap);
                    mFileCache.setmAppIcon(icon);
                    mFileCache.setAppIconPath(tag);
                }
                break;
            case 3:
                if (msg.obj != null && msg.obj instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    setBitmap(bitmap, fileIcon);
                    // Read back from the view, so the cache gets the folder fallback when the
                    // bitmap had been recycled.
                    mFileCache.setmAppIcon(fileIcon.getDrawable());
                    mFileCache.setAppIconPath(tag);
                }
                break;
            default:
        }
    }

    private HwImageView checkImageIllegal(WeakReference<HwImageView> weakRefFileIcon) {
        return weakRefFileIcon == null ? null : weakRefFileIcon.get();
    }

    private void setBitmap(Bitmap bitmap, HwImageView imageView) {
        // A recycled bitmap cannot be drawn, so a folder icon decoded from the application's
        // resources is shown in its place.
        if (!bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            Bitmap recoverBitmap = BitmapFactory.decodeResource(
                    AppManager.getInstance().getApplicationContext().getResources(), R.drawable.ic_folder);
            imageView.setImageBitmap(recoverBitmap);
        }
    }
}
