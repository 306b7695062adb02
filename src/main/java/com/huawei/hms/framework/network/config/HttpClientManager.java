/*
 * Keeps one shared manager that builds an s_2 client on first request and returns that same client
 * afterwards. The client is configured from values fixed at construction (8, then 5 with minutes
 * as the unit), a dispatcher object set to 200 and 32, the HTTP_2 and HTTP_1_1 constants, the
 * timeout in milliseconds from ClientConfig, and the component from ClientComponentProvider. The
 * constructors are private, so callers go through getInstance and then getHttpClient.
 */
package com.huawei.hms.framework.network.config;

import Drv.o_2;
import Drv.s_2;

import a.k_2;

import com.huawei.hms.framework.network.internal.detect.settings.ClientConfig;

import java.util.concurrent.TimeUnit;

public class HttpClientManager {

    private static final TimeUnit defaultTimeUnit = TimeUnit.MINUTES;

    private static HttpClientManager instance;

    private int maxIdleConnections;

    private long keepAliveDuration;

    private TimeUnit keepAliveTimeUnit;

    private s_2 httpClient;

    private HttpClientManager() {
        this(8, 5, defaultTimeUnit);
    }

    private HttpClientManager(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDuration = keepAliveDuration;
        this.keepAliveTimeUnit = timeUnit;
    }

    /**
     * The method and the inner block both lock HttpClientManager.class, and the monitor is
     * reentrant, so the inner block can take the lock again. Concurrent first calls therefore
     * create only one instance.
     */
    public static synchronized HttpClientManager getInstance() {
        HttpClientManager httpClientManager;
        synchronized (HttpClientManager.class) {
            if (instance == null) {
                instance = new HttpClientManager();
            }
            httpClientManager = instance;
        }
        return httpClientManager;
    }

    /**
     * Locks on the instance so that concurrent first calls build a single client. No code shown
     * changes the stored settings, so the cached client keeps the defaults.
     */
    public synchronized s_2 getHttpClient() {
        if (httpClient == null) {
            o_2 dispatcher = new o_2();
            dispatcher.b(200);
            dispatcher.r(32);
            httpClient = new s_2.b_2()
                    .d(new Drv.k_2(this.maxIdleConnections, this.keepAliveDuration, this.keepAliveTimeUnit))
                    .e(dispatcher)
                    .h(b.a_2.l(new k_2[] {k_2.HTTP_2, k_2.HTTP_1_1}))
                    .q(ClientConfig.getInstance().getTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .g(ClientComponentProvider.get())
                    .l();
        }

        return httpClient;
    }
}
