/*
 * Gives search-result adapters default answers for the multi-choice contract on top of
 * CommonFileAdapter: null for lists, selected items and counts, 0 for checked number and size, -1
 * for folder and file counts, and empty bodies for selection changes. Subclasses override only
 * what they support.
 */
package com.hihonor.honorcloud.view.adapter.search;

import app.filecache.FileCache;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;

import java.util.ArrayList;

public class BaseSearchAdapter extends CommonFileAdapter implements IMultiChoiceAdapter {
    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        // Callers must check for null before iterating unless a subclass overrides this.
        return null;
    }

    @Override
    public int getCheckedNumInMultiMode() {
        return 0;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    @Override
    public int getFolderCount() {
        // The default here is -1, not 0, so an empty folder count and this default are not the
        // same value.
        return -1;
    }

    @Override
    public CheckedCount getCheckedCountInMultiMode() {
        return null;
    }

    @Override
    public void clearSelectedData() {

    }

    @Override
    public void updateChecked(Object info) {

    }

    public ArrayList<FileCache> checkLocaSelectedFileInMultiMode() {
        return null;
    }

    @Override
    public Object getSelected(int position) {
        return null;
    }

    @Override
    public void changeEachCheckedState(boolean isSelected) {

    }

    @Override
    public void changeMultiState(boolean isMulti) {
    }

    public ArrayList<FileCache> getSearchFileCacheList() {
        return null;
    }

    public int getValidFileCount() {
        // Both counts default to -1 until a subclass supplies real values.
        return -1;
    }
    public int getTotalSelectFileCount() {
        return -1;
    }

    @Override
    public void selectAll(boolean isSelected) {

    }
}
