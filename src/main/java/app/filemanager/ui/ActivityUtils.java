/*
 * Lists the app's live activities by reading framework-internal fields through reflection. The
 * chain runs from the Application to its loaded-APK object, then to the activity thread, then to
 * that thread's map of activity records, taking the activity field from each record. findActivity
 * scans that list for an exact runtime class.
 */
package app.filemanager.ui;

import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityUtils {
    /**
     * Matches on the exact runtime class, so subclasses of activityClass are not returned. Returns
     * null both when the lookup fails and when nothing matches.
     */
    public static <T> T findActivity(Activity activity, Class<T> activityClass) {
        List<Activity> activities = getActivities(activity);
        if (activities != null) {
            for (Activity candidate : activities) {
                if (candidate.getClass() == activityClass) {
                    return (T) candidate;
                }
            }
        }
        return null;
    }

    // Reads the activity records held by the ActivityThread through reflection; null on failure.
    public static List<Activity> getActivities(Activity activity) {
        // A null activity gives an empty list, while a reflection failure gives null, so callers
        // of getActivities must handle both results.
        List<Activity> activities = new ArrayList();
        if (activity == null) {
            return activities;
        }
        try {
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object obj = loadedApkField.get(activity.getApplication());
            Field field = obj.getClass().getDeclaredField("mActivityThread");
            field.setAccessible(true);
            obj = field.get(obj);
            field = obj.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            obj = field.get(obj);
            // The map is iterated as an ArrayMap, so any other Map type fails the cast, is caught
            // below, and gives null.
            if (obj != null && obj instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((ArrayMap) obj).entrySet()) {
                    Object record = entry.getValue();
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activities.add((Activity) activityField.get(record));
                }
            }
        } catch (Exception e) {
            Log.e("ActivityUtils", "getActivitys error");
            // Any exception along the chain discards the records already collected and returns
            // null. This includes a missing field or a null object partway through.
            activities = null;
        }
        return activities;
    }
}
