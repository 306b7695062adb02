package app.dialogs;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hihonor.filemanager.R;

/**
 * One colour of the label dialog's picker: its round swatch, the swatch's selected look and the
 * key that names the colour (one of ConfigConstants.LABEL_COLOR_KEYS).
 */
public class LabelColorItem {
    private final GradientDrawable normalDrawable;

    private final Drawable selectedDrawable;

    private final String key;

    public LabelColorItem(GradientDrawable normalDrawable, Drawable selectedDrawable, String key) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
        this.key = key;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    /** The preview beside the name field: a copy of the swatch, since a drawable shows in one view. */
    public Drawable getFolderDrawable() {
        return normalDrawable.getConstantState().newDrawable().mutate();
    }

    /** The colour's name, read out for the swatch. */
    public int getNameResId() {
        switch (key) {
            case "orange":
                return R.string.label_color_orange;
            case "yellow":
                return R.string.label_color_yellow;
            case "green":
                return R.string.label_color_green;
            case "blue":
                return R.string.label_color_blue;
            case "purple":
                return R.string.label_color_purple;
            case "grey":
                return R.string.label_color_grey;
            default:
                return R.string.label_color_red;
        }
    }
}
