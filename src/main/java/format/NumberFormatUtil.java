/*
 * Formats a value with the default locale's number format and returns an empty string for null;
 * NumberFormat.format(Object) accepts only Number values.
 */
package format;

import java.text.NumberFormat;

/**
 * 用于数字格式化的工具类
 *
 */
public class NumberFormatUtil {
    /**
     * 按系统默认的地区格式化数字
     *
     * @param value
     *            待格式化的值
     * @return 格式化后的值
     */
    public static String formatNumber(Object value) {
        if (value == null) {
            return "";
        }
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        return numberInstance.format(value);

    }
}
