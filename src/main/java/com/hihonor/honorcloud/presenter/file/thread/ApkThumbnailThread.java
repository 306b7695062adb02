/*
 * Loads an APK's icon on a worker thread for either a plain file entry or an installed-package
 * entry, caches it, and posts it to the icon view through an ApkIconHandler. The constructor picks
 * the mode: type stays 0 for an InstalledApkCache and is set to 1 for a FileCache. run reads the
 * package info from the cache's file path and turns the icon into a RecyclingBitmapDrawable. It
 * stores that drawable in the shared local LRU bitmap cache, keyed by file path, and sends it, or
 * null, to the handler. The view is held weakly, so a view that has been collected ends the work
 * early.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.handler.ApkIconHandler;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

public class ApkThumbnailThread implements Runnable {
    private static final String TAG = "ApkThumbnailThread";

    private InstalledApkCache apkCache;

    private FileCache fileCache;

    private WeakReference<HwImageView> weakRefFileIcon;

    /**
     * Hash of the cache object taken at construction; run compares it with the current hash and
     * writes the icon back to the cache only when they still match.
     */
    private int hashCode = -1;

    private int type;

    private boolean isFromPick;

    private static final int IMAGE_ICON_WIDTH = 70;

    private static final int IMAGE_ICON_HEIGHT = 70;

    public ApkThumbnailThread(FileCache fileCache, int position, HwImageView fileIcon) {
        this.fileCache = fileCache;
        // A null fileCache throws NullPointerException here; position is not stored.
        this.hashCode = fileCache.hashCode();
        weakRefFileIcon = new WeakReference<>(fileIcon);
        // Only this constructor sets type, which marks the file-entry mode; the other constructor
        // leaves it at 0.
        type = 1;
    }

    public ApkThumbnailThread(InstalledApkCache installedApkCache, int position,
            HwImageView fileIcon) {
        this.apkCache = installedApkCache;
        this.hashCode = installedApkCache.hashCode();
        weakRefFileIcon = new WeakReference<>(fileIcon);
    }

    @Override
    public void run() {
        HwImageView hwImageView = null;
        if (weakRefFileIcon != null) {
            hwImageView = weakRefFileIcon.get();
        }
        // With the view gone, the cache reference is dropped and no message reaches the handler.
        if (hwImageView == null) {
            if (type == 0) {
                apkCache = null;
            } else {
                fileCache = null;
            }
            return;
        }
        Drawable drawable = null;
        // Called before the mode check, and reads whichever cache is set, preferring apkCache.
        FileHelperUtil.AppInfo appInfo = getAppInfo();
        if (type == 0) {
            if (apkCache != null && hashCode == apkCache.hashCode()) {
                drawable = setInstallApkBitmapCache(appInfo);
            }
        } else if (fileCache != null) {
            Drawable iconDrawable = appInfo.getAppIcon();
            if (iconDrawable != null) {
                boolean needResizeBitmap = true;
                int iconWidth = IMAGE_ICON_WIDTH;
                int iconHeight = IMAGE_ICON_HEIGHT;
                float density = CommonFusionField.getDensity();
                int wPX = iconDrawable.getIntrinsicWidth();
                int hPX = iconDrawable.getIntrinsicHeight();
                // Target size is 70 by 70 density-independent units scaled to pixels: at density
                // 3.0 that is 210 by 210, at 1.5 it is 105 by 105, and the cast truncates any
                // fraction.
                int imageIconWidth = (int) (iconWidth * density);
                int imageIconHeight = (int) (iconHeight * density);
                // Drawables without a positive intrinsic size, such as ones with no fixed size
                // that report -1, are not rasterized, so drawable stays null.
                if (wPX <= 0 || hPX <= 0) {
                    needResizeBitmap = false;
                }
                if (needResizeBitmap) {
                    Bitmap resizeBitmap = FileHelperUtil
                            .drawableToBitmap(iconDrawable, imageIconWidth, imageIconHeight);
                    if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                        // 保存bitmap到cacheBitmap中
                        fileCache.setIsThumbnailObtained(true);
                        RecyclingBitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(resizeBitmap);
                        drawable = bitmapDrawable;
                        BitmapLruCacheForLocal.getInstance().addCacheBitmap(bitmapDrawable,
                                fileCache.getFilePath());
                    }
                }

                // The unscaled icon is kept on the cache even when no bitmap was produced, as long
                // as the hash still matches.
                if (hashCode == fileCache.hashCode()) {
                    fileCache.setAPKIcon(appInfo.getAppIcon());
                }
            }
        }
        // drawable may be null here; it is still sent, so every run whose view was alive posts a
        // message.
        sendAppIcon(drawable);
    }

    /**
     * Installed-package path: stores the icon on the cache first, then rasterizes it at its own
     * size through FileHelper.drawableToBitmap instead of the fixed 70-unit size, marking the
     * thumbnail as obtained before the bitmap exists. Returns null when the icon is missing, has
     * no positive size, or yields no usable bitmap.
     */
    private Drawable setInstallApkBitmapCache(FileHelperUtil.AppInfo appInfo) {
        Drawable drawable = null;
        apkCache.setAPKIcon(appInfo.getAppIcon());
        Drawable resizeDrawable = appInfo.getAppIcon();
        if (resizeDrawable != null) {
            int wPX = resizeDrawable.getIntrinsicWidth();
            int hPX = resizeDrawable.getIntrinsicHeight();
            if (wPX > 0 && hPX > 0) {
                apkCache.setIsThumbnailObtained(true);
                Bitmap resizeBitmap = FileHelper.drawableToBitmap(resizeDrawable);
                if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                    RecyclingBitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(resizeBitmap);
                    drawable = bitmapDrawable;
                    BitmapLruCacheForLocal lruCache = BitmapLruCacheForLocal.getInstance();
                    lruCache.addCacheBitmap(bitmapDrawable, apkCache.getFilePath());
                }
            }
        }
        return drawable;
    }

    private void sendAppIcon(final Drawable drawableIco) {
        // A new handler is built for each message and carries this runnable's isFromPick flag;
        // when neither cache is set, nothing is sent.
        ApkIconHandler handler = (ApkIconHandler) getApkIconHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = drawableIco;
            handler.setIsFromPick(isFromPick);
            handler.sendMessage(message);
        }
    }

    private Handler getApkIconHandler() {
        ApkIconHandler handler = null;
        // fileCache is checked first, so it wins if both are set; the grid flag comes from the
        // same cache.
        if (fileCache != null) {
            handler = new ApkIconHandler(weakRefFileIcon, fileCache, fileCache.isDisplayGrid());
        } else if (apkCache != null) {
            handler = new ApkIconHandler(weakRefFileIcon, apkCache, apkCache.isDisplayGrid());
        }

        return handler;
    }

    private FileHelperUtil.AppInfo getAppInfo() {
        Context context = AppManager.getInstance().getApplicationContext();

        String path = null;
        String name = null;
        // Precondition: at least one cache is non-null, since the else branch dereferences
        // fileCache when apkCache is null.
        if (apkCache == null) {
            path = fileCache.getFilePath();
            name = fileCache.getAPKName();
        } else {
            path = apkCache.getFilePath();
            name = apkCache.getAPKName();
        }
        FilesLogger.i(TAG, name + " Thread START");
        return FileHelperUtil.getApkInfo(context, path);
    }

    /**
     * 设置是否从选择页面进入
     *
     * @param isFromPick 是否从选择页面进入
     */
    public void setIsFromPick(boolean isFromPick) {
        this.isFromPick = isFromPick;
    }

    /***
     * 获取是否从选择页面进入
     *
     * @return 是否从选择页面进入
     */
    public boolean getIsFromPick() {
        return isFromPick;
    }
}
