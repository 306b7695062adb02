/*
 * Stand-in for the UI kit bubble style (com.hihonor.uikit): where the bubble's arrow points.
 */
package com.hihonor.uikit.hnbubble.widget;

public final class HnBubbleStyle {
    private HnBubbleStyle() {
    }

    /**
     * The side the arrow points to; NONE draws no arrow.
     */
    public enum ArrowDirection {
        NONE, TOP, BOTTOM, START, END
    }
}
