/*
 * Single callback passing an Android Message plus separate untyped data.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import android.os.Message;

public interface NotifyUI {
    void notify(Message message, Object data);
}
