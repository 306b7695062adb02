/*
 * Couples touch interception with drag handling for the floating capsule. FloatBallView flips an
 * animation flag so that touches on the capsule's parent view are consumed while the exit sequence
 * runs. Starting a drag cancels any running exit set, drops pending UI commands and sends the
 * launcher icon to the UI handler. Completing a drag either starts the dismiss sequence directly
 * or reschedules the delayed success commands, depending on whether the collect animation has
 * already played.
 */
package com.hihonor.honorcloud.receiver.floatball.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.receiver.floatball.common.FloatBallUtils;
import com.hihonor.honorcloud.receiver.floatball.common.MessageUtils;
import com.hihonor.honorcloud.receiver.floatball.handler.FloatBallUiHandler;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.secure.android.common.util.LogsUtil;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

/**
 * 悬浮球拖动监听
 *
 */
public class FloatBallOnTouch implements View.OnTouchListener, HnFloatingCapsule.OnCapsuleDragListener {
    private static final String TAG = "FloatBallOnTouch";

    private EventCallBack mEventCallBack;

    private FloatBallView mFloatBallView;

    private LottieAnimationView mAnimationView;

    /**
     * Set by FloatBallView to true when the collect animation ends, and back to false at the last
     * step of the exit sequence; while true, onTouch consumes touches.
     */
    private boolean mAnimationStatus;

    private Context mContext;

    public FloatBallOnTouch(FloatBallView floatBallView, EventCallBack eventCallBack,
        LottieAnimationView animationView, Context context) {
        this.mEventCallBack = eventCallBack;
        this.mFloatBallView = floatBallView;
        this.mAnimationView = animationView;
        this.mContext = context;
    }

    /**
     * 触摸事件拦截，仅在动画状态为true时拦截
     * @param view 触发事件的view
     * @param event 当前事件
     * @return 当前事件是否被拦截
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the capsule ignores touches while the exit
        // sequence runs; a null view or event is never consumed.
        return view != null && event != null && mAnimationStatus;
    }

    /**
     * 设置动画状态，决定是否拦截触摸事件
     * @param animationStatus 动画是否开始
     */
    public void setAnimationStatus(boolean animationStatus) {
        this.mAnimationStatus = animationStatus;
    }

    @Override
    public void onCapsuleDragBegin() {
        if (mFloatBallView == null) {
            return;
        }
        LogsUtil.i(TAG, "onCapsuleDragBegin");
        // The exit set is null until onEndDismissAnimation first runs, hence the check before
        // cancelling it.
        if (mFloatBallView.getExitAnimatorSet() != null) {
            mFloatBallView.getExitAnimatorSet().cancel();
        }
        // Marking the ball as moving makes the Lottie end listener skip the dismiss; removing all
        // listeners on the next line also means an animation still playing will not start the
        // dismiss when it ends.
        mFloatBallView.setIsFloatBallOnMove(true);
        mAnimationView.removeAllAnimatorListeners();
        // Drops the delayed code 2 and code 7 commands queued by the appear callback or an earlier
        // drag complete, so they do not fire during the drag.
        mEventCallBack.getUiHandler().removeMessages(2);
        mEventCallBack.getUiHandler().removeMessages(7);
        Drawable iconDrawable = mContext.getDrawable(R.drawable.hidisk_ic_launcher_icon);
        Drawable icon = FloatBallUtils.getRoundDrawableBySrc(mContext, iconDrawable);
        // The launcher icon is rounded the same way as the icon set at creation and sent to the UI
        // handler as command 1.
        mEventCallBack.getUiHandler().sendMessage(MessageUtils.getCommandMessage(1, icon));
    }

    @Override
    public void onCapsuleDragEnd() {
        mFloatBallView.setIsFloatBallOnMove(false);
    }

    @Override
    public void onCapsuleDragComplete() {
        if (mFloatBallView == null) {
            return;
        }
        LogsUtil.i(TAG, "onCapsuleDragComplete");
        // If the collect animation already played, its end listener was removed at drag begin, so
        // the dismiss chain is started here. Otherwise the success text and code 7 commands,
        // removed at drag begin, are scheduled again with the same one-second delay as the appear
        // callback.
        if (mFloatBallView.isAnimationPlayed()) {
            LogsUtil.i(TAG, "Animation already played");
            mFloatBallView.onEndDismissAnimation();
        } else {
            LogsUtil.i(TAG, "Animation not play");
            String content = mContext.getString(com.hihonor.honorcloud.common.R.string.collect_success);
            FloatBallUiHandler floatBallUiHandler = mEventCallBack.getUiHandler();
            // 延时1秒发送
            floatBallUiHandler.sendMessageDelayed(MessageUtils.getCommandMessage(2, content), 1000);
            floatBallUiHandler.sendMessageDelayed(MessageUtils.getCommandMessage(7, null), 1000);
        }
    }
}
