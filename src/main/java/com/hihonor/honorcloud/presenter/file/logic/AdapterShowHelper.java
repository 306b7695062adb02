/*
 * Picks and shows the icon or thumbnail for one file-browser row or grid cell in a HwImageView.
 * The public setFileIcon overloads are the entry point. They send directories to a default folder
 * icon and start a background sub-file count. App-link files get the resolved app's icon, Samba
 * files reuse stored resource ids, and ".apk" names go to the APK icon path. All other files are
 * routed on the FileCache's byte file type to image, audio, video or generic handlers, and each of
 * these tries a cloud small thumbnail, then the shared BitmapLruCacheForLocal, then falls back to
 * a placeholder plus an asynchronous thumbnail request unless the list is busy. Resources, the
 * bitmap cache, the folder drawables and a cached casting display are instance state shared by
 * every call.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.honorcloud.base.common.ParseUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.logic.handler.FileIconHandler;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.thread.ApkThumbnailThread;
import com.hihonor.honorcloud.presenter.file.thread.CalculateSubFileThread;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Holds no lock: the folder drawables and the cached display are plain fields that binding calls
 * read and rewrite.
 */
public final class AdapterShowHelper {
    private static final String TAG = "AdapterShowHelper";

    /**
     * 文件类型Apk
     */
    private static final String APK_FILE = ".apk";

    /**
     * A fixed locale for lowercasing file names, so the ".apk" suffix test does not depend on the
     * device's default locale.
     */
    private static final Locale EN_LOCALE = new Locale("en");

    /**
     * 四舍五入修正值
     */
    private static final float ROUND_UP_ADJUST = 0.5F;

    /**
     * 非标准密度时图标密度的放大倍数
     */
    private static final float DENSITY_SCALING_TIMES = 1.5F;

    /**
     * List-mode folder drawable; setFolderDrawable reassigns it from the folder type before each
     * folder icon is drawn.
     */
    private Drawable mDefaultFolderDrawable;

    /**
     * Grid-mode counterpart of mDefaultFolderDrawable, reassigned in the same place.
     */
    private Drawable mDefaultFolderGridDrawable;

    /**
     * In-memory bitmap cache. Every thumbnail path queries it with the file path, the isBig flag
     * (false for APK icons) and a thumbnail size, and falls back to a placeholder when it misses.
     */
    BitmapLruCacheForLocal localCache;

    /**
     * Source of all placeholder drawables; the picker constructor takes it from the application
     * context.
     */
    Resources res;

    /**
     * Casting display found by getPcDisplay. It is stored only once a lookup succeeds, so a failed
     * lookup is tried again on the next call.
     */
    private Display mPcDisplay = null;

    /**
     * The grid folder drawable stays null here and isFromPick stays false.
     */
    public AdapterShowHelper(BitmapLruCacheForLocal localCache, Resources res, Drawable mDefaultFolderDrawable) {
        this.mDefaultFolderDrawable = mDefaultFolderDrawable;
        this.localCache = localCache;
        this.res = res;
    }

    /**
     * Supplies both folder drawables, although a folder bind replaces them before use.
     */
    public AdapterShowHelper(BitmapLruCacheForLocal localCache, Resources res, Drawable mDefaultFolderDrawable,
        Drawable mDefaultFolderGridDrawable) {
        this.mDefaultFolderDrawable = mDefaultFolderDrawable;
        this.mDefaultFolderGridDrawable = mDefaultFolderGridDrawable;
        this.localCache = localCache;
        this.res = res;
    }

    /**
     * 使用应用上下文的资源构造
     *
     * @param isFromPick 标志是否为pickerfragment页面调用的接口
     */
    public AdapterShowHelper(BitmapLruCacheForLocal localCache, boolean isFromPick) {
        // Java runs the isFromPick field initializer before this body, so the value assigned below
        // is the one that remains.
        this.res = AppManager.getInstance().getApplicationContext().getResources();
        this.localCache = localCache;
        this.isFromPick = isFromPick;
    }

    /**
     * 标志是否为pickerfragment页面调用的接口
     */
    private boolean isFromPick = false;

    /**
     * Placeholder for media while the list is busy, with no thumbnail request. Only video and
     * image are handled; any other type leaves the view showing what it had before.
     */
    private void setIconDefault4Busy(MimeType mimeType, FileCache fileCache, HwImageView iconView, boolean isGrid) {
        if (mimeType.isVideo()) {
            RoundRectImageView.setNoBorderBottomCenter(iconView,
                res.getDrawable(isGrid ? R.drawable.hidisk_video_grid_icon : R.drawable.hidisk_video_list_icon));
        } else if (mimeType.isImage()) {
            // isBig selects the larger grid picture placeholder; otherwise the small one is used.
            if (fileCache.isBig()) {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_new));
            }
        }
    }

    /**
     * Public path straight to the APK icon logic, skipping the folder, app-link and Samba checks
     * that setFileIcon makes first.
     */
    public void setPickPathApkIcon(FileCache fileCache, HwImageView iconView, boolean isBusy, boolean isGrid) {
        setFileIcon4Apk(fileCache, iconView, isBusy, isGrid);
    }

    /**
     * Shows a cached APK icon if one is present and not recycled. Otherwise it shows the exe
     * placeholder and, when not busy, queues ApkThumbnailThread to produce the icon.
     */
    private void setFileIcon4Apk(FileCache fileCache, HwImageView iconView, boolean isBusy, boolean isGrid) {
        changeImageViewScaleType(iconView, isGrid);

        // 若从缓存中取到了icon，则更新到fileCache，若没有，则显示默认图标并异步加载
        long size = FileHelperUtil.getThumbFileSize(fileCache, fileCache.getFilePath());
        // The isBig flag is always false for APK icons, unlike the media lookups.
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), false, size);
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        // 缓存中的图标可能已被回收，若已回收，就走普通逻辑加载图标
        if ((drawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
            if (isGrid) {
                RoundRectImageView.setNoBorderBottomCenter(iconView, drawable);
            } else if (isFromPick) {
                RoundRectImageView.setNoBorderScaleDefault(iconView, new RecyclingBitmapDrawable(bitmap));
            } else {
                RoundRectImageView.setNoBorderScaleDefault(iconView, drawable);
            }
            // The hit is also stored on the FileCache as its APK icon.
            fileCache.setAPKIcon(drawable);
            // After a hit the scale type is forced to CENTER_CROP, even in grid mode where the
            // first call set CENTER_INSIDE.
            changeImageViewScaleType(iconView, false);
        } else {
            RoundRectImageView.setNoBorderBottomCenter(iconView,
                isGrid ? R.drawable.hidisk_exe_grid_icon : R.drawable.hidisk_exe_list_icon);
            // While busy, only the placeholder is shown; the thread starts on a later call made
            // with isBusy false.
            if (!isBusy) {
                // The thread receives the cache entry, its list position and the target view.
                ApkThumbnailThread thread = new ApkThumbnailThread(fileCache, fileCache.getPosition(), iconView);
                thread.setIsFromPick(isFromPick);
                CommonFileHelper.executeThumbnailThread(thread);
            }
        }
    }

    /**
     * Grid is CENTER_INSIDE and list is CENTER_CROP; many callers pass false on purpose to force
     * cropping.
     */
    private void changeImageViewScaleType(HwImageView iconView, boolean isGrid) {
        // 网格模式居中显示，列表模式裁切填充
        iconView.setScaleType(isGrid ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * setFileIcon4Apk
     *
     * @param installedApkCache apk cache
     * @param iconView view
     * @param ranking ranking
     */
    public void setFileIcon4Apk(InstalledApkCache installedApkCache, HwImageView iconView, int ranking,
        boolean isGrid) {
        // Lookup order: the icon already held by the InstalledApkCache, then localCache by its
        // path and size, then the list exe placeholder while AdapterHandlerHelper fetches the icon
        // with the given ranking. The isGrid argument does not affect the result.
        Drawable drawable = installedApkCache.getAPKIcon();
        if (drawable != null) {
            RoundRectImageView.setNoBorderScaleDefault(iconView, drawable);
        } else {
            changeImageViewScaleType(iconView, false);
            BitmapDrawable bitmapDrawable =
                localCache.getBitmap(installedApkCache.getFilePath(), false, installedApkCache.getSize());
            Bitmap bitmap = null;
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
            }
            if ((bitmapDrawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
                RoundRectImageView.setNoBorderScaleDefault(iconView, bitmapDrawable);
                // A cache hit is copied onto the InstalledApkCache, so later calls can take the
                // first branch.
                installedApkCache.setAPKIcon(bitmapDrawable);
                changeImageViewScaleType(iconView, false);
            } else {
                RoundRectImageView.setNoBorderScaleDefault(iconView, res.getDrawable(R.drawable.hidisk_exe_list_icon));
                AdapterHandlerHelper.getInstalledAPKThumbnail(installedApkCache, iconView, ranking);
            }
        }
    }

    /**
     * Image order: a decoded cloud small thumbnail for cloud-only files, then localCache, then a
     * picture placeholder with an optional asynchronous fetch.
     */
    private void setFileIcon4Image(FileCache fileCache, HwImageView iconView, String filePath, boolean isBusy) {
        Bitmap bitmap = null;
        // The small-thumbnail name comes from the cloud thumbnail path. If decoding returns null,
        // the method continues with the local cache lookup below.
        if (CloudUtils.isCloudOnlyFile(fileCache)) {
            String smallThumbPath =
                CloudSyncManager.getInstance().getSmallThumbnailName(fileCache.getCloudThumbnailPath());
            bitmap = DiskBitmapCache.getInstance().decodeFileByHash(smallThumbPath);
            if (bitmap != null) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RoundRectImageView.setBorderScaleDefault(iconView, new BitmapDrawable(bitmap));
                return;
            }
        }
        long size = FileHelperUtil.getThumbFileSize(fileCache, filePath);
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), fileCache.isBig(), size);
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        // Set before the branch, so both the cached thumbnail and the placeholder are cropped.
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if ((drawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
            RoundRectImageView.setBorderScaleDefault(iconView, drawable);
        } else {
            if (fileCache.isBig()) {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_new));
            }
            // Entries flagged isFromDalneTia never start a local thumbnail fetch; busy lists wait
            // for a later call.
            if (!isBusy && !fileCache.isFromDalneTia()) {
                AdapterHandlerHelper.getThumbnail(filePath, iconView, fileCache.getPosition(), fileCache, null);
            }
        }
    }

    /**
     * Video variant that also controls the play overlay view. It is used for file type 2 from the
     * six-argument path and for video icons found in setFileIcon4NormalFile.
     */
    private void setVideoThumb(
        HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy, boolean isGrid,
        View fileVideoIcon) {
        Bitmap bitmap = null;
        if (CloudUtils.isCloudOnlyFile(fileCache)) {
            String smallThumbPath =
                CloudSyncManager.getInstance().getSmallThumbnailName(fileCache.getCloudThumbnailPath());
            bitmap = DiskBitmapCache.getInstance().decodeFileByHash(smallThumbPath);
            if (bitmap != null) {
                // 正常添加边框线，视频类型裁切
                changeImageViewScaleType(iconView, false);
                // The overlay is made visible only when a real thumbnail is shown; the placeholder
                // branch leaves its visibility as it was and passes the overlay to the async fetch
                // instead.
                setFileVideoIconVisible(fileVideoIcon, fileCache);
                RoundRectImageView.setBorderScaleDefault(iconView, new BitmapDrawable(bitmap));
                return;
            }
        }
        long size = FileHelperUtil.getThumbFileSize(fileCache, filePath);
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), fileCache.isBig(), size);
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        if ((drawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
            RoundRectImageView.setBorderScaleDefault(iconView, drawable);
            changeImageViewScaleType(iconView, false);
            setFileVideoIconVisible(fileVideoIcon, fileCache);
        } else {
            // Placeholder icon chosen from the path; isFromDalneTia entries use the cloud icon
            // set.
            RoundRectImageView.setNoBorderExtBottomCenter(iconView,
                fileCache.isFromDalneTia() ? FileMimeTypeUtil.getCloudIconByFilePath(filePath, isGrid)
                    : FileMimeTypeUtil.getIconByFilePath(filePath, isGrid));
            // Marks the entry as video (2), so a later setIconWithFileType call goes directly to
            // the video case.
            fileCache.setFileType((byte) 2);
            changeImageViewScaleType(iconView, false);
            if (!isBusy && !fileCache.isFromDalneTia()) {
                AdapterHandlerHelper.getThumbnail(filePath, iconView, fileCache.getPosition(), fileCache, fileVideoIcon);
            }
        }
    }

    /**
     * Needs both arguments non-null and only ever shows the overlay; hiding it is left to other
     * code.
     */
    private void setFileVideoIconVisible(View fileVideoIcon, FileCache fileCache) {
        if ((fileVideoIcon != null) && (fileCache != null)) {
            fileVideoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overlay-free video variant. On a miss, big entries get a plain image background and others
     * get the type icon by path.
     */
    private void setVideoThumb(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy,
        boolean isGrid) {
        long size = FileHelperUtil.getThumbFileSize(fileCache, filePath);
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), fileCache.isBig(), size);
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        if ((drawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
            RoundRectImageView.setBorderScaleDefault(iconView, drawable);
            changeImageViewScaleType(iconView, false);
        } else {
            if (fileCache.isBig()) {
                RoundRectImageView.setNoBorderScaleDefault(iconView, res.getDrawable(R.drawable.image_default_bg));
                changeImageViewScaleType(iconView, false);
            } else {
                RoundRectImageView.setNoBorderBottomCenter(iconView,
                    fileCache.isFromDalneTia() ? FileMimeTypeUtil.getCloudIconByFilePath(filePath, isGrid)
                        : FileMimeTypeUtil.getIconByFilePath(filePath, isGrid));
            }
            // Here the type is recorded as video only when a fetch is actually started.
            if (!isBusy && !fileCache.isFromDalneTia()) {
                fileCache.setFileType((byte) 2);
                AdapterHandlerHelper.getThumbnail(filePath, iconView, fileCache.getPosition(), fileCache, null);
            }
        }
    }

    /**
     * Audio order matches the image path. On a miss the mime type decides the placeholder: audio
     * icon, generic video icon, or unknown icon.
     */
    private void setFileIcon4Audio(FileCache fileCache, HwImageView iconView, String filePath, boolean isBusy,
        boolean isGrid) {
        Bitmap bitmap = null;
        if (CloudUtils.isCloudOnlyFile(fileCache)) {
            String smallThumbPath =
                CloudSyncManager.getInstance().getSmallThumbnailName(fileCache.getCloudThumbnailPath());
            bitmap = DiskBitmapCache.getInstance().decodeFileByHash(smallThumbPath);
            if (bitmap != null) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RoundRectImageView.setBorderScaleDefault(iconView, new BitmapDrawable(bitmap));
                return;
            }
        }
        long size = FileHelperUtil.getThumbFileSize(fileCache, filePath);
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), fileCache.isBig(), size);
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }
        if ((drawable != null) && (bitmap != null) && (!bitmap.isRecycled())) {
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RoundRectImageView.setBorderScaleDefault(iconView, drawable);
        } else {
            // The mime type is resolved again from the path and DRM flag, so an entry stored as
            // type 1 can still get a video or unknown icon.
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(), fileCache.isDrm());
            if (mimeType.isAudio()) {
                // In grid mode, isFromDalneTia entries use getGridResID and local ones use
                // getLocalGridResID; list mode uses getResID for both.
                RoundRectImageView
                    .setNoBorderBottomCenter(iconView, res.getDrawable(
                        isGrid ? (fileCache.isFromDalneTia() ? mimeType.getGridResID() : mimeType.getLocalGridResID())
                            : mimeType.getResID()));
            } else if (mimeType.isVideo()) {
                setRmMediaIcon(fileCache, iconView, isGrid);
            } else {
                RoundRectImageView.setNoBorderBottomCenter(iconView, res
                    .getDrawable(isGrid ? R.drawable.hidisk_unknown_grid_icon : R.drawable.hidisk_unknown_list_icon));
            }
            // Applied after the drawable: CENTER_INSIDE for grid, CENTER_CROP for list.
            changeImageViewScaleType(iconView, isGrid);
            if (!isBusy && !fileCache.isFromDalneTia()) {
                // Type 1 (audio) is recorded only when the fetch starts.
                fileCache.setFileType((byte) 1);
                AdapterHandlerHelper.getThumbnail(filePath, iconView, fileCache.getPosition(), fileCache, null);
            }
        }
    }

    /**
     * Same generic video icon as the busy and default video placeholders.
     */
    private void setRmMediaIcon(FileCache fileCache, HwImageView iconView, boolean isGrid) {
        RoundRectImageView.setNoBorderBottomCenter(iconView,
            res.getDrawable(isGrid ? R.drawable.hidisk_video_grid_icon : R.drawable.hidisk_video_list_icon));
    }

    /**
     * Handler for entries whose stored type is not 0, 1 or 2. The mime type comes from the file
     * name for isFromDalneTia entries and from the path for others.
     */
    private void setFileIcon4NormalFile(FileCache fileCache, HwImageView iconView, String filePath, boolean isBusy,
        boolean isGrid,  View videoIcon) {
        if (fileCache == null) {
            return;
        }
        MimeType mimeType = fileCache.isFromDalneTia() ? FileMimeTypeUtil
            .getCloudFileMimeType(fileCache.getFileName(), fileCache.isDrm())
            : FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(), fileCache.isDrm());

        // 没有MIME类型时按路径取默认图标
        if (mimeType.getMimeType() == null) {
            setFileIcon4NoTypeFile(fileCache, iconView, isGrid);
            return;
        }

        // 需要请求缩略图的文件类型
        boolean needShowBitmap = mimeType.isVideo() || mimeType.isImage() || mimeType.isAudio();
        if (needShowBitmap) {
            // Video, image and audio share one cache-then-placeholder routine.
            setMediaTypeBitmap(fileCache, iconView, filePath, isBusy, isGrid, videoIcon, mimeType);
        } else {
            int fileResId;

            // 按文件来源获取类型图标
            if (fileCache.isFromDalneTia()) {
                // Cloud entries take their icon from the FileCache itself; local ones take it from
                // the path.
                fileResId = FileMimeTypeUtil.getIconByCloudFile(fileCache, isGrid);
            } else {
                fileResId = FileMimeTypeUtil.getIconByFilePath(filePath, isGrid);
            }

            // 非视频图标直接显示
            if ((fileResId != R.drawable.hidisk_video_list_icon) && (fileResId != R.drawable.hidisk_video_grid_icon)
                && (fileResId != R.drawable.hidisk_video_grid_icon)) {
                RoundRectImageView.setNoBorderBottomCenter(iconView, res.getDrawable(fileResId));
                // Stores the shown id on the FileCache. setFileIcon's Samba shortcut reads stored
                // resources only when both the list and grid ids are non-zero.
                fileCache.setItemResource(fileResId);
                changeImageViewScaleType(iconView, isGrid);
            } else {
                // 视频图标时加载视频缩略图
                setVideoThumb(iconView, filePath, fileCache, isBusy, isGrid, videoIcon);
            }
        }
    }

    /**
     * Unlike the per-type methods, this path does not try the cloud small thumbnail first.
     */
    private void setMediaTypeBitmap(FileCache fileCache, HwImageView iconView, String filePath, boolean isBusy,
        boolean isGrid, View videoIcon, MimeType mimeType) {
        long size = FileHelperUtil.getThumbFileSize(fileCache, filePath);
        BitmapDrawable drawable = localCache.getBitmap(fileCache.getFilePath(), fileCache.isBig(), size);
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        // 缓存中的图标未被回收时直接显示
        boolean bitmapNotRecycled = (drawable != null)
            && (bitmap != null)
            && (!bitmap.isRecycled());
        if (bitmapNotRecycled) {
            // 照片和视频
            RoundRectImageView.setBorderScaleDefault(iconView, drawable);
            changeImageViewScaleType(iconView, false);
            // The overlay is shown only for video hits; image and audio hits leave it alone.
            if (mimeType.isVideo()){
                setFileVideoIconVisible(videoIcon, fileCache);
            }
        } else {
            // A miss or a recycled bitmap leads to a typed placeholder and, when not busy, a
            // fetch.
            setDefaultFileIcon(mimeType, fileCache, iconView, filePath, isBusy, isGrid, videoIcon);
        }
    }

    /**
     * Busy lists get placeholders only. Otherwise it sets the typed placeholder and always
     * requests a thumbnail, passing the overlay view along.
     */
    private void setDefaultFileIcon(MimeType mimeType, FileCache fileCache, HwImageView iconView, String filePath,
        boolean isBusy, boolean isGrid, View videoIcon) {
        if (isBusy) {
            setIconDefault4Busy(mimeType, fileCache, iconView, isGrid);
        } else {
            setDefaultFileIcon(fileCache, iconView, mimeType, isGrid);
            AdapterHandlerHelper.getThumbnail(filePath, iconView, fileCache.getPosition(), fileCache, videoIcon);
        }
    }

    /**
     * Records the detected type (2 video, 0 image, 1 audio) so later calls dispatch directly. Only
     * the image branch forces CENTER_CROP; video and audio keep the current scale type.
     */
    private void setDefaultFileIcon(FileCache fileCache, HwImageView iconView, MimeType mimeType, boolean isGrid) {
        if (mimeType.isVideo()) {
            fileCache.setFileType((byte) 2);
            RoundRectImageView.setNoBorderBottomCenter(iconView,
                res.getDrawable(isGrid ? R.drawable.hidisk_video_grid_icon : R.drawable.hidisk_video_list_icon));
        } else if (mimeType.isImage()) {
            fileCache.setFileType((byte) 0);
            if (fileCache.isBig()) {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setNoBorderScaleDefault(iconView,
                    res.getDrawable(R.drawable.hidisk_icon_picture_new));
            }
            changeImageViewScaleType(iconView, false);
        } else if (mimeType.isAudio()) {
            fileCache.setFileType((byte) 1);
            if (mimeType.isAudio()) {
                RoundRectImageView.setNoBorderBottomCenter(iconView,
                    res.getDrawable(isGrid
                        ? (fileCache.isFromDalneTia() ? mimeType.getGridResID() : mimeType.getLocalGridResID())
                        : mimeType.getResID()));
            } else {
                RoundRectImageView.setNoBorderBottomCenter(iconView,
                    res.getDrawable(isGrid ? R.drawable.hidisk_audio_grid_icon
                        : R.drawable.hidisk_audio_list_icon));
            }
        }
    }

    /**
     * setFileIcon
     *
     * @param fileCache cache fileCache
     * @param filePath  filePath
     */
    public void setFileIcon(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy) {
        // List-mode shorthand, with isGrid false.
        setFileIcon(iconView, filePath, fileCache, isBusy, false);
    }

    /**
     * setFileIcon
     *
     * @param iconView icon view
     * @param filePath image path
     * @param fileCache image fileCache
     */
    public void setFileIcon(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy, boolean isGrid) {
        // Non-file entries take the folder path unless isFromDalneTia. Unlike the six-argument
        // overload, cloud-only entries are not excluded here.
        if ((!fileCache.isFile()) && (!fileCache.isFromDalneTia())) {
            setFolderIcon(iconView, fileCache, isBusy, isGrid);
        } else {
            // Type -1 first tries to show an app-link icon. If none resolves, processing continues
            // with the checks below.
            if (fileCache.getFileType() == -1) {
                Drawable drawable = getAppLinkFileDrawable(fileCache.getFile());
                if (drawable != null) {
                    RoundRectImageView.setNoBorderScaleDefault(iconView, drawable);
                    // Clears the stored resource id because the shown drawable is not a resource.
                    fileCache.setItemResource(0);
                    changeImageViewScaleType(iconView, isGrid);
                    return;
                }
            }

            // Samba文件已设置过图标时直接使用
            if ((fileCache.getItemResource() != 0) && (fileCache.getItemGridResource() != 0)
                && (fileCache.isSambaFile())) {
                // getItemRealResource picks the list or grid id according to isGrid.
                RoundRectImageView.setNoBorderBottomCenter(iconView, fileCache.getItemRealResource(isGrid));
                return;
            }

            // Case-insensitive suffix test; for example, "Game.APK" becomes "game.apk" and takes
            // the APK branch.
            if (fileCache.getFileName().toLowerCase(EN_LOCALE).endsWith(APK_FILE)) {
                setFileIcon4Apk(fileCache, iconView, isBusy, isGrid);
            } else {
                // Dispatch without an overlay view and without recomputing the type of cloud-only
                // files.
                setIconWithFileType(iconView, filePath, fileCache, isBusy, isGrid);
            }
        }
    }

    /**
     * setFileIcon
     *
     * @param iconView icon view
     * @param filePath image path
     * @param fileCache image fileCache
     */
    public void setFileIcon(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy, boolean isGrid,View videoIcon) {
        // Cloud-only entries never take the folder path here, even when isFile is false.
        if ((!fileCache.isFile()) && (!fileCache.isFromDalneTia()) && (!CloudUtils.isCloudOnlyFile(fileCache))) {
            setFolderIcon(iconView, fileCache, isBusy, isGrid);
        } else {
            if (fileCache.getFileType() == -1) {
                Drawable drawable = getAppLinkFileDrawable(fileCache.getFile());
                if (drawable != null) {
                    RoundRectImageView.setNoBorderScaleDefault(iconView, drawable);
                    fileCache.setItemResource(0);
                    changeImageViewScaleType(iconView, isGrid);
                    return;
                }
            }

            // Samba文件已设置过图标时直接使用
            if ((fileCache.getItemResource() != 0) && (fileCache.getItemGridResource() != 0)
                && (fileCache.isSambaFile())) {
                RoundRectImageView.setNoBorderBottomCenter(iconView, fileCache.getItemRealResource(isGrid));
                return;
            }

            if (fileCache.getFileName().toLowerCase(EN_LOCALE).endsWith(APK_FILE)) {
                setFileIcon4Apk(fileCache, iconView, isBusy, isGrid);
            } else {
                // Overlay-aware dispatch, which also recomputes the type of cloud-only files.
                setIconWithFileType(iconView, filePath, fileCache, isBusy, isGrid,videoIcon);
            }
        }
    }

    /**
     * The clone path gets a plain folder icon with no sub-file thread. Directories go through
     * setFolderDrawable. An entry that is neither gets no drawable, only the scale type.
     */
    private void setFolderIcon(HwImageView iconView, FileCache fileCache, boolean isBusy, boolean isGrid) {
        // A null clone path means no entry matches, since equals is called only on a non-null
        // value.
        String clone = SPUtil.getPathForClone();
        if ((clone != null) && (clone.equals(fileCache.getFilePath()))) {
            RoundRectImageView.setNoBorderBottomCenter(iconView, res.getDrawable(R.drawable.ic_folder));
        } else {
            // 文件夹使用默认图标，并异步计算子文件信息
            if (fileCache.isDirectory()) {
                setFolderDrawable(iconView, isGrid, fileCache, isBusy);
            }
        }
        // CENTER_INSIDE is applied in all three outcomes.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Rebuilds both folder drawables from the application context on every call, draws the one for
     * the current mode, and, unless busy, counts sub-files in the background.
     */
    private void setFolderDrawable(HwImageView iconView, boolean isGrid, FileCache fileCache, boolean isBusy) {
        Context context = AppManager.getInstance().getApplicationContext();
        if (fileCache != null) {
            // Folder type 2 replaces both the list and the grid drawable.
            switch (fileCache.getFolderType()) {
                case 2:
                    mDefaultFolderDrawable = context.getDrawable(R.drawable.hidisk_svg_blankpage_neighbor);
                    mDefaultFolderGridDrawable = context.getDrawable(R.drawable.hidisk_svg_blankpage_neighbor);
                    break;
                // Every folder type other than 2 uses ic_folder for both modes.
                default:
                    mDefaultFolderDrawable = context.getDrawable(R.drawable.ic_folder);
                    mDefaultFolderGridDrawable = context.getDrawable(R.drawable.ic_folder);
                    break;
            }
        }

        RoundRectImageView.setNoBorderBottomCenter(iconView,
            isGrid ? mDefaultFolderGridDrawable : mDefaultFolderDrawable, true);
        if (null != fileCache) {
            // A weak reference lets the view be garbage-collected if it is dropped before the
            // thread finishes.
            WeakReference<HwImageView> mWeakIconView = new WeakReference<>(iconView);
            // The handler receives the view and this folder's path.
            FileIconHandler fileIconHandler = new FileIconHandler(mWeakIconView, fileCache.getFilePath());
            // While busy, the folder icon is shown without counting sub-files.
            if (!isBusy) {
                CommonFileHelper.executeThread(
                    new CalculateSubFileThread(fileIconHandler, fileCache, null, null, false));
            }
        }
    }

    /**
     * Stored type 0 means image, 1 audio and 2 video; any other value, including -1, goes to the
     * generic handler.
     */
    private void setIconWithFileType(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy, boolean isGrid) {
        byte fileType = fileCache.getFileType();
        switch (fileType) {
            case 0:
                setFileIcon4Image(fileCache, iconView, filePath, isBusy);
                break;
            case 1:
                setFileIcon4Audio(fileCache, iconView, filePath, isBusy, isGrid);
                break;
            case 2:
                setVideoThumb(iconView, filePath, fileCache, isBusy, isGrid);
                break;
            default:
                setFileIcon4NormalFile(fileCache, iconView, filePath, isBusy, isGrid, null);
                break;
        }
    }

    private void setIconWithFileType(HwImageView iconView, String filePath, FileCache fileCache, boolean isBusy, boolean isGrid, View videoIcon) {
        // 仅在云端的文件根据MIME类型重新计算文件类型
        if (CloudUtils.isCloudOnlyFile(fileCache)) {
            // For cloud-only entries the type is derived from the file's mime type and path, and
            // it overwrites the stored value on every call.
            String mimeType = FileMimeTypeUtil.getMimeTypeObjectByName(fileCache.getFile()).getMimeType();
            byte fileType = HiDiskCommonUtil.getFileType(fileCache.getFilePath(), mimeType);
            fileCache.setFileType(fileType);
        }
        // For other entries the stored type is used unchanged.
        byte fileType = fileCache.getFileType();

        switch (fileType) {
            case 0:
                setFileIcon4Image(fileCache, iconView, filePath, isBusy);
                break;
            case 1:
                setFileIcon4Audio(fileCache, iconView, filePath, isBusy, isGrid);
                break;
            case 2:
                setVideoThumb(iconView, filePath, fileCache, isBusy, isGrid,videoIcon);
                break;
            default:
                setFileIcon4NormalFile(fileCache, iconView, filePath, isBusy, isGrid,videoIcon);
                break;
        }
    }

    /**
     * Used when no mime type was found. The path-based icon also depends on isFile, and type -1
     * entries first try an app-link icon.
     */
    private void setFileIcon4NoTypeFile(FileCache fileCache, HwImageView iconView, boolean isGrid) {
        int fileResId = FileMimeTypeUtil.getIconByPath(fileCache.getFilePath(), fileCache.isFile(), isGrid);

        if (fileCache.getFileType() == -1) {
            Drawable drawable = getAppLinkFileDrawable(fileCache.getFile());
            if (drawable != null) {
                RoundRectImageView.setNoBorderScaleDefault(iconView, drawable);
                fileCache.setItemResource(0);
                changeImageViewScaleType(iconView, isGrid);
            } else {
                changeImageViewScaleType(iconView, isGrid);
                RoundRectImageView.setNoBorderBottomCenter(iconView, res.getDrawable(fileResId));
                fileCache.setItemResource(fileResId);
            }
        } else {
            changeImageViewScaleType(iconView, isGrid);
            RoundRectImageView.setNoBorderBottomCenter(iconView, res.getDrawable(fileResId));
            fileCache.setItemResource(fileResId);
        }
    }

    /**
     * Label and icon of the app behind an app-link file. Either field can be null when resolution
     * fails partway.
     */
    static class AppBaseInfo {
        // icon
        private Drawable mIcon;

        // name
        private String mName;

        /**
         * getName
         * 名字
         *
         * @return value
         */
        public String getName() {
            return mName;
        }

        /**
         * getIcon
         *
         * @return value
         */
        public Drawable getIcon() {
            return mIcon;
        }

        /**
         * setName
         *
         * @param name name
         */
        public void setName(String name) {
            this.mName = name;
        }

        /**
         * setIcon
         *
         * @param icon icon
         */
        public void setIcon(Drawable icon) {
            this.mIcon = icon;
        }
    }

    /**
     * Returns null if the file is null, is not an app-link name, yields no URI, no context is
     * available, or no activity resolves. The "cls" and "user" query values select the class and
     * user, and the URI host is the package.
     */
    public AppBaseInfo getAppBaseInfo(File file) {
        if (file == null) {
            return null;
        }
        if (!ThirdOpenUtil.isAppLinkFileName(file)) {
            return null;
        }
        Uri uri = ThirdOpenUtil.getUriFromName(file.getName());
        if (uri == null) {
            return null;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            FilesLogger.w(TAG, "getAppBaseInfo context == null");
            return null;
        }
        String className = null;
        String userIdStr = null;
        // The user stays 0 when the "user" value is missing or cannot be parsed as a number.
        int userId = 0;
        // Android's Uri.getQueryParameter throws for non-hierarchical URIs; that case is logged
        // and className stays null.
        try {
            className = uri.getQueryParameter("cls");
            userIdStr = uri.getQueryParameter("user");
        } catch (Exception e) {
            FilesLogger.e(TAG, " getQueryParameter Exception");
        }
        if (null != userIdStr) {
            try {
                userId = ParseUtil.parseInt(userIdStr);
            } catch (NumberFormatException e) {
                FilesLogger.w(TAG, "warning: userId NumberFormatException");
            }
        }
        String packageName = uri.getHost();
        AppBaseInfo appBaseInfo = new AppBaseInfo();

        try {
            ResolveInfo resolved = ThirdOpenUtil.getResolveInfo(context, packageName, className, userId);
            if (resolved == null) {
                FilesLogger.w(TAG, "getAppBaseInfo resolved == null");
                return null;
            }
            // The label is loaded before the icon, but the name is set after it, so an exception
            // in loadIcon leaves both fields null while a non-null object is still returned.
            String appName = resolved.loadLabel(context.getPackageManager()).toString();
            appBaseInfo.setIcon(loadIcon(context, resolved, userId));
            appBaseInfo.setName(appName);
        } catch (Exception e) {
            FilesLogger.e(TAG, "getResolveInfo exception");
        }
        return appBaseInfo;
    }

    /**
     * getAPPLinkFileDrawable
     *
     * @param file file
     * @return value
     */
    public Drawable getAppLinkFileDrawable(File file) {
        // Resolves the app again on every call. It returns null when resolution fails early, and
        // can also return null when the object exists but its icon could not be set.
        AppBaseInfo appBaseInfo = getAppBaseInfo(file);
        if (appBaseInfo != null) {
            return appBaseInfo.getIcon();
        }
        return null;
    }

    /**
     * getAPPLinkFileName
     *
     * @param file file
     * @return value
     */
    public String getAppLinkFileName(File file) {
        // Same resolution as getAppLinkFileDrawable; only the label is returned.
        AppBaseInfo appBaseInfo = getAppBaseInfo(file);
        if (appBaseInfo != null) {
            return appBaseInfo.getName();
        }
        return null;
    }

    /**
     * loadIcon
     *
     * @param mContext context
     * @param mResolved mResolved
     * @param userId userId
     * @return value
     */
    public Drawable loadIcon(Context mContext, ResolveInfo mResolved, int userId) {
        // Returns null only when there is no PackageManager or no activityInfo; otherwise the
        // fallbacks below apply.
        final PackageManager pm = mContext.getPackageManager();
        final ActivityInfo activityInfo = mResolved.activityInfo;
        Drawable dr = null;

        if (pm != null && activityInfo != null) {
            try {
                Resources resources = null;
                // Non-zero users load app resources through a reflective per-user call; user 0
                // uses the public API with the ApplicationInfo.
                if (userId != 0) {
                    resources = (Resources) ThirdOpenUtil.invokeMethod(pm, "getResourcesForApplicationAsUser",
                    new Class[] {String.class, int.class}, new Object[] {activityInfo.packageName, userId});
                } else {
                    resources = pm.getResourcesForApplication(activityInfo.applicationInfo);
                }
                // Asks for one density bucket above the current one; with no casting display, 160
                // dpi becomes 240.
                int densityScalingTimes = getLargeIconDensity(getDensityDpi(mContext));
                if (resources != null) {
                    int iconId = mResolved.getIconResource();
                    // Only NameNotFoundException is caught here; other exceptions reach the
                    // caller, where getAppBaseInfo catches them.
                    dr = resources.getDrawableForDensity(iconId, densityScalingTimes, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                FilesLogger.w(TAG, "loadIcon has Exception .");
            }
            // Falls back to the activity's own icon and then to the ResolveInfo icon when no
            // density-specific drawable was obtained.
            if (dr == null) {
                dr = activityInfo.loadIcon(pm);
                if (dr == null) {
                    dr = mResolved.loadIcon(pm);
                }
            }
        }
        return dr;
    }

    /**
     * Returns DENSITY_DEFAULT (160) unless a casting display is found, in which case that
     * display's densityDpi is used.
     */
    private int getDensityDpi(Context context) {
        int density = DisplayMetrics.DENSITY_DEFAULT;
        Display pcDisplay = getPcDisplay(context);
        if (pcDisplay != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            pcDisplay.getMetrics(metrics);
            density = metrics.densityDpi;
        }
        return density;
    }

    /**
     * Reads the display id from a system property, with -1 as the default. Ids -1 and 0 are
     * skipped, 0 being Android's default display.
     */
    private Display getPcDisplay(Context context) {
        if (context == null) {
            return null;
        }
        if (mPcDisplay != null) {
            return mPcDisplay;
        }
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        int pcDisplayId = SystemUtil.SystemPropertiesInvoke.getInt("mscw.pc.casting.displayid", -1);
        Display pcDisplay = null;
        if (manager != null && pcDisplayId != -1 && pcDisplayId != 0) {
            pcDisplay = manager.getDisplay(pcDisplayId);
        }
        if (pcDisplay != null) {
            // Only a successful lookup is cached; a null result is not stored.
            mPcDisplay = pcDisplay;
        }
        return pcDisplay;
    }

    /**
     * Moves up one standard bucket, and TV maps to XHIGH. For example, 120 becomes 160, 213
     * becomes 320 and 480 becomes 640.
     */
    private int getLargeIconDensity(int density) {
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                return DisplayMetrics.DENSITY_MEDIUM;
            case DisplayMetrics.DENSITY_MEDIUM:
                return DisplayMetrics.DENSITY_HIGH;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return DisplayMetrics.DENSITY_XHIGH;
            case DisplayMetrics.DENSITY_XHIGH:
                return DisplayMetrics.DENSITY_XXHIGH;
            case DisplayMetrics.DENSITY_XXHIGH:
                return DisplayMetrics.DENSITY_XXXHIGH;
            default:
                break;
        }
        // Non-standard values are scaled by 1.5 and rounded; for example, 420 gives 420 * 1.5 +
        // 0.5 = 630.5, which truncates to 630, and 640 gives 960.
        return (int) ((density * DENSITY_SCALING_TIMES) + ROUND_UP_ADJUST);
    }
}
