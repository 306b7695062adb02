package com.hihonor.honorcloud.common.presenter.interfaces;

import android.view.View;

/**
 * CategoryGuideListener
 *
 */
public interface CategoryGuideListener {
    /**
     * SCROLL_STATE_CHANGED
     */
    int SCROLL_STATE_CHANGED = 1;

    /**
     * 展示类别引导
     *
     * @param view view
     */
    void showCategoryGuide(View view);

    /**
     * 展示类别引导
     *
     * @param view       view
     * @param guideState guideState
     */
    void showCategoryGuide(View view, int guideState);
}
