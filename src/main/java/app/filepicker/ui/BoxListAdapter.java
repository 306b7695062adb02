/*
 * Binds rows of strongbox file lists on top of AbsBoxFileViewAdapter. setViewType picks both the
 * row layout and the loader status: type 2 uses the video row layout and status 2, and any other
 * type uses the file row layout and status 0. layoutResId is only set there, so setViewType must
 * run before the first row is inflated. Each row shows the file name, size, date and an icon
 * chosen by MIME type. Thumbnails are loaded only for audio or video files, and only while status
 * is 2.
 */
package app.filepicker.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;
import com.hihonor.honorcloud.view.widget.strongbox.CheckableRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.file4.FileTypeResolver;
import app.filemodel.BoxFileInfo;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.common3.LocaleUtil;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.strongbox.ui2.FileViewHolder;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import box.BoxFileHelper;
import strongbox.BoxFileOperator;

/**
 * 保险箱文件列表适配器
 */
public class BoxListAdapter extends AbsBoxFileViewAdapter {
    public int layoutResId;
    /**
     * Obtained from BoxFileOperator in the constructor.
     */
    public BoxFileOperator fileManager;
    public int viewType;
    public Fragment fragment;

    public BoxListAdapter(Bundle bundle) {
        super(bundle);
        this.fileManager = BoxFileOperator.getInstance();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Positions outside the data return null instead of a view.
        if (position >= 0 && position < this.data.size()) {
            FileViewHolder holder;
            BoxFileInfo fileInfo = this.data.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, parent, false);
                holder = new FileViewHolder();
                holder.icon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.box_local_image);
                holder.container = (LinearLayout) ViewUtil.findChildView(convertView, ResourceIds.local_file_divider_line);
                holder.arrowIcon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.videoIv);
                holder.titleText = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_name);
                holder.subtitleText = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_length);
                holder.sizeText = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_time);
                holder.selectionLayout = (CheckableRelativeLayout) ViewUtil.findChildView(convertView, ResourceIds.box_local_list);
                convertView.setTag(holder);
                convertView.setOnHoverListener(this.hoverListener);
            } else {
                holder = (FileViewHolder) convertView.getTag();
            }

            holder.titleText.setText(BoxFileHelper.getFileName(fileInfo.getOrignPath()));
            // The size is shown with a " - " prefix after the formatted byte count.
            holder.subtitleText.setText(" - " + CommonUtil.formatFileSize(this.getContext(), HiDiskCommonUtil.identity(fileInfo.getOrignSize())));
            holder.sizeText.setText(TimeUtil.formatLocalizedDateTime(fileInfo.getOrignLastModified()));
            // The MIME type is resolved from the original path and decides both the video marker
            // and the icon below.
            MimeType mimeType = FileTypeResolver.resolveState(fileInfo.getOrignPath(), false);
            // The video marker is set only when the inflated layout has the videoIv view. The "ur"
            // language gets its own drawable, and talkback text with type 2 is set only on video
            // rows.
            if (holder.arrowIcon != null && mimeType.isVideo()) {

                if (LocaleUtil.getLanguage3().equals("ur")) {
                    holder.arrowIcon.setImageResource(DrawableIds.hidisk_ic_strongbox_video_second_ur);
                } else {
                    holder.arrowIcon.setImageResource(DrawableIds.hidisk_ic_strongbox_video_second);
                }

                int displayIndex = position + 1;
                String talkbackText = HiDiskCommonUtil.buildTalkbackText(2, fileInfo.getOrignLastModified(), displayIndex, this.getContext().getResources());
                holder.icon.setContentDescription(talkbackText);
            }

            // Files that are neither audio nor video get their MIME-type icon. With status 2,
            // audio and video files get a thumbnail, tagged with their position. With other
            // statuses, video rows get a fixed drawable and audio rows their MIME-type icon.
            if (!mimeType.isAudio() && !mimeType.isVideo()) {
                holder.icon.setImageResource(mimeType.getResID());
            } else if (this.status == 2) {
                holder.icon.setTag(position);
                this.imageLoader.loadBoxItemThumbnail(fileInfo, position, holder.icon, this.status);
            } else if (!mimeType.isAudio()) {
                holder.icon.setImageResource(DrawableIds.hidisk_svg_audio_icon);
            } else {
                holder.icon.setImageResource(mimeType.getResID());
            }

            // The divider is hidden only on the last row, measured by the base class getCount.
            holder.container.setVisibility(position == this.getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        } else {
            return null;
        }
    }

    @Override
    public void onItemRemoved(BoxFileInfo fileInfo) {
        if (this.checkedFiles.contains(fileInfo)) {
            this.checkedFiles.remove(fileInfo);
        }

    }

    /**
     * Also resets status, so it replaces any status set earlier.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (viewType == 2) {
            this.layoutResId = LayoutIds.box_video_list_item;
            this.status = 2;
        } else {
            this.layoutResId = LayoutIds.box_file_list_item;
            this.status = 0;
        }

    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
