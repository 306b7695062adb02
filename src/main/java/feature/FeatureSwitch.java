package feature;

/**
 * Switch of the extra list query for other apps' folders; off unless a build turns it on.
 */
public final class FeatureSwitch {
    private static boolean enabled;

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
