/*
 * Drag listener for a row in the pad's left list. When a drag starts it dims the row and blocks
 * clicks. While the pointer moves over the row, once 200 ms have passed since the last enter or
 * exit, it works out the pointer's offset inside the parent HwRecyclerView. It then asks
 * FindViewUtils to scroll the fragment's recycler view by that offset. lastTime is the clock
 * shared by the enter, exit and move handlers.
 */
package com.hihonor.honorcloud.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class DragLeftInvalidItemListener implements View.OnDragListener {
    private PadBrowserFragment mFragment;
    private View mItemView;
    private RecyclerView.ViewHolder mHolder;
    /**
     * 0 means not yet set, so the first move event starts the clock instead of scrolling.
     */
    private long lastTime = 0;
    private final static String TAG = "DragLeftInvalidItemListener";

    public DragLeftInvalidItemListener(PadBrowserFragment fragment, View item, RecyclerView.ViewHolder holder) {
        mFragment = fragment;
        mItemView = item;
        mHolder = holder;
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
            default:
                break;
        }
        return false;
    }

    private void doActionStart(){
        // 拖动开始时置灰该item并禁止点击
        mItemView.setAlpha(0.38f);
        mHolder.itemView.setClickable(false);
    }

    private void doActionLocation(View v, DragEvent event){
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        // Example: entered at t=0, moves before 200 ms do nothing and a move at 250 ms scrolls.
        if (nowTime - lastTime > 200) {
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
        int y = 0;
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // 仅当父布局为HwRecyclerView时计算相对偏移
        if (v.getParent() instanceof HwRecyclerView) {
            int[] rvLocation = new int[2];
            ((HwRecyclerView) v.getParent()).getLocationOnScreen(rvLocation);
            y = location[1] + (int) event.getY();
            y -= rvLocation[1];
        }
        // Example: row top 400 + event y 20 - list top 100 = 320. A parent that is not a
        // HwRecyclerView leaves y at 0 and skips the scroll.
        if (mFragment != null && mFragment.getRecyclerView() != null && y > 0) {
            FindViewUtils.scrollToPreOrNext(y, mFragment.getRecyclerView());
        }
    }

}
