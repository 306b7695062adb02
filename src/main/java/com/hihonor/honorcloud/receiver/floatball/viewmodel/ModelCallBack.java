package com.hihonor.honorcloud.receiver.floatball.viewmodel;

import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;

/**
 * 本地存储悬浮球模块，ViewModel中刷新悬浮球的接口
 *
 */
public interface ModelCallBack {
    /**
     * 对ViewModel刷新悬浮球UI视图
     */
    void refreshFloatBall();

    /**
     * 回调刷新悬浮球
     *
     * @param floatBallBean 缩略图
     */
    void callBackRefreshFloatBall(FloatBallBean floatBallBean);
}
