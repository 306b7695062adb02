/*
 * Makes the expand/fold header of the tag list react to in-app drags. After a drag stays on it for
 * more than 300 ms, toggleLabels is called while the adapter reports the labels expanded, and the
 * side list scrolls near its edges. It never accepts a drop. DRAG_STARTED records the clip label
 * and file list and decides whether the drag is blocked. ENTERED and EXITED restart the timer and
 * set the background, and DRAG_ENDED restores opacity and background.
 */
package app.drag;

import android.content.ClipDescription;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.scan3.StoragePathManager;
import app.res3.DrawableIds;
import app.ui2.FindViewUtils;
import app.log3.FileLog;
import app.filecache.FileCache;
import app.storage.paths.CloudPaths;
import app.util.UriUtils;
import app.cloudfile.FileListManager;

/**
 * 拖拽监听（标签栏的展开折叠按钮栏）
 * <p>
 * 实现View.OnDragListener接口，当图片或文档拖拽到展开折叠按钮上时，会自动展开或收拢标签项。
 * 需注意，展开或收拢按钮在分屏栏的位置位于固定位置，而在分屏的顺序会随着拖拽而更新，而拖拽的实现是基于view显示，所以需将展开或收拢按钮在分屏栏的位置视为常量进行定位。。
 * 一个变量具有生命周期，而一个OnDragListener也具有生命周期，所以将OnDragListener产生的时机内的展开或收拢按钮在分屏栏的位置视为常量。
 * 一下所有给更新view的方法传position的都为上述定位方式，传此时此刻的OnDragListener中position，非当时此项所在实时的position。
 */
public class TagTitleDragListener implements View.OnDragListener {
    private static final String TAG = "DragTagTitleListener";

    public PadBrowserFragment fragment;

    public SlidePadAdapter adapter = null;

    public View itemView;

    /**
     * Clip label of the current drag, reset at each DRAG_STARTED and compared with
     * UriUtils.fromSelfTag.
     */
    public String label = "";

    /**
     * Set on enter and exit; both the 200 ms scroll and the 300 ms toggle thresholds count from
     * it.
     */
    public long lastDragTime = 0;

    public List<FileCache> sourceList = new ArrayList<>();

    public SlidePadAdapter.LabelHeaderHolder listener;

    /**
     * 该项在侧边栏的位置（常量）
     */
    public int position;

    /**
     * Set at DRAG_STARTED from hasCachedItems; while true, neither the highlight nor the toggle
     * happens.
     */
    public boolean dragBlocked = false;

    /**
     * 构造函数，初始化展开按钮所在栏目的拖拽监听器
     *
     * @param fragment 碎片
     * @param itemView view项
     * @param listener 头持有
     * @param position 该项在侧边栏的位置
     */
    public TagTitleDragListener(PadBrowserFragment fragment, View itemView,
                                SlidePadAdapter.LabelHeaderHolder listener, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.listener = listener;
        this.position = position;
        if (fragment != null) {
            // The adapter is read once; when it is null, updateBackground and the toggle do
            // nothing.
            adapter = fragment.getSlideAdapter();
        }
    }

    /**
     * 更新背景色
     *
     * @param dragEntered 拖拽进入
     */
    public final void updateBackground(boolean dragEntered) {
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
        // left unchanged.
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
     * 更新拖拽时的状态
     *
     * @param view  view
     * @param event 拖拽事件
     */
    public final void handleDragLocation(View view, DragEvent event) {
        // lastDragTime is not reset here, so once 200 ms have passed since the last enter or exit,
        // every location event scrolls.
        if (lastDragTime == 0) {
            lastDragTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDragTime > 200) {
            autoScroll(view, event);
        }
        // An in-app, unblocked drag held more than 300 ms calls toggleLabels only while
        // isLabelsExpanded is true, then redraws the whole list; e.g. entered at t=0, an event at
        // t=350 both scrolls and toggles.
        if (!dragBlocked && UriUtils.fromSelfTag.equals(label) && currentTime - lastDragTime > 300) {
            try {
                if (adapter != null && adapter.isLabelsExpanded()) {
                    adapter.toggleLabels();
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception exception) {
                FileLog.error(TAG, "expandOrFold Exception");
            }
        }
    }

    /**
     * 自动拖拽
     * 随着滑动侧栏位置的更新而更新
     *
     * @param view  view
     * @param event 拖拽时间
     */
    public final void autoScroll(View view, DragEvent event) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int dragPoint = 0;
        if (view.getParent() instanceof HwRecyclerView) {
            HwRecyclerView hwRecyclerView = (HwRecyclerView) view.getParent();
            int[] location = new int[2];
            hwRecyclerView.getLocationOnScreen(location);
            // The drag's y inside the parent recycler view, e.g. item top 600 + event y 20 -
            // recycler top 400 = 220; any other parent leaves it 0 and nothing scrolls.
            dragPoint = screenLocation[1] + (int) event.getY() - location[1];
        }

        if (fragment != null && fragment.getQuickAccessList() != null && dragPoint > 0) {
            FindViewUtils.scrollRecyclerByEdge(dragPoint, fragment.getQuickAccessList());
        }
    }

    /**
     * 拖拽开始
     *
     * @param event 拖拽事件
     */
    public final void handleDragStart(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        // Reset first, so a drag without a label counts as foreign and is dimmed.
        label = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            label = clipDescription.getLabel().toString();
        }

        if (!UriUtils.fromSelfTag.equals(label)) {
            itemView.setAlpha(0.38F);
        }
        sourceList = FileListManager.getInstance().getFileList();
        // A source path that starts with the mount dir or is in StoragePathManager's whitelist
        // blocks the drag and dims the item.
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
        // A null or empty list never blocks, and items with a null cache path are skipped.
        if (sourceList == null || sourceList.isEmpty()) {
            return false;
        }
        for (FileCache item : sourceList) {
            String path = item.getCachePath();
            if (path != null) {
                if (path.startsWith(CloudPaths.cifsMountDir)) {
                    return true;
                }
                if (StoragePathManager.getInstance().isInWhitelist(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 拖拽处理时的遍历处理
     *
     * @param v     视图
     * @param event 拖拽时间
     * @return true or false
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every action is logged. STARTED, LOCATION and EXITED return true; ENTERED, ENDED and
        // anything else return false.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED");
                handleDragStart(event);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED");
                lastDragTime = System.currentTimeMillis();
                updateBackground(true);
                return false;
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                handleDragLocation(v, event);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED");
                lastDragTime = System.currentTimeMillis();
                updateBackground(false);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENDED");
                // Opacity and background are restored on every drag end, dimmed or not.
                itemView.setAlpha(1.0F);
                updateBackground(false);
                return false;
            default:
                // DROP lands here, so this item never accepts a drop.
                return false;
        }
    }
}
