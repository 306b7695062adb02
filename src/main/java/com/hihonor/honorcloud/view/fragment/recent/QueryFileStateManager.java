/*
 * Forwards a query-finished signal to an optional FileStateListener given at construction, and
 * does nothing when that listener is null.
 */
package com.hihonor.honorcloud.view.fragment.recent;

/**
 * 查询文件状态管理
 */
public class QueryFileStateManager {
    public FileStateListener listener;

    public QueryFileStateManager(FileStateListener listener) {
        this.listener = listener;
    }

    /**
     * 通知查询完成
     */
    public void notifyQueryComplete() {
        // Reads the public field once into a local, so the null check and the call see the same
        // reference.
        FileStateListener listener = this.listener;
        if (listener != null) {
            listener.queryFileComplete();
        }
    }

    public interface FileStateListener {
        void queryFileComplete();
    }
}
