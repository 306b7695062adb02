/*
 * Binds a list of SortableItem rows, each with an icon, name, checkbox and divider, to a list view
 * and implements the multi-choice contract on top of it. Selection lives only in each item's
 * selected flag: the counting and collecting methods rescan items on every call, and checkedCount
 * is a reused FileStatistics that receives the latest count. changeMultiState, and getView when
 * multi mode is off, both clear flags, and setItems resets the statistics when a new list arrives.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.util3.UIUtil;

import app.select.SelectionState;

import app.file2.FileDisplayHelper;

import filecache.FileStatistics;

import app.filebrowser2.ListKeyNavigator;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

import model.SortableItem;

public class RecentShieldAdapter extends BaseAdapter  implements IMultiChoiceAdapter {

    /**
     * Null until setItems runs; every method except getView checks for null before reading it.
     */
    public ArrayList<SortableItem> items = null;
    public boolean multiMode = true;
    public LayoutInflater inflater;
    public SelectionState selectionListener;
    public ListKeyNavigator hoverListener;
    public FileStatistics checkedCount;

    public RecentShieldAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Removes by equals and does not notify observers, so the list view is not refreshed by this
     * call.
     */
    public void removeItem(SortableItem item) {
        if (null != items) {
            items.remove(item);
        }
    }

    @Override
    public void changeEachCheckedState(boolean isChecked) {
        if (null != items) {
            for (SortableItem item : items) {
                item.setSelected(isChecked);
            }
        }
    }

    @Override
    public void changeMultiState(boolean mode) {
        multiMode = mode;
        // Switching mode in either direction starts from an empty selection: the statistics are
        // created or reset and every item is unchecked.
        if (checkedCount == null) {
            checkedCount = new FileStatistics();
        } else {
            checkedCount.reset();
        }
        changeEachCheckedState(false);
    }

    @Override
    public void updateChecked(Object obj) {
    }

    @Override
    public void clearSelectedData() {
        // The next getCheckedCountInMultiMode call creates a fresh instance.
        checkedCount = null;
    }

    public void setSelectionListener(SelectionState listener) {
        selectionListener = listener;
    }

    public void setMultiMode(boolean mode) {
        multiMode = mode;
    }

    public void setHoverListener(ListKeyNavigator listener) {
        hoverListener = listener;
    }

    public void setItems(ArrayList<SortableItem> fileItems) {
        // The previous list is emptied in place before being replaced, so passing the same list
        // instance back in leaves the adapter with an empty list.
        if (null != items && items.size() > 0) {
            items.clear();
        }
        if (checkedCount != null) {
            checkedCount.reset();
        }
        this.items = fileItems;
    }

    @Override
    public void selectAll(boolean select) {
    }

    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        if (checkedCount == null) {
            checkedCount = new FileStatistics();
        }
        // Example: five items with two selected sets an image count of 2; null entries are skipped
        // rather than counted.
        int checkedNum = 0;
        if (null != items) {
            for (SortableItem item : items) {
                if (null != item && item.isSelected()) {
                    checkedNum++;
                }
            }
        }
        checkedCount.setImageCount(checkedNum);
        return checkedCount;
    }

    @Override
    public int getCheckedNumInMultiMode() {
        int checkedNum = 0;
        if (null != items) {
            for (SortableItem item : items) {
                if (null != item && item.isSelected()) {
                    checkedNum++;
                }
            }
        }
        return checkedNum;
    }

    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        // A fresh list each call, in adapter order, holding the same item objects rather than
        // copies of them.
        ArrayList<SortableItem> selectedItems = new ArrayList<SortableItem>();
        if (null != items) {
            for (SortableItem item : items) {
                if (null != item && item.isSelected()) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getSelected(int position) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Views are recycled through the tag: a new row inflates the layout once and caches
            // its children in a ViewHolder.
            convertView = inflater.inflate(LayoutIds.recent_shield_item, null);
            vh = new ViewHolder((HwImageView) convertView.findViewById(ResourceIds.app_img),
                (HwTextView) convertView.findViewById(ResourceIds.app_name),
                (HwCheckBox) convertView.findViewById(ResourceIds.app_chk),
                (LinearLayout) convertView.findViewById(ResourceIds.file_line));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Out-of-range positions return null instead of a row view.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        SortableItem item = items.get(position);
        vh.label.setText(item.name);
        // Hidden items get an icon loaded asynchronously from their description, keyed by
        // position; others show the folder drawable.
        if (item.hidden) {
            FileDisplayHelper.loadImageAsync(position, vh.icon, item.description);
        } else {
            vh.icon.setImageResource(DrawableIds.ic_folder);
        }
        if (multiMode) {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkBox.setChecked(item.isSelected(), false);
            // Ends the drawable transition so recycled rows show their state without animating.
            vh.checkBox.jumpDrawablesToCurrentState();
        } else {
            vh.checkBox.setVisibility(View.GONE);
            vh.checkBox.setChecked(false, false);
            // Outside multi mode, binding a row also clears that item's selected flag, so a later
            // count ignores it.
            item.setSelected(false);
        }
        // The divider is hidden only on the last row; with five items, position 4 shows none.
        if (position == items.size() - 1) {
            vh.fileLine.setVisibility(View.GONE);
        } else {
            vh.fileLine.setVisibility(View.VISIBLE);
        }
        //设置背景
        UIUtil.updateItemBackground(selectionListener, convertView.getResources(), position, convertView);
        // A new listener is set on each bind so it captures the current position; hover is
        // forwarded only for rows not in selectedIds, and returning false lets the view keep
        // handling the event.
        convertView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (selectionListener != null && !selectionListener.selectedIds.contains(position)
                    && hoverListener != null) {
                    hoverListener.onHover(v, event);
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Caches the four child views of a row so rebinding skips findViewById.
     */
    public static class ViewHolder {
        public HwImageView icon;
        public HwTextView label;
        public HwCheckBox checkBox;
        public LinearLayout fileLine;

        public ViewHolder(HwImageView icon, HwTextView label, HwCheckBox checkBox, LinearLayout fileLine) {
            this.icon = icon;
            this.label = label;
            this.checkBox = checkBox;
            this.fileLine = fileLine;
        }
    }
}
