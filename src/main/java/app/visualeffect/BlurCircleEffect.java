/*
 * Draws a soft glow: a blurred circle in the average of the light colors, clipped to a circle
 * centred in the effect's rect.
 */
package app.visualeffect;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.honor.vieweffect.hnvisualeffect.AbstractVisualEffect;

public class BlurCircleEffect extends AbstractVisualEffect {
    public Paint paint = new Paint();

    public MaskFilter blurFilter = new BlurMaskFilter(50,
            BlurMaskFilter.Blur.NORMAL);

    public Path circlePath = new Path();

    public BlurCircleEffect(EffectConfig props) {
        super(props);
        // Averaging fails on an empty light color array, so at least one color is needed.
        int color = ColorUtils.averageColor(getLightColors());
        paint.setColor(color);
        paint.setMaskFilter(blurFilter);
    }

    public final void drawClippedCircle(Canvas canvas) {
        float radius = getRadius();
        circlePath.reset();
        circlePath.addCircle(getRect().centerX(), getRect().centerY(), radius, Path.Direction.CCW);
        canvas.clipPath(circlePath);
        // The drawn circle is centred at rect height rather than centerY, so it sits lower than
        // the clip circle and only its upper part shows.
        canvas.drawCircle(getRect().centerX(), getRect().height(), radius, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = canvas.getClipBounds();
        if (bound.left != 0 || bound.top != 0) {
            // Translate happens before save, so restore does not undo it and the explicit reverse
            // translate below is needed.
            canvas.translate(bound.left, bound.top);
        }
        canvas.save();
        drawClippedCircle(canvas);
        canvas.restore();
        if (bound.left != 0 || bound.top != 0) {
            canvas.translate(-bound.left, -bound.top);
        }
    }
}
