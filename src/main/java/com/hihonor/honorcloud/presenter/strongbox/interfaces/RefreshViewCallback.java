/*
 * Single callback asking for a view refresh, chosen by int type.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface RefreshViewCallback {
    void refreshView(int type);
}
