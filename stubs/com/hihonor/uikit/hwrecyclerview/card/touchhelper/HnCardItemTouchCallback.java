/*
 * Stand-in for the UI kit card drag callback (com.hihonor.uikit): an androidx
 * ItemTouchHelper.Callback; subclasses give the movement flags and handle the moves.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class HnCardItemTouchCallback extends ItemTouchHelper.Callback {
}
