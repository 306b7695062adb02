/*
 * Stand-in for the UI kit card list adapter (com.hihonor.uikit): an androidx RecyclerView.Adapter
 * whose rows form one card; it tells each row's place in the card.
 */
package com.hihonor.uikit.hwrecyclerview.card.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HnAbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The row's place in the card: 0 alone, 1 first, 2 in the middle, 3 last.
     */
    public int getCardType(int position) {
        int group = getGroupId(position);
        boolean joinsPrevious = position > 0 && getGroupId(position - 1) == group;
        boolean joinsNext = position < getItemCount() - 1 && getGroupId(position + 1) == group;
        if (group == -1 || (!joinsPrevious && !joinsNext)) {
            return 0;
        }
        if (!joinsPrevious) {
            return 1;
        }
        return joinsNext ? 2 : 3;
    }

    public boolean isCardEffectEnable() {
        return true;
    }

    /** The card group the row at position belongs to; -1 (none) by default. */
    public int getGroupId(int position) {
        return -1;
    }

    /** Start inset of the divider under the row at position; 0 by default. */
    public int getDividerPaddingStart(int position) {
        return 0;
    }

    /** End inset of the divider under the row at position; 0 by default. */
    public int getDividerPaddingEnd(int position) {
        return 0;
    }

    /** Start padding of the row at position inside its card; 0 by default. */
    public int getCardPaddingStart(int position) {
        return 0;
    }

    /** End padding of the row at position inside its card; 0 by default. */
    public int getCardPaddingEnd(int position) {
        return 0;
    }

    /** Whether the card rows take the interface colour as background; false by default. */
    public boolean isNeedSetInterfaceColor() {
        return false;
    }

    /**
     * Applies the card's start and end padding to the row; subclasses bind their content and
     * call this.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        android.view.View view = holder.itemView;
        view.setPaddingRelative(getCardPaddingStart(position), view.getPaddingTop(), getCardPaddingEnd(position),
            view.getPaddingBottom());
    }
}
