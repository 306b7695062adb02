/*
 * Stand-in for the UI kit card drag helper (com.hihonor.uikit): the androidx ItemTouchHelper.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;

public class HnItemTouchHelper extends ItemTouchHelper {
    public HnItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
