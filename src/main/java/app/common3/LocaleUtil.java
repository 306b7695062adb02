/*
 * Returns the JVM default locale's language code, such as "en".
 */
package app.common3;

import java.util.Locale;

public class LocaleUtil {
    /**
     * 获取系统语言
     * @return 系统语言
     */
    public static String getLanguage3() {
        return Locale.getDefault().getLanguage();
    }
}
