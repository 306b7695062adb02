/*
 * Group with a caller-chosen type that reports multi-select true and single false; the base
 * constructor copies its items into a new list.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

//多选
public class MultiSelectGroup extends MoreGroupBase {
    public final GroupType type;

    public MultiSelectGroup(GroupType type, ArrayList<MoreItem> list, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        super(list, onMoreMenuItemClickListener);
        this.type = type;
    }

    @Override
    public GroupType getType() {
        return type;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean isSingle() {
        return false;
    }
}
