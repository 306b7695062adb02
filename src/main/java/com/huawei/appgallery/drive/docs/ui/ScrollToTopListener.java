/*
 * Declares a single no-argument callback, onScrollToTop, for implementers to act on.
 */
package com.huawei.appgallery.drive.docs.ui;

public interface ScrollToTopListener {

    void onScrollToTop();
}
