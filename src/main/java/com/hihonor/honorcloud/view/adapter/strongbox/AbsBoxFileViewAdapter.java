/*
 * Abstract list adapter over a List of BoxFileInfo that keeps its own selection in checkedFiles.
 * It replaces MultiChoiceBaseAdapter's choiceHelper-based selection for isChecked, setItemChecked,
 * setAllItemChecked and setAllItemUnChecked. Item ids are simply positions, so each id-based call
 * is turned back into a position through getItem. Each change to checkedFiles made by these
 * methods ends in refresh, which redraws the list and reports the selected count to the
 * MultiChoiceCallback. setData swaps the list and remaps the selection by BoxFileInfo id, while
 * addData and removeData edit the list without touching checkedFiles.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.os.Bundle;

import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;

import app.filemodel.BoxFileInfo;

import strongbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract File Adapter
 * 
 */
public abstract class AbsBoxFileViewAdapter extends MultiChoiceBaseAdapter {
    /**
     * Shared ImageLoader instance, initialised in the constructor. stopLoadImageThread cancels its
     * pending tasks.
     */
    public ImageLoader imageLoader;
    /**
     * curMode
     */
    public int curMode;
    /**
     * May be null until setData or addData is called. getItem, getCount and findPositionById treat
     * null as an empty list.
     */
    public List<BoxFileInfo> data;
    /**
     * currentPosition
     */
    public int currentPosition = -1;
    /**
     * checkedFiles
     */
    public ArrayList<BoxFileInfo> checkedFiles = new ArrayList<BoxFileInfo>();
    public byte status;

    // Listener
    public ItemOnHoverListener hoverListener;

    @Override
    public boolean isChecked(long id) {
        // This works because getItemId returns the position itself, so the id cast back to int is
        // an index into data.
        int position = (int)id;
        return isChecked(getItem(position));
    }

    @Override
    public BoxFileInfo getItem(int position) {
        if (this.data == null) {
            return null;
        }
        // Only -1 and indexes at or past the end yield null here.
        if (position == -1 || position >= this.data.size()) {
            return null;
        }
        return this.data.get(position);
    }

    public boolean isChecked(BoxFileInfo file) {
        return checkedFiles.contains(file);
    }
    
    /**
     * Constructor
     * 
     * @param state saved state
     */
    public AbsBoxFileViewAdapter(Bundle state) {
        super(state);
        imageLoader = ImageLoader.getInstance();
        imageLoader.initLoader();
    }

    public void addData(BoxFileInfo data) {
        if (this.data == null) {
            this.data = new ArrayList<BoxFileInfo>();
        }
        // New entries go to the front, so the positions of existing items, which also serve as
        // their ids, all shift by one.
        this.data.add(0, data);
    }

    /**
     * An out-of-range position makes getItem return null, and that null is then added to
     * checkedFiles like any other entry.
     */
    public final void checkItem(long position) {
        BoxFileInfo file = getItem((int)position);
        // 如果未选中，则添加到选中列表中
        if (!checkedFiles.contains(file)) {
            checkedFiles.add(file);
            // 刷新界面
            refresh();
        }
    }

    public final int findPositionById(long id) {
        if (this.data == null) {
            return -1;
        }
        int length = this.data.size();
        for (int j = 0; j < length; j++) {
            // Linear scan comparing getId. The first match wins, so duplicate ids resolve to the
            // lowest position.
            if (data.get(j).getId() == id) {
                return j;
            }
        }
        return -1;
    }

    public abstract void onItemRemoved(BoxFileInfo file);
    
    /**
     * single item touch uncheck item
     * 
     * @param position position
     */
    public final void uncheckItem(long position) {
        BoxFileInfo file = getItem((int)position);
        // 如果该项已选中，则在列表中移除
        if (checkedFiles.contains(file)) {
            checkedFiles.remove(file);
            // 刷新界面
            refresh();
        }
    }

    /**
     * Get Checked Total Files Size
     */
    public long getCheckedFileSize() {
        // Sums getOrignSize over the selection, skipping null entries such as those checkItem adds
        // for positions outside data.
        long totalSelected = 0;
        for (BoxFileInfo file : checkedFiles) {
            if (file != null) {
                totalSelected += file.getOrignSize();
            }
        }
        return totalSelected;
    }

    /**
     * return checkedFiles
     * 
     * @return ArrayList
     */
    public List<BoxFileInfo> getCheckedFiles() {
        return checkedFiles;
    }
    
    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<BoxFileInfo> getData() {
        return this.data;
    }

    /**
     * default position
     * @return - 1
     */
    public int getDefaultPostion() {
        return -1;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<BoxFileInfo> getmBoxFileInfoList() {
        return this.data;
    }
    
    @Override
    public boolean isItemCheckable(int position) {
        boolean flag = false;
        // Rows are checkable only while curMode is 1; any other mode makes every row uncheckable.
        if (curMode == 1) {
            flag = true;
        }

        return flag;
    }

    /**
     * refresh
     */
    public void refresh() {
        // Redraws first, then tells the MultiChoiceCallback the new selection size. Nothing is
        // reported when no callback is set on choiceHelper.
        this.notifyDataSetChanged();
        int selectedCount = this.checkedFiles.size();
        MultiChoiceCallback listener = getMultiCallBack();
        if (listener != null) {
            listener.onItemSelectedChange(selectedCount);
        }
    }

    public void removeData(BoxFileInfo data) {
        int position = findPositionById(data.getId());
        if (position == -1) {
            return;
        }
        // The subclass hook runs only after the item is gone from data. checkedFiles is not
        // changed here.
        this.data.remove(position);
        onItemRemoved(data);
    }

    @Override
    public void setAllItemChecked() {
        int length = getCount();
        for (int i = 0; i < length; i++) {
            BoxFileInfo box = getItem(i);
            // The contains check keeps checkedFiles free of duplicates when some rows are already
            // selected.
            if (this.checkedFiles.contains(box)) {
                continue;
            }
            this.checkedFiles.add(box);
        }
        refresh();
    }

    @Override
    public void setAllItemUnChecked() {
        int length = getCount();
        for (int i = 0; i < length; i++) {
            BoxFileInfo box = getItem(i);
            if (this.checkedFiles.contains(box)) {
                this.checkedFiles.remove(box);
            }
        }
        refresh();
    }
    
    /**
     * setCurMode
     */
    public void setCurMode(int mode) {
        this.curMode = mode;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setData(List<BoxFileInfo> data) {
        this.data = data;
        if (data != null) {
            if (!checkedFiles.isEmpty()) {
                ArrayList<BoxFileInfo> resolvedFiles = new ArrayList<BoxFileInfo>();
                for (BoxFileInfo file : checkedFiles) {
                    // Each checked file is looked up by id in the new list and replaced with the
                    // new list's object, and ids that no longer appear are dropped. For example, a
                    // checked file with id 7 found at index 3 becomes data.get(3).
                    int index = findPositionById(file.getId());
                    if (index >= 0 && index < this.data.size()) {
                        resolvedFiles.add(this.data.get(index));
                    }
                }
                checkedFiles = resolvedFiles;
            }
        } else {
            // A null list also empties the selection.
            this.checkedFiles.clear();
        }
        refresh();
    }
    
    public void setDataManagerSelectStatus(boolean isAllChecked) {
        // dataManager is the SelectionState from MultiChoiceBaseAdapter that getView uses for row
        // backgrounds. Without one there is nothing to mirror the all-or-nothing state into.
        if (dataManager == null) {
            return;
        }
        
        int length = this.getCount();
        for (int i = 0; i < length; i++) {
            if (isAllChecked) {
                dataManager.setSelected(i, true);
            } else {
                dataManager.setSelected(i, false);
            }
        }
    }

    /**
     * Set ItemChecked
     */
    @Override
    public void setItemChecked(long position, boolean value) {
        // Routes to the checkedFiles versions, not to choiceHelper as the base class does.
        if (value) {
            checkItem(position);
        } else {
            uncheckItem(position);
        }
    }
    
    public void setItemOnHoverListener(ItemOnHoverListener itemOnHoverListener) {
        hoverListener = itemOnHoverListener;
    }

    /**
     * stop loadImage thread.
     */
    public void stopLoadImageThread() {
        if (imageLoader != null) {
            imageLoader.cancelTasks();
        }
    }
}
