/*
 * Stand-in for the compat kit's widget factory (com.hihonor.cp3). The tree holds its two builders,
 * com.hihonor.cp3.widget.honor.BuilderHw (dialogs on android.app.AlertDialog / ProgressDialog) and
 * com.hihonor.cp3.widget.custom.BuilderCustom, which register themselves when their class is
 * initialized; this class loads them by name, the vendor one first, and hands every call to the
 * builder that registered.
 */
package com.hihonor.cp3.widget;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

public final class WidgetBuilder {
    private static final String HW_BUILDER = "com.hihonor.cp3.widget.honor.BuilderHw";

    private static final String[] BUILDERS = {HW_BUILDER, "com.hihonor.cp3.widget.custom.BuilderCustom"};

    private static IBuilder sBuilder;

    private WidgetBuilder() {
    }

    /**
     * What a builder makes; BuilderHw and BuilderCustom implement it.
     */
    public interface IBuilder {
        ISubTabWidget createSubTabWidget(int subTabWidgetId, FragmentActivity activity, ViewPager viewPager);

        ITimeAxisWidget createTimeAxisWidget(View view);

        HnDialogInterface createDialog(Context context);

        HnProgressDialogInterface createProgressDialog(Context context);

        IActionBarExUtil getActionBarUtil();

        int getMagicUiTheme(Context context);
    }

    public static synchronized void registerBuilder(IBuilder builder) {
        if (sBuilder == null) {
            sBuilder = builder;
        }
    }

    private static synchronized IBuilder builder() {
        for (int i = 0; sBuilder == null && i < BUILDERS.length; i++) {
            try {
                Class.forName(BUILDERS[i], true, WidgetBuilder.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                // not in this build: try the next one
            }
        }
        if (sBuilder == null) {
            throw new IllegalStateException("no widget builder in this build");
        }
        return sBuilder;
    }

    public static boolean isMagicUi() {
        return builder().getClass().getName().equals(HW_BUILDER);
    }

    public static HnDialogInterface createDialog(Context context) {
        return builder().createDialog(context);
    }

    public static HnProgressDialogInterface createProgressDialog(Context context) {
        return builder().createProgressDialog(context);
    }

    public static IActionBarExUtil getActionBarUtil() {
        return builder().getActionBarUtil();
    }
}
