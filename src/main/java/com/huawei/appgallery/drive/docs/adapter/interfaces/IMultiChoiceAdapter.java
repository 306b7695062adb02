/*
 * Contract for list adapters with multi-select: toggling the mode, checking items singly or all at
 * once, clearing, and reporting the checked count and selection.
 */
package com.huawei.appgallery.drive.docs.adapter.interfaces;

import java.util.ArrayList;

import com.hihonor.honorcloud.model.file.been.CheckedCount;

public interface IMultiChoiceAdapter {
    void changeMultiState(boolean isMultiSelectMode);

    void updateChecked(Object data);

    void changeEachCheckedState(boolean isChoiceAll);

    void clearSelectedData();

    void selectAll(boolean start);

    CheckedCount getCheckedCountInMultiMode();

    int getCheckedNumInMultiMode();

    ArrayList<?> getCheckedSelectedInMultiMode();

    Object getSelected(int paramInt);
}
