/*
 * Computes the next list position for keyboard focus from the DataManager's current focus, keeping
 * it within the list's non-header item count.
 */
package com.hihonor.honorcloud.splitmode.utils;

import android.view.View;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;

public class KeySelectUtil {
    /**
     * Returns -1 for null arguments, and 0 when nothing is focused and right is pressed. Without
     * page-down, left and right keep the position, down advances, and any other event moves back,
     * clamped to 0..maxPos-1.
     */
    public static int findNextSelectItem(ListView listView, DataManager dataManager, int event, boolean isPageDown) {
        if (listView == null || dataManager == null) {
            return -1;
        }
        if (dataManager.getFocusPosition() < 0 && event == View.FOCUS_RIGHT) {
            return 0;
        }
        int selectItem = dataManager.getFocusPosition();
        int maxPos = listView.getCount() - listView.getHeaderViewsCount();
        if (!isPageDown) {
            if (event == View.FOCUS_RIGHT || event == View.FOCUS_LEFT) {
                return selectItem;
            }
            if (event == View.FOCUS_DOWN) {
                if (selectItem >= maxPos - 1) {
                    return selectItem;
                }
                selectItem++;
            } else {
                if (selectItem <= 0) {
                    return selectItem;
                }
                selectItem--;
            }
        } else if (maxPos > 0) {
            selectItem++;
            selectItem %= maxPos;
        }
        return selectItem;
    }
}
