/*
 * Wraps a transliterator that create looks up by name. Each transliterate call is forwarded to
 * that instance unchanged, and its result is returned as is.
 */
package app.text;

import android.annotation.SuppressLint;

import com.hihonor.android.icu.text.TransliteratorEx;

public class TransliteratorWrapper {

    public TransliteratorEx transliterator;

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static final TransliteratorWrapper create(String name) {
        return new TransliteratorWrapper(TransliteratorEx.getInstance(name));
    }

    public TransliteratorWrapper(TransliteratorEx value) {
        this.transliterator = value;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final String transliterate(String value) {
        return transliterator.transliterate(value);
    }

}
