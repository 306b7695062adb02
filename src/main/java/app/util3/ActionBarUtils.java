/*
 * Adjusts action bars and reads system bar sizes. The card and white background setters and the
 * split-toolbar setter call IFragmentActionBarEx directly when the action bar implements it.
 * Otherwise they reach methods of the system ActionBarEx class through reflection, so a missing
 * class or method only leads to a log entry. The plain background setter uses reflection alone,
 * and the content-description setters call ActionBarEx directly. Status-bar height is read once
 * and cached in a shared static field, while navigation-bar height and notch presence are looked
 * up on every call.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.cp3.widget.split.actionbar.IFragmentActionBarEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.DimenIds;

/**
 * 标题栏工具类
 */
public class ActionBarUtils {
    private static final String TAG = "ActionBarExUtils";

    /**
     * Loaded through the context's class loader in hasNotch; a device without this class makes
     * hasNotch report false.
     */
    private static final String HW_NOTCH_SIZE_UTIL_PACKAGE_CLASS =
            "com.hihonor.android.util.HwNotchSizeUtil";

    /**
     * Looked up with Class.forName by every reflective path below; when it is absent those methods
     * log and leave the action bar unchanged.
     */
    private static final String HW_ACTION_BAR_PACKAGE_CLASS =
            "com.hihonor.android.widget.ActionBarEx";

    /**
     * Status-bar height in pixels once computed; -1, or any negative value, means not yet read, so
     * the next getStatusBarHeight call reads resources again.
     */
    public static int cachedStatusBarHeight = -1;

    /**
     * Returns the platform navigation_bar_height dimension in pixels, or 0 for a null context or
     * null resources.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        int result = 0;
        int resourceId = resources.getIdentifier(
                "config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource is undefined, in which case no dimension is
        // read and the result stays 0.
        if (resourceId != 0) {
            int heightResId = resources.getIdentifier(
                    "navigation_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(heightResId);
        }
        return result;
    }

    /**
     * Computes the height only on the first call that has a non-null context, then returns the
     * cache; while uncached, a null context returns -1, so callers must handle a negative result.
     */
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight < 0) {
            if (context == null) {
                return cachedStatusBarHeight;
            }

            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

            // getIdentifier returns 0 when the platform has no status_bar_height dimension; the
            // app's pad_list_margin dimension is then cached in its place.
            if (resId > 0) {
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } else {
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(DimenIds.pad_list_margin);
            }

            FileLog.info(TAG, "getStatusBarHeightPx: " + cachedStatusBarHeight);
        }
        return cachedStatusBarHeight;
    }

    /**
     * Asks the system notch helper, loaded by reflection, whether the screen has a notch; a null
     * context, a null class loader or any exception yields false.
     */
    public static boolean hasNotch(Context mContext) {
        boolean ret = false;
        if (mContext == null) {
            return false;
        }
        try {
            ClassLoader cl = mContext.getClassLoader();
            if (cl == null) {
                return false;
            }
            Class HwNotchSizeUtil = cl.loadClass(HW_NOTCH_SIZE_UTIL_PACKAGE_CLASS);
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null return fails the instanceof test and leaves false; a non-Boolean return
            // throws ClassCastException in the cast, which the catch below also turns into false.
            if (get.invoke(HwNotchSizeUtil) instanceof Object) {
                ret = (Boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "hasNotchInhonor exception");
        }
        return ret;
    }

    // 通过反射判断系统ActionBarEx是否提供setDynamicSplitToolbar
    public static boolean isDynamicSplitToolbarSupported() {
        // getDeclaredMethod sees only methods declared on ActionBarEx itself with exactly
        // (ActionBar, boolean) parameters; any failure, including a missing class, yields false.
        try {
            Class.forName(HW_ACTION_BAR_PACKAGE_CLASS)
                    .getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always goes through reflection, even when the action bar implements IFragmentActionBarEx.
     */
    public static boolean setAppbarBackground(ActionBar actionBar, Drawable drawable) {
        return setAppbarBackgroundByReflection(actionBar, drawable);
    }

    /**
     * Returns true only when the reflective call completes; the four reflection exceptions are
     * logged by type and give false, while other runtime exceptions reach the caller.
     */
    public static boolean setAppbarBackgroundByReflection(ActionBar actionBar, Drawable drawable) {
        try {
            Class<?> cActionbarEx = Class.forName(HW_ACTION_BAR_PACKAGE_CLASS);
            Method mSetBackground = cActionbarEx.getDeclaredMethod("setAppbarBackground",
                    ActionBar.class,
                    Drawable.class);
            // An exception thrown inside setAppbarBackground itself arrives here wrapped as
            // InvocationTargetException.
            mSetBackground.invoke(cActionbarEx, actionBar, drawable);
            return true;
        } catch (NoSuchMethodException e) {
            FileLog.error(TAG, "setAppbarBackground90 NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.error(TAG, "setAppbarBackground90 IllegalAccessException");
        } catch (InvocationTargetException e) {
            FileLog.error(TAG, "setAppbarBackground90 InvocationTargetException");
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "setAppbarBackground90 ClassNotFoundException");
        }
        return false;
    }

    /**
     * Paints the app bar with the card-view background colour; a null activity makes this do
     * nothing, and a finishing activity is not checked.
     */
    public static void setAppbarBackgroundCard(ActionBar actionBar, Activity activity) {
        if (activity != null && actionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) actionBar).setAppbarBackground(actionBar,
                    new ColorDrawable(activity.getResources().getColor(ColorIds.magic_color_bg_cardview)));
            return;
        }
        // Reflection path for action bars that do not implement IFragmentActionBarEx; failures are
        // only logged.
        if (activity != null) {
            try {
                Class<?> cActionbarEx = Class.forName(HW_ACTION_BAR_PACKAGE_CLASS);
                Method mSetBackground = cActionbarEx.getDeclaredMethod("setAppbarBackground",
                        ActionBar.class,
                        Drawable.class);
                mSetBackground.invoke(cActionbarEx, actionBar,
                        new ColorDrawable(activity.getResources().getColor(ColorIds.magic_color_bg_cardview)));
            } catch (NoSuchMethodException e) {
                FileLog.error(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FileLog.error(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FileLog.error(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FileLog.error(TAG, "ClassNotFoundException");
            }
        }
    }

    /**
     * Paints the app bar with the white action-bar colour, preferring the IFragmentActionBarEx
     * interface when the action bar implements it.
     */
    public static void setAppbarBackgroundWhite(ActionBar actionBar, Activity activity) {
        if (actionBar instanceof IFragmentActionBarEx) {
            // A finishing activity is rejected along with a null one, and the method then returns
            // without trying the reflection path.
            if (activity != null && !activity.isFinishing()) {
                ((IFragmentActionBarEx) actionBar).setAppbarBackground(actionBar,
                        new ColorDrawable(activity.getResources().getColor(ColorIds.hidisk_action_bar_bg_white)));
                return;
            }
            FileLog.error(TAG, "setAppbarBackgroundWhite activity is null or is finishing");
            return;
        }
        // Reached only for action bars outside IFragmentActionBarEx; unlike the interface path,
        // this one does not check whether the activity is finishing.
        if (activity != null) {
            try {
                Class<?> cActionbarEx = Class.forName(HW_ACTION_BAR_PACKAGE_CLASS);
                Method mSetBackground = cActionbarEx.getDeclaredMethod("setAppbarBackground",
                        ActionBar.class,
                        Drawable.class);
                mSetBackground.invoke(cActionbarEx, actionBar,
                        new ColorDrawable(activity.getResources().getColor(ColorIds.hidisk_action_bar_bg_white)));
            } catch (NoSuchMethodException e) {
                FileLog.error(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FileLog.error(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FileLog.error(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FileLog.error(TAG, "ClassNotFoundException");
            }
        }
    }

    /**
     * Turns the dynamic split toolbar on or off; the reflection path runs only when
     * HiDiskCommonUtil.isFeatureEnabled() returns true, otherwise an action bar outside
     * IFragmentActionBarEx is left unchanged.
     */
    public static void setDynamicSplitToolbar(ActionBar actionBar, boolean needed) {
        if (actionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) actionBar).setDynamicSplitToolbar(actionBar, needed);
            return;
        }
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            try {
                Class<?> cActionbarEx = Class.forName(HW_ACTION_BAR_PACKAGE_CLASS);
                Method mSetSplitToolbar = cActionbarEx.getDeclaredMethod("setDynamicSplitToolbar",
                        ActionBar.class,
                        boolean.class);
                mSetSplitToolbar.invoke(cActionbarEx, actionBar, needed);
            } catch (NoSuchMethodException e) {
                FileLog.error(TAG, "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                FileLog.error(TAG, "IllegalAccessException");
            } catch (InvocationTargetException e) {
                FileLog.error(TAG, "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                FileLog.error(TAG, "ClassNotFoundException");
            }
        }
    }

    /**
     * Sets the accessibility description of the action bar's end area through ActionBarEx; any
     * Exception it throws is logged and dropped.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void setActionBarEndDescription(ActionBar actionBar, CharSequence description) {
        try {
            ActionBarEx.setEndContentDescription(actionBar, description);
        } catch (Exception e) {
            FileLog.error(TAG, "setEndContentDescription Exception");
        }
    }

    /**
     * Start-side counterpart of setActionBarEndDescription, with the same error handling.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void setActionBarStartDescription(ActionBar actionBar, CharSequence description) {
        try {
            ActionBarEx.setStartContentDescription(actionBar, description);
        } catch (Exception e) {
            FileLog.error(TAG, "setStartContentDescription Exception");
        }
    }

    /**
     * Enables or disables the action bar's home button; a missing action bar is ignored.
     */
    public static void setHomeEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }
}
