package com.hihonor.honorcloud.receiver.floatball.model;

import android.os.Bundle;

import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;

/**
 *  本地附件归集悬浮球MVVM架构中MODEL层的接口
 */
public interface IFloatBallModel {

    /**
     * 解析传入的数据
     *
     * @param data 待解析的数据
     */
    void parseFloatBall(Bundle data);

    /**
     * 把悬浮球的缩略图塞进任务队列
     *
     * @param floatBallBean 悬浮球缩略图
     */
    void addFloatBallTask(FloatBallBean floatBallBean);

    /**
     * 对外返回缩略图
     *
     * @return Thumbnail 缩略图
     */
    FloatBallBean getFloatBallBean();
}
