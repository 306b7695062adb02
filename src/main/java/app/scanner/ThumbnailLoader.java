/*
 * Loads thumbnails and images over HTTP into ImageViews, and offers name lookups across file and
 * upload-task lists. load and loadImage submit work to TaskExecutor. The background call downloads
 * the bytes with downloadThumbnail, decodes them scaled to the view in decodeSampledThumbnail, and
 * posts the bitmap back to the view on its UI thread. Views are held through WeakReference so
 * pending work does not keep them alive. The lookups compare names ignoring case, and match upload
 * tasks on their parent id too when one is given.
 */
package app.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;

import app.docs.core.AuthManager;
import app.logging.DocsLogger;
import app.cloudfile.FileModel;
import thumbnail.BitmapCache;
import upload.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThumbnailLoader {
    public static ThumbnailLoader instance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /**
     * 压缩缩略图
     */
    public Bitmap decodeSampledThumbnail(String url, String type, WeakReference<ImageView> imageViewRef) {
        // The download happens before the view reference is checked, so the bytes are fetched even
        // if the view is already gone. An empty array stands for any failed download.
        byte[] data = downloadThumbnail(url, type);
        if (data.length == 0) {
            return null;
        }
        if (imageViewRef == null) {
            return null;
        }
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return null;
        }
        // Decode bitmap with options
        int reqHeight = imageView.getHeight();
        int reqWidth = imageView.getWidth();
        // A view with no size yet gets the full-size decode.
        if(reqHeight == 0 || reqWidth == 0){
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        Bitmap bitmap;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, ops);
        final int origHeight = ops.outHeight;
        final int origWidth = ops.outWidth;
        // The sample size is the smaller of the two whole-number ratios, so neither side ends up
        // smaller than the view: a 1000x800 image in a 200x300 view gives min(5, 2) = 2. An image
        // smaller than the view gives 0, which is raised to 1 (no scaling).
        int inSampleSize = Math.min((origWidth / reqWidth), (origHeight / reqHeight));
        ops.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        ops.inJustDecodeBounds = false;
        // The bounds-only pass above returns no bitmap; this second pass decodes the pixels and
        // yields null if the bytes are not a decodable image.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, ops);
        return bitmap;
    }

    public final boolean containsFileInList(String parentId, String fileName, CopyOnWriteArrayList<UploadTask> taskList) {
        for (UploadTask uploadTask : taskList) {
            if (uploadTask == null) {
                continue;
            }
            // With no parent id, a task matches on name alone; otherwise its parent must also
            // equal parentId. Names compare ignoring case, and tasks with no name never match.
            if(parentId == null){
                if (uploadTask.getFileName() != null
                        && uploadTask.getFileName().equalsIgnoreCase(fileName)) {
                    return true;
                }
            } else if (parentId.equals(uploadTask.getFileParent())) {
                if (uploadTask.getFileName() != null
                        && uploadTask.getFileName().equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFileInAnyList(String parentId, String fileName,
                                   CopyOnWriteArrayList<FileModel> fileList,
                                   CopyOnWriteArrayList<UploadTask> uploadTaskList,
                                   CopyOnWriteArrayList<UploadTask> finishTaskList) {
        // The file list is searched by name only, while both task lists also honour parentId; a
        // null or empty list is skipped.
        if (fileList != null && !fileList.isEmpty()) {
            if (containsFileName(fileName, fileList)) {
                return true;
            }
        }
        if (uploadTaskList != null && !uploadTaskList.isEmpty()) {
            if (containsFileInList(parentId, fileName, uploadTaskList)) {
                return true;
            }
        }
        return finishTaskList != null && containsFileInList(parentId, fileName, finishTaskList);
    }

    public boolean isFileInList(String fileName, ArrayList<FileModel> originFileList) {
        if (null == originFileList) {
            return false;
        }

        // The list is copied into a CopyOnWriteArrayList so containsFileName iterates a snapshot.
        CopyOnWriteArrayList<FileModel> fileList = new CopyOnWriteArrayList<>(originFileList);
        if (!fileList.isEmpty()) {
            return containsFileName(fileName, fileList);
        }
        return false;
    }

    /**
     * 用于判断列表(列表中多个元素)中是否含有某文件。
     *
     * @return true 完成任务列表或文件列表中含有该文件 否则返回false
     */
    public boolean isFileInLists(String fileName, ArrayList<FileModel> originFileList,
                                 ArrayList<UploadTask> originTaskList) {
        // Unlike in isFileInList, originFileList is copied without a null check here, so it must
        // not be null.
        CopyOnWriteArrayList<FileModel> fileList = new CopyOnWriteArrayList<>(originFileList);
        if (!fileList.isEmpty()) {
            if (containsFileName(fileName, fileList)) {
                return true;
            }
        }

        if (originTaskList != null) {
            CopyOnWriteArrayList<UploadTask> taskModelList = new CopyOnWriteArrayList<>(
                    originTaskList);
            if (!taskModelList.isEmpty()) {
                // Passing a null parent id makes task matching name-only.
                return containsFileInList(null, fileName, taskModelList);
            }
        }
        return false;
    }

    public final boolean containsFileName(String fileName, CopyOnWriteArrayList<FileModel> fileList) {
        for (FileModel file : fileList) {
            if (file == null) {
                continue;
            }
            if (file.getFileName() == null) {
                continue;
            }
            // equalsIgnoreCase returns false for a null fileName, so a null name matches nothing.
            if (file.getFileName().equalsIgnoreCase(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下载缩略图
     */
    public final byte[] downloadThumbnail(String linkUrl, String type) {
        String accessToken = AuthManager.getInstance().getAccessToken();
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(linkUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("version", "4.0.3.301");
            // Only the "thumbnaillink" type sends the bearer token and the extra headers. Other
            // types, such as the empty type from loadImage, request the link without them.
            if ("thumbnaillink".equals(type)) {
                conn.addRequestProperty("Authorization", "Bearer " + accessToken);
                conn.addRequestProperty("content-type", "application/octet-stream");
                conn.addRequestProperty("Accept-Encoding", "identity");
            }
            conn.connect();
            int code = conn.getResponseCode();
            // Any status other than 200 yields an empty array rather than an error.
            if (code != HttpURLConnection.HTTP_OK) {
                return new byte[0];
            }
            inputStream = conn.getInputStream();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                byteStream.write(bytes, 0, len);
            }
            return byteStream.toByteArray();
        } catch (Exception e) {
            DocsLogger.error("MyNetDiskLogic",
                    "getThumbnailDataFromUrl: download thumbnail failed. " + e.toString());
        } finally {
            // The finally block runs on every path, including the early returns; it disconnects
            // first and then closes the stream.
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DocsLogger.error("MyNetDiskLogic",
                            "getThumbnailDataFromUrl: close inputStream failed " + e.toString());
                }
            }
        }
        return new byte[0];
    }

    /**
     * Fetches the file's thumbnail off the main thread, keeps it in the drive's bitmap cache under
     * key, and shows it in the view while the view still shows that file (its tag is the file id).
     */
    public void load(FileModel item, final String key, ImageView imageView, final String linkType) {
        final String url = item.thumbnailDownloadLink;
        final String fileId = item.getFileId();
        // Without a download link or file id, nothing is loaded and nothing is cached.
        if (url == null || fileId == null) {
            return;
        }
        final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() {
                final Bitmap bitmap = decodeSampledThumbnail(url, linkType, viewRef);
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached under key before the view is checked, so it is kept even
                // when the view has been collected or now shows another file.
                BitmapCache.getInstance().put(key, bitmap);
                final ImageView view = viewRef.get();
                if (view != null) {
                    view.post(() -> {
                        // The tag is compared on the UI thread when the post runs, since the view
                        // may have been given another file during the download.
                        if (fileId.equals(view.getTag())) {
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public String getTag() {
                return "ThumbnailLoader.load";
            }
        }, false);
    }

    /** Fetches the image at the link off the main thread and shows it in the view (the image viewer's pages). */
    public void loadImage(final String url, ImageView imageView) {
        final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() {
                // Unlike load, this neither caches the bitmap nor checks the view's tag.
                final Bitmap bitmap = decodeSampledThumbnail(url, "", viewRef);
                final ImageView view = viewRef.get();
                if (bitmap != null && view != null) {
                    view.post(() -> view.setImageBitmap(bitmap));
                }
            }

            @Override
            public String getTag() {
                return "ThumbnailLoader.loadImage";
            }
        }, false);
    }
}
