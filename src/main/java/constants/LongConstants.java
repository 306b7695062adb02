/*
 * Holds one long, set at class load from computeValue(), which is 3.
 */
package constants;

public class LongConstants {
    public static final long defaultValue = computeValue();

    public static long computeValue() {
        return 1L + 2L;
    }
}
