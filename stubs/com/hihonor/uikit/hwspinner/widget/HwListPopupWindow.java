/*
 * Stand-in for the UI kit list pop-up (com.hihonor.uikit): a PopupWindow that shows an
 * HwDropDownListView under its anchor and reports item clicks.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class HwListPopupWindow {
    private final PopupWindow mPopup;

    private final HwDropDownListView mListView;

    private View mAnchorView;

    private int mHorizontalOffset;

    private int mDropDownGravity;

    private int mVerticalOffset;

    public HwListPopupWindow(Context context) {
        mListView = new HwDropDownListView(context);
        mPopup = new PopupWindow(context);
        mPopup.setContentView(mListView);
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public HwDropDownListView getListView() {
        return mListView;
    }

    public void setAnchorView(View anchor) {
        mAnchorView = anchor;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public void setContentWidth(int width) {
        mPopup.setWidth(width);
    }

    public void setHeight(int height) {
        mPopup.setHeight(height);
    }

    public void setHorizontalOffset(int offset) {
        mHorizontalOffset = offset;
    }

    public void setDropDownGravity(int gravity) {
        mDropDownGravity = gravity;
    }

    public void setModal(boolean modal) {
        mPopup.setFocusable(modal);
        mPopup.setOutsideTouchable(modal);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void clearListSelection() {
        mListView.clearChoices();
        mListView.setSelection(AdapterView.INVALID_POSITION);
    }

    public void show() {
        if (mAnchorView != null && !mPopup.isShowing()) {
            mPopup.showAsDropDown(mAnchorView, mHorizontalOffset, mVerticalOffset, mDropDownGravity);
        }
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public void setVerticalOffset(int offset) {
        mVerticalOffset = offset;
    }

    public void setBackgroundDrawable(Drawable background) {
        mPopup.setBackgroundDrawable(background);
    }

    public int getWidth() {
        return mPopup.getWidth();
    }
}
