/*
 * Bundles a list view, its FileListAdapter, a total count and a position into one value passed as
 * a single argument. It has no setters, so the constructor fixes all four.
 */
package com.hihonor.honorcloud.model.file.been;

import android.widget.AbsListView;

import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;

public class ExceParam {
    /**
     * These 0 initialisers are always overwritten by the constructor.
     */
    private int totalNum = 0;
    private int position = 0;
    private AbsListView view;
    private FileListAdapter adapter;

    public ExceParam(int totalNum, int position, AbsListView view, FileListAdapter adapter) {
        super();
        this.totalNum = totalNum;
        this.position = position;
        this.view = view;
        this.adapter = adapter;
    }


    public int getTotalNum() {
        return totalNum;
    }

    public int getPosition() {
        return position;
    }

    public AbsListView getView() {
        return view;
    }

    public FileListAdapter getAdapter() {
        return adapter;
    }

}
