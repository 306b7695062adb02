package com.hihonor.honorcloud.common.view.widget;

import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ClassificationCombinationView
 *
 */
public class ClassificationCombinationView extends LinearLayout {
    /**
     * No child view is created here. Every field must be assigned before a setter is called,
     * because the setters check nothing for null.
     */
    public HwImageView imageView;

    public HwTextView nameView;

    public HwTextView countView;

    protected ClassificationCombinationView() {
        super(null);
    }

    /**
     * Returns the view itself, so callers can change it directly.
     */
    public HwTextView getCategoryCount() {
        return countView;
    }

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
