package upload;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A file row's holder with the extra views of the upload list rows: the video mark, the title, the
 * divider, the open indicator, the detail block and the end block.
 */
public class FileViewHolder extends FileItemHolder {
    public ImageView videoIconView;

    public TextView titleView;

    public LinearLayout dividerLayout;

    public ImageView openView;

    public RelativeLayout detailLayout;

    public LinearLayout fileEndLayout;
}
