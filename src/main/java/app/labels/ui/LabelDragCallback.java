package app.labels.ui;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

import app.file3.CommonFileHelper;

/**
 * DragCallback
 *
 */
public class LabelDragCallback extends HnCardItemTouchCallback {
    /**
     * Positions from onMoved. onMoved runs once per step, so fromPosition keeps the first step's
     * start and toPosition the last step's end. Both are reset to -1 when a drag starts.
     */
    private int fromPosition = 0, toPosition = 0;
    /**
     * Non-null only between a drag start and the next clearView, so the range notify is posted at
     * most once per drag.
     */
    private Handler handler = null;
    private LabelEditAdapter adapter = null;

    /**
     * construction
     *
     * @param adapter The input parameter labelEditAdapter is used to record adapter information.
     */
    public LabelDragCallback(LabelEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Number of rows between the two positions, inclusive: from 2 to 5 gives 4 rows starting
        // at 2. When both are equal, the notify covers one row at position 0.
        int range = Math.abs(fromPosition - toPosition) + 1;

        if (adapter != null) {
            int tempPosition = 0;

            if (fromPosition < toPosition) {
                tempPosition = fromPosition;
            } else if (toPosition < fromPosition) {
                tempPosition = toPosition;
            } else {
                tempPosition = 0;
            }

            if (handler != null) {
                final int startPosition = tempPosition;
                // Posting defers the notify until clearView and the touch helper's own handling
                // have returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeChanged(startPosition, range);
                    }
                });
            }
            handler = null;
        }

        // write the changed labels back to DB
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs after every drag end, even one that moved nothing; saveChanges then still
                // requests a cloud sync.
                adapter.saveChanges();
            }
        });
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter attached to the RecyclerView replaces the one given to the constructor.
        // Flags 3 = UP (1) | DOWN (2).
        if (recyclerView.getAdapter() instanceof LabelEditAdapter) {
            adapter = (LabelEditAdapter) recyclerView.getAdapter();
        }
        // drag up and down, no swipe
        return HnItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float progress, float interval, int actionState, boolean isActive) {
        super.onChildDrawOver(canvas, recyclerView, viewHolder, progress, interval, actionState, isActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder interRecipient) {
        // Adapter positions; moveItem converts them to list indexes.
        int temp = viewHolder.getAdapterPosition();
        int newPosition = interRecipient.getAdapterPosition();
        // Rows of different view types never swap, so a label can't trade places with the header
        // or footer spacer.
        if (viewHolder.getItemViewType() != interRecipient.getItemViewType()) {
            return false;
        }

        adapter.moveItem(temp, newPosition);
        return true;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        int fromPos, @NonNull RecyclerView.ViewHolder target,
                        int toPos, int xPos, int yPos) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, xPos, yPos);

        if (fromPosition < 0) {
            fromPosition = fromPos;
        }
        toPosition = toPos;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        super.onSelectedChanged(viewHolder, state);

        // item has been pressed and start to move (2: drag state), we need to record one handler to
        // run notify one time only when drag done
        if (state == 2) {
            handler = new Handler();
            // reset the position when start drag
            fromPosition = -1;
            toPosition = -1;
        }
    }
}
