package com.hihonor.honorcloud.accountutil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * Tip animator helper
 *
 */
public class TipAnimatorHelper {
    /**
     * Shown in every line this class writes through FilesLogger.
     */
    private static final String TAG = "TipAnimatorHelper";

    /**
     * 初始化进入退出动画
     *
     * @param targetView targetView
     * @param duration 进入动画时长
     * @param beginDelay 执行开始延时
     * @param endDelay 退出动画时长
     * @param offset 位移值
     * @return AnimatorSet
     */
    public static AnimatorSet initAnimatorSet(View targetView, long duration, long beginDelay,
        long endDelay, int offset) {
        // Gives the same result as getTipAnimatorSet; both build one enter-then-exit set.
        return getTipAnimatorSet(targetView, duration, beginDelay, endDelay, offset);
    }

    /**
     * 初始化进入退出动画
     *
     * @param targetView targetView
     * @param duration 进入动画时长
     * @param beginDelay 执行开始延时
     * @param endDelay 退出动画时长
     * @param offset 位移值
     * @return AnimatorSet
     */
    public static AnimatorSet getTipAnimatorSet(View targetView, long duration, long beginDelay,
        long endDelay, int offset) {
        //进入动画
        ObjectAnimator enterAnim = initEnterAnim(targetView, duration, offset);
        //退出动画
        ObjectAnimator exitAnim = initExitAnim(targetView, endDelay, offset);
        //退出动画开始时间
        exitAnim.setStartDelay(beginDelay + duration);

        // The enter animation starts at once, and the exit one waits beginDelay + duration. With
        // duration 300 and beginDelay 2000, the tip fades in over 300 ms, stays until 2300 ms,
        // then fades out over endDelay ms.
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators drive translationY and alpha on the same view. The exit delay must not be
        // shorter than duration, or the two would overlap on those properties.
        animatorSet.playTogether(enterAnim, exitAnim);

        return animatorSet;
    }

    /**
     * 添加进入动画
     *
     * @param targetView targetView
     * @param duration 动画时长
     * @param offset 位移值
     * @return ObjectAnimator enterAnim
     */
    public static ObjectAnimator initEnterAnim(View targetView, long duration, int offset) {
        //进入动画
        ObjectAnimator enterAnim = ObjectAnimator.ofPropertyValuesHolder(
            targetView,
            PropertyValuesHolder.ofFloat("translationY", 0, getDimenPx(offset)),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        // offset is a dimension resource id, so the view slides from 0 to that many pixels while
        // it fades in.
        enterAnim.setDuration(duration);
        return enterAnim;
    }

    /**
     * 添加退出动画
     *
     * @param targetView targetView
     * @param duration 动画时长
     * @param offset 位移值
     * @return ObjectAnimator exitAnim
     */
    public static ObjectAnimator initExitAnim(View targetView, long duration, int offset) {
        //退出动画
        ObjectAnimator exitAnim = ObjectAnimator.ofPropertyValuesHolder(
            targetView,
            PropertyValuesHolder.ofFloat("translationY", getDimenPx(offset), 0),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        // This mirrors the enter animation: it moves back to translationY 0 while fading out.
        // getTipAnimatorSet passes its endDelay here as the duration.
        exitAnim.setDuration(duration);
        return exitAnim;
    }

    /**
     * start Animator
     *
     * @param animatorSet AnimatorSet
     */
    public static void startAnimator(AnimatorSet animatorSet) {
        FilesLogger.i(TAG, "startAnimator: animator starting");
        if (animatorSet == null) {
            FilesLogger.i(TAG, "startAnimator: animator is null");
            return;
        }
        // Ending a running set first snaps the view to its final values and fires the end
        // callbacks, so the restart begins from a settled state.
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        animatorSet.start();
    }

    /**
     * release animator
     *
     * @param animatorSet AnimatorSet
     * @return AnimatorSet
     */
    public static AnimatorSet releaseAnimator(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return null;
        }
        // Listeners are removed before end() so that their end callbacks do not run during
        // release.
        animatorSet.removeAllListeners();
        animatorSet.end();
        // This always returns null, so callers can clear their reference with field =
        // releaseAnimator(field).
        return null;
    }

    /**
     * add Listener for animator
     *
     * @param listener AnimatorListener
     * @param animatorSet AnimatorSet
     */
    public static void addListener(Animator.AnimatorListener listener, AnimatorSet animatorSet) {
        if (listener == null) {
            FilesLogger.i(TAG, "AnimatorListener is null");
            return;
        }
        animatorSet.addListener(listener);
    }

    /**
     * This returns 0 when no context or resources are available, and the tip then only fades
     * without moving.
     */
    private static float getDimenPx(int resourceId) {
        Context appContext = AppManager.getInstance().getApplicationContext();
        if (appContext == null) {
            return 0.0F;
        } else {
            Resources appRes = appContext.getResources();
            if (appRes == null) {
                return 0.0F;
            } else {
                return appRes.getDimension(resourceId);
            }
        }
    }

    /**
     * cancel Animator
     *
     * @param animatorSet AnimatorSet
     */
    public static void cancel(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            // Unlike end(), cancel leaves the view at whatever intermediate values it had reached.
            animatorSet.cancel();
        }
    }

    /**
     * end Animator
     *
     * @param animatorSet AnimatorSet
     */
    public static void end(AnimatorSet animatorSet) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
    }

    /**
     * is running Animator
     *
     * @param animatorSet AnimatorSet
     * @return boolean
     */
    public static boolean isRunning(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            return animatorSet.isRunning();
        } else {
            return false;
        }
    }
}
