/*
 * Drives long-press drag reordering of cards in a CommonSourceAdapter. onSelectedChanged opens a
 * drag by creating a Handler and resetting the span to -1, onMove asks the adapter to move items
 * of matching view type, onMoved widens the recorded span, and clearView posts one
 * notifyItemRangeChanged covering the recorded span. The fromPosition, toPosition and handler
 * fields are the state shared across these callbacks and only hold meaning between a drag start
 * and its clearView.
 */
package adapter;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.adapter.commonsource.CommonSourceAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

/**
 * Records the span of the moves during a drag and refreshes that span of the adapter once the
 * drag ends.
 */
public class CardDragTouchCallback extends HnCardItemTouchCallback {

    /**
     * Replaced in getMovementFlags with the RecyclerView's own adapter whenever that one is a
     * CommonSourceAdapter.
     */
    public CommonSourceAdapter adapter;

    public int fromPosition = 0;

    public int toPosition = 0;

    /**
     * Null outside a drag; clearView posts its refresh only when a drag start created one.
     */
    public Handler handler = null;

    /**
     * 构造函数
     *
     * @param adapter CommonSourceAdapter
     */
    public CardDragTouchCallback(CommonSourceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 清除拖动状态
     *
     * @param recyclerView RecyclerView
     * @param viewHolder ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int position = 0;
        // Example: a drag from 2 to 5 gives start 2 and count 4, as does a drag from 5 to 2; with
        // no move both stay -1, giving start 0 and count 1.
        int count = Math.abs(this.fromPosition - this.toPosition) + 1;
        if (adapter != null) {
            if (this.fromPosition < this.toPosition) {
                position = this.fromPosition;
            } else {
                position = this.toPosition < this.fromPosition ?
                    this.toPosition : position;
            }

            final int start = position;
            if (handler != null) {
                // Posting defers the range refresh to a later message instead of notifying while
                // clearView is still running.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeChanged(start, count);
                    }
                });
            }

            // Cleared so a further clearView without a new drag start posts nothing.
            this.handler = null;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() instanceof CommonSourceAdapter) {
            adapter = (CommonSourceAdapter) recyclerView.getAdapter();
        }
        boolean canAdapter = viewHolder != null;

        // Up-and-down dragging is allowed when there is no adapter or holder or the adapter is in
        // edit mode; any other case returns 0, disabling both drag and swipe.
        if (null == adapter || !canAdapter || adapter.isEditMode()) {
            // 3: drag up and down, no swipe
            return HnItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }

        return 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // These locals shadow the span fields; the span itself is recorded in onMoved.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Rejecting a target of another view type keeps items from crossing into a different kind
        // of row.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        } else {
            adapter.moveItem(fromPosition, toPosition);
            return true;
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
        float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 拖动状态改变
     *
     * @param viewHolder RecyclerView.ViewHolder
     * @param actionState int
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 2: drag state
        if (actionState == 2) {
            // A no-argument Handler binds to the current thread's Looper; each new drag starts
            // with an unset span.
            this.handler = new Handler();
            this.fromPosition = -1;
            this.toPosition = -1;
        }
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // fromPosition keeps the first step's start and toPosition the last step's end.
        if (this.fromPosition < 0) {
            this.fromPosition = fromPos;
        }
        this.toPosition = toPos;
    }
}
