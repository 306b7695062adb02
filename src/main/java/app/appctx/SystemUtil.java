package app.appctx;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

import app.logging.DocsLogger;

import com.huawei.android.app.ActivityManagerEx;

import java.lang.reflect.Method;

import device.DeviceInfo;

public class SystemUtil {
    private static final String TAG = "SystemUtil";

    /**
     * Returns -1 when window mode is unsupported or reflection fails. This includes a context that
     * is not an Activity at runtime, because the reflected method takes an Activity.
     */
    public static int getActivityWindowMode(Context context) {
        if (!DeviceInfo.isWindowModeSupported()) {
            return -1;
        }
        try {
            Method method = ActivityManagerEx.class.getMethod("getActivityWindowMode", Activity.class);
            // Static method, so the receiver is null.
            return ((Integer) method.invoke(null, context)).intValue();
        } catch (Exception e) {
            DocsLogger.error(TAG, "isGetActivityWindowMode: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Best effort only. A missing method or a null actionBar is logged, and the bar is left
     * unchanged.
     */
    public static void disableShowHideAnimation(ActionBar actionBar) {
        try {
            actionBar.getClass().getMethod("setShowHideAnimationEnabled", Boolean.TYPE).invoke(actionBar, Boolean.FALSE);
        } catch (Exception e) {
            DocsLogger.error(TAG, "isIsolated: " + e.getMessage());
        }
    }

    /**
     * Reflective access to the hidden android.os.SystemProperties. If a lookup throws, that method
     * and every one looked up after it stay null, and the getters below then return their
     * defaults.
     */
    public static class SystemPropertiesInvoke {
        public static Method getMethod;
        public static Method getDefaultMethod;
        public static Method getBooleanMethod;
        public static Method getIntMethod;
        public static Method setMethod;

        static {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getMethod = cls.getMethod("get", String.class);
                getDefaultMethod = cls.getMethod("get", String.class, String.class);
                getBooleanMethod = cls.getMethod("getBoolean", String.class, Boolean.TYPE);
                getIntMethod = cls.getMethod("getInt", String.class, Integer.TYPE);
                setMethod = cls.getMethod("set", String.class, String.class);
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "init SystemProperties Method : " + e.getMessage());
            }
        }

        /**
         * Returns defaultValue when the method is unavailable or the call fails.
         */
        public static int getInt(String key, int defaultValue) {
            try {
                Method method = getIntMethod;
                if (method != null) {
                    return ((Integer) method.invoke(null, key, Integer.valueOf(defaultValue))).intValue();
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }

        /**
         * Unlike the other getters, this returns null on failure rather than a default.
         */
        public static String get(String key) {
            try {
                Method method = getMethod;
                if (method != null) {
                    return (String) method.invoke(null, key);
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return null;
        }

        public static String getDefault(String key, String defaultValue) {
            try {
                Method method = getDefaultMethod;
                if (method != null) {
                    return (String) method.invoke(null, key, defaultValue);
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }

        public static boolean getBoolean(String key, boolean defaultValue) {
            try {
                Method method = getBooleanMethod;
                if (method != null) {
                    return ((Boolean) method.invoke(null, key, Boolean.valueOf(defaultValue))).booleanValue();
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }
    }
}
