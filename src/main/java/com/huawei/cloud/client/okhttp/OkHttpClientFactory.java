package com.huawei.cloud.client.okhttp;

import Drv.HttpClient;

import java.io.IOException;

/**
 * An interface of a factory for OkHttp client library.
 */
public interface OkHttpClientFactory {
    /**
     * Returns the client in this factory.
     *
     * @param readTimeout read timeout
     * @return OkHttpClient object
     * @throws IOException when get or create client failed.
     * @throws ClassCastException when create client failed.
     */
    HttpClient getClient(int readTimeout) throws IOException, ClassCastException;
}
