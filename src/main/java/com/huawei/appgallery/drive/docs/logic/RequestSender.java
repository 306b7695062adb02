/*
 * Runs messages on one lazily started background thread that has its own Looper. sendMessage calls
 * startAndAwait, which creates and starts the thread if needed and blocks until that thread has
 * built innerHandler, then queues the message there. On the background thread each message goes to
 * the IHandlerCallback, and any exception it throws is logged and passed to handleException, so
 * the loop keeps running. The caller and the thread meet on this object's monitor: the caller
 * waits there, and the thread calls notifyAll once the Handler exists.
 */
package com.huawei.appgallery.drive.docs.logic;

import app.logging.DocsLogger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 描述：异步消息发送器，包含一个消息处理的子线程，以及消息发送方法，外部开发者将
 * 消息处理交给对应消息实现类，并调用sendMessage方法发送消息，sendMessage会按需开启
 * 消息处理子线程，同步等待子线程的Handler初始化完成，之后消息被放入
 * 消息队列并进行异步处理。
 *
 */
public class RequestSender {
    /**
     * 是否停止标识
     */
    public boolean stopped;

    /**
     * 消息处理子线程
     */
    // CHECKSTYLE IGNORE 2 LINES
    public volatile Thread innerThread = null;

    /**
     * 消息处理子线程的Looper实例
     */
    // CHECKSTYLE IGNORE 2 LINES
    public Looper looper;

    /**
     * 消息发送器的Handler实例，用于消息的发送和最终的异步消息处理
     */
    // CHECKSTYLE IGNORE 2 LINES
    public Handler innerHandler;

    /**
     * Receives every message the background Handler accepts; if it is null, messages are dropped
     * there instead.
     */
    public final IHandlerCallback callback;

    public RequestSender(IHandlerCallback callback) {
        stopped = false;
        this.callback = callback;
    }

    /**
     * 消息发送器的消息处理回调接口，消息处理交给此接口的实现类
     */
    public interface IHandlerCallback {
        /**
         * 消息处理
         *
         * @param msg 需要处理的消息
         * @return 处理结果
         */
        // CHECKSTYLE IGNORE 1 LINES
        boolean handleMessage(Message msg);

        /**
         * 异常处理
         *
         * @param e 需要处理的Exception
         */
        void handleException(Exception e);
    }

    /**
     * 消息发送方法
     *
     * @param msgInstance 需要被发送的消息
     */
    // CHECKSTYLE IGNORE 1 LINES
    public void sendMessage(Message msgInstance) {
        startAndAwait();
        if (null != innerHandler) {
            innerHandler.sendMessage(msgInstance);
        }
    }

    /**
     * 启动消息处理线程，并挂起同步等待其Handler初始化完成
     */
    public final synchronized void startAndAwait() {
        // 初始化消息子线程
        if (null == innerThread) {
            innerThread = createInnerThread();
            stopped = false;
        }
        // 启动消息子线程
        if (Thread.State.NEW == innerThread.getState()) {
            // Only a thread in the NEW state is started, because calling start again on a started
            // or finished Thread throws IllegalThreadStateException.
            innerThread.start();
        }
        // 挂起等待消息子线程初始化完成的信号
        synchronized (this) {
            // The loop, not a single wait, guards against spurious wakeups. An interrupt is logged
            // and waiting resumes, so this call returns only after innerHandler is set.
            while (null == innerHandler) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    DocsLogger.error("RequestSender", "[waitInnerReqThreadStared]: " + e.toString());
                }
            }
        }
    }

    /**
     * 消息发送器的消息处理子线程创建方法
     *
     * @return 返回底层线程创建，但尚未启动
     */
    // CHECKSTYLE IGNORE 1 LINES
    public final Thread createInnerThread() {
        // CHECKSTYLE IGNORE 2 LINES
        return new Thread(
            // CHECKSTYLE IGNORE 2 LINES
            new Runnable() {
                @Override
                public void run() {
                    // 进行looper初始化
                    Looper.prepare();
                    looper = Looper.myLooper();

                    // 将innerHandler初始化
                    innerHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // When stopped is set, or looper or callback is missing, the message
                            // goes to the default Handler handling and the callback never sees it.
                            if (null == looper || null == callback || stopped) {
                                super.handleMessage(msg);
                                return;
                            }
                            try {
                                // 调用callback进行消息处理
                                callback.handleMessage(msg);
                            } catch (RuntimeException e) {
                                DocsLogger.error("RequestSender", "getInnerReqThread RuntimeException: " + e.toString());
                                callback.handleException(e);
                            } catch (Exception e) {
                                DocsLogger.error("RequestSender", "getInnerReqThread Exception: " + e.toString());
                                callback.handleException(e);
                            }
                        }
                    };
                    // notifyAll must run while holding the monitor the caller waits on, and only
                    // after innerHandler is assigned, so the woken caller finds it non-null.
                    synchronized (RequestSender.this) {
                        // 初始化完成发送初始化完成信号
                        RequestSender.this.notifyAll();
                    }
                    // Blocks here, dispatching queued messages to innerHandler until this Looper
                    // is quit.
                    Looper.loop();
                }
            });
    }
}
