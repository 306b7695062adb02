package interpolator;

import android.view.animation.PathInterpolator;

/**
 * The ease-out curve: cubic Bezier (0, 0) (0.58, 1).
 */
public class EaseOutInterpolator extends PathInterpolator {
    public EaseOutInterpolator() {
        super(0f, 0f, 0.58f, 1f);
    }
}
