/*
 * Loads a large thumbnail for one FileCache entry off the UI thread and puts it into the given
 * image view. doInBackground first fills in a missing modification time. It then looks the
 * thumbnail up in the key-value thumbnail store by rid, or by id when there is no rid, rotates
 * JPEG-like images, and stores the drawable in the shared LRU cache keyed by filePath.
 * onPostExecute sets the image only if the view's tag still equals filePath. When no bitmap is
 * found or the result cannot be shown, reloadThumbnail hands the work to a BigThumbnailThread on a
 * HEIF or a regular executor.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.bitmap.KvDbUtil;
import com.hihonor.honorcloud.common.util.bitmap.RecyclingBitmapDrawable;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 大缩略图的预加载的线程
 */
public class BigThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Media type codes fed into the store key: type 2 files use MEDIA_TYPE_VIDEO and every other
     * type uses MEDIA_TYPE_IMAGE.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    public static final int MEDIA_TYPE_VIDEO = 3;

    private static final String TAG = "BigThumbnailTask";

    /**
     * Weak so the task does not keep a scrolled-away or destroyed view alive; a cleared reference
     * ends onPostExecute early.
     */
    private WeakReference<HwImageView> weakRefFileIcon;

    /**
     * Used as the LRU cache key and compared with the view's tag to detect a view that has been
     * rebound.
     */
    private String filePath;

    private byte fileType;

    private FileCache fileCache;

    private int position;

    /**
     * Optional extra view that is made visible for type 2 files once the thumbnail is set; null
     * when the short constructor is used.
     */
    private WeakReference<View> weakReferenceView;

    /**
     * Passed on to the BigThumbnailThread that reloadThumbnail creates.
     */
    private boolean imageSet = false;


    public BigThumbnailTask(byte fileType, int position, FileCache fileCache, String filePath, HwImageView fileIcon) {
        // Delegates with no extra view and imageSet false.
        this(fileType, position, fileCache, filePath, fileIcon, null, false);
    }


    public BigThumbnailTask(byte fileType, int position, FileCache fileCache, String filePath,
        HwImageView fileIcon, View currentView, boolean imageSet) {
        this.fileType = fileType;
        this.position = position;
        this.fileCache = fileCache;
        this.filePath = filePath;
        weakRefFileIcon = new WeakReference<>(fileIcon);
        if (currentView != null) {
            weakReferenceView = new WeakReference<>(currentView);
        }
        this.imageSet = imageSet;
    }


    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // 处理异常情况，降低影响
        if (fileCache == null || fileCache.isFromRecentlyDeleted()) {
            FilesLogger.e(TAG, "filecache is null");
            return null;
        }

        // When the stored modification time is missing (zero or negative), it is rebuilt from the
        // file on disk in seconds; for example, a File.lastModified of 5000 ms gives a dateModify
        // of 5. The store key below depends on this value.
        long dateMdf = fileCache.getDateModify();
        File file;
        if (dateMdf <= 0 && (file = fileCache.getFile()) != null) {
            fileCache.setLastModified(file.lastModified());
            fileCache.setDateModify(fileCache.getLastModified() / 1000);
        }

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes into ARGB_8888 so each pixel keeps full color and alpha.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // While the cut-over flag is set, the key-value lookup is skipped entirely, bitmap stays
        // null, and the branch below regenerates the thumbnail.
        if (!CommonFusionField.isCutOverForBigThumbnail()) {
            int rid = fileCache.getRid();
            if (rid > 0) {
                bitmap = getImageBitmap(rid, fileCache.getDateModify(), fileType, options);
            }

            // The id is tried only when rid is not positive, so an entry with rid 7 and id 3 is
            // looked up by 7 alone.
            int id = fileCache.getId();
            if (bitmap == null && id > 0 && rid <= 0) {
                FilesLogger.i(TAG, "getImageBitmap for old");
                bitmap = getImageBitmap(id, fileCache.getDateModify(), fileType, options);
            }
        }
        // 拿不到缩略图时重新生成
        if (bitmap == null || bitmap.isRecycled()) {
            // Clears the cut-over flag so later tasks try the key-value store again, then queues
            // regeneration; returning null tells onPostExecute that nothing was loaded.
            CommonFusionField.setIsCutOverForBigThumbnail(false);
            reloadThumbnail();
            return null;
        }

        String photoPath = fileCache.getFilePath();
        // Rotation uses the image's own orientation data; only type 0 files with the listed
        // extensions qualify.
        if (isNeedRotate(fileCache.getFilePath(), fileType)) {
            bitmap = ViewUtil.rotateBitmapForJPG(bitmap, photoPath);
        }

        // Records on the entry that a thumbnail was obtained, then caches the drawable under
        // filePath rather than under fileCache's path before returning it.
        fileCache.setIsThumbnailObtained(true);
        RecyclingBitmapDrawable recyclingBitmapDrawable = new RecyclingBitmapDrawable(bitmap);
        BitmapLruCacheForLocal.getInstance().addCacheBitmap(recyclingBitmapDrawable, filePath, true, false);
        return recyclingBitmapDrawable;
    }


    @Override
    protected void onPostExecute(BitmapDrawable result) {
        HwImageView fileIcon = null;
        if (weakRefFileIcon != null) {
            fileIcon = weakRefFileIcon.get();
        }

        // A collected view leaves nothing to draw into, so position is set to -1 and no reload is
        // queued.
        if (fileIcon == null) {
            position = -1;
            return;
        }

        Bitmap bitmap = null;
        if (result != null) {
            bitmap = result.getBitmap();
        }

        // A missing or recycled bitmap, or a view with no tag, falls back to regeneration through
        // reloadThumbnail.
        if (result == null || bitmap == null || bitmap.isRecycled() || fileIcon.getTag() == null) {
            reloadThumbnail();
            return;
        }

        // The tag check drops results for a view that has since been rebound to another file, for
        // example in a scrolled list.
        if (fileIcon.getTag().equals(filePath)) {
            RoundRectImageView.setBorderScaleDefault(fileIcon, result);
            // Only type 2 entries reveal the extra view.
            if (fileType == 2) {
                View currentView = null;
                if (weakReferenceView != null) {
                    currentView = weakReferenceView.get();
                }
                if (currentView != null) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Builds the store key from the identifier, the modification time and a media type (type 2
     * maps to 3, any other type to 1), then decodes the stored bytes; returns null when nothing
     * decodes.
     */
    private Bitmap getImageBitmap(int rid, long lastModified, int fileType, BitmapFactory.Options opts) {
        final int mtype = fileType == 2 ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE;
        long key = KvDbUtil.generateKey(rid, lastModified, mtype);
        SafeKVDatabase kvDatabase = SafeKVDatabase.getInstance();
        return kvDatabase.getBitmap(key, opts);
    }


    /**
     * Compares the lower-cased path against the suffixes, so "IMG_1.JPG" matches ".jpg"; an empty
     * path or any file type other than 0 returns false.
     */
    private boolean isNeedRotate(String filePath, int fileType) {
        return !TextUtils.isEmpty(filePath)
            && fileType == 0
            && (filePath.toLowerCase(Locale.getDefault()).endsWith(".jpg")
            || filePath.toLowerCase(Locale.getDefault()).endsWith(".jpeg")
            || filePath.toLowerCase(Locale.getDefault()).endsWith(".dng")
            || filePath.toLowerCase(Locale.getDefault()).endsWith(".heic")
            || filePath.toLowerCase(Locale.getDefault()).endsWith(".heif"));
    }


    /**
     * Does nothing without a FileCache; the view references may already be cleared and are then
     * passed on as null.
     */
    private void reloadThumbnail() {
        if (fileCache == null) {
            return;
        }
        HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();
        View currentView = weakReferenceView == null ? null : weakReferenceView.get();

        BigThumbnailThread thumbnailThread = new BigThumbnailThread(
            fileType, position, fileCache, fileCache.getFilePath(), fileIcon,
            currentView, fileCache.isFromDalneTia());
        // Must come after the constructor, which resets the flag to false, so that this task's
        // imageSet value survives.
        thumbnailThread.setIsImageSet(imageSet);
        // Type 1 files and type 0 HEIC/HEIF files go to the HEIF executor, and everything else
        // goes to the regular one; the extension check uses filePath, while the thread receives
        // fileCache's path.
        if (fileType == 1
            || (fileType == 0 && (filePath.toLowerCase(Locale.getDefault()).endsWith(".heic")
            || (filePath.toLowerCase(Locale.getDefault()).endsWith(".heif"))))) {
            CommonFileHelper.executeHeifThumbnailThread(thumbnailThread);
        } else {
            CommonFileHelper.executeThumbnailThread(thumbnailThread);
        }
    }
}
