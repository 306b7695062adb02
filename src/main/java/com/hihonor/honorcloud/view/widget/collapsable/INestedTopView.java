/*
 * Declares height bounds, a height setter and rate-driven item layout for a top view.
 */
package com.hihonor.honorcloud.view.widget.collapsable;

public interface INestedTopView {
    int getMaxHeight();

    int getMinHeight();

    void layoutItemByRate(float f);

    void setHeight(int i);
}
