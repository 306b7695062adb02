/*
 * Keeps one ReportParam per integer id, so callers can fill it in across calls and read it later.
 * The map is static, so every instance sees the same entries, not just the lazily created
 * singleton.
 */
package app.report;

import java.util.HashMap;

public class ReportParamCache {
    public static HashMap<Integer, ReportParam> paramsById;
    public static volatile ReportParamCache sInstance;

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static ReportParamCache getInstance() {
        if (sInstance == null) {
            synchronized (ReportParamCache.class) {
                if (sInstance == null) {
                    sInstance = new ReportParamCache();
                }
            }
        }
        return sInstance;
    }

    static {
        paramsById = new HashMap<>();
    }

    /**
     * Creates and stores an empty ReportParam for an unknown id. Later calls with that id return
     * the same object until removeParam drops it.
     */
    public ReportParam getParam(int id) {
        ReportParam param;
        if (!paramsById.containsKey(id)) {
            param = new ReportParam();
            paramsById.put(id, param);
        } else {
            param = paramsById.get(id);
        }
        return param;
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public void removeParam(int id) {
        if (paramsById.containsKey(id)) {
            paramsById.remove(id);
        }
    }

}
