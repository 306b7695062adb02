/*
 * Bundles drawable resource ids for one view's states. The normal, selected and hover ids are
 * fixed at construction. The top, bottom and full rounded variants are set afterwards, either
 * together through setRoundViewResources or one by one through their setters.
 */
package com.hihonor.honorcloud.base.bean;

/**
 * 视图资源
 *
 */
public class ViewResources {
    /**
     * Package-private, like the other id fields, so classes in this package can read or change
     * them without the accessors.
     */
    int normalDrawable;

    int selectedDrawable;

    int hoverDrawable;

    /**
     * The three rounded variants are not set by the constructor, so their getters return 0 until a
     * setter runs; Android treats 0 as no resource.
     */
    int topRoundDrawable;

    int bottomRoundDrawable;

    int fullRoundDrawable;

    /**
     * Constructor for class ViewResources
     *
     * @param normalDrawable normalDrawable
     * @param selectedDrawable selectedDrawable
     * @param hoverDrawable hoverDrawable
     */
    public ViewResources(int normalDrawable, int selectedDrawable, int hoverDrawable) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
        this.hoverDrawable = hoverDrawable;
    }

    public int getNormalDrawable() {
        return normalDrawable;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getHoverDrawable() {
        return hoverDrawable;
    }

    public int getTopRoundDrawable() {
        return topRoundDrawable;
    }

    public void setTopRoundDrawable(int topRoundDrawable) {
        this.topRoundDrawable = topRoundDrawable;
    }

    public int getBottomRoundDrawable() {
        return bottomRoundDrawable;
    }

    public void setBottomRoundDrawable(int bottomRoundDrawable) {
        this.bottomRoundDrawable = bottomRoundDrawable;
    }

    public int getFullRoundDrawable() {
        return fullRoundDrawable;
    }

    public void setFullRoundDrawable(int fullRoundDrawable) {
        this.fullRoundDrawable = fullRoundDrawable;
    }

    /**
     * set round view resources
     *
     * @param topRoundDrawable topRoundDrawable
     * @param bottomRoundDrawable bottomRoundDrawable
     * @param fullRoundDrawable fullRoundDrawable
     */
    public void setRoundViewResources(int topRoundDrawable, int bottomRoundDrawable, int fullRoundDrawable) {
        // Gives the same result as calling the three round setters one after another, and
        // overwrites any values set earlier.
        this.topRoundDrawable = topRoundDrawable;
        this.bottomRoundDrawable = bottomRoundDrawable;
        this.fullRoundDrawable = fullRoundDrawable;
    }
}
