/*
 * Turns epoch-millisecond timestamps into display strings and parses server time strings back into
 * timestamps. The localized formatters read the application Context from AppManager. They either
 * call DateUtilsEx and fall back to HiDiskCommonUtil.formatDate, or choose by layout direction
 * between a right-to-left wrapped date and time and HiDiskCommonUtil.formatDateTimeStamp. The
 * parsers try fixed patterns in GMT or UTC in a set order and use the current time when none
 * match, so they never return a null Date or throw ParseException. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.hihonor.honorcloud.common.util.baseutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.text.format.DateUtilsEx;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

/**
 * description :TimeUtil
 */
public final class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * 使用系统默认的日期时间格式格式化时间戳
     */
    public static String formatDateTime(long timeStamp) {
        // The result depends on the default locale and time zone, so the same timestamp can read
        // differently on another device.
        return DateFormat.getDateTimeInstance().format(new Date(timeStamp));
    }

    /**
     * formatChinaDateTime 时间戳转为时间
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String formatChinaDateTime(long millis) {
        Context context = AppManager.getInstance().getContext();
        // Unlike the Safe variants, an exception from DateUtilsEx reaches the caller, and an empty
        // result is returned as is.
        return DateUtilsEx.formatChinaDateTime(context, millis, 65557);
    }

    /**
     * 根据设备当前语系生成对应格式的时间字符串，失败时使用默认格式
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String formatDateTimeSafe(long timeStamp) {
        Context context = AppManager.getInstance().getContext();
        String strTextOnClient;
        try {
            // Any exception is caught and the result set to null, so the empty check below sends
            // both failure kinds to the same fallback.
            strTextOnClient = DateUtilsEx.formatChinaDateTime(context, timeStamp, 65556);
        } catch (Exception e) {
            FileLog.error(TAG, "formatToDateBySystem exception ");
            strTextOnClient = null;
        }
        // Covers both a thrown exception and an empty string from DateUtilsEx.
        if (TextUtils.isEmpty(strTextOnClient)) {
            strTextOnClient = HiDiskCommonUtil.formatDate(new Date(timeStamp));
        }
        return strTextOnClient;
    }

    /**
     * 根据设备当前语系生成对应格式的日期字符串，失败时使用默认格式
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String formatDateSafe(long timeStamp) {
        Context context = AppManager.getInstance().getContext();
        String strTextOnClient;
        try {
            // Same fallback chain as formatDateTimeSafe; only the flag value passed to DateUtilsEx
            // differs.
            strTextOnClient = DateUtilsEx.formatChinaDateTime(context, timeStamp, 1);
        } catch (Exception e) {
            FileLog.error(TAG, "formatToDateBySystem exception");
            strTextOnClient = null;
        }
        if (TextUtils.isEmpty(strTextOnClient)) {
            strTextOnClient = HiDiskCommonUtil.formatDate(new Date(timeStamp));
        }
        return strTextOnClient;
    }

    public static long parseTimeToMillis(String time) {
        // Delegates to parseDateTimeToMillis, so the string is read as GMT and unparseable input
        // yields the current time.
        return TimeUtil.parseDateTimeToMillis(time);
    }

    /**
     * formatLocalizedDateTime 把时间戳按当前布局方向转换为日期时间字符串
     */
    public static String formatLocalizedDateTime(long timestamp) {
        Context context = AppManager.getInstance().getContext();
        String timeFormart;
        // With no Context yet, an empty string is returned instead of failing on getResources.
        if (context == null) {
            return "";
        }
        Configuration configuration = context.getResources().getConfiguration();
        // The layout direction comes from the current configuration, so a locale change switches
        // the branch on the next call.
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // Right-To-Left language is like Hebrew/Arabic language
            DateFormat dateFormart = android.text.format.DateFormat.getDateFormat(context);
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
            // The date follows the locale's short date format, but the time is always 24-hour
            // "HH:mm". The whole string is enclosed by U+202B (right-to-left embedding) and U+202C (pop).
            timeFormart = '\u202b' + dateFormart.format(new Date(timestamp)) + " " + timeSdf.format(new Date(timestamp)) + '\u202c';
        }
        else {
            // Left-To-Right language is like English/Italian/Spanish/Portuguese/German/French
            timeFormart = HiDiskCommonUtil.formatDateTimeStamp(new Date(timestamp));
        }
        return timeFormart;
    }

    public static String formatGmtDateTime(Long timestamp) {
        // Locale.US keeps the digits ASCII whatever the device language; with GMT, timestamp 0
        // formats as "1970-01-01 00:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取当前UTC时间字符串
     */
    public static String getNowAsUtcString() {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        TimeZone currentTimeZone = currentCalendar.getTimeZone();
        // Total offset from UTC at this instant: the raw offset plus the DST saving only while
        // daylight time is in effect.
        int offset = currentTimeZone.getRawOffset()
                + (currentTimeZone.inDaylightTime(currentCalendar.getTime()) ? currentTimeZone.getDSTSavings() : 0);
        Calendar calendar = Calendar.getInstance();
        // Shifting local time back by the offset makes the default-zone formatter below print UTC
        // wall-clock time; in a UTC+8 zone without DST, offset is 28,800,000 ms and a local 16:00
        // prints as 08:00.
        calendar.add(Calendar.MILLISECOND, -offset);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String formatCloudTime(final String setTime) {
        // Patterns are tried in order: numeric zone offset, then a literal Z, then a plain date
        // and time. The UTC zone set below is only used when the pattern carries no offset.
        String[] format = new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss"};
        Date date = null;
        for (String pattern : format) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse throws ParseException when the start of the string doesn't match, which
                // leaves date null and moves on to the next pattern; trailing text after a match
                // is ignored.
                date = sdf.parse(setTime);
            } catch (ParseException e) {
                FileLog.error(TAG, "getFormatTimeBySystem(String) exception");
            }
            if (date != null) {
                return formatLocalizedDateTime(date.getTime());
            }
        }
        // When no pattern matches, the current time is shown instead of an error.
        return formatLocalizedDateTime(new Date().getTime());
    }

    /**
     * 字符串转时间戳
     * yyyy-MM-dd HH:mm:ss表示的是GMT时间，转时间戳时需按GMT解析，否则会按本时区计算
     */
    public static long parseDateTimeToMillis(String time) {
        Date date = null;
        // 时间字符串格式是yyyy-MM-dd HH:mm:ss表示GMT，需要转化成时间戳
        SimpleDateFormat GMTSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        GMTSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Stays true only when the first parse threw, which is the sole trigger for the second
        // attempt.
        boolean transferfail = true;
        try {
            date = GMTSimpleDateFormat.parse(time);
            transferfail = false;
        } catch (ParseException e) {
            FileLog.error(TAG, "getStringTimeToLong Parse Exception");
        }
        if (transferfail) {
            // Second attempt is for the cloud form with millis and a literal Z, also read as GMT.
            SimpleDateFormat cloudGMTSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            cloudGMTSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                date = cloudGMTSimpleDateFormat.parse(time);
            } catch (ParseException pe) {
                FileLog.error(TAG, "getCloudStringTimeToLong Parse Exception");
            }
        }
        // When both parses fail, the current time is returned, so callers can't tell a failed
        // parse from "now".
        if (date == null) {
            date = new Date();
        }
        // A string one second after the epoch in the first format gives 1000.
        return date.getTime();
    }

    /**
     * 记录时间格式字符串
     */
    public interface TimeFormatStyle {
        /**
         * DATE 日期格式
         */
        String DATE = "yyyyMMdd";

        /**
         * DATE_T_TIME_TIMEZONE|日期T时间时区格式字符串
         */
        String DATE_T_TIME_TIMEZONE = "yyyy-MM-dd'T'HH:mm:sszzz";
    }
}
