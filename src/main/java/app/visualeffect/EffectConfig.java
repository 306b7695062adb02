/*
 * Mutable set of drawing settings handed to effect constructors; each getter returns the stored
 * field itself, arrays included, so later changes to a passed array are seen by the effect.
 */
package app.visualeffect;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;

public class EffectConfig {
    /**
     * Read through EffectFlags by ShadowGlowEffect to decide which layers draw.
     */
    public int effect;

    /**
     * 渐变背景
     */
    public int[] gradientColors;

    /**
     * 渐变位置
     */
    public float[] gradientPositions;

    /**
     * 灯光颜色
     */
    public int[] lightColors;

    /**
     * 影子颜色
     */
    public int shadowColor= Color.parseColor("#33256FFF");

    public Shape shape;

    public Resources resources;

    public int getEffect() {
        return effect;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    /**
     * There is no matching setter, so positions come only from direct field writes; when not null,
     * LinearGradient needs one entry per gradient color.
     */
    public float[] getGradientPositions() {
        return gradientPositions;
    }

    public int[] getLightColors() {
        return lightColors;
    }

    public Resources getResources() {
        return resources;
    }


    public int getShadowColor() {
        return shadowColor;
    }

    public Shape getShape() {
        return shape;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setLightColors(int[] lightColors) {
        this.lightColors = lightColors;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }
}
