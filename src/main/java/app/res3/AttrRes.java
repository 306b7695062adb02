package app.res3;

import com.hihonor.filemanager.R;

/**
 * Theme attributes the safe's list views read their default styles from.
 */
public final class AttrRes {
    public static final int box_multiChoiceAdapterStyle = R.attr.box_multiChoiceAdapterStyle;
    public static final int box_checkableImageViewStyle = R.attr.box_checkableImageViewStyle;

    private AttrRes() {
    }
}
