// Stand-in for the vendor TransliteratorEx: hands on to android.icu.text.Transliterator.
package com.hihonor.android.icu.text;

import android.icu.text.Transliterator;

public class TransliteratorEx {
    private final Transliterator transliterator;

    private TransliteratorEx(Transliterator transliterator) {
        this.transliterator = transliterator;
    }

    public static TransliteratorEx getInstance(String id) {
        return new TransliteratorEx(Transliterator.getInstance(id));
    }

    public String transliterate(String source) {
        return transliterator.transliterate(source);
    }
}
