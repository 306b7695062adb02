/*
 * Declares two queries that report whether scrolling down or up is still possible.
 */
package com.hihonor.honorcloud.view.widget.collapsable;

public interface IOverScrollCoordinator {
    boolean canScrollDown();

    boolean canScrollUp();
}
