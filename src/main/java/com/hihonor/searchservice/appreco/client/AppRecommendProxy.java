/*
 * Runs the app-recommendation trigger through a BrainClient connection and returns the reply as an
 * optional string. The constructor starts connecting on a fixed pool of 10 threads. getRecApps
 * builds the parameter map and calls callBrainTrigger, which works on a pool thread under lock. If
 * connected, it runs the trigger directly. If another connection attempt is in progress, it waits
 * up to 10 seconds. Otherwise it starts a connection and runs the trigger once connected.
 * connectSemaphore, with one permit, marks an attempt in progress. disconnectBrain drops the
 * connection and resets that semaphore.
 */
package com.hihonor.searchservice.appreco.client;

import android.content.Context;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;
import com.hihonor.searchservice.logger.DSLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppRecommendProxy {
    private static final String TAG = "BrainSearchCallBack";

    /**
     * Used both as the wait for a pending connection and as the trigger timeout passed to
     * executeTrigger: 10000 ms, i.e. 10 seconds.
     */
    private static final long RECOMMEND_BRAIN_DELAY_TIME = 10000L;

    /**
     * Ten core and ten maximum threads with an unbounded queue, so extra tasks wait in the queue
     * instead of being rejected.
     */
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(10, 10, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * Serialises the connection checks, client replacement and semaphore reset done by
     * callBrainTrigger and disconnectBrain.
     */
    private final Object lock = new Object();

    private final Context context;

    /**
     * Not final, because a connect timeout swaps in a new BrainClient.
     */
    private BrainClient mBrainClient;

    /**
     * Replaced by disconnectBrain; connect keeps its own reference so it releases the same
     * semaphore it acquired.
     */
    private Semaphore connectSemaphore;

    public AppRecommendProxy(Context context) {
        DSLog.it(TAG, "start connect to brain in construct .");
        this.context = context;
        mBrainClient = new BrainClient(context);
        connectSemaphore = new Semaphore(1);
        // Connecting runs on the pool because connect can block on the semaphore, which would
        // otherwise stall the constructor.
        mThreadPool.execute(() -> connect(new InnerServiceConnectCallback() {
            @Override
            public void onConnect() {
                DSLog.it(TAG, "connect brain in construct success.");
            }

            @Override
            public void onDisconnect() {
                DSLog.it(TAG, "disconnect brain in construct success.");
            }
        }));
    }

    /**
     * Runs asynchronously and reports to callBack through onResult, onTimeout or onFailed,
     * depending on how the connection and trigger end.
     */
    private void callBrainTrigger(String triggerType, String bizName, String resultKey, Map<String,
            Object> params, CallBack callBack) {
        mThreadPool.execute(() -> {
            DSLog.it(TAG, "callBrainTrigger biz: " + bizName + " trigger type："
                    + triggerType);

            BrainCallback brainCallback = new BrainCallback() {
                @Override
                public void onResult(Map result) {
                    DSLog.it(TAG, "callBrainTrigger biz: " + bizName + " " +
                            "trigger type："
                            + " call back");
                    // A shared-memory entry, stored under the result key plus "SharedMemory" (e.g.
                    // "appRecoResultSharedMemory"), takes priority over the plain value.
                    SharedMemory sharedMem =
                            result.get(resultKey + "SharedMemory") instanceof SharedMemory
                                    ? (SharedMemory) result.get(resultKey + "SharedMemory") : null;
                    Optional<String> optional;
                    if (sharedMem == null) {
                        DSLog.it(TAG, "shared memory is null");
                        Object value = result.get(resultKey);
                        // A missing value gives an empty Optional; any other object is passed on
                        // through its toString.
                        optional = value == null ? Optional.empty() : Optional.of(value.toString());
                    } else {
                        DSLog.it(TAG, "read from shared memory");
                        optional = readSharedMemory(sharedMem);
                    }
                    callBack.onResult(optional);
                }

                @Override
                public void onTimeout() {
                    DSLog.it(TAG, "callBrainTrigger biz: " + bizName + " " +
                            "trigger type： timeout");
                    callBack.onTimeout();
                }
            };
            // Waiting for the semaphore happens while holding lock, so other triggers and
            // disconnectBrain queue behind it for up to 10 seconds.
            synchronized (lock) {
                if (!mBrainClient.hasConnected()) {
                    DSLog.it(TAG, "callBrainTrigger mBrainClient is not " +
                            "connected connect it now");
                    try {
                        // No free permit means a connect call holds it and is still waiting for
                        // onConnect.
                        if (connectSemaphore.availablePermits() == 0) {
                            DSLog.wt(TAG, "waiting connect...");
                            // 超时
                            if (!connectSemaphore.tryAcquire(RECOMMEND_BRAIN_DELAY_TIME, TimeUnit.MILLISECONDS)) {
                                DSLog.wt(TAG, "connect brain time out");
                                brainCallback.onTimeout();
                                mBrainClient.disconnect();
                                mBrainClient = new BrainClient(context);
                                connectSemaphore.release();
                            } else {
                                DSLog.it(TAG, "callBrainTrigger mBrainClient " +
                                        "hasConnected");
                                // The permit is handed straight back because it only signalled
                                // that the connection finished.
                                connectSemaphore.release();
                                mBrainClient.executeTrigger(triggerType, bizName, params, brainCallback,
                                        RECOMMEND_BRAIN_DELAY_TIME);
                            }
                        } else {
                            // Here the trigger runs from the onConnect callback, not on this
                            // thread, so it waits until the service is actually connected.
                            connect(new InnerServiceConnectCallback() {
                                @Override
                                public void onConnect() {
                                    DSLog.it(TAG, "connect brainClient success.");
                                    mBrainClient.executeTrigger(triggerType, bizName, params, brainCallback,
                                            RECOMMEND_BRAIN_DELAY_TIME);
                                }

                                @Override
                                public void onDisconnect() {
                                    DSLog.it(TAG, "brainClient disconnect");
                                }

                                @Override
                                public void onFailed() {
                                    DSLog.et(TAG, "connect brain failed");
                                    callBack.onFailed("connect brain failed");
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while waiting releases a permit and reports failure, so
                        // later calls are not left waiting for one.
                        DSLog.et(TAG, "connect brain InterruptedException");
                        connectSemaphore.release();
                        callBack.onFailed("connect brain InterruptedException");
                    }
                } else {
                    DSLog.it(TAG, "callBrainTrigger mBrainClient hasConnected");
                    mBrainClient.executeTrigger(triggerType, bizName, params, brainCallback,
                            RECOMMEND_BRAIN_DELAY_TIME);
                }
            }
        });
    }

    /**
     * Does nothing when already connected. Otherwise it blocks until it gets the permit, and
     * returns the permit when the service connects or when connect returns false. A disconnect
     * does not return it.
     */
    private void connect(InnerServiceConnectCallback callback) {
        if (!mBrainClient.hasConnected()) {
            // The local copy keeps release aimed at this semaphore even if disconnectBrain later
            // replaces the field.
            final Semaphore semaphore = connectSemaphore;
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                DSLog.et(TAG, "connect brain InterruptedException");
                semaphore.release();
                callback.onFailed();
                return;
            }

            boolean connect = mBrainClient.connect(new ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    semaphore.release();
                    callback.onConnect();
                }

                @Override
                public void onDisconnect() {
                    callback.onDisconnect();
                }
            });
            if (!connect) {
                semaphore.release();
                callback.onFailed();
            }
        }
    }

    @NonNull
    private Map<String, Object> prepareRecParameter(String param, String packName) {
        Map<String, Object> params = new HashMap<>();
        params.put("getAppList", param);
        params.put("packageName", packName);
        params.put("appFilterType", "1");
        return params;
    }

    /**
     * Copies the bytes between position and limit and decodes them as UTF-8. A mapping error gives
     * an empty Optional. The finally block closes the shared memory whether reading worked or not.
     */
    private Optional<String> readSharedMemory(SharedMemory sharedMemory) {
        Optional<String> userQueryStr;
        try {
            ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
            int length = byteBuffer.limit() - byteBuffer.position();
            byte[] readBytes = new byte[length];
            byteBuffer.get(readBytes);
            userQueryStr = Optional.of(new String(readBytes, StandardCharsets.UTF_8));
            // Unmapping comes after the copy, because the buffer cannot be read once it is
            // unmapped.
            SharedMemory.unmap(byteBuffer);
        } catch (ErrnoException exception) {
            DSLog.et(TAG, "shared memory read error");
            userQueryStr = Optional.empty();
        } finally {
            sharedMemory.close();
        }
        return userQueryStr;
    }

    /**
     * Runs on the pool under lock and acts only when connected. The fresh semaphore lets the next
     * call start a connection even if a permit was held.
     */
    public void disconnectBrain() {
        DSLog.it(TAG, "time is out disconnect brain");
        mThreadPool.execute(() -> {
            synchronized (lock) {
                if (mBrainClient.hasConnected()) {
                    DSLog.it(TAG, "disconnect brain on connected");
                    mBrainClient.disconnect();
                    connectSemaphore = new Semaphore(1);
                }
            }
        });
    }

    /**
     * An empty jsonParam returns at once without invoking back.
     */
    public void getRecApps(String jsonParam, String packageName, CallBack back) {
        if (TextUtils.isEmpty(jsonParam)) {
            DSLog.wt(TAG, "getRecApps mHandler jsonParam is empty");
            return;
        }
        callBrainTrigger("com.hihonor.assistant.APPRECO",
                "AppRecoAssembler", "appRecoResult",
                prepareRecParameter(jsonParam, packageName), back);
    }

    public interface CallBack {
        void onResult(Optional<String> result);

        void onTimeout();

        void onFailed(String reason);
    }

    /**
     * onDisconnect and onFailed have empty defaults, so callers override only the events they
     * need.
     */
    public interface InnerServiceConnectCallback {
        void onConnect();

        default void onDisconnect() {
        }

        default void onFailed() {
        }

        default void onTimeout() {
        }
    }
}
