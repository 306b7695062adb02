/*
 * Registers one instance of itself with WidgetBuilder when the class is initialized, then acts as
 * the factory that WidgetBuilder uses for widgets. Sub-tab widgets, time-axis widgets, dialogs and
 * progress dialogs are created fresh on each call. The action-bar helper is a shared singleton.
 * The theme lookup resolves a MagicUI style by name at runtime and falls back to a Holo light
 * theme when that style is absent.
 */
package com.hihonor.cp3.widget.honor;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.honor.actionbar.ActionBarExUtilHw;
import com.hihonor.cp3.widget.honor.dialog.RawAndroidDlg;
import com.hihonor.cp3.widget.honor.dialog.RawProgressDialog;
import com.hihonor.cp3.widget.honor.subtabwidget.SubTabWidgetHw;
import com.hihonor.cp3.widget.honor.timeaxiswidget.TimeAxisWidgetHw;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

/**
 * Hw构建类。
 */
public class BuilderHw implements WidgetBuilder.IBuilder {
    static {
        // Registration happens only when this class is initialized, so nothing is registered until
        // the class is loaded and initialized by some reference to it.
        WidgetBuilder.registerBuilder(new BuilderHw());
    }

    @Override
    public ISubTabWidget createSubTabWidget(int tabsStyle, FragmentActivity activity, ViewPager pager) {
        return new SubTabWidgetHw(tabsStyle, activity, pager);
    }

    @Override
    public ITimeAxisWidget createTimeAxisWidget(View view) {
        return new TimeAxisWidgetHw(view);
    }

    @Override
    public IActionBarExUtil getActionBarUtil() {
        return ActionBarExUtilHw.INSTANCE;
    }

    @Override
    public HnDialogInterface createDialog(Context context) {
        return new RawAndroidDlg(context);
    }

    @Override
    public HnProgressDialogInterface createProgressDialog(Context context) {
        return new RawProgressDialog(context);
    }

    @Override
    public int getMagicUiTheme(Context context) {
        // getIdentifier returns 0 when no resource with that name exists, so a positive value
        // means the style is present on the device.
        int magicTheme = context.getResources().getIdentifier("androidhwext:style/Theme.Magicui", null, null);
        if (magicTheme > 0) {
            return magicTheme;
        } else {
            return android.R.style.Theme_Holo_Light;
        }
    }
}
