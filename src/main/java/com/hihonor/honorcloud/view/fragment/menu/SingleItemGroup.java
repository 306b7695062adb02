/*
 * Group built around one item with a caller-chosen type, reporting single true and multi-select
 * false; getSingleItem returns that item while the list is unchanged.
 */
package com.hihonor.honorcloud.view.fragment.menu;

public class SingleItemGroup extends MoreGroupBase {
    public final GroupType type;

    public SingleItemGroup(GroupType type, MoreItem moreItem, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        super(moreItem, onMoreMenuItemClickListener);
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
