/*
 * Renders a string in which chosen words become tappable or highlighted spans. Callers register
 * words with addSpanListener or add them to highlightKeys, then call setContent. setContent finds
 * the last occurrence of each word, attaches ClickSpan (plus an optional typeface) or highlight
 * spans, and installs SpanLinkMovementMethod. The movement method tracks the span under the finger
 * and flips its pressed flag. At draw time ClickSpan asks SpanColorChanger, which calls back into
 * applySpanPaint on this view to pick font, text colour and pressed background. Registered words
 * and highlight keys are cleared by setContent, so they must be added again before the next call.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.resources.ColorIds;
import resources.R;

public class SpanClickText extends HwTextView {
    // 可点击文本颜色
    public int spanColor;

    // 点击的背景颜色
    public int spanBgColor;

    // 文本默认颜色
    public int defaultColor;

    /**
     * Family name from pf_spanFamily; when non-empty, setContent adds a TypefaceSpan over each
     * clickable word and applySpanPaint rebuilds the paint's typeface with it.
     */
    public String fontFamily;

    /**
     * Maps each word to one listener; a second addSpanListener call for the same word replaces the
     * first. Emptied by setContent.
     */
    public HashMap<String, ISpanClickListener> spanListeners = new HashMap<>();

    /**
     * Words drawn with a fixed medium typeface and the primary colour but not clickable; emptied
     * by setContent.
     */
    public HashSet<String> highlightKeys = new HashSet<>();

    /**
     * Null when the constructor returned early because there were no text colours; ClickSpans
     * built then keep the default link look.
     */
    public SpanColorChanger colorChanger;

    public Context context;

    public interface ISpanColorChange {
        void onColorChange(TextPaint ds, boolean pressed);
    }

    public interface ISpanClickListener {
        void onClick();
    }

    /**
     * Clickable span that stores the pressed flag set by SpanLinkMovementMethod and hands its
     * painting to an ISpanColorChange.
     */
    public class ClickSpan extends ClickableSpan {
        public ISpanClickListener listener;

        public boolean pressed;

        public ISpanColorChange colorChanger;

        public ClickSpan(ISpanColorChange colorChanger, ISpanClickListener listener) {
            this.listener = listener;
            this.colorChanger = colorChanger;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void onClick(View widget) {
            if (listener == null) {
                return;
            }

            listener.onClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline first; the colour changer then overrides
            // them, and the underline is switched off only on that path.
            super.updateDrawState(ds);
            if (colorChanger == null) {
                return;
            }

            colorChanger.onColorChange(ds, pressed);

            ds.setUnderlineText(false);
        }
    }

    /**
     * Bridges the span back to the owning view, so painting uses that view's current spanColor,
     * spanBgColor and fontFamily.
     */
    public static class SpanColorChanger implements ISpanColorChange {
        public SpanClickText text;

        public SpanColorChanger(SpanClickText text) {
            this.text = text;
        }

        @Override
        public void onColorChange(TextPaint ds, boolean pressed) {
            if (text == null) {
                return;
            }

            applySpanColor(text, ds, pressed);
        }
    }

    /**
     * Order matters here: defaultColor must be read before readStyle because it is the fallback
     * for both span colours. If getTextColors returns null the method stops early, leaving
     * colorChanger null and the colours at 0.
     */
    public SpanClickText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ColorStateList colorStateList = getTextColors();
        if (colorStateList == null) {
            return;
        }

        defaultColor = colorStateList.getDefaultColor();
        colorChanger = new SpanColorChanger(this);
        // 选中高亮设为透明
        this.setHighlightColor(getResources().getColor(ColorIds.transparent));
        // 读取样式定义
        readStyle(attrs);
    }

    public void addSpanListener(String word, ISpanClickListener listener) {
        spanListeners.put(word, listener);
    }

    /**
     * Missing attributes fall back to defaultColor for both the text and the pressed background;
     * fontFamily stays null when unset. The TypedArray is recycled once the values are copied out.
     */
    public final void readStyle(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PfSpanClickText);
        fontFamily = array.getString(R.styleable.PfSpanClickText_pf_spanFamily);
        // 可点击文本颜色
        spanColor = array.getColor(R.styleable.PfSpanClickText_pf_spanColor, defaultColor);
        // 点击的背景颜色
        spanBgColor = array.getColor(R.styleable.PfSpanClickText_pf_spanBgColor, defaultColor);

        array.recycle();
    }

    /**
     * Replaces the stock link handling with press tracking: the span under ACTION_DOWN is marked
     * pressed and selected, and it is released when the finger moves off it or the gesture ends.
     */
    public static class SpanLinkMovementMethod extends LinkMovementMethod {
        public ClickSpan activeSpan;

        /**
         * When true, a down event that hits no span returns false instead of being consumed;
         * setContent passes true only when highlight keys were set.
         */
        public boolean consumeUnhandled;

        public SpanLinkMovementMethod(boolean consumeUnhandled) {
            this.consumeUnhandled = consumeUnhandled;
        }

        /**
         * Maps the touch point into layout coordinates by removing total padding and adding
         * scroll, then reads the character offset there. Example: touch x=50 with left padding 10
         * and scrollX 0 gives x=40. Returns the first ClickSpan covering that offset, or null.
         */
        public final ClickSpan findSpanAt(HwTextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);

            ClickSpan[] links = buffer.getSpans(off, off, ClickSpan.class);
            return links.length > 0 ? links[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // A move that leaves the active span drops its pressed state and selection, so its
            // background goes back to transparent; moving within the same span keeps it pressed.
            if (MotionEvent.ACTION_MOVE == event.getAction()) {
                ClickSpan clickSpan = findSpanAt((HwTextView) widget, buffer, event);
                if (activeSpan != null && clickSpan != activeSpan) {
                    activeSpan.setPressed(false);
                    activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The visible pressed background comes from bgColor in applySpanPaint, since the
                // selection highlight colour was made transparent.
                activeSpan = findSpanAt((HwTextView) widget, buffer, event);
                if (activeSpan != null) {
                    activeSpan.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(activeSpan),
                            buffer.getSpanEnd(activeSpan));
                } else if (consumeUnhandled) {
                    return false;
                }
            } else {
                // Any other action (up, cancel and so on) clears the selection. With no active
                // span the event is consumed here and super never runs, so no click fires.
                Selection.removeSelection(buffer);
                if (null == activeSpan) {
                    return true;
                }

                // Unpress before super so the span is drawn unpressed; on ACTION_UP super then
                // invokes the touched span's onClick.
                activeSpan.setPressed(false);
                activeSpan = null;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * True when [start, end) is non-empty and lies inside the text. Example: start 5, end 10,
     * length 11 passes; a word that is not found gives start -1 and fails.
     */
    public static boolean isValidRange(int start, int end, int length) {
        return start >= 0 && start < end && end <= length;
    }

    public void setContent(String content) {
        // Null content returns without clearing the registered words or highlight keys.
        if (content == null || spanListeners == null) {
            return;
        }

        // With nothing to decorate, the text is set as is, without the trailing space and without
        // changing the movement method.
        boolean hasSpan = spanListeners.size() > 0;
        boolean hasHighlight = highlightKeys != null && highlightKeys.size() > 0;
        if (!hasSpan && !hasHighlight) {
            setText(content);
            return;
        }

        // Every decorated text ends with one added space, which is part of the shown string and
        // counts in length.
        String formatText = content + " ";
        SpannableString spannableString = new SpannableString(formatText);
        int length = formatText.length();
        for (Map.Entry<String, ISpanClickListener> entry : spanListeners.entrySet()) {
            String key = entry.getKey();
            ISpanClickListener listener = entry.getValue();

            // 取最后一次出现的位置
            int startIndex = formatText.lastIndexOf(key);
            // A missing word gives lastIndexOf -1, so the range check fails; an empty key gives
            // start == length and also fails. Example: content "Read terms", key "terms":
            // formatText "Read terms " has length 11, start 5, end 10.
            int endIndex = startIndex + key.length();
            boolean validRange = isValidRange(startIndex, endIndex, length);
            // One bad word aborts all decoration: the plain text with its trailing space is shown
            // and the listeners are dropped, while highlight keys are kept on this path.
            if (!validRange) {
                setText(formatText);
                spanListeners.clear();
                return;
            }

            if (!TextUtils.isEmpty(fontFamily)) {
                spannableString.setSpan(
                        new TypefaceSpan(fontFamily),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(
                    new ClickSpan(colorChanger, listener),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasHighlight) {
            for (String key : highlightKeys) {
                // Highlights also use the last occurrence; a failed lookup drops both collections
                // and shows plain text.
                int startIndex = formatText.lastIndexOf(key);
                int endIndex = startIndex + key.length();
                boolean validRange = isValidRange(startIndex, endIndex, length);
                if (!validRange) {
                    setText(formatText);
                    spanListeners.clear();
                    highlightKeys.clear();
                    return;
                }
                spannableString.setSpan(
                        new TypefaceSpan("HnChinese-medium"),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(ColorIds.magic_color_primary)),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // setMovementMethod turns on focusable, clickable and long-clickable; the next three calls
        // switch them off again.
        setText(spannableString);
        setMovementMethod(new SpanLinkMovementMethod(hasHighlight));
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);

        // Because both collections are cleared here, each setContent call needs its words
        // registered again.
        spanListeners.clear();
        if (highlightKeys != null) {
            highlightKeys.clear();
        }
    }

    /**
     * Only stores the value; spans pick it up the next time they are drawn.
     */
    public void setSpanTextColor(int color) {
        spanColor = color;
    }

    /**
     * Reached from ClickSpan.updateDrawState through SpanColorChanger on every draw of a clickable
     * span. Pressed spans get spanBgColor as background, others get a transparent one.
     */
    public final void applySpanPaint(TextPaint ds, boolean pressed) {
        // 可点击文本的字体
        if (!TextUtils.isEmpty(fontFamily)) {
            // Typeface.create keeps the style of the paint's current typeface (bold, italic) while
            // switching the family.
            ds.setTypeface(Typeface.create(fontFamily, ds.getTypeface().getStyle()));
        }

        // 调整可点击文本颜色
        ds.setColor(spanColor);

        // 选择对应的背景颜色
        if (pressed) {
            ds.bgColor = spanBgColor;
        } else {
            ds.bgColor = getResources().getColor(ColorIds.transparent);
        }
    }

    /**
     * Static entry point used by SpanColorChanger; it only delegates to the instance method.
     */
    public static void applySpanColor(SpanClickText text, TextPaint ds, boolean pressed) {
        text.applySpanPaint(ds, pressed);
    }
}
