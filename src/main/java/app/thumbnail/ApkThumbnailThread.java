/*
 * Loads an APK's icon on a worker thread and hands it to the UI. run() first checks that the
 * target ImageView is still reachable through its weak reference. loadIcon() then reads the
 * package info from the file path. The icon is stored in the bitmap cache and on the item, and
 * sendIcon() posts it through the handler that createHandler() builds. The constructor sets local
 * mode, and in that mode the hash captured at construction must still match the item before the
 * icon is written onto it.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.appctx.AppContextHolder;
import thumbnail.BitmapCache;
import app.download.ApkIconHandler;
import app.file.FileHelper;
import app.filebrowser.LocalFile;
import app.logging.DocsLogger;
import app.filebrowser.FileItem;

import java.lang.ref.WeakReference;

public class ApkThumbnailThread implements Runnable {
    private static final String TAG = "ApkThumbnailThread";

    private static final int MODE_CLOUD = 0;
    private static final int MODE_LOCAL = 1;

    /**
     * Held weakly so this task never keeps a scrolled-away view alive; run() returns before any
     * loading once the view has been collected.
     */
    public WeakReference<ImageView> viewRef;
    public LocalFile localFile;
    public FileItem fileItem;

    /**
     * Item hash taken in the constructor; -1 until then. run() compares it with the item's current
     * hash before storing the icon on the item.
     */
    public int itemHash = -1;
    public int mode;

    /**
     * position is not stored. Only fileItem is set, so localFile stays null and mode is local.
     */
    public ApkThumbnailThread(FileItem fileItem, int position, ImageView imageView) {
        this.fileItem = fileItem;
        this.itemHash = fileItem.hashCode();
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.mode = MODE_LOCAL;
    }

    /**
     * Takes the path from fileItem first and from localFile second. Returns null when both are
     * null, and sendIcon() then posts nothing.
     */
    public final Handler createHandler() {
        ApkIconHandler handler = null;
        if (fileItem != null) {
            handler = new ApkIconHandler(viewRef, fileItem.getFilePath());
        } else if (localFile != null) {
            handler = new ApkIconHandler(viewRef, localFile.getFilePath());
        }
        return handler;
    }

    /**
     * Prefers localFile over fileItem, which is the reverse order of createHandler(). The name
     * only feeds the log line; the icon comes from getApkInfo2 on the path.
     */
    public final FileHelper.ApkInfo loadIcon() {
        final Context context = AppContextHolder.getContext();

        String path;
        String name;
        if (localFile != null) {
            path = localFile.getFilePath();
            name = localFile.getAPKName();
        } else {
            path = fileItem.getFilePath();
            name = fileItem.getAPKName();
        }

        DocsLogger.debug(TAG, name + " Thread START");

        return FileHelper.getApkInfo2(context, path);
    }

    @Override
    public void run() {
        // When the view is gone, the reference for the current mode is dropped and no icon is
        // loaded.
        ImageView imageView = viewRef == null ? null : viewRef.get();
        if (imageView == null) {
            if (MODE_CLOUD == mode) {
                this.localFile = null;
            } else {
                this.fileItem = null;
            }
            return;
        }

        FileHelper.ApkInfo apkInfo = loadIcon();
        if (MODE_CLOUD == mode) {
            if (this.localFile != null && itemHash == this.localFile.hashCode()) {
                localFile.setAPKIcon(apkInfo.getIcon());
            }
        } else {
            if (fileItem != null) {
                Drawable appIcon = apkInfo.getIcon();
                // In local mode a null icon logs and returns, so nothing is cached, stored or
                // posted.
                if (appIcon == null) {
                    DocsLogger.error(TAG, "appIcon is null");
                    return;
                } else {
                    int width = appIcon.getIntrinsicWidth();
                    int height = appIcon.getIntrinsicHeight();
                    // An icon with zero width or height is not cached, but it is still set on the
                    // item and posted.
                    if (width != 0 && height != 0) {
                        Bitmap bitmap = FileHelper.drawableToBitmap(appIcon);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // The bitmap cache is keyed by the file path.
                            BitmapCache.getInstance().cacheApkIcon(bitmap,
                                fileItem.getFilePath());
                        }
                    }
                }

                // Items from the recent list, and items whose hash no longer equals itemHash, do
                // not get the icon stored, but it is still posted to the view below.
                if (!fileItem.isFromRecent() && itemHash == fileItem.hashCode()) {
                    fileItem.setAPKIcon(apkInfo.getIcon());
                }
            }
        }

        sendIcon(apkInfo);
    }

    /**
     * Builds a fresh handler on each call and sends the icon drawable as the message object.
     */
    public final void sendIcon(FileHelper.ApkInfo apkInfo) {
        Handler handler = createHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = apkInfo.getIcon();
            handler.sendMessage(message);
        }
    }
}
