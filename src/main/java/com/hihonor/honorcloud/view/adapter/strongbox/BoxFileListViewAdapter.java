/*
 * Binds strong box files as list rows with a name, size, date, a type icon or thumbnail and a
 * divider, reading the file list, image loader and thumb type that AbsBoxFileViewAdapter holds.
 * setDataType chooses both the row layout and the thumb type. It must run before the first row is
 * inflated, because the layout id starts at 0. openFile hands a file to the StrongBoxFileManager
 * singleton.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxFileManager;
import com.hihonor.honorcloud.view.widget.strongbox.CheckableRelativeLayout;
import com.hihonor.honorcloud.view.widget.strongbox.ItemFileHolder;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class BoxFileListViewAdapter extends AbsBoxFileViewAdapter {
    protected StrongBoxFileManager mFileOperationManager = StrongBoxFileManager.getInstance();

    private int mDataType;

    private int mItemViewlayoutID;

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
        // Data type 2 selects the video row layout and thumb type 2, which makes getViewImpl load
        // real thumbnails for audio and video; any other value selects the plain file row and
        // thumb type 0.
        if (mDataType == 2) {
            mItemViewlayoutID = R.layout.box_video_list_item;
            mThumbType = 2;
        } else {
            mItemViewlayoutID = R.layout.box_file_list_item;
            mThumbType = 0;
        }
    }

    public BoxFileListViewAdapter(Bundle params) {
        super(params);
    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        // The file is fetched before any view work and without a bounds check, so the position
        // must be below the file list's size.
        BoxFileInfo boxFileInfo = mBoxFileInfoList.get(position);
        ItemFileHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mItemViewlayoutID,
                    parent, false);
            holder = new ItemFileHolder();
            holder.imageView = ViewUtil.findViewById(convertView, R.id.box_local_image);
            holder.itemLine = ViewUtil.findViewById(convertView, R.id.local_file_divider_line);
            // videoIv is looked up in either layout and may be absent, which is why the badge code
            // below checks it for null.
            holder.videoIv = ViewUtil.findViewById(convertView, R.id.videoIv);
            holder.fileName = ViewUtil.findViewById(convertView, R.id.file_name);
            holder.fileSize = ViewUtil.findViewById(convertView, R.id.file_length);
            holder.fileDate = ViewUtil.findViewById(convertView, R.id.file_time);
            holder.relativeLayout = ViewUtil.findViewById(convertView, R.id.box_local_list);
            convertView.setTag(holder);
            convertView.setOnHoverListener(mItemOnHoverListener);
        } else {
            holder = (ItemFileHolder) convertView.getTag();
        }

        holder.fileName.setText(BoxFileHelper.parseFileName(boxFileInfo.getOrignPath()));
        String fileSizeTemp = HiDiskCommonUtil.formatFileSize(boxFileInfo.getOrignSize());
        // The size is formatted from bytes by HiDiskCommonUtil, passed through CommonUtil with the
        // context, and prefixed with " - ".
        holder.fileSize.setText(" - " + CommonUtil.formatFileSize(getContext(), fileSizeTemp));
        holder.fileDate.setText(TimeUtil.formatLocalizedDateTime(boxFileInfo
                .getOrignLastModified()));
        // The mime type is derived from the original path and drives both the video badge and the
        // icon choice below.
        MimeType mimeType = FileMimeTypeUtil.getFileMimeType(boxFileInfo.getOrignPath(), false);
        if (holder.videoIv != null && mimeType.isVideo()) {
            // The Urdu language code "ur" gets its own badge drawable; every other language uses
            // the default.
            if (LanguageUtil.getLanguage().equals("ur")) {
                holder.videoIv.setImageResource(R.drawable.hidisk_ic_strongbox_video_second_ur);
            } else {
                holder.videoIv.setImageResource(R.drawable.hidisk_ic_strongbox_video_second);
            }
            String videoDescription = HiDiskCommonUtil.getContentDescription4ImageOrVideo(2, boxFileInfo.getOrignLastModified(), position + 1, getContext().getResources());
            holder.imageView.setContentDescription(videoDescription);
        }

        if (mimeType.isAudio() || mimeType.isVideo()) {
            // Only thumb type 2 loads a real thumbnail, and the image view is tagged with its
            // position first. Otherwise a static icon is set: audio files get their mime icon, and
            // video files get a fixed list icon.
            if (mThumbType == 2) {
                holder.imageView.setTag(Integer.valueOf(position));
                mImageLoader.displayImage(boxFileInfo, position, holder.imageView, mThumbType);
            } else {
                if (!mimeType.isAudio()) {
                    holder.imageView.setImageResource(R.drawable.hidisk_audio_list_icon);
                } else {
                    holder.imageView.setImageResource(mimeType.getResID());
                }
            }
        } else {
            holder.imageView.setImageResource(mimeType.getResID());
        }

        // The last row hides its divider and every other row shows it, which also restores the
        // divider on a reused view that was last before.
        if (position == getCount() - 1) {
            holder.itemLine.setVisibility(View.GONE);
        } else {
            holder.itemLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * open item file.
     *
     * @param fileInfo file information
     */
    public void openFile(BoxFileInfo fileInfo) {
        // Delegates to the file manager, which does the opening; nothing happens if the manager is
        // null.
        if (mFileOperationManager != null) {
            mFileOperationManager.openBoxFile(fileInfo);
        }
    }

    @Override
    void removeCheckItem(BoxFileInfo boxInfo) {
        // Removal is guarded by contains, so an unchecked file is ignored.
        if (mCheckedItems.contains(boxInfo)) {
            mCheckedItems.remove(boxInfo);
        }
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    private Fragment mFragment;
}
