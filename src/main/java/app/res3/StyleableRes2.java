package app.res3;

import com.hihonor.filemanager.R;

/**
 * Styleable attribute sets of the safe's list views (res/values/attrs.xml and attrs_strongbox.xml).
 */
public final class StyleableRes2 {
    public static final int[] MultiChoiceAdapter = R.styleable.MultiChoiceAdapter;
    public static final int MultiChoiceAdapter_box_itemClickInActionMode =
            R.styleable.MultiChoiceAdapter_box_itemClickInActionMode;
    public static final int[] CheckableImageView = R.styleable.CheckableImageView;
    public static final int CheckableImageView_android_foreground = R.styleable.CheckableImageView_android_foreground;

    private StyleableRes2() {
    }
}
