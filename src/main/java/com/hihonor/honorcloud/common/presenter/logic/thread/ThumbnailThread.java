/*
 * Small-thumbnail variant of AbsThumbnailThread: each of its three constructors forwards to the
 * matching base constructor and then resets the image-set flag to false. Unlike
 * BigThumbnailThread, it leaves the base class's size fields and isBig unchanged.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.view.View;

import app.filecache.FileCache;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 小缩略图线程
 */
public class ThumbnailThread extends AbsThumbnailThread {
    public ThumbnailThread(byte fileType, int pos, FileCache fileCache, String accessID,
                           HwImageView fileIcon, View currentView, boolean isFromDalneTia) {
        super(fileType, pos, fileCache, accessID, fileIcon, currentView, isFromDalneTia);
        setIsImageSet(false);
    }

    public ThumbnailThread(byte fileType, int pos, FileCache fileCache, String accessID, HwImageView fileIcon) {
        super(fileType, pos, fileCache, accessID, fileIcon);
        setIsImageSet(false);
    }

    public ThumbnailThread(byte fileType, int pos, FileCache fileCache, String accessID,
                           HwImageView fileIcon, View currentView) {
        super(fileType, pos, fileCache, accessID, fileIcon, currentView);
        setIsImageSet(false);
    }
}
