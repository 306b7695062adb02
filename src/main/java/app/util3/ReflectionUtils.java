/*
 * Wraps three reflection steps used by other helpers: loading a class by name, finding a declared
 * method, and invoking it. Each step logs its failure and returns null instead of throwing. A null
 * from one step can go straight into the next, because getDeclaredMethodSafe accepts a null class
 * and invokeMethod accepts a null method.
 */
package app.util3;

import android.text.TextUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.log3.FileLog;

/**
 * ReflectionUtils
 */
public class ReflectionUtils {

    public static final String TAG = "HiDiskReflectionUtils";

    /**
     * loadClass
     * @param className className
     * @return Class
     */
    public static Class<?> loadClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // On first load, Class.forName also runs the class's static initialization.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "className not found:" + className);
            return null;
        }
    }

    /**
     * getDeclaredMethodSafe
     * @param targetClass targetClass
     * @param name name
     * @param parameterTypes parameterTypes
     * @return getDeclaredMethodSafe
     */
    public static Method getDeclaredMethodSafe(Class<?> targetClass, String name,
        Class<?>... parameterTypes) {
        if (targetClass == null || name == null) {
            FileLog.error(TAG, "targetClass is  null pr name is null");
            return null;
        }
        try {
            // getDeclaredMethod finds only methods declared on this exact class, public or not,
            // and none inherited from a superclass. The parameter types must match exactly.
            return targetClass.getDeclaredMethod(name, parameterTypes);
        } catch (SecurityException e) {
            FileLog.error(TAG, "SecurityException");
        } catch (NoSuchMethodException e) {
            FileLog.error(TAG, name + ", no such method.");
        } catch (Exception e) {
            FileLog.error(TAG, "getMethod exception: " + name);
        }
        return null;
    }

    /**
     * invoke
     * @param obj obj
     * @param method method
     * @param args args
     * @return Object
     * @throws UnsupportedOperationException UnsupportedOperationException
     */
    public static Object invokeMethod(Object obj, Method method, Object... args)
        throws UnsupportedOperationException {
        if (method == null) {
            return null;
        }
        try{
            // Makes non-public methods callable before invoke; a failure at this step is caught by
            // the last handler.
            AccessibleObject.setAccessible(new Method[] { method }, true);
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            FileLog.error(TAG, "IllegalAccessException in invoke");
        } catch (IllegalArgumentException e) {
            FileLog.error(TAG, "IllegalArgumentException in invoke");
        } catch (InvocationTargetException e) {
            FileLog.error(TAG, "InvocationTargetException in invoke");
        } catch (Exception e){
            FileLog.error(TAG, "Exception in invoke");
        }
        // A null result can mean a failure, a void method, or a method that returned null, and
        // callers cannot tell these apart.
        return null;
    }
}
