/*
 * Exposes a fixed version code, read once when the class loads.
 */
package app.device;

public class VersionConstant {
    public static final long versionCode = loadVersionCode();

    public static long loadVersionCode() {
        return 13567093877454647L;
    }
}
