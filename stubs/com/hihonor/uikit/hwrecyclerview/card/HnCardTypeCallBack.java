/*
 * Stand-in for the UI kit interface of an adapter that tells the card type of a row
 * (com.hihonor.uikit).
 */
package com.hihonor.uikit.hwrecyclerview.card;

public interface HnCardTypeCallBack {
    int getCardType(int position);
}
