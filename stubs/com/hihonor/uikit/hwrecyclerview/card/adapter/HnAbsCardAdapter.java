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
        int count = getItemCount();
        if (count <= 1) {
            return 0;
        }
        if (position <= 0) {
            return 1;
        }
        return position >= count - 1 ? 3 : 2;
    }
}
