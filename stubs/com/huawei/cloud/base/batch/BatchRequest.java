package com.huawei.cloud.base.batch;

import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.services.AbstractClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud drive SDK's batch (com.huawei.cloud.base.batch): it collects the queued
 * requests; executing them fails as each request does, with no drive server here.
 */
public class BatchRequest {
    private final List<AbstractClientRequest<?>> requests = new ArrayList<>();

    public <T> BatchRequest queue(AbstractClientRequest<T> request, JsonBatchCallback<T> callback) {
        requests.add(request);
        return this;
    }

    public int size() {
        return requests.size();
    }

    public void execute() throws IOException {
        if (requests.isEmpty()) {
            return;
        }
        requests.clear();
        throw new IOException("no drive server: batch not sent");
    }
}
