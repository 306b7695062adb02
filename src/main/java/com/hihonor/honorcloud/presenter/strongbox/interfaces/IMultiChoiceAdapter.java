/*
 * Multi-select adapter contract where checked state is keyed by long id, while isItemCheckable is
 * asked by list position; save writes the state into a Bundle.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Set;

public interface IMultiChoiceAdapter {
    int getCheckedItemCount();

    Set<Long> getCheckedItems();

    boolean isChecked(long id);

    boolean isItemCheckable(int position);

    void save(Bundle bundle);

    void setAdapterView(AdapterView<? super BaseAdapter> adapterView);

    void setItemChecked(long id, boolean checked);

    void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener);
}
