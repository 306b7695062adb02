/*
 * Group of copied items whose type is always TYPE_VIEW and which reports false for both
 * multi-select and single, the same flags as SortGroup.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class ViewGroup2 extends MoreGroupBase {

    public ViewGroup2(ArrayList<MoreItem> list, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        super(list, onMoreMenuItemClickListener);
    }

    @Override
    public GroupType getType() {
        return GroupType.TYPE_VIEW;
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
