/*
 * Lays out a content view and an action bar container that is pinned to the bottom edge. onMeasure
 * binds both views by id and measures the bar first. It then turns the theme's action bar size and
 * the bar's height into top and bottom margins on the content, so the content is measured and
 * placed clear of the bar. onLayout puts each visible child at the left padding plus its left
 * margin: the bar at the bottom, and every other child at the top. The generate and check
 * overrides make children use the nested margin LayoutParams.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.splitmode.view.menu.FragmentMenuContainer;

import app.resources.ResourceIds;

public class FragmentContentLayout extends ViewGroup {
    /**
     * A single theme attribute, so loadActionBarSize can read it at index 0.
     */
    public static final int[] ACTION_BAR_SIZE_ATTRS = new int[]{
            android.R.attr.actionBarSize
    };

    /**
     * Reused on every measure pass; it holds the margins pushed onto the content view.
     */
    public final Rect contentInsets = new Rect();

    public View content;

    public FragmentMenuContainer actionBarContainer;

    /**
     * Action bar size in pixels from the theme, or 0 if the theme does not define it. It is
     * reloaded on configuration changes.
     */
    public int actionBarSize;

    public FragmentContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadActionBarSize(context);
    }

    /**
     * Copies the selected sides of insets into the view's margins and returns true if any margin
     * actually changed. It only edits the LayoutParams object. Here it runs inside onMeasure, just
     * before the content is measured, so the new margins apply in the same pass. The view's params
     * must be this class's LayoutParams or the cast fails.
     */
    public final boolean applyInsetMargins(View view, Rect insets, boolean left, boolean top, boolean bottom, boolean right) {
        boolean changed = false;
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (left && lp.leftMargin != insets.left) {
            changed = true;
            lp.leftMargin = insets.left;
        }
        if (top && lp.topMargin != insets.top) {
            changed = true;
            lp.topMargin = insets.top;
        }
        if (right && lp.rightMargin != insets.right) {
            changed = true;
            lp.rightMargin = insets.right;
        }
        if (bottom && lp.bottomMargin != insets.bottom) {
            changed = true;
            lp.bottomMargin = insets.bottom;
        }
        return changed;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public final void loadActionBarSize(Context context) {
        // Reads from this view's own context theme and recycles the TypedArray straight after.
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(ACTION_BAR_SIZE_ATTRS);
        actionBarSize = arr.getDimensionPixelSize(0, 0);
        arr.recycle();
    }

    public void ensureViews() {
        // Both views are looked up together, and only while content is still null. Once content is
        // found, the bar is not looked up again.
        if (content == null) {
            content = findViewById(ResourceIds.fragment_content);
            actionBarContainer = (FragmentMenuContainer) findViewById(ResourceIds.split_action_bar);
        }
    }

    public View getActionBarBottom() {
        return actionBarContainer;
    }

    public View getContent() {
        return content;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadActionBarSize(getContext());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();

        // Child positions are relative to this view, so the bottom is computed as the height b - t
        // minus the bottom padding.
        final int parentBottom = b - t - getPaddingBottom();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();
                int childLeft = parentLeft + lp.leftMargin;
                int childTop;
                if (child == actionBarContainer) {
                    // Example: height 2000, no bottom padding, bar height 150 and bottom margin 0
                    // place the bar's top at 1850.
                    childTop = parentBottom - height - lp.bottomMargin;
                } else {
                    childTop = parentTop + lp.topMargin;
                }

                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();

        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;

        LayoutParams lp;
        // The first block counts only the bar's margins and its earlier measured state. The second
        // block measures the bar and adds its measured size plus margins.
        if (actionBarContainer != null) {
            lp = (LayoutParams) actionBarContainer.getLayoutParams();
            maxWidth = Math.max(maxWidth, lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, lp.topMargin + lp.bottomMargin);
            childState = View.combineMeasuredStates(childState, actionBarContainer.getMeasuredState());
        }

        if (actionBarContainer != null) {
            measureChildWithMargins(actionBarContainer, widthMeasureSpec, 0, heightMeasureSpec, 0);
            lp = (LayoutParams) actionBarContainer.getLayoutParams();
            maxWidth = Math.max(maxWidth, actionBarContainer.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, actionBarContainer.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            childState = View.combineMeasuredStates(childState, actionBarContainer.getMeasuredState());
        }

        // With SYSTEM_UI_FLAG_LAYOUT_STABLE, both the top and bottom insets use actionBarSize;
        // otherwise the top is 0 and the bottom is the bar's measured height. The bottom is 0 when
        // the bar is missing or not VISIBLE. Example: actionBarSize 168 and bar height 140 give
        // top 168 and bottom 168 when stable, and top 0 and bottom 140 when not.
        boolean stableLayout = (getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0;
        int actionBarInset = stableLayout ? actionBarSize : 0;
        int bottomInset = (actionBarContainer != null && actionBarContainer.getVisibility() == VISIBLE) ?
                (stableLayout ? actionBarSize : actionBarContainer.getMeasuredHeight()) : 0;

        contentInsets.setEmpty();
        contentInsets.top += actionBarInset;
        contentInsets.bottom += bottomInset;

        // All four sides are applied, and the left and right of contentInsets are 0. Each pass
        // therefore resets the content's side margins to 0, replacing any set in XML.
        applyInsetMargins(content, contentInsets, true, true, true, true);

        // content is used without a null check, so a view with id fragment_content must exist
        // among the children.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        lp = (LayoutParams) content.getLayoutParams();
        maxWidth = Math.max(maxWidth, content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        maxHeight = Math.max(maxHeight, content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        childState = View.combineMeasuredStates(childState, content.getMeasuredState());

        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // The child state is shifted into the height bits, as resolveSizeAndState expects for the
        // height dimension.
        setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec, childState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Adds nothing to MarginLayoutParams; it exists so checkLayoutParams can require this exact
     * type, which the casts in this class depend on.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
