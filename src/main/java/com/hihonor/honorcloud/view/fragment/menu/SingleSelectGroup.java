/*
 * Group of copied items with a caller-chosen type, reporting single true and multi-select false,
 * the same flags as SingleItemGroup but built from a list.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class SingleSelectGroup extends MoreGroupBase {
    public final GroupType type;

    public SingleSelectGroup(GroupType type, ArrayList<MoreItem> list, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        super(list, onMoreMenuItemClickListener);
        this.type = type;
    }

    @Override
    public GroupType getType() {
        return type;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean isSingle() {
        return true;
    }
}
