package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.app.Fragment;
import android.content.Intent;

import androidx.appcompat.view.menu.MenuBuilder;

import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;

/**
 * FragmentProxyAction
 */
public interface FragmentProxyAction {
    /**
     * 设置焦点改变
     *
     * @param position position
     */
    void updateFocusChanged(int position);

    /**
     * 设置mode
     *
     * @param menu menu
     */
    default void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * 取消多选
     *
     */
    void cancelMulti();

    /**
     * 设置SepViewMarginToTop
     *
     * @param topMargin topMargin
     */
    default void setSepViewMarginToTop(int topMargin) {
    }

    /**
     * 设置SepViewMarginInit
     *
     */
    default void setSepViewMarginInit() {
    }

    /**
     * 滚动到顶部
     *
     */
    void onScrollToTop();

    /**
     * 获取右侧窗口Fragment
     *
     * @return fragment
     */
    Fragment getRightFragment();

    /**
     * 获取当前Fragment
     *
     * @return 当前Fragment
     */
    FragmentProxy getCurrentFragment();

    /**
     * 获取左侧窗口Fragment
     *
     * @return fragment
     */
    Fragment getLiftFragment();

    /**
     * 进入多窗口模式
     *
     */
    void enterMultiWindow();

    /**
     * 退出多窗口模式
     *
     */
    void exitMultiWindow();

    /**
     * 显示首页
     *
     * @return true or false
     */
    boolean onShowMainFragment();

    /**
     * 启动Fragment
     *
     * @param fragment fragment
     * @param intent   intent
     * @param requestType 启动类型
     */
    void onStartFragment(Fragment fragment, Intent intent, int requestType);

    /**
     * 结束Fragment
     *
     * @param fragment     fragment
     * @param requestCode  requestCode
     */
    void onfinishFragment(Fragment fragment, int requestCode);
}
