/*
 * Stand-in for the UI kit fast-scroll bar (com.hihonor.uikit): a View beside a list that draws a
 * thumb where the list stands and, when dragged, scrolls the list (or tells its touch-offset
 * listener how far it was dragged). HwScrollbarHelper binds it to a list.
 */
package com.hihonor.uikit.phone.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import androidx.recyclerview.widget.RecyclerView;

public class HwScrollbarView extends View {
    private static final int MIN_THUMB_DP = 24;

    private static final ScrollBindImpl BIND_IMPL = new ScrollBindImpl();

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mThumb = new RectF();

    private int mOffset;

    private int mRange;

    private int mExtent;

    private View mScrollableView;

    private OnTouchOffsetListener mTouchOffsetListener;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbPaint.setColor(0x66000000);
    }

    /**
     * Told how far the thumb was dragged: progress out of total, and the direction.
     */
    public interface OnTouchOffsetListener {
        void onTouchOffset(int total, int progress, boolean isForward);
    }

    /**
     * Binds scroll bars to lists.
     */
    public static class ScrollBindImpl {
        public boolean bindListView(AbsListView listView, HwScrollbarView scrollbarView, boolean isBind) {
            if (!isBind) {
                return false;
            }
            return HwScrollbarHelper.bindListView(listView, scrollbarView);
        }
    }

    public static ScrollBindImpl getHwScrollBindImpl() {
        return BIND_IMPL;
    }

    public void setOnTouchOffsetListener(OnTouchOffsetListener listener) {
        mTouchOffsetListener = listener;
    }

    public void setScrollableView(View view) {
        mScrollableView = view;
    }

    /**
     * Where the list stands: offset of the top, whole range and visible extent, in one unit.
     */
    public void updateScroll(int offset, int range, int extent) {
        mOffset = offset;
        mRange = range;
        mExtent = extent;
        setVisibility(range > extent ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mRange <= mExtent || height <= 0) {
            return;
        }
        float minThumb = MIN_THUMB_DP * getResources().getDisplayMetrics().density;
        float thumb = Math.max(minThumb, height * (float) mExtent / mRange);
        float top = getPaddingTop() + (height - thumb) * mOffset / (float) (mRange - mExtent);
        mThumb.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + thumb);
        float radius = mThumb.width() / 2;
        canvas.drawRoundRect(mThumb, radius, radius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mRange <= mExtent || height <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float ratio = Math.max(0f, Math.min(1f, (event.getY() - getPaddingTop()) / height));
                int target = (int) (ratio * (mRange - mExtent));
                scrollTo(target);
                return true;
            default:
                return true;
        }
    }

    private void scrollTo(int target) {
        boolean isForward = target >= mOffset;
        if (mTouchOffsetListener != null) {
            mTouchOffsetListener.onTouchOffset(mRange - mExtent, target, isForward);
        } else if (mScrollableView instanceof RecyclerView) {
            ((RecyclerView) mScrollableView).scrollBy(0, target - mOffset);
        } else if (mScrollableView instanceof AbsListView) {
            ((AbsListView) mScrollableView).setSelection(target);
        }
    }
}
