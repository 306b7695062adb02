/*
 * Turns plain text into styled text for search results by laying TextAppearanceSpans in the
 * "HnChinese-medium" family and the highlight color over chosen ranges. Ranges come from a
 * FileCache's highlight map when it has a non-empty list: "title" for names and bookmarks,
 * "content" for body text. Otherwise the code falls back to indexOfWordPrefix, a case-insensitive
 * search for the highlight term. The set* methods put the result into an HwTextView. The bookmark
 * variants prefix the text with a slot that an ImageSpan turns into an icon.
 */
package com.hihonor.honorcloud.common.util.other;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import app.filecache.FileCache;
import com.hihonor.smartsearch.dev.response.HighlightItem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

public class PrefixHighlighter {
    /**
     * Color int passed to ColorStateList.valueOf for every span.
     */
    private final int mHighlightColor;

    private ForegroundColorSpan mColorSpan;

    /**
     * 样式生成器
     *
     * @param color 颜色
     */
    public PrefixHighlighter(int color) {
        mHighlightColor = color;
    }


    /**
     * setText
     *
     * @param view      view
     * @param text      text
     * @param highlight highlight
     */
    public void setText(HwTextView view, String text, char[] highlight) {
        if (view != null) {
            view.setText(apply(text, highlight));
        }
    }

    /**
     * setContentText
     *
     * @param view      view
     * @param text      text
     * @param highlight highlight
     * @param fileCache fileCache
     */

    public void setContentText(HwTextView view, String text, char[] highlight, FileCache fileCache) {
        // A null view is ignored. The view is shown only when applyContent returned a
        // SpannableString; plain text means no highlight was found, and the view is then cleared
        // and hidden.
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                CharSequence applyResult = applyContent(text, highlight, fileCache);
                if (applyResult instanceof SpannableString) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(applyResult);
                } else {
                    view.setText("");
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setText("");
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * applyContent.
     *
     * @param text      text
     * @param highlight highlight
     * @param fileCache fileCache
     * @return CharSequence
     */
    public CharSequence applyContent(CharSequence text, char[] highlight, FileCache fileCache) {
        // Server ranges take priority; the prefix search runs only when fileCache, its map or the
        // "content" list is missing or empty.
        if (fileCache != null) {
            Map<String, List<HighlightItem>> highlightsMap = fileCache.getHighlightMap();
            if (highlightsMap != null) {
                List<HighlightItem> labels = highlightsMap.get("content");
                if (labels != null && !labels.isEmpty()) {
                    if (mColorSpan == null) {
                        mColorSpan = new ForegroundColorSpan(mHighlightColor);
                    }
                    // 获取spannable对象
                    SpannableString spannable = new SpannableString(text);
                    // 设置前景色
                    ColorStateList colorStateList = ColorStateList.valueOf(mHighlightColor);
                    for (HighlightItem label : labels) {
                        int start = label.getStartOffset();
                        int end = label.getEndOffset();
                        // Skips ranges with a negative start, zero or negative length, or an end
                        // past the text, e.g. 5..5 or 3..12 on a 10-character text. If every range
                        // is skipped, an unstyled SpannableString is still returned, which
                        // setContentText treats as a hit.
                        if (start < 0 || start >= end || end > spannable.length()) {
                            // 数据不合法
                            continue;
                        }
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0,
                            colorStateList, null);
                        // Offsets are used as given, start inclusive and end exclusive, with flag
                        // 0.
                        spannable.setSpan(textAppearanceSpan, start, end, 0);
                    }
                    return spannable;
                }
            }
        }
        return apply(text, highlight);
    }

    /**
     * setText
     *
     * @param view      view
     * @param text      text
     * @param highlight highlight
     * @param fileCache fileCache
     */
    public void setText(HwTextView view, String text, char[] highlight, FileCache fileCache) {
        if (view != null) {
            view.setText(apply(text, highlight, fileCache));
        }
    }

    /**
     * apply
     *
     * @param text      text
     * @param highlight highlight
     * @param fileCache fileCache
     * @return CharSequence
     */
    public CharSequence apply(CharSequence text, char[] highlight, FileCache fileCache) {
        // Same flow as applyContent but reads the "title" list.
        if (fileCache != null) {
            Map<String, List<HighlightItem>> highlightsMap = fileCache.getHighlightMap();
            if (highlightsMap != null) {
                List<HighlightItem> labels = highlightsMap.get("title");
                if (labels != null && !labels.isEmpty()) {
                    if (mColorSpan == null) {
                        mColorSpan = new ForegroundColorSpan(mHighlightColor);
                    }
                    // 获取spannable对象
                    SpannableString spannable = new SpannableString(text);
                    // 设置前景色
                    ColorStateList colorStateList = ColorStateList.valueOf(mHighlightColor);
                    for (HighlightItem label : labels) {
                        int start = label.getStartOffset();
                        int end = label.getEndOffset();
                        if (start < 0 || start >= end || end > spannable.length()) {
                            // 数据不合法
                            continue;
                        }
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0,
                            colorStateList, null);
                        spannable.setSpan(textAppearanceSpan, start, end, 0);
                    }
                    return spannable;
                }
            }
        }
        return apply(text, highlight);
    }

    /**
     * apply
     *
     * @param text      text
     * @param highlight highlight
     */
    public CharSequence apply(CharSequence text, char[] highlight) {
        // Example: text "My Photo" with highlight {'P','H'} gives offset 3 and styles "Ph".
        // Without a match, the original text object is returned unchanged, not a SpannableString.
        int offset = indexOfWordPrefix(text, highlight);
        if (offset != -1) {
            if (mColorSpan == null) {
                mColorSpan = new ForegroundColorSpan(mHighlightColor);
            }
            SpannableString spannable = new SpannableString(text);
            // 设置前景色
            ColorStateList colorStateList = ColorStateList.valueOf(mHighlightColor);
            // 设置前景色
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0, colorStateList,
                null);
            // highlight is non-null here because indexOfWordPrefix returns -1 for null. offset
            // plus its length stays within the text because the search checked that bound.
            spannable.setSpan(textAppearanceSpan, offset, offset + highlight.length, 0);
            return spannable;
        } else {
            return text;
        }
    }

    /**
     * 字体和图标同时Highlight.
     *
     * @param textView  view
     * @param text      text
     * @param imageSpan 图标
     * @param highlight highlight
     * @param fileCache fileCache
     */
    public void setBookmarkText(HwTextView textView, String text, ImageSpan imageSpan, char[] highlight, FileCache fileCache) {
        // Unlike setText, textView is not checked and must be non-null.
        textView.setText(applyBookmark(text, imageSpan, highlight, fileCache));
    }

    /**
     * applyBookmark
     *
     * @param text      text
     * @param imageSpan imageSpan
     * @param highlight highlight
     * @param fileCache fileCache
     * @return CharSequence
     */
    public CharSequence applyBookmark(CharSequence text, ImageSpan imageSpan, char[] highlight, FileCache fileCache) {
        // Prepends "$" and a no-break space. The "$" at index 0 is the slot the ImageSpan later
        // covers, and these two characters are why server offsets are shifted by 2. The fallback
        // also receives this prefixed text.
        text = "$\u00A0" + text;
        if (fileCache != null) {
            Map<String, List<HighlightItem>> highlightsMap = fileCache.getHighlightMap();
            if (highlightsMap != null) {
                List<HighlightItem> labels = highlightsMap.get("title");
                if (labels != null && !labels.isEmpty()) {
                    if (mColorSpan == null) {
                        mColorSpan = new ForegroundColorSpan(mHighlightColor);
                    }
                    // 获取spannable对象
                    SpannableString spannable = new SpannableString(text);
                    // 设置前景色
                    ColorStateList colorStateList = ColorStateList.valueOf(mHighlightColor);
                    for (HighlightItem label : labels) {
                        // Example: a title range 0..4 becomes 2..6, still covering the same
                        // letters after the prefix.
                        int start = label.getStartOffset() + 2;
                        int end = label.getEndOffset() + 2;
                        if (start < 0 || start >= end || end > spannable.length()) {
                            // 数据不合法
                            continue;
                        }
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0,
                            colorStateList, null);
                        spannable.setSpan(textAppearanceSpan, start, end, 0);
                    }
                    // INCLUSIVE_EXCLUSIVE on 0..1 makes the icon replace only the "$" character.
                    spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    return spannable;
                }
            }
        }
        return applyBookmark(text, imageSpan, highlight);
    }

    /**
     * 字体和图标同时Highlight.
     *
     * @param text      text
     * @param imageSpan imageSpan
     * @param highlight highlight
     * @return CharSequence
     */
    public CharSequence applyBookmark(CharSequence text, ImageSpan imageSpan, char[] highlight) {
        // Adds no prefix itself, so index 0 of text must already be the icon placeholder, as the
        // fileCache variant provides. Unlike apply, it always returns a SpannableString carrying
        // the icon, even when the term is not found.
        int offset = indexOfWordPrefix(text, highlight);
        if (mColorSpan == null) {
            mColorSpan = new ForegroundColorSpan(mHighlightColor);
        }
        // 获取spannable对象
        SpannableString spannable = new SpannableString(text);

        // 设置前景色
        ColorStateList colorStateList = ColorStateList.valueOf(mHighlightColor);
        if (offset != -1) {
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("HnChinese-medium", 0, 0, colorStateList,
                null);
            spannable.setSpan(textAppearanceSpan, offset, offset + highlight.length, 0);
        }
        spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Returns the index of a first word prefix {@code highlightTerm} in
     * {@code s}. Returns -1 if not found.
     *
     * @param s string to search in
     * @param highlightTerm prefix to search
     * @return the index of a first word prefix {@code highlightTerm} in
     */
    public int indexOfWordPrefix(CharSequence s, char[] highlightTerm) {
        // Matches at any position, not only at word starts. Each text character is upper-cased and
        // compared with the term character exactly as stored, so only an upper-case term can match
        // letters: "PH" matches "Photo" while "ph" never does.
        if (highlightTerm == null || s == null) {
            return -1;
        }

        final int sLen = s.length();
        final int termLen = highlightTerm.length;
        int charIndex, termIndex;

        // An empty term, or one longer than the text, can never match.
        if (termLen == 0 || sLen < termLen) {
            return -1;
        }

        charIndex = 0;
        while (charIndex < sLen) {
            // find the first character match
            while (charIndex < sLen && Character.toUpperCase(s.charAt(charIndex)) != highlightTerm[0]) {
                charIndex++;
            }

            // This also ends the search when no first-character match was found, since charIndex
            // then equals sLen. Example: "abcP" with "PH" stops at index 3 because 3 + 2 > 4.
            if (charIndex + termLen > sLen) {
                // the remaining length is shorter than the term length
                return -1;
            }

            // match the rest of the term
            termIndex = 0;
            while (termIndex < termLen
                && Character.toUpperCase(s.charAt(charIndex + termIndex)) == highlightTerm[termIndex]) {
                termIndex++;
            }

            if (termIndex == termLen) {
                // Found a match
                return charIndex;
            }

            // After a partial match, the scan resumes one character past the failed start, so
            // overlapping candidates are still found, e.g. "PPH" for "PH" at index 1.
            if (charIndex < sLen) {
                charIndex++;
            }
        }

        return -1;
    }
}
