/*
 * Wraps one JSONObject as a typed key-value bag for report parameters: putParam stores values and
 * the getters read them back. The getters never throw. A missing key or a wrong type yields "", 0
 * or false.
 */
package com.hihonor.honorcloud.common.model.report;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共上报参数对象，用于保存、提取上报参数
 */
public class ReportParam {
    private static final String TAG = "ReportParam";

    private JSONObject mJsonParam;

    public ReportParam() {
        mJsonParam = new JSONObject();
    }

    /**
     * 保存参数
     *
     * @param key 参数名
     * @param value 对象参数
     * @return ReportParam
     */
    public ReportParam putParam(String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number. In that case the
            // error is logged and the value is dropped, and this is returned either way so that
            // calls can chain.
            mJsonParam.put(key, value);
        } catch (JSONException e) {
            FilesLogger.e(TAG, "putParam exception");
        }
        return this;
    }

    /**
     * 获取String参数
     *
     * @param key 参数名
     * @return String
     */
    public String getStringParam(String key) {
        try {
            // get throws JSONException when the key is absent, which lands in the catch and falls
            // through to the default.
            Object value = mJsonParam.get(key);
            if (value instanceof String) {
                return value.toString();
            }
        } catch (JSONException e) {
            FilesLogger.e(TAG, "getStringParam exception");
        }
        return "";
    }

    /**
     * 获取int类型参数
     *
     * @param key 参数名
     * @return int
     */
    public int getIntParam(String key) {
        try {
            Object value = mJsonParam.get(key);
            // Only an Integer matches, so a value stored as 5L or 5.0 returns 0, not 5.
            if (value instanceof Integer) {
                return Integer.class.cast(value).intValue();
            }
        } catch (JSONException e) {
            FilesLogger.e(TAG, "getIntParam exception");
        }
        return 0;
    }

    /**
     * 获取boolean类型参数
     *
     * @param key 参数名
     * @return boolean
     */
    public boolean getBoolParam(String key) {
        try {
            Object value = mJsonParam.get(key);
            if (value instanceof Boolean) {
                return Boolean.class.cast(value).booleanValue();
            }
        } catch (JSONException e) {
            FilesLogger.e(TAG, "getBoolParam exception");
        }
        return false;
    }
}
