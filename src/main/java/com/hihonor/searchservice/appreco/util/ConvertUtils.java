package com.hihonor.searchservice.appreco.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.searchservice.common.util.JsonUtil;
import com.hihonor.searchservice.logger.DSLog;

/**
 * convert utils
 *
 */
public class ConvertUtils {
    private static final String TAG = "ConvertUtils";
    private static final int FAIL = -1;

    private ConvertUtils() {}

    /**
     *  get Integer value
     *
     * @param result json string
     * @param paramName paramName
     * @return result converted the  int
     */
    public static int getIntFormJson(String result, String paramName) {
        JsonObject resultObj = JsonUtil.parseJson(result);
        if (resultObj == null || !resultObj.has(paramName)) {
            // FAIL is -1, so an unparseable document or a missing field cannot be told apart from a
            // field that really holds -1.
            return FAIL;
        }
        try {
            // A value that is not numeric, such as "abc", is logged and mapped to -1.
            return resultObj.get(paramName).getAsInt();
        } catch (NumberFormatException e) {
            DSLog.et(TAG, "getIntFormJson Exception");
            return FAIL;
        }
    }

    /**
     * result
     *
     * @param result json string
     * @param paramName param name
     * @return result converted the  string
     */
    public static String getStrFormJson(String result, String paramName) {
        JsonObject resultObj = JsonUtil.parseJson(result);
        if (resultObj == null || !resultObj.has(paramName)) {
            return "";
        }
        try {
            // A field holding an array or object cannot be read as a string and falls back to "".
            return resultObj.get(paramName).getAsString();
        } catch (ClassCastException | IllegalStateException e) {
            DSLog.et(TAG, "getStrFormJson Exception");
            return "";
        }
    }

    /**
     * obj2Double
     *
     * @param value obj value
     * @return converted the double value, if fail and return -1
     */
    public static Double objToDouble(Object value) {
        // Null and unparseable input both return -1.0, the same as a stored -1.
        Double defaultDouble = -1.0;
        if (value == null) {
            return defaultDouble;
        }
        try {
            // The value goes through its string form, so Integer 3 becomes "3" and then 3.0.
            return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            DSLog.wt(TAG, "Double Exception");
        }
        return defaultDouble;
    }

    /**
     *  obj2Int
     *
     * @param value obj
     * @param defaultValue defaultValue
     * @return int value otherwise default value
     */
    public static int objToInt(Object value, int defaultValue) {
        // Null becomes "" and returns the default. "12" gives 12, while "12.5" or "abc" give the
        // default.
        String strVal = objToStr(value);
        if (TextUtils.isEmpty(strVal)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(strVal);
        } catch (NumberFormatException e) {
            DSLog.wt(TAG, "objToInt NumberFormatException");
        }

        return defaultValue;
    }

    /**
     *  strObj2 str
     *
     * @param value  object value
     * @return str value
     */
    @NonNull
    public static String objToStr(Object value) {
        // Never returns null, so callers can pass the result to TextUtils or parsers directly.
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }
}
