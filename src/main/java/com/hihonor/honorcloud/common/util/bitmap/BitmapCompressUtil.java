/*
 * Loads an image file into a Bitmap that is reduced toward a requested size and bounded in memory,
 * and offers EXIF rotation helpers. decodeSampledBitmapFromResource first reads only the bounds,
 * lets calculateInSampleSize pick a power-of-two sample, then decodes pixels. It doubles the
 * sample and decodes again while the result exceeds MAX_SIZE, for at most MAX_COUNT passes. A
 * caller can pass the angle from getBitmapDegree to rotatingBitmap to get an upright copy.
 */
package com.hihonor.honorcloud.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Bitmap压缩工具类
 *
 */
public class BitmapCompressUtil {
    /**
     * 缓存图最大尺寸，超过则压缩
     */
    private static final int MAX_SIZE = 20 * 1024 * 1024;

    /**
     * 计算倍率，即对于图片的降低倍率
     */
    private static final int MULTIPLE = 2;

    /**
     * 压缩次数，主要用于处理图片文件损坏时，出现的异常情况，避免陷入死循环。
     */
    private static final int MAX_COUNT = 4;

    /**
     * 压缩Bitmap位图
     *
     * @param rawFile   原图路径
     * @param reqWidth  图片期望尺寸的宽
     * @param reqHeight 图片期望尺寸的高
     * @return 压缩后的Bitmap，失败时为null
     */
    public static Bitmap decodeSampledBitmapFromResource(String rawFile, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(rawFile, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        File file = new File(rawFile);
        Bitmap bitmap = null;
        // The file length is cast to int and used as both the buffer size and the mark limit; an
        // empty or missing file returns null before any pixel decode.
        int fileLen = (int) file.length();
        if (fileLen <= 0) {
            return null;
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        int count = 0;
        do {
            try {
                fis = new FileInputStream(rawFile);
                bis = new BufferedInputStream(fis, fileLen);
                bis.mark(fileLen);
                bitmap = BitmapFactory.decodeStream(bis, null, options);

                // Example: a 4000x3000 image decoded at 4 bytes per pixel with sample 1 needs
                // 48,000,000 bytes, above the 20,971,520 limit. The sample becomes 2, and the next
                // pass gives 2000x1500, 12,000,000 bytes, which is returned. A null decode is
                // returned at once.
                if (null != bitmap && bitmap.getByteCount() > MAX_SIZE) {
                    options.inSampleSize *= 2;
                } else {
                    return bitmap;
                }
            } catch (IOException outException) {
                FilesLogger.e("BitmapCompressUtil", "decodeSampledBitmapFromResource");
                return bitmap;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        FilesLogger.e("BitmapCompressUtil fis", "IOException");
                    }
                }

                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        FilesLogger.e("BitmapCompressUtil bis", "IOException");
                    }
                }
            }

            // Each pass reopens the file; after four oversized decodes, the last and still
            // oversized bitmap is returned.
            count++;
        } while (count < MAX_COUNT);

        return bitmap;
    }

    /**
     * 计算压缩尺寸
     *
     * @param options   解析选项
     * @param reqWidth  图片期望尺寸的宽
     * @param reqHeight 图片期望尺寸的高
     * @return 压缩尺寸
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Doubles the sample while both scaled sides stay at least 1.2 times the request. Example:
        // 4000x3000 with a request of 800x600 gives limits 960 and 720, so the sample goes 1, 2,
        // 4, 8; then 375 falls below 720 and 8 is returned.
        if (height > reqHeight || width > reqWidth) {

            final double rate = 1.2f;
            final double heightRate = rate * reqHeight;
            final double widthRate = rate * reqWidth;
            while (height / (double) inSampleSize >= heightRate && width / (double) inSampleSize >= widthRate) {
                inSampleSize *= MULTIPLE;
            }
        }

        // Handles very elongated images. For 6000x500 with a request of 800x600, the loop never
        // doubles because 500 is under 720, but 6000 exceeds 4800, so the sample becomes 2.
        if (inSampleSize == 1 && (width > reqWidth * 6 || height > reqHeight * 6)) {
            inSampleSize = 2;
        }

        return inSampleSize;
    }

    /**
     * 获取图片旋转角度
     *
     * @param pictureFile 图片路径
     * @return 旋转角度（待获取图片失败，返回为0）
     */
    public static int getBitmapDegree(String pictureFile) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(pictureFile);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; normal, missing, flipped or
            // transposed orientations and a read failure all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException ex) {
            FilesLogger.e("BitmapCompressUtil", "getPictureDegree");
        }
        return degree;
    }

    /**
     * 将图片绕中点旋转角度
     *
     * @param source 图片的Bitmap对象
     * @param angle  待旋转的角度
     * @return 旋转后的Bitmap对象
     */
    public static Bitmap rotatingBitmap(Bitmap source, int angle) {
        if (null == source) {
            return null;
        } else if (angle == 0) {
            return source;
        }

        // A zero angle returns the same instance, so callers must not recycle the source expecting
        // a separate result; otherwise a new filtered bitmap is created and the source is left as
        // it is.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap newCreateBitmap
                = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        return newCreateBitmap;
    }
}
