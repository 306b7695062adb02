/*
 * Receives either a cancellation or the FileEntry list from a query.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import java.util.ArrayList;

import app.model.FileEntry;

public interface QueryNetDiskResultCallback {
    void onCancel();

    void onQueryFinished(ArrayList<FileEntry> entries);
}
