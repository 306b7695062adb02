package com.hihonor.honorcloud.splitmode.view.details;

/**
 * OnTabDetailsCardListener
 *
 */
public interface OnTabDetailsCardListener {
    /**
     * hideDetailView
     */
    void hideDetailView();

    /**
     * onOpenFile
     *
     * @param index index
     */
    void onOpenFile(int index);

    /**
     * notifyItemDataChange
     *
     * @param isSelected isSelected
     */
    void notifyItemDataChange(boolean isSelected);
}
