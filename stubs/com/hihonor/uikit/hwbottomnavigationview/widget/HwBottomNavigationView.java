/*
 * Stand-in for the UI kit bottom navigation bar (com.hihonor.uikit): a horizontal LinearLayout
 * with one item (icon above title) per entry of its menu; a click or setItemChecked checks the item
 * and tells the listener which item was selected, unselected or reselected.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

public class HwBottomNavigationView extends LinearLayout {
    private static final int MAX_ITEMS = 5;

    private final Menu mMenu;

    private BottomNavListener mListener;

    private int mCheckedIndex = -1;

    private int mDefaultColor = 0xFF808080;

    private int mActiveColor = 0xFF256FFF;

    private int mTitleDefaultColor = 0xFF808080;

    private int mTitleActiveColor = 0xFF256FFF;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mMenu = new MenuBuilder(context);
    }

    /**
     * Tells which item the user selected.
     */
    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem menuItem, int index);

        void onBottomNavItemUnselected(MenuItem menuItem, int index);

        void onBottomNavItemReselected(MenuItem menuItem, int index);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        mListener = listener;
    }

    public boolean addMenu(CharSequence title, Drawable icon) {
        if (mMenu.size() >= MAX_ITEMS) {
            return false;
        }
        final int index = mMenu.size();
        mMenu.add(Menu.NONE, index, index, title).setIcon(icon);
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        item.setOnClickListener(v -> onItemClick(index));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateItem(index);
        return true;
    }

    public void removeMenuItems() {
        mMenu.clear();
        removeAllViews();
        mCheckedIndex = -1;
    }

    private void onItemClick(int index) {
        if (index == mCheckedIndex && mListener != null) {
            mListener.onBottomNavItemReselected(mMenu.getItem(index), index);
            return;
        }
        setItemChecked(index);
    }

    public void setItemChecked(int index) {
        if (index < 0 || index >= mMenu.size()) {
            return;
        }
        int old = mCheckedIndex;
        mCheckedIndex = index;
        if (old >= 0 && old < mMenu.size()) {
            mMenu.getItem(old).setChecked(false);
            updateItem(old);
        }
        mMenu.getItem(index).setChecked(true);
        updateItem(index);
        // Checking another item, by a click or by the program, tells the listener as a click does.
        if (mListener == null || old == index) {
            return;
        }
        if (old >= 0 && old < mMenu.size()) {
            mListener.onBottomNavItemUnselected(mMenu.getItem(old), old);
        }
        mListener.onBottomNavItemSelected(mMenu.getItem(index), index);
    }

    private void updateItem(int index) {
        if (index >= getChildCount()) {
            return;
        }
        boolean checked = index == mCheckedIndex;
        TextView item = (TextView) getChildAt(index);
        item.setSelected(checked);
        item.setTextColor(checked ? mTitleActiveColor : mTitleDefaultColor);
        Drawable icon = item.getCompoundDrawablesRelative()[1];
        if (icon != null) {
            icon.mutate().setTint(checked ? mActiveColor : mDefaultColor);
        }
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            updateItem(i);
        }
    }

    /**
     * The animated icons of the checked items; this bar shows the static icons only.
     */
    public void setSvgAnimResource(int[] resIds) {
    }

    public void setDefaultColor(int color) {
        mDefaultColor = color;
        updateItems();
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        updateItems();
    }

    public void setTitleDefaultColor(int color) {
        mTitleDefaultColor = color;
        updateItems();
    }

    public void setTitleActiveColor(int color) {
        mTitleActiveColor = color;
        updateItems();
    }

    public boolean addMenu(int titleResId, Drawable icon) {
        return addMenu(getContext().getText(titleResId), icon);
    }
}
