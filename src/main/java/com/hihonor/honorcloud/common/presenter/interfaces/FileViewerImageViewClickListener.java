package com.hihonor.honorcloud.common.presenter.interfaces;

/**
 * 图片视图监听器
 *
 */
public interface FileViewerImageViewClickListener {
    /**
     * touchmove 事件回调
     */
    void onTouchMove();

    /**
     * 点击图片事件回调
     */
    void onClickImage();
}
