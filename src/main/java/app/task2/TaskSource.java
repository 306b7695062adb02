package app.task2;

import com.huawei.hmf.tasks.CancellationToken;
import com.huawei.hmf.tasks.Task;

import app.taskimpl.TaskFuture;

/**
 * Producer side of a task: getTask() is handed out, and setResult or setException completes it.
 */
public class TaskSource<TResult> {

    public final TaskFuture<TResult> future = new TaskFuture<TResult>();

    public TaskSource() {
    }

    /**
     * 构造函数，新创建的Task与CancellationToken对象绑定，CancellationToken取消执行时，新创建的task执行取消动作。
     *
     * @param cancellationToken 取消令牌
     */
    public TaskSource(CancellationToken cancellationToken) {
        // Cancelling the token cancels the future; the token must not be null.
        cancellationToken.register(new Runnable() {
            @Override
            public void run() {
                future.cancel();
            }
        });
    }

    /**
     * 返回一个{@link Task}对象
     *
     * @return {@link Task} 返回一个{@link Task}对象.
     */
    public Task<TResult> getTask() {
        return future;
    }

    /*
     * 设置 {@link Task} ，Task 对象代表的后台异步操作的执行结果为异常.
     * Task抛出参数设置的异常信息对象
     * @param e 设置异常时，抛出。
     */
    public void setException(Exception e) {
        future.setException(e);
    }

    /*
     * 设置 {@link Task} ，Task 对象代表的后台异步操作已成功执行完成，并且执行结果设置为参数result代表的对象.
     *
     * @param result Task执行完成时取得的结果对象
     */
    public void setResult(TResult result) {
        future.setResult(result);
    }
}
