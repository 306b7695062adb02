/*
 * Turns a click on a span into an accessibility action: the span keeps the id of the span it
 * stands for, an action id and an mAddedInfo object. On click it passes the action id, plus a
 * bundle holding that span id, to mAddedInfo's G method.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int mActionId;
    public final androidx.core.view.accessibility.a_2 mAddedInfo;
    public final int mOriginalClickableSpanId;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public AccessibilityClickableSpan(int originalClickableSpanId, androidx.core.view.accessibility.a_2 addedInfo, int actionId) {
        this.mOriginalClickableSpanId = originalClickableSpanId;
        this.mAddedInfo = addedInfo;
        this.mActionId = actionId;
    }

    @Override
    public void onClick(@NonNull View view) {
        // A new bundle is built on each click, and the span id is its only entry.
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.mOriginalClickableSpanId);
        this.mAddedInfo.G(this.mActionId, bundle);
    }
}
