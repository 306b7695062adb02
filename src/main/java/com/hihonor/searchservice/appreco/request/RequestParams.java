/*
 * Collects caller-supplied request values in a string-keyed map and, when buildParams runs, turns
 * some of them into a JSON request body stored back in the same map under "RequestAppReco". Each
 * instance starts with a random UUID as its request id, which setRequestId can replace.
 * buildParams reads requestId, keyword, limit and blockList at call time, so those must be set
 * before it runs. Values put afterwards are not in the built JSON.
 */
package com.hihonor.searchservice.appreco.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.searchservice.appreco.util.ConvertUtils;
import com.hihonor.searchservice.common.util.JsonUtil;
import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.searchservice.tools.EnvUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * request construct
 *
 */
public class RequestParams {
    private static final String TAG = "RequestParams";
    /**
     * Used when "limit" is missing or not an integer string, and then sent in the JSON as -1.
     */
    private static final int DEFAULT = -1;
    private static final long PAGE_ID = 0L;
    private static final long APP_SIZE = 800L;
    /**
     * Holds the raw inputs and, after buildParams, the built JSON and businessId as well.
     */
    private final HashMap<String, Object> params;
    private String requestId;

    public RequestParams() {
        params = new HashMap<>();
        requestId = genRequestId();
    }

    @NonNull
    private String genRequestId() {
        String requestId = UUID.randomUUID().toString();
        DSLog.it(TAG, "genRequestId requestId = " + requestId);
        return requestId;
    }

    /**
     * build params
     */
    public void buildParams() {
        // A missing keyword becomes "", and any other object becomes String.valueOf of it, e.g.
        // Integer 5 gives "5".
        String keyword = ConvertUtils.objToStr(params.get("keyword"));
        // For example, "20" or Integer 20 gives 20, while "abc" or an absent value gives -1.
        int limit = ConvertUtils.objToInt(params.get("limit"), DEFAULT);

        final JsonObject requestJson = new JsonObject();
        requestJson.addProperty("requestId", requestId);
        requestJson.addProperty("keyword", keyword);
        requestJson.addProperty("limit", limit);
        // businessId and category both take the app's package name, so EnvUtil must already hold a
        // Context here.
        requestJson.addProperty("businessId", EnvUtil.getInstance().getContext().getPackageName());
        requestJson.addProperty("category", EnvUtil.getInstance().getContext().getPackageName());
        DSLog.it(TAG, "searchType : " + params.get("searchType"));
        String blockListStr = ConvertUtils.objToStr(params.get("blockList"));
        // A missing or empty blockList is sent as an empty array; otherwise JsonUtil.getJsonArray
        // parses the string.
        JsonArray blockListJson = TextUtils.isEmpty(blockListStr) ? new JsonArray() :
                JsonUtil.getJsonArray(blockListStr);
        requestJson.add("blockList", blockListJson);

        // The request always carries exactly one page entry, with page id 0, app size 800 and an
        // empty app list.
        JsonObject pageObj = new JsonObject();
        pageObj.addProperty("pageId", PAGE_ID);
        pageObj.addProperty("appSize", APP_SIZE);
        pageObj.add("appList", new JsonArray());
        JsonArray pageArry = new JsonArray();
        pageArry.add(pageObj);
        requestJson.add("pageApps", pageArry);
        requestJson.add("dockAppList", new JsonArray());
        // Replaces any earlier built body, so calling buildParams again rebuilds it from the
        // current values.
        params.put("RequestAppReco", requestJson);
        params.put("businessId", EnvUtil.getInstance().getContext().getPackageName());
    }

    public RequestParams put(String key, Object value) {
        // Returns this so calls can be chained, and a repeated key overwrites the earlier value.
        params.put(key, value);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void setRequestId(String id) {
        this.requestId = id;
    }

    public String getRequestId() {
        return requestId;
    }
}
