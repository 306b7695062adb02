package com.hihonor.honorcloud.common.splitmode.detector;

import android.view.View;

/**
 * Drag select callback class, used in drag select case
 *
 */
public interface DragSelectCallback {
    /**
     * can auto scroll when drag happened
     *
     * @return auto scroll true or false
     */
    boolean canAutoScroll();

    /**
     * can select scroll Y direction when drag happened
     *
     * @return select scroll Y true or false
     */
    boolean canSelectScrollY();

    /**
     * get multiSelectMode status, true if current is multi select mode
     *
     * @return multi select mode true or false
     */
    boolean isMultiSelectMode();

    /**
     * get position selected status, true if it is selected
     *
     * @param position index of the selected position
     * @return position selected true or false
     */
    boolean isSelected(int position);

    /**
     * cancel when drag action end
     */
    void cancelDrag();

    /**
     * call back after drag done
     */
    void onSelectEnd();

    /**
     * call back after drag done if change select status
     *
     * @param resource resource who send the call back
     * @param curPosition current position change the select status
     * @param dragIndex drag move target index
     * @param isSelected is current selected or not
     */
    void onSelectChange(View resource, int curPosition, int dragIndex, boolean isSelected);
}
