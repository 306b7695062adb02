/*
 * In split mode, dims a category grid item and disables its clicks for the length of a drag, and
 * auto-scrolls the surrounding recycler view while the drag hovers over the item. Enter and exit
 * events stamp lastMoveTime, and location events scroll once more than 200 ms have passed since
 * that stamp.
 */
package app.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.log3.FileLog;
import app.ui2.FindViewUtils;
import app.ui2.LayoutUtils;

/**
 * DragCategoryGridItemListener.
 */
public class DragCategoryGridItemListener implements View.OnDragListener {
    private static final String TAG = "DragCategoryGridItemListener";
    public long lastMoveTime = 0;

    public View view;

    public RecyclerView.ViewHolder holder;

    public HwRecyclerView recyclerView;

    public DragCategoryGridItemListener(View view, RecyclerView.ViewHolder holder, HwRecyclerView recyclerView) {
        this.view = view;
        this.holder = holder;
        this.recyclerView = recyclerView;
    }

    /**
     * lastMoveTime is set only on enter, on exit or on the first move, so after 200 ms every
     * location event scrolls until the next enter or exit.
     */
    public final void onDragMoved(View v, DragEvent event) {
        if (lastMoveTime == 0) {
            lastMoveTime = System.currentTimeMillis();
        }
        long timeSpan = System.currentTimeMillis() - lastMoveTime;

        if (LayoutUtils.splitModeEnabled && (timeSpan > 200)) {
            autoScroll(v, event);
        }
    }

    public final void onDragStarted() {
        if (LayoutUtils.splitModeEnabled) {
            view.setAlpha(0.38f);
            holder.itemView.setClickable(false);
        }
    }

    /**
     * Converts the drag y from item coordinates to recycler coordinates: item top on screen plus
     * event y minus recycler top on screen, for example 800 + 40 - 300 = 540.
     */
    public final void autoScroll(View v, DragEvent event) {
        if (recyclerView == null) {
            return;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int[] recyclerLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerLocation);
        int itemOfY = (int) event.getY();
        itemOfY = location[1] + itemOfY - recyclerLocation[1];
        FindViewUtils.scrollRecyclerByEdge(itemOfY, recyclerView);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED");
                onDragStarted();
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED");
                lastMoveTime = System.currentTimeMillis();
                // The framework ignores the return value of enter; events keep arriving because
                // ACTION_DRAG_STARTED returned true.
                return false;
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                onDragMoved(v, event);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED");
                lastMoveTime = System.currentTimeMillis();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENDED");
                if (LayoutUtils.splitModeEnabled) {
                    view.setAlpha(1.0f);
                    // Clickability is restored from the enabled state rather than forced on, so a
                    // disabled item stays unclickable.
                    holder.itemView.setClickable(holder.itemView.isEnabled());
                }
                return true;
            default:
                break;
        }
        return false;
    }
}
