/*
 * Invokes methods by reflection and turns the checked reflection failures into log lines instead
 * of exceptions. The declared-method variants call setAccessible so non-public methods can run.
 * The static variant resolves a public method by class name. The superclass variant walks the
 * class chain through the recursive getMethodOrSuperMethod. Each invoking method first rejects a
 * missing target or method name, using isStringNull to treat null, blank or "null" text as absent.
 * Three of them return an Optional that stays empty on any caught failure, which callers cannot
 * tell apart from a method that returned null or is void.
 */
package com.hihonor.honorcloud.receiver.floatball.common;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    /**
     * Compared case-insensitively after trimming in isStringNull, so a name such as " NULL "
     * counts as missing just like null or blank text.
     */
    private static final String STR_NULL = "null";

    /**
     * 方法名：callReflectMethod
     * 功能描述：通过反射调用方法
     *
     * @param object:     调用方法的类对象
     * @param methodName: 需要调用的方法名
     * @param types:      方法参数类型，按数组方式传入
     * @param value:      方法参数值，按数组方式传入
     */
    public static Optional<Object> callReflectMethod(
            Object object, String methodName, Class[] types, Object[] value) {
        if (object == null || isStringNull(methodName)) {
            Log.e(TAG, "ReflectHelper callReflectMethod container is null or methodName is null");
            return Optional.empty();
        }

        Optional<Object> result = Optional.empty();
        // Only the checked reflection exceptions below are caught; runtime errors such as an
        // IllegalArgumentException from a value array that doesn't fit types still reach the
        // caller.
        try {
            // getDeclaredMethod only sees methods declared by the runtime class itself and needs
            // types to match the declared parameter types exactly (int.class and Integer.class
            // differ), so an inherited method ends in NoSuchMethodException.
            Method method = object.getClass().getDeclaredMethod(methodName, types);
            // Lifts Java access checks so private or protected methods can be invoked; without it
            // invoke would throw IllegalAccessException.
            method.setAccessible(true);
            // invoke returns null for void methods, so ofNullable maps them to an empty result;
            // primitive return values come back boxed.
            result = Optional.ofNullable(method.invoke(object, value));
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException occurs when call reflect method.");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException occurs when call reflect method.");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException occurs when call reflect method.");
        }
        return result;
    }

    /**
     * callReflectMethodWithSuper
     *
     * 功能描述：通过反射调用指定类中声明的方法
     *
     * @param object          类对象
     * @param subClassPackage 声明该方法的类的完整路径
     * @param methodName      方法名称
     * @param types           方法参数类型
     * @param value           方法参数值
     */
    public static Optional<Object> callReflectMethodWithSuper(Object object, String
            subClassPackage, String methodName, Class[] types, Object[] value) {
        // subClassPackage is only checked for null, so a blank class name reaches Class.forName
        // and ends in the ClassNotFoundException branch.
        if (object == null || subClassPackage == null || isStringNull(methodName)) {
            Log.e(TAG, "callReflectMethodWithSuper container is null or methodName is null");
            return Optional.empty();
        }

        Optional<Object> result = Optional.empty();
        Optional<Method> method = Optional.empty();
        try {
            // The method is looked up on the class named by subClassPackage, not on the runtime
            // class of object, so it may be declared on an ancestor; object must still be an
            // instance of that class or invoke throws IllegalArgumentException.
            method = Optional.ofNullable(Class.forName(subClassPackage).getDeclaredMethod
                    (methodName, types));

            if (method.isPresent()) {
                method.get().setAccessible(true);
                result = Optional.ofNullable(method.get().invoke(object, value));
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException occurs when callReflectMethodWithSuper.");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException occurs when callReflectMethodWithSuper.");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException occurs when callReflectMethodWithSuper.");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException occurs when callReflectMethodWithSuper.");
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException occurs when callReflectMethodWithSuper.");
        }
        return result;
    }

    /**
     * callReflectStaticMethod
     *
     * 功能描述：通过反射调用静态方法
     *
     * @param className  类名路径
     * @param methodName  方法名称
     * @param types   方法参数类型，按数组方式传入
     * @param value   方法参数值，按数组方式传入
     */
    public static Optional<Object> callReflectStaticMethod(
            String className, String methodName, Class[] types, Object[] value) {
        if (isStringNull(className) || isStringNull(methodName)) {
            Log.e(TAG, "ReflectHelper callReflectStaticMethod className is null or methodName " +
                    "is null");
            return Optional.empty();
        }

        Optional<Object> result = Optional.empty();
        try {
            // getMethod finds only public methods, inherited ones included, so no setAccessible is
            // needed; the null receiver passed to invoke requires the method to be static.
            Method method = Class.forName(className).getMethod(methodName, types);
            result = Optional.ofNullable(method.invoke(null, value));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException occurs when call reflect static method.");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException occurs when call reflect static method.");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException occurs when call reflect static method.");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException occurs when call reflect static method.");
        }
        return result;
    }

    /**
     * 方法名：callSuperClassReflectMethod
     * 功能描述：通过反射调用，在本类找不到方法，去其父类进行调用（包含递归）
     *
     * @param object:     调用方法的类对象
     * @param methodName: 需要调用的方法名
     * @param types:      方法参数类型，按数组方式传入
     * @param value:      方法参数值，按数组方式传入
     */
    public static void callSuperClassReflectMethod(Object object, String methodName, Class[]
            types, Object[] value) {
        if (object == null || isStringNull(methodName)) {
            Log.e(TAG, "ReflectHelper callSuperClassReflectMethod container is null or methodName" +
                    " is null");
            return;
        }

        try {
            // The search starts at the runtime class and climbs to its ancestors, so the most
            // derived declaration is the one invoked.
            Optional<Method> method = getMethodOrSuperMethod(object.getClass(), methodName, types);
            if (method.isPresent()) {
                method.get().setAccessible(true);
                // The return value is discarded, and a method that is not found anywhere is
                // skipped without a log line because getMethodOrSuperMethod returns empty
                // silently.
                method.get().invoke(object, value);
            }
        } catch (IllegalAccessException e) {
            Log.e(TAG, "callSuperClassReflectMethod IllegalAccessException when call reflect " +
                    "method");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "callSuperClassReflectMethod InvocationTargetException when call reflect " +
                    "method");
        }
    }

    /**
     * 方法名：getMethodOrSuperMethod
     * 功能描述：通过反射获取某个类的成员方法，如果该类找不到，去其父类进行查找（包含递归）
     */
    private static Optional<Method> getMethodOrSuperMethod(Class cls, String method, Class[]
            classes) {
        if (cls == null || isStringNull(method)) {
            Log.e(TAG, "ReflectHelper getSuperMethod object is null or methodName is null");
            return Optional.empty();
        }

        Optional<Method> result;
        try {
            result = Optional.ofNullable(cls.getDeclaredMethod(method, classes));
        } catch (NoSuchMethodException e) {
            // For a class C extending B, a miss on C retries on B, then on Object; once
            // getSuperclass returns null the result is empty. Only superclasses are followed, so a
            // method declared only in an interface is not found.
            if (cls.getSuperclass() != null) {
                result = getMethodOrSuperMethod(cls.getSuperclass(), method, classes);
            } else {
                return Optional.empty();
            }
        }
        return result;
    }

    /**
     * 方法名：isStringNull
     * 功能描述：判断字符串是否为空或者“null”字符串的简单封装，如果是空/“null”的字符串，认为空
     *
     * @return boolean 是空返回true，非空返回false。
     */
    public static boolean isStringNull(String value) {
        if (value == null) {
            return true;
        }
        // null, "" and "   " are empty; " Null " is empty through trim and equalsIgnoreCase;
        // "nullable" is not.
        String temp = value.trim();
        return temp.length() == 0 || STR_NULL.equalsIgnoreCase(temp);
    }

}
