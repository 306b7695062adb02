/*
 * Decodes image files at a reduced sample size, reads the EXIF rotation of a photo and turns a
 * bitmap to match. decodeSampledBitmap first reads only the bounds and takes a starting sample
 * size from calculateInSampleSize. It then decodes, doubling that size while the decoded bitmap is
 * over BITMAP_MAX_SIZE bytes. getPictureDegree and rotateBitmap are meant to be chained: the
 * degree read from the file is the angle passed to rotateBitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.log3.FileLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapCompressUtil {
	/**
	 * Doubles the sample size while both dimensions, divided by it, stay at or above about 1.2
	 * times the requested size. Example: a 4000x3000 image with 1000x1000 requested stops at 4,
	 * because 750 drops below 1200. If no doubling happened but one side is over six times the
	 * request, 2 is used instead; a 7000x100 strip with 1000x1000 requested gives 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final double reqHeightFix = (double) 1.2F * reqHeight;
			final double reqWidthFix = (double) 1.2F * reqWidth;
			while ((height / (double) inSampleSize) >= reqHeightFix && (width / (double) inSampleSize) >= reqWidthFix) {
				inSampleSize *= 2;
			}
		}

		if (inSampleSize == 1) {
			if (width > 6 * reqWidth || height > 6 * reqHeight) {
				inSampleSize += 1;
			}
		}

		return inSampleSize;
	}

	/**
	 * Limit in bytes for the decoded pixels, 20 MiB.
	 */
	private static final int BITMAP_MAX_SIZE = 20*1024*1024;
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;

		// The file length is also the buffer size and the mark limit, so the whole file fits in
		// the buffer.
		int length = (int)new File(path).length();
		if (length <= 0) {
			return null;
		}

		Bitmap bitmap = null;
		int retryCount = 0;
		// At most four decode attempts. A 4000x3000 ARGB_8888 result is 48,000,000 bytes, so the
		// size doubles and the next try gives 2000x1500 at 12,000,000 bytes. After the fourth try
		// the last bitmap is returned whatever its size.
		do {
			retryCount++;
			BufferedInputStream bis = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				bis = new BufferedInputStream(fis, length);
				bis.mark(length);
				bitmap = BitmapFactory.decodeStream(bis, null, options);

				if (bitmap != null && bitmap.getByteCount() > BITMAP_MAX_SIZE) {
					options.inSampleSize *= 2;
				} else {
					return bitmap;
				}
			} catch (IOException e) {
				FileLog.error("BitmapCompressUtil", "decodeSampledBitmapFromResource");
				// A read error ends the loop, leaving bitmap null or holding the previous
				// attempt's result.
				retryCount = 4;
			} finally {
				if (null != fis) {
					try {
						fis.close();
					} catch (IOException e) {
						FileLog.error("BitmapCompressUtil fis", "IOException");
					}
				}
				//关闭流
				if (null != bis) {
					try {
						bis.close();
					} catch (IOException e) {
						FileLog.error("BitmapCompressUtil bis", "IOException");
					}
				}
			}
		} while (retryCount < 4);

		return bitmap;
	}

	/**
	 * Returns 90, 180 or 270 for the matching EXIF orientation, and 0 for any other value, a
	 * missing tag or a read error.
	 */
	public static int getPictureDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
			}
		} catch (IOException e) {
			FileLog.error("BitmapCompressUtil", "getPictureDegree");
		}

		return degree;
	}

	public static Bitmap rotateBitmap(Bitmap src, int degree) {
		if (null == src) {
			return null;
		}

		// A zero angle returns src itself rather than a new bitmap, so the result and src may be
		// the same instance.
		if (0 == degree) {
			return src;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
