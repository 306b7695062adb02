package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 全部关闭动作的实现类
 *
 */
public interface IManageable {
    /**
     * 关闭操作
     */
    void onFinishAll();
}
