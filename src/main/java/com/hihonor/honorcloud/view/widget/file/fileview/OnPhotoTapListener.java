package com.hihonor.honorcloud.view.widget.file.fileview;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Implementing this will let you know
 * when the user has tapped anywhere on the photo.
 */
public interface OnPhotoTapListener {

    /**
     * Callback when the user tapped the photo.
     *
     * @param imageView the ImageView object
     * @param x Offset of x position
     * @param y Offset of y position
     */
    void onPhotoTap(HwImageView imageView, float x, float y);
}
