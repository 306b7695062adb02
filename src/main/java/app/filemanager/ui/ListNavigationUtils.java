/*
 * Works out which non-header row of a list gets focus next, from the current focus, a key code and
 * a loop flag. It returns -1 for a null list, null state, or an empty list in loop mode.
 */
package app.filemanager.ui;

import app.select.SelectionState;

import com.hihonor.android.widget.ListView;

public class ListNavigationUtils {
    public static int getNextPosition(ListView listView, SelectionState selectionState, int keyCode, boolean isLoop) {
        if (listView == null || selectionState == null) {
            return -1;
        }
        // With no focus yet, key code 66 starts at row 0.
        if (selectionState.getFocusPosition() < 0 && keyCode == 66) {
            return 0;
        }
        int focusPosition = selectionState.getFocusPosition();
        int count = listView.getCount() - listView.getHeaderViewsCount();
        // Loop mode ignores the key and steps forward, wrapping past the last row back to 0.
        if (isLoop) {
            if (count <= 0) {
                return -1;
            }
            focusPosition++;
            return focusPosition % count;
        } else if (keyCode == 66 || keyCode == 17) {
            return focusPosition;
        } else {
            // Key code 130 moves down and stops at the last row; any other key moves up and stops
            // at row 0.
            if (keyCode != 130) {
                return focusPosition > 0 ? focusPosition - 1 : focusPosition;
            } else {
                if (focusPosition >= count - 1) {
                    return focusPosition;
                }
                return focusPosition + 1;
            }
        }
    }
}
