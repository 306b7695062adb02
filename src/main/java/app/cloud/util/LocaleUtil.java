package app.cloud.util;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtil {

    /**
     * Default local language
     *
     * @return language of default locale
     */
    public static String getLanguage2() {
        return Locale.getDefault()
                .getLanguage();
    }

    /**
     * Default locale script
     *
     * @return locale script
     */
    public static String getScript() {
        return Locale.getDefault()
                .getScript();
    }

    /**
     * Default locale country
     *
     * @return locale country
     */
    public static String getCountry() {
        return Locale.getDefault()
                .getCountry();
    }

    /**
     * Get locale tag
     *
     * @param separator separator char
     * @return locale tag
     */
    public static String getLocaleTag(String separator) {
        // An empty language gives "". Without a script the result is language, separator, country,
        // so an empty country leaves a trailing separator ("en_"). With a script it is like
        // "zh_Hans_CN". The two Qaag cases always use "-", whatever separator is passed.
        String script = getScript();
        String language = getLanguage2();
        String country = getCountry();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        if (TextUtils.isEmpty(script)) {
            return language + separator + country;
        } else {
            if (language.equals("my") && script.equals("Qaag")) {
                return "my-ZG";
            }

            if (language.equals("en") && script.equals("Qaag")) {
                return "en-GB";
            }

            return language + separator + script + separator + country;
        }
    }

    public static String getDefaultLocaleTag() {
        return getLocaleTag("_");
    }
}
