package com.hihonor.honorcloud.common.presenter.logic.menu.mode;

import android.view.Menu;

/**
 * APP Common menu operating interface class, encapsulating the menu operation and update operations
 *
 */
public interface IMenuActionMode {
    /**
     * start multi menu methord
     * @param menu Menu
     */
    void startMultiActionMode(Menu menu);

    /**
     * end Multi Action Mode
     * @param menu Menu
     */
    void endMultiActionMode(Menu menu);

    /**
     * update Menu State
     * @param menu Menu
     */
    void updateMenuState(Menu menu);
}
