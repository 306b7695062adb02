/*
 * Uploads one local file to cloud drive storage as a thread-pool task, reporting preparation,
 * progress, success and failure through the task's UploadCallback. runTask takes a per-file lock,
 * validates the task with checkArgs and preUpload2, then calls driveUpload in a loop that stops on
 * success, on an HTTP error response, when shouldRetry says so from the task's state, or after
 * three failed attempts. driveUpload builds metadata and content from uploadItem and uploadFile,
 * so uploadFile must be set first. It registers this object as the progress listener, which
 * throttles onProgress calls using lastUpdateTime, lastUploadedBytes and progressStep. Final
 * failures go through reportResult, which also emits two analytics events.
 */
package app.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.exception.CException;
import com.huawei.appgallery.drive.docs.threadpool.TaskObject;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.services.drive.Drive;

import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CloudFileHelper;
import app.cloudconfig.CloudUtil;
import app.device.MimeTypes;
import app.docs.core.UploadManager;
import drm.DrmRightsHelper;
import app.logging.DocsLogger;
import report.EventReporter;
import app.transfer.callback.UploadCallback;
import docs.lock.FileLockManager;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class UploadWorker implements TaskObject, MediaHttpUploaderProgressListener {
    private static final String TAG = "UploadTask";

    /**
     * Task being uploaded; it supplies the path, name, parent folder, size, status and callback,
     * and receives the file id on success.
     */
    public final upload.UploadTask uploadItem;

    /**
     * Set by checkArgs from uploadItem and null before that, which is why onCancelTask checks it
     * when no uploader exists.
     */
    public UploadCallback callback;

    /**
     * Built from the task's path in runTask; buildFileContent and progressChanged read it.
     */
    public File uploadFile;

    /**
     * Throttle state for progressChanged: the time and byte count of the last reported progress.
     */
    public long lastUpdateTime = 0;

    public long lastUploadedBytes = 0;

    /**
     * Byte advance that forces a progress report; runTask sets it to 10% of the file length.
     */
    public long progressStep = 0;

    /**
     * Set by driveUpload once a request exists; onCancelTask uses it to tell whether an upload was
     * started.
     */
    public MediaHttpUploader uploader;

    public UploadWorker(upload.UploadTask uploadTask) {
        uploadItem = uploadTask;
    }

    /**
     * Turns a percent of fileSize into bytes, e.g. percent 42 and fileSize 1000000 give 420000.
     * Dividing by 100 always gives an exact decimal, so the BigDecimal divide cannot throw.
     */
    public final long computePercent(long percent, long fileSize) {
        BigDecimal percentValue = new BigDecimal(percent);
        BigDecimal hundred = new BigDecimal("100");
        BigDecimal fraction = percentValue.divide(hundred);
        BigDecimal byteFileSize = new BigDecimal(fileSize);
        BigDecimal processedValue = byteFileSize.multiply(fraction);
        return processedValue.longValue();
    }

    /**
     * Returns the created drive file, or null after reporting 1002/9008 through the callback when
     * no Drive client is available; other failures propagate as exceptions to runTask's retry
     * loop.
     */
    public final com.huawei.cloud.services.drive.model.File driveUpload() throws Exception {
        DocsLogger.info(TAG, "driveUpload START");
        com.huawei.cloud.services.drive.model.File file = buildFileMetadata();
        FileContent mediaContent = buildFileContent();
        final Drive drive = CloudDriveHelper.getDrive();

        if (drive == null) {
            DocsLogger.error(TAG, "drive" + " is NULL.");
            callback.onError(1002, 9008, null);
            return null;
        }

        Drive.Files.Create request = drive.files().create(file, mediaContent);
        // Limits the returned file object to the listed fields.
        request.setFields("id,fileName,editedTime,createdTime,parentFolder,mimeType,onLineViewLink"
            + ",smallThumbnailDownloadLink,size,sha256");
        MediaHttpUploader mediaUploader = request.getMediaHttpUploader();
        uploader = mediaUploader;
        // While execute() runs, progress callbacks arrive at progressChanged on this object.
        mediaUploader.setProgressListener(this);

        //小于5M的文件直传，需要显式的setDirectUploadEnabled为true
        boolean isDirectUpload = uploadItem.getFileSize() < 5242880L;
        mediaUploader.setDirectUploadEnabled(isDirectUpload);
        return request.execute();
    }

    /**
     * Uses the text after the last dot, so "a.b.pdf" looks up "pdf"; a name without a dot gives
     * null, which is then used as the MIME type.
     */
    public final String getMimeType(String fileName) {
        String mimeType = null;
        if (fileName.contains(".")) {
            String fileIdent = fileName.substring(fileName.lastIndexOf(".") + 1);
            mimeType = DrmRightsHelper.getMimeTypeForExtension(fileIdent);
        }
        return mimeType;
    }

    /**
     * A running task is first marked status 0 and then passed to removeFailTask. onError fires
     * only if the status is neither 0 nor 6 and no file id was stored, but the analytics events
     * are sent whenever uploadItem is non-null.
     */
    public void reportResult(int errMsgCode, int statusCode, Object data) {
        String errMsg = null;
        if (data instanceof String) {
            errMsg = (String) data;
        }

        if (uploadItem == null) {
            DocsLogger.warn(TAG, "mUploadItem is null ,return");
            return;
        }
        int status = uploadItem.getUploadStatus();
        if (uploadItem.isRunning()) {
            status = 0;
            uploadItem.setUploadStatus(status);
        }
        DocsLogger.info(TAG, "upload status: " + status);
        UploadManager.getInstance().removeFailTask(uploadItem, status);

        if (status != 0
            && status != 6
            && TextUtils.isEmpty(uploadItem.getFileId())) {
            callback.onError(errMsgCode, statusCode, data);
        }
        DocsLogger.error(TAG, "errMsg:" + errMsgCode + ";arg1:" + statusCode + ":" + errMsg);
        String statusCodeResult =
            statusCode != 0 ? String.valueOf(statusCode) : String.valueOf(errMsgCode);

        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("operType", "upload");
        maps.put(
            "fileType", MimeTypes.getFileExtension(uploadItem.getFileName()));
        maps.put("result", statusCodeResult);
        Date date = new Date(System.currentTimeMillis());
        LinkedHashMap<String, String> analyticsMap = EventReporter.createParamMap();
        analyticsMap.put("clientModule", UploadWorker.class.getSimpleName());
        analyticsMap.put("endTime", date.toString());
        analyticsMap.put("interface", "UploadTask files.create");
        analyticsMap.put("result", statusCodeResult);
        // Error text is added to both maps only when data is a String.
        if (data instanceof String) {
            maps.put("errorInfo", errMsg);
            analyticsMap.put("errorInfo", errMsg);
        }

        EventReporter.reportEvent("661700007", maps);
        EventReporter.reportEvent("671700000", analyticsMap);
    }

    /**
     * Code 3001 is reported with the same 10113 pair that preUpload2 uses when hasSpaceFor fails;
     * any other code is reported as error 3 with the exception's own code.
     */
    public final void handleCException(CException e) {
        if (e.getCode() == 3001) {
            reportResult(10113, 10113, e.getMessage());
        } else {
            reportResult(3, e.getCode(), e.toString());
        }
    }

    // Returns true when no further upload attempt should be made
    public final boolean shouldRetry(int retryTimes) {
        // Every condition must hold to keep trying: retries left, callback absent or not stopped,
        // status not 0 or 6, no file id yet, and the task not running. After a success the file id
        // is set, so this returns true and the loop ends.
        if (retryTimes > 0
            && (callback == null || !callback.isStopped())
            && uploadItem.getUploadStatus() != 0
            && uploadItem.getUploadStatus() != 6
            && TextUtils.isEmpty(uploadItem.getFileId())
            && !uploadItem.isRunning()) {
            return false;
        }
        return true;
    }

    /**
     * Also assigns callback, so it must run before anything that uses callback. An existing file
     * id counts as already finished: onFinish(null) is called and FALSE is returned so no upload
     * happens.
     */
    public final Boolean checkArgs(upload.UploadTask uploadTask) {
        if (uploadTask == null) {
            DocsLogger.error(TAG, "UploadItem is null");
            return Boolean.FALSE;
        }

        if (uploadTask.getCallback() == null) {
            DocsLogger.error(TAG, "FileUploadCallback is NULL");
            return Boolean.FALSE;
        }
        // Reads from the field rather than the parameter; runTask passes uploadItem, so both are
        // the same object there.
        callback = uploadItem.getCallback();

        if (TextUtils.isEmpty(uploadTask.getFilePath())) {
            DocsLogger.error(TAG, "File cache path is NOT exit");
            return Boolean.FALSE;
        }

        if (!TextUtils.isEmpty(uploadTask.getFileId())) {
            DocsLogger.warn(TAG, "file id not empty, already upload success.");
            callback.onFinish(null);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Checks run in this order: file exists and name is non-empty, name is at most 80 characters,
     * no illegal characters or emoji, free space for the file's length. The first failure removes
     * the task via removeFailTask, reports its own error pair and returns false.
     */
    public final boolean preUpload2(File file) {
        final String name = uploadItem.getFileName();
        if (!file.exists() || name.isEmpty()) {
            UploadManager.getInstance()
                .removeFailTask(uploadItem, uploadItem.getUploadStatus());
            callback.onError(1002, 102, null);
            return false;
        }
        if (name.length() > 80) {
            UploadManager.getInstance().removeFailTask(uploadItem, uploadItem.getUploadStatus());
            callback.onError(10112, 10112, null);
            return false;
        }
        if (CloudFileHelper.containsIllegalChars(name, true)
            || CloudFileHelper.containsEmoji(name)) {
            UploadManager.getInstance()
                .removeFailTask(uploadItem, uploadItem.getUploadStatus());
            callback.onError(203, 203, null);
            return false;
        }
        if (!CloudFileHelper.hasSpaceFor(file.length())) {
            UploadManager.getInstance()
                .removeFailTask(uploadItem, uploadItem.getUploadStatus());
            callback.onError(10113, 10113, null);
            return false;
        }
        return true;

    }

    public final com.huawei.cloud.services.drive.model.File buildFileMetadata() {
        final String name = uploadItem.getFileName();

        final String mime = getMimeType(uploadItem.getFileName());

        // The parent folder list holds only the task's single parent id.
        List<String> nodeList = Collections.singletonList(uploadItem.getFileParent());

        com.huawei.cloud.services.drive.model.File file = new com.huawei.cloud.services.drive.model.File();
        file.setFileName(name)
            .setMimeType(mime)
            .setParentFolder(nodeList);
        return file;
    }

    public final FileContent buildFileContent() {
        // Depends on runTask having set uploadFile; the MIME type may be null as getMimeType
        // allows.
        final String mime = getMimeType(uploadItem.getFileName());
        return new FileContent(mime, uploadFile);
    }

    // ----------------
    // TaskObject
    // ----------------
    @Override
    public void onCancelTask() {
        // An uploader exists only after driveUpload has started, and by then checkArgs has set
        // callback. Without an uploader, error 318 is reported if a callback exists.
        DocsLogger.info(TAG, "onCancelTask: " + "Cancel Task");
        if (uploader != null) {
            callback.onStop();
        } else {
            if (callback != null) {
                DocsLogger.error(TAG, "onCancelTask: " + "MediaUploader is NULL, can't cancel task");
                callback.onError(318, 318, null);
            }
        }
    }

    // -------------------------------------
    // MediaHttpUploaderProgressListener
    // -------------------------------------
    @Override
    public void progressChanged(MediaHttpUploader mediaUploader) throws IOException {
        if (mediaUploader == null) {
            DocsLogger.error(TAG, "ProgressChanged Error" + ":mediaUploader is NULL");
            return;
        }
        if (uploadFile == null) {
            DocsLogger.error(TAG, "ProgressChanged Error" + ": " + "mUploadFile is NULL");
            return;
        }
        // getProgress() is a fraction, so 0.427 becomes 42, and computePercent turns 42 of a
        // 1,000,000-byte file into 420000 bytes. Reported values therefore move in whole-percent
        // steps.
        long currentProgress = (long) (mediaUploader.getProgress() * 100);
        currentProgress = computePercent(currentProgress, uploadFile.length());
        DocsLogger.debug(TAG, "currentProgress = " + mediaUploader.getProgress());

        long currentTime = System.currentTimeMillis();
        long timeInteval = currentTime - lastUpdateTime;
        // Reports when more than 1500 ms have passed or the byte count rose by at least
        // progressStep. Because lastUpdateTime starts at 0, the first call always reports.
        boolean updateByTime = 1500L < timeInteval;
        boolean updateByProgress = currentProgress - lastUploadedBytes >= progressStep;
        if (updateByTime || updateByProgress) {
            lastUploadedBytes = currentProgress;
            lastUpdateTime = currentTime;
            callback.onProgress((long) currentProgress, uploadFile.length());
        }
    }

    // -------------------------------------
    // Task
    // -------------------------------------

    @Override
    public void runTask() {
        DocsLogger.info(TAG, "runTask START");
        if (uploadItem == null) {
            DocsLogger.error(TAG, "runTask UploadItem is null");
            return;
        }
        // The key joins parent id and local path, so the same file cannot upload to the same
        // folder twice at once; a busy lock just returns without any callback.
        String key = uploadItem.getFileParent() + uploadItem.getFilePath();
        FileLockManager fileLockManager = FileLockManager.getInstance();
        if (!fileLockManager.tryLock(key)) {
            DocsLogger.warn(TAG, uploadItem.getFileName()
                + " fails to obtain the lock and try again later.");
            return;
        }
        // The finally block releases the lock on every exit once it has been taken, including the
        // early returns.
        try {
            if (!checkArgs(uploadItem)) {
                DocsLogger.error(TAG, "Check Args Failed");
                return;
            }
            uploadFile = new File(uploadItem.getFilePath());

            // 10% of the file size, so 1,000,000 bytes gives 100000; a file under 10 bytes gives
            // 0, which makes every progress change report.
            progressStep = uploadFile.length() * 10 / 100;
            if (!preUpload2(uploadFile)) {
                DocsLogger.error(TAG, "preUpload() return");
                return;
            }

            // Called only after validation passes and before the first attempt.
            callback.onPrepare();

            // At most three attempts: each exception decrements retry, and shouldRetry(0) ends the
            // loop.
            int retry = 3;
            boolean done;
            do {
                try {
                    com.huawei.cloud.services.drive.model.File file = driveUpload();
                    if (file == null) {
                        // driveUpload has already reported the error through the callback.
                        break;
                    }
                    // Storing the id makes shouldRetry return true, so the loop ends after
                    // onFinish.
                    uploadItem.setFileId(file.getId());
                    DocsLogger.warn(TAG, uploadItem.getFileName() + " uploaded successfully.");
                    callback.onFinish(file);
                    done = shouldRetry(retry);
                } catch (CException e) {
                    --retry;
                    DocsLogger.error(TAG,
                        "Drive Upload CException " + e.getCode() + ": " + e.getMessage());
                    done = shouldRetry(retry);
                    if (done) {
                        handleCException(e);
                    } else {
                        // Short pause before the next attempt.
                        SystemClock.sleep(100L);
                    }
                } catch (Exception e) {
                    --retry;
                    DocsLogger.error(TAG, "Drive Upload Exception" + e.toString());
                    if (e instanceof HttpResponseException) {
                        DocsLogger.warn(TAG, "HttpResponseException, no need to retry");
                        // An HTTP error response ends the loop on this attempt.
                        retry = 0;
                    }

                    done = shouldRetry(retry);
                    if (done) {
                        int errorCode = CloudUtil.getHttpErrorCode(e);
                        // This code is reported with the same 10113 pair as a failed hasSpaceFor
                        // check; any other code is reported as error 3 with the HTTP code.
                        if (errorCode == 22114039) {
                            reportResult(10113, 10113, e.toString());
                        } else {
                            reportResult(3, errorCode, e.toString());
                        }
                        // Called on every final failure with the extracted code.
                        CloudUtil.refreshSpaceIfFull(errorCode);
                    } else {
                        SystemClock.sleep(100L);
                    }
                }

            } while (!done);
        } finally {
            fileLockManager.unlock(key);
        }

        DocsLogger.info(TAG, "runTask END");
    }
}
