package com.hihonor.honorcloud.base.common;

import com.hihonor.honorcloud.base.log.Logger;

/**
 * Utility class for parsing various data types.
 *
 */
public class ParseUtil
{
    private static final String TAG = "ParseUtil";

    /**
     * Parse a String text into an integer. <br>
     * If parsing fails, return 0.
     * 
     * @param text
     *            The string to be parsed
     * @return The parsed integer value
     */
    public static int parseInt(String text)
    {
        // Null and empty input return 0 without logging; only text that fails to parse is logged.
        if (text == null)
        {
            return 0;
        }

        if (text.isEmpty())
        {
            return 0;
        }

        // A failed parse and the text "0" both return 0, so callers needing to tell them apart
        // should use the defaultVal overload.
        int value = 0;
        try
        {
            // Out-of-range text such as "2147483648" throws and gives 0, as do surrounding spaces
            // like " 1". A leading "+" is accepted.
            value = Integer.parseInt(text);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseInt error");
        }
        return value;
    }

    /**
     * parse String to long
     * 
     * @param text
     *            The string to be parsed
     * @return The parsed long
     */
    public static long parseLong(String text)
    {
        if (text == null)
        {
            return 0L;
        }

        if (text.isEmpty())
        {
            return 0L;
        }

        long value = 0L;
        try
        {
            value = Long.parseLong(text);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseLong error");
        }
        return value;
    }

    /**
     * Parse a String text into an integer. <br>
     * If parsing fails, return default value.
     * 
     * @param text
     *            The string to be parsed
     * @param defaultVal
     *            value returned when parsing fails
     * @return The parsed integer value
     */
    public static int parseInt(String text, int defaultVal)
    {
        if (text == null)
        {
            return defaultVal;
        }

        if (text.isEmpty())
        {
            return defaultVal;
        }

        int value = defaultVal;
        try
        {
            value = Integer.parseInt(text);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseInt error");
        }
        return value;
    }

    /**
     * Parse a String text into an long. <br>
     * If parsing fails, return default value.
     * 
     * @param text
     *            The string to be parsed
     * @param defaultVal
     *            value returned when parsing fails
     * @return The parsed long value
     */
    public static long parseLong(String text, long defaultVal)
    {
        if (text == null)
        {
            return defaultVal;
        }

        if (text.isEmpty())
        {
            return defaultVal;
        }

        long value = defaultVal;
        try
        {
            value = Long.parseLong(text);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseLong error");
        }
        return value;
    }

    /**
     * Parse a long. <br>
     * If parsing fails, return default value.
     * 
     * @param text
     *            The string to be parsed
     * @param radix
     *            the radix used while parsing
     * @param defaultVal
     *            value returned when parsing fails
     * @return The parsed long value
     */
    public static long parseLong(String text, int radix, long defaultVal)
    {
        // There is no null or empty check here, but Long.parseLong throws NumberFormatException
        // for null, empty text and a radix outside 2 to 36. All of these yield defaultVal.
        long value = defaultVal;
        try
        {
            value = Long.parseLong(text, radix);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseLong error");
        }
        return value;
    }

    /**
     * Parse a String text into an integer. <br>
     * If parsing fails, return default value.
     * 
     * @param text
     *            The string to be parsed
     * @param radix
     *            the radix used while parsing
     * @param defaultVal
     *            value returned when parsing fails
     * @return The parsed integer value
     */
    public static int parseInt(String text, int radix, int defaultVal)
    {
        if (text == null)
        {
            return defaultVal;
        }

        if (text.isEmpty())
        {
            return defaultVal;
        }

        int value = defaultVal;
        try
        {
            // With radix 16, "ff" gives 255 and "-80000000" gives Integer.MIN_VALUE. "80000000"
            // exceeds the int range and yields defaultVal.
            value = Integer.parseInt(text, radix);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseInt error");
        }
        return value;
    }

    /**
     * Parse double
     *
     * @param text
     *     String
     * @param defaultVal
     *     default double value
     * @return double
     */
    public static Double parseDouble(String text, Double defaultVal)
    {
        // defaultVal may itself be null, and it is then returned as is.
        if (text == null)
        {
            return defaultVal;
        }

        if (text.isEmpty())
        {
            return defaultVal;
        }

        Double value = defaultVal;
        try
        {
            // Unlike the integer parsers, Double.parseDouble trims surrounding whitespace and
            // accepts "NaN" and "Infinity". The primitive result is boxed.
            value = Double.parseDouble(text);
        }
        catch (NumberFormatException nfe)
        {
            Logger.e(TAG, "parseDouble error");
        }
        return value;
    }
}
