/*
 * Keeps a menu alongside an action-mode handler and passes that menu to the handler when
 * multi-select starts or the menu state must be refreshed.
 */
package com.hihonor.honorcloud.common.presenter.logic.menu;

import android.view.Menu;

import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;

public class MenuWrapper {

    private Menu mMenu;

    private IMenuActionMode mMenuActionMode;

    public MenuWrapper(IMenuActionMode mode) {
        mMenuActionMode = mode;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setMenu(Menu mMenu) {
        this.mMenu = mMenu;
    }

    /**
     * Both forwarders do nothing without a handler and pass null if setMenu was never called.
     */
    public void startMultiActionMode() {
        if (mMenuActionMode != null) {
            mMenuActionMode.startMultiActionMode(mMenu);
        }
    }

    public void updateMenuState() {
        if (mMenuActionMode != null) {
            mMenuActionMode.updateMenuState(mMenu);
        }
    }
}
