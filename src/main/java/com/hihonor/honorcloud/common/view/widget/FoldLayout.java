package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header area above a list. Expanded it shows its children, folded it hides them. While pull is
 * enabled and neither edit nor multi-select mode is on, pulling it down expands it and asks the
 * listener to refresh; finishRefresh ends that refresh.
 */
public class FoldLayout extends LinearLayout {
    /**
     * Told when a pull asks for a refresh.
     */
    public interface FoldPullRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;

    private FoldPullRefreshListener refreshListener;

    private boolean expanded = true;

    private boolean pullEnable;

    private boolean editMode;

    private boolean inMultiMode;

    private boolean refreshing;

    private float downY;

    public FoldLayout(Context context) {
        this(context, null);
    }

    public FoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFoldPullRefreshListener(FoldPullRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    public void setPullEnable(boolean pullEnable) {
        this.pullEnable = pullEnable;
    }

    public void setIsEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setIsInMultiMode(boolean inMultiMode) {
        this.inMultiMode = inMultiMode;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    private boolean canPull() {
        return pullEnable && !editMode && !inMultiMode && !refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return canPull() && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return canPull();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && canPull() && event.getY() - downY > touchSlop) {
            setExpanded(true);
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
