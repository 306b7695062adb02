/*
 * Handles drag-and-drop onto one row of the pad's left-side tree list, with one listener per row
 * holding that row's view, positions, type and tree node. onDrag routes the drag phases. The start
 * stores the clip label, and hovering auto-scrolls the quick access list and, after a longer
 * dwell, expands or opens the row. Entering and exiting toggle the row background, and a drop
 * moves or imports files into the row's folder. Rows whose path lies under the adapter's auto
 * bookmark path refuse highlighting, expansion and drops. Drops with the fromSelfTag label go
 * through the fragment's cut-paste, and other labels go through the base class's
 * getDataFromDragDrop and then dealDataFromDragDrop.
 */
package app.drag;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.menu.PathPaneView;
import app.report.ReportParamCache;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.tree.FileTreeNode;
import app.ui2.FindViewUtils;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import java.util.ArrayList;

/**
*
* 介绍左边树节点的drop功能
*
*/
public class PadDragListener extends DragBaseListener {
    private static final String TAG = "DragLeftTreeNodeListener";
    public PadBrowserFragment fragment;
    /**
     * Start of the current hover window in milliseconds, where 0 means not yet set; ENTERED,
     * EXITED and each expand restart it.
     */
    public long lastHoverTime = 0L;
    /**
     * Taken from the fragment once in the constructor, so it stays null whenever the fragment is
     * null.
     */
    public SlidePadAdapter adapter = null;
    /**
     * Clip label of the current drag, set on ACTION_DRAG_STARTED and read again on drop while
     * still empty; it chooses between the cut-paste path and the import path.
     */
    public String dragLabel = "";

    // 拖动源列表 Drag source list
    public ArrayList<FileCache> sourceList = new ArrayList<>();
    public View view;

    // 位于listview中的绝对位置Absolute position in listview
    public int layoutPosition;

    /**
     * Row type compared against SlidePadAdapter.MY_FILE and ITEM_STORAGE to pick the node list,
     * the choose type and the onItemClick flag.
     */
    public int holderType;

    // 相对位于列表中类型的position
    public int itemPosition;
    /**
     * Tree node for this row; its file is the drop target folder, and its selected flag decides
     * whether a hover expands it in place or opens it.
     */
    public FileTreeNode dragItem;
    public RecyclerView.ViewHolder viewHolder;

    /**
    * construction method
    * @param view view
    * @param layoutPosition Absolute position in listview
    * @param itemPosition Position in type list
    * @param holderType ViewHolder's type
    * @param treeNode drag item's tree node
    */
    public PadDragListener(PadBrowserFragment fragment, View view, int layoutPosition, int holderType, int itemPosition, FileTreeNode treeNode,
        RecyclerView.ViewHolder viewHolder, FileManager fileManager) {
        super(fileManager);
        this.fragment = fragment;
        this.view = view;
        this.layoutPosition = layoutPosition;
        this.holderType = holderType;
        this.itemPosition = itemPosition;
        this.dragItem = treeNode;
        this.viewHolder = viewHolder;
        if (fragment != null) {
            adapter = fragment.getSlideAdapter();
        }
    }

    /**
     * Swaps the row background between the pressed and normal drawables; rows under the auto
     * bookmark path, or a missing activity or adapter, leave the background untouched.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setHighlight(boolean isHighlight) {
        if (fragment == null || isDroppingIntoSource()) {
            return;
        }
        Context context = fragment.getActivity();
        if (context == null || adapter == null) {
            return;
        }
        // 选中和丢下状态的样式不一样
        if (adapter.getCurrentPosition() != this.layoutPosition) {
            // Reached only for rows other than the adapter's current position, so the current row
            // is never repainted here.
            if (isHighlight) {
                this.view.setBackgroundDrawable(context.getDrawable(DrawableIds.toolbar_clean_pressed));
            } else {
                this.view.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
            }
        }
    }

    /**
     * Runs on each ACTION_DRAG_LOCATION and measures dwell from lastHoverTime. Past 200 ms every
     * event scrolls, and the clock is not reset there, so scrolling repeats; past 300 ms the row
     * is expanded and the clock restarts. Example: entered at t=0, an event at 250 only scrolls,
     * one at 350 scrolls, expands and restarts the clock, and one at 400 does nothing until 550.
     */
    private void onDragHover(View v, DragEvent event) {
        // Covers a location event arriving before ENTERED set the clock; measuring from 0 would
        // pass both thresholds at once.
        if (lastHoverTime == 0) {
            lastHoverTime = System.currentTimeMillis();
        }
        long curTime = System.currentTimeMillis();
        // 滑动拖动时的上下自动滚动Slide drag - up and down auto-scroll
        if (curTime - lastHoverTime > 200L) {
            this.autoScroll(v, event);
        }
        // 往drop目标上去停留自动展开功能Stay automatically expand to the drop target
        if (curTime - lastHoverTime > 300L) {
            lastHoverTime = System.currentTimeMillis();
            if (!isDroppingIntoSource()) {
                this.expandItem(v);
            }
        }
    }

    /**
     * True when the row's own path starts with the auto bookmark path; such rows neither
     * highlight, expand nor accept drops. Missing fragment, adapter, node or node file gives false.
     */
    private boolean isDroppingIntoSource() {
        // 目标节点位于该路径下时不接收拖放 Nodes under this path do not accept drops
        if (fragment == null || adapter == null || dragItem == null || dragItem.getFile() == null) {
            return false;
        }
        String filePath = dragItem.getFile().getPath();
        return filePath.startsWith(adapter.getAutoBookmarkPath());
    }

    /**
     * Converts the drag point to a y offset inside the parent RecyclerView and lets FindViewUtils
     * scroll the quick access list near its edges.
     */
    private void autoScroll(View v, DragEvent event) {
        // 需要得到这个view在整个屏幕（设备的左上角为基准）所占的位置,是个真实坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int targetY = 0;
        if (v.getParent() instanceof HwRecyclerView) {
            // 需要得到这个view所在父容器RecyclerView在整个屏幕（设备的左上角为基准）所占的位置,是个真实坐标
            int[] parentLocation = new int[2];
            HwRecyclerView rv = (HwRecyclerView) v.getParent();
            rv.getLocationOnScreen(parentLocation);
            // getY is relative to this row, so row top plus getY is the screen y, and subtracting
            // the list's top makes it list-relative; e.g. row top 500, getY 20 and list top 300
            // give 220.
            targetY = location[1] + (int)event.getY() - parentLocation[1];
        }
        // targetY stays 0 when the parent is not an HwRecyclerView, and any value at or below 0
        // skips scrolling.
        if (fragment != null && fragment.getQuickAccessList() != null && targetY > 0) {
            FindViewUtils.scrollRecyclerByEdge(targetY, fragment.getQuickAccessList());
        }
    }

    /**
     * Returns true only when the drop reached the cut-paste or import path without an exception; a
     * blocked row, a null source list, a missing fragment or node, or any exception gives false.
     */
    public final boolean performDrop(View v, DragEvent event) {
        if (dragItem != null && dragItem.getFile() != null && dragItem.getFile().getPath() != null) {
            // Blocked rows under the auto bookmark path get a toast when an activity is available
            // to show it.
            if (adapter != null && fragment != null
                && dragItem.getFile().getPath().startsWith(adapter.getAutoBookmarkPath()) && fragment.getCurrActivity() != null) {
                Toast.makeText(fragment.getCurrActivity(),
                    fragment.getCurrActivity().getString(StringResources.folder_cannot_drag_file),
                    Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Still refuses a blocked row when no activity was available for the toast above.
        if (this.isDroppingIntoSource()) {
            return false;
        }
        this.setHighlight(false);
        // The label can still be empty if this listener did not see ACTION_DRAG_STARTED, so it is
        // read from the drop event as a fallback.
        if (this.dragLabel.equals("")) {
            ClipDescription clipDescription = event.getClipDescription();
            if (clipDescription != null && clipDescription.getLabel() != null) {
                dragLabel = clipDescription.getLabel().toString();
            }
        }

        if (fragment != null && this.dragItem != null) {
            // 目标节点未选中时先选中并打开它
            if (!dragItem.isSelected()) {
                this.dragItem.setSelected(true);
                // Select, set the choose type, then open the row through the fragment; all of this
                // is done before the cut-paste or import below.
                updateDropPosition(holderType == SlidePadAdapter.MY_FILE);
                fragment.onItemClick(
                    v, itemPosition, holderType, holderType != SlidePadAdapter.MY_FILE);
            }
            try {
                // The fromSelfTag label takes the cut-paste path into the node's folder; any other
                // label takes the import path through the base class.
                if (UriUtils.fromSelfTag.equals(dragLabel)) {
                    if (fragment != null && this.dragItem.getFile() != null) {
                        fragment.doCutPasteInDrag(dragItem.getFile());
                    }
                    // selectednum is the size of the FileListManager file list, or 0 when that
                    // list is null; drops on this tree report operate 3, while the path bar
                    // reports 2.
                    int selectedNum = FileListManager.getInstance().getFileList() == null
                        ? 0 : FileListManager.getInstance().getFileList().size();
                    ReportUtil.reportFileOperate(ReportParamCache.getInstance()
                        .getParam(990360078)
                        .put("type", 1)
                        .put("selectednum", selectedNum)
                        .put("operate", 3)
                        .put("path", CommonUtil.getPathSourceType(dragItem.getFile().getPath())));
                } else {
                    String folderPath = null;
                    if (this.dragItem.getFile() != null) {
                        folderPath = this.dragItem.getFile().getPath();
                    }
                    // Only operate is set on the cached report parameter before the import here.
                    ReportParamCache.getInstance().getParam(990360078)
                        .put("operate", 3);
                    sourceList = getDataFromDragDrop(event,
                        HiDiskCommonUtil.isPcCastMode(), dragLabel, folderPath, true);
                    // A null list from getDataFromDragDrop aborts the drop before multi mode is
                    // touched or onDragEnd runs.
                    if (sourceList == null) {
                        FileLog.info(TAG, "mSourceList == null.");
                        return false;
                    }
                    if (this.dragItem.getFile() != null) {
                        // Multi mode is cancelled for every label without windowscast; a
                        // windowscast label cancels it only when it also contains windowscast end
                        // or windowscast cancel, so a plain windowscast label keeps multi mode.
                        if (fragment != null && fragment.mIsInMultiMode) {
                            if (dragLabel.contains("windowscast")) {
                                if (dragLabel.contains("windowscast end")
                                    || dragLabel.contains("windowscast cancel")) {
                                    fragment.cancelMultiMode();
                                }
                            } else {
                                fragment.cancelMultiMode();
                            }
                        }
                        // A copy of sourceList is handed on, so the field keeps its own list
                        // object.
                        dealDataFromDragDrop(new ArrayList<>(sourceList), dragLabel,
                            HiDiskCommonUtil.isPcCastMode(), this.dragItem.getFile());
                    }
                }
                if (fragment != null) {
                    // Runs after both the cut-paste and the import path, but not after a null
                    // source list or an exception.
                    fragment.onDragEnd();
                }
            } catch (Exception e) {
                FileLog.error(TAG, "doActionDrop Exception.");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Every action returns true except ACTION_DROP, whose result is performDrop's, so this row
     * keeps receiving events for the whole drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED");
                captureDragLabel(event);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION");
                onDragHover(v, event);
                return true;
            case DragEvent.ACTION_DROP:
                return performDrop(v, event);
            case DragEvent.ACTION_DRAG_ENDED:
                resetHighlight();
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                setHighlight(true);
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED");
                // Entering and exiting restart the hover clock, so the dwell thresholds count from
                // the last boundary crossing.
                lastHoverTime = System.currentTimeMillis();
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                setHighlight(false);
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED");
                lastHoverTime = System.currentTimeMillis();
                return true;
            default:
                return true;
        }
    }

    /**
     * A row selected by a hover or a drop keeps its background when the drag ends; setHighlight
     * also skips the adapter's current row.
     */
    public final void resetHighlight() {
        if (dragItem != null && !dragItem.isSelected()) {
            setHighlight(false);
        }
    }

    /**
     * The label is left empty when the event has no description or label.
     */
    public final void captureDragLabel(DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        // Reset first, so a label from an earlier drag never carries over when this event has
        // none.
        dragLabel = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            dragLabel = clipDescription.getLabel().toString();
        }
    }

    /**
     * MY_FILE rows and ITEM_STORAGE rows wrap the auto bookmark or storage node's file in a new
     * FileCache on every call. Any other type, or a position past the list end, gives
     * null.
     */
    public final FileCache getDragNode() {
        FileCache fileNode = null;
        if (fragment == null || adapter == null) {
            FileLog.info(TAG, "mFragment == null || mAdapter == null");
            return null;
        }
        if (holderType == SlidePadAdapter.MY_FILE) {
            ArrayList<FileTreeNode> nodesList;
            nodesList = adapter.getAutoBookmarkNodes();
            if (nodesList != null && itemPosition < nodesList.size()) {
                fileNode = new FileCache(nodesList.get(itemPosition).getFile());
                FileLog.info(TAG, "mHolderType == SlidePadAdapter.MY_FILE");
            } else {
                FileLog.info(TAG, "nodesList == null || mItemPosition >= nodesList.size()");
                fileNode = null;
            }
        } else if (holderType == SlidePadAdapter.ITEM_STORAGE) {
            ArrayList<FileTreeNode> storageNodesList = adapter.getStorageNodes();
            if (storageNodesList != null && itemPosition < storageNodesList.size()) {
                FileTreeNode node = storageNodesList.get(itemPosition);
                fileNode = new FileCache((node.getFile()));
                FileLog.info(TAG, "mHolderType == SlidePadAdapter.ITEM_STORAGE");
            } else {
                FileLog.info(TAG, "storageList == null || mItemPosition >= storageList.size()");
            }
        }
        return fileNode;
    }

    /**
     * Called after a 300 ms dwell, and the adapter's selected index moves to this row first. A
     * selected, selectable node that is collapsed is expanded in place and the category list
     * refreshed, while an already expanded one is left alone. Any other node is opened as the drop
     * target through dropIntoStorageFolder.
     */
    public final void expandItem(View v) {
        if (dragItem == null || fragment == null) {
            return;
        }
        if (adapter != null) {
            adapter.setSelectedIndex(this.layoutPosition);
        }

        // 已选中的节点就地展开，否则作为拖放目标打开
        if (dragItem.isSelected() && dragItem.isSelectable()) {
            if (dragItem.isExpanded()) {
                return;
            }
            // The adapter expands the node only when toggleExpanded returns true and the node is
            // still selectable after the toggle.
            if (dragItem.toggleExpanded()) {
                if (!dragItem.isSelectable()) {
                    return;
                }
                if (adapter != null) {
                    adapter.expandNode(dragItem,holderType == SlidePadAdapter.MY_FILE);
                    adapter.postCategoryRefresh();
                }
            }
        } else {
            dropIntoStorageFolder(v);
        }
    }

    /**
     * Sets the adapter's choose type from its current position. MY_FILE rows always give -1;
     * otherwise a position strictly between getRecentEnd and getLabelEnd gives -2, one above
     * getCategoryTail gives -3, and the rest give -1. Example: recentEnd 3, labelEnd 7 and
     * categoryTail 10 make position 5 give -2, 12 give -3 and 8 give -1.
     */
    public final void updateDropPosition(boolean isRecentItemClick) {
        if (fragment == null || adapter == null) {
            return;
        }
        if (isRecentItemClick) {
            adapter.setChooseType(-1);
        } else if (adapter.getCurrentPosition() > adapter.getRecentEnd()
            && adapter.getCurrentPosition() < adapter.getLabelEnd()) {
            adapter.setChooseType(-2);
        } else if (adapter.getCurrentPosition() > adapter.getCategoryTail()) {
            adapter.setChooseType(-3);
        } else {
            adapter.setChooseType(-1);
        }
    }

    /**
     * Opens this row's folder as the drop target. Without a fragment, without a drag node, or when
     * the page is not a StorageFragmentProxy, the row is selected and opened through onItemClick.
     * When the proxy holds no StorageFragment, or that page has no current folder or already shows
     * this folder, nothing happens. Otherwise the path bar is cleared and the page enters the
     * folder through onDragInFolder.
     */
    public final void dropIntoStorageFolder(View v) {
        // getDragNode builds a new FileCache on each call, so this test and the later path and
        // file reads each create their own.
        if (fragment == null || getDragNode() == null
            || !(fragment.getCurrentFragment() instanceof StorageFragmentProxy)) {
            dragItem.setSelected(true);
            updateDropPosition(holderType == SlidePadAdapter.MY_FILE);
            if (fragment != null) {
                fragment.onItemClick(v, itemPosition, holderType, holderType != SlidePadAdapter.MY_FILE);
            }
            return;
        }
        StorageFragmentProxy proxy = (StorageFragmentProxy) fragment.getCurrentFragment();
        if (proxy == null || !(proxy.getCurrentFragment() instanceof StorageFragment)) {
            return;
        }
        StorageFragment storage = (StorageFragment) proxy.getCurrentFragment();
        // Leaving the page as it is when it already shows this folder keeps its path bar from
        // being cleared.
        if (storage == null || storage.mCurrFolder == null
            || storage.mCurrFolder.getPath().equals(getDragNode().getFilePath())) {
            return;
        }
        // Pages of type 16 or 17 are opened through onItemClick like the fallback above instead of
        // entering the folder in place.
        if (storage.pageType == 17
            || storage.pageType == 16) {
            dragItem.setSelected(true);
            updateDropPosition(holderType == SlidePadAdapter.MY_FILE);
            if (fragment != null) {
                fragment.onItemClick(v, itemPosition, holderType, holderType != SlidePadAdapter.MY_FILE);
            }
            return;
        }
        dragItem.setSelected(true);
        updateDropPosition(holderType == SlidePadAdapter.MY_FILE);
        PathPaneView paneView = storage.mPathPanel;
        if (paneView != null) {
            paneView.clearPaths();
        }
        // At the root folder the path panel is also disabled before entering the dragged-over
        // folder.
        if (storage.isInRootFolder()) {
            storage.setPathPanelEnabled(false);
        }
        storage.onDragInFolder(getDragNode().getFile(), 0, getDragNode());
    }
}
