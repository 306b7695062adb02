/*
 * Keeps one shared map from each IMenuActionMode to its MenuActionHandler, created lazily through
 * double-checked locking on the class; the volatile field lets other threads see the fully built
 * instance. Keys are matched by the mode's equals and hashCode, and the map has no locking of its
 * own.
 */
package actionmode;

import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;

import java.util.HashMap;

public final class MenuModeManager {
    public static volatile MenuModeManager instance;
    public HashMap<IMenuActionMode, MenuActionHandler> modeHandlers = new HashMap<>();

    public static MenuModeManager getInstance() {
        if (instance == null) {
            synchronized (MenuModeManager.class) {
                if (instance == null) {
                    instance = new MenuModeManager();
                }
            }
        }
        return instance;
    }

    public MenuActionHandler getHandler(IMenuActionMode iMenuActionMode) {
        // Returns null when no handler was stored for this mode or it was removed.
        return this.modeHandlers.get(iMenuActionMode);
    }

    public void putHandler(IMenuActionMode iMenuActionMode, MenuActionHandler menuActionHandler) {
        this.modeHandlers.put(iMenuActionMode, menuActionHandler);
    }

    public void removeHandler(IMenuActionMode iMenuActionMode) {
        this.modeHandlers.remove(iMenuActionMode);
    }
}
