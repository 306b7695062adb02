package com.hihonor.cp3.widget.custom.actionbar;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 包含ActionBar扩展操作的接口
 * <p>
 *
 * @see ActionBarExUtilCustom
 */
public interface IActionBarEx {

    /**
     * 设置最左侧图标的显示内容，及其是否显示以及点击操作
     *
     * @param actionBar actionBar系统类
     * @param isShow    是否显示该图标
     * @param leftIcon  左侧图标资源文件
     * @param listener  该图标的OnClickListener
     */
    void setStartIcon(ActionBar actionBar, boolean isShow, Drawable leftIcon, View.OnClickListener listener);

    /**
     * 设置最右侧图标的显示内容，及其是否显示以及点击操作
     *
     * @param actionBar actionBar系统类
     * @param isShow    是否显示该图标
     * @param rightIcon 右侧图标资源文件
     * @param listener  该图标的OnClickListener
     */
    void setEndIcon(ActionBar actionBar, boolean isShow, Drawable rightIcon, View.OnClickListener listener);

    /**
     * 设置ActionBar各元素公用的View类型单元
     *
     * @param actionBar actionBar系统类
     * @param customTitle ActionBar自定义View
     */
    void setCustomTitle(ActionBar actionBar, View customTitle);

    /**
     * 设置ActionBar的搜索View
     *
     * @param actionBar actionBar系统类
     * @param searchView 搜索View
     * @hide
     */
    void setSearchView(ActionBar actionBar, View searchView);

    /**
     * set visibility of progress bar
     * @param actionBar actionBar系统类
     * @param visibility 是否显示该View
     * @hide
     */
    void setProgressBarIndeterminateVisibility(ActionBar actionBar, boolean visibility);
    
}
