/*
 * Paints a card background in up to three layers gated by EffectFlags: a blurred offset shadow, a
 * diagonal gradient in a rounded rect, and one or two blurred color ovals clipped to that rect.
 * draw shifts to the clip origin and brackets the layers with save and restore, which also undoes
 * the ovals' clip.
 */
package app.visualeffect;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.honor.vieweffect.hnvisualeffect.AbstractVisualEffect;

public class ShadowGlowEffect extends AbstractVisualEffect {
    public MaskFilter innerBlur = new BlurMaskFilter(120.0f, BlurMaskFilter.Blur.NORMAL);
    /**
     * Only outerBlur is rescaled by updateBlurForDensity; innerBlur keeps 120 on every screen.
     */
    public MaskFilter outerBlur = new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.NORMAL);
    public Paint glowPaint = new Paint();
    public  Path path =new Path();
     public Paint shadowPaint =new Paint();
    public Paint gradientPaint = new Paint();

    public ShadowGlowEffect(EffectConfig props) {
        super(props);
        updateBlurForDensity(props.getResources());
    }

    private void drawGlowOvals(Canvas canvas) {
        path.rewind();
        path.addRoundRect(getRect(),getRadius(),getRadius(),Path.Direction.CCW);
        // This clip has no save of its own; it lasts until restore in draw, which is why the ovals
        // are drawn last.
        canvas.clipPath(path);
        glowPaint.setMaskFilter(innerBlur);
        RectF oval = leftOvalRect(getRect());
        glowPaint.setColor(getLightColors()[0]);
        canvas.drawOval(oval,glowPaint);
        // The first light color is required; a second adds the right oval and any further ones are
        // ignored.
        if(getLightColors().length>1){
            RectF oval1 = rightOvalRect(getRect());
            glowPaint.setColor(getLightColors()[1]);
            canvas.drawOval(oval1,glowPaint);
        }
        glowPaint.setMaskFilter(null);
    }

    public final void updateBlurForDensity(Resources res) {
        if (res == null || res.getDisplayMetrics() == null) {
            return;
        }
        float density = res.getDisplayMetrics().density;
        // Densities of 3.5 and up keep the 50 default; below that the radius scales as density /
        // 4.5 × 50, e.g. 3.0 gives about 33.3.
        if (Float.compare(density, 3.5f) >= 0) {
            return;
        }
        outerBlur = new BlurMaskFilter(density / 4.5f * 50.0f, BlurMaskFilter.Blur.NORMAL);
    }

    public final RectF rightOvalRect(RectF rect) {
        RectF oval = new RectF();
        oval.left = rect.left + rect.width() * 0.45f;
        // For a 100×40 rect at origin this oval spans 45..100 across and -36.8..15.2 down, mostly
        // above the rect, so the clip leaves only its lower part.
        oval.top = rect.top - rect.height() * 0.92f;
        oval.right = oval.left + rect.width() * 0.55f;
        oval.bottom = oval.top + rect.height() * 1.30f;
        return oval;
    }
    public final RectF leftOvalRect(RectF rect) {
        RectF oval = new RectF();
        // For the same 100×40 rect: 15..70 across and 12.8..58 down, spilling past the bottom
        // edge.
        oval.left = rect.left + rect.width() * 0.15f;
        oval.top = rect.top + rect.height() * 0.32f;
        oval.right = oval.left + rect.width() * 0.55f;
        oval.bottom = oval.top + rect.height() * 1.13f;
        return oval;
    }

    public final void drawGradientBackground(Canvas canvas) {
        // Runs from bottom-left to top-right in local coordinates starting at 0, and a new shader
        // is built on every draw.
        LinearGradient shader = new LinearGradient(0.0f, getRect().height(), getRect().width(), 0.0f,
                getGradientColors(), getGradientPositions(), Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        canvas.drawRoundRect(getRect(), getRadius(), getRadius(), gradientPaint);
        gradientPaint.setShader(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = canvas.getClipBounds();
        if (bound.left != 0 || bound.top != 0) {
            canvas.translate(bound.left, bound.top);
        }
        canvas.save();
        if (EffectFlags.hasShadow(getEffect())) {
            drawShadow(canvas);
        }
        if (EffectFlags.hasGradient(getEffect())) {
            drawGradientBackground(canvas);
        }
        if (EffectFlags.hasLight(getEffect())) {
            drawGlowOvals(canvas);
        }
        canvas.restore();
        if (bound.left != 0 || bound.top != 0) {
            canvas.translate(-bound.left, -bound.top);
        }
    }


    public final void drawShadow(Canvas canvas) {
        float left = getRect().width() * 0.04f;
        float top = getRect().height() * 0.28f;
        // For a 100×40 rect the shadow covers 4..96 by 11.2..45.6, extending 5.6 below the rect;
        // corners use a fixed 20 radius.
        float right = getRect().width() * 0.92f + left;
        float bottom = getRect().height() * 0.86f + top;
        RectF rect = new RectF(left,top,right,bottom);
        shadowPaint.setColor(getShadowColor());
        shadowPaint.setMaskFilter(outerBlur);
        canvas.drawRoundRect(rect, 20f, 20f, shadowPaint);
        shadowPaint.setShader(null);
        shadowPaint.setMaskFilter(null);
    }

}
