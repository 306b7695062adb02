/*
 * Single change callback carrying an int type and untyped data.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface ModelObserver {
    void onDataChanged(int type, Object data);
}
