package app.util;

/**
 * Reads a byte count that the transfer tables store as text.
 */
public class SizeParser {

    private SizeParser() {
    }

    /**
     * @throws NumberFormatException when the text is not a whole number
     */
    public static long parseSize(String size) {
        return Long.parseLong(size);
    }
}
