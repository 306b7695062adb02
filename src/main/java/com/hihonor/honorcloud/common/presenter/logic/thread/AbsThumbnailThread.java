/*
 * Builds a thumbnail for one local file on a worker thread and hands it to the UI as a
 * FileIconHandler message. run first checks the shared BitmapLruCacheForLocal memory cache. On a
 * miss, getBitmap tries the DiskBitmapCache and then builds a new bitmap by file type: image
 * decoding, MediaStore or file-based video frames, or ThumbnailUtil audio art. New results go back
 * into both caches unless the task serves path picking. complete checks that the target view still
 * exists and still carries this path as its tag, then sends either the drawable or a fallback icon
 * resource id. mFilePath is cleared when run finishes.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.handler.FileIconHandler;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.BitmapUtil;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.bitmap.ThumbnailUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 用于设置缩略图的线程类
 */
public class AbsThumbnailThread implements Runnable {
    private static final String TAG = "AbsThumbnailThread";

    /**
     * Only the _ID column is read; getId takes it from the rows that match WHERECLAUSE.
     */
    private static final String[] PROJECTION = {
        MediaStore.Video.Media._ID
    };

    private static final int IMAGE_ICON_WIDTH = 100;

    private static final int IMAGE_ICON_HEIGHT = 100;

    /**
     * Delay in milliseconds before the second MediaStore lookup for small video thumbnails in
     * getVideoThumbnailExt.
     */
    private static final int MAX_SLEEP = 2000;

    /**
     * Selection on the DATA column with one placeholder, bound to mFilePath in getVideoThumbnail.
     */
    private static final String WHERECLAUSE = MediaStore.Video.Media.DATA + " = ? ";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes; recently deleted images larger than this are decoded with
     * decodeRecycleFile instead of decodeFile.
     */
    private static final long IMAGE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Default for maxBitMapSize, the side length of the square that big thumbnails are cropped to.
     */
    private static final int BITMAP_SIZE = 96;


    /**
     * 拾取路径逻辑中，显示缩略图的宽度
     */
    protected static final int PICK_PATH_ICON_WIDTH = 64;

    private String mFilePath;

    /**
     * Captured at construction from fileCache.hashCode(), or -1 when fileCache is null; run
     * compares it again before logging a missing bitmap.
     */
    private int hashCode = -1;

    /**
     * Selects the size class: cache keys, thumbnail kind, cropping and fallback icons all depend
     * on it.
     */
    protected boolean isBig = false;

    /**
     * Byte limit in getImageThumbnail: files shorter than 10 * 1024 = 10240 bytes are decoded
     * whole, larger ones go through ThumbnailUtil.
     */
    protected int maxSize = 10 * 1024;

    protected int maxBitMapSize = BITMAP_SIZE;

    /**
     * Weak references, so a queued task does not keep a scrolled-away view alive; complete returns
     * early when the icon view has been collected.
     */
    private WeakReference<HwImageView> weakRefFileIcon;

    private WeakReference<View> weakRefFileVideoIcon;

    /**
     * Selects the thumbnail source: 0 takes the image path, 1 the audio path and 2 the video path.
     * Other values get no newly generated bitmap and end with an icon chosen by file path.
     */
    private byte mFileType = -1;

    /**
     * Sent as arg1 of the handler message; complete sets it to -1 when the icon view is gone.
     */
    protected int mPosition = -1;

    private boolean mFromDalneTia = false;

    private FileCache fileCache;

    /**
     * When true, the memory and disk caches are neither read nor written, so every bitmap is built
     * fresh, and audio and video results are requested at the larger size.
     */
    private boolean isFromPickPath = false;

    protected boolean isFromAlbum = false;

    /**
     * True when the view already shows an image. complete then keeps that image instead of sending
     * a fallback icon, the memory-cache lookup passes the flag, and getReSourceIdByFileType uses
     * the getIndex defaults.
     */
    private boolean isImageSet = false;

    public void setFromPickPath(boolean fromPickPath) {
        isFromPickPath = fromPickPath;
    }

    /**
     * 构造方法
     *
     * @param type     文件类型
     * @param filePath 文件路径
     * @param imageView  图片图标对象
     */
    public AbsThumbnailThread(byte type, int position, FileCache fileCache, String filePath,
                              HwImageView imageView) {
        this.fileCache = fileCache;
        hashCode = fileCache != null ? fileCache.hashCode() : -1;
        mFilePath = filePath;
        mFileType = type;
        weakRefFileIcon = new WeakReference<HwImageView>(imageView);
        mPosition = position;
    }

    /**
     * Adds a video overlay view; while it is still reachable, complete passes it and mFileType to
     * FileIconHandler.
     */
    public AbsThumbnailThread(byte type, int position, FileCache fileCache, String filePath,
                              HwImageView imageView, View viewVideoIcon) {
        this.fileCache = fileCache;
        hashCode = fileCache != null ? fileCache.hashCode() : -1;
        mFilePath = filePath;
        mFileType = type;
        weakRefFileIcon = new WeakReference<HwImageView>(imageView);
        mPosition = position;
        weakRefFileVideoIcon = new WeakReference<View>(viewVideoIcon);
    }

    /**
     * Also records the dalneTia flag, which selects the alternative picture icons in
     * getImageResourceId and is sent as msg.obj with icon resource messages.
     */
    public AbsThumbnailThread(byte type, int position, FileCache fileCache, String filePath,
                              HwImageView imageView, View viewVideoIcon, boolean dalneTia) {
        this.fileCache = fileCache;
        hashCode = fileCache != null ? fileCache.hashCode() : -1;
        mFilePath = filePath;
        mFileType = type;
        weakRefFileIcon = new WeakReference<HwImageView>(imageView);
        weakRefFileVideoIcon = new WeakReference<View>(viewVideoIcon);
        mPosition = position;
        mFromDalneTia = dalneTia;
    }

    public void setIsImageSet(boolean isImageSet) {
        this.isImageSet = isImageSet;
    }

    @Override
    public void run() {
        BitmapLruCacheForLocal instance = BitmapLruCacheForLocal.getInstance();
        Bitmap mBitmap = null;
        // 判断缓存图片是否已存在
        BitmapDrawable bd = null;
        try {
            if (!isFromPickPath) {
                // Memory-cache lookup keyed by path, size class and isImageSet; skipped for path
                // picking.
                bd = instance.getBitmap(mFilePath, isBig, isImageSet);
                if (bd != null)
                    mBitmap = bd.getBitmap();
            }

            // 没有可用的缓存 则重新生成缩略图
            if (bd == null || mBitmap == null || mBitmap.isRecycled()) {
                // A miss, an empty drawable or a recycled bitmap all lead to a fresh build through
                // the disk cache or decoding.
                bd = getDefaultBitmap(instance);
                mBitmap = bd.getBitmap();

            }

            // A usable bitmap is delivered as a drawable and a null bitmap leads to a fallback
            // icon. A bitmap that is non-null but recycled matches neither branch, so nothing is
            // sent.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                if (fileCache != null) {
                    fileCache.setIsThumbnailObtained(true);
                }
                // 可以使用原来的图
                complete(bd);
            } else if (mBitmap == null) {
                // 设置默认图片
                int re = getReSourceIdByFileType();
                if (fileCache != null && hashCode == fileCache.hashCode()) {
                    FilesLogger.e(TAG, "mBitmap==null filePath ");
                }
                complete(null, re);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "run() exception");
        } finally {
            // complete is called inside the try, so it has already compared mFilePath with the
            // view tag before the path is cleared here.
            dispose();
        }
    }

    /**
     * Wraps the result even when it is null, so run can read getBitmap() from the drawable; only
     * usable bitmaps are stored in the memory cache.
     */
    private BitmapDrawable getDefaultBitmap(BitmapLruCacheForLocal instance) {
        Bitmap bitmap = getBitmap();
        BitmapDrawable bd = new RecyclingBitmapDrawable(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (!isFromPickPath) {
                // Remote entries with a positive file size pass that size to the cache; all other
                // entries use the overload without it.
                if (fileCache != null && fileCache.isRemote() && fileCache.getFileSize() > 0) {
                    instance.addCacheBitmap(bd, mFilePath, fileCache.getFileSize(), isBig, false);
                } else {
                    instance.addCacheBitmap(bd, mFilePath, isBig, false);
                }
            }
        }
        return bd;
    }

    /**
     * Example: an entry with mFileType 0 and isBig true that is not an image set resolves to
     * hidisk_icon_picture_grid_new, or to hidisk_picture_grid_icon when mFromDalneTia is set.
     */
    private int getReSourceIdByFileType() {
        int re;
        if (isImageSet) {
            re = getIndex();
        } else if (mFileType == 2) {
            re = getVideoResourceId();
        } else {
            if (mFileType == 0) {
                re = getImageResourceId();
            } else {
                // Types other than 0 and 2 take the icon from the path's mime type; big entries
                // always ask for the grid icon, small ones follow the entry's grid display flag,
                // or list when fileCache is null.
                boolean isGrid = fileCache != null ? fileCache.isDisplayGrid() : false;
                re = isBig ? FileMimeTypeUtil.getIconByPath(mFilePath, true, true)
                    : FileMimeTypeUtil.getIconByPath(mFilePath, true, isGrid);
            }
        }
        return re;
    }

    /**
     * Defaults used when the view already shows an image; types other than 0 and 2 return 0.
     */
    private int getIndex() {
        if (mFileType == 2) {
            return R.drawable.hidisk_video_thumb_default;
        } else if (mFileType == 0) {
            return R.drawable.hidisk_image_thumb_default;
        } else {
            return 0;
        }
    }

    private int getVideoResourceId() {
        int re;
        if (isBig && fileCache != null) {
            // Big video entries whose sort position equals 27 use image_default_bg and other big
            // entries use the grid icon; small entries, or entries without fileCache, use the list
            // icon.
            boolean isAlbumScene = fileCache.getSortPosition() == 27;
            re = isAlbumScene ? R.drawable.image_default_bg : R.drawable.hidisk_video_grid_icon;
        } else {
            re = R.drawable.hidisk_video_list_icon;
        }
        return re;
    }

    private int getImageResourceId() {
        int re;
        if (isBig) {
            re = mFromDalneTia ? R.drawable.hidisk_picture_grid_icon
                : R.drawable.hidisk_icon_picture_grid_new;
        } else {
            re = mFromDalneTia ? R.drawable.hidisk_picture_list_icon
                : R.drawable.hidisk_icon_picture_new;
        }
        return re;
    }

    private Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (!isFromPickPath) {
            // Recently deleted images of type 0 above IMAGE_MAX_SIZE are read through
            // decodeRecycleFile; everything else goes through the regular disk-cache lookup for
            // this size class.
            if (fileCache != null && fileCache.isFromRecentlyDeleted() &&
                fileCache.getFileSize() > IMAGE_MAX_SIZE &&
                fileCache.getFileType() == 0) {
                bitmap = DiskBitmapCache.getInstance().decodeRecycleFile(mFilePath);
            } else {
                // 先从本地磁盘获取图片缓存
                bitmap = DiskBitmapCache.getInstance().decodeFile(mFilePath, isBig);
            }
        }

        // A new bitmap is generated only on a disk-cache miss; audio asks for a large image when
        // the entry is big or picked by path.
        if (bitmap == null || bitmap.isRecycled()) {
            // 新建个缩略图
            if (mFileType == 0) {
                // 获取缩略图
                bitmap = getImageThumbnail();
            } else if (mFileType == 2) {
                // 获取缩略图
                bitmap = getVideoThumbnailExt(AppManager.getInstance().getApplicationContext());
            } else if (mFileType == 1) {
                // 获取缩略图
                boolean isReqBigImage = isBig || isFromPickPath;
                bitmap = ThumbnailUtil.getAduioThumbnail(mFilePath, isReqBigImage);
            }
        } else {
            // Video bitmaps read from disk are rounded here and the decoded original is recycled,
            // so the caller only receives the rounded copy.
            if (mFileType == 2) {
                // 圆角处理
                Bitmap clipBitmap = HiDiskCommonUtil.getRoundedCornerBitmap(bitmap);
                // 清楚旧内存
                bitmap.recycle();
                bitmap = clipBitmap;
            }
        }
        return bitmap;
    }

    /**
     * 当图片是大图或者扩展名为jpg时需要读取EXIF信息旋转图片
     *
     * @return 返回一个图片
     */
    private Bitmap getImageThumbnail() {
        Bitmap mBitmap = null;
        File file = CreateFileUtil.newFile(mFilePath);
        // Missing paths and directories return null, which run turns into a fallback icon.
        if (file.exists() && file.isFile()) {
            String logPart = "读取图片: multi-thread read thumbnail of " + file.getName();
            HiLogger.hiLogPrintf("getImageThumbnail", logPart);
            // Example with the default maxSize of 10240: a 6000-byte file is decoded directly,
            // while a 2,000,000-byte file takes the thumbnail branch below, which also rotates and
            // caches.
            if (file.length() < maxSize) {
                mBitmap = BitmapUtil.decodeFile(file);
                if (mBitmap == null) {
                    mBitmap = ThumbnailUtil.createImageThumbnail(mFilePath, getThumbnailType(isBig));
                    if (isBig) {
                        // For big thumbnails the result is center-cropped to a maxBitMapSize
                        // square (96 by 96 by default), and the uncropped input is recycled.
                        mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, maxBitMapSize,
                            maxBitMapSize,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    }
                }
            } else {
                mBitmap = ThumbnailUtil.createImageThumbnail(mFilePath, getThumbnailType(isBig));

                if (isBig) {
                    mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, maxBitMapSize,
                        maxBitMapSize,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }

                // 重新计算角度
                boolean isJPG = mBitmap != null
                    && (mFilePath.toLowerCase(Locale.ROOT).endsWith(".jpg")
                    || mFilePath.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                    || mFilePath.toLowerCase(Locale.ROOT).endsWith(".dng")
                    || mFilePath.toLowerCase(Locale.ROOT).endsWith(".heic")
                    || mFilePath.toLowerCase(Locale.ROOT).endsWith(".heif"));
                // Files ending in .jpg, .jpeg, .dng, .heic or .heif, matched case-insensitively,
                // are rotated from their orientation metadata before caching; the check is skipped
                // when no bitmap was produced.
                if (isJPG) {
                    mBitmap = ViewUtil.rotateBitmapForJPG(mBitmap, mFilePath);
                }
                if (!isFromPickPath) {
                    // Only this branch writes to the disk cache; small files decoded directly
                    // above are not stored there.
                    DiskBitmapCache.getInstance().localDiskCache(mBitmap, mFilePath, isBig);
                }
            }
        }
        return mBitmap;
    }

    /**
     * 获取指定视频文件缩略图
     *
     * @param context 上下文环境
     * @return 返回一个视频缩略图
     */
    private Bitmap getVideoThumbnail(Context context) {
        // While either cut-over flag in CommonFusionField is set, the MediaStore lookup is skipped
        // and getVideoThumbnailExt falls back to decoding the file.
        if (CommonFusionField.isCutOver() || CommonFusionField.isCutOverForBigThumbnail()) {
            return null;
        }
        if (context == null) {
            return null;
        }
        Cursor cursor = null;

        Bitmap mBitmap = null;
        ContentResolver cr = context.getContentResolver();
        try {
            long videoId = -1;
            if (fileCache != null) {
                videoId = fileCache.getRealFileId();
            }
            if (videoId > 0) {
            } else {
                // Reached when there is no positive real file id: the id is looked up in
                // MediaStore by the file's DATA path, and an empty or null result returns null.
                cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    WHERECLAUSE, new String[] {mFilePath}, null);
                if (cursor != null && cursor.getCount() != 0) {
                    videoId = getId(cursor);
                } else {
                    return null;
                }
            }
            if (videoId > -1) {

                // Asks MediaStore for the stored thumbnail of the chosen kind; big results are
                // copied into a mutable ARGB_8888 bitmap and cropped by extractVideoThumnail.
                mBitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId,
                    getThumbnailType(isBig), null);
                if (isBig && isBitmapRecycled(mBitmap)) {
                    Bitmap bitmap_small = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    mBitmap = extractVideoThumnail(bitmap_small);
                }
            }
            return mBitmap;
        } catch (Exception e) {
            FilesLogger.e(TAG, "getVideoThumbnail() Exception");
        } finally {
            // The cursor is closed on every exit, including the early null return for an empty
            // query.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mBitmap;
    }

    /**
     * 获取Id
     *
     * @param cursor cursor
     * @return 返回文件ID
     */
    private long getId(Cursor cursor) {
        long id = -1;
        if (cursor.moveToFirst()) {
            int idindex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            // Walks every matching row, so when several rows share one path the last row's id
            // wins; an empty cursor gives -1.
            do {
                id = cursor.getInt(idindex);
            }
            while (cursor.moveToNext());
        }
        return id;
    }

    /**
     * 提取视频缩略图
     *
     * @param mBitmap 图片对象
     * @return 返回一个图片对象
     */
    private Bitmap extractVideoThumnail(Bitmap mBitmap) {
        if (mBitmap == null) {
            return null;
        }
        // Path picking crops to maxBitMapSize; OPTIONS_RECYCLE_INPUT recycles the input bitmap in
        // both branches.
        if (isFromPickPath) {
            return ThumbnailUtils.extractThumbnail(mBitmap, maxBitMapSize, maxBitMapSize,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            float density = (float) CommonFusionField.getDensity();
            // Side length scales with screen density, for example density 3.0 gives a 300 by 300
            // crop.
            int size = (int) (IMAGE_ICON_WIDTH * density);
            return ThumbnailUtils.extractThumbnail(mBitmap, size, size,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
    }

    /**
     * 获取视频缩略图的优化方式
     *
     * @param context 上下文
     * @return 返回一个视频缩略图
     */
    private Bitmap getVideoThumbnailExt(Context context) {
        if (context == null) {
            return null;
        }
        HiLogger.hiLogPrintf("getVideoThumbnailExt", "读取视频: multi-thread read thumbnail");
        Bitmap bitmap = null;
        Bitmap bitmapCompate = null;
        try {
            // 从数据库获取视频缩略图
            bitmap = getVideoThumbnail(context);

            // 数据库无法获取缩略图，就只能采用耗时的方式进行提取
            if (bitmap == null) {
                // Big thumbnails are decoded from the file at once and cropped, then the
                // big-thumbnail cut-over flag is reset.
                if (isBig) {
                    // 大图获取方式
                    bitmap = ThumbnailUtils.createVideoThumbnail(mFilePath, getThumbnailType(isBig));
                    if (isBitmapRecycled(bitmap)) {
                        // 提取视频的缩略图
                        bitmap = extractVideoThumnail(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }
                    // 恢复待指点图片的标识
                    CommonFusionField.setIsCutOverForBigThumbnail(false);
                    if (bitmap == null) {
                        return null;
                    }
                } else {
                    // 小图获取方式
                    Thread.sleep(MAX_SLEEP);
                    // 再从数据库获取一次
                    bitmap = getVideoThumbnail(context);
                    // Small thumbnails get a second MediaStore query after MAX_SLEEP (2000 ms);
                    // only if that also fails is the cut-over flag cleared and the frame decoded
                    // from the file.
                    if (bitmap == null) {
                        CommonFusionField.setCutOver(false);
                        // 小图耗时方式获取时还是失败，则用大图的方式来获取缩略图
                        bitmap = ThumbnailUtils.createVideoThumbnail(mFilePath, getThumbnailType(isBig));
                        if (bitmap == null) {
                            return null;
                        }
                    }
                }
            }

            // Outside path picking, a usable result is rounded and written to the disk cache for
            // this size class.
            if (isBitmapRecycled(bitmap) && !isFromPickPath) {
                bitmapCompate = HiDiskCommonUtil.getRoundedCornerBitmap(bitmap);
                // 本地化
                DiskBitmapCache.getInstance().localDiskCache(bitmapCompate, mFilePath, isBig);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getVideoThumbnailExt ");
        } finally {
            // Outside path picking, the unrounded bitmap is recycled and the rounded copy is
            // returned instead, which is null when rounding did not run; with path picking the raw
            // bitmap is returned.
            if (!isFromPickPath) {
                // 清除旧的内存
                proFinallyRecycle(bitmap, null);
                bitmap = bitmapCompate;
            }
        }
        return bitmap;
    }

    private void proFinallyRecycle(Bitmap bitmap, Bitmap bitmapCompate) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (bitmapCompate != null && !bitmapCompate.isRecycled()) {
            bitmapCompate.recycle();
        }
    }

    /**
     * 判断bitmap 是否被回收
     *
     * @param bitmap 图片
     * @return 返回判断后的结果
     */
    private boolean isBitmapRecycled(Bitmap bitmap) {
        // True for a non-null bitmap that has not been recycled, the condition callers need before
        // copying or rounding it.
        return bitmap != null && !bitmap.isRecycled();
    }

    private void dispose() {
        mFilePath = null;
    }

    /**
     * 完成设置显示缩略图
     *
     * @param bd bd
     */
    protected void complete(BitmapDrawable bd) {
        complete(bd, -1);
    }

    /**
     * 根据前处理好的数据choose结果进行发送消息，默认是显示缩略图
     *
     * @param bd bd
     */
    protected void complete(BitmapDrawable bd, int iconId) {
        // 如果本来就有图则增加的图如果没有加载上则无需显示默认图片
        if (isImageSet && bd == null) {
            // A view that already shows an image keeps it when no new drawable was produced, so no
            // fallback icon replaces it.
            return;
        }
        HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();
        View videoIcon = weakRefFileVideoIcon == null ? null : weakRefFileVideoIcon.get();
        if (fileIcon == null) {
            this.mPosition = -1;
            return;
        }
        // 检查这个线程是否还为当前路径需要的线程
        String fileIconPath = null;
        // The view's tag holds the path it currently displays; a view rebound to another file
        // carries a different tag, and the result is then dropped.
        if (fileIcon.getTag() instanceof String) {
            fileIconPath = (String) fileIcon.getTag();
        } else {
            FilesLogger.e("FileIconHandler", "tag is not String");
        }

        // 当前路径， 需要显示的路径
        boolean bNeedUseThisPath = TextUtils.isEmpty(mFilePath)
            || TextUtils.isEmpty(fileIconPath) || !mFilePath.equals(fileIconPath);
        // An empty path on either side also drops the result.
        if (bNeedUseThisPath) {
            FilesLogger.i(TAG, "return   mFilePath  -->  null");
            return;
        }

        // The video overlay variant is used only while the overlay view is still reachable.
        FileIconHandler handler = videoIcon == null
            ? new FileIconHandler(weakRefFileIcon, mFilePath)
            : new FileIconHandler(weakRefFileIcon, mFilePath, weakRefFileVideoIcon, mFileType,
                true);
        sendHandlerMessage(handler, bd, iconId);
    }

    /**
     * 发送消息
     *
     * @param handler  handler
     * @param bd       bd
     * @param re       资源ID，-1 表示显示 bd
     */
    protected void sendHandlerMessage(Handler handler, BitmapDrawable bd, int re) {
        Message msg = handler.obtainMessage();
        // what 3 carries the drawable in obj; what 4 carries the resource id in arg2 and
        // mFromDalneTia in obj; both put mPosition in arg1.
        if (re == -1) {
            msg.what = 3;
            msg.arg1 = mPosition;
            msg.obj = bd;
        } else {
            msg.what = 4;
            msg.arg1 = mPosition;
            msg.arg2 = re;
            msg.obj = mFromDalneTia;
        }
        handler.sendMessage(msg);
    }

    /**
     * 获取缩略图类型
     *
     * @param isBig 表示是否是 大缩略图
     * @return 返回int值
     */
    private int getThumbnailType(boolean isBig) {
        // Big thumbnails request MINI_KIND and small ones MICRO_KIND; the same kind is passed to
        // both image and video decoding.
        return isBig ? MediaStore.Images.Thumbnails.MINI_KIND :
            MediaStore.Images.Thumbnails.MICRO_KIND;
    }
}
