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
     * Matches on the exact runtime class, so subclasses of cls are not returned. Returns null both
     * when the lookup fails and when nothing matches.
     */
    public static <T> T findActivity(Activity activity, Class<T> cls) {
        List<Activity> activities = getActivities(activity);
        if (activities != null) {
            for (Activity activity2 : activities) {
                if (activity2.getClass() == cls) {
                    return (T) activity2;
                }
            }
        }
        return null;
    }

    // Reads the activity records held by the ActivityThread through reflection; null on failure.
    public static List<Activity> getActivities(Activity activity) {
        List<Activity> arrayList = new ArrayList();
        // A null activity yields an empty list, not null.
        if (activity == null) {
            return arrayList;
        }
        try {
            Field declaredField = Application.class.getDeclaredField("mLoadedApk");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(activity.getApplication());
            Field declaredField2 = obj.getClass().getDeclaredField("mActivityThread");
            declaredField2.setAccessible(true);
            obj = declaredField2.get(obj);
            declaredField2 = obj.getClass().getDeclaredField("mActivities");
            declaredField2.setAccessible(true);
            obj = declaredField2.get(obj);
            if (obj != null && obj instanceof Map) {
                for (Map.Entry value : (Set<Map.Entry>) ((ArrayMap) obj).entrySet()) {
                    Object value2 = value.getValue();
                    Field declaredField3 = value2.getClass().getDeclaredField("activity");
                    declaredField3.setAccessible(true);
                    arrayList.add((Activity) declaredField3.get(value2));
                }
            }
        } catch (Exception e) {
            Log.e("ActivityUtils", "getActivitys error");
            arrayList = null;
        }
        return arrayList;
    }
}
