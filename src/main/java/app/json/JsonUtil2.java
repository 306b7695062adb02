/*
 * Pulls one array or string field out of a JSON object text with org.json, logging and returning a
 * fallback instead of throwing when the text doesn't parse.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.DocsLogger;

public class JsonUtil2
{
    private static final String TAG = "JsonUtil";

    public static JSONArray parseArray(String jsonStr, String valueStr)
    {
        try
        {
            JSONObject varDate = new JSONObject(jsonStr);
            // optJSONArray yields null when the key is missing or holds no array, so a null result
            // covers both that and a parse failure.
            return varDate.optJSONArray(valueStr);
        }
        catch (JSONException e)
        {
            DocsLogger.error(TAG, "parseArray JSONException");
        }
        return null;
    }

    public static String parseString(String jsonStr, String valueStr)
    {
        try
        {
            JSONObject varDate = new JSONObject(jsonStr);
            // optString returns "" for a missing key, the same value returned on a parse failure.
            return varDate.optString(valueStr);
        }
        catch (JSONException e)
        {
            DocsLogger.error(TAG, "parseString JSONException");
        }
        return "";
    }
}
