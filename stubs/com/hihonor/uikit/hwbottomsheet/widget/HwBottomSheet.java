/*
 * Stand-in for the UI kit bottom sheet (com.hihonor.uikit): a FrameLayout whose first child is
 * the content and whose last child is a sheet that is expanded, anchored, collapsed or hidden;
 * state changes move the sheet and are told to the slide listeners.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HwBottomSheet extends FrameLayout {
    private final List<SheetSlideListener> mSlideListeners = new ArrayList<>();

    private SheetState mSheetState = SheetState.COLLAPSED;

    private CloseTempListener mCloseTempListener;

    private float mAnchorPoint = 1f;

    private int mHeightGap;

    private View mIndicateView;

    public HwBottomSheet(Context context) {
        super(context);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Where the sheet stands.
     */
    public enum SheetState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /**
     * Told when the sheet moves or changes state.
     */
    public interface SheetSlideListener {
        void onSheetSlide(View sheet, float slideOffset);

        void onSheetStateChanged(View sheet, SheetState oldState, SheetState newState);
    }

    /**
     * Told when the sheet is closed for a while (hidden).
     */
    public interface CloseTempListener {
        void onCloseTemp();
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        if (listener != null && !mSlideListeners.contains(listener)) {
            mSlideListeners.add(listener);
        }
    }

    public void setCloseTempListener(CloseTempListener listener) {
        mCloseTempListener = listener;
    }

    public SheetState getSheetState() {
        return mSheetState;
    }

    public void setSheetState(SheetState state) {
        if (state == null || state == mSheetState) {
            return;
        }
        SheetState old = mSheetState;
        mSheetState = state;
        View sheet = getSheet();
        if (sheet != null) {
            float offset = slideOffset(state);
            sheet.setVisibility(state == SheetState.HIDDEN ? GONE : VISIBLE);
            sheet.setTranslationY(sheet.getHeight() * (1f - offset));
            for (SheetSlideListener listener : new ArrayList<>(mSlideListeners)) {
                listener.onSheetSlide(sheet, offset);
            }
        }
        for (SheetSlideListener listener : new ArrayList<>(mSlideListeners)) {
            listener.onSheetStateChanged(sheet, old, state);
        }
        if (state == SheetState.HIDDEN && mCloseTempListener != null) {
            mCloseTempListener.onCloseTemp();
        }
    }

    private float slideOffset(SheetState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return mAnchorPoint;
            default:
                return 0f;
        }
    }

    private View getSheet() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public void collapse() {
        setSheetState(SheetState.COLLAPSED);
    }

    public void setAnchorPoint(float anchorPoint) {
        mAnchorPoint = anchorPoint;
    }

    public void setHeightGap(int heightGap) {
        mHeightGap = heightGap;
    }

    /**
     * The kit animates the sheet in and out; this one moves it at once.
     */
    public void setAnimateWhenCreate(boolean animate) {
    }

    public void setAnimateWhenExit(boolean animate) {
    }

    public void setIsShrinkToBottom(boolean shrink) {
    }

    public void setEnableSafeBottom(boolean enable) {
    }

    public void setScrollableView(View view) {
    }

    public void setRecycleView(View view) {
    }

    /**
     * The kit draws a drag handle above the sheet; this one keeps the handle as a plain view that
     * callers may restyle.
     */
    public View getIndicateView() {
        if (mIndicateView == null) {
            mIndicateView = new View(getContext());
        }
        return mIndicateView;
    }

    /**
     * The sheet here is not dragged by touch, nor moved by the keyboard, nor shrunk to a minibar.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setEnableKeyboardListen(boolean enable) {
    }

    public void setEnableMinibar(boolean enable) {
    }

    public void setDragViewBackgroundColor(int color) {
        View sheet = getSheet();
        if (sheet != null) {
            sheet.setBackgroundColor(color);
        }
    }
}
