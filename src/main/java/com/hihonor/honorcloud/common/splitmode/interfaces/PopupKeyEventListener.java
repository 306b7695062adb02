/*
 * Keeps its parent's navigation but picks the selected drawable by the item's place, so popup rows
 * at either end get rounded highlights.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import com.hihonor.honorcloud.base.bean.ViewResources;
import com.hihonor.honorcloud.common.R;

/**
 * 用于弹出框, item 切换背景
 *
 */
public class PopupKeyEventListener extends CommonKeyEventListener {

    /**
     * Unlike setDefaultSelect, this stores the index without repainting anything.
     */
    public void setDefaultSelectWithoutBackground(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    protected int getSelectedDrawable(ViewResources viewResources) {
        // E.g. with one item the full round drawable is used. With three items, index 0 gets the
        // top round drawable, index 2 the bottom round one and index 1 the plain selected
        // drawable.
        if (viewResources == null || keyEventModes == null || keyEventModes.isEmpty()) {
            return R.color.hidisk_upsdk_focus_item_bg;
        }
        if (keyEventModes.size() == 1) {
            return viewResources.getFullRoundDrawable();
        }
        if (mSelectedPosition == 0) {
            return viewResources.getTopRoundDrawable();
        }
        if (mSelectedPosition == keyEventModes.size() - 1) {
            return viewResources.getBottomRoundDrawable();
        }
        return viewResources.getSelectedDrawable();
    }
}
