/*
 * Process-wide singleton that submits tasks to a fixed pool of eight threads and gives each
 * submitted task the Future returned for it.
 */
package app.upload;

import com.huawei.appgallery.drive.docs.task.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    public final static TaskExecutor instance = new TaskExecutor();
    public ExecutorService executor = Executors.newFixedThreadPool(8);

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Task task) {
        Future<?> future = executor.submit(task);
        task.setFuture(future);
    }
}
