/*
 * Base task for recent-folder scans that collect results as QueuedItem records (path, sort bean,
 * source bean) in a queue supplied by the caller. Subclasses call enqueue as they produce results,
 * and consumers take them in order with dequeue. The volatile running flag is shared with other
 * threads, so a reader sees a stop at once.
 */
package app.recent3;

import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.Queue;

public abstract class QueuedScanTask<T> extends AbstractTask {

    public final Queue<QueuedItem> queue;
    /**
     * Starts true, and subclasses set it false to mark the task as finished or stopped.
     */
    public volatile boolean running = true;

    public class QueuedItem {
        public String path;
        public RecentConfigSortBean sortBean;
        public RecentSourceListBean sourceBean;

        public QueuedItem(String path, RecentConfigSortBean sortBean, RecentSourceListBean sourceBean) {
            this.path = path;
            this.sortBean = sortBean;
            this.sourceBean = sourceBean;
        }

        public String getPath() {
            return this.path;
        }

        public RecentSourceListBean getSourceBean() {
            return this.sourceBean;
        }

        public RecentConfigSortBean getSortBean() {
            return this.sortBean;
        }
    }

    /**
     * The queue is owned by the caller and shared; no synchronization is added here.
     */
    public QueuedScanTask(Queue<QueuedItem> queue) {
        this.queue = queue;
    }

    @Override
    public void getSortOrder() {
    }

    public void enqueue(String path, RecentConfigSortBean sortBean, RecentSourceListBean sourceBean) {
        this.queue.add(new QueuedItem(path, sortBean, sourceBean));
    }

    /**
     * Queue.remove throws NoSuchElementException on an empty queue, so callers must check for
     * entries first.
     */
    public QueuedItem dequeue() {
        return this.queue.remove();
    }
}
