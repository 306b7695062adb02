/*
 * Supplies the maximum text view widths for grid and list items.
 */
package com.hihonor.honorcloud.view.callback;

public interface ItemParamInter {
    int getGridTextViewMaxWidth();

    int getListTextViewMaxWidth();
}
