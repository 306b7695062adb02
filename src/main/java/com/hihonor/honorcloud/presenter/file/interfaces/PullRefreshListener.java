/*
 * Single-method callback for a pull-refresh action.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

public interface PullRefreshListener {

    void pullRefresh();
}
