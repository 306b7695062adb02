/*
 * Builds the preview bitmap and size data for a drag shadow that stands for one or more dragged
 * files. Both constructors pick a corner radius, load a preview through getFileBitmap, fall back
 * to a default bitmap from the base class, format the item count and size the canvas around the
 * image; updateStatus repeats the image step. getFileBitmap dispatches on the file type byte to
 * image, audio, video or icon loaders. Those loaders share a pattern: decode or look up a bitmap,
 * scale it to an 80dp square and recycle the intermediate bitmaps they track.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.logic.common.BaseDragShadowBuilder;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.ThumbnailUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.module.R;

import java.util.Locale;

public class DragShadowBuilderImpl extends BaseDragShadowBuilder {

    private static final String TAG = "DragShadowBuilderImpl";

    private static final String[] PROJECTION = new String[]{MediaStore.Video.Thumbnails._ID};


    /**
     * Uses the base class's no-argument constructor. With a null fileCache it returns at once and
     * leaves every field at its default. A count above 1 turns on multi-select mode, and any count
     * over 99 shows as "99+", so 150 becomes "99+" while 5 stays "5".
     */
    @SuppressLint("InflateParams")
    public DragShadowBuilderImpl(int number, FileCache fileCache) {
        if (fileCache == null) {
            return;
        }
        isMultiSelectMode = (number > 1);
        mFileCache = fileCache;
        // Types 0 and 2, which getFileBitmap sends to the image and video loaders, get a radius of
        // 4 times the screen density, for example 12px at density 3. Every other type gets 12dp
        // converted to pixels.
        if (fileCache.getFileType() == 0
                || fileCache.getFileType() == 2) {
            mRadius = 4.0f * CommonFusionField.getDensity();
        } else {
            mRadius = HiDiskCommonUtil.dp2px(12);
        }
        if (fileCache.isFile()) {
            mImage = getFileBitmap(fileCache);
        }
        // Folders never load a file bitmap, so they always reach the default here; files reach it
        // only when their loader returned null. This overload also passes the FileCache to
        // getDefaultBitmap.
        if (mImage == null) {
            mImage = getDefaultBitmap(!fileCache.isFile(), fileCache);
        }
        numString = String.valueOf(number);
        if (number > 99) {
            numString = "99+";
        }
        // The canvas adds increaseSecond on each side. The cast truncates before doubling, so an
        // image 240px wide with increaseSecond 7.6 gives 240 + 14 = 254. With no image at all the
        // canvas falls back to 80 by 80.
        if (mImage != null) {
            canvasWidth = mImage.getWidth() + (int) increaseSecond * 2;
            canvasHeight = mImage.getHeight() + (int) increaseSecond * 2;
        } else {
            canvasWidth = 80;
            canvasHeight = 80;
        }
    }

    /**
     * 获得文件的bitmap
     */
    public static Bitmap getFileBitmap(FileCache fileCache) {
        // Type 0 goes to the image loader, 1 to audio and 2 to video. Any other value goes to the
        // icon path, which may still route to the video or image loader by MIME type. Any branch
        // may return null.
        byte type = fileCache.getFileType();
        switch (type) {
            case 0:
                return getBitmap4Image(fileCache);

            case 1:
                return getBitmap4Audio(fileCache);

            case 2:
                return getVideoThumb(fileCache);

            default:
                return getFileIcon4NormalFile(fileCache);
        }
    }

    /**
     * 获取文件的图标bitmap
     */
    private static Bitmap getFileIcon4NormalFile(FileCache fileCache) {
        // Returns null when there is no application context, file name or resources. An .apk file,
        // matched by its flag or by a case-sensitive name suffix, gets its app icon; for other
        // files the MIME type picks the loader.
        Context context = AppManager.getInstance().getApplicationContext();
        String filename = fileCache.getFileName();
        if (context == null || filename == null) {
            return null;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        int iconResId;
        if (fileCache.isApk() || filename.endsWith(".apk")) {
            return getApkBitmap(fileCache, resources);
        } else {
            //根据文件路径获取文件类型
            MimeType mimeType = FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(), fileCache.isDrm());
            String mimeTypeStr = mimeType.getMimeType();
            // With no MIME type, the icon comes straight from the path and the video and image
            // checks below are skipped.
            if (mimeTypeStr == null) {
                //文件mimeType为空
                iconResId = FileMimeTypeUtil.getIconByPath(fileCache.getFilePath(), fileCache.isFile(), false);
                Bitmap bitmap = getBitMapFromSvg(context, iconResId);
                int width = HiDiskCommonUtil.dp2px(80);
                int height = HiDiskCommonUtil.dp2px(80);
                // If dp2px(80) gives zero, scaling is skipped and the raw icon is returned.
                if (width == 0 || height == 0) {
                    return bitmap;
                }
                // Flag value 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so this call recycles the
                // unscaled bitmap and only the 80dp square result stays usable. The same holds for
                // every such call in this file.
                return ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);

            }
            if (mimeType.isVideo()) {
                return getVideoThumb(fileCache);
            }
            if (mimeType.isImage()) {
                return getBitmap4Image(fileCache);
            }
            //其他类型，根据路径获取文件图标
            iconResId = FileMimeTypeUtil.getIconByPath(fileCache.getFilePath(), fileCache.isFile(), false);
            // A path whose icon is the video list icon is treated as a video, even though its MIME
            // type was neither video nor image.
            if (iconResId == R.drawable.hidisk_video_list_icon) {
                return getVideoThumb(fileCache);
            }
            Bitmap bitmap = getBitMapFromSvg(context, iconResId);
            int width = HiDiskCommonUtil.dp2px(80);
            int height = HiDiskCommonUtil.dp2px(80);
            if (width == 0 || height == 0) {
                return bitmap;
            }
            return ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
        }
    }

    /**
     * get the app drawable to bitmap
     */
    private static Bitmap getApkBitmap(FileCache fileCache, Resources resources) {
        // Draws the package's icon at its intrinsic size into an ARGB_8888 bitmap, then scales
        // that to 80dp. When the icon drawable is null, the bitmap is still null when it reaches
        // the scaling step.
        FileHelperUtil.AppInfo info = getAppInfo(fileCache);

        Drawable drawable = info.getAppIcon();

        Bitmap bitmap = null;
        if (drawable != null) {

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            bitmap =
                    Bitmap.createBitmap(
                            width, height, Bitmap.Config.ARGB_8888);
            // Bounds decide where draw paints, so setting them to the full bitmap makes the icon
            // fill it.
            drawable.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
        }
        int width = HiDiskCommonUtil.dp2px(80);
        int height = HiDiskCommonUtil.dp2px(80);
        if (width == 0 || height == 0) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
    }

    /**
     * get App info for APK file
     */
    private static FileHelperUtil.AppInfo getAppInfo(FileCache fileCache) {
        // Looks up package information for the file path through FileHelperUtil.getApkInfo. The
        // context is passed on without a null check.
        Context context = AppManager.getInstance().getApplicationContext();
        String apkPath = fileCache.getFilePath();

        FilesLogger.i(TAG, "getApkInfo for " + fileCache.getAPKName());
        FileHelperUtil.AppInfo appInfo = FileHelperUtil.getApkInfo(context, apkPath);
        return appInfo;
    }

    /**
     * 获取音频文件的图片
     */
    private static Bitmap getBitmap4Audio(FileCache fileCache) {
        // Only files whose MIME type is audio are decoded through DiskBitmapCache, with isBig
        // passed along. Anything else, or a decode that gives null, falls back to the audio list
        // icon before the 80dp scaling.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        Bitmap bitmap = null;
        //根据文件路径获取文件类型
        MimeType mimeType = FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(),
                fileCache.isDrm());
        //判断是否是音频类型
        if (mimeType.isAudio()) {
            HiLogger.hiLogPrintf("getBitmap4Audio", "读取音频: read audio album cover");
            bitmap = DiskBitmapCache.getInstance().decodeFile(fileCache.getFilePath(), fileCache.isBig());
        }

        if (bitmap == null) {
            bitmap = getBitMapFromSvg(context, R.drawable.hidisk_audio_list_icon);
        }

        if (bitmap != null) {
            int width = HiDiskCommonUtil.dp2px(80);
            int height = HiDiskCommonUtil.dp2px(80);
            if (width == 0 || height == 0) {
                return bitmap;
            }
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
        }

        return bitmap;
    }

    /**
     * 获取视频的缩略图
     */
    private static Bitmap getVideoThumb(FileCache fileCache) {
        // Tries the media store thumbnail first, then decodes a frame from the file itself, then
        // uses the path icon; each result is rounded. curBitmap tracks the latest intermediate,
        // and the finally block recycles it even on the early return. If an exception is thrown,
        // null is returned.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        HiLogger.hiLogPrintf("getVideoThumb", "读取视频: read video thumbnail");

        Bitmap bitmap = null;
        Bitmap curBitmap = null;
        try {
            Bitmap vBitmap = getVideoThumbnail(context, fileCache.getFilePath());

            // A recycled result counts as missing. The decoded frame is stored in curBitmap before
            // scaling, so it is tracked even if scaling fails.
            if (vBitmap == null || vBitmap.isRecycled()) {
                vBitmap = ThumbnailUtils.createVideoThumbnail(fileCache.getFilePath(),
                    MediaStore.Images.Thumbnails.MINI_KIND);
                curBitmap = vBitmap;
                vBitmap = ThumbnailUtils.extractThumbnail(vBitmap, HiDiskCommonUtil.dp2px(80),
                    HiDiskCommonUtil.dp2px(80), 2);
            }
            // Here curBitmap is the 80dp square just passed to getRoundedCornerBitmap, and finally
            // recycles it on the way out.
            if (vBitmap != null) {
                curBitmap = vBitmap;
                bitmap = HiDiskCommonUtil.getRoundedCornerBitmap(vBitmap);
                return bitmap;
            }
            Bitmap thumbnailTempBitmap = getBitMapFromSvg(context,
                FileMimeTypeUtil.getIconByPath(fileCache.getFilePath(),
                fileCache.isFile(), false));
            curBitmap = thumbnailTempBitmap;
            int width = HiDiskCommonUtil.dp2px(80);
            int height = HiDiskCommonUtil.dp2px(80);
            if (width != 0 && height != 0) {
                thumbnailTempBitmap = ThumbnailUtils.extractThumbnail(thumbnailTempBitmap, width, height, 2);
                curBitmap = thumbnailTempBitmap;
            }
            bitmap = HiDiskCommonUtil.getRoundedCornerBitmap(thumbnailTempBitmap);
        } catch (Exception e) {
            FilesLogger.e(TAG, "getVideoThumb exception.");
        } finally {
            recycleBitmap(curBitmap);
        }
        return bitmap;
    }

    /**
     * 获取视频缩略图，流程如下：
     * 1、根据文件路径查询视频媒体表，获取_id
     * 2、根据_id通过API获取缩略图bitmap
     */
    private static Bitmap getVideoThumbnail(Context context, String filePath) {
        // Finds the video's row by exact file path in the external video table and keeps the _id
        // of the last matching row. It then asks MediaStore for that row's MINI_KIND thumbnail and
        // scales it to 80dp. Returns null when there is no context or no matching row.
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bitmap bitmap = null;
        //获取封面
        Cursor cursor = null;
        try {
            int id = 0;
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    MediaStore.Video.Media.DATA + " = ? ",
                    new String[]{filePath},
                    null
            );
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.Thumbnails._ID);
                    do {
                        id = cursor.getInt(columnIndex);
                    } while (cursor.moveToNext());
                }
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                // A missing or recycled thumbnail is returned as is; getVideoThumb treats both
                // cases as a miss.
                if (bitmap == null || bitmap.isRecycled()) {
                    return bitmap;
                }

                int width = HiDiskCommonUtil.dp2px(80);
                int height = HiDiskCommonUtil.dp2px(80);

                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
                return bitmap;
            } else {
                return null;
            }
        } catch (Exception exception) {
            // On an exception, whatever bitmap was already held is returned, possibly the unscaled
            // thumbnail. The finally block closes the cursor on every path.
            FilesLogger.e(TAG, "getVideoThumbnail() Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    /**
     * 获取图片文件的图片
     */
    private static Bitmap getBitmap4Image(FileCache fileCache) {
        // Decodes a MINI_KIND thumbnail, scales it to 80dp, corrects rotation for some formats and
        // rounds the corners. If rounding yields null, the path icon is used instead. The finally
        // block recycles curBitmap, the latest intermediate.
        String filePath = fileCache.getFilePath();
        HiLogger.hiLogPrintf("getBitmap4Image", "读取图片: read image thumbnail");
        Bitmap bitmap = null;
        Bitmap curBitmap = null;
        try {
            Bitmap tBitmap = ThumbnailUtil.createImageThumbnail(fileCache.getFilePath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
            curBitmap = tBitmap;
            int width = HiDiskCommonUtil.dp2px(80);
            int height = HiDiskCommonUtil.dp2px(80);
            if (width != 0 && height != 0) {
                tBitmap = ThumbnailUtils.extractThumbnail(tBitmap, width, height, 2);
                curBitmap = tBitmap;
            }
            // The extension test lowercases the path with the default locale, so "IMG_01.JPG"
            // matches ".jpg" and goes to rotateBitmapForJPG. A .png or any other extension skips
            // rotation.
            boolean isMatchMediaDisplay = tBitmap != null && (filePath.toLowerCase(
                    Locale.getDefault()).endsWith(".jpg") || filePath
                    .toLowerCase(Locale.getDefault())
                    .endsWith(".jpeg") ||
                    filePath.toLowerCase(Locale.getDefault()).endsWith(".dng") ||
                    filePath.toLowerCase(Locale.getDefault()).endsWith(".heic") ||
                    filePath.toLowerCase(Locale.getDefault()).endsWith(".heif"));
            if (isMatchMediaDisplay) {
                tBitmap = ViewUtil.rotateBitmapForJPG(tBitmap, filePath);
                curBitmap = tBitmap;
            }

            bitmap = HiDiskCommonUtil.getRoundedCornerBitmap(tBitmap);
            // The fallback icon is not rounded and is not stored in curBitmap, so the finally
            // block leaves it alone.
            if (bitmap == null) {
                int iconResId = FileMimeTypeUtil.getIconByPath(fileCache.getFilePath(),
                        fileCache.isFile(), false);
                bitmap = getBitMapFromSvg(AppManager.getInstance().getApplicationContext(),
                        iconResId);
                if (width != 0 && height != 0) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getBitmap4Image error.");
        } finally {
            recycleBitmap(curBitmap);
        }
        FilesLogger.i(TAG, "bitmap create end = " + bitmap);
        return bitmap;
    }

    /**
     * Recycles a bitmap unless it is null or already recycled, so calling it twice on the same
     * bitmap does nothing the second time.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Frees the shadow image held in mImage. A null or already recycled image is only logged.
     */
    public void recycleBitmap() {
        if (mImage != null && !mImage.isRecycled()) {
            FilesLogger.i(TAG, "mImage recycle");
            mImage.recycle();
        } else {
            FilesLogger.e(TAG, "mImage is null");
        }
    }

    /**
     * Follows the same steps as the other constructor, but passes the view to the base class and
     * uses the getDefaultBitmap overload that takes only the folder flag.
     */
    @SuppressLint("InflateParams")
    public DragShadowBuilderImpl(int number, FileCache fileCache, View view) {
        super(view);
        if (fileCache == null) {
            return;
        }
        isMultiSelectMode = (number > 1);
        mFileCache = fileCache;
        if (fileCache.getFileType() == 0
                || fileCache.getFileType() == 2) {
            mRadius = 4.0f * CommonFusionField.getDensity();
        } else {
            mRadius = HiDiskCommonUtil.dp2px(12);
        }
        if (fileCache.isFile()) {
            mImage = getFileBitmap(fileCache);
        }
        if (mImage == null) {
            mImage = getDefaultBitmap(!fileCache.isFile());
        }
        numString = String.valueOf(number);
        if (number > 99) {
            numString = "99+";
        }
        if (mImage != null) {
            canvasWidth = mImage.getWidth() + (int) increaseSecond * 2;
            canvasHeight = mImage.getHeight() + (int) increaseSecond * 2;
        } else {
            canvasWidth = 80;
            canvasHeight = 80;
        }
    }

    /**
     * Stores the drag status and reloads mImage from scratch, with the same fallback as the
     * constructors. mFileCache is used without a check, so the constructor must have been given a
     * non-null FileCache.
     */
    public void updateStatus(int dragStatus) {
        mDragStatus = dragStatus;
        if (mFileCache.isFile()) {
            mImage = getFileBitmap(mFileCache);
            if (mImage == null) {
                mImage = getDefaultBitmap(!mFileCache.isFile());
            }
        } else {
            // Only folders reach this branch, so the flag passed here is always true.
            mImage = getDefaultBitmap(!mFileCache.isFile());
        }
    }
}
