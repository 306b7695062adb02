package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.view.KeyEvent;

/**
 * Keyboard event listener.
 */
public interface KeyEventListener {
    /**
     * Key down event.
     */
    boolean onKeyEventDown(int code, KeyEvent keyEvent);

    /**
     * Event Key Pressing.
     */
    default boolean eventDpadPressing(int type) {
        // Every per-key hook defaults to false. An implementer overrides only the keys it reacts
        // to.
        return false;
    }

    /**
     * Event Key Tab Pressing.
     */
    default boolean eventKeyTabPressing(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key Ctrl + F Pressing.
     */
    default boolean eventKeyCtrlFPressing(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Functional Button 0-9 A-Z Press events.
     */
    default boolean eventKeyLettersOrDigitPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key Back Down.
     */
    default boolean eventKeyBackDown(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlV Pressed.
     */
    default boolean eventKeyCtrlVPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlA Pressed.
     */
    default boolean eventKeyCtrlAPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlC Pressed.
     */
    default boolean eventKeyCtrlCPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlP Pressed.
     */
    default boolean eventKeyCtrlPPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlX Pressed.
     */
    default boolean eventKeyCtrlXPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key CtrlZ Pressed.
     */
    default boolean eventKeyCtrlZPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key DelPressed Pressed.
     */
    default boolean eventKeyDelPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Event Key EnterPressed Pressed.
     */
    default boolean eventKeyEnterPressed(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Key up event.
     */
    boolean onKeyUp(int code, KeyEvent keyEvent);

    /**
     * Using the system Enter key.
     */
    default boolean usingSystemEnter() {
        // This defaults to true, unlike the key hooks, so system Enter handling stays on unless
        // overridden.
        return true;
    }
}
