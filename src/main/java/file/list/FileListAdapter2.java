/*
 * Backs a list view of server and share nodes, drawing each row and tracking multi-choice
 * selection. setItems copies the caller's nodes into the adapter's own list, and getView binds
 * each row; outside multi mode, getView also clears the bound node's checked flag. A node's
 * checked flag is kept in its writable field, so the counting and collecting methods scan items
 * for writable nodes. selectedItems and selectionInfo are a second record, updated by
 * updateChecked and selectAll. selectionInfo may be null after clearSelectedData and is recreated
 * lazily by the methods that need it.
 */
package file.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import filecache.FileStatistics;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.select.SelectionState;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.util.ArrayList;

/**
 * Samba 服务器及共享目录列表的适配器
 */
public class FileListAdapter2 extends BaseAdapter implements IMultiChoiceAdapter {
    /**
     * Owned by the adapter and never reassigned; setItems copies into it, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<FileNode> items = new ArrayList<FileNode>();

    /**
     * Nodes recorded as checked, in the order updateChecked added them or as rebuilt by selectAll;
     * getSelected indexes into this list, not into items.
     */
    private volatile ArrayList<FileNode> selectedItems = new ArrayList<>(16);
    private Context context;

    private LayoutInflater inflater;

    private Resources resources;

    /**
     * Selection counters; null until first needed and set back to null by clearSelectedData.
     */
    private FileStatistics selectionInfo;

    /**
     * When true, rows show a check box mirroring the node's writable flag; when false, getView
     * hides the box and clears the flag.
     */
    private boolean multiMode;

    private int viewMode;

    /**
     * Read only by updateItemBackground to tell which position is highlighted in split mode.
     */
    private SelectionState clickChecker;

    private ItemOnHoverListener hoverListener;

    public FileListAdapter2(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = this.context.getResources();
    }

    /**
     * 清除adapter items以及选择的items
     */
    public void clear() {
        if (items != null) {
            this.items.clear();
        }
        // Also drops selectionInfo, so the next selection call creates a new counters object.
        clearSelectedData();
        notifyDataSetChanged();
    }

    /**
     * Unchecks every node and empties selectedItems, but unlike clearSelectedData it keeps the
     * selectionInfo object and resets it in place. It does not call notifyDataSetChanged, so rows
     * already drawn keep their marks until the list is redrawn.
     */
    public void resetSelection() {
        if (selectionInfo != null) {
            selectionInfo.reset();
        }
        changeEachCheckedState(false);
        selectedItems.clear();
    }

    public int getViewMode() {
        return this.viewMode;
    }

    /**
     * Sets the writable flag, used as the checked mark, on every node in items; selectedItems is
     * left as it is.
     */
    @Override
    public void changeEachCheckedState(boolean isChecked) {
        if (items != null) {
            for (FileNode node : items) {
                node.setWritable(isChecked);
            }
        }
    }

    @Override
    public void changeMultiState(boolean isMulti) {
        // Entering or leaving multi mode both start from reset counters and no flagged nodes, but
        // selectedItems is not cleared here.
        multiMode = isMulti;
        if (selectionInfo == null) {
            selectionInfo = new FileStatistics();
        } else {
            selectionInfo.reset();
        }
        changeEachCheckedState(false);
    }

    @Override
    public void clearSelectedData() {
        selectionInfo = null;
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    /**
     * ArrayList.indexOf compares with equals, which FileNode does not override, so only the same
     * instance matches; an empty list or an absent node gives -1.
     */
    public int indexOfItem(FileNode file) {

        if (items.size() > 0) {
            return items.indexOf(file);
        }

        return -1;
    }

    public void setClickChecker(SelectionState checker) {
        this.clickChecker = checker;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Recounts the flagged nodes in items on every call and stores the total as the image count.
     * Other counters keep whatever updateChecked or selectAll set. With three nodes, two of them
     * flagged, the image count becomes 2.
     */
    @Override
    public FileStatistics getCheckedCountInMultiMode() {

        if (selectionInfo == null) {
            selectionInfo = new FileStatistics();
        }

        int selectedTotal = 0;
        if (items != null) {
            for (FileNode node : items) {
                if (node != null && node.isWritable()) {
                    selectedTotal++;
                }
            }
        }
        selectionInfo.setImageCount(selectedTotal);
        return selectionInfo;
    }

    /**
     * Same count as getCheckedCountInMultiMode, but selectionInfo is left untouched; null entries
     * are skipped.
     */
    @Override
    public int getCheckedNumInMultiMode() {
        int count = 0;
        if (items != null) {
            for (FileNode node : items) {
                if (node != null && node.isWritable()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Builds a new list of flagged nodes in items order on each call, so changing the returned
     * list does not affect items.
     */
    @Override
    public ArrayList<FileNode> getCheckedSelectedInMultiMode() {
        ArrayList<FileNode> selections = new ArrayList<>();
        if (items != null) {
            for (FileNode node : items) {
                if (node != null && node.isWritable()) {
                    selections.add(node);
                }
            }
        }

        return selections;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0L;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return (position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Indexes selectedItems in the order nodes were recorded, not the list rows; out-of-range
     * positions give null.
     */
    @Override
    public Object getSelected(int position) {
        if (position >= 0 && position < selectedItems.size()) {
            return selectedItems.get(position);
        }
        return null;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= items.size()) {
            FileLog.info("SambaFileAdapter", "getview-position:"
                    + position + "-size:" + items.size());
            return null;
        }

        ViewHolder viewTag;
        View view = convertView;
        // Child views are looked up and cached in a ViewHolder only for newly inflated rows, and
        // recycled rows reuse the holder from the tag. The hover listener is attached only at
        // inflation, so a listener set later reaches only rows inflated after that.
        if (convertView == null) {
            view = inflater.inflate(LayoutIds.bookmark_list_item, null);
            viewTag = new ViewHolder();
            viewTag.icon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
            viewTag.nameView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_name);
            viewTag.pathView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_path);
            viewTag.lineLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.file_line);
            viewTag.checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
            view.setTag(viewTag);
            view.setOnHoverListener(hoverListener);
        } else {
            viewTag = (ViewHolder) view.getTag();
        }

        if (position >= 0 && position < items.size()) {
            FileNode node = items.get(position);
            UIUtil.setSelectorBackground(view, ResourceIds.bookmark_list_relative);
            updateItemBackground(view, position);
            // The row position is written to the node and to the icon tag on every bind, because a
            // recycled row can show a different position.
            node.setIndex(position);
            viewTag.icon.setTag(position);

            // 文件名
            viewTag.nameView.setText(node.getKey());
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) viewTag.icon.getLayoutParams();
            // Server rows get a 24 dp neighbour icon and other nodes a 40 dp folder icon, with the
            // path line hidden for both. Size is set on every bind because a recycled view may
            // have held the other type.
            if (node.getType() == FileNode.NodeType.SERVER) {
                layoutParams.height = HiDiskCommonUtil.dpToPxForAppContext(24);
                layoutParams.width = HiDiskCommonUtil.dpToPxForAppContext(24);
                viewTag.icon.setImageDrawable(resources.getDrawable(DrawableIds.hidisk_svg_blankpage_neighbor));
                viewTag.pathView.setVisibility(View.GONE);
            } else {
                layoutParams.height = HiDiskCommonUtil.dpToPxForAppContext(40);
                layoutParams.width = HiDiskCommonUtil.dpToPxForAppContext(40);
                viewTag.pathView.setVisibility(View.GONE);
                viewTag.icon.setImageDrawable(resources.getDrawable(DrawableIds.ic_folder));
            }
            viewTag.icon.setLayoutParams(layoutParams);

            // Hides the divider only under the final row.
            boolean isLastPosition = position == (getCount() - 1);
            ViewUtil.setHidden(isLastPosition, viewTag.lineLayout);

            HwCheckBox chBox = viewTag.checkBox;
            chBox.setSoundEffectsEnabled(false);
            // The box only displays state: it takes no clicks and plays no click sound.
            chBox.setClickable(false);
            chBox.setTag(viewTag);
            if (multiMode) {
                chBox.setVisibility(View.VISIBLE);
                boolean isChecked = node.isWritable();
                chBox.setChecked(isChecked, false);
                // jumpDrawablesToCurrentState finishes any drawable transition at once, so a
                // recycled row shows its new state without animating from the old one.
                chBox.jumpDrawablesToCurrentState();
            } else {
                chBox.setVisibility(View.GONE);
                // Outside multi mode, binding a row clears its node's flag, so rows drawn after
                // leaving multi mode carry no stale check.
                node.setWritable(false);
            }

            return view;
        } else {
            return null;
        }
    }

    /**
     * 设置文件列表
     *
     * @param items arrayList
     */
    public void setItems(ArrayList<FileNode> items) {
        // The old contents are cleared and the counters reset, but selectedItems is kept and the
        // view is not notified. A null argument leaves the list empty.
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }

        if (selectionInfo != null)
            selectionInfo.reset();

        if (this.items != null && items != null) {
            FileLog.info("SambaFileAdapter", "Samba file length is " + items.size());
            this.items.addAll(items);
        }
    }

    public void setHoverListener(ItemOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    /**更新条目背景*/
    public final void updateItemBackground(View view, int position) {
        // Acts only in split mode with a checker set; otherwise the background from
        // setSelectorBackground stays.
        if (!LayoutUtils.splitModeEnabled || clickChecker == null || view == null) {
            return;
        }

        // The click highlight shows only outside multi mode; in multi mode a selected position
        // gets the normal selector.
        if (clickChecker.isSelectedInMode(position) && !multiMode) {
            view.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
        } else {
            view.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
        }
    }

    /**
     * Sets no node's flag itself. With true, it rebuilds selectedItems from nodes already flagged
     * in items, zeroes the video count and sets the image count to that number; with false, it
     * empties selectedItems and resets all counters. If two of five nodes are flagged,
     * selectedItems ends with those two and the image count is 2.
     */
    @Override
    public void selectAll(boolean isChecked) {
        if (selectionInfo == null) {
            selectionInfo = new FileStatistics();
        }
        if (isChecked) {
            selectionInfo.setVideoCount(0);
            selectedItems.clear();

            selectedItems.addAll(getCheckedSelectedInMultiMode());
            selectionInfo.setImageCount(selectedItems.size());
        } else {
            selectedItems.clear();
            selectionInfo.reset();
        }
    }

    /**
     * 修改select 状态
     *
     * @param data Object
     */
    @Override
    public void updateChecked(Object data) {
        // Reads the node's flag after the caller has changed it: a flagged node is added once, and
        // an unflagged one is removed if present. Null or non-FileNode data is ignored.
        boolean isCheckOperate = false;
        boolean isUncheckOperate = false;
        if (data != null && data instanceof FileNode) {
            FileNode viewNode = (FileNode) data;

            if (viewNode.isWritable()) {
                // contains and remove use the inherited identity equals, so a different object
                // with the same key counts as a separate entry.
                if (!selectedItems.contains(viewNode)) {
                    selectedItems.add(viewNode);
                    isCheckOperate = true;
                }
            } else {
                isUncheckOperate = selectedItems.remove(viewNode);
            }


            // Recreated here if clearSelectedData dropped it.
            if (selectionInfo == null) {
                selectionInfo = new FileStatistics();
            }
            // The audio count rises by one only when a node is newly added and falls by one only
            // when a node is actually removed.
            if (isCheckOperate) {
                selectionInfo.setAudioCount(selectionInfo.getAudioCount() + 1);
            } else if (isUncheckOperate) {
                selectionInfo.setAudioCount(selectionInfo.getAudioCount() - 1);
            }
        }
    }

    /**
     * Caches a row's child views on the row's tag, so rebinding a recycled row skips the view
     * lookups.
     */
    private static class ViewHolder {

        HwImageView icon = null;

        HwTextView nameView = null;

        HwTextView pathView = null;

        HwCheckBox checkBox = null;

        LinearLayout lineLayout;
    }
}
