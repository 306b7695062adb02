package app.file;

import android.text.TextUtils;

import app.logging.DocsLogger;

import java.util.HashMap;

public class FileInfoHelper {

    /**
     * 是否已经初始化过
     */
    public static boolean sInitialized = false;

    public static HashMap<String, String> sNameMap = new HashMap<String, String>();

    /**
     * 判断一个字符串是否以数字集的任一字符开头，可比较大小
     *
     * @param name 表示用于判断的字符串
     * @return boolean true/false
     */
    public static boolean startsWithDigit(final String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        char firstChar = name.charAt(0);
        return firstChar >= '0' && firstChar <= '9';
    }

    /**
     * Orders two names by their leading number. Returns 0 when either name is empty or does not
     * start with a digit, so callers need another ordering for those cases.
     */
    public static int compareByNumber(String slat, String name) {
        if (TextUtils.isEmpty(slat) || TextUtils.isEmpty(name)) {
            return 0;
        }
        if (startsWithDigit(slat) && startsWithDigit(name)) {
            long digits1 = parseLeadingDigits(slat);
            long digits2 = parseLeadingDigits(name);
            if (digits1 == digits2) {
                return 0;
            } else {
                return digits1 > digits2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Example: "12abc" gives 12. No leading digit, or a digit run too long for a long, makes
     * parseLong throw; the exception is logged and the result is 0.
     */
    public static long parseLeadingDigits(String s) {
        try {
            int pos = s.length();
            for (int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                // 遇到第一个非数字字符时结束
                if (c >= '0' && c <= '9') {
                    continue;
                } else {
                    pos = i;
                    break;
                }
            }
            return Long.parseLong(s.substring(0, pos));
        } catch (Exception e) {
            DocsLogger.error(
                    "FileInfoHelper",
                    "getDigitsFromName exception: " + e.toString());
        }
        return 0;
    }

    /**
     * Keeps a reference to the given map rather than a copy, then marks the helper as initialized.
     */
    public static synchronized void setNameMap(HashMap<String, String> map) {
        sNameMap = map;
        sInitialized = true;
    }
}
