/*
 * Coordinates two delete flows started from a file list fragment, as one process-wide instance.
 * The direct flow runs a DeleteThread. The recycle flow starts a RecentlyDeletedInsertThread and
 * later a RecentlyDeleteThread through deleteAfterSplitList. Each flow keeps its running thread in
 * a field. A new request either halts the old thread or is dropped while the field is set, and the
 * DeleteThread field is cleared only in its workAfterDel hook. The progress dialog lives in one
 * shared field: each flow replaces it, and the halt overrides and dismissDialog close it. The
 * handler built in moveFileToRecycle is the one deleteAfterSplitList passes on, so that call must
 * come first.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyDeleteThread;
import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyDeletedInsertThread;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.base.delete.DeleteDialogClickImp;
import com.hihonor.honorcloud.view.fragment.base.delete.DeleteDialogDismissImp;
import com.hihonor.honorcloud.view.fragment.base.delete.DeleteHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 删除文件工具类
 */
public class DeleteUtil {

    private static final String TAG = "DeleteUtil";

    /**
     * A non-null value means a direct delete is in progress; deleteFile refuses new work until
     * workAfterDel or doDeleteFile clears it.
     */
    private DeleteThread mDeleteThread;

    /**
     * Shared by both flows and replaced by each. It may be null when the fragment had no activity.
     */
    public DialogWithProgress mDeleteProgress;

    /**
     * Assigned only in moveFileToRecycle and read by deleteAfterSplitList, so it stays null until
     * a recycle move has started.
     */
    private DeleteHandler mDeleteHandler;

    private RecentlyDeleteThread mRecentlyDeletedThread;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DeleteUtil instance;

    /**
     * 获取实例
     */
    public static DeleteUtil getInstance() {
        // The lock is taken only while the instance is missing. The second check stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DeleteUtil.class) {
                if (instance == null) {
                    instance = new DeleteUtil();
                }
            }
        }
        return instance;
    }

    public DialogWithProgress getDeleteProgress() {
        return mDeleteProgress;
    }

    /**
     * A manual delete halts and drops any existing DeleteThread so deleteFile's guard passes. An
     * auto delete leaves it in place, so deleteFile returns early while that thread is still set.
     * A null progress keeps the previously stored dialog.
     */
    public void doDeleteFile(FileListFragment activity, DeleteHandler deleteHandler, DialogWithProgress progress,
        FileOperateParam operateParam){
        if (mDeleteThread != null && !operateParam.isAutoDelete()) {
            // 中断上一个删除线程
            mDeleteThread.halt();
            mDeleteThread = null;
        }
        if (progress != null) {
            mDeleteProgress = progress;
        }
        deleteFile(activity, deleteHandler, operateParam);
    }

    public void deleteToRecentlyDeleted(FileListFragment activity, ArrayList<FileCache> localOperateList){
        // 删除自动书签文件
        DeleteHandler deleteAutoBookMarkHandler = new DeleteHandler(activity);
        PrivateFileUtil.deleteAutoBookMarkFile(localOperateList, deleteAutoBookMarkHandler);

        // 停止正在运行的最近删除线程
        if (mRecentlyDeletedThread != null) {
            mRecentlyDeletedThread.halt();
            mRecentlyDeletedThread = null;
        }
        moveFileToRecycle(activity, localOperateList);
    }

    protected void deleteFile(FileListFragment activity, DeleteHandler deleteHandler,
        FileOperateParam operateParam) {
        if (mDeleteThread != null) {
            FilesLogger.i(TAG, "mDeleteThread is running,return!");
            return;
        }

        // An empty list only leaves multi-select mode: no thread is started, no dialog is created,
        // and no dirty flags are set.
        if (HiDiskCommonUtil.isEmptyList(operateParam.getLocalOperateList())) {
            activity.cancelMultiMode();
            activity.procForwardState();
            return;
        }

        // A new dialog is built only when neither the recycle progress nor auto delete applies.
        // Otherwise the dialog passed to doDeleteFile, or the previous one, stays in the field.
        if (!operateParam.isNeedShowRecycleProgress() && !operateParam.isAutoDelete()) {
            mDeleteProgress = createDeleteProgressDialog(activity, R.string.dialog_delete, false);
            if (mDeleteProgress != null) {
                mDeleteProgress.setCanceledOnTouchOutside(false);
            }
        }

        mDeleteThread =createDeleteThread(activity,deleteHandler,operateParam);
        // Resets the static cancel flag, so a cancel from an earlier run does not abort this one.
        DeleteThread.setDeleteCancel(false);
        // 创建新的列表保存要删除的文件
        ArrayList<FileCache> fileList = new ArrayList<FileCache>();

        // The thread works on its own copy, so later changes to the parameter's list do not affect
        // this delete.
        fileList.addAll(operateParam.getLocalOperateList());
        FilesLogger.i(TAG, "deleteFile list.size(): " + fileList.size());

        // Private files are handled on the same copy before the thread starts.
        PrivateFileUtil.deletePrivateFile(fileList);
        mDeleteThread.setFileList(fileList).start();
        // Marks cached data dirty for the current tab, recorded at the moment the delete is
        // launched.
        User.getInstance().setDataDirty(true);
        User.getInstance().setDirtyTab(ConfigConstants.getCurrentTab());
    }

    private DeleteThread createDeleteThread(FileListFragment activity,DeleteHandler deleteHandler,FileOperateParam operateParam){
        // The anonymous subclass routes the end of the delete back into this singleton: errors are
        // reported, scans are run and the running-thread field is cleared.
        return new DeleteThread(activity, deleteHandler, operateParam) {
            @Override
            protected void workAfterDel() {
                // 处理删除错误码
                procErrorCode();
                procOSAccess();
                super.workAfterDel();
                // Clearing the field lets the next deleteFile call start; until this line runs,
                // new requests are dropped.
                DeleteUtil.this.mDeleteThread = null;
                deleteHandler.sendEmptyMessage(12);
                // Message 12 is sent immediately and 11 after 400 ms, so the handler always sees
                // 12 first.
                deleteHandler.sendEmptyMessageDelayed(11, 400L);
                // 清除缓存
                User.getInstance().clearCache(false);
            }

            private void procErrorCode() {
                // Code 1 sends message 3 carrying the error text. Code 2 sends message 2 with arg1
                // = 2 and the parameter as obj. Any other code sends message 2 with the parameter
                // and arg1 = 0. The last two are skipped when the user cancelled.
                int errorCode = getErrorCode();
                if (errorCode == 1) {
                    Message msg = deleteHandler.obtainMessage(3, getErrorMsg());
                    deleteHandler.sendMessage(msg);
                } else if (errorCode == 2) {
                    if (!isDeleteCancel()) {
                        Message msg = deleteHandler.obtainMessage(2, errorCode, 0);
                        msg.obj = operateParam;
                        deleteHandler.sendMessage(msg);
                    }
                } else {
                    if (!isDeleteCancel()) {
                        deleteHandler.obtainMessage(2, operateParam).sendToTarget();
                    }
                }
            }

            private void procOSAccess() {
                // Only the keys of mRefreshPathList are used. A path is kept only if it is
                // non-empty and still exists on disk.
                boolean isNeedScan = mRefreshPathList != null && !mRefreshPathList.isEmpty() ? true : false;
                if (isNeedScan) {
                    Iterator<Map.Entry<String, String>> iter = mRefreshPathList.entrySet().iterator();
                    ArrayList<String> pathList = new ArrayList<>();
                    while (iter.hasNext()) {
                        final String path = iter.next().getKey();
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            pathList.add(path);
                            // Each kept path gets its own task on the access executor, so these
                            // calls can finish after the media scan notice below.
                            CommonFileHelper.executeAccessThread(new Runnable() {
                                @Override
                                public void run() {
                                    Context context = AppManager.getInstance().getApplicationContext();
                                    CreateFileUtil.invokeAccess(context, path, CreateFileUtil.newFile(path));
                                }
                            });
                        }
                    }
                    // Runs whenever the map was non-empty, even if every path was filtered out and
                    // pathList is empty.
                    MediaScanUtils.notifyMediaScanDelete(AppManager.getInstance().getApplicationContext(), pathList);
                }
            }

            @Override
            public void halt() {
                super.halt();
                // Dismisses and drops the shared dialog only if it is showing; a hidden dialog
                // stays in the field.
                if (DeleteUtil.this.mDeleteProgress != null && DeleteUtil.this.mDeleteProgress.isShowing()) {
                    DeleteUtil.this.mDeleteProgress.dismiss();
                    DeleteUtil.this.mDeleteProgress = null;
                }
            }
        };
    }


    private void moveFileToRecycle(FileListFragment activity, ArrayList<FileCache> localOperateList) {
        if (mRecentlyDeletedThread != null) {
            FilesLogger.i(TAG, "mRecentlyDeletedThread is running,return!");
            return;
        }

        // Same empty-list exit as deleteFile; without it the flow would build a dialog and start a
        // thread with nothing to move.
        if (localOperateList.size() < 1) {
            activity.cancelMultiMode();
            activity.procForwardState();
            return;
        }
        // Passes true for isAddToRc, which the dismiss listener receives; the direct flow passes
        // false.
        mDeleteProgress = createDeleteProgressDialog(activity, R.string.dialog_delete, true);
        if (mDeleteProgress != null) {
            mDeleteProgress.setCanceledOnTouchOutside(false);
        }
        mDeleteHandler = new DeleteHandler(activity);
        RecentlyDeletedInsertThread recentlyDeletedInsertThread = new RecentlyDeletedInsertThread(
            new CopyOnWriteArrayList<FileCache>(localOperateList), mDeleteHandler, activity);
        RecentlyDeletedInsertThread.setIsDeleteCancel(false);
        recentlyDeletedInsertThread.start();
    }

    /**
     * Uses the handler saved by moveFileToRecycle and overwrites mRecentlyDeletedThread with the
     * new thread.
     */
    public void deleteAfterSplitList(HashMap<String, List<FileCache>> catagoryFileList, long time) {
        mRecentlyDeletedThread = new RecentlyDeleteThread(catagoryFileList, mDeleteHandler, time) {
            @Override
            public void halt() {
                super.halt();
                if (DeleteUtil.this.mDeleteProgress != null && DeleteUtil.this.mDeleteProgress.isShowing()) {
                    DeleteUtil.this.mDeleteProgress.dismiss();
                    DeleteUtil.this.mDeleteProgress = null;
                }
            }
        };
        mRecentlyDeletedThread.start();
    }

    /**
     * 创建删除进度条
     *
     * @param titleId 标题
     * @return 进度条，activity为空时返回null
     */
    private DialogWithProgress createDeleteProgressDialog(FileListFragment activity, int titleId, boolean isAddToRc) {
        Activity activityControl = activity.getActivity();
        // A fragment detached from its activity gives null here, so callers must check the
        // returned dialog for null.
        if (activityControl == null) {
            FilesLogger.i(TAG, "createDeleteProgressDialog activity is null");
            return null;
        }
        DialogWithProgress progress = new DialogWithProgress(activityControl, 0);
        progress.setTitle(titleId);
        // dialog Negative 按钮监听
        DeleteDialogClickImp canceListener = new DeleteDialogClickImp(progress);
        progress.setNegativeButton(R.string.cancel, canceListener);

        // dialog消失监听
        DeleteDialogDismissImp dismissListener = new DeleteDialogDismissImp(mDeleteThread, isAddToRc);
        progress.setOnDismissListener(dismissListener);
        // 按键监听
        progress.setOnKeyListener(canceListener);
        return progress;
    }

    /**
     * 获取多选文件的第一个文件路径
     *
     * @param lists 多选列表
     * @return 路径
     */
    public static String getFirstPath(ArrayList<FileCache> lists) {
        // Returns null when the list is empty, the first entry is null, or its File is null. Only
        // the first entry is ever inspected.
        if (lists.isEmpty()) {
            return null;
        }

        FileCache fileInfo = lists.get(0);
        if (fileInfo == null) {
            return null;
        }

        File file = fileInfo.getFile();
        if (file == null) {
            return null;
        }

        String path = FilePathUtil.getCanonicalPath(file);
        return path;
    }

    /**
     * 关闭删除进度框
     */
    public void dismissDialog() {
        if (mDeleteProgress != null) {
            mDeleteProgress.dismiss();
        }
    }

    /**
     * Kill删除线程
     */
    public void killDeleteThread() {
        // Acts only on a thread that exists and has not terminated. halt also dismisses the dialog
        // through the override, and interrupt wakes blocking waits. Exceptions are logged and
        // swallowed, and the field is left set.
        if (mDeleteThread != null && mDeleteThread.getState() != Thread.State.TERMINATED) {
            try {
                mDeleteThread.halt();
                mDeleteThread.interrupt();
            } catch (Exception e) {
                FilesLogger.e(TAG, "killAliveThread exception.");
            }
        }
    }
}
