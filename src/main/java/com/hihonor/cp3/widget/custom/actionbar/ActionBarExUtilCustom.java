/*
 * Adapts a plain ActionBar to extended operations. getActionBar wraps a bar together with its
 * activity in an ActionBarExImpl. The other methods cast whatever bar they receive to IActionBarEx
 * or IActionBarScrollIndicator and delegate to it, so callers must pass a bar implementing those
 * interfaces.
 */
package com.hihonor.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

/**
 * ActionBar相关共同操作相关
 * <p>
 *
 * @see ActionBarExImpl
 */
public class ActionBarExUtilCustom implements IActionBarExUtil {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final ActionBarExUtilCustom INSTANCE = new ActionBarExUtilCustom();

    /**
     * ActionBar的扩展类生成
     * @return 扩展类对象
     */
    @Override
    public ActionBar getActionBar(ActionBar actionBar, Activity activity) {
        // The wrapper needs both the bar and its activity; if either is missing, the given bar is
        // returned unwrapped, and that may be null.
        if (actionBar != null && activity != null) {
            return new ActionBarExImpl(actionBar, activity);
        }

        return actionBar;
    }

    /**
     * A bar that does not implement IActionBarScrollIndicator makes this cast throw
     * ClassCastException.
     */
    @Override
    public IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar) {
        return (IActionBarScrollIndicator) actionBar;
    }

    /**
     * 调用接口方法，参照{@link IActionBarEx#setStartIcon(ActionBar, boolean, Drawable, View.OnClickListener)}
     */
    @Override
    public void setStartIcon(ActionBar actionBar, boolean vis, Drawable icon, View.OnClickListener listener) {
        ((IActionBarEx) actionBar).setStartIcon(actionBar, vis, icon, listener);
    }

    /**
     * 调用接口方法，参照{@link IActionBarEx#setEndIcon(ActionBar, boolean, Drawable, View.OnClickListener)}
     */
    @Override
    public void setEndIcon(ActionBar actionBar, boolean vis, Drawable icon, View.OnClickListener listener) {
        ((IActionBarEx) actionBar).setEndIcon(actionBar, vis, icon, listener);
    }

    /**
     * 调用接口方法，参照{@link IActionBarEx#setCustomTitle(ActionBar, View)}
     */
    @Override
    public void setCustomTitle(ActionBar actionBar, View customTile) {
        ((IActionBarEx) actionBar).setCustomTitle(actionBar, customTile);
    }

    /**
     * 调用接口方法，参照{@link IActionBarEx#setSearchView(ActionBar, View)}
     */
    @Override
    public void setSearchView(ActionBar actionBar, View customView) {
        ((IActionBarEx) actionBar).setSearchView(actionBar, customView);
    }

    /**
     * 调用接口方法，设置ActionBar上进度条的显示状态
     * @param activity
     * @param visibility
     */
    @Override
    public void setProgressBarIndeterminateVisibility(Activity activity, boolean visibility) {
        // Reads the bar from the activity, so that bar must already implement IActionBarEx. The
        // system indicator is hidden first, so only the extended bar's indicator shows.
        ActionBar actionBar = activity.getActionBar();
        // 隐藏系统原有的进度条
        activity.setProgressBarIndeterminateVisibility(false);
        ((IActionBarEx) actionBar).setProgressBarIndeterminateVisibility(actionBar, visibility);
    }
}
