/*
 * Maps each widget card size code to its layout resource and its provider class, the two card
 * variants small (0) and medium (1). The static lookups only compare against the small size, so
 * any other value falls through to the medium card.
 */
package com.hihonor.honorcloud.view.widget.card;

import com.hihonor.honorcloud.module.R;

public enum CardSizeEnum {
    CARD_S(0, R.layout.filemanager_widget_layout_s, FileManagerCardProvider.class),
    CARD_M(1,R.layout.filemanager_widget_layout_m,FileManagerCardProviderM.class);

    private int mCardSize;
    private int mLayoutId;
    private Class<? extends FileManagerParentCardProvider> mCardProvider;

    CardSizeEnum(int cardSize, int layoutId, Class<? extends FileManagerParentCardProvider> cardProvider) {
        mLayoutId = layoutId;
        mCardSize = cardSize;
        mCardProvider = cardProvider;
    }

    public Class<? extends FileManagerParentCardProvider> getCardProvider() {
        return mCardProvider;
    }
    public int getCardSize() {
        return mCardSize;
    }
    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Picks a layout by size code: 0 gives the small layout, and anything else, including a bad
     * value such as 5 or -1, gives the medium layout.
     */
    public static int getCardLayoutId(int cardSize){
        if (cardSize==CARD_S.getCardSize()){
            return CARD_S.getLayoutId();
        }else {
            return CARD_M.getLayoutId();
        }
    }

    /**
     * Uses the same test as getCardLayoutId, so a given size code always yields a layout and a
     * provider from the same card.
     */
    public static Class<? extends FileManagerParentCardProvider> getCardProviderBySize(int cardSize){
        if (cardSize==CARD_S.getCardSize()){
            return CARD_S.getCardProvider();
        }else {
            return CARD_M.getCardProvider();
        }
    }

}
