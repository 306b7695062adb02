/*
 * Holds the views of one strongbox file row, such as its icon, texts and checkable selection
 * layout. It has no logic of its own; whoever fills it owns the view lookups.
 */
package app.strongbox.ui2;

import android.widget.LinearLayout;

import com.hihonor.honorcloud.view.widget.strongbox.CheckableRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FileViewHolder {
    public LinearLayout container;

    public HwImageView icon;

    public HwImageView arrowIcon;

    public HwTextView titleText;

    public HwTextView subtitleText;

    public HwTextView sizeText;

    public CheckableRelativeLayout selectionLayout;
}
