/*
 * Keeps one bound connection to the search service app and wraps remote calls so that failures
 * become fallback values or client error codes. connect binds through an intent resolved from a
 * service action, and onServiceConnected stores the interface and signals the waiter that connect
 * blocks on. Each safeInvoke method calls ensureOpen under the read lock, so a caller connects
 * lazily. released unbinds under the write lock on a shared single-thread executor. Each
 * successful connect or ensureOpen restarts a 20-second delayed message that unbinds when
 * autoUnbind is set. transportFile sends read-only descriptors for the files found in index data.
 */
package com.hihonor.searchservice.kit;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.RequiresApi;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.searchservice.ISearchService;
import com.hihonor.searchservice.basic.kit.SearchServiceClientBase;
import com.hihonor.searchservice.common.errorcode.ClientErrorCode;
import com.hihonor.searchservice.common.errorcode.ServerErrorCode;
import com.hihonor.searchservice.common.exception.ConnectFailException;
import com.hihonor.searchservice.common.exception.FileSizeOverflowException;
import com.hihonor.searchservice.common.exception.PermissionException;
import com.hihonor.searchservice.common.exception.ReceiveFileException;
import com.hihonor.searchservice.common.model.ClientInfo;
import com.hihonor.searchservice.common.util.ConsumerEx;
import com.hihonor.searchservice.common.util.RunnableEx;
import com.hihonor.searchservice.common.util.SupplierEx;
import com.hihonor.searchservice.listener.ISearchResultCallback;
import com.hihonor.searchservice.listener.OnConnectListener;
import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.searchservice.tool.SearchLockHolder;
import com.hihonor.searchservice.tools.AndroidLogAdapter;
import com.hihonor.searchservice.tools.DeviceUtil;
import com.hihonor.searchservice.tools.Waiter;
import com.hihonor.searchservice.transport.AndroidFile;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.response.Response;
import com.hihonor.smartsearch.dev.util.TimeTracker;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;

/**
 * Subclasses build their remote operations on the safeInvoke methods; as death recipient,
 * binderDied only notifies the listener and leaves searchService as it is.
 */
public abstract class SearchServiceConnection extends SearchServiceClientBase implements IBinder.DeathRecipient {
    protected static final String TAG = "SearchServiceClient";
    /**
     * Message code for auto unbind; callers remove pending copies before sending a new one, so
     * only the latest scheduled message fires.
     */
    public static final int MSG_UNBOUND = 1002;

    /**
     * 在遇到失败的情况下，最大重试的次数
     */
    private static final int CONNECT_RETRY_TIMES = 3;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes; a larger file is rejected before it is opened.
     */
    private static final long MAX_TRANSPORT_FILE_SIZE = 200 * 1024 * 1024;
    /**
     * Server version codes at or above this take the callback path in safeInvokeRemoteResponse;
     * lower ones use defaultResponse.
     */
    private static final int SAFE_TRANSFER_VERSION = 1401000000;
    /**
     * Idle delay in milliseconds before MSG_UNBOUND is delivered; restarted by connect and
     * ensureOpen.
     */
    private static final int UNBOUND_DELAY_TIME = 20000;
    /**
     * Shared by all instances: it runs the listener callbacks and released, in the order they are
     * submitted and off the caller's thread.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor();
    /**
     * One static thread, started when the class loads, whose looper delivers MSG_UNBOUND for every
     * instance.
     */
    private static final HandlerThread UNBIND_THREAD = startUnbindThread();

    private static HandlerThread startUnbindThread() {
        HandlerThread thread = new HandlerThread("unBindHandler");
        thread.start();
        return thread;
    }

    /**
     * realWatcher connect and disconnect call
     * asynchronous listener callback method
     */
    protected OnConnectListener connectListener;
    protected final Context context;
    private final String callingPkg;
    private final Handler unBindHandler;

    /**
     * remoted service invoked interface
     */
    protected ISearchService searchService;
    /**
     * The read lock is held by remote calls and connect, and the write lock by released, so an
     * unbind waits until every call holding the read lock finishes.
     */
    protected final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final boolean autoUnbind;
    /**
     * Guards searchService and clientInfo in the connection callbacks and in released.
     */
    private final Object lock = new Object();

    private ClientInfo clientInfo;
    /**
     * connect replaces this on each call; onServiceConnected signals whichever waiter is current.
     */
    private Waiter waiter;
    /**
     * Holds -1 when the service package is not installed; versionCheck turns that into
     * NameNotFoundException.
     */
    protected long serverVersion;
    /**
     * When null, binding uses bindService; otherwise bindServiceAsUser with this user.
     */
    private Integer userId;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (lock) {
                searchService = ISearchService.Stub.asInterface(binder);
                DSLog.it(TAG, "searchservice on connected");
                int callingUid = 0;
                clientInfo = new ClientInfo("localDevice", callingUid, callingPkg,
                        DeviceUtil.getClientId(callingPkg), 0, false);
                try {
                    // A failure here is only logged; the connection still counts as open because
                    // searchService is already set.
                    searchService.asBinder().linkToDeath(SearchServiceConnection.this, 0);
                } catch (RemoteException e) {
                    DSLog.et(TAG, "client registerClientDeathBinder is exception message is :%s",
                            e.getMessage());
                }
                // Read again on each connect so versionCheck reflects the package installed at
                // bind time.
                serverVersion = refreshServerVersion();
                if (waiter != null) {
                    waiter.signal();
                }
                // The listener runs later on the executor thread, not inside this synchronized
                // block.
                invokeConnectCallback(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                // Clearing the interface makes the next ensureOpen reconnect.
                searchService = null;
                invokeConnectCallback(false);
            }
        }
    };

    public SearchServiceConnection(Context context, boolean autoUnbind) {
        this(context, autoUnbind, null);
    }

    /**
     * Throws on a null context. The logger tag uses the caller's package, and the server version
     * is read once here before any binding.
     */
    public SearchServiceConnection(Context context, boolean autoUnbind, Integer userId) {
        if (context == null) {
            throw new NullPointerException("context not as empty");
        }
        this.userId = userId;
        this.context = context;
        this.callingPkg = context.getPackageName();
        DSLog.init("HnSearchService:kit-" + callingPkg, new AndroidLogAdapter());
        waiter = new Waiter();
        this.serverVersion = refreshServerVersion();
        this.autoUnbind = autoUnbind;

        HandlerThread handlerThread = UNBIND_THREAD;
        // Returns true for every message; MSG_UNBOUND is acted on only when autoUnbind is set,
        // otherwise it is consumed without effect.
        this.unBindHandler = new Handler(handlerThread.getLooper(), msg -> {
            if (msg.what == MSG_UNBOUND && autoUnbind) {
                DSLog.it(TAG, "auto unbind");
                released();
            }
            return true;
        });
    }

    public SearchServiceConnection(Context context, OnConnectListener listener, boolean autoUnbind) {
        this(context, autoUnbind);
        // Set after the delegated constructor, so no callback can reach this listener during
        // construction.
        this.connectListener = listener;
    }

    /**
     * Returns null when there is no package manager or no service answers the action.
     */
    private Intent createImplicitIntent() {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        Intent startIntent = new Intent("com.hihonor.nb.searchmanager.service.SearchService.START_APP");
        ResolveInfo rInfo = pm.resolveService(startIntent, PackageManager.MATCH_ALL);
        if (rInfo == null) {
            return null;
        }
        // 根据解析到的服务包名和类名构造可用于绑定该service的intent
        startIntent.setComponent(new ComponentName(
                rInfo.serviceInfo.packageName, rInfo.serviceInfo.name));
        return startIntent;
    }

    /**
     * First match wins. Anything not listed, such as a RemoteException, maps to TRANSMIT_CODE_7.
     * For example, a TimeoutException from the callback's get maps to SEARCH_CODE_2.
     */
    private ClientErrorCode handleException(String methodName, Exception exception) {
        if (exception instanceof ConnectFailException) {
            return ClientErrorCode.TRANSMIT_CODE_0;
        } if (exception instanceof NullPointerException) {
            return ClientErrorCode.TRANSMIT_CODE_1;
        } if (exception instanceof TimeoutException) {
            return ClientErrorCode.SEARCH_CODE_2;
        } if (exception instanceof FileNotFoundException) {
            return ClientErrorCode.TRANSMIT_CODE_4;
        } if (exception instanceof ReceiveFileException) {
            return ClientErrorCode.TRANSMIT_CODE_6;
        } if (exception instanceof BufferOverflowException) {
            return ClientErrorCode.TRANSMIT_CODE_5;
        } if (exception instanceof FileSizeOverflowException) {
            return ClientErrorCode.TRANSMIT_CODE_8;
        } if (exception instanceof PackageManager.NameNotFoundException) {
            return ClientErrorCode.COMMON_CODE_1;
        } else {
            return ClientErrorCode.TRANSMIT_CODE_7;
        }
    }

    /**
     * No-op without a listener; true reports onConnect, false reports onDisconnect.
     */
    private void invokeConnectCallback(boolean connectResult) {
        if (connectListener == null) {
            return;
        }
        EXECUTOR_SERVICE.execute(() -> {
            if (connectResult) {
                connectListener.onConnect();
            } else {
                connectListener.onDisconnect();
            }
        });
    }

    /**
     * 更新服务端版本信息
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private long refreshServerVersion() {
        // getLongVersionCode needs API 28. A missing package yields -1, which later maps to
        // COMMON_CODE_1 through versionCheck and handleException.
        PackageManager packageManager = context.getPackageManager();
        long versionCode;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.searchservice", 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Runs a remote call under the read lock after making sure the connection is open;
     * on any exception the result of exceptionResult is returned.
     */
    @SuppressLint("NewApi")
    public <T> T safeInvokeRemoteMethod(String methodName, SupplierEx<T> methodInvoke, Function<Exception, T> exceptionResult) {
        return TimeTracker.ofMillis(() -> {
            DSLog.it(TAG, methodName + " start");
            // The read lock spans both ensureOpen and the call, so released cannot unbind
            // mid-call. A failed ensureOpen throws ConnectFailException, which the response
            // variants map to TRANSMIT_CODE_0.
            try (SearchLockHolder ignored = new SearchLockHolder(rwLock.readLock())) {
                if (!ensureOpen()) {
                    throw new ConnectFailException("connect fail!");
                }
                return methodInvoke.get();
            } catch (Exception ex) {
                DSLog.et(TAG, "invoke method %s %s: %s", methodName, ex.getClass().getName(), ex.getMessage());
                // Every exception, checked or not, is logged and replaced by the caller's fallback
                // value.
                return exceptionResult.apply(ex);
            }
        }, TAG, methodName);
    }

    /**
     * Runs a remote call without result; exceptions are only logged.
     */
    @SuppressLint("NewApi")
    public void safeInvokeRemoteMethod(String methodName, RunnableEx methodInvoke) {
        // Same flow as the variant above, but failures are swallowed, so the caller cannot tell
        // that the call failed.
        TimeTracker.ofMillis(() -> {
            DSLog.it(TAG, methodName + " start");
            try (SearchLockHolder ignored = new SearchLockHolder(rwLock.readLock())) {
                if (!ensureOpen()) {
                    throw new ConnectFailException("connect fail!");
                }
                methodInvoke.run();
            } catch (Exception ex) {
                DSLog.et(TAG, "invoke method %s %s: %s", methodName, ex.getClass().getName(), ex.getMessage());
            }
        }, TAG, methodName);
    }

    /**
     * Uses the callback based call when the server supports it, otherwise defaultResponse.
     */
    @SuppressLint("NewApi")
    public <T extends Response> T safeInvokeRemoteResponse(String methodName, ConsumerEx<ISearchResultCallback> methodInvoke, SupplierEx<T> defaultResponse, Function<ClientErrorCode, T> exceptionResult) {
        return safeInvokeRemoteMethod(methodName, () -> {
            // Throws NameNotFoundException when the server is missing, which gives COMMON_CODE_1.
            // The callback path blocks in get for up to two minutes while holding the read lock.
            if (versionCheck()) {
                SyncSearchServiceCallback<T> callback = new SyncSearchServiceCallback<T>(methodName) {
                    @Override
                    public T onException(Exception ex) {
                        // Errors raised inside the callback, such as a timeout, an interrupt or a
                        // failed read, use the same code table as direct failures.
                        return exceptionResult.apply(handleException(methodName, ex));
                    }
                };
                // methodInvoke must hand the callback to the server; if onResult never arrives,
                // get returns only after its timeout.
                methodInvoke.accept(callback);
                return callback.get();
            } else {
                return defaultResponse.get();
            }
        }, (ex) -> exceptionResult.apply(handleException(methodName, ex)));
    }

    /**
     * Maps exceptions of the remote call to a client error code response.
     */
    @SuppressLint("NewApi")
    public <T extends Response> T safeInvokeRemoteResponse(String methodName, SupplierEx<T> methodInvoke, Function<ClientErrorCode, T> exceptionResult) {
        return safeInvokeRemoteMethod(methodName, methodInvoke, (ex) -> exceptionResult.apply(handleException(methodName, ex)));
    }

    @Override
    public void binderDied() {
        invokeConnectCallback(false);
    }

    @Override
    public synchronized boolean connect() {
        try (SearchLockHolder ignored = new SearchLockHolder(rwLock.readLock())) {
            // An existing connection returns here without restarting the unbind timer; ensureOpen
            // restarts it.
            if (searchService != null) {
                return true;
            }
            Intent intent = createImplicitIntent();
            int count = CONNECT_RETRY_TIMES;
            waiter = new Waiter();
            // count starts at 3, so there are three attempts; the retry log shows 2, 1, 0.
            while (count-- > 0) {
                try {
                    boolean result;
                    if (userId != null) {
                        result = context.bindServiceAsUser(intent, connection, Context.BIND_AUTO_CREATE, UserHandleEx.getUserHandle(userId));
                    } else {
                        result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    }
                    DSLog.it(TAG, "bind result " + result);
                    // Success needs both a true bind result and a signal from onServiceConnected
                    // within the 5000 timeout passed to the waiter; otherwise the loop retries.
                    if (result && waiter.await(5000)) {
                        unBindHandler.removeMessages(MSG_UNBOUND);
                        unBindHandler.sendEmptyMessageDelayed(MSG_UNBOUND, UNBOUND_DELAY_TIME);
                        return true;
                    }
                } catch (Exception e) {
                    DSLog.et(TAG, "bind error " + e.getMessage());
                }
                DSLog.wt(TAG, "retry open " + count);
            }
            return false;
        } catch (Exception e) {
            DSLog.et(TAG, "connect error " + e.getMessage());
            return false;
        }
    }

    public boolean ensureOpen() {
        // hasConnected is checked again after connect, and once more for the return value, so a
        // disconnect in between is reflected.
        if (!hasConnected()) {
            DSLog.it(TAG, "connect is not open, run open");
            connect();
        } else {
            DSLog.it(TAG, "connect is already open");
        }
        if (hasConnected()) {
            unBindHandler.removeMessages(MSG_UNBOUND);
            unBindHandler.sendEmptyMessageDelayed(MSG_UNBOUND, UNBOUND_DELAY_TIME);
        }
        return hasConnected();
    }

    public String getToken() {
        // Before the first onServiceConnected, clientInfo is null and Gson serializes it as
        // "null".
        return GsonEx.getGson().toJson(clientInfo);
    }

    public boolean hasConnected() {
        return searchService != null;
    }

    @Override
    public void released() {
        EXECUTOR_SERVICE.execute(() -> {
            try (SearchLockHolder ignored = new SearchLockHolder(rwLock.writeLock())) {
                synchronized (lock) {
                    if (searchService != null) {
                        try {
                            searchService.asBinder().unlinkToDeath(SearchServiceConnection.this, 0);
                            context.unbindService(connection);
                            DSLog.it(TAG, "succeed close search service connection.");
                        } catch (Exception e) {
                            DSLog.et(TAG, e.getMessage());
                        } finally {
                            searchService = null;
                            invokeConnectCallback(false);
                        }
                    } else {
                        DSLog.it(TAG, "search service connection has been closed already.");
                    }
                }
            } catch (Exception e) {
                DSLog.et(TAG, "connect error " + e.getMessage());
            }
        });
    }

    /**
     * No-op for a null token or an empty list. It uses searchService directly, so the caller must
     * already be connected.
     */
    public void rollbackTransportFile(String transferId, String token, List<String> tempFilePaths) throws RemoteException {
        if (token == null || tempFilePaths == null || tempFilePaths.isEmpty()) {
            return;
        }
        searchService.rollbackTransfersFiles(transferId, token, tempFilePaths);
    }

    /**
     * Walks every value of every IndexData and sends only AndroidFile values whose isAccess() is
     * false. Nested IndexData values recurse with the same tempFilePaths, which gathers the unique
     * names of the files sent, the list rollbackTransportFile takes.
     */
    public void transportFile(String transferId, String token, List<IndexData> indexDataList,
                              List<String> tempFilePaths) throws IOException, RemoteException
            , ReceiveFileException {
        for (IndexData indexData : indexDataList) {
            Map<String, Object[]> indexDataMap = indexData.getValues();
            for (Object[] values : indexDataMap.values()) {
                for (Object value : values) {
                    if (value instanceof AndroidFile) {
                        AndroidFile androidFile = (AndroidFile) value;
                        if (!androidFile.isAccess()) {
                            // File.length() returns 0 for a missing file, so that case passes this
                            // check and the open below throws FileNotFoundException.
                            if (new File(androidFile.getFilePath()).length() > MAX_TRANSPORT_FILE_SIZE) {
                                throw new FileSizeOverflowException("file: "
                                        + androidFile.getFilePath()
                                        + " size over limit: "
                                        + MAX_TRANSPORT_FILE_SIZE);
                            }
                            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(androidFile.getFilePath()), ParcelFileDescriptor.MODE_READ_ONLY);
                            int result;
                            try {
                                result = searchService.transfersFileDescriptor(transferId, pfd,
                                        androidFile.getUniqueFileName(), token);
                            } finally {
                                // Closed whether or not the transfer call throws.
                                pfd.close();
                            }
                            // A permission refusal is checked first; every other non-success code
                            // becomes ReceiveFileException.
                            if (result == ServerErrorCode.AUTHORITY_CODE_0.getCode()) {
                                throw new PermissionException(ServerErrorCode.AUTHORITY_CODE_0.getMessage());
                            }
                            if (result != ServerErrorCode.SUCCESS.getCode()) {
                                throw new ReceiveFileException(androidFile.getFilePath() + " server receive file write error");
                            }
                            if (tempFilePaths != null) {
                                tempFilePaths.add(androidFile.getUniqueFileName());
                            }
                        }
                    } else if (value instanceof IndexData) {
                        transportFile(transferId, token, Collections.singletonList((IndexData) value),
                                tempFilePaths);
                    }
                }
            }
        }
    }

    /**
     * Example: version 1401000000 returns true and 1400999999 returns false; -1 throws instead.
     */
    public boolean versionCheck() throws PackageManager.NameNotFoundException {
        if (serverVersion == -1) {
            throw new PackageManager.NameNotFoundException();
        }
        return serverVersion >= SAFE_TRANSFER_VERSION;
    }
}
