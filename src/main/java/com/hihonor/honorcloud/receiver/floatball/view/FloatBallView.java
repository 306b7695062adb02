/*
 * Builds and drives a floating capsule window showing an icon and title from the background model,
 * hiding the system floating ball while it is up and restoring it afterward. createFloatBallWindow
 * must run first: it creates the capsule, inflates the content, wires FloatBallOnTouch and
 * FloatBallOnStateChangeListener, and shows it. Later, UI handler commands update the icon and
 * text, and playAnimation runs the Lottie collect animation, whose end starts
 * onEndDismissAnimation. Either that chain or removeFloatBallWindow dismisses the capsule and
 * clears mHnFloatingCapsule. A click instead opens the storage activity and stops the system ball
 * from being restored.
 */
package com.hihonor.honorcloud.receiver.floatball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.receiver.floatball.RemoteFloatBallManager;
import com.hihonor.honorcloud.receiver.floatball.bean.FloatBallBean;
import com.hihonor.honorcloud.receiver.floatball.common.FloatBallUtils;
import com.hihonor.honorcloud.receiver.floatball.common.ScreenUtil;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.secure.android.common.util.LogsUtil;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleRoundRectImageView;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleTextView;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

import java.util.Optional;

/**
 * 悬浮球各种状态
 *
 */
public class FloatBallView implements IFloatBallView {

    private static final String TAG = "FloatBallView";

    private static final String ANIMATION_JSON_NAME = "collect_finish.json";

    public static final String FROM_FLOAT_BALL = "fromFloatBall";

    private Context mContext;

    private CapsuleRoundRectImageView mCapsuleIcon;

    private CapsuleTextView mCapsuleTextView;

    private View mCapsuleView;

    private HnFloatingCapsule mHnFloatingCapsule;

    private EventCallBack mEventCallBack;

    private FloatBallOnTouch mFloatBallOnTouch;

    private LottieAnimationView mAnimationView;

    private AnimatorSet mExitAnimatorSet;

    /**
     * Set only by playAnimation and never cleared here, so the collect animation plays at most
     * once per instance; FloatBallOnTouch reads it on drag complete to choose its path.
     */
    private volatile boolean mAnimationPlayed;

    /**
     * True once a click has launched the activity; from then on showSystemUIFloatBall does
     * nothing.
     */
    private boolean mIsActivityStart;

    /**
     * True between drag begin and drag end; while true, the Lottie end listener skips the dismiss
     * chain.
     */
    private volatile boolean mIsFloatBallOnMove;

    /**
     * Records whether the system ball was hidden at creation; only then is it asked to appear
     * again.
     */
    private boolean mShowSystemUIFloat;

    public FloatBallView(Context context, EventCallBack eventCallBack) {
        LogsUtil.i(TAG, "FloatBallView Start");
        if (context == null || eventCallBack == null) {
            LogsUtil.e(TAG, "Create FloatBallView error");
            return;
        }
        this.mContext = context;
        this.mEventCallBack = eventCallBack;
    }

    @Override
    public void createFloatBallWindow(EventCallBack eventCallBack) {
        LogsUtil.i(TAG, "createFloatBallWindow");

        mHnFloatingCapsule =
            new HnFloatingCapsule(mContext,
                com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule.CapsuleType.NO_HALF);
        mHnFloatingCapsule.setOnCapsuleListener(new FloatBallOnStateChangeListener(mEventCallBack, mContext));

        mCapsuleView = LayoutInflater.from(mContext).inflate(R.layout.capsule_view, null);
        mCapsuleTextView = mCapsuleView.findViewById(R.id.capsule_title);
        mCapsuleIcon = mCapsuleView.findViewById(R.id.icon);
        mAnimationView = mCapsuleView.findViewById(R.id.lottie_anim_view);
        // The animation file is loaded from assets here but played only by playAnimation.
        mAnimationView.setAnimation(ANIMATION_JSON_NAME);
        // 圆角大小按照icon方式设置
        mHnFloatingCapsule.setContentView(mCapsuleView, FloatBallUtils.getBallIconCorner(mContext));

        // Icon and title are read through the callback passed to this method, via its background
        // handler's model.
        FloatBallBean floatBallBean = eventCallBack.getBackgroundHandler().getFloatBallModel().getFloatBallBean();
        Drawable drawable = FloatBallUtils.getRoundDrawableBySrc(mContext, floatBallBean.getFloatBallIcon());
        mCapsuleIcon.setImageDrawable(drawable);
        mCapsuleTextView.setText(floatBallBean.getFloatBallTitle());

        int systemUIBallPos = FloatBallUtils.getSystemUIBallPos(mContext);
        boolean isRight = FloatBallUtils.isSystemUIBallRight();
        // 系统悬浮球存在则隐藏它，否则在屏幕右侧三分之一高度处出现
        if (systemUIBallPos == 0) {
            systemUIBallPos = ScreenUtil.getScreenHeight(mContext) / 3;
            isRight = true;
            mShowSystemUIFloat = false;
        } else {
            disappearSystemUIFloatBall();
            mShowSystemUIFloat = true;
        }

        // The same FloatBallOnTouch instance is both the parent view's touch listener and the drag
        // listener, so its animation flag governs both paths.
        mFloatBallOnTouch = new FloatBallOnTouch(this, eventCallBack, mAnimationView, mContext);
        mHnFloatingCapsule.getParentView().setOnTouchListener(mFloatBallOnTouch);
        mHnFloatingCapsule.setOnCapsuleDragListener(mFloatBallOnTouch);
        mCapsuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogsUtil.i(TAG, "OnClickListener");
                // Opens StorageActivity on a virtual path: the target package name when one is
                // set, otherwise the localized auto-bookmark category name; both branches use the
                // same current directory.
                Intent intent = new Intent(mContext, StorageActivity.class);
                intent.putExtra("IS_VIRTUAL_PATH", true);
                intent.putExtra(FROM_FLOAT_BALL, true);
                String content = mEventCallBack.getTargetPackageName();
                if (TextUtils.isEmpty(content)) {
                    intent.putExtra("VIRTUAL_PATH",
                            AppManager.getInstance().getApplicationContext()
                                    .getString(R.string.category_auto_bookmark));
                    intent.putExtra("curr_dir", ConfigConstants.EMULATED_MY_FILE_PATH);
                } else {
                    intent.putExtra("VIRTUAL_PATH", content);
                    intent.putExtra("curr_dir", ConfigConstants.EMULATED_MY_FILE_PATH);
                }
                // CLEAR_TASK takes effect only together with NEW_TASK, and replaces any existing
                // task for the activity with a fresh one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                ActivityManagerEx.setLaunchWindowingMode(activityOptions, 102, mContext);
                mContext.startActivity(intent, activityOptions.toBundle());
                // Set before the capsule is dismissed, so any later showSystemUIFloatBall call
                // leaves the system ball hidden.
                mIsActivityStart = true;
                Optional.ofNullable(mHnFloatingCapsule).ifPresent(capsule -> capsule.dismissWithoutAnim());
            }
        });

        // Reset before showing, so a capsule created again on this instance after a click can
        // restore the system ball.
        mIsActivityStart = false;
        mHnFloatingCapsule.show(systemUIBallPos, isRight);
    }

    /**
     * Exit chain: a 600 ms animator runs first and dismisses the capsule when it ends. A 300 ms
     * animator then restores the system ball, clears the capsule reference and stops touch
     * interception, about 900 ms in all. Both animate only from 0 to 1 and act as timers.
     */
    public void onEndDismissAnimation() {
        LogsUtil.i(TAG, "onEndDismissAnimation");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(600);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogsUtil.i(TAG, "onEndDismissAnimation valueAnimator end");
                // Skipped when the reference has already been cleared, as removeFloatBallWindow
                // does.
                Optional.ofNullable(mHnFloatingCapsule).ifPresent(capsule -> {
                    mHnFloatingCapsule.dismiss();
                });
            }
        });
        ValueAnimator valueAnimatorFling = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimatorFling.setDuration(300);
        valueAnimatorFling.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogsUtil.i(TAG, "onEndDismissAnimation valueAnimatorFling end");
                super.onAnimationEnd(animation);
                Optional.ofNullable(mHnFloatingCapsule).ifPresent(capsule -> {
                    // 置空前先恢复系统悬浮球
                    showSystemUIFloatBall();
                    // Once cleared, a later removeFloatBallWindow returns early instead of
                    // dismissing again.
                    mHnFloatingCapsule = null;
                    // 退场结束后，不再拦截触摸事件
                    mFloatBallOnTouch.setAnimationStatus(false);
                });
            }
        });
        // 两个动画依次执行
        mExitAnimatorSet = new AnimatorSet();
        // The set is kept in mExitAnimatorSet so FloatBallOnTouch can cancel it when a drag
        // begins.
        mExitAnimatorSet.play(valueAnimatorFling).after(valueAnimator);
        mExitAnimatorSet.start();
    }

    @Override
    public void setFloatBallIcon(Drawable drawable) {
        LogsUtil.i(TAG, "setFloatBallIcon");
        // A null drawable leaves the current icon unchanged.
        if (drawable == null) {
            LogsUtil.e(TAG, "setFloatBallIcon drawable is null");
            return;
        }
        mCapsuleIcon.setImageDrawable(drawable);
    }

    @Override
    public void setFloatBallText(String text) {
        if (TextUtils.isEmpty(text)) {
            LogsUtil.e(TAG, "setFloatBallText text is null");
        }
        LogsUtil.i(TAG, "setFloatBallText: " + text);
        mCapsuleTextView.setText(text);
    }

    @Override
    public void hideFloatBallViewInHideState() {
    }

    @Override
    public void showFloatBallViewOutHideState() {
    }

    @Override
    public void removeFloatBallWindow() {
        // Returns early once the capsule is gone, so removal after the exit chain or a repeated
        // removal does nothing.
        if (mHnFloatingCapsule == null) {
            return;
        }
        // 悬浮球消失前设为不可见
        mCapsuleView.setVisibility(View.INVISIBLE);
        mHnFloatingCapsule.dismissWithoutAnim();
        // The system ball is restored before the reference is cleared because
        // showSystemUIFloatBall reads the capsule's window position from it.
        showSystemUIFloatBall();
        LogsUtil.i(TAG, "removeFloatBallWindow");
        mHnFloatingCapsule = null;
    }

    /**
     * 消失系统原有悬浮球
     */
    private void disappearSystemUIFloatBall() {
        RemoteFloatBallManager.getInstance().disappearFloatBall();
    }

    /**
     * 重新显示系统悬浮球
     */
    public void showSystemUIFloatBall() {
        // After a click has launched the activity, nothing is restored. Otherwise a bundle is
        // built from the capsule's y position, side and target package, but the system ball is
        // asked to appear only if it was hidden at creation.
        if (!mIsActivityStart) {
            // 获取当前悬浮球的所在y位置，用于再次出现时的定位
            float capsuleViewPosition = getCapsuleViewPosition();
            boolean isRight = isRight();
            String packageName = mEventCallBack.getTargetPackageName();
            LogsUtil.i(TAG, "showSystemUIFloatBall yPos: " + capsuleViewPosition + "isRight: " + isRight);
            Bundle appearBallBundle = RemoteFloatBallManager.getInstance().getAppearBallBundle((int) capsuleViewPosition,
                isRight, packageName);
            if (mShowSystemUIFloat) {
                RemoteFloatBallManager.getInstance().appearFloatBall(appearBallBundle);
            }
        }
    }

    private int getCapsuleViewPosition() {
        // 增加偏移量，使悬浮球向下滑动一个距离
        int offsetY = ScreenUtil.dp2px(mContext, 8);
        int capsuleViewPosition = ScreenUtil.dp2px(mContext, 0);
        // Example: if dp2px turns 8 dp into 24 px, a capsule at window y 500 yields 524.
        return capsuleViewPosition + mHnFloatingCapsule.getParentViewParams().y + offsetY;
    }

    private boolean isRight() {
        int x = mHnFloatingCapsule.getParentViewParams().x;
        int y = mHnFloatingCapsule.getParentViewParams().y;
        int right = x + mHnFloatingCapsule.getParentViewParams().width;
        int bottom = y + mHnFloatingCapsule.getParentViewParams().height;
        Rect floatBallRect = new Rect(x, y, right, bottom);
        // The side is chosen by the capsule's horizontal center against half the screen width. On
        // a 1080 px screen, a 200 px wide capsule at x 400 has center 500 < 540 and counts as
        // left, while at x 450 its center 550 counts as right. A center exactly at 540 counts as
        // right.
        return floatBallRect.centerX() < (ScreenUtil.getScreenWidth(mContext) >> 1) ? false : true;
    }

    public void playAnimation() {
        LogsUtil.i(TAG, "playAnimation");
        if (mAnimationPlayed) {
            // already played
            return;
        }
        // The flag is set before playing, so a second call returns at once even while the first
        // animation is still running.
        mAnimationPlayed = true;
        // The static icon is hidden and the Lottie view is shown in its place.
        mCapsuleIcon.setVisibility(View.GONE);
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                LogsUtil.e(TAG, "onAnimationEnd");
                // During a drag neither the dismiss nor the touch lock starts; FloatBallOnTouch
                // starts the dismiss itself when the drag completes.
                if (mIsFloatBallOnMove) {
                    LogsUtil.i(TAG, "Cancel onEndDismissAnimation OnMove");
                    return;
                }
                super.onAnimationEnd(animator);
                onEndDismissAnimation();
                // Touch interception begins once the exit chain is running and stays on until the
                // chain's last step turns it off.
                mFloatBallOnTouch.setAnimationStatus(true);
            }
        });
        mAnimationView.playAnimation();
    }

    public void setIsFloatBallOnMove(boolean isFloatBallOnMove) {
        LogsUtil.i(TAG, "setIsFloatBallOnMove: " + isFloatBallOnMove);
        mIsFloatBallOnMove = isFloatBallOnMove;
    }

    public boolean isAnimationPlayed() {
        return mAnimationPlayed;
    }

    public AnimatorSet getExitAnimatorSet() {
        return mExitAnimatorSet;
    }
}
