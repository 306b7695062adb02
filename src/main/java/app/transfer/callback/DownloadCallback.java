/*
 * Passes a CloudFile download's progress to the task's handler as messages that carry the task.
 * reportProgress keeps lastProgress from going down and derives the downloaded length from the
 * actual size. The downloader reads paused through onPause, and stopped suppresses progress
 * messages. onStop always returns true after logging.
 */
package app.transfer.callback;

import android.os.Handler;

import com.huawei.appgallery.drive.docs.callback.progress.ICallback;

import app.logging.DocsLogger;
import upload.CloudFile;

public class DownloadCallback implements ICallback {

    public CloudFile task;

    public Handler handler;

    public boolean paused = false;

    /**
     * The percentage last applied by reportProgress; a negative value makes the next onProgress
     * store raw lengths and reset it to 0.
     */
    public int lastProgress = 0;

    public boolean stopped = false;

    /**
     * DownloadCallback
     *
     * @param task CloudFile
     */
    public DownloadCallback(CloudFile task) {
        this.task = task;
        this.handler = task.getHandler();
    }

    @Override
    public boolean onPause() {
        return paused;
    }

    @Override
    public void onProgress(long downloadedLength, long totalSize) {
        if (!stopped) {
            task.setStatus(1);
            // Raw lengths are stored only while lastProgress is negative; otherwise the call only
            // sends a message with arg2 set to 0.
            if (lastProgress < 0) {
                lastProgress = 0;
                task.setDownloadedLength(downloadedLength);
                task.setActualSize(totalSize);
            }
            handler.sendMessage(handler.obtainMessage(1, 0, 0, task));
        }
    }

    /**
     * reportProgress
     *
     * @param progress progress
     */
    public void reportProgress(int progress) {
        if (!stopped) {
            task.setStatus(1);
            if (progress > lastProgress) {
                lastProgress = progress;
                // Multiplying before dividing keeps precision in long arithmetic: an actual size
                // of 1,000,000 at 37 gives 370,000. A lower or equal percentage leaves the length
                // unchanged but still sends a message with it in arg2.
                long downloadSize = task.getActualSize() * progress / 100;
                task.setDownloadedLength(downloadSize);
            }
            handler.sendMessage(handler.obtainMessage(1, 0, progress, task));
        }
    }

    /**
     * postMessage
     *
     * @param code int
     * @param arg int
     * @param obj Object
     */
    public void postMessage(int code, int arg, Object obj) {
        // code becomes the message's what field, and arg becomes arg1.
        handler.sendMessage(handler.obtainMessage(code, arg, 0, obj));
    }

    /**
     * setPaused
     *
     * @param paused boolean
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * notifyComplete
     */
    public void notifyComplete() {
        handler.sendMessage(
                handler.obtainMessage(2, 0, 0, task));
    }

    /**
     * notifyCancel
     */
    public void notifyCancel() {
        handler.sendMessage(handler.obtainMessage(7, 0, 0, task));
    }

    @Override
    public boolean onStop() {
        DocsLogger.error("FileDownloadCallback", "network disable");
        return true;
    }
}
