/*
 * Produces small thumbnails of local images, videos and audio files, and can write them to disk.
 * Image thumbnails come from either the file's embedded EXIF thumbnail or a down-sampled decode of
 * the full picture, whichever is wider after sampling, and are then cropped to a fixed square.
 * Video thumbnails come from the media store or a frame grab and are scaled to a size that depends
 * on screen density. Audio thumbnails come from embedded album art. The two public entry points
 * first consult BitmapLruCacheForLocal, keyed by the source path, and generate a bitmap only when
 * the cached one is absent or recycled; both image decode paths share one sample-size calculation
 * driven by a target side length and a pixel budget.
 */
package com.hihonor.honorcloud.common.util.bitmap;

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

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 缩略图工具类
 */
public final class ThumbnailUtil {
    public static final boolean IS_BIG = true;

    /**
     * Side length of the square that getImageThumbnail crops image thumbnails to; also the upper
     * bound computeInitialSampleSize uses when no minimum side length is given.
     */
    private static final int MAX_BITMAP_SIZE = 128;

    private static final String TAG = "ThumbnailUtil";

    // 图片缩略图像素大小
    private static final int BITMAP_SIZE = 96;

    // 保存文件到本地时图像的像素压缩比
    private static final int M_COMPRESS_QUALITY = 100;

    // 保存文件到本地时选择的压缩格式，以JPEG格式为例
    private static final Bitmap.CompressFormat M_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private static final int OPTIONS_RECYCLE_INPUT = 2;

    private static final int IMAGE_ICON_WIDTH = 100;

    private static final int IMAGE_ICON_HEIGHT = 57;

    // 微缩图长宽的最大值
    private static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;

    // 缩略图宽高最大值
    private static final int TARGET_SIZE_MINI_THUMBNAIL = 320;

    // 微缩图像素总大小：128 * 128
    private static final int MAX_NUM_PIXELS_MICRO_THUMBNAIL = 128 * 128;

    // 缩略图像素总大小，不大于512 * 384
    private static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 384;

    /**
     * Sentinel meaning no limit for either sample-size constraint; the callers in this file always
     * pass concrete limits.
     */
    private static final int UNCONSTRAINED = -1;

    /**
     * Only the row ID is read, because MediaStore.Video.Thumbnails.getThumbnail needs nothing
     * else.
     */
    private static String[] projection = {MediaStore.Video.Media._ID};

    /**
     * Matches rows whose stored data path equals the single bound argument, which
     * getVideoThumbnail fills with the source path.
     */
    private static String whereClause = MediaStore.Images.Media.DATA + " = ? ";

    private ThumbnailUtil() {
    }

    /**
     * 从源文件获取缩略图，并保存到本地filePath路径下
     * @param fileType 文件类型
     * @param srcFilePath 文件路径
     * @param filePath 缩略图保存路径
     * @return int 获取缩略图结果
     */
    public static int getThumbnailFromSrcFile(int fileType, String srcFilePath, String filePath) {
        // Result codes: 2 means no usable bitmap was produced, 0 means success, and any other
        // value is writeBitmapToFile's own code.
        int ret = 2;
        Bitmap bitmap = null;
        // 先从当前缓存中查找
        BitmapDrawable bd = BitmapLruCacheForLocal.getInstance().getBitmap(srcFilePath, true);
        // A cached drawable whose bitmap is null or recycled counts as a miss below.
        if (null != bd) {
            bitmap = bd.getBitmap();
        }

        // 当前缓存中为空，则从指定路径查询
        if (bd == null || bitmap == null || bitmap.isRecycled()) {
            if (fileType == 1) {
                bitmap = getImageThumbnail(srcFilePath);
            } else if (fileType == 4) {
                bitmap = getImageThumbnail(srcFilePath);
            } else if (fileType == 2) {
                bitmap = getVideoThumbnailExt(AppManager.getInstance().getApplicationContext()
                    .getApplicationContext(), srcFilePath);
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // 获取缩略图成功后保存到指定路径
            if (filePath != null) {
                // When the target file already exists, nothing is written and 1 comes back.
                ret = writeBitmapToFile(bitmap, filePath, srcFilePath);
            } else {
                // With no target path, the bitmap is not stored anywhere and success is reported.
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 从源文件获取对应类型的缩略图，重载函数，供外部调用
     * @param type 文件类型，0为图片，1为视频
     * @param srcFilePath  文件路径
     * @return bitmap 返回bitmap
     */
    public static Bitmap getThumbnailBpFromSrcFile(int type, String srcFilePath) {
        Bitmap bitmap = null;
        // 先从当前缓存中查找
        BitmapDrawable bd = BitmapLruCacheForLocal.getInstance().getBitmap(srcFilePath, true);
        if (null != bd) {
            bitmap = bd.getBitmap();
        }

        // 当前缓存中为空，则从指定路径查询
        if (bd == null || bitmap == null || bitmap.isRecycled()) {
            if (type == 0) {
                bitmap = getImageThumbnail(srcFilePath);
            } else if (type == 1) {
                bitmap = getVideoThumbnailExt(AppManager.getInstance().getApplicationContext()
                    .getApplicationContext(), srcFilePath);
            }
        }
        return bitmap;
    }

    /**
     * 图片解码
     * @param bytes 原始字节数组
     * @return bitmap 返回位图
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 获取视频缩略图（扩展）
     * @param context 上下文
     * @param srcFilePath 文件路径
     * @return bitmap  返回位图
     */
    private static Bitmap getVideoThumbnailExt(Context context, String srcFilePath) {
        if (context == null) {
            return null;
        }

        Bitmap videoThumbnail = null;
        try {
            // The media store lookup runs first; only when it yields no live bitmap does the
            // method fall back to having the platform grab a frame from the file itself.
            videoThumbnail = getVideoThumbnail(context, srcFilePath);
            if (!isBitmapOk(videoThumbnail)) {
                CommonFusionField.setCutOver(false);
                videoThumbnail = ThumbnailUtils.createVideoThumbnail(srcFilePath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
                if (videoThumbnail == null) {
                    return null;
                } else if (videoThumbnail.isRecycled()) {
                    return null;
                }
            }

            if (isBitmapOk(videoThumbnail)) {
                // 按指定大小来创建缩略图 ，即100*57（乘以屏幕密度）
                float density = CommonFusionField.getDensity();
                videoThumbnail = ThumbnailUtils.extractThumbnail(videoThumbnail, (int) ((float) IMAGE_ICON_WIDTH
                    * density), (int) ((float) IMAGE_ICON_HEIGHT * density), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception e) {
            // Any exception is logged, and whatever videoThumbnail held at that moment is
            // returned, which may be the unscaled bitmap or null.
            FilesLogger.e(TAG, "getVideoThumbnailExt exception");
        }
        return videoThumbnail;
    }

    /**
     * True only for a non-null bitmap that has not been recycled; this is the usability test used
     * throughout the class.
     */
    private static boolean isBitmapOk(Bitmap videoThumbnail) {
        return videoThumbnail != null && !videoThumbnail.isRecycled();
    }

    /**
     * 获取视频缩略图
     * @param context 上下文
     * @param srcFilePath 文件路径
     * @return bitmap  返回位图
     */
    public static Bitmap getVideoThumbnail(Context context, String srcFilePath) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        HiLogger.hiLogPrintf("getVideoThumbnail", "读取视频: read thumbnail from media store");
        // Get video thumbnail from media store
        Bitmap bitmap = null;
        Cursor cursor = null;
        try {
            // Several rows can match the same path; the loop below keeps the ID of the last one.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, whereClause,
                new String[] {srcFilePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index_id = cursor.getColumnIndex(projection[0]);
                // 取最后一条记录的id
                int id;
                do {
                    id = cursor.getInt(index_id);
                } while (cursor.moveToNext());
                // MINI_KIND asks the media store for its mid-sized thumbnail; the options argument
                // is left null.
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getVideoThumbnail() exception");
        } finally {
            // Closing in finally releases the cursor even when the query or the thumbnail lookup
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    /**
     * BitMap写到本地文件路径，文件已存在时不写入
     * @param bitmap 指定bitmap
     * @param filePath 指定写入文件路径
     * @param srcFilePath 源文件路径
     * @return int  写入结果
     */
    private static int writeBitmapToFile(Bitmap bitmap, String filePath, String srcFilePath) {
        // A null or empty path yields 1 before any file is touched.
        if (TextUtils.isEmpty(filePath)) {
            return 1;
        }

        int ret = 1;
        OutputStream writer = null;
        try {
            File myCaptureFile = CreateFileUtil.newFile(filePath);
            // If the file already exists, nothing is written and ret stays 1.
            if (!myCaptureFile.exists()) {
                if (!myCaptureFile.createNewFile()) {
                    return 0;
                }
                // The stream is opened only after the file exists, so the finally block closes
                // only a stream that was actually opened.
                writer = new BufferedOutputStream(CreateFileUtil.newFileOutputStream(myCaptureFile));
                // 获取该图的mimeType
                if (bitmap != null && !bitmap.isRecycled()) {
                    String mimeType = BitmapUtil.getMimeType(srcFilePath);
                    boolean compressed;
                    // 压缩格式为PNG
                    if ("image/png".equals(mimeType)) {
                        compressed = bitmap.compress(Bitmap.CompressFormat.PNG, M_COMPRESS_QUALITY, writer);
                    } else {
                        // 文件压缩到本地
                        compressed = bitmap.compress(M_COMPRESS_FORMAT, M_COMPRESS_QUALITY, writer);
                    }
                    if (compressed) {
                        writer.flush();
                        ret = 0;
                    } else if (!myCaptureFile.delete()) {
                        FilesLogger.e(TAG, "writeBitmapToFile delete error");
                    }
                }
            }
        } catch (FileNotFoundException e) {
            FilesLogger.e(TAG, "writeBitmapToFile writer error FileNotFoundException");
        } catch (IOException oe) {
            FilesLogger.e(TAG, "writeBitmapToFile writer error IOException");
        } finally {
            // Closing the BufferedOutputStream also flushes it; close failures are only logged, so
            // ret keeps its value.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    FilesLogger.e(TAG, "writeBitmapToFile close() error");
                }
            }
        }
        return ret;
    }

    /**
     * 获取图片的缩放图(IMA CACHE)
     * @param imagePath 照片的本地路径
     * @return bitmap  返回位图
     */
    private static Bitmap getImageThumbnail(String imagePath) {
        Bitmap bitmap = null;
        File imgFile = new File(imagePath);
        // Missing paths and directories return null before any decoding.
        if (!imgFile.exists() || !imgFile.isFile()) {
            return null;
        }
        // 创建缩略图
        bitmap = createImageThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            // This runs before the crop, so the 128 square is cut from the bitmap as returned by
            // rotateBitmapForJPG.
            bitmap = ViewUtil.rotateBitmapForJPG(bitmap, imagePath);
        }
        // 利用缩放后的图像和原始图像，可创建出缩放后的新图像
        if (isBitmapOk(bitmap)) {
            // Center-crops and scales to 128 by 128, recycling the intermediate bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, MAX_BITMAP_SIZE, MAX_BITMAP_SIZE,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 创建本地图片缩略图
     * @param filePath 本地图片路径
     * @param kind 类型，缩略图还是小图
     * @return bitmap 生成的图片对象
     */
    public static Bitmap createImageThumbnail(String filePath, int kind) {
        // Any kind other than MINI_KIND uses the micro limits: 96 pixels per side and a 128 by 128
        // pixel budget.
        boolean wantMini = (kind == MediaStore.Images.Thumbnails.MINI_KIND);
        int targetSize = wantMini ? TARGET_SIZE_MINI_THUMBNAIL : TARGET_SIZE_MICRO_THUMBNAIL;
        int maxPixels = wantMini ? MAX_NUM_PIXELS_THUMBNAIL : MAX_NUM_PIXELS_MICRO_THUMBNAIL;
        SizedThumbnailBitmap sizedThumbnailBitmap = new SizedThumbnailBitmap();
        Bitmap bitmap = null;
        MimeType type = FileMimeTypeUtil.getFileMimeType(filePath, false);
        // 文件类型3为图片
        if (type != null && type.getFileType() == 3) {
            // The EXIF route is tried only for that type. It fills sizedThumbnailBitmap, whose
            // mBitmap stays null if nothing was decoded, which triggers the descriptor fallback
            // below.
            createThumbnailFromEXIF(filePath, targetSize, maxPixels, sizedThumbnailBitmap);
            bitmap = sizedThumbnailBitmap.mBitmap;
        }
        if (bitmap == null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);

                FileDescriptor fd = fis.getFD();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The first pass reads only the dimensions into options, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                // A cancelled decode or an unreadable header reports -1 dimensions; the method
                // then returns null at once and skips the micro crop below.
                if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }

                // The second pass, on the same descriptor, decodes pixels in ARGB_8888 at the
                // computed sample size.
                options.inSampleSize = computeSampleSize(options, targetSize, maxPixels);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (IOException e) {
                FilesLogger.e(TAG, "createImageThumbnail error");
            } finally {
                closeFis(fis);
            }
        }

        // Micro thumbnails are also center-cropped to exactly 96 by 96; mini thumbnails keep their
        // sampled aspect ratio.
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // 生成指定宽，指定高的图
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, TARGET_SIZE_MICRO_THUMBNAIL, TARGET_SIZE_MICRO_THUMBNAIL,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 关闭指定输入流
     * @param fis 指定输入流
     */
    private static void closeFis(FileInputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                FilesLogger.e(TAG, "closefis error");
            }
        }
    }

    /**
     * Chooses between the picture's embedded EXIF thumbnail and a down-sampled decode of the full
     * file, and stores the decoded result in sizedThumbnailBitmap.mBitmap.
     */
    private static void createThumbnailFromEXIF(String filePath, int targetSize, int maxPixels,
                                                SizedThumbnailBitmap sizedThumbnailBitmap) {
        if (filePath == null) {
            return;
        }

        byte[] thumbData = null;
        try {
            // An IOException leaves thumbData null, so only the full picture is considered.
            thumbData = new ExifInterface(filePath).getThumbnail();
        } catch (IOException e) {
            FilesLogger.e(TAG, "createThumbnailFromEXIF error");
        }

        BitmapFactory.Options fullOptions = new BitmapFactory.Options();
        BitmapFactory.Options exifOptions = new BitmapFactory.Options();
        int exifThumbWidth = 0;
        int fullThumbWidth;

        // read width and height of EXIF thumbnail without decoding itself
        if (thumbData != null) {
            exifOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
            exifOptions.inSampleSize = computeSampleSize(exifOptions, targetSize, maxPixels);
            // This is the width after sampling; for example, a 160 by 120 EXIF thumbnail under
            // mini limits gets sample size 1 and keeps width 160.
            exifThumbWidth = exifOptions.outWidth / exifOptions.inSampleSize;
        }

        // read width and height of full picture without decoding itself
        fullOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, fullOptions);
        fullOptions.inSampleSize = computeSampleSize(fullOptions, targetSize, maxPixels);
        // Example for a 4000 by 3000 photo under mini limits: lowerBound is ceil(sqrt(12,000,000 /
        // 196,608)) = 8 and upperBound is min(12, 9) = 9, so the sample size is 9 and the width is
        // 4000 / 9 = 444.
        fullThumbWidth = fullOptions.outWidth / fullOptions.inSampleSize;
        // The EXIF thumbnail wins only if it is at least as wide after sampling as the full
        // picture would be; in the example, 160 loses to 444, so the full file is decoded.
        if (thumbData != null && exifThumbWidth >= fullThumbWidth) {
            exifOptions.inJustDecodeBounds = false;
            // Reuses exifOptions, so the EXIF data is decoded at the sample size computed above.
            sizedThumbnailBitmap.mBitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
        } else {
            fullOptions.inJustDecodeBounds = false;
            sizedThumbnailBitmap.mBitmap = BitmapFactory.decodeFile(filePath, fullOptions);
        }
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        return computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
    }

    /**
     * 获取音频文件内嵌的封面图片，并写入本地磁盘缓存
     * @param filePath 音频文件路径
     * @param hasNet 传给磁盘缓存的标志
     * @return bitmap  返回位图
     */
    public static Bitmap getAduioThumbnail(String filePath, boolean hasNet) {
        HiLogger.hiLogPrintf("getAduioThumbnail", "读取音频: multi-thread read thumbnail");
        // createAlbumArt returns null when the file has no embedded picture or reading fails; that
        // null is still passed to the disk cache together with the path and hasNet.
        Bitmap bitmap = createAlbumArt(filePath);
        DiskBitmapCache.getInstance().localDiskCache(bitmap, filePath, hasNet);
        return bitmap;
    }

    private static Bitmap createAlbumArt(String filePath) {
        // The retriever is released in finally on every path, including the early return when
        // there is no picture.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        byte[] bufArray = null;
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(filePath);
            bufArray = mmr.getEmbeddedPicture();
            if (bufArray != null) {
                Bitmap songImage = BitmapFactory.decodeByteArray(bufArray, 0, bufArray.length);
                // Crops to 96 by 96 and recycles the full-size decoded art.
                bitmap = ThumbnailUtils.extractThumbnail(songImage, TARGET_SIZE_MICRO_THUMBNAIL,
                    TARGET_SIZE_MICRO_THUMBNAIL, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "createAlbumArt error");
        } finally {
            try {
                mmr.release();
            } catch (Exception e1) {
                FilesLogger.e(TAG, "retriever release error");
            }
        }
        return bitmap;
    }

    /**
     * Mutable holder through which createThumbnailFromEXIF hands back its bitmap to the caller.
     */
    private static class SizedThumbnailBitmap {
        public Bitmap mBitmap;
    }

    // Return the sample size.
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double ratioW = options.outWidth;
        double ratioH = options.outHeight;

        int lowerBound;
        if (maxNumOfPixels == UNCONSTRAINED) {
            lowerBound = 1;
        } else {
            // lowerBound is the smallest sample size that keeps the decoded pixel count within
            // maxNumOfPixels.
            lowerBound = (int) Math.ceil(Math.sqrt(ratioW * ratioH / maxNumOfPixels));
        }

        int upperBound;
        if (minSideLength == UNCONSTRAINED) {
            upperBound = MAX_BITMAP_SIZE;
        } else {
            // upperBound is the largest sample size that still leaves both sides at least
            // minSideLength; for an image smaller than that on either side, it is 0.
            upperBound = (int) Math.min(Math.floor(ratioW / minSideLength), Math.floor(ratioH / minSideLength));
        }

        // Example: a 200 by 100 image under mini limits gives lowerBound 1 and upperBound 0, so 1
        // is returned and the image is decoded at full size.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            // With both limits set, the largest sample size that still meets the minimum side
            // wins, even when it is above lowerBound.
            return upperBound;
        }
    }
}
