/*
 * Reacts to drags over the recently-deleted entry of the side list. When an in-app drag is dropped
 * on it, the dragged files go to DeleteManager on a background thread and the operation is
 * reported. onDrag dispatches each DragEvent action. DRAG_STARTED records the clip label and takes
 * FileListManager's file list, and every later step reads those fields, so the start must come
 * first. Highlighting and dropping are refused when the label is not UriUtils.fromSelfTag or when
 * a source path is under CloudPaths.cifsMountDir. Location events are throttled to scroll the side
 * list near its edges.
 */
package app.drag;

import android.content.ClipDescription;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

import app.filecache.FileCache;
import app.files.ops.DeleteManager;
import app.report.ReportParamCache;
import app.util.UriUtils;
import app.cloudfile.FileListManager;
import app.storage.paths.CloudPaths;
import app.ui2.FindViewUtils;
import app.log3.FileLog;
import app.common3.BackgroundExecutor;
import app.res3.DrawableIds;
import app.util3.ReportUtil;

/**
 * 拖拽监听（最近删除列表栏）
 * <p>
 * 实现View.OnDragListener接口，完成最近删除列表栏暨回收站云盘项的拖拽。
 * 需注意，回收站在分屏栏的位置会随着拖拽而不断更新，而拖拽的实现是基于view显示，所以拖拽监听器中需要将回收站的位置作为变量，不断给更新view的方法传递position。
 * 一个变量具有生命周期，而一个OnDragListener也具有生命周期，所以将OnDragListener产生的时机内的最近删除在分屏栏的位置视为常量。
 * 一下所有给更新view的方法传position的都为上述定位方式，传此时此刻的OnDragListener中position，非当时回收站所在实时的position。
 */
public class RecentlyDeletedDragListener implements View.OnDragListener {
    private static final String TAG = "DragRecentlyDeletedListener";

    public PadBrowserFragment fragment;

    public SlidePadAdapter adapter;

    public View itemView;

    /**
     * Clip label of the current drag, reset at each DRAG_STARTED and compared with
     * UriUtils.fromSelfTag to tell in-app drags from other drags.
     */
    public String label = "";

    /**
     * Time in ms of the last enter, exit or scroll; drives the 200 ms throttle in
     * doActionDragLocation, where 0 means not yet set.
     */
    public long lastDragTime = 0;

    /**
     * Files being dragged; replaced at each DRAG_STARTED by FileListManager's list, which may be
     * null.
     */
    public ArrayList<FileCache> sourceList = new ArrayList<>();

    /**
     * Set at DRAG_STARTED from hasCachedItems; while true, highlight and drop are refused for the
     * whole drag.
     */
    public boolean dragBlocked = false;

    /**
     * 最近删除在侧边栏位置（常量）
     */
    public int position;

    /**
     * 构造函数
     * 用于初始化拖拽监听器
     *
     * @param itemView view项
     * @param fragment 碎片
     * @param position 拖拽位置时
     */
    public RecentlyDeletedDragListener(View itemView, PadBrowserFragment fragment, int position) {
        this.itemView = itemView;
        this.fragment = fragment;
        this.position = position;
        if (fragment != null) {
            // The adapter is read once here; with a null fragment it stays null, and
            // updateBackground then does nothing.
            adapter = fragment.getSlideAdapter();
        }
    }

    /**
     * 更新背景
     *
     * @param dragEntered 拖拽进入
     */
    public final void updateBackground(boolean dragEntered) {
        // Highlight only in-app drags (label equals fromSelfTag) that are not blocked. The drop
        // path goes through the same guard.
        if (fragment == null || !UriUtils.fromSelfTag.equals(label) || dragBlocked) {
            return;
        }
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // When the adapter's current position equals this item's fixed position, the background is
        // left unchanged; otherwise entering sets the pressed drawable and leaving restores the
        // normal one.
        int pos = adapter.getCurrentPosition();
        if (pos != position) {
            if (dragEntered) {
                itemView.setBackgroundDrawable(context.getDrawable(DrawableIds.toolbar_clean_pressed));
            } else {
                itemView.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
            }
        }
    }

    /**
     * 拖拽释放时遍历处理
     *
     * @param event 拖拽事件
     * @return true or false
     */
    public final boolean doActionDrop(DragEvent event) {

        // Same guard as updateBackground; returning false refuses the drop for foreign or blocked
        // drags.
        if (!UriUtils.fromSelfTag.equals(label) || dragBlocked) {
            return false;
        }

        FileLog.info(TAG, "doActionDrop begin.");
        // Restores the normal background before the drop is handled.
        updateBackground(false);

        try {
            if (sourceList == null) {
                FileLog.info(TAG, "mSourceList == null.");
                return false;
            }
            // The delete happens only when the current child of the current child fragment is a
            // FileListFragment; otherwise nothing is deleted or reported, yet the method still
            // returns true.
            if (fragment != null && fragment.getCurrentFragment() != null
                    && fragment.getCurrentFragment().getCurrentFragment() != null
                    && fragment.getCurrentFragment().getCurrentFragment() instanceof FileListFragment) {
                FileListFragment target = (FileListFragment) fragment.getCurrentFragment().getCurrentFragment();
                // The delete runs off the UI thread, and moveItems reads sourceList when the task
                // runs.
                BackgroundExecutor.execute(() -> moveItems(target));
                // Reports code 990360078 with operate 6 and the dragged item count, without
                // waiting for the background task.
                ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360078)
                        .put("type", 1)
                        .put("selectednum", sourceList.size())
                        .put("operate", 6)
                        .put("path", 0));
            }
            return true;
        } catch (Exception exception) {
            FileLog.error(TAG, "doActionDrop Exception.");
        }
        return false;
    }

    /**
     * 拖拽移动更新位置（避免频繁调用）
     *
     * @param view  view
     * @param event 拖拽事件
     */
    public final void doActionDragLocation(View view, DragEvent event) {
        // The first call only seeds the clock, then autoScroll runs at most once per 200 ms. For
        // example, entered at t=1000, an event at 1150 is skipped and one at 1250 scrolls and
        // moves the clock to 1250.
        if (lastDragTime == 0) {
            lastDragTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDragTime > 200) {
            autoScroll(view, event);
            lastDragTime = System.currentTimeMillis();
        }
    }

    /**
     * 拖拽开始
     *
     * @param event 拖拽事件
     */
    public final void doActionDragStart(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        // Reset first, so a drag with no description or no label counts as foreign.
        label = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            label = clipDescription.getLabel().toString();
        }

        if (!UriUtils.fromSelfTag.equals(label)) {
            // Foreign drags dim the item to 38% opacity.
            itemView.setAlpha(0.38F);
        }
        sourceList = FileListManager.getInstance().getFileList();
        // A drag that includes any cached source is blocked and dimmed, even when it comes from
        // this app.
        dragBlocked = hasCachedItems();
        if (dragBlocked) {
            itemView.setAlpha(0.38F);
        }
    }

    /**
     * 检查源列表是否包含缓存项
     *
     * @return true 如果源列表中有缓存项，否则为 false
     */
    public final boolean hasCachedItems() {
        // Returns false for a null or empty list, so an empty drag is never blocked; items with a
        // null cache path are skipped.
        if (sourceList == null || sourceList.isEmpty()) {
            return false;
        }
        for (FileCache item : sourceList) {
            String path = item.getCachePath();
            if (path != null) {
                if (path.startsWith(CloudPaths.cifsMountDir)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the target fragment and the current sourceList to DeleteManager.deleteAndRecord;
     * called from the background task scheduled in doActionDrop.
     */
    public final void moveItems(FileListFragment targetFragment) {
        DeleteManager.getInstance().deleteAndRecord(targetFragment, sourceList);
    }

    /**
     * 自动滚动
     * 用于拖拽过程中更新滑动侧栏的位置
     *
     * @param view view
     * @param event 拖拽时间
     */
    public final void autoScroll(View view, DragEvent event) {
        // dragPoint is the drag's y inside the parent recycler view: item screen top plus event y
        // minus recycler screen top, e.g. 600 + 20 - 400 = 220.
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int dragPoint = 0;
        if (view.getParent() instanceof HwRecyclerView) {
            HwRecyclerView hwRecyclerView = (HwRecyclerView) view.getParent();
            int[] location = new int[2];
            hwRecyclerView.getLocationOnScreen(location);
            dragPoint = screenLocation[1] + (int) event.getY() - location[1];
        }

        // If the parent is not the recycler view, dragPoint stays 0 and no scroll happens.
        if (fragment != null && fragment.getQuickAccessList() != null && dragPoint > 0) {
            FindViewUtils.scrollRecyclerByEdge(dragPoint, fragment.getQuickAccessList());
        }
    }

    /**
     * 拖拽处理时的遍历处理
     *
     * @param v         视图
     * @param dragEvent 拖拽时间
     * @return true or false
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // STARTED always returns true so this view keeps getting events for the drag. ENTERED and
        // EXITED return whether the drag is in-app. ENDED and unknown actions return false and
        // leave opacity as it is.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                doActionDragStart(dragEvent);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                updateBackground(true);
                lastDragTime = System.currentTimeMillis();
                return UriUtils.fromSelfTag.equals(label);
            case DragEvent.ACTION_DRAG_LOCATION:
                doActionDragLocation(v, dragEvent);
                return true;
            case DragEvent.ACTION_DROP:
                return doActionDrop(dragEvent);
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                updateBackground(false);
                lastDragTime = System.currentTimeMillis();
                return UriUtils.fromSelfTag.equals(label);
            default:
                break;
        }
        return false;
    }
}
