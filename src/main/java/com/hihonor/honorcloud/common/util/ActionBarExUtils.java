/*
 * Applies extended action bar features (a dynamic split toolbar, an end content description, an
 * app bar background) and reads notch, status bar and navigation bar facts. Bars implementing
 * IFragmentActionBarEx are called directly; otherwise most features are reached by reflection on
 * the ActionBarEx class, and most failures are logged and swallowed, so callers go on when the
 * class or method is absent. The status bar height is worked out once and kept in a static field
 * shared by every caller; the other queries are recomputed on each call.
 */
package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.cp3.widget.split.actionbar.IFragmentActionBarEx;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActionBarExUtils {
    private static final String TAG = "ActionBarExUtils";
    /**
     * -1 marks "not yet computed"; getStatusBarHeightPx fills it on its first call with a non-null
     * context.
     */
    private static int sStatusBarHeight = -1;

    /**
     * The direct interface call is tried first; the reflective path runs only when
     * HiDiskCommonUtil.isSportSplitToolbar() reports true, and in any other case the call does
     * nothing.
     */
    public static void setDynamicSplitToolbar(ActionBar groupActionBar, boolean isDynamic) {
        if (groupActionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) groupActionBar).setDynamicSplitToolbar(groupActionBar, isDynamic);
        } else if (HiDiskCommonUtil.isSportSplitToolbar()) {
            try {
                Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
                // setDynamicSplitToolbar is looked up as a declared method taking (ActionBar,
                // boolean) and invoked with the Class object as receiver, which Method.invoke
                // ignores for a static method.
                clazz.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class).invoke(
                        clazz, groupActionBar, isDynamic);
            } catch (NoSuchMethodException e) {
                FilesLogger.e(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FilesLogger.e(TAG, "ClassNotFoundException");
            }
        }
    }

    public static void setEndContentDescription(ActionBar groupActionBar, CharSequence des) {
        try {
            // Any exception, including a missing class or method at run time, is logged and the
            // bar is left unchanged.
            ActionBarEx.setEndContentDescription(groupActionBar, des);
        } catch (Exception e) {
            FilesLogger.e(TAG, "setEndContentDescription Exception");
        }
    }

    /**
     * Probes for the reflective setDynamicSplitToolbar(ActionBar, boolean) without calling it:
     * true if the class loads and the method exists, false on any exception, with nothing logged.
     */
    public static boolean isSportSplitToolbar() {
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
            clazz.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setAppbarBackgroundWhite(ActionBar groupActionBar, Activity activity) {
        // The white colour resource is resolved from the activity's resources on either path; the
        // reflective path is taken only when the bar lacks the interface and activity is non-null,
        // otherwise nothing happens.
        if (groupActionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) groupActionBar).setAppbarBackground(groupActionBar,
                    new ColorDrawable(activity.getResources().getColor(R.color.hidisk_action_bar_bg_white)));
        } else if (activity != null) {
            try {
                Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
                clazz.getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class).invoke(clazz,
                        groupActionBar,
                        new ColorDrawable(activity.getResources().getColor(R.color.hidisk_action_bar_bg_white)));
            } catch (NoSuchMethodException e) {
                FilesLogger.e(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FilesLogger.e(TAG, "ClassNotFoundException");
            }
        }
    }

    public static void setAppbarBackgroundGray(ActionBar groupActionBar, Activity activity) {
        // Same flow as setAppbarBackgroundWhite, with the magic_color_bg_cardview colour instead
        // of the white one.
        if (groupActionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) groupActionBar).setAppbarBackground(groupActionBar,
                    new ColorDrawable(activity.getResources().getColor(R.color.magic_color_bg_cardview)));
        } else if (activity != null) {
            try {
                Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
                clazz.getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class).invoke(clazz,
                        groupActionBar,
                        new ColorDrawable(activity.getResources().getColor(R.color.magic_color_bg_cardview)));
            } catch (NoSuchMethodException e) {
                FilesLogger.e(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FilesLogger.e(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FilesLogger.e(TAG, "ClassNotFoundException");
            }
        }
    }

    public static boolean setAppbarBackground(ActionBar groupActionBar, Drawable drawable) {
        // Delegates unchanged, so both names return the same success flag.
        return setAppbarBackground90(groupActionBar, drawable);
    }

    public static boolean setAppbarBackground90(ActionBar groupActionBar, Drawable drawable) {
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
            // Returns true only after the reflective call completes; each of the four caught
            // exceptions is logged with its own message and falls through to false.
            clazz.getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class).invoke(clazz,
                    groupActionBar, drawable);
            return true;
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "setAppbarBackground90 NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e(TAG, "setAppbarBackground90 IllegalAccessException");
        } catch (InvocationTargetException e) {
            FilesLogger.e(TAG, "setAppbarBackground90 InvocationTargetException");
        } catch (ClassNotFoundException e) {
            FilesLogger.e(TAG, "setAppbarBackground90 ClassNotFoundException");
        }
        return false;
    }

    /**
     * 根据 isNotchInHonor 判断是否有刘海
     *
     * @return true为有刘海
     **/
    public static boolean hasNotchInHonor(Context context) {
        // Starts false, so a null context, a null class loader or any exception (class not found,
        // method missing, a non-Boolean result) ends in false.
        boolean isNotchInHonor = false;
        if (context != null) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                if (classLoader != null) {
                    Class<?> notchSizeUtilClass = classLoader.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                    Method method = notchSizeUtilClass.getMethod("hasNotchInScreen");
                    // The instanceof Object test passes whenever the first call returns non-null;
                    // the value is then read from a second call and unboxed to boolean.
                    if (method.invoke(notchSizeUtilClass) instanceof Object) {
                        isNotchInHonor = (boolean) method.invoke(notchSizeUtilClass);
                    }
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "hasNotchInhonor exception");
            }
        }
        return isNotchInHonor;
    }

    public static int getStatusBarHeightPx(Context context) {
        // Once cached, later calls return the stored height whatever context they pass; with no
        // cache and a null context the result is -1.
        if (sStatusBarHeight < 0 && context != null) {
            Resources resources = context.getResources();
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                // Uses the platform's status_bar_height dimension when the identifier resolves to
                // a positive id, otherwise the app's pad_list_margin dimension.
                sStatusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            } else {
                sStatusBarHeight = resources.getDimensionPixelSize(R.dimen.pad_list_margin);
            }
            FilesLogger.i(TAG, "getStatusBarHeightPx: " + sStatusBarHeight);
        }
        return sStatusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        // Defaults to 0, returned for a null context and when the navigation bar is not shown.
        int navigationBarHeight = 0;
        Resources resources = context != null ? context.getResources() : null;
        if (resources != null) {
            int navigationBarId = resources.getIdentifier("config_showNavigationBar", "bool",
                    "android");
            // Both the presence of the config_showNavigationBar resource and its value are checked
            // here.
            if (navigationBarId != 0 && resources.getBoolean(navigationBarId)) {
                int navigationBarHeightId = resources.getIdentifier("navigation_bar_height",
                        "dimen", "android");
                // Looks up navigation_bar_height in the platform resources and converts it to
                // whole pixels.
                navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightId);
            }
        }
        return navigationBarHeight;
    }
}
