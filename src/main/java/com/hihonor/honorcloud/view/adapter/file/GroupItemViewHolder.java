/*
 * Holds the views of one group row in a RecyclerView. They are looked up by id once, when the
 * holder is created, and binding code then sets them through the public fields without searching
 * the view tree again.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class GroupItemViewHolder extends RecyclerView.ViewHolder {

    public HwTextView mFileSubInfo;
    public HwTextView mSpaceProgress;
    public HwCheckBox mCheckBox;
    public HwImageView mArrow;
    public LinearLayout underLine;
    public HwImageView mFileIcon;
    public HwImageView mFileIconFrame;
    public HwImageView mFileIconVideo;
    public HwTextView mFileName;
    public RelativeLayout mFileSubInfoContainer;

    /**
     * The constructor is package-private, so only code in this package creates these holders; each
     * field is fetched from itemView through ViewUtil.findViewById with its layout id.
     */
    GroupItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mFileSubInfo = ViewUtil.findViewById(itemView, R.id.file_subinfo);
        mSpaceProgress = ViewUtil.findViewById(itemView, R.id.used_space_progress);
        mCheckBox = ViewUtil.findViewById(itemView, R.id.file_chk);
        mArrow = ViewUtil.findViewById(itemView, R.id.list_dict_open);
        underLine = ViewUtil.findViewById(itemView, R.id.view_file_item_divider);
        mFileIcon = ViewUtil.findViewById(itemView, R.id.file_icon);
        mFileIconFrame = ViewUtil.findViewById(itemView, R.id.file_icon_frame);
        mFileIconVideo = ViewUtil.findViewById(itemView, R.id.file_icon_video);
        mFileName = ViewUtil.findViewById(itemView, R.id.file_name);
        mFileSubInfoContainer = ViewUtil.findViewById(itemView, R.id.file_subinfo_container);
    }
}
