/*
 * Handles raw touches and drag callbacks for the floating capsule, sharing state with
 * FloatBallWindow through its moving flag, dismiss animator set and animation-played flag. Raw
 * touches are consumed only after the window enables them. A drag start cancels pending dismiss
 * work and queued UI commands and shows a round app icon. Drag completion either restarts the
 * dismiss sequence or queues the title commands again, and drag end clears the moving flag.
 */
package app.floatball4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

import app.floatball.util.CollectCenterUtils;
import app.floatball.util.FloatBallUtils;
import com.hihonor.honorcloud.receiver.floatball.common.MessageUtils;

import app.log2.LogMaskUtil;

import app.resources.StringIds2;

import app.res3.DrawableIds;

public class FloatBallTouchListener implements View.OnTouchListener, HnFloatingCapsule.OnCapsuleDragListener {
    private boolean touchEnabled;
    private EventCallBack eventCallBack;
    private LottieAnimationView lottieView;
    private Context context;
    private FloatBallWindow floatBallWindow;

    public FloatBallTouchListener(FloatBallWindow window, EventCallBack eventCallBack, LottieAnimationView view, Context context){
        this.eventCallBack = eventCallBack;
        this.lottieView = view;
        this.context = context;
        this.floatBallWindow = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view handle the event itself. touchEnabled starts false, so
        // touches pass through until the window enables them.
        if (null == v || null == event || !touchEnabled){
            return false;
        }
        return true;
    }

    @Override
    public void onCapsuleDragBegin() {
        if (floatBallWindow == null) {
            return;
        }
        LogMaskUtil.info("FloatBallOnTouch","onCapsuleDragBegin");
        // Cancelling the running set makes its first animator skip dismissal, so the capsule is
        // not dismissed while it is being dragged.
        if (floatBallWindow.getDismissAnimatorSet() != null) {
            floatBallWindow.getDismissAnimatorSet().cancel();
        }
        // Moving is set before the lottie animation is cancelled, so the window's end listener,
        // which checks this flag, does not start the dismiss sequence.
        floatBallWindow.setMoving(true);
        lottieView.cancelAnimation();
        eventCallBack.getUiHandler().removeMessages(2);
        eventCallBack.getUiHandler().removeMessages(7);
        Drawable originIcon = context.getDrawable(DrawableIds.hidisk_ic_launcher_icon);

        // The yoyo-memories drawable replaces the launcher icon when that collect center is
        // active. Either icon is rounded before being sent as command 1.
        if (CollectCenterUtils.isCollectCenterYoyoMemories(context)){
            originIcon = context.getDrawable(DrawableIds.ic_yoyo_memories);
        }

        Drawable icon = FloatBallUtils.getRoundAppIcon(context, originIcon);
        eventCallBack.getUiHandler().sendMessage(MessageUtils.getCommandMessage(1,icon));
    }

    @Override
    public void onCapsuleDragComplete() {
        if (floatBallWindow == null ) {
            return;
        }
        LogMaskUtil.info("FloatBallOnTouch","onCapsuleDragComplete");
        // If the collect animation already played, the dismiss sequence starts again. Otherwise
        // the commands removed at drag begin are queued again with the same 1000 ms delay.
        if (floatBallWindow.isAnimationPlayed()) {
            LogMaskUtil.info("FloatBallOnTouch","Animation already played");
            floatBallWindow.playDismissAnimation();
        } else {
            LogMaskUtil.info("FloatBallOnTouch","Animation not play");
            String title = context.getString(StringIds2.collect_success);

            //设置收藏成功的文字
            Handler handler = eventCallBack.getUiHandler();

            handler.sendMessageDelayed(MessageUtils.getCommandMessage(2,
                    title), 1000);

            handler.sendMessageDelayed(MessageUtils.getCommandMessage(7, null), 1000);
        }
    }

    @Override
    public void onCapsuleDragEnd() {
        // This clears the flag set at drag begin, so a later lottie end can start the dismiss
        // sequence again.
        floatBallWindow.setMoving(false);
    }
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
