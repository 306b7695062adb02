package com.hihonor.honorcloud.receiver.floatball.viewmodel;

import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallBgHandler;
import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallUiHandler;

/**
 * 当压制悬浮球后，由VIEW层把事件转发到VIEWMODEL的回调接口
 *
 */
public interface EventCallBack {
    /**
     * 对ViewModel刷新悬浮球UI视图
     */
    void refreshFloatBall();

    /**
     * 获取子线程的handler
     *
     * @return FloatBallBgHandler对象
     */
    FloatBallBgHandler getBackgroundHandler();

    /**
     * 获取主线程的handler
     *
     * @return FloatBallUiHandler对象
     */
    FloatBallUiHandler getUiHandler();

    /**
     * 被压制后将悬浮球移除
     */
    void removeFloatBallView();

    /**
     * 获取要归集的目标包名
     *
     * @return 包名
     */
    String getTargetPackageName();

    /**
     * 设置要归集的目标包名
     *
     * @param targetPackageName 包名
     */
    void setTargetPackageName(String targetPackageName);
}
