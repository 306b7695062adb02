/*
 * Wraps two shared Gson instances that convert beans to and from JSON. Results come back as
 * Optional, so empty input, null values and JSON syntax errors become an empty result instead of
 * an exception. One instance is plain. The other skips DccAarCallBack values and fields marked
 * with DccExclude, and only the WithExclusionStrategy methods use it. Both are built once in the
 * static initializer.
 */
package com.hihonor.controlcenter_aar.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.controlcenter_aar.DccAarCallBack;
import com.hihonor.controlcenter_aar.annotation.DccExclude;
import com.hihonor.controlcenter_aar.common.DccAarLog;

import java.lang.reflect.Type;
import java.util.Optional;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /**
     * Applies in both directions: values of type DccAarCallBack and fields annotated with
     * DccExclude are neither written nor read.
     */
    private static ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return (clazz == DccAarCallBack.class);
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getAnnotation(DccExclude.class) != null);
        }
    };

    public static Gson sGsonWithExclusionStrategy;

    public static Gson sGson;

    static {
        // Built once at class load; Gson instances are thread-safe, so every caller shares these
        // two.
        sGson = new GsonBuilder().create();
        sGsonWithExclusionStrategy = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create();
    }

    private JsonUtils() {
    }

    public static <T> Optional<T> fromJson(String json, Class<T> clazz) {
        // Null and empty strings both return empty before Gson is called.
        if (TextUtils.isEmpty(json)) {
            DccAarLog.error(TAG, "json is null");
            return Optional.empty();
        }
        try {
            // Gson returns null for input such as the literal null, and ofNullable turns that into
            // empty. Only JsonSyntaxException is caught, so other Gson failures still reach the
            // caller.
            return Optional.ofNullable(sGson.fromJson(json, clazz));
        } catch (JsonSyntaxException e) {
            DccAarLog.error(TAG, "parse json to bean JsonSyntaxException in fromJson class");
            return Optional.empty();
        }
    }

    /**
     * Takes a Type so that generic targets such as a list of beans can be parsed, which a Class
     * alone cannot express.
     */
    public static <T> Optional<T> fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            DccAarLog.error(TAG, "json is null");
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(sGson.fromJson(json, type));
        } catch (JsonSyntaxException e) {
            DccAarLog.error(TAG, "parse json to bean JsonSyntaxException in fromJson type ");
            return Optional.empty();
        }
    }

    public static <T> Optional<String> toJson(T src) {
        if (src == null) {
            DccAarLog.error(TAG, "src is null");
            return Optional.empty();
        }
        // Null is rejected above, so this never writes the bare literal null.
        return Optional.of(sGson.toJson(src));
    }

    public static <T> Optional<String> toJson(T src, String root) {
        if (src == null || root == null) {
            DccAarLog.error(TAG, "src or root is null ");
            return Optional.empty();
        }
        // Nests the serialized object under the given key: an object with field a=1 and root data
        // gives {"data":{"a":1}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(root, sGson.toJsonTree(src));
        return Optional.of(jsonObject.toString());
    }

    /**
     * Same contract as fromJson(String, Class), but through the exclusion-configured instance, so
     * excluded fields keep their default values after parsing.
     */
    public static <T> Optional<T> fromJsonWithExclusionStrategy(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            DccAarLog.error(TAG, "json is null");
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(sGsonWithExclusionStrategy.fromJson(json, clazz));
        } catch (JsonSyntaxException e) {
            DccAarLog.error(TAG, "parse json to bean JsonSyntaxException in fromJson class");
            return Optional.empty();
        }
    }

    /**
     * The output leaves out DccExclude fields and DccAarCallBack values, so it can differ from
     * toJson for the same object.
     */
    public static <T> Optional<String> toJsonWithExclusionStrategy(T src) {
        if (src == null) {
            DccAarLog.error(TAG, "src is null");
            return Optional.empty();
        }
        return Optional.of(sGsonWithExclusionStrategy.toJson(src));
    }
}
