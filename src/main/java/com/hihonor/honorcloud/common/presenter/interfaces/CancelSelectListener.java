package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 取消选中回调
 *
 */
public interface CancelSelectListener {
    /**
     * 取消选中
     */
    void cancelSelected();
}
