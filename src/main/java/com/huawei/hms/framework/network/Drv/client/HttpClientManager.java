/*
 * Process-wide singleton that owns the Dispatcher and one lazily built HTTP client. init must run
 * first: it records the Android context in ContextProvider, initializes the dispatcher with it and
 * runs ClientInitializer. getHttpClient depends on that context being present and hands out the
 * same client to every caller afterwards.
 */
package com.huawei.hms.framework.network.Drv.client;

import android.content.Context;

import com.huawei.hms.framework.network.Drv.callback.ClientInitializer;
import com.huawei.hms.framework.network.Drv.client.dispatch.Dispatcher;
import com.huawei.hms.framework.network.context.ContextProvider;

/**
 * HttpClient Manager
 *
 */
public class HttpClientManager {
    private static HttpClientManager INSTANCE = new HttpClientManager();
    private Dispatcher dispatcher;
    private FileItem client;
    private boolean initialized;
    private static final String TAG = "e";

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is set inside the lock before setup runs, so only the first caller performs
     * initialization; later calls return at once.
     */
    public HttpClientManager init(Context context) {
        synchronized (this) {
            if(initialized) {
                return this;
            }
            initialized = true;
        }

        ContextProvider.init(context);
        dispatcher.init(ContextProvider.getContext(), null);
        new ClientInitializer().init();
        return this;
    }


    private HttpClientManager() {
        dispatcher = Dispatcher.getInstance();
        initialized = false;
    }

    public FileItem getHttpClient() {
        synchronized (this) {
            // Without a context from init, no client is built and callers receive null.
            if (ContextProvider.getContext() == null) {
                return null;
            }
            if (client == null) {
                // Built once under the lock with connection-failure retry on and redirects off,
                // then reused for every later call.
                client =
                        new FileItem.Builder()
                                .setRetryOnConnectionFailure(true)
                                .setFollowRedirects(false)
                                .build();
            }
        }
        return client;
    }

}
