/*
 * Builds small thumbnails and shortcut icons for media files and reads an image's MIME type. For
 * files under smallFileSize bytes, getThumbnail tries a direct full-size decode. Otherwise it asks
 * AppInfo2 for a system thumbnail, squares video thumbnails to thumbnailSize and turns JPEG and
 * DNG results by their EXIF data. createShortcut tries the thumbnail database keyed through Crc64,
 * then getThumbnail, then a bundled drawable, in that order.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import app.common3.AppInfo2;
import app.dragdrop.SafeThumbnailDatabase;
import app.filecache.FileCache;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.resources.DrawableIds;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class BitmapUtil {
    /**
     * Edge in pixels: decodeFile refuses larger images and video thumbnails are cropped to this
     * square.
     */
    public static int thumbnailSize = 96;
    /**
     * In bytes; files below 10240 bytes take the direct-decode path in getThumbnail.
     */
    public static int smallFileSize = 1024 * 10;

    /**
     * Reads only the bounds first, so a large image is never fully decoded. Any side above
     * thumbnailSize returns null, as does any exception.
     */
    public static Bitmap decodeFile(File file) {
        FileInputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String path = PathUtils.getFilePath(file);
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            if (outWidth > thumbnailSize || outHeight > thumbnailSize) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            inputStream = FileUtils2.openInputStream(file);
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            FileLog.error("BitmapUtil", "decodeFile");
        } finally {
            HiDiskCommonUtil.closeQuietly(inputStream);
        }
        return null;
    }

    public static Bitmap loadThumbnail(int miniThumbId, long originDateModify, int miniThumbType,
                                       BitmapFactory.Options opt) {
        // The type must be 1 or 3; any other value makes buildCacheKey return 0.
        long crcId = Crc64.buildCacheKey(miniThumbId, originDateModify, miniThumbType);
        return SafeThumbnailDatabase.getInstance().getBitmap(crcId, opt);
    }

    public static Bitmap getThumbnail(String path, boolean isLocalVideo) {
        Bitmap bitmap = null;
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = FileUtils2.newFile(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        // Small files are not turned for EXIF; only the large-file branch below calls
        // rotateBitmapForJpg.
        if (file.length() < smallFileSize) {
            bitmap = decodeFile(file);
            if (bitmap == null) {
                bitmap = AppInfo2.createThumbnail(path, getThumbnailType(isLocalVideo));
                if (isLocalVideo) {
                    // OPTIONS_RECYCLE_INPUT recycles the bitmap from createThumbnail, so only the
                    // cropped result may be used afterwards.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbnailSize, thumbnailSize,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } else {
            bitmap = AppInfo2.createThumbnail(path, getThumbnailType(isLocalVideo));
            if (isLocalVideo) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbnailSize, thumbnailSize,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }

            if (null != bitmap && (path.toLowerCase(Locale.getDefault()).endsWith(".jpg") || path.toLowerCase(Locale.getDefault()).endsWith(".jpeg") || path
                    .toLowerCase(Locale.getDefault()).endsWith(".dng"))) {
                bitmap = ViewUtil.rotateBitmapForJpg(bitmap, path);
            }
        }

        return bitmap;

    }

    public static Bitmap createShortcut(FileCache cache) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ARGB_8888 applies both to the database decode and to the resource fallback at the end.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (null == cache) {
            FileLog.error("BitmapUtil", "doCreateShutCut cache is null");
            return null;
        }
        // Type 1 selects the image branch of Crc64.buildCacheKey.
        Bitmap bitmap = BitmapUtil.loadThumbnail(cache.getId(), cache.getDateModify(), 1, opt);
        if (null != bitmap && !bitmap.isRecycled()) {
            String filePath = cache.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                if (filePath.toLowerCase(Locale.getDefault()).endsWith(".jpg") || filePath.toLowerCase(Locale.getDefault()).endsWith(".jpeg") || filePath
                        .toLowerCase(Locale.getDefault()).endsWith(".dng")) {
                    bitmap = ViewUtil.rotateBitmapForJpg(bitmap, filePath);
                }
            }

        }

        // A recycled bitmap counts as missing, so each fallback also covers a bitmap recycled
        // elsewhere.
        if (null == bitmap || bitmap.isRecycled()) {
            bitmap = BitmapUtil.getThumbnail(cache.getFilePath(), true);
        }

        if (null == bitmap || bitmap.isRecycled()) {
            FileLog.error("BitmapUtil", "doCreateShutCut  BITMAP IS NULL");
            bitmap = BitmapFactory
                    .decodeResource(AppManager.getInstance().getContext().getResources(), DrawableIds.hidisk_icon_picture_new, opt);
        }

        return bitmap;
    }

    /**
     * If the file cannot be decoded, outMimeType stays unset and an empty string is returned;
     * otherwise the type is lowercased, e.g. "image/jpeg".
     */
    public static String getImageMimeType(String filePath) {
        // decode image size (decode metadata only, not the whole image)
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String mimeType = options.outMimeType;

        FileLog.info("BitmapUtil", "getImageMimeType = " + mimeType);

        if (TextUtils.isEmpty(mimeType)) {
            return "";
        } else {
            return mimeType.toLowerCase(Locale.getDefault());
        }
    }

    /**
     * Returns 1 for local video and 3 otherwise; these two codes are the only types buildCacheKey
     * accepts.
     */
    public static int getThumbnailType(boolean isLocalVideo) {
        return isLocalVideo ? 1 : 3;
    }
}
