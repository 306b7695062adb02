/*
 * Image view that shakes horizontally and draws a fading motion trail behind itself.
 * startShockAnim drives translationX with an animator, and each update records how many trail
 * copies to draw and which way the view moved. onDraw uses those values to stamp offset,
 * translucent copies of the image from an offscreen bitmap, then draws the image normally.
 * onSizeChanged sizes that bitmap and the per-copy offset.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import com.hihonor.honorcloud.common.view.widget.ShockInterpolator;

import app.log3.FileLog;

public class ShockImageView extends HwImageView {
    /**
     * Offscreen canvas backed by shockBitmap once the view has a nonzero size; onDraw renders the
     * image into it to get the picture that the trail copies.
     */
    public Canvas shockCanvas;
    public Bitmap shockBitmap;
    public float shockAmplitude;
    public Paint shockPaint;
    /**
     * Number of trail copies for the current frame, set by each animator update.
     */
    public int shockSteps;
    /**
     * True when the last update did not move right, meaning translation fell or stayed the same;
     * it picks the sign of the trail offset.
     */
    public boolean shockToLeft;
    /**
     * 震动动画振幅
     */
    public float shockAnimAmplitude;
    /**
     * 震动动画持续时长
     */
    public long shockAnimDuration;

    public ShockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shockCanvas = new Canvas();
        shockPaint = new Paint();
        shockAnimAmplitude = 96.0f;
        shockAnimDuration = 690;
    }

    /**
     * Stamps shockSteps copies of shockBitmap, each shifted a further shock_amplitude along x,
     * with paint alpha fading from shock_alpha down toward 5; for example, shock_alpha 40 with 5
     * steps gives alphas 40, 16, 10, 7, 6.
     */
    public final void drawShockTrail(Canvas canvas, float shock_amplitude, int shock_alpha) {
        canvas.save();
        // The guard keeps the divisions below from dividing by zero, and the early restore
        // balances the save above.
        if (shockSteps == 0 || shock_alpha == 0) {
            canvas.restore();
            return;
        }
        float alphaOfStep = 1.0f;
        double alpha = 1.0f / shock_alpha;
        float alphaEnd = 0.2f;
        // The reciprocal alpha rises by equal increments from 1/shock_alpha, stopping one step
        // short of 0.2, so the paint alpha 1/alpha falls steeply at first.
        float eachStep = (alphaEnd - alphaOfStep / shock_alpha) / shockSteps;
        for (int i = 0; i < shockSteps; i++) {
            // Translations accumulate on the canvas, so copy i lands (i+1) amplitudes away; the
            // restore at the end undoes them all.
            canvas.translate(shock_amplitude, 0);
            shockPaint.setAlpha((int) (alphaOfStep / alpha));
            if (shockBitmap != null && !shockBitmap.isRecycled()) {
                canvas.drawBitmap(shockBitmap, 0, 0, shockPaint);
            }
            alpha += eachStep;
        }
        canvas.restore();
    }

    /**
     * Animates from 0 to shockAnimAmplitude over shockAnimDuration using ShockInterpolator; the
     * setters below only affect animations started after they are called.
     */
    public void startShockAnim() {
        // 设置图片移动轨迹
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, shockAnimAmplitude);
        // 设置图片移动的时间
        valueAnimator.setDuration(shockAnimDuration);
        valueAnimator.setInterpolator(new ShockInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float lastAnimatorValue = getTranslationX();
            if (animation.getAnimatedValue() == null) {
                FileLog.error("ShockImageView", "getAnimatedValue is null");
            } else {
                float nowAnimatorValue = (float)animation.getAnimatedValue();
                float diff = Math.abs(lastAnimatorValue - nowAnimatorValue);
                // Faster movement gives a longer trail: a 10 px jump in one frame yields 4 copies.
                shockSteps = (int)(diff * 0.4f);
                setTranslationX(nowAnimatorValue);
                if (nowAnimatorValue - lastAnimatorValue > 0) {
                    shockToLeft = false;
                } else {
                    shockToLeft = true;
                }
                //刷新View
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The trail is drawn only while the view is displaced; at rest, just the normal image is
        // drawn. The image is first rendered into the offscreen canvas so that shockBitmap holds
        // this frame's picture.
        if (getTranslationX() != 0) {
            super.onDraw(shockCanvas);
            if (shockToLeft) {
                // Moving left puts the copies at positive x, behind the motion, and moving right
                // puts them at negative x.
                drawShockTrail(canvas, shockAmplitude, 40);
            } else {
                drawShockTrail(canvas, -shockAmplitude, 40);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes keep the previous bitmap, since createBitmap rejects zero dimensions.
        if (w > 0 && h > 0) {
            shockBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            shockCanvas.setBitmap(shockBitmap);
        }
        // Scales with width, e.g. 100 px wide gives 2 px per step.
        shockAmplitude = getWidth() * 0.02f;
    }

    public void setShockAnimAmplitude(float shockAnimAmplitude) {
        this.shockAnimAmplitude = shockAnimAmplitude;
    }

    public void setShockAnimDuration(long shockAnimDuration) {
        this.shockAnimDuration = shockAnimDuration;
    }
}
