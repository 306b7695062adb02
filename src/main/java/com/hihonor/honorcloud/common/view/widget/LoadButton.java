package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button on a cloud picture's page that loads the original file; its text names the size.
 */
public class LoadButton extends Button {
    public LoadButton(Context context) {
        super(context);
    }

    public LoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViewText(CharSequence text) {
        setText(text);
    }
}
