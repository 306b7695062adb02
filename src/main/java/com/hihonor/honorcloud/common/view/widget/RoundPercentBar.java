/*
 * Draws a horizontal bar of up to eight coloured segments over a rounded grey background, and
 * animates it. animateProgress checks and clamps the total, then starts a ValueAnimator whose
 * value caps every segment through the setProgressN setters. It also counts non-zero and tiny
 * targets into visibleCount and smallCount, and sets a percentage content description. Each redraw
 * runs onDraw, which resets cursor and walks the segments in a fixed order, with each drawing call
 * advancing the shared cursor. computePosition maps cursor values to pixels using getRestLength
 * and getMax, and in RTL the origin flips so segments grow from the right edge.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.StringIds2;
import app.ids.StyleableIds;
import app.util3.HiDiskCommonUtil;

public class RoundPercentBar extends View {
    private static final int DEFAULT_ROUND_MAX = 100;

    private static final String TAG = "RoundPercentBar";

    /**
     * Pixel width of a separator and of a tiny segment's fixed block, computed once when the class
     * loads from the application context's density.
     */
    public static final int SEGMENT_WIDTH = HiDiskCommonUtil.dpToPxForAppContext(2);

    /**
     * Only used by getMwidth when the view has no width yet: the screen width minus this on both
     * sides.
     */
    public static final int PADDING = HiDiskCommonUtil.dpToPxForAppContext(16);

    public Context context;

    /**
     * Segment values share the units of getMax; the animator rewrites them each frame, and onDraw
     * skips any value that is not above 0.
     */
    public float progress0;

    public float progress1;

    public float progress2;

    public float progress3;

    public float progress4;

    public float progress5;

    public float progress6;

    public float progress7;

    /**
     * Any non-zero value keeps progress7 from being drawn, though it is still counted in
     * animateProgress.
     */
    public int suppressLastSegment;

    /**
     * Read from the roundMax attribute (default 100); if it stays 0, for example when initColors
     * throws before reading it, getMax falls back to 1000.
     */
    public float maxValue;

    /**
     * Holds -1 until animateProgress stores the total clamped to getMax.
     */
    public float totalProgress = -1;

    public int bgColor;

    public int color6;

    public int color8;

    public int color4;

    public int color7;

    public int accentColor;

    public int tertiaryColor;

    public int color9;

    /**
     * Loaded from the same colour resource as color9.
     */
    public int color9Alt;

    public int whiteColor;

    /**
     * Running position in progress units while onDraw walks the segments; each draw helper adds
     * what it used, so the call order fixes the layout.
     */
    public float cursor;

    /**
     * Four x/y radius pairs, one per corner, for the clip path in onDraw.
     */
    public float[] cornerRadii = new float[] {30, 30, 30, 30, 30, 30, 30, 30};

    public Paint paint = new Paint();

    /**
     * Set by animateProgress from the target values; getRestLength reserves SEGMENT_WIDTH pixels
     * for each count here and in smallCount.
     */
    public int visibleCount;

    public int smallCount;

    public RoundPercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initColors, which reads resources through this field.
        this.context = context;
        initColors(attrs);
    }

    /**
     * Converts SEGMENT_WIDTH into progress units against a fixed scale of 1000 rather than getMax:
     * a 1000-pixel bar with a 6-pixel segment gives 6. It serves both as the small-segment
     * threshold and as the cursor step after each block.
     */
    public float getBlankOrSmallestProgress() {
        return 1000f * SEGMENT_WIDTH / getMwidth();
    }

    public float getMax() {
        return 0 < maxValue ? maxValue : DEFAULT_ROUND_MAX * 10;
    }

    /**
     * Before layout getWidth is 0, so the bar width is estimated from the screen.
     */
    public float getMwidth() {
        return getWidth() > 0 ? getWidth() : CommonUtil.getScreenWidth(context) - 2 * PADDING;
    }

    /**
     * Pixels left for proportional bars after reserving fixed blocks; for example, 900 wide with 3
     * counts of 6 pixels gives 882.
     */
    public float getRestLength() {
        return getMwidth() - (visibleCount + smallCount) * SEGMENT_WIDTH;
    }

    /**
     * Draws one SEGMENT_WIDTH block starting at the cursor's pixel position, extending left in RTL
     * and right otherwise, then moves the cursor by the block's progress equivalent. It draws both
     * tiny segments and the white separators.
     */
    public final void drawSegment(Paint paint, int color, float origin, Canvas canvas) {
        paint.setColor(color);
        RectF rect;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            rect = new RectF(computePosition(origin, cursor), 0, computePosition(origin, cursor) - SEGMENT_WIDTH, 50.0F);
        } else {
            rect = new RectF(computePosition(origin, cursor), 0, computePosition(origin, cursor) + SEGMENT_WIDTH, 50.0F);
        }
        canvas.drawRoundRect(rect, origin, 0.0F, paint);
        cursor += getBlankOrSmallestProgress();
    }

    /**
     * Draws progress0 from the bar's edge rather than from the cursor: start is 0 in LTR and the
     * full width when origin is non-zero (RTL). A tiny value gets a fixed block, otherwise a bar
     * up to progress0's mapped position, and a white separator follows either way.
     */
    public final void drawFirstSegment(Canvas canvas, float origin) {
        paint.setColor(color4);
        float start = 0;
        if (origin != 0) {
            start = getMwidth();
        }
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isSmallSegment(progress0)) {
            if (isRtl) {
                canvas.drawRoundRect(start, 0, start - SEGMENT_WIDTH, 50.0F, origin, 0.0F, paint);
            } else {
                canvas.drawRoundRect(start, 0, start + SEGMENT_WIDTH, 50.0F, origin, 0.0F, paint);
            }
            cursor += getBlankOrSmallestProgress();
        } else {
            canvas.drawRoundRect(start, 0, computePosition(origin, progress0), 50.0F, origin, 0.0F, paint);
            // The cursor moves by the real value, so the next segment starts where this bar ended.
            cursor += progress0;
        }
        drawSegment(paint, whiteColor, origin, canvas);
    }

    /**
     * Draws one later segment at the cursor: a fixed block when the value is tiny so it stays
     * visible, otherwise a proportional bar, followed by a white separator block.
     */
    public final void drawProgressSegment(Canvas canvas, float origin, int color, float value) {
        paint.setColor(color);
        if (isSmallSegment(value)) {
            drawSegment(paint, color, origin, canvas);
        } else {
            drawBar(canvas, origin, value);
        }

        drawSegment(this.paint, whiteColor, origin, canvas);
    }

    /**
     * Spans from the cursor to cursor + value in pixel terms; the cursor then moves by value.
     */
    public final void drawBar(Canvas canvas, float origin, float value) {
        RectF rect = new RectF(computePosition(origin, cursor), 0, computePosition(origin, cursor + value), 50.0F);
        canvas.drawRoundRect(rect, origin, 0.0F, this.paint);
        cursor += value;
    }

    /**
     * Maps a cursor value to an x pixel. In LTR origin is 0, so bigger - smaller is not positive
     * and the result is smaller * rest / max; for example, cursor 50, rest 882 and max 100 give
     * 441. In RTL origin is getMax, so the distance from the far end is scaled and the reserved
     * pixels are added: cursor 50 gives 441 + 18 = 459, and cursor 0 gives the full 900.
     */
    public float computePosition(float bigger, float smaller) {
        float baseLength = bigger - smaller;
        if (baseLength * getRestLength() / getMax() > 0) {
            return baseLength * getRestLength() / getMax() + SEGMENT_WIDTH * (visibleCount + smallCount);
        } else {
            return smaller * getRestLength() / getMax();
        }
    }

    /**
     * Loads the colours and roundMax from the theme and attributes, and does nothing when the
     * context or its resources are null. On NotFoundException the fields read so far keep their
     * values and the rest stay 0.
     */
    public final void initColors(AttributeSet attrs) {
        final String tag = TAG;
        if (context == null) {
            FileLog.info(tag, "context = null");
        } else if (context.getResources() == null) {
            FileLog.info(tag, "curContext.getResources() =null");
        } else {
            TypedArray typeArray = null;
            try {
                typeArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundPercentBar);
                bgColor = context.getResources().getColor(ColorIds.hidisk_roundpercentbar_graywhite);
                color7 = context.getResources().getColor(ColorIds.magic_color_7);
                color4 = context.getResources().getColor(ColorIds.magic_color_4);
                color6 = context.getResources().getColor(ColorIds.magic_color_6);
                color8 = context.getResources().getColor(ColorIds.magic_color_8);
                color9 = context.getResources().getColor(ColorIds.magic_color_9);
                final int color9Id = ColorIds.magic_color_9;
                final int theMagicColor9 = context.getResources().getColor(color9Id);
                color9Alt = theMagicColor9;
                final int accentColorRes = ColorIds.magic_accent;
                accentColor = context.getResources().getColor(accentColorRes);
                final int tertiaryColorRes = ColorIds.magic_color_tertiary;
                tertiaryColor = context.getResources().getColor(tertiaryColorRes);
                final int whiteColorRes = ColorIds.hidisk_white;
                whiteColor = context.getResources().getColor(whiteColorRes);

                maxValue = typeArray.getInteger(StyleableIds.RoundPercentBar_roundMax, DEFAULT_ROUND_MAX);
            } catch (Resources.NotFoundException err) {
                FileLog.info(tag, "NotFoundException");
            } finally {
                // Recycled in finally so the TypedArray is released even when a colour lookup
                // throws.
                if (typeArray != null) {
                    typeArray.recycle();
                } else {
                    FileLog.info(tag, "typeArray == null");
                }
            }
        }
    }

    /**
     * True only for values above 0 and at most getBlankOrSmallestProgress; 0 and negative values
     * count as not drawn rather than small.
     */
    public boolean isSmallSegment(float progress) {
        return getBlankOrSmallestProgress() >= progress && 0 < progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset so every frame lays the segments out from the start; otherwise the cursor would
        // keep the previous frame's total.
        cursor = 0;

        float start = 0;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // The RTL origin makes computePosition measure from the right edge.
            start = getMax();
        }

        paint.setAntiAlias(true);
        int height = getHeight();
        RectF bounds = new RectF(0, 0, getMwidth(), height);
        Path round = new Path();
        round.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        // Clips all later drawing, including the 50-pixel-high segments, to the rounded view
        // bounds.
        canvas.clipPath(round);
        paint.setColor(bgColor);
        canvas.drawRoundRect(bounds, 0.0F, 0.0F, paint);
        // Segments are drawn in this fixed order, not field order: 0, 1, 5, 3, 4, 2, 6, 7.
        if (0 < progress0) {
            drawFirstSegment(canvas, start);
        }
        if (0 < progress1) {
            drawProgressSegment(canvas, start, color6, progress1);
        }
        if (0 < progress5) {
            drawProgressSegment(canvas, start, color7, progress5);
        }
        if (0 < progress3) {
            drawProgressSegment(canvas, start, color9Alt, progress3);
        }
        if (0 < progress4) {
            drawProgressSegment(canvas, start, color8, progress4);
        }
        if (0 < progress2) {
            drawProgressSegment(canvas, start, color9, progress2);
        }
        if (0 < progress6) {
            drawProgressSegment(canvas, start, accentColor, progress6);
        }

        if (0 < progress7) {
            if (suppressLastSegment == 0) {
                drawProgressSegment(canvas, start, tertiaryColor, progress7);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RoundPercentBar.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // An IllegalArgumentException from the framework call is logged and dropped, and info then
        // does not get the class name.
        try {
            super.onInitializeAccessibilityNodeInfo(info);
            info.setClassName(RoundPercentBar.class.getName());
        } catch (IllegalArgumentException error) {
            FileLog.error(TAG, "IllegalArgumentException in onInitializeAccessibilityNodeInfo");
        }
    }

    /**
     * Animates the segments towards the given values and updates the content description.
     * @param total total progress, capped at the maximum; must not be negative
     */
    public void animateProgress(float progress0, float progress1, float progress5, float progress2, float progress3, float progress4, float progress6, float progress7, final float total) {
        if (total < 0) {
            throw new IllegalArgumentException("total progress not less than 0");
        }
        // Clamps so the animation and the percentage never exceed getMax; for example, total 120
        // with max 100 becomes 100.
        if (total > getMax()) {
            totalProgress = getMax();
        } else {
            totalProgress = total;
        }
        // After the clamp this holds for every total except NaN.
        if (totalProgress <= getMax()) {
            // Starts at 0.1 rather than 0 because the setters only clamp when the cap is above 0;
            // a total below 0.1 makes the animation run downward.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.1F, totalProgress);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Object provider = animation.getAnimatedValue();
                    if (provider != null) {
                        float value = (Float) provider;
                        // Each frame the animated value caps every segment: targets 30 and 10 with
                        // a frame value of 20 become 20 and 10. A cap of 0, reached only when
                        // total is 0, lets each segment take its full target.
                        setProgress0(progress0, value);
                        setProgress1(progress1, value);
                        setProgress2(progress2, value);
                        setProgress3(progress3, value);
                        setProgress4(progress4, value);
                        setProgress5(progress5, value);
                        setProgress6(progress6, value);
                        setProgress7(progress7, value);
                        postInvalidate();
                    }
                }
            });
            valueAnimator.setDuration(1500);
            valueAnimator.start();
        }

        // The counts come from the target values passed to this method, not from the fields that
        // animation frames update. They fix the pixel width that getRestLength reserves.
        float[] progresses = new float[] {progress0, progress1, progress2, progress3, progress4, progress5, progress6, progress7};
        // Zeroed so repeated calls do not add to the previous counts.
        this.visibleCount = 0;
        this.smallCount = 0;
        for (int i = 0; i < 8; i++) {
            float item = progresses[i];
            if (item > 0) {
                this.visibleCount++;
            }
            // A tiny target is counted here and in visibleCount, so it reserves two SEGMENT_WIDTH:
            // targets 40 and 0.5 with a threshold of 6 give visibleCount 2 and smallCount 1.
            if (isSmallSegment(item)) {
                this.smallCount++;
            }
        }

        float percent = (totalProgress / getMax()) * 100;
        int startNum;
        if (percent < 0) {
            startNum = 0;
        } else if (percent > 0 && percent <= 1) {
            // any non-zero usage up to 1% is reported as 1%
            startNum = 1;
        } else {
            // Truncates, so 57.8% is reported as 57 and 0 stays 0.
            startNum = (int) percent;
        }
        // The percentage reflects the clamped total, not the sum of the segments.
        setContentDescription(context.getString(StringIds2.storage_space_occupied, Integer.toString(startNum)));

    }

    /**
     * Stores the smaller of target and cap when cap is positive; with a cap of 0 or less the
     * target is stored as is. Every setProgressN method follows the same rule.
     */
    public final void setProgress2(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress2 = cap;
        } else {
            this.progress2 = target;
        }
    }

    public final void setProgress4(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress4 = cap;
        } else {
            this.progress4 = target;
        }
    }

    public final void setProgress5(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress5 = cap;
        } else {
            this.progress5 = target;
        }
    }

    /**
     * Sets the maximum progress value; must not be negative.
     */
    public void setMax(int max) {
        // Only checks and stores the value; nothing is redrawn and the segment counts are not
        // recomputed, and 0 makes getMax fall back to 1000.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxValue = max;
    }

    public final void setProgress3(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress3 = cap;
        } else {
            this.progress3 = target;
        }
    }

    public final void setProgress0(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress0 = cap;
        } else {
            this.progress0 = target;
        }
    }

    public final void setProgress6(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress6 = cap;
        } else {
            this.progress6 = target;
        }
    }

    /**
     * progress7 is set even when suppressLastSegment keeps it from being drawn.
     */
    public final void setProgress7(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress7 = cap;
        } else {
            this.progress7 = target;
        }
    }

    public final void setProgress1(float target, float cap) {
        if (target >= cap && cap > 0) {
            this.progress1 = cap;
        } else {
            this.progress1 = target;
        }
    }
}
