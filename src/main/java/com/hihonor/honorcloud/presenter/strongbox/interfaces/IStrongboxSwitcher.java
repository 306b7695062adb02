/*
 * Switches to a StartupScreen with untyped data, or finishes everything.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import app.startup.StartupScreen;

public interface IStrongboxSwitcher {
    void finishAll();

    void switchFragment(StartupScreen startupScreen, Object data);
}
