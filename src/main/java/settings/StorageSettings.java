package settings;

/**
 * Whether the drive's storage setting (its files on the default card) is on; the storage paths
 * turn it off when that card is not mounted.
 */
public final class StorageSettings {
    private static volatile boolean enabled = true;

    private StorageSettings() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
