/*
 * Keeps one shared current mode, edit or browse, in a lazily built singleton.
 */
package com.hihonor.honorcloud.common.presenter.manager;

/**
 * Category Model
 *
 */

public class CategoryManager {
    /**
     * edit mode
     */
    public static final int EDIT_STATE = 0;

    /**
     * browser mode
     */
    public static final int BROWSER_STATE = 1;

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built object; the inner
     * null check stops two threads each creating one.
     */
    private static volatile CategoryManager instance;

    /**
     * Starts in browse mode.
     */
    private int mCurState = BROWSER_STATE;

    public static CategoryManager getInstance() {
        if (instance == null) {
            synchronized (CategoryManager.class) {
                if (instance == null) {
                    instance = new CategoryManager();
                }
            }
        }
        return instance;
    }

    public int getCurState() {
        return mCurState;
    }

    public void setCurState(int curState) {
        // A value other than the two constants makes both state checks return false.
        this.mCurState = curState;
    }

    /**
     * edit mode
     *
     * @return true or false
     */
    public boolean isEditState() {
        return mCurState == EDIT_STATE;
    }

    /**
     * browse mode
     *
     * @return true or false
     */
    public boolean isBrowserState() {
        return mCurState == BROWSER_STATE;
    }
}
