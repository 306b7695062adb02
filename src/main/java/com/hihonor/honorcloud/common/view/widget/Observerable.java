package com.hihonor.honorcloud.common.view.widget;

/**
 * A list row that updates itself when its adapter's browse state switches.
 */
public interface Observerable {
    /**
     * Called by the adapter, passed as the state listener, after the state changed.
     */
    void onChanged(BrowserStateListener callback);
}
