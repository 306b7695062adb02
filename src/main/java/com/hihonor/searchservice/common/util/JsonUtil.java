/*
 * Converts between JSON text and objects. jsonToBean, beanToJson and fromJsonArray map objects
 * with the Gson instance that getGson takes from GsonEx, while getJsonArray and parseJson parse
 * into Gson tree types with JsonParser. Error handling differs by method. The Class overload of
 * jsonToBean throws JsonSyntaxException and the Type overload returns an empty Optional.
 * fromJsonArray skips elements that fail to map, and the tree parsers fall back to an empty array
 * or null.
 */
package com.hihonor.searchservice.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.smartsearch.dev.util.TextUtils;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * json解析工具类
 *
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * 将JSON类型的字符串转换成一个Java对象clazz
     *
     * @param json  json
     * @param clazz clazz
     * @param <T>   转换
     * @return 返回转换的对象
     * @throws JsonSyntaxException JsonSyntaxException
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) throws JsonSyntaxException {
        // Parse errors reach the caller as JsonSyntaxException. The Type overload below catches
        // them instead.
        return getGson().fromJson(json, clazz);
    }

    /**
     * 为了复杂对象，例如List,Set,Map等等。
     * 调用该方法需要人为生成一个对应的Type，gson提供了一个TypeToken类可以方便实现
     *
     * @param json json
     * @param type type
     * @param <T>  T
     * @return 返回转换的对象
     */
    public static <T> Optional<T> jsonToBean(String json, Type type) {
        // Empty input, a parse failure and JSON that maps to null, such as the literal null, all
        // give Optional.empty, so callers can't tell them apart. Catching JsonParseException also
        // covers its subclass JsonSyntaxException.
        if (TextUtils.isEmpty(json)) {
            DSLog.ket(TAG, "TextUtils.isEmpty ");
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(getGson().fromJson(json, type));
        } catch (JsonParseException ignore) {
            DSLog.ket(TAG, "JsonSyntaxException in jsonToBean for typeToken");
            return Optional.empty();
        }
    }

    /**
     * beanToJson
     *
     * @param bean bean
     * @param <T>  T
     * @return String
     */
    public static <T> String beanToJson(T bean) {
        return getGson().toJson(bean);
    }

    /**
     * 从json的jsonArray里返回对应类型的数组
     *
     * @param jsonObject jsonObject
     * @param clazz      clazz
     * @param <T>        T
     * @return 数组
     */
    public static <T> List<T> fromJsonArray(JsonElement jsonObject, Class<T> clazz) {
        // Null arguments give an immutable empty list, while a non-array element gives a new
        // mutable empty list.
        if (clazz == null || jsonObject == null) {
            return Collections.emptyList();
        }
        ArrayList<T> list = new ArrayList<>();
        if (!jsonObject.isJsonArray()) {
            return list;
        }
        JsonArray array = jsonObject.getAsJsonArray();
        Iterator<JsonElement> iterator = array.iterator();
        Gson gson = getGson();
        while (iterator.hasNext()) {
            JsonElement elem = iterator.next();
            // Elements that fail to map are logged and dropped, so the result can be shorter than
            // the array; e.g. [1, "x", 3] read as Integer gives [1, 3].
            try {
                list.add(gson.fromJson(elem, clazz));
            } catch (JsonSyntaxException exp) {
                DSLog.e(TAG, "add JsonSyntaxException in fromJsonArray");
            }
        }
        return list;
    }

    /**
     * 获取GsonEx
     *
     * @return 获取GsonEx
     */
    public static Gson getGson() {
        return GsonEx.getGson();
    }

    /**
     * 字符串转为Json数组
     *
     * @param sourceStr 字符串
     * @return JsonArray
     */
    public static JsonArray getJsonArray(String sourceStr) {
        // Starts from an empty array, so any caught failure returns an empty JsonArray instead of
        // null. That includes valid JSON that is not an array, where getAsJsonArray throws
        // IllegalStateException.
        JsonArray jsonArray = new JsonArray();
        try {
            jsonArray = JsonParser.parseString(sourceStr).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            DSLog.dt(TAG, "parse JsonArray fail");
        }

        return jsonArray;
    }

    /**
     * 解析Json
     *
     * @param sourceStr 字符串
     * @return JsonObject
     */
    public static JsonObject parseJson(String sourceStr) {
        // Returns null for empty input, for malformed JSON, and for valid JSON that is not an
        // object, such as an array, where getAsJsonObject throws IllegalStateException.
        JsonObject jsonObject = null;
        if (TextUtils.isEmpty(sourceStr)) {
            return jsonObject;
        }

        try {
            jsonObject = JsonParser.parseString(sourceStr).getAsJsonObject();
        } catch (JsonParseException e) {
            DSLog.ket(TAG, "parseJson err.");
        } catch (IllegalStateException e) {
            DSLog.ket(TAG, "parseJson err.");
        }

        return jsonObject;
    }
}
