/*
 * Holds report key/value pairs in a JSONObject. Each put method delegates to putParam and returns
 * this for chaining. The typed getters return a default value instead of throwing.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.FileLog;

public class ReportParam {
    public JSONObject mParams;

    public ReportParam() {
        mParams = new JSONObject();
    }

    public ReportParam putParam(String key, Object value) {
        // A JSONException, for example from a non-finite number, is logged and swallowed. A failed
        // put leaves the object unchanged and the chain continues.
        try {
            mParams.put(key, value);
        } catch (JSONException e) {
            FileLog.error("ReportParam", "putParam exception");
        }
        return this;
    }

    public ReportParam put(String key, Object value) {
        return putParam(key, value);
    }

    public ReportParam addParam(String key, Object value) {
        return putParam(key, value);
    }

    public ReportParam putString(String key, String value) {
        return putParam(key, value);
    }

    public int getInt(String key) {
        return getIntParam(key);
    }

    /**
     * True only for a Boolean true stored under the key, such as the widget-entry flag.
     */
    public boolean getBoolean(String key) {
        // opt returns null for a missing key instead of throwing, so nothing is logged here.
        return Boolean.TRUE.equals(mParams.opt(key));
    }

    public String getStringParam(String key) {
        try {
            // get throws for a missing key, which is logged before the empty-string default is
            // returned. A present non-String value returns the default without logging.
            Object value = mParams.get(key);
            if (value instanceof String) {
                return value.toString();
            }
        } catch (JSONException e) {
            FileLog.error("ReportParam", "getStringParam exception");
        }
        return "";
    }

    public int getIntParam(String key) {
        try {
            Object value = mParams.get(key);
            // Only a boxed Integer counts; a Long, a Double or a numeric string under the key
            // gives 0.
            if (value instanceof Integer) {
                return (Integer) value;
            }
        } catch (JSONException e) {
            FileLog.error("ReportParam", "getIntParam exception");
        }
        return 0;
    }

    public boolean getBoolParam(String key) {
        try {
            Object param = mParams.get(key);
            // Only a Boolean counts; the string "true" gives false.
            if (param instanceof Boolean) {
                return (Boolean) param;
            }
        } catch (JSONException e) {
            FileLog.error("ReportParam", "getBoolParam exception");
        }
        return false;
    }
}
