/*
 * Single callback handing back a BoxFileInfo and path for an opened image.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import app.filemodel.BoxFileInfo;

public interface IStrongBoxAsynchronousCallBack {
    void onOpenFileImage(BoxFileInfo boxFileInfo, String path);
}
