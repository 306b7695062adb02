/*
 * Builds language-code strings from the JVM default locale, re-reading it on every call so each
 * result reflects the locale at that moment. The three getters supply language, script and
 * country, and each private builder joins them with the given joiner ("-" or "_"). An empty
 * language gives "". When the language is "my" or "en" and the script is "Qaag", every builder
 * returns a fixed code that ignores the joiner.
 */
package com.hihonor.honorcloud.base.common;

import android.text.TextUtils;

import java.util.Locale;

/**
 * LanguageUtil
 */
public class LanguageUtil
{
    /**
     * JOINER_MINUS
     */
    public static final String JOINER_MINUS = "-";

    /**
     * JOINER_UNDERLINE
     */
    public static final String JOINER_UNDERLINE = "_";

    private static final String TAG = "LanguageUtil";

    /**
     * get current country info
     * 
     * @return country
     */
    public static String getCountry()
    {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * get current language info
     * 
     * @return language
     */
    public static String getLanguage()
    {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * get current script info
     * 
     * @return script
     */
    private static String getScript()
    {
        Locale locale = Locale.getDefault();
        // Locale.getScript returns an empty string, not null, when the locale has no script, so
        // the builders check it with TextUtils.isEmpty.
        return locale.getScript();
    }

    /**
     * 获取url有效的语言 分隔符是-
     * 
     */
    public static String getLowerPrefixLanguageUseMinus()
    {
        return getLowerPrefixLanguage(JOINER_MINUS);
    }

    /**
     * Produces language plus lowercased script and never the country; for example, language "zh"
     * with script "Hans" and joiner "-" gives "zh-hans", and a locale with no script gives just
     * "zh".
     */
    private static String getLowerPrefixLanguage(String join)
    {

        String script = LanguageUtil.getScript();

        String language = LanguageUtil.getLanguage();

        if (TextUtils.isEmpty(language))
        {
            return "";
        }

        if (TextUtils.isEmpty(script))
        {
            return language;
        }

        // These special cases must run before the general join below, or "Qaag" would be appended
        // as "my-qaag" or "en-qaag".
        if (language.equals("my") && script.equals("Qaag"))
        {
            return "my";
        }

        if (language.equals("en") && script.equals("Qaag"))
        {
            return "en";
        }

        // Lowercasing with Locale.US keeps the result from depending on locale-specific case
        // rules, such as Turkish dotted and dotless i.
        return language + join + script.toLowerCase(Locale.US);
    }

    /**
     * Obtains the language code of the system.
     * 
     * @return language code of the system
     */
    public static String getLangCodeWithScriptUseUnderline()
    {
        return getLangCodeWithScriptUseJoiner(JOINER_UNDERLINE);
    }

    public static String getLangCodeWithScriptUseMinus()
    {
        return getLangCodeWithScriptUseJoiner(JOINER_MINUS);
    }

    /**
     * Keeps the script in its original case between language and country; for example, "zh",
     * "Hans", "CN" with "_" gives "zh_Hans_CN".
     */
    private static String getLangCodeWithScriptUseJoiner(String join)
    {

        String script = getScript();

        String language = getLanguage();

        String country = getCountry();

        if (TextUtils.isEmpty(language))
        {
            return "";
        }

        if (TextUtils.isEmpty(script))
        {
            // An empty country still gets the joiner, so "fr" with no region and "-" gives "fr-".
            return language + join + country;
        }

        // Special scripts map to fixed codes regardless of the joiner
        if (language.equals("my") && script.equals("Qaag"))
        {
            // These fixed codes always use "-", even when the underline variant is called.
            return "my-ZG";
        }

        if (language.equals("en") && script.equals("Qaag"))
        {
            return "en-GB";
        }

        return language + join + script + join + country;
    }

    /**
     * Obtains the language code of the system.
     * 
     * @return language code of the system
     */
    public static String getLangCodeUseUnderline()
    {
        return getLangCodeUseJoiner(JOINER_UNDERLINE);
    }

    public static String getLangCodeUseMinus()
    {
        return getLangCodeUseJoiner(JOINER_MINUS);
    }

    /**
     * The script is read only to pick the special cases and is then dropped; for example, "zh",
     * "Hant", "TW" with "_" gives "zh_TW".
     */
    private static String getLangCodeUseJoiner(String join)
    {

        String language = getLanguage();

        String country = getCountry();

        String script = getScript();

        if (TextUtils.isEmpty(language))
        {
            return "";
        }

        if (TextUtils.isEmpty(script))
        {
            return language + join + country;
        }

        if (language.equals("my") && script.equals("Qaag"))
        {
            return "my-ZG";
        }

        if (language.equals("en") && script.equals("Qaag"))
        {
            return "en-GB";
        }

        return language + join + country;
    }

    /**
     * gets lowercase language codes
     * 
     * @return lowercase language code joined with minus
     */
    public static String getLangCodeLowerCaseUseMinus()
    {
        return getLangCodeLowerCaseWithJoiner(JOINER_MINUS);
    }

    /**
     * gets lowercase language codes
     * 
     * @return lowercase language code joined with underline
     */
    public static String getLangCodeLowerCaseUseUnderline()
    {
        return getLangCodeLowerCaseWithJoiner(JOINER_UNDERLINE);
    }

    /**
     * Matches getLangCodeUseJoiner but lowercases language and country; for example, "en", "US"
     * with "-" gives "en-us". The special-case checks below compare the original, not the
     * lowercased, strings.
     */
    private static String getLangCodeLowerCaseWithJoiner(String join)
    {
        String language = getLanguage();

        String country = getCountry();

        String script = getScript();

        if (TextUtils.isEmpty(language))
        {
            return "";
        }

        String lowerLanguage = language.toLowerCase(Locale.US);

        String lowerCountry = country.toLowerCase(Locale.US);

        if (TextUtils.isEmpty(script))
        {
            return lowerLanguage + join + lowerCountry;
        }

        if (language.equals("my") && script.equals("Qaag"))
        {
            return "my-zg";
        }

        if (language.equals("en") && script.equals("Qaag"))
        {
            return "en-gb";
        }

        return lowerLanguage + join + lowerCountry;
    }
}
