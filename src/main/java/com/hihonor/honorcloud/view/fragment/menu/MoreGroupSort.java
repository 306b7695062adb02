/*
 * Menu group of a list of items whose type is always TYPE_SORT; it reports neither single nor
 * multi-select, the same flags as MoreGroupView.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class MoreGroupSort extends MoreGroupBase {

    public MoreGroupSort(ArrayList<MoreItem> menuItems, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItems, listener);
    }

    @Override
    public MoreGroupInter.GroupType getType() {
        return MoreGroupInter.GroupType.TYPE_SORT;
    }

    @Override
    public boolean isSingle() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

}
