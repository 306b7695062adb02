/*
 * Contract for list adapters with a multi-select mode. Callers toggle the mode, select all or
 * single items, and read back the checked items, their count, their total size and per-category
 * statistics.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import java.util.ArrayList;

import filecache.FileStatistics;

public interface IMultiChoiceAdapter {
    public void changeMultiState(boolean state);

    public void changeEachCheckedState(boolean state);

    public long getCheckedSizeInMultiMode();

    public int getCheckedNumInMultiMode();

    public ArrayList<?> getCheckedSelectedInMultiMode();

    public void selectAll(boolean selectAll);
    public Object getSelected(int position);
    void updateChecked(Object item);
    void clearSelectedData();

    /**
     * Caculate categories count by checked position
     */
    public FileStatistics getCheckedCountInMultiMode();
}
