/*
 * Runs file deletion on a background DeleteThread and a separate "recently deleted" flow on
 * RecentlyDeletedInsertThread and RecentlyDeleteThread, and shows a cancellable progress dialog
 * for each. A process-wide instance keeps the running delete thread, the recent-delete thread, the
 * shared dialog and the handler in public fields. A non-null field blocks a second start of the
 * same kind until the thread clears it or a caller cancels it. When deletion finishes, the thread
 * reports errors to the DeleteHandler, rescans affected paths for the media store and clears the
 * shared file list.
 */
package app.files.ops;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import app.cloudfile.FileListManager;
import app.delete.DeleteDialogListener;
import app.delete.DeleteDismissListener;
import app.delete.DeleteHandler;
import app.dialog.ProgressDialogWrapper;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.recycle2.RecentDeleteBaseThread;
import app.recycle2.RecentlyDeleteThread;
import app.recycle2.RecentlyDeletedInsertThread;
import app.res3.StringResources;
import app.task.FileTask;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 文件删除管理，负责删除逻辑处理、管理删除提示弹框等
 */
public class DeleteManager {
    private static final String TAG = "DeleteUtil";
    public DeleteThread deleteThread;
    public ProgressDialogWrapper progressDialog;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DeleteManager instance = null;
    public RecentlyDeleteThread recentlyDeletedThread;
    public DeleteHandler handler;

    /**
     * Checks once without the lock and again inside it, so at most one instance is created even
     * when several threads call this at the same time.
     */
    public static DeleteManager getInstance() {
        if (instance == null) {
            synchronized (DeleteManager.class) {
                if (instance == null) {
                    instance = new DeleteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the fragment has no activity, so every caller must check for null before
     * using the dialog.
     */
    public final ProgressDialogWrapper createDeleteProgressDialog(FileListFragment fileListFragment, int titleRes, boolean isRecentlyDeleted) {
        Activity activity = fileListFragment.getActivity();
        if (activity == null) {
            FileLog.info(TAG, "createDeleteProgressDialog activity is null");
            return null;
        }
        ProgressDialogWrapper progressDialog = new ProgressDialogWrapper(activity, 0);
        progressDialog.setTitle(titleRes);
        DeleteDialogListener deleteDialogListener = new DeleteDialogListener(progressDialog);
        progressDialog.setNegativeButton(StringResources.cancel, deleteDialogListener);
        // The dismiss listener is given the deleteThread value held at the moment the dialog is
        // built, not a thread assigned later.
        progressDialog.setOnDismissListener(new DeleteDismissListener(this.deleteThread, isRecentlyDeleted));
        progressDialog.setOnKeyListener(deleteDialogListener);
        return progressDialog;
    }

    /**
     * Builds, but does not start, a DeleteThread subclass whose completion and halt paths report
     * back through deleteHandler and the shared dialog field.
     */
    public final DeleteThread createDeleteThread(FileListFragment fileListFragment, DeleteHandler deleteHandler, FileTask fileTask) {
        return new DeleteThread(fileListFragment, deleteHandler, fileTask) {
            @Override
            public void finishDelete() {
                // Errors are sent before the media rescan and the base finish; deleteThread is
                // then cleared so deleteFiles accepts a new request, and message 11 follows
                // message 12 after a 400 ms delay.
                sendErrorMessage();
                scanDeletedPaths();
                super.finishDelete();
                deleteThread = null;
                deleteHandler.sendEmptyMessage(12);
                deleteHandler.sendEmptyMessageDelayed(11, 400L);
                FileListManager.getInstance().clearFileList(false);
            }

            // Error code 1 sends message 3 carrying the error text; code 2 sends message 2 with
            // arg1 = 2 and the task as obj; any other code, including 0, sends message 2 with the
            // task. Both message-2 cases are skipped once the delete has been cancelled.
            public final void sendErrorMessage() {
                int errorCode = getErrorCode();
                if (errorCode == 1) {
                    Message message = deleteHandler.obtainMessage(3, getErrorMsg());
                    deleteHandler.sendMessage(message);
                } else if (errorCode == 2) {
                    if (!DeleteThread.isDeleteCancel()) {
                        Message message = deleteHandler.obtainMessage(2, errorCode, 0);
                        message.obj = fileTask;
                        deleteHandler.sendMessage(message);
                    }
                } else if (!DeleteThread.isDeleteCancel()) {
                    deleteHandler.obtainMessage(2, fileTask).sendToTarget();
                }
            }

            // Only keys of parentDirMap that are non-empty and still exist on disk are handled; a
            // path whose directory was removed is skipped.
            public final void scanDeletedPaths() {
                if (parentDirMap != null && !parentDirMap.isEmpty()) {
                    Iterator<Map.Entry<String, String>> iterator = parentDirMap.entrySet().iterator();
                    ArrayList<String> existingPaths = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String path = iterator.next().getKey();
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                existingPaths.add(path);
                                // Each change notification runs on the extra thread pool, so this
                                // loop does not wait for it.
                                CommonFileHelper.executeOnExtraThreadPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtils2.notifyFileChanged(
                                                AppManager.getInstance().getContext(),
                                                path, FileUtils2.getMimeTypeOf(path));
                                    }
                                });
                            }
                        }
                    }
                    // One batch scan covers all surviving paths; an empty list is still passed
                    // when none exist.
                    MediaScanHelper.scanFileList(AppManager.getInstance().getContext(), existingPaths);
                }
            }

            // Halting also dismisses the progress dialog if it is showing and drops the reference,
            // so a later dismiss call does nothing.
            @Override
            public void halt() {
                super.halt();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };
    }

    /**
     * Uses the handler field, which only startRecentlyDeletedThread assigns, so that method must
     * have run first for the thread to get a non-null handler.
     */
    public void startRecentTask(HashMap<String, List<FileCache>> fileCacheListMap, long startTime) {
        this.recentlyDeletedThread = new RecentlyDeleteThread(fileCacheListMap, handler, startTime) {
            @Override
            public void cancel() {
                super.cancel();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };
        this.recentlyDeletedThread.start();
    }

    /**
     * At most one delete thread runs at a time; a call made while deleteThread is set is logged
     * and ignored.
     */
    public void deleteFiles(FileListFragment fileListFragment, DeleteHandler deleteHandler, FileTask fileTask) {
        if (this.deleteThread != null) {
            FileLog.info(TAG, "mDeleteThread is running,return!");
            return;
        }
        // An empty task leaves multi-select mode and advances the fragment state instead of
        // starting a thread.
        if (HiDiskCommonUtil.isEmptyList(fileTask.getFiles())) {
            fileListFragment.cancelMultiMode();
            fileListFragment.procForwardState();
            return;
        }
        // Recent and persistent tasks get no new dialog here; the field keeps whatever dialog it
        // already held, such as one set by retryDelete.
        if (!fileTask.isFromRecent() && !fileTask.isPersistent()) {
            this.progressDialog = createDeleteProgressDialog(fileListFragment, StringResources.dialog_delete, false);
            ProgressDialogWrapper progressDialogWrapper = this.progressDialog;
            if (progressDialogWrapper != null) {
                progressDialogWrapper.setCanceledOnTouchOutside(false);
            }
        }
        this.deleteThread = createDeleteThread(fileListFragment, deleteHandler, fileTask);
        // The cancel flag is static and shared, so it is reset before each run, or a prior cancel
        // would suppress this run's error messages.
        DeleteThread.setDeleteCancel(false);
        // The task's files are copied into a fresh list, and private files are removed from that
        // copy before the thread receives it.
        ArrayList fileList = new ArrayList();
        fileList.addAll(fileTask.getFiles());
        FileLog.info(TAG, "deleteFile list.size(): " + fileList.size());
        PrivateFileUtil.removePrivateFiles(fileList);
        this.deleteThread.setFileList(fileList).start();
        FileListManager.getInstance().setRefreshing(true);
        FileListManager.getInstance().setLoadProgress(ConfigConstants.getInitialProgress());
    }

    /**
     * Any running recent-delete thread is cancelled and cleared first, because
     * startRecentlyDeletedThread refuses to start while that field is set.
     */
    public void deleteAndRecord(FileListFragment fileListFragment, ArrayList<FileCache> list) {
        PrivateFileUtil.removePrivateFilesAsync(list, new DeleteHandler(fileListFragment));
        RecentDeleteBaseThread recentThread = this.recentlyDeletedThread;
        if (recentThread != null) {
            recentThread.cancel();
            this.recentlyDeletedThread = null;
        }
        startRecentlyDeletedThread(fileListFragment, list);
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * A running thread is halted only for non-persistent tasks; for a persistent task with a live
     * thread, the deleteFiles call below returns without doing anything.
     */
    public void retryDelete(FileListFragment fileListFragment, DeleteHandler deleteHandler, ProgressDialogWrapper progressDialogWrapper, FileTask fileTask) {
        if (this.deleteThread != null && !fileTask.isPersistent()) {
            this.deleteThread.halt();
            this.deleteThread = null;
        }
        // A supplied dialog is kept only when the task is recent or persistent; otherwise
        // deleteFiles replaces it with a new one.
        if (progressDialogWrapper != null) {
            this.progressDialog = progressDialogWrapper;
        }
        deleteFiles(fileListFragment, deleteHandler, fileTask);
    }

    public ProgressDialogWrapper getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Does nothing when no thread exists or it has already terminated; halt runs before interrupt
     * so the dialog is dismissed even if the thread is blocked.
     */
    public void cancelDeleteThread() {
        if (this.deleteThread == null || this.deleteThread.getState() == Thread.State.TERMINATED) {
            return;
        }
        try {
            this.deleteThread.halt();
            this.deleteThread.interrupt();
        } catch (Exception e) {
            FileLog.error(TAG, "killAliveThread exception.");
        }
    }


    /**
     * Guards against a second start while recentlyDeletedThread is set, and exits multi-select
     * mode when the list is empty.
     */
    public final void startRecentlyDeletedThread(FileListFragment fileListFragment, ArrayList<FileCache> list) {
        if (this.recentlyDeletedThread != null) {
            FileLog.info(TAG, "mRecentlyDeletedThread is running,return!");
            return;
        }
        if (list.size() < 1) {
            fileListFragment.cancelMultiMode();
            fileListFragment.procForwardState();
            return;
        }
        this.progressDialog = createDeleteProgressDialog(fileListFragment, StringResources.dialog_delete, true);
        ProgressDialogWrapper progressDialogWrapper = this.progressDialog;
        if (progressDialogWrapper != null) {
            progressDialogWrapper.setCanceledOnTouchOutside(false);
        }
        // Stored in the field so that a later startRecentTask hands the same handler to
        // RecentlyDeleteThread.
        this.handler = new DeleteHandler(fileListFragment);
        // The insert thread gets its own copy-on-write copy, so later changes to the caller's list
        // do not reach it while it iterates.
        Thread insertThread = new RecentlyDeletedInsertThread(new CopyOnWriteArrayList<>(list), this.handler, fileListFragment);
        // The pause flag is static, so it is cleared before starting, or a pause left over from an
        // earlier run would hold this one.
        RecentDeleteBaseThread.setPaused(false);
        insertThread.start();
    }
}
