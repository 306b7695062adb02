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

    /**
     * The card a row belongs to: neighbouring rows of one id share a card; -1 puts a row in none.
     */
    public int getGroupId(int position) {
        return 0;
    }

    public int getDividerPaddingStart(int position) {
        return 0;
    }

    public int getDividerPaddingEnd(int position) {
        return 0;
    }

    public int getCardPaddingStart(int position) {
        return 0;
    }

    public int getCardPaddingEnd(int position) {
        return 0;
    }

    public boolean isCardEffectEnable() {
        return true;
    }

    public boolean isNeedSetInterfaceColor() {
        return false;
    }

    /**
     * The kit paints the card background of the row here; the stand-in paints none.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
