/*
 * Converts between yyyy-MM-dd HH:mm:ss strings, read as UTC, and epoch milliseconds, and formats
 * instants for display. parseAndFormatDate and stringToMillis use the same UTC parser and both
 * fall back to the current time when parsing fails. Display formatting goes through
 * formatDateForLocale, which needs the application context held by AppContextHolder.
 */
package app.cloud.util;

import android.content.Context;
import android.view.View;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关操作工具函数
 *
 */
public final class TimeUtils
{
    /**
    * 获取系统当前时间对应的UTC时间
    *
     */
    public static String getUtcTimeString()
    {
        // The result is the local reading moved back by the zone's raw offset plus its DST saving
        // when daylight saving is in effect.
        // At +08:00 with a DST saving of 0, 20:00 local becomes 12:00.
        Calendar current = Calendar.getInstance();
        current.setTime(new Date());
        TimeZone timeZone = current.getTimeZone();
        int offset = timeZone.getRawOffset();
        // Daylight saving is checked only for the current instant.
        int dstOffset = timeZone.inDaylightTime(current.getTime()) ? timeZone.getDSTSavings() : 0;
        DocsLogger.info("TimeUtil", "offset:" + offset + " dstoff:" + dstOffset);
        // The shifted Calendar is formatted in the default zone, so its wall-clock reading is the
        // UTC time; Locale.US keeps the digits ASCII.
        Calendar utcCurrent = Calendar.getInstance();
        utcCurrent.add(Calendar.MILLISECOND, -(offset+dstOffset));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(utcCurrent.getTime());
    }

    /**
    * 格式化给定时间的日期和时间
    *
     */
    public static String formatDateTime(long lastModifiedTime)
    {
        // Uses the default locale and default style for both date and time, in the device's time
        // zone.
        DateFormat format = DateFormat.getDateTimeInstance();
        return format.format(new Date(lastModifiedTime));
    }

    /**
     * 给定时间当地的日期
     *
     * @param millis millis
     * @param defaultFormat defaultFormat
     * @return String
     */
    public static String formatDateForLocale(long millis, SimpleDateFormat defaultFormat)
    {
        Context context = AppContextHolder.getContext();
        // Without an application context the result is an empty string.
        if (context == null) {
            return "";
        }
        // Only right-to-left layouts take this branch; its date part follows the user's system
        // date format.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            String date = android.text.format.DateFormat.getDateFormat(context).format(new Date(millis));
            String time = timeFormat.format(new Date(millis));
            // Enclosed by U+202B (RIGHT-TO-LEFT EMBEDDING) and U+202C (POP DIRECTIONAL FORMATTING).
            // The 24-hour time is formatted with the default locale.
            return "\u202B" + date + " " + time + "\u202C";
        }
        return HiDiskCommonUtil.formatDate(new Date(millis));
    }

    /**
    * getFormatTimeBySystem
    *
    *通过系统设置的时间格式 获取给定时间的文件的时间
    *
     */
    public static String parseAndFormatDate(String fileModifyTime)
    {
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The stored string is read as UTC; the resulting instant is then shown by
        // formatDateForLocale.
        defaultFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date result = null;
        try
        {
            result = defaultFormat.parse(fileModifyTime);
        }
        catch (ParseException ex)
        {
            DocsLogger.error("TimeUtil", "getFormatTimeBySystem(String): " + ex.toString());
        }
        // An unparseable string is shown as the current time instead of failing.
        if (result == null)
        {
            result = new Date();
        }

        SimpleDateFormat displayFormat =
            new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.US);

        return formatDateForLocale(result.getTime(), displayFormat);
    }

    /**
     * getStringTimeToLong
     * 输入库表拿到的文件修改时间
     * 输出long时长
     *
     */
    public static long stringToMillis(String modifyTime)
    {
        // A null string yields 0, while an unparseable one yields the current time, so the two
        // cases give different results.
        if (modifyTime == null)
        {
            DocsLogger.info("TimeUtil", "getStringTimeToLong time is null");
            return 0L;
        }

        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        defaultFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date result = null;
        try
        {
            result = defaultFormat.parse(modifyTime);
        }
        catch (ParseException ex)
        {
            DocsLogger.error("TimeUtil", "getStringTimeToLong Parse Exception: " + ex.toString());
        }

        if (result == null)
        {
            result = new Date();
        }
        return result.getTime();
    }
}
