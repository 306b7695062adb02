package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.view.KeyEvent;
import android.view.ViewGroup;

/**
 * ListView And Mouse Regular Logic Interface
 */
public interface ListViewMouseRelationListener {
    /**
     * Enter the execution of the operator.
     *
     * @param currentSelectedItem current Selected Item
     */
    void keyEnterPressed(int currentSelectedItem);

    /**
     * Data Refresh Interface.
     */
    void notifyDataSetChanged();

    /**
     * Get the number of children in the List container.
     *
     * @return ChildCount
     */
    int getChildCount();

    /**
     * Back key down.
     */
    default boolean keyBackDown(KeyEvent keyEvent) {
        // Back defaults to true here, unlike the other defaults in this interface.
        return true;
    }

    /**
     * Returns the file container view.
     *
     * @return FileContainerView
     */
    ViewGroup getFileContainerView();

    /**
     * Returns the number of Header containers in the List container.
     *
     * @return HeaderCount
     */
    default int getHeaderCount() {
        // Header and footer counts default to 0, for containers that have none.
        return 0;
    }

    /**
     * The user ctrl a key.
     *
     * @return boolean
     */
    default boolean eventKeyCtrlAPressed() {
        return false;
    }

    /**
     * Get the number of Footer containers in the List container.
     *
     * @return FooterCount
     */
    default int getFooterCount() {
        return 0;
    }
}
