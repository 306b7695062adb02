/*
 * Menu group of a list of items with a caller-given type that still reports single and not
 * multi-select, the same flags as the one-item MoreGroupSingle.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class MoreGroupOffice extends MoreGroupBase {

    private final MoreGroupInter.GroupType mType;

    public MoreGroupOffice(MoreGroupInter.GroupType type, ArrayList<MoreItem> menuItems, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItems, listener);
        mType = type;
    }

    @Override
    public MoreGroupInter.GroupType getType() {
        return mType;
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }
}
