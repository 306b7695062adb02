package com.huawei.cloud.base.batch;

import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.services.AbstractClientRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud drive SDK's batch (com.huawei.cloud.base.batch): it collects the queued
 * requests and sends them in turn, answering each one's callback with its result, or with the
 * error of a failed response; a request that gets no response fails the batch.
 */
public class BatchRequest {
    private final List<AbstractClientRequest<?>> requests = new ArrayList<>();

    private final List<JsonBatchCallback<?>> callbacks = new ArrayList<>();

    public <T> BatchRequest queue(AbstractClientRequest<T> request, JsonBatchCallback<T> callback) {
        requests.add(request);
        callbacks.add(callback);
        return this;
    }

    public int size() {
        return requests.size();
    }

    @SuppressWarnings("unchecked")
    public void execute() throws IOException {
        try {
            for (int i = 0; i < requests.size(); i++) {
                JsonBatchCallback<Object> callback = (JsonBatchCallback<Object>) callbacks.get(i);
                Object result;
                try {
                    result = requests.get(i).execute();
                } catch (HttpResponseException e) {
                    callback.onFailure(toError(e), new HttpHeaders());
                    continue;
                }
                callback.onSuccess(result, new HttpHeaders());
            }
        } finally {
            requests.clear();
            callbacks.clear();
        }
    }

    private static JsonError toError(HttpResponseException e) throws IOException {
        try {
            JSONObject error = new JSONObject(e.getContent()).getJSONObject("error");
            return new JsonError().setCode(error.getInt("code")).setMessage(error.getString("message"))
                    .setErrorCode(error.getJSONArray("errorDetail").getJSONObject(0).getString("errorCode"));
        } catch (JSONException | NullPointerException jsonException) {
            return new JsonError().setCode(e.getStatusCode()).setMessage(e.getMessage());
        }
    }
}
