/*
 * Forwards the three menu action-mode calls (start, update and end) to the IMenuActionMode given
 * at construction, passing the Menu stored through setMenu; each call does nothing when that mode
 * is null.
 */
package actionmode;

import android.view.Menu;

import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;

public class MenuActionHandler {
    /**
     * Stays null until setMenu is called, and a null menu is passed on to the mode as it is.
     */
    public Menu menu;
    public IMenuActionMode mode;

    public MenuActionHandler(IMenuActionMode iMenuActionMode) {
        this.mode = iMenuActionMode;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void startMultiAction() {
        if (this.mode != null) {
            this.mode.startMultiActionMode(this.menu);
        }
    }

    public void updateMenuState() {
        if (this.mode != null) {
            this.mode.updateMenuState(this.menu);
        }
    }

    public void exitMode() {
        if (this.mode != null) {
            this.mode.endMultiActionMode(this.menu);
        }
    }
}
