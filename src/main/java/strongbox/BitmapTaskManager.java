package strongbox;

import android.os.Handler;

import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.strongbox.logic.BitmapDecodeAsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * BitmapDecodeAsyncLogic负责管理线程池
 */
public final class BitmapTaskManager {
    private static final int THREAD_POOL_MAX_LENGTH = 10;
    private static final long KEEP_ALIVE_TIME = 10L;
    private static String TAG = BitmapTaskManager.class.getName();
    private static volatile BitmapTaskManager instance = null;
    public Future<Integer> mFuture;
    private static volatile ThreadPoolExecutor mThreadPool = null;

    public static BitmapTaskManager getInstance() {
        // 创建实例
        if (instance == null) {
            synchronized (BitmapTaskManager.class) {
                if (instance == null) {
                    instance = new BitmapTaskManager();
                }
            }
        }

        // The pool is checked apart from the instance because shutdown() sets it to null. The next
        // getInstance() call builds a new pool.
        if (mThreadPool == null) {
            synchronized (BitmapTaskManager.class) {
                // Core threads may time out, so an idle worker ends after KEEP_ALIVE_TIME seconds. Tasks
                // wait in the unbounded LinkedBlockingQueue.
                if (mThreadPool == null) {
                    // 创建并行执行的task
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(THREAD_POOL_MAX_LENGTH, THREAD_POOL_MAX_LENGTH,
                            KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
                    pool.allowCoreThreadTimeOut(true);
                    mThreadPool = pool;
                }
            }
        }
        return instance;
    }

    public void shutdown() {
        BlockingQueue<Runnable> queue = mThreadPool.getQueue();
        if (queue != null) {
            queue.clear();
        }
        // shutdownNow interrupts running tasks. A task in its 500 ms sleep goes to its catch block
        // and still sends its message.
        mThreadPool.shutdownNow();
        // Callers must go through getInstance() again before submit so that a pool exists.
        mThreadPool = null;
    }

    public void submit(String fileName, int reqWidth, int reqHeight, String id, int type, Handler handler,
            boolean isDelay) {
        BitmapDecodeAsyncTask task = new BitmapDecodeAsyncTask(fileName, reqWidth, reqHeight, id, type, handler,
                isDelay);
        try {
            // mFuture holds only the most recently submitted task. If submit throws, the error is
            // logged, the task never runs and the handler gets no message.
            mFuture = mThreadPool.submit(task);
        } catch (Exception e) {
            FilesLogger.e(TAG, "openFileInType error.");
        }
    }
}
