/*
 * Drag listener for one grid item in a category list. In split mode it dims the item and blocks
 * clicks when a drag starts, and it restores both when the drag ends. While the pointer moves over
 * the item, it scrolls the list once 200 ms have passed since the last enter or exit, or since the
 * first move event. To scroll, it turns the pointer into a y offset inside the recycler view and
 * passes that offset to FindViewUtils.scrollToPreOrNext. lastTime is the only state the event
 * handlers share.
 */
package com.hihonor.honorcloud.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class DragCategoryGridItemListener implements View.OnDragListener {
    private HwRecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mHolder;
    private View mItemView;
    /**
     * Time in ms of the last enter or exit. 0 means not yet set, so the first move event starts
     * the clock instead of scrolling at once.
     */
    private long lastTime = 0;
    private final static String TAG = "DragCategoryGridItemListener";


    public DragCategoryGridItemListener(View item, RecyclerView.ViewHolder holder, HwRecyclerView recyclerView) {
        mItemView = item;
        mHolder = holder;
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED");
                doActionStart();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION");
                doActionLocation(v, event);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED");
                lastTime = System.currentTimeMillis();
                return false;
            case DragEvent.ACTION_DRAG_EXITED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED");
                lastTime = System.currentTimeMillis();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENDED");
                if (SplitUtils.isSplitMode) {
                    mItemView.setAlpha(1.0f);
                    // Clickability returns to the item's enabled state rather than to true, so a
                    // disabled item stays unclickable.
                    mHolder.itemView.setClickable(mHolder.itemView.isEnabled());
                }
                return true;
            default:
                break;
        }
        return false;
    }

    private void doActionStart(){
        if (SplitUtils.isSplitMode) {
            // 分屏模式下拖动开始时置灰该item并禁止点击
            mItemView.setAlpha(0.38f);
            mHolder.itemView.setClickable(false);
        }
    }

    private void doActionLocation(View v, DragEvent event){
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        // Example: entered at t=1000, a move at t=1150 does nothing and a move at t=1250 scrolls.
        // Scrolling only happens in split mode.
        if (SplitUtils.isSplitMode && nowTime - lastTime > 200) {
            scrollToPreOrNext(v, event);
        }        
    }

    /**
     * 目标上下移动
     *
     * @param v     定位布局
     * @param event 拖拽事件
     */
    private void scrollToPreOrNext(View v, DragEvent event) {
        if (mRecyclerView == null) {
            return;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];

        int[] rvLocation = new int[2];
        mRecyclerView.getLocationOnScreen(rvLocation);

        // For a location event getY is relative to the receiving view, so adding the view's screen
        // top gives the pointer's screen y.
        y += (int) event.getY();

        // Example: view top 500, event y 30 and recycler top 200 give an offset of 330 inside the
        // list.
        FindViewUtils.scrollToPreOrNext(y - rvLocation[1], mRecyclerView);
    }
}
