/*
 * Builds the eligibility document that ContinueManager broadcasts: a version string plus one
 * policy array for phone and one for tablet. Both arrays are built the same way, each holding a
 * single policy object with a package name, an app id, a one-element app market array and a
 * minimum version given both as a code and as a dotted name.
 */
package app.continuity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log3.FileLog;

public class ContinueConfig {
    /**
     * create Eligibility Json
     *
     * @return Eligibility Json
     */
    public static JSONObject createEligibilityJson() {
        JSONObject eligibilityJson = new JSONObject();
        try {
            eligibilityJson.put("Version", "1.0.3");
            eligibilityJson.put("Phone", createPhoneJson());
            eligibilityJson.put("Tablet", createPadJson());
        } catch (JSONException e) {
            FileLog.error("ContinueConfig", "createEligibilityJson  exception");
            return null;
        }
        return eligibilityJson;
    }
    
    public static JSONArray createPadJson() {
        JSONArray policyArr = new JSONArray();
        try {
            JSONObject policyJson = new JSONObject();
            policyJson.put("Policy", 1);
            policyJson.put("Package", "com.hihonor.filemanager");
            policyJson.put("AppId", 0);
            JSONArray appMarketJson = new JSONArray();
            appMarketJson.put(0);
            policyJson.put("AppMarket", appMarketJson);
            policyJson.put("MinVersionCode", "070000301");
            policyJson.put("MinVersion", "7.0.0.301");
            // The policy object is appended only after all its fields are set, so a JSONException
            // returns an empty array rather than a half-filled entry.
            policyArr.put(policyJson);
        } catch (JSONException e) {
            FileLog.error("ContinueConfig", "createPadJson: catch JSONException.");
        }
        return policyArr;
    }
    
    public static JSONArray createPhoneJson() {
        JSONArray policyArr = new JSONArray();
        try {
            JSONObject policyJson = new JSONObject();
            policyJson.put("Policy", 1);
            policyJson.put("Package", "com.hihonor.filemanager");
            policyJson.put("AppId", 0);
            JSONArray appMarketJson = new JSONArray();
            appMarketJson.put(0);
            policyJson.put("AppMarket", appMarketJson);
            policyJson.put("MinVersionCode", "070000301");
            policyJson.put("MinVersion", "7.0.0.301");
            policyArr.put(policyJson);
        } catch (JSONException e) {
            FileLog.error("ContinueConfig", "createPhoneJson: catch JSONException.");
        }
        return policyArr;
    }
}
