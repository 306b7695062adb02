/*
 * Builds a row of text tabs inside a horizontal content layout inflated into this view, and keeps
 * each tab model (SubTab), its TextView (SubTabView) and the current selection in step. Tabs are
 * created through the newSubTab factories, added with addSubTab and removed with removeSubTab or
 * removeAllSubTabs; each add or remove renumbers the stored positions so they match child indices.
 * A click or SubTab.select() goes through selectSubTab, which fires the listener callbacks with
 * one fragment transaction and updates the selected state of the views. setSubTabSelected changes
 * the selection without any callbacks. On each layout pass, the tab backgrounds are reset so that
 * the first and last tabs get their edge drawables.
 */
package com.hihonor.cp3.widget.custom.subtabwidget;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.cp3.R;
import com.hihonor.cp3.widget.utils.ViewUtil;

public class SubTabWidget extends LinearLayout {
    /**
     * Holds one SubTabView per tab; child index equals the tab's stored position, which every
     * lookup by position relies on.
     */
    public LinearLayout mSubTabContentView;

    private Context mContext;

    /**
     * Selected tab model, or null after removeAllSubTabs or before any selection; compared by
     * identity in selectSubTab and removeSubTabAt.
     */
    private SubTabWidget.SubTab mSelectedSubTab;

    /**
     * Created lazily and shared by every tab view, so all clicks go through one listener.
     */
    private SubTabWidget.SubTabClickListener mSubTabClickListener;

    /**
     * Only gates tab clicks in SubTabClickListener; the view's own clickable flag is not changed.
     */
    private boolean mClickable = true;

    /**
     * Starts false and is only ever cleared, when a background is set explicitly.
     */
    private boolean mUseBlurWallpaper = false;

    public SubTabWidget(Context context) {
        this(context,null);
    }

    public SubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.subTabBarStyle);
    }

    public SubTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);

        // Values resolve in the usual order: XML attrs first, then the default style attribute
        // passed in by the other constructors.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubTabWidget, defStyle, 0);

        Drawable dividerDrawable = (Drawable) a.getDrawable(R.styleable.SubTabWidget_cp3_divider);
        int dividerPadding = (int) a.getDimensionPixelSize(R.styleable.SubTabWidget_dividerPadding, 0);
        LayoutInflater inflate=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View subTabContentViewGroup = inflate.inflate(R.layout.cp3_sub_tab_content, this, true);
        mSubTabContentView = (LinearLayout) ViewUtil.findViewById(subTabContentViewGroup, R.id.subTab_view);
        // The divider is shown between tabs only when the style supplies a drawable; the padding
        // is applied either way.
        if (dividerDrawable != null) {
            mSubTabContentView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mSubTabContentView.setDividerDrawable(dividerDrawable);
        }
        mSubTabContentView.setDividerPadding(dividerPadding);

        mContext = context;

        // With each tab at weight 1, this lets wrap_content measure every tab at the size of the
        // widest one.
        mSubTabContentView.setMeasureWithLargestChildEnabled(true);

        a.recycle();
    }

    /**
     * Inserts at a child index, so tabs from position onward shift right. Example: with 3 tabs,
     * inserting at 1 makes the count 4, and the loop renumbers the old tabs 1 and 2 to 2 and 3.
     */
    public void addSubTab(SubTabWidget.SubTab subTab, int position, boolean setSelected) {
        SubTabWidget.SubTabView subTabView = createSubTabView(subTab);
        // Zero width with weight 1 splits the width equally among tabs.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        subTabView.setLayoutParams(linearLayoutParams);
        mSubTabContentView.addView(subTabView, position, linearLayoutParams);
        subTab.setPosition(position);
        for (int i = position + 1; i < getSubTabCount(); i++) {
            getSubTabAt(i).setPosition(i);
        }
        if (setSelected) {
            // select() fires the callbacks only when the context is an Activity, so the view state
            // is also set directly here.
            subTab.select();
            subTabView.setSelected(true);
        }
    }

    public void addSubTab(SubTabWidget.SubTab subTab, boolean setSelected) {
        SubTabWidget.SubTabView subTabView = createSubTabView(subTab);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        subTabView.setLayoutParams(linearLayoutParams);
        mSubTabContentView.addView(subTabView, linearLayoutParams);
        // Appended tabs are always last, so their position is the new count minus one.
        subTab.setPosition(getSubTabCount() - 1);
        if (setSelected) {
            subTab.select();
            subTabView.setSelected(true);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public SubTabWidget.SubTab getSelectedSubTab() {
        return mSelectedSubTab;
    }

    /**
     * Sets the selection and the view states without calling any SubTabListener, unlike
     * selectSubTab.
     */
    public void setSubTabSelected(int position) {
        mSelectedSubTab = this.getSubTabAt(position);
        setSubTabSelectedInner(position);
    }

    /**
     * A position that matches no child, such as INVALID_POSITION, clears the selected state of
     * every tab.
     */
    private void setSubTabSelectedInner(int position) {
        final int tabCount = mSubTabContentView.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = ((LinearLayout) mSubTabContentView).getChildAt(i);
            final boolean isSelected = i == position;
            tabView.setSelected(isSelected);
        }
    }

    public SubTabWidget.SubTab getSubTabAt(int position) {
        SubTabView subTabView = (SubTabView) ViewUtil.getChildAt(mSubTabContentView, position);
        return subTabView != null ? subTabView.getSubTab() : null;
    }

    public int getSubTabCount() {
        return mSubTabContentView.getChildCount();
    }

    public SubTabWidget.SubTab newSubTab() {
        return new SubTabWidget.SubTab();
    }

    public SubTabWidget.SubTab newSubTab(CharSequence text) {
        return new SubTabWidget.SubTab(text);
    }

    public SubTabWidget.SubTab newSubTab(CharSequence text, SubTabWidget.SubTabListener callback, Object tag) {
        return new SubTabWidget.SubTab(text, callback, tag);
    }

    public void removeSubTab(SubTabWidget.SubTab subTab) {
        // Uses the stored position, so the tab must still be attached to this widget.
        removeSubTabAt(subTab.getPosition());
    }

    /**
     * Captures the tab before the view goes, then renumbers the tabs that shifted left. Example:
     * removing the selected tab at 2 of 4 moves the old tab 3 to 2, marks the removed tab invalid
     * and selects the tab at 1; removing index 0 selects the new index 0.
     */
    public void removeSubTabAt(int position) {
        SubTabWidget.SubTab selectedSubTab = getSubTabAt(position);
        mSubTabContentView.removeViewAt(position);
        for (int i = position; i < getSubTabCount(); i++) {
            getSubTabAt(i).setPosition(i);
        }
        if (selectedSubTab != null) {
            selectedSubTab.setPosition(SubTabWidget.SubTab.INVALID_POSITION);
        }
        if (selectedSubTab == mSelectedSubTab) {
            selectSubTab(getSubTabAt(Math.max(0, position - 1)));
        }
    }

    public void removeAllSubTabs() {
        // Invalidates positions before the views go, so later setText calls on these tabs skip
        // updateSubTab.
        for (int i = 0; i < getSubTabCount(); i++) {
            getSubTabAt(i).setPosition(SubTabWidget.SubTab.INVALID_POSITION);
        }
        mSubTabContentView.removeAllViews();
        mSelectedSubTab = null;
    }

    /**
     * Nothing happens, and the stored selection is not changed, unless the context is an Activity.
     * Otherwise one transaction is shared by the callbacks: reselected for the same tab, or
     * unselected on the old tab and then selected on the new one. It is committed only if a
     * callback added work.
     */
    public void selectSubTab(SubTabWidget.SubTab subTab) {
        if (mContext instanceof Activity) {
            FragmentTransaction transaction = ((Activity) mContext)
                            .getFragmentManager().beginTransaction()
                            .disallowAddToBackStack();
            if (mSelectedSubTab == subTab) {
                if (mSelectedSubTab != null && mSelectedSubTab.getCallback() != null) {
                    mSelectedSubTab.getCallback().onSubTabReselected(mSelectedSubTab, transaction);
                }
            } else {
                // A null tab maps to INVALID_POSITION, so every tab view is deselected.
                setSubTabSelectedInner(subTab != null ? subTab.getPosition() : SubTab.INVALID_POSITION);
                if (mSelectedSubTab != null && mSelectedSubTab.getCallback() != null) {
                    mSelectedSubTab.getCallback().onSubTabUnselected(mSelectedSubTab, transaction);
                }
                mSelectedSubTab = subTab;
                if (mSelectedSubTab != null && mSelectedSubTab.getCallback() != null) {
                    mSelectedSubTab.getCallback().onSubTabSelected(mSelectedSubTab, transaction);
                }
            }

            if (!transaction.isEmpty()) {
                transaction.commit();
            }
        }
    }

    /**
     * Expects a SubTabView at that index; the cast assumes only tabs are in the content layout.
     */
    public void updateSubTab(int position) {
        View subTabView = ViewUtil.getChildAt(mSubTabContentView, position);
        SubTabWidget.SubTabView subTabViewCur = (SubTabWidget.SubTabView) subTabView;
        subTabViewCur.update();
    }

    private SubTabWidget.SubTabView createSubTabView(SubTabWidget.SubTab subTab) {
        SubTabWidget.SubTabView view = new SubTabWidget.SubTabView(getContext(), subTab);
        view.setFocusable(true);
        if (mSubTabClickListener == null) {
            mSubTabClickListener = new SubTabWidget.SubTabClickListener();
        }
        view.setOnClickListener(mSubTabClickListener);
        return view;
    }

    @Override
    public void setBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // An explicit background turns off the blur-wallpaper flag before being applied.
        if (mUseBlurWallpaper) {
            mUseBlurWallpaper = false;
        }
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only reached when the bounds change; the tab backgrounds below are reset on every pass.
        if (changed) {
            setBlurWallpaperBackground();
        }
        int count = mSubTabContentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mSubTabContentView.getChildAt(i);
            // Example: with 3 tabs they get left, middle and right; a single tab gets the left
            // drawable only, since index 0 is checked first.
            if (i == 0) {
                childView.setBackgroundResource(R.drawable.cp3_sub_tab_indicator_left);
            } else if (i == count - 1) {
                childView.setBackgroundResource(R.drawable.cp3_sub_tab_indicator_right);
            } else {
                childView.setBackgroundResource(R.drawable.cp3_sub_tab_indicator);
            }
        }
    }

    // No blur wallpaper background is applied.
    private void setBlurWallpaperBackground() {
    }

    private class SubTabClickListener implements View.OnClickListener {
        public SubTabClickListener() {
        }

        /**
         * When select() does not apply the view state because the context is not an Activity, the
         * loop below still marks the clicked view as the only selected one.
         */
        public void onClick(View view) {
            if (!mClickable) {
                return;
            }

            if (view instanceof SubTabWidget.SubTabView) {
                SubTabWidget.SubTab subTab = ((SubTabWidget.SubTabView) view).getSubTab();
                subTab.select();
            }

            final int tabCount = mSubTabContentView.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View tabView = ((LinearLayout) mSubTabContentView).getChildAt(i);
                tabView.setSelected(tabView == view);
            }
        }
    }

    public interface SubTabListener {
        public void onSubTabSelected(SubTabWidget.SubTab subTab, FragmentTransaction ft);
        public void onSubTabUnselected(SubTabWidget.SubTab subTab, FragmentTransaction ft);
        public void onSubTabReselected(SubTabWidget.SubTab subTab, FragmentTransaction ft);
    }

    /**
     * Shows the tab's text and hides itself (GONE) when the text is empty or null.
     */
    private static class SubTabView extends TextView {
        private SubTab mSubTab;

        public SubTabView(Context context, SubTabWidget.SubTab subTab) {
            super(context, null, R.attr.subTabViewStyle);
            mSubTab = subTab;
            update();
        }

        public SubTabWidget.SubTab getSubTab() {
            return mSubTab;
        }

        public void update() {
            final CharSequence text = mSubTab.getText();
            if (!TextUtils.isEmpty(text)) {
                setText(text);
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
                setText(null);
            }
        }
    }

    /**
     * Not static, so select() and setText reach the widget that created it; a tab belongs to that
     * widget.
     */
    public class SubTab {
        public static final int INVALID_POSITION = -1;

        private CharSequence mText;
        private SubTabWidget.SubTabListener mCallback;
        private Object mTag;
        /**
         * Stays INVALID_POSITION until added and is reset on removal; setText refreshes the view
         * only while it is 0 or more.
         */
        private int mPosition = INVALID_POSITION;

        public SubTab() {
            this(null, null, null);
        }

        public SubTab(CharSequence text) {
            this(text, null, null);
        }

        public SubTab(CharSequence text, SubTabWidget.SubTabListener callback) {
            this(text, callback, null);
        }

        public SubTab(CharSequence text, Object tag) {
            this(text, null, tag);
        }

        public SubTab(CharSequence text, SubTabWidget.SubTabListener callback, Object tag) {
            this.mText = text;
            this.mCallback = callback;
            this.mTag = tag;
        }

        private SubTabWidget.SubTabListener getCallback() {
            return mCallback;
        }

        private int getPosition() {
            return mPosition;
        }

        private CharSequence getText() {
            return mText;
        }

        public void select() {
            selectSubTab(this);
        }

        private void setPosition(int position) {
            mPosition = position;
        }

        public SubTabWidget.SubTab setSubTabListener(SubTabWidget.SubTabListener callback) {
            mCallback = callback;
            return this;
        }

        public SubTabWidget.SubTab setText(int resId) {
            return setText(getContext().getResources().getText(resId));
        }

        /**
         * Returns this so calls can chain; while the tab is attached, its view refreshes at once.
         */
        public SubTabWidget.SubTab setText(CharSequence text) {
            mText = text;
            if (mPosition >= 0) {
                updateSubTab(mPosition);
            }
            return this;
        }

        public SubTabWidget.SubTab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() {
            return mTag;
        }
    }
}
