/*
 * Stand-in for the UI kit section labels of an alphabetic index (com.hihonor.uikit): the label of
 * the bucket a name falls in, from the platform's ICU AlphabeticIndex for the current locale.
 */
package com.hihonor.uikit.hwalphaindexerlistview.utils;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

public final class HwSectionLocaleUtils {
    private static HwSectionLocaleUtils sInstance;

    private final AlphabeticIndex.ImmutableIndex<String> mIndex;

    private HwSectionLocaleUtils() {
        mIndex = new AlphabeticIndex<String>(Locale.getDefault()).addLabels(Locale.ENGLISH).buildImmutableIndex();
    }

    public static synchronized HwSectionLocaleUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HwSectionLocaleUtils();
        }
        return sInstance;
    }

    public String getLabel(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return mIndex.getBucket(mIndex.getBucketIndex(name)).getLabel();
    }
}
