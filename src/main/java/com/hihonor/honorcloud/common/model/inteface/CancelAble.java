package com.hihonor.honorcloud.common.model.inteface;

/**
 * 取消抽象
 *
 */
public interface CancelAble {
    /**
     * 抽象取消
     */
    void cancelMulti();
}
