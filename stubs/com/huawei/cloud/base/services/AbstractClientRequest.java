package com.huawei.cloud.base.services;

import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpUploader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud drive SDK's request base (com.huawei.cloud.base.services): it keeps the
 * request's parameters; a request that the drive store (the drive server's replacement) does not
 * serve fails with an IOException when sent.
 */
public abstract class AbstractClientRequest<T> {
    private final Map<String, Object> parameters = new HashMap<>();

    private final MediaHttpUploader uploader = new MediaHttpUploader();

    private final MediaHttpDownloader downloader = new MediaHttpDownloader();

    public AbstractClientRequest<T> set(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    public Object get(String name) {
        return parameters.get(name);
    }

    public MediaHttpUploader getMediaHttpUploader() {
        return uploader;
    }

    public MediaHttpDownloader getMediaHttpDownloader() {
        return downloader;
    }

    public T execute() throws IOException {
        throw new IOException("no drive server: " + getClass().getSimpleName() + " not sent");
    }

    public void executeContentAndDownloadTo(OutputStream outputStream) throws IOException {
        try {
            execute();
        } finally {
            outputStream.close();
        }
    }

    public void queue(BatchRequest batchRequest, JsonBatchCallback<T> callback) {
        batchRequest.queue(this, callback);
    }
}
