/*
 * Binds grid cells for strongbox images on top of AbsBoxFileViewAdapter, whose data list,
 * imageLoader, status, dataManager, checkedFiles, hoverListener and choiceHelper it uses. getView
 * binds the cell through getItemView, disables default focus, offsets the checkbox, and returns
 * whatever choiceHelper.getView gives back. getItemView loads the thumbnail for each in-range
 * position. In landscape, with the agreement confirmed, it dims the cell that getCurrentPosition()
 * reports when that differs from getDefaultPostion(). setPositions and setHighlightMode change
 * these inputs from outside.
 */
package app.filepicker.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.common.CommonUtil;
import app.filemodel.BoxFileInfo;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

/**
 * 保险箱图片宫格适配器
 */
public class BoxImageAdapter extends AbsBoxFileViewAdapter {
    /**
     * Both positions change only through setPositions.
     */
    public int currentPosition2 = 0;

    public int defaultPosition = 0;
    public Fragment fragment;

    public BoxImageAdapter(Bundle state) {
        super(state);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BoxImageAdapter.ImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(LayoutIds.box_file_grid_item, parent, false);
            holder = new BoxImageAdapter.ImageViewHolder();
            holder.icon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.box_local_image);
            holder.background = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.box_image_background);
            convertView.setTag(holder);
            convertView.setOnHoverListener(this.hoverListener);
        } else {
            holder = (BoxImageAdapter.ImageViewHolder) convertView.getTag();
        }

        // The position tag is set before the bounds check, so even unbound cells carry their
        // current position.
        holder.icon.setTag(position);
        // A position past the data returns the view without binding it, so a reused view keeps
        // whatever it last showed.
        if (position >= this.data.size()) {
            return convertView;
        } else {
            BoxFileInfo fileInfo = this.data.get(position);

            // The talkback text uses type 0, the file's last-modified time and a 1-based index;
            // position 4 is read as item 5.
            String talkbackText = HiDiskCommonUtil.buildTalkbackText(0, fileInfo.getOrignLastModified(), position + 1, this.getContext().getResources());
            holder.icon.setContentDescription(talkbackText);
            // Alpha drops to 0.5 only when the current and default positions differ, this cell is
            // the current one, the activity is landscape and the agreement is confirmed. Every
            // other path sets 1.0, which clears dimming left on a reused cell. The landscape check
            // calls getFragment().getActivity(), so setFragment must be called before that branch
            // is reached.
            if (this.getCurrentPosition() != this.getDefaultPostion() && position == this.getCurrentPosition()) {
                if (HiDiskCommonUtil.isLandscape(this.getFragment().getActivity()) && AppManager.getInstance().isAgreementConfirmed()) {
                    this.imageLoader.loadBoxItemThumbnail(fileInfo, position, holder.icon, this.status);
                    holder.icon.setAlpha(0.5F);
                } else {
                    this.imageLoader.loadBoxItemThumbnail(fileInfo, position, holder.icon, this.status);
                    holder.icon.setAlpha(1.0F);
                }
            } else {
                this.imageLoader.loadBoxItemThumbnail(fileInfo, position, holder.icon, this.status);
                holder.icon.setAlpha(1.0F);
            }
            // In split mode the background is shown with the click drawable for selected cells and
            // hidden for the rest. Outside split mode it is not touched.
            if (LayoutUtils.splitModeEnabled && this.dataManager != null) {
                if (this.dataManager.isSelectedInMode(position)) {
                    holder.background.setVisibility(View.VISIBLE);
                    RoundRectImageView.applyImageDrawable(holder.background, this.getContext().getDrawable(DrawableIds.mouse_click_background));
                } else {
                    holder.background.setVisibility(View.GONE);
                    RoundRectImageView.applyImageDrawable(holder.background, this.getContext().getDrawable(ColorIds.transparent));
                }
            }
            return convertView;
        }
    }

    @Override
    public void onItemRemoved(BoxFileInfo fileInfo) {
        // Keeps the checked set consistent when a file leaves the data.
        if (this.checkedFiles.contains(fileInfo)) {
            this.checkedFiles.remove(fileInfo);
        }

    }

    public Fragment getFragment() {
        return this.fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = this.getItemView(position, convertView, parent);
        this.disableDefaultFocus(view);
        // The checkbox shifts by the cs_4_dp dimension, negated in RTL locales, so it moves toward
        // the end edge in both directions.
        HwCheckBox cb = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.box_local_cb);
        if(cb != null){
            int offset = getContext().getResources().getDimensionPixelSize(DimenResourceIds.cs_4_dp);
            if(CommonUtil.isRtlLocale(getContext())){
                cb.setTranslationX(-offset);
            }else{
                cb.setTranslationX(offset);
            }
        }
        // The view from choiceHelper, not the bound cell, is what the list displays.
        return this.choiceHelper.getView(position, view);
    }

    /**
     * 两个位置都发生变化时更新并刷新列表
     *
     * @param defaultPosition 默认位置
     * @param currentPosition 当前位置
     */
    public void setPositions(int defaultPosition, int currentPosition) {
        // Both values must differ from the stored ones. Example: with stored (default 0, current
        // 0), a call with (0, 5) changes nothing and does not refresh, because the default is
        // unchanged.
        if (currentPosition != this.currentPosition2 && defaultPosition != this.defaultPosition) {
            this.currentPosition2 = currentPosition;
            this.defaultPosition = defaultPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * The status is passed to every thumbnail load in getItemView.
     */
    public void setHighlightMode(byte highlightMode) {
        this.status = highlightMode;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public static class ImageViewHolder {
        public HwImageView icon;
        public HwImageView background;
    }
}
