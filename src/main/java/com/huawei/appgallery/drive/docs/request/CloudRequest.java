/*
 * Runs background work on four lazily created static thread pools: thumbnails, info requests, big
 * thumbnails and original images. Each execute method is static synchronized on the class, so
 * creating a pool and submitting to it never interleave between callers. A pool found shut down is
 * replaced on the next call. The singleton instance itself only carries a Handler.
 */
package com.huawei.appgallery.drive.docs.request;

import android.os.Handler;

import app.logging.DocsLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CloudRequest {
    private static final String TAG = "CloudRequest";

    private static CloudRequest instance;

    private Handler mHandler;

    /**
     * Core and maximum size are both 10 and the queue is an unbounded LinkedBlockingQueue, so at
     * most 10 tasks run at once and extra tasks wait instead of being rejected. The 10-second
     * keep-alive only affects threads above the core size, and this pool never creates any.
     */
    private static ThreadPoolExecutor mThumbnailThreadPool;

    /**
     * Same layout as the thumbnail pool, but with 5 threads for info requests.
     */
    private static ThreadPoolExecutor mThreadPool;

    private static ThreadPoolExecutor mBigThumbnailThreadPool;

    private static ThreadPoolExecutor mOriginalImageThreadPool;

    private CloudRequest() {
    }

    public static synchronized CloudRequest getInstance() {
        if (instance == null) {
            instance = new CloudRequest();
        }

        return instance;
    }

    /**
     * Returns the runnable it was given. Any exception on submission is logged and swallowed, so
     * the returned runnable may never run.
     */
    public static synchronized Runnable executeThumbnailThread(Runnable callable) {
        try {
            if (null == mThumbnailThreadPool || mThumbnailThreadPool.isShutdown()) {
                mThumbnailThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
                 new LinkedBlockingQueue<Runnable>());
            }

            mThumbnailThreadPool.execute(callable);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "executeThumbnailThread error: " + ex.toString());
        }

        return callable;
    }

    public static synchronized Runnable executeInfoThread(Runnable callable) {
        try {
            if (null == mThreadPool || mThreadPool.isShutdown()) {
                mThreadPool = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS,
                 new LinkedBlockingQueue<Runnable>());
            }

            mThreadPool.execute(callable);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "executeInfoThread error: " + ex.toString());
        }

        return callable;
    }

    public static synchronized Runnable executeBigThumbnailThread(Runnable callable) {
        try {
            if (null == mBigThumbnailThreadPool || mBigThumbnailThreadPool.isShutdown()) {
                mBigThumbnailThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
                 new LinkedBlockingQueue<Runnable>());
            }

            mBigThumbnailThreadPool.execute(callable);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "executeThumbnailThread error: " + ex.toString());
        }

        return callable;
    }

    public static synchronized Runnable executeOriginalImageThread(Runnable callable) {
        try {
            if (null == mOriginalImageThreadPool || mOriginalImageThreadPool.isShutdown()) {
                mOriginalImageThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
                 new LinkedBlockingQueue<Runnable>());
            }

            mOriginalImageThreadPool.execute(callable);
        } catch (Exception ex) {
            DocsLogger.error(TAG, "executeThumbnailThread error: " + ex.toString());
        }

        return callable;
    }

    /**
     * Null until setmHandler is called; nothing in this class sets it.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}
