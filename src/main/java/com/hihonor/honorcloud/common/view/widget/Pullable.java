package com.hihonor.honorcloud.common.view.widget;

/**
 * Implemented by the content view. The layout pulls only in a direction the content allows.
 */
public interface Pullable {

    /**
     * can pull down.
     */
    boolean canPullDown();

    /**
     * can pull up.
     */
    boolean canPullUp();
}
