// Stand-in for the vendor activity splitter (one app shown as two panes on a large screen). A
// device without the vendor framework has no splitter, so an activity is never in split mode.
package com.hihonor.android.app;

import android.app.Activity;

public class IHwActivitySplitterImplEx {
    public IHwActivitySplitterImplEx(Activity activity, boolean isBase) {
    }

    public boolean isSplitMode() {
        return false;
    }
}
