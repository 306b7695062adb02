/*
 * Invokes a static method by class and method name through reflection and wraps its result in an
 * Optional. Blank names, lookup failures and failures inside the invoked method are logged and
 * give an empty Optional.
 */
package app.floatball.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

/**
 * 反射辅助类，此类属于微工具类，仅提供反射工具
 */
public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    /**
     * 反射调用静态方法
     *
     * @param reflectClassName 反射类名
     * @param methodName       方法名
     * @param paramTypes       参数类型集合
     * @param paramValues      参数集合
     * @return 返回对象
     */
    public static Optional<Object> callStaticMethod(String reflectClassName, String methodName,
                                                    Class[] paramTypes, Object[] paramValues) {
        Object result = null;
        // Names that isBlankName rejects are refused before any class lookup.
        if (isBlankName(reflectClassName) || isBlankName(methodName)) {
            Log.e(TAG, "ReflectHelper callReflectStaticMethod className is null or methodName is null");
            return Optional.empty();
        }
        try {
            Class<?> cls = Class.forName(reflectClassName);
            Method method = cls.getMethod(methodName, paramTypes);
            // The receiver is null because only static methods are targeted. A void method or a
            // null return also gives an empty Optional. Runtime exceptions from the invoke call
            // itself, such as an IllegalArgumentException for a wrong argument count, are not
            // caught here and reach the caller.
            result = method.invoke(null, paramValues);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException occurs when call reflect static method.");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException occurs when call reflect static method.");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException occurs when call reflect static method.");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException occurs when call reflect static method.");
        }

        return Optional.ofNullable(result);
    }

    /**
     * 名称为null、空白或"null"时返回true
     *
     * @param name 名称
     * @return boolean
     */
    public static boolean isBlankName(String name) {
        if (name == null) {
            return true;
        }
        String trimName = name.trim();
        // The text is trimmed before it is checked; for example, "  NULL " trims to "NULL" and is
        // treated as blank.
        return trimName.length() == 0 || "null".equalsIgnoreCase(trimName);
    }
}
