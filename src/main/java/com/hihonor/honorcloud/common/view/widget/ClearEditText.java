/*
 * Wraps an inflated text field with a clear button that shows only while the field has text and
 * empties the field when tapped. The constructor inflates the layout, finds both children and then
 * wires the listeners. initListeners does the first visibility update and registers a watcher, so
 * each text change, including clearText, re-evaluates the button. Hover events swap the button's
 * background highlight.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.view.ViewUtil;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds2;

/**
 * 清除edittext类
 *
 */
public class ClearEditText extends RelativeLayout {

    public Context context;

    public HwEditText editText;
    public HwImageView clearButton;

    /**
     * 清除edittext类
     *
     * @param context
     * @param attributeSet
     */
    public ClearEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 清除edittext类
     *
     * @param context
     * @param attributeSet
     * @param defStyleAttr
     */
    public ClearEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;

        // Inflating with this as root attaches the layout to this view, so root is this view and
        // the lookups below search its new children.
        View root = View.inflate(getContext(), LayoutIds2.clear_text_layout, this);

        editText = (HwEditText) ViewUtil.findChildView(root, ResourceIds.base_edit);

        clearButton = (HwImageView) ViewUtil.findChildView(root, ResourceIds.delete_image);
        // The casts require the found views to be an HwEditText and an HwImageView.
        clearButton.setImageResource(DrawableIds.edit_clear_svg_btn);

        // Must follow the lookups, because initListeners uses both fields without null checks.
        initListeners();
    }

    /**
     * Add a TextWatcher to the edittext.
     *
     * @param textWatcher
     */
    public void addTextWatcher(final TextWatcher textWatcher) {
        // Extra watchers run alongside the internal one that updates the clear button.
        if (this.editText == null) {
            return;
        }

        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Init Listeners.
     */
    public final void initListeners() {
        // Sets the initial visibility, since the watcher only fires on later changes.
        updateClearButton();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Method references match the OnClickListener and OnHoverListener signatures.
        clearButton.setOnClickListener(this::clearText);
        clearButton.setOnHoverListener(this::handleHover);
    }

    public final void clearText(View view) {
        if (editText == null) {
            return;
        }
        // Setting empty text fires the watcher, which then hides the button.
        editText.setText("");
    }

    /**
     * Handle HoverListener.
     *
     *
     * @param view
     * @param event
     * @return
     */
    public final boolean handleHover(View view, MotionEvent event) {
        int action = event.getAction();
        // Exit restores a transparent background; enter and move apply the hover drawable and an
        // arrow pointer.
        switch (action) {
            case MotionEvent.ACTION_HOVER_EXIT:
                clearButton.setBackground(getResources()
                        .getDrawable(ColorIds.transparent, null));
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_ENTER:
                clearButton.setBackground(getResources()
                        .getDrawable(DrawableIds.clear_edit_text_hover, null));
                PointerIcon pointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW);
                clearButton.setPointerIcon(pointerIcon);
                break;
            default:
        }
        // Returning false leaves the hover event unconsumed, so other handling still sees it.
        return false;
    }

    /**
     * Update button status.
     */
    public void updateClearButton() {
        if (editText != null && clearButton != null) {
            int length = editText.getText().toString().length();
            if (length == 0) {
                // INVISIBLE keeps the button's space in the layout, so nothing shifts when it
                // appears.
                clearButton.setVisibility(INVISIBLE);
            } else {
                clearButton.setVisibility(VISIBLE);
            }
        }
    }

    public String getText() {
        if (editText == null) {
            // Returns an empty string rather than null when the field is absent.
            return "";
        }
        return editText.getText().toString();
    }

    public void setSelection(int selection) {
        if (this.editText == null) {
            return;
        }
        editText.setSelection(selection);
    }

    public void setText(String text) {
        if (editText == null) {
            return;
        }
        editText.setText(text);
    }

}
