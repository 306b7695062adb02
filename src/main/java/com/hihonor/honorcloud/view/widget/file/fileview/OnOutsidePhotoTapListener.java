package com.hihonor.honorcloud.view.widget.file.fileview;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Implementing this will let you know
 * when the user has tapped outside the photo. <br> You can manipulate the
 * photo accordingly (ie close the activity).
 *
 */
public interface OnOutsidePhotoTapListener {

    /**
     * Callback when the user tapped outside of the photo.
     *
     * @param imageView the ImageView object
     */
    void onOutsidePhotoTap(HwImageView imageView);
}
