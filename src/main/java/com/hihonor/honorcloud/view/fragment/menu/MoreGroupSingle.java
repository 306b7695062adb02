package com.hihonor.honorcloud.view.fragment.menu;

/**
 * Built from one MoreItem, unlike the list-based groups, and reports itself as single.
 */
public class MoreGroupSingle extends MoreGroupBase {

    private final MoreGroupInter.MoreType mType;

    public MoreGroupSingle(MoreGroupInter.MoreType type, MoreItem menuItem, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItem, listener);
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
