/*
 * Callback with one method, exitEdit, for ending an edit mode.
 */
package com.hihonor.honorcloud.view.callback;

public interface DialogCallback {
    void exitEdit();
}
