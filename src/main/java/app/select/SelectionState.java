/*
 * Holds the multi-select and split-mode focus state for a list: a sorted set of selected
 * positions, a temporary set used during drag selection, a focus position and a tracked FileItem.
 * Callers change the state through the set, clear and shift methods and read it back through the
 * query methods. The returned lists are copies, so changes to them do not reach the sets.
 */
package app.select;

import app.ui2.LayoutUtils;

import filemanager.FileManagerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import model.FileItem;

/**
 * 选择状态管理，封装多选与分屏焦点的当前选择、临时选区、焦点概念，提供更新与清空方法。
 */
public class SelectionState {

    /** 正式选中集合。 */
    public Set<Integer> selectedIds = new TreeSet<>();

    /** 拖拽多选过程中的临时集合。 */
    public Set<Integer> tempIds = new TreeSet<>();

    /** 标记锚点。 */
    public int mark = 0;

    /** 焦点位置。 */
    public int focusPosition = -1;

    /** 跟踪文件对象。 */
    public FileItem tracker = null;

    /**
     * Replaces the temporary set with a snapshot of the committed selection; later changes to
     * either set do not affect the other.
     */
    public void copySelectedToTemp() {
        tempIds.clear();
        tempIds.addAll(selectedIds);
    }

    public void setTempIds(Set<Integer> additions) {
        tempIds.clear();
        tempIds.addAll(additions);
    }

    public void setSelectionWithFocus(Set<Integer> ids, int focus) {
        this.focusPosition = focus;
        selectedIds.clear();
        selectedIds.addAll(ids);
    }

    public void selectOnly(int position) {
        selectedIds.clear();
        selectedIds.add(position);
    }

    public void replaceSelection(Set<Integer> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
    }

    public boolean clearSelection() {
        focusPosition = -1;
        tracker = null;
        // The result tells whether anything was removed. Focus and tracker are cleared even when
        // the selection was already empty.
        boolean changed = !selectedIds.isEmpty();
        selectedIds.clear();
        return changed;
    }

    public boolean clearTempIds() {
        boolean changed = !tempIds.isEmpty();
        tempIds.clear();
        return changed;
    }

    public List<Integer> getTempIds() {
        return new ArrayList<>(tempIds);
    }

    public int getFirstSelected() {
        if (selectedIds.size() > 0) {
            // TreeSet iterates in ascending order, so this is the smallest selected position; the
            // method returns -1 when nothing is selected.
            List<Integer> selectedADKeys = new ArrayList<>(selectedIds);
            return selectedADKeys.get(0);
        }
        return -1;
    }

    public List<Integer> getSelectedList() {
        return new ArrayList<>(selectedIds);
    }

    public int getFocusPosition() { return focusPosition; }

    public boolean isTempSelected(int position) {
        // True only on a foldable layout with fold mode on. isSelectedInMode needs only the
        // foldable layout, and isSelected ignores the layout entirely.
        return LayoutUtils.isFoldableLayout()
                && LayoutUtils.foldModeEnabled
                && !tempIds.isEmpty()
                && tempIds.contains(position);
    }

    public boolean isSelectedInMode(int position) {
        return LayoutUtils.isFoldableLayout()
                && !selectedIds.isEmpty()
                && selectedIds.contains(position);
    }

    public boolean isSelected(int position) {
        return selectedIds.contains(position);
    }

    /**
     * 偏移选中索引集合与焦点位置。
     *
     * @param delta          当前位置索引，用于计算原始索引。
     * @param newPosition 新位置索引，用于计算新索引。
     */
    public void shiftSelection(int delta, int newPosition) {
        //处理选中流程
        List<Integer> selectedADKeys = getSelectedList();
        if (selectedADKeys != null && !selectedADKeys.isEmpty()) {
            Set<Integer> newSelectIds = new TreeSet<>();
            for (Integer key : selectedADKeys) {
                // Every index moves by newPosition - delta. For example, selected {3, 5} with
                // delta 2 and newPosition 4 becomes {5, 7}, and a focus of 3 becomes 5. The focus
                // is shifted only when the selection is non-empty.
                int index = key - delta + newPosition;
                newSelectIds.add(index);
            }
            setSelectionWithFocus(newSelectIds, getFocusPosition() - delta + newPosition);
        }

        //处理临时选中流程
        List<Integer> curTempIds = getTempIds();
        // Temporary positions move by the same offset, whether or not anything was selected.
        if (curTempIds != null && !curTempIds.isEmpty()) {
            Set<Integer> newTempADKeys = new TreeSet<>();
            for (Integer key : curTempIds) {
                int index = key - delta + newPosition;
                newTempADKeys.add(index);
            }
            setTempIds(newTempADKeys);
        }
    }

    /**
     * 根据当前位置与按钮状态更新分屏焦点与选中，未选中时仅回收焦点。
     */
    public void updateFocus(int position, boolean fromMouseOrTouchpad, boolean hasActionModeButtons) {
        // Without split mode nothing changes, neither focus nor selection.
        if (!LayoutUtils.splitModeEnabled) {
            //单屏，焦点无效，不设置焦点
            return;
        }
        if (fromMouseOrTouchpad) {
            //设置焦点，必要时仅选中该位置
            this.focusPosition = position;
            // While Shift holds the drag-line flag (set by KeyDispatcher), or while action mode
            // buttons are shown, a click moves focus but keeps the existing selection. Otherwise
            // the click replaces the selection with this single position.
            if (!hasActionModeButtons && !FileManagerConfig.isDragLineActive()) {
                selectOnly(position);
            }
        } else {
            //重置焦点
            this.focusPosition = -1;
        }
    }

    /**
     * 将给定位置加入或移出选中集合。
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedIds.add(position);
        } else {
            // Set.remove takes an Object, so the int is boxed and removed by value.
            selectedIds.remove(position);
        }
    }

    /**
     * 切换指定位置的选中状态。
     */
    public void toggleSelected(int position) {
        if (selectedIds.contains(position)) {
            selectedIds.remove(position);
        } else {
            selectedIds.add(position);
        }
    }

    /** Drops the focus position, so the next updateFocus starts afresh. */
    public void resetFocus() {
        focusPosition = -1;
    }
}
