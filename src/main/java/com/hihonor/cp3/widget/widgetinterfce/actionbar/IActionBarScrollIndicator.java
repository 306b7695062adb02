package com.hihonor.cp3.widget.widgetinterfce.actionbar;

/**
 * action bar scroll indicator
 */
public interface IActionBarScrollIndicator {
    /**
     * called when pager's content has scrolled
     *
     * @param position       int : page position
     * @param positionOffset float : scroll offset of the page
     * @param offset         int : scroll offset in pixels
     */
    void onPageScrolled(int position, float positionOffset, int offset);

    /**
     * updateIndicatorPosition
     */
    void updateIndicatorPosition();
}
