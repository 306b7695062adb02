/*
 * Loads an app-style icon for a folder entry on a worker and hands it to the UI through
 * FileAppIconHandler messages, with what 1 carrying a Drawable and what 2 a Bitmap. run() strips
 * the storage root from the path. For paths under /Android/data/ or marked items, it resolves a
 * package name and sends that app's icon. Otherwise it looks the relative path up in
 * ShareEntryRegistry and sends the transparent default icon, the entry's own icon, or a
 * DiskBitmapCache bitmap keyed by the entry label. The image view is held weakly, and run returns
 * without sending anything if it is already gone.
 */
package app.fileinfo.async;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.cache2.DiskBitmapCache;
import app.file4.ShareEntryRegistry;
import app.filecache.FileCache;
import app.filedetails.FileAppIconHandler;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import filter.FilterItem;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

public class FileAppIconThread implements Runnable {
    public String filePath;
    public FileCache fileItem;
    public String iconKey;
    /**
     * Passed as the flag argument to both DiskBitmapCache.getBitmap and saveBitmapAsync; nothing
     * in this class changes it.
     */
    public boolean saveToCache = true;
    /**
     * Weak, so a queued task does not keep a detached view alive; each send builds a new
     * FileAppIconHandler from this same reference.
     */
    public WeakReference<HwImageView> iconViewRef;

    public FileAppIconThread(HwImageView fileIcon, FileCache item) {
        fileItem = item;
        filePath = item.getFilePath();
        iconViewRef = new WeakReference<HwImageView>(fileIcon);
    }

    /**
     * For a null or empty key it sends the default icon at alpha 0 (fully transparent) and returns
     * false, which tells run to stop. For any other key it sends nothing and returns true.
     */
    public boolean applyDefaultIconIfEmpty(String key) {
        if (TextUtils.isEmpty(key)) {
            Drawable defaultIcon = AppManager.getInstance().getContext()
                    .getResources().getDrawable(DrawableIds.app_file_icon_bg);
            defaultIcon.setAlpha(0);
            sendDrawableMessage(new FileAppIconHandler(iconViewRef, fileItem), defaultIcon);
            return false;
        }
        return true;
    }

    /**
     * Drops the bitmap when the view has already been collected; otherwise it posts it as a what 2
     * message.
     */
    public void setIconBitmap(Bitmap bmp) {
        HwImageView fileIcon = (iconViewRef == null ? null : iconViewRef.get());
        if (fileIcon == null) {
            FileLog.error("FileAppIconThumbThread", "fileIcon is NULL");
            return;
        }
        sendBitmapMessage(new FileAppIconHandler(iconViewRef, fileItem), bmp);
    }

    public final void clearIconKey() {
        iconKey = null;
    }

    public final Bitmap loadBitmapFromCache() {
        return null;
    }

    /**
     * Returns null when the app context or its resources are missing, which run treats as a reason
     * to stop; the icon is made fully transparent with alpha 0.
     */
    public Drawable getDefaultIcon() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        Drawable icon = resources.getDrawable(
                DrawableIds.app_file_icon_bg);
        icon.setAlpha(0);
        return icon;
    }

    /**
     * A usable bitmap is shown directly. A null or recycled one falls back to loadBitmapFromCache,
     * whose result is saved to DiskBitmapCache under iconKey before being shown. Nothing is sent
     * if neither is usable.
     */
    public final void cacheAndShowBitmap(Bitmap bitmap) {
        Bitmap realbitmap = bitmap;
        if (realbitmap == null || realbitmap.isRecycled()) {
            realbitmap = loadBitmapFromCache();
            if (realbitmap != null && !realbitmap.isRecycled()) {
                DiskBitmapCache.getInstance().saveBitmapAsync(
                        realbitmap, iconKey,
                        saveToCache);
            }
        }
        if (realbitmap != null && !realbitmap.isRecycled()) {
            setIconBitmap(realbitmap);
        }
    }

    /**
     * The two senders differ only in the what code (2 here, 1 in sendDrawableMessage), the payload
     * type, and arg1, which only this one sets.
     */
    public void sendBitmapMessage(Handler handler, Bitmap bitmap) {
        Message message = handler.obtainMessage();
        message.what = 2;
        message.arg1 = -1;
        message.obj = bitmap;
        handler.sendMessage(message);
    }

    public void sendDrawableMessage(Handler handler, Drawable drawable) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = drawable;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        if (filePath == null) {
            FileLog.debug("FileAppIconThumbThread", "get file path failed");
            return;
        }

        String curRootPath = StoragePathManager.getInstance().getRootPathOrDefault(
                filePath);
        // Example: root /storage/emulated/0 and path
        // /storage/emulated/0/Android/data/com.example.app give /Android/data/com.example.app,
        // which is the form both the registry lookup and the prefix test below expect.
        String relativePath = filePath.replaceFirst(curRootPath, "");

        FilterItem filterItem = ShareEntryRegistry.getEntry(relativePath);
        HwImageView fileIcon = (iconViewRef == null ? null : iconViewRef.get());
        if (fileIcon == null) {
            return;
        }
        Drawable defaultAppIcon = getDefaultIcon();
        if (defaultAppIcon == null) {
            FileLog.debug("FileAppIconThumbThread", "defaultAppIcon is null");
            return;
        }
        // The package is the last path segment, for example com.example.app from the example
        // above. Auto-bookmark packages use the file name instead, and other marked items use the
        // fixed collect-center package.
        if (relativePath.startsWith("/Android/data/") || fileItem.isMarked()) {
            String[] segments = relativePath.split("/");
            String packageName = segments[segments.length - 1];
            if (fileItem.isAutoBookMarkPackage()) {
                packageName = fileItem.getFileName();
            }
            if (fileItem.isMarked() && !fileItem.isAutoBookMarkPackage()) {
                packageName = "com.hihonor.collectcenter";
            }
            Bitmap bitmap = HiDiskCommonUtil.loadAppBitmap(packageName);
            // With no usable cached app bitmap, the drawable from getIconForPackage is sent
            // instead.
            if (bitmap == null || bitmap.isRecycled()) {
                Drawable drawable = HiDiskCommonUtil.getIconForPackage(packageName);
                sendDrawableMessage(new FileAppIconHandler(iconViewRef, fileItem), drawable);
            } else {
                Drawable drawable = new BitmapDrawable(bitmap);
                sendDrawableMessage(new FileAppIconHandler(iconViewRef, fileItem), drawable);
            }
        } else {
            // Three cases: no registry entry sends the transparent default, a selected entry sends
            // its own icon, and an unselected one goes through the label-keyed bitmap cache.
            if (filterItem == null) {
                sendDrawableMessage(new FileAppIconHandler(iconViewRef, fileItem), defaultAppIcon);
            } else if (filterItem.isSelected()) {
                try {
                    sendDrawableMessage(new FileAppIconHandler(iconViewRef, fileItem), filterItem.getIcon());
                } catch (Exception e) {
                    FileLog.error("FileAppIconThumbThread", "run() exception.");
                } catch (OutOfMemoryError error) {
                    FileLog.error("FileAppIconThumbThread", "OutOfMemoryError");
                } finally {
                    // Exceptions and OutOfMemoryError are only logged, so the view keeps its
                    // previous image; iconKey is cleared either way.
                    clearIconKey();
                }
            } else {
                // The label doubles as the cache key, so an empty label ends the task after
                // sending the transparent default.
                iconKey = filterItem.getLabel();
                if (!applyDefaultIconIfEmpty(iconKey)) {
                    return;
                }
                try {
                    Bitmap cachedBitmap = DiskBitmapCache.getInstance().
                            getBitmap(iconKey, saveToCache);

                    cacheAndShowBitmap(cachedBitmap);
                } catch (Exception e) {
                    FileLog.error("FileAppIconThumbThread", "run() exception.");
                } catch (OutOfMemoryError error) {
                    FileLog.error("FileAppIconThumbThread", "OutOfMemoryError");
                } finally {
                    clearIconKey();
                }
            }
        }
    }
}
