/*
 * Downloads one cloud file for a queued item. runTask marks the item running and resolves its save
 * path. download then fetches size and hashes once, writes the content into a lock-guarded temp
 * file under the core directory, resumes from any bytes already there, checks the hash and moves
 * the file to its save path. A download gets up to three attempts, and failure status, callback
 * messages and analytics events are sent only when the loop ends. Progress from the HTTP
 * downloader comes back through progressChanged, which throttles it before it reaches the
 * callback.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import app.appctx.AppContextHolder;
import app.transfer.callback.DownloadCallback;
import app.cloudquery.PathManager;
import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CloudFileHelper;
import app.cloud.util.FileUtil;
import app.cloud.util.SdCardFileHelper;
import app.docs.core.DownloadManager;
import app.device.MimeTypes;
import file.digest.HashFile;
import docs.lock.FileLockManager;
import app.logging.DocsLogger;
import report.EventReporter;
import fileutil.FileUtils2;
import upload.CloudFile;

import com.huawei.appgallery.drive.docs.exception.CException;
import com.huawei.appgallery.drive.docs.threadpool.TaskObject;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpDownloaderProgressListener;
import com.huawei.cloud.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.UUID;

public class DownloadTask implements TaskObject, MediaHttpDownloaderProgressListener {
    /**
     * Item being downloaded. prepareSavePath and moveToSavePath may replace it with the value
     * resolveTargetFile returns, so later steps must read this field rather than a saved
     * reference.
     */
    public CloudFile item;
    public FileOutputStream outputStream;
    /**
     * Time and percentage of the last progress report, which progressChanged uses to throttle
     * callbacks.
     */
    public long lastNotifyTime = 0L;
    public long lastProgress = 0L;
    /**
     * Byte size reported by the server. 0 means metadata has not been fetched yet or the fetch
     * failed, so fetchMetadata tries again on the next attempt.
     */
    public long totalSize = 0L;
    /**
     * Hashes from the metadata call. sha256 also names the temp file, so a later task for the same
     * content resumes from that file.
     */
    public String sha256;
    /**
     * Built again on every attempt from a fresh files.get request.
     */
    public MediaHttpDownloader mediaDownloader;
    public DownloadCallback callback;
    public String md5;

    public DownloadTask(CloudFile item) {
        this.item = item;
    }

    // true once the retry loop has to end: no attempts left, stopped, status 2 or 3, or aborted
    private boolean shouldRetry(int errorCount) {
        // download sets status 2 on success, so a successful attempt also ends the loop while
        // errorCount is still positive.
        return errorCount <= 0 ||
            (callback != null && callback.isStopped()) ||
            item.getStatus() == 3 || item.getStatus() == 2 || item.isAborted();
    }

    /**
     * Creates the parent directory of savePath; a failed mkdirs is only logged. If the download
     * root is not writable, it notifies cancel and points the item at the fallback path derived
     * from its cloud path. An empty savePath skips both steps.
     */
    private void prepareSavePath() throws CException {
        String filePath = item.savePath;
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Keeps everything before the last separator, e.g. /a/b/c.txt becomes /a/b. A non-empty
        // path with no separator makes substring throw, and download counts that as a failed
        // attempt.
        filePath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        File dir = new File(filePath);
        if (!dir.exists()) {
            boolean isCreated = dir.mkdirs();
            if (!isCreated) {
                DocsLogger.error("DownloadTask", "mkdirs error:" + filePath);
            }
        }
        Context context = AppContextHolder.getContext();
        String rootPath = PathManager.getInstance().getDownloadPath(context);
        if (SdCardFileHelper.isWriteDenied(context, rootPath)) {
            DocsLogger.warn("DownloadTask", "Authorization failed");
            if (callback != null) {
                callback.notifyCancel();
            }
            item = CloudFileHelper.resolveTargetFile(item, PathManager.getInstance().getFallbackPath(item.cloudPath));
        }
    }

    /**
     * Only logs whether a downloader has been created. The running request and the item status are
     * left unchanged.
     */
    @Override
    public void onCancelTask() {
        DocsLogger.info("DownloadTask", "onCancelTask: Cancel Task");
        if (mediaDownloader != null) {
            DocsLogger.debug("DownloadTask", "MediaDownloader is not NULL");
        } else {
            DocsLogger.error("DownloadTask", "onCancelTask: MediaDownloader is NULL, can't cancel task");
        }
    }

    /**
     * Entry point from the task pool. The callback must be read from the item first, because
     * download and progressChanged use that field. A task that is already stopped returns before
     * its status is set to 1 or it is saved.
     */
    @Override
    public void runTask() {
        DocsLogger.info("DownloadTask", "runTask---begin");
        callback = item.getCallback();
        DocsLogger.debug("DownloadTask", "item save path is " + item.savePath);
        if (callback != null && callback.isStopped()) {
            return;
        }
        item.setStatus(1);
        DownloadManager.getInstance().saveTask(item);
        item.savePath = PathManager.getInstance().resolveSavePath(item.cloudPath, item.location);
        download();
    }

    /**
     * Reports only when more than 1500 ms have passed since the last report or progress has risen
     * by more than 10 points. Example: the last report was 20% at t=0; 25% at t=800 is skipped,
     * 31% at t=900 is sent, and 32% at t=2500 is sent because of elapsed time.
     */
    @Override
    public void progressChanged(MediaHttpDownloader downloader) {
        if (downloader == null) {
            DocsLogger.error("DownloadTask", "progressChanged error:downloader is null");
            return;
        }
        if (callback == null || callback.isStopped()) {
            DocsLogger.error("DownloadTask", "progressChanged error: downloadCallback is null or is stop");
            return;
        }
        // The fraction is scaled by 100 and truncated, e.g. 0.456 becomes 45.
        int progress = (int) (downloader.getProgress() * 100.0);
        DocsLogger.debug("DownloadTask", "currentProgress = " + progress);
        long notifyTime = System.currentTimeMillis();
        boolean isProgressChanged = notifyTime - lastNotifyTime > 1500L;
        boolean isProgressNeedNotify = progress - lastProgress > 10L;
        if (isProgressChanged || isProgressNeedNotify) {
            lastProgress = progress;
            lastNotifyTime = notifyTime;
            callback.reportProgress(progress);
        }
    }

    /**
     * Runs up to three attempts. Each attempt holds an exclusive lock on the temp path, requests
     * the remaining byte range, appends it to the temp file, checks the hash and moves the result.
     * The lock is released and the stream closed after every attempt, whatever its outcome. With
     * no Drive client, it returns without touching the callback.
     */
    public void download() {
        final Drive drive = CloudDriveHelper.getDrive();
        if (drive == null) {
            DocsLogger.error("DownloadTask", "drive is NULL.");
            return;
        }
        // Generated once per call. Without a server sha256, all retries in this call share one
        // temp file and can resume, while another call starts a new file.
        final String temp = UUID.randomUUID().toString();
        if (callback != null) {
            callback.reportProgress(0);
        }
        // Example: the first failure leaves 2 and retries; the third leaves 0, so error handling
        // runs and the loop exits. A stop or status 3 ends it earlier.
        int errorCount = 3;
        do {
            fetchMetadata(drive);
            // The temp file is named coreDir/fileId_sha256, or fileId_uuid when the hash is
            // unknown.
            String ext = TextUtils.isEmpty(sha256) ? temp : sha256;
            final String tempPath = PathManager.getInstance().getCoreDir() + "/" + item.fileId + "_" + ext;
            File localTmp = FileUtils2.toFile(tempPath);
            FileLockManager fileLockManager = FileLockManager.getInstance();
            // Length already on disk; the range request for this attempt starts here.
            long start = getLocalLength(localTmp);
            try {
                // Waits until no other holder has this temp path locked, so two tasks never append
                // to the same file.
                while (!fileLockManager.tryLock(tempPath)) {
                    fileLockManager.waitForUnlock(tempPath);
                }
                String fileId = item.fileId;
                prepareSavePath();
                Drive.Files.Get request = drive.files().get(fileId);
                mediaDownloader = request.getMediaHttpDownloader();
                // Direct download is turned on for files under 5242880 bytes (5 MiB). An unknown
                // size of 0 also counts as small.
                boolean directDownloadDisabled = totalSize < 5242880L;
                mediaDownloader.setDirectDownloadEnabled(directDownloadDisabled);
                configureResume(localTmp, start);
                // Opened in append mode, so the new range lands after the bytes already present.
                // If configureResume deleted a complete file, this creates it again.
                outputStream = new FileOutputStream(localTmp, true);
                request.executeContentAndDownloadTo(outputStream);
                // A mismatch deletes the temp file and throws CException 1011, so the next attempt
                // downloads from byte 0.
                verifyHash(localTmp);
                moveToSavePath(tempPath, localTmp, callback);
                // Checked after the move: a stop here leaves the moved file in place but skips
                // status 2 and completion.
                if (callback != null && callback.isStopped()) {
                    DocsLogger.info("DownloadTask", "download stop");
                    return;
                }
                DocsLogger.info("DownloadTask", "download success");
                item.setStatus(2);
                DownloadManager.getInstance().onDownloadCompleted(item);
                if (callback != null) {
                    callback.notifyComplete();
                }
            } catch (CException e) {
                errorCount = errorCount - 1;
                DocsLogger.error("DownloadTask", "download CException: " + e.toString());
                // Failure is reported only when the loop is ending; earlier failed attempts leave
                // nothing but log lines.
                if (shouldRetry(errorCount)) {
                    handleDownloadError(callback, e);
                }
            } catch (Exception e) {
                errorCount = errorCount - 1;
                DocsLogger.error("DownloadTask", "download error: " + e.toString());
                if (shouldRetry(errorCount)) {
                    // Failures other than CException resolve to status 3 or 5, post message 5 and
                    // then 900, and report result code 5.
                    int status = resolveStatus();
                    DocsLogger.info("DownloadTask", "download status: " + status);
                    DownloadManager.getInstance().onTaskFailed(item, status);
                    if (callback != null) {
                        callback.postMessage(5, 0, item);
                        callback.postMessage(900, 0, item);
                        reportResult(String.valueOf(5), e.toString());
                    }
                }
            } finally {
                fileLockManager.unlock(tempPath);
                closeStream();
            }
        } while (!shouldRetry(errorCount));
    }

    /**
     * Requests only id, size, sha256 and md5, and does nothing once totalSize is nonzero. Errors
     * are logged and swallowed, leaving the fields unset, so the attempt goes on without a known
     * size or hash. md5 is read from the generic field map and kept only if it is a String.
     */
    public final void fetchMetadata(Drive drive) {
        if (totalSize != 0L) {
            return;
        }
        try {
            Drive.Files.Get request = drive.files().get(item.fileId);
            String fields = "id,size,sha256,md5";
            request.setFields(fields);
            com.huawei.cloud.services.drive.model.File file = request.execute();
            totalSize = file.getSize();
            sha256 = file.getSha256();
            if (file.get("md5") instanceof String) {
                md5 = (String) file.get("md5");
            }
        } catch (Exception e) {
            DocsLogger.error("DownloadTask", "preDownload exception: " + e.toString());
        }
    }

    /**
     * sha256 takes precedence. md5 is compared only when no sha256 is known, and with neither hash
     * the file passes unchecked.
     */
    public final void verifyHash(File newFile) throws CException {
        HashFile.HashResult hashResult = HashFile.computeFileHash(newFile);
        String newSha256 = hashResult.getSha256();
        if (!TextUtils.isEmpty(sha256)) {
            if (!sha256.equals(newSha256)) {
                boolean isSuccess = newFile.delete();
                DocsLogger.info("DownloadTask", "delete file isSuccess = " + isSuccess);
                throw new CException(1011, "different sha256");
            }
        } else {
            String newMd5 = hashResult.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                if (!md5.equals(newMd5)) {
                    boolean isSuccess = newFile.delete();
                    DocsLogger.info("DownloadTask", "delete file isSuccess = " + isSuccess);
                    throw new CException(1011, "different md5");
                }
            }
        }
        DocsLogger.info("DownloadTask", "hash is same.");
    }

    /**
     * Requests bytes start..totalSize-1 and registers this task as the progress listener. If the
     * temp file already holds at least totalSize bytes, it is deleted and the whole file is
     * requested again. Example: size 1000 with 400 bytes on disk gives range 400..999; with 1000
     * bytes on disk it gives 0..999 and a fresh file.
     */
    public final void configureResume(File resumePath, long start) {
        if (start >= totalSize && totalSize != 0L) {
            mediaDownloader.setContentRange(0L, totalSize - 1L).setProgressListener(this);
            boolean isSuccess = resumePath.delete();
            DocsLogger.debug("DownloadTask", "file delete = " + isSuccess);
        } else {
            mediaDownloader.setContentRange(start, totalSize - 1L).setProgressListener(this);
        }
    }

    /**
     * Points the item at the local path for its cloud path and moves the temp file there. If that
     * move throws, the callback is told to cancel and the fallback path is tried; an exception
     * from that second move propagates. A false result deletes the temp file and throws CException
     * 4001 naming filems.
     */
    public final void moveToSavePath(String filems, File newFile, DownloadCallback callback) throws CException {
        CloudFile resolvedFile = CloudFileHelper.resolveTargetFile(item, PathManager.getInstance().getLocalPath(item.cloudPath));
        this.item = resolvedFile;
        File localSaveFile = FileUtils2.toFile(resolvedFile.savePath);
        boolean isSuccess;
        try {
            isSuccess = FileUtil.moveDocumentFile(localSaveFile, newFile);
        } catch (Exception e) {
            if (callback != null) {
                callback.notifyCancel();
            }
            this.item = CloudFileHelper.resolveTargetFile(item, PathManager.getInstance().getFallbackPath(item.cloudPath));
            isSuccess = FileUtil.moveDocumentFile(FileUtils2.toFile(this.item.savePath), newFile);
        }
        if (!isSuccess) {
            isSuccess = newFile.delete();
            if (!isSuccess) {
                DocsLogger.debug("DownloadTask", "delete file fail");
            }
            throw new CException(4001, "removeFile error file = " + filems);
        }
    }

    /**
     * Sends two events: one describing the download (operation, file extension, file id, result,
     * error) and one generic interface record with the end time. errorCode becomes the result
     * field in both.
     */
    public final void reportResult(String errorCode, String errorMessage) {
        String result = errorCode;
        String errorInfo = errorMessage;
        LinkedHashMap<String, String> extendMap = new LinkedHashMap<>();
        extendMap.put("operType", "download");
        extendMap.put("fileType", MimeTypes.getFileExtension(item.fileName));
        extendMap.put("fileId", item.fileId);
        extendMap.put("result", result);
        extendMap.put("errorInfo", errorInfo);
        EventReporter.reportEvent("661700007", extendMap);
        long downTime = System.currentTimeMillis();
        LinkedHashMap<String, String> params = EventReporter.createParamMap();
        params.put("clientModule", DownloadTask.class.getSimpleName());
        params.put("endTime", new Date(downTime).toString());
        params.put("interface", "DownloadTask files.get");
        params.put("result", result);
        params.put("errorInfo", errorInfo);
        EventReporter.reportEvent("671700000", params);
    }

    /**
     * Does nothing without a callback, when the item already has status 3, or while paused. Code
     * 1002 while callback.onStop() returns true sets item status 4 and reports no task failure.
     * Code 3207 with status 103 or 9005 passes that status on, and anything else fails with 5.
     * Example: code 3207 with status 9005 gives onTaskFailed(item, 9005) and message 9005.
     */
    public final void handleDownloadError(DownloadCallback callback, CException e) {
        if (callback == null) {
            return;
        }
        if (item.getStatus() != 3 && !callback.isPaused()) {
            int status = 5;
            if (callback.onStop() && e.getCode() == 1002) {
                item.setStatus(4);
                status = 4;
            } else {
                if (e.getCode() == 3207 &&
                    (e.getStatus() == 103 ||
                        e.getStatus() == 9005)) {
                    status = e.getStatus();
                }
                DownloadManager.getInstance().onTaskFailed(item, status);
            }
            if (item.getStatus() != 3) {
                callback.postMessage(status, 0, item);
                reportResult(String.valueOf(e.getStatus()), e.getMessage());
            }
        }
    }

    /**
     * Returns 0 when nothing is on disk, so the download starts from the beginning.
     */
    public final long getLocalLength(File localTmp) {
        return localTmp.exists() ? localTmp.length() : 0L;
    }

    /**
     * Close errors are only logged, so they never replace the outcome of the attempt.
     */
    public final void closeStream() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ex) {
            DocsLogger.error("DownloadTask", "fileOutputStream close IOException error: " + ex.toString());
        }
    }

    /**
     * Returns only 3 or 5: an aborted item becomes 3, any other status that is not already 3
     * becomes 5, and the item is updated to match.
     */
    public final int resolveStatus() {
        int status = item.getStatus();
        if (item.isAborted()) {
            status = 3;
            item.setStatus(3);
        }
        if (status != 3) {
            status = 5;
            item.setStatus(5);
        }
        return status;
    }
}
