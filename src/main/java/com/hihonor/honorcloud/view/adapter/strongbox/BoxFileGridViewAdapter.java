/*
 * Binds strong box files as grid thumbnails, reading the file list, image loader, thumb type, data
 * manager, checked items and choice helper that AbsBoxFileViewAdapter holds. getView builds or
 * reuses a cell in getViewImpl, disables its default focus and then passes it to the choice
 * helper, whose returned view is what the grid shows. The hosting fragment must be set with
 * setmFragment before a non-default current position is bound, because that branch asks the
 * fragment for its activity.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class BoxFileGridViewAdapter extends AbsBoxFileViewAdapter {
    private int mItemWidth = 0;

    private int mItemHeight = 0;

    public BoxFileGridViewAdapter(Bundle params) {
        super(params);
    }

    // 设置item 显示大图高度
    public void setItemHeight(int width, int height) {
        // Stores the size and asks for a rebind only when the width or height changes, so repeated
        // calls with the same size trigger no refresh.
        if (height != mItemHeight || width != mItemWidth) {
            mItemHeight = height;
            mItemWidth = width;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置缩略类型
     *
     * @param type 缩略类型
     */
    public void setThumbType(byte type) {
        // Takes effect for cells bound after the call; no refresh is requested here.
        mThumbType = type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cell is fully bound before its focus is disabled and before the choice helper wraps
        // it.
        convertView = getViewImpl(position, convertView, parent);
        disableDefaultFocus(convertView);
        return mChoiceHelper.getView(position, convertView);
    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.box_file_grid_item,
                    parent, false);
            holder = new ItemHolder();
            holder.imageView = ViewUtil.findViewById(convertView, R.id.box_local_image);
            holder.imageViewBackground = ViewUtil.findViewById(convertView, R.id.box_image_background);
            convertView.setTag(holder);
            // The shared hover listener is attached once, when the cell is created.
            convertView.setOnHoverListener(mItemOnHoverListener);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // 设置tag
        holder.imageView.setTag(Integer.valueOf(position));
        // The position tag is set before this check; a position past the end of the file list
        // returns the cell without rebinding its image.
        if (position >= mBoxFileInfoList.size()) {
            return convertView;
        }

        BoxFileInfo boxFileInfo = mBoxFileInfoList.get(position);
        // The description uses kind 0, the file's original modification time and a 1-based index,
        // so position 0 is announced as item 1.
        String imageDescription = HiDiskCommonUtil.getContentDescription4ImageOrVideo(0,
                boxFileInfo.getOrignLastModified(), position + 1, getContext().getResources());
        holder.imageView.setContentDescription(imageDescription);

        // All branches load the same thumbnail and differ only in alpha: the current item, when it
        // is not the default position, is dimmed to 0.5 on a tablet in landscape, and every other
        // cell is fully opaque.
        if (getCurrentPosition() != getDefaultPostion() && position == getCurrentPosition()) {
            if (HiDiskCommonUtil.isLandScreen(getmFragment().getActivity()) && AppManager.getInstance().isTablet()) {
                mImageLoader.displayImage(boxFileInfo, position, holder.imageView, mThumbType);
                holder.imageView.setAlpha(0.5f);
            } else {
                mImageLoader.displayImage(boxFileInfo, position, holder.imageView, mThumbType);
                holder.imageView.setAlpha(1.0f);
            }
        } else {
            mImageLoader.displayImage(boxFileInfo, position, holder.imageView, mThumbType);
            holder.imageView.setAlpha(1.0f);
        }
        if (SplitUtils.isSplitMode && mDataManager != null) {
            // The background shows only when the selection came from the mouse and includes this
            // position; otherwise it is hidden and given a transparent drawable.
            if (SplitUtils.isFromMouse && mDataManager.mSelectedPositions.size() > 0
                    && mDataManager.mSelectedPositions.contains(position)) {
                holder.imageViewBackground.setVisibility(View.VISIBLE);
                RoundRectImageView.setBorderScaleDefault(holder.imageViewBackground, getContext().getDrawable(R.color.hidisk_upsdk_focus_item_bg));
            } else {
                holder.imageViewBackground.setVisibility(View.GONE);
                RoundRectImageView.setBorderScaleDefault(holder.imageViewBackground, getContext().getDrawable(R.color.transparent));
            }
        }
        return convertView;
    }

    @Override
    void removeCheckItem(BoxFileInfo boxInfo) {
        // Removal is guarded by contains, so removing an unchecked file does nothing.
        if (mCheckedItems.contains(boxInfo)) {
            mCheckedItems.remove(boxInfo);
        }
    }

    /**
     * item holder.
     */
    public static class ItemHolder {
        public HwImageView imageView;

        public HwImageView imageViewBackground;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    private Fragment mFragment;
}
