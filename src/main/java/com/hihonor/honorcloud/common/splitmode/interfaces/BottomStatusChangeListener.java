package com.hihonor.honorcloud.common.splitmode.interfaces;

/**
 * BottomStatusChangeListener
 */
public interface BottomStatusChangeListener {
    /**
     * bottomStatus
     *
     * @param status status
     */
    void onBottomStatusChanged(boolean status);
}
