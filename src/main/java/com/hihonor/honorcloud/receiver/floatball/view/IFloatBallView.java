package com.hihonor.honorcloud.receiver.floatball.view;

import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;

/**
 * 本地附件归集悬浮球MVVM架构中VIEW层的接口，悬浮球的创建，压制，UI更新
 *
 */
public interface IFloatBallView {
    /**
     * 创建悬浮球
     *
     * @param callBack 从VIEW层传递到VIEWMODEL层事务的回调
     */
    void createFloatBallWindow(EventCallBack callBack);

    /**
     * 移除悬浮球在窗口上的显示
     */
    void removeFloatBallWindow();

    /**
     * 设置悬浮球上文件名
     *
     * @param text 文件名
     */
    void setFloatBallText(String text);

    /**
     * 设置悬浮球缩略图上的icon
     *
     * @param icon icon的drawable
     */
    void setFloatBallIcon(Drawable icon);

    /**
     * 在悬浮球被压制前隐藏悬浮球
     */
    void hideFloatBallViewInHideState();

    /**
     * 在悬浮球被压制后显示悬浮球
     */
    void showFloatBallViewOutHideState();
}
