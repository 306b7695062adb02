/*
 * Runs a generic two-stage scan: threadCount batch tasks share an input and an output queue, and
 * one notify task reads the output queue together with the batch tasks' array and reports to a
 * listener. setQueues must be called before submitTask, since the tasks capture whichever queues
 * the fields hold at that moment. Each submit shuts down both slots and builds new ones, so only
 * one scan runs per manager.
 */
package app.file2;

import android.os.Handler;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;

import java.util.Queue;

import app.log3.FileLog;
import app.recent3.ScanSourceBatchTask;
import app.recent3.ScanSourceNotifyTask;

public class MediaScanManager<T, M> {
    public Queue<T> inputQueue;
    public Queue<M> outputQueue;
    public ScanSlot scanSlot;
    public ScanSlot listenerSlot;
    /**
     * Set true by submitTask and false only by stopRunning; cancelling the slots leaves it
     * unchanged.
     */
    public boolean running = false;
    public int threadCount;
    public String scanTag;

    public MediaScanManager(int threadCount, String scanTag) {
        this.threadCount = threadCount;
        this.scanTag = scanTag;
        createSlots();
    }

    public class ScanSlot {
        public TaskHandle[] taskHandles;
        public TaskQueue taskQueue;
        public TaskObject[] taskObjects;

        /**
         * A zero or negative count gives one slot, so the arrays are never empty.
         */
        public ScanSlot(int slotCount) {
            if (slotCount <= 0) {
                slotCount = 1;
            }
            taskQueue = new TaskQueue(slotCount, true);
            taskHandles = new TaskHandle[slotCount];
            taskObjects = new TaskObject[slotCount];
        }

        public void cancelTasks() {
            // Each task object is told of the cancel before the queue shuts down; null slots are
            // skipped.
            if (this.taskObjects != null) {
                for (int i = 0; i < taskObjects.length; i++) {
                    TaskObject taskObject = taskObjects[i];
                    if (taskObject != null) {
                        taskObject.onCancelTask();
                    }
                }
            }
            this.taskQueue.shutdown();
        }
    }
    public synchronized void setQueues(Queue<T> queue, Queue<M> resultQueue) {
        inputQueue = queue;
        outputQueue = resultQueue;
    }

    public final void createSlots() {
        this.scanSlot = new ScanSlot(threadCount);
        this.listenerSlot = new ScanSlot(1);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void stopRunning() {
        running = false;
    }

    public synchronized void cancelSlots() {
        listenerSlot.cancelTasks();
        scanSlot.cancelTasks();
    }

    /**
     * threadCount must not exceed the slot's array length; the scanSlot parameter shadows the
     * field, so the group passed in is the one filled.
     */
    public final synchronized void runGroup(ScanSlot scanSlot, int threadCount) {
        for (int i = 0; i < threadCount; i++) {

            if (scanSlot.taskHandles[i] != null) {
                scanSlot.taskHandles[i].cancel();
                scanSlot.taskHandles[i] = null;
            }
            scanSlot.taskHandles[i] = scanSlot.taskQueue.submit(scanSlot.taskObjects[i]);
        }
    }

    public synchronized void submitTask(QuickAccessSourceBeanListener listener) {
        FileLog.info("MediaScanManager", "submitTask");
        cancelSlots();
        createSlots();
        this.running = true;
        int i = 0;
        while (i < threadCount) {
            scanSlot.taskObjects[i] = new ScanSourceBatchTask<>(inputQueue, outputQueue);
            i++;
        }
        runGroup(scanSlot, threadCount);

        // new Handler() binds to the calling thread's Looper, so submitTask must run on a thread
        // that has one.
        listenerSlot.taskObjects[0] = new ScanSourceNotifyTask<>(outputQueue, new Handler(), scanSlot.taskObjects, listener, scanTag);
        runGroup(listenerSlot, 1);
    }
}
