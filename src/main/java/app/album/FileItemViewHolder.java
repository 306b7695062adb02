/*
 * Holds references to the child views of one file row so a RecyclerView adapter can bind name,
 * icon, frame, video badge, sub-info, progress, checkbox, arrow and divider without searching the
 * view tree each time it binds a file.
 */
package app.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.res3.ResourceIds;
import app.view.ViewUtil;

public class FileItemViewHolder extends RecyclerView.ViewHolder {
    public HwTextView subinfoView;
    public HwTextView progressView;
    public HwCheckBox checkBox;
    public HwImageView arrowView;
    public LinearLayout dividerView;
    public HwImageView iconView;
    public HwImageView iconFrameView;
    public HwImageView iconVideoView;
    public HwTextView nameView;
    public RelativeLayout subinfoContainer;

    /**
     * All ten lookups run once, when the row view is created; a holder reused for another file
     * keeps the same view references, so binding code only changes their content and visibility.
     */
    public FileItemViewHolder(@NonNull View itemView) {
        super(itemView);
        subinfoView = ViewUtil.<HwTextView> findChildView(itemView, ResourceIds.file_subinfo);
        progressView = ViewUtil.<HwTextView> findChildView(itemView, ResourceIds.used_space_progress);
        checkBox = ViewUtil.<HwCheckBox> findChildView(itemView, ResourceIds.file_chk);
        arrowView = ViewUtil.<HwImageView> findChildView(itemView, ResourceIds.list_dict_open);
        dividerView = ViewUtil.<LinearLayout> findChildView(itemView, ResourceIds.view_file_item_divider);
        iconView = ViewUtil.<HwImageView> findChildView(itemView, ResourceIds.file_icon);
        iconFrameView = ViewUtil.<HwImageView> findChildView(itemView, ResourceIds.file_icon_frame);
        iconVideoView = ViewUtil.<HwImageView> findChildView(itemView, ResourceIds.file_icon_video);
        nameView = ViewUtil.<HwTextView> findChildView(itemView, ResourceIds.file_name);
        subinfoContainer = ViewUtil.<RelativeLayout> findChildView(itemView, ResourceIds.file_subinfo_container);
    }
}
