/*
 * Holds process-wide split-mode and drag-line state. Two constants are read once from system
 * properties and default to false. Mutable static flags sit beside them with plain getters and
 * setters. handleKeyCode clears one of two of these flags when given one of four key codes, and it
 * reports whether it acted.
 */
package filemanager;

import app.common3.AppInfo2;

public class FileManagerConfig {
    /**
     * The property lookup runs only once, at class initialization, so later changes to the
     * property are not seen here.
     */
    public static final boolean SPLIT_MODE_ENABLED = AppInfo2.SystemPropertyReader.getBoolean("msc.filemanager_split_mode_enable", false);
    public static final boolean DRAG_LINE_ENABLED = AppInfo2.SystemPropertyReader.getBoolean("hn_filemanager_split_dragline_enable", false);
    public static boolean splitModeActive = false;
    public static boolean dragLineActive = false;
    public static int state = 0;
    public static boolean dragging = false;
    public static boolean defaultEnabled = true;
    public static boolean paused = false;
    public static boolean selectionMode = false;
    public static boolean hidden = false;
    public static boolean pendingDrag = false;

    public static boolean isSplitModeActive() {
        return splitModeActive;
    }

    public static boolean isPendingDrag() {
        return pendingDrag;
    }

    public static boolean isSelectionMode() {
        return selectionMode;
    }

    public static boolean isDragLineActive() {
        return dragLineActive;
    }

    public static void setSplitModeActive(boolean active) {
        splitModeActive = active;
    }

    public static void setDragLineActive(boolean active) {
        dragLineActive = active;
    }

    public static void setSelectionMode(boolean selected) {
        selectionMode = selected;
    }

    // Key codes 59/60 are the Shift keys, 113/114 the Ctrl keys; each clears its matching flag.
    public static boolean handleKeyCode(int keyCode) {
        // Example: 59 clears dragLineActive and returns true; 113 clears splitModeActive; any
        // other code, such as 0, changes nothing and returns false.
        if (keyCode != 59 && keyCode != 60) {
            if (keyCode != 113 && keyCode != 114) {
                return false;
            }
            setSplitModeActive(false);
            return true;
        }
        setDragLineActive(false);
        return true;
    }
}
