/*
 * Shows the entries of one archive level (folders, files and a ".." back entry) in a list and
 * tracks a multi-select mode keyed by each node's path. enterSelectedMode turns the mode on with
 * the long-pressed item selected, toggleItemSelection flips one item, selectAll2 and
 * clearSelection change the selection in bulk, and exitSelectedMode turns the mode off. getView
 * draws each row and calls updateCheckBox, which reads the shared selectedMode and selectedNames
 * fields, so checkboxes follow those fields once notifyDataSetChanged redraws the list.
 */
package com.hihonor.honorcloud.view.adapter.archive;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ArchiveImproveConstants;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.util3.HiDiskCommonUtil;

import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

import app.file4.FileTypeResolver;
import app.common.CommonUtil;
import app.log3.FileLog;

public class ArchivePreAdapter extends BaseAdapter implements ArchiveImproveConstants {
    private static final String TAG = "ArchivePreAdapter";

    public LayoutInflater inflater;

    public Context context;

    public ArrayList<ArchiveNode> archiveNodes;

    /**
     * Only enterSelectedMode sets this to true, and only exitSelectedMode sets it back to false;
     * toggleItemSelection and updateCheckBox both branch on it.
     */
    public boolean selectedMode = false;

    /**
     * Holds node paths, not display names. It is a list, so toggleItemSelection checks contains
     * before adding, and selectAll2 clears it before adding, to keep each path in it once.
     */
    public final List<String> selectedNames = new ArrayList<>();

    public ArchivePreAdapter(Context context, ArrayList<ArchiveNode> files) {
        this.inflater = LayoutInflater.from(context);
        this.archiveNodes = files;
        this.context = context;
    }

    public interface OnModeChangeListener {
        void onSelectedMode();
    }

    // ".." is the entry that navigates back to the parent level
    public static boolean isNotBackNode(ArchiveNode item) {
        return !TextUtils.equals(item.getName(), "..");
    }

    /**
     * Applies the same test as isNotBackNode; selectAll2 uses it as a stream filter.
     */
    public static boolean isSelectableNode(ArchiveNode item) {
        return !TextUtils.equals(item.getName(), "..");
    }

    /**
     * Counts every node except "..", then compares that count with the selection size. For
     * example, nodes "..", a and b with a and b selected give 2 == 2, so the result is true. When
     * the node list is null, the result is true.
     */
    public boolean isAllSelected() {
        if (null == archiveNodes) {
            FileLog.error(TAG, "checkAll:nodes is null");
            return true;
        }

        return archiveNodes.stream()
            .filter(ArchivePreAdapter::isNotBackNode)
            .map(ArchiveNode::getPath)
            .count() == selectedNames.size();
    }

    /**
     * Returns true when the click was handled by select mode, including a click on "..", which
     * changes nothing. Returns false when not in select mode or on bad input, so the caller can
     * treat the click as an ordinary one. The holder comes from the tag that getView stores on the
     * row.
     */
    public boolean toggleItemSelection(View view, int position) {
        if (view == null) {
            FileLog.error(TAG, "checkSelectedMode():param is null");
            return false;
        }
        Object tag = view.getTag();
        ViewHolder holder = null;
        if (tag instanceof ViewHolder) {
            holder = (ViewHolder) tag;
        }
        if (null == archiveNodes) {
            FileLog.error(TAG, "checkSelectedMode:mArchiveNodes is null");
            return false;
        }
        if (position < 0 || position >= archiveNodes.size()) {
            FileLog.error(TAG, "checkSelectedMode:index out of bounds");
            return false;
        }
        ArchiveNode fileNode = archiveNodes.get(position);
        if (null == fileNode || holder == null) {
            FileLog.error(TAG, "checkSelectedMode:data is null");
            return false;
        }
        String path = fileNode.getPath();
        if (selectedMode) {
            if (TextUtils.equals(fileNode.getName(), "..")) {
                FileLog.info(TAG, "checkSelectedMode:click ..");
                return true;
            }
            // The checkbox is set directly here instead of through notifyDataSetChanged, so only
            // this row changes on screen.
            if (selectedNames.contains(path)) {
                selectedNames.remove(path);
                holder.checkBox.setChecked(false);
            } else {
                selectedNames.add(path);
                holder.checkBox.setChecked(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Does not call notifyDataSetChanged, so visible checkboxes keep their state until the next
     * redraw.
     */
    public void clearSelection() {
        selectedNames.clear();
    }

    /**
     * Leaves selectedNames as it is; callers clear it separately if needed. The redraw hides every
     * checkbox through updateCheckBox.
     */
    public void exitSelectedMode() {
        selectedMode = false;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it change the selection.
     */
    public List<String> getSelectedNames() {
        return selectedNames;
    }

    @Override
    public int getCount() {
        // Includes the ".." entry, unlike the count in isAllSelected.
        return archiveNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the node; callers look nodes up in archiveNodes by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its child views are found
        // once and cached in a ViewHolder kept in the view's tag.
        if (null == convertView) {
            convertView = inflater.inflate(LayoutIds.archive_preview_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.archive_icon);
            holder.name = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.archive_name);
            holder.size = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.archive_size);
            holder.divider = (LinearLayout) ViewUtil.findChildView(convertView, ResourceIds.view_archive_item_divider);
            holder.checkBox = (HwCheckBox) ViewUtil.findChildView(convertView, ResourceIds.file_chk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArchiveNode node = archiveNodes.get(position);
        // Resources come from the AppManager context, not from the context passed to the
        // constructor.
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (node.isDirectory()) {
            holder.icon.setImageDrawable(resources.getDrawable(DrawableIds.ic_folder));
        } else {
            holder.icon.setImageDrawable(resources.getDrawable(FileTypeResolver.getIconForPath(node.getPath())));
        }
        holder.name.setText(node.getName());
        // Gives the back entry a spoken "go back" label instead of the bare "..".
        if (TextUtils.equals(node.getName(), "..")) {
            holder.name.setContentDescription(resources.getString(StringResources.go_back));
        }
        // Only files show a size. GONE removes the size view from the layout for folders.
        if (!archiveNodes.get(position).isDirectory()) {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(node.getSize())));
        } else {
            holder.size.setVisibility(View.GONE);
        }

        // Hides the divider under the last row; with 5 rows, only position 4 has it hidden.
        ViewUtil.setHidden(position == getCount() - 1, holder.divider);
        updateCheckBox(holder, node);
        return convertView;
    }

    /**
     * When true, replaces the selection with the path of every node except ".."; when false,
     * empties it. Both cases redraw the list.
     */
    public void selectAll2(boolean enableSelected) {
        if (null == archiveNodes) {
            FileLog.error(TAG, "selectAll():mArchiveNodes is null");
            return;
        }
        if (enableSelected) {
            selectedNames.clear();
            selectedNames.addAll(archiveNodes.stream()
                .filter(ArchivePreAdapter::isSelectableNode)
                .map(ArchiveNode::getPath)
               .collect(Collectors.toList()));
        } else {
            selectedNames.clear();
        }
        notifyDataSetChanged();
    }

    public final void updateCheckBox(ViewHolder holder, ArchiveNode fileNode) {
        if (null == holder || null == fileNode) {
            FileLog.error(TAG, "setCheckBox():param is null");
            return;
        }
        // The checkbox is not clickable, so taps reach the row and are handled by
        // toggleItemSelection.
        holder.checkBox.setClickable(false);
        if (selectedMode) {
            // The back entry never shows a checkbox, even in select mode.
            if (TextUtils.equals(fileNode.getName(), "..")) {
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
                return;
            }

            holder.checkBox.setVisibility(View.VISIBLE);
            if (selectedNames.contains(fileNode.getPath())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
    }

    /**
     * Does nothing if select mode is already on or the pressed item is "..". Otherwise it resets
     * the selection to just this path and redraws the list. The listener is called last, so it
     * sees the mode already turned on.
     */
    public void enterSelectedMode(int position, OnModeChangeListener listener) {
        if (selectedMode) {
            FileLog.info(TAG, "toSelectedMode():mIsSelectedMode is true!");
            return;
        }
        if (archiveNodes == null) {
            FileLog.error(TAG, "toSelectedMode():mArchiveNodes is null");
            return;
        }
        ArchiveNode node = archiveNodes.get(position);
        if (node == null) {
            FileLog.error(TAG, "toSelectedMode():node is null");
            return;
        }
        if (TextUtils.equals(node.getName(), "..")) {
            FileLog.info(TAG, "toSelectedMode():long click is ..");
            return;
        }
        selectedMode = true;
        String path = node.getPath();
        selectedNames.clear();
        selectedNames.add(path);

        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectedMode();
        }
    }

    /**
     * Holds the child views of one row so that getView and toggleItemSelection do not look them up
     * again.
     */
    public static class ViewHolder {
        public HwImageView icon;

        public HwTextView name;

        public HwTextView size;

        public LinearLayout divider;

        public HwCheckBox checkBox;
    }
}
