/*
 * Drives a floating ball overlay by turning each request into a Message for a UI handler, while a
 * background handler on its own HandlerThread owns the model that supplies the ball's data. Both
 * handlers receive this object, which is how they call back into refreshFloatBall,
 * removeFloatBallView and the other callbacks. A refresh reads the current FloatBallBean, cancels
 * queued removals, queues view creation when no view exists yet, then queues an icon message and a
 * title message.
 */
package com.hihonor.honorcloud.receiver.floatball.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;
import com.hihonor.honorcloud.receiver.floatball.common.FloatBallUtils;
import com.hihonor.honorcloud.receiver.floatball.common.MessageUtils;
import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallBgHandler;
import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallUiHandler;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 * float ball view model
 *
 */
public class FloatBallViewModel implements EventCallBack, ModelCallBack {
    private static final String TAG = "FloatBallViewModel";

    private FloatBallUiHandler mUiHandler;

    private FloatBallBgHandler mBackgroundHandler;

    private HandlerThread mBackgroundHandlerThread;

    private Context mContext;

    private String mTargetPackageName;

    /**
     * refreshFloatBall cancels pending runs of this exact instance through removeCallbacks, which
     * matches by identity, so it must stay a single final object.
     */
    private final Runnable mRemoveRunnable = () -> {
        removeFloatBallView();
    };

    public FloatBallViewModel(Context context) {
        mContext = context;
        initHandlerThread();
    }

    private void initHandlerThread() {
        if (mBackgroundHandlerThread == null ||
                mBackgroundHandlerThread.getLooper() == null) {
            mBackgroundHandlerThread = new HandlerThread(TAG);
            mBackgroundHandlerThread.start();
        }

        if (mBackgroundHandlerThread == null) {
            LogsUtil.e(TAG, "initHandlerThread mBackgroundHandlerThread is null");
            return;
        }

        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // background handler is built on a live looper.
        mBackgroundHandler = new FloatBallBgHandler(mBackgroundHandlerThread.getLooper(), mContext,
                this);
        mUiHandler = new FloatBallUiHandler(mContext, this);
    }

    @Override
    public FloatBallBgHandler getBackgroundHandler() {
        return this.mBackgroundHandler;
    }

    @Override
    public FloatBallUiHandler getUiHandler() {
        return this.mUiHandler;
    }

    public void showFloatBallView() {
        LogsUtil.i(TAG, "showFloatBallView!");
        Message message = MessageUtils.getCommandMessage(0, null);
        mUiHandler.sendMessage(message);
    }

    @Override
    public void removeFloatBallView() {
        mUiHandler.sendEmptyMessage(3);
    }

    @Override
    public void refreshFloatBall() {
        FloatBallBean floatBallBean = mBackgroundHandler.getFloatBallModel().getFloatBallBean();
        if (floatBallBean == null) {
            LogsUtil.e(TAG, "Get recentAppBeans error");
            return;
        }
        // Both removal paths are cancelled first, the posted runnable and any queued code 3, so an
        // earlier removal cannot hide the ball this refresh updates.
        mUiHandler.removeCallbacks(mRemoveRunnable);
        mUiHandler.removeMessages(3);
        if (mUiHandler.getFloatBallView() == null) {
            LogsUtil.i(TAG, "Create the float window");
            // Messages run in the order they are queued, so this creation request is handled
            // before the icon and title messages sent below.
            mUiHandler.sendEmptyMessage(0);
        } else {
            LogsUtil.i(TAG, "refresh the float window");
        }
        callBackRefreshFloatBall(floatBallBean);
    }

    @Override
    public void setTargetPackageName(String packageName) {
        this.mTargetPackageName = packageName;
    }

    @Override
    public String getTargetPackageName() {
        return this.mTargetPackageName;
    }

    @Override
    public void callBackRefreshFloatBall(FloatBallBean floatBallBean) {
        if (floatBallBean == null) {
            LogsUtil.e(TAG, "callBackRefreshFloatBallIcon recentAppBeans is null or empty!");
            return;
        }
        LogsUtil.i(TAG, "callBackRefreshFloatBall");
        // The rounded Drawable is built on the calling thread; only the finished Drawable and the
        // title reach the UI handler, as codes 1 and 2.
        Drawable drawable = FloatBallUtils.getRoundDrawableBySrc(mContext,
                floatBallBean.getFloatBallIcon());
        Message iconMessage = MessageUtils.getCommandMessage(1,
                drawable);
        mUiHandler.sendMessage(iconMessage);
        Message titleMessage = MessageUtils.getCommandMessage(2,
                floatBallBean.getFloatBallTitle());
        mUiHandler.sendMessage(titleMessage);
    }
}
