/*
 * Loads a thumbnail bitmap for one file path on a worker thread and hands it, or a placeholder
 * icon id, to a FileIconHandler that updates the image views. run() checks BitmapCache first; on a
 * miss, loadBitmap() checks ThumbnailCache and then either decodes an image or extracts a video
 * frame, depending on mediaType, and the result is stored back in the caches. The static helpers
 * choose an inSampleSize and pick between an embedded EXIF thumbnail and a sampled decode of the
 * full file. Views are held weakly, so a view collected before delivery receives nothing, and path
 * is cleared when run() ends, so running the task again needs path set anew.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.appctx.AppContextHolder;
import app.appctx.FilePathUtils2;
import strongbox.ThumbnailCache;
import thumbnail.BitmapCache;
import app.download.FileIconHandler;
import drm.DrmRightsHelper;
import app.filebrowser.DisplayMode;
import app.logging.DocsLogger;
import zenrodor.res.DrawableIds;
import app.filebrowser.FileItem;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileUtil;
import app.cloud.util.ViewUtils;

public class ThumbnailTask implements Runnable {
    public String path;
    /**
     * Files smaller than this many bytes are first decoded directly at full size by
     * decodeFileThumbnail; larger files always go through the sampled decode path.
     */
    public int maxFileBytes = 10240;
    /**
     * Edge in pixels: the largest width or height that decodeFileThumbnail accepts, and the square
     * size that mini image thumbnails are cropped to.
     */
    public int thumbSize = 96;
    public boolean isMini = false;
    /**
     * Sent as arg1 of the result message; -1 is also written back when the primary view has
     * already been collected.
     */
    public int position = -1;
    public WeakReference<ImageView> imageView;
    public WeakReference<ImageView> secondaryImageView;
    public FileItem requestKey;
    // 0 is an image, 2 a video
    public byte mediaType = -1;
    /**
     * Snapshot of requestKey.hashCode() taken at construction. run() compares it with the current
     * hash so that the failure is logged only while the key still hashes the same.
     */
    public int requestHash = -1;
    /**
     * Passed straight to BitmapCache get and put; its meaning lives in that cache.
     */
    public boolean cacheEnabled = false;
    /**
     * The media store query in getVideoThumbnail4 reads only the row id, which it then uses to
     * look up the stored video thumbnail.
     */
    public static final String[] PROJECTION = new String[] { "_id" };
    
    /**
     * The tag string becomes the file path used for every lookup and decode. A null requestKey
     * leaves requestHash at -1.
     */
    public ThumbnailTask(byte mediaType, int position, FileItem requestKey, String tag, ImageView imageView) {
        this.requestKey = requestKey;
        this.requestHash = requestKey != null ? requestKey.hashCode() : -1;
        this.path = tag;
        this.mediaType = mediaType;
        this.imageView = new WeakReference<>(imageView);
        this.position = position;
    }
    
    /**
     * Same as the other constructor but also holds a second view weakly. When that view is still
     * alive at delivery, postResult builds the handler with it and with mediaType.
     */
    public ThumbnailTask(byte mediaType, int position, FileItem requestKey, String tag, ImageView imageView, ImageView secondaryImageView) {
        this.requestKey = requestKey;
        this.requestHash = requestKey != null ? requestKey.hashCode() : -1;
        this.path = tag;
        this.mediaType = mediaType;
        this.imageView = new WeakReference<>(imageView);
        this.secondaryImageView = new WeakReference<>(secondaryImageView);
        this.position = position;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void run() {
        // Lookup order is BitmapCache, then ThumbnailCache inside loadBitmap, then a decode; a
        // recycled bitmap from either cache counts as a miss.
        BitmapCache bitmapCache = BitmapCache.getInstance();
        try {
            Bitmap mBitmap = bitmapCache.get(path, isMini, cacheEnabled);
            if (mBitmap == null || mBitmap.isRecycled()) {
                mBitmap = loadBitmap();
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    bitmapCache.put(mBitmap, path, isMini, cacheEnabled);
                }
            }
            // A non-null bitmap that is already recycled matches neither branch, so nothing is
            // posted for it.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                deliverResult(mBitmap);
            } else if (mBitmap == null) {
                // A null result posts a placeholder icon id instead of a bitmap, so the view is
                // still updated.
                int drawableId = placeholderResource();
                if (requestKey != null && requestHash == requestKey.hashCode()) {
                    DocsLogger.error("AbsThumbnailThread", "mBitmap==null");
                }
                postResult(null, drawableId);
            }
        } catch (Exception e) {
            DocsLogger.error("AbsThumbnailThread", "run() " + e.toString());
        } catch (OutOfMemoryError e) {
            DocsLogger.error("AbsThumbnailThread", "run fail");
        } catch (Throwable e) {
            DocsLogger.error("AbsThumbnailThread", "Throwable " + e.toString());
        } finally {
            // Runs after every outcome, including errors, so path is null once run() returns;
            // postResult has already used it by then.
            clearPath();
        }
    }

    /**
     * ThumbnailCache is keyed by path and the negation of isMini. Only mediaType 0 (image) and 2
     * (video) are decoded; any other type returns null, and run() then posts a placeholder.
     */
    public final Bitmap loadBitmap() {
        BitmapDrawable cached = ThumbnailCache.getInstance().getBitmap(path, !isMini);
        Bitmap mBitmap = cached == null ? null : cached.getBitmap();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            return mBitmap;
        }
        if (this.mediaType == 0) {
            mBitmap = loadImage();
        } else if (this.mediaType == 2) {
            mBitmap = loadVideoFrame(AppContextHolder.getContext());
        } else {
            mBitmap = null;
        }
        return mBitmap;
    }

    /**
     * Tries the media store thumbnail first and falls back to ThumbnailUtils.createVideoThumbnail.
     * The frame is rounded with CommonUtil.toRoundedBitmap before it is cached and returned.
     */
    public final Bitmap loadVideoFrame(Context context) {
        if (context == null) {
            return null;
        }
        Bitmap frame = null;
        Bitmap result = null;
        try {
            frame = getVideoThumbnail4(context);
            if (frame == null) {
                if (isMini) {
                    // getVideoThumbnail4 returns null while this flag is set, so the flag is
                    // cleared before the direct extraction.
                    ActivityStateHolder.setDialogShowing(false);
                    frame = ThumbnailUtils.createVideoThumbnail(this.path, thumbnailKind(isMini));
                    float k = ActivityStateHolder.getCornerRadius();
                    // Crops to a size scaled by the holder's corner-radius factor; for example k =
                    // 3 gives 300 by 171 pixels. Option 2 is the value of
                    // ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the uncropped frame is recycled.
                    frame = ThumbnailUtils.extractThumbnail(frame, (int) (k * 100.0f), (int) (k * 57.0f), 2);
                } else {
                    // For the non-mini case, the worker waits two seconds and queries the media
                    // store once more before extracting the frame itself.
                    Thread.sleep(2000);
                    frame = getVideoThumbnail4(context);
                    if (frame == null) {
                        ActivityStateHolder.setDialogShowing(false);
                        frame = ThumbnailUtils.createVideoThumbnail(this.path, thumbnailKind(isMini));
                    }
                }
            }
            if (frame == null) {
                recycleBitmaps(frame, null);
                return null;
            }
            if (isUsable(frame)) {
                result = CommonUtil.toRoundedBitmap(frame);
                ThumbnailCache.getInstance().putBitmap(result, path, !isMini);
            }
            // The source frame is recycled after rounding, and again in finally; recycleBitmaps
            // skips bitmaps that are already recycled, so the second call does nothing.
            recycleBitmaps(frame, null);
            return result;
        } catch (RuntimeException e) {
            DocsLogger.error("AbsThumbnailThread", "getVideoThumbnailExt():RuntimeException " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("AbsThumbnailThread", "getVideoThumbnailExt " + e.toString());
        } finally {
            recycleBitmaps(frame, null);
        }
        return result;
    }

    public final boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Null and already-recycled arguments are skipped, so either bitmap may be passed more than
     * once or not at all.
     */
    public final void recycleBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
    }

    /**
     * Maps the mini flag to the media store video kinds. The same kind also drives the sizes
     * chosen in decodeImageThumbnail for images.
     */
    public final int thumbnailKind(boolean mini) {
        if (mini) {
            return MediaStore.Video.Thumbnails.MINI_KIND;
        }
        return MediaStore.Video.Thumbnails.MICRO_KIND;
    }

    /**
     * A missing path or a directory yields null. Small files try a direct full-size decode before
     * falling back to the sampled decode. Only the larger-file branch rotates the bitmap by EXIF
     * and writes it to ThumbnailCache.
     */
    public final Bitmap loadImage() {
        Bitmap mBitmap = null;
        File tBitmap = FileUtil.newFile(path);
        if (tBitmap.exists() && tBitmap.isFile()
                && tBitmap.length() < maxFileBytes) {
            mBitmap = decodeFileThumbnail(tBitmap);
            if (mBitmap == null) {
                mBitmap = decodeImageThumbnail(path, thumbnailKind(isMini));
                if (isMini) {
                    // OPTIONS_RECYCLE_INPUT releases the uncropped bitmap, so only the thumbSize
                    // square survives.
                    mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, thumbSize, thumbSize,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } else if (tBitmap.exists() && tBitmap.isFile()) {
            mBitmap = decodeImageThumbnail(path, thumbnailKind(isMini));
            if (isMini) {
                mBitmap = ThumbnailUtils
                        .extractThumbnail(
                                mBitmap, thumbSize, thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            
            // The orientation correction is applied only to these extensions, compared in lower
            // case under Locale.ROOT so that the check does not depend on the device language.
            if (mBitmap != null && ((path.toLowerCase(Locale.ROOT).endsWith(".jpg")) || 
                   (path.toLowerCase(Locale.ROOT).endsWith(".jpeg")) || (path.toLowerCase(Locale.ROOT).endsWith(".dng"))
                    || (path.toLowerCase(Locale.ROOT).endsWith(".heic")) || (path.toLowerCase(Locale.ROOT).endsWith(".heif")))) {
                mBitmap = ViewUtils.rotateBitmapByExif(mBitmap, path);
            }
            ThumbnailCache.getInstance().putBitmap(mBitmap, path, !isMini);
        }
        return mBitmap;
    }
    
    public final void clearPath() {
        path = null;
    }
    
    public void deliverResult(Bitmap bitmap) {
        this.postResult(bitmap, -1);
    }

    /**
     * If the primary view has been collected, the task only resets position and sends no message.
     * Otherwise a new FileIconHandler is built for each delivery, with or without the secondary
     * view.
     */
    public void postResult(Bitmap bitmap, int drawableId) {
        ImageView primaryView = imageView == null ? null : imageView.get();
        ImageView secondaryView = this.secondaryImageView == null ? null : this.secondaryImageView.get();
        if (primaryView == null) {
            position = -1;
            return;
        }
        FileIconHandler thunHandler = null;
        if (secondaryView == null) {
            thunHandler = new FileIconHandler(this.imageView, this.path);
        } else {
            thunHandler = new FileIconHandler(this.imageView, this.path, this.secondaryImageView, this.mediaType);
        }
        this.sendResult(thunHandler, bitmap, drawableId);
    }
    
    /**
     * Message what 3 carries the bitmap in obj; what 4 carries a drawable id in arg2. Both carry
     * position in arg1. A drawableId of -1 marks the bitmap case, which is why deliverResult
     * passes -1.
     */
    public void sendResult(Handler handler, Bitmap bitmap, int drawableId) {
        Message msg = handler.obtainMessage();
        if (drawableId == -1) {
            msg.what = 3;
            msg.arg1 = this.position;
            msg.obj = bitmap;
        } else {
            msg.what = 4;
            msg.arg1 = this.position;
            msg.arg2 = drawableId;
        }
        handler.sendMessage(msg);
    }
    
    /**
     * Video and image types get fixed icons, and images use the same icon whether mini or not.
     * Every other type asks DrmRightsHelper for an icon based on the file.
     */
    public final int placeholderResource() {
        if (mediaType == 2) {
            return isMini ? DrawableIds.zenrodor_hidisk_ic_play_default_new
                    : DrawableIds.zenrodor_hidisk_icon_video;
        } else if (mediaType == 0) {
            return isMini ? DrawableIds.zenrodor_hidisk_icon_picture
                    : DrawableIds.zenrodor_hidisk_icon_picture;
        } else {
            return DrmRightsHelper.getFileIcon(FileUtil.newFile(path));
        }
    }

    /**
     * Returns its result through bitmapHolder. It uses the embedded EXIF thumbnail when its width
     * after sampling is at least the full image's width after sampling. Otherwise, including when
     * there is no EXIF thumbnail (width 0) or reading EXIF fails, it decodes the full file with
     * its own sample size.
     */
    public static void loadExifThumbnail(String path, int desiredWidth, int desiredHeight,
            BitmapHolder bitmapHolder) {
        if (path == null) {
            return;
        }

        byte[] thumbData = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            thumbData = exif.getThumbnail();
        } catch (IOException e) {
            DocsLogger.error("AbsThumbnailThread", "createThumbnailFromEXIF error:" + e.toString());
        }

        BitmapFactory.Options fullOptions = new BitmapFactory.Options();
        BitmapFactory.Options exifOptions = new BitmapFactory.Options();
        int exifThumbWidth = 0;
        int fullThumbWidth = 0;

        fullOptions.inJustDecodeBounds = true;
        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels, so a
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(path, fullOptions);
        fullOptions.inSampleSize = roundSampleSize(fullOptions, desiredWidth, desiredHeight);
        fullThumbWidth = fullOptions.outWidth / fullOptions.inSampleSize;

        if (thumbData != null) {
            exifOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
            exifOptions.inSampleSize = roundSampleSize(exifOptions, desiredWidth, desiredHeight);
            exifThumbWidth = exifOptions.outWidth / exifOptions.inSampleSize;
        }

        Bitmap result = null;
        if (thumbData != null && fullThumbWidth <= exifThumbWidth) {
            exifOptions.inJustDecodeBounds = false;
            result = BitmapFactory
                    .decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
        } else {
            fullOptions.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(path, fullOptions);
        }
        bitmapHolder.bitmap = result;
    }

    /**
     * Rounds computeSampleSize up to a power of two when it is at most 8, otherwise up to a
     * multiple of 8. Examples: 3 becomes 4, 8 stays 8, and 9 becomes 8 * ((9 + 7) / 8) = 16.
     */
    public static int roundSampleSize(BitmapFactory.Options options, int desiredWidth,
            int desiredHeight) {
        int computedSize = computeSampleSize(options, desiredWidth, desiredHeight);
        int computedSample = computedSize;
        // Powers of two up to 8, multiples of 8 above
        if (computedSample <= 8) {
            int power = 1;
            while (power < computedSample) {
                power <<= 1;
            }
            return power;
        }
        return 8 * ((computedSample + 7) / 8);
    }
    
    /**
     * desiredHeight acts as a pixel budget: initialSize = ceil(sqrt(w * h / desiredHeight)).
     * roundedSize divides both dimensions by desiredWidth. Example: a 4000 by 3000 image with
     * budget 196608 and width 320 gives initialSize 8 and roundedSize min(12, 9) = 9, so 9 is
     * returned, which roundSampleSize turns into 16. Passing -1 for either value disables that
     * part.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight){
        double w = options.outWidth;
        double h = options.outHeight;
        int initialSize = desiredHeight == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / desiredHeight));
        int roundedSize = 1;
        if (desiredWidth == -1) {
            roundedSize = 128;
        } else {
            roundedSize = (int) (Math.min(Math.floor(w / desiredWidth), Math.floor(h / desiredWidth)));
        }
        if (roundedSize < initialSize) {
            return initialSize;
        }
        if (desiredHeight == -1 && desiredWidth == -1) {
            return 1;
        }
        return desiredWidth == -1 ? initialSize : roundedSize;
    }
    
    public static class BitmapHolder {
        public Bitmap bitmap;
    }

    /**
     * The mini kind uses a larger pixel budget and width than the micro kind. Micro results are
     * then center-cropped to 96 by 96, and the input bitmap is recycled.
     */
    public static Bitmap decodeImageThumbnail(String path, int kind) {
        boolean isMiniKind = kind == MediaStore.Video.Thumbnails.MINI_KIND;
        int desiredHeight = isMiniKind ? 196608 : 16384;
        int desiredWidth = isMiniKind ? 320 : 96;
        BitmapHolder bitmapHolder = new BitmapHolder();
        Bitmap bitmap = null;

        DisplayMode mode = DrmRightsHelper.getDisplayMode(path, false);
        // Only when the display mode's span count is 100 does it try the EXIF-thumbnail route
        // first; otherwise, or if that gives null, it decodes from a file descriptor.
        if (null != mode && mode.getSpanCount() == 100) {
            loadExifThumbnail(path, desiredWidth, desiredHeight, bitmapHolder);
            bitmap = bitmapHolder.bitmap;
        }

        if (bitmap == null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path);
                FileDescriptor fd = fis.getFD();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                // A cancelled decode or unreadable bounds returns null at once; finally still
                // closes the stream.
                if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }
                options.inSampleSize = roundSampleSize(options, desiredWidth, desiredHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                // ARGB_8888 with dithering off keeps full colour depth in the sampled bitmap.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (IOException e) {
                DocsLogger.error("AbsThumbnailThread", "createImageThumbnail error: " + e.toString());
            } finally {
                closeStream(fis);
            }
        }

        if (bitmap == null) {
            return null;
        }

        if (kind == MediaStore.Video.Thumbnails.MICRO_KIND) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    96,
                    96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Null is ignored, and a failed close is only logged, so callers can call this unconditionally
     * from finally.
     */
    public static void closeStream(FileInputStream stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                DocsLogger.error("AbsThumbnailThread", "closefis error: " + e.toString());
            }
        }
    }
    
    /**
     * Decodes the file at full resolution only if both dimensions are at most thumbSize; anything
     * larger returns null, so loadImage falls back to the sampled decode. Any exception also
     * yields null after the stream is closed.
     */
    public final Bitmap decodeFileThumbnail(File file) {
        BitmapFactory.Options opts = null;
        Bitmap bmp = null;
        FileInputStream is = null;
        try {
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(FilePathUtils2.getPath(file), opts);
            if (opts.outWidth > thumbSize || opts.outHeight > thumbSize) {
                return null;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 1;
            is = FileUtil.newFileInputStream(file);
            bmp = BitmapFactory.decodeStream(is, null, opts);
            return bmp;
        } catch (RuntimeException e) {
            DocsLogger.error("AbsThumbnailThread", "decodeFile RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("AbsThumbnailThread", "decodeFile Exception" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    DocsLogger.error("AbsThumbnailThread", "closeFile: " + e.toString());
                }
            }
        }
        return null;
    }
    
    /**
     * Returns null while the dialog flag is set, for a null context, or when the media store has
     * no row whose data column equals path. Otherwise it fetches the stored thumbnail of the
     * matching kind and crops it for mini use.
     */
    public final Bitmap getVideoThumbnail4(Context context) {
        Bitmap bitmap = null;
        Cursor cursor = null;
        if (ActivityStateHolder.isDialogShowing()) {
            return null;
        }
        if (context == null) {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    "_data = ? ", new String[] {
                        path
                    }, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            int id = 0;
            // The loop visits every matching row and keeps overwriting id, so the last row
            // returned wins.
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            // The final argument is null, so no BitmapFactory.Options are supplied and the media
            // store returns the thumbnail without custom decode settings.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(
            cr, id,
            thumbnailKind(isMini), null);
            // Mini frames get the same corner-radius-scaled 100 by 57 crop as in loadVideoFrame,
            // and the uncropped bitmap is recycled.
            if (isMini && isUsable(bitmap)) {
                float k = ActivityStateHolder.getCornerRadius();
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (k * 100.0f),
                (int) (k * 57.0f), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            return bitmap;
        } catch (RuntimeException e) {
            DocsLogger.error("AbsThumbnailThread", "getVideoThumbnail() RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("AbsThumbnailThread", "getVideoThumbnail() Exception: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }
}
