/*
 * Relays upload lifecycle events to the upload task's handler and to an optional static
 * UploadProgressListener shared by every instance. stopped gates progress: onProgress ignores
 * calls while it is set and forwards only increases in uploaded bytes, clamped to the total.
 * listenerDisabled suppresses listener calls, and in onProgress it also suppresses task updates
 * and handler messages. Other lifecycle messages still reach the handler.
 */
package app.transfer.callback;

import android.os.Handler;

import com.huawei.appgallery.drive.docs.callback.ICallback;
import com.huawei.appgallery.drive.docs.interfaces.UploadProgressListener;

import app.logging.DocsLogger;
import upload.UploadTask;

public class UploadCallback implements ICallback {

    public UploadTask uploadTask;

    public Handler handler;

    public long uploadedBytes = 0L;

    public boolean stopped = false;

    public boolean paused = false;

    // listenerDisabled 为true时，不上报进度
    public boolean listenerDisabled = false;

    /**
     * Static, so one listener receives events from every instance.
     */
    public static UploadProgressListener progressListener;

    /**
     * UploadCallback
     *
     * @param uploadTask UploadTask
     */
    public UploadCallback(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
        this.handler = uploadTask.getFileOperation();
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void onError(int errorCode, int arg, Object obj) {
        DocsLogger.error("UploadCallback", "onError errorCode=" + errorCode + ";arg = " + arg);
        // Setting stopped makes later onProgress calls be dropped until onPrepare clears it.
        stopped = true;
        paused = true;
        handler.sendMessage(handler.obtainMessage(errorCode, arg, 0, obj));
        // The listener receives the task's local id together with the error code and arg.
        if (progressListener != null && !listenerDisabled) {
            progressListener.onUploadError(uploadTask.getLocalId(), errorCode, arg);
        }
    }

    @Override
    public void onFinish(Object obj) {
        DocsLogger.error("UploadCallback", "onFinish");
        handler.sendMessage(handler.obtainMessage(311, 0, 0, obj));
        if (progressListener != null && !listenerDisabled) {
            progressListener.onUploadFinish(uploadTask.getLocalId());
        }
    }

    @Override
    public void onPause() {
        DocsLogger.error("UploadCallback", "onPause");
        paused = true;
        handler.sendMessage(handler.obtainMessage(317, 0, 0, null));
    }

    @Override
    public void onPrepare() {
        DocsLogger.error("UploadCallback", "onPrepare");
        // Clearing stopped here means the check below always passes; status 2 is set before
        // message 1 is sent.
        stopped = false;
        uploadTask.setUploadStatus(2);
        if (!isStopped()) {
            handler.sendMessage(handler.obtainMessage(1, 0, 0, null));
            if (progressListener != null && !listenerDisabled) {
                progressListener.onUploadInit(uploadTask.getLocalId());
            }
        }
    }

    @Override
    public void onProgress(long uploaded, long totalSize) {
        DocsLogger.debug("UploadCallback", "onProgress increase=" + uploaded + ";total" + totalSize);
        DocsLogger.debug("UploadCallback", "mStop=" + stopped);
        if (isStopped()) {
            return;
        }

        // Example: with uploadedBytes at 500, a call with 400 is ignored; a call with 1200 and a
        // total of 1000 is clamped to 1000, which is then stored.
        if (uploaded > uploadedBytes) {
            if (uploaded > totalSize) {
                uploaded = totalSize;
            }
            uploadedBytes = uploaded;
            long[] progressArray = new long[]{uploaded, totalSize};
            if (!isStopped()) {
                if (!listenerDisabled) {
                    uploadTask.setUploadLength(uploaded);
                    uploadTask.setFileSize(totalSize);
                    // The first progress seen while the status is 1 moves it to 2 and sends 512
                    // before the 310 progress message.
                    if (uploadTask.getUploadStatus() == 1) {
                        uploadTask.setUploadStatus(2);
                        handler.sendMessage(handler.obtainMessage(
                                512, 0, 0, null));
                    }
                    handler.sendMessage(
                            handler.obtainMessage(310, 0, 0, progressArray));
                    if (progressListener != null) {
                        progressListener.onUploadProgress(uploadTask.getLocalId(), progressArray);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        DocsLogger.error("UploadCallback", "onResume");
        paused = false;
        handler.sendMessage(handler.obtainMessage(310, 0, 0, null));
    }

    @Override
    public void onStart() {
        DocsLogger.error("UploadCallback", "onStart");
        // Because stopped is set, onProgress drops calls until onPrepare clears it.
        stopped = true;
        handler.sendMessage(handler.obtainMessage(310, 0, 0, null));
    }

    @Override
    public void onStop() {
        DocsLogger.error("UploadCallback", "onStop");
        // stopped is set before the handler and listener are notified, so progress arriving
        // afterwards is ignored.
        stopped = true;
        handler.sendMessage(handler.obtainMessage(316, 0, 0, null));
        if (progressListener != null && !listenerDisabled) {
            progressListener.onUploadStop(uploadTask.getLocalId());
        }
    }
}
