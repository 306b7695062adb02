/*
 * Builds OkHttp clients that share one set of defaults: redirects are followed, connect and
 * read/write timeouts are set, idle connections are pooled and keep-alive pings are sent. TLS
 * comes from the secure SSL library's socket factory and trust manager, with strict hostname
 * checks, and a dispatcher caps requests per host. The SSL helpers get their context from
 * getContext, and createDefaultClient uses 20 s to connect and 50 s to read and write.
 */
package app.network;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;
import okhttp3.ConnectionPool;
import okhttp3.Http2Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClientFactory {
    public static OkHttpClient createDefaultClient() {
        return createClient(20, 50);
    }

    public static OkHttpClient createClient(int connectTimeout, int readTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Both values are in seconds, and readTimeout is reused for writes, so createClient(20,
        // 50) gives a 20 s connect and 50 s reads and writes.
        builder.connectTimeout((long) connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout((long) readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout((long) readTimeout, TimeUnit.SECONDS);
        // Keeps up to 8 idle connections, each evicted after 5 idle minutes.
        builder.connectionPool(new ConnectionPool(8, 5, TimeUnit.MINUTES));
        builder.pingInterval(59, TimeUnit.SECONDS);
        // If the socket factory or trust manager can't be built, the failure is only logged and
        // the builder keeps OkHttp's default TLS setup and hostname verifier, so a client is still
        // returned.
        try {
            builder.sslSocketFactory(getSslSocketFactory(), getTrustManager());
            builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (IOException | GeneralSecurityException | IllegalAccessException e) {
            DocsLogger.warn("OkHttpClientBuilder", "Use Default Dispatcher OkHttpClient");
        }
        // Caps concurrent requests at 64 in total, with separate per-host limits for HTTP/1
        // requests, HTTP/2 requests and HTTP/2 connections.
        Http2Dispatcher http2Dispatcher = new Http2Dispatcher();
        http2Dispatcher.setMaxRequests(64);
        http2Dispatcher.setMaxHttp1RequestsPerHost(8);
        http2Dispatcher.setMaxHttp2RequestsPerHost(10);
        http2Dispatcher.setMaxHttp2ConnectionPerHost(8);
        builder.dispatcher(http2Dispatcher);
        return builder.build();
    }

    public static SSLSocketFactory getSslSocketFactory() throws IOException, GeneralSecurityException, IllegalAccessException {
        return SecureSSLSocketFactory.getInstance(getContext());
    }

    public static X509TrustManager getTrustManager() throws IOException, GeneralSecurityException {
        return new SecureX509TrustManager(getContext());
    }

    /**
     * Both SSL helpers are built from the application context held by AppContextHolder.
     */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
