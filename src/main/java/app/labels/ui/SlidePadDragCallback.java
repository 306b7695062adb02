/*
 * Lets the user reorder label rows of a SlidePadAdapter by long-press dragging, only vertically
 * and only while the adapter is in label edit mode. Each accepted step is handed to moveLabel,
 * limited to targets inside the label range. When a drag starts, onSelectedChanged creates a
 * handler; on release, clearView uses it to post one full refresh and then saves the labels on the
 * scan pool.
 */
package app.labels.ui;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

import app.file3.CommonFileHelper;
import app.log3.FileLog;

/**
 * DragCallback
 *
 */
public class SlidePadDragCallback extends HnCardItemTouchCallback {
    private int fromPosition = 0, toPosition = 0;
    private Handler handler = null;
    private SlidePadAdapter adapter = null;

    public SlidePadDragCallback(SlidePadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // handler is set only once a drag has started, so the refresh is posted once per drag and
        // the handler is then cleared.
        if (adapter != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            handler = null;
        }
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                adapter.saveLabelsToDb();
            }
        });
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter is taken from the RecyclerView on each call, so it follows whatever adapter
        // the list currently holds.
        if (recyclerView.getAdapter() instanceof SlidePadAdapter) {
            adapter = (SlidePadAdapter) recyclerView.getAdapter();
        }
        // drag up and down, no swipe
        if (adapter != null && viewHolder != null) {
          // Non-label rows, or any row outside label edit mode, get no flags and cannot be
          // dragged; with no adapter or holder, vertical drag is allowed.
          if (adapter.isLabelEditMode() && adapter.isLabelItem(viewHolder.getAdapterPosition(), viewHolder.getItemViewType())) {
              return HnItemTouchHelper.Callback.makeMovementFlags(3, 0);
          } else {
              return 0;
          }
        } else {
            return HnItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The target must be a row of the same view type at a position from getLabelStart() up to
        // two below getLabelLast(); with 2 and 7 those are targets 2 through 5.
        if (to >= adapter.getLabelStart() && to < adapter.getLabelLast() - 1
                && viewHolder.getItemViewType() == target.getItemViewType()) {
            adapter.moveLabel(from, to);
            return true;
        }
        FileLog.info("onMove", "itemMove = " + viewHolder.getAdapterPosition());
        return false;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int xPos, int yPos) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, xPos, yPos);
        // Overwritten on every step, so these hold only the last step's positions.
        fromPosition = fromPos;
        toPosition = toPos;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        super.onSelectedChanged(viewHolder, state);

        // item has been pressed and start to move (2: drag state), we need to record one handler to
        // run notify one time only when drag done
        if (state == 2) {
            // State 2 is the drag state; the handler is bound to the looper of the thread calling
            // this.
            handler = new Handler();
            // reset the position when start drag
            fromPosition = 0;
            toPosition = 0;
        }
    }
}
