/*
 * Loads a large thumbnail for one file in the background from a thumbnail database, looked up by
 * the file's rid (or its older id) and modification time. Whenever that lookup yields nothing, the
 * work falls back to a LargeThumbnailRunnable on a thread pool. A found bitmap is rotated for
 * photo formats, wrapped in a reference-counted drawable and stored in the shared memory cache
 * under filePath. onPostExecute then sets it on the image view only if the view's tag still equals
 * filePath. The image view and the optional second view are held weakly, so a discarded list row
 * is not kept alive by the task.
 */
package app.dragdrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.bitmap.Crc64;
import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.config.AppState;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.view.ViewUtil;
import model.FileItem;

public class BigThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    public byte mediaType;
    public FileItem fileInfo;
    public int requestId;
    public String filePath;
    public WeakReference<HwImageView> imageViewRef;
    /**
     * Weak references, so a pending task does not hold the views alive; viewRef stays null when no
     * second view is given.
     */
    public WeakReference<View> viewRef;
    /**
     * Only passed on to the fallback runnable in submitLoader; the database lookup ignores it.
     */
    public boolean fastMode;

    public BigThumbnailTask(byte mediaType, int requestId, FileItem fileInfo, String filePath,
                            HwImageView imageView) {
        this(mediaType, requestId, fileInfo, filePath, imageView, null, false);
    }

    public BigThumbnailTask(byte mediaType, int requestId, FileItem fileInfo, String filePath,
                            HwImageView imageView, View view, boolean fastMode) {
        this.mediaType = mediaType;
        this.requestId = requestId;
        this.fileInfo = fileInfo;
        this.filePath = filePath;
        this.imageViewRef = new WeakReference<>(imageView);
        if (view != null) {
            this.viewRef = new WeakReference<>(view);
        }
        this.fastMode = fastMode;
    }

    @Override
    public BitmapDrawable doInBackground(Void... params) {
        BitmapDrawable bitmapDrawable = null;
        Bitmap decodeImageBitmap = null;
        if (fileInfo != null && !fileInfo.isFromRecentlyDeleted()) {
            // A non-positive modification time is filled from the file on disk, converting
            // milliseconds to seconds (5000 ms becomes 5); the seconds value is part of the
            // database key.
            if (fileInfo.getDateModify() <= 0) {
                File curFile = fileInfo.getFile();
                if (curFile != null) {
                    fileInfo.setLastModified(curFile.lastModified());
                    fileInfo.setDateModify(fileInfo.getLastModified() / 1000);
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int rid = 0;
            int id = 0;
            // While the dialog flag is set, both lookups are skipped, the bitmap stays null and
            // the flag is cleared below before falling back.
            if (!AppState.getDialogShowing()) {
                rid = fileInfo.getRid();
                if (rid > 0) {
                    decodeImageBitmap = decodeById(rid, fileInfo.getDateModify(), mediaType, options);
                }
                id = fileInfo.getId();
                // 兼容老id
                if (decodeImageBitmap == null && id > 0 && rid <= 0) {
                    FileLog.info("BigThumbnailTask", "getImageBitmap for old");
                    decodeImageBitmap = decodeById(id, fileInfo.getDateModify(), mediaType, options);
                }
            }
            // A miss or a recycled bitmap hands the work to the thread-pool loader.
            if (decodeImageBitmap == null || decodeImageBitmap.isRecycled()) {
                AppState.setDialogShowing(false);
                submitLoader();
                return null;
            }
            String path = fileInfo.getFilePath();
            // Rotation applies to image media only; isJpegFile also matches .dng, .heic and .heif.
            if (isJpegFile(fileInfo.getFilePath(), mediaType)) {
                decodeImageBitmap = ViewUtil.rotateBitmapForJpg(decodeImageBitmap, path);
            }
            fileInfo.setIsThumbnailObtained(true);
            RefCountedBitmapDrawable refCountedBitmapDrawable = new RefCountedBitmapDrawable(decodeImageBitmap);
            bitmapDrawable = refCountedBitmapDrawable;
            // Cached under this.filePath, the same string onPostExecute compares with the view
            // tag, with the FileItem's size and the big-thumbnail flag.
            LocalBitmapCache.getInstance().addCacheBitmapWithSize(refCountedBitmapDrawable, this.filePath,
                    this.fileInfo.getFileSize(), true, false);
            return bitmapDrawable;
        }
        FileLog.error("BigThumbnailTask", "filecache is null");
        return null;
    }

    /**
     * The key combines the id, the modification time in seconds and a kind value that is 3 for
     * media type 2 and 1 otherwise.
     */
    public final Bitmap decodeById(int id, long dateModify, int mediaType, BitmapFactory.Options options) {
        long cacheKey = Crc64.buildCacheKey(id, dateModify, mediaType == 2 ? 3 : 1);
        return SafeThumbnailDatabase.getInstance().getBitmap(cacheKey, options);
    }

    /**
     * Lower-cases with Locale.ROOT so a name such as IMG.JPG still matches; an empty path or a
     * non-zero media type gives false.
     */
    public final boolean isJpegFile(String filePath, int mediaType) {
        return !TextUtils.isEmpty(filePath) && mediaType == 0
                && (filePath.toLowerCase(Locale.ROOT).endsWith(".jpg")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".dng")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".heic")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".heif"));
    }

    @Override
    public void onPostExecute(BitmapDrawable drawable) {
        // A cleared reference means the view is gone, so the request id is reset to -1 and nothing
        // is loaded again.
        HwImageView imageView = this.imageViewRef == null ? null : this.imageViewRef.get();

        if (imageView == null) {
            requestId = -1;
            return;
        }
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        if (drawable != null && bitmap != null) {
            // A recycled bitmap cannot be drawn and an untagged view cannot be matched, so both
            // retry through the thread-pool loader.
            if (bitmap.isRecycled() || imageView.getTag() == null) {
                submitLoader();
                return;
            }
            // A different tag means the row now shows another file, and the result is dropped
            // without a retry.
            if (imageView.getTag().equals(this.filePath)) {
                // 加载成功
                RoundRectImageView.setDrawable(imageView, drawable);
                // For video (media type 2) the second view, if still alive, is made visible once
                // the frame is set.
                if (this.mediaType == 2) {
                    View pauseView = this.viewRef == null ? null : this.viewRef.get();
                    if (pauseView != null) {
                        pauseView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            submitLoader();
        }
    }

    /**
     * submit task to load big thumbnail in thread pool
     */
    public final void submitLoader() {
        // fileInfo must be non-null here, since it is dereferenced for the path and for the flag
        // passed as the runnable's last argument.
        HwImageView imageView = this.imageViewRef == null ? null : this.imageViewRef.get();
        View view = this.viewRef == null ? null : this.viewRef.get();
        ThumbnailRunnable task = new LargeThumbnailRunnable(this.mediaType, this.requestId, this.fileInfo,
                this.fileInfo.getFilePath(), imageView, view, fileInfo.isFromDalneTia());
        // Set after construction, overriding the false that every LargeThumbnailRunnable
        // constructor applies.
        task.setFastMode(this.fastMode);
        // Media type 1, and type 0 files ending in .heic or .heif, go to the HEIF pool; everything
        // else goes to the general pool. For example, type 0 with IMG.HEIC lower-cases to .heic
        // and takes the HEIF pool, while type 0 with a.jpg takes the general one.
        if (this.mediaType != 1
                && (this.mediaType != 0 || (!this.filePath.toLowerCase(Locale.getDefault()).endsWith(".heic")
                && !this.filePath.toLowerCase(Locale.getDefault()).endsWith(".heif")))) {
            CommonFileHelper.executeOnThumbnailThreadPool(task);
        } else {
            CommonFileHelper.executeOnHeifThumbnailThreadPool(task);
        }
    }
}
