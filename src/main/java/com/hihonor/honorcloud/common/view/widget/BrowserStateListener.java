/*
 * Callback contract that reports a switch together with an integer projection flag.
 */
package com.hihonor.honorcloud.common.view.widget;

public interface BrowserStateListener {
    void onSwitch(int projectionFlag);
}
