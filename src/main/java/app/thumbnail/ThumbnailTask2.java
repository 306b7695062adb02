/*
 * Loads a square thumbnail for one cloud file into an ImageView, first from a PNG already stored
 * under the cloud thumbnail directory and otherwise by downloading it. run drives the work:
 * loadLocalThumbnail checks a DriveCache flag and calls decodeBitmap to scale the stored file to
 * the view. On a miss, run marks the relative path "true" in DriveCache, fetches through
 * ThumbnailLoader, crops to thumbnailSize, writes the file with saveThumbnailFile and resets the
 * flag to "false". Either path that produces a bitmap puts it into BitmapCache under the relative
 * path and hands it to a ThumbnailHandler message. The view is reached only through a weak
 * reference, so every step tolerates its disappearance.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.cloud.util.FileUtil;
import app.cloudquery.PathManager;
import app.logging.DocsLogger;
import app.scanner.ThumbnailLoader;
import drive.refresh.ThumbnailHandler;
import app.path.PathUtils;
import upload.DriveCache;
import app.cloudfile.FileModel;
import bitmapcache.BitmapCache;
import bitmapcache.ThumbnailResult;

import com.huawei.cloud.base.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ThumbnailTask2 implements Runnable
{
    //缩略图大小
    public int thumbnailSize = 96;

    /**
     * Read from fileInfo at construction and only forwarded to ThumbnailHandler with each result.
     */
    public String fileId;

    /**
     * Path relative to the cloud thumbnail directory. It names the file on disk under that
     * directory and is also the key in both BitmapCache and DriveCache.
     */
    public String filePath;

    /**
     * A weak reference keeps a queued task from holding a discarded view alive. Once the view is
     * collected, decodeBitmap returns null.
     */
    public WeakReference<ImageView> imageViewRef;

    /**
     * When this is null, run stops after the local attempt and makes no network fetch.
     */
    public String smallThumbnailLink;

    public String downloadKey;

    public FileModel fileInfo;

    /**
     * Copies the file id and small-thumbnail link out of modelData at construction, so modelData
     * must be non-null.
     */
    public ThumbnailTask2(final FileModel modelData, String path, ImageView imageView, String tk)
    {
        this.fileInfo = modelData;
        this.fileId = fileInfo.getFileId();
        this.filePath = path;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.smallThumbnailLink = fileInfo.getSmallThumbnailDownloadLink();
        this.downloadKey = tk;
    }

    /**
     * Scales the decode to the view's current size. A bounds-only pass reads the image's
     * dimensions, and the smaller of the integer width and height ratios becomes inSampleSize,
     * never less than 1. For a 400x300 image in a 100x100 view, wRatio is 4 and hRatio is 3,
     * giving 3; a 50x50 image gives ratios of 0 and so 1. Returns null if the view is gone, the
     * file cannot be opened or memory runs out.
     */
    public final Bitmap decodeBitmap(File file, WeakReference<ImageView> imageViewRef)
    {
        if (imageViewRef == null)
        {
            return null;
        }

        ImageView imageView = imageViewRef.get();
        if (imageView == null)
        {
            return null;
        }
        FileInputStream fis = null;
        int viewHeight = imageView.getHeight();
        int viewWidth = imageView.getWidth();
        try
        {
            fis = FileUtil.newFileInputStream(file);
            //如果ImageView size为0，则加载原始bitmap，此处可能是有耗时操作
            if (viewHeight == 0 || viewWidth == 0)
            {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;
                Bitmap btp = BitmapFactory.decodeStream(fis, null, opt);
                return btp;
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This pass only fills outWidth and outHeight, but it consumes fis. That is why
                // the real decode below reopens the file by path instead of reading the stream
                // again.
                BitmapFactory.decodeStream(fis, null, options);
                final int actualHeight = options.outHeight;
                final int actualWidth = options.outWidth;
                final int wRatio = actualWidth / viewWidth;
                final int hRatio = actualHeight / viewHeight;
                //获取宽高较小的比例
                final int ratio = (wRatio >= hRatio) ? hRatio : wRatio;
                options.inSampleSize = (ratio > 0) ? ratio : 1;
                options.inJustDecodeBounds = false;
                Bitmap mBitmap = BitmapFactory.decodeFile(file.getPath(), options);
                return mBitmap;
            }
        }
        catch (FileNotFoundException feExcept)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "decode file fail");
            return null;
        }
        catch (OutOfMemoryError oom)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "decode file error");
            return null;
        }
        finally
        {
            // fis is closed here on every exit, including the full-size decode for a zero-sized
            // view.
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException ex)
                {
                    DocsLogger.error("ThumbnailThreadForNetdisk", "IOException" + ex.toString());
                }
            }
        }
    }

    /**
     * Returns null when the file is absent or its key is flagged "true". The key strips the
     * thumbnail directory prefix, so for the full path that run builds, it equals filePath, the
     * key run flags while downloading.
     */
    public Bitmap loadLocalThumbnail(String imagePath, WeakReference<ImageView> imageViewRef)
    {
        if (StringUtils.isNullOrEmpty(imagePath))
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "imagePath is null");
        }

        File file = FileUtil.newFile(imagePath);
        if (file.exists())
        {
            //该路径正在被获取时不解码本地文件
            String thumbDir = PathManager.getInstance().getCloudThumbnailDir();
            String markKey = imagePath.startsWith(thumbDir) ? imagePath.substring(thumbDir.length()) : imagePath;
            String thumbnailIsNull = DriveCache.getCache().get(markKey);
            if (thumbnailIsNull != null && thumbnailIsNull.equals("true"))
            {
                return null;
            }
            return decodeBitmap(file, imageViewRef);
        }

        return null;
    }

    /**
     * Writes bmp as a PNG at the thumbnail directory plus fspath, and does nothing when PathUtils
     * rejects fspath. Failures such as a missing parent directory are only logged, so run still
     * caches and shows the bitmap.
     */
    public final void saveThumbnailFile(Bitmap bmp, String fspath)
    {
        if (!PathUtils.isPathValid(fspath)) {
            return;
        }
        String ldir = PathManager.getInstance().getCloudThumbnailDir() + fspath;
        File file = new File(ldir);
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        catch (FileNotFoundException ex)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "creatLocalThumbnailFile fail");
        }
        catch (IOException e)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "creatLocalThumbnailFile failed, " + e.toString());
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ex)
            {
                DocsLogger.error("ThumbnailThreadForNetdisk", "creatLocalThumbnailFile failed, " + ex.toString());
            }
        }
    }

    @Override
    public void run()
    {
        try
        {
            Bitmap bitmap = loadLocalThumbnail(PathManager.getInstance().getCloudThumbnailDir() + filePath, imageViewRef);

            if (bitmap != null)
            {
                // The relative filePath is the cache key, the same key the download branch uses
                // below.
                BitmapCache.getInstance().put(bitmap, filePath);
                ThumbnailResult wrapper = new ThumbnailResult(bitmap);

                Handler handler = new ThumbnailHandler(imageViewRef, fileId, fileInfo.getFileName());
                Message message = handler.obtainMessage();
                message.obj = wrapper;
                handler.sendMessage(message);

                return;
            }

            //当前路径正在被获取
            String currPath = filePath;
            String thumbnailIsNull = DriveCache.getCache().get(currPath);
            // Because && binds tighter than ||, this returns when another task has flagged the
            // path or when there is no link.
            if (thumbnailIsNull != null && thumbnailIsNull.equals("true") || smallThumbnailLink == null)
            {
                return;
            }

            try
            {
                //标记当前路径正在获取
                DriveCache.getCache().put(currPath, "true");

                Bitmap btp = ThumbnailLoader.getInstance().fetchThumbnail(smallThumbnailLink, downloadKey, imageViewRef);
                if (btp != null)
                {
                    // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle btp, so only bm is used
                    // afterwards. bm is centre-cropped and scaled to thumbnailSize on both sides.
                    Bitmap bm = ThumbnailUtils.extractThumbnail(btp, thumbnailSize, thumbnailSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    //缓存缩略图
                    saveThumbnailFile(bm, currPath);
                    BitmapCache.getInstance().put(bm, currPath);
                    ThumbnailResult wrapper = new ThumbnailResult(bm);
                    Handler handler = new ThumbnailHandler(imageViewRef, fileId, fileInfo.getFileName());
                    Message message = handler.obtainMessage();
                    message.obj = wrapper;
                    handler.sendMessage(message);
                }
                else
                {
                    DocsLogger.info("ThumbnailThreadForNetdisk", "download icon is null");
                }
            }
            finally
            {
                // Resetting the flag in finally means a failed or thrown fetch does not block the
                // path for later tasks. Tasks that returned at the check above never reach this
                // line, so they cannot clear a flag set by another task.
                DriveCache.getCache().put(currPath, "false");
            }
        }
        catch (OutOfMemoryError oom)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "run fail");
        }
        catch (Throwable t)
        {
            DocsLogger.error("ThumbnailThreadForNetdisk", "run throwable: " + t.toString());
        }
    }
}
