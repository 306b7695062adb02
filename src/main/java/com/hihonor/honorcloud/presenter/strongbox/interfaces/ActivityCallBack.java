/*
 * Single callback that hands a listener the skipVerify boolean flag.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface ActivityCallBack {
    void onFlagSkipVerify(boolean skipVerify);
}
