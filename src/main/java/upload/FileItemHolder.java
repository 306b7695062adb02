package upload;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one file row that the list adapter binds: icon, name, sub-info line, check box, the
 * folder arrow and the DRM lock icon. Any of them may be null when the layout lacks it.
 */
public class FileItemHolder {
    public ImageView iconView;

    public TextView nameView;

    public TextView subInfoView;

    public CheckBox checkBox;

    public ImageView arrowIcon;

    public ImageView lockIcon;
}
