/*
 * Produces a thumbnail for one file on a worker thread and posts it, or a placeholder icon id, to
 * the image view through a handler message. run checks the shared memory cache first, then
 * createDrawable calls loadBitmap, which tries the disk cache and otherwise builds the bitmap by
 * media type. Image files are decoded or thumbnailed, videos come from the media store or are
 * extracted from the file, and audio goes to ThumbnailUtil. New bitmaps are written back to the
 * caches unless skipCache is set. Delivery happens only while the view's tag equals filePath, and
 * run clears filePath at the end, so later deliveries from the same instance are refused.
 */
package app.dragdrop;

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

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.bitmap.BitmapUtil;
import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.bitmap.ThumbnailUtil;
import app.cache2.DiskBitmapCache;
import app.config.AppState;
import app.file4.FileTypeResolver;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.resources.DrawableIds;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import model.FileItem;
import ui.file.FileIconHandler;

public class ThumbnailRunnable implements Runnable {
    /**
     * Media type 1 is loaded as audio in loadBitmap; any other value loads nothing.
     */
    public byte mediaType = -1; // 0 图片 2 视频
    public String filePath;
    public FileItem fileInfo;
    /**
     * Image files smaller than this many bytes are decoded whole, larger ones go through the
     * thumbnail generator; small requests use 10 KiB, LargeThumbnailRunnable 100 KiB.
     */
    public int maxFileSize = 10*1024;
    /**
     * Edge length in pixels of the square big thumbnail; small thumbnails use the screen scale
     * instead.
     */
    public int thumbSize = 96;
    public boolean isBigThumb = false;
    /**
     * Sent as arg1 of every result message; reset to -1 when the image view is gone.
     */
    public int requestId = -1;
    public WeakReference<HwImageView> imageViewRef;
    public WeakReference<View> viewRef;
    public boolean isSvg = false;
    /**
     * Hash of fileInfo at construction; run compares it only to decide whether a missing bitmap is
     * logged.
     */
    public int requestHash = -1;
    /**
     * Skips both caches for reads and writes, and changes which bitmap loadVideoThumbnail recycles
     * and returns.
     */
    public boolean skipCache = false;
    /**
     * In fast mode getPlaceholderId returns the plain default icon, and deliverToView drops a null
     * drawable entirely.
     */
    public boolean fastMode = false;
    public boolean isFlagged = false;
    public static final String[] PROJECTION_ID = new String[]{"_id"};

    public ThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView) {
        this.fileInfo = fileInfo;
        this.requestHash = fileInfo != null ? fileInfo.hashCode() : -1;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.imageViewRef = new WeakReference<>(imageView);
        this.requestId = requestId;
    }

    public ThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView, View view) {
        this.fileInfo = fileInfo;
        this.requestHash = fileInfo != null ? fileInfo.hashCode() : -1;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.imageViewRef = new WeakReference<>(imageView);
        this.requestId = requestId;
        this.viewRef = new WeakReference<>(view);
    }

    public ThumbnailRunnable(byte mediaType, int requestId, FileItem fileInfo, String filePath, HwImageView imageView, View view, boolean isSvg) {
        this.fileInfo = fileInfo;
        this.requestHash = fileInfo != null ? fileInfo.hashCode() : -1;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.imageViewRef = new WeakReference<>(imageView);
        this.viewRef = new WeakReference<>(view);
        this.requestId = requestId;
        this.isSvg = isSvg;
    }

    public void deliver(BitmapDrawable bitmapDrawable) {
        // -1 is the no-placeholder sentinel, so postResult sends the drawable message.
        deliverToView(bitmapDrawable, -1);
    }

    public void deliverToView(BitmapDrawable bitmapDrawable, int placeholderId) {
        if (!fastMode || bitmapDrawable != null) {
            HwImageView hwImageView = this.imageViewRef == null ? null : this.imageViewRef.get();
            View view = this.viewRef == null ? null : this.viewRef.get();
            if (hwImageView == null) {
                this.requestId = -1;
            } else {
                String tag = null;
                // A non-String tag leaves tag null, which fails the match below and drops the
                // result.
                if (hwImageView.getTag() instanceof String) {
                    tag = (String) hwImageView.getTag();
                } else {
                    FileLog.error("FileIconHandler", "tag is not String");
                }
                // This is the stale-view guard: a reused row carries a different path, and a null
                // filePath after clearFilePath never matches.
                if (!TextUtils.isEmpty(this.filePath) && !TextUtils.isEmpty(tag) && this.filePath.equals(tag)) {
                    FileIconHandler fileIconHandler = view == null ? new FileIconHandler(this.imageViewRef, this.filePath) : new FileIconHandler(this.imageViewRef, this.filePath, this.viewRef, this.mediaType, true);
                    postResult(fileIconHandler, bitmapDrawable, placeholderId);
                } else {
                    FileLog.info("AbsThumbnailThread", "return   mFilePath  -->  null");
                }
            }
        }
    }

    /**
     * Called from run's finally; once filePath is null, deliverToView's empty-path check refuses
     * any later delivery from this instance.
     */
    public final void clearFilePath() {
        this.filePath = null;
    }

    /**
     * OPTIONS_RECYCLE_INPUT recycles the input, so the input bitmap is unusable
     * afterwards. Small thumbs are a square of scale × 100 px, e.g. scale 1.5 gives 150 px.
     */
    public final Bitmap scaleThumbnail(Bitmap bitmap) {
        Bitmap scaledBitmap;
        if (bitmap == null) {
            return null;
        }
        if (this.isBigThumb) {
            // Big thumbnails are center-cropped to a thumbSize square, for example 255 px with
            // most LargeThumbnailRunnable constructors.
            int size = this.thumbSize;
            scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            int scale = (int) (AppState.getScale() * 100.0f);
            scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, scale, scale, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return scaledBitmap;
    }

    public final Bitmap loadBitmap() {
        Bitmap cachedBitmap;
        if (!this.skipCache) {
            // The secondary disk cache is used only for a recently deleted file of type 0 larger
            // than 10 MiB (10485760 bytes); every other case, including a null fileInfo, reads the
            // primary cache by path and size flag.
            if (this.fileInfo == null || !this.fileInfo.isFromRecentlyDeleted() || this.fileInfo.getFileSize() <= 10 * 1024 * 1024 || this.fileInfo.getFileType() != 0) {
                cachedBitmap = DiskBitmapCache.getInstance().getBitmap(this.filePath, this.isBigThumb);
            } else {
                cachedBitmap = DiskBitmapCache.getInstance().getBitmapFromSecondary(this.filePath);
            }
        } else {
            cachedBitmap = null;
        }
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // A cached video frame is rounded into a new bitmap and the cached one is recycled, so
            // only the rounded copy is returned.
            if (this.mediaType == 2) {
                Bitmap roundedBitmap = HiDiskCommonUtil.toRoundedBitmap(cachedBitmap);
                cachedBitmap.recycle();
                return roundedBitmap;
            }
            return cachedBitmap;
        } else if (this.mediaType == 0) {
            return loadFileThumbnail();
        } else if (this.mediaType == 2) {
            return loadVideoThumbnail(AppManager.getInstance().getContext());
        } else {
            if (this.mediaType == 1) {
                boolean isBig = true;
                // Audio asks for the big form unless the request is small and uses the cache; for
                // example, a small request with skipCache still gets the big form.
                if (!this.isBigThumb && !this.skipCache) {
                    isBig = false;
                }
                return ThumbnailUtil.getAudioThumbnail(this.filePath, isBig);
            }
            return null;
        }
    }

    /**
     * Always returns a drawable, even around a null bitmap, so run must check getBitmap. A usable
     * bitmap is added to the memory cache unless skipCache, with the file size when it is positive
     * and by path alone otherwise.
     */
    public final BitmapDrawable createDrawable(LocalBitmapCache localBitmapCache) {
        Bitmap bitmap = loadBitmap();
        RefCountedBitmapDrawable bitmapDrawable = new RefCountedBitmapDrawable(bitmap);
        if (!(bitmap == null || bitmap.isRecycled() || this.skipCache)) {
            if (this.fileInfo == null || this.fileInfo.getFileSize() <= 0) {
                localBitmapCache.addBitmapWithKey(bitmapDrawable, this.filePath, this.isBigThumb, false);
            } else {
                localBitmapCache.addCacheBitmapWithSize(bitmapDrawable, this.filePath, this.fileInfo.getFileSize(), this.isBigThumb, false);
            }
        }
        return bitmapDrawable;
    }

    public final Bitmap loadFileThumbnail() {
        // getFileByPath's result is dereferenced directly; a missing path or a directory yields
        // null.
        File file = FileUtils2.getFileByPath(this.filePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        FileManagerLog.print("getImageThumbnail", "读取图片: multi-thread read thumbnail of " + file.getName());
        Bitmap bitmap;
        // Files under maxFileSize, such as a 50 KiB file against the 100 KiB big limit, are
        // decoded whole; this branch skips rotation and the disk-cache write.
        if (file.length() < maxFileSize) {
            bitmap = BitmapUtil.decodeFile(file);
            if (bitmap == null) {
                // When direct decoding fails, the platform generator is used instead, and big
                // requests are then cropped to thumbSize.
                bitmap = ThumbnailUtil.createImageThumbnail(this.filePath, getThumbKind(this.isBigThumb));
                if (this.isBigThumb) {
                    int size = this.thumbSize;
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
            return bitmap;
        }
        // Larger files always go through the generator at MINI or MICRO size, then are cropped,
        // rotated for photo formats and saved to the disk cache.
        bitmap = ThumbnailUtil.createImageThumbnail(this.filePath, getThumbKind(this.isBigThumb));
        if (this.isBigThumb) {
            int size = this.thumbSize;
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        if (bitmap != null && (this.filePath.toLowerCase(Locale.ROOT).endsWith(".jpg") || this.filePath.toLowerCase(Locale.ROOT).endsWith(".jpeg") || this.filePath.toLowerCase(Locale.ROOT).endsWith(".dng") || this.filePath.toLowerCase(Locale.ROOT).endsWith(".heic") || this.filePath.toLowerCase(Locale.ROOT).endsWith(".heif"))) {
            bitmap = ViewUtil.rotateBitmapForJpg(bitmap, this.filePath);
        }
        if (!this.skipCache) {
            DiskBitmapCache.getInstance().saveBitmapAsync(bitmap, this.filePath, this.isBigThumb);
        }
        return bitmap;
    }

    /**
     * 0 means no icon for media types other than image and video.
     */
    public final int getDefaultThumbIcon() {
        if (this.mediaType == 2) {
            return DrawableIds.hidisk_video_thumb_default;
        }
        if (this.mediaType == 0) {
            return DrawableIds.hidisk_image_thumb_default;
        }
        return 0;
    }

    /**
     * Fast mode uses the plain default icon. Otherwise video and image placeholders depend on
     * isBigThumb, and other types get a file-type icon, in grid form for big thumbnails or when
     * fileInfo is shown in a grid.
     */
    public final int getPlaceholderId() {
        int defaultThumbIcon;
        if (this.fastMode) {
            defaultThumbIcon = getDefaultThumbIcon();
        } else if (this.mediaType == 2) {
            defaultThumbIcon = getVideoPlaceholder();
        } else if (this.mediaType == 0) {
            defaultThumbIcon = getPlaceholderGrid();
        } else {
            boolean isDisplayGrid = this.fileInfo != null ? this.fileInfo.isDisplayGrid() : false;
            defaultThumbIcon = this.isBigThumb ? FileTypeResolver.getIconResId(this.filePath, true, true) : FileTypeResolver.getIconResId(this.filePath, true, isDisplayGrid);
        }
        return defaultThumbIcon;
    }

    /**
     * 1 and 3 are the media-store MINI_KIND and MICRO_KIND values, so big requests get the larger
     * stored thumbnail.
     */
    public final int getThumbKind(boolean isBig) {
        return isBig ? 1 : 3;
    }

    /**
     * Chooses by big or small first, then by isSvg, giving one of four image icons.
     */
    public final int getPlaceholderGrid() {
        return this.isBigThumb ? this.isSvg ? DrawableIds.hidisk_picture_grid_icon : DrawableIds.hidisk_icon_picture_grid_new : this.isSvg ? DrawableIds.hidisk_svg_picture_icon : DrawableIds.hidisk_icon_picture_new;
    }

    public final int getVideoPlaceholder() {
        if (this.isBigThumb && this.fileInfo != null) {
            // A big request whose FileItem has sort position 27 gets a plain background instead of
            // the video grid icon; small requests and a null fileInfo get the SVG video icon.
            if (this.fileInfo.getSortPosition() == 27) {
                return DrawableIds.image_default_bg;
            }
            return DrawableIds.hidisk_video_grid_icon;
        }
        return DrawableIds.hidisk_svg_video_icon;
    }

    public final Bitmap loadVideoFromMediaStore(Context context) {
        // Returns null without querying while selection mode or the dialog flag is set.
        if (AppState.getSelectionMode() || AppState.getDialogShowing()) {
            return null;
        }
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = null;
        Bitmap thumbnail = null;
        try {
            // A known real file id skips the query; otherwise the id is looked up by matching the
            // path against the _data column.
            long videoId = this.fileInfo != null ? this.fileInfo.getRealFileId() : -1L;
            if (videoId <= 0) {
                query = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_ID, "_data = ? ", new String[]{this.filePath}, null);
                // A null or empty cursor ends the lookup; the finally block still closes a
                // non-null cursor.
                if (query == null || query.getCount() == 0) {
                    return null;
                }
                videoId = getFirstId(query);
            }
            // getFirstId gives -1 when the cursor has no first row, which skips the thumbnail
            // call.
            if (videoId > -1) {
                thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, getThumbKind(this.isBigThumb), null);
                if (this.isBigThumb && isValidBitmap(thumbnail)) {
                    // scaleThumbnail recycles its input, which here is the mutable ARGB_8888 copy,
                    // not the media-store bitmap.
                    thumbnail = scaleThumbnail(thumbnail.copy(Bitmap.Config.ARGB_8888, true));
                }
            }
        } catch (Exception e) {
            FileLog.error("AbsThumbnailThread", "getVideoThumbnail() Exception");
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return thumbnail;
    }

    /**
     * Tries the media store first. For big thumbnails it falls back to extracting a frame from the
     * file and clears the dialog flag. For small ones it waits, retries the media store, then
     * clears selection mode and extracts a frame. A usable result is rounded and saved to the disk
     * cache unless skipCache is set.
     */
    public final Bitmap loadVideoThumbnail(Context context) {
        if (context == null) {
            return null;
        }
        FileManagerLog.print("getVideoThumbnailExt", "读取视频: multi-thread read thumbnail");
        Bitmap videoBitmap = null;
        Bitmap roundedBitmap = null;
        try {
            videoBitmap = loadVideoFromMediaStore(context);
            if (videoBitmap == null) {
                if (this.isBigThumb) {
                    videoBitmap = ThumbnailUtils.createVideoThumbnail(this.filePath, getThumbKind(this.isBigThumb));
                    if (isValidBitmap(videoBitmap)) {
                        videoBitmap = scaleThumbnail(videoBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }
                    AppState.setDialogShowing(false);
                    if (videoBitmap == null) {
                        return null;
                    }
                } else {
                    // Blocks this worker thread for 2000 ms before the second media-store query,
                    // so each small video without a stored thumbnail takes at least two seconds.
                    Thread.sleep(2000L);
                    videoBitmap = loadVideoFromMediaStore(context);
                    if (videoBitmap == null) {
                        AppState.setSelectionMode(false);
                        videoBitmap = ThumbnailUtils.createVideoThumbnail(this.filePath, getThumbKind(this.isBigThumb));
                        if (videoBitmap == null) {
                            return null;
                        }
                    }
                }
            }
            if (isValidBitmap(videoBitmap) && !this.skipCache) {
                roundedBitmap = HiDiskCommonUtil.toRoundedBitmap(videoBitmap);
                DiskBitmapCache.getInstance().saveBitmapAsync(roundedBitmap, this.filePath, this.isBigThumb);
            }
        } catch (Exception e) {
            FileLog.error("AbsThumbnailThread", "getVideoThumbnailExt ");
        } finally {
            // With caching on, the source bitmap is recycled here in every case, so only
            // roundedBitmap can be returned, and it is null when rounding did not happen.
            if (!this.skipCache) {
                recycleBitmaps(videoBitmap, null);
            }
        }
        // without cache the source bitmap is returned, otherwise its rounded copy
        return this.skipCache ? videoBitmap : roundedBitmap;
    }

    /**
     * Walks every row and keeps the last _id read, so with several matches the last row wins;
     * returns -1 when the cursor is empty.
     */
    public final long getFirstId(Cursor cursor) {
        long id = -1;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_id");
            do {
                id = cursor.getInt(columnIndex);
            } while (cursor.moveToNext());
        }
        return id;
    }

    public final boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Null and already recycled bitmaps are skipped, so either argument may be null.
     */
    public final void recycleBitmaps(Bitmap bitmap, Bitmap otherBitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (otherBitmap != null && !otherBitmap.isRecycled()) {
            otherBitmap.recycle();
        }
    }

    /**
     * A placeholderId of -1 sends message 3 with the drawable as obj. Any other value sends
     * message 4 with the id in arg2 and isSvg as obj. Both carry requestId in arg1.
     */
    public void postResult(Handler handler, BitmapDrawable bitmapDrawable, int placeholderId) {
        Message message = handler.obtainMessage();
        if (placeholderId == -1) {
            message.what = 3;
            message.arg1 = this.requestId;
            message.obj = bitmapDrawable;
        } else {
            message.what = 4;
            message.arg1 = this.requestId;
            message.arg2 = placeholderId;
            message.obj = this.isSvg;
        }
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        LocalBitmapCache instance = LocalBitmapCache.getInstance();
        try {
            BitmapDrawable bitmapDrawable;
            Bitmap bitmap;
            // The memory-cache lookup honors fastMode; skipCache forces a fresh load.
            if (!this.skipCache) {
                bitmapDrawable = instance.getCacheBitmapInternal(this.filePath, this.isBigThumb, this.fastMode);
                bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
            } else {
                bitmapDrawable = null;
                bitmap = null;
            }
            // A missing or recycled cached bitmap triggers a full load through createDrawable and
            // loadBitmap.
            if (bitmapDrawable == null || bitmap == null || bitmap.isRecycled()) {
                bitmapDrawable = createDrawable(instance);
                bitmap = bitmapDrawable.getBitmap();
            }
            // A non-null but recycled bitmap matches neither branch, so nothing is delivered.
            if (bitmap != null && !bitmap.isRecycled()) {
                if (this.fileInfo != null) {
                    this.fileInfo.setIsThumbnailObtained(true);
                }
                deliver(bitmapDrawable);
            } else if (bitmap == null) {
                int placeholderId = getPlaceholderId();
                // Logged only while fileInfo still hashes as it did at construction; the
                // placeholder is delivered either way.
                if (this.fileInfo != null && this.requestHash == this.fileInfo.hashCode()) {
                    FileLog.error("AbsThumbnailThread", "mBitmap==null filePath ");
                }
                deliverToView(null, placeholderId);
            }
        } catch (Exception e) {
            FileLog.error("AbsThumbnailThread", "run() exception");
        } finally {
            // Runs even after an exception, so this instance never delivers again.
            clearFilePath();
        }
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }

    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }
}
