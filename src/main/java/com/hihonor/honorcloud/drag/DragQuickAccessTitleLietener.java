/*
 * Runs as the drag listener on the quick-access title row of the pad browser. When a drag starts
 * it dims the long-pressed item and turns off clicks on the row. If the quick-access section is
 * collapsed, it also expands that section in the adapter and refreshes it. While the drag moves
 * over the row, it asks the fragment's recycler view to scroll, with the scroll rate limited by
 * the shared lastTime timestamp. The start, enter, exit and location events all set or read that
 * timestamp. This listener never handles a drop.
 */
package com.hihonor.honorcloud.drag;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 功能描述:
 * 拖拽最近使用快速导航栏效果
 *
 */
public class DragQuickAccessTitleLietener implements View.OnDragListener {
    private static final String TAG = "DragQuickAccessTitleLietener";

    /**
     * 当前时间
     */
    private long lastTime = 0;

    /**
     * 被长按的view
     */
    private View mItemView;

    /**
     * 页面
     */
    private PadBrowserFragment mFragment;

    /**
     * 适配器
     */
    private SlidePadAdapter mAdapter = null;

    /**
     * holder信息
     */
    private RecyclerView.ViewHolder mHolder;

    /**
     * 拖拽快速导航
     *
     * @param fragment 页面
     * @param view    view
     * @param holder holder
     */
    public DragQuickAccessTitleLietener(PadBrowserFragment fragment, View view, RecyclerView.ViewHolder holder) {
        // The adapter is read once, at construction. With a null fragment it stays null, and
        // doActionStart then skips the expand step but still dims the item.
        this.mFragment = fragment;
        this.mItemView = view;
        this.mHolder = holder;
        if (mFragment != null) {
            mAdapter = mFragment.getQuickAccessAdapter();
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the started, location and exited events return true here. Entered returns false,
        // and a drop has no case, so it falls to default and returns false.
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED");
                doActionStart();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION");
                doActionLocation(view, dragEvent);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED");
                // Entering and exiting both restart the wait. An auto-scroll therefore needs the
                // pointer to stay over the row for more than 200 ms after crossing its edge.
                lastTime = System.currentTimeMillis();
                return false;
            case DragEvent.ACTION_DRAG_EXITED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED");
                lastTime = System.currentTimeMillis();
                return true;
            default:
                return false;
        }
    }

    /**
     * 开始拖拽
     */
    private void doActionStart() {
        lastTime = System.currentTimeMillis();
        mItemView.setAlpha(0.38f);
        // Expansion runs only when a holder was given and the section is still collapsed. If it is
        // already expanded, the start event only dims the item and disables clicks.
        if (null != mHolder) {
            mHolder.itemView.setClickable(false);
            if (mFragment != null && mAdapter != null && !mAdapter.getIsQuickExpend()) {
                try {
                    mAdapter.setIsQuickExpend(true);
                    if (mAdapter.getGridItemList().size() != 0) {
                        mAdapter.getGridItemList().clear();
                    }

                    Activity activity = mFragment.getActivity();
                    // The arrow icon is changed only for a QuickTitleHolder. Any other holder type
                    // still gets the adapter expanded and refreshed.
                    if(activity != null && mHolder instanceof SlidePadAdapter.QuickTitleHolder){
                        ((SlidePadAdapter.QuickTitleHolder)mHolder).ivArrow.setImageDrawable(activity.getDrawable(R.drawable.icsvg_public_arrowdown12));
                    }

                    // Both flags are set before notifyDataSetChangedAndGrid, so the rows that are
                    // rebound during that refresh read the expanded state.
                    mAdapter.setChoosePositionWhenQuickTitleExpend(true);
                    mAdapter.notifyDataSetChangedAndGrid();
                } catch (Exception e) {
                    // A failure is logged without its details and the drag goes on.
                    // setIsQuickExpend(true) may already have run by then.
                    FilesLogger.e(TAG, "doActionStart Exception");
                }


            }
        }
    }
    /**
     * 拖拽点在View上部时，判断是否需要切换最近使用的数据
     *
     * @param view view
     * @param dragEvent dragEvent
     */
    private void doActionLocation(View view, DragEvent dragEvent) {
        // A zero timestamp means nothing has stamped it yet. The first location event then starts
        // the wait instead of scrolling at once.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        long waitTime = nowTime - lastTime;
        // lastTime is reset after a scroll, so location events scroll at most once per 200 ms.
        if (waitTime > 200) {
            lastTime = nowTime;
            scrollToPreOrNext(view, dragEvent);
        }
    }

    /**
     * 滑动切换上/下一项
     *
     * @param view view
     * @param dragEvent dragEvent
     */
    private void scrollToPreOrNext(View view, DragEvent dragEvent) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // y stays 0 when the row's parent is not an HwRecyclerView, and the y > 0 check below then
        // skips the scroll.
        int y = 0;
        if (view.getParent() instanceof HwRecyclerView) {
            HwRecyclerView recyclerView = (HwRecyclerView) view.getParent();
            int[] recyclerViewLocation = new int[2];
            recyclerView.getLocationOnScreen(recyclerViewLocation);
            // This is the drag point's offset from the top of the parent list: the row's screen
            // top, plus the event y relative to the row, minus the list's screen top. For example,
            // a row at 500, an event y of 20 and a list at 300 give 220.
            y = location[1] + (int) dragEvent.getY() - recyclerViewLocation[1];
        }

        // y was measured against the row's parent list, but the scroll request is sent to the
        // fragment's own recycler view.
        if (mFragment != null && mFragment.getRecyclerView() != null) {
            if (y > 0) {
                FindViewUtils.scrollToPreOrNext(y, mFragment.getRecyclerView());
            }
        }
    }
}
