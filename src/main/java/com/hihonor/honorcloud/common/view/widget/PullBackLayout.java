/*
 * Shrinks and shifts the first child while reducing this layout's height, driven by a pull
 * progress that runs from 0 to 100 steps. Each call to onPullOffset, or each frame of animateBack,
 * passes a step count to moveIconByOffset, which caps the total at 100 and hands the step to
 * moveIcon. moveIcon asks three converters for whole-pixel amounts, lays the child out by hand and
 * shrinks the height. Each converter keeps its own fractional remainder field, so many small steps
 * still add up to the full distance. While pull-back is enabled, onLayout skips the normal pass so
 * the hand-set child bounds survive, and resetPullBack gives back the removed height and zeroes
 * the progress and remainders.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

import app.common3.AppContextHolder;

public class PullBackLayout extends RelativeLayout {
    /**
     * Pull progress in steps, from 0 to 100; moveIconByOffset adds nothing once it reaches 100.
     */
    public int iconOffset = 0;
    /**
     * Total pixels taken off the layout height by resizeContainer; restoreContainer adds this
     * amount back.
     */
    public int containerOffset = 0;
    /**
     * Fraction of a pixel that getIconSizeOffset carries into its next call.
     */
    public float remainOffset = 0f;

    /**
     * Fraction of a pixel that getContainerOffset carries into its next call.
     */
    public float iconRemainOffset = 0f;

    private static final String TAG = "PullBackLayout";
    /**
     * Fraction of a pixel that getIconHorOffset carries into its next call.
     */
    public float iconMoveRemainder = 0f;
    public float containerRemainder = 0f;

    public float maxPullStep = 0.025f;
    public float minPullStep = 0.0125f;
    public float pullScale = 1.0f;

    /**
     * Gates onPullOffset and animateBack, and also makes onLayout skip the normal layout pass.
     */
    public boolean pullBackEnabled = false;

    /**
     * Pixel width that getIconHorOffset reads on every step, so it must be set before pulling;
     * changing it mid-pull changes the size of the remaining steps.
     */
    public float textWidth;

    public PullBackLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateBack() {
        if (!pullBackEnabled) {
            return;
        }
        // Animates from the current progress to 100 over 500 ms. The change since the last frame
        // goes to onPullOffset, so frames do nothing once pull-back is disabled.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(iconOffset, 100);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts from the progress at the moment animateBack is called, so the deltas sum to
            // the distance still left; starting at 40, the frames pass a total of 60 and the
            // progress ends at 100.
            private int lastValue = iconOffset;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                onPullOffset(animatedValue - lastValue);
                lastValue = animatedValue;
            }
        });
        valueAnimator.start();
    }

    public void disablePullBack() {
        pullBackEnabled = false;
    }

    public final void resizeContainer(int offset) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // getLayoutParams must be non-null here, so the view needs layout params from its parent
        // before any pull.
        layoutParams.height -= offset;
        FileLog.debug(TAG, "doMoveContainer params.height=" + layoutParams.height + ", offset=" + offset);
        setLayoutParams(layoutParams);
        containerOffset += offset;
    }

    public final void moveIcon(int offset) {
        int sizeOffset = getIconSizeOffset(offset);
        View contentView = getChildAt(0);
        int horOffset = getIconHorOffset(offset);
        // The left edge moves in by sizeOffset and the right edge by the same amount, and both
        // then shift left by horOffset; with sizeOffset 1 and horOffset 6, left changes by -5 and
        // right by -7, so the width shrinks by 2.
        int leftOffset = sizeOffset - horOffset;
        int rightOffset = -(sizeOffset + horOffset);
        int containerOffset = getContainerOffset(offset);
        // Sets the child's bounds directly; a later normal layout pass would put them back, which
        // is why onLayout skips it while pull-back is enabled.
        contentView.layout(contentView.getLeft() + leftOffset, contentView.getTop() + sizeOffset, contentView.getRight() + rightOffset, contentView.getBottom() - sizeOffset);
        resizeContainer(containerOffset);
        FileLog.debug(TAG, "moveIcon view.getLeft()=" + contentView.getLeft()
                + ", view.getRight()=" + contentView.getRight() + "offset=" + offset
                + "sizeOffset=" + sizeOffset);
    }

    public void enablePullBack() {
        pullBackEnabled = true;
    }

    public final int getIconHorOffset(int offset) {
        float marginStep = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), -15);
        float maxSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 48);
        float minSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 24);
        float iconOffsetPer = (maxSize - minSize) / 2.0f;
        float containerNetSize = textWidth;
        // marginStep + maxSize + textWidth - maxSize cancels to textWidth - 15dp, so each step is
        // half of the 24dp shrink plus half of that span, divided by 100. At 1 px/dp with
        // textWidth 115: 12 + 50 = 62, so 0.62 per step, and an offset of 10 gives 6.2, which
        // returns 6 and carries 0.2.
        float margin = marginStep + maxSize + containerNetSize - maxSize;
        float containerOffsetPer = margin / 2.0f;
        float perStepOffset = iconOffsetPer + containerOffsetPer;
        FileLog.debug(TAG, "getIconHorSize textWidth=" + textWidth + ", iconMoveOffset=" + perStepOffset);
        float currentOffset = iconMoveRemainder + offset * (perStepOffset / 100f);
        // Below one pixel the truncated value is returned and the whole amount is kept as the
        // carry.
        if (currentOffset < 1) {
            iconMoveRemainder = currentOffset;
            return (int) currentOffset;
        } else {
            int sizeOffset = (int) currentOffset;
            iconMoveRemainder = currentOffset - sizeOffset;
            return sizeOffset;
        }
    }

    /**
     * The total shrink over 100 steps is 48dp - 24dp. Below 2 px nothing is applied and the amount
     * is carried. Otherwise the even whole pixels are halved, because each side moves by the
     * returned value, and the rest is carried. Example at 1 px/dp: 0.24 per step, so an offset of
     * 10 gives 2.4, which returns 1 and carries 0.4.
     */
    public final int getIconSizeOffset(int offset) {
        float maxSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 48);
        float minSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 24);
        float perStepOffset = (maxSize - minSize) / 100f;
        float currentOffset = perStepOffset * offset + remainOffset;
        FileLog.debug(TAG, "getIconResize sizeOffset currentOffset=" + currentOffset + ", perStepOffset =" + perStepOffset
                + ", remainOffset =" + remainOffset + ",offset=" + offset + "maxSize=" + maxSize + ", minSize:" + minSize);
        if (currentOffset < 2) {
            remainOffset = currentOffset;
            return 0;
        } else {
            int sizeOffset = (int) currentOffset / 2 * 2;
            remainOffset = currentOffset - sizeOffset;
            return sizeOffset / 2;
        }
    }

    public final int getContainerOffset(int offset) {
        float maxSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 48);
        float minSize = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), -10);
        float iconSizeOffset = maxSize / 2;
        float margin = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 6);
        float padding = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 4);
        // Totals 24dp - 10dp + 6dp + 4dp = 24dp over 100 steps; at 1 px/dp an offset of 10 gives
        // 2.4, which returns 2 and carries 0.4.
        float perStepOffset = iconSizeOffset + minSize + margin + padding;
        perStepOffset = perStepOffset/100f;
        float currentOffset = iconRemainOffset + offset * perStepOffset;
        if (currentOffset < 1) {
            iconRemainOffset = currentOffset;
            return (int) currentOffset;
        } else {
            int wholeOffset = (int) currentOffset;
            iconRemainOffset = currentOffset - wholeOffset;
            return wholeOffset;
        }
    }

    public final void moveIconByOffset(int offset) {
        if (iconOffset >= 100) {
            return;
        }

        // The direction of the offset is dropped. Example: at progress 95 an offset of -10 becomes
        // 10, the target 105 is over the cap, so only 5 is applied and the progress ends at
        // exactly 100.
        int abOffset = Math.abs(offset);
        int targetOffset = abOffset + iconOffset;
        if (targetOffset > 100) {
            abOffset = 100 - iconOffset;
        }
        FileLog.debug(TAG, "moveIcon iconOffset=" + iconOffset + ", offset=" + offset + ", abOffset=" + abOffset
                + ", targetOffset=" + targetOffset + "moveOffsetSp=100");
        iconOffset += abOffset;
        moveIcon(abOffset);
    }

    public void resetPullBack() {
        invalidate();
        // Gives back all the height removed so far; pullBackEnabled is left as it is, so the child
        // goes back to normal bounds only on a layout pass made while pull-back is disabled.
        restoreContainer(containerOffset);
        iconOffset = 0;
        remainOffset = 0;
        iconRemainOffset = 0;
        pullScale = 1.0f;
        iconMoveRemainder = 0f;
        containerRemainder = 0f;
    }

    public final void restoreContainer(int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height += offset;
        FileLog.debug(TAG, "resetContainer params.height=" + params.height + ", resetoffset=" + offset);
        setLayoutParams(params);
        containerOffset = 0;
    }

    public void onPullOffset(int offset) {
        if (!pullBackEnabled) {
            return;
        }
        moveIconByOffset(offset);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FileLog.debug(TAG, "isPullBackEnable=" + pullBackEnabled);
        if (pullBackEnabled) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

    }
}
