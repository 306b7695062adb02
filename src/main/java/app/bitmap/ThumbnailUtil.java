/*
 * Produces small bitmaps for image, video and audio files and can write them to disk. Image
 * thumbnails come from createImageThumbnail, which for files the resolver reports as sort type 3
 * first tries loadBitmapInto (EXIF thumbnail or full file), and otherwise decodes through a file
 * descriptor with a factor from computeSampleSize; getImageThumbnail then rotates and crops the
 * result. Video thumbnails come from the media store first and ThumbnailUtils second, then get a
 * density-scaled crop. getThumbnail and cacheThumbnail check LocalBitmapCache before generating
 * anything, and cacheThumbnail passes its bitmap to writeBitmapToFile.
 */
package app.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.cache2.DiskBitmapCache;
import app.view.ViewUtil;
import app.config.AppState;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.file4.FileTypeResolver;
import fileutil.FileUtils2;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.model.been.MimeType;

public final class ThumbnailUtil {
    /**
     * Used for every written thumbnail except those whose source MIME type is image/png.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * Matches the _data column against one bound path argument, while PROJECTION asks only for
     * _id; both are public and non-final, so reassigning either changes the query in
     * queryVideoThumbnail.
     */
    public static String SELECTION = "_data = ? ";
    public static String[] PROJECTION = new String[]{"_id"};

    /**
     * Accepts null and only logs a failed close, so callers can call it on every exit path without
     * raising a second exception.
     */
    public static void closeQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                FileLog.error("ThumbnailUtil", "closefis error");
            }
        }
    }

    /**
     * Mutable holder through which loadBitmapInto returns its bitmap; the field stays null when
     * the path is null.
     */
    public static class ThumbnailHolder {
        public Bitmap bitmap;

        public ThumbnailHolder() {
        }
    }

    /**
     * Computes a sample size from a minimum side length and a maximum pixel count; -1 disables either limit.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels;
        // upperBound is the largest that keeps both sides at least minSideLength. For a 4000x3000
        // image with 320 and 196608: lowerBound = ceil(sqrt(12000000/196608)) = ceil(7.81) = 8,
        // upperBound = min(floor(12.5), floor(9.375)) = 9, so 9 is returned.
        int lowerBound;
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        }
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(width / ((double) minSideLength)), Math.floor(height / ((double) minSideLength)));
        // The pixel limit wins over the side limit: 1000x1000 with 320 and 16384 gives lowerBound
        // ceil(7.81) = 8 and upperBound floor(3.125) = 3, so 8 is returned. When minSideLength
        // exceeds a side, upperBound is 0 and this branch also applies.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        // With only the side limit disabled, upperBound is the fixed 128 and lowerBound is
        // returned as long as it does not exceed 128.
        return minSideLength == -1 ? lowerBound : upperBound;
    }

    /**
     * Passes its arguments straight to computeSampleSize.
     */
    public static int getSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        return computeSampleSize(options, minSideLength, maxNumOfPixels);
    }

    /**
     * Returns null when the file has no embedded picture or when any Exception occurs. Otherwise
     * the decoded picture is centre-cropped to 96x96, and the full-size decode is recycled.
     */
    public static Bitmap createAlbumArt(String path) {
        Bitmap albumArt = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
                albumArt = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                albumArt = ThumbnailUtils
                        .extractThumbnail(albumArt, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception e) {
            FileLog.error("ThumbnailUtil", "createAlbumArt error");
        } catch (Throwable t) {
            // Reached only for Errors, because Exceptions are handled above; the retriever is
            // released before the Error is rethrown.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                FileLog.error("ThumbnailUtil", "retriever release error");
            }
            throw t;
        }
        // Release on both the normal path and the logged-Exception path.
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            FileLog.error("ThumbnailUtil", "retriever release error");
        }
        return albumArt;
    }

    public static Bitmap createImageThumbnail(String path, int kind) {
        // MINI_KIND targets a 320 side and at most 196608 pixels (512x384); every other kind
        // targets 96 and at most 16384 pixels (128x128).
        boolean isLarge = kind == MediaStore.Images.Thumbnails.MINI_KIND;
        int targetSize = isLarge ? 320 : 96;
        int maxPixels = isLarge ? 196608 : 16384;
        Bitmap bitmap = null;
        ThumbnailHolder thumbnailHolder = new ThumbnailHolder();
        MimeType fileState = FileTypeResolver.resolve(path, false);
        // The EXIF-aware loader is tried only for sort type 3; a null result from it still falls
        // through to the generic decode below.
        if (fileState != null && fileState.getFileSortType() == 3) {
            loadBitmapInto(path, targetSize, maxPixels, thumbnailHolder);
            bitmap = thumbnailHolder.bitmap;
        }
        if (bitmap == null) {
            try {
                FileInputStream fileInputStream = new FileInputStream(path);
                try {
                    FileDescriptor fd = fileInputStream.getFD();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                    // An unreadable file leaves them at -1 and returns null here, which also skips
                    // the MICRO_KIND crop.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                    if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                        closeQuietly(fileInputStream);
                        return null;
                    }
                    options.inSampleSize = getSampleSize(options, targetSize, maxPixels);
                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Second pass on the same descriptor, this time allocating the sampled
                    // ARGB_8888 bitmap.
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                    closeQuietly(fileInputStream);
                } catch (IOException e) {
                    FileLog.error("ThumbnailUtil", "createImageThumbnail error");
                    closeQuietly(fileInputStream);
                } catch (Throwable t) {
                    closeQuietly(fileInputStream);
                    throw t;
                }
            } catch (IOException e) {
                FileLog.error("ThumbnailUtil", "createImageThumbnail error");
            }
        }
        // Only MICRO_KIND gets the final 96x96 centre crop, which recycles the intermediate
        // bitmap.
        if (kind != MediaStore.Images.Thumbnails.MICRO_KIND) {
            return bitmap;
        }
        return ThumbnailUtils
                .extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Decodes either the EXIF thumbnail or the full file, whichever gives the wider sampled image.
     */
    public static void loadBitmapInto(String path, int targetSize, int maxPixels, ThumbnailHolder thumbnailHolder) {
        byte[] exifThumbnail;
        if (path != null) {
            try {
                exifThumbnail = new ExifInterface(path).getThumbnail();
            } catch (IOException e) {
                FileLog.error("ThumbnailUtil", "createThumbnailFromEXIF error");
                exifThumbnail = null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.Options exifOptions = new BitmapFactory.Options();
            int exifWidth = 0;
            // Sampled width of the EXIF thumbnail; it stays 0 when there is none, so the full file
            // is then decoded. Example with target 320: a 160x120 thumbnail gives lowerBound 1 and
            // upperBound 0, so factor 1 and width 160.
            if (exifThumbnail != null) {
                exifOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(exifThumbnail, 0, exifThumbnail.length, exifOptions);
                exifOptions.inSampleSize = getSampleSize(exifOptions, targetSize, maxPixels);
                exifWidth = exifOptions.outWidth / exifOptions.inSampleSize;
            }
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = getSampleSize(options, targetSize, maxPixels);
            int fileWidth = options.outWidth / options.inSampleSize;
            // Ties go to the EXIF thumbnail. Continuing the example, a 4000x3000 file samples by 9
            // to width 444, and since 160 < 444 the full file is decoded.
            if (exifThumbnail != null && exifWidth >= fileWidth) {
                exifOptions.inJustDecodeBounds = false;
                thumbnailHolder.bitmap = BitmapFactory.decodeByteArray(exifThumbnail, 0, exifThumbnail.length, exifOptions);
                return;
            }
            options.inJustDecodeBounds = false;
            thumbnailHolder.bitmap = BitmapFactory.decodeFile(path, options);
        }
    }

    public static Bitmap decodeBitmap(byte[] data) {
        // Null or empty input returns null without calling the decoder.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap getAudioThumbnail(String path, boolean cacheFlag) {
        FileManagerLog.print("getAduioThumbnail", "读取音频: multi-thread read thumbnail");
        Bitmap albumArt = createAlbumArt(path);
        // The album art is handed to the disk cache even when it is null, with cacheFlag passed
        // through unchanged.
        DiskBitmapCache.getInstance().saveBitmapAsync(albumArt, path, cacheFlag);
        return albumArt;
    }

    public static Bitmap getImageThumbnail(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        // A missing path or a directory returns null without any decoding.
        if (file.exists() && file.isFile()) {
            Bitmap imageThumbnail = createImageThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (imageThumbnail != null) {
                // The bitmap returned by ViewUtil.rotateBitmapForJpg replaces the decoded one.
                imageThumbnail = ViewUtil
                        .rotateBitmapForJpg(imageThumbnail, path);
            }
            bitmap = imageThumbnail;
            if (isBitmapValid(bitmap)) {
                // Centre crop to 128x128, recycling the input; a null or recycled bitmap is
                // returned as it is.
                return ThumbnailUtils.extractThumbnail(bitmap, 128, 128, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        return bitmap;
    }

    public static Bitmap getThumbnail(int type, String path) {
        // Regenerates only when the cache has no entry or its bitmap is null or recycled. Type 0
        // means image and 1 means video; for any other type the cached value, possibly null, is
        // returned unchanged.
        BitmapDrawable cachedDrawable = LocalBitmapCache.getInstance().getCacheBitmapWithFlag(path, true);
        Bitmap bitmap = null;
        if (cachedDrawable != null) {
            bitmap = cachedDrawable.getBitmap();
        }
        if (cachedDrawable == null || bitmap == null || bitmap.isRecycled()) {
            if (type == 0) {
                return getImageThumbnail(path);
            }
            if (type == 1) {
                return getVideoThumbnailExt(AppManager.getInstance().getContext().getApplicationContext(), path);
            }
        }
        return bitmap;
    }

    /**
     * Returns 2 when no thumbnail is available, 0 when there is no target path, else the result of writeBitmapToFile.
     */
    public static int cacheThumbnail(int type, String path, String targetPath) {
        // Uses different type codes from getThumbnail: 1 and 4 both generate an image thumbnail, 2
        // a video one, and others use only the cache.
        BitmapDrawable cachedDrawable = LocalBitmapCache.getInstance().getCacheBitmapWithFlag(path, true);
        Bitmap bitmap = cachedDrawable != null ? cachedDrawable.getBitmap() : null;
        if (cachedDrawable == null || bitmap == null || bitmap.isRecycled()) {
            if (type == 1) {
                bitmap = getImageThumbnail(path);
            } else if (type == 4) {
                bitmap = getImageThumbnail(path);
            } else if (type == 2) {
                bitmap = getVideoThumbnailExt(AppManager.getInstance().getContext().getApplicationContext(), path);
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return 2;
        }
        // A null target returns 0 without writing anything, while an empty target reaches
        // writeBitmapToFile and returns 1.
        if (targetPath != null) {
            return writeBitmapToFile(bitmap, targetPath, path);
        }
        return 0;
    }

    public static Bitmap queryVideoThumbnail(Context context, String path) {
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bitmap bitmap = null;
        Cursor cursor = null;
        FileManagerLog.print("getVideoThumbnail", "读取视频: read thumbnail from media store");
        try {
            // The file path is the only selection argument, so every media store row whose _data
            // equals it matches.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION, new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                int id;
                // the thumbnail of the last matching row is used
                do {
                    id = cursor.getInt(columnIndex);
                } while (cursor.moveToNext());
                // Looks up the MINI_KIND thumbnail for the _id read from the cursor; any failure
                // is logged and leaves the result null.
                bitmap = MediaStore.Video.Thumbnails
                        .getThumbnail(contentResolver, (long) id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            FileLog.error("ThumbnailUtil", "getVideoThumbnail() exception");
        } catch (Throwable t) {
            // Reached only for Errors; the cursor is closed before the Error is rethrown.
            if (cursor != null) {
                cursor.close();
            }
            throw t;
        }
        // Closes the cursor on the normal and logged-Exception paths.
        if (cursor != null) {
            cursor.close();
        }
        return bitmap;
    }

    public static Bitmap getVideoThumbnailExt(Context context, String path) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = queryVideoThumbnail(context, path);
            // Falls back to decoding a frame from the file itself when the media store gives
            // nothing usable; CommonFusionField.setCutOver(false) is called just before that
            // decode.
            if (!isBitmapValid(bitmap)) {
                CommonFusionField.setCutOver(false);
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (videoThumbnail == null || videoThumbnail.isRecycled()) {
                    return null;
                }
                bitmap = videoThumbnail;
            }
            if (!isBitmapValid(bitmap)) {
                return bitmap;
            }
            // Crop size is 100x57 scaled by density, with the cast truncating: density 2.0 gives
            // 200x114, and 1.5 gives 150x85. The input bitmap is recycled.
            float density = AppState.getScale();
            return ThumbnailUtils.extractThumbnail(bitmap, (int) (((float) 100) * density), (int) (density * ((float) 57)), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            FileLog.error("ThumbnailUtil", "getVideoThumbnailExt exception");
            // On an Exception, whatever bitmap was obtained so far is returned uncropped.
            return bitmap;
        }
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static int writeBitmapToFile(Bitmap bitmap, String targetPath, String sourcePath) {
        // Returns 0 only when the bitmap was written, or when createNewFile reports false. An
        // existing target, a null, empty or recycled bitmap, a failed compress, or an I/O error
        // all return 1.
        if (TextUtils.isEmpty(targetPath)) {
            return 1;
        }
        int result = 1;
        OutputStream outputStream = null;
        try {
            File file = FileUtils2.getFile(targetPath);
            // An existing target is left as it is and the result stays 1.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    outputStream = new BufferedOutputStream(FileUtils2.newOutputStream(file));
                    // A null or recycled bitmap leaves the newly created empty file in place and
                    // the result at 1.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Bitmap.CompressFormat compressFormat;
                        // PNG sources are written as PNG; all others use the JPEG default, always
                        // at quality 100.
                        if ("image/png".equals(BitmapUtil.getImageMimeType(sourcePath))) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        } else {
                            compressFormat = DEFAULT_COMPRESS_FORMAT;
                        }
                        if (bitmap.compress(compressFormat, 100, outputStream)) {
                            outputStream.flush();
                            result = 0;
                        } else if (!file.delete()) {
                            FileLog.error("ThumbnailUtil", "writeBitmapToFile delete error");
                        }
                    }
                } else {
                    result = 0;
                }
            }
        } catch (FileNotFoundException e) {
            FileLog.error("ThumbnailUtil", "writeBitmapToFile writer error FileNotFoundException");
        } catch (IOException e) {
            FileLog.error("ThumbnailUtil", "writeBitmapToFile writer error IOException");
        } finally {
            // Closed on every path; a close error is logged and does not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    FileLog.error("ThumbnailUtil", "writeBitmapToFile close() error");
                }
            }
        }
        return result;
    }
}
