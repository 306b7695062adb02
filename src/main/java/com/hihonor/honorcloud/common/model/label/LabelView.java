/*
 * Draws a small row of up to three colored dots. Each later dot overlaps the one before it, with a
 * gap carved out so the dots read as separate discs. setColorInts stores the colors, onMeasure
 * sizes the view from their count, and onDraw paints the dots from left to right. All dimensions
 * are fixed when the view is built, by converting dp values through the context's display density.
 */
package com.hihonor.honorcloud.common.model.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签视图
 *
 */
public class LabelView extends View {
    /**
     * Distance from the left and top edges to the first dot's center, so the view is twice this
     * tall; at density 2 it is 10 px.
     */
    public final int centerOffset = dpToPx(getContext(), 5);

    public final int radius = dpToPx(getContext(), 4);

    public final int gap = dpToPx(getContext(), 4);

    /**
     * Spacing between dot centers; at density 2 it is 10*2 - 8 = 12 px, less than the 16 px dot
     * diameter, so neighboring dots overlap.
     */
    public final int step = centerOffset * 2 - gap;

    public List<Integer> colors = new ArrayList<>(3);

    public LabelView(Context context) {
        super(context);
    }

    /**
     * dp转px
     *
     * @param context  context
     * @param dipValue dipValue
     * @return px
     */
    public static int dpToPx(Context context, float dipValue) {
        if (context == null) {
            return 0;
        }

        // The cast truncates: at density 1.5, 5 dp becomes 7 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int length = colors.size();
        // With no colors nothing is drawn, matching the zero width from onMeasure.
        if (length == 0) {
            return;
        }
        paint.setColor(colors.get(0));
        canvas.drawCircle(centerOffset, centerOffset, radius, paint);
        if (length > 1) {
            for (int index = 1; index < length; index++) {
                Path path = new Path();
                path.addCircle(centerOffset + (index * step), centerOffset, radius, Path.Direction.CW);
                Path reversePath = new Path();
                // This cut-out circle is centered on the previous dot with radius centerOffset
                // rather than radius, so removing it leaves a background ring centerOffset -
                // radius wide (2 px at density 2) between the two dots.
                reversePath.addCircle(centerOffset + (index - 1) * step, centerOffset,
                    centerOffset, Path.Direction.CW);
                // save and restore limit both clips to this dot, so the next iteration starts from
                // an unclipped canvas.
                canvas.save();
                canvas.clipPath(path, Region.Op.INTERSECT);
                canvas.clipPath(reversePath, Region.Op.DIFFERENCE);
                paint.setColor(colors.get(index));
                canvas.drawCircle(centerOffset + (index * step), centerOffset, radius, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = centerOffset * 2;
        int count = colors.size();
        // The parent's measure specs are ignored; three colors at density 2 give 20 + 2*12 = 44 px
        // by 20 px.
        int width = (count == 0) ? 0 : centerOffset * 2 + (count - 1) * step;
        setMeasuredDimension(width, height);
    }

    /**
     * setColorInts
     *
     * @param colors colors
     */
    public void setColorInts(List<Integer> colors) {
        // Lists longer than three are cut to their first three entries with subList, which stays
        // backed by the caller's list.
        this.colors = colors.size() > 3 ? colors.subList(0, 3) : colors;
    }
}
