package com.huawei.cloud.client.okhttp;

import Drv.ConnectionPool2;
import Drv.Dispatcher;
import Drv.HttpClient;

import android.content.Context;

import com.huawei.cloud.base.util.Logger;

import secure.AppTrustManager;
import secure.SslSocketFactoryProvider;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The OkHttpClient creation factory.
 */
public class DefaultOkHttpClientFactory implements OkHttpClientFactory {
    /**
     * constant of logger.
     */
    private static final Logger LOG = Logger.getLogger("DefaultOkHttpClientFactory");

    /**
     * This field is static and every constructor overwrites it. The context from the most recently
     * created factory is the one used when the shared client is built.
     */
    private static Context appContext;

    /**
     * Get DefaultOkHttpClientFactory
     *
     * @param context application context.
     */
    public DefaultOkHttpClientFactory(Context context){
        appContext = context;
    }
    /**
     * Get OkHttpClient holder class.
     */
    public static class SharedClientHolder {
        /**
         * constant of HttpClient.
         */
        private static HttpClient client;

        /**
         * Get OkHttpClient object
         *
         * @return OkHttpClient object
         */
        public static HttpClient getClient() {
            return client;
        }

        /**
         * Set OkHttpClient object with specified parameter
         *
         * @param client set a HTTPClient.
         * @return the client that was set.
         */
        public static HttpClient setClient(HttpClient client) {
            SharedClientHolder.client = client;
            return client;
        }
    }

    /**
     * Get the shared client or create it if it has not yet been created.
     *
     * @param readTimeout http read timeout.
     * @return the shared client.
     * @throws IOException        when get or create client failed.
     * @throws ClassCastException when create client failed.
     */
    @Override
    public HttpClient getClient(int readTimeout)
            throws IOException, ClassCastException {
        // Locking on the class ensures only one shared client is built even if several threads ask
        // at once. Only the first call's readTimeout takes effect. Later calls get the existing
        // client, whatever timeout they pass.
        synchronized (DefaultOkHttpClientFactory.class) {
            if (SharedClientHolder.getClient() == null) {
                // The same value serves as the connect, read and write timeout, all in seconds.
                SharedClientHolder.setClient(
                        buildClient(readTimeout, readTimeout));
            }
            return SharedClientHolder.getClient();
        }
    }

    /**
     * Build the OkHttpClient.
     *
     * @param connectTimeout http connect timeout.
     * @param readTimeout    http read timeout.
     * @return a built OKhttpclient .
     */
    public HttpClient buildClient(int connectTimeout,
                                                  int readTimeout) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        builder.followRedirects(true);
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(readTimeout, TimeUnit.SECONDS);
        // Up to 8 idle connections are kept, each for at most 5 minutes.
        builder.connectionPool(new ConnectionPool2(8, 5,
                TimeUnit.MINUTES));
        builder.pingInterval(59, TimeUnit.SECONDS);

        // If creating the socket factory or trust manager fails, the error is only logged. The
        // client is then built without the custom SSL settings and hostname verifier.
        try{
            builder.sslSocketFactory(createSslSocketFactory(),
                    createTrustManager());
            builder.hostnameVerifier(SslSocketFactoryProvider.HOSTNAME_VERIFIER);
        }catch (IOException | GeneralSecurityException | IllegalAccessException e){
            LOG.d(e.toString());
        }

        Dispatcher dispatcher = new Dispatcher();
        // At most 64 concurrent requests overall and 8 per host.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(8);
        dispatcher.setCorePoolSize(10);
        dispatcher.setMaxRequestsPerRoute(8);
        builder.dispatcher(dispatcher);

        return builder.build();
    }

    public SSLSocketFactory createSslSocketFactory()
            throws IOException, GeneralSecurityException, IllegalAccessException {
        return SslSocketFactoryProvider.getSocketFactory(getContext());
    }

    /**
     * Returns null if no factory has been constructed yet.
     */
    private static Context getContext(){
        return appContext;
    }

    public X509TrustManager createTrustManager()
            throws IOException, GeneralSecurityException {
        return new AppTrustManager(getContext());
    }

}
