/*
 * Runs the recently-deleted work as TaskObject jobs on one shared TaskQueue: it reads recycle
 * records from RecycleDBUtil, merges them with cloud beans from the caller, picks out expired
 * entries or entries on an unmounted card, and deletes recycle records. Each public entry point
 * builds a job and passes it to submitTask. submitTask stores the returned TaskHandle under the
 * caller's taskType, so submitting the same type again cancels the earlier job first. Results go
 * back through RecentlyDeletedListener callbacks made from inside runTask. The handle map is only
 * touched under the singleton's monitor.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.Context;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.thread.RemoveOverTimeFileThread;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.ListIterator;

/**
 * RecentlyDeletedManager
 */
public class RecentlyDeletedManager {
    private static final String TAG = "RecentlyDeletedManager";

    private static final int MAXIMUM_POOL_SIZE = 3;

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile RecentlyDeletedManager sInstance;

    private TaskQueue recentlyDeletedQueue;

    /**
     * Maps a caller-chosen taskType to the handle of the latest job of that type. Entries are
     * removed only by cancellation, so a finished job's handle stays until its type is resubmitted
     * or cancelled.
     */
    private HashMap<Integer, TaskHandle> handleHashMap;

    private RecentlyDeletedManager() {
        recentlyDeletedQueue = new TaskQueue(MAXIMUM_POOL_SIZE);
        handleHashMap = new HashMap<>();
    }

    /**
     * get Single Instance
     *
     * @return RecentlyDeletedManager
     */
    public static RecentlyDeletedManager getInstance() {
        // The first, unlocked check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (RecentlyDeletedManager.class) {
                if (sInstance == null) {
                    sInstance = new RecentlyDeletedManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cancelling first keeps at most one live handle per type. Calling the synchronized cancelTask
     * here is fine because Java monitors are reentrant.
     */
    private synchronized void submitTask(int taskType, TaskObject task) {
        cancelTask(taskType);
        handleHashMap.put(taskType, recentlyDeletedQueue.addTask(task));
    }

    /**
     * Null handles are skipped. After clear, any later submit of any type starts without a
     * previous job to cancel.
     */
    public synchronized void cancelAllTask() {
        for (TaskHandle handle : handleHashMap.values()) {
            if (handle != null) {
                handle.cancel();
            }
        }
        handleHashMap.clear();
    }

    /**
     * An unknown type, or one already cancelled, is a no-op.
     */
    public synchronized void cancelTask(int taskType) {
        TaskHandle handle = handleHashMap.get(taskType);
        if (handle != null) {
            handle.cancel();
            handleHashMap.remove(taskType);
        }
    }

    public void getRecentlyDeletedDatas(int taskType, ArrayList<CommonFileBean> cloudDatas,
                                        RecentlyDeletedListener listener) {
        submitTask(taskType, new RecentlyDeletedQueryThread(cloudDatas, listener));
    }

    public void deleteRecycleDatas(int taskType, ArrayList<FileCache> list) {
        submitTask(taskType, new DeleteRecycleDataThread(list));
    }

    public void queryOverTimeDatas(int taskType) {
        submitTask(taskType, new RemoveOverTimeFileThread());
    }

    public void deleteThirtyDaysDatas(int taskType, RecentlyDeletedListener listener, ArrayList<CommonFileBean> list,
            Context context) {
        submitTask(taskType, new DeleteGreaterThanThirtyDays(listener, list, context));
    }

    public void deleteAfterCardUnmount(int taskType, String mountedPath, ArrayList<CommonFileBean> list,
            RecentlyDeletedListener listener) {
        submitTask(taskType, new DeleteAfterCardUnMounted(mountedPath, list, listener));
    }

    public void getBrowserRecentlyDeletedCount(int taskType, Context context, RecentlyDeletedListener listener) {
        submitTask(taskType, new BrowserRecentlyDeletedCountThread(context, listener));
    }

    private static class BrowserRecentlyDeletedCountThread implements TaskObject {
        private RecentlyDeletedListener mListener;

        private Context mContext;

        private ArrayList<CommonFileBean> recycleFileList = new ArrayList<>();

        private BrowserRecentlyDeletedCountThread(Context context, RecentlyDeletedListener listener) {
            mContext = context;
            mListener = listener;
        }

        @Override
        public void runTask() {
            // The count comes from the recycle records alone, unlike RecentlyDeletedQueryThread,
            // which also merges in cloud beans.
            ArrayList<FileCache> fileCaches = RecycleDBUtil.getInstance().getRecycleFiles(1, true);
            String numText = NumberUtil.getNumberFormat(fileCaches.size());
            // With a null context the job returns before storing the text or calling the listener,
            // so the listener never hears back.
            if (mContext == null) {
                return;
            }
            StringBuilder fileNum = new StringBuilder(
                    mContext.getResources().getQuantityString(R.plurals.recent_file_unit, fileCaches.size(), numText));
            RecentlyDeletedUtil.setFileInfo(fileNum.toString());
            recycleFileList.addAll(fileCaches);
            // Sorting uses the beans' natural ordering. Unlike the query job, there is no catch
            // here, so a comparison failure ends runTask before the callback.
            Collections.sort(recycleFileList);
            if (mListener != null) {
                mListener.queryRecentlyDeletedCallBack(recycleFileList);
            }
        }

        @Override
        public void onCancelTask() {
        }
    }

    private static class DeleteAfterCardUnMounted implements TaskObject {
        private String mountedPath;

        private RecentlyDeletedListener listener;

        private ArrayList<CommonFileBean> list;

        public DeleteAfterCardUnMounted(String unMountedPath, ArrayList<CommonFileBean> mList,
                RecentlyDeletedListener mListener) {
            mountedPath = unMountedPath;
            list = mList;
            listener = mListener;
        }

        @Override
        public void runTask() throws InterruptedException {
            FilesLogger.i(TAG, "recent delete DeleteAfterCardUnMounted runTask");
            // The mount path is registered with the progress manager before scanning, so it is
            // recorded even when the list is null.
            dealExternalStorageRemoved();
            ArrayList<CommonFileBean> removedList = new ArrayList<>();
            if (list == null) {
                return;
            }
            ListIterator<CommonFileBean> listIterator = list.listIterator();
            while (listIterator.hasNext()) {
                CommonFileBean next = listIterator.next();
                String srcPath = next.getSrcPath();
                // This is a plain string-prefix match on the source path. Beans with a null path
                // are never selected.
                if (srcPath != null && srcPath.startsWith(mountedPath)) {
                    removedList.add(next);
                }
            }
            if (listener != null) {
                // The listener is called even when no bean matched, with an empty list.
                listener.doAfterCardUnmounted(removedList);
            }
        }

        private void dealExternalStorageRemoved() {
            FilesLogger.i(TAG, "recent delete DeleteAfterCardUnMounted，mountedPath: " + mountedPath);
            RecentlyDeleteProgressManager.getInstance().addMountedPath(mountedPath);
        }

        @Override
        public void onCancelTask() {
        }
    }

    private static class DeleteGreaterThanThirtyDays implements TaskObject {
        private RecentlyDeletedListener mListener;

        private ArrayList<CommonFileBean> mList;

        private Context context;

        public DeleteGreaterThanThirtyDays(RecentlyDeletedListener listener, ArrayList<CommonFileBean> list,
                Context mContext) {
            mList = list;
            this.mListener = listener;
            this.context = mContext;
        }

        @Override
        public void runTask() throws InterruptedException {
            ArrayList<CommonFileBean> removeGreaterThanThirtyDaysList = new ArrayList<>();
            if (mList == null) {
                FilesLogger.i(TAG, "DeleteGreaterThanThirtyDays list is null");
                return;
            }
            // With no listener there is nobody to report to, so the scan is skipped entirely.
            if (mListener != null) {
                // The flag is read from the "init_client" preferences and defaults to false when
                // absent. It is passed to the listener unchanged.
                boolean isInitSuccess = SharedPreferenceUtil.getBoolean(context,
                        "init_client", "recently_deleted_flag", false);
                FilesLogger.i(TAG, "current recently_deleted_flag is: " + isInitSuccess);

                ListIterator<CommonFileBean> listIterator = mList.listIterator();
                // The time is taken once so that every bean is measured against the same instant.
                long now = System.currentTimeMillis();
                while (listIterator.hasNext()) {
                    CommonFileBean next = listIterator.next();
                    long days = HiDiskCommonUtil.getLeftDays(now, next.getLastModified(), false);
                    // A negative value from getLeftDays marks the bean for removal. Zero or more
                    // keeps it.
                    if (days < 0) {
                        removeGreaterThanThirtyDaysList.add(next);
                    }
                }
                // Unlike the unmount job, the listener is called only when at least one bean
                // expired.
                if (removeGreaterThanThirtyDaysList.size() > 0) {
                    mListener.removeGreaterThanThirtyDaysListener(removeGreaterThanThirtyDaysList,
                            isInitSuccess);
                }
            }
        }

        @Override
        public void onCancelTask() {
        }
    }

    private static class DeleteRecycleDataThread implements TaskObject {
        private ArrayList<FileCache> caches;

        private ArrayList<FileCache> fileCaches = new ArrayList<>();

        public DeleteRecycleDataThread(ArrayList<FileCache> list) {
            caches = list;
        }

        @Override
        public void runTask() throws InterruptedException {
            removeRecycleDatas();
        }

        private void removeRecycleDatas() {
            // The entries are copied into the job's own list before deletion. A null list makes
            // addAll throw NullPointerException.
            fileCaches.addAll(caches);
            RecycleDBUtil.getInstance().deleteRecycleFiles(fileCaches);
        }

        @Override
        public void onCancelTask() {
        }
    }

    /**
     * RecentlyDeletedQueryThread
     */
    public static class RecentlyDeletedQueryThread implements TaskObject {
        private ArrayList<CommonFileBean> mCloudDatas;

        private RecentlyDeletedListener mListener;

        private ArrayList<CommonFileBean> recycleFileList = new ArrayList<>();

        /**
         * constructor with param
         *
         * @param cloudFileBeans cloudDatas
         * @param listener mListener
         */
        public RecentlyDeletedQueryThread(ArrayList<CommonFileBean> cloudFileBeans,
                RecentlyDeletedListener listener) {
            mListener = listener;
            mCloudDatas = cloudFileBeans;
        }

        @Override
        public void runTask() {
            ArrayList<FileCache> fileCaches = RecycleDBUtil.getInstance().getRecycleFiles(1, true);
            if (mCloudDatas != null) {
                // Cloud beans are added first and the records after them. The sort below decides
                // the final order.
                recycleFileList.addAll(mCloudDatas);
            }
            recycleFileList.addAll(fileCaches);
            // If sorting throws, the error is only logged and the listener still receives the
            // merged list in whatever order it was left.
            try {
                Collections.sort(recycleFileList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "RecentlyDeletedQueryThread Collections error.");
            }
            if (mListener != null) {
                mListener.queryRecentlyDeletedCallBack(recycleFileList);
            }
        }

        @Override
        public void onCancelTask() {
        }

    }
}
