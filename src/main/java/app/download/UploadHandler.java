/*
 * Drives the state of one UploadTask from messages posted to this handler. handleMessage drops
 * everything while enabled is false. Otherwise it tries procDownOrUpload for progress, completion
 * and done codes, and sorts the remaining codes into procErrorMessage, procSpecialError, a length
 * toast or a plain UI refresh. Each path changes the task's status, retry count or uploaded
 * length, and most paths persist the task with CloudUtil.saveTaskRecord before refreshing the UI
 * through UploadManager. setTask must be called before messages arrive, because these paths
 * dereference task.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.appctx.AppContextHolder;
import drive.db.TaskEventDispatcher;
import app.cloudconfig.CloudUtil;
import app.docs.core.ProgressTaskManager;
import app.docs.core.UploadManager;
import app.logging.DocsLogger;
import app.toast.ToastUtils;
import zenrodor.res.StringIds;
import upload.UploadTask;

public class UploadHandler extends Handler {

    /**
     * When false, handleMessage logs and discards every message; it is changed through setEnabled.
     */
    public boolean enabled = true;

    public UploadTask task;

    public UploadHandler(Looper looper) {
        super(looper);
    }

    public final void procCompletedMessage(Message message) {
        // Codes 10113 and 206 both end here. Status and retry count are both set to 312, the
        // record is saved, and the space-upgrade dialog is requested.
        task.setUploadStatus(312);
        task.setRetryCount(312);
        CloudUtil.saveTaskRecord(task);
        refreshUpload(task);
        ProgressTaskManager.getInstance().showUploadUpgradeSpaceDialog();
    }

    public final boolean procDownOrUpload(Message message) {
        DocsLogger.debug("UploadHandler", "procMsgDownOrUpload, msg.what = " + message.what);
        int what = message.what;
        if (what == 1) {
            refreshUpload(task);
            return true;
        } else if (what == 512) {
            refreshUpload(task);
            return true;
        } else if (what == 10113) {
            procCompletedMessage(message);
            return true;
        } else if (what != 310) {
            if (what == 311) {
                procUploadDone(message);
                return true;
            } else if (what != 206) {
                return false;
            } else {
                procCompletedMessage(message);
                return true;
            }
        } else {
            procRangeUpdate(message);
            return true;
        }
    }

    public final void procErrorMessage(Message message) {
        DocsLogger.info("UploadHandler", "JSONException:" + message.what);
        // The message code itself is stored as the retry count, so the task records which error
        // code stopped it.
        task.setRetryCount(message.what);
        if (message.what == 205) {
            ToastUtils.showAppToast(StringIds.zenrodor_error, 0);
        } else if (message.what != 1040 || message.arg2 != 102) {
            // The shared pending flag is cleared before the toast, so among several failures only
            // the first shows the upload-failure toast until the flag is set again.
            if (ProgressTaskManager.getInstance().isFailToastPending()) {
                ProgressTaskManager.getInstance().setFailToastPending(false);
                ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail, 0);
            }
        } else {
            task.setRetryCount(102);
        }
        // Every error path ends with status 3 and a UI refresh. Unlike procSpecialError, this
        // method does not save the record.
        task.setUploadStatus(3);
        refreshUpload(task);
    }

    public final void procSpecialError(Message message) {
        // Special codes map to statuses as follows: 203 to 313, 401 to 314, 212 to 315, 10112,
        // 10113 and 301 to themselves, and 1002 with arg1 102 to 102. For what 102, no branch
        // matches, so the status is unchanged and the task is only refreshed and saved.
        if (message.what == 203) {
            task.setUploadStatus(313);
        } else if (message.what == 401) {
            task.setUploadStatus(314);
        } else if (message.what == 212) {
            task.setUploadStatus(315);
        } else if (message.what == 10112) {
            task.setUploadStatus(10112);
        } else if (message.what != 1002 || message.arg1 != 102) {
            if (message.what == 10113) {
                task.setUploadStatus(10113);
            } else if (message.what == 301) {
                task.setUploadStatus(301);
            }
        } else {
            DocsLogger.info("UploadHandler", "set file not exits tips");
            task.setUploadStatus(102);
        }
        refreshUpload(task);
        CloudUtil.saveTaskRecord(task);
    }

    public final void procUploadDone(Message message) {
        // Status 5 marks success. The task is saved, marked uploaded and removed from the
        // uploading set, and a refresh broadcast is sent for its parent folder before the count
        // view updates.
        task.setUploadStatus(5);
        TaskEventDispatcher.getInstance().saveRecord(task);
        UploadManager.getInstance().markUploaded(task);
        UploadManager.getInstance().removeUploadingTask(task);
        CloudUtil.sendRefreshBroadcast(task.getFileParent());
        refreshUpload(task);
        UploadManager.getInstance().refreshUploadingNumberView();
    }

    public UploadTask getTask() {
        return task;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (!this.enabled) {
            DocsLogger.warn("UploadHandler", "handleMessage ignore");
        } else if (procDownOrUpload(message)) {
            // progress and completion messages are already handled
        } else {
            // Reached only for codes that procDownOrUpload did not claim.
            switch (message.what) {
                case 3:
                case 205:
                case 505:
                case 520:
                case 1001:
                case 1040:
                    DocsLogger.info("UploadHandler", "msg is :" + message.what);
                    procErrorMessage(message);
                    return;
                case 102:
                case 203:
                case 212:
                case 301:
                case 401:
                case 10112:
                    DocsLogger.info("UploadHandler", "msg is :" + message.what);
                    procSpecialError(message);
                    return;
                case 513:
                    ToastUtils.showAppToast(StringIds.zenrodor_pcdir_upload_file_length_error_2, 0);
                    return;
                case 1002:
                    // Code 1002 splits on arg1: 102 is routed to procSpecialError, and any other
                    // value is treated as a generic error.
                    if (message.arg1 != 102) {
                        DocsLogger.info("UploadHandler", " procErr CommonConstants.ERROR_REQUEST_PARAM");
                        procErrorMessage(message);
                        return;
                    }
                    DocsLogger.info("UploadHandler", " procSpeErr CommonConstants.ERROR_REQUEST_PARAM");
                    procSpecialError(message);
                    return;
                default:
                    refreshUpload(task);
                    return;
            }
        }
    }

    // obj holds {uploaded length, total length}
    public final void procRangeUpdate(Message message) {
        // arg1 1 allows a fixed 32768-byte step when the reported length does not advance. arg2 1
        // allows accepting a reported length that is not ahead of the current one.
        boolean allowStep = message.arg1 == 1;
        // obj must be a long array with at least two elements; anything else throws.
        long[] range = (long[]) message.obj;
        long uploaded = range[0];
        long total = range[1];
        // Example: with the current length 100000, a report of 150000 of 500000 stores 150000.
        // Reporting 150000 again with arg1 1 steps to 182768, because 150000 + 32768 < 500000.
        // With arg1 0 and arg2 1, it stores 150000 again. In every branch, the stored length never
        // exceeds total.
        if (task.getUploadLength() < uploaded && uploaded <= total) {
            task.setUploadLength(uploaded);
        } else if (!allowStep || task.getUploadLength() < uploaded || task.getUploadLength() + 32768 >= total) {
            if (uploaded <= total && message.arg2 == 1) {
                task.setUploadLength(uploaded);
            }
        } else {
            UploadTask uploadTask = task;
            uploadTask.setUploadLength(uploadTask.getUploadLength() + 32768);
        }
        // Every range message saves and reports progress, even when the length was not changed.
        CloudUtil.saveTaskRecord(task);
        UploadManager.getInstance().onUploadProcessing(task);
        refreshUpload(task);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTask(UploadTask task) {
        this.task = task;
    }

    public final void refreshUpload(UploadTask uploadTask) {
        UploadManager.getInstance().refreshUploadUI(uploadTask);
    }
}
