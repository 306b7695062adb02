package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 屏蔽按钮点击
 *
 */
public interface ShieldButtonClickListener {
    /**
     * 屏蔽点击事件
     */
    void shieldClick();
}
