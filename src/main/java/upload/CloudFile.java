package upload;

import android.content.ContentValues;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.transfer.callback.DownloadCallback;

import com.huawei.appgallery.drive.docs.model.cloud.Module;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.threadpool.TaskObject;

import huawei.widget.HwDownLoadWidget;

import java.lang.ref.WeakReference;

/**
 * Download job state: one row of the download table (see toContentValues) with the runtime
 * parts that are not stored (handler, callback, task handle, the running task and row views).
 */
public class CloudFile extends Module {

    public String fileId;
    public String fileName;
    public String savePath;
    public String saveName;
    public String cloudPath;
    public String location;
    public String filePath;
    public String fileMd5;
    public String downloadUrl;
    public String downloadTime;
    public String fromWhere;
    public int fileType;
    public int fileCategory;
    public int isFavorite;
    public int operationType;
    public boolean isAuto;
    public boolean silent;
    public boolean fromSearch;
    public boolean downloadNewVersion;
    public long fileSize;
    public long actualSize;
    public volatile long downloadedLength;
    public volatile int status;
    public int mobileDownload;
    public boolean forceDownload;
    public volatile boolean createdTask;
    public volatile boolean cancelled;
    public Handler handler;
    public DownloadCallback callback;
    public TaskHandle taskHandle;
    public TaskObject taskObject;
    public WeakReference<TextView> textView = null;
    public WeakReference<TextView> infoView = null;
    public WeakReference<View> progressView = null;
    public WeakReference<HwDownLoadWidget> widget = null;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getActualSize() {
        return actualSize;
    }

    public void setActualSize(long actualSize) {
        this.actualSize = actualSize;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMobileDownload() {
        return mobileDownload;
    }

    public void setMobileDownload(int mobileDownload) {
        this.mobileDownload = mobileDownload;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public boolean isCreatedTask() {
        return createdTask;
    }

    public void setCreatedTask(boolean createdTask) {
        this.createdTask = createdTask;
    }

    /**
     * Set when the task is cancelled; the running download stops at its next check.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isAborted() {
        return cancelled;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public TaskHandle getTaskHandle() {
        return taskHandle;
    }

    public void setTaskHandle(TaskHandle taskHandle) {
        this.taskHandle = taskHandle;
    }

    /**
     * The running download; cancelling the item cancels it.
     */
    public void setTaskObject(TaskObject taskObject) {
        this.taskObject = taskObject;
    }

    public TaskObject getCancelListener() {
        return taskObject;
    }

    public TextView getTextView() {
        return textView == null ? null : textView.get();
    }

    public TextView getInfoView() {
        return infoView == null ? null : infoView.get();
    }

    public View getProgressView() {
        return progressView == null ? null : progressView.get();
    }

    public HwDownLoadWidget getWidget() {
        return widget == null ? null : widget.get();
    }

    /**
     * Keys are the download table's columns; sizes are stored as strings and isAuto inverted
     * (0 for an automatic task), as readTaskFromCursor reads them back.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("itemName", fileName);
        values.put("downloadURL", downloadUrl);
        values.put("itemSize", String.valueOf(fileSize));
        values.put("savePath", savePath);
        values.put("saveName", saveName);
        values.put("itemStatus", status);
        values.put("downloadTime", downloadTime);
        values.put("fromWhere", fromWhere);
        values.put("fileMD5", fileMd5);
        values.put("filetype", fileType);
        values.put("fileCategory", fileCategory);
        values.put("isFavorite", isFavorite);
        values.put("fileDownlen", String.valueOf(downloadedLength));
        values.put("actualSize", String.valueOf(actualSize));
        values.put("isAuto", (isAuto ? 0 : 1));
        values.put("operationType", operationType);
        values.put("fileId", fileId);
        values.put("mobileDownload", mobileDownload);
        values.put("filePath", filePath);
        return values;
    }
}
