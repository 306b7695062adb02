/*
 * Declares one callback, resetGrid, with an empty default body so implementers override it only
 * when they need it.
 */
package com.hihonor.honorcloud.common.util.toast;

public interface ExpadndAnimListener {
    default void resetGrid() {

    }
}
