/*
 * Drag listener for a row in a pad quick-access list that takes no drops. Each drag start dims the
 * row and makes it unclickable. While the pointer hovers for more than 200 ms, its position inside
 * the parent recycler view is passed to FindViewUtils.scrollRecyclerByEdge. Entering returns false
 * and a drop falls to the default false, and lastDragTime is reset on enter and exit to time the
 * hover.
 */
package app.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.log3.FileLog;
import app.ui2.FindViewUtils;

/**
 *
 * DragListener
 *
 * 
 */
public class DragLeftInvalidItemListener implements View.OnDragListener {

    private static final String TAG = "DragLeftInvalidItemListener";

    public PadBrowserFragment fragment;

    // draglistener time
    public long lastDragTime = 0;

    public View dragView;

    public RecyclerView.ViewHolder viewHolder;

    public DragLeftInvalidItemListener(PadBrowserFragment fragment, View dragView, RecyclerView.ViewHolder holder) {
        super();
        this.fragment = fragment;
        this.dragView = dragView;
        this.viewHolder = holder;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED");
                dimItem();
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED");
                // 进入
                lastDragTime = System.currentTimeMillis();
                // Entering only restarts the hover timer; the false result does not affect
                // location events.
                return false;
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                handleDragOver(v, event);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED");
                // 退出
                lastDragTime = System.currentTimeMillis();
                return true;
            default:
                break;
        }
        return false;
    }

    // 拖拽移动中
    public final void handleDragOver(View v, DragEvent event) {
        if (lastDragTime == 0) {
            lastDragTime = System.currentTimeMillis();
        }

        long diff = System.currentTimeMillis() - lastDragTime;
        // For example, a location event 300 ms after entering scrolls, while one at 100 ms does
        // not.
        if (diff > 200) {
            // autoScrollList滑动，drag到每一项时都调用
            autoScrollPad(v, event);
        }
    }

    public final void dimItem() {
        // An alpha of 0.38 greys the row; this needs dragView and viewHolder to be non-null.
        dragView.setAlpha(0.38f);
        viewHolder.itemView.setClickable(false);
    }

    public final void autoScrollPad(View v, DragEvent event) {
        int pos = 0;
        int[] listLocation = new int[2];
        int[] viewLocation = new int[2];
        v.getLocationOnScreen(viewLocation);
        if (v.getParent() instanceof HwRecyclerView) {
            ((HwRecyclerView) (v.getParent())).getLocationOnScreen(listLocation);
            // Pointer y relative to the recycler's screen top; it stays 0 when the parent is
            // another type, and scrolling is then skipped.
            pos = viewLocation[1] + (int) event.getY() - listLocation[1];
        }
        if (fragment != null
                && fragment.getQuickAccessList() != null
                && pos > 0) {
            FindViewUtils.scrollRecyclerByEdge(pos, fragment.getQuickAccessList());
        }
    }
}
