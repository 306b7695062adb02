/*
 * Runs each DriveTask on one shared cached thread pool and gives the task the Future returned by
 * the pool through setFuture.
 */
package com.hihonor.honorcloud.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static final TaskManager TASK_MANAGER = new TaskManager();
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static TaskManager getInstance() {
        return TASK_MANAGER;
    }

    public void execute(DriveTask driveTask) {
        driveTask.setFuture(mExecutorService.submit(driveTask));
    }
}
