package utils;

/**
 * Float comparisons with a small tolerance.
 */
public final class FloatUtils {
    private static final float EPSILON = 1.0e-6f;

    private FloatUtils() {
    }

    public static boolean isZero(float value) {
        return Math.abs(value) < EPSILON;
    }
}
