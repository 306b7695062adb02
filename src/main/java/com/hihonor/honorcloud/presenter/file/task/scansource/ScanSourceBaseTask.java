/*
 * Base for scan-source tasks that share a queue of SourceCount results. The queue is supplied by
 * the constructor. add wraps a path, sort bean and config bean into a SourceCount and appends it,
 * and remove takes the head. doTask and doCancel do nothing here, and mIsRunning starts true for
 * subclasses to clear.
 */
package com.hihonor.honorcloud.presenter.file.task.scansource;

import com.hihonor.honorcloud.common.model.been.recent.RecentConfigSortBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.Queue;

/**
 * 扫描文件task基类
 *
 */
public class ScanSourceBaseTask<T> extends AbstractTask {
    /**
     * 扫描执行状态
     */
    protected volatile boolean mIsRunning = true;

    /**
     * Supplied by the caller, so tasks built with the same queue see each other's results.
     */
    protected final Queue<SourceCount> mResultCacheList;

    /**
     * Package-private, so only classes in this package construct these tasks directly.
     */
    ScanSourceBaseTask(Queue<SourceCount> resultCacheList) {
        mResultCacheList = resultCacheList;
    }

    void add(String path, RecentConfigSortBean sortBean, RecentSourceListBean recentSourceListBean) {
        mResultCacheList.add(new SourceCount(path, sortBean, recentSourceListBean));
    }

    /**
     * Queue.remove throws NoSuchElementException when the queue is empty, so callers check first
     * or catch it.
     */
    SourceCount remove() {
        return mResultCacheList.remove();
    }

    @Override
    protected void doTask() {

    }

    @Override
    protected void doCancel() {

    }

    /**
     * 记录每个文件夹的最新文件信息
     */
    public class SourceCount {
        /**
         * Set only in the constructor and never changed. Each SourceCount, being an inner class,
         * also holds its enclosing task.
         */
        private String mPath;

        private RecentConfigSortBean mSortBean;

        private RecentSourceListBean mRecentSourceListBean;

        public SourceCount(String path, RecentConfigSortBean sortBean, RecentSourceListBean recentSourceListBean) {
            mPath = path;
            mSortBean = sortBean;
            mRecentSourceListBean = recentSourceListBean;
        }

        public RecentSourceListBean getRecentSourceListBean() {
            return mRecentSourceListBean;
        }

        public RecentConfigSortBean getSortBean() {
            return mSortBean;
        }

        public String getPath() {
            return mPath;
        }
    }
}
