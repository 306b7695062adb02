// Stand-in for the vendor card-list callback: an adapter tells the card list which card group a
// row belongs to and how far its divider is inset.
package com.hihonor.android.widget.card;

public interface HnCardGroupCallback {
    int getCardGroupId(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);
}
