/*
 * Builds and drives the floating capsule that shows a collected item's icon and name, implementing
 * the IFloatBallView calls. createFloatBallWindow must run first, because the text, icon,
 * animation and removal methods use the views and capsule it sets up. playAnimation swaps the icon
 * for a lottie animation; if that ends while no drag is in progress, it runs a two-step dismiss
 * sequence and enables touch. Clicking the capsule opens StorageActivity and dismisses the capsule
 * at once.
 */
package app.floatball4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.receiver.floatball.view.IFloatBallView;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.EventCallBack;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleRoundRectImageView;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleTextView;
import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

import app.floatball.util.FloatBallUtils;
import com.hihonor.honorcloud.receiver.floatball.common.ScreenUtil;

import app.drive.thumb.Thumbnail;

import app.log2.LogMaskUtil;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import java.util.Optional;

public class FloatBallWindow implements IFloatBallView {
    private HnFloatingCapsule capsule;
    private Context context;
    private CapsuleTextView titleView;
    private CapsuleRoundRectImageView iconView;
    private View rootView;
    private LottieAnimationView animView;
    private EventCallBack eventCallBack;
    private AnimatorSet dismissAnimatorSet;
    private volatile boolean moving;
    private volatile boolean animationPlayed;
    private boolean launched;
    private FloatBallTouchListener touchListener;

    public FloatBallWindow(Context context, EventCallBack callBack) {
        LogMaskUtil.info("FloatBallView", "FloatBallView Start");
        // On null input the fields stay unset, but the constructor still completes.
        if (context == null || callBack == null) {
            LogMaskUtil.error("FloatBallView", "Create FloatBallView error");
            return;
        }
        this.context = context;
        this.eventCallBack = callBack;
    }


    /**
     * Both hide-state hooks are empty, so calling them has no effect.
     */
    @Override
    public void showFloatBallViewOutHideState() {

    }

    @Override
    public void hideFloatBallViewInHideState() {

    }

    @Override
    public void createFloatBallWindow(EventCallBack back) {
        LogMaskUtil.info("FloatBallView", "createFloatBallWindow");
        int density;
        boolean isBallOnLeft;
        // The capsule listener gets the eventCallBack field, while the initial content and the
        // touch listener below use the parameter back.
        capsule = new HnFloatingCapsule(context,
                com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule.CapsuleType.NO_HALF);
        capsule.setOnCapsuleListener(new FloatBallCapsuleListener(eventCallBack, context));
        rootView = LayoutInflater.from(context).inflate(LayoutIds.capsule_view, null);
        titleView = rootView.findViewById(ResourceIds.capsule_title);
        iconView = rootView.findViewById(ResourceIds.icon);
        animView = rootView.findViewById(ResourceIds.lottie_anim_view);
        animView.setAnimation("collect_finish.json");
        capsule.setContentView(rootView, FloatBallUtils.getBallCornerSize(context));
        // The initial icon and name come from the Thumbnail held by the background handler's view
        // model, and the icon is rounded the same way as the drag icon.
        Thumbnail bean = back.getBackgroundHandler().getViewModel().getFloatBallBean();
        Drawable icon = FloatBallUtils.getRoundAppIcon(context, bean.getDrawable());
        iconView.setImageDrawable(icon);
        titleView.setText(bean.getName());

        int edgeOffset = FloatBallUtils.getBallEdgeOffset(context);
        boolean narrowScreen = FloatBallUtils.isNarrowScreen();
        // A nonzero edge offset becomes show's first argument, and the side follows the
        // narrow-screen check. Otherwise the capsule uses a third of the screen width on the left
        // side, e.g. 360 for a 1080-pixel-wide screen.
        if (edgeOffset != 0) {
            density = edgeOffset;
            isBallOnLeft = narrowScreen;
        } else {
            density = ScreenUtil.getScreenWidth(context) / 3;
            isBallOnLeft = true;
        }
        int finalDensity = density;
        boolean finalIsBallOnLeft = isBallOnLeft;
        // One listener serves both the parent view's raw touches and the capsule's drag callbacks.
        touchListener = new FloatBallTouchListener( this, back, animView, context);
        capsule.getParentView().setOnTouchListener(touchListener);
        capsule.setOnCapsuleDragListener(touchListener);
        rootView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NewApi", "MagicNewApi"})
            @Override
            public void onClick(View v) {
                LogMaskUtil.info("FloatBallView", "OnClickListener");
                Intent intent = new Intent(context, StorageActivity.class);
                intent.putExtra("IS_VIRTUAL_PATH", true);
                intent.putExtra("fromFloatBall", true);
                // The callback's target package name becomes the virtual path; when it is empty,
                // the localized auto-bookmark category name is used instead.
                String titleText = eventCallBack.getTargetPackageName();
                if (TextUtils.isEmpty(titleText)) {
                    intent.putExtra("VIRTUAL_PATH", AppManager.getInstance()
                            .getContext().getString(StringResources.category_auto_bookmark));
                } else {
                    intent.putExtra("VIRTUAL_PATH", titleText);
                }
                intent.putExtra("curr_dir", ConfigConstants.DEFAULT_CURR_DIR);
                // NEW_TASK allows starting the activity from a non-Activity context. The windowing
                // mode is applied to the options before the start.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                ActivityManagerEx.setLaunchWindowingMode(activityOptions,
                        102, context);
                context.startActivity(intent, activityOptions.toBundle());
                launched = true;
                // ofNullable covers a capsule already cleared by the fling step or by
                // removeFloatBallWindow.
                Optional.ofNullable(capsule).ifPresent(HnFloatingCapsule::dismissWithoutAnim);
            }
        });
        launched = false;
        // Showing comes last, after every listener is attached, so appear-end callbacks find the
        // views and handler ready.
        capsule.show(finalDensity, finalIsBallOnLeft);
    }

    @Override
    public void setFloatBallText(String text) {
        // Empty text is only logged and is still passed to the title view.
        if (TextUtils.isEmpty(text)) {
            LogMaskUtil.error("FloatBallView", "setFloatBallText text is null");
        }
        LogMaskUtil.info("FloatBallView", "setFloatBallText: " + text);
        titleView.setText(text);
    }

    @Override
    public void setFloatBallIcon(Drawable iconDrawable) {
        LogMaskUtil.info("FloatBallView", "setFloatBallIcon");
        if (iconDrawable == null) {
            LogMaskUtil.error("FloatBallView", "setFloatBallIcon drawable is null");
            return;
        }
        iconView.setImageDrawable(iconDrawable);
    }

    public AnimatorSet getDismissAnimatorSet() {
        return dismissAnimatorSet;
    }

    public boolean isAnimationPlayed() {
        return animationPlayed;
    }

    public void playDismissAnimation() {
        LogMaskUtil.info("FloatBallView", "onEndDismissAnimation");
        // Two value animators only time the steps: 600 ms, then 300 ms, 900 ms in all. The first
        // dismisses the capsule unless cancelled. The second clears the capsule field and disables
        // touch, so a later removeFloatBallWindow returns early.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(600);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // A flag is needed because onAnimationEnd also runs after a cancel, and dismissal must
            // then be skipped.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogMaskUtil.info("FloatBallView", "onEndDismissAnimation valueAnimator end");
                if (cancelled) {
                    return;
                }
                Optional.ofNullable(capsule).ifPresent(capsule -> capsule.dismiss());
            }
        });
        ValueAnimator valueAnimatorFling = ValueAnimator.ofFloat(0, 1);
        valueAnimatorFling.setDuration(300);
        valueAnimatorFling.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogMaskUtil.info("FloatBallView", "onEndDismissAnimation valueAnimatorFling end");
                super.onAnimationEnd(animation);
                // This runs only while capsule is still set, for example not after
                // removeFloatBallWindow.
                Optional.ofNullable(capsule).ifPresent(current -> {
                    capsule = null;
                    touchListener.setTouchEnabled(false);
                });
            }
        });
        dismissAnimatorSet = new AnimatorSet();
        // Each call replaces the stored set, which the touch listener cancels at drag begin.
        dismissAnimatorSet.play(valueAnimatorFling).after(valueAnimator);
        dismissAnimatorSet.start();
    }

    public void playAnimation() {
        LogMaskUtil.info("FloatBallView", "playAnimation");
        // animationPlayed is never reset, so the animation plays at most once per window and later
        // drags take the restart-dismiss branch.
        if (animationPlayed) {
            return;
        }
        animationPlayed = true;
        iconView.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogMaskUtil.error("FloatBallView", "onAnimationEnd");
                // While dragging, the end is ignored and touch stays disabled. Drag completion
                // then starts the dismiss sequence, because animationPlayed is already true.
                if (moving) {
                    LogMaskUtil.info("FloatBallView", "Cancel onEndDismissAnimation OnMove");
                    return;
                }
                super.onAnimationEnd(animation);
                playDismissAnimation();
                touchListener.setTouchEnabled(true);
            }
        });
        animView.playAnimation();
    }

    public void setMoving(boolean b) {
        LogMaskUtil.info("FloatBallView", "setIsFloatBallOnMove: " + b);
        moving = b;
    }

    @Override
    public void removeFloatBallWindow() {
        if (capsule == null) {
            return;
        }
        // The content is hidden before the animation-free dismissal. Clearing capsule makes a
        // second call return early and lets the click and dismiss callbacks skip it.
        rootView.setVisibility(View.INVISIBLE);
        capsule.dismissWithoutAnim();
        LogMaskUtil.info("FloatBallView", "removeFloatBallWindow");
        capsule = null;
    }
}
