package easing;

import android.view.animation.PathInterpolator;

/**
 * The "linear out, slow in" easing curve: cubic Bezier (0, 0) (0.2, 1).
 */
public class LinearOutSlowInEasing extends PathInterpolator {
    public LinearOutSlowInEasing() {
        super(0f, 0f, 0.2f, 1f);
    }
}
