/*
 * A RelativeLayout that, while active, shrinks and slides its first child (an icon), slides and
 * fades its second child (text), and reduces its own height, all driven by a 0–100 progress total
 * kept in iconOffset. moveBy passes steps to moveIcon, which clamps the total at 100 and calls
 * moveViews. moveViews turns each step into pixel amounts through four helpers, each carrying
 * fractional pixels in its own remainder field, then lays the children out directly and shrinks
 * the layout's height. Call activate before moving, since while active onLayout skips normal
 * layout so these manual positions survive. reset gives back the accumulated height and clears
 * progress and remainders.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;

public class PullBackLayout extends RelativeLayout {

    /**
     * Gates moveBy and startResetAnimation, and makes onLayout skip normal layout.
     */
    public boolean active = false;
    /**
     * Running progress total, 0 to 100, added to only in moveViews and cleared in reset.
     */
    public int iconOffset = 0;
    /**
     * Pixels removed from the layout height so far, which resetContainer adds back.
     */
    public int containerOffset = 0;
    /**
     * This and the next three fields hold sub-pixel leftovers for getIconResize, getContainerMove,
     * getIconHorSize and getTextHorSize, so truncation error does not build up across steps.
     */
    public float iconRemainder = 0;
    public float containerRemainder = 0;
    public float iconMoveRemainder = 0;
    public float textMoveRemainder = 0;
    /**
     * 0.025 × 40 = 1.0, so the text alpha reaches 0 when the total reaches 40.
     */
    public float fadeStep = 0.025f;
    public float fadeStepSlow = 0.0125f;
    public float fadeAlpha = 1.0f;
    public View textView;
    /**
     * Text child's measured width, captured only by a normal layout pass and used by the
     * horizontal move sizes.
     */
    public float textWidth;

    public PullBackLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null context gives 0, so every derived pixel amount and each move step becomes 0.
     */
    public static float dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Caches child index 1 on the first call, and later calls return that same view.
     */
    private View getTextView() {
        if (textView == null) {
            textView = getChildAt(1);
        }
        return textView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Skipping super.onLayout while active keeps relayouts triggered by moveContainer from
        // undoing the children's manual positions. textWidth also keeps its pre-activation value.
        if (active) {
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        textWidth = getTextView().getMeasuredWidth();
    }

    /**
     * Does nothing unless active, and runs once for 500 ms.
     */
    public void startResetAnimation() {
        if (!active) {
            return;
        }

        // Each frame moves by the gap between the animated value and iconOffset, so iconOffset
        // follows the animated value. The clamp in moveIcon stops growth at exactly 100.
        ValueAnimator animator = ValueAnimator.ofInt(iconOffset, 100);
        animator.setDuration(500);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (int) animation.getAnimatedValue();
                moveBy(num - iconOffset);
            }
        });
        animator.start();
    }

    /**
     *
     * @param offset 移动偏移量百分比 范围(0 - 100)
     */
    public void moveBy(int offset) {
        // The sign of the offset is discarded downstream, because moveIcon uses its absolute
        // value.
        if (!active) {
            return;
        }
        moveIcon(offset);

    }

    /**
     * Example: with a total of 95 and an offset of -10, abOffset is 10 and the target is 105. That
     * exceeds 100, so only 5 is applied. Once the total is 100, further calls return at once.
     */
    public final void moveIcon(int offset) {
        if (iconOffset >= 100) {
            return;
        }
        int abOffset = Math.abs(offset);
        int targetOffset = iconOffset + abOffset;
        if (targetOffset > 100) {
            abOffset = 100 - iconOffset;
        }
        DocsLogger.debug("PullBackLayout", "moveIcon iconOffset=" + iconOffset + ", offset=" + offset
                + ", abOffset=" + abOffset + ", targetOffset=" + targetOffset + "moveOffsetSp=100");
        moveViews(abOffset);
    }

    /**
     * Pixel sizes are computed from the step before iconOffset is updated. The fade then uses the
     * new total.
     */
    public final void moveViews(int offset) {
        int sizeOffset = getIconResize(offset);
        View view = getChildAt(0);
        View textView = getChildAt(1);
        int iconHorSize = getIconHorSize(offset);
        int iconRightHorSize = iconHorSize;
        int textHorSize = getTextHorSize(offset);
        int containerMoveSize = getContainerMove(offset);
        // Both icon edges shift left by iconHorSize, while sizeOffset insets every side, shrinking
        // width and height by twice that inset.
        view.layout(
                view.getLeft() + sizeOffset - iconHorSize,
                view.getTop() + sizeOffset,
                view.getRight() + (-(iconRightHorSize + sizeOffset)),
                view.getBottom() + (-(sizeOffset)));

        // The text moves right by textHorSize and up by the same amount the container height
        // drops.
        textView.layout(
                textView.getLeft() + textHorSize,
                textView.getTop() - containerMoveSize,
                textView.getRight() + textHorSize,
                textView.getBottom() - containerMoveSize);
        moveContainer(containerMoveSize);
        DocsLogger.debug("PullBackLayout", "moveIcon view.getLeft()=" + view.getLeft()
                + ", view.getRight()=" + view.getRight() + "offset=" + offset + "sizeOffset=" + sizeOffset);
        DocsLogger.debug("PullBackLayout", "moveText textView.getLeft()=" + textView.getLeft() + ", textView.getTop()="
                + textView.getTop() + ", textView.getRight()" + textView.getRight()
                + "textView.getBottom()=" + textView.getBottom());
        iconOffset += offset;
        refreshTextAlpha(textView, iconOffset);
    }

    /**
     * @param offset 总偏移量
     */
    public final void refreshTextAlpha(View textView, int offset) {
        // Alpha is derived from the running total, so it falls from 1.0 to 0 as the total
        // reaches 40.
        if (offset < 40) {
            fadeAlpha = 1.0f - ((float) offset * fadeStep);
        } else if (offset >= 40 && offset < 80) {
            // From 40 the text child is made visible, since reset hides it, but it stays at alpha
            // 0 until the total reaches 80.
            fadeAlpha = 0f;
            getTextView().setVisibility(View.VISIBLE);
        } else if (offset >= 80 && offset < 100) {
            // Between 80 and 99 alpha is (total - 80) * 0.0125, e.g. 0.125 at 90.
            // At 100 it snaps to 1.
            fadeAlpha = ((float) offset - 80f) * fadeStepSlow;
            getTextView().setVisibility(View.VISIBLE);
        } else {
            // A total of 100 or more restores full opacity.
            fadeAlpha = 1.0f;
        }
        DocsLogger.debug("PullBackLayout", "refreshTextAlpha fadeAlpha=" + fadeAlpha
                + ",offset=" + offset);
        textView.setAlpha(fadeAlpha);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    /**
     * Treats the layout params height as a pixel value and subtracts the step. The amount is added
     * to containerOffset so the height can be restored later.
     */
    public final void moveContainer(int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = params.height - offset;
        DocsLogger.debug("PullBackLayout", "doMoveContainer params.height=" + params.height + ", offset=" + offset);
        setLayoutParams(params);
        containerOffset += offset;
    }

    /**
     * Adds the given amount back to the height and zeroes containerOffset, so it must be passed
     * the full accumulated value, as reset does.
     */
    public final void resetContainer(int resetoffset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = params.height + resetoffset;
        DocsLogger.debug("PullBackLayout", "resetContainer params.height=" + params.height + ", resetoffset=" + resetoffset);
        setLayoutParams(params);
        containerOffset = 0;
    }

    /**
     * Child positions are not restored here. They return only through a normal layout pass, which
     * onLayout runs only when not active.
     */
    public void reset() {
        invalidate();
        resetContainer(containerOffset);
        iconOffset = 0;
        iconRemainder = 0;
        containerRemainder = 0;
        fadeAlpha = 1.0f;
        iconMoveRemainder = 0;
        textMoveRemainder = 0;

        getTextView().setAlpha(fadeAlpha);
        getTextView().setVisibility(INVISIBLE);
    }

    /**
     * The full 48dp-to-24dp shrink is spread over 100 percent. At density 3 that is 72px, or
     * 0.72px per percent. A step of 10 gives 7.2px: 6 is used, 1.2 is carried, and the returned
     * inset is 6 / 2 = 3.
     */
    public final int getIconResize(int iconOffset) {
        float maxSize = dpToPx(AppContextHolder.getContext(), 48);
        float minSize = dpToPx(AppContextHolder.getContext(), 24);

        final float perStepOffset = (maxSize - minSize) / 100f;
        float currentOffset = perStepOffset * iconOffset + iconRemainder;
        DocsLogger.debug("PullBackLayout", "getIconResize sizeOffset currentOffset=" + currentOffset + ", perStepOffset ="
                + perStepOffset + ", remainOffset =" + iconRemainder
                + ",offset=" + iconOffset + "maxSize=" + maxSize + ", minSize:" + minSize);
        int defOffset = 0;
        // Below 2 px nothing is applied and the whole amount is carried to the next step.
        if (currentOffset < 2) {
            iconRemainder = currentOffset;
        } else {
            // Rounding down to an even count and halving keeps the icon centred, because the inset
            // is applied on both sides.
            defOffset = (int) currentOffset / 2 * 2;
            iconRemainder = currentOffset - defOffset;
            defOffset = defOffset / 2;
        }

        return defOffset;
    }

    /**
     *
     * @param iconOffset 以百分比为单位的移动量，范围(0 - 100)
     */
    public final int getIconHorSize(int iconOffset) {
        // The 48dp terms cancel, giving a total travel of (textWidth − 15dp) / 2 + 12dp. At
        // density 3 with textWidth 300 px this is 127.5 + 36 = 163.5 px, or 1.635 px per percent.
        // A step of 10 returns 16 and carries 0.35.
        float parentIvStartMargin = dpToPx(AppContextHolder.getContext(), -15);
        float sourceIvWidth = dpToPx(AppContextHolder.getContext(), 48);
        float targetIvWidth = dpToPx(AppContextHolder.getContext(), 24);

        float widthOfTarget = (parentIvStartMargin + sourceIvWidth + this.textWidth - sourceIvWidth) / 2;
        float removeIconHorSize = widthOfTarget + ((sourceIvWidth - targetIvWidth) / 2);
        DocsLogger.debug("PullBackLayout", "getIconHorSize textWidth=" + this.textWidth
                + ", iconMoveOffset=" + removeIconHorSize);
        float visualMoveOffset = removeIconHorSize / 100.f * iconOffset;
        float currentMoveOffset = iconMoveRemainder + visualMoveOffset;
        // Under 1 px the step returns 0 and carries the whole amount.
        if (currentMoveOffset < 1) {
            iconMoveRemainder = currentMoveOffset;
        } else {
            iconMoveRemainder = currentMoveOffset - (int) currentMoveOffset;
        }

        return (int)currentMoveOffset;
    }

    /**
     *
     * @param iconOffset 以百分比为单位的移动量，范围(0 - 100)
     * @return 以px为单位的移动量
     */
    public final int getTextHorSize(int iconOffset) {
        // textWidth cancels, so the total is a fixed (48dp − 15dp) / 2 = 16.5dp. At density 3 that
        // is 49.5 px, and a step of 10 gives 4.95, returning 4 and carrying 0.95.
        float parentIvStartMargin = dpToPx(AppContextHolder.getContext(), -15);
        float sourceIvWidth = dpToPx(AppContextHolder.getContext(), 48);

        float widthOfTarget = (parentIvStartMargin + sourceIvWidth + this.textWidth - this.textWidth) / 2;
        DocsLogger.debug("PullBackLayout", "getTextHorSize textWidth=" + this.textWidth
                + ", textMoveOffset=" + widthOfTarget);
        float visualMoveOffset = widthOfTarget / 100f * iconOffset;
        float currentMoveOffset = textMoveRemainder + visualMoveOffset;
        if (currentMoveOffset < 1) {
            textMoveRemainder = currentMoveOffset;
        } else {
            textMoveRemainder = currentMoveOffset - (int) currentMoveOffset;
        }

        return (int)currentMoveOffset;
    }

    /**
     * The total is 24 − 10 + 6 + 4 = 24dp. At density 3 that is 72 px, or 0.72 px per percent, so
     * a step of 10 returns 7 and carries 0.2. Over a full run of 100 the height drops by about
     * 24dp.
     */
    public final int getContainerMove(int offset) {
        float afterShowTextTopMargin = dpToPx(AppContextHolder.getContext(), -10);
        float textViewMarginTop = dpToPx(AppContextHolder.getContext(), 6);
        float sourceIvWidth = dpToPx(AppContextHolder.getContext(), 48);
        float extraMargin = dpToPx(AppContextHolder.getContext(), 4);
        float offsetContainer = sourceIvWidth / 2 + afterShowTextTopMargin + textViewMarginTop + extraMargin;

        float stepContainerMove = offsetContainer / 100f;
        float currentContainerMove = containerRemainder + offset * stepContainerMove;
        if (currentContainerMove < 1) {
            containerRemainder = currentContainerMove;
        } else {
            containerRemainder = currentContainerMove - (int) currentContainerMove;
        }

        return (int) currentContainerMove;
    }
}
