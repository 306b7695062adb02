/*
 * Wraps Java reflection so that lookup and call failures are logged and turned into null returns
 * instead of exceptions. Callers resolve a class by name with getClass, find a method declared on
 * it with getMethod, then call it through invoke. A null from any step can be passed to the next
 * step, which then returns null as well.
 */
package com.hihonor.honorcloud.common.util;

import android.text.TextUtils;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HiDiskReflectionUtils {
    private static final String TAG = "HiDiskReflectionUtils";

    public static Class<?> getClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            FilesLogger.e(TAG, "className not found:" + className);
            return null;
        }
    }

    /**
     * Makes the method accessible before calling it, so private methods can be called too. Every
     * exception is caught and logged, so a null result can mean a failed call as well as a method
     * that returned null or void.
     */
    public static Object invoke(Object target, Method method, Object... args) throws UnsupportedOperationException {
        if (method == null) {
            return null;
        }
        try {
            AccessibleObject.setAccessible(new Method[]{method}, true);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "IllegalAccessException in invoke");
            return null;
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "IllegalArgumentException in invoke");
            return null;
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "InvocationTargetException in invoke");
            return null;
        } catch (Exception e) {
            FilesLogger.e(TAG, "Exception in invoke");
            return null;
        }
    }

    /**
     * Uses getDeclaredMethod, so only methods declared on targetClass itself are found, not
     * inherited ones; any lookup failure is logged and gives null.
     */
    public static Method getMethod(Class<?> targetClass, String name, Class<?>... parameterTypes) {
        if (targetClass == null || name == null) {
            FilesLogger.e(TAG, "targetClass is  null pr name is null");
            return null;
        }
        Method method = null;
        try {
            method = targetClass.getDeclaredMethod(name, parameterTypes);
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "SecurityException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, name + ", no such method.");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getMethod exception: " + name);
        }
        return method;
    }
}
