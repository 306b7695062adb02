/*
 * An Interpolator that gives a damped sine oscillation around zero instead of a 0-to-1
 * progression, with x = 5πt. In the middle stage the output is -e^(-0.2x)·sin(1.5x). For t up to
 * 0.125 that value is scaled to 33%. From t = 0.8 on it switches to e^(-0.2x)·sin(x), and sine
 * values that are almost zero are snapped to 0.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.view.animation.Interpolator;

/**
 * ShockInterpolator
 */
public class ShockInterpolator implements Interpolator {
    private static final double MIN_Y1 = 0.00001D;
    private static final float ATTENUATION_FACTOR = 0.2F;
    private static final float SIN_PERIOD_FACTOR = 1.5F;
    private static final float SIN_CREST_NUMBER_FACTOR = 5.0F;
    private static final float FIRST_STAGE = 0.125F;
    private static final float FIRST_STAGE_AMPLITUDE_FACTOR = 0.33F;
    private static final float LAST_STAGE = 0.8F;

    /**
     * getInterpolation
     *
     * @param t float
     * @return float
     */
    @Override
    public float getInterpolation(float t) {
        float posiStage;
        // 衰减的正弦振荡
        double x = (double) t * Math.PI * SIN_CREST_NUMBER_FACTOR;
        // Example at t = 0.5: x ≈ 7.854, e^(-1.571) ≈ 0.208 and -sin(11.781) ≈ 0.707, so y1 ≈
        // 0.147.
        double y1 = Math.exp(-x * ATTENUATION_FACTOR) * -Math.sin(SIN_PERIOD_FACTOR * x);
        if (t <= FIRST_STAGE) {
            y1 *= FIRST_STAGE_AMPLITUDE_FACTOR;
            return (float) y1;
        } else if (t >= LAST_STAGE) {
            posiStage = (float) Math.sin(x);
            // At t = 1, x = 5π, so the computed sine is only a tiny rounding residue. Snapping it
            // to 0 makes the animation end at exactly 0.
            if (Math.abs(posiStage) < MIN_Y1) {
                y1 = 0.0D;
            } else {
                y1 = posiStage;
            }
            y1 *= Math.exp(-x * ATTENUATION_FACTOR);
            return (float) y1;
        } else {
            return (float) y1;
        }
    }
}
