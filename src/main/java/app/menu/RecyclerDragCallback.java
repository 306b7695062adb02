/*
 * Drag-only item-touch callback for a card RecyclerView: items can be dragged in four directions,
 * and swipe is off. Long-press drag is enabled by SwitchStateManager's disabled state. The
 * selected item's content_layout gets a pressed background that clearView restores. Each move is
 * passed to the DragSortListener as an adapter-position swap. While the switch is not enabled,
 * drag offsets are clamped so the item stays inside the RecyclerView.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.view.widget.DragSortListener;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

import app.resources.DrawableIds;
import app.resources.ResourceIds;

import app.log3.FileLog;

public class RecyclerDragCallback extends HnCardItemTouchCallback {
    DragSortListener dragSortListener;
    private Context context;

    public RecyclerDragCallback(Context context) {
        this.context = context;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Restores the normal background before the base class resets the item.
        setItemBackground(DrawableIds.category_item_bg_normal_new, holder);
        super.clearView(recyclerView, holder);
    }

    /*
     * 将拖拽偏移限制在RecyclerView范围内
     */
    private float clampDragOffset(int range, int start, int end, float offset) {
        float startOverflow = 0 - (start + offset);
        float endOverflow = end + offset - range;
        if (startOverflow > 0) {
            offset = offset + startOverflow;
        } else if (endOverflow > 0) {
            offset = offset - endOverflow;
        }
        return offset;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so only dragging is possible.
        return HnItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return SwitchStateManager.getInstance().isDisabled();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Clamping applies only while the switch is not enabled; otherwise the raw offsets are
        // drawn.
        if (!SwitchStateManager.getInstance().isEnabled() && viewHolder.itemView != null) {
            dX = clampDragOffset(recyclerView.getWidth(), viewHolder.itemView.getLeft(), viewHolder.itemView.getRight(), dX);
            dY = clampDragOffset(recyclerView.getHeight(), viewHolder.itemView.getTop(), viewHolder.itemView.getBottom(), dY);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always returns true, so the helper treats every move as done; reordering the data is
        // left to the listener.
        FileLog.info("RecycleViewDragger", "onMove,orinPos:" + viewHolder.getAdapterPosition() + ",desPos:" + target.getAdapterPosition());
        if (dragSortListener != null) {
            dragSortListener.onSwap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, such as an active drag, shows the pressed background until
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            setItemBackground(DrawableIds.category_item_bg_pressed_new, viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setDragSortListener(DragSortListener dragSortListener) {
        this.dragSortListener = dragSortListener;
    }
    /**
     * Does nothing when the item has no content_layout or no context was given.
     */
    private void setItemBackground(int id, RecyclerView.ViewHolder viewHolder) {
        View contentView = viewHolder.itemView.findViewById(ResourceIds.content_layout);
        if (contentView != null && context != null) {
            contentView.setBackground(context.getDrawable(id));
        }
    }
}
