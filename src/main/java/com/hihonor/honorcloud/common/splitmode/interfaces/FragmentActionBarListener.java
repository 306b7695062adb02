package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * FragmentActionBarListener
 */
public interface FragmentActionBarListener {
    /**
     * dispatchCreateOptionsMenu
     *
     * @param menu menu
     * @param inflater inflater
     *
     * @return 是否响应事件
     */
    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * dispatchOptionsItemSelected
     *
     * @param item item
     *
     * @return 是否响应事件
     */
    boolean dispatchOptionsItemSelected(MenuItem item);

    /**
     * dispatchPrepareOptionsMenu
     *
     * @param menu menu
     *
     * @return 是否响应事件
     */
    boolean dispatchPrepareOptionsMenu(Menu menu);
}
