/*
 * Runs a single request through an interceptor chain, exactly once per instance. execute starts
 * the call timeout, builds the interceptor list and drives it through RealInterceptorChain, then
 * reports the outcome both to the event listener and to the callback held by the transmitter's
 * exchange holder, and tells the request's dispatcher the callback has finished. Cancellation is
 * shared state kept in the Transmitter: the timeout's timedOut and an external cancel both reach
 * transmitter.cancel, and isCanceled reads it back.
 */
package com.huawei.hms.framework.network.Drv.client;

import com.huawei.hms.framework.network.Drv.callback.ResponseCallback;
import com.huawei.hms.framework.network.Drv.callback.ThumbnailLoader;
import com.huawei.hms.framework.network.Drv.client.bridge.DeviceFlags;
import com.huawei.hms.framework.network.Drv.client.common.CommonFileBean;
import com.huawei.hms.framework.network.Drv.client.timeout.AsyncTimeout;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public class RealCall implements Call {

    private FileItem client;
    private AppContext originalRequest;
    private Transmitter transmitter;
    @GuardedBy("this")
    private boolean executed;
    private final AsyncTimeout timeout;
    @Override
    public AppContext request() {
        return originalRequest;
    }
    @Nullable
    public Exception timeoutExit(@Nullable Exception cause) {
        if (!timeout.exit()) return cause;

        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
    /**
     * The listener comes from the client's factory for this call, and the timeout is armed with
     * the request's call timeout in milliseconds; when it fires it cancels the call.
     */
    public RealCall(FileItem client, AppContext originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;

        this.eventListener = client.eventListenerFactory().create(this);
        this.transmitter = new Transmitter();

        this.timeout = new AsyncTimeout() {
            @Override
            public void timedOut() {
                cancel();
            }
        };
        this.timeout.timeout(originalRequest.callTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    private ActivityHolder getResponseWithInterceptorChain() throws IOException {
        // Fails before any interceptor runs if the client lacks TLS configuration.
        if (this.client.trustManager() == null || this.client.sslSocketFactory() == null) {
            throw new IOException("The trustManager or sslSocketFactory of httpClient is null");
        }

        AppContext request = this.request();

        eventListener.requestStart(request);

        //Determine whether it is canceled.
        if (isCanceled()) {
            // A call already cancelled before the chain is built fails here without touching the
            // network.
            throw new IOException("Canceled");
        }
        // Order matters: application interceptors first, then the transmitter, DeviceFlags and
        // CommonFileBean, then network interceptors, and UserAgentInterceptor last; the chain
        // starts at index 0 with no exchange.
        List<Interceptor> interceptors = new ArrayList<>(client.interceptors());
        interceptors.add(this.transmitter);
        interceptors.add(new DeviceFlags());
        interceptors.add(new CommonFileBean());
        //networkInterceptors
        interceptors.addAll(client.networkInterceptors());
        // Adds a User-Agent header if the request has none
        interceptors.add(new UserAgentInterceptor());
        //Building Interceptors
        RealInterceptorChain chain = new RealInterceptorChain(
                client, request, interceptors, eventListener, 0, null);
        try {
            ActivityHolder response = chain.proceed(request);
            // On success the response goes to the callback if it is a ResponseCallback, and the
            // dispatcher is told it finished in either case.
            ThumbnailLoader callback = this.transmitter.getExchangeHolder().getCallback();
            if(callback instanceof ResponseCallback) {
                ((ResponseCallback)callback).onResponse(response);
            }
            originalRequest.dispatcher().finished(callback);
            return response;
        }catch(Exception e) {
            // On failure the callback is told only when an exchange holder exists; the original
            // exception is then rethrown unchanged.
            if(this.transmitter.getExchangeHolder() != null) {
                ThumbnailLoader callback = this.transmitter.getExchangeHolder().getCallback();
                if(callback instanceof ResponseCallback) {
                    ((ResponseCallback)callback).onFailure(e);
                }
                originalRequest.dispatcher().finished(callback);
            }
            throw e;
        }
    }

    private com.huawei.hms.framework.network.Drv.callback.EventListener eventListener;

    @Override
    public synchronized ActivityHolder execute() throws IOException {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        timeout.enter();
        eventListener.callStart();

        try {
            ActivityHolder connectionHolder = this.getResponseWithInterceptorChain();
            eventListener.responseStart(connectionHolder);
            timeout.exit();
            eventListener.callEnd();
            return connectionHolder;
        } catch (Exception e) {
            // A failure caused by the timeout surfaces to the caller as InterruptedIOException;
            // any other exception is rethrown as caught.
            Exception realException = timeoutExit(e);
            eventListener.callFailed(realException);
            if (realException instanceof InterruptedIOException) {
                throw (InterruptedIOException) realException;
            }
            throw e;
        }

    }

    /**
     * Also invoked from the timeout's timedOut; the listener is notified before the transmitter is
     * cancelled.
     */
    public void cancel() {
        eventListener.connectionReleased();
        transmitter.cancel();
    }

    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public boolean isCanceled() {
        return this.transmitter.isCanceled();
    }

    public Call copy() {
        return null;
    }
}
