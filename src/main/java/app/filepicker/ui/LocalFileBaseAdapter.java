/*
 * Holds the list of local files behind the picker adapters and answers count, item and id queries
 * from it, with each item id equal to its position. setData and clear both go through
 * notifyDataSetChanged, which sorts the list in place by LocalFileItem's natural order before
 * notifying, unless the instance is a LocalAlbumAdapter or LocalFileGridAdapter. getView adds a
 * hover listener to the superclass view, which is also skipped for the grid subclass. Checked
 * values from the multi-choice superclass are used as list positions, and getCheckedFiles maps
 * them back to items, largest position first.
 */
package app.filepicker.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.cloudfile.FileListManager;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.res3.DrawableIds;

/**
 * <p>BaseAdapter</p >
 */
public class LocalFileBaseAdapter extends MultiChoiceBaseAdapter {
    /**
     * 数据
     */
    public List<LocalFileItem> data;

    /**
     * Only stored and returned here; LocalFileGridAdapter overrides getMode and setMode to use its
     * own field.
     */
    public int mode;

    public LocalFileBaseAdapter(final Bundle param) {
        super(param);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Placeholder for subclasses, which override it to build their rows.
        return null;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // With null data nothing happens, not even a notify. The list is emptied in place, so a
        // caller still holding the list given to setData sees it empty as well.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 返回 LIST 还是 GRID 模式
     *
     * @return int
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置显示模式 LIST GRID
     *
     * @param mode int
     */
    public void setMode(final int mode) {
        this.mode = mode;
    }

    /**
     * 获得选在的文件列表
     *
     * @return List
     */
    public List<LocalFileItem> getCheckedFiles() {
        // Each checked value is used directly as an index into data. Example: checked {2, 7, 4} is
        // sorted to 7, 4, 2 and returns data[7], data[4], data[2].
        Set<Long> checkItems = getCheckedItems();
        List<LocalFileItem> checkedFiles = new ArrayList<>();
        Iterator<Long> keys = checkItems.iterator();
        List<Long> ids = new ArrayList<>();
        while (keys.hasNext()) {
            ids.add(keys.next());
        }
        // Descending order, via ReverseLongComparator.
        Collections.sort(ids, new ReverseLongComparator());
        for (long position : ids) {
            checkedFiles.add(data.get((int) position));
        }
        return checkedFiles;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * 获得存储的文件列表
     *
     * @return List
     */
    public List<LocalFileItem> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        if (data == null) {
            return null;
        }
        // -1 and positions at or past the end return null instead of reading the list.
        if (position != -1 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which matches getCheckedFiles using checked values as list indices.
        return position;
    }

    /**
     * 获得展示的View 的视图
     *
     * @param position   position
     * @param convertView View
     * @param parent View
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The grid subclass sets its own hover listener in getItemView; returning here keeps that
        // listener, since a view holds only one hover listener and setting another would replace
        // it.
        if (this instanceof LocalFileGridAdapter) {
            return view;
        }
        /**
         * 设置悬停背景
         */
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // A selected position keeps its current background on hover. For any other row,
                // hover exit removes the background entirely and hover enter sets the hover
                // drawable. The event is never consumed. The position is the one captured when
                // this listener was set, and the listener is set again on each getView.
                if (dataManager.selectedIds.size() > 0 && dataManager.selectedIds
                        .contains(position)) {
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setBackground(null);
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * 判断位置是否能选中，如果当前item是文件就不能选中
     *
     * @param position position
     * @return boolean
     */
    @Override
    public boolean isItemCheckable(int position) {
        if (data == null) {
            return false;
        }
        // Only folders can be checked; plain files return false.
        LocalFileItem fileItem = data.get(position);
        if (fileItem.isFolder()) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Null or empty data skips sorting, but the superclass is still notified below.
        if (data != null && data.size() > 0) {
            // Any exception from the sort is logged and swallowed, so the notification below still
            // goes ahead.
            if (!(this instanceof LocalAlbumAdapter) && !(this instanceof LocalFileGridAdapter)) {
                try {
                    FileLog.debug("SelectLocalFileBaseAdapter",
                            "notifyDataSetChanged, sort type: " + FileListManager.getInstance()
                                    .getSortBy() + ", isAsc: " + FileListManager.getInstance()
                                    .isSortAsc());
                    Collections.sort(data);
                } catch (Exception e) {
                    FileLog.error("SelectLocalFileBaseAdapter", "notifyDataSetChanged sort error");
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param data List
     */
    public void setData(List<LocalFileItem> data) {
        // The list is stored by reference and not copied, so for list-style subclasses the
        // caller's own list is reordered by the sort in notifyDataSetChanged.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 逆向比较器。
     */
    public static class ReverseLongComparator implements Comparator<Long>, Serializable {
        private static final long serialVersionUID = -5544671068285543560L;

        /**
         * compare
         *
         * @param o1 Long
         * @param o2 Long
         * @return int
         */
        @Override
        public int compare(Long o1, Long o2) {
            // Orders larger values first: compare(7, 2) returns -1, so 7 sorts before 2.
            if (o1 > o2) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
