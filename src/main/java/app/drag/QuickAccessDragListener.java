/*
 * Drives drag events on the quick access title row of the pad's side list. When a drag starts, it
 * dims the title, makes its row unclickable and, if quick access is collapsed, expands it by
 * updating the adapter and refreshing the category list. While the drag moves over the row, it
 * scrolls the quick access list near its edges at most once every 200 ms. Entering returns false,
 * and unlisted actions, ACTION_DROP among them, return false too.
 */
package app.drag;

import android.content.Context;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.log3.FileLog;
import app.res3.DrawableIds;
import app.ui2.FindViewUtils;

/**
*
* 介绍quick access的拖拽
*
*/
public class QuickAccessDragListener implements View.OnDragListener {
    private static final String TAG = "DragQuickAccessTitleLietener";
    public PadBrowserFragment fragment;
    public SlidePadAdapter adapter = null;
    /**
     * Start of the scroll throttle window in milliseconds, where 0 means unset.
     */
    public long lastHoverTime = 0L;
    public View view;
    public RecyclerView.ViewHolder viewHolder;

    /**
    * construction method
    * @param view view
    * @param viewHolder viewHolder
    */
    public QuickAccessDragListener(PadBrowserFragment fragment, View view, RecyclerView.ViewHolder viewHolder) {
        this.fragment = fragment;
        this.view = view;
        this.viewHolder = viewHolder;
        if (fragment != null) {
            adapter = fragment.getSlideAdapter();
        }
    }

    /**
     * The clock is restarted after each scroll, so location events scroll at most once per 200 ms.
     */
    public final void handleHover(View v, DragEvent event) {
        // 判断是否满足触发自动滚动的条件
        if (lastHoverTime == 0) {
            lastHoverTime = System.currentTimeMillis();
        }
        long curTime = System.currentTimeMillis();
        if (curTime - lastHoverTime > 200L) {
            lastHoverTime = curTime;
            this.autoScroll(v, event);
        }
    }

    /**
     * Dims the title even when quick access is already expanded. Disabling clicks and expanding
     * need a view holder, and expanding also needs a fragment, an adapter and a collapsed section.
     * An exception while expanding is logged without undoing the earlier steps.
     */
    public final void startTitleDrag() {
        // 拖拽开始时若quick access未展开则将其展开
        lastHoverTime = System.currentTimeMillis();
        view.setAlpha(0.38f);
        if (viewHolder != null) {
            viewHolder.itemView.setClickable(false);
            if (fragment == null || adapter == null || adapter.isQuickAccessExpanded()) {
                return;
            }
            try {
                adapter.setExpandedState(true);
                // Empties the adapter's category list, so the refresh below starts from an empty
                // list.
                if (adapter.getCategories().size() != 0) {
                    adapter.getCategories().clear();
                }
                Context activity = fragment.getActivity();
                // Only a QuickAccessHeaderHolder carries the arrow icon, which is switched to the
                // down arrow.
                if (activity != null && viewHolder instanceof SlidePadAdapter.QuickAccessHeaderHolder) {
                    SlidePadAdapter.QuickAccessHeaderHolder holder =
                        (SlidePadAdapter.QuickAccessHeaderHolder) viewHolder;
                    holder.arrow.setImageDrawable(
                        activity.getDrawable(DrawableIds.icsvg_public_arrowdown12));
                }
                adapter.updateSelectionType(true);
                adapter.postCategoryRefresh();
            } catch (Exception e) {
                FileLog.error(TAG, "doActionStart Exception");
            }
        }
    }

    /**
     * Same conversion as the tree rows: row screen top plus the view-local getY minus the list's
     * screen top, e.g. 400 + 30 - 250 gives 180. A parent that is not an HwRecyclerView leaves
     * targetY at 0, and 0 or less never scrolls.
     */
    public final void autoScroll(View v, DragEvent event) {
        // 需要得到这个view在整个屏幕（设备的左上角为基准）所占的位置,是个真实坐标。
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int targetY = 0;
        if (v.getParent() instanceof HwRecyclerView) {
            // 需要得到这个view所在父容器RecyclerView在整个屏幕（设备的左上角为基准）所占的位置,是个真实坐标。
            int[] location_rec = new int[2];
            HwRecyclerView rv = (HwRecyclerView) v.getParent();
            rv.getLocationOnScreen(location_rec);
            targetY = location[1] + (int)event.getY() - location_rec[1];
        }
        if (fragment == null || fragment.getQuickAccessList() == null) {
            return;
        }
        if (targetY > 0) {
            FindViewUtils.scrollRecyclerByEdge(targetY, fragment.getQuickAccessList());
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED");
                startTitleDrag();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                handleHover(v, event);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED");
                // Returns false, unlike the neighbouring actions, after restarting the scroll
                // clock.
                lastHoverTime = System.currentTimeMillis();
                return false;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED");
                lastHoverTime = System.currentTimeMillis();
                return true;
            default:
                return false;
        }
    }
}
