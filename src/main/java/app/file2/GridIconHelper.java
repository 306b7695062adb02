/*
 * Picks and sets the image shown for each entry of a file list or grid row: a cached thumbnail, a
 * generated document thumbnail, an app-link icon, an APK icon, a folder icon or a type
 * placeholder. showFileIcon and showFileIconWithLayout are the entry points. They check the
 * app-link, samba, APK and directory cases in turn, then switch on the item's stored type code
 * into the image, audio, video or other loaders. The media and APK loaders look in the memory
 * cache thumbLoader (and, for cloud-only items, the disk bitmap cache); on a miss they show a
 * placeholder and, unless hasLoadThumbFinishOnOtherThread is set, hand loading to
 * FileDisplayHelper or a ThumbnailTask. Several loaders write a type code or resource id back onto
 * the item, and showFolderIcon rewrites the shared folder-drawable fields, so later binds depend
 * on earlier ones.
 */
package app.file2;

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
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.ThumbnailManager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.cache2.DiskBitmapCache;
import app.cache2.DiskPdfCache;
import app.common.CommonUtil;
import app.common3.ParseUtil;
import app.appctx.SystemUtil.SystemPropertiesInvoke;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import model.FileItem;
import app.fileinfo.async.SubFileCountTask;
import app.fileinfo.async.ThumbnailTask;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.cloudfile.FileListManager;
import app.util3.ThirdOpenUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;

import com.hihonor.honorcloud.common.model.been.MimeType;

import ui.file.FileIconHandler;

/**
 * 缩略图加载处理
 *
 */
public final class GridIconHelper {
    /**
     * Fixed locale for lowercasing file names before the ".apk" suffix test in showFileIcon and
     * showFileIconWithLayout, so the test does not vary with the device's default locale.
     */
    public static final Locale ENGLISH = new Locale("en");

    /**
     * 文件夹图标
     */
    public Drawable folderListIcon;

    /**
     * Grid-mode folder drawable, paired with folderListIcon. The first and third constructors
     * leave it null (the third leaves folderListIcon null too), so for a null bean showFolderIcon
     * passes null to setFolderIcon until a call with a non-null bean has set both.
     */
    public Drawable folderGridIcon;

    /**
     * Memory bitmap cache consulted by every media and APK loader through
     * getCacheBitmapBySize(path, big flag, size). A returned drawable counts as a hit only when
     * its bitmap is non-null and not recycled. No constructor checks it for null.
     */
    public LocalBitmapCache thumbLoader;

    /**
     * Source of all placeholder and type-icon drawables and dimensions used here; the third
     * constructor takes it from the application context instead of from a parameter.
     */
    public Resources resources;

    /**
     * Read only by loadApkIcon: on a cache miss it becomes the ThumbnailTask force-refresh flag,
     * and on a list-mode hit it wraps the bitmap in a RefCountedBitmapDrawable. Only the third
     * constructor sets it.
     */
    public boolean circleIcons = false;

    /**
     * Read only by the grid document-thumbnail branch of loadOtherThumbnail. There, true selects
     * FIT_CENTER with THUMBNAIL_8_5 instead of FIT_END with PROPORTION_8_5, and restyles the view
     * to radius 1, no border, and a full-size layout with margins.
     */
    public boolean thumbnailMode = false;

    /**
     * Projection display cached by getProjectionDisplay. Only a non-null lookup is stored, so
     * while no display is found the system property is read again on each call. Once a display is
     * stored, it is returned without reading the property again.
     */
    public Display display = null;

    /**
     * Sets the list folder icon only; folderGridIcon and both flags keep their defaults.
     */
    public GridIconHelper(LocalBitmapCache thumbLoader, Resources resources, Drawable folderIcon) {
        this.folderListIcon = folderIcon;
        this.thumbLoader = thumbLoader;
        this.resources = resources;
    }

    public GridIconHelper(LocalBitmapCache thumbLoader, Resources resources, Drawable folderListIcon,
        Drawable folderGridIcon) {
        this.folderListIcon = folderListIcon;
        this.folderGridIcon = folderGridIcon;
        this.thumbLoader = thumbLoader;
        this.resources = resources;
    }

    /**
     * The folder icons stay null here until showFolderIcon is called with a non-null bean.
     */
    public GridIconHelper(LocalBitmapCache thumbLoader, boolean circleIcons) {
        this.resources = AppManager.getInstance().getContext().getResources();
        this.thumbLoader = thumbLoader;
        this.circleIcons = circleIcons;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public GridIconHelper(LocalBitmapCache thumbLoader, Resources resources, Drawable folderListIcon, Drawable folderGridIcon,
        Boolean thumbnailMode) {
        this.folderListIcon = folderListIcon;
        this.folderGridIcon = folderGridIcon;
        this.thumbLoader = thumbLoader;
        this.resources = resources;
        this.thumbnailMode = thumbnailMode;
    }

    /**
     * Builds a drawable from the cloud sync record for the item's path. The record's thumbnail
     * path is mapped to a thumbnail file name, and that name is read from the disk bitmap cache.
     * Any step that yields null or an empty string empties the Optional. A missing record, an
     * empty path or name, or an uncached bitmap therefore all return null rather than throwing.
     */
    public static Drawable loadCloudThumbnail(FileCache itemBean) {
        return Optional.ofNullable(CloudSyncManager.getInstance().querySyncMetaByPath(itemBean.getFilePath()))
            .map(EntityMeta::getThumbnail)
            .filter(GridIconHelper::isNonEmptyPath)
            .map(GridIconHelper::resolveCloudPath)
            .filter(GridIconHelper::isNonEmptyThumbnail)
            .map(GridIconHelper::decodeBitmap)
            .map(BitmapDrawable::new)
            .orElse(null);
    }

    /**
     * Filter step in loadCloudThumbnail; null and empty both fail it.
     */
    public static boolean isNonEmptyPath(String path) {
        return !TextUtils.isEmpty(path);
    }

    /**
     * Map step in loadCloudThumbnail that turns the sync record's thumbnail path into the name
     * under which DiskBitmapCache stores the bitmap.
     */
    public static String resolveCloudPath(String path) {
        return CloudSyncManager.getInstance().getThumbnailName(path);
    }

    /**
     * Second filter in loadCloudThumbnail, applied to the resolved name so that an empty name
     * never reaches the disk cache.
     */
    public static boolean isNonEmptyThumbnail(String thumbnailName) {
        return !TextUtils.isEmpty(thumbnailName);
    }

    /**
     * Last step before wrapping; a null result here makes loadCloudThumbnail return null.
     */
    public static Bitmap decodeBitmap(String name) {
        return DiskBitmapCache.getInstance().getBitmapByName(name);
    }

    /**
     * Returns a cached document thumbnail or null. On a miss it also sends a generation request to
     * ThumbnailManager and still returns null for this call. For code 125 it returns the cloud
     * thumbnail instead when the local file or its cache file is absent.
     */
    public static Drawable loadLocalThumbnail(FileCache itemBean, MimeType fileInfo) {
        // Only type codes 50, 52, 53, 54, 57 and 125 can produce a thumbnail; every other code
        // skips both blocks and returns null.
        if (fileInfo.getFileType() == 50 || fileInfo.getFileType() == 52 || fileInfo.getFileType() == 53
            || fileInfo.getFileType() == 54 || fileInfo.getFileType() == 57) {
            String path = itemBean.getFilePath();
            // A null path means no cache lookup and no generation request.
            if (path == null) {
                return null;
            }
            Bitmap bitmap = DiskBitmapCache.getInstance().decodeThumbnail(itemBean);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
            // The request carries a one-element list under "filePaths". After sending it, the
            // method continues past the 125 check and returns null.
            Bundle bundle = new Bundle();
            ArrayList<String> data = new ArrayList<>();
            data.add(path);
            bundle.putStringArrayList("filePaths", data);
            ThumbnailManager.getInstance().getThumbnails(bundle);
        }
        // Code 125 keeps its rendering under a separate path that DiskPdfCache derives from the
        // real path. Both requests below send that cache path as "filePath" and the original path
        // as "realPath".
        if (fileInfo.getFileType() == 125) {
            String path = itemBean.getFilePath();
            if (path != null && new File(path).exists()) {
                String newPath = DiskPdfCache.getInstance().getCachePath(path);
                File diskCacheFile = new File(newPath);
                // A missing cache file requests generation and falls back to the cloud thumbnail
                // for this pass. An existing but undecodable cache file triggers the request
                // below.
                if (!diskCacheFile.exists()) {
                    Bundle request = new Bundle();
                    request.putString("filePath", newPath);
                    request.putString("realPath", path);
                    ThumbnailManager.getInstance().getThumbnail(request);
                    return loadCloudThumbnail(itemBean);
                }
                // Wraps the cache file so the same decodeThumbnail used for the first group can
                // read it.
                FileCache cacheBean = new FileCache(diskCacheFile);
                // 读取本地缓存文件生成drawable，读取不到时请求生成缩略图
                Bitmap bitmap = DiskBitmapCache.getInstance().decodeThumbnail(cacheBean);
                if (bitmap != null) {
                    return new BitmapDrawable(bitmap);
                }
                Bundle bundle = new Bundle();
                bundle.putString("filePath", newPath);
                bundle.putString("realPath", path);
                ThumbnailManager.getInstance().getThumbnail(bundle);
            } else {
                // With no local file, only the cloud thumbnail is tried, and no generation request
                // is made.
                return loadCloudThumbnail(itemBean);
            }
        }
        // Reached for codes outside both groups, and after a generation request was sent.
        return null;
    }

    /**
     * 加载带缓存的drawable
     */
    public final void loadAudioThumbnail(FileCache item, HwImageView appIcon, String path,
            boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Lookup order: a cloud-only item first tries the disk-cached cloud thumbnail and stops on
        // a hit; then the memory cache is checked by path, big flag and file size. A hit is shown
        // center-cropped. A miss shows an icon for the resolved MIME type. Then, unless the
        // thumbnail was already loaded on another thread or the item isFromDalneTia, the item is
        // marked as type 1 and FileDisplayHelper.loadThumbnailDefault is started.
        Bitmap bitmap = null;
        if (CloudUtils.isCloudOnlyCache(item)) {
            String fileName = CloudSyncManager.getInstance().getThumbnailName(item.getCloudThumbnailPath());
            bitmap = DiskBitmapCache.getInstance().getBitmapByName(fileName);
            if (bitmap != null) {
                appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RoundRectImageView.setThumbnail(appIcon, new BitmapDrawable(bitmap));
                return;
            }
        }
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), item.isBig(),
                item.getFileSize());
        if (thumbBit != null) {
            bitmap = thumbBit.getBitmap();
        }
        // A recycled bitmap is treated like a miss, because drawing a recycled bitmap throws.
        if (thumbBit == null || bitmap == null || bitmap.isRecycled()) {
            MimeType fileInfo = FileTypeResolver.resolveFileInfo(item.getFilePath(), item
                    .isDrm());
            if (fileInfo.isAudio()) {
                // Grid mode picks getGridResID for isFromDalneTia items and getLocalGridResID
                // otherwise; list mode always uses getResID.
                RoundRectImageView.setTypeIcon(appIcon, resources
                        .getDrawable(isFromGrid ? (item.isFromDalneTia() ? fileInfo.getGridResID() : fileInfo
                                .getLocalGridResID()) : fileInfo.getResID()));
            } else if (fileInfo.isVideo()) {
                // A path that resolves to video while routed here shows the plain video type icon,
                // not a thumbnail.
                showVideoIcon(item, appIcon, isFromGrid);
            } else {
                // Neither audio nor video: the generic unknown-type icon, in the size matching the
                // mode.
                RoundRectImageView.setTypeIcon(appIcon,
                        resources.getDrawable(isFromGrid
                                ? DrawableIds.hidisk_unknown_grid_icon
                                : DrawableIds.hidisk_svg_unknown_icon));
            }
            applyScaleType(appIcon, isFromGrid);
            // Returning here leaves the type icon as the final image for this bind.
            if (hasLoadThumbFinishOnOtherThread || item.isFromDalneTia()) {
                return;
            }
            // Type 1 is stored first, so showIconByFileType routes this item back to this method
            // on later binds.
            item.setFileType((byte) 1);
            FileDisplayHelper.loadThumbnailDefault(path, appIcon, item.getPosition(), item, null);
        } else {
            appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RoundRectImageView.setThumbnail(appIcon, thumbBit);
        }
    }

    /**
     * 加载图片
     */
    public final void loadImageThumbnail(FileCache item, HwImageView appIcon, String path,
            boolean hasLoadThumbFinishOnOtherThread) {
        // Same lookup order as loadAudioThumbnail. Here the placeholder is a full picture image
        // chosen by isBig, and CENTER_CROP is set before either outcome. The item's stored type is
        // not changed before loadThumbnailDefault is started.
        Bitmap bitmap = null;
        if (CloudUtils.isCloudOnlyCache(item)) {
            String fileName = CloudSyncManager.getInstance().getThumbnailName(item.getCloudThumbnailPath());
            bitmap = DiskBitmapCache.getInstance().getBitmapByName(fileName);
            // online模式下缩略图如果本地存在，加载缓存后就直接加载，不用去网盘拉取
            if (bitmap != null) {
                appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RoundRectImageView.setThumbnail(appIcon, new BitmapDrawable(bitmap));
                return;
            }
        }
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), item.isBig(),
                item.getFileSize());
        if (thumbBit != null) {
            bitmap = thumbBit.getBitmap();
        }
        // Set once, so it applies to both the placeholder and the cached thumbnail.
        appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (thumbBit == null || bitmap == null || bitmap.isRecycled()) {
            if (item.isBig()) {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_new));
            }
            if (hasLoadThumbFinishOnOtherThread || item.isFromDalneTia()) {
                return;
            }
            FileDisplayHelper.loadThumbnailDefault(path, appIcon, item.getPosition(), item, null);
        } else {
            RoundRectImageView.setThumbnail(appIcon, thumbBit);
        }
    }

    /**
     * Called from loadOtherThumbnail when the MIME type is null. The type icon id is resolved
     * first from the path, the file flag and the grid mode. Code -1 items first try an app icon
     * from getAppIcon. A found icon is shown full size and the item's resource is set to 0, which
     * keeps showFileIcon's samba shortcut from matching the item. Otherwise the type icon is shown
     * and its id is stored on the item.
     */
    public final void showDefaultTypeIcon(FileCache item, HwImageView appIcon, boolean isFromGrid) {
        int iconResId = FileTypeResolver.resolveFileIconId(item.getFilePath(), item.isFile(),
                isFromGrid);
        if (item.getFileType() == -1) {
            Drawable icon = getAppIcon(item.getFile());
            if (icon != null) {
                RoundRectImageView.setFullImage(appIcon, icon);
                item.setItemResource(0);
                applyScaleType(appIcon, isFromGrid);
            } else {
                applyScaleType(appIcon, isFromGrid);
                RoundRectImageView.setTypeIcon(appIcon, resources.getDrawable(iconResId));
                item.setItemResource(iconResId);
            }
        } else {
            applyScaleType(appIcon, isFromGrid);
            RoundRectImageView.setTypeIcon(appIcon, resources.getDrawable(iconResId));
            item.setItemResource(iconResId);
        }
    }

    /**
     * 加载别的类型文件
     */
    public final void loadOtherThumbnail(FileCache item, HwImageView appIcon, String path,
            boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout) {
        // Null items are ignored. MIME info comes from the file name for isFromDalneTia items and
        // from the path otherwise. A null MIME type falls back to showDefaultTypeIcon, and media
        // types go to loadMediaThumbnail. Every other item gets a default icon id, which decides
        // between the video loader, a grid document thumbnail and the plain type icon.
        if (item == null) {
            return;
        }
        MimeType fileInfo;
        if (item.isFromDalneTia()) {
            fileInfo = FileTypeResolver.resolveCloudInfo(item.getFileName(), item.isDrm());
        } else {
            fileInfo = FileTypeResolver.resolveFileInfo(item.getFilePath(), item.isDrm());
        }
        if (fileInfo.getMimeType() == null) {
            showDefaultTypeIcon(item, appIcon, isFromGrid);
            return;
        }
        if (fileInfo.isVideo() || fileInfo.isImage() || fileInfo.isAudio()) {
            loadMediaThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid, typeFileLayout,
                    fileInfo);
        } else {
            int defaultResId;
            if (item.isFromDalneTia()) {
                // 获取网盘默认的图标资源
                defaultResId = FileTypeResolver.resolveCloudItemIconId(item, isFromGrid);
            } else {
                // Local items resolve the icon from the path argument, not from
                // item.getFilePath().
                defaultResId = FileTypeResolver.resolveIconId(path, isFromGrid);
            }
            // A default icon id equal to a video icon sends the item to the video loader, even
            // though its MIME info was not flagged as video.
            if (defaultResId == DrawableIds.hidisk_svg_video_icon
                    || defaultResId == DrawableIds.hidisk_video_grid_icon
                    || defaultResId == DrawableIds.hidisk_video_grid_icon) {
                loadVideoThumbnailWithLayout(appIcon, path, item, hasLoadThumbFinishOnOtherThread, isFromGrid,
                        typeFileLayout);
            } else {
                // 网格模式下优先展示文档缩略图
                if (isFromGrid) {
                    // loadLocalThumbnail may send a generation request as a side effect. A null
                    // result, or a view that is not a RoundRectImageView, falls through to the
                    // type icon below.
                    Drawable thumbnail = loadLocalThumbnail(item, fileInfo);
                    if (thumbnail != null && appIcon instanceof RoundRectImageView) {
                            RoundRectImageView.RatioType ratioType;
                            // Codes 50, 54 and 57 use a 3:4 box fitted to the center. Codes 52 and
                            // 53 use an 8:5 box fitted to the end, or to the center when
                            // thumbnailMode is set.
                            if (fileInfo.getFileType() == 50
                                || fileInfo.getFileType() == 54
                                || fileInfo.getFileType() == 57) {
                                appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                ratioType = RoundRectImageView.RatioType.PROPORTION_3_4;
                            } else if (fileInfo.getFileType() == 53 || fileInfo.getFileType() == 52) {
                                appIcon.setScaleType(
                                    thumbnailMode ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_END);
                                ratioType = thumbnailMode
                                    ? RoundRectImageView.RatioType.THUMBNAIL_8_5
                                    : RoundRectImageView.RatioType.PROPORTION_8_5;
                            } else if (fileInfo.getFileType() == 125) {
                                String fileName = item.getFileName();
                                // The extension is the text after the last dot, lowercased; a name
                                // with no dot gives lastIndexOf -1, so the whole name is used.
                                // Example: "Plan.Pages" gives "pages" and a 3:4 box, while
                                // "deck.key" gives an 8:5 box.
                                String fileEndWith = fileName.toLowerCase()
                                        .substring(fileName.lastIndexOf(".") + 1);
                                switch (fileEndWith) {
                                    case "pages":
                                        appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        ratioType = RoundRectImageView.RatioType.PROPORTION_3_4;
                                        break;
                                    case "numbers":
                                    case "key":
                                        appIcon.setScaleType(
                                            thumbnailMode ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_END);
                                        ratioType = thumbnailMode
                                            ? RoundRectImageView.RatioType.THUMBNAIL_8_5
                                            : RoundRectImageView.RatioType.PROPORTION_8_5;
                                        break;
                                    default:
                                        appIcon.setScaleType(
                                            thumbnailMode ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_END);
                                        ratioType = thumbnailMode
                                            ? RoundRectImageView.RatioType.THUMBNAIL_8_5
                                            : RoundRectImageView.RatioType.PROPORTION_8_5;
                                }
                            } else {
                                // Any other code gets a square box cropped to fill.
                                appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ratioType = RoundRectImageView.RatioType.PROPORTION_1_1;
                            }
                            if (thumbnailMode) {
                                ((RoundRectImageView) appIcon).setRadius(1);
                                ((RoundRectImageView) appIcon).setBorderColor(0);
                                // The cast requires the icon's parent to be a RelativeLayout.
                                // Width and height are MATCH_PARENT, and the same margin is
                                // applied on all four sides.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appIcon
                                        .getLayoutParams();
                                // Both sizes are set before the margins on the same params object,
                                // which is then assigned back so the view lays out again.
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                layoutParams
                                        .setMargins(
                                                (int) resources
                                                        .getDimension(
                                                                DimenResourceIds.magic_dimens_default_top),
                                                (int) resources
                                                        .getDimension(
                                                                DimenResourceIds.magic_dimens_default_top),
                                                (int) resources
                                                        .getDimension(
                                                                DimenResourceIds.magic_dimens_default_top),
                                                (int) resources
                                                        .getDimension(
                                                                DimenResourceIds.magic_dimens_default_top));
                                appIcon.setLayoutParams(layoutParams);
                            }
                            // Returning here keeps the type-icon fallback below from replacing the
                            // thumbnail.
                            RoundRectImageView.setRatioThumbnail(appIcon, thumbnail, true, ratioType);
                            return;
                    }
                }
                // Fallback for list mode, and for grid items without a usable thumbnail or a
                // RoundRectImageView.
                RoundRectImageView.setTypeIcon(appIcon, resources.getDrawable(defaultResId));
                item.setItemResource(defaultResId);
                applyScaleType(appIcon, isFromGrid);
            }
        }
    }

    /**
     * Only ever sets VISIBLE; no method here hides the layout again. A null layout or file is a
     * no-op.
     */
    public final void showTypeFileLayout(View typeFileLayout, FileCache file) {
        if (typeFileLayout == null || file == null) {
            return;
        }

        typeFileLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置文件夹图标
     * @param appIcon
     * @param isGridshow
     * @param bean
     * @param hasLoadThumbFinishOnOtherThread
     */
    public final void showFolderIcon(HwImageView appIcon, boolean isGridshow,
            FileCache bean,
            boolean hasLoadThumbFinishOnOtherThread) {
        // The context is fetched on every call to load the rank-specific drawables.
        Context context = AppManager.getInstance().getContext();
        if (bean != null) {
            // The folder drawables are instance fields, so the icon chosen here persists and is
            // also used for later calls with a null bean. Rank 2 replaces both the list and the
            // grid icon.
            int rank = bean.getRankIndex();
            if (rank == -1) {
                folderListIcon = context.getDrawable(DrawableIds.ic_folder_list);
                folderGridIcon = context.getDrawable(DrawableIds.ic_folder_grid);
            } else if (rank == 0) {
                folderListIcon = context.getDrawable(DrawableIds.ic_folder_list);
                folderGridIcon = context.getDrawable(DrawableIds.ic_folder_grid);
            } else if (rank == 2) {
                folderListIcon = context.getDrawable(DrawableIds.hidisk_svg_blankpage_neighbor);
                folderGridIcon = context.getDrawable(DrawableIds.hidisk_svg_blankpage_neighbor);
            } else {
                folderListIcon = context.getDrawable(DrawableIds.ic_folder_list);
                folderGridIcon = context.getDrawable(DrawableIds.ic_folder_grid);
            }
        }
        // Shows the grid or list drawable from the fields. With a null bean this is whatever a
        // constructor or an earlier call left, possibly null, and nothing else happens.
        RoundRectImageView.setFolderIcon(appIcon, isGridshow ? folderGridIcon : folderListIcon, true);
        if (null == bean) {
            return;
        }
        // The handler holds the view only weakly, so a queued count task does not keep a discarded
        // row view reachable.
        WeakReference<HwImageView> reference = new WeakReference<>(appIcon);
        FileIconHandler fileIconHandler = new FileIconHandler(reference, bean.getFilePath(),
                null, bean.getFileType(), isGridshow);
        // If the thumbnail was already loaded elsewhere, the folder icon stays and no count task
        // is started.
        if (hasLoadThumbFinishOnOtherThread) {
            return;
        }
        // Counting runs on the scan thread pool and reports through the handler built above.
        SubFileCountTask subFileCountTask = new SubFileCountTask(fileIconHandler, bean, null, null,
                false);
        CommonFileHelper.executeOnScanThreadPool(subFileCountTask);
    }

    public final void showDirectoryIcon(HwImageView appIcon, FileCache item, boolean hasLoadThumbFinishOnOtherThread,
            boolean isFromGrid) {
        // The folder currently open in FileListManager shows the generic folder icon without a
        // count task. Other directories go through showFolderIcon. An item that is neither the
        // current path nor a directory gets only the scale type.
        String currentPath = FileListManager.getInstance().getCurrentPath();
        if (currentPath != null && currentPath.equals(item.getFilePath())) {
            RoundRectImageView.setTypeIcon(appIcon,
                    resources.getDrawable(DrawableIds.ic_folder));
        } else if (item.isDirectory()) {
            showFolderIcon(appIcon, isFromGrid, item, hasLoadThumbFinishOnOtherThread);
        }
        // FIT_END applies in all three cases.
        appIcon.setScaleType(ImageView.ScaleType.FIT_END);
    }

    public final void showPlaceholderIcon(MimeType fileInfo, FileCache item, HwImageView appIcon,
            boolean isFromGrid) {
        // Touches the view only for video and image. For audio or other MIME types the view keeps
        // its current drawable. The item's stored type is left unchanged, unlike in
        // showTypeIconAndUpdateType.
        if (fileInfo.isVideo()) {
            RoundRectImageView.setTypeIcon(appIcon, resources
                    .getDrawable(isFromGrid
                            ? DrawableIds.hidisk_video_grid_icon
                            : DrawableIds.hidisk_svg_video_icon));
        } else if (fileInfo.isImage()) {
            if (item.isBig()) {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_new));
            }
        }
    }

    public final void showIconByFileType(HwImageView appIcon, String path, FileCache item,
            boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Dispatches on the stored type: 0 is image, 1 audio, 2 video. Any other value, including
        // -1, goes to loadOtherThumbnail with no type layout.
        switch (item.getFileType()) {
            case 0:
                loadImageThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread);
                break;
            case 1:
                loadAudioThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid);
                break;
            case 2:
                loadVideoThumbnail(appIcon, path, item, hasLoadThumbFinishOnOtherThread, isFromGrid);
                break;
            default:
                loadOtherThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid, null);
        }
    }

    public final void showIconByFileTypeWithLayout(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout) {
        // For cloud-only items the type is recomputed from the file's MIME type and path before
        // the switch, overwriting the stored value.
        if (CloudUtils.isCloudOnlyCache(item)) {
            String type = FileTypeResolver.resolveTypeInfo(item.getFile()).getMimeType();
            item.setFileType(HiDiskCommonUtil.getFileType(item.getFilePath(), type));
        }
        switch (item.getFileType()) {
            case 0:
                loadImageThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread);
                break;
            case 1:
                loadAudioThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid);
                break;
            case 2:
                // Only the video case and the default case receive typeFileLayout.
                loadVideoThumbnailWithLayout(appIcon, path, item, hasLoadThumbFinishOnOtherThread, isFromGrid,
                    typeFileLayout);
                break;
            default:
                loadOtherThumbnail(item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid, typeFileLayout);
        }
    }

    public final void loadMediaThumbnail(FileCache item, HwImageView appIcon, String path,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout,
        MimeType fileInfo) {
        // Checks only the memory cache, keyed by path, big flag and getSize(). A hit is shown
        // center-cropped, and the type layout is made visible for video. A miss goes to
        // showDefaultOrLoadThumbnail, which chooses between showing only a placeholder and showing
        // a placeholder plus starting a load.
        Bitmap bmp = null;
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), item.isBig(),
            item.getSize());
        if (thumbBit != null) {
            bmp = thumbBit.getBitmap();
        }
        if (thumbBit == null || bmp == null || bmp.isRecycled()) {
            showDefaultOrLoadThumbnail(fileInfo, item, appIcon, path, hasLoadThumbFinishOnOtherThread, isFromGrid,
                    typeFileLayout);
        } else {
            RoundRectImageView.setThumbnail(appIcon, thumbBit);
            applyScaleType(appIcon, false);
            if (fileInfo.isVideo()) {
                showTypeFileLayout(typeFileLayout, item);
            }
        }
    }

    /**
     * 展示APK图标
     */
    public void showApkIcon(FileCache item, HwImageView appIcon,
            boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Delegates unchanged to loadApkIcon.
        loadApkIcon(item, appIcon, hasLoadThumbFinishOnOtherThread, isFromGrid);
    }

    /**
     * Sets only the video type icon; the scale type and the item's state are left as they are.
     */
    public final void showVideoIcon(FileCache item, HwImageView appIcon, boolean isGrid) {
        RoundRectImageView.setTypeIcon(appIcon, resources
                .getDrawable(isGrid
                        ? DrawableIds.hidisk_video_grid_icon
                        : DrawableIds.hidisk_svg_video_icon));
    }

    /**
     * 加载视频缩略图
     */
    public final void loadVideoThumbnail(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Unlike loadVideoThumbnailWithLayout, there is no cloud-only disk lookup here. A miss
        // shows a full-size default background for big items, or the resolved video type icon
        // otherwise. Then, unless the thumbnail was already loaded elsewhere or the item
        // isFromDalneTia, the item is marked type 2 and loadThumbnailDefault is started without a
        // type layout.
        Bitmap bmp = null;
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), item.isBig(),
            item.getFileSize());
        if (thumbBit != null) {
            bmp = thumbBit.getBitmap();
        }
        if (thumbBit == null || bmp == null || bmp.isRecycled()) {
            if (item.isBig()) {
                RoundRectImageView.setFullImage(appIcon, resources.getDrawable(DrawableIds.image_default_bg));
                applyScaleType(appIcon, false);
            } else {
                int defaultResId;
                if (item.isFromDalneTia()) {
                    // isFromDalneTia items resolve the icon with the cloud resolver and others
                    // with the local one, both from the path argument.
                    defaultResId = FileTypeResolver.resolveCloudIconId(path, isFromGrid);
                } else {
                    defaultResId = FileTypeResolver.resolveIconId(path, isFromGrid);
                }
                RoundRectImageView.setTypeIconResource(appIcon, defaultResId);
            }
            if (hasLoadThumbFinishOnOtherThread || item.isFromDalneTia()) {
                return;
            }
            item.setFileType((byte) 2);
            FileDisplayHelper.loadThumbnailDefault(path, appIcon, item.getPosition(), item, null);
        } else {
            RoundRectImageView.setThumbnail(appIcon, thumbBit);
            applyScaleType(appIcon, false);
        }
    }

    public final void loadVideoThumbnailWithLayout(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout) {
        // Like loadVideoThumbnail, but it first tries the disk-cached cloud thumbnail for
        // cloud-only items. It shows typeFileLayout whenever a real thumbnail is set, and passes
        // the layout on to loadThumbnailDefault.
        Bitmap bmp = null;
        // 网盘文件先读取本地缓存中的缩略图
        if (CloudUtils.isCloudOnlyCache(item)) {
            String fileName = CloudSyncManager.getInstance().getThumbnailName(item.getCloudThumbnailPath());
            bmp = DiskBitmapCache.getInstance().getBitmapByName(fileName);
            // online模式下缩略图如果本地存在，加载缓存后就直接加载，不用去网盘拉取
            if (bmp != null) {
                applyScaleType(appIcon, false);
                showTypeFileLayout(typeFileLayout, item);
                RoundRectImageView.setThumbnail(appIcon, new BitmapDrawable(bmp));
                return;
            }
        }
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), item.isBig(),
                item.getFileSize());
        if (thumbBit != null) {
            bmp = thumbBit.getBitmap();
        }
        if (thumbBit == null || bmp == null || bmp.isRecycled()) {
            //使用默认图片展示
            int resId;
            if (item.isFromDalneTia()) {
                resId = FileTypeResolver.resolveCloudIconId(path, isFromGrid);
            } else {
                resId = FileTypeResolver.resolveIconId(path, isFromGrid);
            }
            RoundRectImageView.setMediaIconResource(appIcon, resId);
            // Type 2 is stored before the early-return check, so items that skip the load are
            // still marked as video.
            item.setFileType((byte) 2);
            applyScaleType(appIcon, false);
            if (hasLoadThumbFinishOnOtherThread || item.isFromDalneTia()) {
                return;
            }
            FileDisplayHelper.loadThumbnailDefault(path, appIcon, item.getPosition(), item,
                typeFileLayout);
        } else {
            // On a cache hit the layout is shown together with the thumbnail.
            RoundRectImageView.setThumbnail(appIcon, thumbBit);
            applyScaleType(appIcon, false);
            showTypeFileLayout(typeFileLayout, item);
        }
    }

    /**
     * Offsets the type badge view relative to the grid background. With W = icon_grid_background
     * and M = icon_grid_background_media in pixels, media shifts the badge horizontally by (W - M)
     * / 2 toward the start side and down by W - M. For W = 100 and M = 60 that gives X = -20 in
     * left-to-right locales, +20 in right-to-left ones, and Y = 40. Non-media resets Y to 0.
     */
    public void adjustTypeIconTranslation(Context context, FileCache item,
        View typeImageView){
        MimeType fileInfo ;
        if (item.isFromDalneTia()) {
            fileInfo = FileTypeResolver.resolveCloudInfo(item.getFileName(), item.isDrm());
        } else {
            fileInfo = FileTypeResolver.resolveFileInfo(item.getFilePath(), item.isDrm());
        }
        float backGroundWidth = context.getResources().getDimensionPixelSize(DimenResourceIds.icon_grid_background);
        float backGroundwidthHeightRadio = context.getResources().getDimensionPixelSize(DimenResourceIds.icon_grid_background_media);
        if(fileInfo.isMedia()){
            if(CommonUtil.isRtlLocale(context)){
                typeImageView.setTranslationX((backGroundWidth - backGroundwidthHeightRadio) *  0.5f);
            }else{
                typeImageView.setTranslationX(-(backGroundWidth - backGroundwidthHeightRadio) *  0.5f);
            }
            typeImageView.setTranslationY(backGroundWidth - backGroundwidthHeightRadio);
        }else {
            // (W - 0.75W) * 0.5 equals W / 8 and is cast to int after the float math, so W = 100
            // gives 12, not 12.5.
            int offset = (int) ((backGroundWidth - 0.75f * backGroundWidth) * 0.5f);
            if(CommonUtil.isRtlLocale(context)){
                typeImageView.setTranslationX(offset);
            }else{
                typeImageView.setTranslationX(-offset);
            }
            typeImageView.setTranslationY(0);
        }
    }

    /**
     * Media items scale the badge by M / W about the point (W / 2, W). With W = 100 and M = 60 it
     * shrinks to 0.6 while that point stays in place. Non-media items restore scale 1 about the
     * center, which undoes an earlier media scaling on a reused view. Because this is float
     * division, W = 0 gives Infinity or NaN instead of an exception.
     */
    public void adjustTypeIconScale(Context context, FileCache item,
                                       View typeImageView){
        MimeType fileInfo ;
        if (item.isFromDalneTia()) {
            fileInfo = FileTypeResolver.resolveCloudInfo(item.getFileName(), item.isDrm());
        } else {
            fileInfo = FileTypeResolver.resolveFileInfo(item.getFilePath(), item.isDrm());
        }
        float backGroundWidth = context.getResources().getDimensionPixelSize(DimenResourceIds.icon_grid_background);
        float backGroundwidthHeightRadio = context.getResources().getDimensionPixelSize(DimenResourceIds.icon_grid_background_media);
        if(fileInfo.isMedia()){
            typeImageView.setPivotX(backGroundWidth * 0.5f);
            typeImageView.setPivotY(backGroundWidth);
            float scaleRadio = backGroundwidthHeightRadio / backGroundWidth;
            typeImageView.setScaleX(scaleRadio);
            typeImageView.setScaleY(scaleRadio);
        }else {
            typeImageView.setPivotX(backGroundWidth * 0.5f);
            typeImageView.setPivotY(backGroundWidth * 0.5f);
            typeImageView.setScaleX(1);
            typeImageView.setScaleY(1);
        }
    }

    /**
     * Grid mode uses CENTER_INSIDE and list mode CENTER_CROP. Several loaders pass false
     * regardless of mode, so real thumbnails are always cropped.
     */
    public final void applyScaleType(HwImageView appIcon, boolean isGridshow) {
        appIcon.setScaleType(
            isGridshow ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 加载应用图标
     * @param context
     * @param appResolveInfo
     * @param userId
     * @return
     */
    public Drawable loadAppIcon(Context context, ResolveInfo appResolveInfo, int userId) {
        // Loads the activity's icon at a density one step above the projection display's: with no
        // projection display the density is 160, which becomes 240. Resources come from the
        // reflective per-user lookup for a non-zero userId and from the public API for user 0. If
        // no drawable results, the activity's own loadIcon and then the ResolveInfo's loadIcon are
        // tried in turn. A null PackageManager or ActivityInfo returns null.
        Drawable appIcon = null;
        PackageManager packageManager = context.getPackageManager();
        ActivityInfo activityInfo = appResolveInfo.activityInfo;
        if (packageManager != null && activityInfo != null) {
            try {
                Resources resources = null;
                // Per-user resources are fetched by method name through
                // ThirdOpenUtil.invokeMethod, with a (String, int) signature.
                if (userId != 0) {
                    resources = (Resources) ThirdOpenUtil.invokeMethod(packageManager,
                            "getResourcesForApplicationAsUser",
                            new Class[]{String.class, int.class},
                            new Object[]{activityInfo.packageName, userId});
                } else {
                    resources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
                }
                int iconDpi = 0;
                iconDpi = scaleDensityToIcon(getDisplayDensity(context));
                if (resources != null) {
                    appIcon = resources.getDrawableForDensity(appResolveInfo.getIconResource(),
                            iconDpi, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Only NameNotFoundException is caught; the fallbacks below still run after it.
                FileLog.warn("AdapterShowHelper", "loadIcon has Exception .");
            }
            if (appIcon == null) {
                appIcon = activityInfo.loadIcon(packageManager);
            }
            if (appIcon == null) {
                appIcon = appResolveInfo.loadIcon(packageManager);
            }
        }
        return appIcon;
    }

    /**
     * 获取应用的名称和图标
     * @param file
     * @return
     */
    public AppInfo2 getAppBaseInfo(File file) {
        // Treats the name of an app-link file as an encoded URI: the host is the package name, the
        // "cls" query parameter is the class, and "user" is the user id. Returns null for a null
        // or non-app-link file, an unparseable URI, a missing context or an unresolved activity.
        // Exceptions raised after the AppInfo2 is created are only logged, so the caller can get
        // an AppInfo2 with null fields instead of null.
        if (file == null) {
            return null;
        }
        if (!ThirdOpenUtil.isAppLinkFile(file)) {
            return null;
        }
        Uri uri = ThirdOpenUtil.parseDecodedUri(file.getName());
        if (uri == null) {
            return null;
        }
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            FileLog.warn("AdapterShowHelper", "getAppBaseInfo context == null");
            return null;
        }
        String cls = null;
        // userId stays 0 unless "user" is present and parsing it does not throw.
        int userId = 0;
        String userIdsString = null;
        try {
            cls = uri.getQueryParameter("cls");
            userIdsString = uri.getQueryParameter("user");
        } catch (Exception e) {
            FileLog.error("AdapterShowHelper",
                " getQueryParameter Exception");
        }
        // If reading the query failed, userIdsString is null and userId stays 0.
        if (userIdsString != null) {
            try {
                userId = ParseUtil.parseIntOrZero(userIdsString);
            } catch (NumberFormatException e) {
                FileLog.warn("AdapterShowHelper",
                    "warning: userId NumberFormatException");
            }
        }
        String packageName = uri.getHost();
        // Created before resolving, so an exception below returns this object with a null icon and
        // label.
        AppInfo2 appBaseInfo = new AppInfo2();
        try {
            ResolveInfo resolved = ThirdOpenUtil.resolveActivityAsUser(context, packageName, cls, userId);
            if (resolved == null) {
                FileLog.warn("AdapterShowHelper", "getAppBaseInfo resolved == null");
                return null;
            }
            String label = resolved.loadLabel(context.getPackageManager()).toString();
            Drawable appIcon = loadAppIcon(context, resolved, userId);
            appBaseInfo.setIcon(appIcon);
            appBaseInfo.setLabel(label);
        } catch (Exception e) {
            FileLog.error("AdapterShowHelper", "getResolveInfo exception");
        }
        return appBaseInfo;
    }

    /**
     * Null when getAppBaseInfo returns null, and also when it returns an AppInfo2 whose label was
     * never set.
     */
    public String getAppLabel(File file) {
        AppInfo2 appBaseInfo = getAppBaseInfo(file);
        return appBaseInfo == null ? null : appBaseInfo.getLabel();
    }

    /**
     * Each call resolves the activity and loads the icon again; nothing is kept here between
     * calls.
     */
    public Drawable getAppIcon(File file) {
        AppInfo2 appBaseInfo = getAppBaseInfo(file);
        return appBaseInfo == null ? null : appBaseInfo.getIcon();
    }

    /**
     * 获取投屏显示器的densityDpi，获取不到时返回160
     */
    public final int getDisplayDensity(Context context) {
        // Only the projection display found by getProjectionDisplay is measured; the device's own
        // screen is not consulted here.
        Display presentationDisplay= getProjectionDisplay(context);
        if (presentationDisplay != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            presentationDisplay.getMetrics(metrics);
            return metrics.densityDpi;
        }
        return 160;
    }

    /**
     * 计算出和icon对应的densityDpi
     */
    public final int scaleDensityToIcon(int oldDpi) {
        // Maps the listed densities to the next larger bucket: 120 to 160, 160 to 240, 213 and 240
        // to 320, 320 to 480, 480 to 640. Any other value is multiplied by 1.5, has 0.5 added and
        // is truncated. For example, 441 gives 661.5 + 0.5 = 662.
        int newDpi;
        switch (oldDpi) {
            case 120:
                newDpi = 160;
                break;
            case 160:
                newDpi = 240;
                break;
            case 213:
            case 240:
                newDpi = 320;
                break;
            case 320:
                newDpi = 480;
                break;
            case 480:
                newDpi = 640;
                break;
            default:
                newDpi = (int)(((float)oldDpi) * 1.5f + 0.5f);
                break;
        }
        return newDpi;
    }


    /**
     * A null context returns null, and a cached display is returned without checking again.
     * Otherwise the display id is read from a system property with default -1. Ids -1 and 0 (the
     * default display) are not looked up. DisplayManager returns null for an id with no display,
     * and in that case nothing is cached.
     */
    public final Display getProjectionDisplay(Context context) {
        if (context == null) {
            return null;
        }
        if (this.display != null) {
            return this.display;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        int presentationDisplayId = SystemPropertiesInvoke.getInt("mscw.pc.casting.displayid",-1);
        Display presentationDisplay = null;
        if (displayManager != null &&  presentationDisplayId != -1 && presentationDisplayId != 0) {
            presentationDisplay = displayManager.getDisplay(presentationDisplayId);
        }
        if (presentationDisplay != null) {
            this.display = presentationDisplay;
        }
        return presentationDisplay;
    }

    /**
     * 应用名称和图标
     */
    public static class AppInfo2 {
        /**
         * Filled by getAppBaseInfo; either field can stay null when loading fails.
         */
        public Drawable icon;

        public String label;

        public Drawable getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    public final void showTypeIconAndUpdateType(FileCache item, HwImageView appIcon, MimeType fileInfo,
        boolean isFromGrid) {
        // Stores the type code matching the MIME info (2 video, 0 image, 1 audio), so the switches
        // in showIconByFileType and showIconByFileTypeWithLayout route later binds to the matching
        // loader. It then shows the same video or image placeholder as showPlaceholderIcon, with
        // CENTER_CROP for images, or the audio type icon for audio. Other MIME types change
        // neither the item nor the view.
        if (fileInfo.isVideo()) {
            item.setFileType((byte) 2);
            RoundRectImageView.setTypeIcon(appIcon, resources
                    .getDrawable(isFromGrid
                            ? DrawableIds.hidisk_video_grid_icon
                            : DrawableIds.hidisk_svg_video_icon));
        } else if (fileInfo.isImage()) {
            item.setFileType((byte) 0);
            if (item.isBig()) {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_grid_new));
            } else {
                RoundRectImageView.setFullImage(appIcon,
                        resources.getDrawable(DrawableIds.hidisk_icon_picture_new));
            }
            applyScaleType(appIcon, false);
        } else if (fileInfo.isAudio()) {
            item.setFileType((byte) 1);
            if (fileInfo.isAudio()) {
                RoundRectImageView.setTypeIcon(appIcon, resources
                        .getDrawable(isFromGrid ? (item.isFromDalneTia() ? fileInfo.getGridResID() : fileInfo
                                .getLocalGridResID()) : fileInfo.getResID()));
            } else {
                RoundRectImageView.setTypeIcon(appIcon, resources
                        .getDrawable(isFromGrid
                                ? DrawableIds.hidisk_audio_grid_icon
                                : DrawableIds.hidisk_svg_audio_icon));
            }
        }
    }

    public final void showDefaultOrLoadThumbnail(MimeType fileInfo, FileCache item, HwImageView appIcon,
        String path, boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout) {
        // When the thumbnail was already loaded on another thread, only a placeholder is shown.
        // Otherwise the item's type is updated, the type icon shown, and loadThumbnailDefault
        // started with the type layout.
        if (hasLoadThumbFinishOnOtherThread) {
            showPlaceholderIcon(fileInfo, item, appIcon, isFromGrid);
        } else {
            showTypeIconAndUpdateType(item, appIcon, fileInfo, isFromGrid);
            FileDisplayHelper.loadThumbnailDefault(path, appIcon, item.getPosition(), item, typeFileLayout);
        }
    }

    public void showListFileIcon(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread) {
        // List-mode entry point: showFileIcon with isFromGrid false.
        showFileIcon(appIcon, path, item, hasLoadThumbFinishOnOtherThread, false);
    }

    /**
     * 展示文件图标
     * @param appIcon                          图标
     * @param path                             文件路径
     * @param item 数据
     * @param hasLoadThumbFinishOnOtherThread  是否在其他线程
     * @param isFromGrid                       是否网格模式
     */
    public void showFileIcon(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Dispatch order for files and isFromDalneTia items: an app icon for type -1 if one
        // resolves; then the stored resource id for samba items whose list and grid ids are both
        // non-zero; then the APK loader for names ending in ".apk" in any case; otherwise the type
        // switch. Everything else is handled as a directory. Earlier checks win, so an app-link
        // item with an icon never reaches the APK or type checks.
        if (item.isFile() || item.isFromDalneTia()) {
            if (item.getFileType() == -1) {
                Drawable icon = getAppIcon(item.getFile());
                if (icon != null) {
                    RoundRectImageView.setFullImage(appIcon, icon);
                    item.setItemResource(0);
                    applyScaleType(appIcon, isFromGrid);
                    return;
                }
            }
            // getItemRealResource picks the list or grid id by isFromGrid; no thumbnail load is
            // started for these items.
            if (item.getItemResource() != 0 && item.getItemGridResource() != 0
                    && item.isSambaFile()) {
                RoundRectImageView.setTypeIconResource(appIcon,
                    item.getItemRealResource(isFromGrid));
                return;
            }
            // Lowercased with ENGLISH so the suffix test ignores case; getFileName must not return
            // null here.
            if (item.getFileName().toLowerCase(ENGLISH).endsWith(".apk")) {
                loadApkIcon(item, appIcon, hasLoadThumbFinishOnOtherThread, isFromGrid);
                return;
            }
            showIconByFileType(appIcon, path, item, hasLoadThumbFinishOnOtherThread, isFromGrid);
        } else {
            showDirectoryIcon(appIcon, item, hasLoadThumbFinishOnOtherThread, isFromGrid);
        }
    }

    /**
     * 展示文件图标
     * @param appIcon                          图标
     * @param path                             文件路径
     * @param item 数据
     * @param hasLoadThumbFinishOnOtherThread  是否在其他线程
     * @param isFromGrid                       是否网格模式
     * @param typeFileLayout                   类型标识布局
     */
    public void showFileIconWithLayout(HwImageView appIcon, String path, FileCache item,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid, View typeFileLayout) {
        // Same order as showFileIcon, but the final dispatch goes through
        // showIconByFileTypeWithLayout so that video items can show typeFileLayout.
        if (item.isFile() || item.isFromDalneTia() || (CloudUtils.isCloudOnlyCache(item) && item.isFile())) {
            if (item.getFileType() == -1) {
                Drawable icon = getAppIcon(item.getFile());
                if (icon != null) {
                    RoundRectImageView.setFullImage(appIcon, icon);
                    item.setItemResource(0);
                    applyScaleType(appIcon, isFromGrid);
                    return;
                }
            }
            if (item.getItemResource() != 0 && item.getItemGridResource() != 0
                    && item.isSambaFile()) {
                RoundRectImageView.setTypeIconResource(appIcon,
                    item.getItemRealResource(isFromGrid));
                return;
            }
            if (item.getFileName().toLowerCase(ENGLISH).endsWith(".apk")) {
                loadApkIcon(item, appIcon, hasLoadThumbFinishOnOtherThread, isFromGrid);
                return;
            }
            showIconByFileTypeWithLayout(appIcon, path, item, hasLoadThumbFinishOnOtherThread, isFromGrid,
                typeFileLayout);
        } else {
            showDirectoryIcon(appIcon, item, hasLoadThumbFinishOnOtherThread, isFromGrid);
        }
    }

    /**
     * 设置APK图标
     * @param item
     * @param appIcon
     * @param hasLoadThumbFinishOnOtherThread
     * @param isFromGrid
     */
    public final void loadApkIcon(FileCache item, HwImageView appIcon,
        boolean hasLoadThumbFinishOnOtherThread, boolean isFromGrid) {
        // Sets the scale type for the mode first, then checks the memory cache with the big flag
        // forced to false. A miss shows the executable type icon and, unless the thumbnail was
        // already loaded elsewhere, queues a ThumbnailTask on the thumbnail pool. A hit is shown
        // as a type icon in grid mode or as a full image in list mode and stored on the item with
        // setAPKIcon. The scale type is then reset to CENTER_CROP in both modes.
        applyScaleType(appIcon, isFromGrid);
        Bitmap defaultApkBit = null;
        BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), false,
                item.getSize());
        if (thumbBit != null) {
            defaultApkBit = thumbBit.getBitmap();
        }

        if (thumbBit == null || defaultApkBit == null || defaultApkBit.isRecycled()) {
            RoundRectImageView.setTypeIconResource(appIcon,
                    isFromGrid
                            ? DrawableIds.hidisk_exe_grid_icon
                            : DrawableIds.hidisk_svg_exe_icon);
            if (hasLoadThumbFinishOnOtherThread) {
                return;
            }

            ThumbnailTask thumbnailTask = new ThumbnailTask(item, item.getPosition(), appIcon);
            // circleIcons doubles as the task's force-refresh flag.
            thumbnailTask.setForceRefresh(circleIcons);
            CommonFileHelper.executeOnThumbnailThreadPool(thumbnailTask);
        } else {
            if (isFromGrid) {
                RoundRectImageView.setTypeIcon(appIcon, thumbBit);
            } else {
                if (circleIcons) {
                    // List mode with circleIcons wraps the bare bitmap in a new
                    // RefCountedBitmapDrawable rather than reusing the cached drawable.
                    RefCountedBitmapDrawable drawable = new RefCountedBitmapDrawable(
                            defaultApkBit);
                    RoundRectImageView.setFullImage(appIcon, drawable);
                } else {
                    RoundRectImageView.setFullImage(appIcon, thumbBit);
                }
            }
            // The cached drawable is stored even when a wrapper was shown.
            item.setAPKIcon(thumbBit);
            applyScaleType(appIcon, false);
        }

    }

    /**
     * 设置APK图标
     * @param item
     * @param appIcon
     * @param position
     * @param fromGrid
     */
    public void loadApkItemIcon(FileItem item, HwImageView appIcon, int position, boolean fromGrid) {
        // For FileItem rows, an icon already stored on the item is shown as it is, with no scale
        // change. Otherwise CENTER_CROP is set and the memory cache is checked with the big flag
        // false. A miss shows the list executable icon and hands loading to
        // FileDisplayHelper.loadIconForItem; a hit is shown and stored on the item.
        Drawable apkIcon = item.getAPKIcon();
        if (apkIcon != null) {
            RoundRectImageView.setFullImage(appIcon, apkIcon);
        } else {
            applyScaleType(appIcon, false);
            BitmapDrawable thumbBit = thumbLoader.getCacheBitmapBySize(item.getFilePath(), false,
                    item.getSize());
            Bitmap bitmap = null;
            if (thumbBit != null) {
                bitmap = thumbBit.getBitmap();
            }
            if (thumbBit == null || bitmap == null || bitmap.isRecycled()) {
                RoundRectImageView.setFullImage(appIcon, resources.getDrawable(
                    DrawableIds.hidisk_svg_exe_icon));
                FileDisplayHelper.loadIconForItem(item, appIcon, position);
            } else {
                RoundRectImageView.setFullImage(appIcon, thumbBit);
                item.setAPKIcon(thumbBit);
                applyScaleType(appIcon, false);
            }
        }
    }


}
