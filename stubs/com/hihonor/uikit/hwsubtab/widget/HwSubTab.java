/*
 * Stand-in for the UI kit sub-tab (com.hihonor.uikit): the text, tag and listener of one tab of an
 * HwSubTabWidget; its position is -1 while it is not in the widget.
 */
package com.hihonor.uikit.hwsubtab.widget;

public class HwSubTab {
    public static final int INVALID_POSITION = -1;

    private final HwSubTabWidget mWidget;

    private CharSequence mText;

    private HwSubTabListener mCallback;

    private Object mTag;

    private int mPosition = INVALID_POSITION;

    HwSubTab(HwSubTabWidget widget, CharSequence text) {
        mWidget = widget;
        mText = text;
    }

    public HwSubTabListener getCallback() {
        return mCallback;
    }

    public HwSubTab setSubTabListener(HwSubTabListener callback) {
        mCallback = callback;
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public HwSubTab setText(CharSequence text) {
        mText = text;
        if (mPosition >= 0) {
            mWidget.updateSubTab(mPosition);
        }
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public HwSubTab setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    public void select() {
        mWidget.selectSubTab(this);
    }
}
