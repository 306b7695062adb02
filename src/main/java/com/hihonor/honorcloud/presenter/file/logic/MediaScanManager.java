/*
 * Runs a generic scan with a pool of ScanSourceBatchTask workers that move items from a source
 * queue of T to a result queue of M. One ScanSourceNotifyTask reads the results and reports to a
 * listener. initQueue must be called before submitTask so the workers and notifier receive the
 * queues. Each submitTask stops and rebuilds both stages first.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.os.Handler;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.file.task.scansource.ScanSourceBatchTask;
import com.hihonor.honorcloud.presenter.file.task.scansource.ScanSourceNotifyTask;

import java.util.Queue;

public class MediaScanManager<T, M> {
    private static final String TAG = "MediaScanManager";
    private int mPoolSize = 1;
    private Queue<M> mResultList;
    private Queue<T> mSrcList;
    private Task workTask;
    private Task notifyTask;
    private String mFrom;

    /**
     * Set by submitTask and cleared only by setStopFlag; stopTask leaves it unchanged.
     */
    private boolean mIsRunning = false;

    public MediaScanManager(int size, String from) {
        mPoolSize = size;
        mFrom = from;
        initTask();
    }

    public synchronized void initQueue(Queue<T> srcList, Queue<M> resultList) {
        mSrcList = srcList;
        mResultList = resultList;
    }

    public synchronized void stopTask() {
        notifyTask.stop();
        workTask.stop();
    }

    private void initTask() {
        workTask = new Task(mPoolSize);
        notifyTask = new Task(1);
    }

    /**
     * For each slot below poolSize, cancels any earlier handle and then submits that slot's task.
     * poolSize must not exceed the Task's size.
     */
    private synchronized void submitBatchTask(Task task, int poolSize) {
        for (int i = 0; i < poolSize; i++) {
            if (task.mHandle[i] != null) {
                task.mHandle[i].cancel();
                task.mHandle[i] = null;
            }
            task.mHandle[i] = task.mQueue.submit(task.mTaskObject[i]);
        }
    }

    /**
     * New Task objects after stopTask give each run fresh handle and task arrays. new Handler()
     * binds to the calling thread's Looper, so this must be called on a thread that has one.
     */
    public synchronized void submitTask(QuickAccessSourceBeanListener listener) {
        FilesLogger.i(TAG, "submitTask");
        stopTask();
        initTask();
        mIsRunning = true;
        for (int i = 0; i < mPoolSize; i++) {
            workTask.mTaskObject[i] = new ScanSourceBatchTask<>(mSrcList, mResultList);
        }
        submitBatchTask(workTask, mPoolSize);
        notifyTask.mTaskObject[0] = new ScanSourceNotifyTask<>(mResultList, new Handler(), workTask.mTaskObject, listener, mFrom);
        submitBatchTask(notifyTask, 1);
    }

    public synchronized boolean isRunning() {
        return mIsRunning;
    }

    public synchronized void setStopFlag() {
        mIsRunning = false;
    }

    private class Task {
        public TaskHandle[] mHandle;

        public TaskQueue mQueue;

        public TaskObject[] mTaskObject;

        public Task(int size) {
            if (size <= 0) {
                size = 1;
            }
            mQueue = new TaskQueue(size, true);
            mHandle = new TaskHandle[size];
            mTaskObject = new TaskObject[size];
        }

        /**
         * Each non-null task object is sent onCancelTask before the queue's executor is reset, so
         * tasks from the previous run are told to cancel.
         */
        public void stop() {
            if (mTaskObject != null) {
                for (int i = 0; i < mTaskObject.length; i++) {
                    if (mTaskObject[i] != null) {
                        mTaskObject[i].onCancelTask();
                    }
                }
            }
            mQueue.resetExecutor();
        }
    }
}
