/*
 * Loads an animation utility class from the system framework directory at runtime and, when the
 * class and its members are found, forwards transition modes to its overrideTransition(int)
 * method. The constructor does the lookup once. Each failed step logs and returns, leaving one or
 * both public fields null. overrideTransition then does nothing unless both the method and the
 * instance were obtained, so callers can call it on devices that lack the class.
 */
package app.animation;

import android.content.Context;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hn动画反射器
 *
 */
public class HnAnimationReflector {
    private static final String TAG = "HnAnimationReflection";

    /**
     * Instance built with the client context; it stays null until construction succeeds.
     */
    public Object animUtil = null;

    /**
     * Set before the instance is built, so it can be non-null while animUtil stays null.
     */
    public Method overrideTransitionMethod = null;

    /**
     * @param context 上下文
     */
    public HnAnimationReflector(Context context) {
        initAnimUtil(context);
    }

    /**
     * A null context skips the lookup entirely and leaves both fields null.
     */
    public final void initAnimUtil(Context client) {
        if (client == null) {
            Log.e(TAG, "client is null");
            return;
        }

        Class<?> animUtilClass = null;
        Class<?>[] parTypesAnimUtilClass = {int.class};
        Class<?>[] parTypesAnimUtilObject = {Context.class};
        Constructor<?> animUtilConstructor = null;

        // The framework directory is this loader's search path and the client's class loader is
        // its parent, so by parent-first delegation the parent is asked for the class before that
        // path.
        ClassLoader cl = new PathClassLoader("/system/framework/", client.getClassLoader());
        try {
            animUtilClass = cl.loadClass("com.hihonor.hwanimation.AnimUtil");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : animUtilClass is not found");
            return;
        }

        try {
            overrideTransitionMethod = animUtilClass.
                    getDeclaredMethod("overrideTransition", parTypesAnimUtilClass);
        } catch (NoSuchMethodException noSuchMethodException) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : method is not found");
            return;
        }

        try {
            animUtilConstructor = animUtilClass.getConstructor(parTypesAnimUtilObject);
        } catch (NoSuchMethodException noSuchMethodException) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : method not found");
            return;
        }

        Object[] params = {client};
        // Any of these failures leaves animUtil null, which the check below logs.
        try {
            animUtil = animUtilConstructor.newInstance(params);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : wrong argument");
        } catch (InstantiationException e) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : instantiation failed");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : access failed");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : invoke target failed");
        }

        if (animUtil == null) {
            Log.e(TAG, "initAnimUtilObjectAndMethods : cann't construct object of AnimUtil");
        }
    }

    public void overrideTransition(int mode) {
        Object[] argsAnimUtil = {mode};

        // Both are checked because the lookup can stop after the method was found but before the
        // instance exists.
        if (overrideTransitionMethod == null || animUtil == null) {
            return;
        }

        try {
            overrideTransitionMethod.invoke(animUtil, argsAnimUtil);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "overrideTransition occur argument exception");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "overrideTransition occur access exception");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "overrideTransition occur target exception");
        }
    }
}
