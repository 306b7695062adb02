/*
 * An ItemTouchHelper callback that lets list items be dragged in any of the four directions to
 * reorder them, with swiping turned off. Long-press drag works only while CategoryManager is in
 * edit state. Each move reports the source and target adapter positions to the DragSortListener,
 * which must reorder the data, because this class never touches the adapter. A pressed background
 * is set when the drag starts and the normal one is restored in clearView. Outside browser state,
 * drag offsets are clamped so the item stays inside the RecyclerView.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.manager.CategoryManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;

/**
 * RecycleViewDragger
 *
 */
public class RecycleViewDragger extends HnCardItemTouchCallback {
    private static final String TAG = "RecycleViewDragger";

    /**
     * Optional. When it is null, moves are still logged but no data is reordered.
     */
    private DragSortListener dragSortListener;

    private Context mContext;

    /**
     * set DragSortListener
     *
     * @param dragSortListener DragSortListener
     */
    public void setDragSortListener(DragSortListener dragSortListener) {
        this.dragSortListener = dragSortListener;
    }

    /**
     * RecycleViewDragger
     *
     * @param context Context
     */
    public RecycleViewDragger(Context context) {
        mContext = context;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed for dragging. The swipe flags are 0, so an item cannot
        // be swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // This is checked at each long press, so entering or leaving edit state takes effect
        // without rebuilding the callback.
        return CategoryManager.getInstance().isEditState();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder original,
                          RecyclerView.ViewHolder target) {
        FilesLogger.i(TAG,
                "onMove,orinPos:" + original.getAdapterPosition() + ",desPos:" + target.getAdapterPosition());
        if (null != dragSortListener) {
            dragSortListener.onSwap(original.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper that the item is now at the target position, so the
        // listener's data must already match it.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle gets the pressed background. The return to idle is handled in
        // clearView, which restores the normal background.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            setViewHolderBackground(R.drawable.category_item_bg_pressed_new, viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    private void setViewHolderBackground(int backId, RecyclerView.ViewHolder viewHolder) {
        // Only the child with id content_layout is restyled. Items without that child, or a null
        // context, leave the background as it is.
        View view = viewHolder.itemView.findViewById(R.id.content_layout);
        if (view != null && mContext != null) {
            view.setBackground(mContext.getDrawable(backId));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        setViewHolderBackground(R.drawable.category_item_bg, viewHolder);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Outside browser state, dX and dY are clamped so the dragged item's edges stay within the
        // RecyclerView's width and height. In browser state the raw offsets are used.
        if (!CategoryManager.getInstance().isBrowserState() && viewHolder.itemView != null) {
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                clip(recyclerView.getWidth(), viewHolder.itemView.getLeft(), viewHolder.itemView.getRight(), dX),
                clip(recyclerView.getHeight(), viewHolder.itemView.getTop(), viewHolder.itemView.getBottom(), dY),
                actionState,
                isCurrentlyActive);
            return;
        }

        super.onChildDraw(c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive);
    }

    /**
     * Shrinks value so that start + value >= 0 and end + value <= range. Example: range 1000,
     * start 50, end 300, value -80 gives startOverflow 30, so it returns -50 and the item's left
     * edge sits at 0. A value of 800 gives endOverflow 100, so it returns 700. When both edges
     * overflow, the start edge takes priority.
     */
    private float clip(int range, int start, int end, float value) {
        float startOverflow = 0 - (start + value);
        float endOverflow = end + value - range;
        if (startOverflow > 0) {
            return value + startOverflow;
        } else if (endOverflow > 0) {
            return value - endOverflow;
        }
        return value;
    }
}
