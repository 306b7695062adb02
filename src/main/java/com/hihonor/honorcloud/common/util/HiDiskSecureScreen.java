/*
 * Turns screenshot and screen-capture protection on or off for a window through a platform class
 * loaded by reflection. The single instance looks up that class, its constructor taking
 * WindowManager.LayoutParams, and its addHwFlags and clearHwFlags methods once; any piece that
 * cannot be found stays null. setHwSecureFlag wraps the window's attributes in a new instance of
 * that class and calls the add or clear method once per flag. On devices without the class, each
 * step hits a null check or a reflection helper that logs and returns.
 */
package com.hihonor.honorcloud.common.util;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HiDiskSecureScreen {
    public static final String ADDHWFLAGS = "addHwFlags";
    public static final String CLEARHWFLAGS = "clearHwFlags";
    public static final String COM_HONOR_ANDROID_VIEW_LAYOUTPARAMSEX = "com.hihonor.android.view.LayoutParamsEx";
    public static final int FLAG_SECURE_SCREENCAP = 8192;
    public static final int FLAG_SECURE_SCREENSHOT = 4096;
    private static final String TAG = "HiDiskHwSecureScreen";
    /**
     * Zero-length array used only as the monitor for getInstance; it holds no data.
     */
    private static final byte[] SYNC_LOCK = new byte[0];
    private static volatile HiDiskSecureScreen instance = null;
    private Method addHwFlags = null;
    private Method clearHwFlags = null;
    private Constructor<?> constructor = null;

    /**
     * Each lookup is independent: a missing constructor is logged but the method lookups still
     * run, and the success message is logged whenever the class itself was found, even if later
     * lookups failed.
     */
    private HiDiskSecureScreen() {
        Class<?> layoutParamsEx = HiDiskReflectionUtils.getClass(COM_HONOR_ANDROID_VIEW_LAYOUTPARAMSEX);
        if (layoutParamsEx == null) {
            FilesLogger.e(TAG, "Reflective class com.hihonor.android.view.LayoutParamsEx failed.");
            return;
        }
        try {
            this.constructor = layoutParamsEx.getDeclaredConstructor(WindowManager.LayoutParams.class);
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "layoutParamsEx.getDeclaredConstructor failed. NoSuchMethodException");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "layoutParamsEx.getDeclaredConstructor failed. SecurityException");
        }
        this.addHwFlags = HiDiskReflectionUtils.getMethod(layoutParamsEx, ADDHWFLAGS, Integer.TYPE);
        this.clearHwFlags = HiDiskReflectionUtils.getMethod(layoutParamsEx, CLEARHWFLAGS, Integer.TYPE);
        FilesLogger.i(TAG, "Reflective class com.hihonor.android.view.LayoutParamsEx ok");
    }

    public static HiDiskSecureScreen getInstance() {
        if (instance == null) {
            synchronized (SYNC_LOCK) {
                if (instance == null) {
                    instance = new HiDiskSecureScreen();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the constructor was not found or construction fails; the catch branches
     * only log, since layoutParamsEx is still null when they return it.
     */
    private Object newLayoutParamsEx(@NonNull WindowManager.LayoutParams params) {
        if (this.constructor == null) {
            return null;
        }
        Object layoutParamsEx = null;
        try {
            layoutParamsEx = this.constructor.newInstance(params);
            return layoutParamsEx;
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "new LayoutParamsEx instance failed, IllegalAccessException");
            return layoutParamsEx;
        } catch (IllegalArgumentException | InstantiationException | InvocationTargetException e) {
            FilesLogger.e(TAG, "new LayoutParamsEx instance failed, IllegalArgumentException");
            return layoutParamsEx;
        }
    }

    /**
     * A null wrapper or null method is passed on unchanged; HiDiskReflectionUtils.invoke then
     * returns null or catches the resulting exception, so that flag call is skipped instead of
     * throwing.
     */
    private void addHwSecureScreenFlag(@NonNull WindowManager.LayoutParams lp) {
        Object layoutParams = newLayoutParamsEx(lp);
        FilesLogger.i(TAG, "addHwSecureScreenFlag");
        HiDiskReflectionUtils.invoke(layoutParams, this.addHwFlags, FLAG_SECURE_SCREENSHOT);
        HiDiskReflectionUtils.invoke(layoutParams, this.addHwFlags, FLAG_SECURE_SCREENCAP);
    }

    private void clearHwSecureScreenFlag(@NonNull WindowManager.LayoutParams lp) {
        Object layoutParams = newLayoutParamsEx(lp);
        FilesLogger.i(TAG, "clearHwSecureScreenFlag");
        HiDiskReflectionUtils.invoke(layoutParams, this.clearHwFlags, FLAG_SECURE_SCREENSHOT);
        HiDiskReflectionUtils.invoke(layoutParams, this.clearHwFlags, FLAG_SECURE_SCREENCAP);
    }

    /**
     * A null window or null attributes makes this do nothing; otherwise true adds both flags and
     * false clears both.
     */
    public void setHwSecureFlag(Window window, boolean secure) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            if (secure) {
                addHwSecureScreenFlag(lp);
            } else {
                clearHwSecureScreenFlag(lp);
            }
        }
    }
}
