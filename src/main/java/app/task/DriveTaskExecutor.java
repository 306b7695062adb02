/*
 * Runs DriveTask jobs on one shared cached thread pool, which creates threads as needed and reuses
 * idle ones, and hands each task the Future from its own submission.
 */
package app.task;

import com.hihonor.honorcloud.task.DriveTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DriveTaskExecutor {
    private static final DriveTaskExecutor INSTANCE = new DriveTaskExecutor();

    private ExecutorService executor;

    private DriveTaskExecutor() {
        this.executor = Executors.newCachedThreadPool();
    }

    public static DriveTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(DriveTask task) {
        // The Future is set only after submit returns, so the task may already be running before
        // it has its Future.
        Future future = executor.submit(task);
        task.setFuture(future);
    }
}
