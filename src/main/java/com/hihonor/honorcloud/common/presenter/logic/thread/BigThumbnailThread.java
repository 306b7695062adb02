/*
 * Configures AbsThumbnailThread for large thumbnails: each constructor forwards to the base, sets
 * maxSize to 100 * 1024 (102400), sets isBig, and resets the image-set flag to false.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.view.View;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class BigThumbnailThread extends AbsThumbnailThread {
    public BigThumbnailThread(
        byte fileType, int pos, FileCache fileCache, String accessID, HwImageView fileIcon,
        View currentView, boolean isFromDalneTia) {
        super(fileType, pos, fileCache, accessID, fileIcon, currentView, isFromDalneTia);
        this.maxSize = 100 * 1024;
        // The limit here is 255; the third constructor instead uses 64 dp converted to pixels for
        // the current screen density.
        this.maxBitMapSize = 255;
        isBig = true;
        setIsImageSet(false);
    }

    public BigThumbnailThread(byte fileType, int pos, FileCache fileCache, String accessID, HwImageView fileIcon) {
        super(fileType, pos, fileCache, accessID, fileIcon);
        this.maxSize = 100 * 1024;
        this.maxBitMapSize = 255;
        isBig = true;
        setIsImageSet(false);
    }

    /**
     * Passes no current view and records isFromDalneTia through setFromPickPath instead of through
     * the base constructor.
     */
    public BigThumbnailThread(byte fileType, int pos, FileCache fileCache,
                              String accessID, HwImageView fileIcon, boolean isFromDalneTia) {
        super(fileType, pos, fileCache, accessID, fileIcon);
        this.maxSize = 100 * 1024;
        this.maxBitMapSize = HiDiskCommonUtil.dp2px(64);
        isBig = true;
        setIsImageSet(false);
        this.setFromPickPath(isFromDalneTia);
    }
}
