/*
 * Drives show and hide animations for a blurred view, combining scale and alpha tweens with an
 * optional animated blur radius. setViewBlurEnable must run first to build the HnBlurSwitch; until
 * then, or while blur is off, only the scale and alpha part plays and outline calls are ignored.
 * startVisibleAnimation and startGoneAnimation share currentAnimator, so starting one cancels the
 * other before the new set begins.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态模糊适配器
 *
 */
public class DynamicBlurAdapter {

    /**
     * Stays null until setViewBlurEnable is called, which keeps isBlurSwitchEnabled false.
     */
    HnBlurSwitch blurSwitch;

    IBlurView blurView;

    boolean blurEnabled;

    Context context;

    Animator currentAnimator;

    public DynamicBlurAdapter(@NonNull IBlurView blurView, Context context) {
        this.blurView = blurView;
        this.context = context;
    }

    public boolean isBlurSwitchEnabled() {
        return blurSwitch != null && blurEnabled;
    }

    public void setBlurOutline(final int left, final int top, final int right, final int bottom,
                               final float roundCornerRadius) {
        if (isBlurSwitchEnabled()) {
            blurSwitch.setBlurOutLine(left, top, right, bottom, roundCornerRadius);
        }
    }

    public void setViewBlurEnable(boolean enable) {
        // Each call builds a new switch from the blur view, replacing any earlier one, and only
        // then records the flag that the blur animations read.
        blurSwitch = blurView.createBlurSwitch(context, blurView.getBlurGrade(context),
                blurView.getBlurView());
        blurView.onBlur(blurSwitch, enable);
        this.blurEnabled = enable;
    }

    private Animator createBlurInOutAnimator(boolean isAnimIn) {
        return startBlurAnim(new AnimatorBuilder().setIsAnimIn(isAnimIn));
    }

    /**
     * 创建模糊动画
     *
     */
    public Animator startBlurAnim(@NonNull AnimatorBuilder builder) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final List<Animator> childAnimators = new ArrayList<>();
        // The scale and alpha animator is always added; the blur radius animator joins only when a
        // switch exists and blur is on.
        childAnimators.add(createScaleAlphaAnimator(builder.animIn, builder.scaleEnabled,
                builder.alphaEnabled));
        if (isBlurSwitchEnabled()) {
            Interpolator blurInterpolator = builder.blurInterpolator == null
                    ? new HwCubicBezierInterpolator(0.215f, 0.61f, 0.355f, 1f)
                    : builder.blurInterpolator;
            // A duration of 0 in the builder means unset and falls back to 300 ms, matching the
            // scale and alpha part.
            final long blurDuration = builder.blurDuration == 0 ? 300 : builder.blurDuration;
            childAnimators.add(createBlurRadiusAnimator(blurInterpolator, blurDuration,
                    builder.animIn));
        }
        animatorSet.playTogether(childAnimators);
        return animatorSet;
    }

    public void startGoneAnimation() {
        // Canceling makes the Android animator also deliver onAnimationEnd, so an interrupted gone
        // animation still hides the view.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        currentAnimator = createBlurInOutAnimator(false);
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                blurView.getBlurView().setVisibility(View.GONE);
            }
        });
        currentAnimator.start();
    }

    public void startVisibleAnimation() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Set visible after the cancel above, because a canceled gone animation sets the view to
        // GONE in its end callback.
        blurView.getBlurView().setVisibility(View.VISIBLE);
        currentAnimator = createBlurInOutAnimator(true);
        currentAnimator.start();
    }

    private Animator createBlurRadiusAnimator(Interpolator blurInterpolator, long blurDuration,
                                              final boolean isShow) {
        ValueAnimator blurAnimator = new ValueAnimator();
        blurAnimator.setInterpolator(blurInterpolator);
        blurAnimator.setDuration(blurDuration);
        // The animated fraction runs 0 to 1 when showing and 1 to 0 when hiding; it scales the
        // full radii captured below.
        blurAnimator.setFloatValues(isShow ? 0f : 1f, isShow ? 1f : 0f);
        // The radii are read once when the animator is built, so with radiusX 20 a fraction of 0.5
        // sets radius 10 on both the way in and the way out.
        final float radiusX = blurSwitch.getRadiusX();
        final float radiusY = blurSwitch.getRadiusY();
        blurAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                blurSwitch.setBlurRadius(y * radiusX, y * radiusY);
                // Reapplies the enable flag on every frame, using the value held when the frame
                // runs, not when the animator was built.
                blurSwitch.setViewBlurEnable(blurEnabled);
            }
        });
        return blurAnimator;
    }

    private Animator createScaleAlphaAnimator(final boolean isShow, boolean scaleEnabled,
                                              boolean alphaEnabled) {
        List<Animator> scaleAlphaAnimList = new ArrayList<>();
        if (scaleEnabled) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(blurView.getBlurView(), "scaleX",
                    isShow ? 0.6f : 1.0f, isShow ? 1.0f : 0.6f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(blurView.getBlurView(), "scaleY",
                    isShow ? 0.6f : 1.0f, isShow ? 1.0f : 0.6f);
            scaleAlphaAnimList.add(scaleXAnimator);
            scaleAlphaAnimList.add(scaleYAnimator);
        }
        if (alphaEnabled) {
            scaleAlphaAnimList.add(ObjectAnimator.ofFloat(blurView.getBlurView(), "alpha",
                    isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f));
        }
        AnimatorSet scaleAlphaAnim = new AnimatorSet();
        // This part always uses the default curve and 300 ms; the builder's blur interpolator and
        // duration do not affect it.
        scaleAlphaAnim.setInterpolator(new HwCubicBezierInterpolator(0.215f, 0.61f, 0.355f, 1f));
        scaleAlphaAnim.setDuration(300);
        scaleAlphaAnim.playTogether(scaleAlphaAnimList);
        return scaleAlphaAnim;
    }

    /**
     * 动画构造器
     *
     */
    public static class AnimatorBuilder {
        /**
         * A null interpolator and zero duration mean use the defaults in startBlurAnim; scale,
         * alpha and the show direction start enabled.
         */
        Interpolator blurInterpolator;
        long blurDuration;
        boolean scaleEnabled = true;
        boolean alphaEnabled = true;
        boolean animIn = true;

        public AnimatorBuilder addScaleAnimator(boolean enabled) {
            scaleEnabled = enabled;
            return this;
        }

        public AnimatorBuilder addAlphaAnimator(boolean enabled) {
            alphaEnabled = enabled;
            return this;
        }

        public AnimatorBuilder setBlurDuration(long duration) {
            blurDuration = duration;
            return this;
        }

        public AnimatorBuilder setBlurInterpolator(Interpolator interpolator) {
            blurInterpolator = interpolator;
            return this;
        }

        public AnimatorBuilder setIsAnimIn(boolean isIn) {
            animIn = isIn;
            return this;
        }
    }
}
