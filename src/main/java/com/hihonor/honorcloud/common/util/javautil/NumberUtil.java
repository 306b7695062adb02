package com.hihonor.honorcloud.common.util.javautil;

import java.text.NumberFormat;

/**
 * 数字工具类.
 *
 * @Description 数字工具类
 */
public class NumberUtil {
    /**
     * getNumberFormat.
     *
     * @param number
     * @return String
     */
    public static String getNumberFormat(Object number) {
        if (number == null) {
            return "";
        }
        // Uses the default locale's grouping: in an English locale 1234567 gives "1,234,567". A
        // non-Number argument makes format throw IllegalArgumentException.
        return NumberFormat.getNumberInstance().format(number);
    }
}
