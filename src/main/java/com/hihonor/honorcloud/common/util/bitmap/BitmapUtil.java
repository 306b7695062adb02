/*
 * Produces thumbnail bitmaps for cached files and reads image MIME types. getKvdbBitmap tries
 * three sources in order: a bitmap stored in the key-value database under the file's id and modify
 * date, then a bitmap built from the file path by getImageBitmap, then a bundled picture icon.
 * getImageBitmap decodes very small images directly through decodeFile and otherwise asks
 * SystemUtil for a system thumbnail, cropping it to 96x96 when the mini size is requested.
 */
package com.hihonor.honorcloud.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.thread.SafeKVDatabase;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Side length in pixels used twice: the largest width or height that decodeFile accepts, and
     * the square size of mini thumbnails.
     */
    private static int maxBitMapSize = 96;

    /**
     * File-size threshold in bytes (10 KB); files smaller than this are first tried as direct
     * decodes.
     */
    private static int maxSize = 10 * 1024;

    /**
     * 获取文件缓存对应的缩略图：先查KV数据库，再读文件，最后使用默认图标
     */
    public static Bitmap getKvdbBitmap(FileCache cache) {
        Bitmap bmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (null == cache) {
            FilesLogger.e(TAG, "doCreateShutCut cache is null");
            return null;
        }
        // Uses key type 1 with ARGB_8888 options; a database hit is rotated for .jpg, .jpeg or
        // .dng paths, compared case-insensitively.
        bmp = getImageBitmap(cache.getId(), cache.getDateModify(), 1, opts);

        if (null != bmp && !bmp.isRecycled()) {
            String filePath = cache.getFilePath();

            if (!TextUtils.isEmpty(filePath)) {
                if (filePath.toLowerCase(Locale.getDefault()).endsWith(".jpg")
                        || filePath.toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                        || filePath.toLowerCase(Locale.getDefault()).endsWith(".dng")) {
                    bmp = ViewUtil.rotateBitmapForJPG(bmp, filePath);
                }
            }
        }
        // Also reached when the rotation step yields null or a recycled bitmap; this file fallback
        // always asks for the mini size.
        if (null == bmp || bmp.isRecycled()) {
            bmp = getImageBitmap(cache.getFilePath(), true);
        }
        if (null == bmp || bmp.isRecycled()) {
            FilesLogger.e(TAG, "doCreateShutCut  BITMAP IS NULL");
            bmp = BitmapFactory.decodeResource(AppManager.getInstance().getApplicationContext().getResources(),
                    R.drawable.hidisk_icon_picture_new, opts);
        }
        return bmp;
    }

    /**
     * get image bitmap by file path
     *
     * @param path file path
     * @return bitmap, or null
     */
    public static Bitmap getImageBitmap(String path, boolean isMini) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        Bitmap bmp = null;

        File mFile = CreateFileUtil.newFile(path);
        if (!mFile.exists() || !mFile.isFile()) {
            return null;
        }

        // For small files, a direct decode only succeeds for images up to 96 pixels per side, and
        // otherwise the system thumbnail is used; unlike the branch below, no orientation
        // correction is applied here.
        if (mFile.length() < maxSize) {
            bmp = decodeFile(mFile);
            if (null == bmp) {
                bmp = SystemUtil.createImageThumbnail(path, getThumbnailType(isMini));
                if (isMini) {
                    bmp = ThumbnailUtils.extractThumbnail(bmp, maxBitMapSize,
                            maxBitMapSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                }
            }
        } else {

            bmp = SystemUtil.createImageThumbnail(path, getThumbnailType(isMini));
            if (isMini) {
                // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the larger system thumbnail
                // once the 96x96 centre crop is made.
                bmp = ThumbnailUtils.extractThumbnail(bmp, maxBitMapSize,
                        maxBitMapSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }

            if (null != bmp
                    && (path.toLowerCase(Locale.getDefault()).endsWith(".jpg")
                    || path.toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                    || path.toLowerCase(Locale.getDefault()).endsWith(".dng"))) {
                bmp = ViewUtil.rotateBitmapForJPG(bmp, path);
            }
        }

        return bmp;
    }

    /**
     * 获取指定Id的Bitmap
     *
     * @param id
     * @return bitmap from the KV database
     */
    public static Bitmap getImageBitmap(int id, long dateModify, int keyType, BitmapFactory.Options opts) {
        // Returns what SafeKVDatabase holds for the key that KvDbUtil builds from id, modify date
        // and key type, decoded with the given options.
        return SafeKVDatabase.getInstance().getBitmap(KvDbUtil.generateKey(id, dateModify, keyType), opts);
    }

    /**
     * 功    能: 不调用系统的压缩方式，通过流来进行解析成bitmap
     * 参    数:  图片文件
     *
     * @return Bitmap 图片
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(FilePathUtil.getCanonicalPath(file),
                    options);

            // Only images no larger than maxBitMapSize are decoded here.
            int width = options.outWidth;
            int height = options.outHeight;
            // Returning null here makes getImageBitmap fall back to the system thumbnail; for
            // example, a 120x80 image is rejected because 120 exceeds 96.
            if (width > maxBitMapSize || height > maxBitMapSize) {
                return null;
            }

            // Decode with inSampleSize
            options.inJustDecodeBounds = false;
            // Sample size 1 keeps full resolution, which the 96-pixel check above keeps small; any
            // decode failure is logged and yields null.
            options.inSampleSize = 1;
            inputStream = CreateFileUtil.newFileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            FilesLogger.e(TAG, "decodeFile");
        } finally {
            HiDiskCommonUtil.closeCloseable(inputStream);
        }
        return bitmap;
    }

    /**
     * 功    能: 获取缩略图类型
     *
     * @return MINI_KIND or MICRO_KIND
     */
    private static int getThumbnailType(boolean isMini) {
        return isMini ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.MICRO_KIND;
    }

    public static String getMimeType(String strFilePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads just the header to fill outMimeType; an unreadable or
        // non-image file gives an empty string, and known types come back in lower case, such as
        // image/jpeg.
        BitmapFactory.decodeFile(strFilePath, options);
        final String strImageMimeType = options.outMimeType;
        FilesLogger.i(TAG, "getImageMimeType = " + strImageMimeType);
        return TextUtils.isEmpty(strImageMimeType) ? "" : strImageMimeType.toLowerCase(Locale.getDefault());
    }
}
