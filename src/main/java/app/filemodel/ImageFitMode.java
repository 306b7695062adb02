/*
 * Reduces an image view's scale type to two modes: FIT_XY, FIT_START, FIT_CENTER, FIT_END and
 * CENTER_INSIDE give FIT_INSIDE, and any other scale type gives CROP.
 */
package app.filemodel;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public enum ImageFitMode {
    FIT_INSIDE,
    CROP;

    private ImageFitMode() {
    }

    /**
     * Builds a new array on each call.
     */
    public static ImageFitMode[] allValues() {
        return new ImageFitMode[]{FIT_INSIDE, CROP};
    }

    public static ImageFitMode fromImageView(HwImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_XY:
            case FIT_START:
            case FIT_CENTER:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
