/*
 * Caches the views of one file list row so an adapter can rebind them without looking them up
 * again. All fields are public and filled by the caller; accessors exist only for the thumbnail,
 * name, size and date, so the video icon, divider line and checkable row are reached through the
 * fields directly.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * View holder for a file list item
 *
 */
public class ItemFileHolder {

    public HwImageView imageView;

    public HwImageView videoIv;

    public HwTextView fileName;

    public HwTextView fileSize;

    public HwTextView fileDate;

    public LinearLayout itemLine;

    public CheckableRelativeLayout relativeLayout;

    public HwImageView getImageView() {
        return imageView;
    }

    public void setImageView(HwImageView imageView) {
        this.imageView = imageView;
    }

    public HwTextView getFileName() {
        return fileName;
    }

    public void setFileName(HwTextView fileName) {
        this.fileName = fileName;
    }

    public HwTextView getFileSize() {
        return fileSize;
    }

    public void setFileSize(HwTextView fileSize) {
        this.fileSize = fileSize;
    }

    public HwTextView getFileDate() {
        return fileDate;
    }

    public void setFileDate(HwTextView fileDate) {
        this.fileDate = fileDate;
    }

}
