/*
 * Tracks which grid positions are selected as a sorted set of position indexes, together with one
 * focused position and a cached focused file. The selection can be replaced, toggled or set per
 * position. Focusing a position replaces the selection with that position unless shift is held or
 * the caller asks to keep the existing items. clearFileFocus resets all three pieces of state.
 * getClickItemPosition returns the lowest selected index because the set keeps ascending order.
 */
package com.hihonor.honorcloud.common.splitmode.detector;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.splitmode.config.SplitConfig;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 统一管理GridView中item的选中等状态
 *
 */
public class DataManager {
    /**
     * A TreeSet keeps positions in ascending order and collapses duplicates, so adding an already
     * selected position changes nothing.
     */
    public Set<Integer> mSelectedPositions = new TreeSet<>();
    public int headerViewsCount = 0;
    /**
     * -1 means no position has focus; setFocusPosition with focused false and clearFileFocus both
     * restore it.
     */
    private int focusPosition = -1;
    private CommonFileBean focusFile = null;

    public void clearSelection() {
        mSelectedPositions.clear();
    }

    public void clearAndAddSelection(int position) {
        mSelectedPositions.clear();
        mSelectedPositions.add(position);
    }

    public void switchSelection(int position) {
        if (mSelectedPositions.contains(position)) {
            // Set only has remove(Object), so the int is boxed and removed by value, not treated
            // as an index.
            mSelectedPositions.remove(position);
        } else {
            mSelectedPositions.add(position);
        }
    }

    public void shiftSelection(int position, boolean selectState) {
        if (selectState) {
            mSelectedPositions.add(position);
        } else {
            mSelectedPositions.remove(position);
        }
    }

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    public void setFocusPosition(int position, boolean focused, boolean keepSharedSelectionItems) {
        if (focused) {
            focusPosition = position;
            // With shift held, focusing position 4 while {1, 2} are selected leaves {1, 2} as they
            // are and only moves the focus to 4.
            if (!keepSharedSelectionItems && !SplitConfig.isShiftPressed()) {
                clearAndAddSelection(position);
            }
        } else {
            focusPosition = -1;
        }
    }

    /**
     * 非分屏，或分屏下由鼠标操作时，已选中的item需要设置焦点背景
     */
    public boolean isNeedSetFocusBgWhenSplit(int position) {
        // && binds tighter than ||, so this reads as (not split, or split and driven by the mouse)
        // and the position is selected; contains already implies a non-empty set.
        return (!SplitUtils.isNeedSplitScreen()
                || SplitUtils.isNeedSplitScreen() && SplitUtils.isFromMouse)
                && mSelectedPositions.size() > 0 && mSelectedPositions.contains(position);
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void selectAll(int position, boolean selectState) {
        if (selectState) {
            mSelectedPositions.add(position);
        } else {
            if (mSelectedPositions.contains(position)) {
                mSelectedPositions.remove(position);
            }
        }
    }

    /**
     * 暂存当前选中文件
     */
    public void setFocusFile(CommonFileBean fileBean) {
        this.focusFile = fileBean;
    }

    public CommonFileBean getFocusFile() {
        return focusFile;
    }

    public void clearFileFocus() {
        mSelectedPositions.clear();
        focusPosition = -1;
        focusFile = null;
    }

    public int getClickItemPosition() {
        int position = -1;
        // Returns -1 when nothing is selected; for a selection of {7, 2, 5} it returns 2, the
        // first element in ascending order.
        if (mSelectedPositions.size() > 0) {
            position = new ArrayList<>(mSelectedPositions).get(0);
        }
        return position;
    }

    public List<Integer> getClickItemPositions(){
        // Returns a new list in ascending order, so changing it does not change the selection.
        return new ArrayList<>(mSelectedPositions);
    }
}
