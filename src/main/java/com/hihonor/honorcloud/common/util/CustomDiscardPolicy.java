/*
 * Drops tasks that a ThreadPoolExecutor rejects, as DiscardPolicy does, but first logs the
 * rejected task and the executor through their toString values, so the task is never run.
 */
package com.hihonor.honorcloud.common.util;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 拒绝策略
 */
public class CustomDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {
    private static final String TAG = "CustomDiscardPolicy";

    public CustomDiscardPolicy() {

    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        FilesLogger.e(TAG, "Discard Task " + r.toString() + " rejected from " + e.toString());
    }
}
