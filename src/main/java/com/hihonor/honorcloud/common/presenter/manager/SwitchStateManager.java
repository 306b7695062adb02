/*
 * Holds one process-wide integer switch state behind a lazily created singleton; the state starts
 * at 1, which isEnabled reports as enabled, while 0 reads as disabled and any other value as
 * neither.
 */
package com.hihonor.honorcloud.common.presenter.manager;

public class SwitchStateManager {

    public static volatile SwitchStateManager instance;
    public int state = 1;

    public static SwitchStateManager getInstance() {
        if (instance == null) {
            synchronized (SwitchStateManager.class) {
                if (instance == null) {
                    instance = new SwitchStateManager();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return state == 1;
    }

    public boolean isDisabled() {
        return state == 0;
    }

    public void setState(int state) {
        this.state = state;
    }
}
