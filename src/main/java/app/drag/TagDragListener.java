/*
 * Adds the tag of one side-list tag item to every file dropped on it; each tag is one bit of an
 * integer label mask. onDrag dispatches DragEvent actions. DRAG_STARTED captures the clip label
 * and FileListManager's file list and decides whether the drag is blocked, and the enter, exit,
 * location and drop steps read those fields. On drop, setLabels ORs this item's bit into each
 * file's mask, keeps a mask unchanged if it would exceed eight bits, and gives only the last
 * file's LabelManager call a Handler that refreshes the page, shows a toast and reports.
 */
package app.drag;

import android.content.ClipDescription;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.report.ReportParamCache;
import app.util3.ReportUtil;
import app.scan3.StoragePathManager;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.log3.FileLog;
import app.filecache.FileCache;
import model.FileItem;
import app.storage.paths.CloudPaths;
import app.ui2.FindViewUtils;
import app.util.UriUtils;
import app.cloudfile.FileListManager;
import format.NumberFormatUtil;

/**
 * 拖拽监听（标签栏）
 * <p>
 * 实现View.OnDragListener接口，为拖拽到标签项上的文件添加该标签。
 */
public class TagDragListener implements View.OnDragListener {
    private static final String TAG = "DragTagListener";

    public PadBrowserFragment fragment;

    public SlidePadAdapter adapter;

    /**
     * Used as the Context for toasts and string lookups.
     */
    public FileManager fileManager;

    public View itemView;

    /**
     * Called with the result message when the last file's label update sends what == 1; set
     * through setLabelCallback.
     */
    public LabelSetConfirmHandler.LabelOperateCallBack labelCallback;

    public String label = "";

    public long lastDragTime = 0;

    public ArrayList<FileCache> sourceList = new ArrayList<>();

    public boolean dragBlocked = false;

    /**
     * 标签序号，对应标签值中的位（常量）
     */
    public int position;

    /**
     * 构造函数
     * 用于初始化拖拽监听
     *
     * @param fragment         碎片
     * @param itemView         view项
     * @param fileManager      文件管理器
     * @param position         标签序号
     */
    public TagDragListener(FileManager fileManager, View itemView, PadBrowserFragment fragment, int position) {
        this.itemView = itemView;
        this.fragment = fragment;
        this.fileManager = fileManager;
        this.position = position;
        if (fragment != null) {
            // The adapter is read once; when it is null, updateBackground does nothing.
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

        // There is no position check here: whenever the guards pass, entering sets the pressed
        // drawable and leaving restores the normal one.
        if (dragEntered) {
            itemView.setBackgroundDrawable(context.getDrawable(DrawableIds.toolbar_clean_pressed));
        } else {
            itemView.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
        }

    }

    /**
     * 计算二进制用1的个数
     *
     * @param number 需要计算的数
     * @return 二进制用1的个数
     */
    public final int countBits(int number) {
        // Adds the low bit and shifts right unsigned, so negative numbers also finish. For
        // example, 5 (101) gives 1 + 0 + 1 = 2, and -1 gives 32.
        int bitCount = 0;
        while (number != 0) {
            bitCount += number & 1;
            number >>>= 1;
        }
        return bitCount;
    }

    /**
     * 拖拽时的遍历处理
     *
     * @param event 拖拽事件
     * @return true or false
     */
    public final boolean doActionDrop(DragEvent event) {
        // Foreign or blocked drags have the drop refused.
        if (!UriUtils.fromSelfTag.equals(label) || dragBlocked) {
            return false;
        }

        FileLog.info(TAG, "doActionDrop begin.");
        updateBackground(false);
        try {
            if (sourceList == null) {
                FileLog.info(TAG, "mSourceList == null.");
                return false;
            }
            // setLabels catches its own exceptions, so once the list is present the drop reports
            // success.
            setLabels();
            return true;
        } catch (Exception exception) {
            FileLog.error(TAG, "doActionDrop Exception.");
        }
        return false;
    }

    /**
     * 拖拽进入
     *
     * @return true 如果拖拽来源是自身
     */
    public final boolean doActionDragEntered() {
        // Highlights the item, restarts the scroll throttle clock, and accepts entry only for
        // in-app drags.
        updateBackground(true);
        lastDragTime = System.currentTimeMillis();
        return UriUtils.fromSelfTag.equals(label);
    }

    /**
     * 拖拽移动更新位置
     * 避免频繁调用
     *
     * @param view  view
     * @param event 拖拽时间
     */
    public final void doActionDragLocation(View view, DragEvent event) {
        // The first call seeds the clock, then autoScroll runs at most once per 200 ms; e.g.
        // entered at 1000, an event at 1150 is skipped and one at 1250 scrolls.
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
        label = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            label = clipDescription.getLabel().toString();
        }

        // Foreign drags dim the item to 38% opacity until DRAG_ENDED restores it.
        if (!UriUtils.fromSelfTag.equals(label)) {
            itemView.setAlpha(0.38F);
        }
        sourceList = FileListManager.getInstance().getFileList();
        // Blocked drags are dimmed too, even when they come from this app.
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
                // Besides the mount-dir prefix, a path in StoragePathManager's whitelist also
                // blocks the drag.
                if (StoragePathManager.getInstance().isInWhitelist(path)) {
                    return true;
                }
            }
        }
        return false;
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
            // recycler top 400 = 220.
            dragPoint = screenLocation[1] + (int) event.getY() - location[1];
        }

        // A parent that is not the recycler view leaves dragPoint at 0, so no scroll happens.
        if (fragment != null && fragment.getQuickAccessList() != null && dragPoint > 0) {
            FindViewUtils.scrollRecyclerByEdge(dragPoint, fragment.getQuickAccessList());
        }
    }

    /**
     * 回调
     *
     * @param labelCallback 标签回调
     */
    public void setLabelCallback(LabelSetConfirmHandler.LabelOperateCallBack labelCallback) {
        this.labelCallback = labelCallback;
    }

    /**
     * 添加标签
     */
    public final void setLabels() {
        try {
            // Current masks keyed by file path; a file with no entry starts from 0.
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            // Marks the last index, which alone gets a callback Handler.
            int size = sourceList.size();
            boolean exceedLimit = false;
            for (int idx = 0; idx < sourceList.size(); idx++) {
                FileItem item = sourceList.get(idx);
                Integer visibleLabel = labelMap.getOrDefault(item.getFilePath(), 0);
                // Sets this item's bit. For example, mask 0b1011 with position 2 gives 0b1111. If
                // the bit is already set, the mask and its count stay the same.
                int outLabel = visibleLabel | (1 << position);
                int bits = countBits(outLabel);
                // A file may carry at most eight tags. If adding this one makes nine, the old mask
                // is kept and the limit flag is set.
                if (bits > 8) {
                    outLabel = Integer.valueOf(visibleLabel);
                    exceedLimit = true;
                }
                // Earlier files are labelled with no Handler, so their results trigger no refresh,
                // toast or report.
                if (idx < size - 1) {
                    LabelManager.getInstance().addSingleLabel(item.getFile(),
                            null, outLabel, visibleLabel);
                } else {
                    // Copy for the anonymous Handler; by the last file it covers every file in the
                    // loop.
                    final boolean exceedLimitCaptured = exceedLimit;
                    LabelManager.getInstance().addSingleLabel(item.getFile(),
                            new Handler(Looper.myLooper()) {
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    // Only what == 1 triggers the callback, refresh, toast and
                                    // report.
                                    if (1 == msg.what) {
                                        labelCallback.call(msg);
                                        FileBrowserFragment fileBrowserFragment = (FileBrowserFragment)
                                                fragment.getCurrentFragment().getCurrentFragment();
                                        if (fileBrowserFragment != null) {
                                            if (fileBrowserFragment instanceof StorageFragment) {
                                                // For a StorageFragment, a false result from
                                                // workBeforeToDrag returns here, skipping refresh,
                                                // toast and report.
                                                if (!fileBrowserFragment.workBeforeToDrag()) {
                                                    return;
                                                }
                                            }
                                            fileBrowserFragment.refresh();
                                            // If any file hit the limit, the success toast is
                                            // skipped and only the limit toast appears.
                                            if (!exceedLimitCaptured) {
                                                Toast.makeText(fileManager,
                                                                fileManager.getString(StringResources.tag_added), Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                            ReportUtil.reportFileOperate(ReportParamCache.getInstance()
                                                    .getParam(990360078)
                                                    .put("type", 1)
                                                    .put("selectednum", sourceList.size())
                                                    .put("operate", 4)
                                                    .put("path", 0));
                                        }
                                    }
                                }
                            }, outLabel, visibleLabel);
                }
            }
            // Shown once after the loop, right after the label calls are issued, with the limit 8
            // passed through NumberFormatUtil.
            if (exceedLimit) {
                Toast.makeText(
                        fileManager,
                        fileManager.getString(
                                StringResources.max_label_count_toast_info_message,
                                NumberFormatUtil.formatNumber(8)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            FileLog.error(TAG, "setTag Exception.");
        }
    }

    /**
     * 拖拽监听
     *
     * @param view  view
     * @param event 拖拽事件
     * @return true 表示操作成功
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // STARTED returns true to keep receiving events. DRAG_ENDED restores full opacity and
        // returns false. EXITED clears the highlight and restarts the throttle clock.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                doActionDragStart(event);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return doActionDragEntered();
            case DragEvent.ACTION_DRAG_LOCATION:
                doActionDragLocation(view, event);
                return true;
            case DragEvent.ACTION_DROP:
                return doActionDrop(event);
            case DragEvent.ACTION_DRAG_ENDED:
                itemView.setAlpha(1.0F);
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
