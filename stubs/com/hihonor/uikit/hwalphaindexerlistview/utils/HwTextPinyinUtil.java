/*
 * Stand-in for the UI kit pinyin helper (com.hihonor.uikit): Chinese characters to pinyin through
 * the platform's ICU transliterator.
 */
package com.hihonor.uikit.hwalphaindexerlistview.utils;

import android.icu.text.Transliterator;

public final class HwTextPinyinUtil {
    private static HwTextPinyinUtil sInstance;

    private final Transliterator mTransliterator;

    private HwTextPinyinUtil() {
        mTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
    }

    public static synchronized HwTextPinyinUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HwTextPinyinUtil();
        }
        return sInstance;
    }

    /**
     * Whether the text holds a Chinese (Han) character.
     */
    public static boolean isChinaString(String text) {
        if (text == null) {
            return false;
        }
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    public String getPinyin(String text) {
        return text == null ? "" : mTransliterator.transliterate(text);
    }
}
