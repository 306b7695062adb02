/*
 * Static pass-throughs that set scroll limits and the event source on an AccessibilityRecord. Each
 * method forwards its arguments unchanged to the record's own setter of the same name.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.NonNull;

public class AccessibilityRecordUtils {
    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
        accessibilityRecord.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
        accessibilityRecord.setMaxScrollY(maxScrollY);
    }

    /**
     * virtualDescendantId selects a virtual child inside view as the source instead of the view
     * itself.
     */
    public static void setSource(@NonNull AccessibilityRecord accessibilityRecord, View view, int virtualDescendantId) {
        accessibilityRecord.setSource(view, virtualDescendantId);
    }
}
