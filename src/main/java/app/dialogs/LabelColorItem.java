package app.dialogs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hihonor.filemanager.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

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

    /**
     * The preview beside the name field: a copy of the swatch, since a drawable shows in one view, in the key's
     * colour (the swatches share one constant state, which holds the colour set last).
     */
    public Drawable getFolderDrawable() {
        GradientDrawable preview = (GradientDrawable) normalDrawable.getConstantState().newDrawable().mutate();
        preview.setColor(Color.parseColor(
                ConfigConstants.LABEL_COLOR_VALUES.get(ConfigConstants.LABEL_COLOR_KEYS.indexOf(key))));
        return preview;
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
