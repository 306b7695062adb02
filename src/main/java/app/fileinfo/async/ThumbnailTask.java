/*
 * Loads the icon of an APK file in a background task for one of two item kinds, a FileCache or a
 * FileItem, chosen by the constructor and recorded in thumbKind. run gives up if the image view
 * has been collected. Otherwise it parses the archive through FileHelper.getApkInfo3 and turns the
 * icon into a RefCountedBitmapDrawable that is also added to LocalBitmapCache under the file path.
 * The drawable, or null, is then posted to an ApkIconHandler, with forceRefresh passed on as
 * setUseExeIcon.
 */
package app.fileinfo.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.config.AppState;
import app.file4.FileHelper;
import app.file4.FileHelper.ApkInfo;
import app.filecache.FileCache;
import model.FileItem;
import app.filedetails.ApkIconHandler;
import app.log3.FileLog;

public class ThumbnailTask implements Runnable {
    public WeakReference<HwImageView> viewRef;
    public FileCache gridItem;
    public FileItem apkItem;
    // 0 when the task works on apkItem, 1 when it works on gridItem
    public int thumbKind;
    /**
     * Hash of the item at construction; the icon is attached to the item only while its hashCode
     * still matches.
     */
    public int infoHash = -1;
    public boolean forceRefresh;

    public ThumbnailTask(FileCache item, int index, HwImageView imageView) {
        thumbKind = 1;
        gridItem = item;
        infoHash = item.hashCode();
        viewRef = new WeakReference(imageView);
    }

    public ThumbnailTask(FileItem item, int index, HwImageView imageView) {
        apkItem = item;
        infoHash = item.hashCode();
        viewRef = new WeakReference(imageView);
    }

    public final Handler createHandler() {
        if (gridItem != null) {
            return new ApkIconHandler(viewRef, gridItem, gridItem.isDisplayGrid());
        } else if (apkItem != null) {
            return new ApkIconHandler(viewRef, apkItem, apkItem.isDisplayGrid());
        }
        return null;
    }

    public void setForceRefresh(boolean refresh) {
        forceRefresh = refresh;
    }

    @Override
    public void run() {
        Drawable icon;
        HwImageView imgView;
        if (viewRef == null) {
            imgView = null;
        } else {
            imgView = viewRef.get();
        }
        // With the view gone, the active item reference is dropped and nothing is posted.
        if (imgView == null) {
            if (thumbKind == 0) {
                apkItem = null;
            } else {
                gridItem = null;
            }
            return;
        }
        ApkInfo apkInfo = parseApk();
        if (thumbKind == 0) {
            // A hash mismatch still posts a message, but with a null drawable.
            if (apkItem != null && infoHash == apkItem.hashCode()) {
                icon = applyApkIcon(apkInfo);
            } else {
                icon = null;
            }
        } else if (gridItem == null) {
            icon = null;
        } else {
            icon = null;
            Drawable apkIcon = apkInfo.getIcon();
            if (apkIcon != null) {
                float scale = AppState.getScale();
                int width = apkIcon.getIntrinsicWidth();
                int height = apkIcon.getIntrinsicHeight();
                if (width > 0 && height > 0) {
                    // The grid bitmap is square, at 70 × scale pixels: a scale of 3.0 gives 210 by
                    // 210.
                    int px = (int) (70.0f * scale);
                    Bitmap bitmap = FileHelper.drawableToBitmap(apkIcon, px, px);
                    if (!(bitmap == null || bitmap.isRecycled())) {
                        gridItem.setIsThumbnailObtained(true);
                        RefCountedBitmapDrawable refCountedBitmapDrawable = new RefCountedBitmapDrawable(bitmap);
                        icon = refCountedBitmapDrawable;
                        LocalBitmapCache.getInstance().addCacheBitmap(refCountedBitmapDrawable, gridItem.getFilePath());
                    }
                }
                // The thumbnail flag and bitmap cache entry are set regardless of the hash; only
                // the stored icon depends on it.
                if (infoHash == gridItem.hashCode()) {
                    gridItem.setAPKIcon(apkInfo.getIcon());
                }
            }
        }
        deliverResult(icon);
    }

    public final ApkInfo parseApk() {
        Context context = AppManager.getInstance().getContext();
        String filePath;
        String appName;
        // apkItem takes precedence when set; appName is used only in the log line.
        if (apkItem == null) {
            filePath = gridItem.getFilePath();
            appName = gridItem.getAPKName();
        } else {
            filePath = apkItem.getFilePath();
            appName = apkItem.getAPKName();
        }
        FileLog.info("ApkThumbnailThread", appName + " Thread START");
        return FileHelper.getApkInfo3(context, filePath);
    }

    public final void deliverResult(Drawable drawable) {
        // createHandler returns null when neither item is set, in which case nothing is sent.
        ApkIconHandler handler = (ApkIconHandler) createHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = drawable;
            handler.setUseExeIcon(forceRefresh);
            handler.sendMessage(message);
        }
    }

    public final Drawable applyApkIcon(ApkInfo apkInfo) {
        Bitmap bmp;
        // The raw icon is stored on the item even when no drawable is returned. A drawable is
        // returned only for an icon with positive size whose bitmap conversion succeeds.
        apkItem.setAPKIcon(apkInfo.getIcon());
        Drawable icon = apkInfo.getIcon();
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                apkItem.setIsThumbnailObtained(true);
                bmp = app.file2.FileHelper.drawableToBitmap(icon);
                if (bmp == null || bmp.isRecycled()) {
                    return null;
                }
                RefCountedBitmapDrawable refCountedBitmapDrawable = new RefCountedBitmapDrawable(bmp);
                LocalBitmapCache.getInstance().addCacheBitmap(refCountedBitmapDrawable, apkItem.getFilePath());
                return refCountedBitmapDrawable;
            }
        }
        return null;
    }
}
