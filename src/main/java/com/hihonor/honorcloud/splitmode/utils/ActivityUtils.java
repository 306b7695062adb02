/*
 * Finds the app's live Activity instances by reflection over framework internals. It follows
 * Application.mLoadedApk, then that object's mActivityThread, then its mActivities map, and reads
 * each map value's activity field. getActivity scans the resulting list for an exact class match.
 * If any of these internal fields is absent, the lookup throws, and the result is null.
 */
package com.hihonor.honorcloud.splitmode.utils;

import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    public static <T> T getActivity(Activity context, Class<T> tClass) {
        List<Activity> activitys = ActivityUtils.getActivitysByApplication(context);
        if (activitys != null) {
            for (Activity activity : activitys) {
                // getClass with == means subclasses of tClass are not matched; the first match in
                // map order wins, and null comes back when nothing matches or the lookup failed.
                if (activity.getClass() == tClass) {
                    return (T) activity;
                }
            }
        }
        return null;
    }

    /**
     * A null context gives an empty list, but any reflective failure gives null, so callers must
     * handle both.
     */
    public static List<Activity> getActivitysByApplication(Activity context) {
        ArrayList<Activity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        Application app = context.getApplication();
        String mLoadedApk = "mLoadedApk";
        String mActivityThread = "mActivityThread";
        try {
            final Field mLoadedApkField = Application.class.getDeclaredField(mLoadedApk);
            mLoadedApkField.setAccessible(true);
            Object mLoadedApkObject = mLoadedApkField.get(app);
            final Field mActivityThreadField = mLoadedApkObject.getClass().getDeclaredField(mActivityThread);
            mActivityThreadField.setAccessible(true);
            Object mActivityThreadObject = mActivityThreadField.get(mLoadedApkObject);
            String mActivitys = "mActivities";
            final Field mActivitiesField = mActivityThreadObject.getClass().getDeclaredField(mActivitys);
            mActivitiesField.setAccessible(true);
            Object mActivitiesObject = mActivitiesField.get(mActivityThreadObject);
            // The map is read as an ArrayMap, whose values are the per-activity records holding
            // the activity field.
            if (mActivitiesObject != null && mActivitiesObject instanceof Map) {
                ArrayMap<Object, Object> mActivitiesMap = (ArrayMap<Object, Object>) mActivitiesObject;
                for (Map.Entry<Object, Object> entry : mActivitiesMap.entrySet()) {
                    Object value = entry.getValue();
                    // Each record's activity field is read reflectively; if any record lacks it,
                    // the exception discards the whole list.
                    final Field activityField = value.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object object = activityField.get(value);
                    list.add((Activity) object);
                }

            }
        } catch (Exception e) {
            list = null;
            Log.e(TAG, "getActivitys error");
        }
        return list;
    }
}
