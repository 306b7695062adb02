package com.hihonor.honorcloud.common.presenter.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log3.FileLog;

/**
 * Message loop and handlers class (similar to HandlerThread in the Android SDK)
 * Messages are handled one after another on a single worker thread with its own looper.
 *
 */
public class RequestSender {
    public final IHandlerCallback callback;

    public Looper looper;

    public Handler handler;

    public volatile Thread thread = null;

    public boolean stopped = false;

    /**
     * RequestSender
     * @param callback IHandlerCallback
     */
    public RequestSender(IHandlerCallback callback) {
        this.callback = callback;
    }

    /**
     * createThread
     * @return Thread
     */
    public final Thread createThread() {
        // The worker prepares its looper and handler and then wakes the callers waiting in
        // startAndAwait. Only after that does it enter the loop.
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The no-argument Handler binds to the looper prepared on this thread just above.
                final Handler newHandler = new Handler() {
                    // Exceptions thrown by the callback are caught and passed to handleException.
                    @Override
                    public void handleMessage(Message msg) {
                        // After stop, messages still queued fall through to the default handler,
                        // which does nothing with them.
                        if (looper == null || callback == null || stopped) {
                            super.handleMessage(msg);
                        } else {
                            try {
                                callback.handleMessage(msg);
                            } catch (Exception e) {
                                FileLog.e("RequestSender", "getInnerReqThread Exception");
                                // Runs on the worker thread. The loop keeps going after
                                // handleException returns.
                                callback.handleException(e);
                            }
                        }
                    }
                };
                // The handler is published on this monitor, because the waiters test handler == null
                // on this same monitor. If stop ran first, this thread no longer owns the sender.
                synchronized (RequestSender.this) {
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    looper = Looper.myLooper();
                    handler = newHandler;
                    RequestSender.this.notifyAll();
                }
                Looper.loop();
            }
        });
    }

    /**
     * sendEmptyMessage
     * @param messageType messageType
     */
    public void sendEmptyMessage(int messageType) {
        startAndAwait();
        // Copy to a local, because stop can set handler to null between the check and the send.
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendEmptyMessage(messageType);
        }
    }

    /**
     * sendMessage
     * @param msg Message
     */
    public void sendMessage(Message msg) {
        startAndAwait();
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendMessage(msg);
        }
    }

    /**
     * stop the looper
     * Quits the looper, clears the handler and interrupts the worker thread.
     */
    public synchronized void stop() {
        // Calling stop again returns here because thread is already null.
        if (thread == null || thread.isInterrupted()) {
            return;
        }
        stopped = true;
        Looper currentLooper = looper;
        if (currentLooper != null) {
            currentLooper.quit();
        }
        looper = null;
        handler = null;
        thread.interrupt();
        // With thread null, the next send creates a fresh thread, looper and handler.
        thread = null;
        notifyAll();
    }

    /**
     * start And Await
     */
    public final synchronized void startAndAwait() {
        if (thread == null) {
            thread = createThread();
            stopped = false;
        }
        // A thread is started only once. After stop, a new one is created above.
        if (Thread.State.NEW == thread.getState()) {
            thread.start();
        }
        synchronized (this) {
            Thread startedThread = thread;
            // The loop covers spurious wake-ups. An interrupt is only logged and waiting
            // continues, so the caller blocks until the handler exists or stop runs.
            while (handler == null && thread == startedThread) {
                try {
                    // Waiting for the thread to initialize
                    this.wait();
                } catch (InterruptedException e) {
                    FileLog.e("RequestSender", "[waitInnerReqThreadStared]: exception");
                }
            }
        }
    }

    /**
     * callback
     */
    public interface IHandlerCallback {
        /**
         * handle Exception
         * @param e Exception(e)
         */
        void handleException(Exception e);

        /**
         * handle Message
         * @param msg message
         * @return bool
         */
        boolean handleMessage(Message msg);

    }
}
