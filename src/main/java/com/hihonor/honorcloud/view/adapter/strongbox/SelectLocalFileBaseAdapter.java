/*
 * Base adapter for selecting local files, built on MultiChoiceBaseAdapter. Items live in mData,
 * and every notifyDataSetChanged sorts them by BoxLocalFileItem's own ordering before the parent
 * refresh, except in the album-list and grid subclasses. Item ids equal positions, so
 * getCheckedFiles can turn the checked ids from getCheckedItems back into items. Only file items
 * are checkable. List rows get a hover highlight that leaves selected positions alone.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectLocalFileBaseAdapter extends MultiChoiceBaseAdapter {
    private static final String TAG = "SelectLocalFileBaseAdapter";

    protected int mDataType;
    protected List<BoxLocalFileItem> mData;
    /**
     * A plain counter set by callers; the grid subclass overrides both accessors with its own
     * field.
     */
    private int selectCount;

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public SelectLocalFileBaseAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    /**
     * Stored by reference rather than copied, and sorted in place by notifyDataSetChanged.
     */
    public void setData(List<BoxLocalFileItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<BoxLocalFileItem> getData() {
        return mData;
    }

    public void clearData() {
        if (null != mData) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Sorting is skipped for SelectAlbumListViewAdapter and SelectLocalFileGridViewAdapter,
        // and for a null or empty list. The log records the user's sort type and direction, while
        // the actual order comes from BoxLocalFileItem's compareTo.
        if (mData != null && mData.size() > 0 && !(this instanceof SelectAlbumListViewAdapter) &&
            !(this instanceof SelectLocalFileGridViewAdapter)) {
            try {
                FilesLogger.d(TAG, "notifyDataSetChanged, sort type: " + User.getInstance().getSortType()
                    + ", isAsc: " + User.getInstance().isAsc());
                Collections.sort(mData);
            } catch (Exception e) {
                FilesLogger.e(TAG, "notifyDataSetChanged sort error");
            }
        }
        super.notifyDataSetChanged();
    }

    public List<BoxLocalFileItem> getCheckedFiles() {
        Set<Long> checkedItemIds = getCheckedItems();
        List<BoxLocalFileItem> checkedFiles = new ArrayList<BoxLocalFileItem>();
        Iterator<Long> it = checkedItemIds.iterator();
        List<Long> checkedIdsList = new ArrayList<Long>();
        while (it.hasNext()) {
            checkedIdsList.add(it.next());
        }
        // Ids are positions (see getItemId) sorted from high to low, so checked ids {2, 7, 4}
        // yield the items at positions 7, 4 and 2, in that order.
        Collections.sort(checkedIdsList, new MyComparator());
        for (Long checkedId : checkedIdsList) {
            checkedFiles.add(mData.get(checkedId.intValue()));
        }
        return checkedFiles;
    }

    public int getCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        Object ret = null;
        if (null == mData) {
            return ret;
        }
        if (position == -1 || position >= mData.size()) {
            return ret;
        }
        ret = mData.get(position);
        return ret;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The grid subclass installs its own hover listener in getViewImpl, so its rows are
        // returned untouched.
        if (this instanceof SelectLocalFileGridViewAdapter) {
            return view;
        }
        // 悬浮效果监听
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // Rows that are not among the selected positions switch to the hover color on
                // enter and lose their background on exit; selected rows keep theirs.
                if (mDataManager.mSelectedPositions.size() <= 0
                        || !mDataManager.mSelectedPositions.contains(position)) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setBackground(null);
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setBackgroundColor(getContext().getColor(R.color.hidisk_upsdk_hover_item_bg));
                    }
                }
                return false;
            }
        });
        return view;

    }

    /**
     * Only items whose isFile is true can be checked; with no data, nothing can.
     */
    public boolean isItemCheckable(int position) {
        if (null == mData) {
            return false;
        } else if (mData.get(position).isFile()) {
            return true;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Subclasses such as SelectLocalFileGridViewAdapter override this to build their rows.
     */
    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Orders ids from largest to smallest.
     */
    private static class MyComparator implements Comparator<Long>, Serializable {
        private static final long serialVersionUID = -5544671068285543560L;

        @Override
        public int compare(Long lhs, Long rhs) {
            return (lhs.longValue() > rhs.longValue() ? -1 : 1);
        }

    }
}
