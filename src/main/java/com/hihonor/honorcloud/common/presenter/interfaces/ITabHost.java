package com.hihonor.honorcloud.common.presenter.interfaces;

import android.app.Fragment;

/**
 * ITabHost
 *
 */
public interface ITabHost {
    /**
     * 添加fragment
     *
     * @param tag tag
     * @param fragment fragment
     */
    void addFragment(String tag, Fragment fragment);

    /**
     * 删除fragment
     *
     * @param tag tag
     */
    void removeFragment(String tag);

    /**
     * viewpager刷新
     */
    void refreshViewPager();

    /**
     * viewpager刷新
     *
     * @param currentIndex currentIndex
     */
    void refreshViewPager(int currentIndex);

    /**
     * 设置启用滚动
     *
     * @param enableScroll enableScroll
     */
    void setEnableScroll(boolean enableScroll);

    /**
     * 开关选项卡
     *
     * @param fragmentNumber fragmentNumber
     */
    void switchTab(int fragmentNumber);

    /**
     * 设置搜索模式
     *
     * @param enable enable
     */
    void setSearchMode(boolean enable);
}
