/*
 * Holds one shared PathInterpolator, a cubic Bézier easing curve for animations.
 */
package app.tip;

import android.view.animation.PathInterpolator;

public class AnimationConstants {
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.3f, 0.15f, 0.10f, 0.85f);
}
