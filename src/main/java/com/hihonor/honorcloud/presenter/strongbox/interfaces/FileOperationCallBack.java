/*
 * Callbacks for cancelling, starting a move, or replacing a fragment by mode and item.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import app.filemodel.LocalFileItem;

public interface FileOperationCallBack {
    void onCancel();

    void onReplaceFragment(int mode, LocalFileItem item);

    void onStartMove();
}
