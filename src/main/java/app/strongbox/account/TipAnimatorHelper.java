/*
 * Builds and drives a tip animation on a view: it moves along Y by a dimension-resource offset
 * while fading in, then later moves back and fades out. Both animations are held in one
 * AnimatorSet played together, with the second delayed. The other helpers start a set from its
 * beginning, end it, cancel it without its listeners running, or add a listener.
 */
package app.strongbox.account;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;

public class TipAnimatorHelper {
    /**
     * Converts the dimension resource to pixels; with no context or resources it returns 0, so the
     * tip only fades without moving.
     */
    public static float getOffsetPx(int id) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return 0.0f;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0.0f;
        }
        return res.getDimension(id);
    }

    // Slides in, then slides out after the first animation plus the given pause.
    public static AnimatorSet createEnterSet(View target, long startDelay, long firstDelay,
        long endDelay, int offsetDimenId) {
        // The argument named startDelay is the slide-in duration and endDelay is the slide-out
        // duration; for 300, 2000 and 300, the tip enters over 0..300 ms, holds, and leaves over
        // 2300..2600 ms.
        ObjectAnimator firstAnimator = createSlideInAnimator(target, startDelay, offsetDimenId);
        ObjectAnimator endAnimator = createSlideOutAnimator(target, endDelay, offsetDimenId);
        endAnimator.setStartDelay(firstDelay + startDelay);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new android.animation.Animator[]{firstAnimator, endAnimator});
        return animatorSet;
    }

    public static boolean isAnimatorRunning(AnimatorSet set) {
        if (set != null) {
            return set.isRunning();
        }
        return false;
    }

    public static void addAnimatorListener(Animator.AnimatorListener listener, AnimatorSet set) {
        if (listener == null) {
            FileLog.info("TipAnimatorHelper", "AnimatorListener is null");
            return;
        }
        set.addListener(listener);
    }

    public static AnimatorSet buildTipAnimator(View target, long startDelay, long firstDelay,
        long endDelay, int offsetDimenId) {
        return createEnterSet(target, startDelay, firstDelay, endDelay, offsetDimenId);
    }

    public static ObjectAnimator createSlideInAnimator(View rootView, long duration, int offsetDimenId) {
        // translationY runs from 0 to the offset while alpha goes from 0 to 1; the slide-out
        // animator reverses both.
        ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(rootView,
            new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("translationY", new float[]{0.0f, getOffsetPx(offsetDimenId)}),
                PropertyValuesHolder.ofFloat("alpha", new float[]{0.0f, 1.0f})});
        slideAnim.setDuration(duration);
        return slideAnim;
    }

    public static ObjectAnimator createSlideOutAnimator(View rootView, long duration, int offsetDimenId) {
        ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(rootView,
            new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("translationY", new float[]{getOffsetPx(offsetDimenId), 0.0f}),
                PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 0.0f})});
        slideAnim.setDuration(duration);
        return slideAnim;
    }

    public static AnimatorSet cancelAnimator(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return null;
        }
        // Listeners are removed before end so their end callbacks do not run; it always returns
        // null so a caller can clear its reference in one assignment.
        animatorSet.removeAllListeners();
        animatorSet.end();
        return null;
    }

    public static void startAnimator(AnimatorSet animatorSet) {
        FileLog.info("TipAnimatorHelper", "startAnimator: animator starting");
        if (animatorSet == null) {
            FileLog.info("TipAnimatorHelper", "startAnimator: animator is null");
            return;
        }
        if (animatorSet.isRunning()) {
            // Ending a running set first jumps it to its final values and fires its end callbacks,
            // then start replays it from the beginning.
            animatorSet.end();
        }
        animatorSet.start();
    }

    public static void endAnimator(AnimatorSet animatorSet) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
    }
}
