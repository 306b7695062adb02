/*
 * Calls methods of an HwExpandedAppbarController by reflection rather than directly. Each wrapper
 * looks the method up by name and exact parameter types on the controller's runtime class, then
 * invokes it. Every caught reflection failure, including an exception thrown inside the target
 * method, is logged by type only and swallowed, so callers get no error; the two getters return a
 * fixed fallback instead. A null controller makes each wrapper return at once, and the method
 * lookup is repeated on every call.
 */
package com.hihonor.honorcloud.common.util;

import android.view.View;

import com.hihonor.android.widget.appbar.HwExpandedAppbarController;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <Reflect Extend AppBar>
 *
 */
public class ExtendAppBarReflectUtil {
    private static final String TAG = "ExtendAppBarReflectUtil";

    /**
     * Returned by getExpandedStatus when the controller is null or the reflective call fails.
     */
    public static final int EXTEND_APPBAR_INVALID_STATUS = -1;

    /**
     * getExpandedStatus passes through whatever integer the controller returns, so callers can
     * compare it against these named values.
     */
    public static final int EXTEND_APPBAR_EXPANDED = 0;

    public static final int EXTEND_APPBAR_COLLAPSED = 2;

    private ExtendAppBarReflectUtil() {

    }

    /**
     * Does nothing when either argument is null. getDeclaredMethod searches only the controller's
     * exact runtime class, so a class that does not itself declare setContentView(int, View) ends
     * in the logged NoSuchMethodException, and nothing happens.
     */
    public static void setContentView(HwExpandedAppbarController appBarController, int layoutId, View parentView) {
        if (appBarController == null || parentView == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();
        try {
            Class[] parameterTypes = new Class[]{int.class, View.class};
            Method setContentViewMethod = appBarControllerCls.getDeclaredMethod("setContentView",
                    parameterTypes);
            // setAccessible is not called first, so a non-public target throws
            // IllegalAccessException, which is only logged.
            setContentViewMethod.invoke(appBarController, layoutId, parentView);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "setContentView IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "setContentView InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "setContentView NoSuchMethodException");
        }
    }

    /**
     * Passes the vertical delta dy through unchanged, with the same lookup rules and silent
     * failure as setContentView.
     */
    public static void notifyContentOverScroll(HwExpandedAppbarController appBarController, int dy) {
        if (appBarController == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();
        try {
            Class[] parameterTypes = new Class[]{int.class};
            Method notifyContentOverScrollMethod = appBarControllerCls.getDeclaredMethod("notifyContentOverScroll",
                    parameterTypes);
            notifyContentOverScrollMethod.invoke(appBarController, dy);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "notifyContentOverScrollMethod IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "notifyContentOverScrollMethod InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "notifyContentOverScrollMethod NoSuchMethodException");
        }
    }

    /**
     * Returns at once when the controller or the child view is null; otherwise follows the same
     * lookup and logging as the other wrappers.
     */
    public static void setCustomView(HwExpandedAppbarController appBarController, View childView) {
        if (appBarController == null || childView == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Class[] parameterTypes = new Class[]{View.class};
            Method setCustomViewMethod = appBarControllerCls.getDeclaredMethod("setCustomView",
                    parameterTypes);
            setCustomViewMethod.invoke(appBarController, childView);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "setCustomView IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "setCustomView InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "setCustomView NoSuchMethodException");
        }
    }

    /**
     * Both flags are forwarded unchanged to the controller's setExpanded(boolean, boolean); this
     * wrapper gives them no meaning of its own.
     */
    public static void setExpanded(HwExpandedAppbarController appBarController, boolean flag1, boolean flag2) {
        if (appBarController == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Class[] parameterTypes = new Class[]{boolean.class, boolean.class};
            Method setExpandedMethod = appBarControllerCls.getDeclaredMethod("setExpanded",
                    parameterTypes);
            setExpandedMethod.invoke(appBarController, flag1, flag2);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "setExpanded IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "setExpanded InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "setExpanded NoSuchMethodException");
        }
    }

    /**
     * Looks up setActived with exactly that spelling and a single boolean parameter.
     */
    public static void setActived(HwExpandedAppbarController appBarController, boolean flag) {
        if (appBarController == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Class[] parameterTypes = new Class[]{boolean.class};
            Method setActivedMethod = appBarControllerCls.getDeclaredMethod("setActived",
                    parameterTypes);
            setActivedMethod.invoke(appBarController, flag);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "setActived IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "setActived InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "setActived NoSuchMethodException");
        }
    }

    /**
     * Returns the controller's own status integer, or EXTEND_APPBAR_INVALID_STATUS when the
     * controller is null or a caught reflection failure occurs.
     */
    public static int getExpandedStatus(HwExpandedAppbarController appBarController) {
        if (appBarController == null) {
            return EXTEND_APPBAR_INVALID_STATUS;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Method getExpandedStatusMethod = appBarControllerCls.getDeclaredMethod("getExpandedStatus");
            // Only the three reflection exceptions are caught; anything else, such as a failed
            // cast of the result to Integer, reaches the caller.
            return (Integer) getExpandedStatusMethod.invoke(appBarController);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "getExpandedStatus IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "getExpandedStatus InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "getExpandedStatus NoSuchMethodException");
        }
        return EXTEND_APPBAR_INVALID_STATUS;
    }

    /**
     * Returns 0 when the controller is null or the call fails, so a result of 0 does not by itself
     * show that the call succeeded.
     */
    public static int getCurrentVisibleHeight(HwExpandedAppbarController appBarController) {
        if (appBarController == null) {
            return 0;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Method getCurrentVisibleHeightMethod = appBarControllerCls.getDeclaredMethod("getCurrentVisibleHeight");
            return (Integer) getCurrentVisibleHeightMethod.invoke(appBarController);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "getCurrentVisibleHeight IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "getCurrentVisibleHeight InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "getCurrentVisibleHeight NoSuchMethodException");
        }
        return 0;
    }

    /**
     * Forwards an int and a boolean to the controller's expand(int, boolean); the int is not
     * range-checked here.
     */
    public static void expand(HwExpandedAppbarController appBarController, int flag1, boolean flag2) {
        if (appBarController == null) {
            return;
        }
        Class appBarControllerCls = appBarController.getClass();

        try {
            Class[] parameterTypes = new Class[]{int.class, boolean.class};
            Method expandMethod = appBarControllerCls.getDeclaredMethod("expand",
                    parameterTypes);
            expandMethod.invoke(appBarController, flag1, flag2);
        } catch (IllegalAccessException er) {
            FilesLogger.e(TAG, "expand IllegalAccessException");
        } catch (InvocationTargetException er) {
            FilesLogger.e(TAG, "expand InvocationTargetException");
        } catch (NoSuchMethodException er) {
            FilesLogger.e(TAG, "expand NoSuchMethodException");
        }
    }
}
