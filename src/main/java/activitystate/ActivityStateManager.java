package activitystate;

/**
 * Activity-wide view state kept across the pad browser's recreation: the last display mode to
 * replay once (-1 when there is none, 3 once it was replayed) and whether the next back
 * transition runs without its animation.
 */
public final class ActivityStateManager {
    private static int lastMode = -1;

    private static boolean skipBackAnimation;

    private ActivityStateManager() {
    }

    public static synchronized int getLastMode() {
        return lastMode;
    }

    public static synchronized void setLastMode(int mode) {
        lastMode = mode;
    }

    public static synchronized void setSkipBackAnimation(boolean skip) {
        skipBackAnimation = skip;
    }

    public static synchronized boolean isSkipBackAnimation() {
        return skipBackAnimation;
    }
}
