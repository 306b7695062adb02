/*
 * Background Handler that owns the float-ball model on whatever Looper the caller supplies. The
 * constructor seeds one FloatBallBean with the launcher drawable and a string resource and hands
 * it to a FloatBallModel. A message with what 0 has its Bundle merged into that bean by the model,
 * after which ModelCallBack.refreshFloatBall tells the listener to redraw. Other what values are
 * ignored.
 */
package com.hihonor.honorcloud.receiver.floatball.handler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;
import com.hihonor.honorcloud.receiver.floatball.common.BitmapUtils;
import com.hihonor.honorcloud.receiver.floatball.model.FloatBallModel;
import com.hihonor.honorcloud.receiver.floatball.model.IFloatBallModel;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.ModelCallBack;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 * 功能描述：悬浮球Model的Handler
 */
public class FloatBallBgHandler extends Handler {
    private static final String TAG = "FloatBallBgHandler";


    private IFloatBallModel mFloatBallModel;

    /**
     * 数据类，作为模型
     */
    private FloatBallBean mFloatBallBean;

    /**
     * 数据回调
     */
    private ModelCallBack mCallBack;

    public FloatBallBgHandler(@NonNull Looper looper, Context context, ModelCallBack callBack) {
        super(looper);
        Drawable drawable = context.getDrawable(R.drawable.hidisk_ic_launcher_icon);
        String content = context.getString(R.string.file_collecting);
        // The same bean instance is kept here and inside the model, so later parseFloatBall calls
        // update it in place rather than replacing it.
        mFloatBallBean = new FloatBallBean(content, BitmapUtils.drawable2Bitmap(drawable));
        mFloatBallModel = new FloatBallModel(mFloatBallBean);
        mCallBack = callBack;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg == null) {
            LogsUtil.e(TAG, "handleMessage Message msg is null");
            return;
        }
        Bundle data;
        switch (msg.what) {
            case 0:
                // A message sent without data still yields an empty Bundle; the model rejects it
                // because both keys are missing, yet refreshFloatBall below is still called.
                data = msg.getData();
                if (data == null) {
                    break;
                }

                mFloatBallModel.parseFloatBall(data);

                //通知界面或者动画更新
                mCallBack.refreshFloatBall();
                break;
            default:
                break;
        }
    }

    public IFloatBallModel getFloatBallModel() {
        return mFloatBallModel;
    }

    public ModelCallBack getModelCallBack() {
        return mCallBack;
    }
}
