/*
 * Closes an account dialog through the KeyInjector that the implementer supplies, running two
 * optional hooks that do nothing unless overridden. Only getAccountDialogHandler must be
 * implemented.
 */
package com.hihonor.honorcloud.splitmode.interfaces;

import app.filebrowser2.KeyInjector;

/**
 * AccountDialogInterface
 *
 */
public interface AccountDialogInterface {
    /**
     * getAccountDialogHandler
     *
     * @return KeyInjector
     */
    KeyInjector getAccountDialogHandler();

    /**
     * closeAccountDialog
     */
    default void closeAccountDialog() {
        KeyInjector handler = getAccountDialogHandler();
        if (handler != null) {
            // The two hooks go to runSequence as separate steps. With no handler returned, neither
            // hook runs.
            handler.runSequence(injector -> beforeCloseAction(), injector -> afterCloseAction());
        }
    }

    /**
     * beforeCloseAction
     */
    default void beforeCloseAction() {
        //do nothing default
    }

    /**
     * afterCloseAction
     */
    default void afterCloseAction() {
        //do nothing default
    }
}
