package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

/**
 * Single-choice menu group with a caller-supplied type. isSingle is true and isMultiSelect is
 * false.
 */
public class MoreGroupOffice extends MoreGroupBase {

    private final MoreGroupInter.MoreType mType;

    public MoreGroupOffice(MoreGroupInter.MoreType type, ArrayList<MoreItem> menuItems, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItems, listener);
        mType = type;
    }

    @Override
    public MoreGroupInter.MoreType getType() {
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
