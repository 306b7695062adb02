/*
 * Loads a large thumbnail for a file item from a key-value bitmap store and shows it in an
 * ImageView. doInBackground() looks the bitmap up by item id and modification date. It rotates the
 * bitmap by EXIF for jpg, jpeg, dng, heic and heif paths, then puts it in the bitmap cache under
 * cacheKey. onPostExecute() sets the bitmap only while the view's tag still equals cacheKey. When
 * the lookup misses, an ImageThumbnailTask is queued to produce a mini thumbnail instead.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.kvdb.KVDatabase;

import app.appctx.AppContextHolder;
import thumbnail.BitmapCache;
import app.cloud.util.ViewUtils;
import task.TaskExecutor;
import app.logging.DocsLogger;
import app.filebrowser.FileItem;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class BigThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
    private static final String TAG = "BigThumbnailTask";

    public FileItem fileItem;
    public byte thumbType;
    public int requestId;
    public String cacheKey;

    public WeakReference<ImageView> viewRef;

    public BigThumbnailTask(byte thumbType, int requestId, FileItem fileItem,
                                      String cacheKey, ImageView imageView) {
        this.thumbType = thumbType;
        this.requestId = requestId;
        this.fileItem = fileItem;
        this.cacheKey = cacheKey;
        this.viewRef = new WeakReference<ImageView>(imageView);

    }

    /**
     * The store key is built from id, modification date, mode and classify, so a file with a new
     * modification date misses the stored entry.
     */
    public final Bitmap queryBitmap(int id, long dateModify, int mode, int classify, BitmapFactory.Options options) {
        KVDatabase kvDatabase = KVDatabase.getInstance(AppContextHolder.getContext());
        String key = KVDatabase.generateKey(id, dateModify, mode, classify);
        return kvDatabase.getBitmap(key, options);
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        if (fileItem == null) {
            DocsLogger.error(TAG, "filecache is null");
            return null;
        }
        Bitmap bitmap = queryBitmap(fileItem.getId(), fileItem.getDateModify(), 1, 2, options);

        String filePath = fileItem.getFilePath();

        // A miss queues a fallback task with a null view and returns null. onPostExecute then sees
        // the null bitmap and queues another ImageThumbnailTask, this one with the view.
        if (null == bitmap || bitmap.isRecycled()) {
            TaskExecutor.execute(new ImageThumbnailTask(thumbType, requestId,
                fileItem, fileItem.getFilePath(), null));
            return null;
        } else {
            boolean needRotate = false;
            if (!TextUtils.isEmpty(filePath)) {
                // Lower-casing with Locale.ROOT keeps the extension match independent of the
                // device locale, for example "IMG_1.JPG" matches ".jpg".
                if (filePath.toLowerCase(Locale.ROOT).endsWith(".jpg")
                    || filePath.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                    || filePath.toLowerCase(Locale.ROOT).endsWith(".dng")
                    || filePath.toLowerCase(Locale.ROOT).endsWith(".heic")
                    || filePath.toLowerCase(Locale.ROOT).endsWith(".heif")) {
                    needRotate = true;
                }
            }

            if (needRotate) {
                bitmap = ViewUtils.rotateBitmapByExif(bitmap, filePath);
            }

            // The bitmap is cached after rotation, so later cache hits are already upright.
            BitmapCache.getInstance().cacheBitmap(bitmap, cacheKey, true, false);
            return bitmap;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        ImageView imageView = viewRef == null ? null : viewRef.get();
        if (imageView == null) {
            // requestId is reset to -1 when the view has been collected, and nothing else is done.
            requestId = -1;
            return;
        }

        // A missing tag also sends the request to the fallback task, because without a tag the
        // view cannot be matched against cacheKey.
        if (bitmap == null || bitmap.isRecycled() || imageView.getTag() == null) {
            TaskExecutor.execute(new ImageThumbnailTask(thumbType, requestId,
                fileItem, fileItem.getFilePath(), imageView));
            return;
        }

        // The tag comparison keeps a reused view from showing a bitmap that belongs to another
        // item.
        if (imageView.getTag().equals(cacheKey)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
