/*
 * Constants shared by split-mode fragment containers: blur-layer alpha values, animation duration
 * and easing curve, the ids telling left from right containers, and the fragment background
 * colour.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.view.animation.PathInterpolator;

/**
 * FragmentContainer 公用属性类
 */
public class FragmentContainer {
    /**
     * 0不模糊
     */
    public static final float BLUR_LAYER_TRANSPARENT = 0.0f;

    /**
     * 40 透明度
     */
    public static final float BLUR_LAYER_FORTY_PERCENT = 0.4f;

    /**
     * 动画的执行时间
     */
    public static final int ANIMATION_DURATION = 300;

    /**
     * 动画插值器
     */
    public static final PathInterpolator INTERPOLATOR_20_90 = new PathInterpolator(0.3f, 0.15f, 0.1f, .85f);

    /**
     * Marks a fragment placed in neither the left nor the right container.
     */
    public static final int CONTAINER_UNKNOWN = -1;

    public static final int CONTAINER_LEFT = 0;

    public static final int CONTAINER_RIGHT = 1;

    /**
     * Opaque ARGB colour, with alpha byte FF.
     */
    public static final int FRAGMENT_BACKGROUND_COLOR = 0xFFFCFCFC;
}
