package com.hihonor.honorcloud.common.view.widget;

/**
 * A row that follows its adapter's state: the adapter calls onChanged on each registered row when
 * that state (for example edit mode) changes.
 */
public interface Observerable {
    void onChanged(BrowserStateListener stateListener);
}
