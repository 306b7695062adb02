/*
 * Menu group of a list of items whose type is always TYPE_VIEW; like MoreGroupSort, it reports
 * neither single nor multi-select.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public class MoreGroupView extends MoreGroupBase {

    public MoreGroupView(ArrayList<MoreItem> menuItems, MoreGroupInter.OnMoreMenuItemClickListener listener) {
        super(menuItems, listener);
    }

    @Override
    public MoreGroupInter.GroupType getType() {
        return MoreGroupInter.GroupType.TYPE_VIEW;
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
