/*
 * Pairs an icon with a name label and a count label, taken from the inflated children, and
 * forwards setter calls to them. onFinishInflate must run before any setter, because the three
 * view fields stay null until it assigns them.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ClassificationCombinationView
 *
 */
public class ClassificationCombinationView extends LinearLayout {
    public HwImageView imageView;

    public HwTextView nameView;

    public HwTextView countView;

    /**
     * Passes a null context to the superclass; no inflation happens on this path, so the child
     * fields stay unassigned.
     */
    protected ClassificationCombinationView() {
        super(null);
    }

    /**
     * Inflated from a layout: the first image child is the icon, the text children are the name
     * and then the count.
     */
    public ClassificationCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Scans direct children in order: the first HwImageView becomes the icon, the first
        // HwTextView becomes the name and the second becomes the count. Later matches are ignored,
        // and a missing child leaves its field null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwImageView && imageView == null) {
                imageView = (HwImageView) child;
            } else if (child instanceof HwTextView && nameView == null) {
                nameView = (HwTextView) child;
            } else if (child instanceof HwTextView && countView == null) {
                countView = (HwTextView) child;
            }
        }
    }

    public HwTextView getCategoryCount() {
        return countView;
    }

    /**
     * The value is passed to setImageResource as a resource id, the same way setImgResource uses
     * it.
     */
    public void setBgImage(int backgroundColor) {
        imageView.setImageResource(backgroundColor);
    }


    public void setImgResource(int imgResourceId) {
        imageView.setImageResource(imgResourceId);
    }

    public void setTextCount(String text) {
        countView.setText(text);
    }

    public void setTextCountColor(int text) {
        countView.setTextColor(text);
    }

    /**
     * TextView.setTextSize with a plain number treats it as scaled pixels.
     */
    public void setTextCountSize(int size) {
        countView.setTextSize(size);
    }

    public void setTextName(String text) {
        nameView.setText(text);
    }

    public void setTextNameColor(int item) {
        nameView.setTextColor(item);
    }

    public void setTextNameSize(int size) {
        nameView.setTextSize(size);
    }
}
