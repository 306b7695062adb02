/*
 * Stand-in for the UI kit edit text with an error tip (com.hihonor.uikit): a vertical LinearLayout
 * that holds the edit text of its layout and shows the error set on it in a line below.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwErrorTipTextLayout extends LinearLayout {
    private static final int ERROR_COLOR = 0xFFE84026;

    private TextView mErrorView;

    private CharSequence mError;

    public HwErrorTipTextLayout(Context context) {
        this(context, null);
    }

    public HwErrorTipTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwErrorTipTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * The first edit text inside this layout, or null.
     */
    public EditText getEditText() {
        return findEditText(this);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shows the error below the edit text; null or empty hides it.
     */
    public void setError(CharSequence error) {
        mError = error;
        if (TextUtils.isEmpty(error)) {
            if (mErrorView != null) {
                mErrorView.setText(null);
                mErrorView.setVisibility(GONE);
            }
            return;
        }
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(ERROR_COLOR);
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mErrorView.setText(error);
        mErrorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return mError;
    }
}
