package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 底部导航栏接口
 *
 */
public interface BottomTabListener {
    /**
     * 当前选中的底部导航
     */
    void onBottomNavItemSelected();

    /**
     * 当前非选中的底部导航
     */
    void onBottomNavItemUnSelected();

    /**
     * 当前再次选中的底部导航
     */
    void onBottomNavItemReselected();
}
