/*
 * Fills HwImageView thumbnails for strongbox entries and local files from one process-wide
 * instance. A display call looks the path up in the local bitmap LRU cache and shows a usable
 * cached bitmap at once. Otherwise it shows a placeholder chosen by the type code and, unless
 * loading is paused, submits a thumbnail thread whose result comes back through a Handler. Before
 * applying a result, each handler checks the view's Integer tag against the requested position, so
 * a recycled list cell keeps its new content. APK icons take a separate path that stores the
 * loaded drawable on the item.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ImageAware;
import com.hihonor.honorcloud.presenter.strongbox.thread.BoxApkThumbnailThread;
import com.hihonor.honorcloud.presenter.strongbox.thread.BoxThumbnailThread;
import com.hihonor.honorcloud.view.widget.strongbox.ImageViewAware;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Null until init runs; every cache lookup in the box and local display paths relies on the
     * public display methods having called init first.
     */
    BitmapLruCacheForLocal localCache;

    private Resources res;

    /**
     * Set true by both displayImage overloads and false by displayConverImage, just before the
     * display path runs; only setDafultImage reads it.
     */
    private boolean isBig = false;

    /**
     * Volatile so the double-checked lookup in getInstance sees a fully constructed object.
     */
    private volatile static ImageLoader instance;

    /**
     * While true, box and local loads start no thumbnail thread except for type code 0, and APK
     * loads start none at all; the placeholder is still shown.
     */
    private boolean isPauseLoad = false;

    protected ImageLoader() {
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized and idempotent, so concurrent first calls fill res and localCache once and
     * later calls only do the null checks.
     */
    public synchronized void init() {
        if (null == res) {
            res = AppManager.getInstance().getApplicationContext().getResources();
        }
        if (null == localCache) {
            localCache = BitmapLruCacheForLocal.getInstance();
        }
    }

    /**
     * Sets only the resources and leaves localCache as it is; the APK display path never reads the
     * cache.
     */
    public synchronized void initAPKLoader() {
        if (null == res) {
            res = AppManager.getInstance().getApplicationContext().getResources();
        }
    }

    /**
     * Pausing does not cancel threads already submitted, and their handlers still apply results.
     */
    public void pauseLoadImg() {
        isPauseLoad = true;
    }

    public void resumeLoadImg() {
        isPauseLoad = false;
    }

    public void displayImage(BoxFileInfo boxItem, int position, final HwImageView imageView,
                             final byte typeCode) {
        init();
        isBig = true;
        displayImageBox(boxItem, position, new ImageViewAware(imageView), typeCode);
    }

    /**
     * Returns null when the wrapped object is not an HwImageView, which is why the later
     * setScaleType calls check for null first.
     */
    private HwImageView getImageView(@NonNull ImageAware imageView) {
        final Object obj = imageView.getWrappedView();
        if (obj instanceof HwImageView) {
            return (HwImageView) obj;
        } else {
            return null;
        }
    }

    private void displayImageBox(BoxFileInfo boxItem, int pos, ImageAware imageViewStr,
                                 final byte typeCode) {
        String uri = boxItem.getCurPath();
        final HwImageView imageView = getImageView(imageViewStr);
        // the uri is empty
        if (uri == null) {
            FilesLogger.i(TAG, "boxItem uri = null");
            // A null path starts no load; the view keeps only this placeholder until a later call.
            if (typeCode == 0) {
                // 根据type来显示默认图片
                RoundRectImageView.setNoBorderScaleDefault(imageView,
                    R.drawable.hidisk_icon_picture_grid_new);
            } else {
                // 根据type来显示默认图片
                RoundRectImageView.setNoBorderScaleDefault(imageView,
                    R.drawable.image_default_bg);
            }
            // if uri address correct, get the bitmap
        } else {
            // The cache key is the item's current path; a recycled bitmap is treated the same as a
            // miss.
            BitmapDrawable bd = localCache.getBitmap(uri, true);
            Bitmap bitmap = null;
            if (bd != null) {
                bitmap = bd.getBitmap();
            }
            // no usable cached bitmap: show the default and load the thumbnail
            if (bd == null || bitmap == null || bitmap.isRecycled()) {
                setDefaultDisplayImageBox(boxItem, pos, imageViewStr, typeCode);
            } else {
                // Both branches show the same cached drawable; a non-zero type code also crops it
                // to fill the view.
                if (typeCode == 0) {
                    RoundRectImageView.setBorderScaleDefault(imageView, bd);
                } else {
                    RoundRectImageView.setBorderScaleDefault(imageView, bd);
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        }
    }

    private void setDefaultDisplayImageBox(BoxFileInfo boxItem, int pos,
                                           ImageAware imageViewStr, final byte typeCode) {
        FilesLogger.d(TAG, "bitmap is empty");
        final HwImageView imageView = getImageView(imageViewStr);
        // Type code 0 gets the picture icon with default scaling; every other code gets the
        // default background, cropped to fill.
        if (typeCode == 0) {
            // set default image bitmap
            RoundRectImageView.setNoBorderScaleDefault(imageView,
                R.drawable.hidisk_icon_picture_new);
        } else {
            // set default image bitmap
            RoundRectImageView.setNoBorderScaleDefault(imageView,
                R.drawable.image_default_bg);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        // get bitmap
        if (!isPauseLoad || typeCode == 0) {
            getThumbnailBox(boxItem, pos, imageViewStr, typeCode);
        }
    }

    private void getThumbnailBox(BoxFileInfo boxItem, int pos,
                                 ImageAware imageView,
                                 final byte typeCode) {
        try {
            // Each request gets its own handler holding the view and position, so a result
            // arriving after the cell was rebound to another position is dropped.
            ImageViewHandler hander = new ImageViewHandler(imageView, pos);
            CommonFileHelper.executeThumbnailThread(
                new BoxThumbnailThread(typeCode, pos, boxItem, hander));
        } catch (Exception ex) {
            // A failed submission is only logged, and the placeholder stays in place.
            FilesLogger.e(TAG, "getThumbnail exception");
        }

    }

    /**
     * The given absolute path is both the cache key and the path handed to the thumbnail thread.
     */
    public void displayImage(BoxLocalFileItem boxItem, String absoluteImagePath, int position,
                             final HwImageView imageView, final byte intCode) {
        init();
        isBig = true;
        displayImageLocal(boxItem, absoluteImagePath, position,
                new ImageViewAware(imageView), intCode);
    }

    public void displayConverImage(BoxLocalFileItem boxItem, String absoluteImagePath, int position,
                                   final HwImageView imageView, final byte intCode) {
        init();
        isBig = false;
        displayImageLocal(boxItem, absoluteImagePath, position,
                new ImageViewAware(imageView), intCode);
    }

    private void displayImageLocal(BoxLocalFileItem boxItem, String uri, int position,
                                   ImageAware imageViewStr, final byte typeCode) {
        // A cache hit shows the raw bitmap with bordered default scaling and no scale-type change.
        BitmapDrawable bd = localCache.getBitmap(uri, true);
        Bitmap bitmap = null;
        if (bd != null) {
            bitmap = bd.getBitmap();
        }
        if (bd == null || bitmap == null || bitmap.isRecycled()) {
            setDafultImage(boxItem, uri, position, imageViewStr, typeCode);
        } else {
            RoundRectImageView.setBorderScaleDefault(getImageView(imageViewStr),
                bitmap);
        }
    }

    private void setDafultImage(BoxLocalFileItem boxItem, String uri, int position,
                                ImageAware imageViewStr,
                                final byte typeCode) {
        // Type codes 0 and 7 get the picture icon whatever isBig holds; every other code gets the
        // default background, without the crop the box path applies.
        if (typeCode == 0) {
            if (!isBig) {
                RoundRectImageView.setNoBorderScaleDefault(getImageView(imageViewStr),
                    R.drawable.hidisk_icon_picture_new);
            } else {
                RoundRectImageView.setNoBorderScaleDefault(getImageView(imageViewStr),
                    R.drawable.hidisk_icon_picture_new);
            }
        } else {
            if (typeCode == 7) {
                RoundRectImageView.setNoBorderScaleDefault(getImageView(imageViewStr),
                    R.drawable.hidisk_icon_picture_new);
            } else {
                RoundRectImageView.setNoBorderScaleDefault(getImageView(imageViewStr),
                    R.drawable.image_default_bg);
            }
        }

        // Same pause rule as the box path: type code 0 loads even while paused.
        if (!isPauseLoad || typeCode == 0) {
            getThumbnailLocal(boxItem, uri, position, imageViewStr, typeCode);
        }
    }

    private void getThumbnailLocal(BoxLocalFileItem boxItem, String uri, int position,
                                   ImageAware imageView,
                                   final byte typeCode) {
        try {
            ImageViewHandler hander = new ImageViewHandler(imageView, position);
            CommonFileHelper.executeThumbnailThread(new BoxThumbnailThread(boxItem, typeCode,
                position, uri, hander));
        } catch (Exception ex) {
            FilesLogger.e(TAG, "getThumbnailLocal error");
        }
    }

    // check the view is reused
    private boolean imageViewReused(ImageAware imageView, int currentPosition) {
        // The Integer tag is unboxed, so values are compared. Example: tag 5 with position 5 gives
        // false and the result is applied; tag 7 gives true and it is dropped. A missing or
        // non-Integer tag also gives false.
        Object obj = imageView.getTag();
        if (obj instanceof Integer) {
            return ((Integer) obj) != currentPosition;
        }
        return false;
    }

    public void stopCalculatingThread() {
        // CommonFileHelper is the same helper that runs every thumbnail thread submitted by this
        // loader.
        CommonFileHelper.releaseThreadPool();
    }

    public void displayAPKThumbnail(BoxLocalFileItem localItem, int position,
                                    final HwImageView imageView) {
        // Calls initAPKLoader instead of init, so localCache is not set up on this path.
        initAPKLoader();
        displayAPKIcon(localItem, position, new ImageViewAware(imageView));
    }

    private void displayAPKIcon(BoxLocalFileItem boxItem, int pos, ImageAware imageView) {
        // A drawable already stored on the item is shown with no thread; a missing one starts a
        // load only when not paused, and otherwise the view is left as it was.
        Drawable drawable = boxItem.getAPKDrawable();
        FilesLogger.i(TAG, "displayAPKIcon" + (drawable == null));
        // the icon is already loaded
        if (drawable != null) {
            RoundRectImageView.setNoBorderScaleDefault(getImageView(imageView),
                drawable);
            // else,get the icon
        } else {
            if (!isPauseLoad) {
                getAPKThumbnail(boxItem, pos, imageView);
            }
        }
    }

    private void getAPKThumbnail(BoxLocalFileItem boxItem, int pos,
                                 final ImageAware imageView) {
        // When reached from displayAPKIcon there is no stored drawable, so the exe placeholder
        // appears bottom-centred until the thread answers.
        Drawable drawable = boxItem.getAPKDrawable();
        FilesLogger.i(TAG, "getAPKThumbnail" + (drawable == null));
        if (drawable != null) {
            RoundRectImageView.setNoBorderScaleDefault(getImageView(imageView), drawable);
        } else {
            RoundRectImageView.setNoBorderBottomCenter(getImageView(imageView),
                R.drawable.hidisk_exe_list_icon);
        }
        try {
            CommonFileHelper.executeThumbnailThread(
                new BoxApkThumbnailThread(boxItem, pos, new Handler() {
                    public void handleMessage(Message msg) {
                        if (!imageViewReused(imageView, pos)) {
                            if (msg.obj != null && msg.obj instanceof Drawable) {
                                Drawable bm = (Drawable) msg.obj;
                                RoundRectImageView.setNoBorderScaleDefault(getImageView(imageView), bm);
                                // Storing the drawable on the item lets the next displayAPKIcon
                                // call show it without another thread.
                                boxItem.setAPKDrawable(bm);
                            }
                        }
                        super.handleMessage(msg);
                    }
                }));
        } catch (Exception ex) {
            FilesLogger.e(TAG, "getBoxAPKThumbnail Exception");
        }
    }

    /**
     * Non-static inner class so it can call the loader's imageViewReused and getImageView; like
     * the anonymous APK handler, it runs on the Looper of the thread that created it.
     */
    class ImageViewHandler
            extends Handler {

        private ImageAware imageView;

        private int position;

        public ImageViewHandler(ImageAware imageView, int position) {
            this.imageView = imageView;
            this.position = position;
        }

        public void handleMessage(Message msg) {
            if (!imageViewReused(imageView, position)) {
                // Null or non-Bitmap payloads are ignored and the placeholder stays.
                if (msg.obj != null && msg.obj instanceof Bitmap) {
                    Bitmap bm = (Bitmap) msg.obj;
                    // A bitmap recycled before delivery is skipped rather than drawn.
                    if (!bm.isRecycled()) {
                        FilesLogger.i(TAG, "bitmap is not recycled");
                        RoundRectImageView.setBorderScaleDefault(getImageView(imageView), bm);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }
}
