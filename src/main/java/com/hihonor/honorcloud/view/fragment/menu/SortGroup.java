/*
 * Group of copied items whose type is always TYPE_SORT and which reports false for both
 * multi-select and single, whatever the item count.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class SortGroup extends MoreGroupBase {
    public SortGroup(ArrayList<MoreItem> list, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        super(list, onMoreMenuItemClickListener);
    }

    @Override
    public GroupType getType() {
        return GroupType.TYPE_SORT;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean isSingle() {
        return false;
    }
}
