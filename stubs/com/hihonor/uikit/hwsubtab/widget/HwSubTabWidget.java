/*
 * Stand-in for the UI kit sub-tab bar (com.hihonor.uikit): a horizontal LinearLayout of tab views
 * that share the width; tabs that don't fit keep their labels' width and scroll sideways. A click
 * selects the tab: the old tab's listener hears it unselected and the new one's selected (or
 * reselected), with one fragment transaction that is committed after.
 */
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF256FFF;

    private static final int NORMAL_COLOR = 0x99000000;

    private final List<HwSubTab> mSubTabs = new ArrayList<>();

    private HwSubTab mSelectedSubTab;

    private boolean isTabClickable = true;

    private int mContentWidth;

    private float mLastX;

    private boolean isDragging;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public HwSubTab newSubTab(CharSequence text) {
        return new HwSubTab(this, text);
    }

    public void addSubTab(HwSubTab subTab, boolean isSelected) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setText(subTab.getText());
        view.setOnClickListener(v -> {
            if (isTabClickable) {
                subTab.select();
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        mSubTabs.add(subTab);
        subTab.setPosition(mSubTabs.size() - 1);
        if (isSelected) {
            subTab.select();
        }
        updateSelection();
    }

    public void removeAllSubTabs() {
        for (HwSubTab subTab : mSubTabs) {
            subTab.setPosition(HwSubTab.INVALID_POSITION);
        }
        mSubTabs.clear();
        removeAllViews();
        mSelectedSubTab = null;
    }

    public int getSubTabCount() {
        return mSubTabs.size();
    }

    public HwSubTab getSubTabAt(int position) {
        return position >= 0 && position < mSubTabs.size() ? mSubTabs.get(position) : null;
    }

    /**
     * The view that shows the tab at the position, or null.
     */
    public TextView getSubTabViewAt(int position) {
        return position >= 0 && position < getChildCount() ? (TextView) getChildAt(position) : null;
    }

    public int getSelectedSubTabPostion() {
        return mSelectedSubTab == null ? HwSubTab.INVALID_POSITION : mSelectedSubTab.getPosition();
    }

    /**
     * Moves the selection without telling any listener (the pager already shows that page).
     */
    public void setSubTabSelected(int position) {
        mSelectedSubTab = getSubTabAt(position);
        updateSelection();
    }

    /**
     * The pager scrolls between two pages; the bar shows the selection when the scroll ends.
     */
    public void setSubTabScrollingOffsets(int position, float offset) {
    }

    /**
     * Keeps the tabs from being selected by clicks (the bar itself stays as it is).
     */
    @Override
    public void setClickable(boolean isClickable) {
        isTabClickable = isClickable;
    }

    /**
     * The tabs at their labels' width; when together they are wider than the bar, they keep that
     * width and the bar scrolls, else they share the bar's width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        mContentWidth = getMeasuredWidth();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || mContentWidth <= MeasureSpec.getSize(widthMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mContentWidth = getMeasuredWidth();
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollTo(getScrollX(), 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            isDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mContentWidth > getWidth()
                && Math.abs(event.getX() - mLastX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            isDragging = true;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(Math.round(mLastX - event.getX()), 0);
            mLastX = event.getX();
        }
        return mContentWidth > getWidth() || super.onTouchEvent(event);
    }

    void selectSubTab(HwSubTab subTab) {
        FragmentTransaction transaction = null;
        if (getContext() instanceof FragmentActivity) {
            transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .disallowAddToBackStack();
        }
        if (mSelectedSubTab == subTab) {
            if (subTab != null && subTab.getCallback() != null) {
                subTab.getCallback().onSubTabReselected(subTab, transaction);
            }
        } else {
            HwSubTab old = mSelectedSubTab;
            mSelectedSubTab = subTab;
            updateSelection();
            if (old != null && old.getCallback() != null) {
                old.getCallback().onSubTabUnselected(old, transaction);
            }
            if (subTab != null && subTab.getCallback() != null) {
                subTab.getCallback().onSubTabSelected(subTab, transaction);
            }
        }
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
        }
    }

    void updateSubTab(int position) {
        if (position < getChildCount()) {
            ((TextView) getChildAt(position)).setText(mSubTabs.get(position).getText());
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean isSelected = mSubTabs.get(i) == mSelectedSubTab;
            TextView view = (TextView) getChildAt(i);
            view.setSelected(isSelected);
            view.setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
            if (isSelected && view.getRight() > getScrollX() + getWidth()) {
                scrollTo(view.getRight() - getWidth(), 0);
            } else if (isSelected && view.getLeft() < getScrollX()) {
                scrollTo(view.getLeft(), 0);
            }
        }
    }
}
