/*
 * Holds the state of one upload: the file's identity and location, progress, status and retry
 * settings, and links to its worker, task handle, handler, callback and on-screen views. Views are
 * held through WeakReference so the task does not keep them alive, and their getters give null
 * once collected or never set. toContentValues flattens the stored fields into column-named
 * values. uploadStatus, fileId and running are volatile so that writes from one thread are seen by
 * others.
 */
package upload;

import android.content.ContentValues;
import android.widget.ImageView;
import android.widget.TextView;

import app.transfer.callback.UploadCallback;

import com.huawei.appgallery.drive.docs.model.cloud.Module;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;

import app.download.UploadHandler;

import huawei.widget.HwDownLoadWidget;

import java.lang.ref.WeakReference;

public class UploadTask extends Module {

    public int localId;
    public int localParent;
    public String filePath;
    public String fileName;
    public String fileParent;
    public String uploadTime;
    public long uploadLength;
    /**
     * setUploadStatus is not synchronized, so volatile alone makes writes visible;
     * read-modify-write sequences still need outside locking.
     */
    public volatile int uploadStatus;
    public int fileType;
    public int fileCategory;
    public long fileSize;// 文件大小
    public int uploadMobile;
    public boolean autoUpload = false;
    public int retryCount;
    public boolean silent = false;
    public volatile String fileId;
    /**
     * Guarded both by volatile and by the synchronized isRunning and setRunning, which share this
     * object's monitor.
     */
    public volatile boolean running = false;
    public app.upload.UploadWorker uploadInfo;
    public TaskHandle taskHandle;
    /**
     * Each view reference stays null until its setter runs; the getters check for that before
     * calling get.
     */
    public WeakReference<ImageView> iconView = null;
    public WeakReference<TextView> titleView = null;
    public WeakReference<TextView> statusView = null;
    public WeakReference<HwDownLoadWidget> downloadWidget = null;
    public UploadHandler fileOperation;
    public UploadCallback callback;

    public UploadTask() {
    }

    /**
     * Same as the constructor: numbers start at 0, references at null and flags at false.
     */
    public static UploadTask create() {
        return new UploadTask();
    }

    public void setLocalParent(int localParent) {
        this.localParent = localParent;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setUploadMobile(int uploadMobile) {
        this.uploadMobile = uploadMobile;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isAutoUpload() {
        return autoUpload;
    }

    public int getLocalId() {
        return localId;
    }

    public UploadHandler getFileOperation() {
        return fileOperation;
    }

    public void setTaskHandle(TaskHandle taskHandle) {
        this.taskHandle = taskHandle;
    }

    public app.upload.UploadWorker getUploadInfo() {
        return uploadInfo;
    }

    public TextView getStatusView() {
        // Null means either setStatusView was never called or the view has been collected.
        return statusView == null ? null : statusView.get();
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    public int getUploadMobile() {
        return uploadMobile;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public HwDownLoadWidget getDownloadWidget() {
        return downloadWidget == null ? null : downloadWidget.get();
    }

    public TaskHandle getTaskHandle() {
        return taskHandle;
    }

    /**
     * Only persisted fields go in; retryCount, silent, running, the worker, handle, handler,
     * callback and views are left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("localId", localId);
        values.put("fileId", fileId);
        values.put("fileParent", fileParent);
        values.put("localParent", localParent);
        values.put("filePath", filePath);
        values.put("fileName", fileName);
        values.put("fileType", fileType);
        values.put("fileSize", fileSize);
        values.put("fileCategory", fileCategory);
        values.put("uploadTime", uploadTime);
        values.put("uploadLength", uploadLength);
        values.put("uploadStatus", uploadStatus);
        // isAuto holds 0 when autoUpload is true and 1 when false, so code reading the column must
        // map it back the same way.
        values.put("isAuto", (autoUpload ? 0 : 1));
        values.put("uploadMobile", uploadMobile);

        return values;
    }

    public boolean isSilent() {
        return silent;
    }

    synchronized public boolean isRunning() {
        return this.running;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIconView(ImageView iconView) {
        // A null argument is still wrapped, so the reference is non-null but get returns null.
        this.iconView = new WeakReference<>(iconView);
    }

    public void setStatusView(TextView statusView) {
        this.statusView = new WeakReference<>(statusView);
    }


    public void setFileOperation(UploadHandler fileOperation) {
        this.fileOperation = fileOperation;
    }

    public void setDownloadWidget(HwDownLoadWidget downloadWidget) {
        this.downloadWidget = new WeakReference<>(downloadWidget);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setUploadInfo(app.upload.UploadWorker uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = new WeakReference<>(titleView);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileParent(String fileParent) {
        this.fileParent = fileParent;
    }

    synchronized public void setRunning(boolean running) {
        this.running = running;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileParent() {
        return fileParent;
    }

}
