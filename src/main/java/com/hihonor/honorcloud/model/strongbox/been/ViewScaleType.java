package com.hihonor.honorcloud.model.strongbox.been;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Scale type of {@link HwImageView}. Specifies how image should be scaled relatively to
 * its bounds.<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&middot;&nbsp;<b>CROP</b> - scale the image uniformly (maintain
 * the image's aspect ratio) so that both dimensions (width and height) of the image will
 * be equal to or larger than the corresponding dimension of the view (minus padding).<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&middot;&nbsp;<b>FIT_INSIDE</b> - scale the image uniformly (maintain
 * the image's aspect ratio) so that both dimensions (width and height) of the image will
 * be equal to or less than the corresponding dimension of the view (minus padding) respectively.
 */
public enum ViewScaleType {
    /**
     * ViewScaleType is FIT_INSIDE.
     */
    FIT_INSIDE,

    /**
     * ViewScaleType is CROP.
     */
    CROP;

    /**
     * FIT_XY, the FIT_START/CENTER/END types and CENTER_INSIDE count as fitting inside; any other
     * value falls to CROP. A null view, or a null scale type in the switch, throws
     * NullPointerException.
     */
    public static ViewScaleType fromImageView(HwImageView imageView) {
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
