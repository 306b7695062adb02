package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 停止拖动
 *
 */
public interface StopDragListener {
    /**
     * 停止拖动
     */
    void stopDrag();
}
