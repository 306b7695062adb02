// Stand-in for the vendor HwGridView extension: the framework GridView, with the constructors that
// layouts inflate.
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwGridView extends android.widget.GridView {
    public HwGridView(Context context) {
        super(context);
    }

    public HwGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
