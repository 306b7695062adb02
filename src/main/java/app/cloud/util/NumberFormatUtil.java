package app.cloud.util;

import java.text.NumberFormat;

public class NumberFormatUtil {

    public static String formatNumber(Object obj) {
        if (obj == null) {
            return "";
        }
        // Formats with default-locale grouping, and a null obj gives "". obj must be a Number, or
        // NumberFormat throws IllegalArgumentException.
        NumberFormat instance = NumberFormat.getNumberInstance();
        return instance.format(obj);
    }
}
