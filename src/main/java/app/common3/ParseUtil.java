package app.common3;

import com.hihonor.honorcloud.base.log.Logger;

import app.log2.LogMaskUtil;

public class ParseUtil {

    private static final String TAG = "ParseUtil";

    /**
     * 将 String 转换为 int 类型，如果字符串为空或者为null则默认为0
     * @param value String类型
     * @return int
     */
    public static int parseIntOrZero(String value) {
        // Malformed or out-of-range text also yields 0, for example "abc" or "3000000000".
        int parsed = 0;

        if (value == null || value.isEmpty()) {
            return 0;
        }

        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            Logger.e(TAG, "parseInt error");
        }
        return parsed;
    }

    /**
     * 将 String 转换为 int 类型, 如果字符串为空时，则返回默认值
     * @param value String类型
     * @param fallback int类型默认值
     * @return int
     */
    public static int parseIntOrDefault(String value, int fallback) {
        // Null, empty and unparsable input all return fallback. Surrounding spaces make parsing
        // fail.
        if (value == null || value.isEmpty()) {
            LogMaskUtil.warn(TAG, "parseInt, string is null or empty");
            return fallback;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            Logger.e(TAG, "parseInt error");
        }
        return fallback;
    }

    /**
     * 将字符串转换为Long类型
     * @param value 字符串
     * @return 转换后的long值
     */
    public static long parseLongOrZero(String value) {
        // Out-of-range or malformed text also leaves 0.
        long target = 0L;
        if (value != null && !value.isEmpty()) {
            try {
                target = Long.parseLong(value);
            } catch (NumberFormatException error) {
                Logger.e(TAG, "parseLong error");
            }
        }
        return target;
    }
}
