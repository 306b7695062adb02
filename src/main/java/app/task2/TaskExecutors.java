/*
 * Holds three executors built once in the shared instance: a thread pool and an I/O executor from
 * TaskThreads, and a DirectExecutor. getExecutor returns the I/O one.
 */
package app.task2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.taskimpl.TaskThreads;

/**
 * 线程池和直接执行器
 *
 */
public final class TaskExecutors {
    public final ExecutorService threadPool;

    /**
     * 在当前线程执行任务
     */
    public final Executor directExecutor;

    public final Executor ioExecutor;

    /**
     * The singleton class instance.
     */
    public static final TaskExecutors instance = new TaskExecutors();

    /**
     * TaskExecutors constructor.
     */
    public TaskExecutors(){
        threadPool = TaskThreads.threadPool();
        directExecutor = new DirectExecutor();
        ioExecutor = TaskThreads.executor();
    }

    /**
     * 返回ioExecutor
     */
    public static Executor getExecutor() {
        return instance.ioExecutor;
    }

    /**
     * 在调用线程中直接执行任务的Executor类
     *
     */
    public static final class DirectExecutor implements Executor {
        /**
         * 执行提交的runnable。
         *
         * @param command 执行的命令
         */
        @Override
        public final void execute(Runnable command) {
            // Runs the command synchronously on the calling thread, so any exception it throws
            // reaches the caller of execute.
            command.run();
        }
    }
}
