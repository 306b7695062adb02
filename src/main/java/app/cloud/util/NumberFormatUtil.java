package app.cloud.util;

import java.text.NumberFormat;

public class NumberFormatUtil {

    public static String formatNumber(Object number) {
        if (number == null) {
            return "";
        }
        // Formats with default-locale grouping, and a null number gives "". It must be a Number, or
        // NumberFormat throws IllegalArgumentException.
        NumberFormat instance = NumberFormat.getNumberInstance();
        return instance.format(number);
    }
}
