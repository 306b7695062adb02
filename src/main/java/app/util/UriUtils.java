/*
 * Holds a "fromself" tag with the current user id appended, and a parser for the numeric user id
 * in a URI.
 */
package app.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common3.AppInfo2;

public class UriUtils {
    public static final String fromSelfTag = "fromself" + AppInfo2.getUserId();
    public static String parseUserId(Uri uri) {
        // 获取 URI 的 SchemeSpecificPart，即 "//0@fromself0"
        String schemeSpecificPart = uri.getSchemeSpecificPart();

        // 使用正则表达式匹配数字（即 "0"）
        Pattern pattern = Pattern.compile("//(\\d+)@");
        Matcher matcher = pattern.matcher(schemeSpecificPart);

        // 如果匹配到数字，则提取出来
        if (matcher.find()) {
            String userId = matcher.group(1); // 数字部分
            return userId;
        } else {
            return null;
        }
    }
}
