/*
 * Supplies this library's customized widgets to WidgetBuilder. A static initializer registers one
 * instance, and each factory method then builds a new subtab bar, time axis, dialog or progress
 * dialog from its arguments. Both dialogs share CustomDialogTheme, and the action bar helper is a
 * shared singleton. The host app can override the MagicUi theme by style name.
 */
package com.hihonor.cp3.widget.custom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.R;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.custom.actionbar.ActionBarExUtilCustom;
import com.hihonor.cp3.widget.custom.dialog.HnDialogCustom;
import com.hihonor.cp3.widget.custom.dialog.HnProgressDialogCustom;
import com.hihonor.cp3.widget.custom.subtabwidget.SubTabWidgetCustom;
import com.hihonor.cp3.widget.custom.timeaxiswidget.TimeAxisWidgetCustom;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

/**
 * 接口实现类，生成
 * SubTabWidgetCustom、TimeAxisWidgetCustom、HnDialogCustom、HnProgressDialogCustom
 * @see SubTabWidgetCustom
 * @see TimeAxisWidgetCustom
 * @see HnDialogCustom
 * @see HnProgressDialogCustom
 *
 */
public class BuilderCustom implements WidgetBuilder.IBuilder {
    /**
     * 静态代码块，注册接口实现类
     */
    static {
        // Runs once, when the class is initialized, so the builder is registered only after this
        // class has been loaded.
        WidgetBuilder.registerBuilder(new BuilderCustom());
    }

    public ISubTabWidget createSubTabWidget(int screenWidth, FragmentActivity activity, ViewPager viewPager) {
        return new SubTabWidgetCustom(screenWidth, activity, viewPager);
    }

    public ITimeAxisWidget createTimeAxisWidget(View view) {
        return new TimeAxisWidgetCustom(view);
    }

    public HnDialogInterface createDialog(Context context) {
        return new HnDialogCustom(context, R.style.CustomDialogTheme);
    }

    public HnProgressDialogInterface createProgressDialog(Context context) {
        return new HnProgressDialogCustom(context, R.style.CustomDialogTheme);
    }

    public IActionBarExUtil getActionBarUtil() {
        return ActionBarExUtilCustom.INSTANCE;
    }

    /**
     * 获取MagicUi主题，优先使用应用包中名为cp3_Theme_Magicui的样式
     */
    public int getMagicUiTheme(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no style of that name exists in the app package, so a
        // positive id means the app supplies its own theme; an app without one falls back to the
        // library's bundled style below.
        int id = res.getIdentifier("cp3_Theme_Magicui", "style", context.getPackageName());
        if (id > 0) {
            return id;
        } else {
            return R.style.cp3_Theme_Magicui;
        }
    }
}
