/*
 * Applies action bar customisations through an ActionBarEx extension class, picking the
 * com.hihonor variant when UiUtils.checkHonorDevice returns true and the com.huawei variant
 * otherwise. The background and split-toolbar calls look up the class and method by name on every
 * call. Their four caught reflective failure types are only logged, so the action bar is left as
 * it was. The split-toolbar setter first asks isSplitToolbarSupported, which probes the same
 * method, before invoking it. The start and end icon setters use ReflectUtil for the com.hihonor
 * class and a direct compiled call for the com.huawei one.
 */
package app.cloud.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.huawei.android.app.ActionBarEx;
import app.res3.ColorIds;

import app.logging.DocsLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ActionBarExUtils
 */
public class ActionBarExUtils {
    /**
     * Lazily created by getInstance; volatile so that a thread reading it outside the lock sees a
     * fully constructed object.
     */
    public static volatile ActionBarExUtils instance;

    /**
     * 单例模式,获取ActionBarExUtils实例
     *
     * @return instance
     */
    public static ActionBarExUtils getInstance() {
        // The unlocked check lets later calls skip synchronization. The check repeated inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            // 同步模块
            synchronized (ActionBarExUtils.class) {
                if (instance == null) {
                    instance = new ActionBarExUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置actionbar背景为白色
     *
     * @param actionBar 操作ActionBar
     * @param context 当前页面
     */
    public static void setActionBarBackground(ActionBar actionBar, Activity context) {
        // A null activity returns before any lookup, because the white colour is read from its
        // resources.
        if (null == context) {
            return;
        }
        try {
            if (UiUtils.checkHonorDevice()) {
                // Because the class and method are resolved by name at run time, an ActionBarEx
                // without setAppbarBackground ends in the NoSuchMethodException branch rather than
                // a link error.
                Class<?> actionBarExClass = Class.forName("com.hihonor.android.app.ActionBarEx");
                Method startIconMethod = actionBarExClass
                    .getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class);
                // The background is a solid ColorDrawable built from the white action-bar colour
                // resource of the given activity.
                startIconMethod.invoke(actionBarExClass, actionBar,
                    new ColorDrawable(context.getResources().getColor(ColorIds.zenrodor_hidisk_action_bar_bg_white)));
            } else {
                Class<?> actionBarExClass = Class.forName("com.huawei.android.app.ActionBarEx");
                Method startIconMethod = actionBarExClass
                    .getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class);
                startIconMethod.invoke(actionBarExClass, actionBar,
                    new ColorDrawable(context.getResources()
                        .getColor(ColorIds.zenrodor_hidisk_action_bar_bg_white)));
            }
        } catch (NoSuchMethodException e) {
            // Each caught reflective failure is only logged by its type name and the background
            // stays unchanged; exceptions outside these four types are not caught here.
            DocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DocsLogger.error("ActionBarExUtils", "IllegalAccessException");
        } catch (InvocationTargetException e) {
            DocsLogger.error("ActionBarExUtils", "InvocationTargetException");
        } catch (ClassNotFoundException e) {
            DocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
        }
    }

    /**
     * 设置拆分工具栏显示
     *
     * @param actionBar 操作ActionBar
     * @param isShow 是否需要显示
     */
    public static void setSplitToolbarEnabled(ActionBar actionBar, boolean isShow) {
        // Everything is skipped when the probe reports the class or method missing, so the lookups
        // below normally succeed.
        if (isSplitToolbarSupported()) {
            try {
                if (UiUtils.checkHonorDevice()) {
                    Class<?> actionBarExClass = Class.forName("com.hihonor.android.app.ActionBarEx");
                    Method startIconMethod = actionBarExClass
                        .getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
                    // isShow is boxed into the argument array and unboxed by reflection to match
                    // the boolean parameter.
                    startIconMethod.invoke(actionBarExClass, actionBar, isShow);
                } else {
                    Class<?> actionBarExClass = Class.forName("com.huawei.android.app.ActionBarEx");
                    Method startIconMethod = actionBarExClass
                        .getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
                    startIconMethod.invoke(actionBarExClass, actionBar, isShow);
                }
            } catch (NoSuchMethodException e) {
                DocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                DocsLogger.error("ActionBarExUtils", "IllegalAccessException");
            } catch (InvocationTargetException e) {
                DocsLogger.error("ActionBarExUtils", "InvocationTargetException");
            } catch (ClassNotFoundException e) {
                DocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
            }
        }
    }

    /**
     * 设置右侧按钮
     *
     * @param actionBar 操作ActionBar
     * @param showRightMenu 是否需要显示
     * @param drawable 图标
     * @param listener 响应
     */
    public static void setEndIcon(ActionBar actionBar, boolean showRightMenu, Drawable drawable,
        View.OnClickListener listener) {
        // Logs the build manufacturer alongside the branch decision made just below.
        DocsLogger.debug("ActionBarExUtils", "setEndIcon: " + Build.MANUFACTURER);
        if (UiUtils.checkHonorDevice()) {
            ReflectUtil.invokeStaticMethod("com.hihonor.android.app.ActionBarEx", "setEndIcon",
                new Class[] {ActionBar.class, boolean.class, Drawable.class, View.OnClickListener.class},
                actionBar, showRightMenu, drawable, listener);
        } else {
            // Calls the imported com.huawei ActionBarEx directly rather than by reflection.
            ActionBarEx.setEndIcon(actionBar, showRightMenu, drawable, listener);
        }
    }

    /**
     * 设置左侧按钮
     *
     * @param actionBar 操作ActionBar
     * @param isStartIcon 是否显示
     * @param drawable 图标
     * @param listener 响应
     */
    public static void setStartIcon(ActionBar actionBar, boolean isStartIcon,
        Drawable drawable, View.OnClickListener listener) {
        DocsLogger.debug("ActionBarExUtils", "setStartIcon: " + Build.MANUFACTURER);
        if (UiUtils.checkHonorDevice()) {
            ReflectUtil.invokeStaticMethod("com.hihonor.android.app.ActionBarEx", "setStartIcon",
                new Class[] {ActionBar.class, boolean.class, Drawable.class, View.OnClickListener.class},
                actionBar, isStartIcon, drawable, listener);
        } else {
            ActionBarEx.setStartIcon(actionBar, isStartIcon, drawable, listener);
        }
    }

    /**
     * 是否支持拆分工具栏
     *
     * @return boolean
     */
    public static boolean isSplitToolbarSupported() {
        // Returns true only when both the class and setDynamicSplitToolbar(ActionBar, boolean)
        // resolve; the method itself is never invoked here.
        boolean isSupported;
        try {
            if (UiUtils.checkHonorDevice()) {
                Class<?> actionBarExClass = Class.forName("com.hihonor.android.app.ActionBarEx");
                actionBarExClass.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            } else {
                Class<?> actionBarExClass = Class.forName("com.huawei.android.app.ActionBarEx");
                actionBarExClass.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            }
            isSupported = true;
        } catch (Exception ex) {
            // Any exception, including a missing class or method, is logged and reported as
            // unsupported.
            DocsLogger.error("ActionBarExUtils", "isSportSplitToolbar error: " + ex.toString());
            isSupported = false;
        }
        return isSupported;
    }
}
