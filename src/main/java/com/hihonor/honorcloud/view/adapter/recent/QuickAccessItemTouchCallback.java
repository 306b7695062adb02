/*
 * Drives long-press drag reordering for a CommonSourceAdapter. Vertical drags are allowed only in
 * edit mode, and a move is refused across different view types. Accepted moves go to moveItem.
 * When a drag starts, onSelectedChanged resets the recorded positions and creates a Handler on the
 * calling thread's looper. onMoved records the first start position and the latest target. After
 * the drop, clearView posts a single notifyItemRangeChanged over the affected span, then drops the
 * handler so the refresh happens once per drag.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.adapter.commonsource.CommonSourceAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;

/**
 * Quick access TouchHelper
 */
public class QuickAccessItemTouchCallback extends HnCardItemTouchCallback {
    /**
     * Replaced by the RecyclerView's own adapter whenever that adapter is a CommonSourceAdapter.
     */
    private CommonSourceAdapter mAdapter;

    /**
     * Equal values mean no move has been recorded yet. onMoved relies on this to capture the
     * drag's starting position.
     */
    private int mFromPosition = 0;
    private int mToPosition = 0;

    private Handler refreshHandler = null;

    public QuickAccessItemTouchCallback(CommonSourceAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A non-null adapter and holder with edit mode off give flags of 0, which means no drag.
        // Otherwise only up and down drags are allowed, and swiping is never allowed.
        if (recyclerView.getAdapter() instanceof CommonSourceAdapter) {
            mAdapter = (CommonSourceAdapter) recyclerView.getAdapter();
        }
        if (mAdapter != null && viewHolder != null && !mAdapter.isEditMode()) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        RecyclerView.ViewHolder target) {
        // 起始位
        int from = viewHolder.getAdapterPosition();
        // 移动到的位置
        int to = target.getAdapterPosition();
        // Items of different view types cannot swap, so a drag cannot cross into another kind of
        // row.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        mAdapter.moveItem(from, to);
        return true;
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG:
                // A new drag gets a fresh handler and zeroed positions, which clearView then
                // reads.
                refreshHandler = new Handler();
                mFromPosition = 0;
                mToPosition = 0;
                break;
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                break;
            case ItemTouchHelper.ACTION_STATE_IDLE:
                break;
            default:
                break;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Example: a drag from 2 to 5 refreshes 4 items starting at 2. When the two positions are
        // equal, the range starts at 0 with a count of 1.
        int finalRefreshItemCount = Math.abs(mFromPosition - mToPosition) + 1;
        if (mAdapter != null) {
            int mFinalRefreshPosition = 0;
            if (mFromPosition < mToPosition) {
                mFinalRefreshPosition = mFromPosition;
            } else if (mToPosition < mFromPosition) {
                mFinalRefreshPosition = mToPosition;
            }
            if (refreshHandler != null) {
                final int refreshPosition = mFinalRefreshPosition;
                // The refresh is posted rather than run directly, so it happens after the current
                // touch callback has finished.
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemRangeChanged(refreshPosition, finalRefreshItemCount);
                    }
                });
            }
            // Later clearView calls without a new drag start find no handler and post nothing.
            refreshHandler = null;
        }
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Keeps the drag's start position across move steps and the latest target position.
        if (mFromPosition == mToPosition) {
            mFromPosition = fromPos;
        }
        mToPosition = toPos;
    }

    /**
     * A long press always starts a drag attempt. getMovementFlags still decides whether the item
     * may actually move.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
