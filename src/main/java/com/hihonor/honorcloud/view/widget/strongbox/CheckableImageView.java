/*
 * Shows an image that can be checked, and paints a state-list foreground drawable over it whose
 * state follows the view's drawable state. setChecked stores the flag and refreshes the drawable
 * state. onCreateDrawableState adds the checked state while the flag is set, and
 * drawableStateChanged passes the resulting state to the foreground and invalidates. onDraw then
 * paints that foreground across the whole canvas after the image.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.res3.AttrRes;
import app.res3.StyleResources;
import app.res3.StyleableRes2;

/**
 * implements a checkable ImageView
 */
public class CheckableImageView extends HwImageView implements Checkable {
    /**
     * State merged into the drawable state while checked, so a state-list foreground can pick its
     * checked item.
     */
    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};

    public boolean checked;

    public StateListDrawable foregroundDrawable;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The foreground comes from the layout attributes, then the theme attribute, then the
        // default style. The cast requires a StateListDrawable; any other drawable type throws
        // ClassCastException here.
        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableRes2.CheckableImageView,
                AttrRes.box_checkableImageViewStyle,
                StyleResources.MultiChoiceAdapter_DefaultCheckableImageViewStyle);
        foregroundDrawable = (StateListDrawable)a.getDrawable(StyleableRes2.CheckableImageView_android_foreground);
        a.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (null != foregroundDrawable) {
            int[] myDrawableState = getDrawableState();
            foregroundDrawable.setState(myDrawableState);
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room to append the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != foregroundDrawable) {
            // Bounds are reset on every draw so the foreground always covers the current canvas
            // size.
            foregroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            foregroundDrawable.draw(canvas);
        }

    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes the drawable state only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
