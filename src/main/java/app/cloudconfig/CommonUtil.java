/*
 * Converts drive timestamps to and from text and recognizes a few reserved drive paths:
 * parseRfc3339 reads text into a DateTime, formatUtcTime writes one out in UTC, and isReservedPath
 * compares a path with fixed values.
 */
package app.cloudconfig;

import android.text.TextUtils;

import app.logging.DocsLogger;

import com.huawei.cloud.base.util.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 通用的工具类
 */
public final class CommonUtil {
    public static DateTime parseRfc3339(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // The pattern requires milliseconds and a numeric zone offset such as +0800; empty
                // text, or text that fails to parse, returns null after a warning.
                String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date date = sdf.parse(text);
                return new DateTime(date.getTime());
            }
        } catch (Exception e) {
            DocsLogger.warn("CommonUtil", "getRfc3339Time error");
        }
        return null;
    }

    public static String formatUtcTime(DateTime dateTime) {
        String formattedTime = "";
        // A null or non-positive time gives an empty string; any other time is formatted in UTC
        // whatever the device time zone.
        if (dateTime != null && dateTime.getValue() > 0) {
            Date date = new Date(dateTime.getValue());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedTime = sdf.format(date.getTime());
        }
        return formattedTime;
    }

    /**
     * 判断指定路径是否是关键目录
     *
     * @param reservePath 关键目录的路径
     * @return true  如果指定路径是关键目录
     */
    public static boolean isReservedPath(String reservePath) {
        if (reservePath == null) {
            return false;
        }
        // Matching is exact and case-sensitive against three fixed paths, so paths below them do
        // not count as reserved.
        if (reservePath.equals("/Recycle")
                || "applicationData".equals(reservePath)
                || "/Netdisk/\u6211\u7684\u5e94\u7528".equals(reservePath)) {
            return true;
        }
        return false;
    }
}
