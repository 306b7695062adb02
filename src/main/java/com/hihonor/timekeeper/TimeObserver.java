package com.hihonor.timekeeper;

import lockout.LockoutTime;

/**
 * Receives the current LockoutTime on each tick and a separate call when timing finishes.
 */
public interface TimeObserver {

    /**
     * Run when tick.
     */
    void onTimeTick(LockoutTime lockoutTime);

    /**
     * On time finish.
     */
    void onTimeFinish();
}
