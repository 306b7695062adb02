/*
 * Stand-in for the UI kit card drag callback (com.hihonor.uikit): an androidx
 * ItemTouchHelper.Callback; subclasses give the movement flags and handle the moves.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HnCardItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Cards are dragged, never swiped away, so a swipe does nothing.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
