/*
 * Picks and delivers the icon for one file-list entry, working off the UI thread and handing every
 * result to a FileAppIconHandler as a Message. run strips the storage root from the entry's path
 * and chooses one source: a package icon for "/Android/data/" or marked entries, a transparent
 * default when no app info matches, the app's own icon when it is installed, and otherwise a
 * bitmap from the disk cache keyed by the SHA-256 of the icon URL. The target view is held only
 * through a weak reference, so if it has been collected the task stops without sending anything.
 * Drawables go out as message 1 and bitmaps as message 2.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.DirDisplayUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.common.view.adapter.DownloadAppInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.FileAppIconHandler;
import com.hihonor.secure.android.common.encrypt.hash.SHA;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

public class FileAppIconThumbThread implements Runnable {
    private static final String TAG = "FileAppIconThumbThread";

    private String filePath;

    private String addr;

    /**
     * Never reassigned in this class, so the disk-cache read in run and the write in processBitmap
     * always use the same size variant.
     */
    private boolean isBig = true;

    private FileCache mFileCache;

    /**
     * Shared with every FileAppIconHandler this task creates, so neither the task nor the queued
     * messages keep the view alive.
     */
    private WeakReference<HwImageView> weakRefFileIcon;

    public FileAppIconThumbThread(HwImageView fileIcon, FileCache mFileCache) {
        this.mFileCache = mFileCache;
        // Read once at construction; if it is null, run logs and returns without sending any
        // message.
        this.filePath = mFileCache.getFilePath();
        weakRefFileIcon = new WeakReference<HwImageView>(fileIcon);
    }

    public Drawable getDefaultIcon() {
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        // Returns null when the application context or its resources are missing, and run then
        // stops without sending a message.
        Drawable defaultIcon = resources.getDrawable(R.drawable.app_file_icon_bg);
        // An alpha of 0 makes the drawable fully transparent, so the fallback keeps the slot's
        // size but shows nothing.
        defaultIcon.setAlpha(0);
        return defaultIcon;
    }

    @Override
    public void run() {
        if (filePath == null) {
            FilesLogger.d(TAG, "get file path failed");
            return;
        }
        String rootPathIndicate = PathManager.getInstance().
            getRootPathByCurrentPath(filePath);
        // Strips the root prefix to get the relative name; for example
        // "/root/Android/data/com.example.app" with root "/root" gives
        // "/Android/data/com.example.app".
        String nameItem = filePath.replaceFirst(
            rootPathIndicate, "");

        DownloadAppInfo cfgAppInfo = DirDisplayUtil.getAppInfoItem(nameItem);

        HwImageView fileIcon = null;
        if (weakRefFileIcon != null) {
            fileIcon = weakRefFileIcon.get();
        }

        if (fileIcon == null) {
            return;
        }

        Drawable defaultIcon = getDefaultIcon();
        if (defaultIcon == null) {
            FilesLogger.d(TAG, "defaultAppIcon is null");
            return;
        }
        // Package icons win over configured app info: this branch is taken even when cfgAppInfo is
        // non-null.
        if (nameItem.startsWith("/Android/data/") || mFileCache.isMarked()) {
            String[] strArr = nameItem.split("/");
            // The last path segment is taken as the package name, so the example above yields
            // "com.example.app"; the two checks below then replace it for bookmark entries.
            String packageName = strArr[strArr.length - 1];
            if (mFileCache.isAutoBookMarkPackage()) {
                packageName = mFileCache.getFileName();
            }
            if (mFileCache.isMarked() && !mFileCache.isAutoBookMarkPackage()) {
                packageName = "com.hihonor.collectcenter";
            }
            Bitmap bitmapOfDrawable = HiDiskCommonUtil
                .getIconOfPackage(packageName);
            Drawable drawable;
            // A recycled bitmap cannot be drawn, so it falls back to the package's drawable icon
            // instead.
            if (bitmapOfDrawable != null && !bitmapOfDrawable.isRecycled()) {
                drawable = new BitmapDrawable(bitmapOfDrawable);
            } else {
                drawable = HiDiskCommonUtil.getDrawableIconOfPackage(
                    packageName);
            }
            sendHandlerMessage(new FileAppIconHandler(weakRefFileIcon, mFileCache), drawable);
            return;
        } else if (cfgAppInfo == null) {
            // With no matching app info, the transparent default icon is delivered.
            sendHandlerMessage(
                new FileAppIconHandler(weakRefFileIcon, mFileCache), defaultIcon);
            return;
        } else if (cfgAppInfo.getInstall()) {
            try {
                sendHandlerMessage(
                    new FileAppIconHandler(weakRefFileIcon, mFileCache), cfgAppInfo.getAppIcon());
            } catch (Exception e) {
                FilesLogger.e(TAG, "run() exception.");
            } catch (OutOfMemoryError e) {
                FilesLogger.e(TAG, "OutOfMemoryError");
            } finally {
                // Clears addr after the installed-app branch as well, so no URL outlives one run.
                dispose();
            }
        } else {
            addr = cfgAppInfo.getAppIconURl();
            // checkAppUrl sends the transparent default itself when the URL is empty, so returning
            // here does not leave the view without a message.
            boolean checkUrl = checkAppUrl(addr);
            if (!checkUrl) {
                return;
            }
            try {
                Bitmap bitmap = DiskBitmapCache.getInstance().decodeFile(
                    SHA.sha256Encrypt(addr), isBig);
                processBitmap(bitmap);
            } catch (Exception e) {
                FilesLogger.e(TAG, "run() exception.");
            } catch (OutOfMemoryError e) {
                FilesLogger.e(TAG, "OutOfMemoryError");
            } finally {
                // dispose runs only after processBitmap has finished, because processBitmap still
                // reads addr to build the cache key.
                dispose();
            }
        }
    }

    private void processBitmap(Bitmap bm) {
        if ((bm == null) || bm.isRecycled()) {
            // On a cache miss or a recycled bitmap, falls back to downLoadImage and stores any
            // usable result under the URL's hash.
            bm = downLoadImage();
            if ((bm != null) && !bm.isRecycled()) {
                DiskBitmapCache.getInstance().localDiskCache(bm,
                    SHA.sha256Encrypt(addr), isBig);
            }
        }

        // If no usable bitmap is left, no message is sent for this entry.
        if ((bm != null) && !bm.isRecycled()) {
            complete(bm);
        }
    }

    private Bitmap downLoadImage() {
        return null;
    }

    private void dispose() {
        addr = null;
    }

    protected void complete(Bitmap bm) {
        HwImageView fileIcon = null;
        if (weakRefFileIcon != null) {
            fileIcon = weakRefFileIcon.get();
        }

        // Checks the weak reference again because the view may have been collected while the disk
        // cache was being decoded.
        if (fileIcon == null) {
            FilesLogger.e(TAG, "fileIcon is NULL");
            return;
        }

        sendHandlerMessage(
            new FileAppIconHandler(weakRefFileIcon, mFileCache), bm);
    }

    /**
     * 
     * Function Descripton: send message.
     *
     * @param handle handle
     * @param iconDrawable drawable
     */
    protected void sendHandlerMessage(Handler handle, Drawable iconDrawable) {
        Message msg = handle.obtainMessage();
        // Code 1 tells the handler that obj is a Drawable; the Bitmap overload uses code 2.
        msg.what = 1;
        msg.obj = iconDrawable;
        handle.sendMessage(msg);
    }

    /**
     * 
     * Function Descripton: send message.
     *
     * @param handle handle
     * @param newBitmap bitmap
     */
    protected void sendHandlerMessage(Handler handle, Bitmap newBitmap) {
        Message msg = handle.obtainMessage();
        msg.what = 2;
        // Bitmap messages carry arg1 = -1, which the Drawable overload does not set.
        msg.arg1 = -1;
        msg.obj = newBitmap;
        handle.sendMessage(msg);
    }

    /**
     * 
     * Function Descripton: check url.
     *
     * @param url url
     * @return boolean boolean
     */
    public boolean checkAppUrl(String url) {

        // An empty or null URL counts as invalid; the check also builds and sends the transparent
        // default icon before returning false.
        if (TextUtils.isEmpty(url)) {

            Drawable defaultImg = AppManager.getInstance()
                .getApplicationContext().getResources().getDrawable(R.drawable.app_file_icon_bg);
            defaultImg.setAlpha(0);
            // 图标地址为空时，显示透明的默认图标
            sendHandlerMessage(
                new FileAppIconHandler(weakRefFileIcon, mFileCache), defaultImg);
            return false;
        }
        return true;
    }
}
