/*
 * Builds the eligibility JSON that ContinueManager attaches to its continuity broadcast.
 * createEligibilityJson puts a version string and, under the phone and tablet keys, an array built
 * by a helper. Each helper wraps one item that names the policy, package, app id, a market list
 * and minimum versions. The key and value constants are plain static finals, so they read the same
 * wherever they are declared.
 */
package com.hihonor.honorcloud.view.activity.supercontinue;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinueConfig {

    private static final String TAG = "ContinueConfig";

    private static final String K_VERSION = "Version";

    private static final String K_PHONE = "Phone";

    private static final String K_TV = "Tv";

    private static final String K_WINDOWS = "Windows";

    private static final String K_PAD = "Tablet";

    private static final String K_MIN_VERSIONCODE = "MinVersionCode";

    private static final String K_MIN_VERSION = "MinVersion";

    private static final String K_POLICY = "Policy";

    private static final String K_APP_ID = "AppId";

    private static final String K_PACKAGE = "Package";

    private static final String K_REG_ROOT = "RegRoot";

    private static final String K_REG_KEY = "RegKey";

    private static final String K_WINDOW_SREGINFO = "WindowsRegInfo";

    private static final String K_IMAGE_PATH = "ImagePath";

    private static final String K_APP_MARKET = "AppMarket";

    private static final String K_SIGZNATURE = "Signature";

    private static final String K_PROCESS_NAME = "ProcessName";

    /**
     * Returns null if a top-level put throws. ContinueManager then puts that null under its
     * eligibility key, and org.json treats a null put as removing the key.
     */
    public static JSONObject createEligibilityJson() {
        JSONObject eligibility = new JSONObject();
        try {
            // Resulting shape: {"Version":"1.0.3","Phone":[item],"Tablet":[item]}, with both items
            // built from the same constants.
            eligibility.put(K_VERSION, V_VERSION);
            eligibility.put(K_PHONE, createPhoneJson());
            eligibility.put(K_PAD, createPadJson());
        } catch (JSONException e) {
            FilesLogger.e(TAG, "createEligibilityJson  exception");
            return null;
        }

        return eligibility;
    }

    /**
     * Returns a one-element array. If a put throws, the caught exception leaves the array empty
     * rather than null, so the Phone key is still present.
     */
    private static JSONArray createPhoneJson() {
        JSONArray array = new JSONArray();
        JSONObject item;
        JSONArray market;
        try {
            item = new JSONObject();
            item.put(K_POLICY, V_POLICY_APP);
            item.put(K_PACKAGE, V_PACKAGE_NAME);
            item.put(K_APP_ID, V_NOTEPAD_APP_ID);
            market = new JSONArray();
            // The market list holds a single entry, V_PC_DOWNLOAD_MARKET, whose value is 0.
            market.put(V_PC_DOWNLOAD_MARKET);
            item.put(K_APP_MARKET, market);
            item.put(K_MIN_VERSIONCODE, V_MIN_VERSIONCODE);
            item.put(K_MIN_VERSION, V_MIN_VERSION);
            array.put(item);
        } catch (JSONException e) {
            FilesLogger.e(TAG, "createPhoneJson: catch JSONException.");
        }

        return array;
    }

    /**
     * Same content as the phone item: the same policy, package, app id, market and minimum
     * versions, placed under the Tablet key. On a JSONException it likewise returns an empty
     * array.
     */
    private static JSONArray createPadJson() {
        JSONArray array = new JSONArray();
        JSONObject item;
        JSONArray market;
        try {
            item = new JSONObject();
            item.put(K_POLICY, V_POLICY_APP);
            item.put(K_PACKAGE, V_PACKAGE_NAME);
            item.put(K_APP_ID, V_NOTEPAD_APP_ID);
            market = new JSONArray();
            market.put(V_PC_DOWNLOAD_MARKET);
            item.put(K_APP_MARKET, market);
            item.put(K_MIN_VERSIONCODE, V_MIN_VERSIONCODE);
            item.put(K_MIN_VERSION, V_MIN_VERSION);
            array.put(item);
        } catch (JSONException e) {
            FilesLogger.e(TAG, "createPadJson: catch JSONException.");
        }

        return array;
    }

    /**
     * A PC entry identifies the app by process name rather than by package, app id and versions,
     * and it carries the same one-entry market list.
     */
    private static JSONArray createPcJson() {
        JSONArray array = new JSONArray();
        JSONObject item;
        JSONArray market;
        try {
            item = new JSONObject();
            item.put(K_POLICY, V_POLICY_APP);
            item.put(K_PROCESS_NAME, V_PC_PROCESS_NAME);
            market = new JSONArray();
            market.put(V_PC_DOWNLOAD_MARKET);
            item.put(K_APP_MARKET, market);
            array.put(item);
        } catch (JSONException e) {
            FilesLogger.e(TAG, "createPcJson: catch JSONException.");
        }

        return array;
    }

    /**
     * A TV entry carries only a policy, V_POLICY_TV (0), whereas the app entries use V_POLICY_APP
     * (1).
     */
    private static JSONArray createTvJson() {
        JSONArray array = new JSONArray();
        JSONObject item;
        try {
            item = new JSONObject();
            item.put(K_POLICY, V_POLICY_TV);
            array.put(item);
        } catch (JSONException e) {
            FilesLogger.e(TAG, "createTvJson: catch JSONException.");
        }

        return array;
    }

    private static final String V_VERSION = "1.0.3";

    private static final int V_POLICY_APP = 1;

    private static final int V_POLICY_TV = 0;

    private static final String V_PACKAGE_NAME = "com.hihonor.filemanager";

    private static final int V_NOTEPAD_APP_ID = 100100389;

    private static final int V_PC_DOWNLOAD_MARKET = 0;

    private static final int V_DOWNLOAD_MARKET = 2;

    /**
     * Each "\\" in the Java source is one backslash at runtime, so this holds a registry path with
     * single separators.
     */
    private static final String V_REG_ROOT = "HKEY_CURRENT_USER\\Software\\Microsoft\\"
            + "Windows\\CurrentVersion\\Run";

    private static final String V_REG_KEY = "";

    private static final String V_IMAGE_PATH = "\\";

    private static final String V_SIGZNATURE = "";

    private static final String V_PC_PROCESS_NAME = "";

    /**
     * Goes into both app items alongside V_MIN_VERSION, and the two express the same minimum in
     * code form and dotted form.
     */
    private static final String V_MIN_VERSIONCODE = "070000301";

    private static final String V_MIN_VERSION = "7.0.0.301";
}
