/*
 * Holds the single FloatBallBean shared with the background handler and merges partial updates
 * into it. parseFloatBall reads the "float_ball_title" string and "float_ball_icon" Bitmap from a
 * Bundle into a temporary bean. addFloatBallTask copies over only the fields that are present, so
 * an update carrying just a title keeps the previous icon. getFloatBallBean returns that live
 * bean, so readers see every later merge.
 */
package com.hihonor.honorcloud.receiver.floatball.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 * 功能描述：悬浮球数据Model
 */
public class FloatBallModel implements IFloatBallModel {
    private static final String TAG = "FloatBallModel";

    /**
     * Model的数据类
     */
    private FloatBallBean mFloatBallBean;

    public FloatBallModel(FloatBallBean data) {
        mFloatBallBean = data;
    }

    @Override
    public FloatBallBean getFloatBallBean() {
        synchronized (mFloatBallBean) {
            return mFloatBallBean;
        }
    }

    /**
     * 解析进度悬浮球
     */
    @Override
    public void parseFloatBall(Bundle bundle) {
        LogsUtil.i(TAG, "parseFloatBall start");
        FloatBallBean floatBallBean = getFloatBeanFromParseFloatBall(bundle);
        // Parsing failure is only logged; the null bean is still passed on and addFloatBallTask
        // turns it into a no-op.
        if (floatBallBean == null) {
            LogsUtil.e(TAG, "parseFloatBall error");
        }
        //进行任务更新
        addFloatBallTask(floatBallBean);
    }

    private FloatBallBean getFloatBeanFromParseFloatBall(Bundle bundle) {
        if (bundle == null) {
            LogsUtil.e(TAG, "getFloatBeanFromParseFloatBall bundle is null");
            return null;
        }
        String title = bundle.getString("float_ball_title");
        Bitmap icon = (Bitmap) bundle.getParcelable("float_ball_icon");
        // Only both keys missing is rejected; a bundle with title "a" and no icon yields a bean
        // whose icon is null, and only the title is merged.
        if (icon == null && title == null) {
            LogsUtil.e(TAG, "getFloatBeanFromParseFloatBall icon and title is null");
            return null;
        }
        return new FloatBallBean(title, icon);
    }

    @Override
    public void addFloatBallTask(FloatBallBean floatBallBean) {
        if (floatBallBean == null) {
            LogsUtil.e(TAG, "addFloatBallTask floatBallBean is null");
            return;
        }
        if (floatBallBean.getFloatBallIcon() != null) {
            mFloatBallBean.setFloatBallIcon(floatBallBean.getFloatBallIcon());
        }
        // An empty title is skipped like a null one, so this path can neither clear the title nor
        // reset the icon to null.
        if (!TextUtils.isEmpty(floatBallBean.getFloatBallTitle())) {
            mFloatBallBean.setFloatBallTitle(floatBallBean.getFloatBallTitle());
        }
    }
}
