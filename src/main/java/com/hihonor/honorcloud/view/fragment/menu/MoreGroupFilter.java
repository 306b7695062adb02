/*
 * Menu group of several items whose type comes from the caller; it reports not single and
 * multi-select, the opposite flags of MoreGroupOffice, which has the same constructor.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class MoreGroupFilter extends MoreGroupBase {

    private final MoreGroupInter.GroupType mType;

    public MoreGroupFilter(MoreGroupInter.GroupType type, ArrayList<MoreItem> menuItems, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItems, listener);
        mType = type;
    }

    @Override
    public MoreGroupInter.GroupType getType() {
        return mType;
    }

    @Override
    public boolean isSingle() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }
}
