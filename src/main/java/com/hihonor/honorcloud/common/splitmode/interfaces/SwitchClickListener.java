package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.view.View;

/**
 * SwitchClick Listener.
 */
public interface SwitchClickListener {
    /**
     * Switch click event.
     */
    void switchClick(View view, int id);
}
