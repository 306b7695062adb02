/*
 * Puts thumbnails into list-row image views for local files, box files and APK icons. Each entry
 * point prepares resources and the shared LocalBitmapCache, and wraps the HwImageView in an
 * ImageViewAware. It then either shows a cached, unrecycled bitmap at once, or shows a placeholder
 * and submits a ThumbnailTask or ItemLoadTask to the thumbnail thread pool. Results come back
 * through Handlers bound to the calling thread, which discard them when the view's Integer tag no
 * longer equals the row position. isBoxMode and paused are shared singleton state: each entry call
 * sets the mode before a placeholder is chosen, and pause stops most new background loads.
 */
package strongbox;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.bitmap.LocalBitmapCache;
import app.file3.CommonFileHelper;
import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.strongbox.ui2.ImageViewAware;
import app.thread2.ItemLoadTask;
import app.thread2.ThumbnailTask;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ImageAware;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * ImageLoader
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ImageLoader sInstance;

    /**
     * Filled in lazily by initLoader; every thumbnail entry point calls initLoader before any
     * cache lookup, so the cache is set by then. loadApkIcon calls only initResources and never
     * reads the cache.
     */
    private LocalBitmapCache cache;
    private Resources resources;

    /**
     * Set by each thumbnail entry point on every call and read later by showPlaceholder, so its
     * value always belongs to the most recent entry call.
     */
    private boolean isBoxMode = false;
    /**
     * While true, placeholders are still shown, but background loads are skipped for every
     * fileType except 0x00.
     */
    private boolean paused = false;

    private ImageLoader() {
    }

    /**
     * getInstance
     */
    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保险箱或者本地文件的图标加载进口点
     *
     * @param fileItem fileItem
     * @param viewType viewType
     * @param position position
     * @param aware aware
     * @param fileType fileType
     */
    public void loadFileThumbnail(LocalFileItem fileItem, String viewType, int position, HwImageView aware,
        byte fileType) {
        initLoader();
        isBoxMode = true;
        // Local thumbnails are looked up in the cache by viewType, not by file path.
        showLocalThumbnail(fileItem, viewType, position, new ImageViewAware(aware), fileType);
    }

    /**
     * 保险箱或者本地文件的图标加载进口点
     *
     * @param fileItem fileItem
     * @param viewType viewType
     * @param position position
     * @param aware aware
     * @param fileType fileType
     */
    public void loadBoxImage(LocalFileItem fileItem, String viewType, int position, HwImageView aware,
        byte fileType) {
        initLoader();
        isBoxMode = false;
        showLocalThumbnail(fileItem, viewType, position, new ImageViewAware(aware), fileType);
    }

    /**
     * 保险箱文件缩略图加载入口
     *
     * @param item item
     * @param position position
     * @param aware aware
     * @param fileType fileType
     */
    public void loadBoxItemThumbnail(BoxFileInfo item, int position, HwImageView aware, byte fileType) {
        initLoader();
        isBoxMode = true;
        // Box items are looked up in the cache by their current path; see showBoxItemThumbnail.
        showBoxItemThumbnail(item, position, new ImageViewAware(aware), fileType);
    }

    /**
     * loadApkIcon
     */
    public void loadApkIcon(LocalFileItem fileItem, int position, HwImageView aware) {
        initResources();
        displayApkIcon(fileItem, position, new ImageViewAware(aware));
    }

    private void displayApkIcon(LocalFileItem fileItem, int position, ImageAware aware) {
        // An icon already stored on the item is shown directly; only an item without an icon
        // triggers a background load.
        Drawable drawable = fileItem.getIcon();
        FileLog.info(TAG, "displayAPKIcon" + (drawable == null));
        if (drawable != null) {
            RoundRectImageView.setDrawable(getImageView(aware), drawable);
        } else {
            // While paused, an APK without an icon gets nothing set, so the view keeps whatever it
            // showed before.
            if (!paused) {
                loadApkThumbnail(fileItem, position, aware);
            }
        }
    }

    /**
     * 获取apk的图标
     *
     * @param fileItem fileItem
     * @param aware imageView
     * @param position position
     */
    private void loadApkThumbnail(final LocalFileItem fileItem, final int position,
        final ImageAware aware) {
        // The generic executable icon is shown first, so the row is not blank while ItemLoadTask
        // runs.
        Drawable drawable = fileItem.getIcon();
        FileLog.info(TAG, "getAPKThumbnail" + (drawable == null));
        if (drawable != null) {
            RoundRectImageView.setDrawable(getImageView(aware), drawable);
        } else {
            RoundRectImageView.setIconResource(getImageView(aware),
                DrawableIds.hidisk_svg_exe_icon);
        }
        try {
            CommonFileHelper.executeOnThumbnailThreadPool(
                    new ItemLoadTask(fileItem, position, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The instanceof test already rejects null; a result whose view was
                            // reused for another position is dropped.
                            if (!isViewReused(aware, position) && msg.obj != null
                                    && msg.obj instanceof Drawable) {
                                Drawable newDrawable = (Drawable) msg.obj;
                                RoundRectImageView.setDrawable(getImageView(aware), newDrawable);
                                fileItem.setIcon(newDrawable);
                            }
                            super.handleMessage(msg);
                        }
                    })
            );
        } catch (Exception e) {
            FileLog.error(TAG, "getBoxAPKThumbnail Exception");
        }
    }

    /**
     * 文件列表显示item的缩略图
     *
     * @param fileItem fileItem
     * @param position position
     * @param aware imageView
     * @param fileType fileType
     */
    private void showBoxItemThumbnail(final BoxFileInfo fileItem, final int position,
        final ImageAware aware, byte fileType) {
        // The current path is both the cache key and the null check that decides whether a load is
        // possible at all.
        final String uri = fileItem.getCurPath();
        HwImageView imageView = getImageView(aware);
        if (uri == null) {
            FileLog.info(TAG, "boxItem uri = null");
            // With no path, only a placeholder is shown and nothing is queued; fileType 0x00 gets
            // the grid picture icon, and every other type gets the default background.
            if (fileType == 0x00) {
                RoundRectImageView.setImageResource(imageView,
                    DrawableIds.hidisk_icon_picture_grid_new);
            } else {
                RoundRectImageView.setImageResource(imageView,
                    DrawableIds.image_default_bg);
            }
            return;
        }
        // 从缓存获取缩略图
        BitmapDrawable cacheBmp = cache.getCacheBitmapWithFlag(uri, true);
        // A recycled bitmap is treated as a cache miss, so a placeholder is shown and a fresh load
        // is requested.
        Bitmap bitmap = null;
        if (cacheBmp != null) {
            bitmap = cacheBmp.getBitmap();
        }
        if (cacheBmp != null && bitmap != null && !bitmap.isRecycled()) {
            // Both branches show the cached drawable; only types other than 0x00 also switch the
            // view to CENTER_CROP.
            if (fileType == 0x00) {
                RoundRectImageView.setBitmapDrawable(imageView, cacheBmp);
            } else {
                RoundRectImageView.setBitmapDrawable(imageView, cacheBmp);
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        } else {
            showEmptyPlaceholder(fileItem, position, aware, fileType);
        }
    }

    private void showLocalThumbnail(final LocalFileItem fileItem, final String viewType,
        final int position, final ImageAware aware, byte fileType) {
        // The lookup passes the viewType string as the key, so every item that shares a viewType
        // shares one cached bitmap.
        BitmapDrawable cacheBmp = cache.getCacheBitmapWithFlag(viewType, true);
        Bitmap bitmap = null;
        if (cacheBmp != null) {
            bitmap = cacheBmp.getBitmap();
        }
        if (cacheBmp != null && bitmap != null && !bitmap.isRecycled()) {
            RoundRectImageView.setBitmap(getImageView(aware), bitmap);
        } else {
            showPlaceholder(fileItem, viewType, position, aware, fileType);
        }
    }

    /**
     * An inner class, so it can reach isViewReused and getImageView. It is created on the
     * requesting thread, so handleMessage runs on that thread's Looper.
     */
    private class ThumbnailHandler extends Handler {
        ImageAware aware;
        int position;

        ThumbnailHandler(ImageAware aware, int position) {
            this.aware = aware;
            this.position = position;
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the result when the row was recycled for another position or when the payload
            // is not a Bitmap.
            if (!isViewReused(aware, position) && msg.obj != null
                    && msg.obj instanceof Bitmap) {
                Bitmap cache = (Bitmap) msg.obj;
                // A bitmap recycled between decoding and delivery is skipped, and the placeholder
                // stays.
                if (!cache.isRecycled()) {
                    FileLog.info(TAG, "bitmap is not recycled");
                    RoundRectImageView.setBitmap(getImageView(aware), cache);
                }
            }
            super.handleMessage(msg);
        }
    }

    private HwImageView getImageView(@NonNull ImageAware imageAware) {
        // Returns null when the wrapped view is not an HwImageView, and that null is passed on to
        // the RoundRectImageView setters.
        View view = imageAware.getWrappedView();
        if (view instanceof HwImageView) {
            return (HwImageView) view;
        }

        return null;
    }

    private boolean isViewReused(ImageAware imageAware, int position) {
        // Make sure the HwImageView was not reused for another load since loading started
        // 确认img视图如果自开始加载后未被重复使用于另一个路径
        Object tag = imageAware.getTag();
        // Only an Integer tag that differs from the position counts as reuse; for example, tag 7
        // with position 2 is reused, while a null tag is not.
        return (tag instanceof Integer) && ((Integer) tag != position);
    }

    private void requestBoxThumbnail(BoxFileInfo item, int position, ImageAware aware, byte fileType) {
        try {
            // A new handler per request carries that request's view and position, so each result
            // is checked against its own row.
            Handler thumbnailHandler = new ThumbnailHandler(aware, position);
            CommonFileHelper.executeOnThumbnailThreadPool(
                    new ThumbnailTask(fileType, position, item, thumbnailHandler)
            );

        } catch (Exception e) {
            FileLog.error(TAG, "getThumbnail exception");
        }
    }

    private void requestLocalThumbnail(LocalFileItem fileItem, String viewType, int position,
        ImageAware aware, byte fileType) {
        try {
            Handler thumbnailHandler = new ThumbnailHandler(aware, position);
            CommonFileHelper.executeOnThumbnailThreadPool(
                    new ThumbnailTask(fileItem, fileType, position, viewType, thumbnailHandler));
        } catch (Exception e) {
            FileLog.error(TAG, "getThumbnailLocal error");
        }
    }

    /**
     * Synchronized so that concurrent first calls set resources and cache only once.
     */
    public synchronized void initLoader() {
        if (resources == null) {
            resources = AppManager.getInstance().getContext().getResources();
        }
        if (cache == null) {
            cache = LocalBitmapCache.getInstance();
        }
    }

    /**
     * 此方法只做apkIcon加载的时候用到
     */
    public synchronized void initResources() {
        // Resolves resources from the application context held by AppManager, and only the first
        // time.
        if (resources == null) {
            resources = AppManager.getInstance().getContext().getResources();
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    private void showPlaceholder(LocalFileItem fileItem, String viewType, int position, ImageAware aware,
        byte fileType) {
        // Types 0x00 and 0x07 get the picture icon, and every other type gets the default
        // background; isBoxMode does not change the icon for 0x00.
        if (fileType == 0x00) {
            if (!isBoxMode) {
                RoundRectImageView.setImageResource(getImageView(aware),
                    DrawableIds.hidisk_icon_picture_new);
            } else {
                RoundRectImageView.setImageResource(getImageView(aware),
                    DrawableIds.hidisk_icon_picture_new);
            }
        } else if (fileType == 0x07) {
            RoundRectImageView.setImageResource(getImageView(aware),
                DrawableIds.hidisk_icon_picture_new);
        } else {
            RoundRectImageView.setImageResource(getImageView(aware),
                DrawableIds.image_default_bg);
        }

        // For example, when paused, a file of type 0x07 shows its placeholder but queues no load,
        // while type 0x00 is still loaded.
        if (!paused || fileType == 0x00) {
            requestLocalThumbnail(fileItem, viewType, position, aware, fileType);
        }
    }

    private void showEmptyPlaceholder(BoxFileInfo fileItem, int position, ImageAware aware,
        byte fileType) {
        FileLog.debug(TAG, "bitmap is empty");
        HwImageView imageView = getImageView(aware);
        // 缓存中没有可用缩略图时先显示占位图
        if (fileType == 0x00) {
            // Type 0x00 gets the picture icon with the view's scale type unchanged; other types
            // get the default background cropped to fill.
            RoundRectImageView.setImageResource(imageView,
                    DrawableIds.hidisk_icon_picture_new);
        } else {
            RoundRectImageView.setImageResource(imageView,
                DrawableIds.image_default_bg);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // Uses the same pause rule as showPlaceholder: only type 0x00 keeps loading while paused.
        if (!paused || fileType == 0x00) {
            requestBoxThumbnail(fileItem, position, aware, fileType);
        }
    }

    /**
     * cancel loader task
     */
    public void cancelTasks() {
        // Releases the thumbnail pools that the requestBoxThumbnail, requestLocalThumbnail and
        // loadApkThumbnail tasks run on.
        CommonFileHelper.releaseThumbnailThreadPools();
    }
}
