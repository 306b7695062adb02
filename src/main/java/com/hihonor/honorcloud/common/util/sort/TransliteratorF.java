/*
 * Wraps a TransliteratorEx built for a transform ID and forwards transliterate calls to it.
 */
package com.hihonor.honorcloud.common.util.sort;

import com.hihonor.android.icu.text.TransliteratorEx;

/**
 * 处理中文排序
 */
public class TransliteratorF {
    private TransliteratorEx mTransliteratorEx = null;

    private TransliteratorF(TransliteratorEx transliteratorEx) {
        mTransliteratorEx = transliteratorEx;
    }

    /**
     * Each call builds a new wrapper around whatever TransliteratorEx.getInstance returns, with no
     * caching here.
     */
    public static final TransliteratorF getInstance(String strID) {
        TransliteratorEx transliteratorEx = TransliteratorEx.getInstance(strID);
        return new TransliteratorF(transliteratorEx);
    }

    public final String transliterate(String source) {
        return mTransliteratorEx.transliterate(source);
    }
}
