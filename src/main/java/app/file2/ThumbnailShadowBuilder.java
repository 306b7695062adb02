/*
 * Builds drag shadows for one file or a selection. Each constructor picks a corner radius by file
 * type and loads a thumbnail for files, falling back to createIconBitmap. It sets the count text,
 * capped at "99+", and sizes the shadow from the image plus SHADOW_OUT_RANGE on every side.
 * getThumbnail sends each file type to an image, audio, video or generic helper, and most results
 * are scaled to 80 dp square with ThumbnailUtils.extractThumbnail, which may recycle its input.
 * Video thumbnails are read from MediaStore or decoded from the file on the query thread pool, and
 * the caller waits at most 200 ms for them.
 */
package app.file2;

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

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.config.AppState;
import app.bitmap.ThumbnailUtil;
import app.cache2.DiskBitmapCache;
import app.file3.CommonFileHelper;
import app.file4.FileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.res3.DrawableIds;
import app.tip.FileDragShadowBuilder;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;

public class ThumbnailShadowBuilder extends FileDragShadowBuilder {
    /**
     * Asks MediaStore for the _id column only; queryMediaStoreThumbnail needs just that id to look
     * up the thumbnail.
     */
    public static final String[] idProjection = new String[] {"_id"};

    /**
     * 构造函数,在mIcon基础上添加数量
     *
     * @param mCount 选中项数量
     * @param mCache 单选项缓存
     */
    @SuppressLint("InflateParams")
    public ThumbnailShadowBuilder(int mCount, final FileCache mCache) {
        // With a null cache the constructor returns before it sets any field, so item, image and
        // the shadow size keep their default values.
        if (mCache == null) {
            return;
        }

        // A count of 0 or 1 counts as single select; only 2 or more turns on multi-select mode.
        if (mCount > 1) {
            multiSelectMode = true;
        } else {
            multiSelectMode = false;
        }

        item = mCache;
        // Types 0 and 2 are the ones getThumbnail treats as image and video; they get a radius of
        // four times the app scale, and every other type gets 12 dp in pixels.
        if ((mCache.getFileType() == 0) ||
                (mCache.getFileType() == 2)) {
            cornerRadius = AppState.getScale() * 4.0F;
        } else {
            cornerRadius = HiDiskCommonUtil.dpToPxForAppContext(12);
        }
        // Folders skip the thumbnail lookup; createIconBitmap gets true for them because the
        // argument is the negation of isFile.
        if (mCache.isFile()) {
            image = getThumbnail(mCache);
        }
        if (image == null) {
            image = createIconBitmap(!mCache.isFile(), mCache);
        }
        // A count of 5 gives "5" and 99 gives "99", but 100 or more becomes "99+" so the badge
        // text stays short.
        countText = String.valueOf(mCount);
        if (mCount > 99) {
            countText = "99+";
        }
        // The cast applies to SHADOW_OUT_RANGE before it is doubled, so a fraction is dropped
        // first: a range of 10.7 adds 20 pixels, not 21. Without an image a fixed 80 by 80 is
        // used, with no dp conversion.
        if (image != null) {
            shadowWidth = image.getWidth() + (int) FileDragShadowBuilder.SHADOW_OUT_RANGE * 2;
            shadowHeight = image.getHeight() + (int) FileDragShadowBuilder.SHADOW_OUT_RANGE * 2;
        } else {
            shadowHeight = 80;
            shadowWidth = 80;
        }
    }

    /**
     * Runs the same steps as the constructor above after passing view to the superclass; keep the
     * two in step when either one changes.
     */
    @SuppressLint("InflateParams")
    public ThumbnailShadowBuilder(int mCount, final FileCache mCache, View view) {
        super(view);
        if (mCache == null) {
            return;
        }
        if (mCount > 1) {
            multiSelectMode = true;
        } else {
            multiSelectMode = false;
        }
        item = mCache;
        if ((mCache.getFileType() == 0) ||
                (mCache.getFileType() == 2)) {
            cornerRadius = AppState.getScale() * 4.0F;
        } else {
            cornerRadius = HiDiskCommonUtil.dpToPxForAppContext(12);
        }
        if (mCache.isFile()) {
            image = getThumbnail(mCache);
        }
        if (image == null) {
            image = createIconBitmap(!mCache.isFile(), mCache);
        }
        countText = String.valueOf(mCount);
        if (mCount > 99) {
            countText = "99+";
        }
        if (image != null) {
            shadowWidth = image.getWidth() + (int) FileDragShadowBuilder.SHADOW_OUT_RANGE * 2;
            shadowHeight = image.getHeight() + (int) FileDragShadowBuilder.SHADOW_OUT_RANGE * 2;
        } else {
            shadowHeight = 80;
            shadowWidth = 80;
        }
    }

    /**
     * 函数作用从MediaStore 数据库读取video 缩略图封面
     *
     * @param mContext The mContext
     * @param path 视频路径
     * @return 视频缩略图
     */
    public static Bitmap getMediaStoreVideoThumb(Context mContext, String path) {
        return queryMediaStoreThumbnail(mContext, path);
    }

    public static void releaseBitmap(Bitmap bmp) {
        recycleBitmap(bmp);
    }

    /**
     * Draws the APK's icon at its intrinsic size onto a new ARGB_8888 bitmap and then scales it to
     * 80 dp square. If the icon is null or has no positive size, thumbnail stays null and that
     * null is what gets scaled.
     */
    public static Bitmap getApkThumbnail(FileCache item, Resources res) {
        //图标
        Bitmap thumbnail = null;
        FileHelper.ApkInfo apkInfo = getApkInfo(item);
        Drawable dr = apkInfo.getIcon();
        if ((dr != null) && (dr.getIntrinsicWidth() > 0) && (dr.getIntrinsicHeight() > 0)) {
            thumbnail = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnail);

            // Bounds must be set before draw; a drawable's default bounds are empty, so without
            // this call nothing would be painted.
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            dr.draw(canvas);
        }
        //将图像zoom成缩略图大小
        int width = HiDiskCommonUtil.dpToPxForAppContext(80);
        int height = HiDiskCommonUtil.dpToPxForAppContext(80);
        // If the dp conversion gives 0, scaling is skipped and the icon is returned at its
        // intrinsic size.
        if (width != 0 && height != 0) {
            thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, width,
                height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return thumbnail;
    }

    /**
     * Reads the APK details from the file path, using the context that AppManager holds.
     */
    public static FileHelper.ApkInfo getApkInfo(FileCache mItem) {
        final AppManager appManager = AppManager.getInstance();
        final Context context = appManager.getContext();
        final String apkFilePath = mItem.getFilePath();
        FileLog.info("DragShadowBuilderImpl", "getApkInfo for " + mItem.getAPKName());
        return FileHelper.getApkInfo3(context, apkFilePath);
    }

    /**
     * Returns null when there is no context or resources; otherwise it always tries to end with an
     * 80 dp bitmap.
     */
    public static Bitmap getAudioThumbnail(FileCache item) {
        Bitmap bitmap = null;
        AppManager appManager = AppManager.getInstance();
        Context context = appManager.getContext();
        if (context == null) {
            return null;
        }
        String path = item.getFilePath();
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        // Only a path that resolves to an audio type tries the album cover from DiskBitmapCache,
        // keyed by path and the isBig flag.
        MimeType state = FileTypeResolver.resolveState(path, item.isDrm());
        if (state.isAudio()) {
            //多媒体设置专辑封面
            FileManagerLog.print("getBitmap4Audio", "读取音频: read audio album cover");
            bitmap = DiskBitmapCache.getInstance().getBitmap(item.getFilePath(), item.isBig());
        }
        if (bitmap == null) { //没有专辑封面设置默认音频图标
            bitmap = FileDragShadowBuilder
                .drawableToBitmap(context, DrawableIds.hidisk_svg_audio_icon);
        }
        if (bitmap != null) { //将图像zoom成缩略图大小
            int srcWidth = HiDiskCommonUtil
                .dpToPxForAppContext(80);
            int srcHeight = HiDiskCommonUtil
                .dpToPxForAppContext(80);
            // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the source once a scaled copy
            // exists, so the bitmap from before scaling must not be used after this call.
            if (srcWidth != 0 && srcHeight != 0) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, srcWidth,
                    srcHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        return bitmap;
    }

    /**
     * Decodes a MINI_KIND thumbnail, scales it to 80 dp, rotates it by EXIF for JPEG, DNG, HEIC
     * and HEIF paths, and then rounds its corners. If rounding gives null, the path's file icon is
     * used instead.
     */
    public static Bitmap getImageThumbnail(FileCache item) {
        Bitmap bitmap = null;
        Bitmap thumbnail = null;
        Bitmap roundBitmap = null;
        String path = item.getFilePath();
        FileManagerLog.print("getBitmap4Image", "读取图片: read image thumbnail");
        try {
            bitmap = ThumbnailUtil
                .createImageThumbnail(item.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            //将图像zoom成缩略图大小
            int srcWidth = HiDiskCommonUtil.dpToPxForAppContext(80);
            int srcHeight = HiDiskCommonUtil
                .dpToPxForAppContext(80);
            if (srcWidth != 0 && srcHeight != 0) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, srcWidth,
                    srcHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            if (bitmap != null) {
                // The path is lowercased with Locale.ROOT, so "IMG.JPG" matches ".jpg" whatever
                // the device locale is.
                if (path.toLowerCase(Locale.ROOT).endsWith(".jpg") ||
                    path.toLowerCase(Locale.ROOT).endsWith(".jpeg") ||
                    path.toLowerCase(Locale.ROOT).endsWith(".dng") ||
                    path.toLowerCase(Locale.ROOT).endsWith(".heic") ||
                    path.toLowerCase(Locale.ROOT).endsWith(".heif")) { //需要根据exif角度旋转
                    bitmap = ViewUtil.rotateBitmapForJpg(bitmap, path);
                }
            }
            roundBitmap = HiDiskCommonUtil.toRoundedBitmap(bitmap);
            thumbnail = roundBitmap;
            // This fallback uses the non-grid icon (false) for the path, scaled to the same 80 dp
            // size when the conversion is non-zero.
            if (roundBitmap == null) {
                int resid = FileTypeResolver.getIconResId(item.getFilePath(), item.isFile(), false);
                thumbnail = FileDragShadowBuilder.drawableToBitmap(AppManager.getInstance().getContext(),
                    resid);
                if (srcWidth != 0 && srcHeight != 0) { //将图像zoom成缩略图大小
                    thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, srcWidth,
                        srcHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (Exception e) {
            // Any failure is swallowed and thumbnail keeps whatever value it had, possibly null.
            FileLog.error("DragShadowBuilderImpl", "getBitmap4Image error.");
        } finally {
            // bitmap is the intermediate, pre-rounding image. It is recycled even on success, so
            // the thumbnail that is returned must not be that same object.
            recycleBitmap(bitmap);
        }
        FileLog.info("DragShadowBuilderImpl", "bitmap create end = " + thumbnail);
        return thumbnail;
    }

    /**
     * Sends type 0 to the image path, 1 to audio and 2 to video; any other type, folders included,
     * goes to the generic file path.
     */
    public static Bitmap getThumbnail(final FileCache item) {
        switch (item.getFileType()) {
            case 0:
                return getImageThumbnail(item);
            case 1:
                return getAudioThumbnail(item);
            case 2:
                return getVideoThumbnail2(item);
            default:
                return getFileThumbnail(item);
        }
    }

    /**
     * Checks run in order: APK, unresolved MIME type, video, image, and then the drawable icon. A
     * video icon resource sends the file to the video path as well. Returns null when there is no
     * context, file name or resources.
     */
    public static Bitmap getFileThumbnail(final FileCache item) {
        Bitmap bitmap = null;
        AppManager appManager = AppManager.getInstance();
        Context context = appManager.getContext();
        final String fileName = item.getFileName();
        if ((context == null) || (fileName == null)) {
            return null;
        }
        final Resources res = context.getResources();
        if (res == null) {
            return null;
        }
        // APK类型
        if (item.isApk() || fileName.endsWith(".apk")) {
            bitmap = getApkThumbnail(item, res);
        } else {
            MimeType state = FileTypeResolver.resolveState(item.getFilePath(), item.isDrm());
            // A null MIME type means the type could not be resolved, so the plain non-grid icon
            // for the path is scaled and returned.
            if (state.getMimeType() == null) { //状态消息为空
                int resid = FileTypeResolver.getIconResId(item.getFilePath(), item.isFile(), false);
                bitmap = FileDragShadowBuilder.drawableToBitmap(context, resid);
                int srcWidth = HiDiskCommonUtil
                    .dpToPxForAppContext(80);
                int srcHeight = HiDiskCommonUtil
                    .dpToPxForAppContext(80);
                if (srcWidth != 0 && srcHeight != 0) { //将图像zoom成缩略图大小
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, srcWidth,
                            srcHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                return bitmap;
            }
            if (state.isVideo()) {
                return getVideoThumbnail2(item);
            }
            if (state.isImage()) {
                return getImageThumbnail(item);
            }
            // 从drawable取ICON
            int resid = FileTypeResolver.getIconResId(item.getFilePath(), item.isFile(),
                item.isDisplayGrid());
            // 视频图标时读取视频缩略图
            if (resid == DrawableIds.hidisk_svg_video_icon) {
                return getVideoThumbnail2(item);
            }

            bitmap = FileDragShadowBuilder.drawableToBitmap(context, resid);

            //将图像zoom成缩略图大小
            int width = HiDiskCommonUtil
                .dpToPxForAppContext(80);
            int height = HiDiskCommonUtil
                .dpToPxForAppContext(80);
            if (width != 0 && height != 0) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width,
                    height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        return bitmap;
    }

    /**
     * Runs the lookup on the query thread pool and blocks for up to 200 ms. On a timeout it
     * returns null while the task goes on running, and the task's later result is thrown away.
     */
    public static Bitmap getVideoThumbnail2(final FileCache item) {
        AppManager appManager = AppManager.getInstance();
        final Context context = appManager.getContext();
        if (context == null) {
            return null;
        }
        FileManagerLog.print("getVideoThumb", "读取视频: read video thumbnail");
        // Single-element arrays let the anonymous Runnable write results that this method reads;
        // captured locals must be effectively final.
        final Bitmap[] result = new Bitmap[] {null};
        final Bitmap[] mBitmap = new Bitmap[] {null};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    mBitmap[0] = getMediaStoreVideoThumb(context, item.getFilePath());
                    // When MediaStore has no usable thumbnail, a frame is decoded from the file
                    // itself and scaled to 80 dp.
                    if (mBitmap[0] == null || mBitmap[0].isRecycled()) {
                        //当MediaStore没有和缩略图时，直接从视频文件中解码
                        mBitmap[0] = ThumbnailUtils
                            .createVideoThumbnail(item.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                        int needWidth = HiDiskCommonUtil
                            .dpToPxForAppContext(80);
                        int needHeight = HiDiskCommonUtil
                            .dpToPxForAppContext(80);
                        mBitmap[0] = ThumbnailUtils.extractThumbnail(mBitmap[0], needWidth,
                                needHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        // A null result after scaling, for example when decoding failed, falls
                        // back to the file's icon bitmap.
                        if (mBitmap[0] == null) { // 缩放失败使用默认图标
                            int resid = FileTypeResolver
                                .getIconResId(item.getFilePath(), item.isFile(), false);
                            mBitmap[0] = FileDragShadowBuilder
                                .drawableToBitmap(context, resid);
                            int width = HiDiskCommonUtil
                                .dpToPxForAppContext(80);
                            int height = HiDiskCommonUtil
                                .dpToPxForAppContext(80);
                            if (width != 0 && height != 0) {
                                mBitmap[0] = ThumbnailUtils
                                    .extractThumbnail(mBitmap[0], width,
                                        height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            }
                        }
                    }
                    result[0] =  HiDiskCommonUtil.toRoundedBitmap(mBitmap[0]);
                } catch (Exception e) {
                    FileLog.error("DragShadowBuilderImpl", "getVideoThumb exception.");
                } finally {
                    // The intermediate bitmap is recycled even on success, so result must be a
                    // separate rounded copy. Counting down in finally releases the waiting caller
                    // even when an exception is thrown.
                    releaseBitmap(mBitmap[0]);
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // The boolean from await is ignored, so after a timeout result[0] is read as it
            // stands, usually still null. When await does succeed, the countDown happens-before it
            // returns, so the value written before countDown is visible here.
            countDownLatch.await(200L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            FileLog.error("DragShadowBuilderImpl", "getVideoThumb catch InterruptedException");
        }
        return result[0];
    }

    /**
     * 从MediaStore 数据库读取video 缩略图封面
     *
     * @param mContext The mContext
     * @param filePath 视频路径
     * @return 视频缩略图
     */
    public static Bitmap queryMediaStoreThumbnail(Context mContext, String filePath) {
        // Finds the video's row by exact _data path, fetches the MINI_KIND thumbnail for its id,
        // and scales it to 80 dp. Returns null for a null context, no matching row, or an
        // exception.
        Cursor cursor = null;
        int id = 0;
        Bitmap mBitmap = null;
        if (mContext == null) {
            return null;
        }
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                idProjection, "_data = ? ", new String[] {filePath}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            // Every row is read and each one overwrites id, so when several rows share the path
            // the last row's id is used.
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                do {
                    id = cursor.getInt(idIndex);
                } while (cursor.moveToNext());
            }
            //通过ContentProvider取得缩略图
            mBitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
            // Only a live bitmap is scaled; a recycled or null one is returned unchanged.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                int imageWidth = HiDiskCommonUtil
                    .dpToPxForAppContext(80);
                int imageHeight = HiDiskCommonUtil
                    .dpToPxForAppContext(80);
                //缩放成指定大小
                mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, imageWidth,
                    imageHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception ex) {
            FileLog.error("DragShadowBuilderImpl", "getVideoThumbnail() Exception.");
        } finally {
            // The finally block also runs after the early return above, so the cursor is closed on
            // every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mBitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
        // does nothing the second time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void recycleImage() {
        // After a recycle, image stays non-null but recycled, so a second call logs an error
        // instead of recycling twice.
        if (image == null || image.isRecycled()) {
            FileLog.error("DragShadowBuilderImpl", "mImage is null");
        } else {
            FileLog.info("DragShadowBuilderImpl", "mImage recycle");
            image.recycle();
        }
    }

    /**
     * Records the position as dragType and reloads image by the constructors' rule: the file's
     * thumbnail if one is made, otherwise createIconBitmap. It reads item, so it expects a
     * constructor that was given a non-null cache.
     */
    public void setPositionAndReload(int position) {
        dragType = position;
        if (item.isFile()) {
            image = getThumbnail(item);
            if (image != null) {
                return;
            }
        }
        image = createIconBitmap(!item.isFile(), item);
    }
}
