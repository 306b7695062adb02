/*
 * Adds or clears two extended window flags on a window's LayoutParams through a wrapper class
 * found by reflection, so the code still runs where that class is absent. A single instance,
 * created lazily, resolves the wrapper's constructor and its add and clear methods once. setSecure
 * reads the window's attributes, wraps them with newLayoutParamsEx and invokes the chosen method
 * once per flag through ReflectionUtils. When the class or a member cannot be resolved, its field
 * stays null and the calls log instead of throwing.
 */
package app.util3;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.log3.FileLog;

/**
 * HwSecureScreen
 */
public class HwSecureScreen {

    /**
     * A zero-length array used only as the lock object while the shared instance is created.
     */
    public static final byte[] LOCK = new byte[0];

    private static final String TAG = "HiDiskHwSecureScreen";

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance written by
     * another thread.
     */
    public volatile static HwSecureScreen instance;

    public Constructor<?> layoutParamsCtor;

    public Method addFlagsMethod = null;

    public Method clearFlagsMethod = null;

    /**
     * HwSecureScreen
     */
    public HwSecureScreen() {
        Class<?> layoutParamsExClass = ReflectionUtils
            .loadClass("com.hihonor.android.view.LayoutParamsEx");
        // Returning here leaves the constructor and both methods null, which newLayoutParamsEx and
        // ReflectionUtils.invokeMethod treat as nothing to do.
        if (layoutParamsExClass == null) {
            FileLog.error(TAG, "Reflective class com.hihonor.android.view.LayoutParamsEx failed.");
            return;
        }
        try {
            layoutParamsCtor = layoutParamsExClass.getDeclaredConstructor(WindowManager.LayoutParams.class);
        } catch (NoSuchMethodException e) {
            FileLog.error(TAG, "layoutParamsEx.getDeclaredConstructor failed."
                + " NoSuchMethodException");
        } catch (SecurityException e) {
            FileLog.error(TAG, "layoutParamsEx.getDeclaredConstructor failed."
                + " SecurityException");
        }

        // Looked up even when the constructor lookup failed. A null constructor later makes the
        // target object null, and invoking an instance method on null fails inside invokeMethod,
        // which logs it and returns null.
        addFlagsMethod = ReflectionUtils
            .getDeclaredMethodSafe(layoutParamsExClass, "addHwFlags", int.class);
        clearFlagsMethod = ReflectionUtils.
            getDeclaredMethodSafe(layoutParamsExClass, "clearHwFlags", int.class);
        FileLog.info(TAG, "Reflective class com.hihonor.android.view.LayoutParamsEx ok");
    }

    /**
     * get a object
     * @return HwSecureScreen
     */
    public static HwSecureScreen getInstance() {
        if (instance == null) {
            synchronized (HwSecureScreen.LOCK) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new HwSecureScreen();
                }
            }
        }
        return instance;
    }

    public final void addSecureFlags(@NonNull WindowManager.LayoutParams layoutParams) {
        // A new wrapper is built around the given params on every call, and each flag is then
        // added in its own reflective call.
        Object layoutParamsEx = newLayoutParamsEx(layoutParams);
        FileLog.info(TAG, "addHwSecureScreenFlag");
        // Add Honor Flag for secure screen
        ReflectionUtils.invokeMethod(layoutParamsEx, addFlagsMethod, 4096);
        ReflectionUtils.invokeMethod(layoutParamsEx, addFlagsMethod, 8192);
    }

    public final void clearSecureFlags(@NonNull WindowManager.LayoutParams layoutParams) {
        Object layoutParamsEx = newLayoutParamsEx(layoutParams);
        FileLog.info(TAG, "clearHwSecureScreenFlag");
        // Clear Honor Flag for secure screen
        ReflectionUtils.invokeMethod(layoutParamsEx, clearFlagsMethod, 4096);
        ReflectionUtils.invokeMethod(layoutParamsEx, clearFlagsMethod, 8192);
    }

    public final Object newLayoutParamsEx(@NonNull WindowManager.LayoutParams layoutParams) {
        // With no resolved constructor this returns null, and the reflective calls that follow
        // fail inside invokeMethod and are only logged.
        if (layoutParamsCtor == null) {
            return null;
        }
        Object layoutParamsEx = null;
        try {
            layoutParamsEx = layoutParamsCtor.newInstance(layoutParams);
        } catch (IllegalAccessException e) {
            FileLog.error(TAG, "new LayoutParamsEx instance failed, IllegalAccessException");
        } catch (IllegalArgumentException | InstantiationException | InvocationTargetException e) {
            FileLog.error(TAG, "new LayoutParamsEx instance failed, IllegalArgumentException");
        }
        return layoutParamsEx;
    }

    /**
     * setSecure
     * @param window window
     * @param secure secure
     */
    public void setSecure(Window window, boolean secure) {
        // A null window or null attributes end the call with no change. Otherwise secure true adds
        // both flags and false clears both; one flag cannot be changed on its own.
        if (window == null) {
            return;
        }
        // Get Layout Params from window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Add or clear secure flags for layout params.
        if (secure) {
            addSecureFlags(layoutParams);
        } else {
            clearSecureFlags(layoutParams);
        }
    }
}
