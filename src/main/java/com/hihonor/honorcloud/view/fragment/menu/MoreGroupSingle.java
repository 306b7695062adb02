/*
 * Menu group that wraps one MoreItem, handed to the base's single-item constructor, with a
 * caller-given type; it reports single and not multi-select.
 */
package com.hihonor.honorcloud.view.fragment.menu;

public class MoreGroupSingle extends MoreGroupBase {

    private final MoreGroupInter.GroupType mType;

    public MoreGroupSingle(MoreGroupInter.GroupType type, MoreItem menuItem, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItem, listener);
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
